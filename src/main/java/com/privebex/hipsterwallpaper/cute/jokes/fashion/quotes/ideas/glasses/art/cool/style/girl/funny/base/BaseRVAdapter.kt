/*
 * Base adapter for a single row layout. Subclasses build the holders and fill each row's binding
 * in convert, while the data list can be replaced, appended to or emptied.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRVAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseViewHolder<VB>>() {
    @JvmField val data = ArrayList<T>()
    /**
     * Set when the adapter is attached to a RecyclerView, so convert can use it but code that runs
     * before attachment cannot.
     */
    lateinit var context: Context

    fun getData() = data

    abstract fun viewHolder(parent: ViewGroup): BaseViewHolder<VB>

    abstract fun convert(binding: VB, item: T, position: Int)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolder(parent)

    override fun onBindViewHolder(holder: BaseViewHolder<VB>, position: Int) = convert(holder.binding, data[position], position)

    override fun getItemCount() = data.size

    fun setupData(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun addMoreData(list: List<T>) {
        data.addAll(list)
        // Example: 20 rows plus 10 new ones give a data.size of 30, so rows 20 to 29 are announced
        // as inserted.
        notifyItemRangeInserted(data.size - list.size, list.size)
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }
}

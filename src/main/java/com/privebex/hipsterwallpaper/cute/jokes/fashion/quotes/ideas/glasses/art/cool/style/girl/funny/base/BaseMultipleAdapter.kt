/*
 * Adapter for rows of mixed layouts over one data list; setupData replaces the whole list at once.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Rows of several layouts: viewHolder gives one holder per view type, indexed by that type. */
abstract class BaseMultipleAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val data = ArrayList<T>()

    abstract fun viewHolder(parent: ViewGroup): ArrayList<RecyclerView.ViewHolder>

    abstract fun convert(viewHolder: RecyclerView.ViewHolder, item: T, position: Int, viewType: Int)

    abstract fun setViewType(position: Int): Int

    override fun getItemViewType(position: Int) = setViewType(position)

    /**
     * Each call builds a fresh list of holders and keeps only the one at index viewType, so
     * setViewType must return indices into that list; for example, type 1 takes the second holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolder(parent)[viewType]

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        convert(holder, data[position], position, holder.itemViewType)

    override fun getItemCount() = data.size

    fun setupData(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }
}

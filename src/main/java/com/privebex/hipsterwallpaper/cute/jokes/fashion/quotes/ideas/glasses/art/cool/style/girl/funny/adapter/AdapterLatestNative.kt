/*
 * Shows a list of wallpaper entries mixed with native-ad slots, picking the row layout from each
 * entry's type string. Entries whose type is "native" get an empty ad row. All others get a
 * wallpaper row that fills in its view count, premium badge and media-type label. Tapping a
 * wallpaper row bumps its view count and opens ActivityDetail with the tapped entry and every
 * entry after it.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.R
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityDetail
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseMultipleAdapter
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseViewHolder
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ItemNativeListBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ItemWallpaperBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils.Utils

class AdapterLatestNative : BaseMultipleAdapter<ModelLatest.Data>() {
    /**
     * The list puts MainViewHolder first and NativeViewHolder second, the same order as the values
     * of VIEW_ITEM (0) and VIEW_NATIVE (1).
     */
    override fun viewHolder(parent: ViewGroup): ArrayList<RecyclerView.ViewHolder> {
        return arrayListOf(
            MainViewHolder(
                ItemWallpaperBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
            ),
            NativeViewHolder(
                ItemNativeListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        )
    }

    override fun convert(
        viewHolder: RecyclerView.ViewHolder, item: ModelLatest.Data,
        position: Int, viewType: Int,
    ) {
        // The branch is chosen from data[position] rather than item, using the same "native" test
        // as setViewType. Only non-native rows are cast to MainViewHolder.
        when (data[position].type == "native") {
            true -> {
                // Native ad slot: nothing is bound here
            }
            false -> {
                (viewHolder as MainViewHolder).bind(item, position)
            }
        }
    }

    override fun setViewType(position: Int): Int {
        return when (data[position].type == "native") {
            true -> VIEW_NATIVE
            false -> VIEW_ITEM
        }
    }


    inner class NativeViewHolder(binding: ItemNativeListBinding) :
        BaseViewHolder<ItemNativeListBinding>(binding)

    inner class MainViewHolder(binding: ItemWallpaperBinding) :
        BaseViewHolder<ItemWallpaperBinding>(binding) {
        /**
         * The text, badges and click listener are all set inside the callback passed to
         * Utils.loadImage. Until that callback runs, the row keeps whatever its layout shows by
         * default, including the progress bar.
         */
        fun bind(item: ModelLatest.Data, position: Int) {
            Utils.loadImage(
                item.image, binding.wallpaperImage
            ) {
                binding.run {
                    val context = root.context
                    progressBar.visibility = View.GONE
                    wallpaperView.text = item.view.toString()
                    // A premium value of 0 hides the badge, and any other value shows it.
                    wallpaperPremium.visibility =
                        if (item.premium == 0) View.GONE else View.VISIBLE
                    // The type card is hidden only for "IMAGE". Every other type keeps it visible.
                    cardType.visibility = when (item.type == "IMAGE") {
                        true -> View.GONE
                        false -> View.VISIBLE
                    }
                    // Only "VIDEO" gets the video label. Any other type, "IMAGE" included, is
                    // given the GIF label.
                    wallpaperType.text = when (item.type == "VIDEO") {
                        true -> context.getString(R.string.type_video)
                        false -> context.getString(R.string.type_gif)
                    }
                    // The listener captures the position from bind time.
                    root.setOnClickListener {
                        val itemList = arrayListOf<ModelLatest.Data>().apply {
                            // The view count is changed in the adapter's own data, and the row is
                            // refreshed so the new count shows.
                            data[position].view = data[position].view + 1
                            notifyItemChanged(position)
                            // Takes the tapped entry and the rest of the list, including any
                            // "native" entries. For example, tapping position 3 of 10 entries
                            // copies 7 of them, with the tapped one at index 0.
                            addAll(data.subList(position, data.size))
                        }
                        val bundle = Bundle().apply {
                            putParcelableArrayList("item", itemList)
                            // The "position" extra is the adapter index, not the tapped entry's
                            // index within itemList.
                            putInt("position", position)
                        }
                        Intent(context, ActivityDetail::class.java).run {
                            // Setting flags to 0 clears any flags on the new Intent before the
                            // extras are attached.
                            flags = 0; putExtras(bundle)
                            context.startActivity(this)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val VIEW_ITEM = 0
        const val VIEW_NATIVE = 1
    }
}

/*
 * Binds wallpaper records to thumbnail rows showing a view count, a premium badge and a media type
 * label, and opens ActivityDetail on tap. convert derives a thumbnail URL from item.image and
 * loads it with Glide, and a request listener hides the row's progress bar once the bitmap is
 * ready. It then fills the labels from the record's fields. The click listener changes the
 * adapter's shared list by bumping the view counter and refreshing that row. It then passes the
 * part of the list from the tapped item onward to the detail screen.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter

import android.graphics.Bitmap
import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.R
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityDetail
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseRVAdapter
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseViewHolder
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ItemWallpaperBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest

class AdapterLatest : BaseRVAdapter<ModelLatest.Data, ItemWallpaperBinding>() {

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemWallpaperBinding> {
        // Inflate the binding through its generated static inflate method
        val binding = ItemWallpaperBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemWallpaperBinding
        return BaseViewHolder(binding)
    }

    override fun convert(binding: ItemWallpaperBinding, item: ModelLatest.Data, position: Int) {
        val context = binding.root.context
        Glide.with(binding.wallpaperImage)
            .asBitmap()
            .load(item.image.replace("wallpaperImage", "wallpaperImage_thumb").replace(".mp4", ".jpg"))
            .placeholder(R.drawable.placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Bitmap> {
                // Both callbacks return false, so Glide still applies the bitmap or the failure to
                // the target itself; the listener only watches the outcome.
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBar.visibility = View.GONE
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the progress bar is left in whatever state the row layout gave
                    // it.
                    return false
                }

            })
            .into(binding.wallpaperImage)

        binding.wallpaperView.text = item.view.toString()
        binding.wallpaperPremium.visibility = if (item.premium==0) View.GONE else View.VISIBLE
        // The type card shows for any type other than IMAGE. Inside it, only VIDEO gets the video
        // label, and every other non-image type, including unknown strings, is labelled as GIF.
        binding.cardType.visibility = if (item.type!="IMAGE") View.VISIBLE else View.GONE
        if (item.type=="VIDEO"){
            binding.wallpaperType.text = context.getString(R.string.type_video)
        } else {
            binding.wallpaperType.text = context.getString(R.string.type_gif)
        }

        binding.root.setOnClickListener {
            // The counter is raised in the adapter's own list at the position bound for this row.
            // notifyItemChanged then rebinds the row so the new count appears in wallpaperView.
            getData()[position].view = getData()[position].view+1
            notifyItemChanged(position)
            // subList is copied into a new ArrayList because putParcelableArrayList needs an
            // ArrayList of Parcelable items. Tapping position 3 in a list of 10 sends 7 items with
            // the tapped one at index 0, while the position extra still carries 3.
            val newList = ArrayList(getData().subList(position, getData().size))
            if (item.premium==0){
                val b = Bundle()
                b.putParcelableArrayList("item", newList)
                b.putInt("position", position)
                context.startActivity(Intent(context, ActivityDetail::class.java).apply {
                    flags = 0
                    putExtras(b)
                })
            }else{
                val b = Bundle()
                b.putParcelableArrayList("item", newList)
                b.putInt("position", position)
                context.startActivity(Intent(context, ActivityDetail::class.java).apply {
                    flags = 0
                    putExtras(b)
                })
            }
        }
    }

}

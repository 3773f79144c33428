/*
 * Binds each banner record to a row that shows the adapter-wide title and the record's image, and
 * makes every row open ActivityWallpaperList2 with the same fixed extra. viewHolder builds the row
 * binding and convert fills it and wires the tap. The title comes from the constructor, so every
 * row shows the same text whatever the record holds.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter

import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.Config
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityWallpaperList2
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseRVAdapter
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseViewHolder
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ItemBannerBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest

class AdapterBanner(val title: String) : BaseRVAdapter<ModelLatest.Data, ItemBannerBinding>() {

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemBannerBinding> {
        // Inflate the binding through its generated static inflate method
        val binding = ItemBannerBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemBannerBinding
        // The reflective lookup must find inflate(LayoutInflater, ViewGroup, boolean) on the
        // binding class, or getMethod throws at runtime. Passing false inflates against the
        // parent's layout params without attaching, so the RecyclerView adds the view itself.
        return BaseViewHolder(binding)
    }

    override fun convert(binding: ItemBannerBinding, item: ModelLatest.Data, position: Int) {
        // Only the image field of the record is read; the text shown is the constructor's title,
        // not anything from the item.
        binding.title.text = title
        // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded bitmap on disk,
        // so rebinding a recycled row can reuse them.
        Glide.with(binding.image)
            .asBitmap()
            .load(item.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.image)

        binding.root.setOnClickListener {
            val b = Bundle()
            // The extra is only the name of Config.HOME_BANNER under the key DATA, not the tapped
            // item, so every banner row starts the list screen with identical input.
            b.putString("DATA", Config.HOME_BANNER.name)
            context.startActivity(Intent(context, ActivityWallpaperList2::class.java).apply {
                flags = 0
                putExtras(b)
            })
        }
    }

}

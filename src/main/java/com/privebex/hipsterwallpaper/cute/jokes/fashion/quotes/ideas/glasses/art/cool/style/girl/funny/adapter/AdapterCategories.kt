/*
 * Binds category records to rows showing an image and a name, and opens ActivityWallpaperList with
 * the tapped record on click. viewHolder inflates the row binding, and convert builds the image
 * URL from the record, sets the name and attaches a listener. That listener serializes the whole
 * record into the intent extras.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter

import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityWallpaperList
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseRVAdapter
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseViewHolder
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ItemCategoriesBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelCategories

class AdapterCategories : BaseRVAdapter<ModelCategories.Data, ItemCategoriesBinding>() {

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemCategoriesBinding> {
        // Inflate the binding through its generated static inflate method
        val binding = ItemCategoriesBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemCategoriesBinding
        // Inflated with attachToParent false, so the RecyclerView attaches the view; a binding
        // class without this static inflate signature makes getMethod throw.
        return BaseViewHolder(binding)
    }

    override fun convert(binding: ItemCategoriesBinding, item: ModelCategories.Data, position: Int) {
        // The context is read from the row's own root view, so the click listener starts the
        // activity from the context that inflated this row.
        val context = binding.root.context
        // item.image is treated as a relative path: one host token inside it is substituted and
        // the result is appended to a fixed upload base. A value such as cat/a.jpg is appended
        // unchanged, while a full URL would be appended after the base as is.
        Glide.with(binding.categoriesImage)
            .load("https://images.example/Hipster_Wallpaper/upload/${item.image.replace("localhost","192.168.1.51")}")
            .into(binding.categoriesImage)
        binding.categoriesName.text = item.name
        binding.root.setOnClickListener {
            val b = Bundle()
            // The whole record goes under the key item, which requires ModelCategories.Data to be
            // Serializable or putSerializable will not compile.
            b.putSerializable("item", item)
            context.startActivity(Intent(context, ActivityWallpaperList::class.java).apply {
                flags = 0
                putExtras(b)
            })
        }
    }

}

/*
 * Shows one full image: the required "image" extra (the !! throws if it is absent) is loaded by
 * Glide into previewImage.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import android.os.Bundle
import com.bumptech.glide.Glide
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseActivity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ActivityPreviewBinding

class ActivityPreview : BaseActivity<ActivityPreviewBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Glide is bound to this activity, and the "localhost" text in the URL is swapped for a
        // fixed host before loading.
        Glide.with(this)
            .load(intent.getStringExtra("image")!!.replace("localhost", "192.168.1.51"))
            .into(binding.previewImage)
    }
}

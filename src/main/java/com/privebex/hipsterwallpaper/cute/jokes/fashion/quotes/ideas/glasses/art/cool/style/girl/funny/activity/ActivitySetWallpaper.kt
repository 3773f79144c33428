/*
 * Displays the wallpaper whose URL arrives in the "image" extra and, when the set button is
 * tapped, loads it again through Glide as a bitmap and passes it to WallpaperManager. The image on
 * screen and the bitmap that gets applied come from two separate Glide requests for the same URL.
 * The loading dialog from BaseActivity is shown on the tap and stays up until one of the bitmap
 * target's two callbacks dismisses it.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.R
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseActivity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ActivitySetWallpaperBinding

/** Shows the image passed as "image" and sets it as the device's wallpaper. */
class ActivitySetWallpaper : BaseActivity<ActivitySetWallpaperBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the activity was started without an "image" extra.
        val image = intent.getStringExtra("image")!!.replace("localhost", "192.168.1.51")
        Glide.with(this).load(image).placeholder(R.drawable.placeholder).into(binding.image)
        binding.buttonBack.setOnClickListener { finish() }
        binding.buttonSet.setOnClickListener {
            loading.show()
            Glide.with(this).asBitmap().load(image).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    WallpaperManager.getInstance(this@ActivitySetWallpaper).setBitmap(resource)
                    loading.dismiss()
                    App.toast(getString(R.string.wallpaper_set))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    loading.dismiss()
                    App.toast(getString(R.string.something_error))
                }

                // Nothing here holds on to the bitmap after onResourceReady, so there is nothing
                // to release when Glide clears it.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }
}

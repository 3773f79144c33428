/*
 * Helpers for reading file bytes, saving bytes into the public Pictures folder, and loading images
 * with Glide plus a load callback. downloadFile writes the bytes and then asks the media scanner
 * to index the new file. loadImage shows a placeholder until Glide's listener reports the result.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Environment
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.R
import java.io.File

object Utils {
    fun getBytesFromFile(file: File) = file.readBytes()

    /** Saves the bytes under that name in the app's folder of the device's pictures, where galleries find it. */
    fun downloadFile(context: Context, bytes: ByteArray, name: String) {
        // The folder is Pictures/<app name>. mkdirs does nothing when the folder already exists,
        // and writeBytes replaces any file with the same name.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name))
        folder.mkdirs()
        val file = File(folder, name)
        file.writeBytes(bytes)
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }

    /** Loads the image into the view and calls onLoaded once it is in. */
    fun loadImage(url: String, imageView: ImageView, onLoaded: () -> Unit) {
        // Glide.with(imageView) ties the request to the view's lifecycle, so it is dropped if the
        // view's screen goes away.
        Glide.with(imageView).load(url).placeholder(R.drawable.placeholder).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
            ): Boolean {
                onLoaded()
                // Returning false lets Glide still put the drawable into the view itself.
                return false
            }

            // On failure onLoaded is never called, and returning false lets Glide handle the error
            // target as usual.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false
        }).into(imageView)
    }
}

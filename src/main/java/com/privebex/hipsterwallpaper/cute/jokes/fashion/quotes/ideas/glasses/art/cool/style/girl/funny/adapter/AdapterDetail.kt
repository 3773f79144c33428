/*
 * Binds each wallpaper entry of a detail list to a row that loads its picture and, once the
 * picture has loaded, shows buttons to apply, download, browse tags, favourite or preview it.
 * Premium entries run the same apply and download actions as a callback passed to
 * AdsUtils.showReward instead of running them directly. Apply branches on the entry type: GIFs and
 * videos are fetched into app storage with PRDownloader and handed to the matching wallpaper
 * service, and other images open ActivitySetWallpaper. Favourite state lives in App.database and
 * is read and toggled by row position in the adapter's data list, while downloads are reported
 * through the view model.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.R
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityPreview
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityPreviewVideo
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivitySetWallpaper
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.App
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseRVAdapter
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseViewHolder
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.corMain
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.handler
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ItemDetailBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.dialog.DialogHashtag
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.dialog.DialogProgress
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network.MainViewModel
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.services.GifWallpaperService
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.services.VideoWallpaperService
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils.AdsUtils
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils.Utils
import com.pixplicity.easyprefs.library.Prefs
import java.io.File
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The view model is used only to record downloads. Everything else goes through App, Prefs, Glide
 * and PRDownloader.
 */
class AdapterDetail(val viewModel: MainViewModel) : BaseRVAdapter<ModelLatest.Data, ItemDetailBinding>() {

    /**
     * Inflates without attaching to the parent, since the RecyclerView attaches the row itself.
     */
    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemDetailBinding> {
        return BaseViewHolder(ItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Runs on every bind, including for recycled rows, so each visibility and listener is set
     * again here rather than kept from an earlier item.
     */
    override fun convert(binding: ItemDetailBinding, item: ModelLatest.Data, position: Int) {
        binding.apply {
            val context = root.context

            // A premium value of 0 marks a free entry, and any other value shows the premium
            // badge. The same test decides below whether an action goes through the rewarded ad.
            wallpaperPremium.visibility = if (item.premium == 0) View.GONE else View.VISIBLE
            // Only the exact type string "VIDEO" shows the play badge. "GIF" and all other types
            // are handled as still or animated images.
            buttonPlay.visibility = if (item.type == "VIDEO") View.VISIBLE else View.GONE
            // Reads the favourite icon from the database on each bind, so a recycled row never
            // keeps the heart of the previous item.
            setIsFavourite(position, this)
            // A recycled row shows no buttons until this item's image has loaded.
            TrayOfButton.visibility = View.GONE
            buttonHashtag.visibility = View.GONE
            layoutPreview.visibility = View.GONE
            // The image host is rewritten before loading; the same rewrite is applied to GIF, video
            // and image downloads, while the plain URL is passed to the preview and set-wallpaper
            // screens, which rewrite it themselves.
            Glide.with(detailImage).load(item.image.replace("localhost", "192.168.1.51")).placeholder(R.drawable.placeholder).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                    // Reveals the tray and wires every click listener only after the image is
                    // ready. A row whose image fails to load therefore keeps its buttons hidden
                    // and has no actions.
                    corMain {
                        TrayOfButton.visibility = View.VISIBLE
                        buttonHashtag.visibility = View.VISIBLE
                        layoutPreview.visibility = View.VISIBLE

                        // Each type chooses a different target. A GIF becomes a live wallpaper
                        // through GifWallpaperService, a video is saved as video_wallpaper.mp4 and
                        // its path is stored under "video_file" before VideoWallpaperService
                        // starts, and anything else opens ActivitySetWallpaper with the remote
                        // URL.
                        buttonApply.setOnClickListener {
                            if (item.premium == 0) {
                                when (item.type) {
                                    "GIF" -> setWallpaperAsGif(item.image.replace("localhost", "192.168.1.51"), context)
                                    "VIDEO" -> downloadVideoToCache(item.image, context, this@apply) {
                                        Prefs.putString("video_file", it)
                                        VideoWallpaperService.start(context)
                                    }

                                    else -> {
                                        val bundle = Bundle().apply {
                                            putString("image", item.image)
                                        }
                                        val intent = Intent(context, ActivitySetWallpaper::class.java).apply {
                                            flags = 0
                                            putExtras(bundle)
                                        }
                                        context.startActivity(intent)
                                    }
                                }
                            } else {
                                // The cast requires the row's context to be an Activity. The
                                // branch repeats the free branch unchanged as the reward callback.
                                AdsUtils.showReward(context as Activity) {
                                    when (item.type) {
                                        "GIF" -> setWallpaperAsGif(item.image.replace("localhost", "192.168.1.51"), context)
                                        "VIDEO" -> downloadVideoToCache(item.image, context, this@apply) {
                                            Prefs.putString("video_file", it)
                                            VideoWallpaperService.start(context)
                                        }

                                        else -> {
                                            val bundle = Bundle().apply {
                                                putString("image", item.image)
                                            }
                                            val intent = Intent(context, ActivitySetWallpaper::class.java).apply {
                                                flags = 0
                                                putExtras(bundle)
                                            }
                                            context.startActivity(intent)
                                        }
                                    }
                                }
                            }
                        }
                        buttonHashtag.setOnClickListener {
                            // Tags are kept as one comma-separated string. For example,
                            // "cat,retro,art" becomes three chips, and an empty string still
                            // yields a single empty entry.
                            val dialog = DialogHashtag(context, item.tags.split(",").toCollection(ArrayList()))
                            dialog.show()
                        }
                        // The download is recorded through the view model before the file is
                        // fetched, so it is counted even if the fetch later fails.
                        buttonDownload.setOnClickListener {
                            if (item.premium == 0) {
                                addDownload(item.id)
                                downloadWallpaper(item.image, context)
                            } else {
                                AdsUtils.showReward(context as Activity) {
                                    addDownload(item.id)
                                    downloadWallpaper(item.image, context)
                                }
                            }
                        }
                        // Uses the position captured at bind time, so the toggle acts on
                        // data[position] as it was when this row was bound.
                        buttonFavourite.setOnClickListener {
                            setFavourite(position, this@apply)
                        }
                        // A video is downloaded first under its own name, and the preview screen
                        // gets the local file path under "image". Other types pass the remote URL
                        // under the same key.
                        root.setOnClickListener {
                            if (item.type == "VIDEO") {
                                downloadVideoToCache(item.image, context, this@apply, "video_preview.mp4") {
                                    val bundle = Bundle().apply {
                                        putString("image", it)
                                    }
                                    val intent = Intent(context, ActivityPreviewVideo::class.java).apply {
                                        flags = 0
                                        putExtras(bundle)
                                    }
                                    context.startActivity(intent)
                                }
                            } else {
                                val bundle = Bundle().apply {
                                    putString("image", item.image)
                                }
                                val intent = Intent(context, ActivityPreview::class.java).apply {
                                    flags = 0
                                    putExtras(bundle)
                                }
                                context.startActivity(intent)
                            }
                        }
                    }
                    // Returning false lets Glide place the drawable into detailImage itself. The
                    // listener only adds the button setup.
                    return false
                }

                // Returning false leaves Glide's normal failure handling in place, and the buttons
                // stay hidden.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }
            }).into(detailImage)
        }
    }

    /**
     * Sends the id as the single entry of a map, keyed "id".
     */
    private fun addDownload(id: String) {
        viewModel.addDownload(
            hashMapOf(
                Pair("id", id)
            )
        )
    }

    /**
     * Treats an exception from the lookup as "not a favourite", so the filled heart appears only
     * when getById returns a row whose image can be read.
     */
    private fun setIsFavourite(position: Int, binding: ItemDetailBinding) {
        val id = data[position].id
        binding.apply {
            try {
                App.database.getById(id).image
                ImageFavourite.setImageResource(R.drawable.ic_detail_love_fill)
            } catch (e: Exception) {
                ImageFavourite.setImageResource(R.drawable.ic_detail_love)
            }
        }
    }

    /**
     * Toggles by attempting an insert first. If the insert throws, the entry is taken to be stored
     * already and is deleted, and the icon and toast switch to the removed state.
     */
    private fun setFavourite(position: Int, binding: ItemDetailBinding) {
        try {
            App.database.insert(data[position])
            binding.ImageFavourite.setImageResource(R.drawable.ic_detail_love_fill)
            App.toast(context.getString(R.string.favourite_added))
        } catch (e: Exception) {
            App.database.delete(data[position].id)
            binding.ImageFavourite.setImageResource(R.drawable.ic_detail_love)
            App.toast(context.getString(R.string.favourite_remove))
        }
    }

    /**
     * The default file name serves the wallpaper path, and the preview passes its own name. The
     * callback receives the absolute path of the finished file.
     */
    private fun downloadVideoToCache(url: String, context: Context, binding: ItemDetailBinding, fileName: String = "video_wallpaper.mp4", callback: (String) -> Unit) {
        // A null external files directory throws here because of the non-null assertion, before
        // any progress UI is shown.
        val video = context.getExternalFilesDir("VIDEO")!!
        val videoPath = video.absolutePath
        // The bar runs from 0 to 100. The play badge is hidden and the progress layout is shown
        // until the download completes or fails.
        binding.progressBar.max = 100f
        binding.buttonPlay.visibility = View.GONE
        binding.layoutProgress.visibility = View.VISIBLE
        // A new download overwrites the previous file of that name; the preview uses its own name,
        // so it leaves the file of the video wallpaper alone.
        PRDownloader.download(url.replace("localhost", "192.168.1.51"), videoPath, fileName).build().setOnProgressListener {
            handler {
                // Integer arithmetic on the byte counts gives a whole percent, for example
                // 2,500,000 of 10,000,000 bytes gives 25, which is then converted for the bar.
                binding.progressBar.progress = (100 * it.currentBytes / it.totalBytes).toFloat()
            }
        }.start(object : OnDownloadListener {
            // Restores the play badge and hides the progress before the callback runs, so the row
            // looks idle when the next screen or service starts.
            override fun onDownloadComplete() {
                binding.buttonPlay.visibility = View.VISIBLE
                binding.layoutProgress.visibility = View.GONE
                callback(File(videoPath, fileName).absolutePath)
            }

            // On error the callback is never called, so no path is stored and no screen is opened.
            override fun onError(error: Error?) {
                App.toast(context.getString(R.string.download_failed))
                binding.buttonPlay.visibility = View.VISIBLE
                binding.layoutProgress.visibility = View.GONE
            }
        })
    }

    /**
     * Unlike downloadVideoToCache, this method expects the caller to have rewritten the URL
     * already. Each call overwrites image.gif in the app's Downloads directory, and
     * GifWallpaperService is started only after the file is complete.
     */
    private fun setWallpaperAsGif(url: String, context: Context) {
        val progress = DialogProgress(context)
        progress.show()
        val downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        val downloadsPath = downloads.absolutePath
        PRDownloader.download(url, downloadsPath, "image.gif").build().start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                try {
                    // The dialog is dismissed on both the success and failure paths, so it never
                    // stays open after the download ends.
                    GifWallpaperService.start(context)
                    progress.dismiss()
                } catch (e: Exception) {
                    App.toast(context.getString(R.string.something_error))
                    progress.dismiss()
                }
            }

            override fun onError(error: Error?) {
                App.toast(context.getString(R.string.something_error))
                progress.dismiss()
            }
        })
    }

    /**
     * Saves a still image under a random UUID name with a .png suffix, so repeated downloads never
     * overwrite each other.
     */
    fun downloadWallpaper(url: String, context: Context) {
        val progress = DialogProgress(context)
        progress.show()
        // The fetch starts 2000 ms after the dialog is shown. The non-null assertion requires that
        // the caller's thread has a Looper, such as the main thread.
        Handler(Looper.myLooper()!!).postDelayed({
            // Glide fetches the file into its own cache, and submit() starts the request without a
            // view target, so the result arrives only through the listener.
            Glide.with(context).download(url.replace("localhost", "192.168.1.51"))
                .listener(object : RequestListener<File> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean
                    ): Boolean {
                        progress.dismiss()
                        App.toast(context.getString(R.string.download_failed))
                        return false
                    }

                    override fun onResourceReady(
                        resource: File, model: Any?, target: Target<File>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        // The bytes are read from Glide's file and written on the main dispatcher.
                        // The dialog closes and the success toast shows only after
                        // Utils.downloadFile returns.
                        CoroutineScope(Dispatchers.Main).launch {
                            Utils.downloadFile(context, Utils.getBytesFromFile(resource), "${UUID.randomUUID()}.png")
                            progress.dismiss()
                            App.toast(context.getString(R.string.download_success))
                        }
                        // Returning false lets Glide finish the request normally after the copy
                        // has been started.
                        return false
                    }
                }).submit()
        }, 2000) // 2 seconds delay
    }
}

/*
 * Binds a RecyclerView list of wallpaper items mixed with native ad rows, and wires the actions on
 * each wallpaper row. viewHolder supplies one holder per view type, setViewType chooses between
 * them by the item's type string, and convert fills the chosen holder. A wallpaper row shows its
 * buttons only after Glide has loaded its image. The buttons then apply a GIF, video or still
 * wallpaper, download the file, toggle a favourite in App.database, list hashtags or open a
 * preview. Premium items first go through AdsUtils.showReward, and downloads are reported to the
 * MainViewModel through addDownload.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.R
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityPreview
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityPreviewVideo
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivitySetWallpaper
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.App
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.ads.AdmobUtils
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseMultipleAdapter
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseViewHolder
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.corMain
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.handler
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ItemDetailBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ItemNativeDetailBinding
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
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The list itself is the inherited data; within this class the view model is used only by
 * addDownload.
 */
class AdapterDetailNative(val viewModel: MainViewModel) : BaseMultipleAdapter<ModelLatest.Data>() {

    companion object {
        /**
         * The values 0 and 1 line up with the order in which viewHolder adds the wallpaper holder
         * and the native holder.
         */
        const val VIEW_ITEM = 0
        const val VIEW_NATIVE = 1
    }

    /**
     * Builds one holder of each kind, wallpaper first and native ad second, matching VIEW_ITEM and
     * VIEW_NATIVE.
     */
    override fun viewHolder(parent: ViewGroup): ArrayList<RecyclerView.ViewHolder> {
        val holderList = ArrayList<RecyclerView.ViewHolder>()

        // The binding is inflated by looking up its static inflate(LayoutInflater, ViewGroup,
        // Boolean) method by reflection and invoking it with a null receiver; passing false leaves
        // the view unattached so the RecyclerView can attach it.
        holderList.add(
            MainViewHolder(
                ItemDetailBinding::class.java
                    .getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    )
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemDetailBinding
            )
        )

        holderList.add(
            NativeViewHolder(
                ItemNativeDetailBinding::class.java
                    .getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    )
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemNativeDetailBinding
            )
        )

        return holderList
    }

    /**
     * The holder is cast according to item.type rather than viewType, so the type string must give
     * the same answer as setViewType for that position, or the cast throws ClassCastException.
     */
    override fun convert(viewHolder: RecyclerView.ViewHolder, item: ModelLatest.Data, position: Int, viewType : Int) {
        when (item.type) {
            "native" -> {
                (viewHolder as NativeViewHolder).binding.nativeAdsTemplate.setNativeAd(AdmobUtils.native)
            }
            else -> {
                with((viewHolder as MainViewHolder).binding) {
                    val context = root.context
                    // Any nonzero premium value shows the badge; the play icon appears only for
                    // the exact, case-sensitive type "VIDEO".
                    wallpaperPremium.isVisible = item.premium != 0
                    buttonPlay.isVisible = item.type == "VIDEO"
                    // Holders are recycled, so the heart icon is reset from the database on every
                    // bind, and the buttons are hidden until this item's image has loaded.
                    setIsFavourite(position, this)
                    TrayOfButton.isVisible = false
                    buttonHashtag.isVisible = false
                    layoutPreview.isVisible = false

                    // Before Glide fetches the image, the literal host "localhost" in the URL is
                    // swapped for a fixed network host; the GIF, video and download paths repeat
                    // this rewrite, but the Intent extras below carry item.image unchanged.
                    Glide.with(detailImage)
                        .load(item.image.replace("localhost", "192.168.1.51"))
                        .placeholder(R.drawable.placeholder)
                        .listener(object : RequestListener<Drawable?> {

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The action buttons are only shown and wired once the image has loaded
                                corMain {
                                    // Once the image is ready, all three button areas are made
                                    // visible and every click listener is set again, replacing
                                    // those left by the row's previous item.
                                    TrayOfButton.visibility = android.view.View.VISIBLE
                                    buttonHashtag.visibility = android.view.View.VISIBLE
                                    layoutPreview.visibility = android.view.View.VISIBLE

                                    // Apply branches on type. GIF saves the file and starts the
                                    // GIF service. VIDEO downloads the file and stores its path
                                    // under the "video_file" preference before starting
                                    // VideoWallpaperService. Every other type opens
                                    // ActivitySetWallpaper with the URL in the "image" extra.
                                    buttonApply.setOnClickListener {
                                        if (item.premium == 0) {
                                            when (item.type) {
                                                "GIF" -> {
                                                    setWallpaperAsGif(item.image.replace("localhost", "192.168.1.51"), context)
                                                }
                                                "VIDEO" -> {
                                                    // The default name "video_wallpaper.mp4" is used, so
                                                    // Prefs is updated only after a completed download;
                                                    // on error the callback never runs and the
                                                    // previously stored path stays.
                                                    downloadVideoToCache(item.image, context,this@with) {
                                                        Prefs.putString(
                                                            "video_file",
                                                            it
                                                        )
                                                        VideoWallpaperService.start(context)
                                                    }
                                                }
                                                else -> {
                                                    val bundle = Bundle()
                                                    bundle.putString("image", item.image)
                                                    val intent = Intent(context, ActivitySetWallpaper::class.java)
                                                    intent.flags = 0
                                                    intent.putExtras(bundle)
                                                    context.startActivity(intent)
                                                }
                                            }

                                        } else {
                                            // Premium wallpapers are applied after a rewarded ad
                                            AdsUtils.showReward(context as Activity) {
                                                // The reward callback repeats the free branch step
                                                // for step, so any change to applying has to be made
                                                // in both places; the Activity cast above requires
                                                // the row to be inflated with an Activity context.
                                                when (item.type) {
                                                    "GIF" -> {
                                                        setWallpaperAsGif(item.image.replace("localhost", "192.168.1.51"), context)
                                                    }
                                                    "VIDEO" -> {
                                                        downloadVideoToCache(item.image, context,this@with) {
                                                            Prefs.putString(
                                                                "video_file",
                                                                it
                                                            )
                                                            VideoWallpaperService.start(context)
                                                        }
                                                    }
                                                    else -> {
                                                        val bundle = Bundle()
                                                        bundle.putString("image", item.image)
                                                        val intent = Intent(context, ActivitySetWallpaper::class.java)
                                                        intent.flags = 0
                                                        intent.putExtras(bundle)
                                                        context.startActivity(intent)
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    buttonHashtag.setOnClickListener {
                                        // Tags are split on commas as they are: "a, b" gives "a"
                                        // and " b" with the space kept, and an empty tags string
                                        // gives a single empty tag.
                                        val dialogHashtag = DialogHashtag(context, ArrayList(item.tags.split(",")))
                                        dialogHashtag.show()
                                    }

                                    buttonDownload.setOnClickListener {
                                        // Storage permission is checked on every tap; when it is
                                        // denied, the callback does nothing and TedPermission
                                        // shows the message set below.
                                        TedPermission.create()
                                            .setPermissionListener(object : PermissionListener {
                                                override fun onPermissionGranted() {
                                                    if (item.premium == 0) {
                                                        // The download is reported through addDownload
                                                        // before the file fetch starts, so it is counted
                                                        // even if the fetch later fails.
                                                        addDownload(item.id)
                                                        downloadWallpaper(item.image, context)
                                                    } else {
                                                        AdsUtils.showReward(context as Activity) {
                                                            addDownload(item.id)
                                                            downloadWallpaper(item.image, context)
                                                        }
                                                    }
                                                }

                                                override fun onPermissionDenied(deniedPermissions: List<String>) {}
                                            })
                                            .setDeniedMessage("We need access to your device storage in order to save images on your device.")
                                            .setPermissions(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                            )
                                            .check()
                                    }

                                    buttonFavourite.setOnClickListener {
                                        // setFavourite reads data[position] using the position
                                        // captured when this row was bound.
                                        setFavourite(position, this@with)
                                    }

                                    // Tapping the row opens a preview. A video is first downloaded
                                    // under its own name and its local path is passed on; any
                                    // other type passes the image URL straight to ActivityPreview.
                                    root.setOnClickListener {
                                        if (item.type == "VIDEO") {
                                            downloadVideoToCache(item.image, context, this@with, "video_preview.mp4") { videoPath ->
                                                val bundle = Bundle()
                                                bundle.putString("image", videoPath)
                                                val intent = Intent(context, ActivityPreviewVideo::class.java)
                                                intent.flags = 0
                                                intent.putExtras(bundle)
                                                context.startActivity(intent)
                                            }
                                        } else {
                                            val bundle = Bundle()
                                            bundle.putString("image", item.image)
                                            val intent = Intent(context, ActivityPreview::class.java)
                                            intent.flags = 0
                                            intent.putExtras(bundle)
                                            context.startActivity(intent)
                                        }
                                    }
                                }
                                // Returning false lets Glide go on to set the drawable into
                                // detailImage itself.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // On failure the buttons stay hidden, so a row whose image never
                                // loads offers no actions.
                                return false
                            }
                        })
                        .into(detailImage)
                }
            }
        }
    }

    override fun setViewType(position: Int): Int {
        // Only the lowercase type "native" maps to VIEW_NATIVE; everything else, including "GIF"
        // and "VIDEO", is a wallpaper row, the same test convert uses.
        return when (data[position].type) {
            "native" -> VIEW_NATIVE
            else -> VIEW_ITEM
        }
    }


    /**
     * The holder classes only fix the binding type; all binding logic lives in convert.
     */
    inner class MainViewHolder(binding: ItemDetailBinding) : BaseViewHolder<ItemDetailBinding>(binding)

    inner class NativeViewHolder(binding: ItemNativeDetailBinding) : BaseViewHolder<ItemNativeDetailBinding>(binding)

    /**
     * Wraps the id in a one-entry map before passing it to the view model: id "42" becomes
     * {id=42}.
     */
    private fun addDownload(id: String) {
        val map = HashMap<String, String>()
        map["id"] = id
        viewModel.addDownload(map)
    }

    private fun setIsFavourite(position: Int, binding: ItemDetailBinding) {
        val item = data[position]

        // The lookup throws when the item is not stored as a favourite
        try {
            // The image field is read only so that a missing row throws here; its value is
            // discarded.
            App.database.getById(item.id).image
            binding.ImageFavourite.setImageResource(R.drawable.ic_detail_love_fill)
        } catch (e: Exception) {
            // Any exception, not only a missing row, shows the empty heart.
            binding.ImageFavourite.setImageResource(R.drawable.ic_detail_love)
        }
    }

    /**
     * Toggles the stored favourite state of data[position] and sets the heart icon to match the
     * outcome.
     */
    private fun setFavourite(position: Int, binding: ItemDetailBinding) {
        // A failed insert means the item is already a favourite, so it is removed instead
        try {
            App.database.insert(data[position])
            binding.ImageFavourite.setImageResource(R.drawable.ic_detail_love_fill)
        } catch (e: Exception) {
            // Deletion is by id, so the stored entry with that id is removed whatever its other
            // fields hold.
            App.database.delete(data[position].id)
            binding.ImageFavourite.setImageResource(R.drawable.ic_detail_love)
        }
    }

    /**
     * Downloads a video into the app's external "VIDEO" folder, shows progress on this row, and
     * passes the absolute path to callback only on success. fileName defaults to the wallpaper
     * file.
     */
    private fun downloadVideoToCache(
        url: String,
        context: Context,
        binding: ItemDetailBinding,
        fileName: String = "video_wallpaper.mp4",
        callback: (String) -> Unit
    ) {
        // getExternalFilesDir returns null when shared storage is not available, and the !! then
        // throws NullPointerException, so the call depends on mounted external storage.
        val cacheDir = context.getExternalFilesDir("VIDEO")!!.absolutePath
        // The bar runs from 0 to 100, matching the whole-number percent computed in the progress
        // listener.
        binding.progressBar.max = 100f
        binding.buttonPlay.isVisible = false
        binding.layoutProgress.isVisible = true

        // Each download overwrites the previous file of that name; the preview uses its own name, so
        // it leaves the file of the video wallpaper alone.
        PRDownloader.download(url.replace("localhost", "192.168.1.51"), cacheDir, fileName)
            .build()
            .setOnProgressListener { progress ->
                handler {
                    // Long arithmetic with the multiply done first: 3,000,000 of 12,000,000 bytes
                    // gives 300,000,000 / 12,000,000 = 25, whereas dividing first would give 0.
                    val percent = progress.currentBytes * 100 / progress.totalBytes
                    binding.progressBar.progress = percent.toFloat()
                }
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    binding.buttonPlay.isVisible = true
                    binding.layoutProgress.isVisible = false
                    // The path is rebuilt from the same cacheDir and fileName given to
                    // PRDownloader, so it names the file just written.
                    callback(File(cacheDir, fileName).absolutePath)
                }

                override fun onError(error: com.downloader.Error) {
                    // The callback is skipped, so neither Prefs nor any preview is touched; the
                    // play icon and progress layout are simply restored.
                    App.toast(context.getString(R.string.download_failed))
                    binding.buttonPlay.isVisible = true
                    binding.layoutProgress.isVisible = false
                }
            })
    }

    /**
     * Saves the GIF as "image.gif" in the app's Downloads folder, replacing the last one, then
     * starts GifWallpaperService. The caller has already rewritten the host, so url is used as
     * given.
     */
    private fun setWallpaperAsGif(url: String, context: Context) {
        val dialogProgress = DialogProgress(context)
        // The dialog is shown before the download starts, and each path below dismisses it:
        // success, an exception from starting the service, and a download error.
        dialogProgress.show()

        PRDownloader.download(
            url,
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath,
            "image.gif"
        ).build()
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    try {
                        // The service is started only once the file has been fully written; if
                        // starting it throws, an error toast is shown instead.
                        GifWallpaperService.start(context)
                        dialogProgress.dismiss()
                    } catch (e: Exception) {
                        App.toast(context.getString(R.string.something_error))
                        dialogProgress.dismiss()
                    }
                }

                override fun onError(error: com.downloader.Error) {
                    App.toast(context.getString(R.string.something_error))
                    dialogProgress.dismiss()
                }
            })
    }

    /**
     * Saves a wallpaper to device storage. After a fixed two-second delay, Glide downloads the
     * file, and Utils.downloadFile writes its bytes under a random UUID name ending in ".png",
     * whatever the source format.
     */
    fun downloadWallpaper(url: String, context: Context) {
        val progress = DialogProgress(context)
        progress.show()

        // Looper.myLooper() is non-null only on a thread that has a looper, such as the main
        // thread that click and permission callbacks run on.
        Handler(Looper.myLooper()!!)
            .postDelayed({
                Glide.with(context)
                    .download(url.replace("localhost", "192.168.1.51"))
                    .listener(object : RequestListener<File> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<File>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Closes the dialog and reports failure; nothing is saved, although
                            // addDownload has already counted the download.
                            progress.dismiss()
                            App.toast(context.getString(R.string.download_failed))
                            return false
                        }

                        override fun onResourceReady(
                            resource: File,
                            model: Any?,
                            target: Target<File>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The bytes are saved in a new coroutine on the main dispatcher, and
                            // the dialog is closed and success shown only after Utils.downloadFile
                            // returns.
                            CoroutineScope(Dispatchers.Main).launch {
                                Utils.downloadFile(
                                    context,
                                    Utils.getBytesFromFile(resource),
                                    "${UUID.randomUUID()}.png"
                                )
                                progress.dismiss()
                                App.toast(context.getString(R.string.download_success))
                            }
                            // Returning false lets the submitted future target also receive the
                            // downloaded file.
                            return false
                        }

                    })
                    .submit()
            }, 2000L)
    }
}

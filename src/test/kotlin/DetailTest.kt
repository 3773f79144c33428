/*
 * Robolectric tests of the wallpaper detail screen, run against BackendServer. They cover
 * favourites that persist, downloads that save a file and raise the backend's count, failed
 * downloads in both detail adapters, applying image, GIF, video and premium items, the image and
 * video previews, and the hashtag dialog. Setting a wallpaper is observed through ShadowWallpaper,
 * and started activities are read from the shadow application. waitUntil holds each test until
 * asynchronous loads, toasts or backend counts settle.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityPreview
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityPreviewVideo
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivitySetWallpaper
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.App
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterDetail
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterDetailNative
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.services.GifWallpaperService
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.services.VideoWallpaperService
import com.google.android.gms.ads.AdView
import com.gun0912.tedpermission.provider.TedPermissionProvider
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWallpaper::class])
class DetailTest {
    /**
     * Returns the resource id that the favourite icon's drawable was created from, which tells the
     * filled heart from the outline one.
     */
    private fun heart(activity: Activity) =
        shadowOf(activity.findViewById<ImageView>(R.id.ImageFavourite).drawable).createdFromResId

    /**
     * Waits for the next started activity, checks that it is the live-wallpaper chooser, and
     * returns the component it preselects.
     */
    private fun chosenWallpaper(): ComponentName? {
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.action)
        return intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
    }

    @Test
    fun favouriteTogglesAndStays() {
        // The detail is reopened for the same item and must still show the filled heart, so the
        // favourite has to be stored rather than held in the activity.
        var activity = detail(item("1"))
        activity.click(R.id.buttonFavourite)
        assertEquals(R.drawable.ic_detail_love_fill, heart(activity))
        activity.finish()
        activity = detail(item("1"))
        assertEquals(R.drawable.ic_detail_love_fill, heart(activity))
        activity.click(R.id.buttonFavourite)
        assertEquals(R.drawable.ic_detail_love, heart(activity))
        // After the favourite is removed, the lookup for "1" is expected to throw.
        assertTrue(runCatching { App.database.getById("1") }.isFailure)
    }

    private fun grantStorage() {
        // Creates TedPermissionProvider the way the app's start would, so the permission library
        // is usable under Robolectric.
        Robolectric.setupContentProvider(TedPermissionProvider::class.java)
        // Granting both storage permissions up front lets the permission checks pass without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /** A wallpaper whose file is read once, for the detail to show it, and is gone when it is read again. */
    private fun goneItem(type: String): Pair<ModelLatest.Data, File> {
        // Copies item 1's image into the cache and points the item at that file's URI, so deleting
        // the file later makes the next read fail.
        val file = File(app.cacheDir, "gone.png").apply { writeBytes(URL(item("1").image).readBytes()) }
        return ModelLatest.Data("1", file.toURI().toString(), type, 0, "", 0) to file
    }

    @Test
    fun downloadSavesImageAndCountsIt() {
        grantStorage()
        // The count is read first, so the check is relative to whatever earlier tests left behind.
        val before = BackendServer.wallpaper("5")["download"].asInt
        detail(item("5")).click(R.id.buttonDownload)
        // The download click opens another activity before the success toast appears.
        openNext<Activity>()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_success) }
        assertEquals(before + 1, BackendServer.wallpaper("5")["download"].asInt)
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name))
        // Exactly one file in Pictures/<app name>, the folder Utils.downloadFile writes to, means
        // exactly one save.
        assertEquals(1, folder.listFiles()!!.size)
    }

    @Test
    fun adapterDetailDownloadCountsADownload() {
        val activity = detail(item("9"))
        val downloads = BackendServer.wallpaper("9")["download"].asInt
        // Replaces the adapter with an AdapterDetail for the same item, so that adapter's download
        // path is the one exercised.
        activity.findViewById<ViewPager2>(R.id.viewPager).adapter = AdapterDetail(activity.viewModel).apply { setupData(listOf(item("9"))) }
        // The tray stays hidden while a page's image fails (see
        // reboundRowHidesItsButtonsWhileItsImageFails), so its showing means the page has loaded.
        waitUntil { activity.findViewById<View>(R.id.TrayOfButton)?.isShown == true }
        activity.click(R.id.buttonDownload)
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_success) }
        assertEquals(downloads + 1, BackendServer.wallpaper("9")["download"].asInt)
    }

    @Test
    fun failedImageDownloadToastsAndClosesItsProgressInBothAdapters() {
        grantStorage()
        val (gone, file) = goneItem("IMAGE")
        val activity = detail(gone)
        // The file is deleted after the detail has shown it, so the download's read fails.
        file.delete()
        activity.click(R.id.buttonDownload)
        openNext<Activity>()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_failed) }
        // The progress dialog must be closed after the failure, not left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Clears the earlier toast so the next wait has to see a new one.
        ShadowToast.reset()
        // Writes the file again so the new adapter's page can load and show its tray; the file is
        // deleted again before the click.
        goneItem("IMAGE")
        // The default adapter is an AdapterDetailNative (the next test casts to it), so this
        // repeats the failure check for AdapterDetail.
        activity.findViewById<ViewPager2>(R.id.viewPager).adapter = AdapterDetail(activity.viewModel).apply { setupData(listOf(gone)) }
        waitUntil { activity.findViewById<View>(R.id.TrayOfButton)?.isShown == true }
        file.delete()
        activity.click(R.id.buttonDownload)
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_failed) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun reboundRowHidesItsButtonsWhileItsImageFails() {
        val activity = detail(item("1"))
        // Points at a path under BackendServer's URL for which no file is served, so the image
        // load fails.
        val broken = ModelLatest.Data("2", BackendServer.start() + "/none.png", "IMAGE", 1, "", 0)
        (activity.findViewById<ViewPager2>(R.id.viewPager).adapter as AdapterDetailNative).setupData(listOf(broken))
        // wallpaperPremium showing marks the new row as bound; the tray must stay hidden because
        // its image failed.
        waitUntil { activity.findViewById<View>(R.id.wallpaperPremium).isShown }
        assertFalse(activity.findViewById<View>(R.id.TrayOfButton).isShown)
    }

    @Test
    fun applyImageSetsWallpaper() {
        // An image item goes through ActivitySetWallpaper, and ShadowWallpaper records the bitmap
        // that is set.
        detail(item("1")).click(R.id.buttonApply)
        openNext<ActivitySetWallpaper>().click(R.id.buttonSet)
        waitUntil { ShadowWallpaper.bitmap != null }
    }

    @Test
    fun applyGifAndVideoOpenTheirLiveWallpapers() {
        detail(item("3")).click(R.id.buttonApply)
        // Item 3 applies as a GIF: the chooser preselects GifWallpaperService, and
        // Downloads/image.gif, the file that service reads, has been written.
        assertEquals(GifWallpaperService::class.java.name, chosenWallpaper()!!.className)
        assertTrue(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif").length() > 0)
        detail(item("4")).click(R.id.buttonApply)
        assertEquals(VideoWallpaperService::class.java.name, chosenWallpaper()!!.className)
        // Applying a video stores the downloaded path under "video_file", the pref
        // VideoWallpaperService reads, and that file's size must equal the source's.
        assertEquals(URL(item("4").image).readBytes().size.toLong(), File(Prefs.getString("video_file", "")).length())
    }

    @Test
    fun premiumApplyWaitsForTheReward() {
        val activity = detail(item("2"))
        activity.click(R.id.buttonApply)
        // The first attempt shows the text that showReward toasts when the rewarded ad fails to
        // load, and it opens nothing.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.something_error) }
        assertNull(shadowOf(app).peekNextStartedActivity())
        launchApp<Activity>()
        openNext<Activity>()
        activity.click(R.id.buttonApply)
        // After the relaunch, the apply click opens nothing at once; ActivitySetWallpaper appears
        // only afterwards, so apply waits before going on.
        assertNull(shadowOf(app).peekNextStartedActivity())
        openNext<ActivitySetWallpaper>()
        // The screen also carries a banner AdView in adsView.
        assertTrue(activity.findViewById<ViewGroup>(R.id.adsView).getChildAt(0) is AdView)
    }

    @Test
    fun tapOnImageOpensPreview() {
        (detail(item("1")).findViewById<View>(R.id.detailImage).parent as View).performClick()
        val preview = openNext<ActivityPreview>()
        waitUntil { preview.findViewById<ImageView>(R.id.previewImage).drawable != null }
    }

    @Test
    fun tapOnVideoPlaysDownloadedFileWithControlsAndKeepsTheWallpaperFile() {
        // Writes a marker into the video wallpaper file, so the test can show that the preview
        // leaves that file untouched.
        val wallpaper = File(app.getExternalFilesDir("VIDEO"), "video_wallpaper.mp4").apply { writeText("applied") }
        (detail(item("4")).findViewById<View>(R.id.detailImage).parent as View).performClick()
        val preview = openNext<ActivityPreviewVideo>()
        val video = preview.findViewById<VideoView>(R.id.videoView)
        // The preview plays a local copy of the whole video, with the same size as the source.
        assertEquals(URL(item("4").image).readBytes().size.toLong(), File(shadowOf(video).videoURIString).length())
        assertEquals("applied", wallpaper.readText())
        // VideoView has no public getter for its controller, so the private field is read by
        // reflection to check that controls are attached.
        assertNotNull(VideoView::class.java.getDeclaredField("mMediaController").apply { isAccessible = true }.get(video))
    }

    @Test
    fun downloadFromUnreachableUrlToastsFailure() {
        val (gone, file) = goneItem("VIDEO")
        val activity = detail(gone)
        file.delete()
        // For a video item, Apply downloads first. With the file gone, it toasts the failure,
        // keeps the play button visible and opens no chooser.
        activity.click(R.id.buttonApply)
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_failed) }
        assertTrue(activity.findViewById<View>(R.id.buttonPlay).isShown)
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun hashtagShowsTheTags() {
        detail(item("1")).click(R.id.buttonHashtag)
        // The dialog shows all the tags as a single text, with two spaces between them.
        assertEquals(listOf("#glasses  #retro"), texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }
}

package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.os.Environment
import android.view.View
import android.widget.ImageView
import backend.BackendServer
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityPreviewVideo
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivitySetWallpaper
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.App
import com.gun0912.tedpermission.provider.TedPermissionProvider
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWallpaper::class])
class DetailTest {
    @Test
    fun favouriteTogglesAndStays() {
        var activity = detail("1")
        activity.click(R.id.buttonFavourite)
        assertEquals(R.drawable.ic_detail_love_fill, shadowOf((activity.findViewById<ImageView>(R.id.ImageFavourite)).drawable).createdFromResId)
        activity.finish()
        activity = detail("1")
        assertEquals(R.drawable.ic_detail_love_fill, shadowOf((activity.findViewById<ImageView>(R.id.ImageFavourite)).drawable).createdFromResId)
        activity.click(R.id.buttonFavourite)
        assertEquals(R.drawable.ic_detail_love, shadowOf((activity.findViewById<ImageView>(R.id.ImageFavourite)).drawable).createdFromResId)
        assertTrue(runCatching { App.database.getById("1") }.isFailure)
    }

    @Test
    fun downloadSavesImageAndCountsIt() {
        Robolectric.setupContentProvider(TedPermissionProvider::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val before = BackendServer.wallpaper("5")["download"].asInt
        detail("5").click(R.id.buttonDownload)
        openNext<Activity>()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_success) }
        assertEquals(before + 1, BackendServer.wallpaper("5")["download"].asInt)
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name))
        assertEquals(1, folder.listFiles()!!.size)
    }

    @Test
    fun applyImageSetsWallpaper() {
        detail("1").click(R.id.buttonApply)
        val activity = openNext<ActivitySetWallpaper>()
        activity.click(R.id.buttonSet)
        waitUntil { ShadowWallpaper.bitmap != null }
    }

    @Test
    fun applyGifAndVideoOpenLiveWallpaperChooser() {
        detail("3").click(R.id.buttonApply)
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.action)
        assertTrue(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif").length() > 0)
        detail("4").click(R.id.buttonApply)
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(File(Prefs.getString("video_file", "")).length() > 0)
    }

    @Test
    fun tapOnVideoPlaysDownloadedFile() {
        (detail("4").findViewById<View>(R.id.detailImage).parent as View).performClick()
        val preview = openNext<ActivityPreviewVideo>()
        assertTrue(preview.intent.getStringExtra("image")!!.endsWith("VIDEO/video_wallpaper.mp4"))
    }
}

/*
 * Live wallpaper whose engine owns one MediaPlayer per surface. The player is created and started
 * when the surface appears, paused or resumed as visibility changes, and released when the surface
 * goes. The video path is read from Prefs when the surface is created, so a newly saved path takes
 * effect on the next surface. start() opens the system chooser with this service preselected.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.services

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.pixplicity.easyprefs.library.Prefs

/** Live wallpaper that plays the video stored under the "video_file" pref, muted and looping. */
class VideoWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            player = MediaPlayer().apply {
                setSurface(holder.surface)
                setDataSource(Prefs.getString("video_file", ""))
                isLooping = true
                setVolume(0f, 0f)
                // prepare() blocks until the source is ready for start(); setDataSource and
                // prepare throw if the path cannot be played.
                prepare()
                start()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) player?.start() else player?.pause()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            player?.release()
            // Setting the field to null makes the safe calls in onVisibilityChanged skip the
            // released player.
            player = null
        }
    }

    companion object {
        /** Opens the system's live-wallpaper chooser on this wallpaper. */
        fun start(context: Context) = context.startActivity(
            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(context, VideoWallpaperService::class.java)
            )
        )
    }
}

/*
 * Live wallpaper that decodes a GIF once per engine and redraws it about every 40 ms while it is
 * visible. The engine's handler runs on the main looper. draw() queues the next frame only while
 * visible, and both a visibility loss and a destroyed surface cancel the pending frame. start()
 * sends the user to the system chooser with this service preselected.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.services

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Movie
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.File

/** Live wallpaper that animates image.gif from the app's Downloads folder, scaled to fill the screen. */
class GifWallpaperService : WallpaperService() {

    /**
     * The file is read each time an engine is made, so a GIF saved later shows on the next engine.
     * Movie.decodeFile returns null for a missing or unreadable file, and draw() then does
     * nothing.
     */
    override fun onCreateEngine(): Engine = GifEngine(
        Movie.decodeFile(File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif").absolutePath)
    )

    inner class GifEngine(private val movie: Movie?) : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val drawFrame = Runnable { draw() }
        private var visible = false

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) draw() else handler.removeCallbacks(drawFrame)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            visible = false
            handler.removeCallbacks(drawFrame)
        }

        private fun draw() {
            if (movie == null || movie.width() == 0 || movie.height() == 0) return
            val canvas = surfaceHolder.lockCanvas() ?: return
            // The frame time is the wall clock modulo the duration, and coerceAtLeast(1) avoids a
            // modulo by zero for a 0 duration. For example, a duration of 1000 and a clock ending
            // in 12345 give time 345.
            movie.setTime((System.currentTimeMillis() % movie.duration().coerceAtLeast(1)).toInt())
            canvas.save()
            // Each axis is scaled on its own, so the image is stretched rather than cropped: a
            // 200x100 GIF on a 1080x2160 canvas scales by 5.4 and 21.6.
            canvas.scale(canvas.width / movie.width().toFloat(), canvas.height / movie.height().toFloat())
            movie.draw(canvas, 0f, 0f)
            canvas.restore()
            surfaceHolder.unlockCanvasAndPost(canvas)
            // Removing before posting keeps at most one frame queued, even when
            // onVisibilityChanged calls draw() while a frame is already pending.
            handler.removeCallbacks(drawFrame)
            if (visible) handler.postDelayed(drawFrame, FRAME_MILLIS)
        }
    }

    companion object {
        private const val FRAME_MILLIS = 40L

        /** Opens the system's live-wallpaper chooser on this wallpaper. */
        fun start(context: Context) = context.startActivity(
            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(context, GifWallpaperService::class.java)
            )
        )
    }
}

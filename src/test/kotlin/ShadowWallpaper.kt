// Robolectric 4.18.1's own WallpaperManager shadow needs a class that SDK 35 lacks and fails on every call:
// the tests use this one, which keeps the bitmap that the app sets.
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(WallpaperManager::class)
class ShadowWallpaper {
    @Implementation
    fun setBitmap(fullImage: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        bitmap = fullImage
        return 1
    }

    companion object {
        var bitmap: Bitmap? = null
    }
}

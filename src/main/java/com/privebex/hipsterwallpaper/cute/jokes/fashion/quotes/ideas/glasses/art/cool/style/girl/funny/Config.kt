/*
 * Holds app-wide settings in one singleton object: a home banner value taken from Wallpaper, a
 * list of activity classes, native ad switches, an ad unit id, a server base address and a UI
 * version number. Every property is read-only, but the class list is a mutable ArrayList, so any
 * code that reads it can still add or remove entries.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny

import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityDetail
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivitySetWallpaper
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivitySettings
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivitySplash
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.MainActivity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.enum_.Wallpaper

object Config {
    val HOME_BANNER = Wallpaper.latest
    /**
     * Entries are Class objects, one for each of the five activities imported above.
     * ActivityPreview, ActivityPreviewVideo and ActivitySearch are not in the list.
     */
    val blockedActivityFromOpenAds = arrayListOf<Class<*>>(
        ActivityDetail::class.java,
        ActivitySettings::class.java,
        ActivitySetWallpaper::class.java,
        ActivitySplash::class.java,
        MainActivity::class.java
    )
    const val ENABLE_NATIVE_ON_DETAIL = false
    const val NATIVE_DETAIL_SHOW_AFTER = 10
    const val NATIVE_ADS_ID = "YOUR_NATIVE_AD_UNIT_ID"
    const val NATIVE_ADS_VARIATION = 3
    const val SERVER_URL = "https://wallpaper-server.example/Hipster_Wallpaper"
    const val UI_VERSION = 2
}

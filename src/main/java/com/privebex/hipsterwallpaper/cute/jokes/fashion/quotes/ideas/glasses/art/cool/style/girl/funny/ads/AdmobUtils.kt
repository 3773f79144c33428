package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.ads

import com.google.android.gms.ads.nativead.NativeAd

object AdmobUtils {
    /** The native ad that the detail's native rows show. */
    var native: NativeAd? = null
}

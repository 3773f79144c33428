// Stand-in for the Google Mobile Ads SDK's app-open ad (see ../Ads.kt): a shown ad is dismissed at once.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.fill

class AppOpenAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Shows nothing and posts the dismissal at once. In the Mobile Ads SDK, the dismissal comes
     * only when the user closes the ad.
     */
    fun show(activity: Activity) {
        Handler(Looper.getMainLooper()).post { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
    }

    abstract class AppOpenAdLoadCallback {
        abstract fun onAdLoaded(ad: AppOpenAd)
        abstract fun onAdFailedToLoad(error: LoadAdError)
    }

    companion object {
        fun load(context: Context, adUnitId: String?, request: AdRequest, callback: AppOpenAdLoadCallback) =
            fill(adUnitId, { callback.onAdLoaded(AppOpenAd()) }, callback::onAdFailedToLoad)
    }
}

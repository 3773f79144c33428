// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): every request with an ad unit id
// is filled, on the main thread, with a blank ad; one without fails to load.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(50)
    }
}

class LoadAdError(val message: String)

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

internal fun fill(adUnitId: String?, onLoaded: () -> Unit, onFailed: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isNullOrBlank()) onFailed(LoadAdError("no ad unit id")) else onLoaded()
    }
}

/** A banner: a loaded request shows a blank ad of the banner's size. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null

    fun loadAd(request: AdRequest) = fill(adUnitId, {
        minimumHeight = (adSize!!.height * resources.displayMetrics.density).toInt()
        setBackgroundColor(Color.LTGRAY)
    }, {})
}

// Stand-in for the Google Mobile Ads SDK's rewarded ad (see ../Ads.kt): a shown ad reports its reward.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RewardItem
import com.google.android.gms.ads.fill

class RewardedAd private constructor() {
    /**
     * Shows nothing and posts a reward of 1 at once. The SDK grants the reward only after the ad
     * has been watched.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        Handler(Looper.getMainLooper()).post { listener.onUserEarnedReward(RewardItem(1, "reward")) }
    }

    companion object {
        fun load(context: Context, adUnitId: String?, request: AdRequest, callback: RewardedAdLoadCallback) =
            fill(adUnitId, { callback.onAdLoaded(RewardedAd()) }, callback::onAdFailedToLoad)
    }
}

abstract class RewardedAdLoadCallback {
    abstract fun onAdLoaded(ad: RewardedAd)
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

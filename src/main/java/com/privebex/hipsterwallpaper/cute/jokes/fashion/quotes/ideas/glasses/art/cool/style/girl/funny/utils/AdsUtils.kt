package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils

import android.app.Activity
import android.view.ViewGroup
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.R
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.App
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

object AdsUtils {
    /** Puts a banner of the saved banner unit into the view. */
    fun showBanner(activity: Activity, view: ViewGroup) {
        val adView = AdView(activity)
        adView.adUnitId = PrefsUtils.admob.admobBanner
        adView.adSize = AdSize.BANNER
        view.removeAllViews()
        view.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Loads and shows a rewarded ad of the saved reward unit; onReward runs once the reward is earned. */
    fun showReward(activity: Activity, onReward: () -> Unit) {
        RewardedAd.load(activity, PrefsUtils.admob.admobReward, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) = ad.show(activity) { onReward() }

            override fun onAdFailedToLoad(error: LoadAdError) = App.toast(activity.getString(R.string.something_error))
        })
    }
}

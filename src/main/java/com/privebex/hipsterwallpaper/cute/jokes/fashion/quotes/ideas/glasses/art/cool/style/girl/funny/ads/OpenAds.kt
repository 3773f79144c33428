/*
 * Loads an app-open ad and shows it on the activity given at construction, then calls onDone when
 * the ad is dismissed or fails to load. It is also registered as lifecycle callbacks and counts
 * started activities. When that count moves from 0 to 1, the app has returned to the foreground,
 * and the ad is shown again on that activity unless its class is in blockedActivities.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Shows the app-open ad on the given activity, then calls onDone; shows it again each time the app comes
 * back to the foreground, unless the activity in front is one of the blocked ones.
 */
class OpenAds(
    private val application: Application,
    private val adUnitId: String,
    private val blockedActivities: List<Class<*>>,
    activity: Activity,
    onDone: () -> Unit,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Starts at 1, counting the activity passed to the constructor as already started.
     */
    private var startedActivities = 1

    init {
        application.registerActivityLifecycleCallbacks(this)
        show(activity, onDone)
    }

    private fun show(activity: Activity, onDone: () -> Unit) {
        AppOpenAd.load(application, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = onDone()
                }
                ad.show(activity)
            }

            override fun onAdFailedToLoad(error: LoadAdError) = onDone()
        })
    }

    override fun onActivityStarted(activity: Activity) {
        // The post-increment compares the old value, so only a 0-to-1 move shows an ad. Moving
        // between two activities raises the count to 2 before the first one stops, so no ad is
        // shown then.
        if (startedActivities++ == 0 && activity.javaClass !in blockedActivities) show(activity) {}
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

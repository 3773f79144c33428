/*
 * Runs app startup behind a full-window splash: it waits for settings, starts OneSignal with the
 * app id from them, then waits for the admob config, saves it to prefs and either shows an open ad
 * through OpenAds or goes straight to startUi. The admob observer is only registered inside the
 * settings callback, so the two results are handled in that order. startUi opens MainActivity2 and
 * finishes the splash; getAdmob also calls it when admob data is missing, while missing settings
 * data leaves the splash on screen.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.Observer

import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.Config
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.ads.OpenAds
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseActivity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ActivitySplashBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.enum_.AdsProvider
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelAdmob
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelSettings
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network.Status
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils.PrefsUtils
import com.onesignal.OneSignal

class ActivitySplash : BaseActivity<ActivitySplashBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the flag as both value and mask turns on FLAG_LAYOUT_NO_LIMITS, letting the
        // window draw past the screen's usual bounds.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        getSettings {

            // OneSignal gets the context first, then the onesignal_id from settings.
            OneSignal.initWithContext(this)
            OneSignal.setAppId(it.onesignal_id)

            // admob ads settings
            getAdmob { modelAdmob ->
                // saving admob settings in local prefs
                PrefsUtils.saveAdmob(modelAdmob)

                // open ads only when enabled and the selected provider is admob
                if (modelAdmob.openEnable == 1 && modelAdmob.provider == AdsProvider.ADMOB.name) {

                    // OpenAds receives the application, the open ad unit id, the activities listed
                    // in Config.blockedActivityFromOpenAds and this activity; startUi is its
                    // trailing lambda, so leaving the splash in this branch depends on OpenAds
                    // calling it.
                    OpenAds(
                        App.instance,
                        modelAdmob.admobOpen,
                        Config.blockedActivityFromOpenAds,
                        this
                    ) {
                        startUi()
                    }
                } else {
                    startUi()

                }
            }


        }


    }


    fun startUi() {
        // finish removes the splash from the back stack, so pressing back in MainActivity2 does
        // not return here.
        startActivity(Intent(this, MainActivity2::class.java))
        finish()
    }


    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////
    ///////////////////// fuction ////////////////////////
    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////

    private fun getSettings(callback: (ModelSettings) -> Unit) {

        viewModel.settings.observe(this, Observer {
            // Loading emissions are skipped; a later emission with null data calls nothing, so
            // startup waits.
            if (it?.status != Status.LOADING) {

                if (it.data != null) {
                    callback(it.data)
                }
            }
        })
    }

    private fun getAdmob(callback: (ModelAdmob) -> Unit) {
        // Without admob data (a failed request) startup goes on with no open ad.
        viewModel.admob.observe(this, Observer {
            if (it?.status != Status.LOADING) {

                if (it.data != null) {
                    callback(it.data)
                } else startUi()
            }
        })
    }


}

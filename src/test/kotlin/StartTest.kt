package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import backend.BackendServer
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivitySettings
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.MainActivity2
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils.PrefsUtils
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** Opens the settings from the main screen and waits for the remote settings. */
    private fun settings(): ActivitySettings {
        launchApp<Activity>()
        openNext<Activity>().click(R.id.buttonSettings)
        val settings = openNext<ActivitySettings>()
        // The privacy button gets its listener only after the remote settings arrive, so this wait
        // keeps later clicks from hitting a button with no handler.
        waitUntil { settings.findViewById<View>(R.id.buttonPrivacy).hasOnClickListeners() }
        return settings
    }

    @Test
    fun splashSavesAdSettingsAndOpensMainAfterOpenAd() {
        val splash = launchApp<Activity>()
        assertTrue(openNext<Activity>() is MainActivity2)
        assertTrue(splash.isFinishing)
        assertEquals("banner-ad-unit", PrefsUtils.admob.admobBanner)
    }

    @Test
    fun startGoesOnWithoutOpenAdAndWhenItOrItsSettingsFail() {
        // The first pair switches the open ad off (openEnable 0); the second keeps it on with a
        // blank unit, which the ad stub fails to load. Either way the splash must still go on to
        // the main screen.
        for ((enable, unit) in listOf(0 to "open-ad-unit", 1 to "")) {
            BackendServer.admob.addProperty("openEnable", enable)
            BackendServer.admob.addProperty("admobOpen", unit)
            try {
                launchApp<Activity>()
                assertTrue(openNext<Activity>() is MainActivity2)
            } finally {
                BackendServer.admob.addProperty("openEnable", 1)
                BackendServer.admob.addProperty("admobOpen", "open-ad-unit")
            }
        }
        // failOnce keys are the path head and the page, which defaults to 1. So the app's first
        // admob request gets a 503, and the start must still reach the main screen.
        BackendServer.failOnce += "admob 1"
        launchApp<Activity>()
        assertTrue(openNext<Activity>() is MainActivity2)
    }

    @Test
    fun settingsSwitchTurnsDetailBlurOnAndOff() {
        val settings = settings()
        // The click flips the switch, so this assumes the setting starts off.
        settings.click(R.id.switchBackground)
        assertTrue(Prefs.getBoolean("blurred_background", false))
        var detail = detail(item("1"))
        // The overlay is only checked once the blurred background has loaded.
        waitUntil { detail.findViewById<ImageView>(R.id.backgroundImage).drawable != null }
        assertTrue(detail.findViewById<View>(R.id.overlay).isShown)
        // A second click turns blur off again. A detail opened after that shows no overlay and no
        // background, which shows the detail reads the preference each time it opens.
        settings.click(R.id.switchBackground)
        detail = detail(item("1"))
        assertFalse(detail.findViewById<View>(R.id.overlay).isShown)
        assertNull(detail.findViewById<ImageView>(R.id.backgroundImage).drawable)
    }

    @Test
    fun settingsLinksAndUpArrow() {
        val settings = settings()
        settings.click(R.id.buttonPrivacy)
        assertEquals(Uri.parse(BackendServer.settings["privacy"].asString), shadowOf(app).nextStartedActivity.data)
        settings.click(R.id.buttonMore)
        assertEquals(Uri.parse(BackendServer.settings["packagename"].asString), shadowOf(app).nextStartedActivity.data)
        // A RoboMenuItem with android.R.id.home acts as the toolbar's up arrow, which must finish
        // the settings screen.
        settings.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(settings.isFinishing)
    }
}

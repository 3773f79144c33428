package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils

import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelAdmob
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs

object PrefsUtils {
    /** The ad settings last saved; before any are saved, one whose fields are all unset. */
    val admob: ModelAdmob get() = Gson().fromJson(Prefs.getString("admob", "{}"), ModelAdmob::class.java)

    fun saveAdmob(modelAdmob: ModelAdmob) = Prefs.putString("admob", Gson().toJson(modelAdmob))
}

/*
 * Application that stores itself in instance, initialises Prefs and opens the EasyTable of
 * ModelLatest.Data in onCreate. The companion's toast and database can be used only after that has
 * run.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import android.app.Application
import android.util.Log
import android.widget.Toast
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.handler
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import com.ali77gh.easydata.sqlite.EasyTable
import com.pixplicity.easyprefs.library.Prefs

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        Prefs.initPrefs(this)
        database = EasyTable(this, ModelLatest.Data::class.java)
    }

    companion object {
        lateinit var instance: App

        /** The favourite wallpapers. */
        lateinit var database: EasyTable<ModelLatest.Data>

        /** Shows the text in a toast; may be called from any thread. */
        fun toast(text: String) {
            // Posting to the main looper is what lets toast be called from a background callback,
            // because a Toast must be shown from a thread that has a looper.
            handler { Toast.makeText(instance, text, Toast.LENGTH_SHORT).show() }
        }

        fun log(text: String) {
            Log.d("App", text)
        }
    }
}

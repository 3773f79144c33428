/*
 * Builds the settings screen: a toolbar with an up button, then, once settings data arrives, links
 * the privacy, more and rate buttons to ACTION_VIEW intents and ties the background switch to the
 * stored boolean "blurred_background". getSettings observes viewModel.settings and passes only
 * non-null data to onCreate's lambda, so nothing is wired before data arrives.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer

import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseActivity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ActivitySettingsBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelSettings
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network.Status
import com.pixplicity.easyprefs.library.Prefs

class ActivitySettings : BaseActivity<ActivitySettingsBinding>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding.toolbar.title = "Settings"

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar

        // The !! relies on setSupportActionBar having just installed the toolbar.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)


        getSettings { modelSettings ->

            binding.buttonPrivacy.setOnClickListener {
                // Any exception, such as no app handling the privacy URI, is caught and ignored,
                // so the tap does nothing.
                try {
                    val uri = Uri.parse(modelSettings.privacy)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)

                } catch (e: Exception) {

                }
            }
            // The packagename field is used as the whole URI; unlike the privacy button, a failure
            // here is not caught.
            binding.buttonMore.setOnClickListener {
                val uri = Uri.parse(modelSettings.packagename)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

            binding.buttonRate.setOnClickListener {
                // Opens this app's own store page, keyed by its package name.
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }




            // The saved state is set before the listener is attached, so the first emission does
            // not write it back; it is false when nothing is saved.
            binding.switchBackground.setChecked(Prefs.getBoolean("blurred_background", false));
            binding.switchBackground.setOnCheckedChangeListener(
                { buttonView, isChecked ->
                    Prefs.putBoolean("blurred_background", isChecked)
                }
            )

        }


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
            // Any non-loading status, errors included, reaches the data check; the callback needs
            // non-null data.
            if (it?.status == Status.LOADING) {
                App.log("loading")
            } else {

                if (it.data != null) {
                    callback(it.data)
                }
            }
        })


    }


    ////// for toolbar backpress
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen; the item still goes to super.
        if (item.itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item)
    }

}

/*
 * Shows a swipeable pager of wallpaper items passed in through the intent, with a blurred copy of
 * the current image behind it and a banner ad. onCreate makes the window draw under a transparent
 * status bar. It then builds AdapterDetailNative around the viewModel from BaseActivity and wires
 * the pager, and only after that does it hand the list to the adapter. Each selected page that is
 * not a native ad records a view through viewModel and, when the pref allows, reloads the blurred
 * background.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterDetailNative
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseActivity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ActivityDetailBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.enum_.AdsProvider
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils.AdsUtils
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils.PrefsUtils
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.widget.SliderTransformer
import com.pixplicity.easyprefs.library.Prefs
import jp.wasabeef.glide.transformations.BlurTransformation

class ActivityDetail : BaseActivity<ActivityDetailBinding>() {

    /**
     * Assigned in onCreate before setupViewPager runs, because that method reads it; any earlier
     * access throws.
     */
    private lateinit var adapterDetail: AdapterDetailNative

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent flag is cleared and the system-bar flag set because statusBarColor only
        // takes effect under those flags. LAYOUT_FULLSCREEN then lets the content extend beneath
        // the now transparent status bar.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
        adapterDetail = AdapterDetailNative(viewModel)
        setupViewPager()
        // Both branches make the same call, so the banner is shown whatever provider string is
        // stored.
        when(PrefsUtils.admob.provider){
            AdsProvider.ADMOB.name -> AdsUtils.showBanner(this, binding.adsView)
            else -> AdsUtils.showBanner(this, binding.adsView)
        }
        binding.buttonBack.setOnClickListener{ finish() }
    }

    private fun setupViewPager(){
        // The "item" extra must hold the list, since the !! throws when it is missing.
        val itemList = intent.getParcelableArrayListExtra<ModelLatest.Data>("item")!!

        binding.viewPager.adapter = adapterDetail
        // With clipping turned off, neighbouring pages stay visible outside the padding.
        // SliderTransformer receives 3, the same count as offscreenPageLimit.
        binding.viewPager.clipToPadding = false
        binding.viewPager.clipChildren = false
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.setPageTransformer(SliderTransformer(3))
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Native ad pages are skipped: no view is recorded and the background keeps its
                // previous image.
                if (adapterDetail.getItemViewType(position) != AdapterDetailNative.VIEW_NATIVE){
                    // Any exception is swallowed, for example an index past the end of itemList,
                    // so that page simply goes uncounted.
                    try { addView(itemList[position].id) } catch (e : Exception){}
                    // The background is reloaded only while the "blurred_background" pref is true.
                    // Otherwise the overlay is hidden.
                    if (Prefs.getBoolean("blurred_background", false)){
                        // Before loading, the "localhost" text in the image URL is replaced with a
                        // fixed host, the same rewrite ActivityPreview applies.
                        loadBackground(itemList[position].image.replace("localhost", "192.168.1.51"))
                    } else { binding.overlay.visibility = View.GONE }
                }
            }
        })
        // The data is set only after the page callback is registered.
        adapterDetail.setupData(itemList)
    }

    private fun addView(id : String) {
        // The request body holds a single "id" key.
        val body = HashMap<String, String>().also { it["id"] = id }
        viewModel.addView(body)
    }

    private fun loadBackground(url : String){
        // The image loads as a bitmap, with a thumbnail at 10% size shown first, and both are
        // blurred with radius 40. Loading into the same ImageView replaces any pending request, so
        // fast swiping ends on the last selected page.
        Glide.with(this).asBitmap()
            .thumbnail(0.1f)
            .load(url)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(40)))
            .into(binding.backgroundImage)
    }
}

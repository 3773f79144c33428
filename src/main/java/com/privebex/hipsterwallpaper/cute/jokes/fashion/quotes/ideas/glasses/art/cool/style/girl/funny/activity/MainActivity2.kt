/*
 * Builds the home screen from two horizontal lists fed by the view model and two fragment
 * containers that act as tabs. The banner list gets the first page of the home banner, and the
 * category list gets the categories. Both fragments are added once and kept. showTab only switches
 * which container is visible and which tab button is selected, so each fragment keeps its loaded
 * rows while hidden. The search and settings buttons each open their own activity.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.Config
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.R
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterBanner
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterCategories
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseActivity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ActivityMain2Binding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.fragment.FragmentPremium
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.fragment.FragmentRandom
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network.Status

/** The main screen: the home banner, the categories, and the Random and Premium lists under two tabs. */
class MainActivity2 : BaseActivity<ActivityMain2Binding>() {
    /**
     * Lazy because getString needs the activity's resources, which are not ready while fields are
     * initialised at construction.
     */
    private val adapterBanner by lazy { AdapterBanner(getString(R.string.latest)) }
    private val adapterCategories = AdapterCategories()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.bannerRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.bannerRecycler.adapter = adapterBanner
        binding.categoriesRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.categoriesRecycler.adapter = adapterCategories
        // On recreation the fragment manager restores both fragments itself, so adding them again
        // would put a second copy in each container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.randomContainer, FragmentRandom())
                .add(R.id.premiumContainer, FragmentPremium())
                .commit()
        }
        binding.buttonRandom.setOnClickListener { showTab(false) }
        binding.buttonPremium.setOnClickListener { showTab(true) }
        // The Random tab is the one shown first, including after recreation.
        showTab(false)
        binding.buttonSearch.setOnClickListener { startActivity(Intent(this, ActivitySearch::class.java)) }
        binding.buttonSettings.setOnClickListener { startActivity(Intent(this, ActivitySettings::class.java)) }

        // Only page 1 of the home banner is requested. Loading and error states leave the banner
        // as it was.
        viewModel.getWallpapers(Config.HOME_BANNER, mapOf("page" to "1")).observe(this) {
            if (it.status == Status.SUCCESS) adapterBanner.setupData(it.data!!.data)
        }
        viewModel.categories.observe(this) {
            if (it.status == Status.SUCCESS) adapterCategories.setupData(it.data!!.data)
        }
    }

    /**
     * Example: showTab(true) selects buttonPremium, deselects buttonRandom, sets randomContainer
     * to GONE and makes premiumContainer VISIBLE.
     */
    private fun showTab(premium: Boolean) {
        binding.buttonRandom.isSelected = !premium
        binding.buttonPremium.isSelected = premium
        binding.randomContainer.visibility = if (premium) View.GONE else View.VISIBLE
        binding.premiumContainer.visibility = if (premium) View.VISIBLE else View.GONE
    }
}

/** The main screen's other name. */
typealias MainActivity = MainActivity2

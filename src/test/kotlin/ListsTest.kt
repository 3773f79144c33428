/*
 * Robolectric tests of the main screen's lists and the screens they open, run against
 * BackendServer's data. They cover the banner and categories, random and premium lists paged
 * through to the end, list screens opened from banner and category taps, grid taps that count a
 * view and open the detail, and search. Entries added to BackendServer.failOnce make chosen
 * requests fail, to check that paging and refreshing recover.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny

import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityDetail
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivitySearch
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityWallpaperList
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityWallpaperList2
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.MainActivity2
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterBanner
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterLatestNative
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    /**
     * The backend's full wallpaper list as JSON objects; every expected count and id below is
     * derived from it.
     */
    private val all = BackendServer.wallpapers

    /**
     * Launches the app from its launcher activity and returns the main screen that opens after it.
     */
    private fun main(): MainActivity2 {
        launchApp<android.app.Activity>()
        return openNext()
    }

    /**
     * Each list sits in its own container with the same recyclerView id inside, so the lookup is
     * scoped to the container.
     */
    private fun MainActivity2.list(container: Int) = findViewById<ViewGroup>(container).findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Assumes the list's adapter is an AdapterLatest.
     */
    private fun ids(list: RecyclerView) = (list.adapter as AdapterLatest).data.map { it.id }

    @Test
    fun mainShowsBannerCategoriesAndPagesBothLists() {
        // Makes the request keyed "random 4" fail; the random list must still reach every
        // wallpaper.
        BackendServer.failOnce += "random 4"
        val main = main()
        val banner = main.findViewById<RecyclerView>(R.id.bannerRecycler)
        val categories = main.findViewById<RecyclerView>(R.id.categoriesRecycler)
        // BackendServer's data has three categories.
        waitUntil { banner.adapter!!.itemCount > 0 && categories.adapter!!.itemCount == 3 }
        assertEquals("13", (banner.adapter as AdapterBanner).data[0].id)
        val random = main.list(R.id.randomContainer)
        scrollUntil(random, all.size)
        // Compared as sets, because the random list has no fixed order.
        assertEquals(all.map { it["id"].asString }.toSet(), ids(random).toSet())
        main.click(R.id.buttonPremium)
        val premium = main.list(R.id.premiumContainer)
        // The premium list must hold only the wallpapers whose premium flag is 1, and all of them.
        scrollUntil(premium, all.count { it["premium"].asInt == 1 })
        assertTrue((premium.adapter as AdapterLatest).data.all { it.premium == 1 })
    }

    @Test
    fun bannerAndCategoryTapsOpenTheirLists() {
        val main = main()
        val banner = main.findViewById<RecyclerView>(R.id.bannerRecycler)
        val categories = main.findViewById<RecyclerView>(R.id.categoriesRecycler)
        // Waits for bound view holders, since the clicks need rows that exist.
        waitUntil { banner.findViewHolderForAdapterPosition(0) != null && categories.findViewHolderForAdapterPosition(1) != null }
        banner.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val latest = openNext<ActivityWallpaperList2>().findViewById<RecyclerView>(R.id.recyclerView)
        scrollUntil(latest, all.size)
        // The banner's list is ordered by date, newest first, and is compared in that order.
        assertEquals(all.sortedByDescending { it["date"].asString }.map { it["id"].asString }, ids(latest))
        categories.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val category = openNext<ActivityWallpaperList>().findViewById<RecyclerView>(R.id.recyclerView)
        scrollUntil(category, all.count { it["category"].asString == "2" })
        // The category at position 1 has id 2 in the data, and its four wallpapers come in id
        // order.
        assertEquals(listOf("5", "6", "7", "8"), ids(category))
    }

    @Test
    fun gridTapCountsAViewAndOpensDetailFromTappedItem() {
        val random = main().list(R.id.randomContainer)
        waitUntil { random.findViewHolderForAdapterPosition(1) != null }
        val items = (random.adapter as AdapterLatest).data
        val views = items[1].view
        val backendViews = BackendServer.wallpaper(items[1].id)["view"].asInt
        random.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The local item's view count rises as soon as the tap happens. The backend's count rises
        // later, hence the wait at the end.
        assertEquals(views + 1, items[1].view)
        val fromTapped = items.drop(1).map { it.id } // before more pages arrive
        val detail = openNext<ActivityDetail>()
        // The detail receives the list from the tapped item onward, under the "item" extra.
        assertEquals(fromTapped, detail.intent.getParcelableArrayListExtra<ModelLatest.Data>("item")!!.map { it.id })
        waitUntil { BackendServer.wallpaper(items[1].id)["view"].asInt > backendViews }
    }

    @Test
    fun nativeListTapOpensDetailFromTappedItem() {
        val random = main().list(R.id.randomContainer)
        scrollUntil(random, all.size)
        val items = (random.adapter as AdapterLatest).data
        // Puts AdapterLatestNative over the same data, so its click path is checked too.
        random.adapter = AdapterLatestNative().apply { setupData(items) }
        // Waits until the row's click listener is attached.
        waitUntil { random.findViewHolderForAdapterPosition(2)?.itemView?.hasOnClickListeners() == true }
        random.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val detail = openNext<ActivityDetail>()
        assertEquals(items.drop(2).map { it.id }, detail.intent.getParcelableArrayListExtra<ModelLatest.Data>("item")!!.map { it.id })
    }

    @Test
    fun searchPagesOnlyMatchingWallpapersAndStopsSpinningOnFailure() {
        main().click(R.id.buttonSearch)
        val search = openNext<ActivitySearch>()
        // The search screen shows a banner AdView in adsView.
        assertTrue(search.findViewById<ViewGroup>(R.id.adsView).getChildAt(0) is AdView)
        val swipe = search.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The first search request fails. Running the search twice checks that the spinner stops
        // after the failure and that the retry then fills the results.
        BackendServer.failOnce += "search 1"
        repeat(2) {
            search.findViewById<EditText>(R.id.searchText).run {
                setText("glasses")
                onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }
            // Each round waits until the failure entry has been used and refreshing has ended.
            waitUntil { "search 1" !in BackendServer.failOnce && !swipe.isRefreshing }
        }
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)
        scrollUntil(results, all.count { "glasses" in it["tags"].asString })
        // Every result loaded while paging must carry the searched tag.
        assertTrue((results.adapter as AdapterLatest).data.all { "glasses" in it.tags })
    }
}

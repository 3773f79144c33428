/*
 * Shows one category's wallpapers in a three-column grid that loads one page at a time. The scroll
 * listener, the pull-to-refresh listener and setupData all share currentPage, lastPage and
 * isLoading. A scroll that brings the last item fully into view asks for the next page. A refresh
 * resets to page 1 and empties the adapter before reloading. Subclasses override only title() and
 * getData(), so the same paging works for other lists.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseActivity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ActivityWallpaperListBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelCategories
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network.Resource
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network.Status

/** The wallpapers of the category passed as "item", in a 3-column grid paged like FragmentRandom. */
open class ActivityWallpaperList : BaseActivity<ActivityWallpaperListBinding>() {
    /**
     * The next page to request; it goes up by one after each successful page.
     */
    private var currentPage = 1
    /**
     * The backend's last_page from the latest success. It is 0 before any answer, so canLoad() is
     * false until the first page arrives.
     */
    private var lastPage = 0
    private var isLoading = false
    private val adapterLatest = AdapterLatest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.title.text = title()
        binding.buttonBack.setOnClickListener { finish() }
        binding.list.recyclerView.run {
            val manager = GridLayoutManager(this@ActivityWallpaperList, 3)
            layoutManager = manager
            adapter = adapterLatest
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Example: with 30 items shown, the next page is requested only once position
                    // 29 is completely visible, the page is within lastPage and no request is
                    // pending.
                    if (manager.itemCount - 1 == manager.findLastCompletelyVisibleItemPosition() && canLoad() && !isLoading)
                        setupData(false)
                }
            })
        }
        binding.list.swipeRefresh.setOnRefreshListener {
            currentPage = 1
            adapterLatest.clearData()
            setupData()
        }
        setupData()
    }

    open fun title(): String = category().name

    open fun getData(body: Map<String, String>): LiveData<Resource<ModelLatest>> =
        viewModel.getCategory(body + ("id" to category().id))

    private fun category() = intent.getSerializableExtra("item") as ModelCategories.Data

    private fun setupData(first: Boolean = true) {
        isLoading = true
        getData(mapOf("page" to currentPage.toString())).observe(this) {
            binding.list.swipeRefresh.isRefreshing = it.status == Status.LOADING
            if (it.status == Status.SUCCESS) {
                lastPage = it.data!!.last_page
                // first=true replaces the rows, as on start and on refresh. false appends them
                // after a scroll, so earlier pages stay in place.
                if (first) adapterLatest.setupData(it.data.data) else adapterLatest.addMoreData(it.data.data)
                currentPage++
            }
            // isLoading stays true until the request leaves LOADING, which keeps the scroll
            // listener from asking for the same page twice.
            isLoading = it.status == Status.LOADING
        }
    }

    /**
     * Example: after page 3 of 3 loads, currentPage becomes 4, and 4 <= 3 is false, so scrolling
     * stops requesting pages.
     */
    private fun canLoad() = currentPage <= lastPage
}

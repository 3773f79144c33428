/*
 * Shows a paged three-column grid fetched through viewModel.getPremiumOrFree. Page one loads on
 * start, and the next page is appended whenever the last item becomes fully visible. The scroll
 * listener, the swipe-refresh listener and the response callback share three fields: currentPage
 * is the next page to request, lastPage comes from each response, and isLoading blocks requests
 * that would overlap. A swipe refresh resets the counters, empties the adapter and reloads from
 * page one. Each response's status turns the swipe spinner on or off.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseFragment
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.FragmentBaseBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network.Status

class FragmentPremium : BaseFragment<FragmentBaseBinding>() {

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupRecyclerView()
        setupSwipe()
    }


    /**
     * Set before each request. Cleared after a page is used or on ERROR.
     */
    internal var isLoading = false

    private fun setupSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            // The counters go back to the start and the adapter is emptied, so the default
            // first=true load replaces the list instead of appending to it.
            currentPage = 1
            lastPage = 1
            adapterLatest.clearData()
            setupData()
        }
    }

    // for pagination
    private var lastPage = 0
    private val adapterLatest = AdapterLatest()
    private fun setupRecyclerView() {
        binding.recyclerView.run {
            // spanCount to 3
            val manager = GridLayoutManager(requireContext(), 3)
            layoutManager = manager
            adapter = adapterLatest
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // load the next page once the last item is fully visible
                    if (manager.itemCount - 1 == manager.findLastCompletelyVisibleItemPosition()) {
                        // isLoading stops repeated scroll events from requesting the same page
                        // twice while a request is still pending.
                        if (canLoad() && !isLoading)
                            setupData(false)
                    }
                }
            })
            setupData()
        }
    }

    // for pagination
    private var currentPage = 1
    internal fun setupData(first: Boolean = true) {
        isLoading = true
        getData {
            // If the page just fetched is beyond last_page, the data is dropped and isLoading
            // stays true, so scrolling requests nothing more until a swipe refresh. For example,
            // with last_page 3, pages 1 to 3 load and leave currentPage at 4.
            lastPage = it.last_page // set last page
            if (canLoad()) {
                if (first)
                    adapterLatest.setupData(it.data)
                else
                    adapterLatest.addMoreData(it.data)
                currentPage++
                isLoading = false
            }
        }
    }

    private fun getData(callback: (ModelLatest) -> Unit) {
        // The page is read from currentPage when the request is built, so currentPage must only
        // advance after a page has been used.
        mapOf(
            "page" to currentPage.toString(),
            "id" to "1"
        ).run {
            viewModel.getPremiumOrFree(this).observe(this@FragmentPremium) {
                when (it.status) {
                    Status.SUCCESS -> {
                        // data is asserted non-null, so a SUCCESS without data throws here.
                        callback(it.data!!)
                        loading.dismiss()
                        setLoading(false)
                    }

                    Status.ERROR -> {
                        // currentPage is not advanced, so the next scroll to the end retries the
                        // same page.
                        isLoading = false
                        setLoading(false)
                    }

                    Status.LOADING -> {
                        setLoading(true)
                    }
                }
            }
        }
    }

    private fun setLoading(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
    }

    /**
     * This is false before the first response, because lastPage starts at 0 and currentPage at 1,
     * so scrolling cannot trigger a load until then.
     */
    internal fun canLoad(): Boolean = currentPage <= lastPage
}

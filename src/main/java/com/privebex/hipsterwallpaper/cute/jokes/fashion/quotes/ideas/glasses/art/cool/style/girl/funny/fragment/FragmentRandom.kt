/*
 * Shows a paged three-column grid fetched through viewModel.getRandom, which is sent only the page
 * number. The first page loads on start, and further pages are appended when the last item is
 * fully visible. currentPage, lastPage and isLoading link the scroll listener, the swipe-refresh
 * listener and the response callback. Only a successful page that is within last_page advances
 * currentPage. A swipe refresh clears everything and starts again from page one.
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

class FragmentRandom : BaseFragment<FragmentBaseBinding>() {

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupRecyclerView()
        setupSwipe()
    }

    /**
     * True from each request until a page is used or an ERROR arrives. The scroll listener only
     * loads while it is false.
     */
    internal var isLoading = false

    private fun setupSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            // The paging state is reset and the list is emptied before setupData replaces the
            // contents with page 1.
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
                        // Once currentPage passes lastPage, canLoad returns false and paging
                        // stops. isLoading prevents duplicate requests while one is in flight.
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
            // When the fetched page exceeds last_page, the response is ignored and isLoading stays
            // true. For example, last_page 2 loads pages 1 and 2, then currentPage 3 fails
            // canLoad.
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
        // currentPage is read at request time, so it is only incremented after a successful page.
        mapOf("page" to currentPage.toString()).run {
            viewModel.getRandom(this).observe(this@FragmentRandom) {
                when (it.status) {
                    Status.SUCCESS -> {
                        // The non-null assertion on data throws if a SUCCESS response has no data.
                        callback(it.data!!)
                        loading.dismiss()
                        setLoading(false)
                    }

                    Status.ERROR -> {
                        // Because currentPage is unchanged here, scrolling to the end again
                        // re-requests the failed page.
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
     * Before any response, lastPage is 0 and currentPage is 1, so this stays false until the first
     * page arrives.
     */
    internal fun canLoad(): Boolean = currentPage <= lastPage
}

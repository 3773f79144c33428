/*
 * Runs a paged keyword search and shows the results in a three-column grid. Pressing search or
 * Enter resets currentPage to 1, clears the adapter and calls setupData, which asks
 * viewModel.getSearch for the current page. Each accepted page advances currentPage by one.
 * Scrolling until the last item is fully visible fetches the next page, but only while canLoad
 * holds and isLoading is false. lastPage is updated from every response.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.adapter.AdapterLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.base.BaseActivity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.databinding.ActivitySearchBinding
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network.Status
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.utils.AdsUtils

class ActivitySearch : BaseActivity<ActivitySearchBinding>() {

    /**
     * The next page to request. It is reset to 1 on each new search.
     */
    private var currentPage  = 1
    private var isLoading  = false
    /**
     * Stays 0 until the first response, so canLoad (1 <= 0) is false before any search and
     * scrolling cannot start a load.
     */
    private var lastPage  = 0
    /**
     * Set only by the search action. The scroll path cannot read it earlier, because canLoad is
     * still false at that point.
     */
    private lateinit var search : String
    private val adapterLatest = AdapterLatest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsUtils.showBanner(this, binding.adsView)
        setupButton()
        setupSearchView()
        setupRecyclerView()
        // Pull-to-refresh only stops the spinner and reloads nothing.
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun setupButton(){
        binding.buttonBack.setOnClickListener { finish() }
    }

    private fun setupSearchView(){
        // Returning result consumes the action. An Enter key-up event returns false, so only the
        // key-down or IME search action starts a search.
        binding.searchText.setOnEditorActionListener { view, keyCode, event ->
            val result = keyCode == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (result) {
                currentPage = 1
                search = view.text.toString()
                // Old results are cleared right away, before the request returns.
                adapterLatest.clearData()
                setupData()
                hideKeyboard(view)
                binding.searchText.clearFocus()
            }
            result
        }
    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun setupRecyclerView(){
        binding.recyclerView.apply {
            val gridLayoutManager = GridLayoutManager(this@ActivitySearch, 3)
            layoutManager = gridLayoutManager
            adapter = adapterLatest
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The next page is fetched when the last index is fully visible, for example
                    // position 29 with 30 items.
                    if ((gridLayoutManager.itemCount - 1) == gridLayoutManager.findLastCompletelyVisibleItemPosition()
                        && canLoad() && isLoading.not()
                    ){ setupData(false) }
                }
            })
        }
    }

    /**
     * When first is true, the adapter contents are replaced; when false, the results are appended.
     * isLoading stays true until a page is accepted or the request fails.
     */
    fun setupData(first: Boolean = true){
        binding.swipeRefresh.isRefreshing = true
        isLoading = true
        getData {
            lastPage = it.last_page
            // Example: with currentPage 3 and last_page 3 the page is accepted and currentPage
            // becomes 4. After that, canLoad (4 <= 3) is false, so scrolling stops fetching.
            if (canLoad()){
                if (first) adapterLatest.setupData(it.data)
                else adapterLatest.addMoreData(it.data)
                currentPage += 1
                binding.swipeRefresh.isRefreshing = false
                isLoading = false
            }
        }
    }

    private fun getData(callback: (ModelLatest) -> Unit){
        val body = HashMap<String, String>()
        body["page"] = currentPage.toString()
        body["query"] = search
        // Every call adds a fresh observer tied to this activity's lifecycle. LOADING shows the
        // dialog, SUCCESS needs non-null data (the !! throws otherwise), and ERROR clears the
        // flags so a later scroll can retry.
        viewModel.getSearch(body).observe(this){ resource ->
            when (resource.status){
                Status.SUCCESS -> {
                    callback(resource.data!!)
                    loading.dismiss()
                }
                Status.LOADING -> { loading.show() }
                Status.ERROR -> {
                    loading.dismiss()
                    binding.swipeRefresh.isRefreshing = false
                    isLoading = false
                }
            }
        }
    }

    fun canLoad() : Boolean {
        // This is true while the page to request is within the last page reported by the server.
        return currentPage <= lastPage
    }

}

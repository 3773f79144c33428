/*
 * Turns each backend call into LiveData that starts at LOADING and is later posted as SUCCESS with
 * the body, or as ERROR with null. The settings, admob and categories getters build and enqueue a
 * new call on every read, so each read sends its own request. The wallpaper methods choose the
 * list through the path segment, and addView and addDownload post to the view or download counter.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.enum_.Wallpaper
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network.ApiService.Companion.api
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Each call goes LOADING, then SUCCESS with the response or ERROR. */
class MainViewModel : ViewModel() {
    val settings get() = request(api.settings())
    val admob get() = request(api.admob())
    val categories get() = request(api.categories())

    /**
     * The path is the enum constant's name exactly as spelled, case included.
     */
    fun getWallpapers(list: Wallpaper, body: Map<String, String>) = request(api.wallpapers(list.name, body))
    fun getCategory(body: Map<String, String>) = request(api.wallpapers("category", body))
    fun getRandom(body: Map<String, String>) = request(api.wallpapers("random", body))
    fun getPremiumOrFree(body: Map<String, String>) = request(api.wallpapers("premium", body))
    fun getSearch(body: Map<String, String>) = request(api.wallpapers("search", body))
    fun addView(body: Map<String, String>) = request(api.count("view", body))
    fun addDownload(body: Map<String, String>) = request(api.count("download", body))

    private fun <T> request(call: Call<T>): LiveData<Resource<T>> {
        // Observers see LOADING before any reply arrives; postValue may be called from any thread.
        val result = MutableLiveData(Resource<T>(Status.LOADING, null))
        call.enqueue(object : Callback<T> {
            // A non-2xx code gives ERROR. A 2xx reply with a null body still gives SUCCESS, with
            // null data.
            override fun onResponse(call: Call<T>, response: Response<T>) = result.postValue(
                if (response.isSuccessful) Resource(Status.SUCCESS, response.body()) else Resource(Status.ERROR, null)
            )

            override fun onFailure(call: Call<T>, t: Throwable) = result.postValue(Resource(Status.ERROR, null))
        })
        return result
    }
}

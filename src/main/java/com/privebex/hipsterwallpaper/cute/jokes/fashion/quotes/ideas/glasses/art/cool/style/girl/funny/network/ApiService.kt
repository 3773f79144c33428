package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network

import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.Config
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelAdmob
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelCategories
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelSettings
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The backend's calls. A wallpaper list is named by its path: latest, random, premium, category or search. */
interface ApiService {
    @GET("settings")
    fun settings(): Call<ModelSettings>

    @GET("admob")
    fun admob(): Call<ModelAdmob>

    @GET("categories")
    fun categories(): Call<ModelCategories>

    @GET("{list}")
    fun wallpapers(@Path("list") list: String, @QueryMap body: Map<String, String>): Call<ModelLatest>

    /** Counts a view or a download of the wallpaper whose "id" is in body. */
    @POST("{count}")
    fun count(@Path("count") count: String, @QueryMap body: Map<String, String>): Call<ResponseBody>

    companion object {
        /** The "server.url" system property points the app at another backend, such as the stand-in in stubs/. */
        val api: ApiService by lazy {
            Retrofit.Builder()
                .baseUrl((System.getProperty("server.url") ?: Config.SERVER_URL) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}

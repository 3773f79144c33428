/*
 * Categories from the backend. Data is Serializable so ActivityWallpaperList can receive one as
 * its "item" extra.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model

import java.io.Serializable

class ModelCategories(val data: ArrayList<Data>) {
    class Data(val id: String, val name: String, val image: String) : Serializable
}

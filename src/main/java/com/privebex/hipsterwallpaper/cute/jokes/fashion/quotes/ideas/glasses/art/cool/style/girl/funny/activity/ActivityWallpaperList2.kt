package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity

import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.enum_.Wallpaper

/** The wallpaper list named by the Wallpaper passed as "DATA", such as the latest ones. */
class ActivityWallpaperList2 : ActivityWallpaperList() {
    private val list by lazy { Wallpaper.valueOf(intent.getStringExtra("DATA")!!) }

    override fun title() = list.name.replaceFirstChar { it.uppercase() }

    override fun getData(body: Map<String, String>) = viewModel.getWallpapers(list, body)
}

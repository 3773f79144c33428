package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.enum_

/** The wallpaper lists that ActivityWallpaperList2 shows; each name is the list's path on the backend. */
enum class Wallpaper {
    latest
}

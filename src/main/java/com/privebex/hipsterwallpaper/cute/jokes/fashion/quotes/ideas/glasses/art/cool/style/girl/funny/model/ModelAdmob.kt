package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model

/** Ad settings from the backend: provider, whether the app-open ad shows, and the ad unit ids. */
class ModelAdmob(
    val provider: String,
    val openEnable: Int,
    val admobOpen: String,
    val admobBanner: String,
    val admobReward: String,
)

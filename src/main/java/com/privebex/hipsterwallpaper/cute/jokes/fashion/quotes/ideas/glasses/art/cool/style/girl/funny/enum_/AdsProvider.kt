/*
 * Ad providers the app knows; ADMOB is the only value.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.enum_

enum class AdsProvider {
    ADMOB
}

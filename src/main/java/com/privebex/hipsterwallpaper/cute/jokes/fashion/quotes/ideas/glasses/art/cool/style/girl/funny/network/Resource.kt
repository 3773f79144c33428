package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.network

enum class Status { SUCCESS, ERROR, LOADING }

/** A request's state and, once it succeeded, its data. */
class Resource<out T>(val status: Status, val data: T?)

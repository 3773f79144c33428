/*
 * Gson fills it from the backend's settings reply; all three fields are strings.
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model

class ModelSettings(val privacy: String, val packagename: String, val onesignal_id: String)

/*
 * Dialog whose only content is a text view built in code listing the given tags. Blank tags are
 * dropped and the rest are trimmed, so [" art", "", "cool"] reads "#art  #cool".
 */
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

/** Shows a wallpaper's tags as hashtags. */
class DialogHashtag(context: Context, tags: ArrayList<String>) : Dialog(context) {
    init {
        setContentView(TextView(context).apply {
            text = tags.filter { it.isNotBlank() }.joinToString("  ") { "#" + it.trim() }
            textSize = 18f
            setPadding(48, 48, 48, 48)
        })
    }
}

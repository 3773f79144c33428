// Helpers of the tests and the start: run the app's own flow under Robolectric against the backend stand-in.
package com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.activity.ActivityDetail
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.model.ModelLatest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication()

/** Runs the main looper, letting time pass, until the condition holds. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** Creates, starts and resumes the activity that the intent names, as Android does. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

/** Waits for the app to start an activity and opens it. */
fun <T : Activity> openNext(): T {
    waitUntil { shadowOf(app).peekNextStartedActivity() != null }
    return open(shadowOf(app).nextStartedActivity)
}

/** Starts the backend stand-in, then the app from its launcher activity. */
fun <T : Activity> launchApp(): T {
    BackendServer.start()
    return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
}

/** The texts of the visible views under the view. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The backend's wallpaper of that id, as its lists hand it to the app. */
fun item(id: String): ModelLatest.Data {
    val item = BackendServer.wallpaper(id)
    val type = item["type"].asString
    val image = BackendServer.start() + "/wallpaperImage/$id." + (mapOf("GIF" to "gif", "VIDEO" to "mp4")[type] ?: "png")
    return ModelLatest.Data(id, image, type, item["premium"].asInt, item["tags"].asString, item["view"].asInt)
}

/** Opens the detail on the items, as a grid tap does, and waits for its buttons. */
fun detail(vararg items: ModelLatest.Data): ActivityDetail {
    val activity = open<ActivityDetail>(Intent(app, ActivityDetail::class.java).putParcelableArrayListExtra("item", arrayListOf(*items)))
    waitUntil { activity.findViewById<View>(R.id.TrayOfButton).isShown }
    return activity
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** Scrolls the list to its end, as a user would (a little back first, so that each try moves it), until it holds that many items. */
fun scrollUntil(list: RecyclerView, count: Int) = waitUntil {
    list.scrollBy(0, -1)
    list.scrollBy(0, 10_000)
    list.adapter!!.itemCount == count
}

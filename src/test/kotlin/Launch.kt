// The start (README): opens the app from its launcher activity against the backend stand-in, lets its own
// flow run until the main screen shows its lists, and prints what it shows. Not a test.
import android.app.Activity
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.launchApp
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.openNext
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.texts
import com.privebex.hipsterwallpaper.cute.jokes.fashion.quotes.ideas.glasses.art.cool.style.girl.funny.waitUntil
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val splash = launchApp<Activity>()
        println("Started: ${splash.javaClass.simpleName}")
        val main = openNext<Activity>()
        val lists = main.window.decorView.allViews.filterIsInstance<RecyclerView>().filter { it.isShown }.toList()
        waitUntil { lists.all { (it.adapter?.itemCount ?: 0) > 0 } }
        println("Showing: ${main.javaClass.simpleName}")
        texts(main.window.decorView).forEach { println("  $it") }
    }
}

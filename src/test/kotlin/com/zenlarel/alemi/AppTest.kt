package com.zenlarel.alemi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import com.zenlarel.alemi.databinding.ActivityMainBinding
import com.zenlarel.alemi.databinding.MainMenuBinding
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The site on this machine: each test sets its answers by path and query; anything else is a 404. */
object TestSite {
    val answers = HashMap<String, MockResponse>()
    val requests = ArrayList<String>()
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request.path!!)
                return answers[request.path] ?: MockResponse().setResponseCode(404)
            }
        }
        start()
        // Read once per sandbox where Api/ApiRequest.kt defines BASE_URL.
        System.setProperty("com.zenlarel.alemi.server", url("/").toString())
    }
}

const val MENU = """{"menu": {
    "kk": [{"id": 1, "title": "Жаңалықтар", "url": "", "subitems": [
              {"id": 11, "title": "Біз туралы", "url": "/page/view?id=7"},
              {"id": 12, "title": "Мақала", "url": "/post/view?id=9"},
              {"id": 13, "title": "Байланыс", "url": "/contacts"}]},
           {"id": 2, "title": "Фото", "url": "/category/view?id=20"}],
    "ru": [{"id": 1, "title": "Новости", "url": "/category/view?id=1"}]}}"""

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun resetApp() {
        TestSite.answers.clear()
        TestSite.requests.clear()
        answer("/api/data", MENU)
        MainActivity.data = null
        MainActivity.api = null
        MainActivity.currentSystemLang = ""
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.zenlarel.alemi.com.squareup.picasso")
    }

    fun answer(path: String, body: String) {
        TestSite.answers[path] = MockResponse().setBody(body)
    }

    /** Runs the main looper, animations included, until [done] holds or five seconds pass. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** MainActivity as the launcher starts it, once its menu data has arrived. */
    fun startMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { MainActivity.data != null }
        return activity
    }

    /** Taps the menu button of [main] and waits until the menu lists its entries. */
    fun openMenu(main: MainActivity): MainMenuBinding {
        val binding = ActivityMainBinding.bind(root(main))
        binding.menuBtn.performClick()
        idleUntil { binding.menu.items.childCount > 0 }
        return binding.menu
    }

    /** Opens the menu of [main], taps the entries titled [path] in turn and returns what it started. */
    fun open(main: MainActivity, vararg path: String): Intent {
        val items = openMenu(main).items
        for (title in path) {
            idleUntil { texts(items).contains(title) }
            items.getChildAt(texts(items).indexOf(title)).performClick()
        }
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        return shadowOf(main).nextStartedActivity
    }

    fun texts(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    fun root(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    fun shown(view: View) = view.visibility == View.VISIBLE
}

package com.zenlarel.alemi

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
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
    val answers = HashMap<String, String>()
    val requests = ArrayList<String>()
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request.path!!)
                val body = answers[request.path] ?: return MockResponse().setResponseCode(404)
                return MockResponse().setBody(body)
            }
        }
        start()
        // Read once per sandbox where Api/ApiRequest.kt defines BASE_URL.
        System.setProperty("com.zenlarel.alemi.server", url("/").toString())
    }
}

const val MENU = """{"menu": {
    "kk": [{"id": 1, "title": "Жаңалықтар", "url": "/category/view?id=1", "subitems": [
              {"id": 11, "title": "Біз туралы", "url": "/page/view?id=7"},
              {"id": 12, "title": "Мақала", "url": "/post/view?id=9"}]},
           {"id": 2, "title": "Фото", "url": "/category/view?id=2"}],
    "ru": [{"id": 1, "title": "Новости", "url": "/category/view?id=1"}]}}"""

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun resetApp() {
        TestSite.answers.clear()
        TestSite.requests.clear()
        TestSite.answers["/api/data"] = MENU
        MainActivity.data = null
        MainActivity.api = null
        MainActivity.currentSystemLang = ""
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.zenlarel.alemi.com.squareup.picasso")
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

    fun texts(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    fun root(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    fun shown(view: View) = view.visibility == View.VISIBLE
}

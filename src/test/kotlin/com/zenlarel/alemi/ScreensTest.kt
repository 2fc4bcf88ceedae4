/*
 * Checks the category and post screens against answers registered on the test site: what they
 * show, where their taps lead, and how they handle empty, failed and abandoned loads. No intent is
 * built by hand; each comes from tapping through a freshly started MainActivity, so the ids and
 * kinds are the ones the menu supplies. The start helper builds a screen and waits until no dialog
 * is showing, which marks the end of its load.
 */
package com.zenlarel.alemi

import android.content.Intent
import android.view.View
import com.zenlarel.alemi.Api.BASE_URL
import com.zenlarel.alemi.databinding.ActivityCategoryBinding
import com.zenlarel.alemi.databinding.ActivityPostViewBinding
import com.zenlarel.alemi.databinding.FragmentCategoryBinding
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class ScreensTest : AppTest() {
    /**
     * The two items cover both row states: 3 photos shows the counter, and 0 hides it.
     */
    private val category = """{"id": 2, "title": "Фото", "items": [
        {"id": 31, "title": "Көрме", "preview": "a.png", "photos": 3},
        {"id": 32, "title": "Кітап", "preview": "b.png", "photos": 0}]}"""

    private fun openCategory() = open(startMain(), "Фото")
    private fun openPage() = open(startMain(), "Жаңалықтар", "Біз туралы")
    private fun start(screen: Class<out BaseActivity<*>>, intent: Intent) =
        Robolectric.buildActivity(screen, intent).setup().get().also { idleUntil { ShadowDialog.getLatestDialog()?.isShowing != true } }

    @Test
    fun categoryShowsItsItemsAndOpensOneAsAPost() {
        // The request path carries the intent's id (2) and kk, the language AppTest leaves in
        // place. A count of 3 renders as "3 фото", while 0 sets both the counter and its frame to
        // GONE.
        answer("/api/category?id=2&lang=kk", category)
        val activity = start(CategoryActivity::class.java, openCategory())
        val binding = ActivityCategoryBinding.bind(root(activity))
        assertEquals("Фото", binding.title.text.toString())
        val rows = (0..1).map { FragmentCategoryBinding.bind(binding.items.getChildAt(it)) }
        assertEquals(listOf("Көрме", "Кітап"), rows.map { it.title.text.toString() })
        assertEquals("3 фото", rows[0].photos.text.toString())
        assertTrue(rows[0].photos.visibility == View.VISIBLE && rows[0].photosBorder.visibility == View.VISIBLE)
        assertTrue(rows[1].photos.visibility == View.GONE && rows[1].photosBorder.visibility == View.GONE)

        rows[1].btn.performClick()
        val post = shadowOf(activity).nextStartedActivity
        assertEquals(PostViewActivity::class.java.name, post.component!!.className)
        assertEquals(32, post.getIntExtra(ARG_ID, 0))
        assertEquals(POST_KIND_POST, post.getIntExtra(ARG_KIND, 0))
    }

    @Test
    fun pageLoadsIntoTheWebViewWithItsTitleAndBackLeaves() {
        answer("/api/page?id=7&lang=kk", """{"id": 7, "title": "Біз туралы", "text": ""}""")
        val controller = Robolectric.buildActivity(PostViewActivity::class.java, openPage()).setup()
        idleUntil { TestSite.requests.contains("/api/page?id=7&lang=kk") }
        val binding = ActivityPostViewBinding.bind(root(controller.get()))
        // The web view is pointed at BASE_URL plus the page query with view=1 appended, while the
        // title comes from the JSON answer. Pausing the screen then reloads the web view once.
        assertEquals("${BASE_URL}page?id=7&lang=kk&view=1", shadowOf(binding.content).lastLoadedUrl)
        assertEquals("Біз туралы", binding.title.text.toString())

        controller.pause()
        assertEquals(1, shadowOf(binding.content).reloadInvocations)
        binding.back.performClick()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun noSuchItemLeavesAndAFailureShowsTheToast() {
        // A body of {} carries no item, and both screens then finish.
        answer("/api/category?id=2&lang=kk", "{}")
        answer("/api/post?id=9&lang=kk", "{}")
        assertTrue(start(CategoryActivity::class.java, openCategory()).isFinishing)
        assertTrue(start(PostViewActivity::class.java, open(startMain(), "Жаңалықтар", "Мақала")).isFinishing)

        // The list is built before the loop, so both intents are taken while the menu answer still
        // exists. Clearing the answers afterwards makes only each screen's own request 404, which
        // must produce the connection toast.
        for ((screen, intent) in listOf(CategoryActivity::class.java to openCategory(), PostViewActivity::class.java to openPage())) {
            TestSite.answers.clear()
            ShadowToast.reset()
            start(screen, intent)
            assertEquals("Интернетке қосылу қатесі", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun leavingBeforeTheAnswerCancelsTheRequest() {
        for (path in listOf("/api/category?id=2&lang=kk", "/api/page?id=7&lang=kk")) {
            // Both screens get the same body with a 500 ms header delay, which leaves time to
            // destroy each screen before its answer arrives.
            TestSite.answers[path] = MockResponse().setBody("""{"id": 2, "title": "Фото", "items": []}""").setHeadersDelay(500, TimeUnit.MILLISECONDS)
        }
        for ((screen, intent) in listOf(CategoryActivity::class.java to openCategory(), PostViewActivity::class.java to openPage())) {
            ShadowToast.reset()
            val sent = TestSite.requests.size
            val controller = Robolectric.buildActivity(screen, intent).setup()
            idleUntil { TestSite.requests.size > sent }
            // The screen is destroyed once its request is seen, then the looper idles 1.5 seconds,
            // well past the delay, to show that no late answer leads to a toast.
            controller.pause().stop().destroy()
            val end = System.currentTimeMillis() + 1500
            idleUntil { System.currentTimeMillis() > end }
            assertNull(ShadowToast.getLatestToast())
        }
    }

    @Test
    fun theLogoReturnsToTheMainScreen() {
        for (screen in listOf(start(CategoryActivity::class.java, openCategory()), start(PostViewActivity::class.java, openPage()))) {
            root(screen).findViewById<View>(R.id.title_image).performClick()
            val home = shadowOf(screen).nextStartedActivity
            assertEquals(MainActivity::class.java.name, home.component!!.className)
            // The intent must carry FLAG_ACTIVITY_CLEAR_TOP and the screen must finish, so the
            // platform can return to a main screen already in the stack.
            assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
            assertTrue(screen.isFinishing)
        }
    }
}

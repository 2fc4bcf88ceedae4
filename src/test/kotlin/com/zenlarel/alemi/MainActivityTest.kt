/*
 * Drives MainActivity under Robolectric against the local test site, which answers /api/data with
 * the MENU fixture, and checks loading, the menu, navigation and language. Each test starts from
 * the reset in AppTest, taps real views through the bindings, and waits with idleUntil so that
 * animations and network callbacks finish before the assertions run. Results are read from
 * Robolectric shadows: the latest dialog and toast, and the next started intent.
 */
package com.zenlarel.alemi

import android.content.Context
import com.zenlarel.alemi.Tools.ProgressDialog
import com.zenlarel.alemi.databinding.ActivityMainBinding
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {
    @Test
    fun startFetchesTheMenuAndTheMenuButtonShowsIt() {
        val main = startMain()
        // The loading dialog is the platform ProgressDialog and is dismissed once data has
        // arrived. The request list is cleared before each test, so it proves startup made exactly
        // one call.
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("/api/data"), TestSite.requests)

        // The menu starts hidden. After it opens, a translationY of zero shows the slide-in has
        // run to the end, and only the kk top-level titles are listed, not their subitems.
        assertFalse(shown(ActivityMainBinding.bind(root(main)).menu.root))
        val menu = openMenu(main)
        assertTrue(shown(menu.root))
        assertEquals(0f, menu.root.translationY)
        assertEquals(listOf("Жаңалықтар", "Фото"), texts(menu.items))
    }

    @Test
    fun aFailedFetchOrAnEmptyBodyHidesTheDialogAndShowsTheToast() {
        // A 500 and a 204 with no body both count as failure. The toast is reset each round, so
        // the previous round's toast cannot satisfy the wait.
        for (failure in listOf(MockResponse().setResponseCode(500), MockResponse().setResponseCode(204))) {
            TestSite.answers["/api/data"] = failure
            ShadowToast.reset()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            idleUntil { ShadowToast.getLatestToast() != null }
            assertEquals("Интернетке қосылу қатесі", ShadowToast.getTextOfLatestToast())
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertEquals(null, MainActivity.data)
        }
    }

    @Test
    fun subMenuListsTheSubitemsAndBackReturnsToTheTop() {
        val menu = openMenu(startMain())
        assertFalse(shown(menu.backBtn))
        // The first entry has an empty url and subitems. Tapping it swaps the list for those three
        // subitems and shows the parent's title beside back instead of the menu title.
        menu.items.getChildAt(0).performClick()
        idleUntil { texts(menu.items).contains("Мақала") }
        assertEquals(listOf("Біз туралы", "Мақала", "Байланыс"), texts(menu.items))
        assertTrue(shown(menu.backBtn))
        assertEquals("Жаңалықтар", menu.backText.text.toString())
        assertFalse(shown(menu.title))

        menu.backBtn.performClick()
        idleUntil { texts(menu.items).contains("Фото") }
        assertEquals(listOf("Жаңалықтар", "Фото"), texts(menu.items))
        assertFalse(shown(menu.backBtn))
    }

    @Test
    fun closeSlidesTheMenuOutAndReturnsItToTheTop() {
        val main = startMain()
        val menu = openMenu(main)
        menu.items.getChildAt(0).performClick()
        idleUntil { texts(menu.items).contains("Мақала") }
        // Closing from inside a submenu must also reset the level: once the slide-out hides the
        // root, reopening shows the top entries again.
        menu.close.performClick()
        idleUntil { !shown(menu.root) }
        assertFalse(shown(menu.root))
        assertFalse(shown(menu.backBtn))

        openMenu(main)
        idleUntil { texts(menu.items).contains("Фото") }
        assertEquals(listOf("Жаңалықтар", "Фото"), texts(menu.items))
    }

    @Test
    fun aLeafOpensItsPagePostOrCategoryWithItsId() {
        // Each call starts a fresh MainActivity. Page and post ids come from the url query (7 and
        // 9), but the category gets 2, the entry's own id, not the 20 in its url. getIntExtra
        // defaults to 0, so a missing extra fails.
        val page = open(startMain(), "Жаңалықтар", "Біз туралы")
        assertEquals(PostViewActivity::class.java.name, page.component!!.className)
        assertEquals(7, page.getIntExtra(ARG_ID, 0))
        assertEquals(POST_KIND_PAGE, page.getIntExtra(ARG_KIND, 0))

        val post = open(startMain(), "Жаңалықтар", "Мақала")
        assertEquals(PostViewActivity::class.java.name, post.component!!.className)
        assertEquals(9, post.getIntExtra(ARG_ID, 0))
        assertEquals(POST_KIND_POST, post.getIntExtra(ARG_KIND, 0))

        val category = open(startMain(), "Фото")
        assertEquals(CategoryActivity::class.java.name, category.component!!.className)
        assertEquals(2, category.getIntExtra(ARG_ID, 0))
    }

    @Test
    fun languageButtonsSaveTheChoiceAndTheScreenComesBackInIt() {
        // The choice is kept in the "settings" preferences under "locale", and the first start
        // writes kk.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { MainActivity.data != null }
        assertEquals("kk", prefs.getString("locale", null))
        val kk = ActivityMainBinding.bind(root(controller.get())).menu
        assertTrue(kk.langBtnKz.isSelected)

        kk.langBtnRu.performClick()
        idleUntil { MainActivity.currentSystemLang == "ru" }
        assertEquals("ru", prefs.getString("locale", null))
        // The binding is taken again from the current root, so the checks see the views as they
        // stand after the switch. The menu then lists only the single ru entry.
        val ru = ActivityMainBinding.bind(root(controller.get()))
        assertEquals("Меню", ru.menuBtn.text.toString())
        assertTrue(ru.menu.langBtnRu.isSelected)
        assertFalse(ru.menu.langBtnKz.isSelected)
        assertEquals(listOf("Новости"), texts(openMenu(controller.get()).items))

        // A new start reads the saved choice back.
        MainActivity.currentSystemLang = ""
        MainActivity.data = null
        assertEquals("Меню", ActivityMainBinding.bind(root(startMain())).menuBtn.text.toString())
        // currentSystemLang is set again from storage rather than left empty.
        assertEquals("ru", MainActivity.currentSystemLang)
    }
}

package com.zenlarel.alemi

import com.zenlarel.alemi.Tools.ProgressDialog
import com.zenlarel.alemi.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class MainActivityTest : AppTest() {
    @Test
    fun startFetchesTheMenuAndTheMenuButtonShowsIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { MainActivity.data != null }
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("/api/data"), TestSite.requests)

        val binding = ActivityMainBinding.bind(root(activity))
        assertFalse(shown(binding.menu.root))
        binding.menuBtn.performClick()
        idleUntil { binding.menu.items.childCount > 0 }
        assertTrue(shown(binding.menu.root))
        assertEquals(listOf("Жаңалықтар", "Фото"), texts(binding.menu.items))
    }
}

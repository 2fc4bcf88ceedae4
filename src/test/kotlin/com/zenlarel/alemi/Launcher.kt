package com.zenlarel.alemi

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Android's part for a run of the app under Robolectric, its host here; not a test, so surefire's
 * default run leaves it out. It starts the manifest's MAIN/LAUNCHER activity, installs Picasso's
 * provider, runs the main looper until the first screen has loaded, and prints the texts it shows.
 * README.md gives the command.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.zenlarel.alemi.com.squareup.picasso")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        val end = System.currentTimeMillis() + 20_000
        while (ShadowDialog.getLatestDialog()?.isShowing == true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${screen.simpleName} shows:")
        printTexts(activity.window.decorView)
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}

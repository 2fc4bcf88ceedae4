/*
 * Tests the image helpers and the pixel math at xhdpi, where one dp is two pixels. A 40 by 30 PNG
 * is made with ImageIO, served from /upload/orig/, and loaded into ImageViews through both
 * setImage overloads. The rounding transforms and MetricsUtil are checked directly on bitmaps and
 * numbers.
 */
package com.zenlarel.alemi

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import com.squareup.picasso.Callback
import com.zenlarel.alemi.Tools.MetricsUtil
import com.zenlarel.alemi.Tools.RoundCornersTransform
import com.zenlarel.alemi.Tools.RoundTopCornersTransform
import com.zenlarel.alemi.Tools.Tools
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@Config(qualifiers = "xhdpi")
class ToolsTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()

    private fun size(view: ImageView) = (view.drawable as BitmapDrawable).bitmap.let { it.width to it.height }

    @Test
    fun setImageShowsThePlaceholderThenTheImageFromStorage() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        TestSite.answers["/upload/orig/a.png"] = MockResponse().setBody(Buffer().write(png.toByteArray()))
        var loaded = false
        val resized = ImageView(context).apply { scaleType = ScaleType.FIT_XY }
        // While loading, the view shows the loading drawable scaled CENTER_INSIDE, and its FIT_XY
        // is restored once Picasso reports success. The 32 by 21 size is taken as dp, giving 64 by
        // 42 pixels at this density.
        Tools.setImage("a.png", 4f, 32f, 21f, context, resized, object : Callback {
            override fun onSuccess() { loaded = true }
            override fun onError(e: Exception) {}
        })
        assertEquals(ScaleType.CENTER_INSIDE, resized.scaleType)
        assertEquals(R.drawable.loading, shadowOf(resized.drawable).createdFromResId)
        idleUntil { loaded }
        assertEquals(ScaleType.FIT_XY, resized.scaleType)
        assertEquals(64 to 42, size(resized))

        val whole = ImageView(context).apply { scaleType = ScaleType.FIT_XY }
        // Without a size the image keeps its 40 by 30 pixels. The request list shows that both
        // loads fetched the same path.
        Tools.setImage("a.png", 4f, context, whole)
        idleUntil { whole.scaleType == ScaleType.FIT_XY }
        assertEquals(40 to 30, size(whole))
        assertEquals(listOf("/upload/orig/a.png", "/upload/orig/a.png"), TestSite.requests)

        val none = ImageView(context).apply { scaleType = ScaleType.FIT_XY }
        // An empty name leaves the scale type as it was, so the view never enters the loading
        // state.
        Tools.setImage("", 4f, context, none)
        assertEquals(ScaleType.FIT_XY, none.scaleType)
    }

    @Test
    fun transformsKeepTheSizeAndMetricsFollowTheDensity() {
        // Each transform must return a bitmap of the source's size and recycle the source, leaving
        // the output usable.
        for (transform in listOf(RoundCornersTransform(8f), RoundTopCornersTransform(8f))) {
            val source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
            val output = transform.transform(source)
            assertEquals(40 to 30, output.width to output.height)
            assertTrue(source.isRecycled && !output.isRecycled)
        }
        // At density 2, 10 dp is 20 px, and 20 px converts back to 10 dp.
        assertEquals(20f, MetricsUtil.convertDpToPixel(10f, context))
        assertEquals(10f, MetricsUtil.convertPixelsToDp(20f, context))
    }
}

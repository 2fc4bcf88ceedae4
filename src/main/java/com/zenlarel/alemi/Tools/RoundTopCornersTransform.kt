/*
 * Picasso transformation that rounds only the top corners of a bitmap into a new same-sized
 * bitmap, drawing a rounded rect and then a square-cornered rect over its lower part.
 */
package com.zenlarel.alemi.Tools

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class RoundTopCornersTransform(private val radiusInPx : Float) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, source.config)
        val canvas = Canvas(output)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader

        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // This first pass rounds all four corners; the next draw undoes the bottom two.
        canvas.drawRoundRect(rect, radiusInPx, radiusInPx, paint)
        // Square off the bottom corners so only the top ones stay rounded
        val bottomRect = RectF(0f, radiusInPx, source.width.toFloat(), source.height.toFloat())
        // The same shader paints the source's own pixels again, so with radius 20 on a 100px-high
        // bitmap, rows 20 to 100 are filled edge to edge and only the top arcs stay cut.
        canvas.drawRect(bottomRect, paint)

        // The source must not be used after this, since the output already holds its pixels.
        source.recycle()

        return output
    }

    override fun key(): String {
        return "round_top_corners"
    }
}

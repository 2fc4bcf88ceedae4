/*
 * Converts between dp and pixels by scaling with the screen density of the given context, or of
 * the system resources when the context is null.
 */
package com.zenlarel.alemi.Tools

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

object MetricsUtil {
    fun convertDpToPixel(dp: Float, context: Context?): Float {
        val resources = context?.resources ?: Resources.getSystem()
        val metrics = resources.displayMetrics;
        // DENSITY_DEFAULT is 160, so at densityDpi 480 a 10dp value becomes 10 * 3 = 30px.
        return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun convertPixelsToDp(px: Float, context: Context?): Float {
        val resources = context?.resources ?: Resources.getSystem()
        val metrics = resources.displayMetrics
        // Inverse of the conversion above: 30px at densityDpi 480 gives 30 / 3 = 10dp.
        return px / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}

/*
 * Loads images from BASE_URL_STORAGE into an ImageView through Picasso with rounded corners,
 * showing a centered loading drawable meanwhile. Both overloads keep the view's first scale type
 * in its tag, switch to CENTER_INSIDE for the placeholder, and put the saved type back only when a
 * load succeeds.
 */
package com.zenlarel.alemi.Tools

import android.content.Context
import android.widget.ImageView

import com.zenlarel.alemi.Api.BASE_URL_STORAGE
import com.zenlarel.alemi.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

object Tools {

    /**
     * Radius, width and height are in dp and converted to pixels; an empty url leaves the view as
     * it is and never calls callback.
     */
    fun setImage(url : String, roundRadius: Float, width: Float, height: Float, context: Context, pic: ImageView, callback: Callback? = null) {
        if(url.isNotEmpty()) {
            // Saved in the view's tag before its first placeholder switch, so onSuccess puts back the
            // view's own scale type even when an earlier load is pending or has failed.
            val scaleType = pic.tag as? ImageView.ScaleType ?: pic.scaleType.also { pic.tag = it }

            // Center the placeholder while loading; the original scale type is restored on success
            pic.scaleType = ImageView.ScaleType.CENTER_INSIDE

            Picasso.get()
                .load("${BASE_URL_STORAGE}${url}")
                .transform(
                    RoundCornersTransform(
                        MetricsUtil.convertDpToPixel(roundRadius, context)
                    )
                )
                .resize(
                    MetricsUtil.convertDpToPixel(width, context).toInt(), MetricsUtil.convertDpToPixel(height, context).toInt()
                )
                .noFade()
                .placeholder(R.drawable.loading)
                .into(pic, object : Callback {
                    override fun onSuccess() {
                        pic.scaleType = scaleType
                        callback?.onSuccess()
                    }

                    // After an error the view stays at CENTER_INSIDE; its tag still holds the
                    // saved type for the next load.
                    override fun onError(e: Exception) {
                        callback?.onError(e)
                    }
                })
        }
    }

    /**
     * Same load without resize or a caller callback, so the image keeps the size it is decoded at.
     */
    fun setImage(url : String, roundRadius: Float, context: Context, pic: ImageView) {
        if(url.isNotEmpty()) {
            val scaleType = pic.tag as? ImageView.ScaleType ?: pic.scaleType.also { pic.tag = it }

            pic.scaleType = ImageView.ScaleType.CENTER_INSIDE

            Picasso.get()
                .load("${BASE_URL_STORAGE}${url}")
                .transform(
                    RoundCornersTransform(
                        MetricsUtil.convertDpToPixel(roundRadius, context)
                    )
                )
                .noFade()
                .placeholder(R.drawable.loading)
                .into(pic, object : Callback {
                    override fun onSuccess() {
                        pic.scaleType = scaleType
                    }

                    // Errors are dropped and the scale type stays CENTER_INSIDE.
                    override fun onError(e: Exception) {
                    }
                })
        }
    }
}

// Stand-in for Glide (served, but its dependency graph doesn't resolve here): loads an image URL
// into a target. The download and decoding run off the main thread; the bitmap is handed to the
// target on the main thread.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.request.target.AppWidgetTarget
import java.net.URL
import java.util.concurrent.Executors

class Glide private constructor() {
    class RequestManager internal constructor() {
        fun asBitmap() = RequestBuilder()
    }

    class RequestBuilder internal constructor() {
        private var url: String? = null

        fun load(url: String?) = apply { this.url = url }

        fun into(target: AppWidgetTarget): AppWidgetTarget {
            val source = url
            loader.execute {
                val bitmap: Bitmap? = try {
                    URL(source).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    null
                }
                if (bitmap != null) Handler(Looper.getMainLooper()).post { target.onResourceReady(bitmap) }
            }
            return target
        }
    }

    companion object {
        private val loader = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun with(context: Context) = RequestManager()
    }
}

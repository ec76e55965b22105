/*
 * Adapts Glide to the image picker's ImageLoader contract. Both grid display and preview load the
 * given path into the ImageView, resized to the requested width and height. Glide.with(activity)
 * ties each load to that activity's lifecycle.
 */
package com.velmebex.express.image

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lzy.imagepicker.loader.ImageLoader

class GlideImageLoader : ImageLoader {
    /**
     * Left empty, so a cache-clearing request from the picker does not touch Glide's memory cache.
     */
    override fun clearMemoryCache() { }

    override fun displayImage(
        activity: Activity,
        singer_path: String,
        imageView: ImageView,
        width: Int,
        height: Int
    ) {
        Glide.with(activity).load(singer_path).override(width, height).into(imageView)
    }

    override fun displayImagePreview(
        activity: Activity,
        singer_path: String,
        imageView: ImageView,
        width: Int,
        height: Int
    ) {
        Glide.with(activity).load(singer_path).override(width, height).into(imageView)
    }
}

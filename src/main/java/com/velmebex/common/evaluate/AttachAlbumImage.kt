/*
 * Turns the image at the given Uri into a File through ImageUploadHelper, using the fragment's
 * cache prefix, then adds it as a file Uri to the image list adapter.
 */
package com.velmebex.common.evaluate

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.evaluate.adapter.ImageRecyclerAdapter
import com.velmebex.common.evaluate.data.EvaluateImage
import com.velmebex.photo.common.ImageUploadHelper
import com.velmebex.express.ph.R

internal suspend fun attachAlbumImage(uri: Uri, fragment: BaseEvaluateFragment) {
    // A null file or an adapter of any other type adds nothing.
    ImageUploadHelper.imageUri2File(uri, fragment.mCachePrefix)
        ?.let { Uri.fromFile(it) }
        ?.let {
            (fragment.rootView
                .findViewById<RecyclerView>(R.id.imageListView)
                .adapter as? ImageRecyclerAdapter)
                ?.setItemImage(EvaluateImage(it, null, null))
        }
}

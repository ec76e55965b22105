/*
 * Uploads each listed image in turn and collects its url key, then sends a SuggestBody with the
 * description, the selected type, the keys and the _pno text. The first failed upload stops the
 * loop, and a failure toast is shown instead of submitting.
 */
package com.velmebex.express.suggestion

import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.evaluate.adapter.ImageRecyclerAdapter
import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.express.ph.R.id._detail_describe
import com.velmebex.express.ph.R.id._pno
import com.velmebex.express.ph.R.id.imageListView
import toast.ToastUtils

internal suspend fun ComplaintFragment.submitSuggest() {
    var result = true
    val dataList = arrayListOf<String>()

    val tRecyclerView = requireView().findViewById<RecyclerView>(imageListView)
    // If the adapter is missing or is not an ImageRecyclerAdapter, the result is null and the
    // suggestion is sent with no images.
    val imageList = (tRecyclerView.adapter as? ImageRecyclerAdapter)?.getImageList()
    if (imageList != null) {
        for (imageItem in imageList) {
            if (!uploadImagePro(imageItem)) {
                result = false
                break
            }

            // A successful upload without a url key adds nothing, so dataList can end up shorter
            // than imageList.
            imageItem.image_url_key?.let {
                dataList.add(it)
            }
        }
    }

    if (result) {
        mViewModel.addSuggest(
            SuggestBody(
                requireView().findViewById<ClearImageEditText>(_detail_describe).text.toString(),
                type,
                dataList,
                requireView().findViewById<ClearImageEditText>(_pno).text.toString(),
                "2"
            )
        )
    } else {
        ToastUtils.userToast(this, R.string.failed)
    }
}

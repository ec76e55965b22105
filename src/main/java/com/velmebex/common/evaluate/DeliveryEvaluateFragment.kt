/*
 * Submits a delivery rating from the shared evaluation form. toEvaluate first gathers the server
 * keys of the images in the image list. Any image still without a key starts an upload and ends
 * the call before anything is sent. Otherwise it posts the star level, trimmed text, task key,
 * chosen labels, image keys and complaint flag to the normal or abnormal delivery endpoint, then
 * closes the loading dialog.
 */
package com.velmebex.common.evaluate

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.velmebex.common.evaluate.adapter.ImageRecyclerAdapter
import com.velmebex.common.evaluate.data.DeliveryEvaluateBody
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.ClearImageEditText

import com.velmebex.express.ph.R

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DeliveryEvaluateFragment : BaseEvaluateFragment() {

    /**
     * Set during construction, so these base-class flags hold before any lifecycle callback runs.
     */
    init {
        isEvaluate = true
        isPickup = false
    }

    override fun toEvaluate(loadingDialog: LoadingDialog) {

        val imageList = ArrayList<String>()
        val imageAdapter = rootView.findViewById<RecyclerView>(
            R.id.imageListView).adapter as? ImageRecyclerAdapter
        // If the view's adapter is missing or is not an ImageRecyclerAdapter, the safe calls leave
        // imageList empty and the rating is sent without images.
        imageAdapter?.getImageList()?.forEach {
            if (it.image_object_key == null) {
                uploadImagePro(loadingDialog, it)
                // forEach is inline, so this return leaves toEvaluate itself, and any keys
                // gathered so far are dropped. Example: with images A (keyed), B (no key) and C,
                // only B's upload starts and no rating request is made.
                return
            } else {
                imageList.add(it.image_object_key!!)
            }
        }

        // The block waits until the lifecycle is at least CREATED before sending.
        lifecycleScope.launchWhenCreated {
            // isAbnormal selects deliveryEvaluateAbnormal instead of deliveryEvaluate; the body is
            // built the same way in both branches.
            val call = if (!isAbnormal) {
                Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(EvaluateService::class.java)
                    .deliveryEvaluate(DeliveryEvaluateBody(
                        star_level = mStarNum,
                        description = rootView.findViewById<ClearImageEditText>(
                            R.id.inputEvaluateText).text.toString().trim(),
                        task_no = mOrderOrPnoKey,
                        label_categories = selectedLabelList,
                        image_keys = imageList,
                        complaints = isComplaints
                    ))
            } else {
                Retrofit.Builder()
                        .client(OkHttpClientProvider.getClientInstance())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(fetchCallUrl())
                        .build()
                        .create(EvaluateService::class.java)
                        .deliveryEvaluateAbnormal(DeliveryEvaluateBody(
                        star_level = mStarNum,
                        description = rootView.findViewById<ClearImageEditText>(
                                R.id.inputEvaluateText).text.toString().trim(),
                        task_no = mOrderOrPnoKey,
                        label_categories = selectedLabelList,
                        image_keys = imageList,
                        complaints = isComplaints
                ))
            }
            val flashResponse = call.awaitFlashResponse()
            // The dialog is dismissed whatever the outcome, including a null response, while
            // submitSuccess runs only for code 1.
            loadingDialog.dismiss()
            if (flashResponse?.code == 1) {
                submitSuccess()
            }
        }
    }
}

/*
 * Shows an existing pickup rating read-only. It mirrors DisplayDeliveryEvaluateFragment but
 * queries the pickup evaluation endpoint, sending the order key as the pno parameter.
 */
package com.velmebex.common.evaluate

import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.widget.flowlayout.TagFlowLayout
import com.velmebex.widget.input.ClearImageEditText
import com.hedgehog.ratingbar.RatingBar

import com.velmebex.express.ph.R

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DisplayPickEvaluateFragment : BaseEvaluateFragment() {

    init {
        isEvaluate = false
        isPickup = false
    }

    override fun getEvaluateInfo() {
        // The try covers only the launch call itself. The request inside the block runs later in
        // the coroutine, after launch has returned.
        try {
            lifecycleScope.launchWhenCreated {
                val flashResponse = Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(EvaluateService::class.java)
                    .getOrderEvaluate(orderId = mOrderOrPnoKey).awaitFlashResponse()

                // Unlike the delivery display, any non-null response is shown whatever its code,
                // so data is passed on without a code check.
                flashResponse?.let {
                    displayEvaluateInfo(flashResponse.data)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same locking as the delivery display: the text field is unfocusable, the tag and star inputs
     * are disabled, and the submit button is removed.
     */
    override fun onViewPrepared() {
        super.onViewPrepared()
        rootView.findViewById<TagFlowLayout>(R.id.TagChoose).isEnabled = false
        rootView.findViewById<ClearImageEditText>(R.id.inputEvaluateText).isCursorVisible = false
        rootView.findViewById<ClearImageEditText>(R.id.inputEvaluateText).isFocusable = false
        rootView.findViewById<ClearImageEditText>(R.id.inputEvaluateText)
            .isFocusableInTouchMode = false
        rootView.findViewById<RatingBar>(R.id.chooseStar).isEnabled = false
        rootView.findViewById<TextView>(R.id.submitEvaluate).visibility = View.GONE
    }
}

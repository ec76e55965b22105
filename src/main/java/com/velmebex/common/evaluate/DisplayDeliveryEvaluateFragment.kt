/*
 * Shows an existing delivery rating read-only. getEvaluateInfo queries the delivery evaluation by
 * the parcel key and passes the data to displayEvaluateInfo only when the response code is 1.
 * onViewPrepared disables the tags, text input and rating bar and hides the submit button.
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

class DisplayDeliveryEvaluateFragment : BaseEvaluateFragment() {

    init {
        isEvaluate = false
        isPickup = false
    }

    override fun getEvaluateInfo() {
        lifecycleScope.launchWhenCreated {
            val flashResponse = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(EvaluateService::class.java)
                .getPnoEvaluate(pno = mOrderOrPnoKey).awaitFlashResponse()

            // A null response or any other code displays nothing, so the form stays as prepared.
            if (flashResponse?.code == 1) {
                displayEvaluateInfo(flashResponse.data)
            }
        }
    }

    /**
     * Runs the base preparation first, then locks the widgets. Turning off the cursor and both
     * focus modes keeps the text field from being edited while its content stays visible.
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

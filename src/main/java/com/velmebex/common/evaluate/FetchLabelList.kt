/*
 * Requests the evaluation labels for a status through EvaluateService over Retrofit, then hands
 * control back to the fragment: in evaluate mode it stores the labels and calls
 * getChooseStarNumber, otherwise it calls getEvaluateInfo without keeping the label data.
 */
package com.velmebex.common.evaluate

import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal suspend fun fetchLabelList(status: String, fragment: BaseEvaluateFragment) {
    // A null result here falls back to the no-argument fetchCallUrl().
    val baseUrl = fetchCallUrl(true, "pub")
    val response = Retrofit.Builder()
        .client(OkHttpClientProvider.getClientInstance())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(baseUrl ?: fetchCallUrl())
        .build()
        .create(EvaluateService::class.java)
        .getEvaluateLabel(status)
        .awaitFlashResponse()
    // Only a response with code 1 counts as success
    if (response != null && response.code == 1) {
        // A null response or any other code gives the fragment no callback.
        if (fragment.isEvaluate()) {
            fragment.labelData = response.data
            fragment.getChooseStarNumber()
        } else
            fragment.getEvaluateInfo()
    }
}

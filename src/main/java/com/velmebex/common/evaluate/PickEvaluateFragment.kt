/*
 * Fetches the evaluation for the order or pno key held by the base fragment. The result is passed
 * to the base fragment's display method once the request finishes.
 */
package com.velmebex.common.evaluate

import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PickEvaluateFragment : BaseEvaluateFragment() {

    /**
     * 获取评价详情
     */
    override fun getEvaluateInfo() {
        lifecycleScope.launchWhenCreated {
            val service = Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create()).baseUrl(fetchCallUrl())
                .build().create(EvaluateService::class.java)

            // A new Retrofit service is built on each call from the shared client and
            // fetchCallUrl. When awaitFlashResponse yields null, nothing is displayed.
            val evaluateInfo = service.getOrderEvaluate(mOrderOrPnoKey).awaitFlashResponse()

            if (evaluateInfo != null) {
                displayEvaluateInfo(evaluateInfo.data)
            }
        }
    }
}

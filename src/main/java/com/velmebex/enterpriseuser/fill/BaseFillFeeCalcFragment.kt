/*
 * Asks the server to calculate the shipping fee for a CalculateBody while a non-cancelable loading
 * dialog is shown. A Retrofit client is built for each request on the shared OkHttp client and the
 * base URL from fetchCallUrl. When the result code is 1, the price, insurance, weight, upcountry
 * and COD fields inherited from BaseFeeFragment are filled. setPriceView then redraws the prices.
 * The oversize-cargo flags are set last, before restrictLargeCargo applies them.
 */
package com.velmebex.enterpriseuser.fill

import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.task.CalculateBody
import com.velmebex.enterpriseuser.task.TaskService
import com.velmebex.widget.dialog.LoadingDialog

import dagger.hilt.android.AndroidEntryPoint

import com.velmebex.express.ph.R

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
abstract class BaseFillFeeCalcFragment : BaseFeeFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requestCalcFee(body: CalculateBody) {
        val fragment = this
        val loading = LoadingDialog(_mActivity)
        loading.setCancelable(false)
        loading.show()
        // The coroutine is bound to the fragment's own lifecycle, not its view's, so the view may
        // already be gone when the response arrives.
        fragment.lifecycleScope.launchWhenCreated {
            val resp =
                Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(
                        GsonConverterFactory.create()
                    )
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(TaskService::class.java)
                    .calculateFee(body)
                    .awaitFlashResponse()
            // The dialog is dismissed once any response returns, before the code or data is
            // checked.
            loading.dismiss()
            // A null response, a code other than 1 or a missing tvBasePrice view leaves all fee
            // fields unchanged.
            if (resp?.code == 1 && fragment.view?.findViewById<TextView>(R.id.tvBasePrice) != null) {
                // A successful response without data stops here, and neither the fields nor the
                // price view are touched.
                val data = resp.data ?: return@launchWhenCreated
                fragment.apply {
                    mCodFee = data.cod_poundage_amount
                    mParcelAmount = data.parcel_amount
                    pricePolicy = data.price_policy
                    upCountryNote = data.up_country_note
                    upCountry = data.upcountry
                    upCountryAmount = data.upcountry_amount
                    // A null freight insurance amount is stored as 0.
                    mFreightInsurance = data.freight_insure_amount ?: 0
                    mInsuranceValue = data.insure_amount
                    mMinWeight = data.min_weight
                    mMaxWeight = data.max_weight
                    mSpeedAmount = data.speed_amount
                    mTotalAmount = data.total_amount
                    mOpdInsureAmount = data.opd_insure_amount
                    mOpdInsureEnabled = data.opd_insure_enabled
                    val codAmounts = data.order_amounts?.filter {
                        it.item == "COD_TRANSFER_AMOUNT"
                    }
                    // For example, an entry with item COD_TRANSFER_AMOUNT and amount 25 gives 25.
                    // An empty list gives 0, and a null list also gives 0 through the elvis
                    // fallback.
                    mCodTransferFee = if (codAmounts?.isEmpty() == true) 0 else codAmounts?.get(0)?.amount?.toInt() ?: 0
                    // Runs after all price fields are assigned, so the view shows this response's
                    // values.
                    setPriceView()

                    /*
                    超大件限制
                     */
                    mRestrictedEnable =
                        mRestrictBiz.checkRestrictSwitch() && resp.data?.restricted_enabled ?: false
                    mCode = data.code
                    // Uses mRestrictedEnable and mCode, which must be set before this call.
                    restrictLargeCargo()
                }
            }
        }
    }

}

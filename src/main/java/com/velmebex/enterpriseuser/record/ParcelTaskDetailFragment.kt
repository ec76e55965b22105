/*
 * Loads a task's parcels and shows them in the list, with a bottom bar that totals their amounts.
 * A loading dialog blocks touches until the request ends. Tapping an item opens a detail screen
 * that receives the item.
 */
package com.velmebex.enterpriseuser.record

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.core.net.OkHttpClientProvider.getClientInstance
import com.velmebex.express.ph.R
import com.velmebex.express.record.RecordApiService
import com.velmebex.widget.dialog.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import format.util.getMoneyText
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
open class ParcelTaskDetailFragment : Hilt_ParcelTaskDetailFragment() {

    override fun getTaskList(taskId: String) {
        val mLoadingDialog = LoadingDialog(_mActivity)
        mLoadingDialog.setCanceledOnTouchOutside(false)
        mLoadingDialog.show()
        // The coroutine is tied to the fragment lifecycle, so the request is dropped if the
        // fragment is destroyed.
        lifecycleScope.launchWhenCreated {
            val data = try { Retrofit.Builder()
                .client(getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordApiService::class.java)
                .getParcelList(taskId)
                .awaitFlashResponse()
            } finally {
                mLoadingDialog.dismiss()
            }
            // Only a code of 1 with non-null data updates the list. Any other response leaves the
            // screen as it was.
            data?.takeIf { it.code == 1 }?.let { res ->
                res.data?.let { data ->
                    mAdapter.updateData(data)
                    if (data.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.VISIBLE
                        var amount = 0L
                        // Prefer the estimated amount, fall back to the store amount
                        data.forEach {
                            // Each item adds its estimate when positive, else its store amount.
                            // For example, estimate 0 and store 500 adds 500.
                            amount += if (it.estimate_total_amount > 0) it.estimate_total_amount else it.store_total_amount
                        }
                        requireView().findViewById<TextView>(R.id.tv_price_tap).text = "\u20B1"
                        requireView().findViewById<TextView>(R.id.tv_price_all).text =  getMoneyText(amount).toString()
                        requireView().findViewById<TextView>(R.id.tv_sub_count).text =
                            String.format(getString(R.string.total_pieces),data.size.toString())
                    } else{
                        // An empty result hides the total bar rather than showing zero.
                        requireView().findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun toDetailFragment(item: OrderListData) {
        start(ParcelDetailFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putSerializable("parcelData", item)
            }
        })
    }
}

/*
 * Supplies data loading and navigation for a task's parcel list on top of
 * HiltParcelTaskDetailFragment, with Hilt injecting into this fragment. getTaskList fetches the
 * parcels for a task id behind a loading dialog and passes them to the inherited mAdapter. When
 * the list is not empty, it fills a bottom bar with the summed price and the piece count.
 * openAlterFragment and toDetailFragment each wrap the chosen item serialized under "parcelData"
 * and open a screen for it, the first as a request for a result.
 */
package com.velmebex.express.record

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.CReceiverAlterFillFragment
import com.velmebex.widget.dialog.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import format.util.getMoneyText
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
class CParcelTaskDetailFragment : HiltParcelTaskDetailFragment() {

    override fun getTaskList(taskId: String) {
        val dialog = LoadingDialog(_mActivity)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        lifecycleScope.launchWhenCreated {
            // The finally block closes the dialog even when the request throws. The exception
            // still propagates out of the coroutine, and the code below it does not run.
            val parcelListData = try { Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordApiService::class.java)
                .getParcelList(taskId)
                .awaitFlashResponse()
            } finally {
                dialog.dismiss()
            }
            // Data is used only when the code is 1 and data is non-null. Otherwise the adapter and
            // bottom bar keep their previous state.
            parcelListData?.let { child ->
                if (child.code == 1)
                    child
                else
                    null
            }?.data?.let { data ->
                mAdapter.updateData(data)
                if (data.isNotEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.ll_bottom_container)
                        .visibility = View.VISIBLE
                    // Each parcel adds its estimate when it is positive, and its store amount
                    // otherwise. For example, estimates of 500 and 0, where the second has a store
                    // amount of 300, give 800.
                    var totalPrice = 0L
                    data.forEach {
                        totalPrice = if (it.estimate_total_amount > 0) {
                            totalPrice.plus(it.estimate_total_amount)
                        } else {
                            totalPrice.plus(it.store_total_amount)
                        }
                    }
                    // The currency sign is set in its own view, separate from the formatted
                    // amount.
                    requireView().findViewById<TextView>(R.id.tv_price_tap).text =
                        "₱"
                    requireView().findViewById<TextView>(R.id.tv_price_all).text =
                        totalPrice.getMoneyText()

                    // The count is inserted as a string into the total_pieces format, so 3 parcels
                    // supply "3".
                    requireView().findViewById<TextView>(R.id.tv_sub_count).text =
                        String.format(
                            getString(R.string.total_pieces),
                            data.size.toString()
                        )
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_bottom_container)
                        .visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun openAlterFragment(item: OrderListData) {
        val fragment = CReceiverAlterFillFragment()
        val bundle = Bundle()
        bundle.putSerializable("parcelData", item)
        fragment.arguments = bundle
        // Request code 1111 identifies the result coming back from the receiver edit screen.
        startForResult(fragment, 1111)
    }

    override fun toDetailFragment(item: OrderListData) {
        val fragment = CParcelDetailFragment()
        val bundle = Bundle()
        bundle.putSerializable("parcelData", item)
        fragment.arguments = bundle
        // Opens the detail screen as a plain start, with no result expected.
        start(fragment)
    }
}

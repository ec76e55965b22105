/*
 * Shows one order as a read-only detail page in the fragment_deliver layout. When the view is
 * prepared, the info scroll area is hidden and the title bar is set up. If an "orderID" argument
 * is present, getNetData fetches the order through RecordApiService behind a loading dialog. A
 * response with code 1 and non-null data is passed to showOrderDetail, which fills the contact,
 * category and weight, remark and price views and then reveals the scroll area. The agreement row,
 * the contacts' right-hand parts, the material row and the submit button are hidden, so nothing on
 * the page is editable.
 */
package com.velmebex.express.record

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.ph.R
import com.velmebex.express.record.data.OrderDetail
import com.velmebex.widget.contacts.NewContactsView
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import format.util.getMoneyText
import format.util.getWeightText
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class CDisplayFragment : TitledFragment() {

    /**
     * Needs the fragment's view to exist, because every lookup goes through requireView, which
     * throws otherwise. Reveals the info area first and hides the controls that only make sense
     * when placing an order.
     */
    internal fun showOrderDetail(orderData: OrderDetail) {
        requireView().findViewById<ScrollView>(R.id.svInfo).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llAgreement).visibility =
            View.GONE

        requireView().findViewById<NewContactsView>(R.id.deliverContact).mContactRight
            .visibility = View.GONE
        with(requireView().findViewById<NewContactsView>(R.id.deliverContact)) {
            // The address is the detail line, then a line break, then district, city and province
            // separated by spaces.
            updateViews(
                orderData.src_name.toString(), orderData.src_phone.toString(),
                (orderData.src_detail_address + "\n" +
                        orderData.src_district_name +
                        " " + orderData.src_city_name +
                        " " + orderData.src_province_name), orderData.src_postal_code
            )
        }
        requireView().findViewById<NewContactsView>(R.id.receiverContact).mContactRight
            .visibility = View.GONE
        with(requireView().findViewById<NewContactsView>(R.id.receiverContact)) {
            updateViews(
                orderData.dst_name.toString(),
                if (orderData.dst_home_phone.isNullOrEmpty()) {
                    orderData.dst_phone
                } else {
                    orderData.dst_phone + "," + orderData.dst_home_phone
                },
                (orderData.dst_detail_address + "\n" +
                        orderData.dst_district_name +
                        " " + orderData.dst_city_name +
                        " " + orderData.dst_province_name), orderData.dst_postal_code
            )
        }
        requireView().findViewById<UserTabView>(R.id.typeAndWeight).tvMiddle.text =
            orderData.article_category_text + "  " + orderData.weight.getWeightText() + " KG"
        requireView().findViewById<UserTabView>(R.id.typeAndWeight).ivRight.visibility =
            View.GONE
        requireView().findViewById<UserTabView>(R.id.materialView).visibility = View.GONE
        requireView().findViewById<UserTabView>(R.id.remarksView).tvMiddle.text =
            orderData.remark ?: ""
        requireView().findViewById<UserTabView>(R.id.remarksView).ivRight.visibility =
            View.GONE
        val textView = requireView().findViewById<TextView>(R.id.tvTotalPrice)
        // Three spaces separate the label from the formatted total, so the amount always sits at
        // the end of the string.
        val spannableString =
            SpannableString(resources.getString(R.string.deliver_price_calculate) + "   " + orderData.total_amount.getMoneyText())
        // Colours only the trailing amount. The span starts at the full length minus the money
        // text's length. For example, a 5-character label plus 3 spaces plus "120.00" gives length
        // 14, so the span covers 8 to 14. getMoneyText must return the same string both times for
        // the range to line up.
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_fe00)),
            spannableString.length - orderData.total_amount.getMoneyText().length,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        textView.text = spannableString
        requireView().findViewById<Button>(R.id.submitOrder).visibility = View.GONE
    }

    private fun getNetData(orderId: String) {
        // The dialog cannot be dismissed by touching outside it. It closes only once the awaited
        // response has returned.
        val dialog = LoadingDialog(_mActivity)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The coroutine is tied to the fragment lifecycle and runs only while the lifecycle is at
        // least CREATED.
        lifecycleScope.launchWhenCreated {
            val orderData =
                Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(RecordApiService::class.java)
                    .getOrderDetail(orderId)
                    .awaitFlashResponse()
            dialog.dismiss()
            // Only a response with code 1 counts as success. A null response, any other code or
            // null data leaves the info area hidden.
            orderData?.let { order ->
                if (order.code == 1)
                    order
                else
                    null
            }?.data?.let {
                showOrderDetail(it)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_deliver
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Kept hidden until showOrderDetail has data to display.
        requireView().findViewById<ScrollView>(R.id.svInfo).visibility =
            View.GONE
        requireView().findViewById<TitleBar>(R.id.titleBar).back.visibility = View.VISIBLE
        requireView().findViewById<TitleBar>(R.id.titleBar).tvTitle.text =
            getString(R.string.parcelDetial)
        requireView().findViewById<TitleBar>(R.id.titleBar).back
            .setOnClickListener {
                // Pops back to the previous fragment when there is one. When this is the first
                // fragment, it finishes the hosting activity instead.
                if (preFragment != null) {
                    pop()
                } else {
                    _mActivity.finish()
                }
            }
        // Without arguments or an "orderID" string, no request is made and the page stays empty
        // apart from the title bar.
        arguments?.let { its ->
            its.getString("orderID")?.let {
                getNetData(it)
            }
        }
    }
}

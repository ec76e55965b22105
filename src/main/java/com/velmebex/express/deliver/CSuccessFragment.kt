/*
 * Shows the result screen and fills it from the fragment arguments. When "haveCourier" is true, it
 * reads a serialized CourierData under "courier_data" and shows the courier's name, a dial action
 * for the mobile number, the expected visit time and a numbered tips list with some keywords in
 * bold. Otherwise it only sets the notifyCourier text. The detail button opens UserShellActivity
 * hosting the record list fragment, then backs out of this screen.
 */
package com.velmebex.express.deliver

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.express.record.CRecordListIndexFragment
import kotlinx.android.synthetic.main.fragment_success.*
import org.jetbrains.anko.internals.AnkoInternals

class CSuccessFragment : TitledFragment() {

    /**
     * Created only in the courier branch, so it stays null when "haveCourier" is false.
     */
    var mAdapter: BaseAdapter<String>? = null
    /**
     * Set once from the arguments; the dial listener reads it later through a safe call.
     */
    private var courier: CourierData? = null

    override fun getLayoutRes() = R.layout.fragment_success


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * arguments!! throws if the fragment was created without a Bundle.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        titleBar.back.setOnClickListener {
            _mActivity.onBackPressed()
        }
        toDetial.setOnClickListener {
            // The host activity is told which fragment to show by the canonical class name under
            // "fragment_class_name"; the back press that follows removes this screen.
            AnkoInternals.internalStartActivity(requireActivity(), UserShellActivity::class.java, arrayOf("fragment_class_name" to CRecordListIndexFragment::class.java.canonicalName))
            _mActivity.onBackPressed()
        }

        // A missing key reads as false and takes the else branch.
        val replaceCourierData = arguments!!.getBoolean("haveCourier", false)
        if (replaceCourierData) {
            // A null value skips the whole block and leaves the courier views as laid out; a
            // Serializable of another type makes the cast below throw.
            val data = arguments?.getSerializable("courier_data")
            data?.let {
                courier = data as CourierData
                // A null or empty name hides the tip area, but tv_courier is still set below.
                if (TextUtils.isEmpty(courier!!.name)) {
                    cl_package_info_tip.visibility = View.GONE
                }
                tv_courier.text = courier!!.name
                tv_phone.setOnClickListener {
                    // With no mobile number the dialer opens with the URI "tel:" and nothing after
                    // it.
                    toCallPage(courier?.mobile ?: "")
                }
                expected_visit_time.text = courier!!.timeout_at_text
                tips_info_content.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                mAdapter = object : BaseAdapter<String>(R.layout.item_tips) {
                    // 加粗提示中的关键字
                    override fun fillData(holder: AdapterViewHolder, position: Int, data: String) {
                        // Row text gets a 1-based prefix, so row 0 reading "Call us" becomes
                        // "1.Call us". The keyword offsets are searched in this prefixed string.
                        val content = "${position + 1}.$data"
                        val style = SpannableString(content)
                        // Only the first two rows get bold spans; later rows stay plain.
                        when (position) {
                            0 -> {
                                // indexOf finds only the first match, and -1 means nothing is
                                // bolded for that keyword.
                                val beginIndex = content.indexOf(resources.getString(R.string.tips_bold1))
                                if (beginIndex >= 0) {
                                    style.setSpan(StyleSpan(Typeface.BOLD), beginIndex, beginIndex + resources.getString(R.string.tips_bold1).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                val beginIndex2 = content.indexOf(resources.getString(R.string.tips_bold2))
                                if (beginIndex2 >= 0) {
                                    style.setSpan(StyleSpan(Typeface.BOLD), beginIndex2, beginIndex2 + resources.getString(R.string.tips_bold2).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                            1 -> {
                                // Both the first and the last occurrence are bolded. If the
                                // keyword appears once, both offsets are the same and one range
                                // gets two spans.
                                if (content.indexOf(resources.getString(R.string.orderRecordHint)) >= 0) {
                                    style.setSpan(StyleSpan(Typeface.BOLD), content.indexOf(resources.getString(R.string.orderRecordHint)), content.indexOf(resources.getString(R.string.orderRecordHint)) + resources.getString(R.string.orderRecordHint).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                if (content.lastIndexOf(resources.getString(R.string.orderRecordHint)) >= 0) {
                                    style.setSpan(StyleSpan(Typeface.BOLD), content.lastIndexOf(resources.getString(R.string.orderRecordHint)), content.lastIndexOf(resources.getString(R.string.orderRecordHint)) + resources.getString(R.string.orderRecordHint).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                if (content.indexOf(resources.getString(R.string.tips_bold4)) >= 0) {
                                    style.setSpan(StyleSpan(Typeface.BOLD), content.indexOf(resources.getString(R.string.tips_bold4)), content.indexOf(resources.getString(R.string.tips_bold4)) + resources.getString(R.string.tips_bold4).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                if (content.indexOf(resources.getString(R.string.evaluate_courier)) >= 0) {
                                    style.setSpan(StyleSpan(Typeface.BOLD), content.indexOf(resources.getString(R.string.evaluate_courier)), content.indexOf(resources.getString(R.string.evaluate_courier)) + resources.getString(R.string.evaluate_courier).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        holder.findView<TextView>(R.id.tv_tips).text = style
                    }
                }
                tips_info_content.adapter = mAdapter
                // An empty list is turned into null, so updateData runs only when there is at
                // least one tip.
                courier!!.tips_list?.let {
                    if (it.isEmpty())
                        null
                    else
                        it
                }?.let {
                    mAdapter?.updateData(it)
                }
            }
        } else {
            // Joins the two strings with a single space.
            notifyCourier.text = "${getString(R.string.alreadyNotify)} ${getString(R.string.arrivePickup)}"
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call. If no app handles
     * it, the exception is caught and printed, so the tap does nothing.
     */
    fun toCallPage(mobile: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${mobile}"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

}

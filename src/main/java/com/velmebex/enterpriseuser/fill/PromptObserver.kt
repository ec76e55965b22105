/*
 * Turns a prompt list for the fill form into UI effects, matching each prompt by its type string.
 * Bulky prompts become red info text on the big-deal tab, and DST_ORDER prompts fill the
 * special-info line. The two call types each open an alert that an outside touch cannot dismiss.
 * The filters are independent, so one list can trigger several effects, including both alerts.
 */
package com.velmebex.enterpriseuser.fill

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.velmebex.express.ph.R
import com.velmebex.express.deliver.Prompt
import com.velmebex.widget.speed.FreightTabLayout
import org.jetbrains.anko.alert
import java.lang.StringBuffer

internal class PromptObserver(private val fragment: FillFragment) : (Int, String, MutableList<Prompt>) -> Unit {
    override fun invoke(code: Int, message: String, prompts: MutableList<Prompt>) {
        val is_big: List<Prompt> = prompts.filter { it.type == "APP_ORDER_BULKY_01" || it.type == "APP_ORDER_BULKY_02" }
        if (is_big.count() > 0) {
            // At most two bulky messages are shown, one per line; three bulky prompts show only
            // the first two. With no bulky prompts, the info text keeps whatever it held before.
            fragment.requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout).mTvInfoOne.text = is_big.take(2).joinToString("\n") { "${it.message}" }
            fragment.requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout).mTvInfoOne.visibility = View.VISIBLE
            fragment.requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout).mTvInfoOne.setTextColor(Color.parseColor("#ff0000"))
        }
        val specialFlag: List<Prompt> = prompts.filter { it.type == "DST_ORDER" }
        val specialInfo = StringBuffer()
        // Each message ends with a newline, so the shown text has a trailing line break; with no
        // DST_ORDER prompts, the buffer stays empty and the line is hidden.
        specialFlag.forEach { specialInfo.append("${it.message}\n") }
        if (!TextUtils.isEmpty(specialInfo)) {
            fragment.requireView().findViewById<TextView>(R.id.tv_special_info).visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.tv_special_info).text = specialInfo.toString()
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tv_special_info).visibility = View.GONE
        }
        val callYPrompt: List<Prompt> = prompts.filter { it.type == "APP_FRUIT_SEND_FILL_CALL_Y" }
        // show returns a DialogInterface, so it is cast to Dialog to reach
        // setCanceledOnTouchOutside.
        if (callYPrompt.count() > 0) {
            (fragment.requireActivity().alert(CallYPromptAlert(callYPrompt, fragment)).show() as android.app.Dialog?)?.setCanceledOnTouchOutside(false)
        }
        val callNPrompt: List<Prompt> = prompts.filter { it.type == "APP_FRUIT_SEND_FILL_CALL_N" }
        // If both call types arrive, this alert opens after the call-Y one.
        if (callNPrompt.count() > 0) {
            (fragment.requireActivity().alert(CallNPromptAlert(callNPrompt, fragment)).show() as android.app.Dialog?)?.setCanceledOnTouchOutside(false)
        }
    }
}

/*
 * Modal, non-cancellable dialog that explains overdue fees. It formats the rate and a contract
 * title into one message and makes the title a link to that contract's web page. Contract data
 * comes from stored config, or from a bundled asset JSON when none is stored. The first entry of
 * overdue_remind_contracts supplies the link text and id. The constructor reports a view event,
 * builds the text, shows itself and attaches the content. Only the acknowledge button or the link
 * can close it.
 */
package com.velmebex.creditpay.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.ConfigurationUtil
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.creditpay.utils.startWebActivity
import com.velmebex.express.ph.R

class OverdueDialog @SuppressLint("InflateParams")
constructor(context: Activity?, private val rate: Double, themeResId: Int = R.style.credit_dialog) : Dialog(context!!, themeResId) {
    private val contractText: TextView
    private val knowButton: TextView
    /**
     * Set in init and then read by the link span, both for resources and to start the web page.
     */
    var mContext: Activity? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_overdue_layout, null)
        contractText = view.findViewById(R.id._contract)
        knowButton = view.findViewById(R.id._i_know)
        mContext = context

        AnalyticsReporter.report("money_view", "flm_myBillOverdue_feeInstruction")
        initListener()
        show()
        setContentView(view)
    }

    private fun initListener() {
        knowButton.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_myBillOverdue_feeInstruction_ok")
            dismiss()
        }
        // Stored config is preferred, and the bundled asset is read only when readConfigData
        // returns null.
        val config = ConfigurationUtil.readConfigData() ?: ConfigurationUtil.getFromAssets(ExpressApplication.instance(), "asset_flm_v1.json")
        // 得到协议信息
        val itemList = ConfigurationUtil.getConfigItemListFromJson("overdue_remind_contracts", config)!!
        // The !! above throws if the key yields no list, and [0] throws on an empty list; only the
        // first item is used.
        val contractDesc = itemList[0].text
        // For example, an id of 7 gives redirect?code=7, which is appended to the credit_web base
        // URL when the link is tapped.
        val requestId = String.format("redirect?code=%s", itemList[0].id)
        val contractTips = mContext!!.resources.getString(R.string.overdue_warn_tips)
        val contractsTips = String.format(contractTips, rate, contractDesc)
        val style = SpannableString(contractsTips)
        // contractDesc must appear in the formatted message, because the span covers its first
        // occurrence and an indexOf of -1 would be an invalid start.
        style.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AnalyticsReporter.report("money_click", "flm_myBillOverdue_feeInstruction_contract")
                mContext?.let {
                    val url = String.format(fetchCallUrl(false, "credit_web") + "%s", requestId)
                    it.startWebActivity(url)
                }
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super keeps the default link styling, such as the underline, and only the colour
                // is replaced.
                ds.color = mContext!!.resources.getColor(R.color.color_1989FA)
            }
        }, contractsTips.indexOf(contractDesc), contractsTips.indexOf(contractDesc) + contractDesc.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        contractText.text = style
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        contractText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun show() {
        super.show()
        val lp = window?.attributes?.also {
            it.gravity = Gravity.CENTER
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // The 40px side padding on the decor keeps the full-width dialog off the screen edges.
        window?.decorView?.setPadding(40, 0, 40, 0)
        window?.attributes = lp
        setCanceledOnTouchOutside(false) //点击外部不消失
        // With both outside taps and the back key disabled, the only ways out are the button and
        // the link.
        setCancelable(false)//返回键不关闭
    }
}

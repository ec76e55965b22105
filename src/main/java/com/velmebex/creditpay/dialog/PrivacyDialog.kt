/*
 * Shows a centered, non-cancelable consent prompt whose text embeds two tappable contract names
 * read from configuration, and reports agree or disagree to an AgreeListener. Construction
 * inflates the layout and builds the linked text, but nothing appears until the caller calls
 * show(), which then sizes the window. Tapping a contract link opens a web page built from a base
 * URL plus a redirect code and dismisses the dialog without calling the listener. Only the two
 * buttons report a result, and each dismisses before the listener runs.
 */
package com.velmebex.creditpay.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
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
import com.velmebex.creditpay.utils.WebNavigator
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.ph.R

class PrivacyDialog @SuppressLint("InflateParams") constructor(
    context: Activity?,
    private val listener: AgreeListener,
    themeResId: Int = R.style.credit_dialog
) : Dialog(context!!, themeResId) {

    private var contentText: TextView? = null
    private var opposeButton: TextView? = null
    private var agreeButton: TextView? = null

    /**
     * This is the same Activity as the constructor argument. It is used for inflation, for string
     * and color lookups, and as the starting context for web navigation.
     */
    var mContext: Activity? = context

    init {
        initContentView()
        setupContent()
    }

    private fun initContentView() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_layout, null)
        contentText = view.findViewById(R.id._privacy_content)
        opposeButton = view.findViewById(R.id._privacy_opposition)
        agreeButton = view.findViewById(R.id._privacy_agree)
        setContentView(view)
    }

    private fun setupContent() {
        // Saved config data is preferred; when readConfigData() returns null, the bundled asset
        // JSON is read instead.
        val configData = ConfigurationUtil.readConfigData() ?: ConfigurationUtil.getFromAssets(ExpressApplication.instance(), "asset_flm_v1.json")
        // The list must hold at least two items, because indices 0 and 1 are read below, and the
        // !! throws if the key yields null.
        val items = ConfigurationUtil.getConfigItemListFromJson("credit_granting_contracts", configData)!!

        val item1 = items[0]
        val text1 = item1.text
        // This is a relative redirect path built from the item id; for example, id 7 gives
        // "redirect?code=7". The base web URL is prepended only on click.
        val url1 = String.format("redirect?code=%s", item1.id)

        val item2 = items[1]
        val text2 = item2.text
        val url2 = String.format("redirect?code=%s", item2.id)

        val template = mContext!!.resources.getString(R.string.love_user)
        // The template's two %s slots receive the contract names in order, so each name's position
        // in fullText can be found with indexOf below.
        val fullText = String.format(template, text1, text2)

        contentText?.let { textView ->
            val spannableString = SpannableString(fullText)
            // Each link span covers the first occurrence of its name in fullText; a 10-character
            // name at index 25 spans 25 to 35. The first link also reports an analytics event,
            // while the second does not.
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        AnalyticsReporter.report("money_click", "flm_home_privacy_Contract")
                        mContext?.let { context ->
                            val fullUrl = String.format(fetchCallUrl(false, "credit_web") + "%s", url1)
                            WebNavigator.startWebActivity(context, fullUrl)
                        }
                        dismiss()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = mContext!!.resources.getColor(R.color.color_1989FA)
                    }
                },
                fullText.indexOf(text1),
                fullText.indexOf(text1) + text1.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        mContext?.let { context ->
                            val fullUrl = String.format(fetchCallUrl(false, "credit_web") + "%s", url2)
                            WebNavigator.startWebActivity(context, fullUrl)
                        }
                        dismiss()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = mContext!!.resources.getColor(R.color.color_1989FA)
                    }
                },
                fullText.indexOf(text2),
                fullText.indexOf(text2) + text2.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            textView.text = spannableString
        }

        // Without LinkMovementMethod, the TextView would draw the colored spans but never deliver
        // taps to their onClick.
        contentText?.movementMethod = LinkMovementMethod.getInstance()

        opposeButton?.let {
            it.clickWithTrigger {
                AnalyticsReporter.report("money_click", "flm_home_privacy_disagree")
                dismiss()
                listener.agree(false)
            }
        }
        agreeButton?.let {
            it.clickWithTrigger {
                AnalyticsReporter.report("money_click", "flm_home_privacy_agree")
                dismiss()
                listener.agree(true)
            }
        }
    }

    override fun show() {
        // Window params are edited after super.show() and written back so the centered, full-width
        // layout takes effect. The decor view gets 40 pixels of padding on each side.
        super.show()
        window?.attributes?.apply {
            gravity = Gravity.CENTER
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.decorView?.setPadding(40, 0, 40, 0)
        window?.attributes = window?.attributes
        // Outside taps and back presses are ignored, so the prompt closes only through a link or
        // one of the two buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    interface AgreeListener {
        fun agree(isAgree: Boolean)
    }
}

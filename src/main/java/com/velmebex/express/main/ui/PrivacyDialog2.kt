/*
 * Builds a non-cancelable consent dialog that shows the privacy page in a zoomable web view and
 * reports the user's choice through the callback. Constructing it sizes the window, loads the page
 * and shows the dialog at once. Either button dismisses the dialog, then calls the callback with
 * true for agree or false for disagree.
 */
package com.velmebex.express.main.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.velmebex.express.core.BaseURL
import com.velmebex.express.web.ScrollWebView
import com.velmebex.express.ph.R
import kotlin.math.ceil

class PrivacyDialog2(
    private val mContext: Context,
    private val callBack: (Boolean) -> Unit): AlertDialog(mContext) {

    init {
        setupViews()
        setCancelable(false)
    }
    private lateinit var mContentView: View
    private fun setAgreeEnabled(enabled: Boolean) {
        mContentView.findViewById<TextView>(R.id._agree).isEnabled = enabled
    }

    /**
     * 设置界面
     */
    private fun setupViews() {
        val inflater = LayoutInflater.from(mContext)
        mContentView = inflater.inflate(R.layout.dialog_privacy, null)
        val window = this.window!!
        val layoutParams: LayoutParams = window.attributes
        layoutParams.width = LayoutParams.MATCH_PARENT
        // Converts 350 dp to pixels and rounds up. At density 2.75 that is 962.5, so the height is
        // 963 px.
        val height = ceil((mContext.resources.displayMetrics.density * 350).toDouble()).toInt()
        layoutParams.height = height
        window.attributes = layoutParams

        val mScrollWebView = mContentView.findViewById<ScrollWebView>(R.id._privacy)
        val settings = mScrollWebView?.settings
        settings?.setSupportZoom(true)
        settings?.builtInZoomControls = true
        settings?.displayZoomControls = false
        mScrollWebView.loadUrl(BaseURL.privacyUrl)

        mScrollWebView.setOnScrollChangeListener(ScrollListener())

        mContentView.findViewById<TextView>(R.id._agree).setOnClickListener {
            /** 同意隐私政策 */
            onAgreeClick(it)
        }
        mContentView.findViewById<TextView>(R.id._disagree).setOnClickListener {
            /** 不同意隐私政策 */
            onDisagreeClick(it)
        }

        // show() runs before setContentView because showing creates the AlertDialog, which
        // installs its own layout. Setting the content afterwards replaces that layout with the
        // inflated view.
        show()
        setContentView(mContentView)
    }

    private fun onAgreeClick(it: View?) {
        dismiss()
        callBack.invoke(true)
    }
    private fun onDisagreeClick(it: View?) {
        dismiss()
        callBack.invoke(false)
    }
}

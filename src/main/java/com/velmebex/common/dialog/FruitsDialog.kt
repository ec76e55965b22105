/*
 * Shows a centered dialog with explanatory text containing one tappable link and a confirm button.
 * Construction inflates the layout, wires both views, shows the window, and then sets the inflated
 * view as content. Confirm dismisses the dialog and then calls SureListener.sure. Tapping the link
 * text opens a web page through startWebActivity.
 */
package com.velmebex.common.dialog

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
import android.view.ViewGroup
import android.widget.TextView
import com.velmebex.express.core.BaseURL
import com.velmebex.express.ph.R
import com.velmebex.express.utils.startWebActivity
import com.velmebex.utils.clickWithTrigger

/**
 * The context must be non-null, since it is force-unwrapped for the Dialog superclass.
 */
class FruitsDialog(
    context: Activity?,
    sureListener: SureListener,
    themeResId: Int = R.style.bootom_dialog
) : Dialog(context!!, themeResId) {
    private var sureListener: SureListener? = null
    private var explainView: TextView?
    private var sureView:View?
    var mContext: Activity? = null

    init {
        this.sureListener = sureListener
        mContext = context
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_fruits_layout, null)
        explainView = view.findViewById<TextView>(R.id._fruits_explain)
        sureView = view.findViewById<TextView>(R.id._fruits_sure)
        initViews()
        show()
        setContentView(view)
    }
    private fun initViews() {
        sureView?.clickWithTrigger {
            dismiss()
           // The dialog is dismissed before the listener runs, so sure() sees it already closing.
           sureListener!!.sure()
        }
        val link=BaseURL.fruitLink
        // The fruits_tips template's placeholder receives the link, so the link text appears
        // inside the explanation.
        val string =java.lang.String.format(mContext!!.resources.getString(R.string.fruits_tips),link)
        explainView?.text=SpannableString(string).apply {
             val clickable = object : ClickableSpan() {
                 override fun onClick(widget: View) {
                     mContext?.startWebActivity(BaseURL.fruitsUrl())
                 }
                 override fun updateDrawState(ds: TextPaint) {
                     super.updateDrawState(ds)
                     ds.color = mContext!!.resources.getColor(R.color.color_0190)
                 }
             }
            // The span bounds come from the link's first occurrence, so the formatted text must
            // contain the link.
            setSpan(clickable,string.indexOf(link),string.indexOf(link)+link.length,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
        explainView?.movementMethod=LinkMovementMethod.getInstance()
    }
    override fun show() {
        super.show()
        val window = window
        // The window is resized only after super.show(); the dialog is centered at wrap-content
        // size with no decor padding.
        var layoutParams = window?.attributes
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = layoutParams
    }
    interface SureListener {
        fun sure()
    }
}

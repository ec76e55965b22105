/*
 * Dialog anchored to the bottom of the screen that shows a phone number and opens the dialer when
 * the number is tapped. The constructor inflates the layout, formats the number into a string
 * resource, wires the two buttons and shows itself, so creating the object is enough to display
 * it. The show override pins the window to the bottom at full width once the base show has run.
 */
package com.velmebex.creditpay.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.ph.R

/**
 * context must be non-null: the !! in the superclass call throws on null.
 */
class CallPhoneDialog(context: Activity?, private val phoneNumber: String, themeResId: Int = R.style.credit_dialog) : Dialog(context!!, themeResId) {
    private val phoneTextView: TextView
    private val cancelTextView: TextView
    private val context: Context

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_call_phone_layout, null)
        phoneTextView = view.findViewById(R.id._call_phone)
        cancelTextView = view.findViewById(R.id._call_cancel)
        val phoneDesc = context!!.resources.getString(R.string.call_phone)
        val phone = String.format(phoneDesc, phoneNumber)
        phoneTextView.text = phone
        // Kept for startActivity in the click handler.
        this.context = context!!
        initListener()
        // show runs before setContentView, so the window layout is set first and the content is
        // attached afterwards.
        show()
        setContentView(view)
    }

    private fun initListener() {
        phoneTextView.clickWithTrigger {// 拨打电话
            // ACTION_DIAL only prefills the dialer and places no call, so no call permission is
            // involved.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent);
            dismiss()
        }
        cancelTextView.clickWithTrigger {// 取消
            dismiss()
        }
    }

    override fun show() {
        super.show()
        val lp = window?.attributes?.also {
            it.gravity = Gravity.BOTTOM
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // With zero decor padding the full-width window reaches both screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = lp
        setCanceledOnTouchOutside(true) //点击外部消失
    }

}

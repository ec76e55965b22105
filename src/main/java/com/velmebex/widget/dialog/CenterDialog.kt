package com.velmebex.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.velmebex.express.ph.R

/**
 * Dialog centred on the screen and sized by its content; the caller sets its content view.
 */
class CenterDialog(context: Context, themeResId: Int = R.style.hint_dialog) : Dialog(context, themeResId) {
    init {
        window?.setGravity(Gravity.CENTER)
    }
}

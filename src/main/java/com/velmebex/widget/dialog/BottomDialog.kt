package com.velmebex.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.velmebex.express.ph.R

/**
 * Dialog pinned to the bottom of the screen at full width; the caller sets its content view.
 */
class BottomDialog(context: Context, themeResId: Int = R.style.widget_bottom_dialog) : Dialog(context, themeResId) {
    init {
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}

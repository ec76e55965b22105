/*
 * Dialog that shows the dialog_loading layout in a window whose width comes from the loading dimen
 * and whose height wraps its content. setMessage switches the hint text view between hidden and
 * visible.
 */
package com.velmebex.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.velmebex.express.ph.R

/**
 * 加载中对话框
 */
class LoadingDialog(context:Context, themeResId:Int= R.style.hint_dialog): Dialog(context, themeResId) {
    private val loadingView: View

    init {
        loadingView = View.inflate(context, R.layout.dialog_loading, null)
        val window = this.getWindow()
        val params = window?.getAttributes()
        if (params != null) {
            params.width = context.resources.getDimension(R.dimen.loading).toInt()
        }
        // A wrap-content height lets the window shrink when the hint is hidden and grow when it is
        // shown.
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        val dialogWindow = this.getWindow()
        dialogWindow?.setAttributes(params)
        setContentView(loadingView)
    }

    fun setMessage(message: String?){
        // A null message hides the hint and clears its text. Any non-null string makes the hint
        // visible again and shows that string.
        if (message == null){
            loadingView.findViewById<TextView>(R.id.loading_hint).visibility = View.GONE
            loadingView.findViewById<TextView>(R.id.loading_hint).text = ""
        }else{
            loadingView.findViewById<TextView>(R.id.loading_hint).visibility = View.VISIBLE
            loadingView.findViewById<TextView>(R.id.loading_hint).text = message
        }

    }
}

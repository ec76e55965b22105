/*
 * Dialog with a fixed-size window whose content is the inflated choose_hint layout, kept in
 * hintView. The setters look up views in hintView on each call and write text or visibility into
 * them. setListener wires both buttons so that a tap forwards to the matching ClickCallback method
 * and then dismisses the dialog.
 */
package com.velmebex.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.velmebex.express.ph.R

/**
 * 带左右按钮的提示对话框
 */
class HintDialog(context: Context, themeResId: Int = R.style.hint_dialog) : Dialog(context, themeResId) {
    interface ClickCallback {
        fun leftClick()
        fun rightClick()
    }

    val hintView: View

    init {
        // The layout is inflated with no parent and only attached by setContentView at the end of
        // init.
        hintView = LayoutInflater.from(context).inflate(R.layout.choose_hint, null)
        val window: Window? = getWindow()
        val params: WindowManager.LayoutParams? = window?.getAttributes()
        // Width and height come from the minwidth and choose_hint_hight dimens. They are set only
        // if the window returned its attributes.
        if (params != null) {
            params.width = context.resources.getDimension(R.dimen.minwidth).toInt()
            params.height = context.resources.getDimension(R.dimen.choose_hint_hight).toInt()
        }
        val dialogWindow: Window? = this.getWindow()
        dialogWindow?.setAttributes(params)
        setContentView(hintView)
    }

    fun setMessage(message: String) {
        hintView.findViewById<TextView>(R.id.hint_message).text = message
    }

    fun setTitle(message: String) {
        hintView.findViewById<TextView>(R.id._title).text = message
        // Besides setting the text, this makes the title view visible.
        hintView.findViewById<TextView>(R.id._title).visibility = View.VISIBLE
    }

    fun setButtonMessage(leftText: String, rightText: String) {
        hintView.findViewById<TextView>(R.id.btn_left).text = leftText
        hintView.findViewById<TextView>(R.id.btn_right).text = rightText
    }

    fun hintCancelView() {
        // Only the right button is hidden, so the left button is the one way left to close through
        // the buttons.
        hintView.findViewById<TextView>(R.id.btn_right).visibility = View.GONE
    }

    fun setListener(click: ClickCallback) {
        hintView.findViewById<TextView>(R.id.btn_left).setOnClickListener { view ->
            click.leftClick()
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            dismiss()
        }
        hintView.findViewById<TextView>(R.id.btn_right).setOnClickListener { view ->
            click.rightClick()
            dismiss()
        }
    }
}

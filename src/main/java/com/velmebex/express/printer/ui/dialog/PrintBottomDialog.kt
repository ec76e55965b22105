/*
 * A bottom-docked, full-width dialog for editing one line of text. It opens prefilled with
 * currentStr and shows itself from the constructor. Tapping submit passes the trimmed text to
 * onSubmit. Losing focus, the edit view's keyboard-hide event, or the back key each dismiss it
 * without submitting.
 */
package com.velmebex.express.printer.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.velmebex.express.printer.ui.view.clickWithTrigger
import com.velmebex.express.printer.widget.PrintTextEditTextView
import com.velmebex.express.ph.R

/**
 * context must be non-null, otherwise the !! throws before anything is inflated.
 */
class PrintBottomDialog(
    currentStr: String,
    context: Context?,
    private val onSubmit: ((String) -> Unit)? = null,
    hint: String = "",
    themeResId: Int = R.style.new_Dialog
) : Dialog(context!!, themeResId) {

    private val mContext: Context
    private val editText: PrintTextEditTextView
    private val submitIcon: ImageView
    private val rootView: View

    init {
        val editView = LayoutInflater.from(context).inflate(R.layout.print_dialog_update_text, null)
        mContext = context!!
        editText = editView.findViewById(R.id._input_text)
        editText.setText(currentStr)
        if (hint.isNotEmpty()) {
            editText.hint = hint
        }
        if (hint == mContext.getString(R.string.please_enter_to_generate_barcode)) {
        }
        editText.requestFocus()
        submitIcon = editView.findViewById(R.id._icon_submit)
        rootView = editView.getRootView()
        initListeners()
        setContentView(editView)
        // Showing from the constructor means creating an instance is enough to display it.
        show()
    }

    private fun hideKeyboard() {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val windowToken = window?.currentFocus?.windowToken
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initListeners() {
        submitIcon.clickWithTrigger {
            // An empty field makes the tap do nothing. The check uses the untrimmed text, so "  "
            // passes and onSubmit receives "".
            if(!TextUtils.isEmpty(editText.text.toString())) {
                // The keyboard is hidden first, while the dialog's window still holds the focused
                // view whose token hideKeyboard reads.
                hideKeyboard()
                onSubmit?.invoke(editText.text.toString().trim())
                dismiss()
            }
        }
        // Focus leaving the edit field closes the dialog, so editing ends without submitting.
        editText.setOnFocusChangeListener { editView, hasFocus ->
            onEditFocusChanged(editView, hasFocus)
        }
        editText.setOnKeyBoardHideListener { _, _ ->
            hideKeyboard()
            dismiss()
        }
        setOnKeyListener { dialog, keyCode, event ->
            onDialogKey(dialog, keyCode, event)
        }
        afterInit()
    }

    private fun onEditFocusChanged(editView: View, hasFocus: Boolean) {
        if (!hasFocus) {
            dismiss()
        }
    }

    private fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        // Returning false leaves the key event unconsumed, so the dialog's own back handling still
        // runs after dismiss.
        return false
    }

    /**
     * 初始化后会调用的方法
     */
    private fun afterInit() {

    }

    /**
     * 设置对话框长，宽及显示位置
     */
    override fun show() {
        // Attributes are edited and reassigned before super.show, so the dialog opens full width,
        // content height and docked to the bottom.
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = params
        super.show()
    }

}

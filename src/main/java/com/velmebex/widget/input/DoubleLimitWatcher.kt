/*
 * Caps a numeric EditText at maxValue, then applies integer and decimal digit limits and calls
 * refresh after each check. afterTextChanged tests the value against the cap first. When the value
 * is over the cap, it shows the toast text formatted with maxValue, replaces the text with
 * maxValue's string and puts the cursor at the end. That pass skips the digit check and refresh.
 * The setText fires afterTextChanged again, and that later pass runs the digit check.
 */
package com.velmebex.widget.input

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import toast.ToastUtils

class DoubleLimitWatcher(val editText: EditText,
                         private val integerNum: Int,
                         private val decimalNum: Int,
                         val toast: String,
                         val maxValue: Double = 50000.0,
                         private val refresh: () -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            if (!TextUtils.isEmpty(it.toString()) && isNumber(it.toString())) { // 输入的值大于最大值时，提示并改为最大值
                if (it.toString().toDouble() > maxValue) {
                    ToastUtils.userToast(editText.context, String.format(toast, maxValue.toString()))
                    editText.setText(maxValue.toString())
                    editText.setSelection(editText.text?.length ?: 0)
                    return
                }
            }

            checkInput(it, editText)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 这里不能 setText，会死循环.
    }

    /**
     * Treats any string that Double parsing accepts as a number; a lone "." or "-" fails, so the
     * cap check is skipped and only the digit check runs.
     */
    fun isNumber(text: String): Boolean {
        return try {
            text.toDouble()
            true
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            false
        }
    }

    private fun checkInput(editable: Editable, text: EditText) {
        val inputStr = editable.toString()
        val index: Int = inputStr.indexOf(".")
        val selection = text.selectionStart
        if (index < 0) {
            if (inputStr.length <= integerNum) {
                refresh()
                return
            }
            if (selection == 0) {
                editable.delete(0, 1)
            } else {
                editable.delete(selection - 1, selection)
            }
            refresh()
            return
        }

        if (index > integerNum) {
            if (selection == 0) {
                editable.delete(0, 1)
            } else {
                editable.delete(selection - 1, selection)
            }
            refresh()
            return
        }
        // The count of digits after the point is length minus index minus one; with decimalNum 2,
        // "1.234" gives 3, so one character is removed.
        if (inputStr.length - index - 1 > decimalNum) {

            if (selection == 0) {
                editable.delete(inputStr.length - 1, inputStr.length)
            } else {
                editable.delete(selection - 1, selection)
            }
            refresh()
            return
        }
        refresh()
    }
}

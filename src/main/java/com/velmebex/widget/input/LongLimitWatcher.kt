/*
 * Caps a numeric EditText at the whole-number maxValue, then applies integer and decimal digit
 * limits and calls refresh after each check. The text is parsed as a Double, so a typed decimal is
 * still compared against the cap. When the value is over the cap, it shows the formatted toast,
 * replaces the text with maxValue's digits, for example "50000" with no point, and moves the
 * cursor to the end. The digit check is left to the pass that setText triggers.
 */
package com.velmebex.widget.input

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import toast.ToastUtils

class LongLimitWatcher(val editText: EditText,
                       private val integerNum: Int,
                       private val decimalNum: Int,
                       val toast: String,
                       val maxValue: Long = 50000,
                       private val refresh: () -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            if (!TextUtils.isEmpty(it.toString()) && isNumber(it.toString())) { // 输入的值大于最大值时，提示并改为最大值
                // A Double is compared with a Long here, so "50000.5" exceeds the default cap of
                // 50000.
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

        // A point at an index above integerNum means too many integer digits; with integerNum 2,
        // "123.4" has the point at index 3, so the character before the cursor is removed.
        if (index > integerNum) {
            if (selection == 0) {
                editable.delete(0, 1)
            } else {
                editable.delete(selection - 1, selection)
            }
            refresh()
            return
        }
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

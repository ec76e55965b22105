/*
 * Limits an EditText's text to at most integerNum digits before the decimal point and decimalNum
 * after it. The watcher must be added to the given EditText, because afterTextChanged reads that
 * view's cursor to decide which character to remove. Each pass removes at most one character, and
 * that deletion fires afterTextChanged again until the text passes.
 */
package com.velmebex.widget.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class DecimalDigitsWatcher(private val editText: EditText,
                           private val integerNum: Int,
                           private val decimalNum: Int): TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable?.let {

            checkInput(it, editText)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 这里不能 setText，会死循环.
    }

    private fun checkInput(editable: Editable, text: EditText) {
        val inputStr = editable.toString()
        val index: Int = inputStr.indexOf(".")

        val selection = text.selectionStart
        if (index < 0) {
            if (inputStr.length <= integerNum) {
                return
            }
            // The cursor sits just after the newly typed character, so deleting the character
            // before it undoes that keystroke; for example, with integerNum 3, "1234" with the
            // cursor at 4 becomes "123".
            if (selection == 0) {
                editable.delete(0, 1)
            } else {
                editable.delete(selection - 1, selection)
            }
            return
        }

        if (index > integerNum) {
            if (selection == 0) {
                editable.delete(0, 1)
            } else {
                editable.delete(selection - 1, selection)
            }
            return
        }
        if (inputStr.length - index - 1 > decimalNum) {

            if (selection == 0) {
                editable.delete(inputStr.length - 1, inputStr.length)
            } else {
                editable.delete(selection - 1, selection)
            }
            return
        }


    }
}

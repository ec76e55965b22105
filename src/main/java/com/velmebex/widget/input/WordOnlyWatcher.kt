package com.velmebex.widget.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 仅支持字母[a-zA-Z]、数字[0-9]或下划线[_]
 */
class WordOnlyWatcher(private val editText: EditText) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {

        editable?.let {
            if (it.isEmpty()) {
                return
            }

            // \w matches ASCII letters, digits and underscore. On a mismatch only the last
            // character is removed, and setText runs this check again.
            if (!it.matches("^\\w+$".toRegex())) {
                editText.setText(it.subSequence(0, it.length - 1))
                editText.setSelection(it.length - 1)
            }
        }
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}

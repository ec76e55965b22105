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

            // \w matches ASCII letters, digits and underscore. On a mismatch every non-word
            // character is removed, and setText runs this check again.
            if (!it.matches("^\\w+$".toRegex())) {
                val filtered = it.replace("\\W".toRegex(), "")
                editText.setText(filtered)
                editText.setSelection(filtered.length)
            }
        }
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}

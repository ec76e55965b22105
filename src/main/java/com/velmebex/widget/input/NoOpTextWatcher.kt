/*
 * Implements every TextWatcher callback as empty, so open subclasses can override only the
 * callbacks they need.
 */
package com.velmebex.widget.input

import android.text.Editable
import android.text.TextWatcher

open class NoOpTextWatcher : TextWatcher {


    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}

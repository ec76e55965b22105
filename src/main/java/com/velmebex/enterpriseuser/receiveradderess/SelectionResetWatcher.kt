/*
 * Text watcher that resets the given view to unselected after each text change in the watched
 * field.
 */
package com.velmebex.enterpriseuser.receiveradderess

import android.text.Editable
import android.widget.TextView
import com.velmebex.widget.input.NoOpTextWatcher

class SelectionResetWatcher(private val view: TextView): NoOpTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        view.isSelected = false
    }
}

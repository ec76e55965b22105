/*
 * Text watcher that ignores afterTextChanged; its other callbacks are inherited from
 * NoOpTextWatcher.
 */
package com.velmebex.express.placeorder

import android.text.Editable
import com.velmebex.widget.input.NoOpTextWatcher

class EmptyTextWatcher : NoOpTextWatcher() {
    override fun afterTextChanged(s: Editable?) = Unit
}

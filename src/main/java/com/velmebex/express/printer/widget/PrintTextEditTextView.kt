/*
 * Passes the release of the back key to onKeyBoardHideListener before the keyboard handles it,
 * then lets the normal handling run.
 */
package com.velmebex.express.printer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text input of the print editor that tells its listener when the back key hides the keyboard.
 */
class PrintTextEditTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * Renamed on the JVM so that the property setter does not clash with
     * setOnKeyBoardHideListener.
     */
    @set:JvmName("assignOnKeyBoardHideListener")
    var onKeyBoardHideListener: ((View, Int) -> Unit)? = null

    fun setOnKeyBoardHideListener(listener: ((View, Int) -> Unit)?) {
        onKeyBoardHideListener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key release calls the listener, so one press of back calls it once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            onKeyBoardHideListener?.invoke(this, keyCode)
        }
        return super.onKeyPreIme(keyCode, event)
    }
}

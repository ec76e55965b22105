/*
 * A numeric EditText that holds typed values between a minimum and a maximum. setRegion sets the
 * limits and the number input type; setTextWatcher installs the clamping and calls the caller's
 * callback. A value above the maximum is put back to maxLast, the last accepted number. A value
 * below the minimum becomes the minimum. A leading zero is removed before the text reaches the
 * callback.
 */
package com.velmebex.express.freight

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.velmebex.express.ph.R
import toast.ToastUtils

class RegionNumberEditText : AppCompatEditText {

    private var maxLimit = 0
    private var minLimit = 0
    /**
     * The last value that passed clamping; it is restored when input goes over the maximum.
     */
    var maxLast = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setRegion(maxLimit: Int, minLimit: Int) {
        inputType = InputType.TYPE_CLASS_NUMBER
        this.maxLimit = maxLimit
        this.minLimit = minLimit
    }

    fun setTextWatcher(callback: ((String) -> Unit)?) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Keeps the typed number between minLimit and maxLimit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A limit of -1 turns clamping off, and empty text is let through so the field can
                // be cleared.
                if (start < 0 || minLimit == -1 || maxLimit == -1 || s.isEmpty()) return

                var result: CharSequence = s
                try {
                    // Digit strings too long for Int throw here and are caught below, so that text
                    // stays as typed.
                    val value = s.toString().toInt()

                    when {
                        // With max 50000 and maxLast 4000, typing "40001" puts back "4000" and
                        // shows a toast; setText calls this watcher again, but that time the text
                        // is within range.
                        value > maxLimit -> {
                            result = maxLast.toString()
                            setText(result)
                            ToastUtils.userToast(context, context.getString(R.string.declared_value_cannot_exceed_50000).format(maxLimit))
                        }

                        // With min 1, typing "0" becomes "1".
                        value < minLimit -> {
                            result = minLimit.toString()
                            setText(result)
                        }
                    }
                    setSelection(result.length)
                    // Records the value actually shown, whether typed or clamped, for the next
                    // time input goes over the maximum.
                    maxLast = result.toString().toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // "05" becomes "5", while a lone "0" is kept; replace triggers the watcher again
                // with the shorter text.
                if (editable.toString().length > 1 && text.startsWith("0")) {
                    editable.replace(0, 1, "")
                }
                callback?.invoke(editable.toString())
            }
        })
    }
}

/*
 * Numeric stepper built from an inflated text field and minus/plus buttons, bounded by shared min
 * and max values. The buttons step the integer part and clamp at the bounds. A text watcher caps
 * typed values at the max and collapses "00". Losing focus raises values below the min. Reads go
 * through inputNumber, which treats unparsable text as 0.
 */
package com.velmebex.widget.numberinput

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.number_input_view_layout.view.*
import com.velmebex.express.ph.R

class NumberInputView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The setters below only change these bounds; existing text is checked again only on later
     * edits, clicks or focus loss.
     */
    private var maxNumber = 50.0
    private var minNumber = 0.0

    init {
        // Inflating into this view must come before the setup calls, which reach the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.number_input_view_layout, this, true)

        setupValueInput()
        bindControllerButtons()
    }

    fun setMaxNUmber(maxNumber: Double) {
        this.maxNumber = maxNumber
    }

    fun setMinNUmber(minNumber: Double) {
        this.minNumber = minNumber
    }

    private fun bindControllerButtons() {
        controllerMinus.setOnClickListener {
            onMinusClicked(it)
        }

        controllerAdd.setOnClickListener {
            onPlusClicked(it)
        }
    }

    private fun onMinusClicked(view: View) {
        val originNumber = inputNumber
        // Steps down from the truncated integer: 3.7 becomes "2"; 0.5 with min 0 gives -0.5 <= 0,
        // so "0.0" is shown.
        valueInput.setText(
                if (originNumber - 1 <= minNumber) "$minNumber"
                else (originNumber.toInt() - 1).toString()
        )
        valueInput.setSelection(valueInput.text.length)
    }

    private fun onPlusClicked(view: View) {
        val originNumber = inputNumber
        // 49.6 with max 50 becomes 49 + 1 = "50"; at 50 or above the text becomes "50.0".
        valueInput.setText(
                if (originNumber >= maxNumber) "$maxNumber"
                else (originNumber.toInt() + 1).toString()
        )
        valueInput.setSelection(valueInput.text.length)
    }

    val isNumber: Boolean
        get() = try {
            valueInput.text.toString().toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }

    var inputNumber: Double
        get() = (if (isNumber) valueInput.text.toString() else "0").toDouble()
        set(value) {
            valueInput.setText("$value")
            valueInput.setSelection(valueInput.text.length)
        }

    private fun setupValueInput() {
        valueInput.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(2))

        valueInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // setText here fires this watcher again; the second pass stops because "50.0" is
                // not above a max of 50 and "0" no longer matches.
                if (isNumber) {
                    if (inputNumber > maxNumber) {
                        valueInput.setText("$maxNumber")
                    } else if (inputNumber == 0.toString().toDouble()) {
                        if ("0{2}".toRegex().matches(valueInput.text)) {
                            valueInput.setText(0.toString())
                        }
                    }
                    valueInput.setSelection(valueInput.text.length)
                }

            }
        })

        valueInput.setOnFocusChangeListener { view, focus ->
            if (!focus && inputNumber < minNumber) {
                valueInput.setText("$minNumber")
            }
        }
    }


}

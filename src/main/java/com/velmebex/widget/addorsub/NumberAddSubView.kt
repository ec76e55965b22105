/*
 * A bounded counter widget: minus and plus buttons step an integer between minValue and maxValue
 * and report the new value to an optional listener. initView inflates the layout, wires both
 * buttons and then reads optional XML attributes. The value setter keeps the text view in sync
 * with every change. There is no typed-entry dialog here, so the buttons are the only way the user
 * changes the value.
 */
package com.velmebex.widget.addorsub

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.express.ph.R

class NumberAddSubView : LinearLayout {

    lateinit var view: View


    private lateinit var btnSub: Button

    private lateinit var tvValue: TextView
    private lateinit var btnAdd: Button

    /**
     * The setter writes the text view, so assigning value before initView has run would hit the
     * uninitialized lateinit field. The initializer itself bypasses the setter.
     */
    var value = 1
        set(value) {
            field = value
            tvValue.text = "$value"
        }

    var minValue = 0

    var maxValue = 1


    private var buttonClickListener: OnButtonClickListener? = null


    private fun increaseValue() {
        if (value < maxValue) {
            value++
        }
        // Assigning the value again runs the setter, which refreshes the text even when the value
        // stayed at maxValue.
        value = value
    }


    private fun decreaseValue() {
        if (value > minValue) {
            value--
        }
        value = value
    }

    constructor(
        context: Context
    ) : super(context) {
        initView(context, null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }



    private fun initView(context: Context, attrs: AttributeSet?) {

        view = inflate(context, R.layout.add_sub_number_view, this)

        btnSub = view.findViewById(R.id.btn_sub)
        tvValue = view.findViewById(R.id.tv_value)
        btnAdd = view.findViewById(R.id.btn_add)

        // The early return at minValue also keeps the listener from being called; for example,
        // with min 0 and value 0, nothing happens.
        btnSub.setOnClickListener {
            if (value <= minValue) {
                return@setOnClickListener
            }
            decreaseValue()
            if (buttonClickListener != null) {
                buttonClickListener!!.onButtonSubClick(btnSub, value)
            }
        }
        // This mirrors the minus handler: with maxValue 1 and value 1, a tap is ignored.
        btnAdd.setOnClickListener {
            if (value >= maxValue) {
                return@setOnClickListener
            }
            increaseValue()
            if (buttonClickListener != null) {
                buttonClickListener!!.onButtonAddClick(btnAdd, value)
            }
        }

        // Attributes are read only when the view is inflated from XML; the one-argument
        // constructor passes null and keeps the defaults.
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.NumberAddSubView)

            val value = typedArray.getInt(
                R.styleable.NumberAddSubView_value,
                0
            )
            // Zero or negative values leave the default of 1. A positive value is applied without
            // checking it against minValue or maxValue, which are read afterwards.
            if (value > 0) {
                this.value = value

            }
            val minValue = typedArray.getInt(
                R.styleable.NumberAddSubView_minValue,
                0
            )
            if (minValue > 0) {
                this.minValue = minValue

            }
            val maxValue = typedArray.getInt(
                R.styleable.NumberAddSubView_maxValue,
                0
            )
            if (maxValue > 0) {
                this.maxValue = maxValue
            }
            // Background drawables are optional; a missing attribute returns null and leaves the
            // layout's background in place.
            val numberBackground =
                typedArray.getDrawable(R.styleable.NumberAddSubView_number_background)
            if (numberBackground != null) {
                view.background = numberBackground
            }
            val btnSubBackground =
                typedArray.getDrawable(R.styleable.NumberAddSubView_sub_background)
            if (btnSubBackground != null) {
                btnSub.background = btnSubBackground
            }
            val btnAddBackground =
                typedArray.getDrawable(R.styleable.NumberAddSubView_add_background)
            if (btnAddBackground != null) {
                btnAdd.background = btnAddBackground
            }
            typedArray.recycle()
        }
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        buttonClickListener = listener
    }


    interface OnButtonClickListener {
        fun onButtonSubClick(
            view: View,
            value: Int
        )

        fun onButtonAddClick(
            view: View,
            value: Int
        )
    }

}

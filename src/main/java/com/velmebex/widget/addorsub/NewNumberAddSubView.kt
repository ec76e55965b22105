/*
 * A counter widget with minus and plus buttons around a number, bounded by minValue and maxValue,
 * that also lets the user type a number in a dialog. initView inflates the layout, wires the three
 * click handlers and reads optional XML attributes. Every change goes through the value setter,
 * which refreshes the text view. Button steps report through onButtonSubClick or onButtonAddClick,
 * and dialog entries report through viewChange after clamping to the range.
 */
package com.velmebex.widget.addorsub

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.velmebex.widget.dialog.CenterDialog
import com.velmebex.widget.input.NoOpTextWatcher
import com.velmebex.express.ph.R

class NewNumberAddSubView : LinearLayout {

    lateinit var view: View

    private lateinit var btnSub: Button
    private lateinit var tvValue: TextView
    private lateinit var btnAdd: Button

    /**
     * The initializer writes the backing field directly, so the text view shows the layout's own
     * text until value is first assigned.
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
            value += 1
        }
        // Running the setter again refreshes the text even when the value was already at maxValue.
        value = value
    }

    private fun decreaseValue() {
        if (value > minValue) {
            value -= 1
        }
        value = value
    }

    /**
     * coerceIn needs minValue <= maxValue or it throws; with a range of 1..5, 8 becomes 5 and 0
     * becomes 1.
     */
    private fun applyValue(newValue: Int) {
        value = newValue.coerceIn(minValue, maxValue)
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }
    private fun initView(context: Context, attrs: AttributeSet?) {

        // The root is this view, since inflate attaches the layout to it, and the lookups below
        // search its children.
        view = View.inflate(context, R.layout.new_add_sub_number_view, this)
        btnSub = view.findViewById(R.id.btn_sub)
        tvValue = view.findViewById(R.id.tv_value)
        btnAdd = view.findViewById(R.id.btn_add)

        // At the bound the click returns early, so the listener hears nothing when the value
        // cannot move.
        btnSub.setOnClickListener {
            if (value <= minValue) {
                return@setOnClickListener
            }
            decreaseValue()

            buttonClickListener?.onButtonSubClick(btnSub, value)
        }


        btnAdd.setOnClickListener {
            if (value >= maxValue) {
                return@setOnClickListener
            }
            increaseValue()

            buttonClickListener?.onButtonAddClick(btnAdd, value)
        }


        tvValue.setOnClickListener {
            val dialog = CenterDialog(context)
            val inflater = LayoutInflater.from(context).inflate(R.layout.dialog_input_layout,null)
            val inputView = inflater.findViewById<AppCompatEditText>(R.id.input_view)
            val tvCancel = inflater.findViewById<TextView>(R.id.in_cancel)
            val tvConfirm = inflater.findViewById<TextView>(R.id.id_confirm)
            tvCancel.setOnClickListener{
                dialog.dismiss()
            }
            // Setting the text to 10000 fires this watcher again, but 10000 is not above the cap,
            // so it stops there.
            inputView.addTextChangedListener(object :NoOpTextWatcher(){
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    // Caps the typed amount at 10000
                    if(!TextUtils.isEmpty(s.toString())){
                        if(s.toString().toInt()>10000){
                            inputView.setText("10000")
                        }
                    }

                }
            })
            tvConfirm.setOnClickListener{
                dialog.dismiss()
                val tvText = inputView.text.toString()
                // Empty input or "0" resets the value to 0
                if(!TextUtils.isEmpty(tvText) && tvText != "0"){
                    // The entry is still clamped, so 10000 with maxValue 99 gives 99, and the
                    // listener receives 99, not the typed number.
                    applyValue(tvText.toInt())
                    buttonClickListener?.viewChange(inputView, value)
                }else{
                    // Zero is clamped like any other entry, so with minValue 1 the result is 1.
                    applyValue(0)
                    buttonClickListener?.viewChange(inputView, value)
                }


            }
            dialog.setContentView(inflater)
            dialog.show()
        }


        // Only positive attribute values replace the defaults (value 1, minValue 0, maxValue 1).
        // The value attribute is applied as read, without clamping to the range.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberAddSubView)

            val value = typedArray.getInt(R.styleable.NumberAddSubView_value, 0)
            if (value > 0)
                this.value = value

            val minValue = typedArray.getInt(R.styleable.NumberAddSubView_minValue, 0)
            if (minValue > 0)
                this.minValue = minValue

            val maxValue = typedArray.getInt(R.styleable.NumberAddSubView_maxValue, 0)
            if (maxValue > 0)
                this.maxValue = maxValue

            val numberBackground = typedArray.getDrawable(R.styleable.NumberAddSubView_number_background)
            if (numberBackground != null)
                view.background = numberBackground

            val btnSubBackground = typedArray.getDrawable(R.styleable.NumberAddSubView_sub_background)
            if (btnSubBackground != null)
                btnSub.background = btnSubBackground

            val btnAddBackground = typedArray.getDrawable(R.styleable.NumberAddSubView_add_background)
            if (btnAddBackground != null)
                btnAdd.background = btnAddBackground

            // Releases the styled attribute array once all attributes have been read.
            typedArray.recycle()
        }
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        this.buttonClickListener = listener
    }

    interface OnButtonClickListener {
        fun onButtonSubClick(view: View, value: Int)

        fun onButtonAddClick(view: View, value: Int)
        fun viewChange(view: View, value: Int)
    }
}

/*
 * Composite input row for an image verification code. It inflates a fixed layout into itself and
 * exposes the text field, a refresh label and the code image. It copies the inputHint attribute
 * onto the field as its hint and swaps which of the label or image is shown.
 */
package com.velmebex.widget.code

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.express.ph.R

class ImageCodeInputView : LinearLayout {
    lateinit var mCodeInputEditView: EditText
    lateinit var mVerifyCodeRefreshView: TextView
    lateinit var mVerifyCodeView: ImageView

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Must run before the three lateinit views are read. The TypedArray is recycled in finally, so
     * it is released even if setting the hint throws.
     */
    fun init(context: Context, attrs: AttributeSet? = null) {
        LayoutInflater.from(context).inflate(R.layout.image_code_input_layout, this, true)
        mCodeInputEditView =findViewById(R.id.codeInputEditView)
        mVerifyCodeRefreshView=findViewById(R.id.verifyCodeRefreshView)
        mVerifyCodeView=findViewById(R.id.verifyCodeView)

        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView)
        try {
            val hintDrawable: String? = a.getString(R.styleable.CodeInputView_inputHint)
            findViewById<ClearImageEditText>(R.id.codeInputEditView).hint = hintDrawable
        } finally {
            a.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * The label and image are mutually exclusive: one is VISIBLE and the other GONE, so the hidden
     * one frees its space in the row.
     */
    fun showCodeView() {
        findViewById<TextView>(R.id.verifyCodeRefreshView).visibility = GONE
        findViewById<ImageView>(R.id.verifyCodeView).visibility = VISIBLE
    }

    fun showGetterView() {
        findViewById<TextView>(R.id.verifyCodeRefreshView).visibility = VISIBLE
        findViewById<ImageView>(R.id.verifyCodeView).visibility = GONE
    }
}

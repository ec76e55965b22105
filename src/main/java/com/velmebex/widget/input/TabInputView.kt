/*
 * Provides a row that inflates a layout holding a name label, an input field and a required-field
 * marker, then styles them from TabEditView attributes. All setup happens once in the constructor:
 * it looks up the child views, reads the attribute values, copies them into the children and
 * recycles the array. Callers reach the input afterwards through inputView or mEditText.
 */
package com.velmebex.widget.input

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.express.ph.R

class TabInputView : LinearLayout {

    /**
     * Assigned in initAttributes from the inflated layout. If an id is missing, the cast fails
     * during construction.
     */
    lateinit var tvName: TextView
    lateinit var mEditText: EditText
    lateinit var mustFill: TextView
    lateinit var ivRight: ImageView

    private var nameText: String? = ""
    private var inputText: String? = ""
    private var inputHint: String? = ""

    private var nameTextColor = 0
    private var inputTextColor = 0
    private var nameTextSize = 0f
    private var inputTextSize = 0f

    private var flag = false

    /**
     * Read-only alias for mEditText.
     */
    val inputView: EditText
        get() = mEditText

    private var lineCount = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs, defStyleAttr)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // With attachToRoot true, the layout's views are added under this LinearLayout, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.app_tab_input_view, this, true)
        tvName = findViewById<View>(R.id.tv_name) as TextView
        mEditText = findViewById<View>(R.id._tab_view_edit) as EditText
        mustFill = findViewById<View>(R.id._must_fill) as TextView
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TabEditView)
        if (typedArray != null) {
            nameText = typedArray.getString(R.styleable.TabEditView_tabEditView_nameText)
            inputText = typedArray.getString(R.styleable.TabEditView_tabEditView_inputText)
            inputHint = typedArray.getString(R.styleable.TabEditView_tabEditView_inputHint)
            // Colors and sizes fall back to resource defaults when the attribute is absent from
            // the XML.
            nameTextColor = typedArray.getColor(R.styleable.TabEditView_tabEditView_nameTextColor,resources.getColor(R.color.color_3130))
            inputTextColor = typedArray.getColor(R.styleable.TabEditView_tabEditView_inputTextColor,resources.getColor(R.color.color_666))
            // Sizes are read as pixels and applied with COMPLEX_UNIT_PX, so they are not scaled a
            // second time.
            nameTextSize = typedArray.getDimensionPixelSize(R.styleable.TabEditView_tabEditView_nameTextSize,resources.getDimensionPixelSize(R.dimen.tabview_textsize)).toFloat()
            inputTextSize = typedArray.getDimensionPixelSize(R.styleable.TabEditView_tabEditView_inputTextSize,resources.getDimensionPixelSize(R.dimen.tabview_textsize)).toFloat()

            // The marker is GONE, taking no space in the row, unless mustFillVisible is true.
            mustFill.visibility = if (typedArray.getBoolean(R.styleable.TabEditView_tabEditView_mustFillVisible, false)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            tvName.setTextColor(nameTextColor)
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,nameTextSize)
            tvName.text = nameText

            mEditText.setTextColor(inputTextColor)
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,inputTextSize)
            mEditText.setText(inputText)
            mEditText.hint = inputHint

            val drawable = typedArray.getDrawable(R.styleable.TabEditView_tabEditView_nameIcon)
            if (drawable != null) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                // This padding is applied only when an icon is present, so a label without an icon
                // keeps its layout spacing.
                tvName.compoundDrawablePadding = resources.getDimension(R.dimen.view_margin_padding_10).toInt()

            }
            // This defaults to true. When it is false, no background is set here.
            val haveBackground = typedArray.getBoolean(R.styleable.TabEditView_tabEditView_haveBackground, true)
            if (haveBackground) {
                setBackgroundColor(Color.WHITE)
            }
            // Recycling comes last because the drawable and boolean reads above still use the
            // array.
            typedArray.recycle()

        }
    }

}

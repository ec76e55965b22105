/*
 * Custom RelativeLayout that inflates a fixed row layout, fills its text views and checkbox from
 * XML attributes, and exposes the check state and listeners. Construction runs initView, which
 * binds the lateinit views, reads the attributes, stores the protocol text and colour, and hides
 * empty text views. The lateinit views are bound only there, so every public method relies on
 * construction having finished. setClickTextAndEvent turns one substring of a text into a
 * clickable span, and ClickSpan reads this layout's childTextColor each time it draws.
 */
package com.velmebex.widget.speed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.velmebex.express.ph.R

/**
 * styleAttributes is kept as a property because initView reads it again after the superclass
 * constructor has run.
 */
class FreightTabLayout @JvmOverloads constructor(
    context: Context,
    private val styleAttributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, styleAttributes, defStyleAttr) {

    lateinit var mTvTop: TextView
    lateinit var mTvTopRight: TextView
    lateinit var mTvInfoOne: TextView
    lateinit var mTvInfoTwo: TextView
    lateinit var mTvInfoThree: TextView
    lateinit var mTvRight: TextView
    lateinit var mCheckBox: CheckBox
    /**
     * fullText, childText and childTextColor come only from attributes and are used by the shorter
     * setClickText overloads; a colour of 0 means none was set.
     */
    private var fullText = ""
    private var childText = ""
    private var childTextColor = 0
    private var topDetailBackVisible = false


    init {
        initView()
    }

    fun isChecked(): Boolean = mCheckBox.isChecked

    fun setCheck(check: Boolean) {
        mCheckBox.isChecked = check
    }

    /**
     * 注意: 需要在xml文件设置 fa_protocol_full_text, fa_protocol_child_text, fa_protocol_child_text_color
     */
    fun setClickText(tv: TextView) {
        // Passes a null callback, so tapping the span does nothing.
        setClickTextAndEvent(tv, fullText, childText, null)
    }

    fun setClickTextAndEvent(tv: TextView, callback: () -> Unit) {
        setClickTextAndEvent(tv, fullText, childText, callback = callback)
    }

    fun setClickTextAndEvent(
        tv: TextView,
        fullStr: String,
        childStr: String,
        callback: (() -> Unit)?
    ) {
        // Only the first occurrence of childStr is spanned. For example, "Agree to Terms" with
        // "Terms" gives the range 9 to 14. childStr must occur in fullStr, because otherwise
        // indexOf returns -1 and setSpan rejects the negative start.
        val spannableString = SpannableString(fullStr)
        val clickSpan = ClickSpan(callback, this)
        spannableString.setSpan(
            clickSpan, fullStr.indexOf(childStr),
            fullStr.indexOf(childStr) + childStr.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        tv.text = spannableString
        // Sets the colour drawn behind the span while it is pressed.
        tv.highlightColor = Color.WHITE
        // Without LinkMovementMethod, the TextView does not send touches to the ClickableSpan.
        tv.movementMethod = LinkMovementMethod.getInstance()
        // Runs again so that tv, if it is a direct child, becomes visible once it has text.
        hideEmptyTextViews()
    }

    fun setOnCheckedListener(listener: (Boolean) -> Unit) {
        mCheckBox.setOnCheckedChangeListener { _, b -> listener.invoke(b) }
    }

    fun setOnCheckedAndPressedListener(listener: (Boolean, Boolean) -> Unit) {
        // The pressed flag lets a listener tell a user's tap from a programmatic setCheck, which
        // does not press the button.
        mCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> listener.invoke(isChecked, buttonView.isPressed) }
    }

    fun setRightText(text: String?) {
        // Null and empty text both hide the view.
        mTvRight.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        mTvRight.text = text
    }

    class ClickSpan(private val callback: (() -> Unit)?, private val layout: FreightTabLayout) : ClickableSpan() {
        override fun onClick(widget: View) {
            callback?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // A colour of 0 keeps the link colour that super.updateDrawState set; any other value
            // overrides it.
            when (layout.childTextColor) {
                0 -> {
                }

                else -> ds.color = layout.childTextColor
            }
            // 去掉默认下划线
            ds.isUnderlineText = false
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_freight_tab, this, true)
        mTvTop = findViewById(R.id.v_layout_freight_tab_tv1)
        mTvTopRight = findViewById(R.id.v_layout_freight_tab_tv1_detail)
        mTvInfoOne = findViewById(R.id.v_layout_freight_tab_tv2)
        mTvInfoTwo = findViewById(R.id.v_layout_freight_tab_tv3)
        mTvInfoThree = findViewById(R.id.v_layout_freight_tab_tv4)
        mTvRight = findViewById(R.id.v_layout_freight_tab_tv5)
        mCheckBox = findViewById(R.id.v_layout_freight_tab_check)


        // The TypedArray is recycled right after reading, so no values may be taken from it later.
        val array = context.obtainStyledAttributes(styleAttributes, R.styleable.FreightTabLayout)
        if (array != null) {
            mTvTop.text = array.getString(R.styleable.FreightTabLayout_fa_text_top).orEmpty()
            val boolean =
                array.getBoolean(R.styleable.FreightTabLayout_fa_text_top_style_is_bold, false)
            if (boolean) {
                mTvTop.typeface = Typeface.DEFAULT_BOLD
            }
            mTvTopRight.text = array.getString(R.styleable.FreightTabLayout_fa_text_top_detail).orEmpty()
            topDetailBackVisible = array.getBoolean(R.styleable.FreightTabLayout_fa_text_top_detail_back_visible, false)
            mTvInfoOne.text = array.getString(R.styleable.FreightTabLayout_fa_text_info_one).orEmpty()
            mTvInfoTwo.text = array.getString(R.styleable.FreightTabLayout_fa_text_info_two).orEmpty()
            mTvInfoThree.text = array.getString(R.styleable.FreightTabLayout_fa_text_info_three).orEmpty()
            mTvRight.text = array.getString(R.styleable.FreightTabLayout_fa_text_info_right).orEmpty()
            childTextColor = array.getColor(R.styleable.FreightTabLayout_fa_protocol_child_text_color, 0)
            fullText = array.getString(R.styleable.FreightTabLayout_fa_protocol_full_text).orEmpty()
            childText = array.getString(R.styleable.FreightTabLayout_fa_protocol_child_text).orEmpty()
            hideEmptyTextViews()
        }
        array.recycle()

        // The detail background is applied after the attributes are read, because it depends on
        // topDetailBackVisible.
        if (topDetailBackVisible) {
            mTvTopRight.background = resources.getDrawable(R.drawable.bg_speed_top_right)
            mTvTopRight.setTextColor(Color.WHITE)
        } else {
            mTvTopRight.background = null
            mTvTopRight.setTextColor(Color.BLACK)
        }
    }

    private fun hideEmptyTextViews() {
        // Only direct children are checked, so text views nested inside other groups keep their
        // visibility.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !is TextView || child is CheckBox) continue // skip CheckBox, which is also a TextView
            if (child.text.isEmpty()) {
                child.visibility = View.GONE
            } else {
                child.visibility = View.VISIBLE
            }
        }
    }
}

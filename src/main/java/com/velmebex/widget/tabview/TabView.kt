/*
 * Builds a form row of a name label, a middle label, a right image and a required-field marker
 * from an inflated layout, with an optional white background. The init block first sets both text
 * fields to empty strings and then calls initView. initView inflates the layout, finds the four
 * child views, reads each TabView attribute with a resource default, styles the views and recycles
 * the attribute array. Because the empty strings come first, the fields end holding the XML text,
 * or null for an absent attribute.
 */
package com.velmebex.widget.tabview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.express.ph.R

/**
 *
 *
 *自定义控件，增加了一些常用属性调整，
 * nameText:左边字段，
 * middleText：中间文字，
 * nameIcon ：左边字段的icon，
 * nameTextSize,middleTextSize：左边字段和中间文字的字体大小，
 * nameTextColor，middleTextColor：左边字段和中间文字的字体颜色，
 * rightImageVisible：最右边的图标是否显示，
 * tabRightImage：最右边的图标（当rightImageVisible为true时显示）
 * mustFillVisible：必填标记是否显示，
 * haveBackground：是否使用白色背景（默认为true）
 */
class TabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var nameText: String?
    private var middleText: String?
    private var nameTextColor = 0
    private var middleTextColor = 0
    private var nameTextSize = 0f
    private var middleTextSize = 0f
    private var rightImageVisible = false
    private var rightImageRes = 0
    lateinit var tvName: TextView
    lateinit var tvMiddle: TextView
    lateinit var ivRight: ImageView
    /**
     * The required-field marker, hidden with GONE unless mustFillVisible is true.
     */
    lateinit var mustFill: TextView


    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.app_tabview, this, true)
        tvName = view.findViewById<View>(R.id.tv_name) as TextView
        tvMiddle = view.findViewById<View>(R.id.tv_middle) as TextView
        ivRight = view.findViewById<View>(R.id.right_icon) as ImageView
        mustFill = view.findViewById<View>(R.id._must_fill) as TextView

        val a = context.obtainStyledAttributes(attrs, R.styleable.TabView)

        if (a != null) {
            nameText = a.getString(R.styleable.TabView_nameText)
            middleText = a.getString(R.styleable.TabView_middleText)
            nameTextColor = a.getColor(R.styleable.TabView_nameTextColor, resources.getColor(R.color.color_3130))
            middleTextColor = a.getColor(R.styleable.TabView_middleTextColor, resources.getColor(R.color.color_666))
            // Both sizes fall back to tabview_textsize and come back as whole pixels, so the
            // setTextSize calls below use COMPLEX_UNIT_PX to avoid scaling them twice.
            nameTextSize = a.getDimensionPixelSize(R.styleable.TabView_nameTextSize, resources.getDimensionPixelSize(R.dimen.tabview_textsize)).toFloat()
            middleTextSize = a.getDimensionPixelSize(R.styleable.TabView_middleTextSize, resources.getDimensionPixelSize(R.dimen.tabview_textsize)).toFloat()
            rightImageVisible = a.getBoolean(R.styleable.TabView_rightImageVisible, false)
            // The marker's visibility is not stored in a field, so it can only change later
            // through mustFill.
            mustFill.visibility = if (a.getBoolean(R.styleable.TabView_mustFillVisible, false)) VISIBLE else GONE
            rightImageRes = a.getResourceId(R.styleable.TabView_tabRightImage, R.drawable.right)
            tvName.setTextColor(nameTextColor)
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize)
            tvName.text = nameText

            tvMiddle.setTextColor(middleTextColor)
            tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize)
            tvMiddle.text = middleText

            // Loaded even while hidden, with R.drawable.right used when tabRightImage is absent.
            ivRight.setImageDrawable(resources.getDrawable(rightImageRes))
            ivRight.visibility = if (!rightImageVisible) GONE else VISIBLE

            // A left icon appears only for an explicit nameIcon. It keeps its intrinsic size and
            // sits a fixed gap from the text.
            val leftDrawable = a.getDrawable(R.styleable.TabView_nameIcon)
            if (leftDrawable != null) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
                tvName.compoundDrawablePadding = resources.getDimension(R.dimen.view_margin_padding_10).toInt()
            }

            // Defaults to true. When it is false the row keeps any background it already has, such
            // as one set in XML.
            if (a.getBoolean(R.styleable.TabView_haveBackground, true)) {
                setBackgroundColor(Color.WHITE)
            }

            a.recycle()
        }
    }

    init {
        // Set before initView, which overwrites both with the attribute values.
        nameText = ""
        middleText = ""
        initView(context, attrs, defStyleAttr)
    }
}

/*
 * Builds a row of a name label, a middle label and a right-hand image from an inflated layout,
 * styled once from TabView XML attributes. The init block calls initView, which inflates the
 * layout and finds the three child views. It then reads each attribute with a resource default,
 * applies it and recycles the attribute array. Callers change the row later through the public
 * view fields.
 */
package com.velmebex.widget.tabview

import android.content.Context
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
 */
class DisplayTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Has no initializer because the init block assigns it, and that runs after initView has
     * already copied the XML text into tvName.
     */
    private var nameText: String?
    private var middleText: String?
    private var nameTextColor = 0
    private var middleTextColor = 0
    private var nameTextSize = 0f
    private var middleTextSize = 0f
    private var rightImageVisible = false
    private var rightImageRes = 0
    /**
     * Assigned in initView during construction, so it is ready once the constructor returns.
     */
    lateinit var tvName: TextView
    lateinit var tvMiddle: TextView
    lateinit var ivRight: ImageView


    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // With attachToRoot true, the layout's views become children of this row and the returned
        // view is this row itself, so the lookups below search it.
        val view = LayoutInflater.from(context).inflate(R.layout.display_tabview, this, true)
        tvName = view.findViewById<View>(R.id.tv_name) as TextView
        tvMiddle = view.findViewById<View>(R.id.tv_middle) as TextView
        ivRight = view.findViewById<View>(R.id.right_icon) as ImageView

        val a = context.obtainStyledAttributes(attrs, R.styleable.TabView)

        if (a != null) {
            nameText = a.getString(R.styleable.TabView_nameText)
            middleText = a.getString(R.styleable.TabView_middleText)
            nameTextColor = a.getColor(R.styleable.TabView_nameTextColor, resources.getColor(R.color.color_3130))
            middleTextColor = a.getColor(R.styleable.TabView_middleTextColor, resources.getColor(R.color.color_666))
            // Returns whole pixels, for example 14sp at a scaled density of 3 gives 42.
            nameTextSize = a.getDimensionPixelSize(R.styleable.TabView_nameTextSize, resources.getDimensionPixelSize(R.dimen.tabview_textsize)).toFloat()
            middleTextSize = a.getDimensionPixelSize(R.styleable.TabView_middleTextSize, resources.getDimensionPixelSize(R.dimen.tabview_textsize)).toFloat()
            rightImageVisible = a.getBoolean(R.styleable.TabView_rightImageVisible, false)
            rightImageRes = a.getResourceId(R.styleable.TabView_tabRightImage, R.drawable.right)
            tvName.setTextColor(nameTextColor)
            // COMPLEX_UNIT_PX keeps 42 as pixels, where the default sp unit would scale it again
            // to 126.
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize)
            tvName.text = nameText

            tvMiddle.setTextColor(middleTextColor)
            tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize)
            tvMiddle.text = middleText

            // The image is set even when hidden, and R.drawable.right is used when tabRightImage
            // is absent.
            ivRight.setImageDrawable(resources.getDrawable(rightImageRes))
            // GONE, the default, removes the image from layout so it takes no width.
            ivRight.visibility = if (!rightImageVisible) GONE else VISIBLE

            val leftDrawable = a.getDrawable(R.styleable.TabView_nameIcon)
            if (leftDrawable != null) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
                tvName.compoundDrawablePadding = resources.getDimension(R.dimen.view_margin_padding_10).toInt()
            }
            a.recycle()
        }
    }

    init {
        initView(context, attrs, defStyleAttr)
        // Runs after initView, so these fields end as empty strings while the labels keep the XML
        // text.
        nameText = ""
        middleText = ""
    }
}

/*
 * A compound row view that inflates the app_user_tabview layout into itself and binds its five
 * child views to public fields. It then reads the UserTabView attributes once, during
 * construction, and copies the text, colour, size, icon and visibility values into those children.
 * tvUrl and tvJumpFlag are bound but not styled here, so callers set them through the public
 * fields.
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

class UserTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initView during construction, so they are set before any caller can read them.
     */
    lateinit var tvName: TextView
    lateinit var tvUrl: TextView
    lateinit var tvMiddle: TextView
    lateinit var ivRight: ImageView
    lateinit var tvJumpFlag: TextView

    /**
     * These hold attribute values only long enough to copy them into the child views; changing
     * them later does not update the UI.
     */
    private var nameText: String? = ""
    private var middleText: String? = ""

    private var nameTextColor = 0

    private var middleTextColor = 0

    private var nameTextSize = 0f
    private var middleTextSize = 0f

    private var rightImageVisible = false

    private var rightImage = 0

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Because attachToRoot is true, the inflated views become children of this LinearLayout,
        // which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.app_user_tabview, this, true)
        tvName = findViewById(R.id.tv_name)
        tvUrl = findViewById(R.id.tv_url)
        tvMiddle = findViewById(R.id.tv_middle)
        ivRight = findViewById(R.id.right_icon)
        tvJumpFlag = findViewById(R.id.tv_jump_flag)

        val a = context.obtainStyledAttributes(attrs, R.styleable.UserTabView)
        // getString gives null when the attribute is absent, which the TextView shows as empty
        // text.
        nameText = a.getString(R.styleable.UserTabView_nameText)
        middleText = a.getString(R.styleable.UserTabView_middleText)

        nameTextColor = a.getColor(
            R.styleable.UserTabView_nameTextColor, context.resources.getColor(
                R.color.color_3130
            )
        )
        middleTextColor = a.getColor(
            R.styleable.UserTabView_middleTextColor, context.resources.getColor(
                R.color.color_666
            )
        )
        nameTextSize = a.getDimensionPixelSize(
            R.styleable.UserTabView_nameTextSize, context.resources.getDimensionPixelSize(
                R.dimen.tabview_textsize
            )
        ).toFloat()
        middleTextSize = a.getDimensionPixelSize(
            R.styleable.UserTabView_middleTextSize, context.resources.getDimensionPixelSize(
                R.dimen.tabview_textsize
            )
        ).toFloat()

        rightImageVisible = a.getBoolean(R.styleable.UserTabView_rightImageVisible, false)
        // Falls back to R.drawable.right when tabRightImage is absent. The drawable is loaded even
        // when the icon stays hidden.
        rightImage = a.getResourceId(R.styleable.UserTabView_tabRightImage, R.drawable.right)

        tvName.setTextColor(nameTextColor)
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize)
        tvName.text = nameText
        tvMiddle.setTextColor(middleTextColor)
        tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize)
        tvMiddle.text = middleText
        ivRight.setImageDrawable(context.resources.getDrawable(rightImage))
        // The icon stays GONE, taking no space, unless rightImageVisible is set to true.
        ivRight.visibility = if (!rightImageVisible) View.GONE else View.VISIBLE

        // A nameIcon goes on the left side of tvName. Its padding attribute is read only when an
        // icon exists and defaults to view_margin_padding_5.
        val drawable = a.getDrawable(R.styleable.UserTabView_nameIcon)
        if (drawable != null) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            tvName.compoundDrawablePadding = a.getDimensionPixelSize(
                R.styleable.UserTabView_nameIconPadding,
                context.resources.getDimensionPixelSize(R.dimen.view_margin_padding_5)
            )
        }
        // Recycled only after the last attribute read, because the TypedArray must not be used
        // after recycle.
        a.recycle()
    }
}

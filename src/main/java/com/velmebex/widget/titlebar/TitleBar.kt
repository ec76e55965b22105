/*
 * Builds a title bar by inflating app_titlebar into itself and reading its XML attributes once,
 * during construction. setupViews first copies the attributes into private fields, then applies
 * those fields to the title, back, right-text and right-image views. Nothing re-applies them
 * afterwards. The getters and setOnclick hand out the child views, which only exist after the init
 * block has run.
 */
package com.velmebex.widget.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import com.velmebex.express.ph.R

open class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Staging fields that sit between reading and applying the attributes. Kotlin runs their
     * initializers before the init block only because they appear above it, so moving init higher
     * would reset what setupViews writes.
     */
    private var titleText: String? = null
    private var rightText: String? = null
    private var backText: String? = null
    private var backImageRes: Int? = null

    private var rightVisible = false
    /**
     * Resource id of the right-hand image, where -1 means none was given. The image only appears
     * if rightImageVisible is also true.
     */
    var rightImageRefrence: Int = -1
    private var rightImageVisible = false
    private var backVisible = false

    private var rightTextColor: Int = 0
    private var titleTextColor: Int = 0

    private lateinit var mTvTitle: TextView
    private lateinit var mBack: TextView
    private lateinit var mTvRight: TextView
    private lateinit var mImageRight: ImageView

    val tvTitle: TextView
        get() = mTvTitle
    val back: TextView
        get() = mBack
    val tvRight: TextView
        get() = mTvRight
    val imageRight: ImageView
        get() = mImageRight

    init {
        setupViews(context, attrs)
    }


    private fun setupViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.app_titlebar, this, true)
        mTvTitle = findViewById(R.id.tv_title)
        mTvRight = findViewById(R.id.tv_right)
        mBack = findViewById(R.id.iv_back)
        mImageRight = findViewById(R.id.iv_right)
        // Defaults for attributes that are not set: the back image becomes icon_back, both text
        // colours become color_3130, every visibility flag becomes false (GONE) and the right
        // image id becomes -1.
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        if (a != null) {
            try {
                titleText = a.getString(R.styleable.TitleBar_titleText)
                backText = a.getString(R.styleable.TitleBar_backText)
                backImageRes =
                    a.getResourceId(R.styleable.TitleBar_backImage, R.drawable.icon_back)
                rightText = a.getString(R.styleable.TitleBar_rightText)
                rightVisible =
                    a.getBoolean(R.styleable.TitleBar_rightVisibility, false)
                backVisible =
                    a.getBoolean(R.styleable.TitleBar_backVisibility, false)

                rightTextColor = a.getColor(
                    R.styleable.TitleBar_rightTextColor,
                    resources.getColor(R.color.color_3130)
                )
                titleTextColor = a.getColor(
                    R.styleable.TitleBar_titleTextColor,
                    resources.getColor(R.color.color_3130)
                )
                rightImageRefrence = a.getResourceId(R.styleable.TitleBar_rightImage, -1)
                rightImageVisible =
                    a.getBoolean(R.styleable.TitleBar_rightImageVisibility, false)
            } finally {
                // Recycled in finally, so the TypedArray is released even if one of the reads
                // throws.
                a.recycle()
            }
        }

        mBack.text = backText
        if (backImageRes != null) {
            mBack.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(
                    backImageRes!!
                ), null, null, null
            )
        }

        // The title colour is only applied together with non-empty title text, so an empty title
        // keeps the layout's own text and colour.
        if (!titleText.isNullOrEmpty()) {
            mTvTitle.text = titleText
            mTvTitle.setTextColor(titleTextColor)
        }

        if (!rightText.isNullOrEmpty()) {
            mTvRight.text = rightText
            mTvRight.setTextColor(rightTextColor)
        }

        // These two visibilities depend only on their flags, not on whether any text was set.
        mTvRight.visibility = if (rightVisible) View.VISIBLE else View.GONE
        mBack.visibility = if (backVisible) View.VISIBLE else View.GONE
        if (rightImageVisible && rightImageRefrence != -1) {
            mImageRight.setImageResource(rightImageRefrence)
            mImageRight.visibility = View.VISIBLE
        } else {
            mImageRight.visibility = View.GONE
        }
    }


    /**
     * A null listener is ignored, and any listener already on the back view stays in place.
     */
    fun setOnclick(listener: OnClickListener?) {
        listener?.let {
            mBack.setOnClickListener(it)
        }

    }
}

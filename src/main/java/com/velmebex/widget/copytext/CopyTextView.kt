/*
 * Compound view that inflates a fixed layout into itself, then reads XML attributes to set up a
 * text label and an icon inside a clickable container. Construction runs initViews, so the three
 * view fields are assigned before text or setCopyCallback can touch them. The click handler is
 * attached to the icon's container layout rather than the icon, and what a click does is left
 * entirely to the caller's block.
 */
package com.velmebex.widget.copytext

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velmebex.express.ph.R

/**
 * 可复制文本组件
 */

class CopyTextView @JvmOverloads constructor(context: Context, private val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    // 属性
    lateinit var mMainText: TextView
    lateinit var mImageView: ImageView
    lateinit var mImageViewLayout: RelativeLayout

    init {
        initViews()
    }

    private fun initViews() {
        // Passing this with attachToRoot true makes the inflated children direct children of this
        // ConstraintLayout, which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_copy_text, this, true)

        mMainText = findViewById(R.id.layout_copy_text_main)
        mImageView = findViewById(R.id.layout_copy_text_img)
        mImageViewLayout = findViewById(R.id.layout_copy_text_img_layout)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.velmeBexCopyText)
        val mainText = attributes.getString(R.styleable.velmeBexCopyText_mainText) ?: ""
        mMainText.text = mainText
        // The size is applied in raw pixels because getDimensionPixelSize has already converted
        // any sp or dp value; the mid_text dimen is used when the attribute is absent.
        mMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimensionPixelSize(R.styleable.velmeBexCopyText_mainTextSize, resources.getDimensionPixelSize(R.dimen.mid_text)).toFloat())
        mMainText.setTextColor(attributes.getColor(R.styleable.velmeBexCopyText_mainTextColor, resources.getColor(R.color.color_000)))
        mImageView.setImageResource(attributes.getResourceId(R.styleable.velmeBexCopyText_copyImage, -1))
        // Recycling must come after the last attribute read, since the TypedArray is returned to a
        // shared pool.
        attributes.recycle()
    }

    private fun invokeCopyBlock(block: () -> Unit, view: View) {
        block()
    }

    var text: String
        get() = mMainText.text.toString()
        set(text) {
            mMainText.text = text
        }

    fun setCopyCallback(block: () -> Unit) {
        // Each call replaces the previous listener, so only the most recently set block runs on a
        // click.
        mImageViewLayout.setOnClickListener { invokeCopyBlock(block, it) }
    }
}

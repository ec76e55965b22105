package com.velmebex.widget.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.express.ph.R

/**
 * Bottom-bar style tab: an icon over a label. The selected state is passed to both children, so a
 * selector icon and the label colour follow isSelected.
 */
class TabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    val tabIV: ImageView
    val tabTV: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.tab_button_layout, this, true)
        tabIV = findViewById(R.id.tab_button_icon)
        tabTV = findViewById(R.id.tab_button_text)
        val a = context.obtainStyledAttributes(attrs, R.styleable.TabButton)
        tabTV.text = a.getString(R.styleable.TabButton_tabButtonText)
        a.getDrawable(R.styleable.TabButton_tabButtonIcon)?.let { tabIV.setImageDrawable(it) }
        a.recycle()
    }

    /** The tab's count badge (the deliver tab's untreated parcels), hidden until a count is shown. */
    private val notifyView = TextView(context).apply {
        visibility = GONE
        textSize = 9f
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.RED)
        setPadding(6, 0, 6, 0)
        this@TabButton.addView(this)
    }

    fun showNotifyNo(text: String) {
        notifyView.text = text
        notifyView.visibility = VISIBLE
    }

    fun hideNotifyView() {
        notifyView.visibility = GONE
    }
}

/*
 * Shows a price name and a price value, filled from PriceView XML attributes. Text, colors and
 * pixel sizes are read with resource defaults into locals. The attribute array is then recycled
 * and the values are applied to the two labels.
 */
package com.velmebex.widget.tabview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velmebex.common.R

class PriceView : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    lateinit var priceName: TextView
    lateinit var priceData: TextView

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_price_view, this, true)
        priceName = view.findViewById(R.id.priceName)
        priceData = view.findViewById(R.id.priceData)

        val a = context.obtainStyledAttributes(attrs, R.styleable.PriceView)
        // An absent attribute gives null, which leaves the label empty.
        priceName.text = a.getString(R.styleable.PriceView_price_name)
        priceData.text = a.getString(R.styleable.PriceView_price_data)

        val priceNameColor = a.getColor(R.styleable.PriceView_price_name_color, ContextCompat.getColor(context, R.color.color_909599))
        val priceDataColor = a.getColor(R.styleable.PriceView_price_data_color, ContextCompat.getColor(context, R.color.color_e020))
        val priceNameTextSize = a.getDimensionPixelSize(R.styleable.PriceView_price_name_TextSize, context.resources.getDimensionPixelSize(R.dimen.tabview_textsize)).toFloat()
        val priceDataTextSize = a.getDimensionPixelSize(R.styleable.PriceView_price_data_TextSize, context.resources.getDimensionPixelSize(R.dimen.tabview_textsize)).toFloat()
        // Recycled only after every attribute is copied into locals, because the array must not be
        // read afterwards.
        a.recycle()

        priceName.setTextColor(priceNameColor)
        // Pixel unit because getDimensionPixelSize already returned pixels, and sp would scale
        // them a second time.
        priceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceNameTextSize)

        priceData.setTextColor(priceDataColor)
        priceData.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceDataTextSize)
    }

}

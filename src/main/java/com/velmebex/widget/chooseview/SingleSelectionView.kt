/*
 * A LinearLayout that shows a delivery side and a pickup side and marks one of them as selected.
 * Both constructors inflate the layout into this view and bind every child field, so the lateinit
 * fields are set before any other method can run. initViewData stores the selection flag, fills
 * both labels and swaps icons and colours, and the getters read the labels and flag back.
 */
package com.velmebex.widget.chooseview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.express.ph.R

class SingleSelectionView : LinearLayout {

    lateinit var mDeliveryLinearLayout : LinearLayout
    lateinit var mPickupLinearLayout : LinearLayout

    private lateinit var mDeliveryText : TextView
    private lateinit var mPickupText : TextView
    lateinit var mDeliveryFilter : ImageView
    lateinit var mPickupFilter : ImageView
    /**
     * Starts as true, so getIsDelivery reports delivery until initViewData is called; within this
     * class only initViewData changes it.
     */
    private var isDelivery : Boolean = true

    constructor(context: Context): super(context) {
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initViews(context, attrs)
    }

    private fun getLayoutId() : Int {
        return R.layout.pickup_delivery_chooseview
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // Attaching to this view makes the inflated children its own, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        mDeliveryLinearLayout = findViewById(R.id.delivery)
        mPickupLinearLayout = findViewById(R.id.pickup)
        mDeliveryText = findViewById(R.id.deliveryNumber)
        mPickupText = findViewById(R.id.pickupNumber)
        mDeliveryFilter = findViewById(R.id.deliveryFilter)
        mPickupFilter = findViewById(R.id.pickupFilter)
    }

    /**
     * Returns the label text as last set, read from the TextView rather than a stored copy.
     */
    fun getDeliveryText(): String {
        return mDeliveryText.text.toString()
    }

    fun getPickupText(): String {
        return mPickupText.text.toString()
    }

    fun getIsDelivery(): Boolean {
        return isDelivery
    }

    // Highlights the delivery side when isDelivery is true, otherwise the pickup side.
    fun initViewData(deliveryText: String , pickupText: String, isDelivery: Boolean) {
        this.isDelivery = isDelivery
        mDeliveryText.text = deliveryText
        mPickupText.text = pickupText
        // The selected side gets the down icon and color_3130, and the other side gets
        // down_unchecked and color_999, so calling again with the opposite flag fully swaps the
        // look.
        if (isDelivery) {
            mDeliveryFilter.setImageResource(R.drawable.down)
            mPickupFilter.setImageResource(R.drawable.down_unchecked)
            mPickupText.setTextColor(resources.getColor(R.color.color_999))
            mDeliveryText.setTextColor(resources.getColor(R.color.color_3130))
        } else {
            mPickupFilter.setImageResource(R.drawable.down)
            mDeliveryFilter.setImageResource(R.drawable.down_unchecked)
            mPickupText.setTextColor(resources.getColor(R.color.color_3130))
            mDeliveryText.setTextColor(resources.getColor(R.color.color_999))
        }
    }
}

/*
 * Binds RatesItem rows into item_product_layout cards, with one card selected at a time as held in
 * currentId. A card whose rates list has two or more entries shows a child-service group. In that
 * group rates[0] is the standard option and rates[1] is the happy-return option, and currentChild
 * decides which of them fills the name and tips fields and which is highlighted. Taps on these
 * options only report the rate, position and 1 or 2 through childService, so the owner must call
 * setCurrentId to move the selection. The speed agreement link runs callback when tapped.
 */
package com.velmebex.express.placeorder.adapter

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.express.core.BaseURL
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.RateBatch
import com.velmebex.express.placeorder.RatesItem
import com.velmebex.express.utils.addClickSpannable
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.startWebActivity

class NewPrintOrderProductAdapter(private val callback: () -> Unit,private val childService : (RateBatch, Int, Int) -> Unit):BaseAdapter<RatesItem>(
    R.layout.item_product_layout) {
    /**
     * Adapter position of the selected card; 0 means the first card starts selected.
     */
    private var currentId = 0
    /**
     * Child option of the selected card, where 1 is standard and 2 is happy return. The starting
     * value 10 matches neither, so the card shows rates[0] text as for 1, and the selection block
     * changes neither option.
     */
    private var currentChild = 10
    /**
     * Categories 1 and 6 share the common icon, and 4 and 7 share the bulky one; any other value
     * leaves the image view as it was.
     */
    private fun setExpressIcon(view:ImageView, expressCategory:Int){
        when(expressCategory){
            1 -> {
                view.setImageResource(R.drawable.selector_common)
            }
            2 -> {
                view.setImageResource(R.drawable.selector_speed)
            }
            4 -> {
                view.setImageResource(R.drawable.selector_bulky)
            }
            5 -> {
                view.setImageResource(R.drawable.selector_fruit)
            }
            6 -> {
                view.setImageResource(R.drawable.selector_common)
            }
            7 -> {
                view.setImageResource(R.drawable.selector_bulky)
            }
        }
    }

    /**
     * childServiceType defaults to 1, so a plain card change falls back to the standard option;
     * notifyDataSetChanged rebinds all rows so the old card loses its highlight.
     */
    fun setCurrentId(id:Int,childServiceType:Int = 1){
        currentId = id
        currentChild = childServiceType
        notifyDataSetChanged()
    }


    /**
     * Every branch reads rates[0], so each item needs at least one rate; rates[1] is read only
     * when the size is above 1.
     */
    override fun fillData(holder: AdapterViewHolder, position: Int, data: RatesItem) {
        val singleSpan = holder.itemView.context.getString(R.string.check_this_box_to_indicate_that_i_have_read_the_freight_insurance_agreement)
        val singleStr = holder.itemView.context.getString(R.string.freight_insurance_agreement)
        // Only the selected card with two or more rates switches its name and tips by
        // currentChild; every other card shows rates[0].
        if(data.rates.size > 1 && currentId == position){
            when(currentChild){
                1 ->{
                    (holder.itemView.findViewById<TextView>(R.id.productName)).text = data.rates[0].express_category_text
                    (holder.itemView.findViewById<EditText>(R.id.productTips)).setText(data.rates[0].tips)
                }
                // For happy return, the tips field gets a clickable freight insurance agreement
                // text through addClickSpannable instead of rates[1].tips; its click opens
                // BaseURL.freightAgreementUrl() in a web activity.
                2 -> {
                    (holder.itemView.findViewById<TextView>(R.id.productName)).text = data.rates[1].express_category_text
                    (holder.itemView.findViewById<EditText>(R.id.productTips)).apply {
                        val tvTips = this
                        tvTips.addClickSpannable(singleSpan,singleStr){
                            holder.itemView.context?.startWebActivity(BaseURL.freightAgreementUrl())
                        }
                    }
                }
                else ->{
                    (holder.itemView.findViewById<TextView>(R.id.productName)).text = data.rates[0].express_category_text
                    (holder.itemView.findViewById<EditText>(R.id.productTips)).setText(data.rates[0].tips)
                }
            }
        }else{
            (holder.itemView.findViewById<TextView>(R.id.productName)).text = data.rates[0].express_category_text
            (holder.itemView.findViewById<EditText>(R.id.productTips)).setText(data.rates[0].tips)
        }
            // Any size other than 1 shows the group, and with three rates only the first two
            // appear. Size 0 never reaches here because rates[0] was already read.
            when(data.rates.size){
               1 -> {
                   (holder.itemView.findViewById<Group>(R.id.group_child_service)).visibility = View.GONE
               }
               else ->{
                   (holder.itemView.findViewById<Group>(R.id.group_child_service)).visibility = View.VISIBLE
                   (holder.itemView.findViewById<TextView>(R.id.stand_service)).text = data.rates[0].express_category_text
                   (holder.itemView.findViewById<TextView>(R.id.happy_return_service_name)).text = data.rates[1].express_category_text
                   (holder.itemView.findViewById<TextView>(R.id.happy_return_service_tips)).text = data.rates[1].tips
               }
            }

        (holder.itemView.findViewById<TextView>(R.id.productPrice)).visibility = View.GONE
        (holder.itemView.findViewById<TextView>(R.id.productPriceTips)).visibility = View.GONE
        // The icon always follows rates[0], even when happy return is chosen.
        val ivTag = holder.itemView.findViewById<ImageView>(R.id.productTag)
        setExpressIcon(ivTag,data.rates[0].express_category)
        (holder.itemView.findViewById<ConstraintLayout>(R.id.productView)).isSelected = currentId == position
        (holder.itemView.findViewById<ImageView>(R.id.productTag)).isSelected = currentId == position

//        常规/欢乐返服务的选中状态
        when((holder.itemView.findViewById<Group>(R.id.group_child_service)).visibility == View.VISIBLE && currentId == position){
            true -> {
                (holder.itemView.findViewById<ConstraintLayout>(R.id.happy_return_service)).apply {
                    // Values other than 1 and 2 change neither view.
                    when(currentChild){
                        1 -> {
                            (holder.itemView.findViewById<TextView>(R.id.stand_service)).isSelected = true
                            this.isSelected = false
                        }
                        2 -> {
                            (holder.itemView.findViewById<TextView>(R.id.stand_service)).isSelected = false
                            this.isSelected = true
                        }
                    }
                }

            }
            // Unselected cards and single-rate cards clear both options.
            false -> {
                (holder.itemView.findViewById<TextView>(R.id.stand_service)).isSelected = false
                (holder.itemView.findViewById<ConstraintLayout>(R.id.happy_return_service)).isSelected = false
            }
        }

        // The speed agreement appears only on the selected card whose first rate has category 2.
        when(currentId == position && data.rates[0].express_category == 2){
            true -> {(holder.itemView.findViewById<TextView>(R.id.speed_agreement)).isVisible = true}
            false -> {(holder.itemView.findViewById<TextView>(R.id.speed_agreement)).isVisible = false}
        }
        val doubleStr = holder.itemView.context.getString(R.string.speed_guarantee_conditions)
        // doubleSpan is the full sentence and doubleStr is the conditions phrase inside it; both
        // go to addClickSpannable, whose click runs callback.
        val doubleSpan = holder.itemView.context.getString(R.string.i_have_read_and_agree_to)+holder.itemView.context.getString(R.string.speed_guarantee_conditions)
        (holder.itemView.findViewById<TextView>(R.id.speed_agreement)).apply {
            val tvSpeed = this
            tvSpeed.addClickSpannable(doubleSpan,doubleStr){
                callback.invoke()
            }
        }

        (holder.itemView.findViewById<TextView>(R.id.stand_service)).clickWithTrigger {
            // Reports rates[0], this position and 1; the adapter itself changes neither currentId
            // nor currentChild.
            childService.invoke(data.rates[0],position,1)
        }
        (holder.itemView.findViewById<ConstraintLayout>(R.id.happy_return_service)).clickWithTrigger {
            // Reports rates[1] and 2 for the happy-return option.
            childService.invoke(data.rates[1],position,2)
        }
    }
}

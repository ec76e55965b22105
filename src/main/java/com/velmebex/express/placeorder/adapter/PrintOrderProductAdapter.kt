/*
 * Binds PrintOrderProduct items into item_product_layout cards, with one selected card at a time
 * tracked by currentId. Each card shows express_category_txt and a category icon and always hides
 * both price views. The selected card of category 2 also shows a speed agreement link whose click
 * runs callback. The owner moves the selection with setCurrentId, which rebinds every row.
 */
package com.velmebex.express.placeorder.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.PrintOrderProduct
import com.velmebex.express.utils.addClickSpannable

class PrintOrderProductAdapter(private val callback: () -> Unit): BaseAdapter<PrintOrderProduct>(
    R.layout.item_product_layout) {


    /**
     * Adapter position of the selected card; it starts at 0, the first card.
     */
    private var currentId = 0

    /**
     * Handles only categories 1, 2, 4 and 5; any other value leaves the image view as it was.
     */
    private fun setExpressIcon(view: ImageView, expressCategory:Int){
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
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, so only the new position is drawn selected.
     */
    fun setCurrentId(id:Int){
        currentId = id
        notifyDataSetChanged()
    }
    override fun fillData(holder: AdapterViewHolder, position: Int, data: PrintOrderProduct) {
        (holder.itemView.findViewById<TextView>(R.id.productPriceTips)).visibility = View.GONE
        (holder.itemView.findViewById<TextView>(R.id.productPrice)).visibility = View.GONE
        (holder.itemView.findViewById<TextView>(R.id.productName)).text = data.express_category_txt
        val ivTag = holder.itemView.findViewById<ImageView>(R.id.productTag)
        setExpressIcon(ivTag,data.express_category)
        (holder.itemView.findViewById<ConstraintLayout>(R.id.productView)).isSelected = currentId == position
        (holder.itemView.findViewById<ImageView>(R.id.productTag)).isSelected = currentId == position
        // Unselected cards and cards of any other category hide the agreement view.
        when(currentId == position && data.express_category == 2){
            true -> {(holder.itemView.findViewById<TextView>(R.id.speed_agreement)).isVisible = true}
            false -> {(holder.itemView.findViewById<TextView>(R.id.speed_agreement)).isVisible = false}
        }
        val doubleStr = holder.itemView.context.getString(R.string.speed_guarantee_conditions)
        // The full sentence and the conditions phrase inside it go to addClickSpannable, and its
        // click runs callback.
        val doubleSpan = holder.itemView.context.getString(R.string.i_have_read_and_agree_to)+holder.itemView.context.getString(R.string.speed_guarantee_conditions)
        (holder.itemView.findViewById<TextView>(R.id.speed_agreement)).apply {
            val tvSpeed = this
            tvSpeed.addClickSpannable(doubleSpan,doubleStr){
                callback.invoke()
            }
        }
    }
}

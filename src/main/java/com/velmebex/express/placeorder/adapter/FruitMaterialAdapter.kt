package com.velmebex.express.placeorder.adapter

import android.widget.TextView
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.express.deliver.FruitBoxMaterialData
import com.velmebex.express.ph.R
import format.util.getMoneyText

/**
 * The fruit boxes to choose from: name, size, box price and freight price. The row at the current
 * id is drawn selected; with seeOnly the list only shows the fees and nothing is marked.
 */
class FruitMaterialAdapter(private val seeOnly: Boolean) :
    BaseAdapter<FruitBoxMaterialData>(R.layout.item_fruit_material) {

    /** Adapter position of the chosen box; -1 when none is chosen. */
    private var currentId = -1

    fun setCurrentId(id: Int) {
        currentId = id
        notifyDataSetChanged()
    }

    override fun fillData(holder: AdapterViewHolder, position: Int, data: FruitBoxMaterialData) {
        holder.findView<TextView>(R.id.fruit_name).text = data.name
        holder.findView<TextView>(R.id.fruit_size).text = data.volume
        holder.findView<TextView>(R.id.fruit_price).text = data.price.getMoneyText()
        holder.findView<TextView>(R.id.fruit_freight_price).text = data.freight_price.getMoneyText()
        holder.itemView.isSelected = !seeOnly && position == currentId
        holder.itemView.setBackgroundResource(if (holder.itemView.isSelected) R.color.color_f5f5 else android.R.color.white)
    }
}

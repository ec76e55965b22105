/*
 * Fills a read-only row for each material. The row shows the first image URL or a default packing
 * image, the specification, the price as text from getMoneyText, and the quantity as a plain
 * number. The layout is passed to BaseAdapter, and fillData fills one row from its model.
 */
package com.velmebex.express.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velmebex.express.service.MaterialData
import format.util.getMoneyText
import com.velmebex.express.ph.R

class MaterialReviewAdapter : BaseAdapter<MaterialData>(R.layout.item_material_review_layout) {
    override fun fillData(holder: BaseViewHolder2, position: Int, model: MaterialData) {
        if (model.urls != null && model.urls.isNotEmpty()) {
            Glide.with(holder.itemView.context).load(model.urls[0]).into(holder.itemView.findViewById<ImageView>(R.id.boxView))
        } else {
            Glide.with(holder.itemView.context)
                .load(R.drawable.packing_default)
                .into(holder.itemView.findViewById<ImageView>(R.id.boxView))
        }
        holder.itemView.findViewById<TextView>(R.id.materialSize).text = model.specification
        holder.itemView.findViewById<TextView>(R.id.materialPrice).text = model.price.getMoneyText()
        holder.itemView.findViewById<TextView>(R.id.materialNumber).text = model.num.toString()
    }

}

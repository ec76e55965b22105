/*
 * Shows a checkable list of packing materials, each row with an image, price, name, specification
 * and a quantity stepper, and keeps a running total of the chosen items. Row widgets write
 * quantities straight into the shared MaterialData objects. The checkbox sets the count to 0 or 1,
 * and the stepper sets any value. Each change calls totolMoneyChange, which recomputes totalMoney
 * from rows with a positive count and then notifies the registered TotalMoneyChangeListener.
 * Callers read the outcome through totalMoney, getMaterialChoosedList and isChoosed.
 */
package com.velmebex.express.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velmebex.express.service.MaterialData
import com.velmebex.express.utils.getCodText
import com.velmebex.widget.addorsub.NewNumberAddSubView
import com.velmebex.express.ph.R

class MaterialChooseAdapter(materials: ArrayList<MaterialData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Sum of num times price over rows whose num is above 0, changed only by totolMoneyChange, so
     * it stays 0 until the first quantity change.
     */
    var totalMoney = 0L
    private var numberChangeListener: TotalMoneyChangeListener? = null
    private val materials = ArrayList<MaterialData>()

    init {
        // Copies the references into a new list, so quantity edits here show through the caller's
        // objects, but later adding or removing entries in the caller's list does not affect this
        // adapter.
        this.materials.addAll(materials)
    }

    inner class MaterialViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return materials.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MaterialViewHolder.
        val holder = viewHolder as MaterialViewHolder
        val list = materials[position].urls
        // Uses the first URL when the row has at least one, otherwise the bundled default packing
        // image.
        if (list != null && list.isNotEmpty()) {
            Glide.with(holder.itemView.context).load(materials[position].urls!![0]).into(holder.itemView.findViewById<ImageView>(R.id.boxView))
        } else {
            Glide.with(holder.itemView.context)
                .load(R.drawable.packing_default)
                .into(holder.itemView.findViewById<ImageView>(R.id.boxView))
        }

        // The listener is attached before setChecked below, so binding a row can itself call
        // onMaterialCheckChanged for this position; with num above 0 that call changes nothing,
        // with num 0 it keeps the count at 0 and recomputes the total.
        holder.itemView.findViewById<CheckBox>(R.id.materialCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            onMaterialCheckChanged(position, holder, buttonView, isChecked)
        }

        holder.itemView.findViewById<NewNumberAddSubView>(R.id.materialNumber)
            .setOnClickListener { v -> onNumberClick(v) }

        holder.itemView.findViewById<NewNumberAddSubView>(R.id.materialNumber)
            .value = materials[position].num

        holder.itemView.findViewById<TextView>(R.id.materialPrice)
            .text = "₱" + getCodText(materials[position].price)
        holder.itemView.findViewById<TextView>(R.id.materialName)
            .text = materials[position].name
        holder.itemView.findViewById<TextView>(R.id.materialSize)
            .text = materials[position].specification

        // A row counts as chosen exactly when its quantity is above 0.
        holder.itemView.findViewById<CheckBox>(R.id.materialCheck)
            .setChecked(materials[position].num > 0)

        // All three stepper callbacks store the new value, recompute the total and redraw every
        // row so checkbox states follow the quantities, e.g. stepping from 1 down to 0 leaves the
        // box unchecked after the redraw.
        holder.itemView.findViewById<NewNumberAddSubView>(R.id.materialNumber)
            .setOnButtonClickListener(object : NewNumberAddSubView.OnButtonClickListener {
                override fun onButtonAddClick(view: View, value: Int) {
                    materialsList[position].num = value
                    totolMoneyChange()
                    notifyDataSetChanged()
                }

                override fun onButtonSubClick(view: View, value: Int) {
                    materialsList[position].num = value
                    totolMoneyChange()
                    notifyDataSetChanged()
                }

                override fun viewChange(view: View, value: Int) {
                    materialsList[position].num = value
                    totolMoneyChange()
                    notifyDataSetChanged()
                }


            })

    }

    private fun onNumberClick(v: View) {

    }

    private fun onMaterialCheckChanged(
        position: Int,
        holder: RecyclerView.ViewHolder,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {

        // Checking a row with quantity 0 starts it at 1; checking a row that already has a
        // quantity, as happens during binding, keeps that quantity.
        if (isChecked) {
            if (materials[position].num == 0) {
                materials[position].num = 1
                totolMoneyChange()
                holder.itemView.findViewById<NewNumberAddSubView>(R.id.materialNumber)
                    .value = 1
            }
        } else {

            // Unchecking always drops the quantity to 0, which removes the row from the total.
            materials[position].num = 0
            holder.itemView.findViewById<NewNumberAddSubView>(R.id.materialNumber).value = 0
            totolMoneyChange()
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_material_layout, viewGroup, false)

        return MaterialViewHolder(view)
    }


    /**
     * Returns the same objects, not copies, in list order; empty when no row has a positive
     * quantity.
     */
    fun getMaterialChoosedList(): ArrayList<MaterialData> {
        val choosedList = ArrayList<MaterialData>()
        for (m in materials) {
            if (m.num > 0) {
                choosedList.add(m)
            }
        }
        return choosedList
    }

    val materialsList: ArrayList<MaterialData>
        get() = materials

    /**
     * True if at least one row has num above 0; false for an empty list.
     */
    fun isChoosed(): Boolean {
        var isChoosed = false
        for (m in materials) {
            if (m.num > 0) {
                isChoosed = true
            }

        }
        return isChoosed
    }

    fun setNumberChangeListener(changerListener: TotalMoneyChangeListener) {
        numberChangeListener = changerListener
    }

    /**
     * Rebuilds the total from scratch, e.g. rows with num 2 at price 150 and num 1 at price 300
     * give 600; the listener fires only after the new total is stored.
     */
    fun totolMoneyChange() {
        totalMoney = 0
        for (m in getMaterialChoosedList()) {
            totalMoney += (m.num * m.price)
            Log.e("---------okhttp1", totalMoney.toString() + "--" + m.num + "---" + m.price)

        }
        Log.e("---------okhttp", totalMoney.toString())
        if (numberChangeListener != null) {
            numberChangeListener!!.onTotalMoneyChange()
        }
    }

    /**
     * The callback carries no value, so receivers read the new sum from totalMoney.
     */
    interface TotalMoneyChangeListener {
        fun onTotalMoneyChange()
    }

}

/*
 * Shows MaterialData rows, each with a checkbox and an add/subtract counter, and keeps a running
 * total price as quantities change. Each row's quantity lives in its materialNumber field. Every
 * change passes a signed price delta to totolMoneyChange, which adds it to the total and notifies
 * the registered listener. Callers read the total with getTotalMoney and the picked rows with
 * getMaterialChoosedList. The total is never recomputed from the list, so setTotalMoney is the
 * only way to seed or reset it.
 */
package com.velmebex.express.deliver.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.configuration.api.data.MaterialData
import com.velmebex.express.ph.R
import com.velmebex.express.utils.getCodText
import com.velmebex.widget.addorsub.NumberAddSubView
import kotlinx.android.synthetic.main.item_material.view.*

class MaterialRecyclerAdapter(materials: ArrayList<MaterialData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var numberChangeListener: OnNumberChange? = null
    // Rows that already have a count when the adapter is built are not in this total unless
    // setTotalMoney supplies their sum.
    private var totoalMoney = 0

    // Only the list is copied; the MaterialData objects are shared with the caller, so count
    // changes made here show in the caller's objects.
    val materialsList = ArrayList<MaterialData>()

    init {
        materialsList.addAll(materials)
    }

    fun getTotalMoney() = totoalMoney
    fun setTotalMoney(totoalMoney: Int) {
        this.totoalMoney = totoalMoney
    }

    override fun getItemCount() = materialsList.size

    // False for an empty list or when every count is zero.
    fun isChoosed(): Boolean {
        var isChoose = false
        for (material in materialsList) {
            if (material.materialNumber > 0) {
                isChoose = true
            }
        }
        return isChoose
    }


    // Returns a new list in display order holding the same objects as materialsList.
    fun getMaterialChoosedList(): ArrayList<MaterialData> {
        var tempMaterialList = ArrayList<MaterialData>()
        for (mate in materialsList)
            if (mate.materialNumber > 0) {
                tempMaterialList.add(mate)
            }
        return tempMaterialList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ViewHolder) {
            // A tap anywhere on the row flips the checkbox, which runs the checked-change logic
            // below.
            holder.itemView.setOnClickListener {
                itemView.materialCheck.isChecked = !itemView.materialCheck.isChecked
            }

            itemView.materialCheck.setOnCheckedChangeListener({ it, isChecked ->
                if (isChecked) {
                    // Checking a row with count 0 starts it at 1 and adds one unit price, e.g.
                    // price 50 adds 50; a row that already has a count keeps it.
                    if (materialsList[position].materialNumber == 0) {
                        materialsList[position].materialNumber = 1
                        totolMoneyChange(materialsList[position].materialPrice)
                        itemView.materialNumber.value = 1

                    }
                } else {
                    // The count is saved before it is zeroed so the full amount can be subtracted,
                    // e.g. 3 × 50 removes 150.
                    var tmpNum = materialsList[position].materialNumber
                    materialsList[position].materialNumber = 0
                    itemView.materialNumber.value = 0
                    totolMoneyChange(-1 * tmpNum * materialsList[position].materialPrice)
                }
            })
            itemView.materialNumber.setOnClickListener {

            }

            itemView.materialName.text = materialsList[position].materialText
            itemView.materialNumber.value = materialsList[position].materialNumber
            itemView.materialPrice.text = getCodText(materialsList[position].materialPrice)
            itemView.materialSize.text = materialsList[position].materialSize
            // This runs after this position's listener is set, so it may fire that listener; a
            // count above 0 makes the checked branch do nothing, and a count of 0 makes the
            // unchecked branch subtract 0, so rebinding leaves the total unchanged.
            itemView.materialCheck.isChecked = materialsList[position].materialNumber > 0

            // Picks the row image resource by materialId; ids 20 to 23 and any id not listed get
            // the else image.
            when (materialsList[position].materialId) {
                0 -> itemView.boxView.setImageResource(2131231367)
                1 -> itemView.boxView.setImageResource(2131231368)
                2 -> itemView.boxView.setImageResource(2131231379)
                3 -> itemView.boxView.setImageResource(2131231381)
                4 -> itemView.boxView.setImageResource(2131231382)
                5 -> itemView.boxView.setImageResource(2131231383)
                6 -> itemView.boxView.setImageResource(2131231384)
                7 -> itemView.boxView.setImageResource(2131231385)
                8 -> itemView.boxView.setImageResource(2131231386)
                9 -> itemView.boxView.setImageResource(2131231387)
                10 -> itemView.boxView.setImageResource(2131231369)
                11 -> itemView.boxView.setImageResource(2131231370)
                12 -> itemView.boxView.setImageResource(2131231371)
                13 -> itemView.boxView.setImageResource(2131231372)
                14 -> itemView.boxView.setImageResource(2131231373)
                15 -> itemView.boxView.setImageResource(2131231374)
                16 -> itemView.boxView.setImageResource(2131231375)
                17 -> itemView.boxView.setImageResource(2131231376)
                18 -> itemView.boxView.setImageResource(2131231377)
                19 -> itemView.boxView.setImageResource(2131231378)
                24 -> itemView.boxView.setImageResource(2131231344)
                25 -> itemView.boxView.setImageResource(2131231345)
                else -> itemView.boxView.setImageResource(2131231366)
            }

            // Each click stores the counter's value and moves the total by exactly one unit price,
            // whatever the value difference. notifyDataSetChanged then rebinds every row so
            // checkboxes follow the counts. E.g. a sub from 1 to 0 unchecks the row on rebind, and
            // since the count is already 0 that unchecking subtracts nothing more.
            itemView.materialNumber.setOnButtonClickListener(object :
                NumberAddSubView.OnButtonClickListener {
                override fun onButtonAddClick(view: View, value: Int) {
                    materialsList[position].materialNumber = value
                    totolMoneyChange(materialsList[position].materialPrice)
                    notifyDataSetChanged()
                }

                override fun onButtonSubClick(view: View, value: Int) {
                    materialsList[position].materialNumber = value
                    totolMoneyChange(-materialsList[position].materialPrice)
                    notifyDataSetChanged()
                }
            })
            itemView.findViewById<View>(R.id.item_material_num).setOnClickListener {

            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_material, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 加减物品个数的改变
     */
    interface OnNumberChange {
        /**
         * Also called for zero deltas from rebinding.
         */
        fun onTotalMoneyChange()
    }

    fun setNumberChangeListener(changerListener: OnNumberChange) {
        numberChangeListener = changerListener
    }

    // No value is passed to the listener, so it must read the new total through getTotalMoney.
    fun totolMoneyChange(money: Int) {
        totoalMoney += money
        numberChangeListener?.onTotalMoneyChange()
    }

}

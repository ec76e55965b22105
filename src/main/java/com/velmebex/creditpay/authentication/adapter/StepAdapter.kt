/*
 * Binds each ActiveStepData to one item of a step indicator, with the step text in a centre oval,
 * the step message, and left and right connector lines. BaseAdapter inflates
 * item_credit_step_layout and calls fillData for each position, and mDatas holds the full list
 * that fillData reads for neighbour lookups. The first item hides its left line and the last item
 * hides its right line, so lines appear only between neighbouring steps. doneStatus picks the
 * colour: the ffea drawables mark completed steps and the dcd drawables mark pending ones.
 */
package com.velmebex.creditpay.authentication.adapter

import android.content.Context
import android.view.View
import com.velmebex.creditpay.authentication.credit.data.ActiveStepData
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import kotlinx.android.synthetic.main.item_credit_step_layout.view.*
import com.velmebex.express.ph.R

class StepAdapter(val context: Context) :
    BaseAdapter<ActiveStepData>(R.layout.item_credit_step_layout) {

    override fun fillData(
        viewHolder: BaseViewHolder2,
        pPosition: Int,
        pData: ActiveStepData
    ) {
        viewHolder.itemView._step_center.text = pData?.step
        viewHolder.itemView._step_txt.text = pData?.StepMsg
        if (pPosition == 0) {
            viewHolder.itemView._view_step_left.visibility = View.GONE
        } else {
            viewHolder.itemView._view_step_left.visibility = View.VISIBLE
        }
        pData.doneStatus?.let { it1 ->
            if (it1) {//completed
                viewHolder.itemView._view_step_left.background =
                    context.resources.getDrawable(R.drawable.shape_line_ffea)
                viewHolder.itemView._step_center.background =
                    context.resources.getDrawable(R.drawable.shape_oval_ffea)
                // A completed step colours its right line from the next step's status, so the
                // coloured track stops where progress stops. For the statuses done, done, pending,
                // item 0 gets an ffea line, item 1 gets a dcd line, and item 2 hides its right
                // line because it is last.
                if (pPosition != mDatas!!.size - 1) {
                    viewHolder.itemView._view_step_right.visibility = View.VISIBLE
                    viewHolder.itemView._view_step_right.background =
                        context.resources.getDrawable(
                            if (!mDatas!![pPosition + 1].doneStatus) R.drawable.shape_line_dcd
                            else R.drawable.shape_line_ffea
                        )
                } else {
                    viewHolder.itemView._view_step_right.visibility = View.GONE
                }
            } else {//uncompleted
                // A pending step uses dcd for its oval and both lines, whatever the status of its
                // neighbours.
                viewHolder.itemView._view_step_left.background =
                    context.resources.getDrawable(R.drawable.shape_line_dcd)

                viewHolder.itemView._step_center.background =
                    context.resources.getDrawable(R.drawable.shape_oval_dcd)
                if (pPosition != mDatas!!.size - 1) {
                    viewHolder.itemView._view_step_right.visibility = View.VISIBLE
                    viewHolder.itemView._view_step_right.background =
                        context.resources.getDrawable(R.drawable.shape_line_dcd)
                } else {
                    viewHolder.itemView._view_step_right.visibility = View.GONE
                }
            }
        }
    }
}

/*
 * Shows three tabs, of which at most one is selected, and two tag flows that display entries from
 * deliverTimesData. Each tab click goes to updateViewStatus, which selects that tab, clears the
 * other two, and shows only the flow that belongs to the selected tab. The in-two-hours tab has no
 * flow, so selecting it hides both flows. Both flows share one adapter over the same list, so they
 * show the same tags. Views are looked up by id on every use through requireView, so these calls
 * work only while the fragment's view exists.
 */
package com.velmebex.express.deliver

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView


import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.ph.R
import com.velmebex.widget.flowlayout.FlowLayout
import com.velmebex.widget.flowlayout.TagAdapter
import com.velmebex.widget.flowlayout.TagFlowLayout
import com.velmebex.widget.tabview.UserTabView

class ReceiveTimeFragment : TitledFragment() {


    /**
     * This list backs the single adapter shared by both flows. Its items must be DeliverTimeData
     * because getView casts each one.
     */
    val deliverTimesData:ArrayList<DeliverTimeData> = ArrayList()


    override fun getLayoutRes(): Int {
        return R.layout.fragment_receive_time
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This sets up the tab listeners and the adapter but selects no tab, so the initial visibility
     * of the flows comes from the layout.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {


        requireView().findViewById<UserTabView>(R.id.inTwoHoursTimes).setOnClickListener {


            // A click on a tab that is already selected returns early. A tab therefore cannot be
            // toggled off, and some tab stays selected once one has been chosen.
            if (requireView().findViewById<UserTabView>(R.id.inTwoHoursTimes).isSelected){
                return@setOnClickListener
            }
            // The guard above has passed, so the negated state is always true here. The call
            // selects this tab and clears the other two.
            updateViewStatus(
                !requireView().findViewById<UserTabView>(R.id.inTwoHoursTimes).isSelected,
                false,
                false
            )


        }


        requireView().findViewById<UserTabView>(R.id.todayTimes).setOnClickListener {


            if (requireView().findViewById<UserTabView>(R.id.todayTimes).isSelected){
                return@setOnClickListener
            }
            updateViewStatus(
                false, !requireView().findViewById<UserTabView>(R.id.todayTimes).isSelected,
                false
            )


        }

        requireView().findViewById<UserTabView>(R.id.tomorrowTimes).setOnClickListener {


            if (requireView().findViewById<UserTabView>(R.id.tomorrowTimes).isSelected){
                return@setOnClickListener
            }
            updateViewStatus(
                false, false,
                !requireView().findViewById<UserTabView>(R.id.tomorrowTimes).isSelected
            )


        }

        // One adapter instance serves both flows. An item that is not a DeliverTimeData makes the
        // cast in getView throw ClassCastException.
        var mAdapter:TagAdapter<Any> = object :TagAdapter<Any>(deliverTimesData) {
            override fun getView(parent: FlowLayout, position: Int, t: Any): View {
                // The tag layout's root view is the TextView itself
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.view_tag_layout, null) as TextView
                inflate.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,12F)
                    text = (t as DeliverTimeData).timeDesc
                }
                return  inflate
            }
        }

        requireView().findViewById<TagFlowLayout>(R.id.todayTimesFlow).apply {
            adapter = mAdapter
            setOnSelectListener(object :TagFlowLayout.OnSelectListener{
                override fun onSelected(selectPosSet: MutableSet<Int>) {
                    // Selection is not handled here.
                }
            })
        }

        requireView().findViewById<TagFlowLayout>(R.id.tomorrowTimesFlow).apply {
            adapter = mAdapter
            setOnSelectListener(object :TagFlowLayout.OnSelectListener{
                override fun onSelected(selectPosSet: MutableSet<Int>) {
                    // Selection is not handled here.
                }
            })
        }


    }


    /**
     * The three flags set the tabs' selected states in order, and each flow's visibility is then
     * derived from its own tab. For example, (false, true, false) shows todayTimesFlow and hides
     * tomorrowTimesFlow, while (true, false, false) hides both.
     */
    private fun updateViewStatus(
        one: Boolean,
        two: Boolean,
        three: Boolean
    ){

        requireView().findViewById<UserTabView>(R.id.inTwoHoursTimes).setSelected(one)
        requireView().findViewById<UserTabView>(R.id.todayTimes).setSelected(two)
        requireView().findViewById<UserTabView>(R.id.tomorrowTimes).setSelected(three)

        // Visibility is read back from the tab after setSelected. GONE also removes the hidden
        // flow's space from the layout.
        requireView().findViewById<TagFlowLayout>(R.id.todayTimesFlow).visibility = if (requireView().findViewById<UserTabView>(R.id.todayTimes).isSelected) View.VISIBLE else View.GONE
        requireView().findViewById<TagFlowLayout>(R.id.tomorrowTimesFlow).visibility = if (requireView().findViewById<UserTabView>(R.id.tomorrowTimes).isSelected) View.VISIBLE else View.GONE

    }

}

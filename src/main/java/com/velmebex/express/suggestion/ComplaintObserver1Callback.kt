/*
 * Handles a complaint-type response by preselecting a type and building a bottom dialog with two
 * linked wheels. The first entry of result.type is written to fragment.type and the _problem_type
 * label, and its first sub item replaces it when there is one. The first wheel lists the top-level
 * type_info texts. Choosing one stores its index in safeIndex, then either refills the second
 * wheel with that type's sub items or hides the second wheel and selects the type itself. Choices
 * on the second wheel are read back through safeIndex, so they always refer to the type last
 * chosen on the first wheel.
 */
package com.velmebex.express.suggestion

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.adapter.FeedbackWheelAdapter
import com.velmebex.widget.dialog.BottomDialog
import com.velmebex.widget.wheelview.WheelView
import org.jetbrains.anko.alert
import com.velmebex.express.ph.R.id._problem_type

internal class ComplaintObserver1Callback(private val fragment: ComplaintFragment) :
    (Int, String, TypeResponse) -> Unit {
    override fun invoke(code: Int, message: String, result: TypeResponse) {
        fragment.context?.alert {
            val dataList = ArrayList<String>()
            val list = ArrayList<String>()

            // An empty result.type leaves the preselected type unset.
            val first = result.type.firstOrNull()
            first?.let {
                fragment.type = it.id
                fragment.requireView().findViewById<TextView>(_problem_type).text =
                    it.type_info
            }

            // A first sub item overrides the type set just above; for example, type A with subs
            // [A1, A2] leaves fragment.type at A1's id.
            first?.sub_list?.apply {
                if (isNotEmpty()) {
                    fragment.type = this[0].id
                    fragment.requireView().findViewById<TextView>(_problem_type).text =
                        this[0].type_info
                }
            }

            // Index of the type last chosen on the first wheel; the second wheel's listener reads
            // sub_list through it.
            var safeIndex = 0
            result.type.forEach { complaintItem ->
                dataList.add(complaintItem.type_info)
            }

            val dialog = BottomDialog(fragment._mActivity)
            val inflate = LayoutInflater.from(fragment._mActivity)
                .inflate(R.layout.dialog_question_type_layout, null)
            val cancelView = inflate.findViewById<TextView>(R.id.ds_cancel)
            cancelView.setOnClickListener {
                dialog.dismiss()
            }

            val confirmView = inflate.findViewById<TextView>(R.id.ds_confirm)
            confirmView.setOnClickListener {
                dialog.dismiss()
                // The dialog is dismissed before checkParams runs, so it is already closed
                // whatever checkParams does next.
                fragment.checkParams()
            }

            val wheelItemView = inflate.findViewById<WheelView>(R.id.ds_wheel_item)
            val wheelItemView2 = inflate.findViewById<WheelView>(R.id.ds_wheel_item2)
            wheelItemView.setAdapter(FeedbackWheelAdapter(dataList))
            // The second wheel gets an adapter up front only when the first type has sub items,
            // which matches the preselection made above.
            first?.sub_list?.takeIf { it.isNotEmpty() }?.let { firstSubList ->
                firstSubList.forEach { subItem ->
                    list.add(subItem.type_info)
                }
                wheelItemView2.setAdapter(FeedbackWheelAdapter(list))
            }
            wheelItemView.setOnItemSelectedListener { index, item ->
                safeIndex = index

                val subList = result.type[index].sub_list

                // Null and empty sub lists are handled alike: both hide the second wheel and
                // select the top-level type.
                if (!subList.isNullOrEmpty()) {
                    wheelItemView2.setVisibility(View.VISIBLE)
                    fragment.type = subList[0].id
                    // view?. is used here instead of requireView, so a selection made after the
                    // view is gone skips the label update rather than throwing.
                    fragment.view?.findViewById<TextView>(_problem_type)?.text =
                        subList[0].type_info

                    // the second wheel shows only the sub items of the selected type
                    list.clear()
                    subList.forEach { subItem ->
                        list.add(subItem.type_info)
                    }
                } else {
                    wheelItemView2.setVisibility(View.GONE)
                    list.clear()

                    fragment.type = result.type[index].id
                    fragment.view?.findViewById<TextView>(_problem_type)?.text =
                        result.type[index].type_info
                }

                // Only a non-empty list gets a fresh adapter; the hidden-wheel branch clears list
                // and keeps the previous adapter.
                if (list.isNotEmpty()) {
                    wheelItemView2.setAdapter(FeedbackWheelAdapter(list))
                }
            }

            // index is a position in the sub list of the type at safeIndex; for example, safeIndex
            // 1 and index 2 select result.type[1].sub_list[2].
            wheelItemView2.setOnItemSelectedListener { index, item ->
                fragment.type = result.type[safeIndex].sub_list!![index].id
                fragment.view?.findViewById<TextView>(_problem_type)?.text =
                    result.type[safeIndex].sub_list!![index].type_info
            }

            dialog.setContentView(inflate)
            dialog.show()
        }
    }
}

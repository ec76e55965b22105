/*
 * Keeps only the prompts whose type equals the fragment's islands prompt type. If any match, it
 * shows the islands tip and passes the first match's message to the fragment. Otherwise it hides
 * the tip.
 */
package com.velmebex.enterpriseuser.receiveradderess

import android.view.View
import android.widget.TextView
import com.velmebex.express.deliver.Prompt
import com.velmebex.express.ph.R

/**
 * 岛屿判断
 */
class IslandsPromptHandler(private val fragment: AddressFillFragment) :
    (Int, String, List<Prompt>) -> Unit {
    /**
     * code and unusedMsg are ignored, so only result decides whether the tip is shown.
     */
    override fun invoke(code: Int, unusedMsg: String, result: List<Prompt>) {
        val list = arrayListOf<Prompt>().apply {
            result.forEach {
                if (it.type == fragment.islandsPromptType) {
                    add(it)
                }
            }
        }
        // 有值的时候才显示
        if (list.isNotEmpty()) {
            fragment.requireView().findViewById<TextView>(R.id._islands_tips)
                .visibility = View.VISIBLE

            fragment.addIslandsData(list[0].message)
        } else {
            fragment.requireView().findViewById<TextView>(R.id._islands_tips)
                .visibility = View.GONE
        }
    }
}

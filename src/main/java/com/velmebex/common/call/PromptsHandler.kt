/*
 * Reads the prompt list by type: a high-value prompt may require confirmation before the store
 * query, and island or fruit prompts show a message in the tips view.
 */
package com.velmebex.common.call

import android.view.View
import android.widget.TextView
import com.velmebex.express.deliver.Prompt
import org.jetbrains.anko.alert
import com.velmebex.express.ph.R

internal class PromptsHandler(val fragment: CallCourierFragment) : (Int, String, List<Prompt>) -> Unit {
    override fun invoke(_0: Int, _1: String, result: List<Prompt>) {
        with(fragment) {
            //----------- 匹配额外弹窗提醒 -----------------
            val hasHighValuePrompt = result.filter { it.type == "APP_FAST_CALL_COURIER_02" }

            // The high-value branch runs only when islandsFlag holds that same type; otherwise
            // neither the alert nor the store query starts here.
            if (islandsFlag == "APP_FAST_CALL_COURIER_02") {
                if (hasHighValuePrompt.isNotEmpty()) {
                    val message = hasHighValuePrompt[0].message
                    requireActivity().alert(message, null, AlertBuilderAction(fragment)).show()
                } else {
                    // With no matching prompt, the store query runs at once, and it is skipped
                    // when no address table item is set.
                    mAddressTableItem?.let { queryStoreList(it) }
                }
            }

            //----------- 匹配海岛提醒 -----------------
            val hasIslandsPrompt = result.filter { it.type == "APP_FAST_CALL_COURIER_01" }.ifEmpty {
                // ifEmpty turns an empty match into null, so the block below is skipped.
                null
            }
            hasIslandsPrompt?.let {
                view!!.findViewById<TextView>(R.id._islands_tips).visibility = View.VISIBLE
                addIslandsData(hasIslandsPrompt[0].message)
            }

            //----------- 匹配货物水果性质提醒 -----------------
            result.filter { it.type == "APP_FRUIT_FAST_CALL_COURIER_Y" }.takeIf { it.isNotEmpty() }?.let {
                // The fruit prompt reuses the island tips view and overwrites its text with the
                // first match's message.
                view!!.findViewById<TextView>(R.id._islands_tips).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id._islands_tips).text = it[0].message
            }
        }
    }
}

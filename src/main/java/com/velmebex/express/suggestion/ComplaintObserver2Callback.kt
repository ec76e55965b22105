/*
 * Preselects a complaint type without showing a picker. The first type in the response, or its
 * first sub item when it has one, becomes fragment.type and the _problem_type label text. An empty
 * type list leaves both untouched.
 */
package com.velmebex.express.suggestion

import android.widget.TextView
import com.velmebex.express.ph.R.id._problem_type

internal class ComplaintObserver2Callback(private val fragment: ComplaintFragment) :
    (Int, String, TypeResponse) -> Unit {
    override fun invoke(code: Int, message: String, result: TypeResponse) {
        if (result.type.isNotEmpty()) {
            fragment.type = result.type[0].id
            fragment.requireView().findViewById<TextView>(_problem_type).text =
                result.type[0].type_info

            result.type[0].sub_list?.apply {
                if (isNotEmpty()) {
                    fragment.type = this[0].id
                    fragment.requireView().findViewById<TextView>(_problem_type).text =
                        this[0].type_info
                }
            }
        }
    }
}

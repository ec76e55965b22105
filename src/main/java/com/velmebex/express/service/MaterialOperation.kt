/*
 * Maps three operations to fixed Int codes; DETAIL is 0, even though it is listed last.
 */
package com.velmebex.express.service

import androidx.annotation.Keep

@Keep
enum class MaterialOperation(val value: Int) {
    NEXT_ORDER(1), CANCEL(2), DETAIL(0)
}

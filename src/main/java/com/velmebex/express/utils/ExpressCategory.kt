/*
 * Express categories, each carrying a fixed integer value of either 1 or 2.
 */
package com.velmebex.express.utils

enum class ExpressCategory(val value: Int) {
    //普通快递
    COMMON(1),

    //特殊快递（顺丰等）
    SPEED(2);
}

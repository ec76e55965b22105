package com.velmebex.utils

/**
 * The codes skip 3, so map them by value, never by ordinal.
 */
enum class ExpressCategory(val value: Int) {
    COMMON(1),//普通快递
    SPEED(2), //闪电派件
    BULKY(4), //大件
    FRUIT(5); //生鲜

}

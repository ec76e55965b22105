/*
 * Converts integer cents to display text and decimal strings to cents.
 */
package com.velmebex.creditpay.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object MoneyFormatter {
    /**
     * Division by 100 at scale 5 is always exact, so ROUND_UNNECESSARY never throws: 123456
     * becomes 1234.56000, shown as 1,234.56.
     */
    fun getMoneyText(valueFromNet: Int): String {
        val format = BigDecimal(valueFromNet)
            .setScale(5)
            .divide(BigDecimal(100).setScale(5), BigDecimal.ROUND_UNNECESSARY)
        return DecimalFormat("#,##0.00").format(format)
    }

    /**
     * Truncates to two places with no grouping, so 123456 gives 1234.56.
     */
    fun getMoneyTextEdit(valueFromNet: Long): String {
        val format = BigDecimal(valueFromNet)
            .divide(BigDecimal(100), 2, RoundingMode.DOWN)
        return format.toString()
    }

    /**
     * Non-numeric input throws; 12.34 gives 1234.0.
     */
    fun mul(value1: String?): Double {
        val mun1 = BigDecimal(value1)
        val mun2 = BigDecimal(100)
        return mun1.multiply(mun2).toDouble()
    }

    fun getMoneyText(valueFromNet: Long): String {
        val format = BigDecimal(valueFromNet)
            .setScale(5)
            .divide(BigDecimal(100).setScale(5), BigDecimal.ROUND_UNNECESSARY)
        return DecimalFormat("#,##0.00").format(format)
    }

}

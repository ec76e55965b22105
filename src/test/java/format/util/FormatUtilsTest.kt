/*
 * Checks the money formatters, which take hundredths and add thousands separators, and the weight
 * formatters, which turn grams into values with two decimals.
 */
package format.util

import org.junit.Assert.assertEquals
import org.junit.Test

class FormatUtilsTest {

    @Test
    fun amountsAreInHundredthsAndWeightsInGrams() {
        assertEquals("1,234.56", getMoneyText(123456))
        assertEquals("0.05", 5L.getMoneyText())
        assertEquals("2.50", getFeeText("250"))
        assertEquals("1,234.57", getWeightText(1234567))
        assertEquals("0", getWeightText(0))
        assertEquals("1234.50", 1234500L.getWeightTextLong())
        // 1.239 becomes 123, so the third decimal is dropped rather than rounded.
        assertEquals(123, "1.239".multiply())
    }
}

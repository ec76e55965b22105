/*
 * Checks two plain functions with no network: getRateBatchBody, which turns the order and the
 * form's COD text into a quote body, and cogsValue, which judges a declared value.
 */
package com.velmebex.express.placeorder

import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.express.address_lib.AddressTableItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The quote request of an order: what the form's COD and weight become. */
@RunWith(RobolectricTestRunner::class)
class PlaceOrderRulesTest {

    private val order = PlaceOrder(
        mReceiverAddressTableItem = AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Quezon City", "PH0102", "Diliman", "PH010201", "1101"),
        mTypeData = ConfigItem(2, "Clothing"), mWeightValue = 1.5
    )

    @Test
    fun codIsQuotedOnlyWhenItIsAnAmountOfAtLeastOneCentavo() {
        getRateBatchBody(order, "1500.25").let {
            assertEquals(1, it.cod_enabled)
            // COD amounts go out in centavos: 1500.25 × 100 = 150025. The 1.5 weight goes out as
            // 1500.
            assertEquals(150025L, it.cod_amount)
            assertEquals(1500.0, it.weight!!, 0.0)
        }
        // Empty, non-numeric and sub-centavo text all leave COD off. For example, 0.001 × 100 is
        // under one centavo.
        for (cod in listOf("", "abc", "0.001")) assertEquals(0, getRateBatchBody(order, cod).cod_enabled)
        // a declared value under one peso counts as none
        assertTrue(cogsValue("0.5") && cogsValue("x"))
        // cogsValue returns true when the value counts as none, so one peso is kept.
        assertFalse(cogsValue("1"))
    }
}

/*
 * Builds the real PlaceOrderViewModel on a repository and data source, with Retrofit clients aimed
 * at the harness backend. It sends a request through the view model and polls the matching live
 * data for its first result. Each test starts the harness afresh in viewModel(), and @After stops
 * it, so no server state carries from one test to the next.
 */
package com.velmebex.express.placeorder

import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.express.start.StartHarness
import com.velmebex.express.user.api.common.AddressData
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The rules the order jobs rest on, through the app's view model, repository and data source
 * against the backend stand-in: the quote follows the parcel and its COD, and an order without
 * parcels is refused.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlaceOrderServerRulesTest {

    /**
     * One harness per test instance. It is started in viewModel() and stopped by stop().
     */
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private val sender = AddressData("Ana Cruz", "09171234567", null, "PH", "PH01", "PH0101", "PH010102",
        "Metro Manila", "Manila", "Ermita", "12 Padre Faura St", "1000", false, true)
    private val receiver = AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Quezon City", "PH0102", "Diliman", "PH010201", "1101")

    private fun viewModel(): PlaceOrderViewModel {
        // The backend's root is only known once the harness has started.
        val root = harness.start().backend.root()
        fun retrofit(path: String) = Retrofit.Builder().baseUrl(root + path).addConverterFactory(GsonConverterFactory.create()).build()
        // The data source takes two clients: the user API under /api/user/v1/ and the gateway
        // under /gw/. Both base URLs end in a slash, as Retrofit requires.
        return PlaceOrderViewModel(PlaceOrderRepository(PlaceOrderDataSource(retrofit("/api/user/v1/"), retrofit("/gw/"))))
    }

    /**
     * Polls up to 100 times, sleeping 20 ms and letting the harness run 20 ms each round, which is
     * at least about 4 s before failing. The return inside repeat leaves await itself, since
     * repeat is inline.
     */
    private fun <T : Any> SingleResultLiveData<T>.await(): SingleResult<T> {
        repeat(100) {
            value?.let { return it.peekContent() }
            Thread.sleep(20)
            harness.waitFor(Duration.ofMillis(20))
        }
        throw AssertionError("no answer")
    }

    /**
     * Reads the TOTAL_AMOUNT line of the first rate of the first price result. first throws if
     * that line is missing.
     */
    private fun total(rates: Rates) = rates.price_result[0].rates[0].order_amounts.first { it.item == "TOTAL_AMOUNT" }.amount

    @Test
    fun theQuoteFollowsTheParcelAndItsCod() {
        val model = viewModel()
        val order = PlaceOrder(mDeliverAddressData = sender, mReceiverAddressTableItem = receiver,
            mTypeData = ConfigItem(2, "Clothing"), mWeightValue = 2.5)
        // 3 kg standard within the province: 85 + 2 x 20 pesos; 1,500 pesos COD adds 2%: 30 pesos
        model.rateBatch(getRateBatchBody(order, "1500"))
        // 15500 is 155 pesos in centavos: 85 + 40 + 30.
        assertEquals(15500L, total((model.rateBatch.await() as SingleResult.Success).data))
        // a COD worth less than a centavo is no COD
        model.updateRateBatch(getRateBatchBody(order, "0.001"))
        // 12500 is 125 pesos, the same parcel without the 30-peso COD fee. updateRateBatch is its
        // own live data, so the earlier answer cannot satisfy this wait.
        assertEquals(12500L, total((model.updateRateBatch.await() as SingleResult.Success).data))
    }

    @Test
    fun anOrderWithoutParcelsIsRefused() {
        val model = viewModel()
        // The body carries the sender and an empty parcel list.
        model.cSubmitOrder(cOrderBody(sender, emptyList()))
        val result = model.cSubmitOrder.await()
        assertTrue(result is SingleResult.Fail)
        assertEquals("at least one parcel is required", (result as SingleResult.Fail).message)
    }
}

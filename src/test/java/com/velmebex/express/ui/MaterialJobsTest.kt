/*
 * Drives the packaging-materials shop end to end under Robolectric with native graphics.
 * materialShop() logs in by SMS and opens the shop from the Home tab. Each test then walks the
 * shop's screens by following the next MaterialOrderActivity it starts. Each step awaits its
 * backend request by method and path, then lets settle() catch the UI up. harness.record returns
 * the visible texts that the assertions search. One test seeds an order with a direct HTTP post
 * before opening the app. The other adds a receiver through the harness and hands the address-book
 * activity's result back to the shop itself.
 */
package com.velmebex.express.ui

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * From the start: a personal user's Home tab opens the packaging-materials
 * shop, whose record link opens the order history. Four small boxes (three typed, one added with +) are ordered to a receiver and the success page leads to the order
 * history; an order in the history opens its detail, where a sub-order is cancelled.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaterialJobsTest {
    /**
     * JUnit 4 builds a new instance per test, so each test owns one harness, and stop() ends it
     * after the test.
     */
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /**
     * Twenty rounds of a 100 ms harness wait and a 20 ms real sleep, about 2.4 seconds in all.
     */
    private fun settle() = repeat(20) { harness.waitFor(Duration.ofMillis(100)); Thread.sleep(20) }

    /**
     * Returns the most recently added fragment of type T; last() throws NoSuchElementException
     * when none is attached.
     */
    private inline fun <reified T> FragmentActivity.fragment(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    /**
     * The !! fails the test when no view holder is bound at that adapter position.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Sends JSON to the backend with a fresh OkHttpClient, outside the app; no session header is
     * set, and the response is closed unread.
     */
    private fun post(path: String, json: String) = OkHttpClient().newCall(Request.Builder().url(harness.backend.root() + path)
        .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()

    /** A personal user logs in from the start (SMS code): Home tab → "Packaging materials". */
    private fun materialShop(): MaterialOrderActivity {
        val main = harness.smsLogin("09170000001")
        main.findViewById<View>(R.id.homeTabButton).performClick()
        settle()
        main.findViewById<View>(R.id.homeMaterial).performClick()
        // The shop is another MaterialOrderActivity; the cast fails the test if the Home entry
        // started anything else.
        return harness.followFrom(main) as MaterialOrderActivity
    }

    @Test
    fun anOrderInTheHistoryOpensAndASubOrderIsCancelled() {
        // The harness is started before post() so the order is already on the backend when the app
        // first asks for the history.
        harness.start()
        // an order placed earlier: two medium boxes to Lahug, Cebu
        val order = """{"name":"Ben Reyes","phone":"09181234567","province_code":"PH07","city_code":"PH0701","district_code":"PH070101",
            "postal_code":"6000","detail_address":"3 Gorordo Ave","material_infos":[{"barcode":"BOX-M","num":2}]}"""
        post("/gw/oms/customer/app/material/order", order)

        val shop = materialShop()
        shop.findViewById<View>(R.id.material_record).performClick()
        // The record link opens the history as a further MaterialOrderActivity, which then
        // requests the v2 order list.
        val history = harness.followFrom(shop) as MaterialOrderActivity
        assertTrue(harness.awaitRequest("GET /gw/oms/customer/app/material/order/list/v2"))
        settle()
        // The first row's more button opens that order's detail.
        history.fragment<MaterialRecordListFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_order)
            .row(0).findViewById<View>(R.id.mr_more).performClick()
        val detail = harness.followFrom(history) as MaterialOrderActivity
        assertTrue(harness.awaitRequest("GET /gw/oms/customer/app/material/order/detail"))
        settle()
        val subs = detail.fragment<MaterialDetailFragment>().requireView().findViewById<RecyclerView>(R.id.re_order_list)
        // The detail must show both the full address line and the material name.
        assertTrue(harness.record(detail, "material-detail").containsAll(listOf("Lahug Cebu City Cebu 6000", "Box M")))
        subs.row(0).findViewById<View>(R.id.cancel_order).performClick()
        // Cancelling asks for confirmation; the latest alert dialog's positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(harness.awaitRequest("POST /gw/oms/customer/app/material/order/cancel/v2"))
        settle()
        // the detail is asked again: the sub-order is cancelled and offers no cancel
        assertEquals("Cancelled", subs.row(0).findViewById<TextView>(R.id.mr_sun_status).text.toString())
        // The cancel button is hidden once the sub-order is cancelled.
        assertEquals(View.GONE, subs.row(0).findViewById<View>(R.id.cancel_order).visibility)
        harness.record(detail, "material-cancelled")
    }

    @Test
    fun materialsAreOrderedAndTheOrderIsInTheHistory() {
        harness.start()
        val shop = materialShop()
        // The receiver is added after the shop opens but before the address book is read, so the
        // book's first row is this entry.
        harness.post("/api/user/v1/addrbooks", """{"name":"Ana Cruz","phone":"09171234567","province_code":"PH01","city_code":"PH0101",
            "district_code":"PH010102","postal_code":"1000","detail_address":"12 Padre Faura St","address_type":2,"country_code":"PH"}""")
        assertTrue(harness.awaitRequest("GET /gw/oms/customer/app/material/list"))
        settle()
        val list = shop.fragment<MaterialListFragment>().requireView()
        val materials = list.findViewById<RecyclerView>(R.id.material_recycler)
        // Ticks the first material so it counts toward the total.
        materials.row(0).findViewById<CheckBox>(R.id.materialCheck).performClick()
        // three boxes typed in the counter's dialog, then one more with +
        materials.row(0).findViewById<View>(R.id.tv_value).performClick()
        // Tapping the count opens a dialog; 3 is typed and confirmed there.
        ShadowDialog.getLatestDialog().run { findViewById<EditText>(R.id.input_view).setText("3"); findViewById<View>(R.id.id_confirm).performClick() }
        settle()
        materials.row(0).findViewById<View>(R.id.btn_add).performClick()
        settle()
        // The + tap raises the typed 3 to 4 on the same row.
        assertEquals("4", materials.row(0).findViewById<TextView>(R.id.tv_value).text.toString())
        val shown = harness.record(shop, "materials")
        assertTrue("Box S" in shown)
        // The shown total reflects the four boxes just set.
        assertTrue("Total: ₱60.00" in shown)
        list.findViewById<Button>(R.id.material_next).performClick()
        settle()

        // the receiver is chosen from the personal user's receiver book (AddressBookNavigator -> CChooseReceiverFragment)
        val form = shop.fragment<MaterialOrderFragment>()
        form.requireView().findViewById<View>(R.id.address_book).performClick()
        // The address book is started for a result. Robolectric only records that start, so the
        // test launches the recorded intent itself.
        val asked = shadowOf(shop).nextStartedActivityForResult
        val book = harness.launch(asked.intent)
        assertTrue(harness.awaitRequest("GET /api/user/v1/addrbooks_v2/list"))
        settle()
        harness.record(book, "receiver-book")
        book.findViewById<RecyclerView>(R.id.addressRecycleView).row(0).performClick()
        // Hands the book's result code and intent back to the shop as if the book had finished,
        // which fills the form.
        shadowOf(shop).receiveResult(asked.intent, shadowOf(book).resultCode, shadowOf(book).resultIntent)
        // The receiver name comes from the first book entry.
        assertEquals("Ana Cruz", form.requireView().findViewById<EditText>(R.id.receiverName).text.toString())
        harness.record(shop, "material-order")
        form.requireView().findViewById<Button>(R.id.submit_mo_order).performClick()
        assertTrue(harness.awaitRequest("POST /gw/oms/customer/app/material/order"))
        settle()

        // After the order POST, the success page opens as another MaterialOrderActivity.
        val success = harness.followFrom(shop) as MaterialOrderActivity
        assertTrue("within 3 days" in harness.record(success, "material-ordered"))
        // The success page's detail button leads to the order history, which requests the v2 list
        // again.
        success.fragment<OrderSuccessFragment>().requireView().findViewById<Button>(R.id.detail).performClick()
        val history = harness.followFrom(success) as MaterialOrderActivity
        assertTrue(harness.awaitRequest("GET /gw/oms/customer/app/material/order/list/v2"))
        settle()
        // The new order's street shows in the history.
        assertTrue(harness.record(history, "material-history").any { "12 Padre Faura St" in it })
    }
}

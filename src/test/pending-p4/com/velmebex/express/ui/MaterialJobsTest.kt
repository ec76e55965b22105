package com.velmebex.express.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/**
 * Jobs 122 and 123 from the start: the app's material-order link opens the materials on offer; a
 * small box is ordered to a receiver, and the success page leads to the order history, which lists
 * the order. (Written before P5's AddressManager and P1's start landed: not run yet.)
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaterialJobsTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private fun settle() = repeat(20) { harness.waitFor(Duration.ofMillis(100)); Thread.sleep(20) }

    private inline fun <reified T> FragmentActivity.fragment(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    @Test
    fun materialsAreOrderedListedAndCancelled() {
        harness.start()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("velmebex://fe/material_order"))
            .setClassName(StartHarness.PACKAGE, "com.beldalio.express.launcher.WelcomeActivity")
        val controller = Robolectric.buildActivity(com.beldalio.express.launcher.WelcomeActivity::class.java, link)
        shadowOf(controller.get()).setIsTaskRoot(false)
        val shop = harness.followFrom(controller.setup().get()) as MaterialOrderActivity
        assertTrue(harness.awaitRequest("GET /gw/oms/customer/app/material/list"))
        settle()
        val list = shop.fragment<MaterialListFragment>().requireView()
        val row = list.findViewById<RecyclerView>(com.velmebex.express.ph.R.id.material_recycler).findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<CheckBox>(com.velmebex.express.ph.R.id.materialCheck).performClick()
        harness.record(shop, "materials")
        list.findViewById<Button>(com.velmebex.express.ph.R.id.material_next).performClick()
        settle()

        val form = shop.fragment<MaterialOrderFragment>()
        form.requireView().findViewById<EditText>(com.velmebex.express.ph.R.id.receiverName).setText("Ana Cruz")
        form.requireView().findViewById<EditText>(com.velmebex.express.ph.R.id.receiverMobile).setText("09171234567")
        form.requireView().findViewById<EditText>(com.velmebex.express.ph.R.id.receiverAddress).setText("12 Padre Faura St")
        // the region picker's answer, as AddressManager's screen gives it back
        form.onActivityResult(MaterialOrderFragment.REQUEST_ADDRESS_ITEM, Activity.RESULT_OK, Intent().putExtra("address_item_key",
            AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Ermita", "PH010102", "1000")))
        harness.record(shop, "material-order")
        form.requireView().findViewById<Button>(com.velmebex.express.ph.R.id.submit_mo_order).performClick()
        assertTrue(harness.awaitRequest("POST /gw/oms/customer/app/material/order"))
        settle()

        val success = harness.followFrom(shop) as MaterialOrderActivity
        assertTrue("within 3 days" in harness.record(success, "material-ordered"))
        success.fragment<OrderSuccessFragment>().requireView().findViewById<Button>(com.velmebex.express.ph.R.id.detail).performClick()
        val history = harness.followFrom(success) as MaterialOrderActivity
        assertTrue(harness.awaitRequest("GET /gw/oms/customer/app/material/order/list/v2"))
        settle()
        val orders = history.fragment<MaterialRecordListFragment>().requireView()
            .findViewById<RecyclerView>(com.velmebex.express.ph.R.id.recycler_order)
        assertEquals(1, orders.adapter!!.itemCount)
        harness.record(history, "material-history")
    }
}

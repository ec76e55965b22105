/*
 * Adds a KA warehouse and then edits it, each time through WarehouseActivity launched as a
 * fragment shell from the KA main screen, and checks both steps against the list the server
 * returns. The add form gets no warehouse data and the edit form gets the stored record, passed
 * under the shell's params key. The path of the POST seen at save is reused to build the list
 * query and the PATCH path, so the warehouse endpoint's prefix comes from the logged traffic.
 */
package com.velmebex.enterpriseuser.warehouse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.velmebex.common.activity.me.WarehouseActivity
import com.velmebex.core.activity.ShellActivity
import com.velmebex.enterpriseuser.receiveradderess.kaMeTab
import com.velmebex.enterpriseuser.warehouse.data.WarehouseAddressData
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.titlebar.TitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * KA warehouses, after KA login from the start (the KA Me tab offers no warehouse row; WarehouseActivity is opened
 * as the shells are): a KA warehouse is refused without a region, added through its form, then edited; the
 * server's list holds the edit. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WarehouseJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun warehouseIsAddedThenEdited() {
        val main = harness.kaMeTab()
        val add = open(main, WarehouseFragment::class.java, null)
        val form = add.supportFragmentManager.fragments.filterIsInstance<WarehouseFragment>().single()
        // saved before a region is chosen: refused with the address forms' message, no progress left open
        add.findViewById<TitleBar>(R.id.titleBar).tvRight.performClick()
        assertEquals(add.getString(R.string.city_is_null), ShadowToast.getTextOfLatestToast())
        // The refusal must leave the form open: no dialog may still be showing and the activity
        // must not be finishing; the safe call counts a missing dialog as not showing.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true && !add.isFinishing)
        // the region comes back from the offline region search as its activity result
        form.onActivityResult(AddressSearchFragment.ADDRESS_ITEM_REQ, Activity.RESULT_OK, Intent().putExtra(
            AddressSearchFragment.ADDRESS_ITEM_KEY,
            AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Tondo", "PH010101", "1012")))
        // The phone is typed with surrounding spaces, and the stored record is later expected to
        // hold 09171234567, so saving must trim it.
        type(add, R.id.addressId to "WH-7", R.id.warehouseName to "North depot", R.id.nameInput to "Ana Cruz",
            R.id.numberInput to " 09171234567 ", R.id.addressInput to "12 Juan Luna St")
        save(add)
        // Logged requests read "METHOD path"; the first POST whose path ends in /warehouse is the
        // add call.
        val post = harness.backend.requests().first { it.startsWith("POST ") && it.endsWith("/warehouse") }
        // For example, "POST /a/warehouse" gives "/a/", then
        // "/a/warehouse/v2?keyWord=&currentPage=1", which is the first page with an empty keyword.
        val list = post.removePrefix("POST ").removeSuffix("warehouse") + "warehouse/v2?keyWord=&currentPage=1"
        // single() fails unless the account holds exactly one warehouse, so the refused first save
        // must not have stored one.
        val stored = warehouses(list).single()
        assertEquals(listOf("WH-7", "North depot", "09171234567", "PH010101", "1012", "Ana Cruz"),
            listOf(stored.warehouse_no, stored.name, stored.phone, stored.district_code, stored.postal_code, stored.src_name))

        // The stored record is the edit form's input, and its fields prefill the form, as the name
        // check shows.
        val edit = open(main, UpdateWarehouseFragment::class.java, stored)
        harness.record(edit, "warehouse-edit")
        assertEquals("North depot", edit.findViewById<ClearImageEditText>(R.id.warehouseName).text.toString())
        type(edit, R.id.warehouseName to "North depot 2")
        save(edit)
        assertTrue(harness.awaitRequest("PATCH " + post.removePrefix("POST ") + "/" + stored.id))
        // Still exactly one warehouse: the edit changed the record in place.
        assertEquals("North depot 2", warehouses(list).single().name)
    }

    /**
     * Null data opens the form for adding; a record opens it for editing.
     */
    private fun open(main: Activity, fragment: Class<*>, data: WarehouseAddressData?): FragmentActivity =
        harness.launch(Intent(main, WarehouseActivity::class.java)
            .putExtra(ShellActivity.FRAGMENT_KEY, fragment.canonicalName)
            .putExtra(ShellActivity.PARAMS_KEY, Bundle().apply { putSerializable("warehouse_data", data) })) as FragmentActivity

    private fun type(activity: Activity, vararg texts: Pair<Int, String>) =
        texts.forEach { (id, text) -> activity.findViewById<ClearImageEditText>(id).setText(text) }

    /** Taps save and waits until the form closes on the server's answer. */
    private fun save(activity: Activity) {
        activity.findViewById<TitleBar>(R.id.titleBar).tvRight.performClick()
        // StartHarness.until reports whether the condition came true in time, so save fails the
        // test if the form never closes.
        assertTrue(StartHarness.until { activity.isFinishing })
    }

    private fun warehouses(path: String): List<WarehouseAddressData> {
        // The records sit under data.ka_warehouse_dtos and Gson maps them onto
        // WarehouseAddressData.
        val json = JsonParser.parseString(harness.get(path)).asJsonObject
        return Gson().fromJson(json["data"].asJsonObject["ka_warehouse_dtos"], Array<WarehouseAddressData>::class.java).toList()
    }
}

package com.velmebex.express.address_lib

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.address.meRow
import com.velmebex.express.address.meTab
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import kotlin.concurrent.thread

/** The add form's region search picks a province, a city and a district from the address table the app's start loaded. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AddressJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun regionSearchNarrowsProvinceCityDistrictAndReturnsThePickedRow() {
        // Me › My addresses › add: the form's region row opens the search (AddressManager.startActivity)
        val book = harness.meRow(harness.meTab("09175550057"), R.id.addressSettings)
        book.findViewById<View>(R.id.addAddress).performClick()
        val form = harness.launch(shadowOf(book).nextStartedActivityForResult.intent)
        form.findViewById<View>(R.id.addressZoneSelector).performClick()
        assertTrue(StartHarness.until { shadowOf(form).peekNextStartedActivityForResult() != null })
        val search = shadowOf(form).nextStartedActivityForResult.intent
        val activity = harness.launch(search)
        val list = activity.findViewById<RecyclerView>(R.id._recyclerData)

        assertRows(list, "Cebu", "Metro Manila")
        activity.findViewById<EditText>(R.id._searchView_province).setText("manila")
        assertRows(list, "Metro Manila")
        click(list, 0)
        assertRows(list, "Manila", "Quezon City")
        click(list, 0)
        assertRows(list, "Ermita", "Tondo")
        harness.record(activity, "region-search")
        click(list, 1)

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val picked = result.resultIntent.getSerializableExtra(AddressSearchFragment.ADDRESS_ITEM_KEY) as AddressTableItem
        assertEquals(listOf("Tondo", "Manila", "Metro Manila", "1012"),
            listOf(picked.district_name, picked.city_name, picked.province_name, picked.postal_code))
        // back in the form, its region row shows the pick
        shadowOf(form).receiveResult(search, result.resultCode, result.resultIntent)
        assertTrue(harness.record(form, "region-picked").any { "Tondo" in it && "Metro Manila" in it })
    }

    /** Waits for the list to show these rows (the table is read off the main thread), then checks them. */
    private fun assertRows(list: RecyclerView, vararg expected: String) {
        fun rows(): List<String> {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id._address_data).text.toString() }
        }
        StartHarness.until { rows() == expected.toList() }
        assertEquals(expected.toList(), rows())
    }

    private fun click(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /** Waits until the app's start has loaded the stand-in's address table (data/address_resource.json, 4 rows). */
        fun awaitAddressTable() = thread {
            val end = System.currentTimeMillis() + 10_000
            while (getFlashAppDatabaseAddress().addressDao().count() < 4 && System.currentTimeMillis() < end) Thread.sleep(20)
        }.join()
    }
}

package com.velmebex.express.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velmebex.common.activity.me.AddressListActivity
import com.velmebex.express.R
import com.velmebex.express.address.adapter.ViewType
import com.velmebex.express.address_lib.AddressJobsTest
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.net.URL

/** Jobs 53 and 55: Mine › my addresses; a pasted address fills the add form and is saved, set as the default sender, then deleted. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AddressBookJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun pastedAddressIsSavedSetAsDefaultThenDeleted() {
        harness.start()
        AddressJobsTest.awaitAddressTable()
        // as MineHomeFragment's "addresses" entry opens it
        val book = harness.launch(Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java)
            .putExtra("fragment_class_name", AddressManageFragment::class.java.canonicalName)
            .putExtra("params", Bundle().apply { putString("title", "My addresses"); putInt("address_type", 1) }))
        book.findViewById<android.view.View>(R.id.addAddress).performClick()
        val started = shadowOf(book).nextStartedActivityForResult
        val form = harness.launch(started.intent)

        form.findViewById<EditText>(R.id.address_copied).setText("Ana Cruz\n0917 123 4567\n12 Juan Luna St, Tondo")
        form.findViewById<android.view.View>(R.id.confirmResolve).performClick()
        until { form.findViewById<EditText>(R.id.nameInput).text.toString() == "Ana Cruz" }
        harness.record(form, "address-parsed")
        form.findViewById<android.view.View>(R.id.confirmBtn).performClick()
        until { form.isFinishing }
        shadowOf(book).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)

        val list = book.findViewById<RecyclerView>(R.id.addressRecycleView)
        until { shown(list) == 1 }
        val stored = stored().single()
        assertEquals(listOf("Ana Cruz", "09171234567", "PH010101", "1012", "Tondo"),
            listOf("name", "phone", "district_code", "postal_code", "district_name").map { stored[it].asString })

        row(list).findViewById<CheckBox>(R.id.defaultDeliverAddress).performClick()
        assertTrue(harness.awaitRequest("PATCH /api/user/v1/addrbooks/" + stored["id"].asString))
        until { stored().single()["src_default"].asBoolean }
        row(list).findViewById<android.view.View>(R.id.deleteAddress).performClick()
        until { shown(list) == 0 }
        assertEquals(0, stored().size)
    }

    /** Job 54: Mine › receiver address book; a stored receiver is edited, then made the default receiver. */
    @Test
    fun receiverIsEditedThenSetAsTheDefaultReceiver() {
        harness.start()
        AddressJobsTest.awaitAddressTable()
        (URL(harness.backend.root() + "/api/user/v1/addrbooks").openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"name":"Ben Reyes","phone":"09181234567","province_code":"PH01","city_code":"PH0101",
                "district_code":"PH010101","postal_code":"1012","detail_address":"5 Rizal Ave","address_type":2,"country_code":"PH"}""".toByteArray())
            assertEquals(200, responseCode)
        }
        val book = harness.launch(Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java)
            .putExtra("fragment_class_name", AddressManageFragment::class.java.canonicalName)
            .putExtra("params", Bundle().apply { putString("title", "Receivers"); putInt("address_type", 2) }))
        val list = book.findViewById<RecyclerView>(R.id.addressRecycleView)
        until { shown(list) == 1 }
        row(list).findViewById<android.view.View>(R.id.editAddress).performClick()
        until { book.findViewById<EditText>(R.id.nameInput)?.text?.toString() == "Ben Reyes" }
        book.findViewById<EditText>(R.id.nameInput).setText("Ben Santos")
        book.findViewById<android.view.View>(R.id.confirmBtn).performClick()
        until { stored(2).single()["name"].asString == "Ben Santos" }
        until { book.findViewById<EditText>(R.id.nameInput) == null && shown(list) == 1 }

        row(list).findViewById<CheckBox>(R.id.defaultReceiverAddress).performClick()
        until { stored(2).single()["dst_default"].asBoolean }
    }

    /** The address rows the list shows (an empty book shows one hint row). */
    private fun shown(list: RecyclerView) = list.adapter!!.run { if (itemCount > 0 && getItemViewType(0) == ViewType.TYPE_EMPTY.ordinal) 0 else itemCount }

    private fun row(list: RecyclerView): android.view.View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun stored(type: Int = 1): List<JsonObject> = JsonParser.parseString(URL(harness.backend.root() +
        "/api/user/v1/addrbooks_v2/list?currentPage=1&typeCode=$type").readText()).asJsonObject["data"]
        .asJsonObject["user_addrbooks"].asJsonArray.map { it.asJsonObject }

    private fun until(condition: () -> Boolean) = assertTrue(StartHarness.until(condition = condition))
}

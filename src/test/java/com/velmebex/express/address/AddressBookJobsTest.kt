package com.velmebex.express.address

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ids.CacheApiEntryPoint
import com.beldalio.express.launcher.index.LoginActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velmebex.common.call.SearchAddressFragment
import com.velmebex.common.call.SearchAddressFragmentHw
import com.velmebex.common.huaweisearch.HuaWeiActivity
import com.velmebex.express.R
import com.velmebex.express.address.adapter.ViewType
import com.velmebex.express.address_lib.AddressJobsTest
import com.velmebex.express.session.SessionTimeoutHandler
import com.velmebex.express.start.StartHarness
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.backend.AccountEndpoints
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Mine › my addresses; a pasted address fills the add form and is saved, set as the default sender, then deleted. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AddressBookJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun pastedAddressIsSavedSetAsDefaultThenDeleted() {
        val book = harness.meRow(harness.meTab("09175550053"), R.id.addressSettings)
        val (started, form) = addForm(book)

        form.findViewById<EditText>(R.id.address_copied).setText("Ana Cruz\n0917 123 4567\n12 Juan Luna St, Tondo")
        form.findViewById<android.view.View>(R.id.confirmResolve).performClick()
        until { form.findViewById<EditText>(R.id.nameInput).text.toString() == "Ana Cruz" }
        harness.record(form, "address-parsed")
        form.findViewById<android.view.View>(R.id.confirmBtn).performClick()
        until { form.isFinishing }
        shadowOf(book).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)

        val list = book.findViewById<RecyclerView>(R.id.addressRecycleView)
        until { shown(list) == 1 }
        val stored = stored().single()
        assertEquals(listOf("Ana Cruz", "09171234567", "PH010101", "1012", "Tondo"),
            listOf("name", "phone", "district_code", "postal_code", "district_name").map { stored[it].asString })
        // the book is the account's: a caller without its session is refused
        assertEquals(401, (URL(harness.backend.root() + "/api/user/v1/addrbooks_v2/list?currentPage=1&typeCode=1").openConnection() as HttpURLConnection).responseCode)

        row(list).findViewById<CheckBox>(R.id.defaultDeliverAddress).performClick()
        assertTrue(harness.awaitRequest("PATCH /api/user/v1/addrbooks/" + stored["id"].asString))
        until { stored().single()["src_default"].asBoolean }
        row(list).findViewById<android.view.View>(R.id.deleteAddress).performClick()
        until { shown(list) == 0 }
        assertEquals(0, stored().size)
    }

    /** Mine › receiver address book; a stored receiver is edited, then made the default receiver. */
    @Test
    fun receiverIsEditedThenSetAsTheDefaultReceiver() {
        val main = harness.meTab("09175550054")
        harness.post("/api/user/v1/addrbooks", """{"name":"Ben Reyes","phone":"09181234567","province_code":"PH01","city_code":"PH0101",
            "district_code":"PH010101","postal_code":"1012","detail_address":"5 Rizal Ave","address_type":2,"country_code":"PH"}""")
        val book = harness.meRow(main, R.id.receiverAddress)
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

    /**
     * The map place search. Nothing in the app opens SearchAddressFragment; it is started for a result
     * from the add form as that form's fragments start theirs: typed text brings the stand-in's places, a pick
     * asks for its details and closes the search. Once the session was renewed on another device, a search is
     * refused (HTTP 401, session expired) and the app goes back to the guest index.
     */
    @Test
    fun placeSearchShowsTheMatchingPlacesAndAPickFetchesItsDetails() {
        val (_, form) = addForm(harness.meRow(harness.meTab("09175550052"), R.id.addressSettings))
        val supplier = (form as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<AddressSupplierFragment>().single()
        val search = SearchAddressFragment()
        supplier.startForResult(search, 1)
        pickPlace(form, search.apply { StartHarness.until { view != null } }.requireView())
        until { !search.isAdded && supplier.isVisible }

        val user = EntryPointAccessors.fromApplication(form.application, CacheApiEntryPoint::class.java).userCacheService().commonUser()!!
        // the session handler, an object, keeps its last renewal result for the process: start as a new process does
        SessionTimeoutHandler.clearData()
        harness.post("/api/user/v1/auth/device_relogin", """{"sessionid":"${user.sessionid}","tid":"${user.tid}"}""")
        val again = SearchAddressFragment()
        supplier.startForResult(again, 1)
        again.apply { StartHarness.until { view != null } }.requireView().findViewById<EditText>(R.id.searchView).setText("park")
        until { shadowOf(form).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
    }

    /** The Huawei variant of the place search in its shell (HuaWeiActivity; no caller in the app either), opened after login as the shells are. */
    @Test
    fun huaweiPlaceSearchShowsTheMatchingPlacesInItsShell() {
        val main = harness.meTab("09175550034")
        val shell = harness.launch(Intent(main, HuaWeiActivity::class.java)
            .putExtra("fragment_class_name", SearchAddressFragmentHw::class.java.canonicalName))
        pickPlace(shell, shell.window.decorView)
    }

    /** Types "park": the two places whose name holds it are listed (after the typing pause); IT Park is picked. */
    private fun pickPlace(activity: Activity, page: android.view.View) {
        page.findViewById<EditText>(R.id.searchView).setText("park")
        val list = page.findViewById<RecyclerView>(R.id.v_fragment_confirm_pickup_location_rv)
        until { list.adapter?.itemCount == 2 }
        assertTrue(harness.awaitRequest("POST /gw/oms/customer/maps/suggest_address"))
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val texts = harness.record(activity, "place-search")
        assertTrue("$texts", "Rizal Park" in texts && "IT Park" in texts)
        harness.row(list, "IT Park").performClick()
        assertTrue(harness.awaitRequest("POST /gw/oms/customer/maps/place_detail"))
    }

    /** The book's "add" button: the add form in its own shell, started for a result. */
    private fun addForm(book: Activity): Pair<Intent, Activity> {
        book.findViewById<android.view.View>(R.id.addAddress).performClick()
        val started = shadowOf(book).nextStartedActivityForResult
        return started.intent to harness.launch(started.intent)
    }

    /** The address rows the list shows (an empty book shows one hint row). */
    private fun shown(list: RecyclerView) = list.adapter!!.run { if (itemCount > 0 && getItemViewType(0) == ViewType.TYPE_EMPTY.ordinal) 0 else itemCount }

    private fun row(list: RecyclerView): android.view.View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun stored(type: Int = 1): List<JsonObject> = JsonParser.parseString(harness.get(
        "/api/user/v1/addrbooks_v2/list?currentPage=1&typeCode=$type")).asJsonObject["data"]
        .asJsonObject["user_addrbooks"].asJsonArray.map { it.asJsonObject }

    private fun until(condition: () -> Boolean) = assertTrue(StartHarness.until(condition = condition))
}

/** Start → guest index → "Log in" by SMS code (a new account) → the customer main screen, on its Me tab. */
internal fun StartHarness.meTab(mobile: String): FragmentActivity {
    start()
    AddressJobsTest.awaitAddressTable()
    val welcome = launch(launcherIntent())
    waitFor(Duration.ofSeconds(3))
    val index = followFrom(welcome)!!
    index.findViewById<android.view.View>(R.id.loginBtn).performClick()
    val login = followFrom(index) as FragmentActivity
    login.findViewById<EditText>(R.id.mobileInput).setText(mobile)
    login.findViewById<android.view.View>(R.id.login_type).performClick()
    login.findViewById<android.view.View>(R.id.smsCodeRequestView).performClick()
    assertTrue(awaitRequest("POST /api/user/v1/auth/send_sms_code"))
    login.findViewById<EditText>(R.id.codeInputEditView).setText(AccountEndpoints.smsCode(mobile))
    login.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
    login.findViewById<android.view.View>(R.id.loginBtn).performClick()
    assertTrue(StartHarness.until { shadowOf(login).peekNextStartedActivity() != null })
    val main = followFrom(login) as FragmentActivity
    main.findViewById<android.view.View>(R.id.meTabButton).performClick()
    waitFor(Duration.ofSeconds(1))
    return main
}

/** The Me tab's row (My addresses, Receiver address book...): the screen it opens. */
internal fun StartHarness.meRow(main: FragmentActivity, row: Int): Activity {
    main.supportFragmentManager.fragments.single { it is com.velmebex.express.main.MineHomeFragment && it.isVisible }
        .requireView().findViewById<android.view.View>(row).performClick()
    return followFrom(main)!!
}

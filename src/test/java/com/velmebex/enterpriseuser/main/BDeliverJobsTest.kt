/*
 * Runs the KA user's Deliver tab end to end under Robolectric. kaLogin() walks from the launcher
 * through the KA login page to the B main screen, and orderPage() goes on from there to the B
 * order page. The tests follow each screen the previous one starts through harness.followFrom, and
 * where one screen picks a value for another they pass the activity result by hand. Stored
 * receivers are checked by reading the harness backend's address book list through stored(). Waits
 * are bounded: idle() sleeps a fixed time, and until() fails the test if StartHarness.until gives
 * up.
 */
package com.velmebex.enterpriseuser.main

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velmebex.enterpriseuser.receiveradderess.AddReceiverFragment
import com.velmebex.express.R
import com.velmebex.express.address.adapter.ViewType
import com.velmebex.express.address_lib.AddressJobsTest
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.login.BLoginFragment
import com.velmebex.express.order.batch.BBatchPrintFragment
import com.velmebex.express.order.print.BPrintOrderFragment
import com.velmebex.express.placeorder.BReceiverFillFragment
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

/** The B Deliver tab from the start: KA login, the Deliver tab's order page, the B receiver book, the Deliver tab's print entries. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BDeliverJobsTest {

    /**
     * Created fresh for each test, and shut down after each one by stop().
     */
    private val harness = StartHarness()
    /**
     * A region as the search screen returns it: country, province, city and district names with
     * their codes, then the postal code. The tests pass it, or a changed copy of it, back to the
     * receiver form as the picked region.
     */
    private val ermita = AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Ermita", "PH010102", "1000")

    @After
    fun stop() = harness.stop()

    /** Start → guest index → "Log in" → the KA page with KA0001 → the B main screen. */
    private fun kaLogin(): FragmentActivity {
        harness.start()
        // Launches the launcher activity and waits three seconds before following to whatever
        // screen it started next.
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        // The !! fails the test if the welcome screen started nothing.
        val index = harness.followFrom(welcome)!!
        index.findViewById<View>(R.id.loginBtn).performClick()
        val login = harness.followFrom(index) as FragmentActivity
        // The KA login form sits on the pager's second page; the pager is switched to it and given
        // half a second before its fragment is looked up.
        login.findViewById<androidx.viewpager.widget.ViewPager>(R.id.loginPager).currentItem = 1
        harness.waitFor(Duration.ofMillis(500))
        // BLoginFragment is a child of a pager page fragment, so the search goes one level down
        // into each fragment's child manager.
        val page = login.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is BLoginFragment }.requireView()
        page.findViewById<EditText>(R.id.accountInput).setText("KA0001")
        page.findViewById<EditText>(R.id.passwordInput).setText("ka-pass-1")
        page.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        // The login button is clicked only after the account, the password and the agreement box
        // are all set.
        page.findViewById<View>(R.id.loginBtn).performClick()
        // Waits until login starts its next activity, which is then followed as the B main screen.
        until { shadowOf(login).peekNextStartedActivity() != null }
        return harness.followFrom(login) as FragmentActivity
    }

    /** Deliver tab → "Place an order": the B order page in its shell. */
    private fun orderPage(): FragmentActivity {
        val main = kaLogin()
        main.findViewById<View>(R.id.deliverTabButton).performClick()
        idle()
        // Exactly one DeliveryNavFragment is expected after the tab switch, and it must be visible
        // before its order entry is clicked.
        val nav = main.supportFragmentManager.fragments.filterIsInstance<DeliveryNavFragment>().single()
        assertTrue(nav.isVisible)
        nav.requireView().findViewById<View>(R.id.deliveryOrder).performClick()
        return harness.followFrom(main) as FragmentActivity
    }

    /** The way into the printer jobs (73 to 77): the Deliver tab's print tools open the printer screen once Bluetooth may be used. */
    @Test
    fun theDeliverTabsPrintToolsOpenThePrinterScreen() {
        val main = kaLogin()
        // Both Bluetooth permissions are granted before the tab is opened, so the condition in the
        // test's KDoc holds when the print tools are clicked.
        shadowOf(main.application).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
        main.findViewById<View>(R.id.deliverTabButton).performClick()
        idle()
        val nav = main.supportFragmentManager.fragments.filterIsInstance<DeliveryNavFragment>().single()
        nav.requireView().findViewById<View>(R.id.deliveryPrintTools).performClick()
        // Only the class name of the next started activity's component is checked.
        assertEquals("com.velmebex.express.printer.ui.PrintMainActivity", shadowOf(main).nextStartedActivity?.component?.className)
    }

    /** A receiver added in the B book, then chosen there, fills the B order form. */
    @Test
    fun aReceiverAddedToTheBBookFillsTheBOrderForm() {
        val order = orderPage()
        // Waits for the address table before the order page's receiver screens are used.
        AddressJobsTest.awaitAddressTable()
        order.findViewById<View>(R.id.add_receiver).performClick()
        idle()
        val form = order.top<BReceiverFillFragment>()
        form.requireView().findViewById<View>(R.id.address_from_books).performClick()
        // The book is started for a result; its intent is kept so the result can be delivered back
        // against it later.
        val pick = shadowOf(order).nextStartedActivityForResult
        // Robolectric does not start the book on its own, so the harness launches it from the
        // captured intent.
        val book = harness.launch(pick.intent) as FragmentActivity
        // Size of the stored book before this test adds its two entries.
        val before = stored().size
        // a receiver kept without its district (stored by another client) is not offered
        harness.post("/api/ka/v1/addrbooks", """{"name":"Cora Diaz","phone":"09190001111","detail_address":"3 Taft Ave"}""")
        book.findViewById<View>(R.id.addAddress).performClick()
        idle()
        val add = book.top<AddReceiverFragment>().requireView()
        add.findViewById<EditText>(R.id.nameInput).setText("Ben Reyes")
        add.findViewById<EditText>(R.id.numberInput).setText("09181112222")
        add.findViewById<EditText>(R.id.addressInput).setText("8 Maginhawa St")
        // Request code 281 with address_item_key hands the form the picked region, as its region
        // search would.
        book.top<AddReceiverFragment>().onActivityResult(281, Activity.RESULT_OK, Intent().putExtra("address_item_key", ermita))
        add.findViewById<View>(R.id.confirmBtn).performClick()
        // Two more stored entries are expected: the one posted straight to the backend and the one
        // the form confirmed.
        until { stored().size == before + 2 }
        // stored().first() is the newest entry, the one the form confirmed. Its district and
        // postal code come from the picked region.
        assertEquals(listOf("Ben Reyes", "09181112222", "PH010102", "1000"),
            listOf("name", "phone", "district_code", "postal_code").map { stored().first()[it].asString })

        val list = book.findViewById<RecyclerView>(R.id.addressRecycleView)
        // The list grows by only one because the posted entry has no district. The first row must
        // be a real entry, not the empty placeholder view type.
        until { list.adapter!!.run { itemCount == before + 1 && getItemViewType(0) != ViewType.TYPE_EMPTY.ordinal } }
        // Measured and laid out at 1080 by 1920 so the RecyclerView binds view holders that can be
        // found and clicked.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertTrue(harness.visibleTexts(list).none { "Cora Diaz" in it })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Choosing a row finishes the book with a result.
        assertTrue(book.isFinishing)
        // The book's result code and intent are handed to the order page against the captured
        // request intent, as Android would do on return.
        shadowOf(order).receiveResult(pick.intent, shadowOf(book).resultCode, shadowOf(book).resultIntent)
        idle()
        // Records a snapshot of the filled order page under this name.
        harness.record(order, "b-order-form")
        assertEquals(listOf("Ben Reyes", "09181112222", "8 Maginhawa St"),
            listOf(R.id.receiverName, R.id.receiverMobile, R.id.receiverAddress).map { form.requireView().findViewById<EditText>(it).text.toString() })
        // The district code reaches the form's order data as well as its visible fields.
        assertEquals("PH010102", form.orderData.mReceiverAddressTableItem?.district_code)
    }

    /** The B form's rules: it says what is missing, and a region the address doesn't lie in is offered the ones it may. */
    @Test
    fun theBReceiverFormAsksForWhatIsMissingAndOffersTheRegionsOfTheAddress() {
        val order = orderPage()
        AddressJobsTest.awaitAddressTable()
        order.findViewById<View>(R.id.add_receiver).performClick()
        idle()
        order.top<BReceiverFillFragment>().requireView().findViewById<View>(R.id.address_from_books).performClick()
        val book = harness.launch(shadowOf(order).nextStartedActivityForResult.intent) as FragmentActivity
        val before = stored().size
        book.findViewById<View>(R.id.addAddress).performClick()
        idle()
        val add = book.top<AddReceiverFragment>().requireView()
        // Confirming an empty form stops at the name check and shows a toast.
        add.findViewById<View>(R.id.confirmBtn).performClick()
        assertEquals(book.getString(R.string.inputName), ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.nameInput).setText("Ben Reyes")
        add.findViewById<EditText>(R.id.numberInput).setText("09181112222")
        add.findViewById<EditText>(R.id.addressInput).setText("8 Maginhawa St")
        add.findViewById<View>(R.id.confirmBtn).performClick()
        // With name, phone and address given but no region picked, the toast asks for the city.
        assertEquals(book.getString(R.string.city_is_null), ShadowToast.getTextOfLatestToast())
        // a district the stand-in's table doesn't hold in that city: its districts are offered, the typed one last
        book.top<AddReceiverFragment>().onActivityResult(281, Activity.RESULT_OK,
            Intent().putExtra("address_item_key", ermita.copy(district_name = "Port Area", district_code = "PH010199", postal_code = "1018")))
        add.findViewById<View>(R.id.confirmBtn).performClick()
        until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Each offered entry reads district, city, province and postal code, separated by tabs;
        // the first one offered is Tondo.
        assertEquals("Tondo\tManila\tMetro Manila\t1012", dialog.listView.adapter.getItem(0).toString())
        // The positive button saves the offered district in place of the typed one, so PH010199
        // and 1018 become PH010101 and 1012.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until { stored().size == before + 1 }
        assertEquals(listOf("PH010101", "1012", "Tondo"), listOf("district_code", "postal_code", "district_name").map { stored().first()[it].asString })
    }

    /** The print entries: the Deliver tab's receipt and batch print open the B pages in the shell. */
    @Test
    fun theDeliverTabsPrintEntriesOpenTheBReceiptAndBatchPages() {
        val main = kaLogin()
        shadowOf(main.application).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
        main.findViewById<View>(R.id.deliverTabButton).performClick()
        idle()
        val nav = main.supportFragmentManager.fragments.filterIsInstance<DeliveryNavFragment>().single().requireView()
        // Each print entry is paired with the fragment its shell must host. The main screen stays
        // open, so followFrom(main) yields the shell started by that click.
        for ((entry, page) in listOf(R.id.deliveryReceiptPrint to BPrintOrderFragment::class.java, R.id.deliveryBatchPrint to BBatchPrintFragment::class.java)) {
            nav.findViewById<View>(entry).performClick()
            val shell = harness.followFrom(main) as FragmentActivity
            assertTrue(shell.supportFragmentManager.fragments.any { page.isInstance(it) })
        }
    }

    /**
     * Returns the last fragment of type T in the activity's manager; last() throws if there is
     * none.
     */
    private inline fun <reified T : Fragment> FragmentActivity.top(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    /**
     * Reads page 1 of the backend's address book list as JSON objects from data.user_addrbooks;
     * entries beyond that page are not seen.
     */
    private fun stored(): List<JsonObject> = JsonParser.parseString(harness.get(
        "/api/ka/v1/addrbooks_v2/list?currentPage=1")).asJsonObject["data"]
        .asJsonObject["user_addrbooks"].asJsonArray.map { it.asJsonObject }

    /**
     * Ten rounds of a 30 ms sleep plus a 50 ms harness wait.
     */
    private fun idle() = repeat(10) { Thread.sleep(30); harness.waitFor(Duration.ofMillis(50)) }

    /**
     * Runs StartHarness.until with its default limits; a false result fails the test at once.
     */
    private fun until(condition: () -> Boolean) = assertTrue(StartHarness.until(condition = condition))
}

/*
 * Walks one receiver in a KA user's B receiver book from creation to deletion.
 * StartHarness.kaMeTab() logs the KA user in from the launcher and opens the Me tab, and the test
 * then launches the user shell on BAddressBookFragment. Each step acts on the screen and then
 * polls with until(). It reads both the stored book through the harness backend (stored()) and the
 * first list row (row()), so the next step runs only once the backend and the list agree. kaMeTab
 * is internal, so other tests in the module can start from the same logged-in Me tab.
 */
package com.velmebex.enterpriseuser.receiveradderess

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velmebex.express.R
import com.velmebex.express.address_lib.AddressJobsTest
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertTrue
import com.velmebex.express.login.BLoginFragment
import com.velmebex.enterpriseuser.set.KAMineHomeFragment
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The B receiver book, after KA login from the start, in the shell as a KA user's screen would open it
 * (nothing in the app opens BAddressBookFragment; the KA Me tab offers no row for it): a receiver is added,
 * stored and listed, then edited, then deleted.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BAddressBookJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun aBReceiverIsAddedListedEditedThenDeleted() {
        // Login and the Me tab come first, so the book opens with a logged-in KA user.
        val main = harness.kaMeTab()
        // The user shell hosts the book, chosen through the fragment_class_name extra.
        val book = harness.launch(Intent(main, UserShellActivity::class.java)
            .putExtra("fragment_class_name", BAddressBookFragment::class.java.canonicalName)) as FragmentActivity
        val list = book.findViewById<RecyclerView>(R.id.addressRecycleView)
        // "Add address": the receiver form, with the region its search gives back, is confirmed and stored
        book.findViewById<View>(R.id.addAddress).performClick()
        // The receiver form is used only once it is attached and has a view.
        until { book.supportFragmentManager.fragments.any { it is AddReceiverFragment && it.view != null } }
        // The region is handed in as the search screen's result, under that screen's own request
        // code and extra key.
        book.supportFragmentManager.fragments.filterIsInstance<AddReceiverFragment>().single().onActivityResult(AddressSearchFragment.ADDRESS_ITEM_REQ,
            Activity.RESULT_OK, Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY,
                AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Tondo", "PH010101", "1012")))
        listOf(R.id.nameInput to "Ben Reyes", R.id.numberInput to "09181234567", R.id.addressInput to "5 Rizal Ave")
            .forEach { (id, text) -> book.findViewById<EditText>(id).setText(text) }
        book.findViewById<View>(R.id.confirmBtn).performClick()
        // Waits until the backend holds an entry with this phone and the picked district code.
        until { stored().any { it["phone"].asString == "09181234567" && it["district_code"].asString == "PH010101" } }
        // The form's fields are gone once it closes back to the list.
        until { book.findViewById<EditText>(R.id.nameInput) == null }
        // the newest entry, this one, is the first row
        until { harness.visibleTexts(row(list)).any { "Ben Reyes" in it } }
        // Edit opens the form on the first row's entry.
        row(list).findViewById<View>(R.id.editAddress).performClick()
        // the form shows the entry and looks its region up behind a progress dialog
        until { book.findViewById<EditText>(R.id.nameInput)?.text?.toString() == "Ben Reyes" && ShadowDialog.getLatestDialog()?.isShowing != true }
        book.findViewById<EditText>(R.id.nameInput).setText("Ben Santos")
        book.findViewById<View>(R.id.confirmBtn).performClick()
        // The phone is not changed, so it identifies the same entry after the rename.
        until { stored().any { it["phone"].asString == "09181234567" && it["name"].asString == "Ben Santos" } }
        // Waits for the form to close and the list's first row to show the renamed entry.
        until { book.findViewById<EditText>(R.id.nameInput) == null && list.adapter!!.itemCount > 0 && harness.visibleTexts(row(list)).any { "Ben Santos" in it } }
        row(list).findViewById<View>(R.id.deleteAddress).performClick()
        // Deletion goes through the confirm button of the dialog it raises.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.tvConfirm).performClick()
        // The flow is complete once no stored entry has the phone.
        until { stored().none { it["phone"].asString == "09181234567" } }
    }

    private fun row(list: RecyclerView): View {
        // Laid out at 1080 by 1920 so position 0 has a bound view holder; the !! fails the test if
        // the list has no row there.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * Page 1 of the stored book, read from the backend as JSON objects.
     */
    private fun stored(): List<JsonObject> = JsonParser.parseString(harness.get(
        "/api/ka/v1/addrbooks_v2?currentPage=1")).asJsonObject["data"].asJsonObject["user_addrbooks"].asJsonArray.map { it.asJsonObject }

    /**
     * Fails the test if the condition does not hold within StartHarness.until's limits.
     */
    private fun until(condition: () -> Boolean) = assertTrue(StartHarness.until(condition = condition))
}

/** Start → guest index → "Log in" → the KA page with KA0001 → the B main screen, on its Me tab (KAMineHomeFragment). */
internal fun StartHarness.kaMeTab(): FragmentActivity {
    start()
    // The address table is awaited before the launcher activity is started.
    AddressJobsTest.awaitAddressTable()
    val welcome = launch(launcherIntent())
    waitFor(Duration.ofSeconds(3))
    val index = followFrom(welcome)!!
    index.findViewById<View>(R.id.loginBtn).performClick()
    val login = followFrom(index) as FragmentActivity
    // The second pager page holds BLoginFragment, which is found one level down in the child
    // fragment managers.
    login.findViewById<androidx.viewpager.widget.ViewPager>(R.id.loginPager).currentItem = 1
    waitFor(Duration.ofMillis(500))
    val page = login.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is BLoginFragment }.requireView()
    page.findViewById<EditText>(R.id.accountInput).setText("KA0001")
    page.findViewById<EditText>(R.id.passwordInput).setText("ka-pass-1")
    page.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
    page.findViewById<View>(R.id.loginBtn).performClick()
    // Waits until login starts the B main screen.
    assertTrue(StartHarness.until { shadowOf(login).peekNextStartedActivity() != null })
    val main = followFrom(login) as FragmentActivity
    main.findViewById<View>(R.id.meTabButton).performClick()
    // The Me tab counts as open once a visible KAMineHomeFragment is found.
    assertTrue(StartHarness.until { main.supportFragmentManager.fragments.any { it is KAMineHomeFragment && it.isVisible } })
    return main
}

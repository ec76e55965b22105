/*
 * Covers the invoice and receipt pages reached from the Me tab after an SMS login. The tests apply
 * for an invoice over every listed record, apply on the franchisee ledger opened by intent, add a
 * saved invoice title and reuse it, and list electronic receipts. A page is entered either by
 * following what the previous screen started or by launching that started intent through the
 * harness. Where a screen would return a result, the test calls onActivityResult on the waiting
 * fragment itself. Record counts come from the list adapter, ticks from laid-out rows, and
 * outcomes from the requests the test backend recorded.
 */
package com.velmebex.common.invoice

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.invoice.fh.FhInvoiceActivity
import com.velmebex.common.invoice.fh.FhInvoiceApplyFragment
import com.velmebex.common.invoice.fh.FhInvoiceFragment
import com.velmebex.common.invoice.view.InvoiceView
import com.velmebex.express.R
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.main.MineHomeFragment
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
import org.robolectric.shadows.ShadowAlertDialog
import standin.backend.AccountEndpoints
import java.time.Duration

/**
 * The invoice and receipt jobs (78, 79, 81) from the start: SMS login, the main screen's Me tab and
 * its "Invoice" and "Electronic receipt" rows; 80 (franchisee invoices) has no caller in the code and
 * is opened by intent after the same login, as the Me rows open their pages.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InvoiceJobsTest {

    /**
     * JUnit builds a new test instance for each test, so every test has its own harness and
     * request record.
     */
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /**
     * Twenty rounds of a 50 ms sleep and a 50 ms wait, about two seconds, between a step and the
     * next read.
     */
    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    /** Start → welcome → guest index → "Log in" → SMS login: the customer main screen. */
    private fun main(mobile: String = "09175550078"): FragmentActivity {
        harness.start()
        // Returns the main screen the SMS login lands on; the default mobile is the account the
        // list tests use.
        return harness.smsLogin(mobile)
    }

    /** The main screen's Me tab → the row: the page it opens. */
    private fun fromMe(row: Int): FragmentActivity {
        val main = main()
        main.findViewById<View>(R.id.meTabButton).performClick()
        idle()
        // top() takes the last Me fragment in the manager, the newest instance after the tab
        // switch.
        main.top<MineHomeFragment>().requireView().findViewById<View>(row).performClick()
        // followFrom gives the page the row started, and the idle that follows lets the page load
        // its data before it is returned.
        return harness.followFrom(main).also { idle() } as FragmentActivity
    }

    /**
     * Launches an activity by class, applies any extras to the intent first, and idles before
     * returning it.
     */
    private fun open(type: Class<out Activity>, extras: Intent.() -> Unit = {}): FragmentActivity =
        harness.launch(Intent(RuntimeEnvironment.getApplication(), type).apply(extras)).also { idle() } as FragmentActivity

    /**
     * Returns the most recently added fragment of the type and throws when there is none.
     */
    private inline fun <reified T : Fragment> FragmentActivity.top(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    /**
     * Counts the adapter's items rather than drawn rows, so rows off screen are counted too.
     */
    private fun count(view: View) = (view.findViewById<RecyclerView>(R.id.recyclerRecordView)).adapter!!.itemCount

    /** Whether each shown record row is ticked. */
    private fun ticks(view: View) = view.findViewById<RecyclerView>(R.id.recyclerRecordView).run {
        // Without a measure and layout pass the RecyclerView has no child rows and the list would
        // be empty; a 1080 by 1920 area gives room for the rows.
        measure(0, 0); layout(0, 0, 1080, 1920)
        (0 until childCount).map { getChildAt(it).findViewById<CheckBox>(R.id.invoice_item_check).isChecked }
    }

    /** Fills the apply form as a person (name, ID, phone, e-mail, region and street) and confirms it. */
    private fun sendPersonalInvoice(shell: FragmentActivity, apply: InvoiceApplyFragment) {
        val form = apply.requireView()
        // Option 2 of the invoice type is set before the personal fields below are filled.
        form.findViewById<InvoiceView>(R.id._invoice_type).setCheck(2)
        form.findViewById<InvoiceView>(R.id._personal_name).mEdit.setText("Ana Cruz")
        form.findViewById<InvoiceView>(R.id._personal_identity_no).mEdit.setText("1234567890")
        form.findViewById<InvoiceView>(R.id._personal_phone).mEdit.setText("09171234567")
        form.findViewById<InvoiceView>(R.id._personal_email).mEdit.setText("ana@example.com")
        form.findViewById<android.widget.EditText>(R.id._person_detail_address).setText("12 Padre Faura St")
        // The region arrives as a result under request code 281, shaped as the address picker
        // returns it, instead of being picked on that screen.
        apply.onActivityResult(281, Activity.RESULT_OK, Intent().putExtra("address_item_key",
            AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Ermita", "PH010102", "1000")))
        form.findViewById<View>(R.id._next).performClick()
        idle()
        // The confirm dialog is looked up by its tag in the shell's fragment manager, and the cast
        // fails if another fragment holds that tag.
        val confirm = shell.supportFragmentManager.findFragmentByTag("dialog_fragment") as InvoiceConfirmDialog
        confirm.requireView().findViewById<View>(R.id.confirm_invoice_ok).performClick()
    }

    @Test
    fun applyForAnInvoiceOverAllRecordsMovesThemToTheInvoicedTab() {
        val invoices = fromMe(R.id.invoice)
        val list = invoices.top<InvoiceFragment>().requireView()
        harness.record(invoices, "invoice-list")
        // today's records not yet invoiced (seeded: two paid today)
        assertEquals(2, count(list))
        // All is clicked three times (on, off, on again), so the ticks are checked both ways and
        // both records are selected when apply is clicked.
        list.findViewById<View>(R.id._all_check).performClick()
        idle()
        // the rows' ticks follow "all": ticked when it is checked, unticked when it is unchecked again
        assertEquals(listOf(true, true), ticks(list))
        list.findViewById<View>(R.id._all_check).performClick()
        idle()
        assertEquals(listOf(false, false), ticks(list))
        list.findViewById<View>(R.id._all_check).performClick()
        idle()
        list.findViewById<View>(R.id._apply).performClick()
        // The apply page is not followed yet; its intent is read first so its fragment name and
        // ids can be checked before it is launched.
        val next = shadowOf(invoices).nextStartedActivity
        val params = next.getBundleExtra("params")!!
        assertEquals(InvoiceApplyFragment::class.java.canonicalName, next.getStringExtra("fragment_class_name"))
        // Both ticked records are passed on as invoice ids.
        assertEquals(2, params.getStringArrayList("invoice_ids")!!.size)

        val shell = harness.launch(next) as FragmentActivity
        idle()
        sendPersonalInvoice(shell, shell.top<InvoiceApplyFragment>())
        assertTrue(harness.awaitRequest("POST /gw/fau/customer/api/invoice/application_invoice"))
        idle()
        harness.record(shell, "invoice-applied")

        // back on the list: the invoiced tab holds both records, the other tab none for today
        invoices.top<InvoiceFragment>().onActivityResult(100, Activity.RESULT_OK, null)
        idle()
        // After both records are invoiced the current tab is empty for today, and the invoiced tab
        // holds the two.
        assertEquals(0, count(list))
        list.findViewById<View>(R.id._tab_invoiced).performClick()
        idle()
        assertEquals(2, count(list))
    }

    /**
     * Franchisee invoices (FhInvoiceActivity; nothing in the tree starts it, so it is opened as
     * the app opens its activities): today's franchisee record only, applied for on the franchisee
     * ledger; the success alert's confirm closes the form with RESULT_OK and the list reloads empty.
     */
    @Test
    fun franchiseeInvoiceIsAppliedForOnItsOwnLedger() {
        main()
        val invoices = open(FhInvoiceActivity::class.java)
        val list = invoices.top<FhInvoiceFragment>().requireView()
        // Exactly one franchisee record is listed before applying.
        assertEquals(1, count(list))
        list.findViewById<View>(R.id._all_check).performClick()
        idle()
        list.findViewById<View>(R.id._apply).performClick()
        // The apply form is launched from the intent the list started, not followed, so the list
        // stays available to reload afterwards.
        val shell = harness.launch(shadowOf(invoices).nextStartedActivity) as FragmentActivity
        idle()
        sendPersonalInvoice(shell, shell.top<FhInvoiceApplyFragment>())
        assertTrue(harness.awaitRequest("POST /gw/fau/customer/api/franchisee/invoice/application_invoice"))
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The form's result code is RESULT_OK only after the alert's confirm, which is what lets
        // the list reload.
        assertEquals(Activity.RESULT_OK, shadowOf(shell).resultCode)
        invoices.top<FhInvoiceFragment>().onActivityResult(100, Activity.RESULT_OK, null)
        idle()
        assertEquals(0, count(list))
    }

    /** The apply form's title button opens the saved titles; a new one is added there and picked. */
    @Test
    fun aTitleAddedInTheListFillsTheApplyForm() {
        val invoices = fromMe(R.id.invoice)
        invoices.top<InvoiceFragment>().requireView().findViewById<View>(R.id._all_check).performClick()
        idle()
        invoices.top<InvoiceFragment>().requireView().findViewById<View>(R.id._apply).performClick()
        val applyPage = harness.followFrom(invoices).also { idle() } as FragmentActivity
        applyPage.top<InvoiceApplyFragment>().requireView().findViewById<View>(R.id.to_com_invoice_title).performClick()
        val titlesPage = harness.launch(shadowOf(applyPage).nextStartedActivity).also { idle() } as FragmentActivity
        titlesPage.top<InvoiceTitleFragment>().requireView().findViewById<View>(R.id.new_invoice_title).performClick()
        // The intent is kept so the same intent can later carry the edit page's result back to the
        // titles page.
        val toEdit = shadowOf(titlesPage).nextStartedActivityForResult

        val editPage = harness.launch(toEdit.intent).also { idle() } as FragmentActivity
        val edit = editPage.top<EditInvoiceFragment>()
        val form = edit.requireView()
        form.findViewById<InvoiceView>(R.id._company_name_edit).mEdit.setText("Cruz Trading Inc.")
        form.findViewById<InvoiceView>(R.id._company_tax_no_edit).mEdit.setText("123456789000")
        // Company type option 2 and subsidiary number 00012 are the values checked in the stored
        // title at the end.
        form.findViewById<InvoiceView>(R.id._company_type_edit).setCheck(2)
        form.findViewById<InvoiceView>(R.id._company_subsidiary_no_edit).mEdit.setText("00012")
        form.findViewById<InvoiceView>(R.id._company_phone_edit).mEdit.setText("0281234567")
        form.findViewById<InvoiceView>(R.id._company_email_edit).mEdit.setText("billing@cruz.com.ph")
        form.findViewById<android.widget.EditText>(R.id._company_detail_address_edit).setText("5 Ayala Ave")
        edit.onActivityResult(281, Activity.RESULT_OK, Intent().putExtra("address_item_key",
            AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Ermita", "PH010102", "1000")))
        // The title bar's right-hand text is the save action.
        form.findViewById<com.velmebex.widget.titlebar.TitleBar>(R.id._edit_invoice_title).tvRight.performClick()
        val created = harness.awaitRequest("POST /gw/fau/customer/api/invoice/create_invoice_title")
        // On failure, the assertion message is the newest toast's text.
        assertTrue("${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", created)
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(editPage).resultCode)

        // back on the list, which reloads and holds the new title; picking it returns it to the form
        shadowOf(titlesPage).receiveResult(toEdit.intent, Activity.RESULT_OK, null)
        idle()
        val rows = titlesPage.top<InvoiceTitleFragment>().requireView().findViewById<RecyclerView>(R.id.invoiceTitleRecycleView)
        assertEquals(1, rows.adapter!!.itemCount)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        // Picking the row finishes the titles page and puts the title in its result intent.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(titlesPage.isFinishing)
        // That result intent goes to the apply form under its title request code, and the form
        // then fetches the title's detail.
        applyPage.top<InvoiceApplyFragment>().onActivityResult(InvoiceApplyFragment.REQUEST_INVOICE_TITLE, Activity.RESULT_OK, shadowOf(titlesPage).resultIntent)
        assertTrue(harness.awaitRequest("GET /gw/fau/customer/api/invoice/invoice_title_detail"))
        idle()
        val texts = harness.record(applyPage, "invoice-title-picked")
        assertTrue(texts.toString(), "Cruz Trading Inc." in texts && "billing@cruz.com.ph" in texts)

        // the title opened for editing and saved unchanged stays a branch, with its number
        applyPage.top<InvoiceApplyFragment>().requireView().findViewById<View>(R.id.to_com_invoice_title).performClick()
        val titlesAgain = harness.launch(shadowOf(applyPage).nextStartedActivity).also { idle() } as FragmentActivity
        val saved = titlesAgain.top<InvoiceTitleFragment>().requireView().findViewById<RecyclerView>(R.id.invoiceTitleRecycleView)
        saved.measure(0, 0); saved.layout(0, 0, 1080, 1920)
        // The row's edit button, not the row itself, opens the title for editing.
        saved.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.invoice_title_edit).performClick()
        val editAgain = harness.launch(shadowOf(titlesAgain).nextStartedActivityForResult.intent) as FragmentActivity
        val loaded = editAgain.top<EditInvoiceFragment>().requireView()
        // The edit form loads the title after it opens, so the test waits for the company name
        // before saving; saving earlier would send an empty form.
        assertTrue(StartHarness.until { loaded.findViewById<InvoiceView>(R.id._company_name_edit).text.isNotEmpty() })
        loaded.findViewById<com.velmebex.widget.titlebar.TitleBar>(R.id._edit_invoice_title).tvRight.performClick()
        assertTrue(harness.awaitRequest("POST /gw/fau/customer/api/invoice/edit_invoice_title"))
        // The stored title, id T1, is read back from the test backend directly rather than from
        // the screen.
        val stored = harness.get("/gw/fau/customer/api/invoice/invoice_title_detail?id=T1")
        // The type and subsidiary number set at creation are still stored after an edit saved
        // without changes.
        assertTrue(stored, "\"company_type\":2" in stored && "\"company_subsidiary_no\":\"00012\"" in stored)
    }

    @Test
    fun receiptsListThePickupsOfTheChosenRange() {
        val receipts = fromMe(R.id.electronic_receipt)
        val texts = harness.record(receipts, "receipts")
        // startsWith is used because the list request carries a query string.
        assertTrue(harness.backend.requests().any { it.startsWith("GET /php/receipt/getList") })
        // first() picks the receipt fragment by type and throws when none is attached.
        val list = receipts.supportFragmentManager.fragments.first { it is com.velmebex.common.receipt.ElectronicReceiptFragment }
        // Only a non-empty list is required, not a fixed number of receipts.
        assertTrue("receipts: $texts", count(list.requireView()) > 0)
    }
}

package com.velmebex.common.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.invoice.view.InvoiceView
import com.velmebex.common.receipt.ElectronicReceiptActivity
import com.velmebex.express.R
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.base.ui.UserShellActivity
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
import java.time.Duration

/**
 * The invoice and receipt jobs of the Me page (78, 79, 81), opened as its rows open them
 * (startActivity<InvoiceActivity>(), startActivity<ElectronicReceiptActivity>()) by a logged-in user.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InvoiceJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private fun startLoggedIn() {
        harness.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", 0).edit()
            .putString("user", """{"tid":"t1","sessionid":"s-invoice","profile":{"id":7,"mobile":"09171234567","country_code":"PH"}}""")
            .commit()
    }

    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    private fun open(type: Class<out Activity>, extras: Intent.() -> Unit = {}): FragmentActivity =
        harness.launch(Intent(RuntimeEnvironment.getApplication(), type).apply(extras)).also { idle() } as FragmentActivity

    private inline fun <reified T : Fragment> FragmentActivity.top(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun count(view: View) = (view.findViewById<RecyclerView>(R.id.recyclerRecordView)).adapter!!.itemCount

    @Test
    fun applyForAnInvoiceOverAllRecordsMovesThemToTheInvoicedTab() {
        startLoggedIn()
        val invoices = open(InvoiceActivity::class.java)
        val list = invoices.top<InvoiceFragment>().requireView()
        harness.record(invoices, "invoice-list")
        // today's records not yet invoiced (seeded: two paid today)
        assertEquals(2, count(list))
        list.findViewById<View>(R.id._all_check).performClick()
        idle()
        list.findViewById<View>(R.id._apply).performClick()
        val next = shadowOf(invoices).nextStartedActivity
        val params = next.getBundleExtra("params")!!
        assertEquals(InvoiceApplyFragment::class.java.canonicalName, next.getStringExtra("fragment_class_name"))
        assertEquals(2, params.getStringArrayList("invoice_ids")!!.size)

        val shell = harness.launch(next) as FragmentActivity
        idle()
        val apply = shell.top<InvoiceApplyFragment>()
        val form = apply.requireView()
        form.findViewById<InvoiceView>(R.id._invoice_type).setCheck(2)
        form.findViewById<InvoiceView>(R.id._personal_name).mEdit.setText("Ana Cruz")
        form.findViewById<InvoiceView>(R.id._personal_identity_no).mEdit.setText("1234567890")
        form.findViewById<InvoiceView>(R.id._personal_phone).mEdit.setText("09171234567")
        form.findViewById<InvoiceView>(R.id._personal_email).mEdit.setText("ana@example.com")
        form.findViewById<android.widget.EditText>(R.id._person_detail_address).setText("12 Padre Faura St")
        apply.onActivityResult(281, Activity.RESULT_OK, Intent().putExtra("address_item_key",
            AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Ermita", "PH010102", "1000")))
        form.findViewById<View>(R.id._next).performClick()
        idle()
        val confirm = shell.supportFragmentManager.findFragmentByTag("dialog_fragment") as InvoiceConfirmDialog
        confirm.requireView().findViewById<View>(R.id.confirm_invoice_ok).performClick()
        assertTrue(harness.awaitRequest("POST /gw/fau/customer/api/invoice/application_invoice"))
        idle()
        harness.record(shell, "invoice-applied")

        // back on the list: the invoiced tab holds both records, the other tab none for today
        invoices.top<InvoiceFragment>().onActivityResult(100, Activity.RESULT_OK, null)
        idle()
        assertEquals(0, count(list))
        list.findViewById<View>(R.id._tab_invoiced).performClick()
        idle()
        assertEquals(2, count(list))
    }

    @Test
    fun receiptsListThePickupsOfTheChosenRange() {
        startLoggedIn()
        val receipts = open(ElectronicReceiptActivity::class.java)
        val texts = harness.record(receipts, "receipts")
        assertTrue(harness.backend.requests().any { it.startsWith("GET /php/receipt/getList") })
        val list = receipts.supportFragmentManager.fragments.first { it is com.velmebex.common.receipt.ElectronicReceiptFragment }
        assertTrue("receipts: $texts", count(list.requireView()) > 0)
    }
}

/*
 * Checks two address form rules by launching UserShellActivity directly on a fragment named in the
 * intent, after only starting the harness. A pasted text without a phone number goes through the
 * server's divide and resolution calls, is refused in an alert dialog, and still leaves the parsed
 * name in the form. The place search is shown to send nothing for whitespace-only text and exactly
 * one search for text with no match, after which its list has no adapter.
 */
package com.velmebex.express.address

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.call.SearchAddressFragment
import com.velmebex.express.R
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
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The address form's rules: the smart paste's refusal; the place search's blank text and no-match answer. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AddressFormRulesTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun aPasteWithoutAPhoneNumberIsRefusedAndReported() {
        harness.start()
        val form = harness.launch(Intent(RuntimeEnvironment.getApplication(), UserShellActivity::class.java)
            .putExtra("fragment_class_name", AddressSupplierFragment::class.java.canonicalName)
            .putExtra("params", Bundle().apply { putInt("address_type", 2) }))
        form.findViewById<EditText>(R.id.address_copied).setText("Ana Cruz\n12 Juan Luna St, Tondo")
        form.findViewById<android.view.View>(R.id.confirmResolve).performClick()

        assertTrue(harness.awaitRequest("POST /api/user/v1/address/divide"))
        assertTrue(harness.awaitRequest("POST /api/user/v1/resolution_addr"))
        val refusal = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(form.getString(R.string.please_fill_in_the_correct_phone_number), refusal.message.toString())
        // the fields keep what did parse
        assertEquals("Ana Cruz", form.findViewById<EditText>(R.id.nameInput).text.toString())
    }

    /** Blank text (trimmed) sends no search; a text no place holds is asked, answered empty, and lists nothing. */
    @Test
    fun placeSearchSendsNothingForBlankTextAndListsNothingForNoMatch() {
        harness.start()
        val page = harness.launch(Intent(RuntimeEnvironment.getApplication(), UserShellActivity::class.java)
            .putExtra("fragment_class_name", SearchAddressFragment::class.java.canonicalName))
        val search = page.findViewById<EditText>(R.id.searchView)
        val suggest = "POST /gw/oms/customer/maps/suggest_address"
        search.setText("   ")
        // Two seconds pass after the blank text, long enough for a delayed search to fire if blank
        // text were sent.
        harness.waitFor(Duration.ofSeconds(2)) // past the typing pause
        search.setText("zzz")
        assertTrue(StartHarness.until { suggest in harness.backend.requests() })
        // After the first search appears, real time and looper time both move on so that any late
        // second request would be logged; a count of exactly one then shows that the blank text
        // sent nothing and "zzz" was sent once.
        Thread.sleep(300)
        harness.waitFor(Duration.ofSeconds(1))
        assertEquals(1, harness.backend.requests().count { it == suggest })
        // The empty answer sets no adapter at all, so the list is checked for null rather than for
        // zero rows.
        assertEquals(null, page.findViewById<RecyclerView>(R.id.v_fragment_confirm_pickup_location_rv).adapter)
    }
}

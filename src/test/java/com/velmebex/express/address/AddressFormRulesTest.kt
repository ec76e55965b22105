package com.velmebex.express.address

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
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

/** The smart paste's checks: a text without a phone number is refused with its reason and reported unparsed. */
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
}

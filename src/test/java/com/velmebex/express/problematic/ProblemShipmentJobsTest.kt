/*
 * Drives a seller through problem shipments under Robolectric, against the backend the harness
 * starts. verification() opens the verification screen, askCode() requests an image code and reads
 * the issued code back from a static map, submit() types a code and confirms it, and sent() polls
 * the backend's request log. The first test follows a verified phone to its problem list, opens
 * one parcel, survives a rotation and a state save, returns the parcel, and checks that both pager
 * pages reload. The second test checks that a short phone or a wrong code keeps the seller on the
 * verification screen.
 */
package com.velmebex.express.problematic

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.velmebex.common.activity.delivery.IssueOrderActivity
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
import com.velmebex.widget.code.ImageCodeInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** A seller verifies a phone number by image code, sees its problem shipments and handles one. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProblemShipmentJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own harness; verification()
     * starts it before anything is launched, and stop() ends it.
     */
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /**
     * Starts the harness, then launches IssueOrderActivity with the fragment class name extra so
     * that it hosts OrderVerificationFragment, with Seller_Type 2 passed in the params bundle.
     */
    private fun verification(): Activity {
        harness.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), IssueOrderActivity::class.java)
            .putExtra("fragment_class_name", OrderVerificationFragment::class.java.canonicalName)
            .putExtra("params", Bundle().apply { putInt("Seller_Type", 2) })
        return harness.launch(intent)
    }

    /** Asks for an image code for the phone; returns the code the picture shows. */
    private fun askCode(screen: Activity, phone: String): String? {
        screen.findViewById<EditText>(R.id.et_phone).setText(phone)
        screen.findViewById<ImageCodeInputView>(R.id.imageCodeInput).mVerifyCodeView.performClick()
        // Waits up to five seconds for the image-code request, then drains the main looper so the
        // app handles the answer before the code is read.
        harness.awaitRequest("POST /gw/oms/customer/api/seller/get_image_code", Duration.ofSeconds(5))
        shadowOf(Looper.getMainLooper()).idle()
        // The code comes by reflection from the backend's static IMAGE_CODES map, keyed by phone;
        // it is null when no code was issued for that phone, and callers then fail on !!.
        @Suppress("UNCHECKED_CAST")
        val codes = Class.forName("standin.backend.ParcelEndpoints").getDeclaredField("IMAGE_CODES")
            .apply { isAccessible = true }.get(null) as Map<String, String>
        return codes[phone]
    }

    /** Whether the stand-in gets a request whose path ends so, within a few seconds. */
    private fun sent(end: String): Boolean {
        // Polls up to 100 rounds of 50 ms, about five seconds, for any logged request whose text
        // ends with the given suffix, and drains the main looper between rounds so that answers
        // are handled.
        for (i in 0 until 100) {
            if (harness.backend.requests().any { it.endsWith(end) }) return true
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return false
    }

    private fun submit(screen: Activity, code: String) {
        screen.findViewById<ImageCodeInputView>(R.id.imageCodeInput).mCodeInputEditView.setText(code)
        screen.findViewById<TextView>(R.id.warrant_query).performClick()
        harness.awaitRequest("POST /gw/oms/customer/api/seller/verify_image_code")
        // Forty rounds of 25 ms, about one second, let the app act on the verify answer by
        // starting the next screen or staying put.
        for (i in 0 until 40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
    }

    @Test
    fun verifiedSellerSeesAndHandlesItsProblemShipments() {
        val screen = verification()
        harness.record(screen, "problem-verify")
        submit(screen, askCode(screen, "09175550000")!!)

        // A correct code starts the next screen; its intent must host ProblematicFragment and
        // carry the verified phone in its params bundle.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ProblematicFragment::class.java.canonicalName, next.getStringExtra("fragment_class_name"))
        assertEquals("09175550000", next.getBundleExtra("params")!!.getString("phone"))
        val list = harness.launch(next)
        val rows = list.findViewById<RecyclerView>(R.id.problematicList)
        // The list request is answered off the main thread, so this polls for up to about five
        // seconds until the adapter has rows.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((rows.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(50)
        }
        assertTrue(sent("/difficult_piece/list"))
        val texts = harness.record(list, "problem-list")
        assertTrue(texts.toString(), texts.any { "P0063000001" in it })

        // the seller has the parcel returned to its sender
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        // A RecyclerView has no child views until it is measured and laid out, so the fixed
        // 1080×2000 layout above makes getChildAt(0) the first row.
        rows.getChildAt(0).performClick()
        // The detail activity is built with Robolectric directly instead of harness.launch, so its
        // controller stays at hand for the configuration change and the state save below.
        val shown = Robolectric.buildActivity(IssueOrderActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val before = shown.get()
        assertTrue(sent("/parcel_detail/P0063000001"))
        // on the order info page the phone is turned: the page the pager restores still shows the parcel
        val receiver = { a: Activity -> a.findViewById<TextView>(R.id.tvDstName)?.text?.contains("Eve Tan") == true }
        // The pager only gets its adapter after the parcel detail loads; selecting a page before
        // that would find nothing to select.
        assertTrue(StartHarness.until { before.findViewById<ViewPager2>(R.id.vpParcel).adapter != null })
        before.findViewById<ViewPager2>(R.id.vpParcel).setCurrentItem(1, false)
        assertTrue(StartHarness.until { receiver(before) })
        // Adding the land qualifier changes the configuration; configurationChange() then
        // recreates the activity, and assertNotSame proves that a new instance holds the restored
        // pager.
        RuntimeEnvironment.setQualifiers("+land")
        val detail = shown.configurationChange().visible().get()
        assertNotSame(before, detail)
        assertTrue("the restored info page is empty", StartHarness.until { receiver(detail) })
        // the state the system keeps of the screen while the app is away can be written out
        Parcel.obtain().writeBundle(Bundle().also { shown.saveInstanceState(it) })
        harness.record(detail, "problem-detail")
        // Pressing refund opens a confirmation dialog; only its positive button sends the status
        // change.
        detail.findViewById<TextView>(R.id._refund).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(sent("/difficult_piece/modify_package_status"))
        // About one second of looper rounds lets the answer arrive and the detail screen finish.
        for (i in 0 until 40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertTrue("the handled parcel's screen closes", detail.isFinishing)
        // each page reloads once shown again: the processed page lists the parcel, and back on the pending page it is gone
        val pager = list.findViewById<ViewPager>(R.id.packagesViewPager)
        // The processed list is reached through the adapter's page-1 fragment, whose view must
        // already exist for requireView to succeed.
        val processed = (pager.adapter as ProblematicPagerAdapter).getItem(1).requireView().findViewById<RecyclerView>(R.id.problematicList)
        pager.currentItem = 1
        // until() waits up to its default ten seconds for the processed page to show exactly one
        // row.
        assertTrue(StartHarness.until { processed.adapter!!.itemCount == 1 })
        pager.currentItem = 0
        assertTrue("the pending page reloads", StartHarness.until { rows.adapter!!.itemCount == 0 })
    }

    @Test
    fun verificationRefusesShortPhonesAndWrongCodes() {
        val screen = verification()
        // under nine digits the app sends nothing to verify
        screen.findViewById<EditText>(R.id.et_phone).setText("0917555")
        screen.findViewById<ImageCodeInputView>(R.id.imageCodeInput).mCodeInputEditView.setText("1234")
        screen.findViewById<TextView>(R.id.warrant_query).performClick()
        assertTrue(harness.backend.requests().none { it.endsWith("/verify_image_code") })
        // a wrong code keeps the seller on the verification screen
        val code = askCode(screen, "09175550000")!!
        // Picks a code that cannot match the issued one: if "0000" was issued, "1111" is sent;
        // otherwise "0000" is sent.
        submit(screen, if (code == "0000") "1111" else "0000")
        // No started activity and a screen that is not finishing mean the wrong code kept the
        // seller here.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(!screen.isFinishing)
    }
}

package com.velmebex.common.estimate

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velmebex.common.activity.home.CheckPriceActivity
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Job 30, the price check, opened as the place-order screen opens it; its input rules refuse
 * before asking the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckPriceJobTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private fun open(): Pair<FragmentActivity, StandardPriceFragment> {
        harness.start()
        val screen = harness.launch(Intent(RuntimeEnvironment.getApplication(), CheckPriceActivity::class.java)
            .putExtra("fragment_class_name", StandardPriceFragment::class.java.canonicalName)) as FragmentActivity
        return screen to screen.supportFragmentManager.fragments.filterIsInstance<StandardPriceFragment>().single()
    }

    /** The areas as AddressManager's screen gives them back. */
    private fun StandardPriceFragment.choose(request: Int, district: String, code: String, postal: String) =
        onActivityResult(request, Activity.RESULT_OK, Intent().putExtra("address_item_key",
            AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", district, code, postal)))

    private fun View.fill(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun aParcelToATouristAreaIsPricedWithItsFee() {
        val (screen, fragment) = open()
        fragment.choose(StandardPriceFragment.SEND_ADDRESS_REQUEST_CODE, "Tondo", "PH010101", "1012")
        fragment.choose(StandardPriceFragment.RECEIVER_ADDRESS_REQUEST_CODE, "Ermita", "PH010102", "1000")
        val view = fragment.requireView()
        view.fill(R.id.inputWeight, "2")
        view.findViewById<View>(R.id.confirmSubmit).performClick()
        assertTrue(harness.awaitRequest("POST /api/pub/v1/rate/batch"))
        repeat(20) { harness.waitFor(Duration.ofMillis(100)); Thread.sleep(20) }
        harness.record(screen, "check-price")
        // 2 kg within Metro Manila: ₱85 the first kg, ₱20 the next; Ermita adds its tourist area fee
        assertEquals("105.00", view.findViewById<TextView>(R.id.tv_standard_rate).text.toString())
        assertEquals("Includes Tourist area fee 30.00", view.findViewById<TextView>(R.id.remote_standard_district_fee).text.toString())
        assertEquals("Bulky delivery starts at 5 kg", view.findViewById<TextView>(R.id.tv_bulky_rate_weight_msg).text.toString())
    }

    @Test
    fun areasWeightAndAWholeSizeAreRequiredAndKeptWithinTheLimits() {
        val (_, fragment) = open()
        val view = fragment.requireView()
        val submit = view.findViewById<View>(R.id.confirmSubmit)
        fun refusal(): String { submit.performClick(); return ShadowToast.getTextOfLatestToast().toString() }
        val app = RuntimeEnvironment.getApplication()

        assertEquals(app.getString(R.string.hintChooseSenderAddress), refusal())
        fragment.choose(StandardPriceFragment.SEND_ADDRESS_REQUEST_CODE, "Tondo", "PH010101", "1012")
        assertEquals(app.getString(R.string.hintChooseReceiverAddress), refusal())
        fragment.choose(StandardPriceFragment.RECEIVER_ADDRESS_REQUEST_CODE, "Ermita", "PH010102", "1000")
        view.fill(R.id.inputWeight, "60")
        assertTrue(refusal().startsWith(app.getString(R.string.hintInputWeight)))
        view.fill(R.id.inputWeight, "3")
        view.fill(R.id.lengthInput, "40")
        assertEquals(app.getString(R.string.hint_height_null), refusal())
        view.fill(R.id.widthInput, "151")
        view.fill(R.id.heightInput, "20")
        assertEquals(app.getString(R.string.widthOutLimit) + "[150cm]!", refusal())
        view.fill(R.id.widthInput, "120")
        view.fill(R.id.heightInput, "130")
        assertEquals(app.getString(R.string.hintTotalSizeOutLimit) + "[280cm]!", refusal())
        assertFalse("POST /api/pub/v1/rate/batch" in harness.backend.requests())
    }
}

/*
 * Tests the standard price check in two ways. One test reaches the screen as a logged-in user
 * does, through the order flow's payment-type dialog, and prices a parcel against the test
 * backend. The other opens the screen directly and walks its input checks one refusal at a time.
 * Areas are never picked on a screen: choose() hands the fragment an address result shaped as the
 * address picker returns it. Each refusal is read from the newest toast, and the last assertion
 * shows that no refused input reached the rate endpoint.
 */
package com.velmebex.common.estimate

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.velmebex.common.TypeAndWeightFragment
import com.velmebex.common.activity.home.CheckPriceActivity
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.placeorder.BasePlaceOrderFragment
import com.velmebex.express.placeorder.CReceiverFillFragment
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.common.UserDataServiceFileImpl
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The price check, reached from the start as the C order's services open it; its input
 * rules (on the screen opened directly) refuse before asking the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckPriceJobTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /**
     * Opens the price screen straight through its shell activity, with no login or order flow;
     * single() requires exactly one price fragment in the shell.
     */
    private fun open(): Pair<FragmentActivity, StandardPriceFragment> {
        harness.start()
        val screen = harness.launch(Intent(RuntimeEnvironment.getApplication(), CheckPriceActivity::class.java)
            .putExtra("fragment_class_name", StandardPriceFragment::class.java.canonicalName)) as FragmentActivity
        return screen to screen.supportFragmentManager.fragments.filterIsInstance<StandardPriceFragment>().single()
    }

    /**
     * Twenty rounds of a 50 ms sleep and a 50 ms wait, about two seconds, between a step and the
     * next read.
     */
    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    /**
     * The way the app opens it: a personal user with a default sender starts the app, Deliver tab →
     * "Place an order" → a parcel → its services → payment type → the list's last row, "Standard price".
     */
    private fun fromTheOrderServices(): Pair<FragmentActivity, StandardPriceFragment> {
        harness.start()
        // The sender is flagged src_default and stored as the profile's src_default_address, which
        // gives the flow its default sender.
        val sender = """{"name":"Ana Cruz","phone":"09171234567","country_code":"PH","province_code":"PH01","city_code":"PH0101",
            "district_code":"PH010102","province_name":"Metro Manila","city_name":"Manila","district_name":"Ermita",
            "detail_address":"12 Padre Faura St","postal_code":"1000","dst_default":false,"src_default":true}"""
        // The user data is saved before the launcher intent runs, so the start finds a stored
        // profile with its size and weight caps and no sign-in is needed.
        UserDataServiceFileImpl(RuntimeEnvironment.getApplication()).saveUserInfo(Gson().fromJson("""{"tid":"t1","sessionid":"s1",
            "profile":{"id":7,"mobile":"09171234567","country_code":"PH","src_default_address":$sender,"cod_enabled":true,
            "max_length":100,"max_width":100,"max_height":100,"max_sum_of_lwh":300,"max_weight":50000,"real_approve_state":1,
            "agreement_list":[],"head_picture_url":""}}""", UserData::class.java))
        val welcome = harness.launch(harness.launcherIntent())
        // Three seconds for the welcome screen before the activity it starts is followed.
        harness.waitFor(Duration.ofSeconds(3))
        val main = harness.followFrom(welcome) as FragmentActivity
        main.findViewById<View>(R.id.deliverTabButton).performClick()
        idle()
        main.findViewById<View>(R.id.deliveryOrder).performClick()
        val page = harness.followFrom(main) as FragmentActivity
        page.findViewById<View>(R.id.add_receiver).performClick()
        idle()
        // last() takes the most recently added receiver form.
        val form = page.supportFragmentManager.fragments.filterIsInstance<CReceiverFillFragment>().last()
        form.requireView().fill(R.id.receiverName, "Ben Reyes")
        form.requireView().fill(R.id.receiverMobile, "09181112222")
        form.requireView().fill(R.id.receiverAddress, "8 Maginhawa St")
        // The region and the parcel's type and weight arrive as activity results, shaped as the
        // picker screens return them, instead of being chosen on those screens.
        form.onActivityResult(BasePlaceOrderFragment.REQUEST_ADDRESS, Activity.RESULT_OK, Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY,
            AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Tondo", "PH010101", "1012")))
        form.onActivityResult(BasePlaceOrderFragment.REQUEST_TYPE_WEIGHT, Activity.RESULT_OK, Intent().putExtra(
            TypeAndWeightFragment.typeWeightKey, TypeAndWeightFragment.TypeWeightData(ConfigItem(2, "Clothing"), 2.0, 1, null, null, null)))
        idle()
        page.findViewById<View>(R.id._confirm).performClick()
        idle()
        page.findViewById<View>(R.id.paymentType).performClick()
        val rows = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.choice_items)
        // The dialog's last row is the Standard price entry, and clicking it starts the price
        // screen that is followed next.
        rows.getChildAt(rows.childCount - 1).performClick()
        val screen = harness.followFrom(page) as FragmentActivity
        return screen to screen.supportFragmentManager.fragments.filterIsInstance<StandardPriceFragment>().single()
    }

    /** The areas as AddressManager's screen gives them back. */
    private fun StandardPriceFragment.choose(request: Int, district: String, code: String, postal: String) =
        onActivityResult(request, Activity.RESULT_OK, Intent().putExtra("address_item_key",
            AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", district, code, postal)))

    /**
     * Sets the text of an EditText found by id under this view.
     */
    private fun View.fill(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun aParcelToATouristAreaIsPricedWithItsFee() {
        val (screen, fragment) = fromTheOrderServices()
        // The sender area is Tondo and the receiver area Ermita, both in Metro Manila.
        fragment.choose(StandardPriceFragment.SEND_ADDRESS_REQUEST_CODE, "Tondo", "PH010101", "1012")
        fragment.choose(StandardPriceFragment.RECEIVER_ADDRESS_REQUEST_CODE, "Ermita", "PH010102", "1000")
        val view = fragment.requireView()
        view.fill(R.id.inputWeight, "2")
        view.findViewById<View>(R.id.confirmSubmit).performClick()
        assertTrue(harness.awaitRequest("POST /api/pub/v1/rate/batch"))
        // Gives the rate response up to about two seconds to reach the screen before the texts are
        // recorded.
        repeat(20) { harness.waitFor(Duration.ofMillis(100)); Thread.sleep(20) }
        harness.record(screen, "check-price")
        // 2 kg within Metro Manila: ₱85 the first kg, ₱20 the next; Ermita adds its tourist area fee
        assertEquals("105.00", view.findViewById<TextView>(R.id.tv_standard_rate).text.toString())
        assertEquals("Includes Tourist area fee 30.00", view.findViewById<TextView>(R.id.remote_standard_district_fee).text.toString())
        // The bulky threshold line is asserted as its full text.
        assertEquals("Bulky delivery starts at 5 kg", view.findViewById<TextView>(R.id.tv_bulky_rate_weight_msg).text.toString())
    }

    @Test
    fun areasWeightAndAWholeSizeAreRequiredAndKeptWithinTheLimits() {
        val (_, fragment) = open()
        val view = fragment.requireView()
        val submit = view.findViewById<View>(R.id.confirmSubmit)
        // Clicks submit and returns the newest toast's text, the message the screen shows when it
        // refuses.
        fun refusal(): String { submit.performClick(); return ShadowToast.getTextOfLatestToast().toString() }
        val app = RuntimeEnvironment.getApplication()

        // The checks come in a fixed order (sender area, receiver area, weight, then sizes), so
        // each refusal appears only once the inputs before it are valid.
        assertEquals(app.getString(R.string.hintChooseSenderAddress), refusal())
        fragment.choose(StandardPriceFragment.SEND_ADDRESS_REQUEST_CODE, "Tondo", "PH010101", "1012")
        assertEquals(app.getString(R.string.hintChooseReceiverAddress), refusal())
        fragment.choose(StandardPriceFragment.RECEIVER_ADDRESS_REQUEST_CODE, "Ermita", "PH010102", "1000")
        // The weight hint states the 50.00 limit, and the same text is the refusal both for an
        // empty weight and for 60, which is over it.
        assertEquals("Enter the weight (max 50.00)", view.findViewById<EditText>(R.id.inputWeight).hint.toString())
        assertEquals("Enter the weight (max 50.00)", refusal())
        view.fill(R.id.inputWeight, "60")
        assertEquals("Enter the weight (max 50.00)", refusal())
        view.fill(R.id.inputWeight, "3")
        view.fill(R.id.lengthInput, "40")
        // A length on its own is refused with the height message, so partial sizes are not
        // accepted.
        assertEquals(app.getString(R.string.hint_height_null), refusal())
        view.fill(R.id.widthInput, "151")
        view.fill(R.id.heightInput, "20")
        // A width of 151 is refused against the 150 cm side limit, with the height already filled.
        assertEquals(app.getString(R.string.widthOutLimit) + "[150cm]!", refusal())
        view.fill(R.id.widthInput, "120")
        view.fill(R.id.heightInput, "130")
        // Length 40, width 120 and height 130 each pass alone but add up to 290, over the 280 cm
        // total, so only the sum is refused.
        assertEquals(app.getString(R.string.hintTotalSizeOutLimit) + "[280cm]!", refusal())
        // The rate endpoint was never called, which shows every refusal happened before a request
        // was sent.
        assertFalse("POST /api/pub/v1/rate/batch" in harness.backend.requests())
    }
}

/*
 * Tests a common user's records after an SMS login. These cover the Records tab's sent and
 * received pages, the actions on a sent parcel (claim status, courier rating and receiver change),
 * and the pickup-task records reached from the home tile. main() logs in, sent() opens the Records
 * tab and waits for its list, and tasks() places an order through the backend before opening the
 * task records. Orders are posted with the signed-in session, so the app finds them when its lists
 * load. Assertions check texts the harness reads from shown views and requests found in the
 * backend's log.
 */
package com.velmebex.express.record

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.velmebex.express.address.ReceiverAddressFragment
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.widget.titlebar.TitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.AccountEndpoints
import java.time.Duration

/**
 * A common user's records, from the start (SMS login): the main screen's Records tab
 * (RecordParcelHomeFragment) and the home tile's pickup-task records.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordsJobsTest {
    private val harness = StartHarness()

    @Before
    fun start() { harness.start() }

    @After
    fun stop() = harness.stop()

    /**
     * About one second of real time and of main-looper time, in twenty 50 ms steps, lets answers
     * from background threads reach the views.
     */
    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    /** Start → guest index → "Log in" → SMS code: the C main screen. */
    private fun main(mobile: String = "09171234567"): FragmentActivity {
        // smsLogin goes through welcome, guest index, login and SMS code; the default number is
        // used unless a test passes another.
        return harness.smsLogin(mobile)
    }

    /** The main screen's Records tab, its sent parcels listed. */
    private fun sent(main: FragmentActivity = main()): FragmentActivity {
        // Opening the tab must send the sent-parcel list request; asserting the wait makes a tab
        // that stays silent fail right here.
        main.findViewById<View>(R.id.searchTabButton).performClick()
        assertTrue(harness.awaitRequest("POST /gw/pms/customer/app/parcel_info/list"))
        idle()
        return main
    }

    @Test
    fun recordsTabListsTheAccountsOwnSentAndReceivedParcels() {
        // Ben Ramos: Ana Cruz's P0061000001 was sent to him; her other parcels are not his
        val main = sent(main("09181112222"))
        harness.record(main, "records-sent")
        val home = main.supportFragmentManager.fragments.filterIsInstance<RecordParcelHomeFragment>().single()
        // The sent page is the single ParcelPageFragment in the home fragment's child manager; no
        // text on it may contain the P00610 prefix.
        val sent = harness.visibleTexts(home.childFragmentManager.fragments.filterIsInstance<ParcelPageFragment>().single().requireView())
        assertTrue(sent.toString(), sent.none { "P00610" in it })

        // Switches the home fragment to its received page by a direct call, then waits for the
        // page to load.
        home.index2ReceivedFragment()
        idle()
        val received = harness.record(main, "records-received")
        // The received page must show P0061000001, which was sent to this account, and must not
        // show P0061000003.
        assertTrue(received.toString(), received.any { "P0061000001" in it } && received.none { "P0061000003" in it })
    }

    @Test
    fun issueStatusOfASentParcelShowsTheClaimsResult() {
        val shell = sent()
        // The row is found in any shown list under the window's decor view; its feedback button
        // opens the issue sheet once the issue search answers.
        harness.row(shell.window.decorView, "P0061000001").findViewById<View>(R.id._feedback).performClick()
        assertTrue(harness.awaitRequest("GET /api/user/v1/parcels/customer_issue/search"))
        idle()
        // Tapping the issue row in that sheet requests the claim's processing results, which
        // appear in the latest dialog.
        harness.row(ShadowDialog.getLatestDialog().window!!.decorView, "Damaged parcel").performClick()
        assertTrue(harness.awaitRequest("GET /app/claim/getProcessingResults"))
        idle()
        val said = harness.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(said.toString(), said.any { "Your claim is being reviewed" in it })
    }

    @Test
    fun ratesTheCourierOfASignedParcel() {
        val shell = sent()
        val bar = harness.row(shell.window.decorView, "P0061000001").findViewById<RatingBar>(R.id.ratingBar)
        // The listener is called directly with fromUser set to true, as a user's 4-star pick would
        // report it; that opens the rating sheet.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 4f, true) // the user picks 4 stars
        idle()
        // The sheet is found by its dialog_fragment tag; if no fragment has that tag, the null
        // fails the cast.
        val sheet = shell.supportFragmentManager.findFragmentByTag("dialog_fragment") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.submitEvaluate).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/parcels/staff_star_level/evaluation"))
        idle()
        // the list loads again: the parcel is rated, its rating can be seen
        assertEquals(View.VISIBLE, harness.row(shell.window.decorView, "P0061000001").findViewById<View>(R.id.tvToSeeEvaluate).visibility)
    }

    @Test
    fun receiverOfAParcelNotPickedUpIsChangedAndSaved() {
        val user = main()
        // an order the user placed (as the order form sends it): a parcel waiting for pickup
        harness.post("/api/user/v1/orders/create_all", """{"src_name":"Ana Cruz","src_phone":"09171234567","src_province_code":"PH01",
            "order_form_list":[{"dst_name":"Rey Lim","dst_phone":"09187778888","dst_province_code":"PH02","dst_detail_address":"8 Osmena Blvd",
            "article_category":1,"weight":1500,"express_category":1}]}""")
        // The order is posted before the Records tab opens, so the sent list loaded by sent()
        // already contains it.
        val main = sent(user)
        val row = harness.row(main.window.decorView, "Rey Lim")
        // The parcel number is read from the row's texts joined by spaces as P followed by ten
        // digits, e.g. P0061000001; the !! fails if no text has that shape.
        val pno = Regex("P\\d{10}").find(harness.visibleTexts(row).joinToString(" "))!!.value
        row.findViewById<View>(R.id._operation).performClick()
        // The operation sheet first asks whether the parcel can still be changed, then shows its
        // options.
        assertTrue(harness.awaitRequest("GET /api/user/v1/parcels/pre_parcel_change/$pno"))
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id._update_parcel_msg).performClick()
        // The change page must host UpdateParcelFragment; once launched, it must fetch the
        // parcel's change detail.
        val asked = shadowOf(main).nextStartedActivity
        assertEquals(UpdateParcelFragment::class.java.canonicalName, asked.getStringExtra("fragment_class_name"))
        val change = harness.launch(asked) as FragmentActivity
        assertTrue(harness.awaitRequest("GET /api/user/v1/parcels/parcel_change_detail/$pno"))
        idle()
        val texts = harness.record(change, "change-parcel")
        assertTrue(texts.toString(), texts.any { "Rey Lim" in it })

        // the receiver page hands back the new receiver; the title bar's save asks, then sends it
        val moved = Gson().fromJson("""{"name":"Rey Lim","phone":"09187770000","province_code":"PH02","detail_address":"21 Colon St"}""", AddressData::class.java)
        change.findViewById<View>(R.id.receiverContact).performClick()
        // The receiver tap starts the address page for a result; receiveResult hands back the
        // parsed address under address_data with RESULT_OK, as that page would.
        val edit = shadowOf(change).nextStartedActivityForResult.intent
        assertEquals(ReceiverAddressFragment::class.java.canonicalName, edit.getStringExtra("fragment_class_name"))
        shadowOf(change).receiveResult(edit, Activity.RESULT_OK, Intent().putExtra("address_data", moved))
        // The title bar's right text is the save action; it asks for confirmation, and only the
        // positive button sends the modify request.
        change.findViewById<TitleBar>(R.id.fill_title).tvRight.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/parcels/modify"))
        // The page closes itself once the save succeeds, and the latest toast must be the success
        // message.
        assertTrue(StartHarness.until { change.isFinishing })
        assertEquals(change.getString(R.string.success_update_parcel_msg), ShadowToast.getTextOfLatestToast())
        // Reading the change detail again through the harness's own GET shows that the backend
        // stored the new address and phone.
        val stored = harness.get("/api/user/v1/parcels/parcel_change_detail/$pno")
        assertTrue(stored, "21 Colon St" in stored && "09187770000" in stored)
    }

    /** A pickup ordered (its order as the order form sends it), then the home tab's pickup-task records. */
    private fun tasks(): FragmentActivity {
        val main = main()
        harness.post("/api/user/v1/orders/create_all", """{"src_name":"Ana Cruz","src_phone":"09171234567","src_province_code":"PH01",
            "order_form_list":[{"dst_name":"Joy Uy","dst_phone":"09189990000","dst_province_code":"PH02","dst_detail_address":"3 Colon St",
            "article_category":1,"weight":1000,"express_category":1}]}""")
        main.findViewById<View>(R.id.homeRecords).performClick() // the home tab's records tile
        val records = harness.followFrom(main) as FragmentActivity
        // The tile must open a host of CRecordListIndexFragment, which must then request the
        // pickup list at the path awaited below.
        assertEquals(CRecordListIndexFragment::class.java.canonicalName, records.intent.getStringExtra("fragment_class_name"))
        assertTrue(harness.awaitRequest("GET /api/user/v1/ticket/pickup_list/v2/1"))
        idle()
        return records
    }

    @Test
    fun pickupTaskRecordsListTheOrderedPickup() {
        val texts = harness.record(tasks(), "pickup-records")
        assertTrue(texts.toString(), texts.any { "Waiting for pickup" in it })
    }

    @Test
    fun pickupTaskDetailListsItsParcels() {
        val records = tasks()
        // The task row is found by its status text; tapping it must start a host of
        // RecordTaskDetailFragment.
        harness.row(records.window.decorView, "Waiting for pickup").performClick()
        val detail = harness.followFrom(records)!!
        assertEquals(RecordTaskDetailFragment::class.java.canonicalName, detail.intent.getStringExtra("fragment_class_name"))
        // The awaited path is built from the TaskId in the detail intent's params bundle, so it
        // checks that the page asked for this task's orders.
        assertTrue(harness.awaitRequest("GET /api/user/v1/ticket/orders_list/" + detail.intent.getBundleExtra("params")!!.getString("TaskId")))
        idle()
        val texts = harness.record(detail, "pickup-detail")
        // The ordered receiver's name must appear among the task's parcels.
        assertTrue(texts.toString(), texts.any { "Joy Uy" in it })
    }
}

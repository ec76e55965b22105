package com.velmebex.express.record

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import android.view.View
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import com.velmebex.express.ph.R
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Jobs 64, 71 and 72: a logged-in common user's records tab (the tab C-Main binds for @CommonUser), hosted in
 * the shell while the main activities wait for their bindings.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordsJobsTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    private fun tab(fragment: Class<*>): FragmentActivity = harness.launch(
        Intent(RuntimeEnvironment.getApplication(), UserShellActivity::class.java)
            .putExtra("fragment_class_name", fragment.canonicalName)
    ) as FragmentActivity

    @Test
    fun job64_recordsTabListsTheSentAndTheReceivedParcels() {
        harness.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", 0).edit()
            .putString("user", """{"tid":"t1","sessionid":"s-records","profile":{"id":7,"mobile":"09171234567","country_code":"PH"}}""")
            .commit()
        val shell = tab(RecordParcelHomeFragment::class.java)
        assertTrue(harness.awaitRequest("POST /gw/pms/customer/app/parcel_info/list"))
        idle()
        val sent = harness.record(shell, "records-sent")
        assertTrue(sent.toString(), sent.any { "P0061000001" in it })

        val tab = shell.supportFragmentManager.fragments.filterIsInstance<RecordParcelHomeFragment>().single()
        tab.index2ReceivedFragment()
        idle()
        val received = harness.record(shell, "records-received")
        assertTrue(received.toString(), received.any { "P0061000003" in it })
    }

    private fun sent(): FragmentActivity {
        harness.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", 0).edit()
            .putString("user", """{"tid":"t1","sessionid":"s-records","profile":{"id":7,"mobile":"09171234567","country_code":"PH"}}""")
            .commit()
        val shell = tab(RecordParcelHomeFragment::class.java)
        assertTrue(harness.awaitRequest("POST /gw/pms/customer/app/parcel_info/list"))
        idle()
        return shell
    }

    @Test
    fun job72_issueStatusOfASentParcelShowsTheClaimsResult() {
        val shell = sent()
        harness.row(shell.window.decorView, "P0061000001").findViewById<View>(R.id._feedback).performClick()
        assertTrue(harness.awaitRequest("GET /api/user/v1/parcels/customer_issue/search"))
        idle()
        harness.row(ShadowDialog.getLatestDialog().window!!.decorView, "Damaged parcel").performClick()
        assertTrue(harness.awaitRequest("GET /app/claim/getProcessingResults"))
        idle()
        val said = harness.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(said.toString(), said.any { "Your claim is being reviewed" in it })
    }

    @Test
    fun job71_ratesTheCourierOfASignedParcel() {
        val shell = sent()
        val bar = harness.row(shell.window.decorView, "P0061000001").findViewById<RatingBar>(R.id.ratingBar)
        bar.onRatingBarChangeListener.onRatingChanged(bar, 4f, true) // the user picks 4 stars
        idle()
        val sheet = shell.supportFragmentManager.findFragmentByTag("dialog_fragment") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.submitEvaluate).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/parcels/staff_star_level/evaluation"))
        idle()
        // the list loads again: the parcel is rated, its rating can be seen
        assertEquals(View.VISIBLE, harness.row(shell.window.decorView, "P0061000001").findViewById<View>(R.id.tvToSeeEvaluate).visibility)
    }
}

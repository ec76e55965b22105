/*
 * Drives the complaint and suggestion screens end to end under Robolectric. Each test first calls
 * hub(), which logs in by SMS code, opens the Me tab and taps its complaints row. The test then
 * taps through forms and lists and checks the requests the backend received and the rows the lists
 * show. hub() sets the lateinit main activity. meRow() reuses it to reopen the hub after a
 * submission, so meRow() works only after hub(). idle() runs between steps so queued work and
 * responses finish before views are read.
 */
package com.velmebex.express.suggestion

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.R
import com.velmebex.express.main.MineHomeFragment
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import standin.backend.AccountEndpoints
import java.time.Duration

/**
 * The complaint and suggestion jobs (86 to 89) from the start: SMS login, the main screen's Me tab,
 * its "Complaints & suggestions" row (the hub), and the hub's buttons and lists.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FeedbackJobsTest {

    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own harness, and
     * stop() tears it down afterwards.
     */
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /**
     * Settles in 20 rounds, about two seconds in all: each round sleeps 50 ms of real time, then
     * waits 50 ms on the harness, so work on other threads and the harness both get turns.
     */
    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    /**
     * Set only by hub(); meRow() reads it, so calling meRow() before hub() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: FragmentActivity

    /** Start → welcome → guest index → "Log in" → SMS login → main screen → Me tab → "Complaints & suggestions". */
    private fun hub(mobile: String = "09175550086"): FragmentActivity {
        harness.start()
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        val index = harness.followFrom(welcome)!!
        index.findViewById<View>(R.id.loginBtn).performClick()
        val login = harness.followFrom(index)!!
        login.findViewById<EditText>(R.id.mobileInput).setText(mobile)
        login.findViewById<View>(R.id.login_type).performClick()
        login.findViewById<View>(R.id.smsCodeRequestView).performClick()
        // The code is requested asynchronously, so this polls until the backend holds a code for
        // this number; the next line types that same code.
        StartHarness.until { AccountEndpoints.smsCode(mobile) != null }
        login.findViewById<EditText>(R.id.codeInputEditView).setText(AccountEndpoints.smsCode(mobile))
        login.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        login.findViewById<View>(R.id.loginBtn).performClick()
        // Login finishes asynchronously, so this polls the activity's shadow until a start is
        // pending before following it.
        StartHarness.until { shadowOf(login).peekNextStartedActivity() != null }
        main = harness.followFrom(login) as FragmentActivity
        main.findViewById<View>(R.id.meTabButton).performClick()
        // Lets the Me tab's MineHomeFragment attach; meRow() looks it up and would fail without
        // it.
        idle()
        return meRow()
    }

    /** The Me tab's "Complaints & suggestions" row: the hub, whose pager holds the complaint and feedback lists. */
    private fun meRow(): FragmentActivity {
        main.top<MineHomeFragment>().requireView().findViewById<View>(R.id.complaint).performClick()
        // The hub is a new activity; idle() lets its pager and lists load before callers read
        // them.
        return harness.followFrom(main).also { idle() } as FragmentActivity
    }

    /**
     * single() fails the test if the hub holds no complaint list or more than one.
     */
    private fun FragmentActivity.complaints() =
        top<ComplaintSuggestionFragment>().childFragmentManager.fragments.filterIsInstance<ComplaintListFragment>().single()

    /**
     * filterIsInstance then last() returns the most recently added fragment of type T, and throws
     * NoSuchElementException when none is attached.
     */
    private inline fun <reified T : Fragment> FragmentActivity.top(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    /**
     * The default id is the complaint list's recycler; the suggestion history passes its own id.
     */
    private fun rows(list: Fragment, id: Int = R.id.parcelRecyclerView) = list.requireView().findViewById<RecyclerView>(id)

    @Test
    fun suggestionIsSentThenListedInTheHistory() {
        val page = hub()
        page.findViewById<View>(R.id._go_suggestion).performClick()
        idle()
        val form = page.top<SuggestionFragment>().requireView()
        form.findViewById<View>(R.id._suggestion_submit).performClick() // no type chosen: nothing is sent
        form.findViewById<ViewGroup>(R.id._suggestion_tags).getChildAt(0).performClick()
        form.findViewById<EditText>(R.id._suggestion_content).setText("Please add a night pickup slot.")
        Thread.sleep(600) // the submit button ignores taps in quick succession
        form.findViewById<View>(R.id._suggestion_submit).performClick()
        assertTrue(harness.awaitRequest("POST /php/suggest/add_suggest"))
        idle()
        // Exactly one POST: the first tap, with no type chosen, sent nothing, and the second tap
        // was not doubled.
        assertEquals(1, harness.backend.requests().count { it == "POST /php/suggest/add_suggest" })
        assertTrue(page.isFinishing)

        // the hub again, its suggestion page's "history" button: the list
        val again = meRow()
        again.findViewById<View>(R.id._go_suggestion).performClick()
        idle()
        // The title bar's right-hand text view acts as the history button.
        again.top<SuggestionFragment>().requireView().findViewById<com.velmebex.widget.titlebar.TitleBar>(R.id._suggestion_title).tvRight.performClick()
        idle()
        harness.record(again, "suggestions")
        // the seeded suggestion and the new one
        assertEquals(2, rows(again.top<SuggestionListFragment>(), R.id._suggestion_recycler).adapter!!.itemCount)
    }

    @Test
    fun complaintAboutAParcelIsSentWithItsNumber() {
        val hub = hub()
        hub.findViewById<View>(R.id._go_complaint).performClick()
        idle()
        // problem_other leads to the complaint form in a new activity, which the next line
        // follows.
        hub.top<PreComplaintFragment>().requireView().findViewById<View>(R.id.problem_other).performClick()
        val page = harness.followFrom(hub).also { idle() } as FragmentActivity
        val form = page.top<ComplaintFragment>().requireView()
        form.findViewById<EditText>(R.id._pno).setText("PH000000777")
        // the first problem type is preselected; the description is still missing
        assertFalse(form.findViewById<View>(R.id._complaint_submit).isEnabled)
        form.findViewById<EditText>(R.id._detail_describe).setText("The box arrived crushed.")
        form.findViewById<View>(R.id._complaint_submit).performClick()
        assertTrue(harness.awaitRequest("POST /php/suggest/add_suggest"))
        idle()

        val history = meRow()
        // record returns the page's visible texts; the complaint list must show the parcel number
        // or the description.
        assertTrue(harness.record(history, "complaints").any { "PH000000777" in it || "The box arrived crushed." in it })
        assertEquals(2, rows(history.complaints()).adapter!!.itemCount)
    }

    @Test
    fun anAnsweredComplaintIsMarkedResolved() {
        val history = hub()
        val list = rows(history.complaints())
        // The list has no real size in a test, so it is measured and laid out at 1080x1920 by
        // hand; without this no view holder is bound and findViewHolderForAdapterPosition returns
        // null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detailPage = harness.followFrom(history) as FragmentActivity
        idle()
        val detail = detailPage.top<FeedBackDetailFragment>().requireView()
        // The first complaint's detail must offer the resolved/unresolved judgement before the
        // tap.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id._include_resolve_judge).visibility)
        detail.findViewById<View>(R.id._resolved).performClick()
        assertTrue(harness.awaitRequest("POST /php/suggest/resolve"))
        idle()
        harness.record(detailPage, "complaint-resolved")
        // After the resolve request the thank-you view shows and the judgement section is gone.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id._thank_select_flash).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id._include_resolve_judge).visibility)
    }
}

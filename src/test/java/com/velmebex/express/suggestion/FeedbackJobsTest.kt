package com.velmebex.express.suggestion

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.R
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/**
 * The complaint and suggestion jobs (87, 88, 89), each page opened in SuggestionShellActivity as
 * the hub and the lists open it, by a logged-in user.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FeedbackJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private fun startLoggedIn() {
        harness.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", 0).edit()
            .putString("user", """{"tid":"t1","sessionid":"s-feedback","profile":{"id":7,"mobile":"09171234567","country_code":"PH"}}""")
            .commit()
    }

    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    private fun shell(fragment: Class<*>, params: Bundle? = null): FragmentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SuggestionShellActivity::class.java)
            .putExtra("fragment_class_name", fragment.canonicalName)
        params?.let { intent.putExtra("params", it) }
        return harness.launch(intent).also { idle() } as FragmentActivity
    }

    private inline fun <reified T : Fragment> FragmentActivity.top(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun rows(list: Fragment, id: Int = R.id.parcelRecyclerView) = list.requireView().findViewById<RecyclerView>(id)

    @Test
    fun suggestionIsSentThenListedInTheHistory() {
        startLoggedIn()
        val page = shell(SuggestionFragment::class.java)
        val form = page.top<SuggestionFragment>().requireView()
        form.findViewById<View>(R.id._suggestion_submit).performClick() // no type chosen: nothing is sent
        form.findViewById<ViewGroup>(R.id._suggestion_tags).getChildAt(0).performClick()
        form.findViewById<EditText>(R.id._suggestion_content).setText("Please add a night pickup slot.")
        Thread.sleep(600) // the submit button ignores taps in quick succession
        form.findViewById<View>(R.id._suggestion_submit).performClick()
        assertTrue(harness.awaitRequest("POST /php/suggest/add_suggest"))
        idle()
        assertEquals(1, harness.backend.requests().count { it == "POST /php/suggest/add_suggest" })
        assertTrue(page.isFinishing)

        val history = shell(SuggestionListFragment::class.java)
        harness.record(history, "suggestions")
        // the seeded suggestion and the new one
        assertEquals(2, rows(history.top<SuggestionListFragment>(), R.id._suggestion_recycler).adapter!!.itemCount)
    }

    @Test
    fun complaintAboutAParcelIsSentWithItsNumber() {
        startLoggedIn()
        val page = shell(ComplaintFragment::class.java, Bundle().apply { putString("pno", "PH000000777") })
        val form = page.top<ComplaintFragment>().requireView()
        // the first problem type is preselected; the description is still missing
        assertFalse(form.findViewById<View>(R.id._complaint_submit).isEnabled)
        form.findViewById<EditText>(R.id._detail_describe).setText("The box arrived crushed.")
        form.findViewById<View>(R.id._complaint_submit).performClick()
        assertTrue(harness.awaitRequest("POST /php/suggest/add_suggest"))
        idle()

        val history = shell(ComplaintListFragment::class.java)
        assertTrue(harness.record(history, "complaints").any { "PH000000777" in it || "The box arrived crushed." in it })
        assertEquals(2, rows(history.top<ComplaintListFragment>()).adapter!!.itemCount)
    }

    @Test
    fun anAnsweredComplaintIsMarkedResolved() {
        startLoggedIn()
        val history = shell(ComplaintListFragment::class.java)
        val list = rows(history.top<ComplaintListFragment>())
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detailPage = harness.followFrom(history) as FragmentActivity
        idle()
        val detail = detailPage.top<FeedBackDetailFragment>().requireView()
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id._include_resolve_judge).visibility)
        detail.findViewById<View>(R.id._resolved).performClick()
        assertTrue(harness.awaitRequest("POST /php/suggest/resolve"))
        idle()
        harness.record(detailPage, "complaint-resolved")
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id._thank_select_flash).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id._include_resolve_judge).visibility)
    }
}

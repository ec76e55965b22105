/*
 * Tests what a logged-in common user can do with received parcels, starting every test from the
 * launcher with an SMS login. received() reaches the Records tab's received page, search() opens
 * its search screen and returns the result list, and row() and choose() pick a shown row or a
 * sheet option by its text. The harness's request log confirms what the app sent. The tests cover
 * search, calling the courier, reporting a missing parcel once, urging delivery, moving the
 * delivery day, and the parcel detail with its signature photo. search() caches the main screen in
 * main, so later searches in one test reuse a single login.
 */
package com.velmebex.express.record

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lzy.imagepicker.bean.ImageItem
import com.velmebex.common.ImageDisplayActivity
import com.velmebex.enterpriseuser.record.ParcelDetailFragment
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.AccountEndpoints
import java.time.Duration

/**
 * The parcels sent to a common user, from the start (SMS login): the
 * main screen's Records tab, its received page, its search, and what each found parcel offers.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceivedParcelJobsTest {
    /**
     * One harness per test instance; start() runs it before each test, and stop() clears the user
     * caches and closes the backend afterwards.
     */
    private val harness = StartHarness()

    @Before
    fun start() {
        harness.start()
    }

    @After
    fun stop() = harness.stop()

    /**
     * Twenty rounds, each a 50 ms real sleep plus 50 ms of main-looper time, give answers from the
     * app's own threads about one second to arrive and be drawn.
     */
    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    /**
     * The search screen opened by the latest search(); it is replaced on every search and must be
     * set before a test reads it.
     */
    private lateinit var page: FragmentActivity
    /**
     * The main screen after login; it stays null until a test's first search() logs in.
     */
    private var main: FragmentActivity? = null

    /** Start → guest index → "Log in" → SMS code: the C main screen's Records tab, on its received page. */
    private fun received(): FragmentActivity {
        // This local main is the login's result, not the field, so every call to received() logs
        // in again; only search() stores the screen.
        val main = harness.smsLogin("09171234567")
        main.findViewById<View>(R.id.searchTabButton).performClick()
        // single() fails unless exactly one RecordParcelHomeFragment is attached; the switch to
        // the received page is a direct call, not a tap.
        main.supportFragmentManager.fragments.filterIsInstance<RecordParcelHomeFragment>().single().index2ReceivedFragment()
        idle()
        return main
    }

    /** Records tab, received page, its search button; the number typed and searched: the rows found. */
    private fun search(text: String): RecyclerView {
        // The first call logs in and stores the screen; later calls, such as a second search in
        // the same test, reuse it.
        val main = main ?: received().also { main = it }
        // The search button lives in the RecordPagerFragment nested in the home fragment's child
        // fragment manager.
        main.supportFragmentManager.fragments.filterIsInstance<RecordParcelHomeFragment>().single().childFragmentManager.fragments
            .filterIsInstance<RecordPagerFragment>().single().requireView().findViewById<View>(R.id.toSearchMyPackage).performClick()
        // followFrom launches whatever activity the tap started; a null result, meaning nothing
        // started, fails the cast.
        page = harness.followFrom(main) as FragmentActivity
        // The IME search action is sent directly, as pressing the keyboard's search key would send
        // it.
        page.findViewById<EditText>(R.id.searchInfoInput).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        assertTrue(harness.awaitRequest("POST /gw/pms/customer/app/parcel_info_list/search"))
        idle()
        return page.findViewById(R.id.searchParcelList)
    }

    private fun row(list: RecyclerView, pno: String): View = harness.row(list, pno)

    /** The latest sheet's choice whose text holds the given words. */
    private fun choose(words: String) {
        // The options are the children of choice_items, each cast to TextView; the first whose
        // text contains the words is clicked, and if none matches, the AssertionError lists the
        // sheet's visible texts.
        val items = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.choice_items)
        (0 until items.childCount).map { items.getChildAt(it) as TextView }
            .firstOrNull { words in it.text.toString() }?.performClick() ?: throw AssertionError(harness.visibleTexts(items).toString())
    }

    @Test
    fun searchFindsTheReceivedParcelByNumber() {
        // The number is typed in lower case while the row shows it in upper case, so the search
        // must match regardless of case.
        val list = search("p0061000004")
        val texts = harness.record(page, "received-search")
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(texts.toString(), texts.any { "P0061000004" in it })
    }

    @Test
    fun notReceivedParcelOffersToCallItsCourier() {
        row(search("P0061000004"), "P0061000004").findViewById<View>(R.id._not_received).performClick()
        assertTrue(harness.awaitRequest("GET /gw/pms/customer/app/phone_detail"))
        idle()
        choose("09170000001")
        // The dial intent is read from the application's started activities, not the page's.
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:09170000001", dial.dataString)
    }

    @Test
    fun notReceivedParcelIsHandedToThePlatformOnce() {
        row(search("P0061000004"), "P0061000004").findViewById<View>(R.id._not_received).performClick()
        assertTrue(harness.awaitRequest("GET /gw/pms/customer/app/phone_detail"))
        idle()
        // The option is matched by its string resource, so the check follows whatever locale text
        // the app shows.
        choose(page.getString(R.string.platform_processing))
        assertTrue(harness.awaitRequest("POST /app/suggest/saveCustomerInquiry"))
        idle()
        assertEquals(page.getString(R.string.platform_processing_success), ShadowToast.getTextOfLatestToast())
        // reported: the parcel's button now only says the platform is on it
        row(search("P0061000004"), "P0061000004").findViewById<View>(R.id._not_received).performClick()
        // A toast with the processing text, shown instead of the options sheet, means the report
        // is not offered a second time.
        assertEquals(page.getString(R.string.platform_processing), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun urgesTheDeliveryOfAParcelOnItsWayAndChangesItsDeliveryDay() {
        row(search("P0061000003"), "P0061000003").findViewById<View>(R.id._operation).performClick()
        // The reminder entry of the operation sheet sends the urge request for this parcel.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id._reminder).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/parcels/reminder/P0061000003"))
        idle()
        // The backend's answer appears in a new dialog, whose texts are read through its window's
        // decor view.
        val said = harness.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(said.toString(), said.any { "deliver P0061000003 soon" in it })

        // "Change delivery time": the days after its delivery days are offered; the first one chosen shows in its route
        row(search("P0061000003"), "P0061000003").findViewById<View>(R.id._operation).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id._revision_time).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/parcels/get_sla/P0061000003"))
        idle()
        // The day sheet is a DialogFragment tagged dialog_fragment on the search page; its first
        // choice is the first day offered.
        val day = (page.supportFragmentManager.findFragmentByTag("dialog_fragment") as DialogFragment).requireView()
            .findViewById<ViewGroup>(R.id.choice_items).getChildAt(0) as TextView
        day.performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/parcels/renewal/P0061000003"))
        // The route is fetched by the harness's own GET and must quote the chosen option's text;
        // for a choice reading X, it holds "Delivery moved to X".
        assertTrue(harness.get("/api/pub/v1/parcels/P0061000003").contains("Delivery moved to " + day.text))
    }

    /**
     * Opens the detail of a parcel found by a fresh search: the row click must start a host of
     * ParcelDetailFragment, which is launched and must then fetch the parcel.
     */
    private fun detail(pno: String): Activity {
        row(search(pno), pno).performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(ParcelDetailFragment::class.java.canonicalName, started.getStringExtra("fragment_class_name"))
        val detail = harness.launch(started)
        assertTrue(harness.awaitRequest("GET /api/pub/v1/parcels/$pno"))
        idle()
        return detail
    }

    @Test
    fun parcelDetailShowsTheParcelAndItsRoute() {
        val texts = harness.record(detail("P0061000004"), "parcel-detail")
        assertTrue(texts.toString(), texts.any { "P0061000004" in it })
        assertTrue(texts.toString(), texts.any { "Signed (Quezon City)" in it })
        assertTrue(texts.toString(), texts.any { "(20301)Jose Santos" in it })
    }

    @Test
    fun signaturePhotoOfTheRouteOpensInTheViewer() {
        val detail = detail("P0061000004")
        // Clicking the signature image starts ImageDisplayActivity, with the photo list passed
        // under extra_image_items.
        detail.findViewById<View>(R.id.signImg).performClick()
        val viewer = shadowOf(detail).nextStartedActivity
        assertEquals(ImageDisplayActivity::class.java.name, viewer.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val images = viewer.getSerializableExtra("extra_image_items") as List<ImageItem>
        // The single image's path is the backend root followed by /files/sign/ and the parcel
        // number.
        assertEquals(harness.backend.root() + "/files/sign/P0061000004", images.single().path)
        harness.record(harness.launch(viewer), "signature-photo")
    }
}

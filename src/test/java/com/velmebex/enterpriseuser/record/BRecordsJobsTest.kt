package com.velmebex.enterpriseuser.record

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.beldalio.express.launcher.index.LoginActivity
import com.velmebex.enterpriseuser.set.BSettingFragment
import com.velmebex.enterpriseuser.main.DeliveryNavFragment
import com.velmebex.common.record.MyParcelListFragment
import com.velmebex.express.login.BLoginFragment
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * A KA (B) user's records and settings, from the start (KA login): the Deliver tab's pickup-task records
 * with their cancelling and the change of an order in them, the Records tab's sent and received parcels with
 * their search and detail, the Me tab's settings.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BRecordsJobsTest {
    private val harness = StartHarness()

    /** KA0001's main screen (Harbor Trading). */
    private val main by lazy { login() }

    @Before
    fun start() {
        harness.start()
    }

    /** Start → guest index → "Log in" → the KA page with the account → the B main screen. */
    private fun login(account: String = "KA0001", password: String = "ka-pass-1"): FragmentActivity {
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        val index = harness.followFrom(welcome)!!
        index.findViewById<View>(R.id.loginBtn).performClick()
        val login = harness.followFrom(index) as FragmentActivity
        login.findViewById<androidx.viewpager.widget.ViewPager>(R.id.loginPager).currentItem = 1
        harness.waitFor(Duration.ofMillis(500))
        val page = login.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is BLoginFragment }.requireView()
        page.findViewById<EditText>(R.id.accountInput).setText(account)
        page.findViewById<EditText>(R.id.passwordInput).setText(password)
        page.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        page.findViewById<View>(R.id.loginBtn).performClick()
        assertTrue(StartHarness.until { shadowOf(login).peekNextStartedActivity() != null })
        return harness.followFrom(login) as FragmentActivity
    }

    @After
    fun stop() = harness.stop()

    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    /** The main screen's Records tab (KAParcelHomeFragment). */
    private fun recordsTab(main: FragmentActivity = this.main): KAParcelHomeFragment {
        main.findViewById<View>(R.id.searchTabButton).performClick()
        return main.supportFragmentManager.fragments.filterIsInstance<KAParcelHomeFragment>().single()
    }

    private fun row(list: RecyclerView, text: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { row -> harness.visibleTexts(row).any { text in it } }

    /** [count] parcels sent from the signed-in account's warehouse to [phone] in one order, as the B fill form sends it. */
    private fun placeParcels(sender: String, phone: String, count: Int) = harness.post("/api/ka/v1/orders", """{"ka_warehouse_id":"W1",
        "src_name":"$sender","src_phone":"09171234567","src_province_code":"PH01","src_city_code":"PH0101","src_district_code":"PH010101",
        "src_detail_address":"1 Pier St","order_list":[""" + List(count) { """{"dst_name":"Lia Tan","dst_phone":"$phone",
        "dst_province_code":"PH02","article_category":1,"weight":1000,"express_category":1}""" }.joinToString(",") + "]}")

    /** The parcel list of the records tab's page of type [F] (the sent or received parcels on their way). */
    private inline fun <reified F : Fragment> parcelList(tab: KAParcelHomeFragment): RecyclerView =
        tab.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.single { it.javaClass == F::class.java }
            .requireView().findViewById(R.id.parcelRecyclerView)

    private fun listRequests() = harness.backend.requests().count { it == "POST /gw/pms/customer/app/parcel_info/list" }

    /** Runs the user's action, then waits for the parcel list request it makes and for its answer. */
    private fun listed(action: () -> Unit) {
        val before = listRequests()
        action()
        assertTrue(StartHarness.until { listRequests() > before })
        idle()
    }

    /** A finger pulling the list down from its top, far enough to refresh it. */
    private fun pullDown(list: RecyclerView) {
        val layout = list.parent as View
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to layout.height - 10f,
            MotionEvent.ACTION_UP to layout.height - 10f).forEachIndexed { i, (action, y) ->
            MotionEvent.obtain(t, t + 50L * i, action, layout.width / 2f, y, 0).apply { layout.dispatchTouchEvent(this); recycle() }
        }
    }

    @Test
    fun sentParcelsListAndSearchOpenTheParcelDetail() {
        val main = this.main // signed in first: the parcels are the account's
        placeParcels("Harbor Trading", "09185550000", 11) // one more on their way than a page holds
        val tab = recordsTab()
        assertTrue(harness.awaitRequest("POST /gw/pms/customer/app/parcel_info/list"))
        idle()
        val sent = harness.record(main, "b-sent")
        assertTrue(sent.toString(), sent.any { "P0062000001" in it })
        assertTrue(sent.toString(), sent.none { "P0061000001" in it })
        // scrolled to its end, the list of those on their way adds the second page to the first
        val onTheWay = parcelList<MyParcelListFragment>(tab)
        assertEquals(10, onTheWay.adapter!!.itemCount)
        listed { onTheWay.scrollBy(0, onTheWay.computeVerticalScrollRange()) }
        assertEquals(11, onTheWay.adapter!!.itemCount)
        tab.requireView().findViewById<View>(R.id.toSearchMyPackage).performClick()
        val search = harness.followFrom(main) as FragmentActivity
        search.findViewById<EditText>(R.id.searchInfoInput).apply { setText("Dan Reyes"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        assertTrue(harness.awaitRequest("POST /gw/pms/customer/app/parcel_info_list/search"))
        idle()
        row(search.findViewById(R.id.searchParcelList), "P0062000001").performClick()
        val detail = harness.followFrom(search)!!
        assertTrue(harness.awaitRequest("GET /api/pub/v1/parcels/P0062000001"))
        idle()
        val texts = harness.record(detail, "b-parcel-detail")
        assertTrue(texts.toString(), texts.any { "Iloilo" in it })
    }

    @Test
    fun receivedParcelsListTheOnesOnTheirWay() {
        // Lakeside Foods (KA0002): its own parcel on the way, not Harbor Trading's
        val main = login("KA0002", "ka-pass-2")
        val tab = recordsTab(main).apply { index2ReceivedFragment() }
        assertTrue(harness.awaitRequest("POST /gw/pms/customer/app/parcel_info/list"))
        idle()
        val received = harness.record(main, "b-received")
        assertTrue(received.toString(), received.any { "P0062000003" in it } && received.none { "P0062000002" in it })
        // ten more sent to it: pulled down, the list shows a page of them; scrolled to its end, the second page is added
        placeParcels("Lakeside Foods", "09171234568", 10)
        val onTheWay = parcelList<MyReceiveParcelListFragment>(tab)
        listed { pullDown(onTheWay) }
        assertEquals(10, onTheWay.adapter!!.itemCount)
        listed { onTheWay.scrollBy(0, onTheWay.computeVerticalScrollRange()) }
        assertEquals(11, onTheWay.adapter!!.itemCount)
    }

    /** A B order placed (its request, as the B fill form sends it), then the Deliver tab's pickup-task records. */
    private fun records(): FragmentActivity {
        val main = this.main // signed in first: the order is the account's
        placeParcels("Harbor Trading", "09186667777", 1)
        main.findViewById<View>(R.id.deliverTabButton).performClick()
        main.supportFragmentManager.fragments.filterIsInstance<DeliveryNavFragment>().single().requireView()
            .findViewById<View>(R.id.deliveryRecords).performClick()
        val records = harness.followFrom(main) as FragmentActivity
        assertEquals(RecordListIndexFragment::class.java.canonicalName, records.intent.getStringExtra("fragment_class_name"))
        assertTrue(harness.awaitRequest("GET /api/ka/v1/ticket/pickup_list/v2/1"))
        idle()
        return records
    }

    @Test
    fun pickupTaskDetailListsTheTasksParcels() {
        val records = records()
        row(records.findViewById(R.id.recyclerRecordView), "Waiting for pickup").performClick()
        val detail = harness.followFrom(records)!!
        assertTrue(harness.awaitRequest("GET /api/ka/v1/ticket/orders_list/T" + detail.intent.getBundleExtra("params")!!.getString("TaskId")!!.removePrefix("T")))
        idle()
        val texts = harness.record(detail, "b-task-detail")
        assertTrue(texts.toString(), texts.any { "Lia Tan" in it })
        // an order waiting for pickup shows no parcel number yet
        assertEquals(View.GONE, row(detail.findViewById(R.id.recyclerParcelList), "Lia Tan").findViewById<View>(R.id.parcelNo).visibility)
    }

    @Test
    fun pickupTaskIsListedAndCancelledForAReason() {
        val records = records()
        val list = records.findViewById<RecyclerView>(R.id.recyclerRecordView)
        row(list, "Waiting for pickup").findViewById<View>(R.id.tvTaskCancel).performClick()
        val asked = shadowOf(records).nextStartedActivity
        val cancel = harness.launch(asked)
        val reasons = cancel.findViewById<RadioGroup>(R.id.cancelReasonGroup)
        cancel.findViewById<View>(R.id.confirmCancel).performClick() // no reason chosen: nothing is sent
        assertEquals(cancel.getString(R.string.please_choose_cancel_reason), ShadowToast.getTextOfLatestToast())
        (reasons.getChildAt(reasons.childCount - 1) as RadioButton).isChecked = true
        cancel.findViewById<View>(R.id.confirmCancel).performClick() // "other" needs a remark
        assertEquals(cancel.getString(R.string.please_input_cancel_remark), ShadowToast.getTextOfLatestToast())
        (reasons.getChildAt(0) as RadioButton).isChecked = true
        cancel.findViewById<View>(R.id.confirmCancel).performClick()
        repeat(60) { if (!cancel.isFinishing) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) } }
        assertEquals(1, harness.backend.requests().count { it.startsWith("POST /api/ka/v1/ticket/cancel/T") })
        assertTrue(cancel.isFinishing)
        shadowOf(records).receiveResult(asked, android.app.Activity.RESULT_OK, null)
        idle()
        val texts = harness.record(records, "b-task-cancelled")
        assertTrue(texts.toString(), texts.any { "Cancelled" in it })
    }

    @Test
    fun settingsSignOutEndsTheSessionAndOpensTheLogin() {
        main.findViewById<View>(R.id.meTabButton).performClick()
        main.findViewById<View>(R.id.kaSettings).performClick()
        val settings = harness.followFrom(main)!!
        assertEquals(BSettingFragment::class.java.canonicalName, settings.intent.getStringExtra("fragment_class_name"))
        settings.findViewById<View>(R.id.logoutBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        assertTrue(harness.awaitRequest("POST /api/ka/v1/account/sign_out"))
        idle()
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun orderNotPickedUpIsChangedAndTheStandInKeepsTheChange() {
        val records = records()
        row(records.findViewById(R.id.recyclerRecordView), "Waiting for pickup").findViewById<View>(R.id.tvTaskModify).performClick()
        val task = harness.followFrom(records)!!
        assertTrue(harness.awaitRequest("GET /api/ka/v1/ticket/orders_list/" + task.intent.getBundleExtra("params")!!.getString("TaskId")))
        idle()
        row(task.findViewById(R.id.recyclerParcelList), "Lia Tan").performClick()
        val alter = harness.followFrom(task)!!
        assertEquals(BAlterParcelFragment::class.java.canonicalName, alter.intent.getStringExtra("fragment_class_name"))
        val id = (alter.intent.getBundleExtra("params")!!.getSerializable("parcelData") as OrderListData).id
        assertTrue(harness.awaitRequest("GET /api/ka/v1/orders/order_detail_v2/$id"))
        idle()
        alter.findViewById<EditText>(R.id.codInput).setText("150")
        alter.findViewById<com.velmebex.widget.titlebar.TitleBar>(R.id.fill_title).tvRight.performClick()
        assertTrue(harness.awaitRequest("POST /api/ka/v1/orders/update/$id"))
        idle()
        val stored = java.net.URL(harness.backend.root() + "/api/ka/v1/orders/order_detail_v2/$id").readText()
        assertTrue(stored, stored.contains("\"cod_enabled\":true") && stored.contains("\"cod_amount\":15000"))
    }
}

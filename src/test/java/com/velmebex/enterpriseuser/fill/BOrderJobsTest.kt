/*
 * Drives the B order screens of the app from a KA login through the harness and checks the orders
 * that the backend then stores. kaLogin() and orderPage() reach the order page. addParcel() and
 * fillParcel() fill a receiver form by feeding its pickers' results straight into
 * onActivityResult. submit() checks that the courier screen follows. Screens opened for a result
 * are launched with followFrom, and their results are handed back by hand with receiveResult.
 * Stored orders are read back from order_detail_v2 by id, so a missing order shows up as a 404.
 */
package com.velmebex.enterpriseuser.fill

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.velmebex.express.placeorder.CReceiverFillFragment
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.common.UserDataServiceFileImpl
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velmebex.common.TypeAndWeightFragment
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.enterpriseuser.main.DeliveryNavFragment
import com.velmebex.enterpriseuser.main.OrderListPreviewFragment
import com.velmebex.enterpriseuser.record.KAParcelHomeFragment
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.login.BLoginFragment
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.BPackageAgainSendFillFragment
import com.velmebex.express.placeorder.BReceiverFillFragment
import com.velmebex.express.placeorder.BasePlaceOrderFragment
import com.velmebex.express.start.StartHarness
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The B order jobs from the start (KA login, then the B main screen's tabs): a B order placed from
 * the Deliver tab (46), its parcel list priced as one order, shortened and submitted (48), and a
 * parcel of the KA records sent again (50); the order's type screen leads to the restricted items
 * (31). Every order goes from the KA's default warehouse.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BOrderJobsTest {

    private val harness = StartHarness()
    /**
     * Ermita and Tondo differ only in district name, district code and postal code; the pricing
     * test relies on that difference to give the two parcels different fees.
     */
    private val ermita = AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Manila", "PH0101", "Ermita", "PH010102", "1000")
    private val tondo = ermita.copy(district_name = "Tondo", district_code = "PH010101", postal_code = "1012")

    @After
    fun stop() = harness.stop()

    /** Start → guest index → "Log in" → the KA page with KA0001 → the B main screen. */
    private fun kaLogin(): FragmentActivity {
        // The launcher's welcome screen is given 3 s to move on before followFrom picks up the
        // index page.
        harness.start()
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        val index = harness.followFrom(welcome)!!
        index.findViewById<View>(R.id.loginBtn).performClick()
        val login = harness.followFrom(index) as FragmentActivity
        // Pager item 1 is switched to, then idle() runs so that its page is attached before the
        // search below. BLoginFragment sits in a child fragment manager, hence the flatMap. If it
        // is absent, first throws NoSuchElementException.
        login.findViewById<ViewPager>(R.id.loginPager).currentItem = 1
        idle()
        val page = login.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is BLoginFragment }.requireView()
        page.findViewById<EditText>(R.id.accountInput).setText("KA0001")
        page.findViewById<EditText>(R.id.passwordInput).setText("ka-pass-1")
        page.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        page.findViewById<View>(R.id.loginBtn).performClick()
        // The main screen is only followed once the login has actually started an activity; until
        // fails the test if it never does.
        until { shadowOf(login).peekNextStartedActivity() != null }
        return harness.followFrom(login) as FragmentActivity
    }

    /** Deliver tab → "Place an order". */
    private fun orderPage(): FragmentActivity {
        val main = kaLogin()
        main.findViewById<View>(R.id.deliverTabButton).performClick()
        idle()
        // single() throws unless exactly one DeliveryNavFragment is attached, which pins the
        // Deliver tab as the one shown.
        main.supportFragmentManager.fragments.filterIsInstance<DeliveryNavFragment>().single()
            .requireView().findViewById<View>(R.id.deliveryOrder).performClick()
        return harness.followFrom(main) as FragmentActivity
    }

    /** The parcel form as its pickers return their choices (region, type and weight), then saved. */
    private fun fillParcel(form: BasePlaceOrderFragment, region: AddressTableItem?, kg: Double) {
        // A null region skips the address result, so a form that already holds an address keeps
        // it, as in the send-again test.
        region?.let {
            form.onActivityResult(BasePlaceOrderFragment.REQUEST_ADDRESS, Activity.RESULT_OK, Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, it))
        }
        // The type and weight result carries kg as the weight. The stored order shows it in grams:
        // 2.0 becomes "2000" and 3.0 becomes "3000".
        form.onActivityResult(BasePlaceOrderFragment.REQUEST_TYPE_WEIGHT, Activity.RESULT_OK, Intent().putExtra(
            TypeAndWeightFragment.typeWeightKey, TypeAndWeightFragment.TypeWeightData(ConfigItem(2, "Clothing"), kg, 1, null, null, null)))
        idle()
        form.requireView().findViewById<View>(R.id._confirm).performClick()
        idle()
    }

    /**
     * F chooses which form class top<F>() looks for, so the same steps serve the B and the C
     * receiver forms.
     */
    private inline fun <reified F : BasePlaceOrderFragment> addParcel(page: FragmentActivity, name: String, region: AddressTableItem, kg: Double) {
        page.findViewById<View>(R.id.add_receiver).performClick()
        idle()
        val form = page.top<F>()
        form.requireView().findViewById<EditText>(R.id.receiverName).setText(name)
        form.requireView().findViewById<EditText>(R.id.receiverMobile).setText("09181112222")
        form.requireView().findViewById<EditText>(R.id.receiverAddress).setText("8 Maginhawa St")
        fillParcel(form, region, kg)
    }

    /** Submits the order page; the courier screen it opens, launched. */
    private fun submit(page: FragmentActivity): FragmentActivity {
        page.findViewById<View>(R.id.submit_order).performClick()
        until { shadowOf(page).peekNextStartedActivity() != null }
        val next = harness.followFrom(page) as FragmentActivity
        // The courier screen must hold exactly one fragment, and that fragment must be a
        // CourierFillFragment.
        assertTrue(next.supportFragmentManager.fragments.single() is CourierFillFragment)
        return next
    }

    @Test
    fun aBOrderIsPlacedFromTheWarehouseAndTheCourierIsShown() {
        val page = orderPage()
        page.findViewById<View>(R.id.submit_order).performClick() // no parcel yet: refused
        assertEquals(page.getString(R.string.hintNoReceiverAddress), ShadowToast.getTextOfLatestToast())
        addParcel<BReceiverFillFragment>(page, "Ben Reyes", tondo, 2.0)
        // The summary line is the receiver's name, two spaces, then the mobile set in addParcel.
        assertEquals("Ben Reyes  09181112222", page.findViewById<TextView>(R.id.contactInfo).text.toString())
        val courier = submit(page)
        assertTrue(harness.record(courier, "b-order-courier").any { it.isNotBlank() })
        // Order id 1 is the first order created in this run. Its weight reads "2000" for the 2.0
        // kg parcel.
        val stored = order(1)
        assertEquals(listOf("Harbor Trading Warehouse", "Ben Reyes", "PH010101", "2000"),
            listOf("src_name", "dst_name", "dst_district_code", "weight").map { stored[it].asString })
    }

    @Test
    fun theParcelListIsPricedAsOneOrderAndAParcelRemovedThereIsNotSent() {
        val page = orderPage()
        addParcel<BReceiverFillFragment>(page, "Ben Reyes", ermita, 2.0)
        addParcel<BReceiverFillFragment>(page, "Cara Lim", tondo, 1.0)
        assertEquals("2", page.findViewById<TextView>(R.id.tvparcelNumber).text.toString())
        page.findViewById<View>(R.id.receiverDisplay).performClick()
        val asked = shadowOf(page).nextStartedActivityForResult
        val list = harness.followFrom(page) as FragmentActivity
        assertTrue(harness.awaitRequest("POST /api/ka/v1/rate/rate_order_list"))
        idle()
        val preview = list.top<OrderListPreviewFragment>().requireView()
        // Ermita: ₱85 the first kg, ₱20 the next, its tourist area fee ₱30; Tondo: ₱85
        assertEquals("Total 2 parcels   Total fee 220.00", preview.findViewById<TextView>(R.id.tvDetial).text.toString())
        // Measuring and laying out the list at 1080 by 1920 makes the RecyclerView bind its rows;
        // findViewHolderForAdapterPosition needs bound rows.
        val rows = preview.findViewById<RecyclerView>(R.id.recyclerParcelList).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delelteParcel).performClick() // Cara, the newest
        // Removing the ₱85 Tondo parcel leaves 220.00 minus 85 = 135.00, only Ermita's fee.
        assertEquals("Total 1 parcels   Total fee 135.00", preview.findViewById<TextView>(R.id.tvDetial).text.toString())
        preview.findViewById<TitleBar>(R.id.titleListParcel).back.performClick()
        // The list's result is delivered to the order page by hand, because here the page only
        // sees it through receiveResult.
        shadowOf(page).receiveResult(asked.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        idle()
        assertEquals("1", page.findViewById<TextView>(R.id.tvparcelNumber).text.toString())
        submit(page)
        assertEquals("Ben Reyes", order(1)["dst_name"].asString)
        // The estimate is stored in hundredths: 135.00 becomes 13500.
        assertEquals(13500, order(1)["estimate_total_amount"].asInt) // as the preview priced it
        // Order 2 returns 404, so the submit stored one order and the removed parcel was not sent.
        assertEquals(404, (URL(harness.backend.root() + "/api/ka/v1/orders/order_detail_v2/2").openConnection() as HttpURLConnection).responseCode)
    }

    /** The same list on the C side: the C order's parcel list (FillReceiverPreviewFragment) edits a parcel in the C form and keeps its place. */
    @Test
    fun theCOrdersParcelListEditsAParcelInTheCForm() {
        harness.start()
        val sender = """{"name":"Ana Cruz","phone":"09171234567","country_code":"PH","province_code":"PH01","city_code":"PH0101",
            "district_code":"PH010102","detail_address":"12 Padre Faura St","postal_code":"1000","dst_default":false,"src_default":true}"""
        UserDataServiceFileImpl(RuntimeEnvironment.getApplication()).saveUserInfo(Gson().fromJson("""{"tid":"t1","sessionid":"s1",
            "profile":{"id":7,"mobile":"09171234567","country_code":"PH","src_default_address":$sender,"max_weight":50000,
            "real_approve_state":1,"agreement_list":[],"head_picture_url":""}}""", UserData::class.java))
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        val main = harness.followFrom(welcome) as FragmentActivity
        main.findViewById<View>(R.id.deliverTabButton).performClick()
        idle()
        main.findViewById<View>(R.id.deliveryOrder).performClick()
        val page = harness.followFrom(main) as FragmentActivity
        addParcel<CReceiverFillFragment>(page, "Ben Reyes", tondo, 1.0)
        page.findViewById<View>(R.id.service_confirm).performClick()
        idle()
        page.findViewById<View>(R.id.receiverDisplay).performClick()
        val asked = shadowOf(page).nextStartedActivityForResult
        val list = harness.followFrom(page) as FragmentActivity
        idle()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerParcelList).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Tapping the row opens the C form inside the list's own activity, which is why the form
        // and the confirm buttons are looked up in list.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val form = list.top<CReceiverFillFragment>()
        val name = form.requireView().findViewById<EditText>(R.id.receiverName)
        assertEquals("Ben Reyes", name.text.toString())
        name.setText("Ben R. Reyes")
        list.findViewById<View>(R.id._confirm).performClick()
        idle()
        list.findViewById<View>(R.id.service_confirm).performClick()
        idle()
        // The adapter still holds exactly one item, now carrying the edited name, so the edit
        // replaced the parcel and did not add a second one.
        assertEquals(listOf("Ben R. Reyes"), list.top<OrderListPreviewFragment>().mAdapter.items.map { it.name })
        list.findViewById<TitleBar>(R.id.titleListParcel).back.performClick()
        shadowOf(page).receiveResult(asked.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        idle()
        assertEquals("Ben R. Reyes  09181112222", page.findViewById<TextView>(R.id.contactInfo).text.toString())
    }

    @Test
    fun theTypeScreenOfTheBOrderOpensTheRestrictedItemsPage() {
        val page = orderPage()
        page.findViewById<View>(R.id.add_receiver).performClick()
        idle()
        page.top<BReceiverFillFragment>().requireView().findViewById<View>(R.id.typeAndWeight).performClick()
        // The type screen is launched from the intent the form asked for a result with, so the web
        // page it opens can be read from its next started activity.
        val types = harness.launch(shadowOf(page).nextStartedActivityForResult.intent)
        idle()
        types.findViewById<UserTabView>(R.id.typeParcel).tvMiddle.performClick()
        // The restricted items URL is built on the backend root, the same root the harness serves.
        assertEquals(harness.backend.root() + "/contraband/#/contraband-detail", shadowOf(types).nextStartedActivity.getStringExtra(FlashWebActivity.WEB_PARAM_URL))
    }

    @Test
    fun aSignedParcelOfTheKaRecordsIsSentAgain() {
        val main = kaLogin()
        main.findViewById<View>(R.id.searchTabButton).performClick()
        // The records tab's rows only exist once the parcel list request has reached the backend.
        assertTrue(harness.awaitRequest("POST /gw/pms/customer/app/parcel_info/list"))
        idle()
        val records = main.supportFragmentManager.fragments.filterIsInstance<KAParcelHomeFragment>().single().requireView()
        // the signed parcel's row offers "Send again"
        records.all().first { it.id == R.id._package_again && it.visibility == View.VISIBLE }.performClick()
        val again = harness.followFrom(main) as FragmentActivity
        idle()
        val form = again.top<BPackageAgainSendFillFragment>()
        // The send-again form arrives filled from the record's receiver.
        assertEquals("Dan Reyes", form.requireView().findViewById<EditText>(R.id.receiverName).text.toString())
        fillParcel(form, null, 3.0)
        // Confirming the send-again form starts the order page, which is followed from that form's
        // activity.
        val page = harness.followFrom(again) as FragmentActivity
        idle()
        assertEquals("Dan Reyes  09185556666", page.findViewById<TextView>(R.id.contactInfo).text.toString())
        submit(page)
        val stored = order(1)
        // The detail address and the weight "3000" show that the record's address and the 3.0 kg
        // given above both reached the stored order.
        assertEquals(listOf("Acme Trading", "Dan Reyes", "4 Lopez Jaena St", "3000"),
            listOf("src_name", "dst_name", "dst_detail_address", "weight").map { stored[it].asString })
    }

    /**
     * readText throws on a missing order rather than returning a body, so order() only suits ids
     * known to exist.
     */
    private fun order(id: Int): JsonObject = JsonParser.parseString(URL(harness.backend.root() + "/api/ka/v1/orders/order_detail_v2/$id")
        .readText()).asJsonObject["data"].asJsonObject

    /**
     * Returns the view, then each child's subtree in child order: a depth-first list that includes
     * the view itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: listOf())

    /**
     * The last fragment of type T is the one added most recently. If there is none, last() throws
     * NoSuchElementException.
     */
    private inline fun <reified T : Fragment> FragmentActivity.top(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    /**
     * Fifteen rounds, each sleeping 30 ms of real time and then waiting 50 ms on the harness; this
     * is shorter than FaceCheckTest's idle.
     */
    private fun idle() = repeat(15) { Thread.sleep(30); harness.waitFor(Duration.ofMillis(50)) }

    /**
     * The test fails when StartHarness.until returns false, that is, when the condition never
     * holds.
     */
    private fun until(condition: () -> Boolean) = assertTrue(StartHarness.until(condition = condition))
}

package com.velmebex.express.placeorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.velmebex.widget.services.ServicesTabLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import android.os.Bundle
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.common.call.CallCourierFragment
import com.velmebex.common.call.ServicePointFragment
import com.velmebex.enterpriseuser.fill.CourierFillFragment
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.common.activity.delivery.PrintOrderActivity
import com.velmebex.core.activity.ShellActivity
import com.velmebex.express.order.print.BasePrintOrderFragment
import com.velmebex.express.order.print.CPrintOrderFragment
import com.velmebex.widget.numberinput.NumberInputView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.ph.R
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.common.TypeAndWeightFragment
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.start.StartHarness
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.common.UserDataServiceFileImpl
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/**
 * The C order jobs (37 to 45) from the start: a personal user is logged in, the app starts at
 * its launcher, and the order page opens as the Deliver tab opens it (UserShell with
 * CUserDeliveryFragment). The pickers of other parts (region search, type and weight) hand their
 * results back as they do on the device.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlaceOrderJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private val sender = AddressData("Ana Cruz", "09171234567", null, "PH", "PH01", "PH0101", "PH010102",
        "Metro Manila", "Manila", "Ermita", "12 Padre Faura St", "1000", false, true)
    private val lahug = AddressTableItem("Philippines", "PH", "Cebu", "PH07", "Cebu City", "PH0701", "Lahug", "PH070101", "6000")
    private val manila = AddressTableItem("Philippines", "PH", "Metro Manila", "PH01", "Quezon City", "PH0102", "Diliman", "PH010201", "1101")

    /** A logged-in personal user with a default sender, as login leaves it. */
    private fun startLoggedIn(): StartHarness {
        harness.start()
        val profile = """{"id":7,"mobile":"09171234567","country_code":"PH","src_default_address":${Gson().toJson(sender)},
            "cod_enabled":true,"register_cod_enabled":true,"beneficiary_enabled":false,"max_length":100,"max_width":100,"max_height":100,
            "max_sum_of_lwh":300,"max_weight":50000,"has_num_and_images":false,"real_approve_state":1,"bulky_enable":true,
            "use_promo_enable":true,"support_two_decimal_cod_enabled":false,"agreement_list":[],"fruit_product_enable":true,
            "cod_amount_max":5000000,"cod_amount_min":100,"head_picture_url":""}"""
        // saved the way login saves it (the store keeps the user in memory too, across tests of one run)
        UserDataServiceFileImpl(RuntimeEnvironment.getApplication()).saveUserInfo(
            Gson().fromJson("""{"tid":"t1","sessionid":"s1","profile":$profile}""", UserData::class.java))
        return harness
    }

    private fun idle() {
        // the stand-in answers on its own threads: let them and the main looper run
        repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }
    }

    private inline fun <reified T : Fragment> FragmentActivity.top(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun shell(fragment: Class<*>, params: Bundle? = null): FragmentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserShellActivity::class.java)
            .putExtra("fragment_class_name", fragment.canonicalName)
        params?.let { intent.putExtra("params", it) }
        return harness.launch(intent) as FragmentActivity
    }

    private fun orderPage() = shell(CUserDeliveryFragment::class.java)

    /** Fills the receiver form the way its pickers return their choices. */
    private fun fillReceiver(activity: FragmentActivity, weightKg: Double = 2.0, cod: String = ""): CReceiverFillFragment {
        val form = activity.top<CReceiverFillFragment>()
        form.requireView().findViewById<EditText>(R.id.receiverName).setText("Ben Reyes")
        form.requireView().findViewById<EditText>(R.id.receiverMobile).setText("09181112222")
        form.requireView().findViewById<EditText>(R.id.receiverAddress).setText("8 Maginhawa St")
        form.requireView().findViewById<EditText>(R.id.codInput).setText(cod)
        form.onActivityResult(BasePlaceOrderFragment.REQUEST_ADDRESS, Activity.RESULT_OK,
            Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, manila))
        form.onActivityResult(BasePlaceOrderFragment.REQUEST_TYPE_WEIGHT, Activity.RESULT_OK, Intent().putExtra(
            TypeAndWeightFragment.typeWeightKey, TypeAndWeightFragment.TypeWeightData(ConfigItem(2, "Clothing"), weightKg, 1, null, null, null)))
        idle()
        return form
    }

    private fun post(path: String, body: String) {
        val connection = URL(harness.backend.root() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    private fun get(path: String) = JsonParser.parseString(
        (URL(harness.backend.root() + path).openConnection() as HttpURLConnection).inputStream.reader().readText()
    ).asJsonObject

    /** Job 37 (with 38, 39): a receiver and parcel are filled, the service is confirmed, and the order is placed. */
    @Test
    fun createsAnOrderThatTheServerStores() {
        startLoggedIn()
        val page = orderPage()
        page.findViewById<TextView>(R.id.add_receiver).performClick()
        idle()
        fillReceiver(page)
        assertEquals("₱105.00", page.findViewById<TextView>(R.id.fill_est_price).text.toString())
        page.findViewById<TextView>(R.id._confirm).performClick()
        idle()
        page.findViewById<TextView>(R.id.service_confirm).performClick()
        idle()
        assertEquals("Ben Reyes  09181112222", page.findViewById<TextView>(R.id.contactInfo).text.toString())
        page.findViewById<TextView>(R.id.submit_order).performClick()
        idle()
        val success = shadowOf(page).nextStartedActivity
        assertEquals("Jose Santos", (harness.launch(success) as FragmentActivity).findViewById<TextView>(R.id.tv_courier).text.toString())
        val stored = get("/api/user/v1/orders/order_detail_v2/1").getAsJsonObject("data")
        assertEquals("Ben Reyes", stored.get("dst_name").asString)
        assertEquals(10500, stored.get("estimate_total_amount").asInt)
    }

    /** Job 41: insuring the parcel quotes its premium from the declared value (1%, at least 5 pesos). */
    @Test
    fun insuranceQuotesThePremiumOfTheDeclaredValue() {
        startLoggedIn()
        val page = orderPage()
        page.findViewById<TextView>(R.id.add_receiver).performClick()
        idle()
        val form = fillReceiver(page)
        form.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).mServicesCheck.isChecked = true
        idle()
        val dialog = form.apply!!.requireView()
        dialog.findViewById<EditText>(R.id.insurance_declared_input).setText("1500")
        dialog.findViewById<View>(R.id.insurance_quote).performClick()
        idle()
        dialog.findViewById<View>(R.id.insurance_confirm).performClick()
        idle()
        assertTrue(form.orderData.insured)
        assertEquals(150000L, form.orderData.insure_declare_value)
        assertEquals(1500, form.orderData.insure_amount)
    }

    /** Rules of the form: what is missing is said, and a COD amount must be a positive number. */
    @Test
    fun theFormSaysWhatIsMissing() {
        startLoggedIn()
        val page = orderPage()
        page.findViewById<TextView>(R.id.add_receiver).performClick()
        idle()
        page.findViewById<TextView>(R.id._confirm).performClick()
        assertEquals(page.getString(R.string.hintNoReceiverName), ShadowToast.getTextOfLatestToast())
        fillReceiver(page, cod = "abc")
        page.findViewById<TextView>(R.id._confirm).performClick()
        assertEquals(page.getString(R.string.hintCodAmount), ShadowToast.getTextOfLatestToast())
    }

    /** Job 45: an order not picked up yet is changed, and the server keeps the change. */
    @Test
    fun editsAnOrderNotPickedUpYet() {
        startLoggedIn()
        post("/api/user/v1/orders/create_all", """{"src_name":"Ana Cruz","src_phone":"09171234567","src_province_code":"PH01",
            "order_form_list":[{"dst_name":"Ben Reyes","dst_phone":"09181112222","dst_country_code":"PH","dst_province_code":"PH01",
            "dst_province_name":"Metro Manila","dst_city_code":"PH0102","dst_city_name":"Quezon City","dst_district_code":"PH010201",
            "dst_district_name":"Diliman","dst_postal_code":"1101","dst_detail_address":"8 Maginhawa St","article_category":2,
            "article_category_text":"Clothing","weight":2000.0,"express_category":1}]}""")
        val item = Gson().fromJson("""{"id":"1","pno":"P6100000001","express_category":1,"state":1}""", OrderListData::class.java)
        val page = shell(CReceiverAlterFillFragment::class.java, Bundle().apply { putSerializable("parcelData", item) })
        idle()
        val name = page.findViewById<EditText>(R.id.receiverName)
        assertEquals("Ben Reyes", name.text.toString())
        name.setText("Ben R. Reyes")
        page.findViewById<TextView>(R.id._confirm).performClick()
        idle()
        assertEquals("Ben R. Reyes", get("/api/user/v1/orders/order_detail_v2/1").getAsJsonObject("data").get("dst_name").asString)
    }

    /** Job 39: type and weight are chosen on their screen and checked against the type's limits (grams sent) before they return. */
    @Test
    fun typeAndWeightAreCheckedBeforeTheyReturn() {
        startLoggedIn()
        val page = orderPage()
        page.findViewById<TextView>(R.id.add_receiver).performClick()
        idle()
        val form = page.top<CReceiverFillFragment>().requireView()
        form.findViewById<View>(R.id.typeAndWeight).performClick()
        val request = shadowOf(page).nextStartedActivityForResult
        val picker = harness.launch(request.intent) as FragmentActivity
        idle()
        val types = picker.findViewById<RecyclerView>(R.id.typeView)
        types.measure(0, 0); types.layout(0, 0, 1000, 2000)
        types.getChildAt(0).performClick()
        picker.findViewById<NumberInputView>(R.id.pickerWeight).inputNumber = 6.0
        picker.findViewById<View>(R.id.confirmBtn).performClick()
        idle()
        assertEquals("This item type may weigh at most 5 kg", picker.findViewById<TextView>(R.id._fruit_tip).text.toString())
        picker.findViewById<NumberInputView>(R.id.pickerWeight).inputNumber = 2.0
        picker.findViewById<View>(R.id.confirmBtn).performClick()
        idle()
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertTrue(form.findViewById<UserTabView>(R.id.typeAndWeight).tvMiddle.text.startsWith("Documents 2"))
    }

    /** Jobs 42 and 43: the receiver's region on the receipt form is checked for speed delivery and a remote-area surcharge. */
    @Test
    fun theReceiverRegionIsCheckedForSpeedAndSurcharge() {
        startLoggedIn()
        val form = harness.launch(Intent(RuntimeEnvironment.getApplication(), PrintOrderActivity::class.java)
            .putExtra(ShellActivity.FRAGMENT_KEY, CPrintOrderFragment::class.java.name)) as FragmentActivity
        val print = form.top<CPrintOrderFragment>()
        val fee = form.findViewById<TextView>(R.id.remoteDistrictFee)
        print.onActivityResult(BasePrintOrderFragment.REQUEST_ADDRESS, Activity.RESULT_OK, Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, manila))
        idle()
        assertTrue(print.printOrderData.speedSLAInfo != null && fee.visibility == View.GONE)
        print.onActivityResult(BasePrintOrderFragment.REQUEST_ADDRESS, Activity.RESULT_OK, Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, lahug))
        idle()
        assertEquals("Speed is not available for this route", print.slaErrorMessage)
        assertTrue(fee.text.startsWith("Remote area surcharge applies") && fee.text.endsWith("50.00"))
    }

    /** Job 45 (send again): the parcel's receiver comes filled in as the parcel list hands it on, and confirming opens the order page with it. */
    @Test
    fun sendsAParcelAgain() {
        startLoggedIn()
        val again = PlaceOrder(mDeliverAddressData = sender, mReceiverAddressTableItem = manila, name = "Ben Reyes",
            phone = "09181112222", phone2 = "09181112222", detail_address = "8 Maginhawa St", pno = "P6100000001")
        val page = shell(PackageAgainSendFillFragment::class.java, Bundle().apply { putSerializable("package_data", again) })
        idle()
        val name = page.findViewById<EditText>(R.id.receiverName)
        assertEquals("Ben Reyes", name.text.toString())
        name.setText("Ben R. Reyes")
        page.findViewById<TextView>(R.id._confirm).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(CUserDeliveryFragment::class.java.canonicalName, next.getStringExtra("fragment_class_name"))
        val order = harness.launch(next) as FragmentActivity
        idle()
        assertEquals("Ben R. Reyes  09181112222", order.findViewById<TextView>(R.id.contactInfo).text.toString())
    }

    /** Job 44: remarks chosen on their screen go with the order. */
    @Test
    fun remarksGoWithTheOrder() {
        startLoggedIn()
        val page = orderPage()
        page.top<CUserDeliveryFragment>().onActivityResult(NewDeliveryFragment.REQUEST_REMARKS, Activity.RESULT_OK,
            Intent().putExtra("remarks_text_key", "Fragile"))
        assertEquals("Fragile", page.findViewById<com.velmebex.widget.tabview.UserTabView>(R.id.remarksView).tvMiddle.text.toString())
    }

    /** Job 40: materials chosen on their screen are priced into the order. */
    @Test
    fun materialsArePricedIntoTheOrder() {
        startLoggedIn()
        val page = orderPage()
        page.findViewById<View>(R.id.materialView).performClick()
        val request = shadowOf(page).nextStartedActivityForResult
        val materials = harness.launch(request.intent) as FragmentActivity
        idle()
        val list = materials.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.materialRecycler)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(1).performClick()
        materials.findViewById<View>(R.id.confirmBtn).performClick()
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(materials).resultIntent)
        assertEquals("Small box(x1)", page.findViewById<com.velmebex.widget.tabview.UserTabView>(R.id.materialView).tvMiddle.text.toString())
    }

    /** The courier call form, filled for a pickup at the place given, and its call button pressed. */
    private fun callCourier(place: AddressTableItem): FragmentActivity {
        startLoggedIn()
        val call = shell(CallCourierFragment::class.java)
        call.findViewById<EditText>(R.id.pickupName).setText("Ana Cruz")
        call.findViewById<EditText>(R.id.pickupPhone).setText("09171234567")
        call.findViewById<EditText>(R.id.deliveryDetailAddress).setText("12 Padre Faura St")
        call.findViewById<EditText>(R.id.tabParcelNumber).setText("2")
        call.top<CallCourierFragment>().onActivityResult(CallCourierFragment.REQUEST_ADDRESS, Activity.RESULT_OK,
            Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, place))
        idle()
        call.findViewById<View>(R.id.callCourier).performClick()
        idle()
        return call
    }

    private fun courierShown(call: FragmentActivity): CourierData {
        val next = shadowOf(call).nextStartedActivity
        assertEquals(CourierFillFragment::class.java.canonicalName, next.getStringExtra("fragment_class_name"))
        return next.getBundleExtra("params")!!.getSerializable("courier_data") as CourierData
    }

    /** Job 35: where the map knows no service point nearby, the courier is called to the pickup place. */
    @Test
    fun callsACourier() {
        val call = callCourier(lahug)
        assertEquals("Pickup before 18:00 today", courierShown(call).timeout_at_text)
    }

    /** Job 36: near service points the user picks one, and the parcels are left there. */
    @Test
    fun dropsOffAtAServicePoint() {
        val call = callCourier(manila)
        val points = call.top<ServicePointFragment>().requireView()
        val list = points.findViewById<RecyclerView>(R.id.servicePointsView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Diliman service point", (list.getChildAt(0) as UserTabView).tvName.text.toString())
        list.getChildAt(0).performClick()
        points.findViewById<View>(R.id.callCourier).performClick()
        idle()
        assertEquals("Leave the parcels at the store before it closes", courierShown(call).timeout_at_text)
    }
}

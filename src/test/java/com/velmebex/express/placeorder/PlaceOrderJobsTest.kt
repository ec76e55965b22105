package com.velmebex.express.placeorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.velmebex.widget.services.ServicesTabLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.velmebex.common.call.CallCourierFragment
import com.velmebex.common.call.ServicePointFragment
import com.velmebex.enterpriseuser.fill.CourierFillFragment
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.common.activity.delivery.CallCourierActivity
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
import com.velmebex.express.start.StartHarness
import com.velmebex.express.address.AddressSupplierFragment
import app.ids.CacheApiEntryPoint
import dagger.hilt.android.EntryPointAccessors
import com.velmebex.express.main.DeliveryIndexFragment
import standin.backend.AccountEndpoints
import com.velmebex.express.user.api.common.AddressData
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
 * The C order jobs (32, 35 to 45) from the start: a personal user logs in by SMS code from the
 * launcher, and each page opens the way the main screen's tabs lead to it (Deliver: the order
 * page, the receipt form, the records; Records: send again). The pickers of other parts (region
 * search, type and weight) hand their results back as they do on the device.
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
    private val ermita = manila.copy(city_name = "Manila", city_code = "PH0101", district_name = "Ermita", district_code = "PH010102", postal_code = "1000")

    /**
     * Start → welcome → guest index → "Log in" → SMS code: the C main screen of a personal user,
     * with a default sender.
     */
    private fun mainScreen(): FragmentActivity {
        harness.start()
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        val index = harness.followFrom(welcome)!!
        index.findViewById<View>(R.id.loginBtn).performClick()
        val login = harness.followFrom(index) as FragmentActivity
        val mobile = "0917123" + "4567"
        login.findViewById<EditText>(R.id.mobileInput).setText(mobile)
        login.findViewById<View>(R.id.login_type).performClick()
        login.findViewById<View>(R.id.smsCodeRequestView).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/auth/send_sms_code"))
        login.findViewById<EditText>(R.id.codeInputEditView).setText(AccountEndpoints.smsCode(mobile))
        login.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        login.findViewById<View>(R.id.loginBtn).performClick()
        StartHarness.until { shadowOf(login).peekNextStartedActivity() != null }
        val main = harness.followFrom(login) as FragmentActivity
        // the default sender, kept in the cached profile as DefaultAddressSupplier keeps it
        val users = EntryPointAccessors.fromApplication(main.application, CacheApiEntryPoint::class.java).userCacheService()
        users.saveUser(users.commonUser()!!.apply { profile!!.src_default_address = sender })
        return main
    }

    /** The main screen's Deliver tab, whose entry (by id) opens the next screen. */
    private fun deliverTab(entry: Int, main: FragmentActivity = mainScreen()): FragmentActivity {
        shadowOf(main.application).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
        main.findViewById<View>(R.id.deliverTabButton).performClick()
        idle()
        main.top<DeliveryIndexFragment>().requireView().findViewById<View>(entry).performClick()
        return harness.followFrom(main) as FragmentActivity
    }

    private fun idle() {
        // the stand-in answers on its own threads: let them and the main looper run
        repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }
    }

    private inline fun <reified T : Fragment> FragmentActivity.top(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    /** Deliver tab → "Place an order": the C order page in its shell. */
    private fun orderPage() = deliverTab(R.id.deliveryOrder)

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

    private fun get(path: String) = JsonParser.parseString(harness.get(path)).asJsonObject

    /** A receiver and parcel are filled, the service is confirmed, and the order is placed. */
    @Test
    fun createsAnOrderThatTheServerStores() {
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

    /**
     * The receiver form's address book; a receiver added there is stored in the book and
     * comes back filled in, and the book lists it to be chosen again.
     */
    @Test
    fun theReceiverComesFromTheAddressBook() {
        val page = orderPage()
        page.findViewById<TextView>(R.id.add_receiver).performClick()
        idle()
        val form = page.top<CReceiverFillFragment>().requireView()
        fun book(): Pair<FragmentActivity, Intent> {
            form.findViewById<View>(R.id.address_from_books).performClick()
            val pick = shadowOf(page).nextStartedActivityForResult.intent
            return (harness.launch(pick) as FragmentActivity).also { idle() } to pick
        }
        val (book, pick) = book()
        book.findViewById<View>(R.id.addAddress).performClick()
        idle()
        val add = book.top<AddressSupplierFragment>()
        add.requireView().findViewById<EditText>(R.id.nameInput).setText("Ben Reyes")
        add.requireView().findViewById<EditText>(R.id.numberInput).setText("09181112222")
        add.requireView().findViewById<EditText>(R.id.addressInput).setText("8 Maginhawa St")
        add.onActivityResult(281, Activity.RESULT_OK, Intent().putExtra("address_item_key", manila))
        add.requireView().findViewById<View>(R.id.confirmBtn).performClick()
        assertTrue(StartHarness.until { book.isFinishing })
        val stored = get("/api/user/v1/addrbooks_v2/list?currentPage=1&typeCode=2").getAsJsonObject("data")
            .getAsJsonArray("user_addrbooks")[0].asJsonObject
        assertEquals(listOf("Ben Reyes", "PH010201"), listOf(stored["name"].asString, stored["district_code"].asString))
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).resultIntent)
        val name = form.findViewById<EditText>(R.id.receiverName)
        assertEquals("Ben Reyes", name.text.toString())
        name.setText("")
        val (again, pick2) = book()
        harness.row(again.window.decorView, "Ben Reyes").performClick()
        shadowOf(page).receiveResult(pick2, Activity.RESULT_OK, shadowOf(again).resultIntent)
        assertEquals("Ben Reyes", name.text.toString())
        assertEquals("Diliman Quezon City Metro Manila 1101", form.findViewById<UserTabView>(R.id.addressZoneSelector).tvMiddle.text.toString())
    }

    /** The order form's item-type catalogue lists the article types the app synced, and opens one with the restriction rules. */
    @Test
    fun theItemTypeCatalogueListsTheSyncedTypes() {
        val page = orderPage()
        page.findViewById<TextView>(R.id.add_receiver).performClick()
        idle()
        page.findViewById<View>(R.id.item_type_catalogue).performClick()
        val catalogue = harness.followFrom(page) as FragmentActivity
        assertTrue(harness.record(catalogue, "item-types").containsAll(listOf("Documents", "Clothing", "Electronics", "Others")))
        val list = catalogue.findViewById<RecyclerView>(R.id.item_type_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(1).performClick()
        idle()
        assertEquals("Clothing", catalogue.findViewById<TextView>(R.id.item_type_name).text.toString())
        // the restriction data's area weight limits, with their placeholders filled
        assertEquals("3500: Parcels to this postal code may weigh 1 to 20 kg (at most 20 kg)\n2000: Parcels to this postal code may weigh at most 30 kg",
            catalogue.findViewById<TextView>(R.id.item_type_rule).text.toString())
    }

    /** Insuring the parcel quotes its premium from the declared value (1%, at least 5 pesos). */
    @Test
    fun insuranceQuotesThePremiumOfTheDeclaredValue() {
        val page = orderPage()
        page.findViewById<TextView>(R.id.add_receiver).performClick()
        idle()
        val form = fillReceiver(page)
        form.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).mServicesCheck.isChecked = true
        idle()
        insure(form.apply!!.requireView(), "1500")
        assertTrue(form.orderData.insured)
        assertEquals(150000L, form.orderData.insure_declare_value)
        assertEquals(1500, form.orderData.insure_amount)
        // the form, the service and the order page quote the premium, and the order is charged what they showed
        assertEquals("₱120.00", page.findViewById<TextView>(R.id.fill_est_price).text.toString())
        page.findViewById<TextView>(R.id._confirm).performClick()
        idle()
        assertEquals("₱120.00", page.findViewById<TextView>(R.id.service_est_price).text.toString())
        page.findViewById<TextView>(R.id.service_confirm).performClick()
        idle()
        assertEquals("₱120.00", page.findViewById<TextView>(R.id.est_price).text.toString())
        page.findViewById<TextView>(R.id.submit_order).performClick()
        idle()
        assertEquals(12000, get("/api/user/v1/orders/order_detail_v2/1").getAsJsonObject("data").get("estimate_total_amount").asInt)
    }

    /** Types the declared value in the insurance dialog, quotes its premium and confirms it. */
    private fun insure(dialog: View, declared: String) {
        dialog.findViewById<EditText>(R.id.insurance_declared_input).setText(declared)
        dialog.findViewById<View>(R.id.insurance_quote).performClick()
        idle()
        dialog.findViewById<View>(R.id.insurance_confirm).performClick()
        idle()
    }

    /** On the service page: insurance chosen there (after confirm) is set on the order and shown on its tab. */
    @Test
    fun insuranceChosenOnTheServicePageIsShownOnItsTab() {
        val page = orderPage()
        page.findViewById<TextView>(R.id.add_receiver).performClick()
        idle()
        fillReceiver(page)
        page.findViewById<TextView>(R.id._confirm).performClick()
        idle()
        val service = page.top<ServiceAndChargeFragment>()
        val tab = service.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
        tab.mServicesCheck.isChecked = true
        idle()
        insure(service.apply!!.requireView(), "1500")
        assertTrue(service.placeOrder!!.insured)
        assertEquals(150000L, service.placeOrder!!.insure_declare_value)
        assertEquals(150000L, tab.declaredValue)
        assertEquals("₱120.00", page.findViewById<TextView>(R.id.service_est_price).text.toString())
    }

    /** A COD typed just before confirm (the field still focused, not quoted yet) goes with the order to the service page's quote. */
    @Test
    fun aCodTypedJustBeforeConfirmGoesWithTheOrder() {
        val page = deliverTab(R.id.deliveryOrder, mainScreen().also {
            val users = EntryPointAccessors.fromApplication(it.application, CacheApiEntryPoint::class.java).userCacheService()
            users.saveUser(users.commonUser()!!.apply { profile!!.register_cod_enabled = true })
        })
        page.findViewById<TextView>(R.id.add_receiver).performClick()
        idle()
        val form = fillReceiver(page)
        form.requireView().findViewById<EditText>(R.id.codInput).setText("250")
        page.findViewById<TextView>(R.id._confirm).performClick()
        idle()
        // the service page quotes the COD fee (2%, at least ₱20) on top of the ₱105 freight
        assertEquals("₱125.00", page.findViewById<TextView>(R.id.service_est_price).text.toString())
        assertTrue(form.orderData.cod_amount == 25000L && form.orderData.cod_enabled)
    }

    /** Rules of the form: what is missing is said, and a COD amount must be a positive number. */
    @Test
    fun theFormSaysWhatIsMissing() {
        val page = orderPage()
        page.findViewById<TextView>(R.id.add_receiver).performClick()
        idle()
        page.findViewById<TextView>(R.id._confirm).performClick()
        assertEquals(page.getString(R.string.hintNoReceiverName), ShadowToast.getTextOfLatestToast())
        fillReceiver(page, cod = "abc")
        page.findViewById<TextView>(R.id._confirm).performClick()
        assertEquals(page.getString(R.string.hintCodAmount), ShadowToast.getTextOfLatestToast())
    }

    /**
     * An order not picked up yet is changed from the Deliver tab's records (its pickup task
     * in change mode), and the server keeps the change.
     */
    @Test
    fun editsAnOrderNotPickedUpYet() {
        val records = deliverTab(R.id.deliveryRecords, mainScreen().also {
            harness.post("/api/user/v1/orders/create_all", """{"src_name":"Ana Cruz","src_phone":"09171234567","src_province_code":"PH01",
                "order_form_list":[{"dst_name":"Ben Reyes","dst_phone":"09181112222","dst_country_code":"PH","dst_province_code":"PH01",
                "dst_province_name":"Metro Manila","dst_city_code":"PH0102","dst_city_name":"Quezon City","dst_district_code":"PH010201",
                "dst_district_name":"Diliman","dst_postal_code":"1101","dst_detail_address":"8 Maginhawa St","article_category":2,
                "article_category_text":"Clothing","weight":2000.0,"express_category":1}]}""")
        })
        assertTrue(harness.awaitRequest("GET /api/user/v1/ticket/pickup_list/v2/1"))
        idle()
        harness.row(records.window.decorView, "Waiting for pickup").findViewById<View>(R.id.tvTaskModify).performClick()
        val task = harness.followFrom(records) as FragmentActivity
        idle()
        harness.row(task.window.decorView, "Ben Reyes").performClick()
        idle()
        val name = task.top<CReceiverAlterFillFragment>().requireView().findViewById<EditText>(R.id.receiverName)
        assertEquals("Ben Reyes", name.text.toString())
        name.setText("Ben R. Reyes")
        // the weight changed after the name is quoted again; the name stays as typed
        task.top<CReceiverAlterFillFragment>().onActivityResult(BasePlaceOrderFragment.REQUEST_TYPE_WEIGHT, Activity.RESULT_OK, Intent().putExtra(
            TypeAndWeightFragment.typeWeightKey, TypeAndWeightFragment.TypeWeightData(ConfigItem(2, "Clothing"), 3.0, 1, null, null, null)))
        idle()
        task.top<CReceiverAlterFillFragment>().requireView().findViewById<TextView>(R.id._confirm).performClick()
        idle()
        val stored = get("/api/user/v1/orders/order_detail_v2/1").getAsJsonObject("data")
        assertEquals(listOf("Ben R. Reyes", "3000"), listOf(stored.get("dst_name").asString, stored.get("weight").asString))
    }

    /** Type and weight are chosen on their screen and checked against the type's limits (grams sent) before they return. */
    @Test
    fun typeAndWeightAreCheckedBeforeTheyReturn() {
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

    /** The receiver's region on the receipt form is checked for speed delivery and a remote-area surcharge. */
    @Test
    fun theReceiverRegionIsCheckedForSpeedAndSurcharge() {
        val form = deliverTab(R.id.deliveryReceiptPrint)
        val print = form.top<CPrintOrderFragment>()
        val fee = form.findViewById<TextView>(R.id.remoteDistrictFee)
        print.onActivityResult(BasePrintOrderFragment.REQUEST_ADDRESS, Activity.RESULT_OK, Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, manila))
        idle()
        assertTrue(print.printOrderData.speedSLAInfo != null && fee.visibility == View.GONE)
        print.onActivityResult(BasePrintOrderFragment.REQUEST_ADDRESS, Activity.RESULT_OK, Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, lahug))
        idle()
        assertEquals("Speed is not available for this route", print.slaErrorMessage)
        assertEquals("Remote area surcharge: 50.00", fee.text.toString())
        // Ermita is a tourist area: its fee is named
        print.onActivityResult(BasePrintOrderFragment.REQUEST_ADDRESS, Activity.RESULT_OK, Intent().putExtra(AddressSearchFragment.ADDRESS_ITEM_KEY, ermita))
        idle()
        assertEquals(form.getString(R.string.include_travel_area_fee), fee.text.toString())
    }

    /**
     * Send again: the Records tab's signed parcel offers "Send again", its receiver comes
     * filled in, an air route asks for the declared value, and confirming opens the order page with
     * the receiver as changed.
     */
    @Test
    fun sendsAParcelAgain() {
        val page = sendAgainForm()
        val name = page.findViewById<EditText>(R.id.receiverName)
        assertEquals("Ben Ramos", name.text.toString())
        page.top<PackageAgainSendFillFragment>().onActivityResult(BasePlaceOrderFragment.REQUEST_TYPE_WEIGHT, Activity.RESULT_OK, Intent().putExtra(
            TypeAndWeightFragment.typeWeightKey, TypeAndWeightFragment.TypeWeightData(ConfigItem(2, "Clothing"), 2.0, 1, null, null, null)))
        idle()
        // priced from its route, Diliman to Lahug: ₱85 the first kg, ₱20 the next, half again to the island, ₱50 remote surcharge
        assertEquals("₱207.50", page.findViewById<TextView>(R.id.fill_est_price).text.toString())
        // it goes by air: without a declared value it is refused, with the config's limit (max_cogs_amount ₱50,000)
        page.findViewById<TextView>(R.id._confirm).performClick()
        assertEquals(page.getString(R.string.please_input_declared_value) + page.getString(R.string.only_input_1_50000, 50000L), ShadowToast.getTextOfLatestToast())
        idle() // the button takes one tap in 600 ms
        page.findViewById<EditText>(R.id._cogs_declared_value).setText("500")
        name.setText("Ben R. Ramos")
        page.findViewById<TextView>(R.id._confirm).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(CUserDeliveryFragment::class.java.canonicalName, next.getStringExtra("fragment_class_name"))
        val order = harness.launch(next) as FragmentActivity
        idle()
        assertEquals("Ben R. Ramos  09181112222", order.findViewById<TextView>(R.id.contactInfo).text.toString())
    }

    /** A parcel sent again without a type is refused on the order page, which sends nothing. */
    @Test
    fun aParcelSentAgainWithoutATypeIsNotSubmitted() {
        val page = sendAgainForm()
        page.findViewById<EditText>(R.id._cogs_declared_value).setText("500")
        page.findViewById<TextView>(R.id._confirm).performClick()
        val order = harness.launch(shadowOf(page).nextStartedActivity) as FragmentActivity
        idle()
        order.findViewById<TextView>(R.id.submit_order).performClick()
        idle()
        assertEquals(order.getString(R.string.hintNoTypeAndWeight), ShadowToast.getTextOfLatestToast())
        assertTrue("POST /api/user/v1/orders/create_all" !in harness.backend.requests())
    }

    /** SMS login -> Records tab -> the signed parcel P0061000001's "Send again": the form it opens. */
    private fun sendAgainForm(): FragmentActivity {
        val main = mainScreen()
        main.findViewById<View>(R.id.searchTabButton).performClick()
        assertTrue(harness.awaitRequest("POST /gw/pms/customer/app/parcel_info/list"))
        idle()
        harness.row(main.window.decorView, "P0061000001").findViewById<View>(R.id._package_again).performClick()
        val page = harness.followFrom(main) as FragmentActivity
        assertEquals(PackageAgainSendFillFragment::class.java.canonicalName, page.intent.getStringExtra("fragment_class_name"))
        idle()
        return page
    }

    /** Remarks chosen on their screen go with the order. */
    @Test
    fun remarksGoWithTheOrder() {
        val page = orderPage()
        page.top<CUserDeliveryFragment>().onActivityResult(NewDeliveryFragment.REQUEST_REMARKS, Activity.RESULT_OK,
            Intent().putExtra("remarks_text_key", "Fragile"))
        assertEquals("Fragile", page.findViewById<com.velmebex.widget.tabview.UserTabView>(R.id.remarksView).tvMiddle.text.toString())
    }

    /** Materials chosen on their screen are priced into the order. */
    @Test
    fun materialsArePricedIntoTheOrder() {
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
        mainScreen() // nothing in the tree opens the courier call: its own shell activity hosts it
        val call = harness.launch(Intent(RuntimeEnvironment.getApplication(), CallCourierActivity::class.java)
            .putExtra(ShellActivity.FRAGMENT_KEY, CallCourierFragment::class.java.name)) as FragmentActivity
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

    /** Where the map knows no service point nearby, the courier is called to the pickup place. */
    @Test
    fun callsACourier() {
        val call = callCourier(lahug)
        assertTrue(courierShown(call).timeout_at_text!!.matches(Regex("Pickup before (18:00 today|12:00 tomorrow)")))
    }

    /** Near service points the user picks one, and the parcels are left there. */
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

/*
 * Drives the B parcel form under Robolectric through a StartHarness. open() starts the harness,
 * caches a KA user with a default warehouse, and launches the user shell on BFillFragment. fill()
 * then feeds the form the two activity results it would get back from its pickers. Each test reads
 * the rendered fee, hint and total TextViews, or the toast and alert dialog that a save click
 * leaves, and checks the backend's request log. After every test the cached user is cleared and
 * the harness stopped, and idle() gives the form's asynchronous updates time to land between
 * steps.
 */
package com.velmebex.enterpriseuser.fill

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.velmebex.common.TypeAndWeightFragment
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
import app.ids.CacheApiEntryPoint
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.express.user.api.ka.KAUserData
import com.velmebex.widget.speed.FreightTabLayout
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The B parcel form (BFillFragment in the user shell, as the app opens its shell screens) for a
 * KA user sending from the Tondo warehouse: the fee is asked with what was filled, services add
 * theirs, and the restricted-items rules hold back parcels over the receiver's limit.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FillFormTest {
    /**
     * JUnit creates a fresh instance for each test, so each test gets its own harness and its own
     * app start.
     */
    private val harness = StartHarness()

    /**
     * Resolved through the Hilt entry point on every call, so it reaches the user cache of
     * whichever application Robolectric currently holds.
     */
    private fun users() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), CacheApiEntryPoint::class.java).userCacheService()

    @After
    fun stop() {
        // The KA user is cleared before the harness stops, so a cached login does not carry over
        // into the next test.
        users().saveKaUser(null)
        harness.stop()
    }

    private fun open(): BFillFragment {
        harness.start()
        val warehouse = """{"id":"W1","name":"Harbor Trading","phone":"09171234567","country_code":"PH","province_code":"PH01",
            "province_name":"Metro Manila","city_code":"PH0101","city_name":"Manila","district_code":"PH010101","district_name":"Tondo",
            "detail_address":"5 Pier Rd","postal_code":"1012"}"""
        // The user is stored before the shell is launched, so the cache already holds it when the
        // form is created; restricted is true and the agreement list is empty.
        users().saveKaUser(Gson().fromJson("""{"tid":"t1","sessionid":"s1","profile":{"id":"KA0001","name":"Harbor Trading",
            "client_grade":1,"ka_default_warehouse":$warehouse,"cod_enabled":true,"restricted":true,"agreement_list":[]}}""", KAUserData::class.java))
        // The shell picks the fragment it hosts from the fragment_class_name extra, given here as
        // BFillFragment's canonical name.
        val shell = harness.launch(Intent(RuntimeEnvironment.getApplication(), UserShellActivity::class.java)
            .putExtra("fragment_class_name", BFillFragment::class.java.canonicalName)) as FragmentActivity
        idle()
        // single() fails the test if the shell hosts no BFillFragment or more than one.
        return shell.supportFragmentManager.fragments.filterIsInstance<BFillFragment>().single()
    }

    /**
     * Twenty rounds of a 50 ms sleep plus a 50 ms harness wait, roughly two seconds, so the fee
     * requests and their UI updates can finish.
     */
    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    /** The receiver and the type and weight, as the address book and the type screen hand them back. */
    private fun BFillFragment.fill(province: String, district: String, kg: Double) {
        // Request code 122 with an address_data extra hands in the receiver. Only the province
        // code, the city code (the province plus "01", so "PH01" gives "PH0101") and the district
        // code vary between calls.
        onActivityResult(122, Activity.RESULT_OK, Intent().putExtra("address_data", AddressData("Ben Reyes", "09181112222", null, "PH",
            province, province + "01", district, "Province", "City", "District", "8 Maginhawa St", "1000", false, false)))
        // Request code 121 carries the type and weight: ConfigItem 2 as the type, the given kg as
        // the weight, and the other fields fixed.
        onActivityResult(121, Activity.RESULT_OK, Intent().putExtra(TypeAndWeightFragment.typeWeightKey,
            TypeAndWeightFragment.TypeWeightData(ConfigItem(2, "Clothing"), kg, 1, null, null, null)))
        idle()
    }

    /**
     * Reads a TextView's current text as a String, so the assertions compare plain strings.
     */
    private fun BFillFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun aParcelIsPricedAsFilledAndTheSpeedServiceAddsItsFee() {
        val form = open()
        form.fill("PH01", "PH010102", 2.0)
        // Tondo to Ermita, 2 kg: 85 the first kg, 20 the next, Ermita's tourist area fee 30
        assertEquals("Freight: 105.00", form.text(R.id.tvBasePrice))
        assertEquals("Total: 135.00", form.text(R.id.tvTotalPrice))
        // Checking the speed tab adds its fee to the total: 135.00 + 30.00 = 165.00.
        form.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).setCheck(true)
        idle()
        assertEquals("Speed service: 30.00", form.text(R.id.tvSpeed))
        assertEquals("Total: 165.00", form.text(R.id.tvTotalPrice))
    }

    @Test
    fun anEmptyFormIsRefusedAndHeavyParcelsAreHeldBackByTheRestrictedItemsRules() {
        val form = open()
        // The title bar's right-hand text acts as the form's save button.
        val save = form.requireView().findViewById<TitleBar>(R.id.fill_title).tvRight
        save.performClick()
        assertEquals(form.getString(R.string.please_fill_receive_msg), ShadowToast.getTextOfLatestToast().toString())
        // The empty form is refused before any pricing or order call, so no logged request ends in
        // rate/order.
        assertFalse(harness.backend.requests().any { it.endsWith("rate/order") })
        // an island receiver takes up to 20 kg: the sender is asked whether to send anyway
        form.fill("PH07", "PH070101", 25.0)
        assertEquals("Parcels to this postal code may weigh at most 20 kg", form.text(R.id.tvHintForOverWeight))
        // With a declared value entered, the next save click shows the weight limit in an alert
        // dialog instead of saving.
        form.requireView().findViewById<TextView>(R.id._cogs_declared_value).text = "1000"
        save.performClick()
        assertEquals("Parcels to this postal code may weigh at most 20 kg", shadowMessage())
        // no area takes more than 50 kg
        form.fill("PH01", "PH010102", 60.0)
        assertEquals("Parcels to this postal code may weigh at most 50 kg", form.text(R.id.tvHintForOverWeight))
    }

    /**
     * Message of the most recent AlertDialog Robolectric has recorded, read through its shadow.
     */
    private fun shadowMessage() = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
}

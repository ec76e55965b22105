package com.velmebex.enterpriseuser.receiveradderess

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.CacheApiEntryPoint
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velmebex.express.R
import com.velmebex.express.address_lib.AddressJobsTest
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.start.StartHarness
import com.velmebex.express.user.api.ka.KAUserData
import dagger.hilt.EntryPoints
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import java.net.URL

/**
 * Job 58: the B receiver book, in the shell as a KA user's screen would open it (nothing in the app
 * opens BAddressBookFragment yet): a stored receiver is listed, then deleted. (Its edit button fails: the
 * title argument reads the new fragment's resources before it is attached, BAddressBookFragment.kt:127.)
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BAddressBookJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun aStoredBReceiverIsListedThenDeleted() {
        harness.start()
        AddressJobsTest.awaitAddressTable()
        val app = RuntimeEnvironment.getApplication()
        // a KA user logged in (saved as login saves it): the book's requests go to the KA host
        EntryPoints.get(app, CacheApiEntryPoint::class.java).userCacheService()
            .saveKaUser(Gson().fromJson("""{"tid":"k1","sessionid":"ks1"}""", KAUserData::class.java))
        OkHttpClient().newCall(Request.Builder().url(harness.backend.root() + "/api/ka/v1/addrbooks").post(
            """{"name":"Ben Reyes","phone":"09181234567","province_code":"PH01","city_code":"PH0101","district_code":"PH010101",
            "postal_code":"1012","detail_address":"5 Rizal Ave","country_code":"PH"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()

        val book = harness.launch(Intent(app, UserShellActivity::class.java)
            .putExtra("fragment_class_name", BAddressBookFragment::class.java.canonicalName))
        val list = book.findViewById<RecyclerView>(R.id.addressRecycleView)
        // the stand-in's book outlives one test: the newest entry, this one, is the first row
        until { list.adapter!!.itemCount == stored().size }
        assertTrue(harness.record(book, "b-book").any { "Ben Reyes" in it })
        row(list).findViewById<View>(R.id.deleteAddress).performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.tvConfirm).performClick()
        until { stored().none { it["phone"].asString == "09181234567" } }
    }

    private fun row(list: RecyclerView): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun stored(): List<JsonObject> = JsonParser.parseString(URL(harness.backend.root() +
        "/api/ka/v1/addrbooks_v2?currentPage=1").readText()).asJsonObject["data"].asJsonObject["user_addrbooks"].asJsonArray.map { it.asJsonObject }

    private fun until(condition: () -> Boolean) = assertTrue(StartHarness.until(condition = condition))
}

package com.velmebex.creditpay.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.velmebex.creditpay.login.CreditTokenStore
import com.velmebex.creditpay.CreditPay
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.start.StartHarness
import com.velmebex.identity.util.DupOs
import com.velmebex.identity.widget.PhotoView
import com.wildma.idcardcamera.utils.PathUtils
import creditpay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL

/**
 * Job 96, applying for credit: the applicant OU1002 (logged in to credit pay by the start's relogin)
 * opens the credit home by its link, taps "Apply for credit", agrees to the contracts and sends the identity step: both sides of the ID card photographed with
 * the ID camera (the run hands it the images), read by the stand-in's ID card reader, then sex,
 * region (the address picker's answer) and address details.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DupOs::class])
class CreditApplicationTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /** Takes the photo of one side as the ID camera would and hands it back to the page. */
    private fun photo(page: Activity, side: Int, code: Int) {
        page.findViewById<PhotoView>(side).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.btn_take_photo).performClick()
        val camera = shadowOf(page).nextStartedActivityForResult
        val file = File(PathUtils.getDirRootPath(page) + "IDCardCamera.$code.jpg").apply { parentFile!!.mkdirs() }
        file.outputStream().use {
            Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 90, 160)) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(page).receiveResult(camera.intent, 18, Intent().putExtra("image_path", file.path))
    }

    /** The application's step as the stand-in keeps it (what the credit home reads). */
    private fun serverStep(): Int {
        val c = URL(harness.backend.root() + "/fcp/credit-granting/enter-credit-page").openConnection(Proxy.NO_PROXY) as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer " + CreditTokenStore().getCreditToken())
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject.getAsJsonObject("data").get("step").asInt
    }

    @Test
    fun sendsTheIdentityStep() {
        val home = CreditPay.home(harness, "09175550096")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        CreditPay.click(home, "Apply for credit")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id._privacy_agree).performClick()
        val page = CreditPay.launchNext(harness, home) { "Take photos of the front and the back of your ID card" in it }

        photo(page, R.id.photo_front, 162)
        CreditPay.waitUntil({ CreditPay.texts(page).toString() }) { page.findViewById<EditText>(R.id.id_number).text.toString() == "1101700203450" }
        photo(page, R.id.photo_after, 163)
        CreditPay.waitUntil({ CreditPay.texts(page).toString() }) { page.findViewById<View>(R.id.first_step_group).visibility == View.VISIBLE }
        assertEquals("Malee", page.findViewById<EditText>(R.id.id_thai_name).text.toString())

        page.findViewById<TextView>(R.id.sex).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ds_confirm).performClick()
        page.findViewById<TextView>(R.id.region_address).performClick()
        CreditPay.waitUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(page).nextStartedActivityForResult
        val region = AddressTableItem("Thailand", "TH", "Bangkok", "TH01", "Chatuchak", "TH0117", "Lat Yao", "TH011701", "10900")
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("address_item_key", region))
        page.findViewById<EditText>(R.id.id_laser_id).setText("JT1234567890")
        page.findViewById<EditText>(R.id.detail_address).setText("99/1 Phahonyothin Road")
        harness.record(page, "credit-identity-filled")

        CreditPay.click(page, "Next")
        CreditPay.waitUntil({ CreditPay.texts(page).toString() }) { page.findViewById<ViewPager>(R.id.viewPager_authentication).currentItem == 1 }
        assertEquals(1, serverStep())
    }
}

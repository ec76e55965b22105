package com.velmebex.creditpay.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.megvii.meglive_sdk.manager.MegLiveManager
import com.velmebex.creditpay.CreditPay
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.start.StartHarness
import com.velmebex.identity.util.DupOs
import com.velmebex.identity.widget.PhotoView
import com.velmebex.widget.image.ZoomImageView
import com.wildma.idcardcamera.utils.PathUtils
import com.velmebex.creditpay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.time.Duration

/**
 * Applying for credit in one pass: the applicant OU1002 (logged in to credit pay by the start's relogin)
 * opens the credit home by its link, taps "Apply for credit", agrees to the contracts and sends the identity step: both sides of the ID card photographed with
 * the ID camera (the run hands it the images), read by the stand-in's ID card reader, then sex,
 * region (the address picker's answer) and address details; the saved step starts the face check (the MegLive stand-in's
 * camera sees the face the run puts in files/meglive), then the personal information and the emergency contact, after
 * which the credit home shows the application under review.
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

    /** Confirms the first item of the selection dialog the field opens. */
    private fun pick(page: Activity, field: Int) {
        page.findViewById<View>(field).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ds_confirm).performClick()
    }

    /** The address picker the field opens answers with a region. */
    private fun region(page: Activity, field: Int) {
        page.findViewById<TextView>(field).performClick()
        CreditPay.waitUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(page).nextStartedActivityForResult
        val region = AddressTableItem("Thailand", "TH", "Bangkok", "TH01", "Chatuchak", "TH0117", "Lat Yao", "TH011701", "10900")
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("address_item_key", region))
    }

    @Test
    fun appliesInOnePass() {
        val home = CreditPay.home(harness, "09175550096")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_CONTACTS)
        CreditPay.click(home, "Apply for credit")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id._privacy_agree).performClick()
        val page = CreditPay.launchNext(harness, home) { "Take photos of the front and the back of your ID card" in it }

        photo(page, R.id.photo_front, 162)
        CreditPay.waitUntil({ CreditPay.texts(page).toString() }) { page.findViewById<EditText>(R.id.id_number).text.toString() == "1101700203450" }
        photo(page, R.id.photo_after, 163)
        CreditPay.waitUntil({ CreditPay.texts(page).toString() }) { page.findViewById<View>(R.id.first_step_group).visibility == View.VISIBLE }
        assertEquals("Malee", page.findViewById<EditText>(R.id.id_thai_name).text.toString())
        // the front photo opens in the preview: a double tap zooms in, and a relayout keeps the zoom
        page.findViewById<View>(R.id.show_photo).performClick()
        val preview = ShadowDialog.getLatestDialog()
        val image = preview.findViewById<ZoomImageView>(R.id._pre_image)
        harness.waitFor(Duration.ofMillis(100))
        val now = SystemClock.uptimeMillis()
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP))
            image.dispatchTouchEvent(MotionEvent.obtain(now + at, now + at, action, image.width / 2f, image.height / 2f, 0))
        assertEquals(2f, image.scale, 0.01f)
        image.requestLayout()
        harness.waitFor(Duration.ofMillis(100))
        assertEquals(2f, image.scale, 0.01f)
        preview.findViewById<View>(R.id._close_img).performClick()

        pick(page, R.id.sex)
        region(page, R.id.region_address)
        // the picker opened again (the field takes a second tap after 600 ms) and left keeps the region already chosen
        Thread.sleep(700)
        page.findViewById<TextView>(R.id.region_address).performClick()
        CreditPay.waitUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        page.findViewById<EditText>(R.id.id_laser_id).setText("JT1234567890")
        page.findViewById<EditText>(R.id.detail_address).setText("99/1 Phahonyothin Road")
        harness.record(page, "credit-identity-filled")

        File(app.filesDir, MegLiveManager.FACES_FOLDER).apply { mkdirs() }.resolve("face.jpg").outputStream().use {
            Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(224, 172, 105)) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(page).clearNextStartedActivities()
        CreditPay.click(page, "Next")
        CreditPay.waitUntil({ CreditPay.texts(page).toString() }) { shadowOf(page).peekNextStartedActivityForResult() != null }
        val check = shadowOf(page).nextStartedActivityForResult.intent
        val face = harness.launch(check)
        CreditPay.waitUntil { face.findViewById<View>(R.id._begin_recognition) != null }
        face.findViewById<View>(R.id._begin_recognition).performClick()
        CreditPay.waitUntil { face.isFinishing }
        shadowOf(page).receiveResult(check, shadowOf(face).resultCode, shadowOf(face).resultIntent)
        val pager = page.findViewById<ViewPager>(R.id.viewPager_authentication)
        CreditPay.waitUntil { pager.currentItem == 1 }

        for (field in listOf(R.id._education_level, R.id._marital_status, R.id._occupation, R.id._monthly_income, R.id._working_experience)) pick(page, field)
        page.findViewById<EditText>(R.id._company_name).setText("Siam Trading")
        page.findViewById<EditText>(R.id._email).setText("malee@siam.example")
        region(page, R.id._region)
        page.findViewById<EditText>(R.id._detail_address).setText("99/1 Phahonyothin Road")
        page.findViewById<EditText>(R.id._line_id_phone_num).setText("malee.s")
        page.findViewById<EditText>(R.id._home_page_link).setText("https://siam.example")
        page.findViewById<View>(R.id._next_second_step).performClick()
        CreditPay.waitUntil({ CreditPay.texts(page).toString() }) { pager.currentItem == 2 }

        pick(page, R.id._contact_relationship)
        page.findViewById<EditText>(R.id._contact_name).setText("Somsak Srisuk")
        page.findViewById<EditText>(R.id._contact_mobile).setText("0812345678")
        page.findViewById<View>(R.id._next_third_step).performClick()
        CreditPay.waitUntil({ CreditPay.texts(page).toString() }) { page.findViewById<View>(R.id._return_home)?.isShown == true }
        page.findViewById<View>(R.id._return_home).performClick()
        assertTrue(page.isFinishing)
        val again = CreditPay.launchNext(harness, CreditPay.link("velmebex://fe/credit_home")) { "Under review" in it }
        harness.record(again, "credit-under-review")
    }
}

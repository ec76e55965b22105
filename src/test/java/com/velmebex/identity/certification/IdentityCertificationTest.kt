package com.velmebex.identity.certification

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.velmebex.configuration.ConfigurationReader
import com.velmebex.express.identify.IdCertificationBizImpl
import com.velmebex.express.start.StartHarness
import com.wildma.idcardcamera.utils.PathUtils
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import com.velmebex.identity.widget.PhotoView
import org.robolectric.shadows.ShadowToast
import standin.backend.StaffSide
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Identity certification with an ID card: a personal user who must certify (logged in on
 * an earlier run) starts the app; the Deliver tab's identity prompt opens IdCardFragment; the user picks
 * the card type, takes the photo with the ID camera (the run hands it the image) and submits.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class IdentityCertificationTest {

    private val harness = StartHarness()
    private val mobile = "09175550112"

    @After
    fun stop() {
        harness.stop()
        // FileProvider keeps the roots of the first test's folders in a static cache
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun post(path: String, body: String, session: String? = null): com.google.gson.JsonObject {
        val connection = URL(harness.backend.root() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        session?.let { connection.setRequestProperty("X-FLE-SESSION-ID", it) }
        connection.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /** Logs in by SMS on the stand-in and caches the user as login does; gives the session data. */
    private fun login(): com.google.gson.JsonObject {
        post("/api/user/v1/auth/send_sms_code", """{"mobile":"$mobile"}""")
        val data = post("/api/user/v1/auth/new_device_login",
            """{"mobile":"$mobile","login_verify_type":"1","sms_code":"${StaffSide.smsCode(mobile)}"}""").getAsJsonObject("data")
        userCache().saveUser(com.google.gson.Gson().fromJson(data, com.velmebex.express.user.api.common.UserData::class.java))
        return data
    }

    private fun start(): String {
        harness.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO)
        // the config file, as the start's resource sync downloads it
        ConfigurationReader.instance().downloadConfigFile(harness.backend.root() + "/files/resource_config.json")
        ConfigurationReader.instance().updateConfig()
        return login().getAsJsonObject("profile").get("id").asString
    }

    private fun idle() = repeat(30) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    /**
     * The start with the cached user → welcome → main screen → Deliver tab: the identity prompt
     * (the account must certify, approve_enabled), whose confirm opens the ID card page.
     */
    private fun openGate(): FragmentActivity {
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        val main = harness.followFrom(welcome)!!
        main.findViewById<View>(R.id.deliverTabButton).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        return harness.followFrom(main).also { idle() } as FragmentActivity
    }

    /** Picks the card type in the bottom list, types the number and takes the front photo. */
    private fun fill(activity: FragmentActivity, cardIndex: Int, number: String) {
        activity.findViewById<TextView>(R.id._certificates_num_txt).performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.card_type_rv)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(cardIndex)!!.itemView.performClick()
        activity.findViewById<EditText>(R.id._certificates_num).setText(number)
        activity.findViewById<PhotoView>(R.id.front_id_card).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.btn_take_photo).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.wildma.idcardcamera.camera.CameraActivity", camera.intent.component!!.className)
        val photo = File(PathUtils.getDirRootPath(activity) + "IDCardCamera.162.jpg").apply { parentFile!!.mkdirs() }
        photo.outputStream().use {
            Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(activity).receiveResult(camera.intent, 0x12, Intent().putExtra("image_path", photo.path))
        idle()
    }

    private fun userCache() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
        IdCertificationBizImpl.UserEntryPoint::class.java).userCacheService()

    private fun cachedProfile() = userCache().commonUser()!!.profile!!

    @Test
    fun submitsTheIdCardForReview() {
        start()
        val page = openGate()
        fill(page, 1, "N01-23-456789")
        assertEquals("Driver's License", page.findViewById<TextView>(R.id._certificates_num_txt).text.toString())
        assertTrue(page.findViewById<TextView>(R.id.nextBtn).isEnabled)
        harness.record(page, "idcard-filled")

        page.findViewById<TextView>(R.id.nextBtn).performClick()
        idle()

        val requests = harness.backend.requests()
        assertTrue(requests.toString(), requests.any { it.matches(Regex("PUT /identity-photos/\\d+/FOID-\\d+\\.jpg")) })
        assertTrue(requests.toString(), "POST /api/user/v1/approve" in requests)
        assertEquals(page.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
        assertEquals(ApproveState.TO_BE_AUDITED.ordinal, cachedProfile().approve_state)
        // what the server stored is read back by the next login's profile
        assertEquals(1, login().getAsJsonObject("profile").get("approve_state").asInt)
    }

    private fun get(path: String, session: String) = JsonParser.parseString((URL(harness.backend.root() + path).openConnection()
        as HttpURLConnection).apply { setRequestProperty("X-FLE-SESSION-ID", session) }.inputStream.reader().readText()).asJsonObject

    /** An earlier submission (UMID, one photo) made on the stand-in the way the app makes it. */
    private fun submitEarlier(session: String, number: String) {
        val upload = get("/api/user/v1/approve/upload_photos?fileName=FOID-1.jpg", session).getAsJsonObject("data")
        (URL(harness.backend.root() + "/identity-photos/" + upload.get("object_key").asString).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"; doOutput = true
            setRequestProperty("Authorization", "OSS ${upload.get("access_key_id").asString}:${upload.get("signature").asString}")
            outputStream.use { it.write(ByteArray(64) { 1 }) }
            assertEquals(200, responseCode)
        }
        val sent = post("/api/user/v1/approve", """{"nationality_category":1,"image_list":["${upload.get("object_key").asString}"],
            "credentials_num":"$number","customer_type_category":1,"mobile":"$mobile","credentials_category":1}""", session)
        assertEquals(1, sent.get("code").asInt)
    }

    /** A rejected identity opens filled with what was sent and the reason, and goes again with the same photo. */
    @Test
    fun rejectedIdentityComesBackWithItsReasonAndIsSentAgain() {
        val account = start()
        submitEarlier(login().get("sessionid").asString, "0123-4567890")
        StaffSide.review(account, false, "The photo is blurred")
        assertEquals(ApproveState.REJECT.ordinal, login().getAsJsonObject("profile").get("approve_state").asInt)

        val page = openGate()
        assertEquals("UMID", page.findViewById<TextView>(R.id._certificates_num_txt).text.toString())
        assertEquals("0123-4567890", page.findViewById<EditText>(R.id._certificates_num).text.toString())
        page.findViewById<View>(R.id.error_tip).performClick()
        assertEquals("The photo is blurred", (org.robolectric.shadows.ShadowDialog.getLatestDialog()
            .findViewById<TextView>(R.id.tvHint)).text.toString())
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()

        page.findViewById<TextView>(R.id.nextBtn).performClick()
        idle()
        assertTrue(page.isFinishing)
        assertEquals(1, login().getAsJsonObject("profile").get("approve_state").asInt)
    }

    /** An approved identity without number and images: the Deliver tab's update prompt opens the page filled with what was sent. */
    @Test
    fun approvedIdentityOpensForUpdateWithItsNumber() {
        val account = start()
        submitEarlier(login().get("sessionid").asString, "0123-4567890")
        StaffSide.review(account, true, "")
        assertEquals(ApproveState.ADOPT.ordinal, login().getAsJsonObject("profile").get("approve_state").asInt)

        val page = openGate()
        assertEquals("0123-4567890", page.findViewById<EditText>(R.id._certificates_num).text.toString())
    }

    /** A number under 7 characters is stopped on the phone; an identity under review is refused by the server. */
    @Test
    fun refusesShortNumbersAndSecondSubmissions() {
        start()
        val page = openGate()
        fill(page, 0, "12345")
        page.findViewById<TextView>(R.id.nextBtn).performClick()
        idle()
        assertEquals(page.getString(R.string.please_input_id_card_ph), ShadowToast.getTextOfLatestToast())
        assertFalse(harness.backend.requests().any { it.contains("approve") })

        submitEarlier(RuntimeEnvironment.getApplication().getSharedPreferences("user_file", 0)
            .getString("user", null)!!.let { JsonParser.parseString(it).asJsonObject.get("sessionid").asString }, "A1234567")
        page.findViewById<EditText>(R.id._certificates_num).setText("A7654321")
        page.findViewById<TextView>(R.id.nextBtn).performClick()
        idle()
        assertEquals("Your identity is under review", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertEquals(ApproveState.TO_BE_UPLOAD.ordinal, cachedProfile().approve_state)
    }
}

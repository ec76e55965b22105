/*
 * Runs the credit application's face check end to end against the harness backend, once with a
 * face image present and once without. start() logs the applicant in, stores the credit token that
 * call() sends, uploads an ID card front image and saves the ID card step through the backend,
 * then walks from the credit home through "Apply for credit" and the privacy dialog to the face
 * check page. Each test taps the recognition button, lets the page run, and checks both the page's
 * outcome and the step that enter-credit-page reports.
 */
package com.velmebex.creditpay.authentication

import android.Manifest
import android.app.Activity
import android.view.View
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.Button
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velmebex.creditpay.CreditPay
import com.velmebex.creditpay.login.CreditTokenStore
import com.velmebex.creditpay.R
import com.velmebex.express.start.StartHarness
import com.megvii.meglive_sdk.manager.MegLiveManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The face check of the credit application, from the start: the applicant (OU1002, ID card
 * saved) reopens the application from the credit home, whose first step opens BiopsyFragment
 * (startBiopsy), and the MegLive stand-in's camera sees the face the run puts in files/meglive.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FaceCheckTest {

    private val harness = StartHarness()
    /**
     * Set in start() before any call() that uses auth; a call() with auth before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var token: String

    @After
    fun stop() = harness.stop()

    /**
     * Opens a connection on the harness backend's root plus the path and parses the response body
     * as one JSON object. The Bearer header is only sent when auth is true. A body, when given, is
     * sent as JSON. On an HTTP error status the inputStream read throws, so a failing endpoint
     * fails the test here.
     */
    private fun call(method: String, path: String, body: String? = null, auth: Boolean = true): JsonObject {
        val c = URL(harness.backend.root() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (auth) c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /**
     * The applicant's start (CreditPay.start) with the ID card step saved as the first step leaves it;
     * the credit home's "Apply for credit" reopens the application at that step, whose page starts the
     * face check (FirstStepFragment.startBiopsy).
     */
    private fun start(face: Boolean): Activity {
        CreditPay.start(harness, "09175550096")
        token = CreditTokenStore().getCreditToken()!!
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO)
        // The upload info's data object gives the uploadUrl, the accessKeyId for the PUT header
        // and the objectKey that the certification below refers to.
        val upload = call("GET", "/ffs/file/app/get-upload-info?fileName=front.jpg&folder=idcard").getAsJsonObject("data")
        (URL(upload.get("uploadUrl").asString).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"; doOutput = true
            setRequestProperty("Authorization", "OBS ${upload.get("accessKeyId").asString}:x")
            outputStream.use { it.write(ByteArray(64) { 1 }) }
            assertEquals(200, responseCode)
        }
        // The certification names the uploaded object as the ID card front. A code of 0 is what
        // the test takes as saved. This leaves the application at step 1, the value that
        // failsWithoutAFace expects to remain.
        assertEquals(0, call("POST", "/fcp/credit-granting/save-user-certification", """{"idCard":"1101700203450","idCardExpireTime":"2031-08-14",
            "idCardFrontImgKey":"${upload.get("objectKey").asString}","thFirstName":"Malee","thLastName":"Srisuk","birthDate":"1992-08-14","districtCode":"TH011701"}""")
            .get("code").asInt)
        // The face image is written only when face is true; this file is the only difference
        // between the two tests' setups.
        if (face) File(app.filesDir, MegLiveManager.FACES_FOLDER).apply { mkdirs() }.resolve("face.jpg").outputStream().use {
            Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(224, 172, 105)) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val home = CreditPay.launchNext(harness, CreditPay.link("velmebex://fe/credit_home")) { "Apply for credit" in it }
        CreditPay.click(home, "Apply for credit")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id._privacy_agree).performClick()
        // The predicate accepts any page, so whatever the home launches next is taken as the
        // application page. The page it launches in turn is the face check page that start()
        // returns.
        val application = CreditPay.launchNext(harness, home) { true }
        return CreditPay.launchNext(harness, application) { true }.also { idle() }
    }

    /**
     * Thirty rounds, each sleeping 50 ms of real time and then waiting 50 ms on the harness, so
     * that work off the main thread and queued main-thread work both get to run.
     */
    private fun idle() = repeat(30) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    /**
     * Reads data.step from enter-credit-page: 1 while the ID card step is the last one saved, 2
     * once the face check has passed.
     */
    private fun step() = call("GET", "/fcp/credit-granting/enter-credit-page").getAsJsonObject("data").get("step").asInt

    @Test
    fun passesTheFaceCheck() {
        val page = start(face = true)
        page.findViewById<Button>(R.id._begin_recognition).performClick()
        idle()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(BiopsyFragment.RESULT_PASSED, shadowOf(page).resultIntent.getStringExtra(BiopsyFragment.LIVE_RESULT_KEY))
        assertEquals(2, step())
    }

    /** No face before the camera: the check fails on the phone and the application stays at the ID card step. */
    @Test
    fun failsWithoutAFace() {
        val page = start(face = false)
        page.findViewById<Button>(R.id._begin_recognition).performClick()
        idle()
        assertEquals(page.getString(R.string.face_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertEquals(1, step())
    }
}

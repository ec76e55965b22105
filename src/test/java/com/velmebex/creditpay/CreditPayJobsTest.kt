package com.velmebex.creditpay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.ids.CacheApiEntryPoint
import com.beldalio.express.launcher.WelcomeActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.velmebex.express.R
import com.velmebex.express.main.MineHomeFragment
import com.velmebex.express.user.api.common.UserData
import standin.backend.StaffSide
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.velmebex.core.app.ExpressApplication
import com.velmebex.creditpay.login.CreditTokenStore
import com.velmebex.creditpay.login.CreditUserDataService
import com.velmebex.creditpay.utils.ConfigurationUtil
import com.velmebex.express.start.StartHarness
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The credit-pay jobs from the start: the relogin of a returning user logs in to credit pay, the
 * app's credit links (credit_home, credit_instalment) open the credit screens through the launcher
 * and the scheme dispatcher, and then the screens' own buttons, against the credit accounts of the
 * backend stand-in (business date 2024-05-15).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CreditPayJobsTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /** The start's relogin logs in to credit pay with the profile's ids; the settings' logout ends it. */
    @Test
    fun creditLoginAtTheStartKeepsTheSessionAndLogoutEndsIt() {
        val main = CreditPay.start(harness)
        CreditPay.waitUntil { ConfigurationUtil.readConfigData() != null }
        val user = CreditUserDataService(ExpressApplication.instance()).getUserInfo()!!
        assertEquals(1, user.config.inWhitelist)
        assertEquals(1, user.flag.fcpFlag)

        main.findViewById<View>(R.id.meTabButton).performClick()
        harness.waitFor(Duration.ofSeconds(1))
        main.supportFragmentManager.fragments.single { it is MineHomeFragment && it.isVisible }.requireView()
            .findViewById<View>(R.id.settings).performClick()
        val settings = harness.followFrom(main)!!
        settings.findViewById<View>(R.id.logoutBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        CreditPay.waitUntil { CreditTokenStore().getCreditToken().isNullOrEmpty() }
        assertEquals(null, CreditUserDataService(ExpressApplication.instance()).getUserInfo())
        assertTrue(harness.awaitRequest("POST /api/user/v1/account/sign_out"))
    }

    /** Meanwhile another phone logs in to credit pay with another account (OU1002): this one still sees its own. */
    @Test
    fun creditHomeShowsTheAccount() {
        CreditPay.start(harness)
        CreditPay.post(harness, "/fcp/user/open-login", """{"openUserId":"OU1002","pin":"135790"}""")
        val home = CreditPay.launchNext(harness, CreditPay.link("velmebex://fe/credit_home")) { "Active" in it }
        val texts = harness.record(home, "credit-home")
        for (text in listOf("Active", "44,060.00", "Credit limit ฿50,000.00", "Repayment day: 2024-05-25", "To repay: ฿5,050.00")) {
            assertTrue("home shows $text: $texts", text in texts)
        }
    }

    @Test
    fun myBillShowsTheBillDueAndThePendingOne() {
        val bill = CreditPay.myBill(harness)
        val texts = harness.record(bill, "credit-my-bill")
        for (text in listOf("April bill", "May (pending)", "5,050.00", "Running shoes", "Repay now", "Instalments")) {
            assertTrue("my bill shows $text: $texts", text in texts)
        }
    }

    @Test
    fun billDetailShowsThePurchase() {
        val bill = CreditPay.myBill(harness)
        val detail = CreditPay.follow(harness, bill, "Running shoes") { "SS-77120" in it }
        val texts = harness.record(detail, "credit-bill-detail")
        for (text in listOf("3,800.00", "Credit Pay", "Running shoes", "T2404180004", "SS-77120")) {
            assertTrue("bill detail shows $text: $texts", text in texts)
        }
    }

    @Test
    fun pastBillsOpenAMonthBill() {
        val history = CreditPay.follow(harness, CreditPay.myBill(harness), "History") { "March bill" in it }
        assertTrue("April bill" in harness.record(history, "credit-history"))
        val month = CreditPay.follow(harness, history, "March bill") { "March 2024 bill" in it }
        val texts = harness.record(month, "credit-month-bill")
        for (text in listOf("Paid off", "1,650.00", "0.00")) assertTrue("month bill shows $text: $texts", text in texts)
    }

    @Test
    fun repaymentCodePaidAtTheCounterSettlesTheBill() {
        val home = CreditPay.home(harness)
        val bill = CreditPay.myBill(harness, home)
        CreditPay.click(bill, "Repay now")
        CreditPay.click(ShadowDialog.getLatestDialog().window!!.decorView, "Bank payment code")
        val code = CreditPay.launchNext(harness, bill) { "5,050.00" in it }
        harness.record(code, "credit-repayment-code")
        val qr = CreditPay.decodeQr(code.findViewById(R.id._qr_code))
        assertEquals("{\"code\":0", CreditPay.post(harness, "/fcp/standin/counter/pay", "{\"qrCode\":\"$qr\"}").take(9))

        val again = CreditPay.myBill(harness, home)
        assertTrue("the April bill is paid off", "Paid off" in harness.record(again, "credit-bill-repaid"))
        // the bill's repaid amount lists the repayment, which opens its detail
        again.findViewById<View>(R.id._tv_repaid_bill_amount).performClick()
        val records = CreditPay.launchNext(harness, again) { "5,050.00" in it }
        val detail = CreditPay.follow(harness, records, "5,050.00") { "Bill repayment" in it }
        harness.record(detail, "credit-repayment-detail")
    }

    @Test
    fun billInInstalmentsShowsItsPeriods() {
        val plan = CreditPay.follow(harness, CreditPay.myBill(harness), "Instalments") { "2 periods, fee rate 3.0%" in it }
        harness.record(plan, "credit-instalment-plan")
        // the user clears the amount: "Instalment" can't send the amount no longer on screen; typed again, it can
        val amount = plan.findViewById<TextView>(R.id._money_installment)
        val typed = amount.text.toString()
        amount.text = ""
        assertFalse("Instalment enabled with the amount cleared", plan.findViewById<View>(R.id._confirm_instalment).isEnabled)
        amount.text = typed
        val success = CreditPay.follow(harness, plan, "Instalment") { "Instalment done" in it }
        val detail = CreditPay.follow(harness, success, "See the instalment") { "Period 2/2" in it }
        val texts = harness.record(detail, "credit-instalment-detail")
        for (text in listOf("5,201.50", "Period 1/2", "2,600.75", "To repay")) assertTrue("instalment shows $text: $texts", text in texts)
    }

    @Test
    fun scanToPayInInstalmentsPaysTheOrder() {
        CreditPay.start(harness)
        val select = CreditPay.launchNext(harness, CreditPay.link("velmebex://fe/credit_instalment?tradeNo=Q2405150001")) { "3 periods" in it }
        harness.record(select, "credit-scan-to-pay")
        CreditPay.click(select, "3 periods")
        val done = CreditPay.follow(harness, select, "Pay") { "Payment successful" in it }
        assertTrue(harness.record(done, "credit-paid").any { it.endsWith("3000.00") })
    }
}

/** What the credit-pay tests share: the app started, the credit login, waiting for the stand-in's answers. */
object CreditPay {
    /**
     * The start of a user who logged in on an earlier run, whose profile carries credit ids (the
     * stand-in links OU1001 to 09175550094, the applicant OU1002 to 09175550096): welcome → main
     * screen; the start's relogin logs in to credit pay. Gives the main screen once the session is kept.
     */
    fun start(harness: StartHarness, mobile: String = "09175550094"): FragmentActivity {
        harness.start()
        harness.post("/api/user/v1/auth/send_sms_code", """{"mobile":"$mobile"}""")
        val data = JsonParser.parseString(harness.post("/api/user/v1/auth/new_device_login",
            """{"mobile":"$mobile","login_verify_type":"1","sms_code":"${StaffSide.smsCode(mobile)}"}""")).asJsonObject.get("data")
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java).userCacheService()
            .saveUser(Gson().fromJson(data, UserData::class.java))
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        val main = harness.followFrom(welcome) as FragmentActivity
        waitUntil { !CreditTokenStore().getCreditToken().isNullOrEmpty() }
        return main
    }

    /** A link handed to the running app (a web page, a scanned code): the launcher takes it and dispatches it. */
    fun link(uri: String): Activity {
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName(StartHarness.PACKAGE, WelcomeActivity::class.java.name))
        shadowOf(controller.get()).setIsTaskRoot(false)
        return controller.setup().get()
    }

    /** After the start, the credit_home link opens the credit home (FcpForeignApi.start). */
    fun home(harness: StartHarness, mobile: String = "09175550094"): Activity {
        start(harness, mobile)
        return launchNext(harness, link("velmebex://fe/credit_home")) { texts -> texts.any { it.startsWith("Credit limit") || it == "Apply for credit" } }
    }

    /** The home's "My bill" (the home of OU1001 unless given). */
    fun myBill(harness: StartHarness, home: Activity = home(harness)): Activity =
        follow(harness, home, "My bill") { texts -> texts.any { it.startsWith("Billing period") || it == "Overdue" } }

    /** Clicks the text on the screen and launches the screen that it starts, once it shows what [shown] waits for. */
    fun follow(harness: StartHarness, from: Activity, text: String, shown: (List<String>) -> Boolean): Activity {
        click(from, text)
        return launchNext(harness, from, shown)
    }

    fun launchNext(harness: StartHarness, from: Activity, shown: (List<String>) -> Boolean): Activity {
        waitUntil({ "${texts(from)} started nothing" }) { shadowOf(from).peekNextStartedActivity() != null }
        val next = harness.launch(shadowOf(from).nextStartedActivity)
        waitUntil({ "${next.javaClass.simpleName} shows ${texts(next)}" }) { shown(texts(next)) }
        return next
    }

    /** The payment code's QR, read from its image as a counter's scanner would. */
    fun decodeQr(image: android.widget.ImageView): String {
        val bitmap = (image.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(source))).text
    }

    /** A call to the stand-in from outside the app (the payment counter). */
    fun post(harness: StartHarness, path: String, json: String): String {
        val connection = java.net.URL(harness.backend.root() + path).openConnection(java.net.Proxy.NO_PROXY) as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    fun waitUntil(what: () -> String = { "" }, condition: () -> Boolean) {
        if (!StartHarness.until(condition = condition)) throw AssertionError("condition not met in time: ${what()}")
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private val clicked = java.util.WeakHashMap<View, Long>()

    fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    /** Clicks the text shown in the view (or the row that holds it) and lets what it starts run. */
    fun click(root: View, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var target: View = find(root) ?: throw AssertionError("no \"$text\" on ${texts(root)}")
        while (!target.isClickable && target.parent is View) target = target.parent as View
        // the app's clicks ignore a second tap on a view within 600 ms
        clicked[target]?.let { Thread.sleep(maxOf(0, 650 - (System.currentTimeMillis() - it))) }
        clicked[target] = System.currentTimeMillis()
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

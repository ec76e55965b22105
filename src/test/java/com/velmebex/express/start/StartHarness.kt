package com.velmebex.express.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ids.CacheApiEntryPoint
import com.velmebex.express.R
import com.velmebex.express.core.BaseURL
import com.velmebex.express.session.SessionTimeoutHandler
import com.velmebex.express.user.api.UserCacheService
import dagger.hilt.android.EntryPointAccessors
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.AccountEndpoints
import standin.backend.BackendStandIn
import java.io.File
import java.time.Duration

/**
 * Starts the app the way its host does, against the backend stand-in, and records what it shows.
 * Test classes using it run with @LazyApplication(ON): [start] sets up the settings, then has
 * Robolectric create the manifest's Application.
 *
 * The settings are those of a develop build (BuildEnvType.Develop): the server chosen with the
 * server button ("env" = "1" in the default preferences, saved before this start), BaseURL's debug
 * hosts (as ChangeBaseFragment sets them), all pointing at the stand-in on this machine, and the
 * JVM proxy there too, so that no request leaves the machine.
 */
class StartHarness(private val screensDir: File = File("target/screens")) {

    lateinit var backend: BackendStandIn
        private set

    private var shot = 0

    fun start(): StartHarness {
        backend = BackendStandIn.start()
        val root = backend.root()
        for (scheme in listOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", "127.0.0.1")
            System.setProperty("$scheme.proxyPort", backend.port().toString())
        }
        BaseURL.debugApiHost = root
        // The app sends the credit and wallet tokens by host (NetworkModule): these three are hosts of their own,
        // by name, which the proxy brings here.
        val host = { name: String -> "http://$name.standin.test:${backend.port()}" }
        BaseURL.credit_pay_debug_url = host("fcp") + BackendStandIn.HOSTS["credit_pay_debug_url"]
        BaseURL.credit_pay_img_debug_url = host("ffs") + BackendStandIn.HOSTS["credit_pay_img_debug_url"]
        BaseURL.flp_debug_url = host("wallet") + BackendStandIn.HOSTS["flp_debug_url"]
        BaseURL.flp_web_debug_url = root + BackendStandIn.HOSTS["flp_web_debug_url"]
        BaseURL.integral_debug_url = root + BackendStandIn.HOSTS["integral_debug_url"]
        BaseURL.flash_desk_debug_url = root + BackendStandIn.HOSTS["flash_desk_debug_url"]
        BaseURL.flash_sme_debug_url = root + BackendStandIn.HOSTS["flash_sme_debug_url"]
        BaseURL.flash_get_way_debug_url = root + BackendStandIn.HOSTS["flash_get_way_debug_url"]
        BaseURL.official_website_debug_url = root + BackendStandIn.HOSTS["official_website_debug_url"]
        BaseURL.user_ui_debug_url = root + BackendStandIn.HOSTS["user_ui_debug_url"]
        BaseURL.php_api_debug_url = root + BackendStandIn.HOSTS["php_api_debug_url"]
        BaseURL.app_debug_url = root + BackendStandIn.HOSTS["app_debug_url"]
        BaseURL.contraband_debug_url = root + BackendStandIn.HOSTS["contraband_debug_url"]
        BaseURL.credit_web_debug_url = root + BackendStandIn.HOSTS["credit_web_debug_url"]

        // The server saved by the server button on an earlier run: "1", the develop server.
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("$PACKAGE-dataDir").toFile()
        File(dataDir, "shared_prefs").apply { mkdirs() }.resolve("${PACKAGE}_preferences.xml").writeText(
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\"env\">1</string>\n</map>\n"
        )
        // Robolectric creates the manifest's Application now, with the settings above.
        RuntimeEnvironment.getApplication()
        return this
    }

    fun stop() {
        if (this::backend.isInitialized) {
            // The process ends here: the user caches (common and KA) live in companions, which outlast
            // one test in this JVM, so the next test would start with this one's user.
            EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), CacheApiEntryPoint::class.java)
                .userCacheService().cleanUser()
            // The session handler is an object: it keeps the user cache of the Application it was first used in, and
            // a renewal it made saved the user there, where the next test's app would read it back; clear it too.
            (SessionTimeoutHandler::class.java.getDeclaredField("mUserCacheService").apply { isAccessible = true }
                .get(SessionTimeoutHandler) as UserCacheService).cleanUser()
            backend.close()
        }
        for (scheme in listOf("http", "https")) {
            System.clearProperty("$scheme.proxyHost")
            System.clearProperty("$scheme.proxyPort")
        }
    }

    /** The launcher's intent, as the home screen sends it. */
    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    private val shown = mutableListOf<ActivityController<out Activity>>()

    /** Creates, starts and resumes the activity the intent names. */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().also { shown.add(it) }.get()
    }

    /** From the launcher: welcome -> guest index -> "Log in" -> the SMS code of the number; gives the screen it opens. */
    fun smsLogin(mobile: String): FragmentActivity {
        val welcome = launch(launcherIntent())
        waitFor(Duration.ofSeconds(3))
        val index = followFrom(welcome)!!
        index.findViewById<View>(R.id.loginBtn).performClick()
        val login = followFrom(index)!!
        login.findViewById<EditText>(R.id.mobileInput).setText(mobile)
        login.findViewById<View>(R.id.login_type).performClick() // from the password panel to the SMS code
        login.findViewById<View>(R.id.smsCodeRequestView).performClick()
        until { AccountEndpoints.smsCode(mobile) != null }
        login.findViewById<EditText>(R.id.codeInputEditView).setText(AccountEndpoints.smsCode(mobile))
        login.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        login.findViewById<View>(R.id.loginBtn).performClick()
        until { shadowOf(login).peekNextStartedActivity() != null }
        return followFrom(login) as FragmentActivity
    }

    /** The user leaves the app: every activity shown so far is paused and stopped. */
    fun toBackground() {
        for (controller in shown) {
            val state = (controller.get() as LifecycleOwner).lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
        }
        shown.clear()
    }

    /** Lets the main looper run for the given time, as the device would while the user waits. */
    fun waitFor(duration: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
    }

    /** The next activity the given one started, launched; null when it started none. */
    fun followFrom(activity: Activity): Activity? {
        val next = shadowOf(activity).nextStartedActivity ?: return null
        return launch(next)
    }

    /** Whether the backend stand-in gets the request ("METHOD path") within a few seconds (the app sends from its own threads). */
    fun awaitRequest(request: String, timeout: Duration = Duration.ofSeconds(10)): Boolean {
        val end = System.nanoTime() + timeout.toNanos()
        while (System.nanoTime() < end) {
            if (request in backend.requests()) return true
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return false
    }

    /** Writes a PNG of the activity's window and a text file of its visible texts; returns the texts. */
    fun record(activity: Activity, name: String): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        screensDir.mkdirs()
        val base = String.format("%02d-%s", ++shot, name)
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File(screensDir, "$base.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = visibleTexts(decor)
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.map { it.javaClass.simpleName }
        File(screensDir, "$base.txt").writeText(
            "activity: ${activity.javaClass.name}\nfragments: $fragments\ntexts:\n" + texts.joinToString("\n") { "  $it" } + "\n"
        )
        println("screen $base: ${activity.javaClass.simpleName} $fragments $texts")
        return texts
    }

    /** The session of the user the app has signed in (personal or KA), by which the stand-in knows its caller; null before a login. */
    fun session(): String? = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), CacheApiEntryPoint::class.java)
        .userCacheService().run { commonUser()?.sessionid ?: kaUser()?.sessionid }

    /** Sends a JSON request to the stand-in as another client of the signed-in user would (what the app did elsewhere); returns the answer. */
    fun post(path: String, json: String): String {
        val c = java.net.URL(backend.root() + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        session()?.let { c.setRequestProperty("X-FLE-SESSION-ID", it) }
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.inputStream.use { String(it.readBytes()) }
    }

    /** What the stand-in answers a GET of the signed-in user's other client. */
    fun get(path: String): String = (java.net.URL(backend.root() + path).openConnection() as java.net.HttpURLConnection)
        .apply { session()?.let { setRequestProperty("X-FLE-SESSION-ID", it) } }.inputStream.use { String(it.readBytes()) }

    /** The shown row, of any list under the view, whose texts hold the given text. */
    fun row(view: View, text: String): View {
        fun lists(v: View): List<androidx.recyclerview.widget.RecyclerView> = when {
            !v.isShown -> emptyList()
            v is androidx.recyclerview.widget.RecyclerView -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        return lists(view).flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .firstOrNull { row -> visibleTexts(row).any { text in it } } ?: throw AssertionError("no row shows $text: ${visibleTexts(view)}")
    }

    /** The texts shown in the view and its children. */
    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val texts = mutableListOf<String>()
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts.addAll(visibleTexts(view.getChildAt(i)))
        return texts
    }

    companion object {
        const val PACKAGE = "com.velmebex.express"

        /** Whether the condition holds within the timeout while the main looper runs (the app works on its own threads). */
        fun until(timeout: Duration = Duration.ofSeconds(10), condition: () -> Boolean): Boolean {
            val end = System.nanoTime() + timeout.toNanos()
            // asked once a round: a condition may take what it waits for (the next started activity)
            var held = condition()
            while (!held && System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
                held = condition()
            }
            return held
        }
    }
}

package com.velmebex.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.firebase.messaging.RemoteMessage
import com.velmebex.express.R
import com.velmebex.express.parcel.query.ui.ParcelQueryActivity
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.backend.AccountEndpoints
import java.time.Duration

/** The push jobs while the app runs after a login from the start (welcome → guest index → SMS login → main screen). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PushJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /** Start → welcome → guest index → "Log in" → SMS login, up to the customer main screen. */
    private fun login(mobile: String = "09175550124") {
        harness.smsLogin(mobile)
    }

    /** A push's data payload becomes a notification (one without a title too); tapping it takes the running app to its target. */
    @Test
    fun pushShowsANotificationThatOpensItsTarget() {
        harness.start()
        login()
        val service = Robolectric.setupService(MessageService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").addData("from", "sender")
                .addData("message_title", "Parcel delivered").addData("message_content", "PH000000123 was delivered")
                .addData("open_path", "velmebex://fe/parcel_query?bizparam=PH000000123").build()
        )

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(0)
        assertEquals("Parcel delivered", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("PH000000123 was delivered", notification.extras.getString(Notification.EXTRA_TEXT))
        // it goes on a channel the app created: without one, Android 8 and later drop it
        assertNotNull(notification.channelId)
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        // tapping it starts the launcher with the payload, which dispatches it while the app runs
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.beldalio.express.launcher.WelcomeActivity", open.component!!.className)
        val controller = Robolectric.buildActivity(com.beldalio.express.launcher.WelcomeActivity::class.java, open)
        shadowOf(controller.get()).setIsTaskRoot(false)
        val welcome = controller.setup().get()
        val target = shadowOf(welcome).nextStartedActivity
        assertEquals(ParcelQueryActivity::class.java.name, target.component!!.className)
        assertEquals("PH000000123", target.getBundleExtra("params")!!.getString("pno"))

        // a payload without a title still shows its content
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").addData("from", "sender").addData("message_content", "PH000000124 is on its way").build()
        )
        val untitled = shadowOf(manager).getNotification(0)
        assertEquals("PH000000124 is on its way", untitled.extras.getString(Notification.EXTRA_TEXT))
        assertNull(untitled.extras.getString(Notification.EXTRA_TITLE))
    }

    /** A new token is registered for the logged-in user; with no one logged in nothing is sent. */
    @Test
    fun newTokenIsRegisteredOnlyForALoggedInUser() {
        harness.start()
        val service = Robolectric.setupService(MessageService::class.java)
        service.onNewToken("token-before-login")
        harness.waitFor(Duration.ofSeconds(1))
        assertEquals(0, harness.backend.requests().count { it == "POST /api/user/v1/account/device_token" })
        login()
        service.onNewToken("token-after-login")
        assertTrue(harness.awaitRequest("POST /api/user/v1/account/device_token"))
    }
}

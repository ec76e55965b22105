package com.velmebex.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Job 124: a push's data payload becomes a notification that opens the app at its target. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PushJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun pushShowsANotificationThatOpensTheAppWithItsPayload() {
        harness.start()
        val service = Robolectric.setupService(MessageService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").addData("from", "sender")
                .addData("message_title", "Parcel delivered").addData("message_content", "PH000000123 was delivered")
                .addData("open_path", "velmebex://fe/record?pno=PH000000123").build()
        )

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(0)
        assertEquals("Parcel delivered", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("PH000000123 was delivered", notification.extras.getString(Notification.EXTRA_TEXT))
        // tapping it starts the launcher in a new task with the payload, which WelcomeActivity dispatches
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.beldalio.express.launcher.WelcomeActivity", open.component!!.className)
        assertEquals("velmebex://fe/record?pno=PH000000123", open.getStringExtra("open_path"))
    }

    /** Job 125: a new token is registered for the logged-in user; with no one logged in nothing is sent. */
    @Test
    fun newTokenIsRegisteredOnlyForALoggedInUser() {
        harness.start()
        val service = Robolectric.setupService(MessageService::class.java)
        service.onNewToken("token-before-login")
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", 0).edit()
            .putString("user", """{"tid":"t1","sessionid":"s1","profile":{"id":7,"mobile":"09171234567"}}""").commit()
        service.onNewToken("token-after-login")
        assertTrue(harness.awaitRequest("POST /api/user/v1/account/device_token"))
        Thread.sleep(300)
        assertEquals(1, harness.backend.requests().count { it == "POST /api/user/v1/account/device_token" })
    }
}

/*
 * Receives FCM messages and turns a non-empty data payload into a FlashMessageData shown as a
 * notification. Tapping it restarts the task at the launcher activity, with the payload as extras.
 * onNewToken sends each new token to MessageTokenRegister, choosing the device type by whether
 * Google services are available. Every notification uses id 0 and request code 0, so a new message
 * replaces the one already shown.
 */
package com.velmebex.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.SoundPool
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import express.service.availability.ServiceAvailability
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velmebex.express.ph.R

class MessageService : FirebaseMessagingService() {
    private val TAG = "MessageService"

    private var soundPool: SoundPool? = null

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The sender is expected to be present
        val from = remoteMessage.from!!
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // Only data payloads lead to a notification; a message with only a notification
            // payload shows nothing from this code.
            val flashMessageData = FlashMessageData(remoteMessage.data)
            sendNotification(flashMessageData)
        }
        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            val body = remoteMessage.notification?.body
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // 1 for Google services, 2 otherwise
        val bussinessType = if (ServiceAvailability.isGmsAvailable()) 1 else 2
        // Nothing is sent when no cached user with a tid exists; MessageTokenRegister returns
        // early in that case.
        MessageTokenRegister.sendRegistrationToServer(token, bussinessType)
    }

    private fun scheduleJob() {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param data FCM data received.
     */
    private fun sendNotification(data: FlashMessageData) {
        // makeRestartActivityTask clears any existing task, so the named activity becomes the new
        // root.
        val intent = Intent.makeRestartActivityTask(
            ComponentName(packageName, "com.beldalio.express.launcher.WelcomeActivity")
        )
        intent.putExtras(data.getBundle())

        // Because the request code is always 0, FLAG_UPDATE_CURRENT replaces the extras of an
        // earlier pending intent with this message's. FLAG_IMMUTABLE stops other apps from
        // changing the intent.
        val pendingIntent =
            PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.app_notification_icon)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.app_notification_icon
                )
            )
            .setContentText(data.message_content)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        // The title is set only when it is non-empty, while the content text may be null.
        if (!TextUtils.isEmpty(data.message_title)) {
            notificationBuilder.setContentTitle(data.message_title)
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8.0. Creating the same channel id again on each message
        // is allowed and keeps the channel's existing importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The fixed id 0 makes each notification replace the previous one instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    companion object {

        const val CHAT_TYPE = "zd.chat"
        /**
         * The builder and the channel must use this same id, or the notification has no channel on
         * Android 8.0 and later.
         */
        private const val CHANNEL_ID = "messages"
    }
}

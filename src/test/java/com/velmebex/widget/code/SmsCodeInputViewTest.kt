/*
 * Checks that SmsCodeInputView's send view is disabled and shows a seconds countdown while its
 * timer runs, then is enabled again with the resend text.
 */
package com.velmebex.widget.code

import android.os.Looper
import android.widget.TextView
import com.velmebex.express.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SmsCodeInputViewTest {

    @Test
    fun theCountdownBlocksResendingUntilItEnds() {
        val context = RuntimeEnvironment.getApplication()
        val input = SmsCodeInputView(context)
        val send = input.findViewById<TextView>(R.id.smsCodeRequestView)

        // Starts a 3000 ms countdown, and the test moves the main looper clock forward by hand
        // with idleFor instead of waiting in real time.
        input.scheduleTimer(3000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(send.isEnabled)
        assertTrue(send.text.toString().endsWith("s"))

        // 1.5 s plus 3 s is well past the 3 s end, so the finishing step has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(send.isEnabled)
        assertEquals(context.getString(R.string.resendCheckCode), send.text.toString())
    }
}

/*
 * Checks that clickWithTrigger drops a tap that comes within its delay of the previous one.
 */
package com.velmebex.utils

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExtendTest {

    @Test
    fun aSecondTapWithinTheDelayIsDropped() {
        val button = View(RuntimeEnvironment.getApplication())
        var taps = 0
        button.clickWithTrigger(600) { taps++ }

        button.performClick()
        button.performClick()
        // 700 ms outlasts the 600 ms delay, so taps 1 and 3 run and the count is 2.
        Thread.sleep(700)
        button.performClick()

        assertEquals(2, taps)
    }
}

/*
 * Checks that an ACTION_UP on the clear icon of a focused, non-empty ClearImageEditText empties
 * the field, calls the clear listener once and removes the icon.
 */
package com.velmebex.widget.input

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClearImageEditTextTest {

    @Test
    fun tappingTheClearIconEmptiesTheFieldAndTellsTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = ClearImageEditText(activity, Robolectric.buildAttributeSet().build())
        // A fixed 400x120 size gives the field a real width and height to place the touch against.
        activity.setContentView(edit, ViewGroup.LayoutParams(400, 120))
        var cleared = 0
        edit.setOnClearTextListener { cleared += 1 }

        edit.requestFocus()
        edit.setText("0812345678")
        // Runs the pending main looper work so the icon that depends on the text is in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val icon = edit.compoundDrawables[2]
        assertNotNull(icon)

        // The touch x is the middle of the right drawable: the width, minus the right padding,
        // minus half the icon width. The touch y is half the height.
        val x = edit.width - edit.paddingRight - icon.intrinsicWidth / 2f
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, edit.height / 2f, 0))

        assertEquals("", edit.text.toString())
        assertEquals(1, cleared)
        assertNull(edit.compoundDrawables[2])
    }
}

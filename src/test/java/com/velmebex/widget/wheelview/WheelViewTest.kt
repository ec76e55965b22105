/*
 * Drives a WheelView with a four-item adapter through a slow drag. It checks that, once the wheel
 * settles, the listener is called exactly once with the row where the drag stopped nearest.
 */
package com.velmebex.widget.wheelview

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WheelViewTest {

    @Test
    fun draggingUpTwoRowsReportsTheThirdValueOnceItSettles() {
        val items = listOf("Document", "Parcel", "Fruit", "Other")
        val wheel = WheelView(RuntimeEnvironment.getApplication())
        wheel.adapter = object : WheelAdapter<Any> {
            override fun getItem(index: Int): Any = items[index]
            override fun getItemsCount(): Int = items.size
            override fun indexOf(item: Any): Int = items.indexOf(item)
        }
        val picked = mutableListOf<Pair<Int, Any?>>()
        wheel.setOnItemSelectedListener { index, item -> picked += index to item }
        // The wheel is measured at 400 px wide with unbounded height so it picks its own height,
        // then laid out so touches have real bounds.
        wheel.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        wheel.layout(0, 0, wheel.measuredWidth, wheel.measuredHeight)
        // One row is taken as a seventh of the measured height, which is the test's assumption
        // about how many rows the wheel shows.
        val row = wheel.measuredHeight / 7f

        // A slow drag (the finger rests before lifting, so it is no fling) of 2.3 rows.
        val start = 300f
        val t0 = SystemClock.uptimeMillis()
        fun touch(action: Int, dt: Long, y: Float) =
            wheel.onTouchEvent(MotionEvent.obtain(t0, t0 + dt, action, 200f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0, start)
        touch(MotionEvent.ACTION_MOVE, 200, start - row)
        touch(MotionEvent.ACTION_MOVE, 400, start - 2.3f * row)
        // The last move, at +1400 ms, keeps the finger still, so ACTION_UP sees no speed.
        touch(MotionEvent.ACTION_MOVE, 1400, start - 2.3f * row)
        touch(MotionEvent.ACTION_UP, 1500, start - 2.3f * row)

        // Waits up to about 3 s, in 10 ms steps that each idle the main looper, for the settle to
        // report; once something arrives, the remaining steps do nothing.
        repeat(300) {
            if (picked.isEmpty()) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // From index 0, a drag of 2.3 rows up settles on index 2, "Fruit", which is reported once,
        // with no intermediate rows.
        assertEquals(listOf(2 to "Fruit"), picked)
    }
}

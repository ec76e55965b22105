/*
 * Builds a NumberAddSubView from XML attributes and taps its buttons to check that the value stays
 * within minValue and maxValue and that every accepted step reports the new value.
 */
package com.velmebex.widget.addorsub

import android.view.View
import android.widget.Button
import com.velmebex.express.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NumberAddSubViewTest {

    @Test
    fun stepsStayWithinTheXmlBoundsAndReportEachNewValue() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.value, "2")
            .addAttribute(R.attr.minValue, "1")
            .addAttribute(R.attr.maxValue, "3")
            .build()
        val counter = NumberAddSubView(RuntimeEnvironment.getApplication(), attrs)
        val reported = mutableListOf<Int>()
        counter.setOnButtonClickListener(object : NumberAddSubView.OnButtonClickListener {
            // Sub values are stored negated, so a single list shows which button reported each
            // value.
            override fun onButtonSubClick(view: View, value: Int) { reported += -value }
            override fun onButtonAddClick(view: View, value: Int) { reported += value }
        })
        val add = counter.findViewById<Button>(R.id.btn_add)
        val sub = counter.findViewById<Button>(R.id.btn_sub)

        add.performClick()
        add.performClick()
        sub.performClick()
        sub.performClick()
        sub.performClick()

        // Trace from 2 with bounds 1..3: add gives 3, the second add is at max and reports
        // nothing, sub gives 2 and then 1, and the last sub is at min and reports nothing.
        assertEquals(listOf(3, -2, -1), reported)
        assertEquals(1, counter.value)
    }
}

/*
 * Checks that UserTabView takes its name and middle labels from XML attributes and shows its right
 * arrow only when rightImageVisible is true.
 */
package com.velmebex.widget.tabview

import android.view.View
import com.velmebex.express.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserTabViewTest {

    @Test
    fun labelsComeFromXmlAndTheArrowShowsOnlyWhenAsked() {
        val context = RuntimeEnvironment.getApplication()
        val plain = UserTabView(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.nameText, "Delivery time")
            .addAttribute(R.attr.middleText, "Today")
            .build())
        // Only the arrow attribute is set on this view, so it can be compared with the default
        // one.
        val withArrow = UserTabView(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.rightImageVisible, "true")
            .build())

        assertEquals("Delivery time", plain.tvName.text.toString())
        assertEquals("Today", plain.tvMiddle.text.toString())
        // Without rightImageVisible the arrow is GONE, so hidden is the default.
        assertEquals(View.GONE, plain.ivRight.visibility)
        assertEquals(View.VISIBLE, withArrow.ivRight.visibility)
    }
}

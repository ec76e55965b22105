/*
 * Checks that TitleBar reads its title and right text from XML, shows the right text when
 * rightVisibility is true, and keeps back and the right image GONE when nothing asks for them.
 */
package com.velmebex.widget.titlebar

import android.view.View
import com.velmebex.express.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TitleBarTest {

    @Test
    fun titleAndRightTextComeFromXmlAndBackStaysHiddenUnlessAsked() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.titleText, "Orders")
            .addAttribute(R.attr.rightText, "Help")
            .addAttribute(R.attr.rightVisibility, "true")
            .build()
        val bar = TitleBar(RuntimeEnvironment.getApplication(), attrs)

        assertEquals("Orders", bar.tvTitle.text.toString())
        assertEquals("Help", bar.tvRight.text.toString())
        assertEquals(View.VISIBLE, bar.tvRight.visibility)
        // No attribute for back or the right image is set, so both keep their hidden default.
        assertEquals(View.GONE, bar.back.visibility)
        assertEquals(View.GONE, bar.imageRight.visibility)
    }
}

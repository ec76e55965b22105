/*
 * Builds a FreightTabLayout from XML attributes and checks which lines are shown. It also checks
 * that setClickTextAndEvent turns the protocol text into a single link over the child text, and
 * that tapping the link calls back.
 */
package com.velmebex.widget.speed

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.velmebex.express.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FreightTabLayoutTest {

    @Test
    fun textsComeFromXmlEmptyLinesHideAndTheProtocolLinkCallsBack() {
        // Only the top text, the first info line and the two protocol texts are set, so the lines
        // left unset can be checked as hidden.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.fa_text_top, "Express")
            .addAttribute(R.attr.fa_text_info_one, "Next day")
            .addAttribute(R.attr.fa_protocol_full_text, "I agree to the freight terms")
            .addAttribute(R.attr.fa_protocol_child_text, "freight terms")
            .build()
        val tab = FreightTabLayout(RuntimeEnvironment.getApplication(), attrs)

        assertEquals("Express", tab.mTvTop.text.toString())
        assertEquals(View.VISIBLE, tab.mTvInfoOne.visibility)
        // Lines with no text from XML are GONE.
        assertEquals(View.GONE, tab.mTvInfoTwo.visibility)
        assertEquals(View.GONE, tab.mTvRight.visibility)

        var opened = 0
        // mTvInfoThree receives the full protocol text with a link on its child part.
        tab.setClickTextAndEvent(tab.mTvInfoThree) { opened++ }
        val text = tab.mTvInfoThree.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("freight terms", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        assertEquals(View.VISIBLE, tab.mTvInfoThree.visibility)
        link.onClick(tab.mTvInfoThree)
        assertEquals(1, opened)
    }
}

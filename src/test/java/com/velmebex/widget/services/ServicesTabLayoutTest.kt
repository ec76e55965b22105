/*
 * Builds a ServicesTabLayout from XML attributes and checks its checked state. Checking shows the
 * agreement with a tappable link, unchecking hides it and empties the amount, and each change
 * reaches the check callback.
 */
package com.velmebex.widget.services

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
class ServicesTabLayoutTest {

    @Test
    fun uncheckingHidesTheAgreementClearsTheAmountAndTheLinkOpensTheTerms() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.servicesTabTitle, "Insurance")
            .addAttribute(R.attr.servicesTabAgreementAll, "Read the insurance terms")
            .addAttribute(R.attr.servicesTabAgreement, "insurance terms")
            .build()
        val tab = ServicesTabLayout(RuntimeEnvironment.getApplication(), attrs)
        val checks = mutableListOf<Boolean>()
        var termsOpened = 0
        // The first lambda counts link taps and the second records each check state. The third
        // does nothing in this test.
        tab.setClickAndCheck({ termsOpened++ }, { checks += it }, {})

        tab.setCheck(true)
        tab.setAmount("12")
        assertEquals(View.VISIBLE, tab.mServicesAgreement.visibility)
        val text = tab.mServicesAgreement.text as Spanned
        // single() fails the test unless the agreement holds exactly one ClickableSpan, and
        // calling its onClick stands in for a tap on the link.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(tab.mServicesAgreement)

        tab.setCheck(false)
        assertEquals("Insurance", tab.mServicesTitle.text.toString())
        assertEquals(View.GONE, tab.mServicesAgreement.visibility)
        assertEquals("", tab.mServicesAmount.text.toString())
        // Both setCheck calls reach the callback in order, true then false, and the one link tap
        // opened the terms once.
        assertEquals(listOf(true, false), checks)
        assertEquals(1, termsOpened)
    }
}

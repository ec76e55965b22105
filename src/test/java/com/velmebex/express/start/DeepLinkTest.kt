/*
 * Checks that a cardsearch link opened on the launcher activity while the app is running closes
 * that screen. It must then start the parcel query screen on the quick inquiry fragment, with the
 * link's pno in its params.
 */
package com.velmebex.express.start

import android.content.Intent
import android.net.Uri
import com.velmebex.express.parcel.query.ui.ParcelInquiryFragment
import com.velmebex.express.parcel.query.ui.ParcelQueryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A `velmebex://cardsearch?pno=…` link, opened while the app runs (the launcher activity is not the
 * task's root), goes straight to the quick inquiry of that parcel.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun cardSearchLinkOpensTheParcelInquiryWithItsNumber() {
        harness.start()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("velmebex://cardsearch?pno=PH1234567890A"))
            .setClassName(StartHarness.PACKAGE, "com.beldalio.express.launcher.WelcomeActivity")
        val controller = Robolectric.buildActivity(
            com.beldalio.express.launcher.WelcomeActivity::class.java, link
        )
        // The flag is set on the activity before setup() runs onCreate, so it already applies at
        // creation, as for an app that is running.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val welcome = controller.setup().get()

        assertTrue("the link screen closes, leaving the running task in front", welcome.isFinishing)
        // The started intent is only inspected here; it is launched at the end, just to record the
        // inquiry screen.
        val started = shadowOf(welcome).nextStartedActivity
        assertEquals(ParcelQueryActivity::class.java.name, started.component!!.className)
        assertEquals(ParcelInquiryFragment::class.java.canonicalName, started.getStringExtra("fragment_class_name"))
        assertEquals("PH1234567890A", started.getBundleExtra("params")!!.getString("pno"))

        harness.record(harness.launch(started), "parcel-inquiry")
    }
}

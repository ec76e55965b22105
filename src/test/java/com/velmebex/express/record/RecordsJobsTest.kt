package com.velmebex.express.record

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/**
 * Job 64: a logged-in common user's records tab (the tab C-Main binds for @CommonUser), hosted in
 * the shell while the main activities wait for their bindings.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordsJobsTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    private fun tab(fragment: Class<*>): FragmentActivity = harness.launch(
        Intent(RuntimeEnvironment.getApplication(), UserShellActivity::class.java)
            .putExtra("fragment_class_name", fragment.canonicalName)
    ) as FragmentActivity

    @Test
    fun job64_recordsTabListsTheSentAndTheReceivedParcels() {
        harness.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", 0).edit()
            .putString("user", """{"tid":"t1","sessionid":"s-records","profile":{"id":7,"mobile":"09171234567","country_code":"PH"}}""")
            .commit()
        val shell = tab(RecordParcelHomeFragment::class.java)
        assertTrue(harness.awaitRequest("POST /gw/pms/customer/app/parcel_info/list"))
        idle()
        val sent = harness.record(shell, "records-sent")
        assertTrue(sent.toString(), sent.any { "P0061000001" in it })

        val tab = shell.supportFragmentManager.fragments.filterIsInstance<RecordParcelHomeFragment>().single()
        tab.index2ReceivedFragment()
        idle()
        val received = harness.record(shell, "records-received")
        assertTrue(received.toString(), received.any { "P0061000003" in it })
    }
}

package com.velmebex.express.itemtype

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.configuration.ConfigurationReader
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** Job 32: the item-type catalogue (opened from the order form) lists the article types of the configuration the app synced. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ItemTypeCatalogueTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun listsTheConfiguredTypesAndOpensOne() {
        // the app starts from its launcher and syncs the client resources (the article types among them)
        harness.start().launch(harness.launcherIntent())
        assertTrue(harness.awaitRequest("GET /files/resource_config.json"))
        repeat(50) { if (ConfigurationReader.instance().getConfigItemListFromJson("article_category") == null) Thread.sleep(100) }
        val catalogue = harness.launch(Intent(RuntimeEnvironment.getApplication(), ItemTypeActivity::class.java)) as FragmentActivity
        assertTrue(harness.record(catalogue, "item-types").containsAll(listOf("Documents", "Clothing", "Electronics", "Others")))
        val list = catalogue.findViewById<RecyclerView>(R.id.item_type_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(1).performClick()
        harness.waitFor(Duration.ofSeconds(1))
        assertEquals("Clothing", catalogue.findViewById<TextView>(R.id.item_type_name).text.toString())
    }
}

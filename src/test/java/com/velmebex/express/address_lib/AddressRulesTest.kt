/*
 * Tests AddressManager's table update and the keyword search over the loaded table. The update
 * helper builds a fresh AddressLibInterface whose downloadConfig answers a fixed state and link
 * and whose ergodicData applies the given parse, then waits for startAsyncResource's result code.
 * The table itself persists between calls, so each update step sees the rows the previous steps
 * left. The rows helper reads that table back. Each test starts the app through the harness first.
 */
package com.velmebex.express.address_lib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.core.activity.ShellActivity
import com.google.gson.JsonParser
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.start.StartHarness
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/** The address table's update (AddressManager): each outcome's code, a download replacing the table; the keyword search. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AddressRulesTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /**
     * The `!!` requires startAsyncResource to hand back a deferred; runBlocking waits for its
     * code, so the assertions see the finished update.
     */
    private fun update(state: Int, url: String, parse: (File) -> MutableList<AddressTableItem>?): Int? = runBlocking {
        AddressManager.initAddress(object : AddressLibInterface {
            override suspend fun downloadConfig() = Pair(state, url)
            override suspend fun ergodicData(localFile: File) = parse(localFile)
        }).startAsyncResource(ExpressApplication.instance())!!.await()
    }

    private fun rows(): List<String> {
        var rows = emptyList<String>()
        // Runs the DAO query on its own thread; `join` makes the assigned list visible before it
        // is returned.
        thread { rows = getFlashAppDatabaseAddress().addressDao().queryAllItems().map { it.district_name } }.join()
        return rows
    }

    @Test
    fun updateCodesAndTableReplacement() {
        harness.start()
        val file = harness.backend.root() + "/files/address_resource.json"
        // the downloaded file's rows, "district| city| province| postal| district code"
        val fromFile = { f: File ->
            JsonParser.parseString(f.readText()).asJsonArray.map { e ->
                val c = e.asString.split("| ")
                // Each row is split into five columns. After the two country values, it passes
                // columns 2, a 4-character prefix of column 4, column 1, a 6-character prefix,
                // then columns 0, 4 and 3. For example, a code "133901000" gives "1339" and
                // "133901".
                AddressTableItem("Philippines", "PH", c[2], c[4].take(4), c[1], c[4].take(6), c[0], c[4], c[3])
            }.toMutableList()
        }

        // State 1 with a readable file gives 0. The table then holds the file's four rows in file
        // order.
        assertEquals(0, update(1, file, fromFile))
        assertEquals(listOf("Tondo", "Ermita", "Diliman", "Lahug"), rows())
        val prefs = ExpressApplication.instance().getSharedPreferences("address_database", Context.MODE_PRIVATE)
        // The default 0 makes this pass only if the update actually wrote state 1.
        assertEquals(1, prefs.getInt("state", 0))

        // no update needed: the table stays; an error answer (2), no link or a failed download: -2
        assertEquals(0, update(0, "", fromFile))
        assertEquals(-2, update(2, file, fromFile))
        assertEquals(-2, update(1, "", fromFile))
        // Nothing listens on port 1 of the loopback address, so the download fails and gives the
        // same -2 as a missing link.
        assertEquals(-2, update(1, "http://127.0.0.1:1/address_resource.json", fromFile))
        // a file that gives no rows: -3, a parse that throws: -4; the table keeps the last good rows
        assertEquals(-3, update(1, file) { mutableListOf() })
        assertEquals(-4, update(1, file) { error("bad file") })
        // Reading with default 1 proves the failed updates wrote state 0, rather than leaving the
        // key unset.
        assertEquals(4, rows().size)
        assertEquals(0, prefs.getInt("state", 1))
    }

    @Test
    fun keywordSearchKeepsTheRowsHoldingEveryWord() {
        harness.start()
        // The search reads the table, so it must hold all four rows before the page opens.
        AddressJobsTest.awaitAddressTable()
        val activity = harness.launch(Intent(ExpressApplication.instance(), ShellActivity::class.java)
            .putExtra(ShellActivity.FRAGMENT_KEY, com.velmebex.express.address.AddressSearchFragment::class.java.canonicalName))
        // Submit is false: the search runs on the text alone. Only the Tondo row holds both words.
        activity.findViewById<SearchView>(R.id.searchView).setQuery("Manila Tondo", false)
        val list = activity.findViewById<RecyclerView>(R.id.searchedAddressView)
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper in 100 ms steps, so the background query's result is posted to the
        // adapter. It gives up after 10 s.
        while (list.adapter!!.itemCount != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(1, list.adapter!!.itemCount)
        // The RecyclerView creates its child rows only on measure and layout, so `getChildAt(0)`
        // needs these calls.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("Tondo", (result.resultIntent.getSerializableExtra(com.velmebex.express.address.AddressSearchFragment.ADDRESS_ITEM_KEY) as AddressTableItem).district_name)
    }
}

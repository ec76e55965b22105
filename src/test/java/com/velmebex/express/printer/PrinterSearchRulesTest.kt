/*
 * Feeds found-device and discovery-finished broadcasts straight into a BluetoothPrinterReceiver,
 * with no search started, and records in order what it reports through its SearchService
 * callbacks.
 */
package com.velmebex.express.printer

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import com.velmebex.express.printer.receiver.BluetoothPrinter
import com.velmebex.express.printer.receiver.BluetoothPrinterReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Bluetooth search that printing rests on: which found devices are offered as printers. */
@RunWith(RobolectricTestRunner::class)
class PrinterSearchRulesTest {

    @Test
    fun searchOffersOnlyNamedFlashToyPrintersThatAreNotBle() {
        val found = mutableListOf<String>()
        val receiver = BluetoothPrinterReceiver()
        // Each found printer adds its name, and the end of the search adds "finished", so the list
        // also shows the order of the calls.
        receiver.setSearchServiceBiz(object : BluetoothPrinterReceiver.SearchService {
            override fun setFindDeviceCallback(printer: BluetoothPrinter) { found.add(printer.name) }
            override fun setSearchFinishCallback() { found.add("finished") }
        })
        val app = RuntimeEnvironment.getApplication()
        // Five devices: one FlashToy printer, one with "ble" in its name, another brand, an
        // unrelated device, and one with no name. Only the first is expected through.
        for ((i, name) in listOf("FlashToy-F1", "FlashToy-F2 ble", "PeriPage A6", "Headset", null).withIndex()) {
            // The index gives each device its own address, from 00:11:22:33:44:00 to
            // 00:11:22:33:44:04.
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:0$i")
            shadowOf(device).setName(name)
            receiver.onReceive(app, Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        }
        // Sent after every device, so "finished" must come last.
        receiver.onReceive(app, Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        assertEquals(listOf("FlashToy-F1", "finished"), found)
    }
}

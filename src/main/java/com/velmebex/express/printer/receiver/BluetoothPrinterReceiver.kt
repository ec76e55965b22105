/*
 * Listens to system Bluetooth discovery broadcasts. It passes matching printers, and the end of a
 * scan, to a SearchService set by its owner. register and unregister each cancel any running
 * discovery and track whether the receiver is attached. A device reaches the callback only if its
 * name passes three filters in turn: an allowed name prefix, no BLE suffix, and a country rule.
 */
package com.velmebex.express.printer.receiver

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BluetoothPrinterReceiver : BroadcastReceiver() {
    /**
     * Remains null until setSearchServiceBiz is called, and while it is null the callbacks are
     * skipped.
     */
    private var searchService: SearchService? = null
    /**
     * Lets unregister skip unregisterReceiver when the receiver was never registered or is already
     * removed.
     */
    private var registered: Boolean = false

    interface SearchService {
        fun setFindDeviceCallback(printer: BluetoothPrinter)

        fun setSearchFinishCallback()
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        when (action) {
            BluetoothDevice.ACTION_FOUND -> { // filter bluetooth device
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                        ?: return
                // A null name becomes the text "null" here, which matches no prefix, so unnamed
                // devices are dropped.
                val deviceName = "${device.name}"
                // Only names starting with one of four prefixes go on.
                if (!(deviceName.startsWith("Alison")
                                || deviceName.startsWith("PeriPage")
                                || deviceName.startsWith("Paperang")
                                || deviceName.startsWith("FlashToy"))) {
                    return
                }
                // The suffix check ignores case, so a name ending in "ble" is dropped as well.
                if (deviceName.endsWith("BLE", true)) {
                    return
                }
                val countryCode = "ph"
                // in these countries only FlashToy printers are offered
                if ((countryCode == "ph" || countryCode == "my") && !deviceName.startsWith("FlashToy")) {
                    return
                }
                searchService?.setFindDeviceCallback(BluetoothPrinter(device.name, device.address))
            }

            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {

                searchService?.setSearchFinishCallback()

            }

        }
    }

    fun register(context: Context) {
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
        // The flag is set before registerReceiver runs.
        registered = true
        val intentFilter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)

        //Adapter state and connection state changed
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        context.registerReceiver(this, intentFilter)
    }

    fun setSearchServiceBiz(service: SearchService) {
        this.searchService = service
    }

    fun unregister(context: Context) {
        // Any exception from cancelling or unregistering is caught and ignored, so unregister
        // never throws.
        try {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
            if (registered) {
                context.unregisterReceiver(this)
                registered = false
            }

        } catch (exception: Exception) {

        }
    }
}

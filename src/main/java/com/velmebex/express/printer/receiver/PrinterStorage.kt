/*
 * Saves the last chosen printer under one fixed key through ProfileStore and reads it back as a
 * BluetoothPrinter, or as null.
 */
package com.velmebex.express.printer.receiver

import app.prefs.ProfileStore

object PrinterStorage {
    private const val LAST_DEVICE_KEY = "key_printer_info"

    fun saveLastDevice(printer: BluetoothPrinter?) {
        ProfileStore.saveAnyObject(LAST_DEVICE_KEY, printer)
    }

    val lastDevice: BluetoothPrinter? get() {
        return ProfileStore.getAnyObject(LAST_DEVICE_KEY, BluetoothPrinter::class.java)
    }
}

package com.velmebex.express.printer.util

import android.content.Context
import android.location.LocationManager

object LocationUtils {

    /** Whether the device's location service is on (GPS or network provider). */
    fun isLocServiceEnable(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}

// Stand-in for part of the vendor Bluetooth label-printer SDK com.welvelin.sdk (served by no
// registry; the tree carries BeePrinter, CallbackPrinter, ResponseHandler and firmware/*).
// A printer is a device, so there is none: see PrinterConnection2 for the stand-in printer.
package com.welvelin.sdk;

import android.content.BroadcastReceiver;

/** Receiver of the Bluetooth adapter and link broadcasts a {@link BeePrinter} registers. */
public abstract class AdapterStateReceiver extends BroadcastReceiver {
}

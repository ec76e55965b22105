// Stand-in for part of the vendor Bluetooth label-printer SDK com.welvelin.sdk (served by no
// registry; the tree carries BeePrinter, CallbackPrinter, ResponseHandler and firmware/*).
// A printer is a device, so there is none: see PrinterConnection2 for the stand-in printer.
package com.welvelin.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

/** Tells the printer when the adapter turns on or off and when the link drops. */
class AdapterStateReceiverImpl extends AdapterStateReceiver {
    final BeePrinter printer;

    AdapterStateReceiverImpl(BeePrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                printer.onStateOn();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                printer.onStateOff();
            }
        } else if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
            printer.onConnect();
        } else if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
            printer.onDisconnect();
        }
    }
}

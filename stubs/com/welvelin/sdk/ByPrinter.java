// Stand-in for part of the vendor Bluetooth label-printer SDK com.welvelin.sdk (served by no
// registry; the tree carries BeePrinter, CallbackPrinter, ResponseHandler and firmware/*).
package com.welvelin.sdk;

import android.app.Application;

/** The FlashToy printer the app subclasses for its callbacks. */
public abstract class ByPrinter extends PrinterConnection {
    public ByPrinter(Application application, ByStatusListener config) {
        super(application, config);
    }
}

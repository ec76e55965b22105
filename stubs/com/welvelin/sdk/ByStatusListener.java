// Stand-in for part of the vendor Bluetooth label-printer SDK com.welvelin.sdk (served by no
// registry; the tree carries BeePrinter, CallbackPrinter, ResponseHandler and firmware/*).
// A printer is a device, so there is none: see PrinterConnection2 for the stand-in printer.
package com.welvelin.sdk;

/** The status listener the app hands to {@link ByPrinter}; it is the connection's config. */
public interface ByStatusListener extends ConnectionConfig {
}

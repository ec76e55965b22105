// Stand-in for part of the vendor Bluetooth label-printer SDK com.welvelin.sdk (served by no
// registry; the tree carries BeePrinter, CallbackPrinter, ResponseHandler and firmware/*).
// A printer is a device, so there is none: see PrinterConnection2 for the stand-in printer.
package com.welvelin.sdk;

/** Raster data as the F2 model takes it: the stand-in printer reads plain rows, so it passes unchanged. */
final class F2Function {
    private F2Function() {
    }

    static byte[] F2Data(byte[] rows) {
        return rows;
    }
}

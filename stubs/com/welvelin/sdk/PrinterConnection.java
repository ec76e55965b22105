// Stand-in for part of the vendor Bluetooth label-printer SDK com.welvelin.sdk (served by no
// registry; the tree carries BeePrinter, CallbackPrinter, ResponseHandler and firmware/*).
// The FlashToy printer as the app drives it: each call becomes a command on the link of
// PrinterConnection2 (whose stand-in printer answers it); what the printer sends back comes
// to onBYReceive. The command bytes are this stand-in's own.
package com.welvelin.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public abstract class PrinterConnection {
    /** Where the stand-in printer writes its pages, under the app's files folder. */
    public static final String OUTPUT_FOLDER = "welvelin";
    public static boolean debug = false;

    static final int STATUS = 0x40;
    static final int MAC = 0x20;
    static final int WAKEUP = 0xF1;
    static final int THICKNESS = 0x10;
    static final int ENABLE = 0xFE;
    static final byte ENABLE_START = 0x01;
    static final byte ENABLE_STOP = 0x45;

    private final CallbackPrinter printer;

    public PrinterConnection(Context context, ConnectionConfig config) {
        printer = new CallbackPrinter(this, context, config);
        printer.connection.outputDir = new File(context.getFilesDir(), OUTPUT_FOLDER);
    }

    /** Length of a 10 FF command by its code. */
    static int commandLength(int code) {
        switch (code) {
            case STATUS:
            case MAC:
            case WAKEUP:
                return 3;
            case 0x12:
            case 0xE0:
                return 5;
            default:
                return 4;
        }
    }

    private boolean command(int code, int arg) {
        byte[] cmd = commandLength(code) == 3
                ? new byte[] {0x10, (byte) 0xFF, (byte) code}
                : new byte[] {0x10, (byte) 0xFF, (byte) code, (byte) arg};
        return printer.writeBytes(cmd);
    }

    public boolean connectBY(String name, String mac) {
        boolean ok = printer.connect(name, mac);
        if (ok) {
            onBYConnected();
        }
        return ok;
    }

    public boolean isConnectedBY() {
        return printer.isConnected();
    }

    public void disconnectBY() {
        if (printer.isConnected()) {
            printer.disconnect();
            onBYdisConnected();
        }
    }

    public boolean printerStatusBY() {
        return command(STATUS, 0);
    }

    public boolean printerMacBY() {
        return command(MAC, 0);
    }

    public boolean printerWakeupBY() {
        return command(WAKEUP, 0);
    }

    public boolean setThicknessBY(int thickness) {
        return command(THICKNESS, thickness);
    }

    public boolean enablePrinterBY() {
        return command(ENABLE, ENABLE_START);
    }

    public boolean stopPrintJobBY() {
        return command(ENABLE, ENABLE_STOP);
    }

    /** Feeds blank dot lines (at most 255 a command). */
    public void printLinedotsBY(int lines) {
        for (int left = lines; left > 0; left -= 255) {
            printer.feedPaper(Math.min(left, 255));
        }
    }

    public void printBitmapBY(Bitmap bitmap, int mode) {
        printer.printBitmap(bitmap, mode);
    }

    public boolean portSendCmdBY(byte[] cmd) {
        return printer.writeBytes(cmd);
    }

    public byte[] readDataBY(int timeout) {
        return printer.readBytes(timeout);
    }

    public void flushBY() {
        printer.flush();
    }

    public abstract void onBYReceive(byte[] data);

    public abstract void onBYConnected();

    public abstract void onBYdisConnected();

    public abstract void onBYsateOn();

    public abstract void onBYsateOFF();
}

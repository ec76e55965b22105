// Stand-in for the vendor Bluetooth label-printer SDK "PrintPP" (com.example.sdk, published in no
// registry). A printer is a device, so there is none: connecting to a valid Bluetooth address
// gives a ready stand-in printer, which answers each command with "OK" and, between
// enablePrinter and stopPrintJob, stacks every line feed and bitmap it is sent (in black and
// white) into one page. stopPrintJob writes that page as a PNG in the app's files/printpp
// folder and answers the end-of-job byte 0xAA. The Bluetooth adapter's on/off is reported
// through onsateOn/onsateOFF.
package com.example.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PrintPP {
    /** Where printed pages go, under the app's files folder. */
    public static final String OUTPUT_FOLDER = "printpp";
    private static final String VERSION = "v1.00";
    private static final int STATUS_DISCONNECTED = -1;
    private static final int STATUS_READY = 0;
    private static final int STATUS_PRINTING = 1;
    private static final byte[] OK = {'O', 'K'};
    private static final byte[] JOB_DONE = {(byte) 0xAA};
    private static final int THRESHOLD = 128;

    private final Context context;
    private final ByteArrayOutputStream replies = new ByteArrayOutputStream();
    private final List<Bitmap> page = new ArrayList<>();
    private boolean connected;
    private boolean printing;
    private String address;

    public PrintPP(Context context) {
        this.context = context.getApplicationContext();
        ContextCompat.registerReceiver(this.context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) onsateOn();
                if (state == BluetoothAdapter.STATE_OFF) {
                    if (connected) disconnect();
                    onsateOFF();
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void onConnected() {
    }

    public void ondisConnected() {
    }

    public void onsateOn() {
    }

    public void onsateOFF() {
    }

    public synchronized boolean connect(String name, String address) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return false;
        this.address = address;
        connected = true;
        onConnected();
        return true;
    }

    public synchronized void disconnect() {
        if (!connected) return;
        connected = false;
        printing = false;
        page.clear();
        replies.reset();
        ondisConnected();
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** -1 not connected, 0 ready, 1 in a print job. */
    public synchronized int printerStatus() {
        if (!connected) return STATUS_DISCONNECTED;
        return printing ? STATUS_PRINTING : STATUS_READY;
    }

    public synchronized String printerMac() {
        return connected ? address : "";
    }

    public String printerVersion() {
        return VERSION;
    }

    /** Print darkness, 0 lightest; the page is pure black and white, so it is only acknowledged. */
    public synchronized void setThickness(int thickness) {
        reply(OK);
    }

    /** The printer's replies since the last read, or null when there are none. */
    public synchronized byte[] readPrintResult() {
        if (replies.size() == 0) return null;
        byte[] bytes = replies.toByteArray();
        replies.reset();
        return bytes;
    }

    public synchronized void enablePrinter() {
        if (!connected) return;
        printing = true;
        page.clear();
    }

    public synchronized void printerWakeup() {
        reply(OK);
    }

    /** Feeds the paper by lines dot rows. */
    public synchronized void printLinedots(int lines) {
        if (!printing || lines <= 0) return;
        Bitmap blank = Bitmap.createBitmap(1, lines, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        page.add(blank);
    }

    public synchronized void printBitmap(Bitmap bitmap, int mode) {
        if (!printing || bitmap == null) return;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int grey = Color.alpha(c) < THRESHOLD ? 255 : (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            pixels[i] = grey < THRESHOLD ? Color.BLACK : Color.WHITE;
        }
        page.add(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    /** Ends the job: the page is written out and the end-of-job byte is answered. */
    public synchronized void stopPrintJob() {
        if (!printing) return;
        printing = false;
        try {
            writePage();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the printed page", e);
        }
        reply(JOB_DONE);
    }

    private void writePage() throws IOException {
        int width = 1;
        int height = 0;
        for (Bitmap part : page) {
            width = Math.max(width, part.getWidth());
            height += part.getHeight();
        }
        Bitmap sheet = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        int top = 0;
        for (Bitmap part : page) {
            if (part.getWidth() > 1) canvas.drawBitmap(part, 0, top, paint);
            top += part.getHeight();
        }
        page.clear();
        File dir = new File(context.getFilesDir(), OUTPUT_FOLDER);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot make " + dir);
        String[] printed = dir.list();
        File file = new File(dir, String.format(java.util.Locale.US, "page-%04d.png", (printed == null ? 0 : printed.length) + 1));
        try (OutputStream out = new FileOutputStream(file)) {
            sheet.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void reply(byte[] bytes) {
        if (connected) replies.write(bytes, 0, bytes.length);
    }
}

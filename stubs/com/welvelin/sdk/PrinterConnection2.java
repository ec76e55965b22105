// Stand-in for part of the vendor Bluetooth label-printer SDK com.welvelin.sdk (served by no
// registry; the tree carries BeePrinter, CallbackPrinter, ResponseHandler and firmware/*).
// A printer is a device, so there is none: this link "connects" to any valid Bluetooth address
// and a stand-in printer sits at its other end. It reads the commands it is written: raster
// images (1D 76 30 m wL wH hL hH + rows) and dot-line feeds (1B 4A n) are stacked into one page
// between PrinterConnection's enable and stop commands; stop writes that page as a PNG in the
// app's files/welvelin folder and answers the end-of-job byte 0xAA. Status (always 0: ready,
// paper in, cover shut), MAC (the connected address) and the status-check query are answered
// too. Answers come back about 50 ms later, through onReceive and to read().
package com.welvelin.sdk;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class PrinterConnection2 {
    static final byte[] JOB_DONE = {(byte) 0xAA};
    private static final ScheduledExecutorService REPLIES = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "welvelin-standin");
        thread.setDaemon(true);
        return thread;
    });

    volatile boolean isConnected = false;
    final ConnectionConfig config;
    /** Where finished pages are written; set by PrinterConnection from the app's files folder. */
    File outputDir;
    private String mac = "";
    private final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final List<boolean[]> page = new ArrayList<>();
    private int pageWidth = 0;

    PrinterConnection2(ConnectionConfig config) {
        this.config = config;
    }

    public abstract void onReceive(byte[] data);

    public boolean connect(String mac, int timeout) {
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            return false;
        }
        this.mac = mac;
        reset();
        isConnected = true;
        return true;
    }

    public void disconnect() {
        isConnected = false;
        reset();
    }

    public synchronized void reset() {
        pending.reset();
        page.clear();
        pageWidth = 0;
        replies.clear();
    }

    public void flush() {
        replies.clear();
    }

    public synchronized boolean write(byte[] data, int offset, int length) {
        if (!isConnected) {
            return false;
        }
        int count = Math.min(length, data.length - offset);
        if (count > 0) {
            pending.write(data, offset, count);
            parse();
        }
        return true;
    }

    public byte[] read(int timeout) {
        try {
            return replies.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    /** Runs every complete command in the pending bytes; an incomplete one waits for more. */
    private void parse() {
        byte[] buf = pending.toByteArray();
        int at = 0;
        while (at < buf.length) {
            int used = command(buf, at);
            if (used == 0) {
                break;
            }
            at += used;
        }
        pending.reset();
        pending.write(buf, at, buf.length - at);
    }

    /** Bytes taken by the command at [at], or 0 when it is not complete yet. */
    private int command(byte[] b, int at) {
        int left = b.length - at;
        int op = b[at] & 0xFF;
        if (op == 0x1B) {
            if (left < 3) return 0;
            if (b[at + 1] == 0x4A) feed(b[at + 2] & 0xFF);
            return 3;
        }
        if (op == 0x1D) {
            if (left < 8) return 0;
            int bytesPerRow = (b[at + 4] & 0xFF) + (b[at + 5] & 0xFF) * 256;
            int rows = (b[at + 6] & 0xFF) + (b[at + 7] & 0xFF) * 256;
            if (left < 8 + bytesPerRow * rows) return 0;
            raster(b, at + 8, bytesPerRow, rows);
            return 8 + bytesPerRow * rows;
        }
        if (op == 0x10) {
            if (left < 3) return 0;
            int code = b[at + 2] & 0xFF;
            int size = PrinterConnection.commandLength(code);
            if (left < size) return 0;
            answer(code, size == 4 ? b[at + 3] : 0);
            return size;
        }
        return 1;
    }

    private void answer(int code, byte arg) {
        if (code == PrinterConnection.ENABLE && arg == PrinterConnection.ENABLE_START) {
            page.clear();
            pageWidth = 0;
        } else if (code == PrinterConnection.ENABLE && arg == PrinterConnection.ENABLE_STOP) {
            writePage();
            reply(JOB_DONE);
        } else if (code == PrinterConnection.STATUS) {
            reply(new byte[] {0});
        } else if (code == PrinterConnection.MAC) {
            String[] parts = mac.split(":");
            byte[] out = new byte[parts.length];
            for (int i = 0; i < parts.length; i++) {
                out[i] = (byte) Integer.parseInt(parts[i], 16);
            }
            reply(out);
        } else if (code == 0xFF) {
            int high = (arg & 0xFF) >> 4;
            int low = arg & 15;
            reply(new byte[] {(byte) (high & low | (high | low) << 4)});
        }
    }

    private void feed(int rows) {
        for (int i = 0; i < rows; i++) {
            page.add(new boolean[0]);
        }
    }

    private void raster(byte[] b, int from, int bytesPerRow, int rows) {
        pageWidth = Math.max(pageWidth, bytesPerRow * 8);
        for (int y = 0; y < rows; y++) {
            boolean[] row = new boolean[bytesPerRow * 8];
            for (int x = 0; x < row.length; x++) {
                row[x] = (b[from + y * bytesPerRow + x / 8] & (128 >> (x % 8))) != 0;
            }
            page.add(row);
        }
    }

    /** The files folder of the app running now (the one the connection was made in may be gone). */
    private File pagesDir() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return new File(((android.content.Context) app).getFilesDir(), PrinterConnection.OUTPUT_FOLDER);
        } catch (ReflectiveOperationException ignored) {
        }
        return outputDir;
    }

    private void writePage() {
        File outputDir = pagesDir();
        if (page.isEmpty() || pageWidth == 0 || outputDir == null) {
            page.clear();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(pageWidth, page.size(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < page.size(); y++) {
            boolean[] row = page.get(y);
            for (int x = 0; x < row.length; x++) {
                if (row[x]) bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        page.clear();
        pageWidth = 0;
        outputDir.mkdirs();
        File file = new File(outputDir, "label_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void reply(byte[] data) {
        REPLIES.schedule(() -> {
            replies.offer(data);
            onReceive(data);
        }, 50, TimeUnit.MILLISECONDS);
    }
}

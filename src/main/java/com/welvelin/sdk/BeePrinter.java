/*
 * Drives a printer over a PrinterConnection2 link. The constructor builds a ResponseHandler bound
 * to this printer and registers a receiver for Bluetooth adapter state and ACL connect/disconnect
 * broadcasts. Print paths go through writeBytes, which sends data in chunks only while the link
 * reports connected. Bitmaps become a GS v 0 raster header plus packed 1-bit rows, sent either as
 * they are or through F2Function.F2Data. connect must run before printBitmap, which reads the
 * address connect stores. Label counting is split between startLabelJob, which sets labelPending,
 * and ResponseHandler.onReceive, which moves the labelPending and connected flags and reports
 * through LabelCallback.
 */
package com.welvelin.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/*
 * Base class for printers.
 */
public abstract class BeePrinter {
	/**
	 * Its isConnected field gates nearly every send method here.
	 */
	PrinterConnection2 connection = null;
	/**
	 * Fixed at 3000 and passed unchanged to connection.connect.
	 */
	private int timeout = 3000;
	/**
	 * Not the link state: ResponseHandler sets it once the label acknowledgement is written, so
	 * the next two-byte reply is read as a label count. The link state is connection.isConnected.
	 */
	boolean connected = false;
	/**
	 * Set at the end of startLabelJob; while true, ResponseHandler waits for a two-byte reply
	 * whose first byte is 79.
	 */
	boolean labelPending = false;
	/**
	 * Stored by startLabelJob and read by ResponseHandler, so it is in place before labelPending
	 * is set.
	 */
	LabelCallback labelListener;
	private AdapterStateReceiver stateReceiver = new AdapterStateReceiverImpl(
			this);
	private Context context;
	private String address;
	public static final String EMPTY = "";

	public BeePrinter(Context ctx, ConnectionConfig cfg) {
		this.connection = new ResponseHandler(this, cfg);
		this.context = ctx;
		// Registration needs the context, so it must follow the assignment above.
		this.registerStateReceivers();
	}

	private void registerStateReceivers() {
		IntentFilter state_filter = new IntentFilter(
				"android.bluetooth.adapter.action.STATE_CHANGED");
		IntentFilter connect_filter = new IntentFilter(
				"android.bluetooth.device.action.ACL_CONNECTED");
		IntentFilter disconnect_filter = new IntentFilter(
				"android.bluetooth.device.action.ACL_DISCONNECTED");
		this.context.registerReceiver(this.stateReceiver, state_filter);
		this.context.registerReceiver(this.stateReceiver, connect_filter);
		this.context.registerReceiver(this.stateReceiver, disconnect_filter);
	}

	private String toHexByte(Byte value) {
		return String.format("", new Object[] { value }).toUpperCase();
	}

	private static boolean isNullOrEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * from + count must not exceed src.length, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private byte[] copyRange(byte[] src, int from, int count) {
		byte[] res = new byte[count];

		for (int i = 0; i < count; ++i) {
			res[i] = src[from + i];
		}

		return res;
	}

	/**
	 * Two lowercase hex digits per byte with no separator: & 255 drops sign extension, so -1 gives
	 * ff, and single digits get a leading zero, e.g. {0x0A, -1} gives 0aff.
	 */
	private String toHexString(byte[] buf) {
		String res = "";

		for (int hexDump = 0; hexDump < buf.length; ++hexDump) {
			int i = buf[hexDump] & 255;
			String s = Integer.toHexString(i);
			if (s.length() == 1) {
				s = "0" + s;
			}

			res = res + s;
		}

		return res;
	}

	private String toHexDump(byte[] buf) {
		StringBuilder sb = new StringBuilder();
		byte[] arr = buf;
		int len = buf.length;

		for (int i = 0; i < len; ++i) {
			byte b = arr[i];
			sb.append(this.toHexByte(Byte.valueOf(b)));
			sb.append(" ");
		}

		return sb.toString();
	}

	public void feedPaper(int lines) {
		// ESC J n with the count cast to byte, so 300 wraps to 44.
		this.writeBytes(new byte[] { 27, 74, (byte) lines });
	}

	void sendPadding(int lines) {
		this.writeBytes(new byte[] {});
	}

	public void flush() {
		this.connection.flush();
	}

	/**
	 * Blocks the calling thread 100 ms before and 300 ms after the reset; an interrupt only prints
	 * the stack trace.
	 */
	public void resetAndWait() {
		if (this.connection.isConnected) {
			try {
				Thread.sleep(100L);
				this.connection.reset();
				Thread.sleep(300L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

	}

	public void disconnect() {
		this.connection.disconnect();
	}

	public void sendReset() {
		this.writeBytes(new byte[] {});
	}

	public void sendCut() {
		this.writeBytes(new byte[] {});
	}

	public void sendSelfTest() {
		this.writeBytes(new byte[] {});
	}

	public void sendLabelStart() {
		this.writeBytes(new byte[] {});
	}

	public String getTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	public abstract void onConnect();

	public abstract void onReceive(byte[] data);

	/**
	 * Link state, not the connected field used for label counting.
	 */
	public boolean isConnected() {
		return this.connection.isConnected;
	}

	public boolean checkConnection() {
		if (this.connection.isConnected) {
			this.connection.flush();
			return this.connection.write(new byte[] {}, 0, 3);
		}
		return false;
	}

	public byte[] readResponse() {
		byte[] data = this.connection.read(1000);
		return data == null ? null : data;
	}

	/**
	 * Sends 16, -1, -1 and a random byte, and succeeds only if the first reply byte matches a
	 * check built from that byte's nibbles. It is false when disconnected, when the write fails or
	 * when nothing is read.
	 */
	public boolean queryStatus() {
		if (this.connection.isConnected) {
			byte[] buf = new byte[4];
			buf[0] = 16;
			buf[1] = -1;
			buf[2] = -1;
			int rand = (new Random()).nextInt(256);
			int high = rand >> 4;
			int low = rand & 15;
			// expected reply: low nibble = high & low, high nibble = high | low
			int check = high & low | (high | low) << 4;
			buf[3] = (byte) rand;
			this.connection.flush();
			if (!this.connection.write(buf, 0, buf.length)) {
				return false;
			}

			byte[] reply = this.connection.read(2000);
			if (reply == null) {
				Log.e("getresult", "NULL");
				return false;
			}

			Log.e("getresult", this.toHexDump(reply) + "  " + String.valueOf(check));
			// check is cast to byte, so 240 matches a reply byte of -16.
			if (reply[0] == (byte) check) {
				return true;
			}
		}

		return false;
	}

	public void sendBeginJob() {
		if (this.connection.isConnected) {
			this.writeBytes(new byte[] {});
		}
	}

	public void sendEndJob() {
		if (this.connection.isConnected) {
			this.writeBytes(new byte[] {});
		}
	}

	public void sendHeartbeat() {
		if (this.connection.isConnected) {
			byte[] check = new byte[] {};
			this.connection.flush();
			this.connection.write(check, 0, 4);
		}
	}

	public void sendWakeup() {
		if (this.connection.isConnected) {
			byte[] check = new byte[] {};
			this.connection.flush();
			this.connection.write(check, 0, 4);
		}
	}

	public void sendSleep() {
		if (this.connection.isConnected) {
			byte[] check = new byte[] {};
			this.connection.flush();
			this.connection.write(check, 0, 4);
		}
	}

	public void sendPowerOn() {
		if (this.connection.isConnected) {
			byte[] check = new byte[] {};
			this.connection.flush();
			this.connection.write(check, 0, 4);
		}
	}

	public void sendPowerOff() {
		if (this.connection.isConnected) {
			byte[] check = new byte[] {};
			this.connection.flush();
			this.connection.write(check, 0, 4);
		}
	}

	public void sendCalibrate() {
		if (this.connection.isConnected) {
			byte[] check = new byte[] {};
			this.connection.flush();
			this.connection.write(check, 0, 4);
		}
	}

	public void sendStop() {
		if (this.connection.isConnected) {
			byte[] check = new byte[] {};
			this.connection.flush();
			this.connection.write(check, 0, 4);
		}
	}

	public void sendIdle() {
		if (this.connection.isConnected) {
			byte[] check = new byte[] {};
			this.connection.flush();
			this.connection.write(check, 0, 4);
		}
	}

	/**
	 * Blocks the calling thread about 3 s after sending begin, n label starts and end; n of zero
	 * still sends begin and end. labelPending is set only after the sleep, so replies arriving
	 * during it go to onReceive.
	 */
	public void startLabelJob(int n, LabelCallback callback) {
		this.labelListener = callback;
		if (this.connection.isConnected) {
			this.sendBeginJob();

			for (int e = 0; e < n; ++e) {
				this.sendLabelStart();
			}

			this.sendEndJob();

			try {
				Thread.sleep(3000L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			this.labelPending = true;
			// Drops any count wait left from an earlier job.
			this.connected = false;
		} else {
			callback.onBYGetLabelFail();
		}

	}

	/**
	 * Same rasterising as printBitmapRaw, but the packed rows pass through F2Function.F2Data. The
	 * header still gives the unpacked width and height.
	 */
	public void printBitmapF2(Bitmap bitmap, int mode) {
		byte density = (byte) mode;
		// mode is cast to byte first, so 260 becomes 4 and falls back to 0, while 257 becomes 1
		// and is kept.
		if (density < 0 || density > 3) {
			density = 0;
		}

		// Bytes per row rounded up: a width of 100 gives 13.
		int w = bitmap.getWidth(), h = bitmap.getHeight(), bws = w%8!=0 ? (w / 8+1) : ((w / 8));

		// Sizes are little-endian: 13 bytes per row and height 300 give 13, 0, 44, 1.
		byte[] rb = new byte[] { 29, 118, 48, density,
				(byte) (bws % 256), (byte) (bws / 256), (byte) (h % 256),
				(byte) (h / 256) };
		byte[] bb = new byte[bws * h];
		int index = 0;

		for (int i = 0; i < h; ++i) {
			for (int j = 0; j < bws; ++j) {
				byte by = 0;

				for (int k = 0; k < 8; ++k) {
					int x = j * 8 + k;
					if (x < w) {
						int color = bitmap.getPixel(x, i);
						int r = Color.red(color), g = Color.green(color), b = Color.blue(color), a = Color.alpha(color);
						// Pixels averaging below 200 print dark. Bit 7 holds the leftmost of each
						// eight pixels, and bits past the width stay 0.
						int gray = (r + g + b) / 3;
						if (gray < 200) {
							by = (byte) (by | (byte) (128 >> k));
						}
					}
				}

				bb[index++] = by;
			}
		}

		this.writeBytes(rb);
		this.writeBytes(F2Function.F2Data(bb));
	}

	void setLabelLength(int h) {
		// Big-endian, unlike the raster header: 600 sends 2 then 88.
		this.writeBytes(new byte[] { 16, -1, 18, (byte) (h / 256),
				(byte) (h % 256) });
	}

	public void printBitmap(Bitmap bitmap, int mode) {
		// Picks the F2 or raw path from the address stored by connect.
		if(this.address.contains(BeePrinter.EMPTY)){
			printBitmapF2(bitmap, mode);
		}else{
			printBitmapRaw(bitmap, mode);
		}
	}

	/**
	 * The caller's bytes go out unchanged after the header, so they must already be bws * h packed
	 * rows; w of 12 gives 2 bytes per row.
	 */
	public void printRaster(byte[] bitmap, int h, int w, int mode) {
		byte density = (byte) mode;
		if (density < 0 || density > 3) {
			density = 0;
		}

		int rem = w % 8, bws = w / 8;
		if (rem != 0) {
			++bws;
		}
		byte[] rb = new byte[] { 29, 118, 48, density,
				(byte) (bws % 256), (byte) (bws / 256), (byte) (h % 256),
				(byte) (h / 256) };

		this.writeBytes(rb);
		this.writeBytes(bitmap);
	}

	public void printBitmapRaw(Bitmap bitmap, int mode) {
		byte density = (byte) mode;
		if (density < 0 || density > 3) {
			density = 0;
		}

		int w = bitmap.getWidth(), h = bitmap.getHeight(), bws = w%8!=0 ? (w / 8+1) : ((w / 8));

		byte[] rb = new byte[] { 29, 118, 48, density,
				(byte) (bws % 256), (byte) (bws / 256), (byte) (h % 256),
				(byte) (h / 256)};
		byte[] bb = new byte[bws * h];
		int index = 0;

		for (int i = 0; i < h; ++i) {
			for (int j = 0; j < bws; ++j) {
				byte by = 0;

				for (int k = 0; k < 8; ++k) {
					int x = j * 8 + k;
					if (x < w) {
						int color = bitmap.getPixel(x, i);
						int r = Color.red(color), g = Color.green(color), b = Color.blue(color), a = Color.alpha(color);
						int gray = (r + g + b) / 3;
						if (gray < 200) {
							by = (byte) (by | (byte) (128 >> k));
						}
					}
				}

				bb[index++] = by;
			}
		}

		this.writeBytes(rb);
		this.writeBytes(bb);
	}

	public void setDebug(boolean debug) {
		if (debug) {
			this.writeBytes(new byte[] {});
		} else {
			this.writeBytes(new byte[] {});
		}
	}

	/**
	 * density becomes printRaster's mode.
	 */
	public void sendRasterData(byte[] data, int h, int w, int density) {
		this.printRaster(data, h, w, density);
	}

	/**
	 * False when disconnected or when a full chunk fails; otherwise the result of the last chunk's
	 * write.
	 */
	public boolean writeBytes(byte[] data) {
		if (this.connection.isConnected) {
			int dataLength = data.length;

			// send in chunks of at most 1024 bytes
			while (true) {
				try {
					// The pause comes before every chunk, the first included.
					Thread.sleep(1L);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}

				// For 2500 bytes: 1024 at offset 0, then 1024 at 1024, then the last 452 at 2048.
				// An empty array still makes one zero-length write.
				if (dataLength <= 1024) {
					return this.connection.write(data, data.length
							- dataLength, dataLength);
				}

				if (!this.connection.write(data, data.length - dataLength,
						1024)) {
					break;
				}

				dataLength -= 1024;
			}

			return false;
		} else {
			return false;
		}
	}

	public byte[] readBytes(int blen) {
		return this.connection.read(blen);
	}

	/**
	 * Null gives false without writing; the encoded bytes go through writeBytes and its chunking.
	 */
	boolean writeString(String data) {
		if (data != null) {
			byte[] pdu;
			try {
				pdu = data.getBytes("");
			} catch (UnsupportedEncodingException ex) {
				return false;
			}

			return this.writeBytes(pdu);
		} else {
			return false;
		}
	}

	public abstract void onDisconnect();

	public abstract void onStateOn();

	public abstract void onStateOff();

	/**
	 * The address is stored even if validation fails. An open link is reset before connecting, and
	 * the result of connection.connect is returned.
	 */
	public boolean connect(String address, String mac) {
		this.address = address;
		if (!isNullOrEmpty(mac) && !isNullOrEmpty(address)) {
			if (this.connection.isConnected) {
				this.connection.reset();
			}

			if (this.connection.connect(mac, this.timeout)) {
				return true;
			}
		}

		return false;
	}
}

/*
 * Intercepts replies for the label count started by startLabelJob, using the printer's
 * labelPending and connected flags. Other data goes to the printer's onReceive, including the
 * acknowledgement itself.
 */
package com.welvelin.sdk;

class ResponseHandler extends PrinterConnection2 {
	final BeePrinter printer;

	ResponseHandler(BeePrinter printer, ConnectionConfig config) {
		super(config);
		this.printer = printer;
	}

	@Override
	public void onReceive(byte[] data) {
		if (printer.labelPending && data != null && data.length == 2
				&& data[0] == 79) {
			printer.labelPending = false;
			if (!printer.connection.write(new byte[] {}, 0, 4)) {
				printer.labelListener.onBYGetLabelFail();
			} else {
				printer.connected = true;
			}
		}

		if (printer.connected && data != null && data.length == 2
				&& data[0] != 79) {
			// Big-endian count: 0x01, 0x2C gives 300; zero ends the wait without a callback.
			int n = (data[0] & 0xFF) * 256 + (data[1] & 0xFF);
			if (n != 0) {
				printer.labelListener.onBYGetLabelSuccess(n);
			}

			printer.connected = false;
		} else {
			this.printer.onReceive(data);
		}

	}
}

/*
 * Concrete printer that forwards each connect, disconnect, adapter on/off and received-data event
 * from the base class to the PrinterConnection listener it was built with.
 */
package com.welvelin.sdk;

import android.content.Context;

class CallbackPrinter extends BeePrinter {
	final PrinterConnection listener;

	CallbackPrinter(PrinterConnection listener, Context ctx, ConnectionConfig config) {
		super(ctx, config);
		this.listener = listener;
	}

	@Override
	public void onConnect() {
		this.listener.onBYConnected();
	}

	@Override
	public void onDisconnect() {
		this.listener.onBYdisConnected();
	}

	@Override
	public void onStateOff() {
		this.listener.onBYsateOFF();
	}

	@Override
	public void onStateOn() {
		this.listener.onBYsateOn();
	}

	@Override
	public void onReceive(byte[] data) {
		this.listener.onBYReceive(data);
	}
}

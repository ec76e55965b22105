/*
 * Each invocation constructs and returns a brand-new BluetoothPrinterReceiver.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.printer.receiver.BluetoothPrinterReceiver

internal object BluetoothPrinterReceiverFactory : () -> BluetoothPrinterReceiver {

  override fun invoke() = BluetoothPrinterReceiver()
}

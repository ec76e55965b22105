/*
 * Singleton factory function that builds a new BluetoothPrinterReceiver each time it is invoked.
 */
package com.velmebex.express.order.print

import com.velmebex.express.printer.receiver.BluetoothPrinterReceiver

internal object BluetoothPrinterReceiverFactory : () -> BluetoothPrinterReceiver {
    override fun invoke(): BluetoothPrinterReceiver {
        return BluetoothPrinterReceiver()
    }
}

/*
 * Supplies a new BluetoothPrinterReceiver on each call, acting as a no-argument function object.
 */
package com.velmebex.express.printer.ui.preview

import com.velmebex.express.printer.receiver.BluetoothPrinterReceiver

/**
 * 广播接收器工厂
 */
internal object BluetoothReceiverFactory : () -> BluetoothPrinterReceiver {
    override fun invoke(): BluetoothPrinterReceiver {
        return BluetoothPrinterReceiver();
    }
}

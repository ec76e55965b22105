/*
 * Runs a bottom-docked Bluetooth printer search and returns the printer the user taps.
 * onViewCreated disconnects any current printer, sets up the list, disables refresh and starts the
 * permission-checked search. Each found device arrives in setFindDeviceCallback, where it is
 * filtered by name and added to PrinterListAdapter, and the finish callback re-enables refresh.
 * Tapping a row finishes with RESULT_OK and the printer under the "device" extra, while
 * ONLY_LOAD_FLASH_TOY_KEY narrows the list to FlashToy names.
 */
package com.velmebex.express.printer.ui.bluetooth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import com.velmebex.express.order.VelmeBexPrinter
import com.velmebex.express.printer.receiver.BasePrinterSearchActivity
import com.velmebex.express.printer.receiver.BluetoothPrinter
import com.velmebex.express.printer.receiver.BluetoothPrinterReceiver
import com.velmebex.express.printer.receiver.locationPermissionWithPermissionCheck
import kotlinx.android.synthetic.main.print_dialog_printer_connect.*
import language.LanguageStore
import com.velmebex.express.ph.R

class PrinterConnectDialogActivity : BasePrinterSearchActivity() {
    companion object {
        const val REQUEST_CODE = 546
        //只加载Flash Toy设备
        const val ONLY_LOAD_FLASH_TOY_KEY = "is_only_load_flash_toy"
    }

    override fun getLayoutRes(): Int = R.layout.print_dialog_printer_connect

    private var printerAdapter: PrinterListAdapter? = null
    /**
     * Read once from the launching intent in onViewCreated; when false, every supported brand is
     * shown.
     */
    private var onlyLoadFlashToy = false

    override fun getSearchServiceBiz(): BluetoothPrinterReceiver.SearchService {
        return object : BluetoothPrinterReceiver.SearchService {
            override fun setFindDeviceCallback(printer: BluetoothPrinter) {
                // The list is made visible for every found device, even one that the filter below
                // drops.
                dialog_printer_connect_rv.isVisible = true
                if (onlyLoadFlashToy) {
                    if (printer.name.startsWith("FlashToy"))
                        printerAdapter?.addData(printer)
                } else {
                    val printerName = printer.name
                    // A device qualifies when its name starts with one of the four prefixes and
                    // does not end in BLE, ignoring case, so BLE-named variants of these printers
                    // are left out.
                    if ((printerName.startsWith("Alison")
                                    || printerName.startsWith("PeriPage")
                                    || printerName.startsWith("Paperang")
                                    || printerName.startsWith("FlashToy"))
                            && !printerName.endsWith("BLE", true)
                    ) {
                        if ("other" == "ph" || "other" == "my") {
                            if (printerName.startsWith("FlashToy"))
                                printerAdapter?.addData(printer)
                        } else printerAdapter?.addData(printer)
                    }
                }
                // Runs after every device, kept or not, so the spinner hides as soon as the first
                // row exists.
                hideProgressIfHasData()
            }

            override fun setSearchFinishCallback() {
                searchFinish()
            }
        }
    }

    private fun hideProgressIfHasData() {
        // The spinner and its label stay up while the list is empty. If a search ends with no
        // matches they remain visible, even though refresh becomes usable again.
        if ((printerAdapter?.itemCount ?: 0) > 0) {
            dialog_printer_connect_pb.visibility = View.GONE
            dialog_printer_connect_pb_tv.visibility = View.GONE
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageStore.setLocal(newBase, LanguageStore.getLocal()))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        newConfig.setLocale(LanguageStore.getLocal())
        super.onConfigurationChanged(newConfig)
        LanguageStore.setLocal(this, LanguageStore.getLocal())
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        onlyLoadFlashToy = intent.getBooleanExtra(ONLY_LOAD_FLASH_TOY_KEY, false)
        VelmeBexPrinter.disconnect() //先断开连接

        printerAdapter = PrinterListAdapter { printer ->
            val intent = Intent()
            intent.putExtra("device", printer)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        dialog_printer_connect_rv.adapter = printerAdapter
        dialog_printer_connect_rv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        //刷新点击
        dialog_printer_connect_refresh.setOnClickListener { onRefreshClick(it) }

        dialog_printer_connect_close.setOnClickListener { onCloseClick(it) }

        // Refresh stays disabled until searchFinish runs, so a second search cannot be started
        // from this button while one is running.
        dialog_printer_connect_refresh.isEnabled = false
        locationPermissionWithPermissionCheck()
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    private fun onRefreshClick(v: View) {
        dialog_printer_connect_pb.isVisible = true
        dialog_printer_connect_pb_tv.isVisible = true
        dialog_printer_connect_refresh.isEnabled = false
        // INVISIBLE keeps the list's space in the layout. The adapter is not cleared, so rows from
        // earlier searches remain, and addData's name and address check rejects any repeats.
        dialog_printer_connect_rv.visibility = View.INVISIBLE
        //重新搜索
        locationPermissionWithPermissionCheck()
    }

    /**
     * 搜索完毕
     */
    private fun searchFinish() {
        hideProgressIfHasData()
        dialog_printer_connect_refresh.isEnabled = true
    }
}

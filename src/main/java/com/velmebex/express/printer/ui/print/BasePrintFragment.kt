/*
 * Gates printing behind location permission, the system location service and a live Bluetooth
 * printer link, then sends a bitmap to the printer. Subclasses supply the image and settings
 * through getPrintBitmap and printSetting. findBlueDevice either prints at once or opens
 * PrinterConnectDialogActivity so the user can pick a device. When that activity returns a device,
 * onActivityResult connects on the IO dispatcher and, on success, reruns the permission-checked
 * entry point so printing resumes. Permission results are passed on to the extension handler in
 * BasePrintFragmentPermissions.
 */
package com.velmebex.express.printer.ui.print

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.order.VelmeBexPrinter
import com.velmebex.express.printer.receiver.BluetoothPrinter
import com.velmebex.express.printer.ui.bluetooth.PrinterConnectDialogActivity
import com.velmebex.express.printer.util.LocationUtils
import app.text.PrintSetting
import com.velmebex.express.ph.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.startActivityForResult
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
abstract class BasePrintFragment : TitledFragment() {

    protected var index = 0

    /**
     * Returns null by default; onActivityResult then falls back to a freshly built PrintSetting.
     */
    open fun printSetting(): PrintSetting? = null

    /**
     * Returns null by default, and onActivityResult then skips the print after a successful
     * connection.
     */
    open fun getPrintBitmap(): Bitmap? = null

    /**
     * Returns false when location services are off and shows a dialog that can open the system
     * location settings; nothing retries afterwards, so the user must start the print again.
     */
    fun checkLocationService(): Boolean {
        if (!LocationUtils.isLocServiceEnable(ExpressApplication.instance())) {
            val message = getString(R.string.location_is_required_tip)
            requireActivity().alert(message) {
                positiveButton(R.string.confirm) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                negativeButton(R.string.cancel) {}
            }.show()
            return false
        }
        return true
    }

    /**
     * Runs only once both location permissions are held, either reached through
     * findBlueDeviceWithPermissionCheck or through a granted PrintPermissionRequest. It returns
     * silently if location is off or the printer reports a send already in progress.
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun findBlueDevice(bitmap: Bitmap, printSetting: PrintSetting) {
        index = 0
        if (!checkLocationService()) {
            return
        }
        val flashPrinter = VelmeBexPrinter
        if (flashPrinter.isSending) {
            return
        }
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        // A missing adapter, disabled Bluetooth or no printer connection each lead to the device
        // picker, whose result is handled in onActivityResult.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled || !flashPrinter.isConnected()) {
            // 蓝牙未打开-未连接，显示连接列表，手动连接打印机
            startActivityForResult<PrinterConnectDialogActivity>(PrinterConnectDialogActivity.REQUEST_CODE)
        } else {
            // connected: the page is printed
            lifecycleScope.launch {
                // Two alternative print blocks are handed over, and the choice between them is
                // made inside printContent, not here.
                flashPrinter.printContent(
                    thick = printSetting.printThickness, isCheckStatus = true,
                    byPrintBlock = { printLinedotsBY(10); printBitmapBY(bitmap, 0); printLinedotsBY(400) },
                    printPPBlock = { printBitmap(bitmap, 0) })
            }
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun findBlueDeviceDenied() {
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun findBlueDeviceNeverAsk() {
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the extension in BasePrintFragmentPermissions, which grants the
        // stored request or reports denial.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the device picker is handled; other results go no further
        // than super.
        if (resultCode == Activity.RESULT_OK && requestCode == PrinterConnectDialogActivity.REQUEST_CODE) {
            val bluetoothDevice = data?.getParcelableExtra<BluetoothPrinter>("device")
            // A device with a null or empty name is ignored, so no connection is attempted.
            if (bluetoothDevice == null || bluetoothDevice.name.isNullOrEmpty()) {
                return
            }
            // The block is tied to this fragment's lifecycle and is suspended while the fragment
            // is below CREATED.
            lifecycleScope.launchWhenCreated {
                // The connection call blocks, so it runs on the IO dispatcher, and the result is
                // read back in the launching context.
                val connected = withContext(coroutineContext + Dispatchers.IO) {
                    VelmeBexPrinter.connectDevice(bluetoothDevice)
                }
                // connectDevice 同步执行，执行完成后，通过返回值来判定是否连接ok *******
                if (connected) {
                    val bitmap = getPrintBitmap() ?: return@launchWhenCreated
                    val printSetting = printSetting() ?: PrintSetting()
                    // Goes through the permission check again instead of calling findBlueDevice
                    // directly. On this second pass findBlueDevice reaches the print branch if the
                    // printer now reports itself connected.
                    findBlueDeviceWithPermissionCheck(bitmap, printSetting)
                }
            }

        }
    }
}

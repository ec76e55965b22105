/*
 * Provides a base screen for finding Bluetooth printers, with the layout and the search callbacks
 * supplied by subclasses. onCreate attaches a BluetoothPrinterReceiver that reports to the
 * subclass's SearchService, and onDestroy detaches it. A search runs through these steps: the
 * location permission is granted, location services are found switched on, and the user is asked
 * to turn Bluetooth on. Discovery starts only when that Bluetooth request returns RESULT_OK.
 * Refused or permanently denied permission leads to dialogs that offer to ask again or to open the
 * app settings.
 */
package com.velmebex.express.printer.receiver

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.LayoutRes
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.printer.util.LocationUtils
import com.velmebex.express.ph.R
import me.yokeyword.fragmentation.SupportActivity
import org.jetbrains.anko.alert
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import location.GmsLocationManager

@RuntimePermissions
abstract class BasePrinterSearchActivity : SupportActivity() {
    /**
     * One receiver per activity instance, created on its first use in onCreate.
     */
    private val mReceiver: BluetoothPrinterReceiver by lazy { BluetoothPrinterReceiver() }

    companion object {
        const val REQUEST_ENABLE_BT = 0x110
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before onViewCreated, so subclasses can look up their views there.
        setContentView(getLayoutRes())
        onViewCreated(savedInstanceState)

        BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
        // The service must be set before register; until then the receiver's callbacks are skipped
        // because its service is null.
        mReceiver.setSearchServiceBiz(getSearchServiceBiz())
        mReceiver.register(this)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun onViewCreated(savedInstanceState: Bundle?)
    abstract fun getSearchServiceBiz(): BluetoothPrinterReceiver.SearchService

    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching a destroyed screen.
        mReceiver.unregister(this)
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
        super.onDestroy()
    }

    /**
     * Returns true when location services are on. Otherwise it shows a dialog and returns false,
     * so the search is not started, and it is not resumed by itself when the user comes back from
     * settings.
     */
    private fun checkLocationService(): Boolean {
        return if (LocationUtils.isLocServiceEnable(ExpressApplication.instance())) {
            true
        } else {
            val message = getString(R.string.location_is_required_tip)
            alert(message) {
                positiveButton(R.string.confirm) {
                    //Ask the user to turn the location services on.
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                negativeButton(R.string.cancel) {}
            }.show()
            false
        }
    }

    /**
     * The dialog has only a confirm button, which runs the permission check again.
     */
    internal fun openLocationRequireDialog() {
        alert(getString(R.string.needLocationPermission), resources.getString(R.string.warning)) {
            positiveButton(getString(R.string.confirm)) {
                this@BasePrinterSearchActivity.locationPermissionWithPermissionCheck()
            }
        }.show()
    }

    /**
     * PermissionsDispatcher calls this only once ACCESS_FINE_LOCATION is granted.
     */
    @NeedsPermission("android.permission.ACCESS_FINE_LOCATION")
    fun locationPermission() {
        if (checkLocationService()) {
            startSearchBluetoothPrinter()
        }
    }

    @OnPermissionDenied("android.permission.ACCESS_FINE_LOCATION")
    fun locationPermissionDenied() {
        openLocationRequireDialog()
    }

    /**
     * Both the cancel button and dismissing the dialog loop back to openLocationRequireDialog, so
     * the user is asked again either way.
     */
    @OnNeverAskAgain("android.permission.ACCESS_FINE_LOCATION")
    fun locationPermissionNeverAsk() {
        val message = resources.getString(R.string.location_is_required)
        alert(message, resources.getString(R.string.warning)) {
            onCancelled {
                openLocationRequireDialog()
            }
            negativeButton(resources.getString(R.string.cancel)) {
                openLocationRequireDialog()
            }
            positiveButton(resources.getString(R.string.open_location_permission)) {
                GmsLocationManager.startAppSettingPage(this@BasePrinterSearchActivity)
            }
        }.show()
    }

    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK returns here for every request code, so declining to
        // turn on Bluetooth starts no discovery.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_ENABLE_BT) {//setting bluetooth page started
            BluetoothAdapter.getDefaultAdapter().startDiscovery()
        }

    }

    @SuppressLint("MissingPermission")
    protected fun startSearchBluetoothPrinter() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableBtIntent,REQUEST_ENABLE_BT)
    }


    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the PermissionsDispatcher helper, which calls locationPermission,
        // locationPermissionDenied or locationPermissionNeverAsk.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}

/*
 * Shows a picker of nearby Bluetooth printers and returns the chosen device to the caller as an
 * activity result. onCreate disconnects any current printer, sets up the list, registers a
 * broadcast receiver and starts the location permission check. Once location is granted, the user
 * is asked to enable Bluetooth, and a successful answer starts discovery. Discovered devices pass
 * a name filter in the receiver and are added to the shared devices list that the adapter reads;
 * tapping a row sets the result and finishes. Discovery is cancelled and the receiver unregistered
 * in onDestroy.
 */
package com.velmebex.express.order

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.ph.R
import kotlinx.android.synthetic.main.dialog_bluetooth_list.*
import location.GmsLocationManager
import me.yokeyword.fragmentation.SupportActivity
import org.jetbrains.anko.alert
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
@Deprecated(message = "not use")
class BlueToothDeviceListDialogActivity : SupportActivity() {


    private var deviceAdapter: DeviceAdapter? = null
    /**
     * Set in onCreate and invoked by DeviceViewHolder with the tapped device.
     */
    var onDeviceSelected: ((BluetoothDevice) -> Unit)? = null

    //设备列表
    var devices: List<BluetoothDevice> = emptyList()

    /**
     * 蓝牙设备监听
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    // A null device or a null name gives the text "null", which matches no prefix,
                    // so such devices are dropped.
                    val bleName = device?.name.toString()
                    // A device is kept only if its name starts with one of four prefixes and does
                    // not end in "BLE" in any letter case, so a name ending in "ble" is also
                    // rejected.
                    if ((bleName.startsWith("Alison")
                                || bleName.startsWith("PeriPage")
                                || bleName.startsWith("Paperang")
                                || bleName.startsWith("FlashToy"))
                        && !bleName.endsWith("BLE", true)
                    ) {
                        device?.let { updateListData(it) }
                    }

                }
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    searchFinish()
                }
            }
        }
    }

    fun showLocationRequiredDialog() {
        alert(
            getString(R.string.needLocationPermission),
            resources.getString(R.string.warning)
        ) {
            positiveButton(getString(R.string.confirm)) {
                // Confirming re-runs the generated permission check, so a denial leads back to
                // this dialog until the permission is granted.
                locationPermissionWithPermissionCheck()
            }
        }.show()
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun locationPermission() {
        // Reached only with location granted; request code 273 is matched in onActivityResult to
        // start discovery.
        startActivityForResult(
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
            273
        )
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    fun locationPermissionDenied() {
        showLocationRequiredDialog()
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    fun locationPermissionNeverAsk() {
        alert(
            resources.getString(R.string.location_is_required),
            resources.getString(R.string.warning)
        ) {
            // Dismissing or cancelling this dialog reopens the location prompt instead of closing
            // quietly.
            onCancelled { showLocationRequiredDialog() }
            negativeButton(resources.getString(R.string.cancel)) { showLocationRequiredDialog() }
            positiveButton(resources.getString(R.string.open_location_permission)) {
                GmsLocationManager.startAppSettingPage(this@BlueToothDeviceListDialogActivity)
            }
        }.show()
    }

    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Discovery starts only if the user enabled Bluetooth; a refusal leaves the list empty and
        // the progress bar visible, since only ACTION_DISCOVERY_FINISHED hides it.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                273 -> {
                    BluetoothAdapter.getDefaultAdapter().startDiscovery()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bluetooth_list)
        //断开已经连接的的打印设备
        VelmeBexPrinter.disconnect()
        deviceAdapter = DeviceAdapter()
        bluetoothList.adapter = deviceAdapter
        bluetoothList.addItemDecoration(
            DividerItemDecoration(this, RecyclerView.VERTICAL)
        )
        // The caller receives the chosen BluetoothDevice under the "device" extra with RESULT_OK.
        onDeviceSelected = { device ->
            setResult(RESULT_OK, Intent().putExtra("device", device))
            finish()
        }
        // Registered before discovery can start so that no ACTION_FOUND broadcast is missed;
        // onReceive acts only on ACTION_FOUND and ACTION_DISCOVERY_FINISHED.
        registerReceiver(bluetoothReceiver, IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        })
        locationPermissionWithPermissionCheck()
    }

    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        super.onDestroy()
        // Stops any running scan and releases the receiver registered in onCreate.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
        unregisterReceiver(bluetoothReceiver)
    }

    companion object {
        const val LOCATION_REQUEST_CODE = 546
    }


    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the PermissionsDispatcher-generated handler, which calls locationPermission,
        // locationPermissionDenied or locationPermissionNeverAsk.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    inner class DeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = devices.size

        @SuppressLint("MissingPermission")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = devices[position].name
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            DeviceViewHolder(
                this@BlueToothDeviceListDialogActivity, LayoutInflater.from(
                    parent.context
                ).inflate(android.R.layout.simple_list_item_1, parent, false))

        inner class DeviceViewHolder(private val activity: BlueToothDeviceListDialogActivity, itemView: View) : RecyclerView.ViewHolder(itemView) {
            init {
                itemView.setOnClickListener { v ->
                    if (layoutPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    activity.onDeviceSelected?.invoke(
                        activity.devices[layoutPosition]
                    )
                }
            }
        }
    }

    /**
     * 扫描完成
     */
    fun searchFinish() {
        progressBar.visibility = View.GONE
    }

    /**
     * 更新数据源
     */
    fun updateListData(device: BluetoothDevice) {
        // Removing and then appending keeps each device once and moves a re-found device to the
        // end: [A, B] with A found again becomes [B, A].
        devices = devices - device + device
        // The whole list is refreshed because the position of a re-found device changes.
        deviceAdapter?.notifyDataSetChanged()
    }
}

/*
 * Wires the Deliver tab's entry views to their actions: some open a page in UserShellActivity, one
 * starts the printer activity by name, and one hands the activity to the material navigator. The
 * page classes come from open properties, three of them loaded by name, so a subclass can
 * substitute its own pages. The three print entries go through the WithPermissionCheck wrappers
 * instead of calling the print functions directly. Permission results are forwarded to the
 * two-argument onRequestPermissionsResult so that flow can continue.
 */
package com.velmebex.express.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.velmebex.core.fragment.BaseFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.ph.R
import com.velmebex.express.record.CRecordListIndexFragment
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import com.velmebex.utils.toSelfSetting
import express.navigation.MaterialNavigator
import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.startActivity
import javax.inject.Inject

/**
 * The Deliver tab: entries to place an order, print orders in a batch or one by one, the records,
 * and packaging materials. Each entry opens its page in the shell; the personal tab
 * (PersonalFragment2) uses the personal pages given here, the KA tab (DeliveryNavFragment) its own.
 */
open class DeliveryIndexFragment : Hilt_DeliveryIndexFragment() {

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    @Inject
    lateinit var materialActionApi: MaterialNavigator

    /**
     * Class.forName runs on each read, and each read happens on a click, so a missing class throws
     * at the click, not when the view is prepared.
     */
    open val orderPageFragment: Class<out BaseFragment>
        get() = pageClass("com.velmebex.express.placeorder.CUserDeliveryFragment")

    open val batchPrintFragment: Class<out BaseFragment>
        get() = pageClass("com.velmebex.express.order.batch.CBatchPrintFragment")

    open val receiptPageFragment: Class<out BaseFragment>
        get() = pageClass("com.velmebex.express.order.print.CPrintOrderFragment")

    /**
     * The record page is referenced as a class literal, so it is checked at compile time, unlike
     * the three pages above.
     */
    open val recordFragment: Class<out BaseFragment>
        get() = CRecordListIndexFragment::class.java

    companion object {
        /**
         * setClassName resolves this name in the app's own package, so the activity must be
         * declared there.
         */
        const val PRINTER_ACTIVITY = "com.velmebex.express.printer.ui.PrintMainActivity"
    }

    /**
     * The cast only checks that a Class came back, so the named class must extend BaseFragment for
     * the shell to use it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun pageClass(name: String): Class<out BaseFragment> = Class.forName(name) as Class<out BaseFragment>

    override fun getLayoutRes(): Int = R.layout.fragment_delivery_index

    /**
     * Uses requireView() rather than the nullable view parameter.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<View>(R.id.deliveryOrder).clickWithTrigger { open(orderPageFragment) }
        root.findViewById<View>(R.id.deliveryBatchPrint).clickWithTrigger { bluetoothPrintOrderBatchWithPermissionCheck() }
        root.findViewById<View>(R.id.deliveryReceiptPrint).clickWithTrigger { bluetoothPrintOrderWithPermissionCheck() }
        root.findViewById<View>(R.id.deliveryPrintTools).clickWithTrigger { bluetoothPrintToolsWithPermissionCheck() }
        root.findViewById<View>(R.id.deliveryRecords).clickWithTrigger { open(recordFragment) }
        root.findViewById<View>(R.id.deliveryMaterial).clickWithTrigger { materialActionApi.orderMaterial(_mActivity) }
    }

    /** Printing needs the Bluetooth permissions (BluetoothPermissionsKt asks for them first). */
    fun bluetoothPrintOrderBatch() = open(batchPrintFragment)

    fun bluetoothPrintOrder() = open(receiptPageFragment)

    /** The printer's own page: connect, test and set up the Bluetooth printer. */
    fun bluetoothPrintTools() {
        startActivity(Intent().setClassName(requireContext(), PRINTER_ACTIVITY))
    }

    fun onBluetoothScanDenied() {
        Toast.makeText(_mActivity, R.string.bluetooth_permission_denied, Toast.LENGTH_SHORT).show()
    }

    fun onBluetoothScanNeverAsk() {
        // Shown when the system will no longer prompt, so the only way left to grant the
        // permission is the app's settings page.
        requireActivity().alert(getString(R.string.bluetooth_permission_denied)) {
            positiveButton(getString(R.string.go_to_settings)) { requireActivity().toSelfSetting() }
            negativeButton(getString(R.string.cancel)) { }
        }.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // super runs first, then the request code and grant results go to the two-argument
        // overload.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun open(page: Class<out BaseFragment>) {
        // The shell gets the page's canonicalName under fragment_class_name. canonicalName is null
        // for anonymous or local classes, so pages must be named classes.
        startActivity<UserShellActivity>("fragment_class_name" to page.canonicalName)
    }
}

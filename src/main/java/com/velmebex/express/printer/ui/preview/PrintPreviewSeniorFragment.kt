/*
 * Shows a preview of one or more images and prints them on a Bluetooth printer. Tapping print goes
 * one of three ways: print at once if a printer is connected, look up the last saved printer
 * through the view model, or open the printer picker. The picker's result (request 546) connects
 * the chosen device, and the Bluetooth-enable result (request 272) starts discovery.
 * Permission-gated entry points are produced by PermissionsDispatcher from the annotated methods.
 * Per-copy bitmaps are resized, filtered by print mode and sent through VelmeBexPrinter. The
 * setting, chosen printer, adapter and discovery list are shared state between callbacks.
 */
package com.velmebex.express.printer.ui.preview

import app.analytics.AccountReporter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.order.VelmeBexPrinter
import com.velmebex.express.printer.print.PrintReportData
import com.velmebex.express.printer.receiver.BluetoothPrinter
import com.velmebex.express.printer.receiver.BluetoothPrinterReceiver
import com.velmebex.express.printer.receiver.PrinterStorage
import com.velmebex.express.printer.ui.bluetooth.PrinterConnectDialogActivity
import com.velmebex.express.printer.ui.dialog.PrintSettingDialog
import com.velmebex.express.printer.ui.view.clickWithTrigger
import com.velmebex.express.printer.util.BitmapLoader
import com.velmebex.express.printer.util.ImageFilterUtils
import com.velmebex.express.printer.util.ImageFloydFilter
import com.velmebex.utils.safeDismiss
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import kotlinx.android.synthetic.main.print_fragment_senior_preview.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.intentFor
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import com.velmebex.express.ph.R
import app.result.onError
import app.result.onSuccess
import app.text.PrintSetting

@RuntimePermissions
@AndroidEntryPoint
class PrintPreviewSeniorFragment: HiltPreviewFragmentBase() {
    companion object {
        /**
         * Argument keys read by initArguments: a serializable list of page paths, and the single
         * path that wholePrint decodes.
         */
        const val PREVIEW_IMAGE_LIST_KEY = "key_preview_image_list"
        const val PREVIEW_IMAGE_KEY = "key_preview_image"
    }

    /**
     * activityViewModels() scopes the view model to the host activity, so it outlives this
     * fragment's view.
     */
    private val previewViewModelLazy: PreviewPrinterViewModel by activityViewModels()
    private val previewViewModel: PreviewPrinterViewModel
        get() = previewViewModelLazy

    /**
     * The one image decoded once per copy by wholePrint, kept apart from imagePathList, which
     * fills the preview list and drives the length estimate.
     */
    private lateinit var imagePath: String

    /**
     * Replaced as a whole by refreshPrintSetting; onResume resets its copies to 1 when the preview
     * is first filled.
     */
    private var printSetting: PrintSetting = PrintSetting()

    /**
     * At most one loading dialog is kept; showLoadingDialog dismisses the old one before storing a
     * new one.
     */
    private var loadingDialog: ProgressDialog? = null

    private val bluetoothPrinterReceiverLazy: BluetoothPrinterReceiver by lazy { BluetoothPrinterReceiver() }

    /**
     * The lazy delegate keeps register and unregister working on the same receiver instance.
     */
    internal val mBluetoothPrinterReceiver:BluetoothPrinterReceiver get() = bluetoothPrinterReceiverLazy

    private val bluetoothDeviceListLazy: MutableList<BluetoothPrinter> by lazy { mutableListOf<BluetoothPrinter>() }

    /**
     * Devices matched during discovery; cleared on each Bluetooth-enable result and checked after
     * the five-second wait.
     */
    private val mBluetoothDeviceList: MutableList<BluetoothPrinter> get() = bluetoothDeviceListLazy

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the PermissionsDispatcher helper, which runs the annotated method,
        // or the denied or never-ask handler, for that request code.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result is dropped for every request code, so a refused Bluetooth prompt or a
        // cancelled picker does nothing.
        if (resultCode != Activity.RESULT_OK) return

        when(requestCode) {
            // bluetooth enable request from startSearchPrinter
            272 -> {
                mBluetoothDeviceList.clear()
                BluetoothAdapter.getDefaultAdapter().startDiscovery()
                // launchWhenResumed pauses the wait while the fragment is not resumed. If
                // discovery adds nothing within 5000 ms, the picker opens instead.
                lifecycleScope.launchWhenResumed {
                    showLoadingDialog()
                    delay(5000)
                    if (mBluetoothDeviceList.isEmpty()) {
                        startPrinterConnectActivity()
                    }
                    loadingDialog?.dismiss()
                }
            }
            // printer chosen in PrinterConnectDialogActivity
            546 -> {
                // The picker returns the device as the "device" extra; a missing device or a blank
                // name ends handling here.
                connectedPrinter = data?.getParcelableExtra("device")

                if (connectedPrinter == null || connectedPrinter?.name.isNullOrEmpty()) return
                lifecycleScope.launchWhenCreated {
                    val connected = withContext(coroutineContext + Dispatchers.IO) {
                        // The connect step runs on the IO dispatcher and its Boolean decides
                        // whether printing goes on.
                        ConnectAfterActivityResult(this@PrintPreviewSeniorFragment)()
                    }
                    // Printing starts only once the chosen printer is connected and there are pages to print.
                    if (connected && adapter.data.isNotEmpty()) {
                        // From API 33 the variant asking for READ_MEDIA_IMAGES is used in place of
                        // the one asking for WRITE_EXTERNAL_STORAGE.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            findBlueDeviceAndPrintNewWithPermissionCheck(printSetting())
                        } else {
                            findBlueDeviceAndPrintWithPermissionCheck(printSetting())
                        }
                    }
                }

            }
            else -> Unit
        }
    }

    override fun getLayoutRes(): Int = R.layout.print_fragment_senior_preview

    override fun printSetting(): PrintSetting = printSetting

    override fun getPrintBitmap(): Bitmap? = null

    private fun initArguments() {
        // Both arguments are required. A missing or wrongly typed value throws at once instead of
        // failing later in onResume or wholePrint.
        imagePathList = arguments?.getSerializable(PREVIEW_IMAGE_LIST_KEY) as? ArrayList<String>
            ?: throw IllegalArgumentException("image path list is null")
        imagePath = arguments?.getString(PREVIEW_IMAGE_KEY)
            ?: throw IllegalArgumentException("image path is null")
        // Clears the sending flag so that findBlueDeviceAndPrintAction is not blocked by a stale
        // value.
        VelmeBexPrinter.isSending = false
        adapter = PreviewImageAdapter(this)

        lifecycleScope.launchWhenCreated {
            withContext(Dispatchers.IO) {
                // Caches are cleared off the main thread, and the adapter is attached to the list
                // only after that finishes.
                adapter.removeCaches()
            }
            print_fragment_preview_rv?.adapter = adapter
        }
    }

    @SuppressLint("MissingPermission")
    private fun initListeners() {
        print_fragment_preview_title.back.clickWithTrigger {
            // An OK result is set before popping, as onBackPressedSupport also does.
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }
        print_fragment_preview_print.clickWithTrigger {
            onPrintClicked()
        }
        print_fragment_preview_set_cl.clickWithTrigger {
            // The dialog edits the current setting and reports back through refreshPrintSetting.
            PrintSettingDialog(requireContext(), printSetting, ::refreshPrintSetting)
        }

        previewViewModel.printReportResult.observe(this, EventObserver { })

        mBluetoothPrinterReceiver.setSearchServiceBiz(object: BluetoothPrinterReceiver.SearchService {
            override fun setFindDeviceCallback(printer: BluetoothPrinter) {
                // Only the saved last device counts: a discovered printer must match it on both
                // name and address.
                val lastDevice = PrinterStorage.lastDevice ?: return
                if (lastDevice.name != printer.name || lastDevice.address != printer.address) return
                // Guards by name against repeated discovery callbacks, so findDeviceAndPrint is
                // launched once per matching device per search.
                if (mBluetoothDeviceList.none { it.name == printer.name }) {
                    mBluetoothDeviceList.add(lastDevice)
                    connectedPrinter = lastDevice
                    lifecycleScope.launchWhenCreated {
                        findDeviceAndPrint(this@PrintPreviewSeniorFragment)
                    }
                }
            }

            override fun setSearchFinishCallback() {
                startPrinterConnectActivity()
            }
        })

        previewViewModel.printListDataResult.observe(this, EventObserver { result: SingleResult<List<PrintReportData>> ->
            result.onSuccess(PrinterSearchResultCallback(this)).onError {
                startPrinterConnectActivity()
            }
        })
    }

    private fun onPrintClicked() {
        // Three paths: not connected with a saved device asks the view model to look it up; not
        // connected with none opens the picker; connected prints after the permission check.
        if (!VelmeBexPrinter.isConnected()) {
            if (PrinterStorage.lastDevice != null) {
                previewViewModel.printListData()
            } else {
                startPrinterConnectActivity()
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                findBlueDeviceAndPrintNewWithPermissionCheck(printSetting())
            } else {
                findBlueDeviceAndPrintWithPermissionCheck(printSetting())
            }
        }
    }

    private fun findBlueDeviceAndPrintAction(printSetting: PrintSetting) {
        // Resets the page counter that wholePrint and splitPrint use for status checks and
        // completion. It happens after the location check but before the sending guard.
        if (!checkLocationService()) return
        index = 0
        if (VelmeBexPrinter.isSending) return
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        // With Bluetooth off or the printer disconnected, this returns without any message.
        if (defaultAdapter?.isEnabled == true && VelmeBexPrinter.isConnected()) {
            lifecycleScope.launchWhenCreated {
                showLoadingDialog()
                AccountReporter.report(requireContext(), "B01_print_now", Bundle().apply {
                    putString("print_time", AccountReporter.getLocalDate())
                    // printMode 1 is reported as "Image-Text", anything else as "Text". The length
                    // is the label text that refreshPrintSetting wrote.
                    putString("print_mode", if (printSetting.printMode == 1) "Image-Text" else "Text")
                    putString("print_length", print_fragment_preview_length.text.toString())
                })
                wholePrint(printSetting)
                // Dismissed only after every copy has been handed to the printer, because
                // wholePrint suspends per copy.
                loadingDialog?.safeDismiss()
            }
        }
    }

    @SuppressLint("MissingPermission")
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun findBlueDeviceAndPrint(printSetting: PrintSetting) {
        findBlueDeviceAndPrintAction(printSetting)
    }

    @SuppressLint("MissingPermission")
    @NeedsPermission(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_MEDIA_IMAGES
    )
    fun findBlueDeviceAndPrintNew(printSetting: PrintSetting) {
        findBlueDeviceAndPrintAction(printSetting)
    }

    fun startPrinterConnectActivity() {
        // Unregisters the discovery receiver first, so search callbacks stop while the picker is
        // open.
        mBluetoothPrinterReceiver.unregister(requireContext())
        // Skips the launch when the picker is already the top activity. This stops a second picker
        // from opening when discovery ends and a failed lookup both call here.
        if (ExpressApplication.instance().mTopActivity !is PrinterConnectDialogActivity) {
            startActivityForResult(
                requireActivity().intentFor<PrinterConnectDialogActivity>("is_only_load_flash_toy" to true),
                546
            )
        }
    }

    private fun showLoadingDialog() {
        loadingDialog?.safeDismiss()
        // Not cancellable by touch or back. It stays until a caller dismisses it or
        // showLoadingDialog replaces it.
        val dialog = requireActivity().indeterminateProgressDialog("", null, null)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        loadingDialog = dialog
    }

    fun refreshPrintSetting(printSetting: PrintSetting) {
        if (this.printSetting.printMode != printSetting.printMode) {
            // The adapter's load type changes only when the mode actually changes, which avoids
            // needless reloads.
            adapter.loadType = printSetting.printMode
        }

        this.printSetting = printSetting
        print_fragment_preview_mode.text = if (this.printSetting.printMode == 1) {
            getString(R.string.print_image_text)
        } else {
            getString(R.string.print_text)
        }
        print_fragment_preview_thickness.text =
            when (this.printSetting.printThickness) {
                0 -> getString(R.string.print_light)
                1 -> getString(R.string.print_moderate)
                else -> getString(R.string.print_dark)
            }
        print_fragment_preview_copies.text = printSetting.copies.toString() + getString(R.string.portion)

        // The target size depends on whether the connected printer's name is F2; with no printer
        // the name passed is null.
        val isF2 = VelmeBexPrinter.deviceIsF2(connectedPrinter?.name)
        val height = imagePathList.sumOf { imagePath ->
            BitmapLoader.calculatePrintViewHeight(imagePath, isF2)
        }
        // Summed page height is divided by 100 and multiplied by 1.22, then rounded half-up to two
        // places. For example, a height of 1000 gives 10 × 1.22 = 12.2, shown as "12.2cm".
        val length = BigDecimal((height / 100f * 1.22)).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        print_fragment_preview_length.text = this.getString(R.string.print_length) + ": " + length + "cm"
    }

    private fun openCameraRequireDialog() {
        val messageString = getString(R.string.needCameraPermission)
        val titleString = resources.getString(R.string.warning)
        requireActivity().alert(messageString, titleString) {
            positiveButton(getString(R.string.confirm)) { }
        }.show()
    }

    private suspend fun wholePrint(printSetting: PrintSetting) {
        val opt = BitmapFactory.Options()
        opt.inBitmap = null
        val isF2 = VelmeBexPrinter.deviceIsF2(connectedPrinter?.name)
        // The loop variable shadows the field index. The status check is requested only for copy
        // 1, and only when the field is still 0 after findBlueDeviceAndPrintAction reset it.
        for (index in 1..printSetting.copies) {
            // The file is decoded again for each copy. A decode failure ends all remaining copies,
            // not just this one.
            val bmp = BitmapFactory.decodeFile(imagePath, opt) ?: return
            val calculateBmp = BitmapLoader.calculateBitmap(bmp, isF2)
            val pBmp = if (printSetting.printMode == 1) {
                // printMode 1 is dithered by ImageFloydFilter; any other mode becomes plain black
                // and white.
                ImageFloydFilter.process(calculateBmp)
            } else {
                ImageFilterUtils.blackWhite(calculateBmp)
            }
            // The resized bitmap is recycled as soon as the filter has run, before printing.
            calculateBmp.recycle()
            pBmp ?: return
            VelmeBexPrinter.printContent(
                thick = printSetting.printThickness,
                isCheckStatus = index == 1 && this.index == 0,
                byPrintBlock = PrintPreviewSeniorFragmentWholePrintLambda(pBmp, index, printSetting))
        }
    }

    /**
     * Prints every page in the adapter for each copy. A failed decode or filter skips just that
     * page, unlike wholePrint, where it ends all copies.
     */
    private suspend fun splitPrint(printSetting: PrintSetting) {
        val opt = BitmapFactory.Options()
        opt.inBitmap = null
        val isF2 = VelmeBexPrinter.deviceIsF2(connectedPrinter?.name)
        for (copy in 1..printSetting.copies) {
            adapter.data.forEachIndexed { dataIndex, path ->
                val srcBmp = BitmapFactory.decodeFile(path, opt) ?: return@forEachIndexed
                val pBmp = if (printSetting.printMode == 1) {
                    val calculateBmp = BitmapLoader.calculateBitmap(srcBmp, isF2)
                    val floydPBmp = ImageFloydFilter.process(calculateBmp)
                    calculateBmp.recycle()
                    BitmapLoader.loadBitmapWithTruncateWidth(floydPBmp!!, 1)
                } else {
                    ImageFilterUtils.blackWhite(BitmapLoader.calculateBitmap(srcBmp, isF2))
                }
                pBmp ?: return@forEachIndexed

                VelmeBexPrinter.printContent(
                    thick = printSetting.printThickness,
                    isCheckStatus = copy == 1 && dataIndex == 0,
                    byPrintBlock = PrintPreviewSeniorFragmentSplitPrintLambda(dataIndex, pBmp, this, copy, printSetting))
            }
            // Counts finished copies on top of the reset value. For example, with 2 copies and
            // index starting at 0, it ends at 2, which satisfies the completion check below.
            index++
        }

        if (index == printSetting.copies) {
            val targetPrinter = connectedPrinter
            // Only printers whose name starts with "FlashToy" are saved as the last device and
            // reported after a full run.
            if (targetPrinter != null && targetPrinter.name.startsWith("FlashToy")) {
                PrinterStorage.saveLastDevice(targetPrinter)
                mBluetoothPrinterReceiver.unregister(requireContext())
                previewViewModel.printReport(
                    PrintReportData(targetPrinter.name, DeviceProfile.getInstance().clientId, targetPrinter.address)
                )
            }
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun startSearchPrinter() {
        // The receiver is registered before Bluetooth is enabled, so discovery results from the
        // 272 result branch reach it.
        mBluetoothPrinterReceiver.register(requireContext())
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableBtIntent, 272)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraPermissionNeverAsk() {
        val messageString = getString(R.string.startCameraPermissionHint)
        val titleString = resources.getString(R.string.warning)
        requireActivity().alert(messageString, titleString) {
            positiveButton(getString(R.string.confirm)) { }
        }.show()
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        // A one-time camera denial shows the same kind of alert, with the camera-permission
        // message.
        openCameraRequireDialog()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Arguments must be read first, because initListeners and onResume use the adapter and
        // path list that it sets.
        initArguments()
        initListeners()
    }

    override fun onBackPressedSupport(): Boolean {
        // Sets the same OK result as the title back button before default back handling.
        setFragmentResult(Activity.RESULT_OK, null)
        return super.onBackPressedSupport()
    }

    override fun onResume() {
        super.onResume()
        // The preview is filled only while the adapter is empty, so coming back to the fragment
        // keeps the user's copies and settings.
        if (adapter.data.isEmpty()) {
            print_fragment_preview_loading.visibility = View.VISIBLE
            adapter.addData(imagePathList)
            printSetting.copies = 1
            refreshPrintSetting(printSetting)
            print_fragment_preview_loading.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // The lifecycle is already destroyed here, so a lifecycleScope block would never run.
        if (::adapter.isInitialized) {
            adapter.removeCaches()
        }
        // Clears the shared sending flag so a later screen is not blocked.
        VelmeBexPrinter.isSending = false
        super.onDestroy()
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteStoragePermissionNeverAsk() {
        val messageString = getString(R.string.reject_tip)
        val titleString = resources.getString(R.string.warning)
        requireActivity().alert(messageString, titleString) {
            positiveButton(getString(R.string.confirm)) { }
        }.show()
    }

    /**
     * Set once from arguments; every page in it is measured by refreshPrintSetting on each
     * refresh.
     */
    lateinit var imagePathList: List<String>
        private set

    /**
     * Created in initArguments. Its data list is what splitPrint prints and what the 546 result
     * checks before printing.
     */
    lateinit var adapter: PreviewImageAdapter
        private set

    /**
     * Set by the picker result or the discovery callback. It is read for the F2 size choice and
     * the completion report.
     */
    var connectedPrinter:BluetoothPrinter? = null


    override fun onDestroyView() {
        super.onDestroyView()
    }

}

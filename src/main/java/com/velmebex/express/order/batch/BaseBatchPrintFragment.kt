/*
 * The batch lives in mPrintData and printedCount counts what actually printed. printStatusView
 * reads both to show the INIT, PRINTING or FINISHED state. print() finds a route to a connected
 * printer, which ends in prePrintReceiptWithPermissionCheck, a location check and a confirm alert.
 * confirmPrePrint then handles the orders one after another in the view's lifecycle scope. Results
 * from BatchFragment replace the list, and results from the printer connect activity set
 * mBluetoothDevice. Subclasses only choose the sender address and warehouse.
 */
package com.velmebex.express.order.batch

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.result.onError
import app.result.onFail
import app.result.onSuccess
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.enterpriseuser.task.MeowReqBody
import com.velmebex.express.biz.speed.ServicePromotionData
import com.velmebex.common.speed.SpeedViewModel
import com.velmebex.express.configuration.data.BatchCompData
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.deliver.PromptBody
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.order.PrintViewModel
import com.velmebex.express.order.VelmeBexPrinter
import com.velmebex.express.ph.R
import com.velmebex.express.printer.receiver.BluetoothPrinter
import com.velmebex.express.printer.receiver.BluetoothPrinterReceiver
import com.velmebex.express.printer.receiver.PrinterStorage
import com.velmebex.express.printer.ui.bluetooth.PrinterConnectDialogActivity
import com.velmebex.express.printer.util.LocationUtils
import com.velmebex.express.record.RecordApiService
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.AddressData
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions
import me.yokeyword.fragmentation.ISupportFragment
import org.jetbrains.anko.alert
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.userToast

/**
 * Batch label printing: the receivers entered in the batch list ([BatchFragment]) are made
 * into orders one by one (orders/create/meow) and each receipt is sent to the printer; once every
 * order is printed the printer is reported to the server. Printing first makes sure a printer is
 * connected (the last printer when the server knows it from this device, else the connect dialog).
 * C and B differ in whose default sender address the orders start from.
 *
 * The view cache is its subclasses' own (CBatchPrintFragment), so the plugin's is off here.
 */
@ContainerOptions(CacheImplementation.NO_CACHE)
abstract class BaseBatchPrintFragment : TitledFragment() {

    /**
     * INIT resets the printed count, PRINTING disables the print button, and FINISHED shows the
     * final tally.
     */
    enum class PrintOrderStatus { INIT, PRINTING, FINISHED }

    companion object {
        /**
         * Request code for the batch list opened with startForResult; onFragmentResult accepts a
         * list only under this code.
         */
        const val REQUEST_LIST = 101
    }

    @Inject
    lateinit var userCacheService: UserCacheService

    private val mPrintViewModel by viewModels<PrintViewModel>()
    private val speedViewModel by viewModels<SpeedViewModel>()
    private val configViewModel by viewModels<MaterialViewModel>()

    /**
     * Both helpers are created on first use. onDestroyView touches the receiver, so it is created
     * there if nothing used it before.
     */
    val mPrintOrderBiz by lazy(PrintOrderBizFactory)
    val mBluetoothPrinterReceiver by lazy(BluetoothPrinterReceiverFactory)
    /**
     * Set when discovery finds the last printer or the connect activity returns a device; after a
     * batch, the print report runs only if it is set.
     */
    var mBluetoothDevice: BluetoothPrinter? = null
    var progressDialog: Dialog? = null
    var servicePromotionData: ServicePromotionData? = null
    var mPrintData = ArrayList<BatchCompData>()
    /**
     * Counts only receipts the printer accepted. Skipped or failed orders leave it unchanged.
     */
    var printedCount = 0

    fun getPrintViewModel() = mPrintViewModel

    /** The sender the orders start from: the C user's default sender address (B overrides it). */
    open fun senderAddress(): AddressData? = userCacheService.commonUser()?.profile?.src_default_address

    /** The B user's warehouse; C users have none. */
    open fun warehouseId(): String? = null

    /**
     * Looks the view up in the current view every time; nothing is cached, matching NO_CACHE.
     */
    open fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    /**
     * Nothing is cached, so there is nothing to clear.
     */
    open fun `_$_clearFindViewByIdCache`() {}

    override fun getLayoutRes() = R.layout.fragment_batch_print

    override fun onViewPrepared(view: View, arguments: Bundle?) {
        // The current list is passed along, and BatchFragment works on its own copy of it.
        view.findViewById<View>(R.id._to_list).setOnClickListener {
            startForResult(BatchFragment.newInstance(mPrintData), REQUEST_LIST)
        }
        view.findViewById<View>(R.id._print).setOnClickListener { print() }
        // A successful printListData hands the list to PrintReportCallback. A fail or an error
        // falls back to the manual printer connect dialog.
        mPrintViewModel.printListDataResult.observe(viewLifecycleOwner, EventObserver {
            it.onSuccess { code, msg, list -> PrintReportCallback(this)(code, msg, list.toMutableList()) }
                .onFail { _, _ -> startPrinterConnectActivity() }
                .onError(false, StartPrinterConnectOnError(this))
        })
        speedViewModel.promotionDocResult.observe(viewLifecycleOwner, EventObserver { it.onSuccess(PromotionResultCallback(this)) })
        configViewModel.getPrompt().observe(viewLifecycleOwner, EventObserver { it.onSuccess(PromptListCallback(this)) })
        // Both requests answer through the observers registered just above.
        speedViewModel.promotionDoc()
        configViewModel.prompt(PromptBody(prompt_types = listOf("APP_PRINT_LABEL_BATCH")))
        printStatusView(PrintOrderStatus.INIT)
    }

    /** Names the promoted services; the batch list offers them per receiver. */
    fun updateServicePromotion(data: ServicePromotionData) {
        requireView().findViewById<TextView>(R.id._promotion).apply {
            // For example, strategies "A" and "B" show as "A / B"; an empty list hides the view.
            text = data.strategy_list.joinToString(" / ") { it.strategy_name }
            visibility = if (data.strategy_list.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun printStatusView(status: PrintOrderStatus) {
        // The counter is zeroed before the texts are built, so the next PRINTING state starts at
        // 0.
        if (status == PrintOrderStatus.INIT) printedCount = 0
        requireView().findViewById<TextView>(R.id._count).text = getString(R.string.batch_print_count, mPrintData.size)
        requireView().findViewById<TextView>(R.id._print_status).text = when (status) {
            PrintOrderStatus.INIT -> ""
            PrintOrderStatus.PRINTING -> getString(R.string.batch_print_printing, printedCount, mPrintData.size)
            PrintOrderStatus.FINISHED -> getString(R.string.batch_print_finished, printedCount, mPrintData.size)
        }
        // For example, the button is enabled for 5 items in INIT or FINISHED, but disabled while
        // PRINTING or when the list is empty.
        requireView().findViewById<View>(R.id._print).isEnabled = status != PrintOrderStatus.PRINTING && mPrintData.isNotEmpty()
    }

    /** Checks there is something to print and a sender, then makes sure a printer is connected. */
    fun print() {
        // The order of checks matters: an empty list, then a missing sender, stop first. Only then
        // is a printer route chosen: already connected, else the stored last device, else the
        // connect dialog.
        when {
            mPrintData.isEmpty() -> userToast(context, getString(R.string.batch_print_empty))
            senderAddress() == null -> requireActivity().alert(ConfirmAddressAlert(this)).show()
            VelmeBexPrinter.isConnected() -> prePrintReceiptWithPermissionCheck()
            // Asks the server about the last device; the observer in onViewPrepared handles the
            // answer.
            PrinterStorage.lastDevice != null -> mPrintViewModel.printListData()
            else -> startPrinterConnectActivity()
        }
    }

    fun startPrinterConnectActivity() {
        startActivityForResult(Intent(requireContext(), PrinterConnectDialogActivity::class.java), PrinterConnectDialogActivity.REQUEST_CODE)
    }

    /** Searches for the printer used last; when it is found it is connected and printing goes on. */
    fun startSearchPrinter() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val last = PrinterStorage.lastDevice
        // No Bluetooth adapter, Bluetooth switched off, or no stored device all fall back to
        // connecting by hand.
        if (adapter == null || !adapter.isEnabled || last == null) {
            startPrinterConnectActivity()
            return
        }
        mBluetoothPrinterReceiver.setSearchServiceBiz(object : BluetoothPrinterReceiver.SearchService {
            override fun setFindDeviceCallback(printer: BluetoothPrinter) {
                // Ignores other devices, and ignores the last device again once it has been taken,
                // so repeated reports of the same printer are handled once.
                if (printer.address != last.address || mBluetoothDevice?.address == last.address) return
                mBluetoothDevice = printer
                // Discovery is stopped as soon as the printer is found; FindDeviceResultHandler
                // then runs in the lifecycle scope.
                adapter.cancelDiscovery()
                lifecycleScope.launch { FindDeviceResultHandler(this@BaseBatchPrintFragment)() }
            }

            override fun setSearchFinishCallback() {
                // Falls back to the connect dialog only when discovery ended without a match.
                if (mBluetoothDevice == null) startPrinterConnectActivity()
            }
        })
        // The receiver is registered before discovery starts, so results found during the search
        // reach the callbacks above.
        mBluetoothPrinterReceiver.register(requireContext())
        adapter.startDiscovery()
    }

    /** Asks before the whole batch is printed; "no" goes back to the list. */
    fun prePrintReceipt() {
        // Without location services, the alert offers to open the settings and printing stops
        // here.
        if (!LocationUtils.isLocServiceEnable(requireContext())) {
            requireActivity().alert(getString(R.string.location_is_required_tip)) {
                positiveButton(getString(R.string.confirm), OpenLocationSettingsListener(this@BaseBatchPrintFragment))
            }.show()
            return
        }
        val tips = Ref.ObjectRef<String>()
        // For example, with 5 items the confirm text is batch_print_confirm formatted with 5. It
        // is passed to PrePrintReceiptAlert in a Ref holder.
        tips.element = getString(R.string.batch_print_confirm, mPrintData.size)
        requireActivity().alert(PrePrintReceiptAlert(tips, this)).show()
    }

    /** Creates each order of the batch and prints its receipt, then reports the printer. */
    fun confirmPrePrint() {
        // print() has already alerted about a missing sender, so returning quietly here prints
        // nothing.
        val sender = senderAddress() ?: return
        // INIT then PRINTING: the count drops to 0, the status reads 0 of n, and the button is
        // disabled for the whole loop.
        printStatusView(PrintOrderStatus.INIT)
        printStatusView(PrintOrderStatus.PRINTING)
        lifecycleScope.launch {
            for (item in mPrintData) {
                // The request runs on the IO dispatcher, and runCatching turns any exception into
                // null. A failed request only skips that item.
                val order = withContext(Dispatchers.IO) {
                    runCatching { api().createReceiptOrder(orderBody(sender, item)).execute().body() }.getOrNull()
                }
                // Only code 1 with data counts as a created order; anything else skips the item
                // uncounted.
                if (order?.code != 1 || order.data == null) continue
                val bitmap = mPrintOrderBiz.getPrintTemplateBitmap(requireContext(), order.data!!) ?: continue
                // There are two printer paths. One feeds 10 dot lines, prints the bitmap and feeds
                // 400 more; the other prints the bitmap alone. printedCount only grows when
                // printContent returns true.
                if (VelmeBexPrinter.printContent(isCheckStatus = true,
                        byPrintBlock = { printLinedotsBY(10); printBitmapBY(bitmap, 0); printLinedotsBY(400) },
                        printPPBlock = { printBitmap(bitmap, 0) })) {
                    printedCount++
                }
                // The status is refreshed after every item, skipped ones too, so the progress text
                // always shows the current count.
                printStatusView(PrintOrderStatus.PRINTING)
            }
            printStatusView(PrintOrderStatus.FINISHED)
            mBluetoothDevice?.let { PrintReportAfterDelay(this@BaseBatchPrintFragment, it).run() }
            // For example, 5 of 5 printed gives the ConfirmAlertBuilder alert, while 3 of 5 gives
            // PrintConfirmAlert; both show the same text.
            if (printedCount == mPrintData.size) {
                requireActivity().alert(getString(R.string.batch_print_finished, printedCount, mPrintData.size), null, ConfirmAlertBuilder(this@BaseBatchPrintFragment)).show()
            } else {
                requireActivity().alert(getString(R.string.batch_print_finished, printedCount, mPrintData.size), null, PrintConfirmAlert(this@BaseBatchPrintFragment)).show()
            }
        }
    }

    /**
     * Arguments are positional up to report_id, so their order must follow MeowReqBody's
     * constructor.
     */
    private fun orderBody(sender: AddressData, item: BatchCompData): MeowReqBody {
        val data = item.batchData.data
        val area = item.batchData.addressTableItem
        // Worked example: cod "150" becomes 150, so COD is on with 15000 after the times 100. "0"
        // gives COD off with 0. Text that is not a number gives COD off with null.
        val cod = data.cod?.toIntOrNull()
        return MeowReqBody(
            warehouseId(), sender.name, sender.phone, sender.country_code, sender.province_code, sender.city_code,
            sender.district_code, sender.detail_address, sender.postal_code, false,
            data.name, data.tel, area.country_code, area.province_code, area.city_code, area.district_code,
            area.postal_code, data.cleanaddr, DeviceProfile.getInstance().clientId, cod != null && cod > 0, cod?.times(100),
            data.freight_insure_enabled == true, data.insured, data.insure_declare_value, item.expressCategory,
            data.request_id, data.addr_core_id, data.remark, report_id = item.report_id,
            opd_insure_enabled = data.opd_insure_enabled == true, order_item_info_list = data.order_item_info_list,
            other_article_desc = data.other_article_desc
        )
    }

    /**
     * A new service is built for each order, each with the current fetchCallUrl base.
     */
    private fun api(): RecordApiService = Retrofit.Builder()
        .client(OkHttpClientProvider.getClientInstance())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(fetchCallUrl())
        .build()
        .create(RecordApiService::class.java)

    fun onLocationPermissionDenied() {
        requireActivity().alert(getString(R.string.needLocationPermission), getString(R.string.warning)) {
            positiveButton(getString(R.string.confirm), LocationRequireDialogConfirm(this@BaseBatchPrintFragment))
        }.show()
    }

    fun onLocationPermissionNeverAsk() {
        requireActivity().alert(getString(R.string.location_is_required), getString(R.string.warning)) {
            // After "never ask again", the alert only informs and is then dismissed.
            positiveButton(getString(R.string.confirm), DismissDialogClick)
        }.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is also passed to the two-argument overload.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LIST && resultCode == ISupportFragment.RESULT_OK && data != null) {
            // A missing or mistyped "Data" keeps the old list.
            mPrintData = data.getSerializable("Data") as? ArrayList<BatchCompData> ?: return
            // INIT resets the count and redraws the total and button for the new list size.
            printStatusView(PrintOrderStatus.INIT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PrinterConnectDialogActivity.REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return
        // With no "device" extra nothing happens. Otherwise the device is kept for the later print
        // report.
        mBluetoothDevice = data.getParcelableExtra("device") ?: return
        lifecycleScope.launch {
            // The connection runs on the IO dispatcher. True continues to the permission-checked
            // pre-print; false shows the printer-not-supported alert.
            if (withContext(Dispatchers.IO) { ConnectPrinterBlock(this@BaseBatchPrintFragment)() }) prePrintReceiptWithPermissionCheck()
            else requireActivity().alert(PrinterNotSupportedAlert(this@BaseBatchPrintFragment)).show()
        }
    }

    override fun onDestroyView() {
        // The receiver is unregistered and any progress dialog dismissed before the view goes, so
        // neither outlives it.
        mBluetoothPrinterReceiver.unregister(requireContext())
        DismissProgressDialogCallback(this)()
        super.onDestroyView()
    }
}

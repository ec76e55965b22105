/*
 * Holds one receipt-print form and drives it from field checks to a printed label. A region chosen
 * in the address picker comes back through onActivityResult, which stores mAddressTableItem and
 * calls onAddressChosen; that starts the fee, SLA and COD requests, whose results reach the
 * callbacks registered in initObservers. print() checks the fields and then reaches
 * prePrintReceiptWithPermissionCheck by one of three ways: a printer already connected, a search
 * for the saved printer, or the connect dialog's result. prePrintReceipt and submitPrint share
 * awaitResult, and submitPrint reads the region, addrCoreId, recommendRequestId and printOrderData
 * that the earlier steps left in this fragment.
 */
package com.velmebex.express.order.print

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.result.onError
import app.result.onFail
import app.result.onSuccess
import com.google.gson.Gson
import com.velmebex.common.speed.SpeedViewModel
import com.velmebex.common.upcountry.UpcountryReqData
import com.velmebex.common.upcountry.UpcountryViewModel
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.enterpriseuser.task.MeowReqBody
import com.velmebex.enterpriseuser.task.MeowResData
import com.velmebex.express.addrbooks.data.AddressRecommend
import com.velmebex.express.addrbooks.data.AddressRecommendBody
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.biz.speed.ServicePromotionData
import com.velmebex.express.biz.speed.SpeedSLAInfoAreaBody
import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.deliver.PromptBody
import com.velmebex.express.main.api.ViewVisibilitySwitch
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
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import app.address2.AddressApi
import express.common.text.ExpressTextHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jetbrains.anko.alert
import placeorder.callback.ServiceViewCallback
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.userToast

/**
 * The receipt print form: the receiver of one parcel, the receiver's region and COD. The
 * region is checked as it is chosen (remote-area fee, express SLA, COD and label prompts). Printing
 * first makes sure a printer is connected (the last printer when the server knows it from this
 * device, else the connect dialog), checks the address against the recommended ones, then creates
 * the order (orders/create/meow) and sends the receipt rendered from it to the printer. C and B
 * differ in whose default sender address the order starts from.
 */
abstract class BasePrintOrderFragment : HiltBasePrintOrderFragment() {

    /**
     * onActivityResult matches this code to read the chosen AddressTableItem from the result.
     */
    companion object {
        const val REQUEST_ADDRESS = 281
    }

    /**
     * Subclasses read the default sender address and warehouse of the cached user through this.
     */
    @Inject
    lateinit var userCacheService: UserCacheService

    /**
     * initView asks it whether the COD input is shown.
     */
    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    /**
     * initView hands the COD input to it.
     */
    @Inject
    lateinit var printServiceApi: ServiceViewCallback

    val printViewModel by viewModels<PrintViewModel>()
    /**
     * These view models belong to this fragment, so their results live only as long as it does.
     */
    private val speedViewModel by viewModels<SpeedViewModel>()
    private val upcountryViewModel by viewModels<UpcountryViewModel>()
    private val configViewModel by viewModels<MaterialViewModel>()

    /**
     * Each of these is built by its factory on first use, not when the fragment is created.
     */
    val mPrintOrderBiz by lazy(PrintOrderBizFactory)
    val mBluetoothPrinterReceiver by lazy(BluetoothPrinterReceiverFactory)
    /**
     * Holds at most one printer per search: the find callback adds a device only while the list is
     * empty.
     */
    val mBluetoothDeviceList by lazy(DeviceListFactory)
    /**
     * The printer picked by a search match or by the connect dialog's result.
     */
    var mBluetoothDevice: BluetoothPrinter? = null
    /**
     * The receiver's region. While it is null, print() reports it missing, and onAddressChosen,
     * prePrintReceipt and submitPrint return without doing anything.
     */
    var mAddressTableItem: AddressTableItem? = null
    /**
     * Sent as addr_core_id and reset to null whenever a new region arrives, so a value from an
     * earlier region is never sent with a different one.
     */
    var addrCoreId: Int? = null
    /**
     * Sent as request_id of the created order.
     */
    var recommendRequestId: String? = null
    var mServicePromotionData: ServicePromotionData? = null
    var slaErrorMessage: String? = null
    var apply: DialogFragment? = null
    /**
     * A non-null speedSLAInfo makes submitPrint send express_category 2 instead of 1.
     */
    val printOrderData = PrintOrderData()

    /** What the region checks found for the order being filled. */
    class PrintOrderData {
        var speedSLAInfo: SpeedSLAInfoAreaData? = null
    }

    /** The sender the order starts from: the default sender address of the cached user. */
    abstract fun senderAddress(): AddressData?

    /** The B user's warehouse; C users have none. */
    open fun warehouseId(): String? = null

    override fun getLayoutRes() = R.layout.fragment_print_order

    override fun initView() {
        val cod = requireView().findViewById<ClearImageEditText>(R.id.codInput)
        // A hidden COD input is still read by submitPrint. Its empty text gives toIntOrNull()
        // null, so the order goes out without COD.
        cod.visibility = if (visibilitySwitch.haveCod()) View.VISIBLE else View.GONE
        printServiceApi.operationView(cod)
    }

    override fun initListener() {
        // The area load runs in the fragment's lifecycleScope, so it is cancelled with the
        // fragment.
        requireView().findViewById<View>(R.id.addressZoneSelector).setOnClickListener {
            lifecycleScope.launch { loadAddressAreas() }
        }
        requireView().findViewById<View>(R.id.printReceipt).setOnClickListener { print() }
    }

    override fun initObservers() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        printViewModel.printListDataResult.observe(viewLifecycleOwner, EventObserver {
            // A found printer list goes to PrinterSearchCallback, a business failure opens the
            // connect dialog, and an exception goes to PrinterSearchErrorCallback.
            it.onSuccess(PrinterSearchCallback(this)).onFail { _, _ -> startPrinterConnectActivity() }
                .onError(false, PrinterSearchErrorCallback(this))
        })
        speedViewModel.slaInfoAreaResult.observe(viewLifecycleOwner, EventObserver {
            // Success, business failure and exception each have their own SLA callback.
            it.onSuccess(SlaInfoCallback(this)).onFail(SlaErrorCallback(this)).onError(false, SlaFailureCallback(this))
        })
        speedViewModel.promotionDocResult.observe(viewLifecycleOwner, EventObserver { it.onSuccess(PromotionResultCallback(this)) })
        upcountryViewModel.upcountryResult.observe(viewLifecycleOwner, EventObserver { it.onSuccess(RemoteDistrictFeeCallback(this)) })
        configViewModel.getCodCheck().observe(viewLifecycleOwner, EventObserver { it.onSuccess(CodPromptCallback(this)) })
        configViewModel.getPrompt().observe(viewLifecycleOwner, EventObserver { it.onSuccess(PrintLabelPromptCallback(this)) })
    }

    /**
     * The promotion text and the two print-label prompts don't depend on the region, so they are
     * asked once here; the region-bound checks are in onAddressChosen.
     */
    override fun initBiz() {
        speedViewModel.promotionDoc()
        configViewModel.prompt(PromptBody(prompt_types = listOf("APP_PRINT_LABEL", "APP_FRUIT_PRINT_LABEL_Y")))
    }

    fun setCodErrorMsg(message: String?) {
        requireView().findViewById<TextView>(R.id.codErrorMsg).apply {
            text = message
            // A null or empty message hides the label, so passing "" clears a shown error.
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** The receiver's region changed: its fee, express SLA and COD rules are asked again. */
    fun onAddressChosen() {
        val item = mAddressTableItem ?: return
        val sender = senderAddress()
        // The remote-area fee is asked for the receiver's city, district and postal code.
        upcountryViewModel.isUpcountry(UpcountryReqData(item.city_code, item.district_code, item.postal_code))
        // The first field is 1 when warehouseId() is null (C users) and 2 otherwise. The time is
        // in seconds, e.g. 12_345_678 ms becomes 12_345. With no sender address, the sender codes
        // go out as null.
        speedViewModel.slaInfoArea(SpeedSLAInfoAreaBody(
            if (warehouseId() == null) 1 else 2, DeviceProfile.getInstance().clientId,
            sender?.province_code, sender?.city_code, sender?.district_code, item.postal_code, System.currentTimeMillis() / 1000))
        // Asks whether the COD prompt applies to the receiver's province, city and district.
        configViewModel.codCheck(PromptBody(prompt_types = listOf("APP_PRINT_LABEL_3PL_DISABLE_COD"),
            dst_province_code = item.province_code, dst_city_code = item.city_code, dst_district_code = item.district_code))
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty in print().
     */
    private fun text(id: Int) = requireView().findViewById<TextView>(id).text.toString().trim()

    /** Checks the form, then makes sure a printer is connected before the receipt is made. */
    fun print() {
        // The first missing item in this order is the only one reported. With both name and mobile
        // empty, only the name is named.
        val missing = when {
            text(R.id.receiverName).isEmpty() -> R.string.print_order_receiver_name
            text(R.id.receiverMobile).isEmpty() -> R.string.print_order_receiver_mobile
            mAddressTableItem == null -> R.string.print_order_receiver_region
            text(R.id.receiverAddress).isEmpty() -> R.string.print_order_receiver_address
            senderAddress() == null -> R.string.print_order_sender_address
            else -> null
        }
        if (missing != null) {
            userToast(context, getString(R.string.print_order_missing, getString(missing)))
            return
        }
        when {
            // Already connected means straight to the permission-checked pre-print; a saved
            // printer means asking for the printer list first; otherwise the user picks one in the
            // dialog.
            VelmeBexPrinter.isConnected() -> prePrintReceiptWithPermissionCheck()
            PrinterStorage.lastDevice != null -> printViewModel.printListData()
            else -> startPrinterConnectActivity()
        }
    }

    fun startPrinterConnectActivity() {
        startActivityForResult(Intent(requireContext(), PrinterConnectDialogActivity::class.java), PrinterConnectDialogActivity.REQUEST_CODE)
    }

    /** Searches for the printer used last; when it is found it is connected and the receipt printed. */
    fun startSearchPrinter() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // With no Bluetooth adapter, or with Bluetooth off, no search can run, so the connect
        // dialog opens instead.
        if (adapter == null || !adapter.isEnabled) {
            startPrinterConnectActivity()
            return
        }
        // Without a saved printer there is nothing to look for, so nothing happens.
        val last = PrinterStorage.lastDevice ?: return
        // Cleared so that a match from an earlier search doesn't block this one.
        mBluetoothDeviceList.clear()
        mBluetoothPrinterReceiver.setSearchServiceBiz(object : BluetoothPrinterReceiver.SearchService {
            override fun setFindDeviceCallback(printer: BluetoothPrinter) {
                // Only the first device whose address equals the saved printer's is taken; later
                // finds are ignored.
                if (printer.address != last.address || mBluetoothDeviceList.isNotEmpty()) return
                mBluetoothDeviceList.add(printer)
                mBluetoothDevice = printer
                // Discovery stops as soon as the saved printer is found.
                adapter.cancelDiscovery()
                lifecycleScope.launch { handleFoundDevice() }
            }

            override fun setSearchFinishCallback() {}
        })
        // The receiver is registered before discovery starts, so no find event arrives before it
        // listens.
        mBluetoothPrinterReceiver.register(requireContext())
        adapter.startDiscovery()
        lifecycleScope.launch { searchPrinterAndWait() }
    }

    /** Before printing, the entered address is checked against the recommended ones. */
    fun prePrintReceipt() {
        if (!LocationUtils.isLocServiceEnable(requireContext())) {
            // With location services off, an alert is shown and the address check doesn't run.
            requireActivity().alert(getString(R.string.location_is_required_tip), null, LocationDialogAlert(this)).show()
            return
        }
        val item = mAddressTableItem ?: return
        lifecycleScope.launch {
            showLoading()
            // The recommendation request sends the region codes together with the typed detail
            // address.
            val call = api(AddressApi::class.java).addressRecommend(AddressRecommendBody(
                item.province_code, item.city_code, item.district_code, item.postal_code, text(R.id.receiverAddress)))
            val result = awaitResult(call)
            dismissLoading()
            // awaitResult returns SingleResult<Any?>, so the result is cast to the type this call
            // carries.
            @Suppress("UNCHECKED_CAST")
            (result as SingleResult<AddressRecommend>).onSuccess(PrePrintReceiptAddressHandler(this@BasePrintOrderFragment))
                .onFail(PrePrintReceiptErrorHandler(this@BasePrintOrderFragment))
                .onError(false, PrePrintReceiptExceptionLogger)
        }
    }

    /** Creates the order from the form and prints its receipt. */
    fun submitPrint() {
        // Without a sender or a region no order is created.
        val sender = senderAddress() ?: return
        val receiver = mAddressTableItem ?: return
        // "25" gives COD on with amount 2500. "0" gives COD off with amount 0. An empty or
        // non-numeric text gives COD off with no amount.
        val cod = text(R.id.codInput).toIntOrNull()
        // warehouseId() is null for C users, so their orders carry no warehouse.
        val body = MeowReqBody(
            warehouseId(), sender.name, sender.phone, sender.country_code, sender.province_code, sender.city_code,
            sender.district_code, sender.detail_address, sender.postal_code, false,
            text(R.id.receiverName), text(R.id.receiverMobile), receiver.country_code, receiver.province_code,
            receiver.city_code, receiver.district_code, receiver.postal_code, text(R.id.receiverAddress),
            DeviceProfile.getInstance().clientId, cod != null && cod > 0, cod?.times(100), false,
            insure_declare_value = null, express_category = if (printOrderData.speedSLAInfo != null) 2 else 1,
            request_id = recommendRequestId, addr_core_id = addrCoreId, opd_insure_enabled = false
        )
        lifecycleScope.launch {
            showLoading()
            val result = awaitResult(api(RecordApiService::class.java).createReceiptOrder(body))
            dismissLoading()
            @Suppress("UNCHECKED_CAST")
            (result as SingleResult<MeowResData>).onSuccess { _, _, order ->
                lifecycleScope.launch { PrintReceiptFlow(this@BasePrintOrderFragment, order).run() }
            }.onFail { _, message -> userToast(context, message?.toString().orEmpty()) }.onError()
        }
    }

    fun onLocationPermissionDenied() {
        // After a denial, confirming runs LocationRequireDialogCallback; when the user chose never
        // to be asked, confirming only closes the alert.
        requireActivity().alert(getString(R.string.needLocationPermission), getString(R.string.warning)) {
            positiveButton(getString(R.string.confirm), LocationRequireDialogCallback(this@BasePrintOrderFragment))
        }.show()
    }

    fun onLocationPermissionNeverAsk() {
        requireActivity().alert(getString(R.string.location_is_required), getString(R.string.warning)) {
            positiveButton(getString(R.string.confirm), DismissDialogCallback)
        }.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code and grant results also go to the two-argument overload.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without data, is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_ADDRESS -> {
                // An extra that isn't an AddressTableItem keeps the earlier region.
                mAddressTableItem = data.getSerializableExtra(AddressSearchFragment.ADDRESS_ITEM_KEY) as? AddressTableItem ?: return
                addrCoreId = null
                // Shown as "district city province" followed by the resolved postal code.
                requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName.text = mAddressTableItem!!.run {
                    "$district_name $city_name $province_name" + ExpressTextHelper.resolvePostalCode(postal_code)
                }
                onAddressChosen()
            }
            PrinterConnectDialogActivity.REQUEST_CODE -> {
                // The connect dialog returns the picked printer. The receipt goes on only when
                // connect() returns true.
                mBluetoothDevice = data.getParcelableExtra("device") ?: return
                lifecycleScope.launch {
                    if (PrinterConnector(this@BasePrintOrderFragment).connect()) prePrintReceiptWithPermissionCheck()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unregistered with the fragment's context, the same one used to register it.
        mBluetoothPrinterReceiver.unregister(requireContext())
        super.onDestroyView()
    }

    /**
     * A new Retrofit is built for every call on the shared OkHttp client, so a changed base URL
     * from fetchCallUrl() takes effect on the next request.
     */
    private fun <T> api(type: Class<T>): T = Retrofit.Builder()
        .client(OkHttpClientProvider.getClientInstance())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(fetchCallUrl())
        .build()
        .create(type)

    /**
     * Sends the call; a failure the app's NET code handlers ask to retry is sent once more. Only
     * business code 1 counts as success.
     */
    private suspend fun awaitResult(call: Call<out ResponseData<*>>): SingleResult<Any?> {
        @Suppress("UNCHECKED_CAST")
        val anyCall = call as Call<Any>
        return try {
            // Suspends until the enqueue callback resumes this coroutine with the parsed body.
            val data = suspendCancellableCoroutine<Any> { anyCall.enqueue(PrePrintReceiptCallback(it)) } as ResponseData<*>
            // Only code 1 is Success; any other code is a Fail that keeps the server's data.
            if (data.code == 1) SingleResult.Success(data.code, data.message, data.data)
            else SingleResult.Fail(data.code, data.message, data.data)
        } catch (error: FlashErrorResponseX) {
            // Only a NET handler registered for this exact error code can lead to a retry; with
            // none, the error becomes a Fail without data.
            val handler = AppContext.appConfig().specifiedCodeHandlers()
                ?.firstOrNull { it.codeType == CodeType.NET && it.handleCode == error.code }
                ?: return SingleResult.Fail(error.code, error.message, null)
            // The raw error body is parsed again, and its data is passed through JSON once more to
            // become a plain object for the handler.
            val errorData = Gson().fromJson<ResponseData<Any>>(error.oriString, PrePrintReceiptDataType().type)
            val handlerData = Gson().fromJson<Any>(Gson().toJson(errorData?.data), PrePrintReceiptObjectType().type)
            // Any answer other than RETRY ends with a Fail.
            if (handler.handle(error.code, error.message, handlerData, anyCall.request()) != HandleType.RETRY) {
                return SingleResult.Fail(error.code, error.message, null)
            }
            try {
                // A Retrofit Call can run only once, so the retry sends a clone.
                val data = suspendCancellableCoroutine<Any> { anyCall.clone().enqueue(PrePrintReceiptRetryCallback(it)) } as ResponseData<*>
                if (data.code == 1) SingleResult.Success(data.code, data.message, data.data)
                else SingleResult.Fail(data.code, data.message, data.data)
            } catch (retryError: FlashErrorResponseX) {
                // The retry is not retried again; its failure is returned as is.
                SingleResult.Fail(retryError.code, retryError.message, null)
            } catch (throwable: Throwable) {
                SingleResult.Error(throwable)
            }
        } catch (throwable: Throwable) {
            // Any other exception becomes an Error result.
            SingleResult.Error(throwable)
        }
    }
}

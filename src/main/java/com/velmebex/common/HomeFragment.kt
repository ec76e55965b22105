/*
 * Wires each shortcut to a page or action, then registers the LiveData observers before asking the
 * view models for data, so no reply arrives unobserved. The switch config is always requested,
 * while the unpaid bills, the customer-service number and the open-screen page are asked for only
 * when a common or KA user is cached. Scan starts go through the WithPermissionCheck calls, and
 * the scanner's result goes to the hosting activity, not to this fragment. Subclasses change the
 * records page, the ID page and the COD banner through the open methods.
 */
package com.velmebex.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.result.onSuccess
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.main.IDBarcodeFragment
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.main.viewmodel.SwitchViewModel
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.main.PersonalViewModel
import com.velmebex.express.parcel.query.api.ParcelQueryApi
import com.velmebex.express.record.CRecordListIndexFragment
import com.velmebex.express.scheme.api.SchemeService
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import express.navigation.MaterialNavigator
import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.startActivity
import javax.inject.Inject

/**
 * The C home tab: shortcuts to scan a code, the member barcode, nearby branches, customer service,
 * the records and packaging materials; the invoice entry as the switches say; the unpaid bill
 * reminder; the member's open-screen image. The KA home tab (DeliveryHomeFragment) extends it.
 */
@AndroidEntryPoint
open class HomeFragment @Inject constructor() : HiltHomeFragment() {

    companion object {
        /** The scan screen's request; MainActivity reads its SCAN_RESULT. */
        const val REQUEST_SCAN = 280
    }

    @Inject
    lateinit var mParcelQueryApi: ParcelQueryApi

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    @Inject
    lateinit var schemeService: SchemeService

    @Inject
    lateinit var materialActionApi: MaterialNavigator

    /**
     * These view models are scoped to the fragment, so each one outlives a recreated view.
     */
    private val switchViewModel: SwitchViewModel by viewModels()
    private val callCenterViewModel: CallCenterViewModel by viewModels()
    private val personalViewModel: PersonalViewModel by viewModels()

    override fun getLayoutRes(): Int = R.layout.fragment_home

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<View>(R.id.homeScan).clickWithTrigger { scanPage() }
        root.findViewById<View>(R.id.homeIdCode).clickWithTrigger { toIDNumberFragment() }
        root.findViewById<View>(R.id.homeBranches).clickWithTrigger { branches() }
        root.findViewById<View>(R.id.homeService).clickWithTrigger { callCenter() }
        root.findViewById<View>(R.id.homeRecords).clickWithTrigger { startRecordListFragment() }
        root.findViewById<View>(R.id.homeMaterial).clickWithTrigger { materialActionApi.orderMaterial(_mActivity) }

        // The observers use the view's lifecycle, so they stop with the view and are added afresh
        // each time the view is prepared.
        switchViewModel.getHideCfg().observe(viewLifecycleOwner, EventObserver {
            it.onSuccess(ApplyInvoiceVisibilityCallback(this))
        })
        switchViewModel.getUnpaid().observe(viewLifecycleOwner, EventObserver {
            it.onSuccess(UnpaidBillCallback(this))
        })
        callCenterViewModel.getRedirect.observe(viewLifecycleOwner, EventObserver {
            it.onSuccess(ChatCallCenterSelector(this))
        })
        callCenterViewModel.callCenterPh.observe(viewLifecycleOwner, EventObserver(CallCenterResultHandler()))
        personalViewModel.openScreenPage.observe(viewLifecycleOwner, EventObserver {
            it.onSuccess(ScreenImageCallback(this))
        })

        // The switch config is fetched for everyone; the rest needs a cached common or KA user, so
        // a signed-out visitor sends none of those requests.
        switchViewModel.hideCfg()
        if (userCacheService.commonUser() != null || userCacheService.kaUser() != null) {
            switchViewModel.unpaid()
            callCenterViewModel.callCenterPh()
            personalViewModel.openScreenPage()
        }
        codEntryEnable()
    }

    /** The records of the signed-in user. */
    open fun startRecordListFragment() {
        // Passes the records fragment's canonical class name to UserShellActivity under
        // fragment_class_name.
        startActivity<UserShellActivity>("fragment_class_name" to CRecordListIndexFragment::class.java.canonicalName)
    }

    /** The member ID barcode page. */
    open fun toIDNumberFragment() {
        barCodePage()
    }

    /** The COD entry banner; the personal home has none. */
    open fun codEntryEnable() {
        // Hides the COD banner; a subclass that keeps it overrides this.
        requireView().findViewById<View>(R.id.cl_tab_nav).visibility = View.GONE
    }

    override fun scanPage() {
        // Goes through the permission-checked start rather than opening the scanner directly.
        startBarcodeScanSpeWithPermissionCheck()
    }

    override fun barCodePage() {
        startActivity<UserShellActivity>("fragment_class_name" to IDBarcodeFragment::class.java.canonicalName)
    }

    override fun branches() {
        // The branch finder is a web page whose address fetchCallUrl(false, "findBranch") builds.
        startActivity<FlashWebActivity>(FlashWebActivity.WEB_PARAM_URL to fetchCallUrl(false, "findBranch"))
    }

    /** The server says whether help is a chat or the call center (ChatCallCenterSelector). */
    override fun callCenter() {
        // Logged on every tap, before the redirect request; the reply reaches the getRedirect
        // observer set in onViewPrepared.
        HomeLogReporter.report("A01062901_customer_service")
        // FCOMM from the build's visibility switch goes with the request.
        callCenterViewModel.getRedirect(visibilitySwitch.FCOMM)
    }

    fun checkCameraAndStorage() {
        startBarcodeScanWithPermissionCheck()
    }

    fun notification() {
    }

    /**
     * Both of these entry points open the same scanner screen as startBarcodeScanSpe.
     */
    fun startBarcodeScan() = startBarcodeScanSpe()

    fun startBarcodeScanOld() = startBarcodeScanSpe()

    /** The scanner screen; its SCAN_RESULT comes back to the main screen under request 280. */
    fun startBarcodeScanSpe() {
        // Started from the activity, so the result reaches the activity's onActivityResult and
        // never this fragment's.
        requireActivity().startActivityForResult(Intent(requireContext(), DefinedActivity::class.java), REQUEST_SCAN)
    }

    fun onCameraPermissionDenied() {
        Toast.makeText(_mActivity, R.string.camera_permission_denied, Toast.LENGTH_SHORT).show()
    }

    fun onCameraPermissionNeverAsk() {
        requireActivity().alert(getString(R.string.camera_permission_denied)) {
            // Cancel only closes the dialog; the positive button runs OpenCameraSettingCallback
            // with this fragment.
            positiveButton(getString(R.string.go_to_settings), OpenCameraSettingCallback(this@HomeFragment))
            negativeButton(getString(R.string.cancel)) { }
        }.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The base handling runs first; the two-argument overload then gets the same request code
        // and grants.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
}

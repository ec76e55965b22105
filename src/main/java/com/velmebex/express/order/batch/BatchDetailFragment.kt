/*
 * The BatchCompData from the arguments is edited in place: toggles write its flags and express
 * category directly. Freight and packaging insurance go through their toggle callbacks. The
 * express toggle sets the category and, the first time it is ticked with a known region, asks for
 * the SLA. That result goes to the success, fail or error callback, and confirm passes a
 * SpeedResultCallback to SpeedSlaConfirmDialog.
 */
package com.velmebex.express.order.batch

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.result.onError
import app.result.onFail
import app.result.onSuccess
import com.velmebex.common.speed.SpeedViewModel
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.express.biz.speed.SpeedSLAInfoAreaBody
import com.velmebex.express.configuration.data.BatchCompData
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.ExpressCategory
import com.velmebex.widget.speed.FreightTabLayout
import com.velmebex.widget.tabview.UserTabView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.jetbrains.anko.alert

/**
 * One receiver of a batch (arguments "address_item_key" and its index "101"): its region and
 * address, freight and packaging insurance and the express service, whose SLA is asked when it is
 * ticked. Confirming hands the receiver back to the calling screen.
 */
@AndroidEntryPoint
class BatchDetailFragment : HiltBatchDetailFragmentBase() {

    interface ToggleListener {
        fun enable(enabled: Boolean)
    }

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    private val speedViewModel by viewModels<SpeedViewModel>()

    /**
     * Null when the argument is missing or of another type; every later use then skips through
     * safe calls.
     */
    var mBatchData: BatchCompData? = null
    var addrCoreId: Int? = null
    /**
     * The region picker dialog in use, if any; back2Previous closes and forgets it.
     */
    var selectorDialog: DialogFragment? = null

    override fun getLayoutRes() = R.layout.fragment_batch_detail

    override fun onViewPrepared(view: View, arguments: Bundle?) {
        mBatchData = arguments?.getSerializable("address_item_key") as? BatchCompData
        val batchData = mBatchData?.batchData
        batchData?.let {
            // The region text reads district, city, province, then postal code, separated by
            // spaces.
            view.findViewById<UserTabView>(R.id.addressZoneSelector).tvName.text = it.addressTableItem.run {
                "$district_name $city_name $province_name $postal_code"
            }
            view.findViewById<AppCompatEditText>(R.id.addressInput).setText(it.data.cleanaddr)
        }
        view.findViewById<View>(R.id.addressZoneSelector).setOnClickListener {
            lifecycleScope.launch { AddressSelectionLoader(this@BatchDetailFragment).load() }
        }
        val freight = FreightInsuranceToggleCallback(batchData, this)
        val packaging = PackagingInsuranceToggleCallback(batchData, this)
        view.findViewById<FreightTabLayout>(R.id._freight_layout).setOnCheckedListener { freight.enable(it) }
        view.findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).setOnCheckedListener { packaging.enable(it) }
        // The saved insurance flags are run through the same callbacks a tap uses, so the views
        // start in step with the data.
        freight.enable(batchData?.data?.freight_insure_enabled == true)
        packaging.enable(batchData?.data?.opd_insure_enabled == true)
        val speed = view.findViewById<FreightTabLayout>(R.id.v_batch_detail_speed)
        // The check is set before the listener is attached, so the initial state does not trigger
        // an SLA request.
        speed.setCheck(mBatchData?.speedIsChecked == true)
        speed.setOnCheckedListener { checked ->
            mBatchData?.speedIsChecked = checked
            mBatchData?.expressCategory = if (checked) ExpressCategory.SPEED.value else ExpressCategory.COMMON.value
            val area = batchData?.addressTableItem
            // The sender is the common user's default address if there is one, else the KA user's.
            val sender = userCacheService.commonUser()?.profile?.src_default_address ?: userCacheService.kaUser()?.profile?.src_default_address
            // An SLA is requested only when ticking on, with a region known and no SLA stored yet.
            // Unticking or ticking again after an answer sends nothing. The time is sent in
            // seconds.
            if (checked && area != null && mBatchData?.speedSlaInfoData == null) {
                speedViewModel.slaInfoArea(SpeedSLAInfoAreaBody(1, DeviceProfile.getInstance().clientId, sender?.province_code,
                    sender?.city_code, sender?.district_code, area.postal_code, System.currentTimeMillis() / 1000))
            }
        }
        speedViewModel.slaInfoAreaResult.observe(viewLifecycleOwner, EventObserver {
            it.onSuccess(SpeedPredictSuccessCallback(this)).onFail(SpeedPredictErrorCallback(this))
                .onError(false, SpeedPredictFailureCallback(this))
        })
        view.findViewById<View>(R.id._confirm).setOnClickListener {
            // Confirming first shows an alert; SpeedSlaConfirmDialog with SpeedResultCallback
            // handles the answer.
            requireActivity().alert(getString(R.string.batch_detail_confirm), null, SpeedSlaConfirmDialog(this, SpeedResultCallback(this))).show()
        }
    }

    /** Unticks the express service; the receiver goes back to the common category. */
    fun reset() {
        // Unticks the express view and sets the fields directly, without relying on the listener.
        requireView().findViewById<FreightTabLayout>(R.id.v_batch_detail_speed).setCheck(false)
        mBatchData?.speedIsChecked = false
        mBatchData?.expressCategory = ExpressCategory.COMMON.value
    }

    /** The insurance note shows while either insurance is on. */
    fun whetherShowText() {
        val data = mBatchData?.batchData?.data
        // For example, with freight off and packaging on the note shows; with both off it hides.
        // Missing data hides it.
        requireView().findViewById<TextView>(R.id._insure_tips).visibility =
            if (data?.freight_insure_enabled == true || data?.opd_insure_enabled == true) View.VISIBLE else View.GONE
    }

    fun back2Previous() {
        // dismissAllowingStateLoss lets this run even after the state has been saved; a second
        // call does nothing.
        selectorDialog?.dismissAllowingStateLoss()
        selectorDialog = null
    }

    fun onSelectCancelled() {
        back2Previous()
    }
}

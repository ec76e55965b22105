/*
 * mData starts as a copy of the print screen's list and is shown through BatchAdapter. A receiver
 * is added in three steps: pick a region (stored in addressItem by onActivityResult), parse the
 * pasted text after a confirm, then save it through applyAddressItem. applyAddressItem also asks
 * UpcountryViewModel about the new row. Adapter events for delete and insurance come back here.
 * showList keeps the buttons and saved mark in step with mData.
 */
package com.velmebex.express.order.batch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.onSuccess
import com.velmebex.common.speed.SpeedViewModel
import com.velmebex.common.upcountry.UpcountryReqData
import com.velmebex.common.upcountry.UpcountryViewModel
import com.velmebex.express.address_lib.AddressManager
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.biz.speed.ServicePromotionData
import com.velmebex.express.configuration.data.BatchCompData
import com.velmebex.express.configuration.data.BatchData
import com.velmebex.express.configuration.data.BatchUserData
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.order.adapter.BatchAdapter
import com.velmebex.express.ph.R
import com.velmebex.utils.ExpressCategory
import com.velmebex.widget.tabview.UserTabView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.jetbrains.anko.alert
import toast.userToast

/**
 * The batch list of batch printing: receivers are pasted as text ("name, phone, address"),
 * parsed, given the region chosen above and added to the list; each row takes COD, insurance and
 * express options (BatchAdapter). Saving hands the list back to the print screen.
 */
@AndroidEntryPoint
class BatchFragment : HiltBatchFragmentBase() {

    interface OnInsureToggleListener {
        fun enable(yes: Boolean)
    }

    companion object {
        const val REQUEST_ADDRESS = 281

        /**
         * The copy is shallow: adding or removing rows here leaves the caller's list alone, but
         * the BatchCompData items are the same objects.
         */
        fun newInstance(data: ArrayList<BatchCompData>) = BatchFragment().apply {
            arguments = Bundle().apply { putSerializable("Data", ArrayList(data)) }
        }
    }

    private val speedViewModel by viewModels<SpeedViewModel>()
    private val upcountryViewModel by viewModels<UpcountryViewModel>()

    /**
     * Replaced from the arguments in onViewPrepared; rows are added, removed and re-sent to the
     * adapter from this list.
     */
    var mData = ArrayList<BatchCompData>()
    val mAdapter = BatchAdapter()
    var selectedComp: BatchCompData? = null
    /**
     * The region picked in address search; parsing refuses to go on while it is null.
     */
    var addressItem: AddressTableItem? = null
    /**
     * Handed to the adapter when a row is added.
     */
    var servicePromotionData: ServicePromotionData? = null

    fun upcountryViewModel() = upcountryViewModel

    override fun getLayoutRes() = R.layout.fragment_batch

    @Suppress("UNCHECKED_CAST")
    override fun onViewPrepared(view: View, arguments: Bundle?) {
        // A missing or mistyped argument starts an empty list.
        mData = arguments?.getSerializable("Data") as? ArrayList<BatchCompData> ?: ArrayList()
        view.findViewById<RecyclerView>(R.id._recy).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter.setDeleteCallback {
            // A removed row makes the list unsaved, so the saved mark hides.
            mData.remove(it)
            mAdapter.updateData(mData)
            showList(false)
        }
        // The insurance toggle listeners write into the row's user data, and an insurance edit
        // refreshes only that row.
        mAdapter.freightCheckedCallback { checked, data, _ -> FreightInsureListener(data.batchData.data, this).enable(checked) }
        mAdapter.packagingInsuranceCheckedCallback { checked, data, _ -> OpdInsureListener(data.batchData.data, this).enable(checked) }
        mAdapter.insuranceChangeCallback { updateUserData(it.batchData.data) }
        mAdapter.updateData(mData)
        // A list that arrives non-empty counts as already saved, so the saved mark shows.
        showList(mData.isNotEmpty())
        view.findViewById<View>(R.id.addressZoneSelector).setOnClickListener {
            // The result comes back to onActivityResult under REQUEST_ADDRESS.
            lifecycleScope.launch { AddressManager.startActivity(REQUEST_ADDRESS, this@BatchFragment, true) }
        }
        view.findViewById<View>(R.id._parse).setOnClickListener {
            val text = view.findViewById<EditText>(R.id._input).text.toString().trim()
            // Blank input does nothing; otherwise the alert confirms before the text is parsed.
            if (text.isNotEmpty()) requireActivity().alert(getString(R.string.batch_parse_confirm), null, AddressParseConfirmAlert(this, text)).show()
        }
        view.findViewById<View>(R.id._next).setOnClickListener { requireActivity().alert(getString(R.string.batch_save_confirm), null, OnViewPreparedSaveAlert(this)).show() }
        view.findViewById<View>(R.id._clear).setOnClickListener { requireActivity().alert(getString(R.string.batch_clear_confirm), null, OnViewPreparedClearAlert(this)).show() }
        speedViewModel.promotionDocResult.observe(viewLifecycleOwner, EventObserver { it.onSuccess { c, m, r -> SpeedPromotionResultCallback(this)(c, m, r) } })
        upcountryViewModel.indexedUpcountryResult.observe(viewLifecycleOwner, EventObserver { it.onSuccess { c, m, r -> UpcountryResultCallback(this)(c, m, r) } })
        speedViewModel.promotionDoc()
    }

    /** Shows the list and its buttons; [saved] tells whether the list is as last handed back. */
    private fun showList(saved: Boolean) {
        val view = requireView()
        view.findViewById<TextView>(R.id.fragment_batch_save_done).visibility = if (saved) View.VISIBLE else View.GONE
        // The save button needs at least one row, and clear shows only when there is something to
        // clear. The list stays laid out when empty (INVISIBLE rather than GONE).
        view.findViewById<Button>(R.id._next).isEnabled = mData.isNotEmpty()
        view.findViewById<TextView>(R.id._clear).visibility = if (mData.isEmpty()) View.GONE else View.VISIBLE
        view.findViewById<RecyclerView>(R.id._recy).visibility = if (mData.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    /** Splits "name, phone, address" (by commas or lines); the region comes from the selector above. */
    fun parseAddressText(text: String) {
        // Splits on ASCII commas, newlines and full-width commas, dropping blanks. For example,
        // "A, 0917, 12 Main St, Unit 3" gives four parts.
        val parts = text.split(',', '\n', '，').map { it.trim() }.filter { it.isNotEmpty() }
        // With fewer than three parts there is no name, phone and address, so parsing stops with a
        // toast.
        if (parts.size < 3) {
            userToast(context, getString(R.string.batch_parse_failed))
            return
        }
        if (addressItem == null) {
            userToast(context, getString(R.string.batch_choose_region))
            return
        }
        // Every part after the phone is joined with spaces. The example gives the address "12 Main
        // St Unit 3", losing its commas.
        val userData = BatchUserData(parts[0], parts[1], parts.drop(2).joinToString(" "))
        requireActivity().alert(getString(R.string.batch_parse_result, userData.name, userData.tel, userData.cleanaddr), null,
            AddressParseSaveAlert(this, userData)).show()
    }

    /** Adds the parsed receiver with its region; the region's remote-area fee is asked for its row. */
    fun applyAddressItem(userData: BatchUserData, item: AddressTableItem) {
        // New rows start in the common category with the two middle fields null.
        mData.add(BatchCompData(BatchData(userData, item), null, null, ExpressCategory.COMMON.value))
        mAdapter.mServicePromotionData = servicePromotionData
        mAdapter.updateData(mData)
        requireView().findViewById<EditText>(R.id._input).setText("")
        showList(false)
        // The new row is the last one, so its index is size - 1; the third row asks with index 2,
        // and the answer can be matched to that row.
        upcountryViewModel.positionIsUpcountry(mData.size - 1, UpcountryReqData(item.city_code, item.district_code, item.postal_code))
    }

    fun updateUserData(userData: BatchUserData) {
        // Identity, not equality, finds the row that owns the edited user data. If no row matches,
        // no row is refreshed, but the list is still marked unsaved.
        val index = mData.indexOfFirst { it.batchData.data === userData }
        if (index >= 0) mAdapter.notifyItemChanged(index)
        showList(false)
    }

    override fun onBackPressedSupport(): Boolean {
        // An empty list leaves as usual; otherwise a confirm alert decides and the back press is
        // consumed.
        if (mData.isEmpty()) return super.onBackPressedSupport()
        requireActivity().alert(getString(R.string.batch_finish_confirm), null, OnViewPreparedFinishAlert(this)).show()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_ADDRESS || resultCode != Activity.RESULT_OK || data == null) return
        // A result of another type keeps the previous region.
        addressItem = data.getSerializableExtra(AddressSearchFragment.ADDRESS_ITEM_KEY) as? AddressTableItem ?: return
        // Shown as district, city, province, then postal code, as on the detail screen.
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName.text = addressItem!!.run {
            "$district_name $city_name $province_name $postal_code"
        }
    }
}

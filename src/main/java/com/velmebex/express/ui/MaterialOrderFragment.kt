/*
 * Collects receiver details and a material list, then places a material order. Materials come from
 * a serialized list in the arguments or, when an existing order item is passed, from
 * viewModel.detail(main_order_id). Both paths feed renderMaterials, which totals quantity and
 * price and fills the adapter. The receiver region is held in selectedAddress and can come from
 * the passed item, the address book or the region picker, the last two through onActivityResult.
 * Submitting validates the form and calls viewModel.order. Its observer opens the success screen
 * and finishes the host activity.
 */
package com.velmebex.express.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.velmebex.express.adapter.MaterialReviewAdapter
import com.velmebex.express.address_lib.AddressManager
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.service.MaterialData
import com.velmebex.express.service.MaterialDatas
import com.velmebex.express.service.MaterialInfo
import com.velmebex.express.service.MaterialItem
import com.velmebex.express.service.MaterialOrderBody
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.getMoneyText
import com.velmebex.express.viewmodel.MaterialOrderViewModel
import com.velmebex.widget.input.NoOpTextWatcher
import dagger.hilt.android.AndroidEntryPoint
import express.navigation.AddressBookNavigator
import toast.ToastUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_material_order_layout.*
import com.velmebex.express.ph.R
import app.result.onSuccess
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
class MaterialOrderFragment : HiltMaterialOrderFragmentBase() {

    companion object {
        /**
         * Request codes tell the two results apart in onActivityResult. REQUEST_ADDRESS_DATA
         * returns AddressData under ADDRESS_DATA_KEY.
         */
        const val REQUEST_ADDRESS_DATA = 20001
        const val ADDRESS_DATA_KEY = "address_data"

        /**
         * Region picker result, read back under "address_item_key".
         */
        const val REQUEST_ADDRESS_ITEM = 20002

        /**
         * Key under which the order result is put into the bundle for the success screen.
         */
        const val MATERIAL_ORDER_KEY = "material_order"
    }

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var bookApi: AddressBookNavigator

    private val viewModel: MaterialOrderViewModel by viewModels()

    private lateinit var mAdapter: MaterialReviewAdapter

    /**
     * Set from the "material_detail" argument. Its main_order_id triggers the detail fetch in
     * initView.
     */
    private var materialItem: MaterialItem? = null

    /**
     * Current materials. They are set from arguments and replaced by a non-empty detail response.
     * Submit does nothing while this is null or has no items.
     */
    private var materialDatas: MaterialDatas? = null

    /**
     * Supplies the province, city, district and postal codes for the order. While null, submit is
     * blocked with a toast.
     */
    private var selectedAddress: AddressTableItem? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_material_order_layout
    }

    override fun initListener() {
        titleBar.clickWithTrigger {
            pop()
        }

        // Checks run in order: name, mobile, region, detail address. Only the first failing field
        // is marked selected and toasted. An empty material list returns with no toast.
        submit_mo_order.clickWithTrigger {
            // Validate the receiver fields before placing the order
            if (TextUtils.isEmpty(receiverName.text.toString())) {
                receiverName.isSelected = true
                ToastUtils.userToast(this, R.string.please_input_receive_name)
                return@clickWithTrigger
            } else if (TextUtils.isEmpty(receiverMobile.text.toString())) {
                receiverMobile.isSelected = true
                ToastUtils.userToast(this, R.string.please_input_receive_phone)
                return@clickWithTrigger
            } else if (selectedAddress == null) {
                addressZoneSelector.isSelected = true
                ToastUtils.userToast(this, R.string.please_select_receive_region)
                return@clickWithTrigger
            } else if (TextUtils.isEmpty(receiverAddress.text.toString())) {
                receiverAddress.isSelected = true
                ToastUtils.userToast(this, R.string.please_input_receive_address)
                return@clickWithTrigger
            } else if (materialDatas?.items.isNullOrEmpty()) {
                return@clickWithTrigger
            } else {
                // The earlier branches ensure selectedAddress and materialDatas are non-null here.
                // Each item is reduced to barcode and num, so name and price are not sent.
                val body = MaterialOrderBody(
                    selectedAddress!!.province_code,
                    selectedAddress!!.city_code,
                    selectedAddress!!.district_code,
                    receiverAddress.text.toString(),
                    selectedAddress!!.postal_code,
                    receiverName.text.toString(),
                    receiverMobile.text.toString(),
                    remarks_input.text.toString(),
                    saveToBook.isChecked,
                    materialDatas!!.items.map {
                        MaterialInfo(it.barcode, it.num)
                    }
                )

                // The response arrives through viewModel.order, observed in initObservers.
                viewModel.order(body)
            }
        }

        addressZoneSelector.clickWithTrigger {
            // Loading is shown only while AddressManager.startActivity runs. The picked region
            // comes back later in onActivityResult under REQUEST_ADDRESS_ITEM.
            lifecycleScope.launchWhenCreated {
                showLoading()
                AddressManager.startActivity(REQUEST_ADDRESS_ITEM, this@MaterialOrderFragment, true)
                dismissLoading()
            }
        }

        address_book.clickWithTrigger {
            // A non-null commonUser opens the C address book, otherwise the B one. Both report
            // back with REQUEST_ADDRESS_DATA.
            if (userCacheService.commonUser() != null) {
                bookApi.startCAddressBook(_mActivity, REQUEST_ADDRESS_DATA)
            } else {
                bookApi.startBAddressBook(_mActivity, REQUEST_ADDRESS_DATA)
            }
        }

        // These watchers use EmptyTextWatcher, whose afterTextChanged does nothing.
        addTextWatcher(receiverName)
        addTextWatcher(receiverMobile)
        addTextWatcher(receiverAddress)
    }

    override fun initObservers() {
        // EventObserver wraps each emission. On success the third lambda argument is the
        // serialized order result.
        viewModel.order.observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                val bundle = Bundle().apply {
                    putSerializable(MATERIAL_ORDER_KEY, result)
                }

                // Starts MaterialOrderActivity with the OrderSuccessFragment class name and the
                // result bundle as extras.
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    MaterialOrderActivity::class.java,
                    arrayOf(
                        "fragment_class_name" to OrderSuccessFragment::class.java.canonicalName,
                        "params" to bundle
                    )
                )

                // Finishes the host so the order form is not left under the success screen.
                _mActivity.finish()
            }
        })

        // A null or empty list leaves materialDatas as it was. Null fields default to "", 0 or 0L,
        // and material_name fills two constructor slots.
        viewModel.detail.observe(this, EventObserver {
            it.onSuccess { _, _, list ->
                if (!list.isNullOrEmpty()) {
                    materialDatas = MaterialDatas(list.map { data ->
                        MaterialData(
                            data.barcode ?: "",
                            data.num ?: 0,
                            data.material_name ?: "",
                            data.material_name ?: "",
                            data.material_price ?: 0L,
                            data.material_specification ?: "",
                            data.material_urls
                        )
                    })

                    renderMaterials(materialDatas!!)
                }
            }
        })
    }

    /**
     * The adapter must be attached before renderMaterials, which calls mAdapter.updateData.
     */
    override fun initView() {
        mAdapter = MaterialReviewAdapter()
        materialRecycler.adapter = mAdapter

        arguments?.let { bundle ->
            materialDatas = bundle.getSerializable("material_list") as? MaterialDatas
            materialDatas?.let {
                renderMaterials(it)
            }

            // Prefills the form from an existing order item. The first two AddressTableItem fields
            // stay empty, and missing codes or names become "".
            materialItem = bundle.getSerializable("material_detail") as? MaterialItem
            materialItem?.apply {
                selectedAddress = AddressTableItem(
                    "",
                    "",
                    dst_province_name ?: "",
                    dst_province_code ?: "",
                    dst_city_name ?: "",
                    dst_city_code ?: "",
                    dst_district_name ?: "",
                    dst_district_code ?: "",
                    dst_postal_code ?: ""
                )
                // The label reads district, city, province, then postal code, the same layout used
                // in onActivityResult.
                addressZoneSelector.tvName.text =
                    "${materialItem?.dst_district_name} ${materialItem?.dst_city_name} ${materialItem?.dst_province_name} ${dst_postal_code}"
                receiverName.setText(materialItem?.dst_name)
                receiverMobile.setText(materialItem?.dst_phone)
                receiverAddress.setText(materialItem?.dst_detail_address)

                // A non-empty detail response replaces any list rendered from the "material_list"
                // argument.
                viewModel.detail(main_order_id)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_ADDRESS_DATA -> {
                // The address book result sets the region, including country_code, and overwrites
                // name, phone and detail address.
                val ad = intent?.getSerializableExtra(ADDRESS_DATA_KEY) as? AddressData
                ad?.let {
                    selectedAddress = AddressTableItem(
                        "",
                        it.country_code,
                        it.province_name,
                        it.province_code,
                        it.city_name,
                        it.city_code,
                        it.district_name,
                        it.district_code,
                        it.postal_code
                    )

                    addressZoneSelector.tvName.text =
                        "${it.district_name} ${it.city_name} ${it.province_name} ${it.postal_code}"
                    receiverName.setText(it.name)
                    receiverMobile.setText(it.phone)
                    receiverAddress.setText(it.detail_address)
                }
            }

            REQUEST_ADDRESS_ITEM -> {
                // A region pick changes only selectedAddress and its label, not the typed receiver
                // fields.
                val item = intent?.getSerializableExtra("address_item_key") as? AddressTableItem
                item?.let {
                    selectedAddress = it
                    addressZoneSelector.tvName.text = "${it.district_name} ${it.city_name} ${it.province_name} ${it.postal_code}"
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun addTextWatcher(view: TextView) {
        view.addTextChangedListener(EmptyTextWatcher())
    }

    /**
     * Its afterTextChanged has no body.
     */
    internal class EmptyTextWatcher : NoOpTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
        }
    }

    /**
     * Totals use num and price per item. For example, items (num 2, price 150) and (num 1, price
     * 300) give totalNum 3 and totalPrice 2*150 + 1*300 = 600. The Int-by-Long product is summed
     * as Long.
     */
    private fun renderMaterials(materialDatas: MaterialDatas) {
        var totalNum = 0
        var totalPrice = 0L
        materialDatas.items.forEach {
            totalNum += it.num
            totalPrice += (it.num * it.price)
        }

        // Only the quantity is formatted into the material_num_price string.
        val desc = String.format(getString(R.string.material_num_price), totalNum)
        // Builds two HTML lines, the quantity text and the money text with "PHP" appended, each in
        // its own font color. Html.fromHtml turns this into styled text.
        val text = String.format("<font color=#303133>%s</font><br><font color=#FB2020>%s</font>", desc, getMoneyText(totalPrice) + "PHP")
        order_desc.text = Html.fromHtml(text)

        // The adapter receives the same items the totals were computed from.
        mAdapter.updateData(materialDatas.items)
    }

}

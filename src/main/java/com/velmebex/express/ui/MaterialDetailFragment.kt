/*
 * Shows one material order's receiver address and its sub-orders with a cash-on-delivery total,
 * and lets the user cancel a single sub-order. The MaterialItem passed in the arguments is bound
 * in initView, which requests the order detail; the detail observer then fills the list adapter
 * and the total. A confirmed cancel calls orderCancel, and its success reloads the detail by the
 * same main order id. The detail observer uses mAdapter, which initView assigns.
 */
package com.velmebex.express.ui

import android.text.Html
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.velmebex.express.adapter.DetailMaterialAdapter
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.service.CancelSunOrderBody
import com.velmebex.express.service.MaterialItem
import com.velmebex.express.service.MaterialOperation
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.getMoneyText
import com.velmebex.express.viewmodel.MaterialOrderViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_material_detail_layout.*
import org.jetbrains.anko.alert
import com.velmebex.express.ph.R
import app.result.onSuccess

@AndroidEntryPoint
class MaterialDetailFragment : HiltMaterialDetailFragmentBase() {

    private val viewModel by viewModels<MaterialOrderViewModel>()

    /**
     * Stays null when the arguments lack the key or hold another type; then no detail is
     * requested, and a cancel sends a null main order id.
     */
    private var materialItem: MaterialItem? = null

    private lateinit var mAdapter: DetailMaterialAdapter

    override fun getLayoutRes(): Int = R.layout.fragment_material_detail_layout

    override fun initListener() {
        title_md.back.clickWithTrigger {
            _mActivity.finish()
        }
    }

    override fun initObservers() {

        viewModel.detail.observe(this, EventObserver { result ->
            result.onSuccess { _, _, data ->
                mAdapter.updateData(data ?: arrayListOf())

                data?.run {
                    // With an empty list the total text is left as it was.
                    if (this.isNotEmpty()) {
                        // Sum COD amounts of all orders except those in state 4
                        var total: Long = 0L
                        // Example: amounts 100 (state 1), 50 (state 4) and null (state 2) give a
                        // total of 100.
                        this.filter { it.state != 4 }.forEach { item ->
                            total += item.cod_amount?:0L
                        }
                        total_price.tvMiddle.text =
                            Html.fromHtml("<font color=#303133>%s</font><font color=#FB2020>%s</font>".format("₱", getMoneyText(total)))
                    }
                }
            }
        })


        viewModel.orderCancel.observe(this, EventObserver { response ->
            dismissLoading()
            response.onSuccess { _, _, _ ->
                viewModel.detail(materialItem?.main_order_id)
            }
        })
    }

    override fun initView() {

        mAdapter = DetailMaterialAdapter { type, item ->
            when (type) {
                MaterialOperation.CANCEL -> {
                    requireActivity().alert {
                        title = getString(R.string.material_tips)
                        message = getString(R.string.material_sure_cancel_order)
                        positiveButton(getString(R.string.ma_cancel_order)) { showLoading() ;viewModel.orderCancel(CancelSunOrderBody(materialItem?.main_order_id,item.sub_order_id,item.barcode)) }
                        negativeButton(getString(R.string.not_cancel)) {}
                    }.show()

                }
                else -> {
                }
            }
        }
        re_order_list.adapter = mAdapter

        arguments?.let {
            // as? yields null rather than throwing when the stored value is not a MaterialItem.
            materialItem = it.getSerializable(MATERIAL_DETAIL_KEY) as? MaterialItem
        }

        materialItem?.run {
            bindMaterialItem(this)
        }
    }







    private fun bindMaterialItem(item: MaterialItem) {

        receiver_view.mContactRight.isVisible = false
        receiver_view.updateViews(
            item.dst_name.orEmpty(),
            item.dst_phone.orEmpty(),
            item.dst_detail_address.orEmpty(),
            "${item.dst_district_name} ${item.dst_city_name} ${item.dst_province_name} ${item.dst_postal_code}"
        )

        // The result arrives through the detail observer set up in initObservers.
        viewModel.detail(item.main_order_id)


    }

    companion object {
        const val MATERIAL_DETAIL_KEY = "material_detail"

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}

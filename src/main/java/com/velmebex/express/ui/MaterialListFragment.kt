/*
 * initView requests the material list from MaterialOrderViewModel. initObservers builds a
 * MaterialChooseAdapter from each successful result, and that adapter then holds the ticked items,
 * their counts and the total. The next button reads the choices from mAdapter.
 */
package com.velmebex.express.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.result.onSuccess
import com.velmebex.express.adapter.MaterialChooseAdapter
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.service.MaterialDatas
import com.velmebex.express.utils.getMoneyText
import com.velmebex.express.viewmodel.MaterialOrderViewModel
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import express.navigation.MaterialNavigator
import kotlinx.android.synthetic.main.fragment_material_list_layout.*
import com.velmebex.express.ph.R
import toast.ToastUtils
import javax.inject.Inject

/**
 * The packaging materials on offer: the user ticks materials and sets their counts, sees the
 * total, and goes on to the order form ([MaterialOrderFragment], given the chosen items under
 * "material_list"); the title bar's right text opens the order history.
 */
@AndroidEntryPoint
class MaterialListFragment : HiltMaterialListFragmentBase() {

    @Inject
    lateinit var materialActionApi: MaterialNavigator

    private val viewModel: MaterialOrderViewModel by viewModels()

    /**
     * Null until the first list arrives, and replaced by a new adapter on each later load.
     */
    private var mAdapter: MaterialChooseAdapter? = null

    override fun getLayoutRes(): Int = R.layout.fragment_material_list_layout

    override fun initView() {
        viewModel.materialList()
    }

    override fun initListener() {
        titleBar.back.clickWithTrigger { _mActivity.finish() }
        material_record.clickWithTrigger { materialActionApi.materialRecord(_mActivity) }
        material_next.clickWithTrigger {
            val adapter = mAdapter
            // A missing adapter counts as nothing chosen, so tapping next before the list loads
            // only shows the prompt.
            if (adapter == null || !adapter.isChoosed()) {
                ToastUtils.userToast(this, R.string.please_choose_material)
                return@clickWithTrigger
            }
            start(MaterialOrderFragment().apply {
                arguments = Bundle().apply {
                    // putSerializable needs a Serializable value, so the chosen list travels
                    // wrapped in MaterialDatas.
                    putSerializable("material_list", MaterialDatas(adapter.getMaterialChoosedList()))
                }
            })
        }
    }

    override fun initObservers() {
        viewModel.materialList.observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                val adapter = MaterialChooseAdapter(ArrayList(result.items))
                // Each time the adapter reports a change, the listener rewrites the total label
                // from adapter.totalMoney.
                adapter.setNumberChangeListener(object : MaterialChooseAdapter.TotalMoneyChangeListener {
                    override fun onTotalMoneyChange() {
                        material_total.text = getString(R.string.material_total, getMoneyText(adapter.totalMoney))
                    }
                })
                mAdapter = adapter
                material_recycler.adapter = adapter
                // Asks the adapter to report its total right away, so the label fits the new list
                // before any count is edited.
                adapter.totolMoneyChange()
                // The empty view shows only when there are no items; the recycler gets the adapter
                // either way.
                material_empty.visibility = if (result.items.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }
}

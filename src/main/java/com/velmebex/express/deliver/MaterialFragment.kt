/*
 * Screen where the user sets quantities for a list of materials and hands the choice back to its
 * host activity as an activity result. Previously chosen items and a saved total arrive in the
 * fragment arguments. The view model loads a config, and each successful result builds a
 * MaterialRecyclerAdapter whose quantities are seeded from those items. Quantity changes refresh
 * the total label through a listener. Confirm returns the chosen list and total with ABANDON
 * false. The title bar's right action returns only ABANDON true.
 */
package com.velmebex.express.deliver

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.result.onSuccess

import com.velmebex.configuration.api.data.MaterialData
import com.velmebex.express.deliver.adapter.MaterialRecyclerAdapter
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.utils.getCodText
import com.velmebex.widget.titlebar.TitleBar

import dagger.hilt.android.AndroidEntryPoint

import toast.ToastUtils

@AndroidEntryPoint
class MaterialFragment : Hilt_MaterialFragment() {
    private val mViewModel: MaterialViewModel by viewModels()
    /**
     * Stays null until the config arrives. Confirm then treats the screen as having nothing
     * chosen.
     */
    var adapter: MaterialRecyclerAdapter? = null

    override fun getLayoutRes() = R.layout.fragment_material

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        requireView().findViewById<TextView>(R.id.size).text = getString(R.string.size) + "(CM)"
        requireView().findViewById<TextView>(R.id.price).text = getString(R.string.Price) + "(PHP)"
        // Back finishes without setting a result here.
        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener {
            _mActivity.finish()
        }
        requireView().findViewById<TitleBar>(R.id.titleBar).tvRight.setOnClickListener {
            _mActivity.setResult(
                Activity.RESULT_OK,
                Intent().apply { putExtra(ABANDON, true) })
            _mActivity.finish()
        }
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.materialRecycler).layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.materialRecycler)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Divider thickness comes from the dp_1 dimension and is drawn inside each child's
                // bottom edge.
                val mDividerHeight = resources.getDimension(R.dimen.dp_1)
                val mColorPaint = Paint().apply {
                    color = resources.getColor(R.color.color_c5c5)
                }

                // Draws a divider strip along the bottom of each child.
                override fun onDrawOver(
                    c: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    super.onDraw(c, parent, state)
                    val childCount = parent.childCount
                    for (i in 0 until childCount) {
                        val view = parent.getChildAt(i)
                        val left = view.left.toFloat()
                        // The strip covers the upper half of the last mDividerHeight pixels of the
                        // child. For example, with a height of 2 and a bottom of 100, it runs from
                        // 98 to 99.
                        val top: Float = (view.bottom - mDividerHeight)
                        val right = view.right.toFloat()
                        val bottom: Float = (view.bottom - mDividerHeight / 2)
                        c.drawRect(left, top, right, bottom, mColorPaint)
                    }
                }
            })


        val choosedMaterialDataList = java.util.ArrayList<MaterialData>()
        // getInt yields 0 when the key is absent, and only a positive value is applied to the
        // adapter below.
        val totalMatrialMoneyDefault = arguments!!.getInt(TOTOALMATERIALMONEY)
        val choosedSerializable = arguments!!.getSerializable(CHOOSEDMATERIALLIST)
        if (choosedSerializable != null) {
            choosedMaterialDataList.addAll(choosedSerializable as java.util.ArrayList<MaterialData>)
        }
        // Starts the load, and the result arrives through the getConfig observer registered next.
        getMaterialData()
        mViewModel.getConfig().observe(this, EventObserver {
            // Each successful result replaces the adapter, so quantities are re-seeded from the
            // argument list rather than kept from the previous adapter.
            it.onSuccess { _, _, result ->
                adapter = MaterialRecyclerAdapter(
                    initMaterialList(
                        choosedMaterialDataList,
                        result.material_category_list
                    )
                )
                // Only a positive saved total overrides the adapter's own starting total and the
                // label.
                if (totalMatrialMoneyDefault > 0) {
                    adapter?.setTotalMoney(totalMatrialMoneyDefault)
                    requireView().findViewById<TextView>(R.id.totalMatrialMoney).text =
                        getCodText(totalMatrialMoneyDefault)
                }
                // Every quantity change rewrites the label from the adapter's recomputed total.
                adapter?.setNumberChangeListener(object : MaterialRecyclerAdapter.OnNumberChange {
                    override fun onTotalMoneyChange() {
                        adapter?.run {
                            requireView().findViewById<TextView>(R.id.totalMatrialMoney).text =
                                getCodText(getTotalMoney())
                        }
                    }
                })
                requireView().findViewById<RecyclerView>(R.id.materialRecycler).adapter = adapter
            }
        })
        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            // The check is false both when the adapter is still null and when nothing is chosen,
            // so a toast is shown and no result is set.
            if (adapter?.isChoosed() != true) {
                ToastUtils.userToast(this, R.string.hintNoMaterial)
                return@setOnClickListener
            }
            _mActivity.setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra(ABANDON, false)
                    putExtra(CHOOSEDMATERIALLIST, adapter?.getMaterialChoosedList())
                    putExtra(TOTOALMATERIALMONEY, adapter?.getTotalMoney())
                })
            _mActivity.finish()
        }
    }

    private fun getMaterialData() {
        mViewModel.config()
    }

    /**
     * Maps each network item to MaterialData with quantity 0, then copies the quantity from any
     * chosen entry with the same id. For example, network codes A and B with chosen [B×3] give A=0
     * and B=3. Chosen ids missing from the network list are dropped, and with duplicate chosen ids
     * the last match wins.
     */
    fun initMaterialList(
        choosedMaterialDataList: java.util.ArrayList<MaterialData>,
        materialList: List<NetMaterialData>,
    ): ArrayList<MaterialData> {
        var allMaterialList: ArrayList<MaterialData> = arrayListOf()
        allMaterialList.addAll(
            materialList.map {
                MaterialData(
                    materialId = it.code,
                    materialText = it.name,
                    materialSize = it.volume,
                    materialPrice = it.price,
                    materialNumber = 0
                )
            }
        )
        if (choosedMaterialDataList.size > 0) {
            allMaterialList.forEach { all ->
                choosedMaterialDataList.forEach {
                    if (it.materialId == all.materialId) {
                        all.materialNumber = it.materialNumber
                    }
                }
            }
        }
        return allMaterialList
    }

    /**
     * TOTOALMATERIALMONEY and CHOOSEDMATERIALLIST serve both as argument keys and as result
     * extras. ABANDON is used only in results.
     */
    companion object {
        val ABANDON = "abandon"
        val TOTOALMATERIALMONEY = "totoalMoney"
        val CHOOSEDMATERIALLIST = "materialList"
    }
}

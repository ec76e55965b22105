/*
 * Shows the fruit box materials passed in through the arguments, lets the user pick at most one,
 * and hands that choice back to the opening screen. initView reads the arguments and builds the
 * adapter, initBiz fills the adapter and preselects the entry whose code matches the passed id,
 * and initListener keeps selectedPosition, selectedMaterial and the adapter's highlight in step.
 * Because adapter is lateinit, initView has to run before initBiz or initListener touch it.
 * Confirming returns the pick under "fruit_material", while backing out returns only a "back"
 * flag.
 */
package com.velmebex.express.placeorder

import android.os.Bundle
import androidx.core.view.isVisible
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.express.deliver.FruitBoxMaterialData
import com.velmebex.express.placeorder.adapter.FruitMaterialAdapter
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_fruit_material.*

@AndroidEntryPoint
class FruitMaterialFragment : HiltFruitMaterialFragment() {

    private lateinit var adapter: FruitMaterialAdapter
    private var materialList: ArrayList<FruitBoxMaterialData>? = null
    private var materialId: Long? = null
    private var seeOnly = false
    // -1 means nothing is selected, and it always mirrors the index last passed to
    // adapter.setCurrentId.
    private var selectedPosition = -1
    private var selectedMaterial:FruitBoxMaterialData? = null

    override fun getLayoutRes() = R.layout.fragment_fruit_material

    override fun initBiz() {
        if (!materialList.isNullOrEmpty()) {
            adapter.updateData(materialList!!)
        }
        // A missing or zero id means no preselection, since getLong falls back to 0 when the key
        // is absent.
        if ((materialId?.toInt() ?: 0)!=0){

            val target = materialList?.filter {
                it.code == materialId
            }
            if (!target.isNullOrEmpty()){
                // Only the first match is used: with codes [5, 7] and an id of 7, index 1 is
                // highlighted and stored.
                val index = materialList!!.indexOf(target[0])
                adapter.setCurrentId(index)
                selectedPosition = index
                selectedMaterial = target[0]
            }
        }
    }

    override fun initListener() {
        adapter.setOnItemClickListener(object :BaseAdapter.OnItemClickListener<FruitBoxMaterialData>{
            override fun onItemClick(item: FruitBoxMaterialData, position: Int) {
                // Tapping the selected row again clears the selection, so tapping row 2 twice
                // leaves -1 and null.
                if (selectedPosition != position){
                    adapter.setCurrentId(position)
                    selectedPosition = position
                    selectedMaterial = item
                }else{
                    adapter.setCurrentId(-1)
                    selectedPosition = -1
                    selectedMaterial = null
                }
            }
        })
        confirmBtn.clickWithTrigger {
            // With nothing selected the bundle is empty but the result is still RESULT_OK, so the
            // caller has to check for the key.
            setFragmentResult(RESULT_OK, Bundle().apply {
                selectedMaterial?.let {
                    putSerializable("fruit_material", selectedMaterial)
                }
            })
            pop()
        }
        titleBar.back.clickWithTrigger {
            setFragmentResult(RESULT_OK, Bundle().apply {
                putBoolean("back", true)
            })
            pop()
        }

    }

    override fun initView() {
        arguments?.let {
            materialList = it.getSerializable("fruit_material_list") as? ArrayList<FruitBoxMaterialData>
            materialId = it.getLong("fruit_material_id", 0)
            seeOnly = it.getBoolean("see", false)
        }
        button_b.isVisible = !seeOnly
        titleBar.tvRight.isVisible = !seeOnly
        adapter = FruitMaterialAdapter(seeOnly)
        size.text = "${getString(R.string.size)}(CM)"
        price.text = "${getString(R.string.Price)}(PHP)"
        price_two.text = "${getString(R.string.parcelPrice)}(PHP)"
        materialRecycler.adapter = adapter
    }
    // Sends the system back press through the title bar's back handler so that both return the
    // same "back" result, and returning true consumes the event.
    override fun onBackPressedSupport(): Boolean {
        titleBar.back.performClick()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

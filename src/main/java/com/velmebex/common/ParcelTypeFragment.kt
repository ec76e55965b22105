/*
 * Checks parcel weight and dimensions, sets the weight picker's range, and removes two category
 * ids from the configured list. The literal comparison "ph"=="th" is false as written, so the
 * minimum weight is 5.0, all three dimensions are required, and the picker starts at 5.0.
 * checkSize runs in a fixed order: missing dimensions, then the weight minimum, then each
 * dimension range, then the sum. It stops at the first failure with a toast. It reads the weight
 * from the pickerWeight view, so it needs the view to exist.
 */
package com.velmebex.common

import android.content.Context
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.express.ph.R
import com.velmebex.widget.numberinput.NumberInputView
import format.util.getWeightTextLong
import toast.ToastUtils

class ParcelTypeFragment : TypeAndWeightFragment() {

    companion object{
        private const val MIN_WEIGHT_ALT =5.01
        private const val MIN_WEIGHT =5.0
    }
    /**
     * As written this returns MIN_WEIGHT, so the minimum is 5.0.
     */
    private fun getMinWeight(): Double{
        // true only for the TH flavor
        return if("ph"=="th") MIN_WEIGHT_ALT else MIN_WEIGHT
    }
    override fun checkSize(typeData: TypeWeightData, context: Context): Boolean {
        // This is false as written, so each null dimension below is rejected.
        val isThFlavor = "ph"=="th"
        val len= typeData.length
        val width=typeData.width
        val height=typeData.height
        //according to flavor config,the X*X*X is not optional
        if (len == null && !isThFlavor) {
            ToastUtils.userToast(context,R.string.lengthIsNull)
            return false
        }
        if (width == null && !isThFlavor) {
            ToastUtils.userToast(context,R.string.widthIsNull)
            return false
        }
        if (height == null && !isThFlavor) {
            ToastUtils.userToast(context,R.string.heightIsNull)
            return false
        }

        //check weight
        val inputWeightText = requireView().findViewById<NumberInputView>(R.id.pickerWeight).inputNumber

       // Throws if the picker has no number. For example, 4.9 is rejected and 5.0 passes.
       if (inputWeightText!! < getMinWeight()) {
            val format = context.resources.getString(R.string.weight_above_five_kg)
            ToastUtils.userToast(context,format)
            return false
        }
        // By this point each dimension is non-null, so the null guards only matter for the TH
        // branch.
        if (len != null &&(len < 1 || len > maxLength)) {
            ToastUtils.userToast(context, context.resources.getString(R.string.lenghtExceed) + "[1-" + maxLength.toString() + "cm]!")
            return false
        }
        if (width != null && (width < 1 || width > maxWidth)) {
            ToastUtils.userToast(context, context.resources.getString(R.string.widthExceed) + "[1-" + maxWidth.toString() + "cm]!")
            return false
        }
        if (height != null && (height < 1 || height > maxHeight)) {
            ToastUtils.userToast(context, context.resources.getString(R.string.heightExceed) + "[1-" + maxHeight.toString() + "cm]!")
            return false
        }
        // For example, with maxSumOfLWH at 100, sizes 40, 40 and 30 total 110 and fail here.
        if (len != null && width != null && height != null && len+width+height> maxSumOfLWH) {
            ToastUtils.userToast(context, context.resources.getString(R.string.sizeExceed) + "[" + maxSumOfLWH.toString() + "cm]")
            return false
        }
        return true
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns false, so fruit products are turned off for parcels.
     */
    override fun fruitProductEnable(): Boolean {
        return false
    }

    override fun setNumber() {
        // Sets the minimum first so the initial value below falls within range. The maximum is
        // maxWeight cut to a Long, passed through getWeightTextLong and turned back into a Double.
        requireView().findViewById<NumberInputView>(R.id.pickerWeight).setMinNUmber(getMinWeight())
        if ("ph"=="th") {
            requireView().findViewById<NumberInputView>(R.id.pickerWeight).inputNumber = 6.0
        }else {
            requireView().findViewById<NumberInputView>(R.id.pickerWeight).inputNumber = getMinWeight()
        }
        requireView().findViewById<NumberInputView>(R.id.pickerWeight).setMaxNUmber(maxWeight.toLong().getWeightTextLong().toDouble())
    }

    /**
     * Drops ids 0 and 11 and keeps every other item. Id 11 is the only one ArticleTypeFragment
     * keeps, so the two lists never share that item.
     */
    override fun updateTypeAndWeightData(list: List<ConfigItem>) {
        val categoryList= arrayListOf<ConfigItem>()
        list.forEach{
            when(it.id){
                /*items with id 0 or 11 are left out*/
                0L->{}
                11L->{}
                else->categoryList.add(it)
            }
        }

        mArticleCategory=categoryList

        mAdapter.updateData(categoryList,false)
    }
}

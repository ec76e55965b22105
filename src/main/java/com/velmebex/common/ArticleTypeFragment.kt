/*
 * Checks parcel dimensions and limits the article category list to a single configured item, as a
 * TypeAndWeightFragment variant. checkSize tests length, width and height one at a time and then
 * their sum, showing a toast and returning false at the first failure. The limits maxLength,
 * maxWidth, maxHeight and maxSumOfLWH come from the parent class.
 */
package com.velmebex.common

import android.content.Context
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.express.ph.R
import toast.ToastUtils

class ArticleTypeFragment : TypeAndWeightFragment() {

    override fun checkSize(typeData: TypeWeightData, context: Context): Boolean {
        val len= typeData.length
        val width=typeData.width
        val height=typeData.height
        // A null dimension skips its range check, so an empty field passes here; any value given
        // must lie within 1 and the maximum, inclusive.
        if (len != null && (len < 1 || len > maxLength)) {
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
        // The sum is checked only when all three dimensions are present; for example, with
        // maxSumOfLWH at 100, sizes 30, 30 and 50 total 110 and are rejected.
        if (len != null && width != null && height != null && len + width + height > maxSumOfLWH) {
            ToastUtils.userToast(context, context.resources.getString(R.string.sizeExceed) + "[" + maxSumOfLWH.toString() + "cm]")
            return false
        }
        return true
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun updateTypeAndWeightData(list: List<ConfigItem>) {
        val categoryList= arrayListOf<ConfigItem>()
        list.forEach{
            when(it.id){
                /*only the item with id 11 is kept*/
                11L->categoryList.add(it)
            }
        }

       // mArticleCategory is set before the adapter so both hold the same filtered list.
       mArticleCategory=categoryList

       mAdapter.updateData(categoryList,false)
    }
}

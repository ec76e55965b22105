/*
 * Builds sending-restriction tip text by taking message templates from mData's restricted_tip_list
 * and filling the "{0}", "{1}" and "{2}" placeholders with weights. Weights arrive in grams and
 * are divided by 1000 as integers. getCodeMessage picks a template from a result code, and
 * getRuleMessage picks one from the first matching postcode and district rule. Both return null
 * when nothing matches.
 */
package com.velmebex.common.restrict

import android.text.TextUtils

class SndRestrictBiz : BaseRestrictBiz() {
    //寄件
    /**
     * 重量是以g为单位
     * @param code Int?
     * @param minWeight Int?
     * @param maxWeight Int?
     * @return String?
     */
    override fun getCodeMessage(code: Int?, minWeight: Int?, maxWeight: Int?): String? {
        var message: String? = null
        when(code){
            2->{
                if(maxWeight != null){
                    // With both bounds, template 3 fills {2} with the maximum again; with only a
                    // maximum, template 4 is used. Integer division truncates, so minWeight 500
                    // and maxWeight 2500 give "0" and "2".
                    message = if (minWeight != null) mData?.restricted_tip_list?.getOrNull(3)?.message?.replace("{0}", (minWeight/1000).toString())?.replace("{1}", (maxWeight/1000).toString())?.replace("{2}", (maxWeight /1000).toString())
                        else mData?.restricted_tip_list?.getOrNull(4)?.message?.replace("{0}", (maxWeight /1000).toString())
                }
            }
            // Code 3 ignores minWeight and always uses template 4.
            3->{
                if(maxWeight != null){
                    message = mData?.restricted_tip_list?.getOrNull(4)?.message?.replace("{0}", (maxWeight /1000).toString())
                }
            }
        }
        return message
    }

    /**
     * 判断地址符不符合规则
     * weight的单位是 g
     * @param postcode String  邮编 -区 (dst_postcode)
     * @param dstDistrictCode String？配送区 (dst_district_code)
     * @param isChoice Boolean
     * @return String?
     */
    override fun getRuleMessage(postcode: String?, dstDistrictCode: String?, isChoice: Boolean): String?{
        var message : String? = null
        val map = mutableMapOf<String, List<ParcelRestrictedItemData>>()
        // Only the entry whose key equals postcode survives, so map holds at most one rule list.
        val filterList = mData?.parcel_restricted_map?.filter {
            it.key == postcode
        }
        filterList?.forEach {
            map[it.key] = it.value
        }

        for((_, value) in map){
            val list = value.filter{
                // TextUtils.equals treats two nulls as equal, so a null dstDistrictCode matches
                // rules with no district_code.
                TextUtils.equals(it.district_code, dstDistrictCode)
            }
            //只取第一条带有最大重量的规则
            for (rules in list) {
                if( rules.max_weight != null && rules.min_weight != null){
                    // isChoice selects template 1, which gets no {2} replacement; otherwise
                    // template 3 is used.
                    message = mData?.restricted_tip_list?.getOrNull(if(isChoice) 1 else 3)?.message?.replace("{0}",(rules.min_weight!!/1000).toString())
                        ?.replace("{1}", (rules.max_weight!! /1000).toString())

                    if(!isChoice) message = message?.replace("{2}", (rules.max_weight!! /1000).toString())
                    // The loop stops at the first rule with a maximum weight; rules without one
                    // are skipped.
                    break
                }else{
                    val maxWeight = rules.max_weight
                    if (maxWeight != null) {
                        message = mData?.restricted_tip_list?.getOrNull(4)?.message?.replace("{0}", (maxWeight/1000).toString())
                        break
                    }
                }
            }
        }
        return message
    }
}

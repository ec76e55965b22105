/*
 * Serializable record bundling delivery material lists, fruit-box options and rule, settlement
 * types, and insured-value and goods-amount limits.
 */
package com.velmebex.express.deliver

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MaterialCategory(
    val material_category_list:ArrayList<NetMaterialData>, //物料
    val max_insure_declare_value:Long,
    val min_insure_declare_value:Long,
    val fruit_material_enable:Boolean,//是否显示果蔬箱 true:显示
    val fruit_material_category_list:ArrayList<FruitBoxMaterialData>,//果蔬箱
    val fruit_rule: FruitRule?,
    val settlement_type:ArrayList<SettlementType>,
    val min_cogs_amount: Long?,//货款金额下限
    val max_cogs_amount: Long?//货款金额上限
):Serializable

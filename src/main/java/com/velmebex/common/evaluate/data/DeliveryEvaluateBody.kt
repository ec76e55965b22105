package com.velmebex.common.evaluate.data

/**
 * task_no -- 任务id
 * complaints -- 是否投诉
 * image_keys -- jsonArray<String>
 */
data class DeliveryEvaluateBody(
    val star_level: Int,
    val description: String,
    val task_no: String,
    val label_categories: ArrayList<Int>,
    val image_keys: ArrayList<String>,
    val complaints: Boolean
)

/*
 * Payload returned by slaInfoArea, with theoretical and optional actual SLA values, their display
 * texts, overtime payout flag, evaluation category and speed cut time.
 */
package com.velmebex.express.biz.speed

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SpeedSLAInfoAreaData(
    val theoretical_sla: String,
    val theoretical_sla_text: String,
    val actual_sla: String?,
    val actual_sla_text: String?,

    val theoretical_finished_at_text: String,
    val actual_finished_at: String?,//真实时效时间到期时间
    val overtime_enabled: Boolean,//是否逾期赔付
    val sla_evaluation_category: Int,
    val sla_evaluation_category_text: String?,
    val speed_cut_time: String,
    val speed_cut_time_text: String?,
) : Serializable

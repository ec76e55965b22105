/*
 * Serializable holder pairing one batch entry with its speed SLA result or error, upcountry data
 * and promotion dialog flags. By default, the speed option is unchecked and the promotion dialog
 * is shown but not clicked.
 */
package com.velmebex.express.configuration.data

import com.velmebex.common.upcountry.UpcountryData
import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData
import java.io.Serializable

data class BatchCompData(
    var batchData: BatchData,
    var speedSlaInfoData: SpeedSLAInfoAreaData?,
    var speedErrorMsg: String?,
    var expressCategory: Int,
    var speedIsChecked: Boolean = false,
    var upcountryData: UpcountryData? = null,
    var isShowPromotionDialog: Boolean = true,
    var isPromotionDialogClick: Boolean = false,
    var report_id: String? = null
) : Serializable

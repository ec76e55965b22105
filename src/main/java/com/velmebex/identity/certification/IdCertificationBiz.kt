/*
 * Declares the calls the certification screens make on the host app. The suspend functions fetch
 * or send approval data and uploads, and return null where no result is available. The plain
 * functions hand navigation, leaving or finishing a step, and outcomes such as codResult and
 * approveResult back to the host.
 */
package com.velmebex.identity.certification

import androidx.fragment.app.Fragment
import com.velmebex.identity.data.ApproveBody
import com.velmebex.identity.data.ApproveInfo
import com.velmebex.identity.data.CardTypeItem
import com.velmebex.identity.data.RejectBody
import com.velmebex.identity.data.UpdateApproveBody
import com.velmebex.identity.data.UploadBody
import me.yokeyword.fragmentation.SupportActivity

/**
 * An abstract interface through which this component talks to the host app;
 * the implementing class is named in the manifest meta-data.
 */
interface IdCertificationBiz {

    fun onBack(activity: SupportActivity)
    fun skip(activity: SupportActivity)
    suspend fun searchApprove(): ApproveInfo?
    suspend fun getApproveState(activity: SupportActivity): Int?

    fun getCardTypeList(): List<CardTypeItem>?
    fun openCod(fragment: Fragment)
    /**
     * Both arguments may be null; returns null when no upload result is available.
     */
    suspend fun requestUploadImage(filename: String?, imagePath: String?): UploadBody?
    suspend fun requestApprove(body: ApproveBody): Boolean?
    suspend fun getApproveReject(activity: SupportActivity): RejectBody?
    fun afterSucceeded(activity: SupportActivity)

    suspend fun updateApprove(body: UpdateApproveBody): Boolean?
    fun codResult(result: Boolean)
    /**
     * Reports the final approval outcome to the host.
     */
    fun approveResult(approved: Boolean)
}

/*
 * Marks the fragment as having a back image, refreshes its photo views, stores the scan result and
 * fills the laser-ID field from its laserId.
 */
package com.velmebex.creditpay.authentication

import com.velmebex.creditpay.authentication.credit.data.IdCardBackOcr
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.creditpay.R

// FirstStepFragment.onViewPrepared 中身份证背面识别成功的回调：保存识别结果并填入激光码
internal class IdCardBackOcrCallback(private val owner: FirstStepFragment) : (Int, String, IdCardBackOcr) -> Unit {
  override fun invoke(code: Int, message: String, idCardBackOcr: IdCardBackOcr) {
    owner.hasBackImage = true
    owner.refreshPhotoViews()
    owner.idCardBackOcrResult = idCardBackOcr
    // requireView throws if the fragment's view is already gone.
    owner.requireView().findViewById<ClearImageEditText>(R.id._id_laser_id).setText(idCardBackOcr.laserId)
  }
}

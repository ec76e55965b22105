/*
 * Takes a failure code and message and shows an alert on the host activity, reporting a view event
 * and one click event per button through AnalyticsReporter. Both branches do nothing when the
 * fragment has no context, such as after it is detached.
 */
package com.velmebex.creditpay.authentication

import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.identity.widget.PhotoView
import com.velmebex.creditpay.R
import org.jetbrains.anko.alert

// FirstStepFragment.onViewPrepared 中识别失败的回调：200009 为证件已被占用，其余情况提示重新上传
internal class OcrErrorCallback(private val owner: FirstStepFragment) : (Int, String) -> Unit {
  override fun invoke(code: Int, message: String) {
    // Code 200009 shows the passed message as it is, with a single acknowledge button.
    if (code == 200009) {
      if (owner.context != null) {
        AnalyticsReporter.report("money_view", "flm_verification_occupied")
        owner.requireActivity().alert(message, null) {
          negativeButton(R.string.i_know) {
            AnalyticsReporter.report("money_click", "flm_verification_occupied_ok")
          }
        }.show()
      }
    } else {
      // Any other code shows a fixed localized message instead of the passed one.
      owner.context?.let { ctx ->
        AnalyticsReporter.report("money_view", "flm_verification_failToParse")
        owner.requireActivity().alert(ctx.getString(R.string.photo_failed_parsed), null) {
          positiveButton(R.string.re_upload) {
            AnalyticsReporter.report("money_click", "flm_verification_failToParse_reupload")
            // currentPhotoCode picks the side to retake: 162 reopens the chooser for the front
            // photo, and any other value uses the back photo with tag 163.
            if (owner.currentPhotoCode == 162) {
              owner.requireView().findViewById<PhotoView>(R.id._show_photo).apply {
                popCallBack = owner
                tag = 162
              }
              owner.showPhotoChooser(owner.requireView().findViewById<PhotoView>(R.id._show_photo))
            } else {
              owner.requireView().findViewById<PhotoView>(R.id._show_photo_back).apply {
                popCallBack = owner
                tag = 163
              }
              owner.showPhotoChooser(owner.requireView().findViewById<PhotoView>(R.id._show_photo_back))
            }
          }
          negativeButton(R.string.cancel) {
            AnalyticsReporter.report("money_click", "flm_verification_failToParse_cancel")
          }
        }.show()
      }
    }
  }
}

/*
 * Uploads the front and back photos, checks the returned paths, then requests approval, keeping
 * the loading dialog up throughout and dismissing it on every exit. Both uploads finish before
 * either result is checked. On success, openCodFlag picks presenter.openCod; otherwise the
 * show_right_text_skip argument picks skip over afterSucceeded.
 */
package com.velmebex.identity.certification

import android.view.View
import com.velmebex.identity.widget.PhotoView
import com.velmebex.identity.work.UploadParamWork
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.ClearImageEditText

/**
 * Uploads the front and back photos and submits them for approval.
 */
internal suspend fun uploadAndApprove(
        loadingDialog: LoadingDialog,
        preFixFront: String,
        frontPath: String,
        ivImg: View,
        preFixBack: String,
        backPath: String,
        ivContent: View,
        fragment: IdCardFragment,
        nationalityCategory: Int
) {
    loadingDialog.show()
    // The name is the prefix plus Unix seconds, e.g. 12,345,678 ms gives prefix + "12345.jpg"; the
    // photo view's tag stored under its own id is passed along as an optional string.
    val frontImagePath = UploadParamWork.uploadFile(
            "$preFixFront${System.currentTimeMillis() / 1000}.jpg", frontPath,
            ivImg.getTag((ivImg as PhotoView).id) as? String
    )
    val backImagePath = UploadParamWork.uploadFile(
            "$preFixBack${System.currentTimeMillis() / 1000}.jpg", backPath,
            ivContent.getTag((ivContent as PhotoView).id) as? String
    )
    if (frontImagePath == null) {
        fragment.showToast(fragment.getString(R.string.failed))
        loadingDialog.dismiss()
        return
    }
    // A back image is required only for cardType 2; otherwise a missing one is sent as an empty
    // string.
    if (fragment.cardType == 2 && backImagePath == null) {
        fragment.showToast(fragment.getString(R.string.failed))
        loadingDialog.dismiss()
        return
    }
    // The card id is 8 when nationalityCategory is 99; in every other case cardTypeItem must be
    // set.
    val passResult = UploadParamWork.approve(
            frontImagePath, backImagePath ?: "", nationalityCategory,
            if (fragment.showInput == 0) "" else fragment.view?.
                    findViewById<ClearImageEditText>(R.id._certificates_num)!!.text.toString().trim(),
            fragment.arguments?.getInt("customer_type"), fragment.customer_mobile,
            if (nationalityCategory == 99) 8 else fragment.cardTypeItem!!.id
    )
    // A false or null result falls through to the dismiss with no message.
    if (passResult == true) {
        fragment.showToast(fragment.getString(R.string.commit_success))
        if (!fragment.openCodFlag) {
            if (fragment.arguments != null
                    && fragment.arguments!!.getBoolean("show_right_text_skip", false))
                fragment.presenter.skip(fragment._mActivity)
            else
                fragment.presenter.afterSucceeded(fragment._mActivity)
        } else {
            fragment.presenter.openCod(fragment)
        }
    }
    loadingDialog.dismiss()
}

/*
 * Uploads the front and back photos, validates the results and sends an update body listing the
 * uploaded images. No loading dialog is handled here, and failures only show a toast. On a true
 * result it reports approveResult(true) to the presenter, then skips or calls afterSucceeded
 * depending on show_right_text_skip.
 */
package com.velmebex.identity.certification

import android.view.View
import com.velmebex.identity.data.ImageInfo
import com.velmebex.identity.data.UpdateApproveBody
import com.velmebex.identity.widget.PhotoView
import com.velmebex.identity.work.UploadParamWork
import com.velmebex.widget.input.ClearImageEditText

/**
 * Uploads the front and back photos and updates an existing approval with them.
 */
internal suspend fun uploadAndUpdateApprove(
        preFixFront: String,
        frontPath: String,
        ivImg: View,
        preFixBack: String,
        backPath: String,
        ivContent: View,
        fragment: IdCardFragment,
        nationalityCategory: Int
) {
    val frontImageName = "$preFixFront${System.currentTimeMillis() / 1000}.jpg"
    // This frontPath shadows the parameter: it holds the uploaded path, while the parameter held
    // the local file.
    val frontPath = UploadParamWork.uploadFile(
            frontImageName, frontPath,
            ivImg.getTag((ivImg as PhotoView).id) as? String
    )
    // Names are built once so the same name goes into both the upload and its ImageInfo.
    val backImageName = "$preFixBack${System.currentTimeMillis() / 1000}.jpg"
    val backPath = UploadParamWork.uploadFile(
            backImageName, backPath,
            ivContent.getTag((ivContent as PhotoView).id) as? String
    )
    if (frontPath == null) {
        fragment.showToast(fragment.getString(R.string.failed))
        return
    }
    if (fragment.cardType == 2 && backPath == null) {
        fragment.showToast(fragment.getString(R.string.failed))
        return
    }
    // Category 1 requires a chosen card type; this check runs only after both uploads.
    if (nationalityCategory == 1 && fragment.cardTypeItem == null) {
        fragment.showToast(fragment.getString(R.string.card_type_empty))
        return
    }
    // Only non-empty paths become ImageInfo entries, so with no back upload the list holds just
    // the front.
    val imageList = mutableListOf<ImageInfo>()
    if (frontPath.isNullOrEmpty().not()) {
        imageList.add(ImageInfo(frontImageName, frontPath))
    }
    if (backPath.isNullOrEmpty().not()) {
        imageList.add(ImageInfo(backImageName, backPath))
    }
    // Same id rule as uploadAndApprove: 8 for category 99, else the chosen card's id; it fills two
    // fields of the body.
    val cardLd = if (nationalityCategory == 99) 8 else fragment.cardTypeItem!!.id
    val updateReus = UploadParamWork.updateApprove(
            UpdateApproveBody(
                    cardLd,
                    if (fragment.showInput == 0) "" else fragment.view?.
                            findViewById<ClearImageEditText>(R.id._certificates_num)!!.text.toString().trim(),
                    imageList,
                    nationalityCategory,
                    cardLd
            )
    )
    if (updateReus == true) {
        fragment.showToast(fragment.getString(R.string.commit_success))
        fragment.presenter.approveResult(true)
        if (fragment.arguments != null
                && fragment.arguments!!.getBoolean("show_right_text_skip", false))
            fragment.presenter.skip(fragment._mActivity)
        else
            fragment.presenter.afterSucceeded(fragment._mActivity)
    }
}

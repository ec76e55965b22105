/*
 * Once an upload target arrives, passes the front URI to the image view model when
 * currentPhotoCode is 162, and the back URI otherwise.
 */
package com.velmebex.creditpay.authentication

import com.velmebex.creditpay.authentication.image.data.UploadImage

internal class UploadResultCallback(private val fragment: FirstStepFragment) : (Int, String, UploadImage) -> Unit {
	override fun invoke(code: Int, message: String, upload: UploadImage) {
		if (fragment.currentPhotoCode == 162)
			fragment.imageViewModel.upLoadImage(fragment._mActivity, fragment.uriImage, upload)
		else
			fragment.imageViewModel.upLoadImage(fragment._mActivity, fragment.uriBackImage, upload)
	}
}

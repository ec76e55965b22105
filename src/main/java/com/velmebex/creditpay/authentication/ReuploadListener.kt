/*
 * On re-upload, reopens the chooser for the side that failed: the front when currentPhotoCode is
 * 162, and the back for any other value.
 */
package com.velmebex.creditpay.authentication

import android.content.DialogInterface
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.identity.widget.PhotoView
import com.velmebex.express.ph.R

internal class ReuploadListener(private val fragment: FirstStepFragment) : (DialogInterface) -> Unit {
	override fun invoke(dialog: DialogInterface) {
		AnalyticsReporter.report("money_click", "flm_verification_failToParse_reupload")
		if (fragment.currentPhotoCode == 162) {
			// Registers the fragment as the pop callback and tags the view with its request code
			// before the chooser opens.
			fragment.requireView().findViewById<PhotoView>(R.id._show_photo).apply {
				setPopCallBack(fragment)
				tag = 162
			}
			fragment.showPhotoChooser(fragment.requireView().findViewById(R.id._show_photo))
		} else {
			fragment.requireView().findViewById<PhotoView>(R.id._show_photo_back).apply {
				setPopCallBack(fragment)
				tag = 163
			}
			fragment.showPhotoChooser(fragment.requireView().findViewById(R.id._show_photo_back))
		}
	}
}

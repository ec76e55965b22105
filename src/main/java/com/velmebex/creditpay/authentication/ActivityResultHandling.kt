/*
 * Stores the returned image URI in the front or back slot by request code, then uploads; results
 * without data are ignored.
 */
package com.velmebex.creditpay.authentication

import android.content.Intent
import kotlinx.coroutines.delay

internal suspend fun FirstStepFragment.handleActivityResult(requestCode: Int, intent: Intent) {
	delay(200L)
	// 162: front image, 163: back image
	when (requestCode) {
		162 -> {
			intent.data?.let {
				uriImage = it
				uploadIdCardImage()
			}
		}
		163 -> {
			intent.data?.let {
				uriBackImage = it
				uploadIdCardImage()
			}
		}
	}
}

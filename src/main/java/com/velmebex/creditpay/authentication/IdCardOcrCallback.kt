/*
 * Receives an OCR result for an ID card, switches the fragment back to the front-photo state, and
 * copies the recognized fields into the form.
 */
package com.velmebex.creditpay.authentication

import android.widget.TextView
import com.velmebex.creditpay.authentication.credit.data.IdCardOcr
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.express.ph.R

internal class IdCardOcrCallback(private val fragment: FirstStepFragment) : (Int, String, IdCardOcr) -> Unit {
	override fun invoke(code: Int, message: String, idCardOcr: IdCardOcr) {
		fragment.isShowFront = true
		fragment.refreshPhotoViews()
		// Stored on the fragment before the fields are filled; the code and message arguments are
		// not used in this callback.
		fragment.idCardOcrResult = idCardOcr
		// requireView throws if the fragment has no view, so this callback must run while the view
		// exists.
		fragment.requireView().findViewById<ClearImageEditText>(R.id._id_number).setText(idCardOcr.idCard)
		fragment.requireView().findViewById<ClearImageEditText>(R.id._id_thai_name).setText(idCardOcr.thFirstName)
		fragment.requireView().findViewById<ClearImageEditText>(R.id._id_thai_name_first).setText(idCardOcr.thLastName)
		fragment.requireView().findViewById<TextView>(R.id._sex).text = idCardOcr.sex
		fragment.requireView().findViewById<TextView>(R.id._id_expiration_date).text = idCardOcr.idCardExpireDate
		fragment.requireView().findViewById<TextView>(R.id._id_birthday).text = idCardOcr.birthDate
	}

}

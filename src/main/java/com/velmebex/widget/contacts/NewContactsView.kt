/*
 * A contact card that inflates new_contacts_view and reads two attributes: a right image and an
 * isSender flag. applyStyles then shows the image and picks the name row's background from the
 * flag. updateViews writes plain text with no HTML: a sender or receiver label goes before the
 * name when a number is given, and a highlight term is appended on its own line under the address.
 */
package com.velmebex.widget.contacts

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.express.ph.R

class NewContactsView : LinearLayout {
	private lateinit var mContactName: TextView
	private lateinit var mContactAddress: TextView
	lateinit var mContactRight: ImageView
	private lateinit var mContactsNamePhone: View

	/**
	 * -1 means no image. The view then keeps whatever visibility the layout gives it.
	 */
	private var rightImageResId: Int? = -1
	private var isSender = false

	constructor(context: Context) : super(context) {
		init(context, null)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(context, attrs)
	}

	private fun applyStyles() {
		// Set the image resource
		if (rightImageResId != -1) {
			mContactRight.visibility = View.VISIBLE
			mContactRight.setImageResource(rightImageResId!!)
		}
		// The background is always set: the sender drawable when true, shoujian otherwise.
		if (isSender) {
			mContactsNamePhone.setBackgroundResource(R.drawable.sender)
		}
		else {
			mContactsNamePhone.setBackgroundResource( R.drawable.shoujian)

		}
	}

	fun init(context: Context, attrs: AttributeSet?) {
		LayoutInflater.from(context).inflate(R.layout.new_contacts_view, this, true)

		// Initialize views
		mContactName = findViewById(R.id.contactsName)
		mContactAddress = findViewById(R.id.contactsAddress)
		mContactRight = findViewById(R.id.contactsRight)
		mContactsNamePhone = findViewById(R.id.contactsNamePhone)

		// The attributes must be read before applyStyles runs.
		val attributes = context.obtainStyledAttributes(attrs, R.styleable.NewContactsView)
		attributes?.apply {
			try {
				rightImageResId = getResourceId(R.styleable.NewContactsView_NewRightImage, -1)
				isSender = getBoolean(R.styleable.NewContactsView_isSender, false)
			} finally {
				recycle()
			}
		} ?: return

		// Apply styles to the views
		applyStyles()

	}

	fun updateViews(
		name: String, number: String = "", address: String = "", highLight: String? = ""
	) {
		// Example: isSender true, name "Ann", number "0917" gives the sender string, then " Ann
		// 0917" with two spaces before the number. An empty number shows the bare name with no
		// label.
		mContactName.text = if (number.isEmpty()) {
			name
		}
		else {
			val stringRes = if (isSender) R.string.sender else R.string.receiver
			"${context.getString(stringRes)} $name  $number"
		}
		// An empty highLight leaves a trailing space, as in "X ", while highLight "H" gives "X
		// \nH". Visibility depends only on address, so a highlight alone is never shown.
		mContactAddress.text = "$address ${if (highLight.isNullOrEmpty()) "" else "\n$highLight"}"
		mContactAddress.visibility = if (TextUtils.isEmpty(address)) GONE else VISIBLE
	}
}

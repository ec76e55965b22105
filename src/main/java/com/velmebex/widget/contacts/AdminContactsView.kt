/*
 * A contact card that inflates a layout, binds its name, number, address, postcode and two
 * optional image views, and reads the typeIcon and contactRightImage attributes. Construction runs
 * init once: it inflates the layout that fetchLayoutRes returns, looks up the views, reads the
 * attributes, then calls initViews. Subclasses can override the two open hooks to swap the layout
 * or bind extra views. Callers then fill the text through updateViews, which can mark a search
 * term in red inside the name and address.
 */
package com.velmebex.widget.contacts

import android.content.Context
import android.content.res.TypedArray
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.velmebex.express.ph.R

open class AdminContactsView : LinearLayout {
	private lateinit var mContactTypeIcon:ImageView
	lateinit var mContactName:TextView
	lateinit var mContactNum:TextView
	lateinit var mContactAddress:TextView
	lateinit var mContactRight:ImageView
	private lateinit var mContactAddressCode:TextView
	/**
	 * Marker for an absent image attribute. It is also the default passed to getResourceId, so a
	 * missing attribute leaves the field equal to it.
	 */
	private val noResId = -1
	private var typeIconResId: Int? = noResId
	private var rightImageResId: Int? = noResId

	constructor(context: Context) : super(context) {
		init(context, null)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(context, attrs)
	}

	open fun fetchLayoutRes() = R.layout.admin_contacts_view_layout

	fun init(context: Context, attrs: AttributeSet?) {
		// Attaches the inflated views to this layout, so the following findViewById calls resolve
		// inside it.
		LayoutInflater.from(context).inflate(fetchLayoutRes(), this, true)
		mContactTypeIcon = findViewById<ImageView>(R.id.contactsTypeIcon)
		mContactName = findViewById<TextView>(R.id.contactsName)
		mContactNum = findViewById<TextView>(R.id.contactsNum)
		mContactAddress = findViewById<TextView>(R.id.contactsAddress)
		mContactAddressCode = findViewById<TextView>(R.id.contactsAddressCode)
		mContactRight = findViewById<ImageView>(R.id.contactsRight)
		var attributes: TypedArray? = null
		try {
			attributes = context.obtainStyledAttributes(attrs, R.styleable.ContactsView)
			typeIconResId = attributes?.getResourceId(R.styleable.ContactsView_typeIcon, noResId)
			rightImageResId =
				attributes?.getResourceId(R.styleable.ContactsView_contactRightImage, noResId)
		} finally {
			// Recycled in finally so the TypedArray is released even if a lookup throws.
			attributes?.recycle()
		}
		// Runs after the attributes are read because it decides visibility from both ids.
		initViews()
	}

	/**
	 * 处理 子布局再差异 的逻辑
	 */
	protected open fun initViews() {
		// With no icon, the name's left margin is zeroed. The cast requires the name's parent to
		// be a RelativeLayout, and any other parent throws.
		if (typeIconResId == noResId) {
			mContactTypeIcon.visibility = View.GONE
			(mContactName.layoutParams as RelativeLayout.LayoutParams).leftMargin = 0
		} else {
			mContactTypeIcon.visibility = View.VISIBLE
			mContactTypeIcon.setImageResource(typeIconResId!!)
		}
		if (rightImageResId == noResId) {
			mContactRight.visibility = View.GONE
		} else {
			mContactRight.visibility = View.VISIBLE
			mContactRight.setImageResource(rightImageResId!!)
		}
	}

	/**
	 * 处理 公用数据部分
	 * @param name 姓名
	 * @param num 手机号
	 * @param address 地址
	 * @param addressCode 邮编
	 * @param highLight 要高亮的处理  null或者空不处理
	 */
	fun updateViews(
		name: String? = "", num: String? = "", address: String? = "",
		addressCode: String? = "", highLight: String? = ""
	) {
		// Matching ignores case, but the replacement inserts highLight as passed. Example: name
		// "Ann", num "0917", highLight "an" gives "<font color='red'>an</font>n 0917". A null num
		// becomes "".
		mContactName.text =
			if (highLight.isNullOrEmpty())"$name ${num ?: ""}"
		else  Html.fromHtml("$name ${num ?: ""}".replace(highLight,"<font color='red'>$highLight</font>",true))
		// Visibility depends only on name, so a number with an empty name stays hidden.
		mContactName.visibility = if (TextUtils.isEmpty(name)) GONE else VISIBLE
		// Newlines become <br> only in the HTML branch, because HTML rendering would otherwise
		// collapse them.
		mContactAddress.text =
			if (highLight.isNullOrEmpty())address?:""
		else Html.fromHtml((address ?: "").replace(highLight,"<font color='red'>$highLight</font>",true).replace("\n","<br>"))
		mContactAddress.visibility = if (TextUtils.isEmpty(address)) GONE else VISIBLE
		// The postcode is never highlighted.
		mContactAddressCode.text = addressCode ?: ""
		mContactAddressCode.visibility =
			if (addressCode.isNullOrEmpty()) GONE else VISIBLE
	}
}

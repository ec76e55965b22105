/*
 * Binds each BatchCompData row of a batch order list to its item view. Each row shows contact and
 * address text, alternating row colors, delete confirmation, a remote-area fee notice, freight,
 * packaging and declared-value insurance toggles, a COD amount field, a speed-delivery toggle, a
 * restriction hint and a remark field. User actions go to the host through callback lambdas
 * registered with the setter methods, while edits are written straight into the row's data object.
 * COD permission and decimal rules are read from the user cache on every bind. Because views are
 * recycled, each text field keeps its bound position and its current watcher in view tags, so a
 * rebind removes the old watcher before adding a new one.
 */
package com.velmebex.express.order.adapter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.common.restrict.BaseRestrictBiz
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.express.biz.speed.ServicePromotionData
import com.velmebex.express.cod.CodConfig
import com.velmebex.express.configuration.data.BatchCompData
import com.velmebex.express.core.BaseURL
import com.velmebex.express.freight.InsuranceLayout
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.utils.addClickSpannable
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.codComPare
import com.velmebex.express.utils.getParentSupportActivity
import com.velmebex.express.utils.startWebActivity
import com.velmebex.express.utils.startWebActivityForResult
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.express.ph.R
import com.velmebex.utils.ExpressCategory
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.input.NoOpTextWatcher
import com.velmebex.widget.input.ScrollEditText
import com.velmebex.widget.numberinput.DecimalDigitsInputFilter
import dagger.hilt.android.EntryPointAccessors
import format.util.getMoneyText
import app.ids.CacheApiEntryPoint
import toast.ToastUtils
import kotlinx.android.synthetic.main.batch_contacts_view_layout.view.*
import me.yokeyword.fragmentation.SupportHelper
import org.jetbrains.anko.alert

/**
 * 	批量下单adapter
 */
class BatchAdapter : BaseAdapter<BatchCompData>(R.layout.batch_contacts_view_layout) {

	/**
	 * Resolved once per adapter through the Hilt entry point on the application object; it
	 * supplies the key-account or common user whose profile flags drive every COD check below.
	 */
	private val userCacheService: UserCacheService = EntryPointAccessors.fromApplication(
		ExpressApplication.instance(),
		CacheApiEntryPoint::class.java,
	).userCacheService()

	/**
	 * Each callback below stays null until the host sets it, and every use is null-safe, so an
	 * unset callback turns that action into a no-op.
	 */
	private var freightCheckedCallback: ((isChecked: Boolean, batchData: BatchCompData, pos: Int) -> Unit)? = null
	private var packagingInsuranceCheckedCallback: ((isChecked: Boolean, batchData: BatchCompData, pos: Int) -> Unit)? = null

	private var openInsuranceCallback: InsuranceLayout.OpenInsuranceListener? = null
	private var insuranceChangeCallback: ((batchData: BatchCompData) -> Unit)? = null

	private var requestSpeedSlaInfoCallback: ((postalCode: String, pos: Int) -> Unit)? = null
	private var codItemTypeCallback: ((batchData: BatchCompData, pos: Int) -> Unit)? = null

	/**
	 * 	false 禁cod、true 允许cod
	 */
	private fun isCodEnabled(): Boolean {
		// A cached key-account user takes priority and its cod_enabled flag decides, with a
		// missing profile or flag meaning false; only otherwise does the common user's
		// register_cod_enabled count, and no cached user at all gives false.
		if (userCacheService.kaUser() != null) {
			return userCacheService.kaUser()?.profile?.cod_enabled ?: false
		} else {
			val commonUser = userCacheService.commonUser()
			return commonUser != null && commonUser.profile?.register_cod_enabled == true
		}
	}

	/**
	 * 	是否支持小数点后两位Cod
	 */
	private fun isTwoDecimalCodEnabled(): Boolean {
		// Same priority as isCodEnabled: the key-account profile decides when present, otherwise
		// the common user's flag, and false when neither has it set.
		if (userCacheService.kaUser() != null) {
			return userCacheService.kaUser()?.profile?.support_two_decimal_cod_enabled ?: false
		} else {
			val commonUser = userCacheService.commonUser()
			return commonUser != null && commonUser.profile?.support_two_decimal_cod_enabled == true
		}
	}

	fun freightCheckedCallback(block: (isChecked: Boolean, batchData: BatchCompData, pos: Int) -> Unit) {
		this.freightCheckedCallback = block
	}

	fun packagingInsuranceCheckedCallback(block: (isChecked: Boolean, batchData: BatchCompData, pos: Int) -> Unit) {
		this.packagingInsuranceCheckedCallback = block
	}

	fun openInsuranceCallback(block: InsuranceLayout.OpenInsuranceListener) {
		this.openInsuranceCallback = block
	}

	fun insuranceChangeCallback(block: (batchData: BatchCompData) -> Unit) {
		this.insuranceChangeCallback = block
	}

	fun requestSpeedSlaInfoCallback(block: (postalCode: String, pos: Int) -> Unit) {
		this.requestSpeedSlaInfoCallback = block
	}

	fun setCodItemTypeCallback(block: (batchData: BatchCompData, pos: Int) -> Unit) {
		this.codItemTypeCallback = block
	}

	/**
	 * Fired only after the user confirms the delete alert in fillData; the adapter does not remove
	 * the row itself.
	 */
	fun setDeleteCallback(block: (batchData: BatchCompData) -> Unit) {
		this.deleteCallback = block
	}

	private var deleteCallback: ((batchData: BatchCompData) -> Unit)? = null

	/**
	 * When set and its switch is on, fillData asks it for a hint per address and shows it in the
	 * over-weight text view; a null message hides that view.
	 */
	var mRestrictBiz: BaseRestrictBiz? = null

	/**
	 * 当前包裹的促销活动数据
	 */
	var mServicePromotionData: ServicePromotionData? = null

	/**
	 * Runs for possibly recycled views, so view states are set on every branch and listeners are
	 * reassigned each bind; pos is captured in closures and compared with view tags inside the
	 * text watchers.
	 */
	override fun fillData(holder: AdapterViewHolder, pos: Int, batchCompData: BatchCompData) {
		val context = holder.itemView.context
		val resources = context.resources

		val bData = batchCompData.batchData
		holder.itemView._group.visibility = if (isCodEnabled()) View.VISIBLE else View.GONE
		val data = bData.data
		val table = bData.addressTableItem
		// Even positions get one background and divider color and odd positions the other, giving
		// alternating rows.
		holder.itemView._parent.setBackgroundColor(if (pos % 2 == 0) resources.getColor(R.color.color_fffc) else resources.getColor(R.color.color_f4ec))
		holder.itemView._divider.setBackgroundColor(if (pos % 2 == 0) resources.getColor(R.color.color_ebe4) else resources.getColor(R.color.color_d2bc))
		// Single-digit numbers get a leading zero, so position 0 shows NO.01 and position 9 shows NO.10.
		holder.itemView._number_tips.text = (if (pos < 9) "NO.0" else "NO.") + (pos + 1)
		holder.itemView.contactsName.text = data.name

		holder.itemView.contactsNum.text = data.tel
		// The first line is the cleaned street address, the second the district, city, province
		// and postal code from the address table.
		holder.itemView.contactsAddress.text = "${data.cleanaddr} \n ${table.district_name} ${table.city_name} ${table.province_name} ${table.postal_code}"
		holder.itemView._del.setOnClickListener { _ ->
			// 提示对话框
			context.alert(resources.getString(R.string.hintDelete), "") {
				positiveButton(resources.getString(R.string.confirm)) {
					deleteCallback?.invoke(batchCompData)
				}
				negativeButton(resources.getString(R.string.cancel)) {
					//do nothing
				}
			}
				.show()
		}

		//cod跳转到弹窗
		holder.itemView.about_cod.clickWithTrigger {
			codItemTypeCallback?.invoke(batchCompData, pos)
		}
		val rdfTv = holder.itemView.remoteDistrictFee
		// Category 1 shows the charged amount only when upcountry_charge is true and the amount is
		// above zero, so a null or 0 amount hides the notice; category 2 shows the travel-area
		// notice unconditionally.
		if (batchCompData.upcountryData != null) {
			rdfTv.visibility = View.VISIBLE
			batchCompData.upcountryData!!.let {
				when (it.region_surcharge_category) {
					1 -> {
						if (batchCompData.upcountryData?.upcountry_charge == true && (batchCompData.upcountryData?.upcountry_amount ?: 0) > 0) {
							rdfTv.visibility = View.VISIBLE
							rdfTv.addClickSpannable(
								resources.getString(R.string.upcountry_tip) + getMoneyText(batchCompData.upcountryData?.upcountry_amount ?: 0),
								resources.getString(R.string.upcountry)
							) {
								context?.startWebActivity(BaseURL.remoteAreaUrl(0))
							}
						} else {
							rdfTv.visibility = View.GONE
						}
					}
					2 -> {
						rdfTv.visibility = View.VISIBLE
						rdfTv.addClickSpannable(
							resources.getString(R.string.include_travel_area_fee).toString(),
							resources.getString(R.string.travel_area)
						) {
							context?.startWebActivity(BaseURL.remoteAreaUrl(2))
						}
					}
					else -> {}
				}
			}
		} else {
			rdfTv.visibility = View.GONE
		}

		val mFreightLayout = holder.itemView._freight_layout
		// A null flag counts as unchecked; the listener only reports toggles with the row and
		// position, and the adapter does not write freight_insure_enabled itself.
		mFreightLayout.setCheck(data.freight_insure_enabled ?: false)
		mFreightLayout.setOnCheckedListener { isChecked ->
			freightCheckedCallback?.invoke(isChecked, batchCompData, pos)
		}

		val mPackagingInsuranceLayout = holder.itemView._packaging_insurance_layout
		mPackagingInsuranceLayout.setCheck(data.opd_insure_enabled ?: false)
		mPackagingInsuranceLayout.setOnCheckedListener { isChecked ->
			packagingInsuranceCheckedCallback?.invoke(isChecked, batchCompData, pos)
		}
		mPackagingInsuranceLayout.setClickTextAndEvent(mPackagingInsuranceLayout.mTvInfoThree) {
			context?.startWebActivity(BaseURL.optInsureUrl())
		}

		openInsuranceCallback?.let { holder.itemView._insurance_layout.setOpenInsuranceListener(it) }

		// insurance
		holder.itemView._insurance_layout.setOnChangeListener(object : InsuranceLayout.FeeChangeListener {
			// insured is true only for a non-null, non-zero declared value, so 0 or null clears
			// insurance and stores a declared value of 0; the values are pushed back into the
			// layout before the host is told.
			override fun change(insuranceValue: Int?, declaredValue: Int?, itemName: String?) {
				data.insured = declaredValue != null && declaredValue != 0
				data.insure_declare_value = declaredValue ?: 0
				data.insure_amount = insuranceValue
				data.other_article_desc = itemName
				holder.itemView._insurance_layout.setParams(data.insure_amount, data.insure_declare_value, data.other_article_desc)

				insuranceChangeCallback?.invoke(batchCompData)
			}
		})

		mFreightLayout.setClickTextAndEvent(mFreightLayout.mTvInfoThree) {
			context?.startWebActivity(BaseURL.freightAgreementUrl())
		}
		mFreightLayout.setCheck(data.freight_insure_enabled ?: false)
		// The plain tag of this field holds the bound position, and the tag keyed by codInput
		// holds the watcher attached on the last bind.
		val codNumber = holder.itemView.findViewById(R.id.codInput) as ClearImageEditText
		codNumber.setOnEditorActionListener { v: TextView, actionId: Int, _ ->
			when (actionId) {
				// On Done, focusable is cleared and then re-enabled for touch mode and the soft
				// keyboard is hidden; returning false lets default editor handling continue.
				EditorInfo.IME_ACTION_DONE -> {
					codNumber.isFocusable = false
					codNumber.isFocusableInTouchMode = true
					context.getParentSupportActivity()?.window?.decorView?.let { SupportHelper.hideSoftInput(it) }
				}
			}
			false
		}
		codNumber.tag = pos
		codNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) {
				// Focus-loss checks run only while the top fragment reports itself visible, so
				// losing focus elsewhere opens no page or dialog.
				if (context.getParentSupportActivity()?.topFragment?.isSupportVisible != true) return@OnFocusChangeListener
				val commonUser = userCacheService.commonUser()
				// A common user whose cod_enabled is missing or false and who entered a non-zero
				// COD is sent to the COD start web page for a result, skipping the insurance
				// prompt. The amount is checked in hundredths: 0.004 becomes 0 and is ignored,
				// while 0.01 becomes 1.
				if (commonUser != null && (commonUser.profile?.cod_enabled == null || commonUser.profile?.cod_enabled == false)) {
					if (!TextUtils.isEmpty(codNumber.text?.trim()) && (codNumber.text.toString().toDouble() * 100).toInt() != 0) {
						context.startWebActivityForResult(requestCode = 80, FlashWebActivity.WEB_PARAM_URL to "${fetchCallUrl(false, "user_ui")}start-cod", FlashWebActivity.WEB_PARAM_TITLETEXT to "")
						return@OnFocusChangeListener
					}
				}
				// cod超过500提示购买保险
				val list = mServicePromotionData?.strategy_list?.filter { it.strategy_name.equals("declare_insure") }
				val isEnabledDeclareInsure = list?.any { it.strategy_enabled } ?: false
				if (isEnabledDeclareInsure) {
					// The threshold is the first factor of the first matching strategy that has
					// factors, falling back to 500. An empty field counts as 0, so with the
					// fallback a COD of 500 prompts and 499.99 does not.
					val factor = list?.filter { !it.factor_list.isNullOrEmpty() }?.firstOrNull()?.factor_list?.firstOrNull()?.factor ?: 500f

					val currentCodString = if (codNumber.text.toString().isNotEmpty()) codNumber.text.toString() else "0"

					if (currentCodString.toDouble() >= factor) {
						context.alert {
							// The message comes from that same first factor's first content entry,
							// or is empty; Buy clicks the insurance layout as if the user had
							// tapped it.
							val tips = list?.filter { !it.factor_list.isNullOrEmpty() }?.firstOrNull()?.factor_list?.firstOrNull()?.content_list?.firstOrNull()?.message ?: ""
							message = tips
							negativeButton(R.string.cancel) { dialogInterface ->
								dialogInterface.dismiss()
							}
							positiveButton(resources.getString(R.string.buy)) {
								holder.itemView._insurance_layout.callOnClick()
								it.dismiss()
							}
						}.show()
					}
				}
			}
		}
		// With two-decimal COD enabled the input goes through DecimalDigitsInputFilter with
		// argument 2; otherwise the input type is limited to integer digits.
		if (isTwoDecimalCodEnabled()) {
			codNumber.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(2))
		} else {
			codNumber.inputType = InputType.TYPE_CLASS_NUMBER
		}
		(codNumber.getTag(R.id.codInput) as? TextWatcher)?.let { codNumber.removeTextChangedListener(it) }
		// The previous watcher was just removed through the keyed tag, so one watcher from this
		// bind remains attached and it writes to this row's data.
		val codWatcher = object : NoOpTextWatcher() {
			@SuppressLint("StringFormatInvalid")
			override fun afterTextChanged(s: Editable?) {
				// Views are recycled, so a watcher acts only
				// while the view's tag still equals the position it was created for and the field
				// has focus.
				if (codNumber.tag == pos && codNumber.hasFocus()) {
					if ("PH" == "TH" && !TextUtils.isEmpty(s.toString())) {
						holder.itemView.about_cod.visibility = View.VISIBLE
					} else {
						holder.itemView.about_cod.visibility = View.GONE
					}
					// A value that codComPare judges above the configured maximum is replaced by
					// the maximum, with a toast and the cursor moved to the end; that setText
					// re-enters this watcher, which then stores the capped value.
					val cod: Long = CodConfig().getCodMax()
					if (!TextUtils.isEmpty(s.toString()) && codComPare(s.toString(), "$cod")) {
						ToastUtils.userToast(context, resources.getString(R.string.cod_tips).format(cod, "\u20B1").toString())
						codNumber.setText("$cod")
						codNumber.setSelection(codNumber.text?.length ?: 0)
					}
					// The field text, capped if needed, is stored as a string in the row on each
					// change made while the field has focus.
					data.cod = codNumber.text.toString()

					val commonUser = userCacheService.commonUser()
					// For a common user without COD permission, a non-zero amount drops focus at
					// once, which runs the focus-loss check that opens the COD start page.
					if (commonUser != null && (commonUser.profile?.cod_enabled == null || commonUser.profile?.cod_enabled == false)) {
						if (!TextUtils.isEmpty(codNumber.text?.trim()) && (codNumber.text.toString().toDouble() * 100).toInt() != 0) {
							codNumber.clearFocus()
						}
					}
				}
			}
		}
		codNumber.setTag(R.id.codInput, codWatcher)
		codNumber.addTextChangedListener(codWatcher)
		// The new watcher is already attached, but it ignores this load unless the field has
		// focus, so binding alone does not rewrite data.cod.
		holder.itemView.codInput.setText("${data.cod}")

		if (!TextUtils.isEmpty(data.cod) && "PH" == "TH") {
			holder.itemView.about_cod.visibility = View.VISIBLE
			holder.itemView.about_content.text = data.order_item_info_list?.get(0)?.item_name
		} else {
			holder.itemView.about_cod.visibility = View.GONE
		}

		// Insurance parameters are pushed into the layout only when the row is marked insured.
		if (data.insured) {
			holder.itemView._insurance_layout.setParams(data.insure_amount, data.insure_declare_value, data.other_article_desc)
		}

		val mSpeedLayout = holder.itemView.v_batch_contacts_view_layout_speed
		mSpeedLayout.setClickTextAndEvent(mSpeedLayout.mTvInfoThree) {
			context?.startWebActivity(BaseURL.speedAgreementUrl())
		}

		val speedSlaInfoData = batchCompData.speedSlaInfoData
		// Without SLA data the speed toggle is set off, the row falls back to the common category
		// and both info lines are hidden. With SLA data the predicted arrival and cut-off texts
		// are filled in and shown, while the final check state is taken from speedIsChecked below.
		if (speedSlaInfoData == null) {
			mSpeedLayout.setCheck(false)
			batchCompData.expressCategory = ExpressCategory.COMMON.value
			mSpeedLayout.mTvInfoOne.visibility = View.GONE
			mSpeedLayout.mTvInfoTwo.visibility = View.GONE
		} else {
			mSpeedLayout.mTvInfoOne.text = resources.getString(R.string.speed_predict_arrive_date_fmt).format(speedSlaInfoData.theoretical_finished_at_text)
			mSpeedLayout.mTvInfoTwo.text = resources.getString(R.string.speed_priority_transport).format(speedSlaInfoData.speed_cut_time_text)
			mSpeedLayout.mTvInfoOne.visibility = View.VISIBLE
			mSpeedLayout.mTvInfoTwo.visibility = View.VISIBLE
		}

		// Checking is refused with a toast when the row has an error message. When SLA data is
		// still missing, the host is asked to fetch it for the row's postal code and position, and
		// the category is not changed here. Otherwise the row switches to the speed category, and
		// unchecking always reverts to common.
		mSpeedLayout.setOnCheckedListener { isChecked ->

			if (isChecked) {
				val errorMsg = batchCompData.speedErrorMsg
				if (errorMsg != null) {
					ToastUtils.userToast(context, errorMsg)
					mSpeedLayout.setCheck(false)
					batchCompData.expressCategory = ExpressCategory.COMMON.value
					batchCompData.speedIsChecked = false
				} else {
					if (batchCompData.speedSlaInfoData == null) {
						requestSpeedSlaInfoCallback?.invoke(bData.addressTableItem.postal_code, pos)
					} else {
						batchCompData.expressCategory = ExpressCategory.SPEED.value
						batchCompData.speedIsChecked = true
					}
				}
			} else {
				// 取消闪速，默认取消当前
				batchCompData.speedIsChecked = false
				batchCompData.expressCategory = ExpressCategory.COMMON.value
			}
		}
		// The stored flag, not the presence of SLA data, decides the check state shown after
		// binding.
		mSpeedLayout.setCheck(batchCompData.speedIsChecked)
		// 处理超重品控
		if (mRestrictBiz != null && mRestrictBiz!!.checkRestrictSwitch()) {
			// The hint is looked up by the row's postal code and district code.
			val ruleMessage = mRestrictBiz?.getRuleMessage(table.postal_code, table.district_code)
			val view = holder.itemView.findViewById(R.id.tvBatchHintForOverWeight) as TextView
			//有提示信息时 显示提示信息
			if (ruleMessage != null) {
				view.visibility = View.VISIBLE
				view.text = ruleMessage
			} else {
				view.visibility = View.GONE
			}
		} else {
			(holder.itemView.findViewById(R.id.tvBatchHintForOverWeight) as TextView).visibility = View.GONE
		}

		val remarkNum = holder.itemView.findViewById<TextView>(R.id._remarks_input_num)
		val remarkInput = holder.itemView.findViewById<ScrollEditText>(R.id._remarks_input)
		remarkNum.tag = pos
		remarkInput.tag = pos
		// The old watcher still sees this setText, but both tags were already updated, so it acts
		// only if it was bound to this same position.
		remarkInput.setText(data.remark)
		// The counter shows the raw length out of 300, for example 12/300, while the saved remark
		// is trimmed.
		remarkNum.text = "${remarkInput.text?.length ?: 0}/300"
		(remarkInput.getTag(R.id._remarks_input) as? TextWatcher)?.let { remarkInput.removeTextChangedListener(it) }
		val remarkWatcher = object : NoOpTextWatcher() {
			override fun afterTextChanged(s: Editable?) {
				if (remarkInput.tag == pos) {
					data.remark = s.toString().trim()
					val size = s.toString().length
					if (remarkNum.tag == pos) {
						val numStr = size.toString() + "/300"
						remarkNum.text = numStr
					}
				}
			}
		}
		remarkInput.setTag(R.id._remarks_input, remarkWatcher)
		remarkInput.addTextChangedListener(remarkWatcher)
		// A row flagged by a promotion dialog click and marked insured has both flags cleared
		// before the insurance layout is clicked, so the click happens on one bind only.
		if (batchCompData.isPromotionDialogClick && batchCompData.batchData.data.insured) {
			batchCompData.isPromotionDialogClick = false
			batchCompData.batchData.data.insured = false
			holder.itemView._insurance_layout.callOnClick()
		}
	}
}

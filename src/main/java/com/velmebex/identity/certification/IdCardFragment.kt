/*
 * Runs an identity-certification screen where the user picks an ID card or a passport, attaches a
 * photo for each side, may type a document number, and submits. onViewPrepared reads the launch
 * arguments and wires listeners through initListener. It then starts coroutines that refill the
 * form from the presenter's RejectBody or ApproveInfo, posting the fill 300 ms later on
 * radio_group. Photo views reach chooseAlbum and takePhoto, which put the album and camera behind
 * runtime permissions; onActivityResult routes the returned image by switching on the numbers 162
 * to 165 that initListener puts in the photo views' tags. updateNextButton runs again after every
 * change to decide whether nextBtn is enabled, and nextClick submits through uploadAndApprove or
 * uploadAndUpdateApprove depending on updateApprove.
 */
package com.velmebex.identity.certification

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.photo.PhotoListener

import com.velmebex.core.fragment.TitledFragment
import com.velmebex.identity.data.ApproveInfo
import com.velmebex.identity.data.CardTypeItem
import com.velmebex.identity.data.RejectBody
import com.velmebex.identity.util.IdValidator
import com.velmebex.identity.util.PhotoUploadHelper
import com.velmebex.identity.widget.PhotoView
import com.velmebex.identity.certification.PopFormLayoutManager as CardTypeLayoutManager
import com.velmebex.widget.dialog.LoadingDialog

import kotlinx.android.synthetic.main.error_reason_layout.view.*
import kotlinx.android.synthetic.main.fragment_idcard_certification.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.toast

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class IdCardFragment : TitledFragment(), PhotoListener {
    companion object {
        const val CARD_TYPE_ID = 1
        const val CARD_TYPE_TWO_SIDED = 2
        /**
         * CARD_TYPE_TWO_SIDED_EXT shows the back view just like CARD_TYPE_TWO_SIDED, but in
         * updateNextButton only CARD_TYPE_TWO_SIDED lets the back side count.
         */
        const val CARD_TYPE_TWO_SIDED_EXT = 3
        /**
         * onActivityResult tests REQUEST_COD before any photo case, so a result with request code
         * 5 is always handled as the COD outcome and never as an image.
         */
        const val REQUEST_COD = 5

        const val SHOW_RIGHT_TEXT_SKIP = "show_right_text_skip"
        const val CARD_TYPE = "card_type"
        const val SHOW_INPUT = "show_input"
        const val OPEN_COD_FLAG = "open_cod_flag"
        const val UPDATE_APPROVE = "update_approve"
        const val TITLE_COLOR = "title_color"
        const val CUSTOMER_TYPE = "customer_type"
        const val CUSTOMER_MOBILE = "customer_mobile"
    }

    /**
     * Filled from the arguments; onActivityResult reads a local of the same name from the result
     * intent and leaves this field unchanged.
     */
    internal var openCodFlag: Boolean = false
    /**
     * Selects the branch of nextClick and decides whether the saved application is loaded in
     * onViewPrepared.
     */
    private var updateApprove: Boolean = false
    var customer_mobile: String? = null
    /**
     * The ID-card branch of updateNextButton needs this to be non-null before nextBtn can be
     * enabled; the reject and approve loaders set it.
     */
    var cardTypeItem: CardTypeItem? = null
    internal var cardType: Int = CARD_TYPE_ID
    internal val presenter = IdCertificationBizImplHelper.messageService
    /**
     * Null or any non-zero value shows the number field and makes nextClick demand a number; only
     * 0 hides it. The value is null when the fragment has no arguments.
     */
    internal var showInput: Int? = 0

    override fun getLayoutRes(): Int = R.layout.fragment_idcard_certification

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Falls back to CARD_TYPE_ID both when the key is absent and when arguments is null.
        cardType = arguments?.getInt(
            CARD_TYPE,
            CARD_TYPE_ID
        ) ?: CARD_TYPE_ID
        showInput = arguments?.getInt(SHOW_INPUT, 0)
        openCodFlag = arguments?.getBoolean(OPEN_COD_FLAG, false) ?: false
        updateApprove = arguments?.getBoolean(UPDATE_APPROVE, false) ?: false
        customer_mobile = arguments?.getString(CUSTOMER_MOBILE)

        // For example, showInput 2 or null shows the number row, and 0 hides it.
        _certificates_num_layout.visibility =
            if (showInput == null || showInput != 0) View.VISIBLE else View.GONE
        val titleColor = arguments?.getInt(TITLE_COLOR, 0) ?: 0
        // Only the value 1 turns the title bar white; any other value keeps the layout's colour.
        if (titleColor == 1) {
            titleBar.setBackgroundColor(Color.parseColor("#ffffff"))
        }

        // Must run after cardType is read, because initListener sets back_id_card's visibility
        // from it.
        initListener()

        // Runs separately from the coroutine below. It acts only when the stored state equals
        // REJECT's ordinal, and the !! throws if no reject body comes back.
        lifecycleScope.launchWhenCreated {
            //如果打回
            presenter.getApproveState(_mActivity).let {
                //是被拒绝状态
                if (it == ApproveState.REJECT.ordinal) {
                    //读取被拒绝信息
                    val rejectBody = presenter.getApproveReject(_mActivity)!!
                    // Set before the delayed fill so that the ID-card branch of updateNextButton
                    // can be satisfied.
                    cardTypeItem = CardTypeItem(rejectBody.credentials_category, rejectBody.credentials_category_text)
                    applyRejectBody(rejectBody)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            if (updateApprove) {
                val it = presenter.searchApprove()
                applyApproveInfo(it)
            }
        }
        // Runs at once, before any delayed fill, so nextBtn starts from the state of the empty
        // form.
        updateNextButton()
    }

    /**
     * Picks the filler by nationality_category: 99 goes to the passport filler, which matches the
     * passport cardType 99 used in nextClick, and any other value goes to the ID-card filler. A
     * null body schedules nothing.
     */
    private fun applyRejectBody(it: RejectBody?) {
        if (it != null) {
            if (it.nationality_category != 99) {
                // The fill runs 300 ms later on radio_group's message queue; if radio_group is
                // already null, nothing is posted.
                radio_group?.postDelayed({
                    fillRejectIdCard(it)
                }, 300)
            } else {
                radio_group?.postDelayed({
                    fillRejectVisa(it)
                }, 300)
            }
        }
        // This runs before the delayed fill, so it reflects the form as it was before the reject
        // data arrives.
        updateNextButton()
    }

    /**
     * Unlike the reject path, this one chooses the filler by credentials_category. cardTypeItem is
     * set even when the method returns early below.
     */
    private fun applyApproveInfo(it: ApproveInfo?) {
        if (it != null) {
            cardTypeItem = CardTypeItem(it.credentials_category, it.credentials_category_text)

            // A null nextBtn means the view lookup found no view, so no fill is scheduled.
            if(nextBtn == null) return

            if (it.credentials_category != 99) {
                radio_group?.postDelayed({
                    fillApproveIdCard(it)
                }, 300)
            } else {
                radio_group?.postDelayed({
                    fillApproveVisa(it)
                }, 300)
            }
        }
    }

    private fun initListener() {
        _certificates_num_txt.setOnClickListener(::onCertNumTxtClick)
        // When there are no arguments, showSkip is null and neither branch runs, so the back
        // button keeps the visibility it has in the layout.
        val showSkip: Boolean? = arguments?.getBoolean(SHOW_RIGHT_TEXT_SKIP, false)
        if (showSkip == true) {
            titleBar.back.visibility = View.GONE
            titleBar.tvRight.visibility = View.VISIBLE
            titleBar.tvRight.text = getString(R.string.identify_photo_skip)
            titleBar.tvRight.setOnClickListener(::showSkipDialog)
        } else if (showSkip == false) {
            titleBar.back.visibility = View.VISIBLE
        }
        back_id_card.visibility = if (cardType == CARD_TYPE_TWO_SIDED || cardType == CARD_TYPE_TWO_SIDED_EXT) View.VISIBLE else View.GONE

        id_card.isChecked = true
        titleBar.back.setOnClickListener(::onBackClick)
        id_card.setOnClickListener(::onIdCardChecked)
        passport.setOnClickListener(::onPassportChecked)
        front_id_card.popCallBack = this
        // These tag values are the same numbers onActivityResult switches on to choose which view
        // receives a returned image.
        front_id_card.tag = 162
        front_id_card.setOnClickListener(::onFrontIdCardClick)
        back_id_card.popCallBack = this
        back_id_card.tag = 163
        back_id_card.setOnClickListener(::onBackIdCardClick)
        front_visa.popCallBack = this
        front_visa.tag = 164
        front_visa.setOnClickListener(::onFrontVisaClick)
        back_visa.popCallBack = this
        back_visa.tag = 165
        back_visa.setOnClickListener(::onBackVisaClick)
        nextBtn.setOnClickListener(::onNextBtnClick)
    }

    override fun chooseAlbum(requestCode: Int) {
        // On API 33 and above, the media permissions replace the storage ones. If
        // READ_MEDIA_IMAGES is already granted, the album opens with no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (checkSpePermission()) PhotoUploadHelper.toChooseAlbum(
                this,
                requestCode
            ) else checkStorageNewWithPermissionCheck(requestCode
            )
        } else {
            checkStorageOldWithPermissionCheck(requestCode
            )
        }
    }

    /**
     * Called after a photo is removed, so the submit button is checked again.
     */
    override fun delete() {
        updateNextButton()
    }

    /**
     * On API 33 and above, if READ_MEDIA_IMAGES is already granted, only CAMERA is requested;
     * otherwise camera and media are requested together. Below 33, camera and storage are
     * requested. Every path ends in PhotoUploadHelper.toTakePhoto with the same requestCode.
     */
    override fun takePhoto(requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (checkSpePermission()) checkCameraOnlyWithPermissionCheck(requestCode
            ) else checkCameraNewWithPermissionCheck(requestCode
            )
        } else {
            checkCameraOldWithPermissionCheck(requestCode
            )
        }
    }

    /**
     * Both branches take paths and views from the checked radio button: the ID card uses both id
     * views with category 1, and the passport uses front_visa only, with an empty back path and
     * category 99. Photos are not checked here; the enabled state set by updateNextButton gates
     * them.
     */
    fun nextClick() {
        if (!updateApprove) {
            // This local shadows the field and holds the submitted category, 1 or 99, not a
            // CARD_TYPE_* value.
            val cardType: Int
            val idFront: String?
            val idBack: String?
            val frontView: PhotoView
            val backView: PhotoView
            val frontCate: String
            val parentCate: String

            if (id_card.isChecked) {
                idFront = front_id_card.path
                idBack = back_id_card.path
                frontView = front_id_card
                backView = back_id_card
                frontCate = "FOID-"
                parentCate = "BOIC"
                cardType = 1
            } else { // passport
                idFront = front_visa.path
                frontView = front_visa
                backView = back_visa
                parentCate = "TVPP-"
                idBack = ""
                cardType = 99
                frontCate = "PPIP-"
            }

            // For a new application only the length is checked: "1234567" (7 characters) passes
            // and "123456" fails, with no format test.
            if (showInput == null || showInput != 0) {
                val certificatesNum = _certificates_num.text.toString()
                if (TextUtils.isEmpty(certificatesNum) || certificatesNum.length < 7) {
                    requireActivity().toast(R.string.please_input_id_card_ph)
                    return
                }
            }
            // The dialog cannot be cancelled, so it stays up for the whole upload.
            // launchWhenResumed suspends the block while the fragment is below the resumed state.
            val loadingDialog = LoadingDialog(_mActivity)
            loadingDialog.setCancelable(false)
            lifecycleScope.launchWhenResumed {
                loadingDialog.show()
                // Null paths become ""; for a passport the back path is always "".
                uploadAndApprove(loadingDialog, frontCate, idFront ?: "", frontView, parentCate, idBack ?: "", backView, this@IdCardFragment, cardType)
                loadingDialog.dismiss()
            }
        } else {
            val cardType: Int
            val idFront: String?
            val idBack: String?
            val frontView: PhotoView
            val backView: PhotoView
            val idFrontFileKey: String?
            val idBackFileKey: String?
            val idFrontParent: String?
            val idBackParent: String?
            val frontCate: String
            val parentCate: String

            if (id_card.isChecked) {
                idFront = front_id_card.path
                idBack = back_id_card.path
                frontView = front_id_card
                backView = back_id_card
                idFrontFileKey = front_id_card.getTag(front_id_card.id) as? String
                idBackFileKey = back_id_card.getTag(back_id_card.id) as? String
                idFrontParent = front_id_card.getTag(R.id.tag_name) as? String
                idBackParent = back_id_card.getTag(R.id.tag_name) as? String
                parentCate = "BOIC"
                cardType = 1
                frontCate = "FOID-"
            } else { // passport
                idFront = front_visa.path
                idBack = ""
                frontView = front_visa
                backView = back_visa
                idFrontFileKey = front_visa.getTag(front_visa.id) as? String
                idBackFileKey = ""
                idFrontParent = front_visa.getTag(R.id.tag_name) as? String
                idBackParent = ""
                parentCate = "TVPP-"
                frontCate = "PPIP-"
                cardType = 99
            }

            // First an empty number fails with a message chosen by category. Then
            // IdValidator.isNumberPh checks ID cards (1) and isPassportPh checks passports (99).
            // Each failure shows a toast and returns before any upload starts.
            if (showInput == null || showInput != 0) {
                if (TextUtils.isEmpty(_certificates_num.text.toString())) {
                    requireActivity().toast(
                        if (cardType == 1) R.string.please_input_id_card_ph else R.string.please_input_passport_ph
                    )
                    return
                }
                if (cardType == 1) {
                    // id_card
                    if (!IdValidator.isNumberPh(_certificates_num.text.toString())) {
                        requireActivity().toast(R.string.please_input_id_card_ph)
                        return
                    }
                }
                if (cardType == 99) {
                    if (!IdValidator.isPassportPh(_certificates_num.text.toString())) {
                        requireActivity().toast(R.string.please_input_passport_ph)
                        return
                    }
                }
            }

            // No loading dialog is shown or passed on this path.
            lifecycleScope.launchWhenResumed {
                uploadAndUpdateApprove(frontCate, idFront ?: "", frontView, parentCate, idBack ?: "", backView, this@IdCardFragment, cardType)
            }
        }
    }

    /**
     * There are three cases, tested in order: REQUEST_COD; result code 18 with an "image_path"
     * extra; otherwise any result that carries a data URI. A result that matches none of these, or
     * a REQUEST_COD result with null data, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_COD) {
            if (data != null) {
                val openCodFlag =
                    data.getBooleanExtra("cod_enable", false)
                presenter.codResult(openCodFlag)
                // The skip argument decides whether the COD result ends in skip or in
                // afterSucceeded.
                if (arguments?.getBoolean(SHOW_RIGHT_TEXT_SKIP, false) == true) {
                    presenter.skip(_mActivity)
                } else {
                    presenter.afterSucceeded(_mActivity)
                }
            }
        } else if (resultCode == 18) {
            when (requestCode) {
                162 -> {
                    // If the extra is missing, getStringExtra returns null, and that null is
                    // passed straight to setImage.
                    front_id_card.setImage(data?.getStringExtra("image_path"))
                }
                163 -> {
                    back_id_card.setImage(data?.getStringExtra("image_path"))
                }
                164 -> {
                    front_visa.setImage(data?.getStringExtra("image_path"))
                }
                165 -> {
                    back_visa.setImage(data?.getStringExtra("image_path"))
                }
            }
            updateNextButton()
        } else if (data?.data != null) {
            when (requestCode) {
                162 -> {
                    front_id_card.setImage(data.data.toString())
                }
                163 -> {
                    back_id_card.setImage(data.data.toString())
                }
                164 -> {
                    front_visa.setImage(data.data.toString())
                }
                165 -> {
                    back_visa.setImage(data.data.toString())
                }
            }
            updateNextButton()
        }
    }

    private fun onCameraDialogConfirm(dialog: DialogInterface, which: Int) {
    }

    /**
     * callOnClick runs onIdCardChecked first. That can clear the number and switch the visible
     * views, so the number set afterwards is the one that stays.
     */
    private fun fillRejectIdCard(it: RejectBody) {
        if (id_card != null) {
            id_card.callOnClick()
            radio_group.check(id_card.id)
        }
        // One image fills only the front; two or more fill the front from index 0 and the back
        // from index 1, and any further images are ignored. An empty list leaves the photos alone,
        // and only the error tip is shown.
        if (it.image_info_list.size == 1) {
            //填写参数
            front_id_card?.setImageUrl(it.image_info_list[0].object_url)
            //填写证件号码
            _certificates_num.setText(it.id)
            //填写证件类型
            _certificates_num_txt.text = it.credentials_category_text
            front_id_card?.showFailedTip() //如果被打回
            if (front_id_card != null) {
                // The object key is stored under the view's own id; updateNextButton counts a
                // stored key together with changed as satisfying that side.
                front_id_card.setTag(front_id_card.id, it.image_info_list[0].object_key)
            }
        } else if (it.image_info_list.size >= 2) {
            front_id_card?.setImageUrl(it.image_info_list[0].object_url)
            back_id_card?.setImageUrl(it.image_info_list[1].object_url)
            _certificates_num.setText(it.id)
            _certificates_num_txt.text = it.credentials_category_text
            front_id_card?.showFailedTip() //如果被打回
            back_id_card?.showFailedTip()
            if (front_id_card != null) {
                if (back_id_card != null) {
                    front_id_card.setTag(front_id_card.id, it.image_info_list[0].object_key)
                    back_id_card.setTag(back_id_card.id, it.image_info_list[1].object_key)
                }
            }
        }
        // Runs whenever a reject body is filled, even when the image list is empty.
        showErrorTip(it.remark)
    }

    /**
     * The passport click hides the ID-card views; only the first image is used, for front_visa.
     */
    private fun fillRejectVisa(it: RejectBody) {
        if (id_card != null) {
            passport.callOnClick()
            radio_group.check(passport.id)
        }
        if (it.image_info_list.isNotEmpty()) {
            //填写参数
            front_visa?.setImageUrl(it.image_info_list[0].object_url)
            //填写证件号码
            _certificates_num.setText(it.id)
            //填写证件类型
            _certificates_num_txt.text = it.credentials_category_text
            front_visa?.showFailedTip() //如果被打回
            if (front_visa != null) {
                if (back_visa != null) {
                    front_visa.setTag(front_visa.id, it.image_info_list[0].object_key)
                }
            }
        }
        showErrorTip(it.remark)
    }

    private fun emptyHook() {
        // do nothing
    }

    /**
     * Unlike the reject filler, this forces nextBtn on after callOnClick's own updateNextButton
     * has run. It stores the object key under the view id and the image name under R.id.tag_name,
     * and shows no failure tip.
     */
    private fun fillApproveIdCard(it: ApproveInfo) {
        if (id_card != null) {
            //选择身份证
            id_card.callOnClick()
            radio_group.check(id_card.id)
            nextBtn.isEnabled = true
            //填写证件号
            _certificates_num.setText(it.credentials_num)
            if (it.images.size == 1) {
                //填写参数
                front_id_card?.setImageUrl(it.images[0].object_url)
                if (front_id_card != null) {
                    front_id_card.setTag(front_id_card.id, it.images[0].object_key)
                    front_id_card.setTag(
                        R.id.tag_name,
                        it.images[0].image_name
                    )
                }
            } else if (it.images.size >= 2) {
                front_id_card?.setImageUrl(it.images[0].object_url)
                back_id_card?.setImageUrl(it.images[1].object_url)
                if (front_id_card != null) {
                    if (back_id_card != null) {
                        front_id_card.setTag(front_id_card.id, it.images[0].object_key)
                        back_id_card.setTag(back_id_card.id, it.images[1].object_key)
                        front_id_card.setTag(
                            R.id.tag_name,
                            it.images[0].image_name
                        )
                        back_id_card.setTag(R.id.tag_name, it.images[1].image_name)
                    }
                }
            }
        }
    }

    /**
     * Passport version of the approve fill; only images[0] is used, for front_visa.
     */
    private fun fillApproveVisa(it: ApproveInfo) {
        if (id_card != null) {
            //选择护照
            passport.callOnClick()
            radio_group.check(passport.id)
            nextBtn.isEnabled = true
            //填写证件号
            _certificates_num.setText(it.credentials_num)
            if (it.images.isNotEmpty()) {
                //填写参数
                front_visa?.setImageUrl(it.images[0].object_url)
                if (front_visa != null) {
                    if (back_visa != null) {
                        front_visa.setTag(front_visa.id, it.images[0].object_key)
                        front_visa?.setTag(
                            R.id.tag_name,
                            it.images[0].image_name
                        )
                    }
                }
            }
        }
    }

    /**
     * 显示错误提示
     *
     * @param message 错误信息
     */
    private fun showErrorTip(message: String) {
        // Each call replaces the click listener, so the dialog always shows the most recent
        // message.
        error_tip?.visibility = View.VISIBLE
        error_tip?.setOnClickListener {
            showErrorReasonDialog(
                message,
                it
            )
        }
    }

    /**
     * 显示提示框
     *
     * @param message 错误信息
     */
    private fun showErrorReasonDialog(message: String, view: View) {
        // dialog is assigned after show() returns, and tvConfirm can only be clicked later, so
        // dismiss receives the live dialog. When the fragment has no context, nothing is shown.
        context?.let {
            var dialog: DialogInterface? = null
            val pop = AlertDialog.Builder(it)
            val popView = LayoutInflater.from(activity)
                .inflate(R.layout.error_reason_layout, null)
            popView.tvHint.text = message
            popView.tvConfirm.setOnClickListener {
                dismiss(dialog, it)
            }
            dialog = pop.setView(popView).show()
        }
    }

    /**
     * 消失
     */
    private fun dismiss(dialogInterface: DialogInterface?, view: View) {
        dialogInterface?.dismiss()
    }

    /**
     * 控制提交按钮
     */
    internal fun updateNextButton() {
        // Does nothing when id_card is null. Example: CARD_TYPE_ID, front tips image hidden,
        // cardTypeItem set and number "A1" gives enabled; the same with an empty number gives
        // disabled.
        if (id_card != null) {
            if (id_card.isChecked) {
                val front = !front_id_card.tips_image.isVisible ||
                        (front_id_card.getTag(front_id_card.id) != null && front_id_card.changed)
                // with two-sided cards either side is enough
                val back =
                    if (cardType != CARD_TYPE_TWO_SIDED) {
                        false
                    } else {
                        !back_id_card.tips_image.isVisible ||
                                (back_id_card.getTag(back_id_card.id) != null && back_id_card.changed)
                    }

                nextBtn.isEnabled =
                    (front || back) && (cardTypeItem != null && !_certificates_num.text.isNullOrEmpty())
            } else {
                // The passport branch ignores both the number and cardTypeItem; only front_visa's
                // state counts.
                nextBtn.isEnabled =
                    !front_visa.tips_image.isVisible ||
                            (front_visa.getTag(front_visa.id) != null && front_visa.changed)
            }
        }
    }

    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES
    )
    /**
     * Both permissions are requested together, and the camera opens only once both are granted.
     */
    fun checkCameraNew(requestCode: Int) {
        PhotoUploadHelper.toTakePhoto(this, requestCode)
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun checkCameraOnly(requestCode: Int) {
        PhotoUploadHelper.toTakePhoto(this, requestCode)
    }

    /**
     * This is true only when READ_MEDIA_IMAGES is granted.
     */
    private fun checkSpePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            _mActivity,
            Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED
    }

    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES
    )
    /**
     * Although it opens the album, the request also includes CAMERA, as listed in the annotation.
     */
    fun checkStorageNew(requestCode: Int) {
        PhotoUploadHelper.toChooseAlbum(this, requestCode)
    }

    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    fun checkCameraOld(requestCode: Int) {
        PhotoUploadHelper.toTakePhoto(this, requestCode)
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        openCameraRequireDialog()
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraPermissionNeverAsk() {
        openCameraRequireDialog()
    }

    /**
     * The positive button goes through onCameraDialogConfirm, so confirming only closes the
     * dialog; no new request is made.
     */
    private fun openCameraRequireDialog() {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(it.resources.getString(R.string.warning))
                .setMessage(it.getString(R.string.permission))
                .setPositiveButton(it.getString(R.string.confirm)) { dialog, which ->
                    this.onCameraDialogConfirm(
                        dialog,
                        which
                    )
                }
                .show()
        }
    }

    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    fun checkStorageOld(requestCode: Int) {
        PhotoUploadHelper.toChooseAlbum(this, requestCode)
    }

    /**
     * Does nothing while the fragment has no context.
     */
    fun showToast(msg: String) {
        context?.let {
            Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onNextBtnClick(view: View) {
        nextClick()
    }

    /**
     * Each photo view's click opens its delete pop while isToDelete is true, and its choose pop
     * otherwise.
     */
    private fun onBackVisaClick(v: View?) {
        if (back_visa.isToDelete) {
            back_visa.deletePop()
        } else {
            back_visa.choosePop()
        }
    }

    private fun onFrontVisaClick(v: View?) {
        if (front_visa.isToDelete) {
            front_visa.deletePop()
        } else {
            front_visa.choosePop()
        }
    }

    private fun onBackIdCardClick(v: View?) {
        if (back_id_card.isToDelete) {
            back_id_card.deletePop()
        } else {
            back_id_card.choosePop()
        }
    }

    private fun onFrontIdCardClick(v: View?) {
        if (front_id_card.isToDelete) {
            front_id_card.deletePop()
        } else {
            front_id_card.choosePop()
        }
    }

    /**
     * Keeps the typed number only when the label already reads passport_id; for example, a label
     * showing ID-card text clears the number. back_visa is always hidden, so a passport has a
     * single photo.
     */
    private fun onPassportChecked(v: View?) {
        if (_certificates_num_txt.text.toString() != resources.getString(R.string.passport_id)) {
            _certificates_num.setText("")
        }
        _certificates_type_tip.visibility = View.GONE
        _certificates_num_txt.visibility = View.GONE
        back_visa.visibility = View.GONE
        front_visa.visibility = View.VISIBLE
        front_id_card.visibility = View.GONE
        back_id_card.visibility = View.GONE
        tips.setText(getString(R.string.identify_visa_tip))
        updateNextButton()
    }

    /**
     * Same clearing rule against id_card_id. The back view follows the two-sided rule used in
     * initListener.
     */
    private fun onIdCardChecked(v: View?) {
        if (_certificates_num_txt.text.toString() != resources.getString(R.string.id_card_id)) {
            _certificates_num.setText("")
        }
        _certificates_type_tip.visibility = View.VISIBLE
        _certificates_num_txt.visibility = View.VISIBLE
        back_visa.visibility = View.GONE
        front_visa.visibility = View.GONE
        front_id_card.visibility = View.VISIBLE
        back_id_card.visibility =
            if (cardType == CARD_TYPE_TWO_SIDED || cardType == CARD_TYPE_TWO_SIDED_EXT) {
                View.VISIBLE
            } else {
                View.GONE
            }
        tips.setText(getString(R.string.identify_idcard_tip))
        updateNextButton()
    }

    private fun onBackClick(v: View?) {
        presenter.onBack(_mActivity)
    }

    /**
     * Only the positive button calls presenter.skip; cancel just closes. capitalize upper-cases
     * the first letter of each button label.
     */
    private fun showSkipDialog(v: View?) {
        requireActivity().alert {
            title = getString(R.string.warning)
            message = getString(R.string.identity_skip_attention)
            negativeButton(getString(R.string.cancel).capitalize()) {}
            positiveButton(getString(R.string.yes).capitalize()) {
                presenter.skip(_mActivity)
            }

        }.show()
    }

    private fun onCertNumTxtClick(v: View?) {
        showPopFormBottom(v)
    }

    /**
     * 底部弹窗
     *
     * @param view
     */
    private fun showPopFormBottom(view: View?) {
        // Returns silently when there is no list. The later !! depends on this second call also
        // returning non-null.
        if (presenter.getCardTypeList() == null) return
        val cardTypePopWin = CardTypePopWin(_mActivity)
        // CardTypeLayoutManager is the import alias of PopFormLayoutManager; it is set vertical
        // before the adapter is attached.
        val cardTypeLayoutManager = CardTypeLayoutManager(_mActivity)
        cardTypeLayoutManager.orientation = LinearLayoutManager.VERTICAL
        cardTypePopWin.card_type_rv?.layoutManager = cardTypeLayoutManager
        val cardTypeAdapter: CardTypeAdapter = CardTypeAdapter(presenter.getCardTypeList()!!)
        // The click handler receives both the popup and this fragment.
        cardTypeAdapter.setOnItemClickListener(CardTypeClickHandler(cardTypePopWin, this))
        cardTypePopWin.card_type_rv?.adapter = cardTypeAdapter
        // The popup is shown at the bottom of the window with zero offsets.
        cardTypePopWin.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }
}

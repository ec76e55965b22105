/*
 * Drives the first identity step: the user photographs both sides of an ID card, and each image is
 * uploaded and run through OCR to prefill the form. Data flows from a PhotoView pop-up through the
 * PhotoListener callbacks and permission checks, then into onActivityResult. From there it goes to
 * upload info, then the upload, then an object key, then the front or back OCR call. The LiveData
 * observers registered in onViewPrepared chain these steps, with currentPhotoCode deciding which
 * side each step handles. Submitting saves the certification, and the liveness result then either
 * moves the parent pager on or finishes the activity.
 */
package com.velmebex.creditpay.authentication

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.TimePickerView
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.authentication.credit.data.IdCardBackOcr
import com.velmebex.creditpay.authentication.credit.data.IdCardOcr
import com.velmebex.creditpay.authentication.credit.data.UserCertificationBody
import com.velmebex.creditpay.dialog.PreViewImage
import com.velmebex.creditpay.dialog.SelectItemDialog
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.ConfigurationUtil
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.address_lib.IntentAddressActivity
import com.velmebex.express.network.result.EventObserver
import com.velmebex.identity.util.ImageUtils
import com.velmebex.identity.util.PhotoUploadHelper
import com.velmebex.identity.widget.PhotoView
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.NoOpTextWatcher
import com.velmebex.creditpay.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_first_step_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.startActivityForResult
import org.jetbrains.anko.support.v4.toast
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import app.photo.PhotoListener
import app.result.onFail
import app.result.onResponse
import app.result.onSuccess

@AndroidEntryPoint
@RuntimePermissions
class FirstStepFragment : HiltFirstStepFragment(), PhotoListener {
    /**
     * Assigned only in onActivityResult for request code 162. Reading it earlier, for example by
     * tapping show_photo before any front photo, throws UninitializedPropertyAccessException.
     */
    internal lateinit var uriImage: Uri
    internal lateinit var uriBackImage: Uri
    private lateinit var fileName: String
    /**
     * "1" when the photo came from the camera and "2" when it came from the album; set in
     * onActivityResult and passed to both OCR calls.
     */
    private lateinit var idCardImgSource: String
    /**
     * Filled from the upload's object key for the matching side and sent in the certification
     * body; both stay "" until an upload succeeds.
     */
    private var frontObjectKey: String? = ""
    private var backObjectKey: String? = ""

    /**
     * Shared by the upload flow and the submit click; the onResponse and onFail handlers of the
     * observers dismiss whichever dialog is current.
     */
    internal var loadingDialog: LoadingDialog? = null

    private val authViewModel: AuthenticationViewModel by viewModels()
    private val imageViewModel: ImageViewModel by viewModels()

    private var pickerView: TimePickerView? = null

    //古泰识别的结果
    internal var idCardOcrResult: IdCardOcr? = null
    internal var idCardBackOcrResult: IdCardBackOcr? = null
    /**
     * Set by the sex dialog; the submit click returns silently while this is null.
     */
    internal var selectedSex: ConfigItem? = null
    // 162 = front side of the id card, 163 = back side
    internal var currentPhotoCode = 162
    /**
     * Set by the front and back OCR successes; showIdCardPhotos switches to the combined layout
     * only when both are true.
     */
    internal var hasFrontImage = false
    internal var hasBackImage = false

    private var selectedAddress: AddressTableItem? = null

    /**
     * The text watchers reset id_number to 13 characters and id_laser_id to 12 on every edit,
     * while both re-upload buttons first widen them to 14 and 13.
     */
    var filters_id_card: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(13))
    var filters_id_card_14: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(14))
    var filters_laser: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(12))
    var filters_laser_13: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(13))

    override fun getLayoutRes(): Int {
        return R.layout.fragment_first_step_layout
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        tv_laser_id_explain.text = getString(R.string.please_upload_id_tip)
        // Step two of the upload: a successful upload-info response uploads uriImage when
        // currentPhotoCode is 162 and uriBackImage otherwise. A failure dismisses the loader and
        // shows the message.
        imageViewModel.uploadInfoValue().observe(this, EventObserver {

            it.onSuccess { _, _, it ->
                imageViewModel.upLoadImage(_mActivity, if (currentPhotoCode == 162) uriImage else uriBackImage, it)
            }
            it.onResponse {
            }
            it.onFail { _, errorMsg ->
                loadingDialog?.dismiss()
                toast(errorMsg)
            }
        })
        // Step three: an empty key is ignored. Otherwise the key is stored for the current side
        // and that side's OCR is requested, using the image source recorded in onActivityResult.
        imageViewModel.objectKeyValue().observe(this) {
            if (!TextUtils.isEmpty(it)) {
                if(currentPhotoCode == 162){
                    frontObjectKey = it
                    authViewModel.idCardOcr(it!!, idCardImgSource)
                }else{
                    backObjectKey = it
                    authViewModel.idCardBackOcr(it!!, idCardImgSource)
                }

            }
        }
        // Front OCR success stores the result and prefills the form; each setText fires the
        // field's watcher, which reapplies its length filter and reruns checkParams. The fields
        // are filled before hasFrontImage is set and the photos are shown.
        authViewModel.idCardOcrLiveDataValue().observe(this, EventObserver {
            it.onResponse {
                loadingDialog?.dismiss()
            }
            it.onSuccess { _, _, it ->
                idCardOcrResult = it
                id_number.setText(it.idCard)
                id_thai_name.setText(it.thFirstName)
                id_thai_name_first.setText(it.thLastName)
                id_birthday.text = it.birthDate
                id_expiration_date.text = it.idCardExpireDate
                hasFrontImage = true
                showIdCardPhotos()
            }
            it.onFail { _, errorMsg ->
                toast(errorMsg)
            }
        })

        // The back OCR only records its result and flag; no form field is filled from it.
        authViewModel.idCardBackOcrLiveDataValue().observe(this,EventObserver {result->
            result.onResponse {
                loadingDialog?.dismiss()
            }
            result.onSuccess { _, _, it ->
                idCardBackOcrResult= it
                hasBackImage=true
                showIdCardPhotos()
            }
            result.onFail { _, errorMsg ->
                toast(errorMsg)
            }

        })
        // Success starts the liveness check; its result (onActivityResult) moves the parent pager
        // to the second step.
        authViewModel.saveCertificationLiveDataValue().observe(this, EventObserver {
            // StartBiopsyCallback receives this fragment, and the loader is dismissed in the
            // onResponse block registered after it.
            it.onSuccess(StartBiopsyCallback(this))
            it.onResponse {
                loadingDialog?.dismiss()
            }
        })
        initData()
        initListener()
    }

    private fun initData() {
        authViewModel.enterCreditPage()
    }

    @SuppressLint("SimpleDateFormat")
    private fun initListener() {
        // The 2000 ms trigger guards against double submits. Without a front OCR result only a
        // toast is shown.
        next_first_step.clickWithTrigger(2000L) {
            if(idCardOcrResult!=null){
                AnalyticsReporter.report("money_click","flm_verification_next")

                // isUserChanged is "0" when the ID number, expiry date, both name fields and birth
                // date still equal the OCR values after trimming, and "1" otherwise. For example,
                // picking a different birthday yields "1". The laser ID and address are not
                // compared.
                idCardOcrResult?.let { ocr ->
                    val isUserChanged =
                        (ocr.idCard == id_number.text.toString()
                            .trim() && ocr.idCardExpireDate == id_expiration_date.text.toString()
                            .trim()
                                && ocr.thFirstName == id_thai_name.text.toString()
                            .trim() && ocr.thLastName == id_thai_name_first.text.toString()
                            .trim()
                                && ocr.birthDate == id_birthday.text.toString().trim())
                            .run {
                                if (this) "0" else "1"
                            }
                    if (selectedSex == null) {
                        return@clickWithTrigger
                    }
                    // A new loader is shown only after the sex check passes, so an early return
                    // leaves no dialog open.
                    loadingDialog = LoadingDialog(_mActivity)
                    loadingDialog?.setCanceledOnTouchOutside(false)
                    loadingDialog?.show()
                    // Arguments are positional, so their order must match the
                    // UserCertificationBody constructor. id_thai_name_first, which holds the OCR
                    // last name, is the only name field trimmed here.
                    authViewModel.saveCertification(
                        UserCertificationBody(
                            id_number.text.toString(),
                            id_expiration_date.text.toString(),
                            frontObjectKey!!,
                            id_laser_id.text.toString(),
                            id_thai_name_first.text.toString().trim(),
                            id_thai_name.text.toString(),
                            id_birthday.text.toString(),
                            selectedSex!!.id.toInt(),
                            isUserChanged,
                            detail_address.text.toString(),
                            selectedAddress?.district_code ?: "",
                            backObjectKey!!,
                            "",
                            selectedAddress?.postal_code ?: ""
                        )
                    )
                }
            }else{
                toast(R.string.photo_failed_parsed)
            }

        }
        // Each photo view reports back through this fragment's PhotoListener methods; the tags
        // carry the same 162/163 codes that onActivityResult uses to tell the sides apart.
        photo_front.popCallBack = this
        photo_front.tag = 162
        photo_front.clickWithTrigger {
            AnalyticsReporter.report("money_click","flm_verification_frontID")
            showPhotoChooser(photo_front)
        }
        photo_after.popCallBack = this
        photo_after.tag = 163
        photo_after.clickWithTrigger {
            AnalyticsReporter.report("money_click","flm_verification_back")
            showPhotoChooser(photo_after)
        }

        // Re-uploading the front reuses show_photo as the chooser, tagged 162, and widens the ID
        // and laser filters before the new OCR fills the fields.
        re_upload.clickWithTrigger {
            show_photo.popCallBack = this
            show_photo.tag = 162
            id_number.filters = filters_id_card_14
            id_laser_id.filters = filters_laser_13
            AnalyticsReporter.report("money_click","flm_verification_reupload")
            showPhotoChooser(show_photo)
        }
        detail_address.addTextChangedListener(object :NoOpTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                checkParams()
            }
        })
        // Request code 530 is handled by the address branch of onActivityResult.
        region_address.clickWithTrigger {
            lifecycleScope.launchWhenCreated {
                startActivityForResult(Intent(requireContext(), IntentAddressActivity::class.java), 530)
            }

        }
        // Same as re_upload, but it retags show_photo as 163 for the back side.
        re_upload_back.clickWithTrigger{
            show_photo.tag = 163
            show_photo.popCallBack = this
            id_number.filters = filters_id_card_14
            id_laser_id.filters = filters_laser_13
            AnalyticsReporter.report("money_click","flm_verification_reupload")
            showPhotoChooser(show_photo)
        }

        // Both previews read the lateinit URIs, so they rely on the photos having been taken
        // first.
        show_photo.clickWithTrigger {
            AnalyticsReporter.report("money_click","flm_verification_IDPhoto")
            PreViewImage(_mActivity, uriImage)
        }
        show_photo_back.clickWithTrigger {
            AnalyticsReporter.report("money_click","flm_verification_IDPhoto")
            PreViewImage(_mActivity, uriBackImage)
        }
        // Builds a new picker on each tap; the chosen date is written as yyyy-MM-dd, for example
        // 2031-05-07, and the form is revalidated.
        id_expiration_date.clickWithTrigger {
            hideSoftInput()
            pickerView = timeParams{date,view->
                id_expiration_date.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                checkParams()
            }.build()
            pickerView!!.show()
        }
        // Birthday uses timeParams(false), so its range ends at the current date instead of 50
        // years ahead.
        id_birthday.clickWithTrigger {
            hideSoftInput()
            pickerView =
                timeParams(false){date,_->
                    id_birthday.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                    checkParams()
                }.build()
            pickerView!!.show()
        }
        // Each watcher reapplies its default length filter and revalidates after any change,
        // including OCR prefill.
        id_number.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                id_number.filters = filters_id_card
                checkParams()
            }
        })
        id_thai_name.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkParams()
            }
        })
        id_laser_id.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                id_laser_id.filters = filters_laser
                checkParams()
            }
        })
        // Options come from the stored configuration or, when none is stored, from the bundled
        // asset, and are looked up under SEX_KEY. The selection updates both selectedSex and the
        // label.
        sex.clickWithTrigger {
            hideSoftInput()
            var jsonData = ConfigurationUtil.readConfigData()
            if (jsonData == null) {
                jsonData = ConfigurationUtil.getFromAssets(_mActivity, "asset_flm_v1.json")
            }
            ConfigurationUtil.getConfigItemListFromJson(SEX_KEY, jsonData!!)!!.run {
                SelectItemDialog(
                    this,
                    _mActivity,
                    { item: ConfigItem ->
                        selectedSex = item
                        sex.text = item.text
                        checkParams()
                    }
                )
            }
        }
    }

    /**
     * The submit button is enabled only when the ID number, first name field, laser ID, birthday,
     * expiry date, sex label, region and detail address are all non-empty. The first empty one
     * disables it and stops the check. id_thai_name_first and the OCR result are not checked here.
     */
    internal fun checkParams() {
        if (TextUtils.isEmpty(id_number.text.toString())) {
            next_first_step.isEnabled = false
            return
        }
        if (TextUtils.isEmpty(id_thai_name.text.toString())) {
            next_first_step.isEnabled = false
            return
        }

        if (TextUtils.isEmpty(id_laser_id.text.toString())) {
            next_first_step.isEnabled = false
            return
        }
        if (TextUtils.isEmpty(id_birthday.text.toString())) {
            next_first_step.isEnabled = false
            return
        }

        if (TextUtils.isEmpty(id_expiration_date.text.toString())) {
            next_first_step.isEnabled = false
            return
        }

        if (TextUtils.isEmpty(sex.text.toString())) {
            next_first_step.isEnabled = false
            return
        }
        if (selectedAddress == null) {
            next_first_step.isEnabled = false
            return
        }
        if (TextUtils.isEmpty(detail_address.text.toString())) {
            next_first_step.isEnabled = false
            return
        }

        next_first_step.isEnabled = true
    }

    // Shows both sides once both were recognised, otherwise only the side just taken.
    internal fun showIdCardPhotos() {
        // Once both sides are recognised, the capture views are hidden, the form group and submit
        // button appear, and compressed copies of both images fill the preview views.
        if (hasFrontImage && hasBackImage) {
            photo_front.visibility = View.GONE
            photo_after.visibility = View.GONE
            first_step_group.visibility = View.VISIBLE
            laser_id_explain.visibility = View.VISIBLE
            next_first_step.visibility = View.VISIBLE
            tv_laser_id_explain.text = getString(R.string.laser_id_txt)
            show_photo.setImage(compressImage(uriImage)?.absolutePath)
            show_photo_back.setImage(compressImage(uriBackImage)?.absolutePath)
        } else {
            val photoView: PhotoView
            val uri: Uri
            // With only one side done, the image goes back into that side's capture view, chosen
            // by currentPhotoCode.
            if (currentPhotoCode == 162) {
                photoView = photo_front
                uri = uriImage
            } else {
                photoView = photo_after
                uri = uriBackImage
            }
            photoView.setImage(compressImage(uri)?.absolutePath)
        }
    }

    /**
     * The range starts on January 1, 100 years back (Calendar month 0 is January). For expiry it
     * ends on December 31, 50 years ahead; otherwise it ends now. In year Y that gives Y-100-01-01
     * to Y+50-12-31 for expiry, and the picker opens on today.
     */
    private fun timeParams(isExpiration: Boolean = true, listener: TimePickerView.OnTimeSelectListener): TimePickerView.Builder {
        return TimePickerView.Builder(_mActivity, listener)
            .apply {
                val selectedDate = Calendar.getInstance()
                val startDate = Calendar.getInstance()
                startDate.set(startDate.get(Calendar.YEAR) - 100, 0, 1)
                val endDate = Calendar.getInstance()
                if (isExpiration) {
                    endDate.set(endDate.get(Calendar.YEAR) + 50, 11, 31)
                }
                setDate(selectedDate).setRangDate(startDate, endDate)
                    .setSubmitText(resources.getString(R.string.confirm))
                    .setSubmitColor(Color.parseColor("#1989FA"))
                    .setTitleText(resources.getString(R.string.please_choose))
                    .setTitleColor(Color.parseColor("#303133"))
                    .setCancelText(resources.getString(R.string.cancel))
                    .setContentSize(22)
                    .setCancelColor(Color.parseColor("#909399"))
                    .setTextColorOut(Color.parseColor("#909399"))
                    .setTextColorCenter(Color.parseColor("#303133"))
                    .setOutSideCancelable(false)
                    .setType(booleanArrayOf(true, true, true, false, false, false)) //显示 年月日
                    .setLabel(" ", " ", " ", " ", " ", " ")
                    .setLineSpacingMultiplier(1.2f)
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false)
                    .setDividerColor(Color.parseColor("#E0E0E0"))
            }
    }

    /**
     * choosePop opens the view's camera/album choice, which leads back into takePhoto or
     * chooseAlbum below.
     */
    internal fun showPhotoChooser(view: PhotoView) {
        AnalyticsReporter.report("money_click","flm_verification_cameraORAlbum")
        view.choosePop()
    }

    /**
     * The compressed file's absolute path is what the photo views display; a null result passes a
     * null path to setImage.
     */
    private fun compressImage(filePath: Uri): File? =
        ImageUtils.compressPixel(filePath,false)


    /**
     * Runs only once the permission is granted; the photo helper then starts the capture, and the
     * code returns as the request code in onActivityResult.
     */
    @NeedsPermission(value = [Manifest.permission.CAMERA])
    fun checkCamera(callBackCode:Int) {
        PhotoUploadHelper.toTakePhoto(this,callBackCode)
    }

    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun checkStorage(callBackCode:Int) {
        PhotoUploadHelper.toChooseAlbum(this,callBackCode)
    }


    /**
     * Used on Android 13 and later, where album access needs READ_MEDIA_IMAGES instead of
     * WRITE_EXTERNAL_STORAGE.
     */
    @NeedsPermission(value = [Manifest.permission.READ_MEDIA_IMAGES])
    fun checkStorageNew(callBackCode: Int) {
        PhotoUploadHelper.toChooseAlbum(this,callBackCode)
    }

    /**
     * A one-time denial and "never ask again" lead to the same settings dialog.
     */
    @OnPermissionDenied(value = [Manifest.permission.CAMERA])
    fun onCameraPermissionDenied() {
        openCameraRequireDialog()
    }

    @OnNeverAskAgain(value = [Manifest.permission.CAMERA])
    fun onCameraPermissionNeverAsk() {
        openCameraRequireDialog()
    }

    @OnPermissionDenied(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onStoragePermissionDenied() {
       openStorageRequireDialog()
    }

    @OnNeverAskAgain(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onStoragePermissionNeverAsk() {
       openStorageRequireDialog()
    }

    @OnPermissionDenied(value = [Manifest.permission.READ_MEDIA_IMAGES])
    fun onMediaPermissionDenied() {
       openStorageRequireDialog()
    }

    @OnNeverAskAgain(value = [Manifest.permission.READ_MEDIA_IMAGES])
    fun onMediaPermissionNeverAsk() {
       openStorageRequireDialog()
    }

    /**
     * The callback code given by the photo view is carried through the permission check, so the
     * later result can be matched to the right side.
     */
    override fun takePhoto(callbackCode:Int) {
        AnalyticsReporter.report("money_click","flm_verification_camera")
        checkCameraWithPermissionCheck(callbackCode)
    }

    override fun chooseAlbum(callback: Int) {
        AnalyticsReporter.report("money_click","flm_verification_album")
        // TIRAMISU is API 33; the branch picks the permission that the running platform expects.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            checkStorageNewWithPermissionCheck(callback)
        }else{
            checkStorageWithPermissionCheck(callback)
        }
    }

    /**
     * Deleting a photo changes no state here.
     */
    override fun delete() {
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the generated PermissionsDispatcher helper, which runs the granted,
        // denied or never-ask method.
        onRequestPermissionsResult(
            requestCode,
            grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Liveness result: a "1" in live_result advances to the second step, any other value
        // finishes the host activity, and a cancelled or empty result does nothing.
        if (requestCode == REQUEST_LIVENESS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                when (data.getStringExtra("live_result")) {
                    "1" -> {
                        //调转第二步认证
                        toSecondStep()
                    }
                    else -> {
                        //退出认证
                        _mActivity.finish()
                    }
                }

            }
        }
        else if(requestCode == 530){
            // result of the region address picker
            val pickedAddress = data?.getSerializableExtra("address_item_key") as? AddressTableItem
            // Ignored when there is no data or the extra is not an AddressTableItem. Otherwise the
            // label reads province,city,district and the form is revalidated.
            pickedAddress?.let {
                selectedAddress = it
                region_address.text = it.province_name+","+it.city_name+","+it.district_name
                checkParams()
            }
        }
        else {
            // Any other request code counts as a photo result, and it becomes currentPhotoCode so
            // the upload and OCR observers pick the same side: 162 is the front and anything else
            // is the back.
            currentPhotoCode=requestCode
            // 18: the photo was taken with the camera
            if(resultCode == 18){
                // Camera results bring a file path extra, which is wrapped as a file URI for the
                // chosen side.
                idCardImgSource = "1"
                val path = data?.getStringExtra("image_path")
                if (requestCode == 162) {
                    uriImage = Uri.fromFile(File(path))
                }else{
                    uriBackImage = Uri.fromFile(File(path))
                }
                uploadIdCardImage()
            }else if (data?.data != null){
                // Album results bring a content URI in data.
                idCardImgSource = "2"
                // The URI is assigned and the upload started on the main dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    val uri = data?.data ?: return@launch
                    if (requestCode == 162) {
                        uriImage = uri
                    } else {
                        uriBackImage = uri
                    }
                    uploadIdCardImage()
                }
            }
        }
    }

    /**
     * Step one of the upload: it shows a non-cancelable loader, names the file with the current
     * millisecond timestamp, and requests upload info of type "idcard". The reply arrives in the
     * uploadInfoValue observer.
     */
    internal fun uploadIdCardImage() {
        loadingDialog = LoadingDialog(_mActivity).apply {
            setCanceledOnTouchOutside(false)
            show()
        }
        fileName = "flash_money_${System.currentTimeMillis()}.jpg"
        imageViewModel.getUploadInfo(fileName, "idcard")
    }

    /**
     * Explains why storage access is needed and offers to open this app's system settings page so
     * the user can grant it.
     */
    private fun openStorageRequireDialog() {
        context?.let {
            alert(
                it.getString(R.string.identity_need_permission2),
                it.getString(R.string.warm_reminder)
            ) {
                positiveButton(R.string.go_setting) {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().packageName, null)
                        )
                    )
                }
                negativeButton(R.string.i_know) { dialog -> dialog.dismiss() }
            }.show()
        }
    }

    /**
     * The camera version of the same dialog, differing only in its message text.
     */
    private fun openCameraRequireDialog() {
        context?.let {
            alert(
                it.getString(R.string.identity_need_permission),
                it.getString(R.string.warm_reminder)
            ) {
                positiveButton(R.string.go_setting) {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().packageName, null)
                        )
                    )
                }
                negativeButton(R.string.i_know) { dialog -> dialog.dismiss() }
            }.show()
        }
    }

    // to second step.
    private fun toSecondStep() {
        (parentFragment as AuthenticationFragment).setCurrentItem(1)
    }


    /**
     * Opens the shell activity hosting BiopsyFragment; its result comes back as REQUEST_LIVENESS
     * in onActivityResult.
     */
    fun startBiopsy() {
        startActivityForResult<CreditPayShellActivity>(
            REQUEST_LIVENESS,
            "fragment_class_name" to BiopsyFragment::class.java.canonicalName
        )
    }

    /**
     * REQUEST_LIVENESS must differ from 162, 163 and 530, or its result would reach another branch
     * of onActivityResult.
     */
    companion object {
        const val SEX_KEY = "sex"
        const val REQUEST_LIVENESS = 257
    }


}

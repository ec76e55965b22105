/*
 * Shows a repayment QR code and lets the user save it to the photo album. onViewPrepared reads the
 * fragment arguments, registers the view-model observers and click listeners, and then calls
 * initData. initData shows a loading dialog and asks for either a normal or an overdue repayment
 * code, depending on the overdue flag. On success, showRepaymentCode fills in the amount, the
 * expiry text and the QR image. On failure, an alert finishes the activity. Saving snapshots the
 * QR layout into a bitmap and passes it through the generated permissions dispatcher; any denial
 * opens a dialog that leads to app settings.
 */
package com.velmebex.creditpay.repayment

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.result.onFail
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.core.app.ExpressApplication
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCode
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeBody
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeOverdueBody
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.PictureUtils
import com.velmebex.creditpay.utils.AppSettingsNavigator
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.creditpay.utils.safeDismiss
import com.velmebex.express.network.result.EventObserver
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.creditpay.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_repayment_code_layout.*
import org.jetbrains.anko.alert
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@AndroidEntryPoint
@RuntimePermissions
class RepaymentCodeFragment : HiltRepaymentCodeFragment() {

    /**
     * This is assigned only inside onViewPrepared's arguments block, and initData reads it
     * afterwards. Its value, "0" or "1", chooses which request initData sends.
     */
    private lateinit var overdueFlag: String
    /**
     * This is read from the arguments only when overdueFlag is "1", and it is the only data sent
     * in the overdue request.
     */
    private var payableSurplusTotal: Long = 0

    private val mRepaymentViewModel: RepaymentViewModel by viewModels()


    private var billId: String? = null
    /**
     * onViewPrepared overwrites this from BILL_TYPE whenever arguments exist, using 0 when the key
     * is absent.
     */
    private var billType: Int = 1
    private var repaymentCode: RepaymentCode? = null
    var loadingDialog: LoadingDialog? = null


    /**
     * Both observers call this with the data from a successful response, so it fills the view the
     * same way for normal and overdue codes.
     */
    fun showRepaymentCode(repaymentCode: RepaymentCode) {
        this.repaymentCode = repaymentCode
        _amount_tobe_paid.text = MoneyFormatter.getMoneyText(repaymentCode.repaymentAmount)
        // Builds two lines with HTML: the effective label in dark grey, a line break, then the
        // expiry time in red.
        _time_arrived.text = Html.fromHtml(
            String.format(
                "<font color=#303133>%s</font> <br><font color=#FF4444>%s</font>",
                resources.getString(R.string.qr_effective), repaymentCode.expireTime
            )
        )
        // Base64.decode throws on malformed input, and the catch logs it. A byte array that
        // BitmapFactory cannot decode gives null, which leaves the ImageView without a bitmap.
        try {
            val image = Base64.decode(repaymentCode.qrImage, Base64.DEFAULT)
            _qr_code.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.size))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * All four permission-denial callbacks share this dialog. Its positive button opens the app's
     * detail settings page so the user can grant the permission by hand, and the negative button
     * only closes the dialog.
     */
    private fun openWriteRequireDialog() {
        context?.let { ctx ->
            ctx.getString(R.string.identity_need_permission3).let {
                requireActivity().alert(
                    it, ctx.getString(R.string.warm_reminder)
                ) {
                    positiveButton(R.string.go_setting) {
                        AppSettingsNavigator.getAppDetailSettingIntent(_mActivity)
                    }
                    negativeButton(R.string.i_know) {}
                }.show()
            }
        }
    }


    /**
     * The dialog cannot be dismissed by touching outside it. Only the onResponse handlers in
     * observer close it, once the requested code has arrived.
     */
    private fun initData() {
        loadingDialog = LoadingDialog(_mActivity)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
        if (overdueFlag == "0") {
            // A missing billId is sent as an empty string.
            mRepaymentViewModel.getRepaymentCode(RepaymentCodeBody(billId ?: "", billType))
        } else if (overdueFlag == "1") {
            mRepaymentViewModel.getRepaymentCodeOverdue(RepaymentCodeOverdueBody(payableSurplusTotal))
        }

    }

    @SuppressLint("CheckResult")
    private fun initListener() {
        // Back reports a click event and finishes the host activity, not just this fragment.
        titleBar.back.clickWithTrigger {
            // 【点击】返回
            AnalyticsReporter.report("money_click", "flm_repayCode_back")
            _mActivity.finish()
        }
        // The bitmap is captured from _layout_qr_code at click time, so it holds whatever the QR
        // layout is currently drawing.
        _save_album.clickWithTrigger {
            try {
                // 保存相册
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    RepaymentCodeFragmentPermissionsDispatcher.saveAlbumNewWithPermissionCheck(
                        this,
                        PictureUtils.createBitmapFromView(
                            _layout_qr_code
                        )
                    )
                } else {
                    RepaymentCodeFragmentPermissionsDispatcher.saveAlbumWithPermissionCheck(
                        this,
                        PictureUtils.createBitmapFromView(
                            _layout_qr_code
                        )
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
        // Each tap flips the bank list between VISIBLE and GONE.
        _iv_support.clickWithTrigger {
            // 查看银行
            _view_bank_list.visibility =
                if (_view_bank_list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_repayment_code_layout
    }


    /**
     * This runs before initData, so both LiveData streams have an observer tied to this fragment's
     * lifecycle by the time a request is issued.
     */
    private fun observer() {
        mRepaymentViewModel.repaymentCodeOverdueValue().observe(this, EventObserver {
            it.onSuccess { _, _, data ->
                showRepaymentCode(data)
            }
            // The alert's only button finishes the activity, so a failed load never leaves the
            // user on an empty code screen.
            it.onFail { _, msg ->
                requireActivity().alert(
                    msg, null
                ) {
                    positiveButton(R.string.i_know) {
                        _mActivity.finish()
                    }
                }.show()
            }
            // This dismisses the loading dialog whether the overdue request succeeded or failed.
            it.onResponse { loadingDialog?.dismiss() }
        })
        mRepaymentViewModel.repaymentCodeValue().observe(
            this,
            EventObserver {
                it.onSuccess { _, _, data ->
                    showRepaymentCode(data)
                }
                it.onFail { _, msg ->
                    requireActivity().alert(
                        msg, null
                    ) {
                        positiveButton(R.string.i_know) {
                            _mActivity.finish()
                        }
                    }.show()
                }
                // Same handling as the overdue stream, except the dialog is closed through
                // safeDismiss.
                it.onResponse { loadingDialog?.safeDismiss() }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Forwards the permission result to the generated dispatcher. The dispatcher matches the
     * request code and calls the matching saveAlbum or saveAlbumNew method, or one of the denial
     * callbacks.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        RepaymentCodeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Order matters: the arguments must be parsed before initData, and observers must be
     * registered before the request goes out.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_repayCode")
        // 确保arguments不为null
        arguments?.let { args ->
            overdueFlag = args.getString(OVER_DUE_FLAG, "0")
            if (overdueFlag == "1") {
                // getLong returns 0 if this key is missing.
                payableSurplusTotal = args.getLong("payableSurplusTotal")
            }
            billId = args.getString(BILL_ID, null)
            billType = args.getInt(BILL_TYPE, 0)

        }
        observer()
        initListener()
        initData()
    }


    /**
     * These are the argument keys read in onViewPrepared. The overdue total uses the literal key
     * "payableSurplusTotal".
     */
    companion object {
        const val OVER_DUE_FLAG: String = "over_due_flag"
        const val BILL_ID: String = "billId"
        const val BILL_TYPE: String = "billType"
    }


    /**
     * This runs when WRITE_EXTERNAL_STORAGE is refused on devices below API 33.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWritePermissionDenied() {
        openWriteRequireDialog()
    }


    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWritePermissionNeverAsk() {
        openWriteRequireDialog()
    }

    /**
     * The dispatcher calls this only once WRITE_EXTERNAL_STORAGE is granted.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun saveAlbum(bitmap: Bitmap) {
        // 【点击】保存至相册
        AnalyticsReporter.report("money_click", "flm_repayCode_save")
        // The millisecond timestamp gives each save a different file name.
        val fileName = "flash_money_" + System.currentTimeMillis() + ".jpg"
        val isSuccess = PictureUtils.addPictureToAlbum(
            ExpressApplication.instance(),
            bitmap,
            fileName
        )
        // No toast is shown when addPictureToAlbum returns false.
        if (isSuccess) {
            Toast.makeText(
                requireActivity(),
                resources.getString(R.string.save_success),
                Toast.LENGTH_SHORT
            ).show()
        }


    }


    /**
     * These two callbacks handle refusal of READ_MEDIA_IMAGES on API 33 and above.
     */
    @OnPermissionDenied(Manifest.permission.READ_MEDIA_IMAGES)
    fun onMediaPermissionDenied() {
        openWriteRequireDialog()
    }

    @OnNeverAskAgain(Manifest.permission.READ_MEDIA_IMAGES)
    fun onMediaPermissionNeverAsk() {
        openWriteRequireDialog()
    }

    @NeedsPermission(
        Manifest.permission.READ_MEDIA_IMAGES
    )
    /**
     * This mirrors saveAlbum, but the dispatcher calls it after READ_MEDIA_IMAGES is granted.
     */
    fun saveAlbumNew(bitmap: Bitmap) {
        // 【点击】保存至相册
        AnalyticsReporter.report("money_click", "flm_repayCode_save")
        val fileName = "flash_money_" + System.currentTimeMillis() + ".jpg"
        val isSuccess = PictureUtils.addPictureToAlbum(
            ExpressApplication.instance(),
            bitmap,
            fileName
        )
        if (isSuccess) {
            Toast.makeText(
                requireActivity(),
                resources.getString(R.string.save_success),
                Toast.LENGTH_SHORT
            ).show()
        }


    }


}

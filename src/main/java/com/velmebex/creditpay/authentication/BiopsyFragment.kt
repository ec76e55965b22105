/*
 * Runs a face liveness check and reports its outcome to the host activity. The begin button first
 * requests camera plus storage or media-image permission, with the set chosen by Android version,
 * and then asks the view model for a face token. When the token arrives, a model asset is copied
 * to disk and passed with the token, locale and URL to MegLiveManager pre-detection. A pre-detect
 * code of 1000 starts detection, and a detect code of 1000 sends the captured data to the view
 * model for verification. On verification success the activity gets RESULT_OK with "1" and
 * finishes; leaving through either back path returns RESULT_OK with "0".
 */
package com.velmebex.creditpay.authentication

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.velmebex.creditpay.authentication.credit.data.LivingBody
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import com.velmebex.identity.certification.R
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.titlebar.TitleBar
import com.megvii.meglive_sdk.manager.MegLiveManager
import dagger.hilt.android.AndroidEntryPoint
import app.result.onResponse
import app.result.onSuccess
import toast.userToast
import language.LanguageStore
import com.megvii.meglive_sdk.listener.DetectCallback
import com.megvii.meglive_sdk.listener.PreCallback
import org.jetbrains.anko.support.v4.alert
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * The permissions library generates the ...WithPermissionCheck functions and the two-argument
 * onRequestPermissionsResult called below, routing grants and denials to the annotated methods.
 */
@RuntimePermissions
@AndroidEntryPoint
class BiopsyFragment : HiltBiopsyFragment() {

    companion object {
        /**
         * The extra key is the same for every outcome: "1" means the liveness check passed, and
         * the leave paths write "0".
         */
        const val LIVE_RESULT_KEY = "live_result"
        const val RESULT_PASSED = "1"
    }

    private val authViewModel: AuthenticationViewModel by viewModels()

    /**
     * Created in onViewPrepared and replaced with a new instance in DetectFinishCallback; the
     * observers dismiss whichever instance is current.
     */
    private var progressDialog: LoadingDialog? = null

    /**
     * Assigned in onViewPrepared, so the callbacks that use it only work after the view is
     * prepared.
     */
    private lateinit var megLiveManager: MegLiveManager

    override fun getLayoutRes(): Int {
        return R.layout.fragment_biopsy_fragment_layout
    }

    /**
     * Used below API 33 (TIRAMISU), where storage write permission is requested with the camera.
     */
    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun beginRecognition() {
        AnalyticsReporter.report("money_click", "flm_verification_faceRecognition_start")
        progressDialog?.show()
        authViewModel.getFaceIdToken()
    }

    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES
    )
    /**
     * Same body as beginRecognition, but used from API 33 on, where READ_MEDIA_IMAGES is requested
     * instead of WRITE_EXTERNAL_STORAGE.
     */
    fun beginRecognitionNew() {
        AnalyticsReporter.report("money_click", "flm_verification_faceRecognition_start")
        progressDialog?.show()
        authViewModel.getFaceIdToken()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        progressDialog = LoadingDialog(_mActivity).apply { setCanceledOnTouchOutside(false) }
        AnalyticsReporter.report("money_view", "flm_verification_faceRecognition")
        megLiveManager = MegLiveManager.getInstance()

        // The model file is copied on every token success; if the copy fails, path is null and is
        // still passed to preDetect.
        authViewModel.getFaceIdTokenLiveDataValue().observe(this, EventObserver {
            it.onSuccess { _, _, faceId ->
                val path = copyAssetToFile(_mActivity, "faceidmodel.bin", "model")
                megLiveManager.preDetect(
                    _mActivity,
                    faceId.token,
                    LanguageStore.getLocal().language,
                    faceId.url,
                    path,
                    PreDetectCallback()
                )
            }
            // Hides the loading dialog that beginRecognition showed before the token request.
            it.onResponse {
                progressDialog?.dismiss()
            }
        })

        authViewModel.verifyLivingBodyLiveDataValue()
            .observe(this, EventObserver {
                // Only the success branch ends the screen; a failed verification leaves the user
                // here to try again.
                it.onSuccess { _, _, _ ->
                    _mActivity.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(LIVE_RESULT_KEY, RESULT_PASSED)
                    })
                    // Skips finish when the activity is already finishing.
                    _mActivity.takeIf { activity -> !activity.isFinishing }?.finish()
                }
                it.onResponse {
                    progressDialog?.dismiss()
                }
            })

        val btBegin = requireView().findViewById<Button>(R.id._begin_recognition)
        btBegin.clickWithTrigger(2000L) {
            // Picks which generated permission check to run, so the matching denial handlers fire.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                beginRecognitionNewWithPermissionCheck()
            } else {
                beginRecognitionWithPermissionCheck()
            }
        }

        val titleBar = requireView().findViewById<TitleBar>(R.id._biopsy_title)

        titleBar.back.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_verification_faceRecognition_back")
            // Choosing to continue only closes the dialog. Choosing to leave still reports
            // RESULT_OK, and the caller must read the "0" extra to see the check was not done.
            alert(getString(R.string.credit_cancel_txt)) {
                positiveButton(R.string.continue_credit) {
                }
                negativeButton(R.string.leave) {
                    _mActivity.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(LIVE_RESULT_KEY, "0")
                    })
                    _mActivity.takeIf { activity -> !activity.isFinishing }?.finish()
                }
            }.show()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        alert(getString(R.string.credit_cancel_txt)) {
            positiveButton(R.string.continue_credit) {
            }
            negativeButton(R.string.leave) {
                _mActivity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(LIVE_RESULT_KEY, "0")
                })
                _mActivity.takeIf { activity -> !activity.isFinishing }?.finish()
            }
        }.show()
        // Returning true consumes the back press, so the screen closes only through the dialog's
        // leave button.
        return true
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Writes the asset to <external files dir "megvii">/path/fileName, overwriting any earlier
     * copy, and returns its absolute path. For example, "faceidmodel.bin" with "model" gives
     * .../megvii/model/faceidmodel.bin. It returns null when the directory cannot be created or
     * the copy throws.
     */
    fun copyAssetToFile(context: Context, fileName: String, path: String): String? {
        val dir = File(context.getExternalFilesDir("megvii"), path)
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null
            }
        }
        val file = File(dir, fileName)
        var os: FileOutputStream? = null
        var `is`: InputStream? = null
        return try {
            os = FileOutputStream(file)
            `is` = context.assets.open(fileName)
            // Copies in 1024-byte chunks until read returns -1, writing only byteCount bytes each
            // time. A 2500-byte asset is written as 1024, 1024, then 452.
            val buffer = ByteArray(1024)
            var byteCount: Int
            while (`is`.read(buffer).also { byteCount = it } != -1) {
                os.write(buffer, 0, byteCount)
            }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Closing in finally runs on both the success and the exception path.
            try {
                os?.close()
                `is`?.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 显示无相机权限
     */
    private fun openCameraRequireDialog() {
        // Does nothing when the fragment has no context, e.g. after it is detached.
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(it.resources.getString(R.string.warning))
                .setMessage(it.getString(R.string.permission))
                .setPositiveButton(
                    it.getString(R.string.confirm),
                    ::ignoreDialogClick
                )
                .show()
        }
    }

    /**
     * No-op listener; the button only dismisses the dialog and does not re-request permission.
     */
    private fun ignoreDialogClick(dialog: DialogInterface, which: Int) {

    }


    /**
     * Every denial and never-ask handler shows the same warning dialog; recognition does not start
     * until the user taps begin again with permission granted.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onCameraPermissionDenied() {
        openCameraRequireDialog()
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onCameraPermissionNeverAsk() {
        openCameraRequireDialog()
    }

    @OnPermissionDenied(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES
    )
    fun onCameraPermissionDeniedNew() {
        openCameraRequireDialog()
    }

    @OnNeverAskAgain(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES
    )
    fun onCameraPermissionNeverAskNew() {
        openCameraRequireDialog()
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwards to the generated dispatcher so the @NeedsPermission or denial methods are
        // called for this request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }


    inner class PreDetectCallback : PreCallback {
        override fun onPreStart() {

        }

        override fun onPreFinish(token: String?, code: Int, error: String?) {
            // Only code 1000 moves on to detection, after setting vertical detection type 0. Other
            // codes show the SDK's error text only when it is non-empty.
            when (code) {
                1000 -> {
                    megLiveManager.setVerticalDetectionType(0)
                    megLiveManager.startDetect(
                        DetectFinishCallback()
                    )
                }
                else -> {
                    if (!TextUtils.isEmpty(error)) {
                        userToast(error ?: "")
                    }
                }
            }

        }
    }

    inner class DetectFinishCallback : DetectCallback {
        override fun onDetectFinish(
            token: String?,
            code: Int,
            msg: String?,
            base64: String?
        ) {
            // For code 1000, a fresh loading dialog covers verification; base64!! and token!!
            // throw if the SDK passes null. Any other code shows a generic face-failed toast.
            when (code) {
                1000 -> {
                    progressDialog = LoadingDialog(_mActivity).apply {
                        setCanceledOnTouchOutside(false)
                        show()
                    }
                    authViewModel.verifyLivingBody(
                        LivingBody(
                            megLiveData = base64!!,
                            token = token!!
                        )
                    )
                }
                else -> {
                    userToast(R.string.face_failed)
                }
            }

        }
    }
}

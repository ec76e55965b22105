/*
 * Lets a fragment take a photo with the camera or pick one from the gallery behind runtime
 * permission checks, and hands the picked image to subclasses as a file Uri. choosePop shows a
 * bottom popup, either the plain one or one with an extra user-info button. Its buttons call the
 * generated *WithPermissionCheck wrappers, choosing the permission set by Android version. Those
 * wrappers run the annotated methods, which launch the camera or the picker. Both result launchers
 * convert the returned content Uri through ImageUploadHelper with mCachePrefix, then call
 * takePhotoResult or chosePhotoResult. Permission results reach the dispatcher only because
 * onRequestPermissionsResult forwards them, and denials end in alert dialogs.
 */
package com.velmebex.express.base.ui.photo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.contentValuesOf
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.photo.common.ImageUploadHelper
import com.velmebex.photo.common.TakePhotoContract
import com.velmebex.utils.clickWithTrigger
import ui.dimension.getDp
import java.io.File
import java.lang.ref.SoftReference
import org.jetbrains.anko.support.v4.alert
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import com.velmebex.express.ph.R

@RuntimePermissions
abstract class CameraPermissionFragment : TitledFragment() {
   //切换上传头像提示和用户信息等显示
    protected var isShowBtnInfo: Boolean = false
    /**
     * Content view for the user-info popup, supplied by a subclass; if it is null when the info
     * popup is requested, nothing is shown.
     */
    protected var mLayoutContentView: View? = null
    /**
     * Soft reference to the last built popup, so the system may clear it under memory pressure;
     * choosePop rebuilds the popup when the reference or its target is gone.
     */
    private var softReferenceSelect: SoftReference<PopupWindow>? = null

    /**
     * Prefix for new camera file names and also passed to imageUri2File; for prefix "avatar" at
     * millis 12345 the name is "avatar_12345.jpg".
     */
    protected var mCachePrefix: String = ""
    /**
     * Last argument given to choosePop, -1 until the first call; nothing in this class reads it,
     * so it is kept for subclasses.
     */
    protected var mChooser: Int = -1

    /**
     * The contract's result is destructured into a success flag and the Uri that takePhoto
     * pre-inserted into MediaStore; a Uri is only used when the flag is true.
     */
    private val mTakePictureLauncher = registerForActivityResult(TakePhotoContract()) { (taken, photo) -> val uri = photo.takeIf { taken }
        // On cancel or failure the MediaStore row created before launch is deleted, so no empty
        // gallery entry is left behind.
        if (!taken) photo?.let { requireContext().contentResolver.delete(it, null, null) }
        uri?.let {
            // launchWhenCreated runs the conversion only while the fragment's lifecycle is at
            // least CREATED; a null file from imageUri2File drops the photo without notice.
            lifecycleScope.launchWhenCreated {
                val file = ImageUploadHelper.imageUri2File(it, mCachePrefix)
                file?.let {
                    takePhotoResult(Uri.fromFile(file))
                }
            }
        }
    }

    private val mChooseAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK without a data Uri ends the callback silently; cancelled picks are
                // ignored the same way.
                val imageUri = result.data?.data ?: return@registerForActivityResult
                lifecycleScope.launchWhenCreated {
                    val file = ImageUploadHelper.imageUri2File(imageUri, mCachePrefix)
                    file?.let {
                        chosePhotoResult(Uri.fromFile(file))
                    }
                }
            }
        }

    /**
     * Android 13+ gallery entry; runs only once READ_MEDIA_IMAGES is granted and opens the system
     * picker for image content.
     */
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    fun chooseAlbum() {
        val intent = Intent(Intent.ACTION_PICK, null).setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*",
        )
        mChooseAlbumLauncher.launch(intent)
    }

    /**
     * Same picker as chooseAlbum, gated on WRITE_EXTERNAL_STORAGE for releases below Android 13.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun chooseAlbumOld() {
        val intent = Intent(Intent.ACTION_PICK, null).setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*",
        )
        mChooseAlbumLauncher.launch(intent)
    }

    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES
    )
    /**
     * Empty hook that subclasses override. The generated onCameraWithPermissionCheck runs it only
     * after both permissions are granted.
     */
    open fun onCamera() {

    }

    /**
     * Hook like onCamera for releases below Android 13, run once CAMERA and WRITE_EXTERNAL_STORAGE
     * are granted.
     */
    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    open fun onCameraOld() {

    }

    /**
     * Plain denial of CAMERA only shows an explanatory dialog; the user can retry from the popup.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        openCameraRequireDialog()
    }

    /**
     * Once CAMERA is permanently denied, the dialog text depends on whether CAMERA is still
     * denied, and both variants send the user to the app's settings screen via toSelfSetting.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraPermissionNeverAsk() {
        // 不再询问的权限
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            alert {
                messageResource = R.string.startCameraPermissionHint
                titleResource = R.string.warning
                isCancelable = false
                positiveButton(R.string.confirm) { dialog -> toSelfSetting(requireActivity()); dialog.dismiss() }
            }.show()
        } else {
            alert {
                messageResource = R.string.reject_tip
                titleResource = R.string.warning
                isCancelable = false
                positiveButton(R.string.confirm) { dialog -> toSelfSetting(requireActivity()); dialog.dismiss() }
            }.show()
        }
    }

    /**
     * True only when the Android 13+ READ_MEDIA_IMAGES permission is granted.
     */
    private fun checkSpePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            _mActivity,
            Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Camera path that asks for CAMERA and READ_MEDIA_IMAGES together, used on Android 13+ when
     * media access is not yet granted.
     */
    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES
    )
    fun takePhoto() {
        val values = contentValuesOf()
        val filename = "${mCachePrefix}_${System.currentTimeMillis()}.jpg"
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
        // From Android 10 the location is given as RELATIVE_PATH under DCIM; older releases need
        // an absolute DATA path in the public Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Pictures")
        } else {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val file = File(dir, filename)
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
        // Inserting first yields a content Uri the camera app writes into; the result callback
        // deletes this row again if no photo was taken.
        val uri = requireActivity().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        mTakePictureLauncher.launch(uri)
    }

    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    /**
     * Same body as takePhoto, but gated on CAMERA and WRITE_EXTERNAL_STORAGE for releases below
     * Android 13.
     */
    fun takePhotoOld() {
        val values = contentValuesOf()
        val filename = "${mCachePrefix}_${System.currentTimeMillis()}.jpg"
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Pictures")
        } else {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val file = File(dir, filename)
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
        val uri = requireActivity().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        mTakePictureLauncher.launch(uri)
    }

    @NeedsPermission(
        Manifest.permission.CAMERA,
    )
    /**
     * Same body as takePhoto, but gated on CAMERA alone, for Android 13+ callers.
     */
    fun takePhotoSpe() {
        val values = contentValuesOf()
        val filename = "${mCachePrefix}_${System.currentTimeMillis()}.jpg"
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Pictures")
        } else {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val file = File(dir, filename)
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
        val uri = requireActivity().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        mTakePictureLauncher.launch(uri)
    }

    /**
     * By default gallery picks are handled exactly like camera shots, so a subclass that treats
     * both alike overrides only takePhotoResult.
     */
    open fun chosePhotoResult(uri: Uri) {
        takePhotoResult(uri)
    }

    abstract fun takePhotoResult(uri: Uri)

    /**
     * Unlike the camera case, this dialog only closes and does not open settings.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteStoragePermissionNeverAsk() {
        alert {
            messageResource = R.string.reject_tip
            titleResource = R.string.warning
            isCancelable = false
            positiveButton(R.string.confirm) { dialog -> dialog.dismiss() }
        }.show()
    }

    private fun openCameraRequireDialog() {
        alert {
            messageResource = R.string.needCameraPermission
            titleResource = R.string.warning
            isCancelable = false
            positiveButton(R.string.confirm) { dialog -> dialog.dismiss() }
        }.show()
    }

    //-------------------弹窗相关内容及跳转用户中心---------------

    /**
     * 显示相机、相册选择弹窗
     */
    fun choosePop(mChooser: Int = 0) {
        // Example: the first call builds and shows the popup; a second call while it is showing
        // dismisses it; a third call shows the cached window again.
        this.mChooser = mChooser
        if (softReferenceSelect == null) {
            if (isShowBtnInfo) {
                initInfoChoosePop()
            } else {
                initChoosePop()
            }
            return
        }
        // Covers the case where the soft reference exists but the popup was reclaimed.
        if (softReferenceSelect != null && softReferenceSelect!!.get() == null) {
            if (isShowBtnInfo) {
                initInfoChoosePop()
            } else {
                initChoosePop()
            }
            return
        }
        val popupWindow = softReferenceSelect!!.get()
        if (popupWindow!!.isShowing) {
            popupWindow.dismiss()
        } else {
            showPop(popupWindow)
        }
    }

    /**
     * 暗化Activity背景 0～1 数值越小越暗
     */
    private fun darkenBackground(bgAlpha: Float) {
        // The alpha applies to the whole activity window; 0.5f dims it while the popup is up and
        // 1f restores it.
        val lp = _mActivity.window.attributes
        lp.alpha = bgAlpha
        _mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        _mActivity.window.attributes = lp
    }

    /**
     * 显示修改头像按钮
     */
    private fun initChoosePop() {
        // 一个自定义的布局，作为显示的内容
        val contentView = LayoutInflater.from(activity).inflate(R.layout.pop_choose, null)
        // Full screen width and 160dp tall, placed at the bottom by initCommon.
        val popupWindow = PopupWindow(
            contentView,
            resources.displayMetrics.widthPixels,
            getDp(160)
        )
        //使用软引用持有popupwindow
        softReferenceSelect = SoftReference(popupWindow)
        initCommon(popupWindow, contentView)
        contentView.findViewById<TextView>(R.id.btn_take_photo)
            .clickWithTrigger {
                // On Android 13+ this popup always takes the CAMERA-only path; older releases
                // request CAMERA plus WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (checkSpePermission()) {
                        takePhotoSpeWithPermissionCheck()
                    } else {
                        takePhotoSpeWithPermissionCheck()
                    }
                } else {
                    takePhotoOldWithPermissionCheck()
                }
                popupWindow.dismiss()
            }
        contentView.findViewById<TextView>(R.id.btn_choose_album)
            .clickWithTrigger {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    chooseAlbumWithPermissionCheck()
                } else {
                    chooseAlbumOldWithPermissionCheck()
                }

                popupWindow.dismiss()
            }
    }

    /**
     * Also shows the popup, so building a popup displays it at once, and choosePop needs no
     * separate show call on first use.
     */
    private fun initCommon(popupWindow: PopupWindow, contentView: View) {
        // 设置PopupWindow的背景，使用透明色
        popupWindow.isOutsideTouchable = true
        // Focusable together with outside-touchable lets a tap outside or the back key dismiss the
        // popup, which fires the listener that undoes the dimming.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent_bg))
        popupWindow.showAtLocation(this.view, Gravity.BOTTOM, 0, 0)
        // 设置pop关闭监听，用于改变背景透明度
        popupWindow.setOnDismissListener {
            darkenBackground(1f)
        }
        // 设置背景透明度
        darkenBackground(0.5f)

        contentView.findViewById<TextView>(R.id.btn_cancel).clickWithTrigger {
            // 在这里处理Cancel按钮的点击事件
            popupWindow.dismiss()
        }
    }

    /**
    显示修改头像、用户信息四个按钮
     */
    private fun initInfoChoosePop() {
        // The popup is built only when a subclass has set mLayoutContentView; otherwise
        // softReferenceSelect is left as it was and nothing appears.
        val contentView = mLayoutContentView
        if (contentView != null) {
            val popupWindow = PopupWindow(
                contentView,
                contentView.resources.displayMetrics.widthPixels,
                getDp(210)
            )
            softReferenceSelect = SoftReference(popupWindow)
            initCommon(popupWindow, contentView)
            // Clearing the flag means that when the soft reference is later lost, choosePop
            // rebuilds the plain popup instead of this one.
            isShowBtnInfo = false
            contentView.findViewById<TextView>(R.id.btn_user_info).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.btn_user_info_line).visibility = View.VISIBLE

            // 设置PopupWindow菜单点击事件
            contentView.findViewById<TextView>(R.id.btn_user_info)
                .clickWithTrigger {
                    openUserInfo()
                    popupWindow.dismiss()
                }
            contentView.findViewById<TextView>(R.id.btn_take_photo)
                .clickWithTrigger {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // With media access already granted, only CAMERA is requested; otherwise
                        // takePhoto asks for CAMERA and READ_MEDIA_IMAGES together.
                        if (checkSpePermission()) {
                            takePhotoSpeWithPermissionCheck()
                        } else {
                            takePhotoWithPermissionCheck()
                        }
                    } else {
                        takePhotoOldWithPermissionCheck()
                    }
                    popupWindow.dismiss()
                }
            contentView.findViewById<TextView>(R.id.btn_choose_album)
                .clickWithTrigger {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // With media access already granted, the picker is launched directly
                        // without going through the permission dispatcher.
                        if (checkSpePermission()) {
                            val intent = Intent(Intent.ACTION_PICK, null).setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*",
                            )
                            mChooseAlbumLauncher.launch(intent)
                        } else {
                            chooseAlbumWithPermissionCheck()
                        }
                    } else {
                        chooseAlbumOldWithPermissionCheck()
                    }
                    popupWindow.dismiss()
                }
        }
    }

    /**
     * 可被继承实现
     */
    open fun openUserInfo() {
    }

    /**
     * Reuses a cached window; dimming is applied again because its dismiss listener restored full
     * alpha.
     */
    private fun showPop(popupWindow: PopupWindow) {
        //显示PopupWindow
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        darkenBackground(0.5f)
    }

    internal fun toSelfSetting(context: Context) {
        val i = Intent()
        // NEW_TASK lets this start from a non-activity Context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // The package: Uri selects this app's own details page in system settings.
        i.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(i)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forwards the result to the generated permission dispatcher.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Calls the generated two-argument extension, which matches the request code and runs the
        // granted method or the denied or never-ask callback; without it the *WithPermissionCheck
        // calls would never complete.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}

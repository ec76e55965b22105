/*
 * Base fragment that gives subclasses a bottom popup to take a photo or pick one from the gallery,
 * and hands the result to takePhotoResult or chosePhotoResult. choosePop builds or toggles the
 * popup. Its buttons choose the permission-checked entry point by SDK level: 33 and up asks for
 * READ_MEDIA_IMAGES, lower levels ask for WRITE_EXTERNAL_STORAGE, and both ask for CAMERA. Once
 * permitted, the target starts an activity under REQUEST_CODE_TAKE_PHOTO or
 * REQUEST_CODE_CHOOSE_ALBUM, and onActivityResult turns the returned data into a Uri. Permission
 * results are forwarded to the annotation-driven handling, which calls the granted method or the
 * denial callbacks.
 */
package com.velmebex.express.base.ui.photo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import com.velmebex.express.ph.R
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.widget.dialog.LoadingDialog
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import org.jetbrains.anko.alert
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import ui.dimension.getDp
import java.io.File
import java.lang.ref.SoftReference

@RuntimePermissions
abstract class TakePhotoFragment : TitledFragment() {

    /**
     * Created in onViewPrepared; because it is lateinit, reading it before then throws.
     */
    lateinit var loadingDialog: LoadingDialog

    companion object {
        /**
         * These codes start the activities and also tell their results apart in onActivityResult.
         */
        const val REQUEST_CODE_TAKE_PHOTO = 4370
        const val REQUEST_CODE_CHOOSE_ALBUM = 4371
    }

    /**
     * Held softly so the popup can be reclaimed; choosePop rebuilds it once the reference is
     * cleared.
     */
    private var popupWindowRef: SoftReference<PopupWindow>? = null

    /**
     * Receives a file Uri built from the path of the first image returned by ImageGridActivity.
     */
    abstract fun takePhotoResult(resultUri: Uri)

    /**
     * Receives the data Uri of the gallery result, which may be null.
     */
    abstract fun chosePhotoResult(resultUri: Uri?)

    /**
     * 选择图片
     **/
    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun chooseAlbum() {
        // ACTION_PICK over external images with any image MIME type lets the user pick one image;
        // the result returns under REQUEST_CODE_CHOOSE_ALBUM.
        val getAlbum = Intent(Intent.ACTION_PICK, null)
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(getAlbum, REQUEST_CODE_CHOOSE_ALBUM)
    }

    /**
     * Same gallery pick as chooseAlbum, but guarded by READ_MEDIA_IMAGES and used from SDK 33 up.
     */
    @NeedsPermission(Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES)
    fun chooseAlbumNew() {
        val getAlbum = Intent(Intent.ACTION_PICK, null)
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(getAlbum, REQUEST_CODE_CHOOSE_ALBUM)
    }

    /**
     * 打开相机
     **/
    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    open fun takePhoto() {
        val imagePickAcy = Intent(_mActivity, ImageGridActivity::class.java)
        // ImageGridActivity is started with the TAKE extra set to true, and its result is read
        // back under REQUEST_CODE_TAKE_PHOTO.
        imagePickAcy.putExtra("TAKE", true)
        startActivityForResult(imagePickAcy, REQUEST_CODE_TAKE_PHOTO)
    }

    /**
     * Same as takePhoto, but guarded by READ_MEDIA_IMAGES for SDK 33 and up.
     */
    @NeedsPermission(Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES)
    open fun takePhotoNew() {
        val imagePickAcy = Intent(_mActivity, ImageGridActivity::class.java)
        imagePickAcy.putExtra("TAKE", true)
        startActivityForResult(imagePickAcy, REQUEST_CODE_TAKE_PHOTO)
    }

    /**
     * 要求打开相机弹出框
     **/
    private fun openCameraRequireDialog() {
        val msg = getString(R.string.needCameraPermission)
        val title = resources.getString(R.string.warning)

        requireActivity().alert(msg, title) {
            // Pressing a positive button already closes an AlertDialog, so the handler needs no
            // action.
            positiveButton(getString(R.string.confirm)) {

            }
        }.show()
    }

    //拍照权限被拒绝且不再询问
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraPermissionNeverAsk() {
        val title = resources.getString(R.string.warning)
        val msg = getString(R.string.startCameraPermissionHint)

        requireActivity().alert(msg, title) {
            positiveButton(getString(R.string.confirm)) {
                it.dismiss()
            }
        }.show()
    }

    //拍照权限被拒绝
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        openCameraRequireDialog()
    }

    //访问设备文件权限申请不通过
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteStoragePermissionNeverAsk() {
        val title = resources.getString(R.string.warning)
        val msg = getString(R.string.reject_tip)

        requireActivity().alert(msg, title) {
            positiveButton(getString(R.string.confirm)) {
                it.dismiss()
            }
        }.show()
    }

    /**
     * Builds and shows the popup when none exists or its soft reference was cleared. Otherwise it
     * dismisses a showing popup, or shows a hidden one again.
     */
    fun choosePop(rootView: View) {
        if (popupWindowRef == null) {
            createPopupWindow(rootView)
        } else {
            if (popupWindowRef?.get() == null) {
                createPopupWindow(rootView)
                // createPopupWindow has already shown the new popup, so the toggle below must be
                // skipped.
                return
            }
            val popWindow = popupWindowRef?.get()!!
            if (popWindow.isShowing) {
                popWindow.dismiss()
            } else {
                showPopupWindow(popWindow, rootView)
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun createPopupWindow(view: View) {
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.pop_choose, null)

        // The popup spans the full screen width and is 160 dp high.
        val popWindow = PopupWindow(
            contentView,
            resources.displayMetrics.widthPixels,
            160.getDp()
        )
        popupWindowRef = SoftReference(popWindow)

        // Being focusable and outside-touchable lets a tap outside the popup close it.
        popWindow.apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(resources.getDrawable(R.drawable.transparent_bg))
        }

        showPopupWindow(popWindow, view)
        // Button listeners are bound to this popup instance, so a rebuilt popup gets fresh
        // bindings.
        handleChoosePopWindowEvent(contentView, popWindow)
    }

    private fun showPopupWindow(popWindow: PopupWindow, showView: View) {
        // Dims the activity window to half opacity while the popup shows. The dismiss listener
        // restores 1.0, so every way of closing the popup, including outside taps, undims the
        // window.
        val attrs = _mActivity.window.attributes
        attrs.alpha = 0.5f // 屏幕透明度0.0-1.0 1表示完全不透明
        _mActivity.window.attributes = attrs

        popWindow.showAtLocation(showView, Gravity.BOTTOM, 0, 0)
        popWindow.setOnDismissListener {
            attrs.alpha = 1.0f
            _mActivity.window.attributes = attrs
        }
    }

    private fun handleChoosePopWindowEvent(
        contentView: View,
        popWindow: PopupWindow
    ) {
        contentView.run {
            findViewById<Button>(R.id.btn_cancel).setOnClickListener {
                popWindow.dismiss()
            }
            findViewById<Button>(R.id.btn_take_photo).setOnClickListener {
                // SDK 33 and up uses the READ_MEDIA_IMAGES variant; lower levels use the
                // WRITE_EXTERNAL_STORAGE one.
                if (Build.VERSION.SDK_INT >= 33){
                    takePhotoNewWithPermissionCheck()
                }else{
                    takePhotoWithPermissionCheck()
                }
                popWindow.dismiss()
            }
            findViewById<Button>(R.id.btn_choose_album).setOnClickListener {
                if (Build.VERSION.SDK_INT >= 33){
                    chooseAlbumNewWithPermissionCheck()
                }else{
                    chooseAlbumWithPermissionCheck()
                }
                popWindow.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored, and resultCode is not checked.
        data?.let {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The camera result carries a list of ImageItem under extra_result_items; only the
                // first item's path is used.
                val images = it.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                val path = images[0].path
                takePhotoResult(Uri.fromFile(File(path)))
            }

            if (requestCode == REQUEST_CODE_CHOOSE_ALBUM) { //从相册选择photo时返回的photo
                chosePhotoResult(it.data)
            }
        }
    }

    /**
     * loadingDialog exists only from this point, so subclasses must not use it earlier.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        loadingDialog = LoadingDialog(_mActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Passes the code and grant results to the two-argument overload, which matches them
        // against the pending permission requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }
}

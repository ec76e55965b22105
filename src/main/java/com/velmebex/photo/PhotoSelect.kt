/*
 * Lets an Activity or Fragment get images from the system camera, a FileProvider-backed camera
 * capture, the gallery picker or the document picker, and returns file Uris of cached copies. init
 * registers the permission launchers and five result launchers, and it must run before any take or
 * choose method, because those methods read lateinit launchers inside permission callbacks. Each
 * result handler copies the returned Uris through ImageUploadHelper.imageUri2File using
 * mCachePrefix. It then calls onImageResult for one image or onImageListResult for several.
 * takePhotoUri and tempFile carry the capture target from the launching method to the matching
 * result handler, so a second capture started before the first returns overwrites them.
 */
package com.velmebex.photo

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.core.content.contentValuesOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.ExpressApplication
import com.velmebex.permission.PermissionCheck
import com.velmebex.photo.common.ChoosePopup
import com.velmebex.photo.common.ImageUploadHelper
import com.velmebex.photo.common.PhotoFileUtils
import com.velmebex.photo.common.TakePhotoContract
import java.io.File

/**
 * Both callbacks are optional; with a null callback, results are still copied to cache and then
 * dropped.
 */
class PhotoSelect(
    onImageResult: ((uri: Uri) -> Unit)? = null,
    onImageListResult: ((uriList: List<Uri>) -> Unit)? = null
) {
    /**
     * Registered by init; a launch method used before init throws
     * UninitializedPropertyAccessException when its permission callback first reads the launcher.
     */
    private lateinit var mTakePictureLauncher: ActivityResultLauncher<Uri>
    private lateinit var mTakePictureTrainingLauncher: ActivityResultLauncher<Uri?>
    private lateinit var mChooseAlbumLauncher: ActivityResultLauncher<Intent>
    private lateinit var mChooseAlbumSecondLauncher: ActivityResultLauncher<Intent>
    private lateinit var mMultiImageLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Set by takePhotoAndSaveAlbum to the MediaStore row that the camera writes into, and read
     * when the TakePicture result arrives; it is null when the insert failed.
     */
    private var takePhotoUri: Uri? = null
    var mCachePrefix: String = "flash_img"
    private var onImageResultCallback: ((uri: Uri) -> Unit)? = null
    /**
     * Handlers read this property when a result arrives, so a callback assigned after init still
     * receives later results.
     */
    var onImageResult: ((uri: Uri) -> Unit)?
        get() = onImageResultCallback
        set(value) {
            onImageResultCallback = value
        }
    private var onImageListResultCallback: ((uriList: List<Uri>) -> Unit)? = null
    var onImageListResult: ((uriList: List<Uri>) -> Unit)?
        get() = onImageListResultCallback
        set(value) {
            onImageListResultCallback = value
        }
    /**
     * Holds its own permission launchers, which init registers alongside the result launchers.
     */
    private val permissionCheck = PermissionCheck()
    /**
     * Overwritten with the chooser argument each time a capture or pick is about to launch inside
     * its permission callback.
     */
    var mChooser: Int = -1  //标识，默认-1
    /**
     * Cache for getPictureDir; stays null until a non-null directory has been found.
     */
    private var pictureDir: File? = null

    /**
     * Constructor arguments seed the backing fields that the public callback properties wrap.
     */
    init {
        onImageResultCallback = onImageResult
        onImageListResultCallback = onImageListResult
    }

    /**
     * Registers every launcher against the activity; AndroidX requires registerForActivityResult
     * to be called before the activity reaches STARTED, so init belongs early, for example in
     * onCreate.
     */
    private fun initActivityLaunchers(activity: ComponentActivity) {
        //初始化 camera launcher：通过uri保存到系统相册
        mTakePictureLauncher =
            activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
                if (result && takePhotoUri != null) {
                    // Copying runs in the activity's lifecycle coroutine; the callback receives a
                    // file Uri for the cached copy, and nothing is reported if imageUri2File
                    // returns null.
                    activity.lifecycleScope.launchWhenCreated {
                        //转存为缓存文件后回调
                        ImageUploadHelper.imageUri2File(takePhotoUri!!, mCachePrefix)?.let { newFile ->
                            onImageResult?.invoke(Uri.fromFile(newFile))
                        }
                    }
                } else {
                    // Reached on cancel or failure: deleting the row inserted before launch keeps
                    // an empty entry out of MediaStore.
                    takePhotoUri?.let {
                        //取消拍照时删除系统相册中空白图片
                        activity.contentResolver.delete(it, null, null)
                        //刷新文件夹
                        MediaScannerConnection.scanFile(
                            activity,  //上下文
                            arrayOf(it.path),  //刷新的文件路径数组
                            arrayOf("image/jpeg", "image/png", "image/jpg"),  //文件类型数组
                            ActivityTakePhotoScanListener  //扫描完毕回调
                        )
                    }
                }
            }

        //初始化 custom camera launcher
        mTakePictureTrainingLauncher =
            activity.registerForActivityResult(TakePhotoContract()) { result ->
                if (!result.first) {
                    // result.first is false on cancel; the Uri, when present, is removed and
                    // rescanned the same way as on the system-camera path.
                    result.second?.let {
                        //删除该图片
                        activity.contentResolver.delete(it, null, null)
                        //取消拍照时，刷新系统相册
                        MediaScannerConnection.scanFile(
                            activity,  //上下文
                            arrayOf(it.path),  //刷新的文件路径数组
                            arrayOf("image/jpeg", "image/png", "image/jpg"),  //文件类型数组
                            ActivityCustomPhotoScanListener  //扫描完毕回调
                        )
                    }
                } else {
                    //拍照成功时，需要立即刷新系统相册，即主动发送广播给MediaStore，展示新保存的图片
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                        // tempFile is the file that takePhotoTraining created for this capture.
                        data = Uri.fromFile(tempFile)
                    }
                    activity.sendBroadcast(intent)
                    //result.second 可能为空
                    result.second?.let {
                        activity.lifecycleScope.launchWhenCreated {
                            // The returned Uri is copied into the cache the same way as on the
                            // other single-image paths.
                            ImageUploadHelper.imageUri2File(it, mCachePrefix)?.let { newFile ->
                                onImageResult?.invoke(Uri.fromFile(newFile))
                            }
                        }
                    }
                }
            }

        //初始化 Album launcher：获取图片uri，通过接口返回单张图片
        mChooseAlbumLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // ACTION_PICK returns the chosen image as the intent's data; a non-OK result
                    // or a missing Uri reports nothing.
                    result.data?.data?.let {
                        activity.lifecycleScope.launchWhenCreated {
                            ImageUploadHelper.imageUri2File(it, mCachePrefix)?.let { newFile ->
                                onImageResult?.invoke(Uri.fromFile(newFile))
                            }
                        }
                    }
                }
            }

        //初始化 Album launcher：获取多张图片uri，通过接口返回多张图片
        mChooseAlbumSecondLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Multiple selections arrive in clipData; without clipData the list stays
                    // empty and the callback later receives an empty list.
                    val uriList: ArrayList<Uri> = ArrayList()
                    result.data?.clipData?.let { first ->
                        for (index in 0 until first.itemCount) {
                            uriList.add(first.getItemAt(index).uri)
                        }
                    }
                    activity.lifecycleScope.launchWhenCreated {
                        // Each entry is replaced in place by its cached file Uri, and the first
                        // null copy returns from the coroutine before onImageListResult runs. For
                        // three picks where the second copy fails, the first cached file exists
                        // but no callback fires.
                        for (i in uriList.indices) {
                            ImageUploadHelper.imageUri2File(
                                uriList[i], mCachePrefix
                            )?.let { newFile ->
                                uriList[i] = Uri.fromFile(newFile)
                            } ?: return@launchWhenCreated
                        }
                        onImageListResult?.invoke(uriList)
                    }
                }
            }

        //初始化 文件管理器多选图片
        mMultiImageLauncher =
            activity.registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { result ->
                val uriList: ArrayList<Uri> = ArrayList()
                // Copies run in order and one null copy abandons the whole batch, while an empty
                // selection such as a cancel still invokes the callback with an empty list.
                activity.lifecycleScope.launchWhenCreated {
                    result?.forEach {
                        ImageUploadHelper.imageUri2File(it, mCachePrefix)?.let { newFile ->
                            uriList.add(Uri.fromFile(newFile))
                        } ?: return@launchWhenCreated
                    }
                    onImageListResult?.invoke(uriList)
                }
            }
    }

    /**
     * Registers the same five handlers as the activity variant, but its coroutines use the
     * fragment's viewLifecycleOwner, which throws if the fragment has no view when a result
     * arrives.
     */
    private fun initFragmentLaunchers(fragment: Fragment) {
        //初始化 camera launcher：通过uri保存到系统相册
        mTakePictureLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
                if (result && takePhotoUri != null) {
                    fragment.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        //转存为缓存文件后回调
                        ImageUploadHelper.imageUri2File(takePhotoUri!!, mCachePrefix)?.let { newFile ->
                            onImageResult?.invoke(Uri.fromFile(newFile))
                        }
                    }
                } else {
                    takePhotoUri?.let {
                        // requireActivity throws if the fragment has been detached by the time the
                        // cancel result is delivered.
                        val act = fragment.requireActivity()
                        //取消拍照时删除系统相册中空白图片
                        act.contentResolver.delete(it, null, null)
                        //刷新文件夹
                        MediaScannerConnection.scanFile(
                            fragment.requireContext(),  //上下文
                            arrayOf(it.path),  //刷新的文件路径数组
                            arrayOf("image/jpeg", "image/png", "image/jpg"),  //文件类型数组
                            FragmentTakePhotoScanListener  //扫描完毕回调
                        )
                    }
                }
            }

        //初始化 custom camera launcher
        mTakePictureTrainingLauncher =
            fragment.registerForActivityResult(TakePhotoContract()) { result ->
                if (!result.first) {
                    result.second?.let {
                        val act = fragment.requireActivity()
                        //删除该图片
                        act.contentResolver.delete(it, null, null)
                        //取消拍照时，刷新系统相册
                        MediaScannerConnection.scanFile(
                            fragment.requireContext(),  //上下文
                            arrayOf(it.path),  //刷新的文件路径数组
                            arrayOf("image/jpeg", "image/png", "image/jpg"),  //文件类型数组
                            FragmentCustomPhotoScanListener  //扫描完毕回调
                        )
                    }
                } else {
                    //拍照成功时，需要立即刷新系统相册，即主动发送广播给MediaStore，展示新保存的图片
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                        data = Uri.fromFile(tempFile)
                    }
                    // The broadcast is skipped when the fragment has no context, but the copy
                    // below still starts.
                    fragment.context?.sendBroadcast(intent)
                    //result.second 可能为空
                    result.second?.let {
                        fragment.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                            ImageUploadHelper.imageUri2File(it, mCachePrefix)?.let { newFile ->
                                onImageResult?.invoke(Uri.fromFile(newFile))
                            }
                        }
                    }
                }
            }

        //初始化 Album launcher：获取图片uri，通过接口返回单张图片
        mChooseAlbumLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let {
                        fragment.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                            ImageUploadHelper.imageUri2File(it, mCachePrefix)?.let { newFile ->
                                onImageResult?.invoke(Uri.fromFile(newFile))
                            }
                        }
                    }
                }
            }

        //初始化 Album launcher：获取多张图片uri，通过接口返回多张图片
        mChooseAlbumSecondLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val uriList: ArrayList<Uri> = ArrayList()
                    result.data?.clipData?.let { first ->
                        for (index in 0 until first.itemCount) {
                            uriList.add(first.getItemAt(index).uri)
                        }
                    }
                    // Same all-or-nothing conversion as the activity path: any null copy means
                    // onImageListResult is not called.
                    fragment.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        for (i in uriList.indices) {
                            ImageUploadHelper.imageUri2File(
                                uriList[i], mCachePrefix
                            )?.let { newFile ->
                                uriList[i] = Uri.fromFile(newFile)
                            } ?: return@launchWhenCreated
                        }
                        onImageListResult?.invoke(uriList)
                    }
                }
            }

        //初始化 文件管理器多选图片
        mMultiImageLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { result ->
                val uriList: ArrayList<Uri> = ArrayList()
                // Same as the activity document picker: one failed copy drops the batch, and an
                // empty selection yields an empty list.
                fragment.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    result?.forEach {
                        ImageUploadHelper.imageUri2File(it, mCachePrefix)?.let { newFile ->
                            uriList.add(Uri.fromFile(newFile))
                        } ?: return@launchWhenCreated
                    }
                    onImageListResult?.invoke(uriList)
                }
            }
    }

    /**
     * 图片目录：Android Q 及以上为应用私有目录下的 Pictures，否则为公共 Pictures 目录
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun getPictureDir(activity: ComponentActivity): File? {
        // Returns the cached directory without checking whether it still exists.
        pictureDir?.let { return it }
        val dir: File? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        // getExternalFilesDir returns null when shared storage is unavailable; nothing is cached
        // then, so the next call tries again.
        if (dir != null) {
            pictureDir = dir
            // The result of mkdirs is not checked; the directory is returned either way.
            if (pictureDir?.exists() != true) {
                pictureDir?.mkdirs()
            }
            return pictureDir
        }
        return null
    }

    /**
     * 从相册选择图片
     */
    fun chooseAlbum(activity: ComponentActivity, chooser: Int = 0) {
        // Runs only when storagePermissionHandle invokes it, so mChooser and the launch change at
        // that point, not at call time.
        val callback: () -> Unit = {
            mChooser = chooser
            val intent = Intent(Intent.ACTION_PICK, null)
                .setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*"
                )
            mChooseAlbumLauncher.launch(intent)
        }
        permissionCheck.storagePermissionHandle(activity, callback)
    }

    /**
     * 从相册多选图片，跳转文件管理器
     */
    fun chooseAlbumMultiImage(activity: ComponentActivity, chooser: Int = 0) {
        // OpenMultipleDocuments shows the document picker filtered to image MIME types, and
        // results go to onImageListResult.
        val callback: () -> Unit = {
            mChooser = chooser
            mMultiImageLauncher.launch(arrayOf("image/*"))
        }
        permissionCheck.storagePermissionHandle(activity, callback)
    }

    /**
     * 显示弹框：拍照或从相册选择
     */
    fun choosePop(activity: ComponentActivity, anchorView: View, chooser: Int = 0) {
        // Both actions are deferred lambdas, so permission checks start only when ChoosePopup
        // invokes one of them.
        val takePhoto: () -> Unit = { takePhotoAndSaveAlbum(activity, chooser) }
        val chooseAlbum: () -> Unit = { chooseAlbum(activity, chooser) }
        ChoosePopup().choosePop(activity, anchorView, takePhoto, chooseAlbum)
    }

    /**
     * 显示弹框：拍照或从相册选择，fragment 没有 view 时不显示
     */
    fun choosePop(fragment: Fragment, chooser: Int = 0) {
        // Without a view there is no anchor for the popup, so the call does nothing.
        if (fragment.view != null) {
            val activity = fragment.requireActivity()
            val view = fragment.requireView()
            // requireActivity is evaluated again when the option is chosen, and it throws if the
            // fragment has detached by then.
            val takePhoto: () -> Unit = { takePhotoAndSaveAlbum(fragment.requireActivity(), chooser) }
            val chooseAlbum: () -> Unit = { chooseAlbum(fragment.requireActivity(), chooser) }
            ChoosePopup().choosePop(activity, view, takePhoto, chooseAlbum)
        }
    }

    /**
     * The default is read at call time, so it follows the current mCachePrefix.
     */
    fun deleteCacheImgByPrefix(prefix: String = mCachePrefix) {
        PhotoFileUtils.deleteCacheFile(prefix)
    }

    /**
     * 注册 permission、activity launcher
     */
    fun init(fragment: Fragment) {
        // Both registrations must happen before the fragment reaches STARTED.
        permissionCheck.initPermissionLauncher(fragment)
        initFragmentLaunchers(fragment)
    }

    /**
     * 注册 permission、activity launcher
     */
    fun init(activity: ComponentActivity) {
        permissionCheck.initPermissionLauncher(activity)
        initActivityLaunchers(activity)
    }

    /**
     * 相机拍照并保存相册
     */
    fun takePhotoAndSaveAlbum(activity: ComponentActivity, chooser: Int = 0) {
        // Inserts a MediaStore row first so the system camera writes straight into the gallery.
        val callback: () -> Unit = {
            mChooser = chooser
            val values = contentValuesOf().also {
                // For the prefix flash_img, the name is flash_img_ followed by the current epoch
                // milliseconds and .jpg.
                val fileName = "${mCachePrefix}_${System.currentTimeMillis()}.jpg"
                it.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                // On Q and later, RELATIVE_PATH places the file under DCIM/Pictures; earlier
                // versions need an absolute DATA path in the public Pictures directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + File.separator + Environment.DIRECTORY_PICTURES
                    )
                } else {
                    val path =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val pictureFile = File(path, fileName)
                    it.put(MediaStore.Images.Media.DATA, pictureFile.absolutePath)
                }
                it.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            takePhotoUri = activity.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            takePhotoUri?.let {
                // The TakePicture result handler reads takePhotoUri to find this row.
                mTakePictureLauncher.launch(it)
            } ?: kotlin.run {
                // If MediaStore refuses the insert, capture falls back to a temporary file exposed
                // through FileProvider; because this runs inside the camera-permission callback,
                // cameraPermissionHandle is called a second time.
                takePhotoTraining(activity, chooser)
            }
        }
        permissionCheck.cameraPermissionHandle(activity) { callback() }
    }

    /**
     * Written by takePhotoTraining and read by the custom-camera handler to broadcast a media scan
     * for the captured file.
     */
    private var tempFile: File? = null

    /**
     * 拍照保存到图片目录下的临时文件，通过 FileProvider 提供uri
     */
    fun takePhotoTraining(activity: ComponentActivity, chooser: Int = 0) {
        // createTempFile appends a random part to the prefix, and it falls back to the JVM default
        // temp directory when getPictureDir returns null. getUriForFile uses the package name as
        // the authority, so a provider with that authority must be declared and the file must lie
        // under one of its configured paths.
        val callback: () -> Unit = {
            mChooser = chooser
            val file = File.createTempFile(
                "${mCachePrefix}_${System.currentTimeMillis()}",
                ".jpg",
                getPictureDir(activity)
            )
            tempFile = file

            val uri = FileProvider.getUriForFile(
                activity,
                ExpressApplication.instance().packageName,
                file
            )

            mTakePictureTrainingLauncher.launch(uri)
        }
        permissionCheck.cameraPermissionHandle(activity) { callback() }
    }
}

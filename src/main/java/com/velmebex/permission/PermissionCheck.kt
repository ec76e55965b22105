package com.velmebex.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runs an action once its runtime permissions are held: at once when already granted, else after
 * the system request grants all of them; a refusal drops the action. initPermissionLauncher must be
 * called while the owner is being created, before any request.
 */
class PermissionCheck {
    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private var pendingAction: (() -> Unit)? = null

    fun initPermissionLauncher(fragment: Fragment) {
        launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onResult)
    }

    fun initPermissionLauncher(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onResult)
    }

    fun cameraPermissionHandle(activity: ComponentActivity, callback: () -> Unit) {
        request(activity, arrayOf(Manifest.permission.CAMERA), callback)
    }

    fun storagePermissionHandle(activity: ComponentActivity, callback: () -> Unit) {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        request(activity, arrayOf(permission), callback)
    }

    private fun request(context: Context, permissions: Array<String>, callback: () -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            callback()
            return
        }
        pendingAction = callback
        launcher?.launch(permissions)
    }

    private fun onResult(result: Map<String, Boolean>) {
        val action = pendingAction
        pendingAction = null
        if (result.isNotEmpty() && result.values.all { it }) action?.invoke()
    }
}

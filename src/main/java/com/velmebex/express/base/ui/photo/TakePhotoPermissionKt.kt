/*
 * Gates the album and photo actions of TakePhotoFragment in the same way: each WithPermissionCheck
 * function runs its action directly when all of its permissions are held, and otherwise requests
 * them under its own code. onRequestPermissionsResult resumes that action only if every result is
 * granted and drops denials without any callback. The fragment must forward its permission results
 * to this extension for a grant to take effect.
 */
package com.velmebex.express.base.ui.photo

import permissions.dispatcher.PermissionUtils

/**
 * These codes are private to this file and do not overlap the 4 to 10 used for
 * CameraPermissionFragment; each must stay unique within the fragment.
 */
private const val chooseAlbumRequestCode: Int = 22

private const val chooseAlbumNewRequestCode: Int = 23

private const val takePhotoRequestCode: Int = 24

private const val takePhotoNewRequestCode: Int = 25

/**
 * The album arrays include CAMERA as well, so choosing from the album also prompts for camera
 * access.
 */
private val albumPermissions: Array<String> = arrayOf("android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE")

private val albumNewPermissions: Array<String> = arrayOf("android.permission.CAMERA","android.permission.READ_MEDIA_IMAGES")

private val takePhotoPermissions: Array<String> = arrayOf("android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE")

private val takePhotoNewPermissions: Array<String> = arrayOf("android.permission.CAMERA","android.permission.READ_MEDIA_IMAGES")

public fun TakePhotoFragment.chooseAlbumNewWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *albumNewPermissions)) {
    chooseAlbumNew()
  } else {
    requestPermissions(albumNewPermissions, chooseAlbumNewRequestCode)
  }
}

public fun TakePhotoFragment.chooseAlbumWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *albumPermissions)) {
    chooseAlbum()
  } else {
    requestPermissions(albumPermissions, chooseAlbumRequestCode)
  }
}

/**
 * If any single result is denied, for example CAMERA granted but READ_MEDIA_IMAGES denied under
 * code 23, nothing runs.
 */
public fun TakePhotoFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    chooseAlbumRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        chooseAlbum()
      }
    }
    chooseAlbumNewRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        chooseAlbumNew()
      }
    }
    takePhotoRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        takePhoto()
      }
    }
    takePhotoNewRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        takePhotoNew()
      }
    }
  }
}

public fun TakePhotoFragment.takePhotoNewWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *takePhotoNewPermissions)) {
    takePhotoNew()
  } else {
    requestPermissions(takePhotoNewPermissions, takePhotoNewRequestCode)
  }
}

public fun TakePhotoFragment.takePhotoWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *takePhotoPermissions)) {
    takePhoto()
  } else {
    requestPermissions(takePhotoPermissions, takePhotoRequestCode)
  }
}

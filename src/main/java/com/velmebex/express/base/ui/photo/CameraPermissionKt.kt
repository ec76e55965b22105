/*
 * Gates each camera and album action of CameraPermissionFragment behind a runtime permission
 * check: each WithPermissionCheck function runs its action at once when every permission in its
 * array is already held, and otherwise asks the fragment to request them under a request code
 * unique to that action. onRequestPermissionsResult maps the code back to the action and runs it
 * only when every result is granted. It is an extension, not an override, so the fragment must
 * call it from its own permission callback or a granted request never resumes.
 */
package com.velmebex.express.base.ui.photo

import permissions.dispatcher.PermissionUtils

/**
 * Codes 4 to 10 are the only link from a permission result back to its action, so each must stay
 * distinct from the others here and from any other request the fragment makes.
 */
private const val chooseAlbumRequestCode: Int = 4

private const val chooseAlbumOldRequestCode: Int = 5

private const val onCameraRequestCode: Int = 6

private const val onCameraOldRequestCode: Int = 7

private const val takePhotoRequestCode: Int = 8

private const val takePhotoOldRequestCode: Int = 9

private const val takePhotoSpeRequestCode: Int = 10

private val albumPermissions: Array<String> =
    arrayOf("android.permission.READ_MEDIA_IMAGES")

private val storagePermissions: Array<String> = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * Holds the same two permissions as takePhotoMediaPermissions; the request codes, not the arrays,
 * decide whether onCamera or takePhoto runs after the grant.
 */
private val cameraMediaPermissions: Array<String> = arrayOf("android.permission.CAMERA","android.permission.READ_MEDIA_IMAGES")

private val cameraStoragePermissions: Array<String> = arrayOf("android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE")

private val takePhotoMediaPermissions: Array<String> = arrayOf("android.permission.CAMERA","android.permission.READ_MEDIA_IMAGES")

private val takePhotoOldPermissions: Array<String> = arrayOf("android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE")

private val cameraOnlyPermissions: Array<String> = arrayOf("android.permission.CAMERA")

public fun CameraPermissionFragment.chooseAlbumOldWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *storagePermissions)) {
    chooseAlbumOld()
  } else {
    requestPermissions(storagePermissions, chooseAlbumOldRequestCode)
  }
}

public fun CameraPermissionFragment.chooseAlbumWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *albumPermissions)) {
    chooseAlbum()
  } else {
    requestPermissions(albumPermissions, chooseAlbumRequestCode)
  }
}

public fun CameraPermissionFragment.onCameraOldWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *cameraStoragePermissions)) {
    onCameraOld()
  } else {
    requestPermissions(cameraStoragePermissions, onCameraOldRequestCode)
  }
}

public fun CameraPermissionFragment.onCameraWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *cameraMediaPermissions)) {
    onCamera()
  } else {
    requestPermissions(cameraMediaPermissions, onCameraRequestCode)
  }
}

/**
 * Codes not listed here fall through with no effect, and most branches drop a denial silently;
 * only the chooseAlbumOld and takePhotoSpe branches react to one.
 */
public fun CameraPermissionFragment.onRequestPermissionsResult(requestCode: Int,
    grantResults: IntArray) {
  when (requestCode) {
    chooseAlbumRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        chooseAlbum()
      }
    }
    chooseAlbumOldRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        chooseAlbumOld()
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
          *storagePermissions)) {
        onWriteStoragePermissionNeverAsk()
      }
    }
    onCameraRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        onCamera()
      }
    }
    onCameraOldRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        onCameraOld()
      }
    }
    takePhotoRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        takePhoto()
      }
    }
    takePhotoOldRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        takePhotoOld()
      }
    }
    takePhotoSpeRequestCode -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        takePhotoSpe()
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
          *cameraOnlyPermissions)) {
        onCameraPermissionNeverAsk()
      } else {
        onCameraPermissionDenied()
      }
    }
  }
}

public fun CameraPermissionFragment.takePhotoOldWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *takePhotoOldPermissions)) {
    takePhotoOld()
  } else {
    requestPermissions(takePhotoOldPermissions, takePhotoOldRequestCode)
  }
}

/**
 * Checks CAMERA alone, unlike the other take-photo checks, which pair it with a storage or media
 * permission.
 */
public fun CameraPermissionFragment.takePhotoSpeWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *cameraOnlyPermissions)) {
    takePhotoSpe()
  } else {
    requestPermissions(cameraOnlyPermissions, takePhotoSpeRequestCode)
  }
}

public fun CameraPermissionFragment.takePhotoWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(),
      *takePhotoMediaPermissions)) {
    takePhoto()
  } else {
    requestPermissions(takePhotoMediaPermissions, takePhotoRequestCode)
  }
}

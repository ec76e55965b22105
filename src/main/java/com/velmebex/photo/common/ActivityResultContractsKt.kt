/*
 * Extension functions on Fragment and ComponentActivity that each register one activity-result
 * contract and pass every delivered result straight to the caller's callback. They return the
 * launcher, which the caller later launches with the contract's input: an array of MIME types, a
 * target Uri or an Intent. Each Activity function matches its Fragment counterpart. AndroidX
 * requires registration before the host reaches STARTED, so these functions belong in
 * initialisation code such as a property initialiser or onCreate.
 */
package com.velmebex.photo.common

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import kotlin.Pair

/**
 * The callback receives the picked document's Uri, or null when the picker is closed without a
 * choice.
 */
fun Fragment.requestDocument(block: (Uri?) -> Unit): ActivityResultLauncher<Array<String>> {
    val result = registerForActivityResult(ActivityResultContracts.OpenDocument()) {
        block.invoke(it)
    }
    return result
}

/**
 * The callback receives every picked Uri, or an empty list when nothing is chosen.
 */
fun Fragment.requestMultipleDocument(block: (List<Uri>) -> Unit): ActivityResultLauncher<Array<String>> {
    val result = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) {
        block.invoke(it)
    }
    return result
}

/**
 * The launcher takes the Uri the camera writes to; the callback only gets a success flag, so the
 * caller must keep that Uri.
 */
fun Fragment.requestTakePhoto(block: (Boolean) -> Unit): ActivityResultLauncher<Uri> {
    val result = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        block.invoke(it)
    }
    return result
}

/**
 * Uses TakePhotoContract, so the callback gets the success flag together with the Uri passed to
 * launch, e.g. (true, uri) after a saved shot.
 */
fun Fragment.requestTakePhotoCustom(block: (Pair<Boolean, Uri?>) -> Unit): ActivityResultLauncher<Uri?> {
    val result = registerForActivityResult(TakePhotoContract()) {
        block.invoke(it)
    }
    return result
}

/**
 * The ActivityResult carries the result code and the returned Intent, which may be null.
 */
fun Fragment.requestForResult(block: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    val result = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        block.invoke(it)
    }
    return result
}

/**
 * Same as the Fragment version, but registered against the activity's own result registry.
 */
fun ComponentActivity.requestDocument(block: (Uri?) -> Unit): ActivityResultLauncher<Array<String>> {
    val result = registerForActivityResult(ActivityResultContracts.OpenDocument()) {
        block.invoke(it)
    }
    return result
}

fun ComponentActivity.requestMultipleDocument(block: (List<Uri>) -> Unit): ActivityResultLauncher<Array<String>> {
    val result = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) {
        block.invoke(it)
    }
    return result
}

fun ComponentActivity.requestTakePhoto(block: (Boolean) -> Unit): ActivityResultLauncher<Uri> {
    val result = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        block.invoke(it)
    }
    return result
}

fun ComponentActivity.requestTakePhotoCustom(block: (Pair<Boolean, Uri?>) -> Unit): ActivityResultLauncher<Uri?> {
    val result = registerForActivityResult(TakePhotoContract()) {
        block.invoke(it)
    }
    return result
}

fun ComponentActivity.requestForResult(block: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    val result = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        block.invoke(it)
    }
    return result
}

/*
 * Checks that PermissionCheck's camera handler asks the system for the camera permission and runs
 * its action only once the grant comes back, using a plain ComponentActivity.
 */
package com.velmebex.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionCheckTest {

    @Test
    fun theCameraActionWaitsForTheSystemGrant() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        // The check is wired up after create() and before start(), which is the order androidx
        // requires for activity result registrations.
        val check = PermissionCheck().apply { initPermissionLauncher(activity) }
        controller.start().resume()
        var shots = 0

        check.cameraPermissionHandle(activity) { shots++ }
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        assertEquals(0, shots)

        // Sending back a granted result with the same request code and permissions plays the
        // user's answer in the system dialog, and the action then runs once.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, shots)
    }
}

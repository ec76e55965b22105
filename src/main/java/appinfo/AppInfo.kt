/*
 * Reads the app's version name and the device's Android ID from the platform, and the current time
 * in milliseconds, all as strings, giving an empty string where the platform returns null.
 */
package appinfo

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings

/**
 * The app's version and device identifiers; init(app) must run first, at application start.
 */
object AppInfo {

    /**
     * Set by init; a getter run before it throws UninitializedPropertyAccessException.
     */
    private lateinit var app: Application

    @JvmStatic
    fun init(app: Application) {
        this.app = app
    }

    @JvmStatic
    fun getVersion(): String =
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""

    @get:JvmName("versionName")
    val version: String
        get() = getVersion()

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidID(): String =
        Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getTimeStamp(): String = System.currentTimeMillis().toString()
}

/*
 * Reads device state from Android system services, settings, Build fields and the file system, and
 * offers a helper that escapes text as Unicode. Every public check catches its own exceptions and
 * returns a fixed fallback instead of throwing. That fallback is 0, false, true or an empty
 * string, depending on the method. isRoot relies on hasSetuidBit, which runs an external `ls -l`
 * process and reads its first output line. encode relies on padWithZeros to build fixed-width
 * escapes.
 */
package com.velmebex.express.utils

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * 设备信息工具类
 */
object DeviceUtils {
  /**
   * 获取当前系统亮度
   */
  fun getSystemBrightness(context: Context): Int {
    // 0 is both the fallback and a real brightness value, so a failed read cannot be told apart
    // from minimum brightness.
    var systemBrightness = 0
    try {
      systemBrightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
    } catch (e: Settings.SettingNotFoundException) {
      e.printStackTrace()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return systemBrightness
  }

  /**
   * 判断设备是否支持电话功能（需READ_PHONE_STATE权限）
   * @return 是否支持电话功能
   */
  @SuppressLint("MissingPermission", "ServiceCast")
  fun phoneIsInUse(context: Context): Boolean {
    var phoneInUse = false
    try {
      val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
      // Without READ_PHONE_STATE the result stays false, even on hardware that has a phone radio.
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
        phoneInUse = telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_NONE
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return phoneInUse
  }

  /**
   * 判断手机GPS是否打开
   * @return 是否处于GPS开启状态
   */
  fun isGpsEnable(context: Context): Boolean {
    var gpsEnable: Boolean
    try {
      val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
      gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    } catch (e: Exception) {
      e.printStackTrace()
      // On any failure this reports GPS as enabled, unlike the other checks, which fall back to
      // false.
      gpsEnable = true
    }
    return gpsEnable
  }

  /**
   * 获取WiFi开关的状态
   * @return true打开、false关闭
   */
  fun getWlanStatus(ctx: Context): Boolean {
    var isWifiEnabled = false
    try {
      // Returns false if the Wi-Fi service lookup or cast throws.
      isWifiEnabled = (ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return isWifiEnabled
  }

  /**
   * 判断是否具备蓝牙功能
   * @return Boolean
   */
  fun bluetoothEnable(): Boolean {
    return try {
      // A null default adapter means the device has no Bluetooth hardware. The check does not say
      // whether Bluetooth is switched on.
      BluetoothAdapter.getDefaultAdapter() != null
    } catch (e: Exception) {
      e.printStackTrace()
      false
    }
  }

  /**
   * 判断设备是否有root过
   * @return Boolean
   */
  fun isRoot(): Boolean {
    val binPath = "/system/bin/su"
    val xBinPath = "/system/xbin/su"
    // The /system/bin path is checked first, and /system/xbin only if the first fails. Each path
    // must exist and pass hasSetuidBit.
    return if (File(binPath).exists() && hasSetuidBit(binPath)) true else File(xBinPath).exists() && hasSetuidBit(xBinPath)
  }

  /**
   * Prepends zeros until the string has 4 characters, for example "41" becomes "0041". Strings of
   * 4 or more characters give an empty range and come back unchanged.
   */
  private fun padWithZeros(str: String): String {
    var str = str
    for (i in 0 until 4 - str.length) {
      str = "0$str"
    }
    return str
  }

  fun encode(str: String): String {
    val unicode = StringBuffer()
    for (i in 0 until str.length) {
      val charstr = str[i].code
      // 取出每一个字符
      val hexString = Integer.toHexString(charstr) // 转换为16进制整型字符串
      unicode.append("\\u" + padWithZeros(hexString))
    }
    return unicode.toString()
  }

  private fun hasSetuidBit(filePath: String): Boolean {
    var process: Process? = null
    return try {
      process = Runtime.getRuntime().exec("ls -l $filePath")
      val line: String = BufferedReader(InputStreamReader(process.inputStream)).readLine() ?: return false
      // In `ls -l` output, index 3 is the owner execute position of the permission string. Either
      // 's' or 'x' there counts as true, and an empty output returns false.
      line.length >= 4 && (line[3] == 's' || line[3] == 'x')
    } catch (e: IOException) {
      e.printStackTrace()
      false
    } finally {
      // The finally block destroys the child process on every path, including the early return on
      // null output.
      process?.destroy()
    }
  }

  /**
   * 判断应用是否运行在模拟器上
   */
  fun isEmulator(context: Context): Boolean {
    return try {
      // Returns true if any single marker matches. Because && binds tighter than ||, BRAND and
      // DEVICE must both start with "generic" to count as one marker.
      Build.FINGERPRINT.startsWith("generic") ||
        Build.FINGERPRINT.lowercase(Locale.ROOT).contains("vbox") ||
        Build.FINGERPRINT.lowercase(Locale.ROOT).contains("test-keys") ||
        Build.MODEL.contains("google_sdk") ||
        Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for x86") ||
        Build.MANUFACTURER.contains("Genymotion") ||
        Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
        "google_sdk" == Build.PRODUCT
    } catch (e: Exception) {
      e.printStackTrace()
      false
    }
  }

  /**
   * 获取设备当前的电量
   * @return 电量的百分比
   */
  fun electricity(context: Context): String {
    return try {
      val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
      // The capacity property is the remaining charge as a whole percent, returned as text, for
      // example "87". An empty string signals failure.
      val capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
      capacity.toString()
    } catch (e: Exception) {
      e.printStackTrace()
      ""
    }
  }

  /**
   * 获取设备的充电情况
   * @return 0:未充电；1:正在充电
   */
  fun electricityStatus(context: Context): String {
    return try {
      val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
      // BATTERY_PROPERTY_STATUS exists only from API 26, so older devices always get "0".
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val charging = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        // A full battery also counts as charging, so "1" covers both states.
        if (listOf(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL).contains(charging)) {
          return "1"
        }
      }
      "0"
    } catch (e: Exception) {
      e.printStackTrace()
      ""
    }
  }
}

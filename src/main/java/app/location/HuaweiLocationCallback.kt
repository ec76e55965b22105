/*
 * Adds two empty hooks to the Huawei LocationCallback, for failure and for interruption, which
 * HuaweiLocationManager calls and subclasses override.
 */
package app.location

import com.huawei.hms.location.LocationCallback

open class HuaweiLocationCallback : LocationCallback() {

    /**
     * 定位失败
     */
    open fun onLocationFail() {
    }

    /**
     * 定位被中断，即需要用户同意打开GPS
     */
    open fun onLocationInterrupted() {
    }

}

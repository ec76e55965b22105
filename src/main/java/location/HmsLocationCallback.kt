/*
 * Huawei LocationCallback plus two no-op hooks that HuaweiLocationManager calls on failure or
 * interruption.
 */
package location

import com.huawei.hms.location.LocationCallback

open class HmsLocationCallback: LocationCallback() {
    /**
     * 定位失败
     */
    open fun onLocationFail(){

    }

    /**
     * 停止定位
     */
    open fun onLocationInterrupted(){

    }
}

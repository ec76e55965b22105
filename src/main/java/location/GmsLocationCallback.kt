/*
 * Google LocationCallback plus two no-op hooks that GmsLocationManager calls on failure or
 * interruption.
 */
package location

import com.google.android.gms.location.LocationCallback

open class GmsLocationCallback: LocationCallback(){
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

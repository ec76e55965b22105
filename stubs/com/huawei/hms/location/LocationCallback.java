// Stand-in for HMS's LocationCallback (com.huawei.hms.location, not served by any registry here):
// receives the fixes of requestLocationUpdates. The app's subclasses add their own failure hooks.
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}

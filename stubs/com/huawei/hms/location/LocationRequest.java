// Stand-in for HMS's LocationRequest (com.huawei.hms.location, not served by any registry here):
// the app asks with the defaults, one fix every few seconds.
package com.huawei.hms.location;

public class LocationRequest {
    final long intervalMillis = 5000;
    final float smallestDisplacementMeters = 0;
}

// Stand-in for HMS's LocationSettingsResponse (com.huawei.hms.location, not served by any registry
// here): the settings check passed.
package com.huawei.hms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}

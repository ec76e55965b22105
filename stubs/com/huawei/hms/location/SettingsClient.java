// Stand-in for HMS's SettingsClient (com.huawei.hms.location, not served by any registry here),
// answering from Android's LocationManager: with location switched off the user is sent to the
// system's location settings (status 6, resolvable); a device with no location provider cannot
// change the settings (status 8502).
package com.huawei.hms.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;

public class SettingsClient {
    private static final int RESOLUTION_REQUIRED = 6;
    private static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private final Activity activity;

    SettingsClient(Activity activity) {
        this.activity = activity;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || manager.getAllProviders().isEmpty()) {
            return Task.forException(new ApiException(SETTINGS_CHANGE_UNAVAILABLE, "no location provider"));
        }
        if (!LocationManagerCompat.isLocationEnabled(manager)) {
            return Task.forException(new ResolvableApiException(RESOLUTION_REQUIRED, "location is off",
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        }
        return Task.forResult(new LocationSettingsResponse());
    }
}

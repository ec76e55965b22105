// Stand-in for HMS's FusedLocationProviderClient (com.huawei.hms.location, not served by any
// registry here), on Android's LocationManager: every enabled provider feeds the callback on the
// given looper until the updates are removed.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeListener(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        try {
            boolean any = false;
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, request.intervalMillis, request.smallestDisplacementMeters, listener, looper);
                any = true;
            }
            if (!any) return Task.forException(new IllegalStateException("no enabled location provider"));
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return Task.forException(e);
        }
        listeners.put(callback, listener);
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListener(callback);
        return Task.forResult(null);
    }

    private void removeListener(LocationCallback callback) {
        LocationListener old = listeners.remove(callback);
        if (old != null) manager.removeUpdates(old);
    }
}

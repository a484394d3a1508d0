// Stand-in for the AMap location SDK's client (a location service that can't be had here): only the members this app calls.
// startLocation() hands on the platform's location (LocationManager, GPS then network provider) to the listener, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;
    private boolean started;
    private final LocationListener platform = this::deliver;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                lm.requestLocationUpdates(provider, 1000L, 0f, platform, Looper.getMainLooper());
            }
            Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) deliver(last);
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: no fix, as on a phone without location
        }
    }

    public void stopLocation() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(platform);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location l) {
        if (!started || listener == null) return;
        AMapLocation location = new AMapLocation(l.getProvider(), 0);
        location.set(l);
        listener.onLocationChanged(location);
    }
}

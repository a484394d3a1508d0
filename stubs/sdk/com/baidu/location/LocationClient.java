// Stand-in for the Baidu location SDK's client (a location service that can't be had here): only the members this app calls.
// start() hands on the platform's location (LocationManager, GPS then network provider; the address from the platform Geocoder, else the coordinates as text) to the listeners, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;
    private final LocationListener platform = this::deliver;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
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

    public void stop() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(platform);
    }

    private void deliver(Location l) {
        if (!started) return;
        String addr = null;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
            if (found != null && !found.isEmpty()) addr = found.get(0).getAddressLine(0);
        } catch (java.io.IOException | RuntimeException e) {
            // no address for this place
        }
        // without an address from the geocoder the fix's coordinates stand for it
        if (addr == null) addr = String.format(java.util.Locale.US, "%.6f,%.6f", l.getLatitude(), l.getLongitude());
        BDLocation location = new BDLocation(LocationManager.GPS_PROVIDER.equals(l.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation, l.getLatitude(), l.getLongitude(), addr);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
    }
}

// Stand-in for the Baidu location SDK's client (a location service that can't be had here): only the members this app calls.
// start() hands on the platform's own last known fix (LocationManager, newest of the enabled providers) and, where the
// platform's geocoder knows one, its address (else the fix's coordinates as text); without a fix the listeners hear nothing.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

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
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (fix == null || l.getTime() > fix.getTime())) fix = l;
            }
        } catch (SecurityException e) {
            return;
        }
        if (fix == null) return;
        final BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), address(fix));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        });
    }

    private String address(Location fix) {
        String coordinates = String.format(java.util.Locale.US, "%.6f,%.6f", fix.getLatitude(), fix.getLongitude());
        if (!Geocoder.isPresent()) return coordinates;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return found == null || found.isEmpty() ? coordinates : found.get(0).getAddressLine(0);
        } catch (java.io.IOException | IllegalArgumentException e) {
            return coordinates;
        }
    }

    public void stop() {
        started = false;
    }
}

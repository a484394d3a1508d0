/*
 * Starts and stops AMap location updates and sorts each result into success or failure for a
 * caller's listener. Create it with a context, call startLocation with a listener, call stopGPS to
 * pause updates and destoryGPS to release the client.
 */
package com.alreto.school.teacherClient.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/** Thin wrapper over the AMap location client: results go to a GaodeLoctionListener. */
public class GaodeLocation {

    public interface GaodeLoctionListener {
        void successCallback(AMapLocation aMapLocation);

        void failCallback(AMapLocation aMapLocation);
    }

    public AMapLocationClient mLocationClient;

    public GaodeLocation(Context context) {
        mLocationClient = new AMapLocationClient(context);
    }

    /**
     * Setting the listener replaces any earlier one. Each update the client delivers goes to the
     * listener until stopGPS is called.
     */
    public void startLocation(final GaodeLoctionListener listener) {
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 means success. A null result also goes to failCallback, so that
                // callback must accept null.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    listener.successCallback(aMapLocation);
                } else {
                    listener.failCallback(aMapLocation);
                }
            }
        });
        mLocationClient.startLocation();
    }

    public void stopGPS() {
        mLocationClient.stopLocation();
    }

    public void destoryGPS() {
        mLocationClient.onDestroy();
    }
}

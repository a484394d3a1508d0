// Stand-in for the AMap location SDK's location result: like the real one, a android.location.Location with an error code (0 = success); AMapLocationClient fills it from the platform.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final int errorCode;

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

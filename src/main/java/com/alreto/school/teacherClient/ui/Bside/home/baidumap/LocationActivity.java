/*
 * Starts a Baidu LocationClient on create and keeps the latest accepted fix in location, showing
 * its address. The OK button posts that fix as event 2 and closes the screen, and onDestroy stops
 * the client.
 */
package com.alreto.school.teacherClient.ui.Bside.home.baidumap;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Locates the phone and shows the address; confirming posts EventBus event 2 with the address and
 * its coordinates, and closes.
 */
public class LocationActivity extends BaseUiActivity {

    private LocationClient locationClient;
    private BDLocation location;
    private TextView addressTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        initBackToolBar();
        setCenterText("选择位置");
        addressTv = findViewById(R.id.address);
        addressTv.setText("正在定位...");
        // OK only works once a fix has arrived; until then it shows a wait toast.
        findViewById(R.id.ok).setOnClickListener(v -> {
            if (location == null) {
                ToastHelper.showShortToast(mContext, "正在定位，请稍候");
                return;
            }
            // The event carries the address text and a LatLng taken from the same fix, in the
            // bd09ll system set below.
            EventBus.getDefault().post(new EventBus_Event(2, address(location),
                    new LatLng(location.getLatitude(), location.getLongitude())));
            finish();
        });

        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) return;
                int type = bdLocation.getLocType();
                // Only GPS, network, offline and cache results count as a fix; any other type is
                // treated as a failure.
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                        && type != BDLocation.TypeOffLineLocation && type != BDLocation.TypeCacheLocation) {
                    // A failure is shown only when no fix has come yet, so an earlier good address
                    // stays on screen.
                    if (location == null) addressTv.setText("定位失败");
                    return;
                }
                // Each accepted fix replaces the previous one, so OK always posts the latest.
                location = bdLocation;
                addressTv.setText(address(bdLocation));
            }
        });
        LocationClientOption option = new LocationClientOption();
        // Asks for Baidu latitude/longitude coordinates, and setIsNeedAddress makes getAddrStr
        // carry the address.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    private static String address(BDLocation bdLocation) {
        // A fix without an address gives an empty string instead of null.
        return bdLocation.getAddrStr() == null ? "" : bdLocation.getAddrStr();
    }

    @Override
    protected void onDestroy() {
        locationClient.stop();
        super.onDestroy();
    }
}

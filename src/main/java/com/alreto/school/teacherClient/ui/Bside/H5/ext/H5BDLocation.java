/*
 * Gets the device location for the H5 screens with the Baidu location SDK and reports it through
 * EventBus rather than returning it. location shows a permission hint if fine location is not yet
 * granted, then requests the permission. The answer closes the hint, and a grant shows a short
 * progress dialog and starts the given LocationClient through getAddr. The hint dialog is one
 * instance kept in a field and shared by showHintDialog and dismissHintDialog.
 */
package com.alreto.school.teacherClient.ui.Bside.H5.ext;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.fragment.PermissionHintDialog;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class H5BDLocation
{
    PermissionHintDialog permissionHintDialog;
    public void location(LocationClient locationClient, Activity activity)
    {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("获取定位中...");
        // The flag is true when the permission is already granted, so the hint appears only when
        // it is not.
        boolean isDenied = new RxPermissions(activity).isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!isDenied) {
            showHintDialog(activity,"获取位置权限，用于定位获取位置信息");
        }

        // RxPermissions emits one Boolean, and if the permission is already granted it emits true
        // without asking the user.
        new RxPermissions(activity).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                dismissHintDialog();
                if (aBoolean)
                {
                    dialog.show();
                    // The progress dialog closes after a fixed 2000 ms, not when a location
                    // arrives. The timer below does the same, counting from the moment location is
                    // called.
                    new Handler().postDelayed(() -> {
                        dialog.dismiss();
                    }, 2000);
                    // Results come back only as EventBus events posted by the listener set up in
                    // getAddr.
                    getAddr(locationClient);
                }else {
                    Toast.makeText(activity,"请您允许相关权限，否则将无法使用此功能",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        new Handler().postDelayed(() -> {
            dialog.dismiss();
        }, 2000);
    }
    public void showHintDialog(Activity activity,String message) {
        // One dialog instance is created lazily and reused, and each call replaces its arguments
        // with the new message under the key msg.
        if(null == permissionHintDialog) {
            permissionHintDialog = new PermissionHintDialog();
        }
        //传递msg参数
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        permissionHintDialog.setArguments(bundle);
        permissionHintDialog.show(activity.getFragmentManager(), "PermissionHintDialog");
    }

    public void dismissHintDialog() {
        if(null != permissionHintDialog) {
            // Any exception from dismiss is printed and swallowed, so a permission answer is still
            // handled.
            try {
                permissionHintDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void getAddr(LocationClient locationClient) {
        final LocationClientOption option = new LocationClientOption();
        // The listener is registered before start, so the first fix is delivered. Code 49 carries
        // the location and 50 signals a failed or null result. Receivers tell them apart by code.
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null location is mapped to 0, which matches none of the four success types and
                // so posts the failed event. Any other SDK result code takes the same path.
                int type = bdLocation == null ? 0 : bdLocation.getLocType();
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                        || type == BDLocation.TypeOffLineLocation || type == BDLocation.TypeCacheLocation) {
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.ACTION_LOCATION_SUCCESS,"",bdLocation));
                }else {
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.ACTION_LOCATION_FAILED,""));
                }
            }
        });
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");// 设置返回值的坐标类型。
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);//可选，是否需要地址描述
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);
        option.setIsNeedAltitude(false);
        option.setOpenAutoNotifyMode();
        option.setOpenAutoNotifyMode(3000,1,1);
        // The options are applied before start, so the first request already uses them. With a
        // non-zero scan span the client keeps locating, and the listener may post an event for
        // each fix.
        locationClient.setLocOption(option);
        locationClient.start();
    }
}

/*
 * Decides from SSIDs whether the device is on, or near, one of two Wi-Fi portal networks, then
 * signs in to that network's portal with an HTTP GET that carries the stored user id. authWifiApi
 * picks the branch with isXR_or_HW_WFI and returns at once; the portal's answer comes back later
 * through MyTask's listener on the main thread, which then stops or starts PollingUtils alarms and
 * posts EventBus events. State shared across calls is the IS_WIFI_AUTOED preference, the static
 * isPing flag and three polling actions that stopWifiAutoPolling always cancels together.
 */
package com.alreto.school.teacherClient.ui.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 自动登录wifi  工具类
 */
public class WifiAutoManager {
    static final String TAG = "WifiAutoManager";

    /**
     * 轮询几秒判断是否有信锐的wifi
     */
    public static final int WIFI_AUTO_SECONDS = 60;
    /**
     * 信锐wifi的ssid头部
     */
    public static final String WIFI_XYT_SSID_START = "XYTJY_WIFI";
    /**
     * 信锐新wifi的ssid头部
     */
    public static final String WIFI_XR_SSID_START = "XYTJY_WIFI_XR";
    /**
     * 华为wifi的ssid头部
     */
    public static final String WIFI_HW_SSID_START = "XYTJY_WIFI";



    /**
     * Actions passed to PollingUtils with PollingReceiver: after a successful second-branch
     * sign-in, authWifiApi stops the first action and starts the sync action with the portal's
     * timeout as its period.
     */
    public static final String ACTION_WIFI_POLLING = "com.alreto.ycsafehelper.ACTION_WIFI_POLLING";
    public static final String ACTION_WIFI_SYNC_POLLING = "com.alreto.ycsafehelper.ACTION_WIFI_SYNC_POLLING";
    public static final String ACTION_WIFI_HEART_POLLING = "com.alreto.ycsafehelper.ACTION_WIFI_HEART_POLLING";
    /**
     * 开始wifi自动登录的轮询
     */
    public static void startWifiAutoPolling() {
        // Restarts the auto-login alarm every WIFI_AUTO_SECONDS (60) under the application
        // context, whatever context the caller has.
        PollingUtils.startPollingReceiver(MyApplication.getInstance().getApplicationContext(), WIFI_AUTO_SECONDS,
                PollingReceiver.class, WifiAutoManager.ACTION_WIFI_POLLING);
    }

    /**
     * 停止wifi自动登录的轮询
     */
    public static void stopWifiAutoPolling(Context context) {
        // Cancels the three actions one after another, so whichever phase started its alarm, none
        // of them stays scheduled.
        PollingUtils.stopPollingReceiver(context, PollingReceiver.class, WifiAutoManager.ACTION_WIFI_POLLING);
        PollingUtils.stopPollingReceiver(context, PollingReceiver.class, WifiAutoManager.ACTION_WIFI_SYNC_POLLING);
        PollingUtils.stopPollingReceiver(context, PollingReceiver.class, WifiAutoManager.ACTION_WIFI_HEART_POLLING);
    }

    /**
     * @return boolean true 已自动过
     */
    public static boolean isWifiAutoed(Context context) {
        // Reads the flag that setWifiAutoed writes; false until that method has run once.
        boolean isWifiAutoed = SharedPreHelper.getBoolean(context, "IS_WIFI_AUTOED", false);
        return isWifiAutoed;
    }

    /**
     * 判断是信锐wifi还是华为wifi或其他wifi
     *
     * @param context
     * @return 1，信锐；2，华为； 0，其他
     */
    public static int isXR_or_HW_WFI(Context context) {
        WifiAdmin wifiAdmin = new WifiAdmin(context);
        // 得到wifi信息
        LogHelper.i(TAG, ">>>>>>>>" + wifiAdmin.getWifiInfo());
        LogHelper.i(TAG, ">>>>>>>>IPAddress：" + wifiAdmin.getIPAddressStr());
        // The SSID is trimmed and upper-cased with a fixed English locale, so the result does not
        // depend on the device language, for example a Turkish locale maps "i" to a dotted capital
        // I.
        String ssid = wifiAdmin.getSSID().toString().trim().toUpperCase(Locale.ENGLISH);
        LogHelper.i(TAG, ">>>>>>>>SSID：" + ssid);
        // The XR prefix is tested first because it starts with the shorter prefix:
        // "XYTJY_WIFI_XR_2" contains both, and testing the shorter one first would always give 2.
        if (ssid.contains(WIFI_XR_SSID_START)) {
            return 1;
        } else if (ssid.contains(WIFI_XYT_SSID_START)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 周边是否有信锐wifi
     * @param activity
     * @param dialogWifiSetting
     * @return
     */
    public static boolean isHaveXYTWifiInAround(final Activity activity, final AlertDialog dialogWifiSetting) {
        WifiAdmin wifiAdmin = new WifiAdmin(activity);
        // 提示用户开启WIFI
        if (wifiAdmin.checkNetCardState() != 3) {
            if (dialogWifiSetting != null && !dialogWifiSetting.isShowing()) {
                dialogWifiSetting.show();
            }
        } else {
            if (dialogWifiSetting != null && dialogWifiSetting.isShowing()) {
                dialogWifiSetting.dismiss();
            }
        }

        // 得到周边Wifi列表
        List<ScanResult> scanResList = wifiAdmin.getScanList();
        // Stops at the first SSID that contains either prefix; an empty scan list gives false. Raw
        // scan SSIDs are matched as reported, without upper-casing.
        for (ScanResult scanResult : scanResList) {
            String ssid = scanResult.SSID;
            LogHelper.i(TAG, ">>>>>>>>SSID：" + ssid);

            if (ssid.contains(WIFI_XR_SSID_START) ||
                    ssid.contains(WIFI_XYT_SSID_START)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 周边的信锐wifi列表
     * @param activity
     * @param dialogWifiSetting
     * @return
     */
    public static List<ScanResult> getXYTWifisInAround(final Activity activity, final AlertDialog dialogWifiSetting) {
        WifiAdmin wifiAdmin = new WifiAdmin(activity);
        // 提示用户开启WIFI
        if (wifiAdmin.checkNetCardState() != 3) {
            if (dialogWifiSetting != null && !dialogWifiSetting.isShowing()) {
                dialogWifiSetting.show();
            }
        } else {
            if (dialogWifiSetting != null && dialogWifiSetting.isShowing()) {
                dialogWifiSetting.dismiss();
            }
        }

        // 得到周边Wifi列表
        List<ScanResult> scanResList = wifiAdmin.getScanList();
        // Keeps every matching result in scan order; an empty list when nothing matches.
        List<ScanResult> newScanResultList = new ArrayList<>();
        for (ScanResult scanResult : scanResList) {
            String ssid = scanResult.SSID;
            LogHelper.i(TAG, ">>>>>>>>SSID：" + ssid);

            if (ssid.contains(WIFI_XR_SSID_START) ||
                    ssid.contains(WIFI_XYT_SSID_START)) {
                newScanResultList.add(scanResult);
            }
        }
        return newScanResultList;
    }


    /**
     * 周边的信锐wifi名称，以“，”分隔
     * @param activity
     * @param dialogWifiSetting
     * @return
     */
    public static String getXYTWifisStrInAround(final Activity activity, final AlertDialog dialogWifiSetting) {
        WifiAdmin wifiAdmin = new WifiAdmin(activity);
        // 提示用户开启WIFI
        if (wifiAdmin.checkNetCardState() != 3) {
            if (dialogWifiSetting != null && !dialogWifiSetting.isShowing()) {
                dialogWifiSetting.show();
            }
        } else {
            if (dialogWifiSetting != null && dialogWifiSetting.isShowing()) {
                dialogWifiSetting.dismiss();
            }
        }

        // 得到周边Wifi列表
        List<ScanResult> scanResList = wifiAdmin.getScanList();
        // Matching names are joined with a full-width comma, so "XYTJY_WIFI_A" and
        // "XYTJY_WIFI_XR1" give "XYTJY_WIFI_A，XYTJY_WIFI_XR1". No match gives an empty string.
        StringBuffer newNames = new StringBuffer();
        for (ScanResult scanResult : scanResList) {
            String ssid = scanResult.SSID;
            LogHelper.i(TAG, ">>>>>>>>SSID：" + ssid);

            if (ssid.contains(WIFI_XR_SSID_START) ||
                    ssid.contains(WIFI_XYT_SSID_START)) {
                // A separator goes in only once a name is already present, so there is none at the
                // start or end.
                if(newNames.length() != 0)
                {
                    newNames.append("，");
                }
                newNames.append(ssid);
            }
        }
        return newNames.toString();
    }

    /**
     * 周边第一个信锐wifi的名称
     * @param activity
     * @param dialogWifiSetting
     * @return
     */
    public static String getXYTWifiOneStrInAround(final Activity activity, final AlertDialog dialogWifiSetting) {
        WifiAdmin wifiAdmin = new WifiAdmin(activity);
        // 提示用户开启WIFI
        if (wifiAdmin.checkNetCardState() != 3) {
            if (dialogWifiSetting != null && !dialogWifiSetting.isShowing()) {
                dialogWifiSetting.show();
            }
        } else {
            if (dialogWifiSetting != null && dialogWifiSetting.isShowing()) {
                dialogWifiSetting.dismiss();
            }
        }

        // 得到周边Wifi列表
        List<ScanResult> scanResList = wifiAdmin.getScanList();
        // Returns the SSID of the first match in scan order, or "" when none matches.
        for (ScanResult scanResult : scanResList) {
            String ssid = scanResult.SSID;
            LogHelper.i(TAG, ">>>>>>>>SSID：" + ssid);

            if (ssid.contains(WIFI_XR_SSID_START) ||
                    ssid.contains(WIFI_XYT_SSID_START)) {
                return ssid;
            }
        }
        return "";
    }


    /**
     * 判断wifi网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        // A null context, or a device that reports no Wi-Fi NetworkInfo, gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }



    /**
     * 判断网络是否真正能上网
     */
    public static void isNetworkRealSurf(PingTask.CallBack callBack) {

        // The ping runs asynchronously; its answer arrives only through callBack, never as a
        // return value.
        PingTask pingTask = new PingTask();
        pingTask.execute(callBack);

    }


    /**
     * True while a ping started by checkWifiRealSurf has not yet answered, so repeated calls do
     * not start a second ping; the callback clears it.
     */
    static boolean isPing;

    /**
     * 判断网络是否真正能上网
     */
    public static void checkWifiRealSurf(final Context context) {
        // Pings only when the current SSID matches either prefix, the login-and-role status is 0
        // and no earlier ping is still pending.
        if (isXR_or_HW_WFI(context) > 0 && UserInfoManager.getUserLoginAndRoleStatus(context) == 0
                && !isPing) {
            isPing = true;
            isNetworkRealSurf(new PingTask.CallBack() {
                @Override
                public void onResult(boolean result) {
                    isPing = false;
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.Event_WIFI_AUTO_LOG, "ping result 正常上网" + result));
                    // A false ping result goes to setWifiAutoed; a true one is only logged.
                    if (!result) {
                        setWifiAutoed(context);
                    } else {
                        LogHelper.d(TAG, ">>>>>>>>可以正常上网");
                    }
                }
            });
        }
    }

    /**
     * Sets the preference, cancels all three polls and posts Event_WIFI_AUTO. Then it branches on
     * login status: 0 starts the auto-login poll again, 1 and 2 show their toasts, and any other
     * value does nothing. It returns true on every path.
     */
    public static boolean setWifiAutoed(Context context) {
        SharedPreHelper.putBoolen(context, "IS_WIFI_AUTOED", true);
        WifiAutoManager.stopWifiAutoPolling(MyApplication.getInstance().getApplicationContext());
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.Event_WIFI_AUTO));

        int status = UserInfoManager.getUserLoginAndRoleStatus(context);
        switch (status) {
            case 0:
                // This restart comes after the stop above, so only the auto-login alarm is left
                // running, not the sync or heartbeat ones.
                startWifiAutoPolling();
                break;
            case 1:
                ToastHelper.showLongToast(context, context.getString(R.string.wifi_toast_unlogin));
                break;
            case 2:
                ToastHelper.showLongToast(context, context.getString(R.string.wifi_toast_unschool));
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Wifi认证API
     *
     * @param context
     * @return 1，信锐；2，华为；0，其他。
     */
    public static int authWifiApi(final Context context) {
        // Both portal branches only start a request here; the returned value is the network kind,
        // not whether sign-in worked.
        int xr_or_HW_WFI = isXR_or_HW_WFI(context);
        SharedHelper shared = new SharedHelper(context);
        String userId = shared.getUser().getUserid();
        switch (xr_or_HW_WFI) {
            case 1://是信锐wifi
                LogHelper.i(TAG, ">>>>>>>>是信锐Wifi");
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.Event_WIFI_AUTO_LOG, "是信锐Wifi，认证接口-调用"));


                OkHttpClient client = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();

                // The l value is the length of the string before "&l=" is added. With user id "42"
                // and a 19-character time, "n=42&u=openid&t=" (16) plus 19 gives 35, so the text
                // ends in "&l=35".
                String code = "n="+userId+"&u=openid&t="+ AppTools.getSystemTime("yyyy-MM-dd HH:mm:ss");
                int length = code.length();
                code+="&l="+length;
                LogHelper.i(TAG, "href:" + code);

                // href参数以十六进制字符串传递
                // The portal's address: the setting wifi.portal.xr, else the fixed one.
                String URL = System.getProperty("wifi.portal.xr", "http://203.0.113.1") + "/wx.html";
                String finalCode = code;
                // The whole query text goes in as a single hex-encoded href parameter on the
                // portal page address.
                String finalURL = URL+"?href=" + AppTools.str2HexStr(finalCode) + "&id=YOUR_PORTAL_ID";
                MyTask myTask = new WifiAutoManager.MyTask();
                myTask.execute(finalURL);
                // The listener is set after execute. onPostExecute must therefore not run before
                // this line, which holds when authWifiApi is called on the main thread.
                myTask.setOnAsyncResponse(new AsyncResponse() {
                    @Override
                    public void onDataReceivedSuccess(final String result) {
                        ToastHelper.showLongToast(context, context.getString(R.string.wifi_auth_success));
                        // Success and failure both cancel all polling in this branch, so no retry
                        // alarm is left behind.
                        WifiAutoManager.stopWifiAutoPolling(context);
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.Event_WIFI_AUTO_LOG, "信锐Wifi，认证成功"));
                    }

                    @Override
                    public void onDataReceivedFailed() {
                        WifiAutoManager.stopWifiAutoPolling(context);
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.Event_WIFI_AUTO_LOG, "信锐Wifi，认证失败"));

                    }
                });



                break;
            case 2://是华为wifi
                LogHelper.i(TAG, ">>>>>>>>是华为Wifi");
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.Event_WIFI_AUTO_LOG, "是华为Wifi，认证接口-调用"));

                //认证接口-调用
                String url = System.getProperty("wifi.portal.hw", "https://portal.example") + "/PortalServer/AppPortalAuth?messageType=authRequest&userName="+userId+"&password=password&clientIp="+new WifiAdmin(context).getIPAddressStr();
                // The request carries the user id as userName and the device's current IP as
                // clientIp.
                MyTask mTask = new WifiAutoManager.MyTask();
                mTask.execute(url);
                mTask.setOnAsyncResponse(new AsyncResponse() {
                    @Override
                    public void onDataReceivedSuccess(final String result) {
                        StringBuffer linkSb = new StringBuffer();
                        Gson gson = new Gson();
                        WifiAutoResult_HW wifiAutoResult_XYT;
                        // An unparsable reply returns without posting any event or changing
                        // polling.
                        try {
                            wifiAutoResult_XYT = gson.fromJson(result, WifiAutoResult_HW.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            return;
                        }
                        // 空白的回复解析结果为null
                        if (wifiAutoResult_XYT == null) {
                            return;
                        }
                        linkSb.append("result:" + wifiAutoResult_XYT.toString());
                        // Only resultCode 0 together with statusCode 1000 counts as signed in; any
                        // other pair skips to the event posts below.
                        if (wifiAutoResult_XYT.getResultCode() == 0 && wifiAutoResult_XYT.getStatusCode() == 1000) {
                            LogHelper.i(TAG, ">>>>>>>>华为Wifi认证成功");
                            linkSb.append("\n华为Wifi认证接口-成功\nWebPortalOvertimePeriod：" + wifiAutoResult_XYT.getWebPortalOvertimePeriod());
                            // Stores the parsed reply through SharedPreHelper before polling is
                            // switched over.
                            SharedPreHelper.putObject(context,wifiAutoResult_XYT);

                            //成功后开启轮询调信息同步接口
                            PollingUtils.stopPollingReceiver(context, PollingReceiver.class, WifiAutoManager.ACTION_WIFI_POLLING);
                            // The portal period is divided by 1000 with integer division before it
                            // becomes the polling interval, so 300000 gives 300 and anything under
                            // 1000 gives 0.
                            int overtimePeriod = wifiAutoResult_XYT.getWebPortalOvertimePeriod();
                            PollingUtils.startPollingReceiver(MyApplication.getInstance().getApplicationContext(), overtimePeriod/1000,
                                    PollingReceiver.class, WifiAutoManager.ACTION_WIFI_SYNC_POLLING);
                            ToastHelper.showLongToast(context, context.getString(R.string.wifi_auth_success));

                        }
                        // Both events carry the same text and are posted whether or not the codes
                        // meant success.
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.Event_WIFI_AUTO, linkSb.toString()));
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.Event_WIFI_AUTO_LOG, linkSb.toString()));
                    }

                    // A failed request in this branch posts nothing and leaves the current polling
                    // unchanged.
                    @Override
                    public void onDataReceivedFailed() {

                    }
                });
                break;
            default://其他
                LogHelper.i(TAG, ">>>>>>>>其他Wifi");
                // On any other network all three polls are cancelled, so auto-login stops until
                // startWifiAutoPolling is called again.
                WifiAutoManager.stopWifiAutoPolling(context);
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.Event_WIFI_AUTO_LOG, "其他Wifi"));
                break;

        }
        return xr_or_HW_WFI;
    }

    /**
     * Runs one GET on a background thread and hands the body, or a failure, to asyncResponse on
     * the main thread. asyncResponse has to be set before onPostExecute runs, because that method
     * calls it without a null check.
     */
    static class MyTask extends AsyncTask<String, Void, String> {
        public AsyncResponse asyncResponse;

        public void setOnAsyncResponse(AsyncResponse ar) {
            asyncResponse = ar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // null unless the portal answered 200, so that onPostExecute tells a failure
            String data = null;
            HttpURLConnection conn = null;
            try {
                // Only the first argument is used as the address.
                URL url = new URL(arg0[0]);
                conn = (HttpURLConnection) url.openConnection();// 发送请求
                conn.setRequestMethod("GET"); // 将请求类型指定
                // Connect and read each time out after 5 seconds; the exception is caught below,
                // which leaves data null and leads to the failure callback.
                conn.setConnectTimeout(5000);// 连接超时，单位是毫秒
                conn.setReadTimeout(5000);// 读取超时，单位是毫秒
                // Any status other than 200 skips reading, so the result stays null.
                if (conn.getResponseCode() == 200) {// 如果成功设置读取成功
                    InputStream is = conn.getInputStream();// 获取输入流
                    StringBuilder sb = new StringBuilder();
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
                        String line = null;
                        // Lines are appended with no separator, so a reply split over several
                        // lines reaches the listener as one line.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        data = sb.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            is.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    // Disconnects in the finally block, whether the request succeeded, got a
                    // non-200 status or threw.
                    conn.disconnect();
                }
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result, from any error or non-200 status, picks onDataReceivedFailed; any
            // other string, even an empty one, picks onDataReceivedSuccess.
            if (result != null) {
                asyncResponse.onDataReceivedSuccess(result);
            } else {
                asyncResponse.onDataReceivedFailed();
            }
        }
    }

}

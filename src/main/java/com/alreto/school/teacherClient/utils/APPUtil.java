/*
 * Static helpers for screens: an emoji check handed to CommonUtils, Glide image loading, a label
 * for the active network, a direct phone call, and installing the downloaded update package. Each
 * call stands alone, and the class keeps no state.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.provider.MyFileProvider;
import com.bumptech.glide.Glide;

import java.io.File;

public class APPUtil {

    public static boolean containsEmoji(String source) {
        return CommonUtils.containsEmoji(source);
    }

    public static void showImage(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "MOBILE" or "" without a connection */
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as no connection and yields "".
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Ethernet, VPN and other non-mobile types also return "", the same as having no
        // connection.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        // The mobile subtype is bucketed by generation: NETWORK_TYPE_HSPAP gives "3G" and
        // NETWORK_TYPE_LTE gives "4G". Subtypes not listed, including unknown ones, give "MOBILE".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    public static void dail(String phone, Activity activity) {
        // ACTION_CALL dials at once, without the dialer asking first. The app therefore needs the
        // CALL_PHONE permission granted, or startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /** installs the downloaded update Urls.FilePath/xyt360.apk, shared through the given provider authority */
    public static void installApk(Context context, String authority) {
        File file = new File(Urls.FilePath + File.separator + "xyt360.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-Activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = MyFileProvider.getUriForFile(context, authority, file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept the plain file Uri.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}

/*
 * A grab bag of static helpers: unit conversion, click debouncing, version lookup, bitmap loading,
 * recursive deletion, settings and call intents, date parsing and day distance, hex encoding,
 * audio length, keyboard hiding, Bluetooth, and input checks. The only shared state is
 * lastClickTime, which isFastClick reads and writes under the class lock, so all callers in the
 * process share one debounce window. GetLocalOrNetBitmap and getVoiceLength can do network reads
 * on the calling thread.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alreto.school.teacherClient.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AppTools {

    /**
     * Debounce window in milliseconds.
     */
    private static final long FAST_CLICK_INTERVAL = 1000;
    /**
     * Time of the last accepted click; it starts at 0, so the first call passes.
     */
    private static long lastClickTime;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5, and
        // adding 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 5px at density 1.5 is 3.33, and adding 0.5 truncates to 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /** true when the previous click was less than a second ago */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks do not move lastClickTime. Clicks at 0, 600 and 1000 ms return false,
        // true and false, and the window restarts at 1000.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** http(s) addresses are downloaded, anything else is decoded as a local file */
    public static Bitmap GetLocalOrNetBitmap(String path) {
        if (path == null) {
            return null;
        }
        // Only these two prefixes trigger a download; anything else, such as a content Uri string,
        // goes to decodeFile.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            InputStream in = null;
            try {
                in = new URL(path).openStream();
                // openStream does network I/O on the calling thread, and on the main thread
                // Android throws NetworkOnMainThreadException, which the catch turns into null.
                // decodeStream also returns null for data that is not an image.
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // decodeFile returns null when the file is missing or is not an image.
        return BitmapFactory.decodeFile(path);
    }

    /** opens this app's page in the system settings */
    public static void openSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** deletes the folder and everything in it */
    public static void deleteFile(String dirPath) {
        deleteRecursive(new File(dirPath));
    }

    private static void deleteRecursive(File file) {
        if (!file.exists()) {
            return;
        }
        // Children are removed first because File.delete fails on a non-empty directory; a plain
        // file skips this step and is deleted directly.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null on an I/O error, and the directory's own delete then fails
            // quietly.
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        // Delete results are ignored, so anything that cannot be removed is left in place.
        file.delete();
    }

    /** calls the customer-service number */
    public static void callPhone(Activity activity) {
        callPhone(activity, activity.getString(R.string.service_phone));
    }

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context requires NEW_TASK; an Activity context
        // keeps the call in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Date getDate(String time, String pattern) {
        try {
            // SimpleDateFormat uses the default locale and is lenient, so out-of-range fields roll
            // over instead of failing; unparsable input gives null.
            return new SimpleDateFormat(pattern).parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** whole calendar days from start to end (negative when end is earlier) */
    public static int getTimeDistance(Date start, Date end) {
        // Both ends are moved to local midnight so that only calendar days count: from 23:30 one
        // day to 00:10 the next gives 1.
        long startDay = dayStart(start);
        long endDay = dayStart(end);
        // Rounding instead of truncating absorbs the 23- or 25-hour days around daylight-saving
        // changes: a 23-hour span is 0.96, which rounds to 1.
        return (int) Math.round((endDay - startDay) / (24d * 60 * 60 * 1000));
    }

    private static long dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** re-formats time in the same pattern it is parsed with, e.g. "2020-3" -> "2020-03" */
    public static String formatTime(String time, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Parsing and formatting with one pattern normalises padding and lenient overflow;
            // with "yyyy-MM", a month of 13 rolls into the next year. Input that does not parse is
            // returned unchanged.
            return format.format(format.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    public static String getSystemTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** UTF-8 bytes as upper-case hex digits */
    public static String str2HexStr(String str) {
        char[] digits = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder();
        byte[] bytes;
        try {
            // The fallback uses the platform default charset; the catch is there because
            // getBytes(String) declares UnsupportedEncodingException.
            bytes = str.getBytes("UTF-8");
        } catch (Exception e) {
            bytes = str.getBytes();
        }
        for (byte b : bytes) {
            // The mask keeps the index within 0..15 despite the byte's sign: "é" is the bytes C3
            // A9 and gives "C3A9", while "A" gives "41".
            sb.append(digits[(b & 0xf0) >> 4]);
            sb.append(digits[b & 0x0f]);
        }
        return sb.toString();
    }

    public static String trans(String tips) {
        return CommonUtils.trans(tips);
    }

    /** "" for null, "" or "null" */
    public static String transTipsEmpty(String tips) {
        // The comparison is exact, so " " or "NULL" pass through unchanged.
        if (tips == null || tips.equals("") || tips.equals("null")) {
            return "";
        }
        return tips;
    }

    /** length of an audio file or address in whole seconds, 0 when it cannot be read */
    public static int getVoiceLength(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote sources use the overload that takes a header map, which accepts http
            // addresses; the plain overload is for local paths.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds and is rounded to the nearest second: 2500
            // gives 3, and 2499 gives 2.
            return duration == null ? 0 : (int) Math.round(Long.parseLong(duration) / 1000d);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // release runs on every path so the native retriever is freed; a failure of
                // release itself is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static void hideInputWindow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so this works even when no view has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing without a focused view; with HIDE_NOT_ALWAYS, a keyboard shown with
        // SHOW_FORCED stays open.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isBluetoothOn(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter is null on devices without Bluetooth, which reads as off.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean turnOnBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // true only means that switching on has begun; the adapter may not be on yet when this
        // returns.
        return adapter != null && adapter.enable();
    }

    public static boolean isMobileNO(String mobile) {
        // Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. Spaces, dashes or a
        // "+86" prefix fail.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** true when the password is too weak: under 8 characters or fewer than two of digit/letter/symbol */
    public static boolean WeakPwd(String pwd) {
        // Null counts as weak.
        if (pwd == null || pwd.length() < 8) {
            return true;
        }
        boolean digit = false, letter = false, symbol = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                // Only ASCII letters count as letters; accented or CJK characters fall into
                // symbol.
                letter = true;
            } else {
                symbol = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (symbol ? 1 : 0);
        // "abcdefgh" has one kind and is weak, and "abcd1234" has two and passes; "abc12" already
        // fails on length.
        return kinds < 2;
    }
}

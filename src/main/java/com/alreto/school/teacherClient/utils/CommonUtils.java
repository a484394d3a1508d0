/*
 * Static helpers for display text and links. They swap null-like strings for a placeholder, test
 * for emptiness, compare the order of two dates, detect emoji, and append the stored token and
 * user context to web URLs. Several helpers treat the literal text "null" as empty. The URL
 * builders read their values from SharedHelper each time they are called.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.HomeMsgList;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

    /**
     * 当返回值为null或空时，返回默认提示字段
     */
    public static String trans(String tips) {
        // Null, "", and any text containing "null" (even "nullable") give "暂无"; "abc" is returned
        // unchanged.
        if (tips != null && !tips.equals("") && !tips.equals("null") && !tips.contains("null")) {
            return tips;
        } else {
            return "暂无";
        }
    }

    /**
     * 当key为null或空时，返回默认提示字段，否则返回tips
     */
    public static String trans(String key, String tips) {
        // Only the key is tested; tips is returned when the key is usable, so a caller can show a
        // label only when the underlying value exists.
        if (key != null && !key.equals("") && !key.equals("null") && !key.contains("null")) {
            return tips;
        } else {
            return "暂无";
        }
    }

    /**
     * Uses the same test as trans, but the caller chooses the fallback text.
     */
    public static String trans2(String key, String emptyTips) {
        if (key != null && !key.equals("") && !key.equals("null") && !key.contains("null")) {
            return key;
        } else {
            return emptyTips;
        }
    }

    /**
     * Unlike trans, only exact "null" counts as empty, so text that merely contains "null" passes;
     * the fallback is "0".
     */
    public static String transMoney(String tips) {
        if (tips != null && !tips.equals("") && !tips.equals("null")) {
            return tips;
        } else {
            return "0";
        }
    }

    /**
     * There is no trimming or substring check, so " " and "nullable" are not empty.
     */
    public static boolean isEmpty(String params) {
        if (params == null || params.equals("") || params.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    public static String isUrlWithParam(Activity context, String link_url) {
        // The result depends on the URL: "a?b=1" becomes "a?b=1&token=T", "a?" becomes
        // "a?token=T", and "a" becomes "a?token=T".
        if (link_url.contains("?") && link_url.contains("=")) {//已有参数，且有多个参数时
            String tempUrl = link_url + "&token=" + new SharedHelper(context).getToken();
            return tempUrl;
        } else if (link_url.endsWith("?")) {
            String tempUrl = link_url + "token=" + new SharedHelper(context).getToken();
            return tempUrl;
        } else {
            String tempUrl = link_url + "?token=" + new SharedHelper(context).getToken();
            return tempUrl;
        }
    }


    public static boolean time(String startTime, String endTime) {
        // Compares calendar days only. It returns true when the start day is on or before the end
        // day; a null or badly formatted input throws inside the try and gives false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            if (start.before(end) || start.equals(end)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Walks UTF-16 units. A null source throws a NullPointerException.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
                if (source.length() > 1 && i < source.length() - 1) {
                    // 由代理对计算出实际码点
                    final int uc = (codePoint - 0xD800) * 0x400 + (source.charAt(i + 1) - 0xDC00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                // Checks single BMP units against fixed ranges; U+263B is the one value inside the
                // first range that is excluded.
                if (codePoint >= 0x2100 && codePoint <= 0x27ff && codePoint != 0x263b) {
                    return true;
                } else if (codePoint >= 0x2B05 && codePoint <= 0x2b07) {
                    return true;
                } else if (codePoint >= 0x2934 && codePoint <= 0x2935) {
                    return true;
                } else if (codePoint >= 0x3297 && codePoint <= 0x3299) {
                    return true;
                } else if (codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d || codePoint == 0x3030
                        || codePoint == 0x2b55 || codePoint == 0x2b1c || codePoint == 0x2b1b || codePoint == 0x2b50 || codePoint == 0x231a) {
                    return true;
                } else if (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20e3) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Picks the query separator by whether the URL contains "=", not "?". Both unitId and
     * schoolCode carry sp.getUnitId(), and the class id and name fall back to "" when they are not
     * stored.
     */
    public static String addParams(Activity context, HomeMsgList.MsgListBean.ListBean data) {
        SharedHelper sp = new SharedHelper(context);
        if (data.getUrl().contains("=")) {
            return data.getUrl() + "&token=" + sp.getToken() +
                    "&unitId=" + sp.getUnitId() +
                    "&schoolCode=" + sp.getUnitId() +
                    "&userId=" + sp.getUser().getUserid() +
                    "&userName=" + sp.getUser().getUsername() +
                    "&userRole=" + sp.getUser().getRoles() +
                    "&uuid=" + data.getUuid() +
                    "&classId=" + sp.getString("currentClassId", "") +
                    "&className=" + sp.getString("currentName", "");
        } else {
            return data.getUrl() + "?token=" + sp.getToken() +
                    "&unitId=" + sp.getUnitId() +
                    "&schoolCode=" + sp.getUnitId() +
                    "&userId=" + sp.getUser().getUserid() +
                    "&userName=" + sp.getUser().getUsername() +
                    "&userRole=" + sp.getUser().getRoles() +
                    "&uuid=" + data.getUuid() +
                    "&classId=" + sp.getString("currentClassId", "") +
                    "&className=" + sp.getString("currentName", "");
        }
    }

}

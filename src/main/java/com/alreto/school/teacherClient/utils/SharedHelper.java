/*
 * Reads and writes the app's settings, login session, drafts and module choices in one private
 * SharedPreferences file. Plain values use the typed get/put pairs. Objects and lists are turned
 * into JSON by one Gson instance and read back with a given Type. Each write uses apply, which
 * returns at once and saves in the background, while later reads in the same process already see
 * the new value. When a key was never set, getters return the given default, which is often an
 * empty string.
 */
package com.alreto.school.teacherClient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alreto.school.teacherClient.bean.CurrentUser;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings and session (one SharedPreferences file); objects are kept as JSON.
 */
public class SharedHelper {

    private static final String NAME = "teacherClient";
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    public SharedHelper(Context context) {
        // Using the application context keeps this helper from holding on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply saves in the background. A write is not on disk when this returns, but later reads
        // see it.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Returns null when the key is absent. The result is not type-checked against T, so the given
     * Type must match what the caller expects. Text that does not parse as that type makes Gson
     * throw.
     */
    private <T> T getObject(String key, java.lang.reflect.Type type) {
        String json = sp.getString(key, null);
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    /**
     * Objects go through putString, so they share the same file and apply behaviour as plain
     * strings.
     */
    private void putObject(String key, Object value) {
        putString(key, gson.toJson(value));
    }

    // session
    public String getToken() { return getString("token", ""); }
    /**
     * Session strings default to "", so a caller cannot tell an empty value from one that was
     * never set.
     */
    public void setToken(String token) { putString("token", token); }
    public String getAccount() { return getString("account", ""); }
    public void setAccount(String account) { putString("account", account); }
    public String getpass() { return getString("pass", ""); }
    public void setpass(String pass) { putString("pass", pass); }
    public String getUserId() { return getString("userId", ""); }
    public void setUserId(String userId) { putString("userId", userId); }
    public String getUnitId() { return getString("unitId", ""); }
    public void setUnitId(String unitId) { putString("unitId", unitId); }
    /**
     * orgType is written here, but this class offers no getter for it.
     */
    public void setOrgType(String orgType) { putString("orgType", orgType); }
    public String getUserNickName() { return getString("userNickName", ""); }
    public void setUserNickName(String name) { putString("userNickName", name); }
    public String getBaseFilePath() { return getString("baseFilePath", ""); }
    public void setBaseFilePath(String path) { putString("baseFilePath", path); }
    public String getBaseFilePathImg() { return getString("baseFilePathImg", ""); }
    public void setBaseFilePathImg(String path) { putString("baseFilePathImg", path); }
    public String getTeacherUUId() { return getString("teacherUUId", ""); }
    public void setTeacherUUId(String uuid) { putString("teacherUUId", uuid); }
    /**
     * isLogin defaults to false, so a fresh install reads as logged out.
     */
    public boolean getIsLogin() { return sp.getBoolean("isLogin", false); }
    public void setIsLogin(boolean isLogin) { putBoolean("isLogin", isLogin); }
    public UserBean.User getUser() { return getObject("user", UserBean.User.class); }
    public void setUser(UserBean.User user) { putObject("user", user); }
    /**
     * Returns null until something has stored JSON under "currentUser".
     */
    public CurrentUser getCurrentUser() { return getObject("currentUser", CurrentUser.class); }

    // first start
    public boolean getIsFirstOpen() { return sp.getBoolean("isFirstOpen", true); }
    /**
     * isFirstOpen defaults to true, so a fresh install counts as a first start until
     * setIsFirstOpen(false) is called.
     */
    public void setIsFirstOpen(boolean first) { putBoolean("isFirstOpen", first); }
    /** true while the privacy agreement is still to be accepted */
    public boolean getIsAgreePrivacy() { return sp.getBoolean("isAgreePrivacy", true); }
    /**
     * Pass false once the agreement is accepted. The default of true keeps it pending on a fresh
     * install.
     */
    public void setIsAgreePrivacy(boolean pending) { putBoolean("isAgreePrivacy", pending); }
    public String getAppVersion() { return getString("appVersion", ""); }
    public void setAppVersion(String version) { putString("appVersion", version); }

    // server addresses: the one found for each account, and the one in use
    public String getSthInfo(String account) { return getString("sthInfo" + account, null); }
    /**
     * The key is "sthInfo" plus the account, so each account gets its own entry. Unlike most
     * getters here, getSthInfo returns null, not "", for an account never saved.
     */
    public void saveSthInfo(String account, String domain) { putString("sthInfo" + account, domain); }
    public String getDynamicalDomainInfo() { return getString("dynamicalDomainInfo", ""); }
    public void saveDynamicalDomainInfo(String domain) { putString("dynamicalDomainInfo", domain); }
    public void saveHost(String host) { putString("host", host); }
    public void saveProtocol(String protocol) { putString("protocol", protocol); }

    // location, devices, reminders
    public String getLat() { return getString("lat", ""); }
    /**
     * Coordinates are stored as text. Callers parse them, and "" means no fix has been saved.
     */
    public void setLat(String lat) { putString("lat", lat); }
    public String getLon() { return getString("lon", ""); }
    public void setLon(String lon) { putString("lon", lon); }
    public boolean getDevice() { return sp.getBoolean("device", false); }
    /**
     * The device flag defaults to false.
     */
    public void saveDevice(boolean withDevice) { putBoolean("device", withDevice); }
    public String getAMPushTime() { return getString("AMPushTime", ""); }
    /**
     * The three reminder times are stored as strings in whatever format the caller passes.
     */
    public void setAMPushTime(String date) { putString("AMPushTime", date); }
    public String getPMPushTime() { return getString("PMPushTime", ""); }
    public void setPMPushTime(String date) { putString("PMPushTime", date); }
    public String getPMLeavePushTime() { return getString("PMLeavePushTime", ""); }
    public void setPMLeavePushTime(String date) { putString("PMLeavePushTime", date); }

    // message settings: comma-separated ids; 0 adds the id (pinned / muted), 1 removes it
    public String getTopLoaction() { return getString("topLocation", ""); }
    /**
     * The four lists below share one format and one update rule. For example, setTopLocation("5",
     * 0) pins id 5 and setTopLocation("5", 1) unpins it.
     */
    public void setTopLocation(String id, int state) { setInList("topLocation", id, state); }
    public String getTopLoaction4Send() { return getString("topLocation4Send", ""); }
    public void setTopLocation4Send(String id, int state) { setInList("topLocation4Send", id, state); }
    public String getMsgMute() { return getString("msgMute", ""); }
    public void setMsgMute(String id, int state) { setInList("msgMute", id, state); }
    public String getMsgMute4Send() { return getString("msgMute4Send", ""); }
    public void setMsgMute4Send(String id, int state) { setInList("msgMute4Send", id, state); }

    /**
     * Rebuilds the list without id, skipping empty items, then appends id when state is 0; any
     * other state removes it. Example: with "3,5," stored, id 5 and state 1 give "3,"; id 7 and
     * state 0 give "3,5,7,". The stored text keeps a trailing comma, and the given id ends up once
     * or not at all.
     */
    private void setInList(String key, String id, int state) {
        StringBuilder list = new StringBuilder();
        for (String item : getString(key, "").split(",")) {
            if (!item.isEmpty() && !item.equals(id)) list.append(item).append(',');
        }
        if (state == 0) list.append(id).append(',');
        putString(key, list.toString());
    }

    // the homework draft
    public String getHomeWorkContent() { return getString("homeWorkContent", ""); }
    public void saveHomeWorkContent(String content) { putString("homeWorkContent", content); }
    public String getHomeWorkTitleContent() { return getString("homeWorkTitle", ""); }
    public void saveHomeWorkTitleContent(String title) { putString("homeWorkTitle", title); }
    public String getHomeWorkSubject() { return getString("homeWorkSubject", ""); }
    public void saveHomeWorkSubject(String subject) { putString("homeWorkSubject", subject); }
    /**
     * The TypeToken keeps the element type, so Gson rebuilds ImageItem objects instead of generic
     * maps. The list is null when no draft images were saved.
     */
    public ArrayList<ImageItem> getHomeWorkImgsList() { return getObject("homeWorkImgs", new TypeToken<ArrayList<ImageItem>>() {}.getType()); }
    public void saveHomeWorkImgsList(ArrayList<ImageItem> list) { putObject("homeWorkImgs", list); }

    // home modules chosen by the user
    private static final java.lang.reflect.Type MODULES = new TypeToken<List<MoudleBean.ModuleListBean>>() {}.getType();
    /**
     * MODULES carries the element type ModuleListBean so that the four module lists come back as
     * beans. "selFirstData" and "allFirstData" are kept apart from "selData" and "allData".
     */
    public List<MoudleBean.ModuleListBean> getFirstSelectFunctionItem() { return getObject("selFirstData", MODULES); }
    public void saveFirstSelectFunctionItem(List<MoudleBean.ModuleListBean> list) { putObject("selFirstData", list); }
    public List<MoudleBean.ModuleListBean> getFirstAllFunctionWithState() { return getObject("allFirstData", MODULES); }
    public void saveFirstAllFunctionWithState(List<MoudleBean.ModuleListBean> list) { putObject("allFirstData", list); }
    public List<MoudleBean.ModuleListBean> getSelectFunctionItem() { return getObject("selData", MODULES); }
    public void saveSelectFunctionItem(List<MoudleBean.ModuleListBean> list) { putObject("selData", list); }
    public List<MoudleBean.ModuleListBean> getAllFunctionWithState() { return getObject("allData", MODULES); }
    public void saveAllFunctionWithState(List<MoudleBean.ModuleListBean> list) { putObject("allData", list); }
}

/*
 * Holds one response listing units in userApplyList, together with the status fields result, msg,
 * title, token, appid and basePath. Each field is a plain getter and setter pair with no checks or
 * derived values, so the object carries only what a JSON mapper or caller puts into it. The Gson
 * SerializedName annotation binds the dotted key cors.isCorsRequest to corsRequest, and every
 * other key is the field's own name. Fields missing from the input keep Java defaults: false,
 * null, or 0 in the entries.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SchoolList {
    /**
     * Gson reads and writes this field under the key cors.isCorsRequest, since a dotted name
     * cannot be a Java identifier. The accessors is_$CorsIsCorsRequest274 and
     * set_$CorsIsCorsRequest274 reach it.
     */
    @SerializedName("cors.isCorsRequest")
    private boolean corsRequest;
    private String basePath;

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * Defaults to false when the key is missing, so a response without result reads the same as
     * one that reports false.
     */
    private boolean result;
    private String title;
    private String token;
    private String appid;
    /**
     * Stays null, not an empty list, when the key is absent, so callers that iterate it need a
     * null check. The setter stores the list it is given, so later changes to that list show
     * through the getter.
     */
    private List<UserApplyListBean> userApplyList;
    private String  msg;


    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean is_$CorsIsCorsRequest274() {
        return corsRequest;
    }

    public void set_$CorsIsCorsRequest274(boolean corsRequest) {
        this.corsRequest = corsRequest;
    }

    public List<UserApplyListBean> getUserApplyList() {
        return userApplyList;
    }

    public void setUserApplyList(List<UserApplyListBean> userApplyList) {
        this.userApplyList = userApplyList;
    }

    /**
     * Static nested entry type that implements Serializable, so one entry can go through Java
     * serialization on its own even though SchoolList does not implement it. All its fields are
     * plain values with no checks.
     */
    public static class UserApplyListBean implements Serializable{
        private String unitPhone;
        private String unitProperties;
        /**
         * statOwner and id are int, so a missing key gives 0 rather than null, and an id of 0
         * cannot be told apart from an absent id.
         */
        private int statOwner;
        private String adminDep;
        private String levelCode;
        /**
         * updateDate and createDate are kept as raw strings, and nothing here parses them or
         * checks their format.
         */
        private String updateDate;
        private String unitFather;
        private int id;
        private String createUser;
        private String unitBelong;
        private String unitFatherName;
        private String unitName;
        private String unitAddressCode;
        private String unitSubType;
        private String unitMainType;
        private String unitAddress;
        private String uuid;
        private String unitContact;
        private String createDate;
        private String unitCode;
        private String updateUser;
        /**
         * index is stored as a String, and nothing here ties it to the entry's position in
         * userApplyList.
         */
        private String index;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getUnitPhone() {
            return unitPhone;
        }

        public void setUnitPhone(String unitPhone) {
            this.unitPhone = unitPhone;
        }

        public String getUnitProperties() {
            return unitProperties;
        }

        public void setUnitProperties(String unitProperties) {
            this.unitProperties = unitProperties;
        }

        public int getStatOwner() {
            return statOwner;
        }

        public void setStatOwner(int statOwner) {
            this.statOwner = statOwner;
        }

        public String getAdminDep() {
            return adminDep;
        }

        public void setAdminDep(String adminDep) {
            this.adminDep = adminDep;
        }

        public String getLevelCode() {
            return levelCode;
        }

        public void setLevelCode(String levelCode) {
            this.levelCode = levelCode;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getUnitFather() {
            return unitFather;
        }

        public void setUnitFather(String unitFather) {
            this.unitFather = unitFather;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getUnitBelong() {
            return unitBelong;
        }

        public void setUnitBelong(String unitBelong) {
            this.unitBelong = unitBelong;
        }

        public String getUnitFatherName() {
            return unitFatherName;
        }

        public void setUnitFatherName(String unitFatherName) {
            this.unitFatherName = unitFatherName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitAddressCode() {
            return unitAddressCode;
        }

        public void setUnitAddressCode(String unitAddressCode) {
            this.unitAddressCode = unitAddressCode;
        }

        public String getUnitSubType() {
            return unitSubType;
        }

        public void setUnitSubType(String unitSubType) {
            this.unitSubType = unitSubType;
        }

        public String getUnitMainType() {
            return unitMainType;
        }

        public void setUnitMainType(String unitMainType) {
            this.unitMainType = unitMainType;
        }

        public String getUnitAddress() {
            return unitAddress;
        }

        public void setUnitAddress(String unitAddress) {
            this.unitAddress = unitAddress;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getUnitContact() {
            return unitContact;
        }

        public void setUnitContact(String unitContact) {
            this.unitContact = unitContact;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUnitCode() {
            return unitCode;
        }

        public void setUnitCode(String unitCode) {
            this.unitCode = unitCode;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }
    }
}

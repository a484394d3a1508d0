/*
 * Models a server reply that carries status fields (result, msg, title, token, appid, basePath)
 * and a list of unit records. Gson fills the fields by name, including the one renamed through
 * SerializedName; keys missing from the JSON leave false, 0 or null. Each UnitListBean is a flat
 * holder of unit details, mostly strings, with id and statOwner as ints. Nothing here validates
 * values or links them: for example, unitFather and unitFatherName are stored side by side with no
 * check that they agree.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Arealist {

    private String basePath;
    private boolean result;
    private String title;
    private String token;
    private String appid;
    private String msg;
    /**
     * The JSON key contains a dot, which a Java field name cannot, so the annotation maps
     * "cors.isCorsRequest" onto this field. Gson reads and writes the field directly, so the
     * accessor names below play no part in parsing.
     */
    @SerializedName("cors.isCorsRequest")
    private boolean corsRequest;

    /**
     * Null when the reply has no unitList key; an empty JSON array gives an empty list instead, so
     * callers must handle both cases.
     */
    private List<UnitListBean> unitList;

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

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

    /**
     * These accessors keep their names as they stand; renaming them affects only callers, since
     * the JSON binding rests on the field annotation.
     */
    public boolean is_$CorsIsCorsRequest30() {
        return corsRequest;
    }

    public void set_$CorsIsCorsRequest30(boolean corsRequest) {
        this.corsRequest = corsRequest;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<UnitListBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitListBean> unitList) {
        this.unitList = unitList;
    }

    /**
     * Declared static so Gson can create it without an enclosing Arealist instance; one object is
     * built for each entry of the unitList array.
     */
    public static class UnitListBean {
        private String unitPhone;
        private String unitProperties;
        /**
         * statOwner and id are ints, so a non-numeric JSON string in either makes parsing fail,
         * while a missing key leaves 0.
         */
        private int statOwner;
        private String adminDep;
        private String levelCode;
        /**
         * updateDate and createDate are kept as raw strings with no parsing or format check, so
         * sorting them compares text, not time.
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

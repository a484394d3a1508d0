/*
 * Holds a risk record reply: an envelope with a success flag, message, title, paths, token and app
 * id, and one DataBean whose string fields carry the record's text, people, type, level, status,
 * pictures and times. The outer class and DataBean both implement Serializable, so the whole
 * object can go through Java serialization; that holds only while every field stays a String, a
 * boolean or a Serializable type. Each method just reads or writes one field.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RiskInf implements Serializable {
    /**
     * Gson fills this from the dotted key cors.isCorsRequest; the field name itself plays no part
     * in matching.
     */
    @SerializedName("cors.isCorsRequest")
    private boolean _$CorsIsCorsRequest264;
    private String basePath;
    /**
     * Stays false when the key is absent, which reads the same as a failed reply.
     */
    private boolean result;
    private String title;
    private String token;
    /**
     * Written along with the envelope during serialization, so DataBean must stay Serializable, or
     * writing a RiskInf with non-null data throws NotSerializableException. Null until set.
     */
    private DataBean data;
    private String appid;
    /**
     * Unlike the otherwise matching patrol and training envelopes, this one also reads a msg key;
     * it is null when absent.
     */
    private String msg;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public boolean is_$CorsIsCorsRequest264() {
        return _$CorsIsCorsRequest264;
    }

    public void set_$CorsIsCorsRequest264(boolean _$CorsIsCorsRequest264) {
        this._$CorsIsCorsRequest264 = _$CorsIsCorsRequest264;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested and Serializable by itself, so Gson can create it without an outer instance
     * and it can be serialized apart from the envelope. Every value, including times such as
     * dealLimitTime, riskAddTime and finishTime, is kept as raw text, so parsing, comparing and
     * null checks are left to the caller.
     */
    public static class DataBean implements Serializable {
        private String leadUser;
        private String riskId;
        /**
         * riskPic, finishPic and filePath hold strings as sent; nothing here joins them with
         * basePath from the envelope.
         */
        private String riskPic;
        private String schoolName;
        private String finishDetail;
        private String dealDetail;
        private String dealWay;
        private String addUserId;
        /**
         * riskLevel and riskStatus are strings, so any check on them is a text comparison, and an
         * unexpected spelling matches nothing.
         */
        private String riskLevel;
        private String filePath;
        /**
         * dealUser, addUser, leadUser and pcUser are plain strings, and this class keeps no link
         * between them.
         */
        private String dealUser;
        private String addUser;
        private String riskDetail;
        private String riskStatus;
        /**
         * dealLimitTime is text too, so no deadline check happens in this class.
         */
        private String dealLimitTime;
        private String secondType;
        private String finishPic;
        private String riskTitle;
        private String riskAddTime;
        private String pcUser;
        /**
         * riskAddDay and riskAddTime are separate fields; no code here derives one from the other.
         */
        private String riskAddDay;
        private String finishTime;
        private String firstType;
        /**
         * measure and othermeasure differ only by prefix; Gson matching is case sensitive, so
         * othermeasure reads only an all lower-case key.
         */
        private String measure;
        private String othermeasure;

        public String getMeasure() {
            return measure;
        }

        public void setMeasure(String measure) {
            this.measure = measure;
        }

        public String getOthermeasure() {
            return othermeasure;
        }

        public void setOthermeasure(String othermeasure) {
            this.othermeasure = othermeasure;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getFirstType() {
            return firstType;
        }

        public void setFirstType(String firstType) {
            this.firstType = firstType;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public String getRiskStatus() {
            return riskStatus;
        }

        public void setRiskStatus(String riskStatus) {
            this.riskStatus = riskStatus;
        }

        public String getRiskId() {
            return riskId;
        }

        public void setRiskId(String riskId) {
            this.riskId = riskId;
        }

        public String getRiskTitle() {
            return riskTitle;
        }

        public void setRiskTitle(String riskTitle) {
            this.riskTitle = riskTitle;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getRiskAddDay() {
            return riskAddDay;
        }

        public void setRiskAddDay(String riskAddDay) {
            this.riskAddDay = riskAddDay;
        }

        public String getDealLimitTime() {
            return dealLimitTime;
        }

        public void setDealLimitTime(String dealLimitTime) {
            this.dealLimitTime = dealLimitTime;
        }

        public String getDealWay() {
            return dealWay;
        }

        public void setDealWay(String dealWay) {
            this.dealWay = dealWay;
        }

        /**
         * Declared among the accessors, yet read, written and serialized like any other field.
         */
        private String today;

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getAddUser() {
            return addUser;
        }

        public void setAddUser(String addUser) {
            this.addUser = addUser;
        }

        public String getLeadUser() {
            return leadUser;
        }

        public void setLeadUser(String leadUser) {
            this.leadUser = leadUser;
        }

        public String getRiskPic() {
            return riskPic;
        }

        public void setRiskPic(String riskPic) {
            this.riskPic = riskPic;
        }

        public String getDealDetail() {
            return dealDetail;
        }

        public void setDealDetail(String dealDetail) {
            this.dealDetail = dealDetail;
        }

        public String getSecondType() {
            return secondType;
        }

        public void setSecondType(String secondType) {
            this.secondType = secondType;
        }

        public String getFinishPic() {
            return finishPic;
        }

        public void setFinishPic(String finishPic) {
            this.finishPic = finishPic;
        }

        public String getDealUser() {
            return dealUser;
        }

        public void setDealUser(String dealUser) {
            this.dealUser = dealUser;
        }

        public String getFinishDetail() {
            return finishDetail;
        }

        public void setFinishDetail(String finishDetail) {
            this.finishDetail = finishDetail;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getRiskDetail() {
            return riskDetail;
        }

        public void setRiskDetail(String riskDetail) {
            this.riskDetail = riskDetail;
        }

        public String getAddUserId() {
            return addUserId;
        }

        public void setAddUserId(String addUserId) {
            this.addUserId = addUserId;
        }

        public String getPcUser() {
            return pcUser;
        }

        public void setPcUser(String pcUser) {
            this.pcUser = pcUser;
        }

        public String getRiskAddTime() {
            return riskAddTime;
        }

        public void setRiskAddTime(String riskAddTime) {
            this.riskAddTime = riskAddTime;
        }
    }
}

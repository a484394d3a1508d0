/*
 * Models a response whose records are grouped by date. The top level holds a result flag, a
 * message, a base path, two file location strings, a title and a data list. Each DataBean pairs a
 * date string with a list of DutyListBean records. A DutyListBean gathers student and class ids
 * and names, device id and position, rule id, name, start and end times, arrival time, card id, an
 * SMS flag, image and face URLs and a comment. With Gson, JSON keys fill the fields by name,
 * except where @SerializedName overrides the key. Getters return the values unchanged.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InOutList {

    private boolean result;
    private String msg;
    private String basePath;
    /**
     * BASE_FILE_URL and baseFilePath are two distinct fields. Under name-based mapping each is
     * filled only from its own exactly spelled key.
     */
    private String BASE_FILE_URL;
    private String baseFilePath;
    private String title;
    /**
     * data stays null when the key is absent; an empty JSON array gives an empty list.
     */
    private List<DataBean> data;

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public void setBASE_FILE_URL(String BASE_FILE_URL) {
        this.BASE_FILE_URL = BASE_FILE_URL;
    }

    @SerializedName("cors.isCorsRequest")
    private boolean corsIsCorsRequest;


    /**
     * The suffix here is 93, while the same field's accessors end in 325 in GoodsBean and 184 in
     * HomeWorkReadBean. Code handling several of these responses therefore cannot call one shared
     * method name.
     */
    public boolean is_$CorsIsCorsRequest93() {
        return corsIsCorsRequest;
    }

    public void set_$CorsIsCorsRequest93(boolean corsIsCorsRequest) {
        this.corsIsCorsRequest = corsIsCorsRequest;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getBaseFilePath() {
        return baseFilePath;
    }

    public void setBaseFilePath(String baseFilePath) {
        this.baseFilePath = baseFilePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Pairs one date string with the records listed under it.
     */
    public static class DataBean {

        private String date;
        /**
         * Null if the entry has no dutyList key.
         */
        private List<DutyListBean> dutyList;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<DutyListBean> getDutyList() {
            return dutyList;
        }

        public void setDutyList(List<DutyListBean> dutyList) {
            this.dutyList = dutyList;
        }

        /**
         * One record inside a date group. It is static so it can be instantiated on its own.
         */
        public static class DutyListBean {

            @Override
            public String toString() {
                // Prints only the fields named here. baseURL, parentPhone, img, theDate,
                // className, faceUrl and comment are left out, so log output never shows them. A
                // field added later appears only if it is added to this string by hand.
                return "DutyListBean{" +
                        "compare='" + compare + '\'' +
                        ", ruleEndTime='" + ruleEndTime + '\'' +
                        ", accessTypeName='" + accessTypeName + '\'' +
                        ", deviceId=" + deviceId +
                        ", dutyDate='" + dutyDate + '\'' +
                        ", studentId='" + studentId + '\'' +
                        ", arriveTime='" + arriveTime + '\'' +
                        ", classId='" + classId + '\'' +
                        ", isSMS=" + isSMS +
                        ", createTime='" + createTime + '\'' +
                        ", ruleStartTime='" + ruleStartTime + '\'' +
                        ", studentName='" + studentName + '\'' +
                        ", cardId=" + cardId +
                        ", unitId='" + unitId + '\'' +
                        ", id=" + id +
                        ", ruleDutyName='" + ruleDutyName + '\'' +
                        ", ruleId='" + ruleId + '\'' +
                        ", devicePos='" + devicePos + '\'' +
                        '}';
            }

            private String baseURL;
            private String parentPhone;
            /**
             * isSMS has two accessor pairs, isSMS/setSMS and isIsSMS/setIsSMS, and both read and
             * write this one field, so each pair sees the other's writes. Name-based mapping binds
             * it to the key isSMS.
             */
            private boolean isSMS;
            private String compare;
            private String ruleEndTime;
            private String accessTypeName;
            /**
             * deviceId and cardId are primitive ints here, so an absent key reads as 0.
             * InOutSchoolBean stores cardId as a String, so moving a value between the two types
             * needs a parse or a format step.
             */
            private int deviceId;
            /**
             * dutyDate, arriveTime, createTime, ruleStartTime and ruleEndTime are raw strings;
             * this class does no time parsing or ordering.
             */
            private String dutyDate;
            private String studentId;
            private String arriveTime;
            private String classId;
            private String createTime;
            private String ruleStartTime;
            private String studentName;
            private int cardId;
            private String unitId;
            /**
             * id is a primitive int, so 0 stands for both a missing id and a real id of zero.
             */
            private int id;
            private String ruleDutyName;
            private String ruleId;
            private String devicePos;
            private String img;
            private String theDate;
            private String className;
            private String faceUrl;

            public String getFaceUrl() {
                return faceUrl;
            }

            public void setFaceUrl(String faceUrl) {
                this.faceUrl = faceUrl;
            }

            public String getBaseURL() {
                return baseURL;
            }

            public void setBaseURL(String baseURL) {
                this.baseURL = baseURL;
            }

            public String getParentPhone() {
                return parentPhone;
            }

            public void setParentPhone(String parentPhone) {
                this.parentPhone = parentPhone;
            }

            /**
             * Reads the same field as isIsSMS below; setSMS and setIsSMS are interchangeable.
             */
            public boolean isSMS() {
                return isSMS;
            }

            public void setSMS(boolean SMS) {
                isSMS = SMS;
            }

            public String getCompare() {
                return compare;
            }

            public void setCompare(String compare) {
                this.compare = compare;
            }

            public String getRuleEndTime() {
                return ruleEndTime;
            }

            public void setRuleEndTime(String ruleEndTime) {
                this.ruleEndTime = ruleEndTime;
            }

            public String getAccessTypeName() {
                return accessTypeName;
            }

            public void setAccessTypeName(String accessTypeName) {
                this.accessTypeName = accessTypeName;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            public String getDutyDate() {
                return dutyDate;
            }

            public void setDutyDate(String dutyDate) {
                this.dutyDate = dutyDate;
            }

            public String getStudentId() {
                return studentId;
            }

            public void setStudentId(String studentId) {
                this.studentId = studentId;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public boolean isIsSMS() {
                return isSMS;
            }

            public void setIsSMS(boolean isSMS) {
                this.isSMS = isSMS;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getRuleStartTime() {
                return ruleStartTime;
            }

            public void setRuleStartTime(String ruleStartTime) {
                this.ruleStartTime = ruleStartTime;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public int getCardId() {
                return cardId;
            }

            public void setCardId(int cardId) {
                this.cardId = cardId;
            }

            public String getUnitId() {
                return unitId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            /**
             * comment is declared among the methods, which has no effect on mapping. It is not
             * part of toString.
             */
            private String comment;

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRuleDutyName() {
                return ruleDutyName;
            }

            public void setRuleDutyName(String ruleDutyName) {
                this.ruleDutyName = ruleDutyName;
            }

            public String getRuleId() {
                return ruleId;
            }

            public void setRuleId(String ruleId) {
                this.ruleId = ruleId;
            }

            public String getDevicePos() {
                return devicePos;
            }

            public void setDevicePos(String devicePos) {
                this.devicePos = devicePos;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTheDate() {
                return theDate;
            }

            public void setTheDate(String theDate) {
                this.theDate = theDate;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }
    }
}

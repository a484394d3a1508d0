/*
 * Holds a response with a result flag, a message, base and request paths, a title and a list of
 * DataBean records. Each DataBean stores ids, names, time strings, four int markers and several
 * loosely typed Object fields. @SerializedName binds the dotted JSON key cors.isCorsRequest to a
 * plain field. Getters and setters pass values through with no checks.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeWorkReadBean {

    /**
     * Mapped from the JSON key "cors.isCorsRequest". Code outside the class reaches this field
     * only through the is_$ and set_$ accessors with the 184 suffix, whose names Gson does not
     * use.
     */
    @SerializedName("cors.isCorsRequest")
    private boolean corsIsCorsRequest;
    private String msg;
    private String basePath;
    private boolean result;
    private String title;
    private String reqPath;
    /**
     * data is null, not an empty list, when the response has no data key.
     */
    private List<DataBean> data;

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

    public String getReqPath() {
        return reqPath;
    }

    public void setReqPath(String reqPath) {
        this.reqPath = reqPath;
    }

    public boolean is_$CorsIsCorsRequest184() {
        return corsIsCorsRequest;
    }

    public void set_$CorsIsCorsRequest184(boolean corsIsCorsRequest) {
        this.corsIsCorsRequest = corsIsCorsRequest;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list. It is static so it can be built without an enclosing
     * HomeWorkReadBean.
     */
    public static class DataBean {

        private String taskId;
        /**
         * receivetime, readtime, unitId, owenType, type and zoneMonth are typed Object, so with
         * Gson each may hold a String, a Double, a map or null depending on the JSON. Check the
         * type before casting. unitId is an Object here but a String in GoodsListBean.
         */
        private Object receivetime;
        /**
         * isreceive, isread, islikes and isshare are ints, not booleans. An absent key leaves 0,
         * and any other number the source sends is stored as is.
         */
        private int isreceive;
        private int isread;
        private int islikes;
        private int isshare;
        private Object readtime;
        private String uuid;
        /**
         * createtime and sendTime are kept as raw strings. createtime has a lower-case t, which a
         * mapper that matches field names needs in the key.
         */
        private String createtime;
        private Object unitId;
        private String studentName;
        private String realReceiverId;
        /**
         * receiverId and realReceiverId are separate fields with separate accessors; setting one
         * does not change the other.
         */
        private String receiverId;
        private Object owenType;
        private String sendTime;
        private int id;
        private String patriarchName;
        private Object type;
        private Object zoneMonth;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public Object getReceivetime() {
            return receivetime;
        }

        public void setReceivetime(Object receivetime) {
            this.receivetime = receivetime;
        }

        public int getIsreceive() {
            return isreceive;
        }

        public void setIsreceive(int isreceive) {
            this.isreceive = isreceive;
        }

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getOwenType() {
            return owenType;
        }

        public void setOwenType(Object owenType) {
            this.owenType = owenType;
        }

        public String getPatriarchName() {
            return patriarchName;
        }

        public void setPatriarchName(String patriarchName) {
            this.patriarchName = patriarchName;
        }

        public Object getZoneMonth() {
            return zoneMonth;
        }

        public void setZoneMonth(Object zoneMonth) {
            this.zoneMonth = zoneMonth;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getRealReceiverId() {
            return realReceiverId;
        }

        public void setRealReceiverId(String realReceiverId) {
            this.realReceiverId = realReceiverId;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public int getIslikes() {
            return islikes;
        }

        public void setIslikes(int islikes) {
            this.islikes = islikes;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public int getIsshare() {
            return isshare;
        }

        public void setIsshare(int isshare) {
            this.isshare = isshare;
        }

        public Object getReadtime() {
            return readtime;
        }

        public void setReadtime(Object readtime) {
            this.readtime = readtime;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public Object getUnitId() {
            return unitId;
        }

        public void setUnitId(Object unitId) {
            this.unitId = unitId;
        }
    }
}

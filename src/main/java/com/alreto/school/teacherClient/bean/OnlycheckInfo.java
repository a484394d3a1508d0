/*
 * Maps a check-result response read with Gson, as its SerializedName annotation shows. It carries
 * status fields (result, msg, title), session values (token, appid, uuid), a base path, one flag
 * stored under a dotted JSON key, and a single TeamInfoBean describing one check or rectification
 * record. All members are plain get/set pairs with no logic, and the Object-typed fields in
 * TeamInfoBean take whatever JSON shape arrives. Unlike the other beans in this package, neither
 * class implements Serializable.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

public class OnlycheckInfo {

    private String basePath;
    private boolean result;
    private String title;
    private TeamInfoBean teamInfo;
    private String token;
    private String appid;
    private String uuid;
    /**
     * Gson matches this field to the JSON key cors.isCorsRequest. A dotted key cannot be a Java
     * identifier, so the annotation is what connects the two; without it Gson would look for
     * "corsRequest" and the flag would stay false on every parse.
     */
    @SerializedName("cors.isCorsRequest")
    private boolean corsRequest;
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

    public TeamInfoBean getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(TeamInfoBean teamInfo) {
        this.teamInfo = teamInfo;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Accessor pair for corsRequest. Its name has no effect on Gson, which reads and writes the
     * field directly.
     */
    public boolean is_$CorsIsCorsRequest132() {
        return corsRequest;
    }

    public void set_$CorsIsCorsRequest132(boolean corsRequest) {
        this.corsRequest = corsRequest;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One check or rectification record. Its fields are declared in three separate groups among
     * the accessors; their position has no effect, and Gson fills each one by its field name.
     */
    public static class TeamInfoBean {

        private String createDate;
        private String demand;
        /**
         * status and state (further down) are separate int fields with separate accessors; each
         * stays 0 when its key is absent.
         */
        private int status;
        /**
         * unitType, finishDate and unitTypeName are Object-typed like result and the ext fields,
         * so the same runtime type checks apply before using them.
         */
        private Object unitType;
        private Object finishDate;
        private String createUser;
        private Object unitTypeName;
        private String workSecondType;
        private String workSecondTypeName;
        private String uuid;
        private String unitId;


        /**
         * An int, unlike the String uuid, so a missing key yields 0 rather than null.
         */
        private int id;//隐患id
        private String workType; //检查/整改类型

        /**
         * result is Object-typed: Gson turns a JSON number into a Double, an object into a map and
         * an array into a list, so check the runtime type before casting.
         */
        public Object getResult() {
            return result;
        }

        public void setResult(Object result) {
            this.result = result;
        }

        public String getPlanDate() {
            return planDate;
        }

        public void setPlanDate(String planDate) {
            this.planDate = planDate;
        }

        public String getGridMasterId() {
            return gridMasterId;
        }

        public void setGridMasterId(String gridMasterId) {
            this.gridMasterId = gridMasterId;
        }

        public Object getRectifyDetail() {
            return rectifyDetail;
        }

        public void setRectifyDetail(Object rectifyDetail) {
            this.rectifyDetail = rectifyDetail;
        }

        public String getGridMasterPhone() {
            return gridMasterPhone;
        }

        public void setGridMasterPhone(String gridMasterPhone) {
            this.gridMasterPhone = gridMasterPhone;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        private String teamWorkName;

        private Object result;//检查结果
        private String planDate;
        private int state;//隐患计达状态
        private String gridMasterId;//网格员Id
        private Object rectifyDetail;//整改说明
        private String gridMasterPhone;

        public String getWorkType() {
            return workType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public String getTeamWorkName() {
            return teamWorkName;
        }

        public void setTeamWorkName(String teamWorkName) {
            this.teamWorkName = teamWorkName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getExt04() {
            return ext04;
        }

        public void setExt04(Object ext04) {
            this.ext04 = ext04;
        }

        public Object getExt03() {
            return ext03;
        }

        public void setExt03(Object ext03) {
            this.ext03 = ext03;
        }

        public Object getExt02() {
            return ext02;
        }

        public void setExt02(Object ext02) {
            this.ext02 = ext02;
        }

        public Object getExt01() {
            return ext01;
        }

        public void setExt01(Object ext01) {
            this.ext01 = ext01;
        }

        public String getGridMasterName() {
            return gridMasterName;
        }

        public void setGridMasterName(String gridMasterName) {
            this.gridMasterName = gridMasterName;
        }

        public Object getRectifyDescription() {
            return rectifyDescription;
        }

        public void setRectifyDescription(Object rectifyDescription) {
            this.rectifyDescription = rectifyDescription;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }

        private String gridMasterName;//网格员名称


        /**
         * Each ext field is null both when its key is missing and when the JSON value is null;
         * nothing in this class gives them a type or meaning.
         */
        private Object ext04;         //扩展字段
        private Object ext03;         //扩展字段
        private Object ext02;         //扩展字段
        private Object ext01;         //扩展字段
        private String workTypeName;  //检查类型名称
        private Object rectifyDescription; //整改描述

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDemand() {
            return demand;
        }

        public void setDemand(String demand) {
            this.demand = demand;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getUnitType() {
            return unitType;
        }

        public void setUnitType(Object unitType) {
            this.unitType = unitType;
        }

        public Object getFinishDate() {
            return finishDate;
        }

        public void setFinishDate(Object finishDate) {
            this.finishDate = finishDate;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public Object getUnitTypeName() {
            return unitTypeName;
        }

        public void setUnitTypeName(Object unitTypeName) {
            this.unitTypeName = unitTypeName;
        }

        public String getWorkSecondType() {
            return workSecondType;
        }

        public void setWorkSecondType(String workSecondType) {
            this.workSecondType = workSecondType;
        }

        public String getWorkSecondTypeName() {
            return workSecondTypeName;
        }

        public void setWorkSecondTypeName(String workSecondTypeName) {
            this.workSecondTypeName = workSecondTypeName;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }
    }
}

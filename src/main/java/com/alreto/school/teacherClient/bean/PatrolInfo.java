/*
 * Holds a patrol record reply in plain fields: an outer envelope with a success flag, title, path,
 * token and app id strings, one DataBean with the record's own values, and inside it a list of
 * ProcessListBean step entries. Each method only reads or writes one field, so the class has no
 * logic and needs no call order. The annotation import shows Gson is in use, and with Gson the
 * field names double as the JSON keys, so the shape of these classes is the shape of the payload
 * they can be filled from.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatrolInfo {
    /**
     * Gson matches this field to the key cors.isCorsRequest because a dot cannot appear in a Java
     * name; without the annotation that key would be skipped and the flag would stay false.
     */
    @SerializedName("cors.isCorsRequest")
    private boolean _$CorsIsCorsRequest158;
    private String basePath;
    /**
     * A primitive, so a reply without this key leaves it false, the same value as a reported
     * failure.
     */
    private boolean result;
    private String title;
    private String token;
    /**
     * Null until set or filled; no empty DataBean is created by default, so callers must check it
     * before reading nested values.
     */
    private DataBean data;
    private String appid;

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

    /**
     * Accessor names copy the field name as it stands; Gson reads and writes the field directly,
     * so renaming these accessors affects only Java callers.
     */
    public boolean is_$CorsIsCorsRequest158() {
        return _$CorsIsCorsRequest158;
    }

    public void set_$CorsIsCorsRequest158(boolean _$CorsIsCorsRequest158) {
        this._$CorsIsCorsRequest158 = _$CorsIsCorsRequest158;
    }

    /**
     * Static nested, so it can be built without an enclosing PatrolInfo, which reflection-based
     * readers such as Gson need. Every value is a String, even dealMoney, addTime and status, so
     * numeric or date handling and the null or empty case are up to the caller.
     */
    public static class DataBean {
        private String addRemark;
        private String isGridMan;

        private String status;
        private String levelName;
        private String resultType;
        private String gridEvent;
        private String addUserName;
        private String addPicture;
        private String addRemarkLable;
        private String filePath;
        private String patrolId;
        private String gridType;
        private String unitId;
        private String addTime;
        /**
         * dealWay and dealMoney also exist on each ProcessListBean; the copies here are separate
         * fields, and nothing in this class keeps them in step.
         */
        private String dealWay;
        private String dealMoney;
        private String gridName;
        private String dealPic;

        public String getDealWay() {
            return dealWay;
        }

        public void setDealWay(String dealWay) {
            this.dealWay = dealWay;
        }

        public String getDealMoney() {
            return dealMoney;
        }

        public void setDealMoney(String dealMoney) {
            this.dealMoney = dealMoney;
        }

        public String getAddRemark() {
            return addRemark;
        }

        public void setAddRemark(String addRemark) {
            this.addRemark = addRemark;
        }

        public String getIsGridMan() {
            return isGridMan;
        }

        public void setIsGridMan(String isGridMan) {
            this.isGridMan = isGridMan;
        }

        /**
         * Declared among the accessors, but field position changes nothing for Java or for Gson;
         * it is read and written like the others.
         */
        private String isMe;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        public String getAddRemarkLable() {
            return addRemarkLable;
        }

        public void setAddRemarkLable(String addRemarkLable) {
            this.addRemarkLable = addRemarkLable;
        }

        public String getAddPicture() {
            return addPicture;
        }

        public void setAddPicture(String addPicture) {
            this.addPicture = addPicture;
        }

        public String getGridType() {
            return gridType;
        }

        public void setGridType(String gridType) {
            this.gridType = gridType;
        }

        public String getAddUserName() {
            return addUserName;
        }

        public void setAddUserName(String addUserName) {
            this.addUserName = addUserName;
        }

        public String getIsMe() {
            return isMe;
        }

        public void setIsMe(String isMe) {
            this.isMe = isMe;
        }

        public String getDealPic() {
            return dealPic;
        }

        public void setDealPic(String dealPic) {
            this.dealPic = dealPic;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getResultType() {
            return resultType;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }

        public String getPatrolId() {
            return patrolId;
        }

        public void setPatrolId(String patrolId) {
            this.patrolId = patrolId;
        }

        public String getGridEvent() {
            return gridEvent;
        }

        public void setGridEvent(String gridEvent) {
            this.gridEvent = gridEvent;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        /**
         * Null when the key is missing, not an empty list. The setter stores the reference it is
         * given, so changes made through the list returned by the getter are seen by every holder
         * of it.
         */
        private List<ProcessListBean> processList;

        public List<ProcessListBean> getProcessList() {
            return processList;
        }

        public void setProcessList(List<ProcessListBean> processList) {
            this.processList = processList;
        }

        /**
         * One element of processList, static nested for the same reason as DataBean. Its field
         * names use snake_case, which under Gson must match the payload keys exactly.
         */
        public static class ProcessListBean {
            private String dealMoney;
            private String dealWay;

            /**
             * position, opt_type and id are primitives: a missing or null key leaves them 0, so 0
             * cannot be told apart from an absent value.
             */
            private int position;
            private String imgUrl;
            private String baseUrl;
            /**
             * Typed Object, so Gson stores whatever JSON value arrives: null, a String, a Boolean,
             * a Double for any number, or a map or list for nested values. A reply of 12 arrives
             * as Double 12.0, so casting it straight to Integer throws ClassCastException.
             */
            private Object next_user_name;
            /**
             * opt_time is kept as raw text; no parsing or time zone is applied here.
             */
            private String opt_time;
            private String opt_user_name;
            /**
             * Same Object handling as next_user_name; check the runtime type before use.
             */
            private Object next_user_id;
            private String opt_user_id;
            private String opt_unit_name;
            private String opt_unit_id;
            private int opt_type;
            private int id;
            /**
             * A String, unlike the int fields around it, so it must be compared as text and not as
             * a number.
             */
            private String is_new;
            /**
             * Also typed Object; with Gson's default handling a number here comes back as a
             * Double.
             */
            private Object next_time_limit;
            private String opt_remark;
            private String uuid;
            /**
             * patrol_id and DataBean.patrolId are filled from different key spellings; renaming
             * either to match the other would leave it null.
             */
            private String patrol_id;

            public String getDealMoney() {
                return dealMoney;
            }

            public void setDealMoney(String dealMoney) {
                this.dealMoney = dealMoney;
            }

            public String getDealWay() {
                return dealWay;
            }

            public void setDealWay(String dealWay) {
                this.dealWay = dealWay;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getBaseUrl() {
                return baseUrl;
            }

            public void setBaseUrl(String baseUrl) {
                this.baseUrl = baseUrl;
            }

            public Object getNext_user_name() {
                return next_user_name;
            }

            public void setNext_user_name(Object next_user_name) {
                this.next_user_name = next_user_name;
            }

            public String getOpt_time() {
                return opt_time;
            }

            public void setOpt_time(String opt_time) {
                this.opt_time = opt_time;
            }

            public String getOpt_user_name() {
                return opt_user_name;
            }

            public void setOpt_user_name(String opt_user_name) {
                this.opt_user_name = opt_user_name;
            }

            public Object getNext_user_id() {
                return next_user_id;
            }

            public void setNext_user_id(Object next_user_id) {
                this.next_user_id = next_user_id;
            }

            public String getOpt_user_id() {
                return opt_user_id;
            }

            public void setOpt_user_id(String opt_user_id) {
                this.opt_user_id = opt_user_id;
            }

            public String getOpt_unit_name() {
                return opt_unit_name;
            }

            public void setOpt_unit_name(String opt_unit_name) {
                this.opt_unit_name = opt_unit_name;
            }

            public String getOpt_unit_id() {
                return opt_unit_id;
            }

            public void setOpt_unit_id(String opt_unit_id) {
                this.opt_unit_id = opt_unit_id;
            }

            public int getOpt_type() {
                return opt_type;
            }

            public void setOpt_type(int opt_type) {
                this.opt_type = opt_type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIs_new() {
                return is_new;
            }

            public void setIs_new(String is_new) {
                this.is_new = is_new;
            }

            public Object getNext_time_limit() {
                return next_time_limit;
            }

            public void setNext_time_limit(Object next_time_limit) {
                this.next_time_limit = next_time_limit;
            }

            public String getOpt_remark() {
                return opt_remark;
            }

            public void setOpt_remark(String opt_remark) {
                this.opt_remark = opt_remark;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getPatrol_id() {
                return patrol_id;
            }

            public void setPatrol_id(String patrol_id) {
                this.patrol_id = patrol_id;
            }
        }
    }
}

/*
 * Holds a safety training reply with the same envelope layout as the patrol reply (success flag,
 * title, path, token, app id and a dotted-key flag) around one DataBean of training details.
 * DataBean keeps dates, content, summary, mode, trainee, requirements, photos, accessories and a
 * file path as raw strings. Its fields are declared between the accessors, which has no effect on
 * how they are read or written.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

public class SafeTrainInfo {
    /**
     * Gson maps the dotted key cors.isCorsRequest here; without the annotation the key would be
     * ignored and the flag left false.
     */
    @SerializedName("cors.isCorsRequest")
    private boolean _$CorsIsCorsRequest23;
    private String basePath;
    private boolean result;
    private String title;
    private String token;
    /**
     * Neither this class nor DataBean implements Serializable, unlike the risk reply, so Java
     * serialization of either throws NotSerializableException. Null until set.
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

    public boolean is_$CorsIsCorsRequest23() {
        return _$CorsIsCorsRequest23;
    }

    public void set_$CorsIsCorsRequest23(boolean _$CorsIsCorsRequest23) {
        this._$CorsIsCorsRequest23 = _$CorsIsCorsRequest23;
    }

    /**
     * Static nested, so Gson can create it on its own. Most fields use snake_case that matches the
     * payload keys exactly; renaming one to camelCase without a SerializedName annotation would
     * leave it null.
     */
    public static class DataBean {
        /**
         * exec_date and training_date stay as text; no parsing or format check happens here.
         */
        private String exec_date;
        private String other_accessories;
        private String training_date;
        private String training_content;
        private String uuid;
        private String training_summary;

        public String getTraining_summary() {
            return training_summary;
        }

        public void setTraining_summary(String training_summary) {
            this.training_summary = training_summary;
        }

        public String getTraining_photos() {
            return training_photos;
        }

        public void setTraining_photos(String training_photos) {
            this.training_photos = training_photos;
        }

        /**
         * Declared after the accessors that use it, which Java allows for fields.
         */
        private String training_photos;

        public String getTraining_mode() {
            return training_mode;
        }

        public void setTraining_mode(String training_mode) {
            this.training_mode = training_mode;
        }

        public String getTrainee() {
            return trainee;
        }

        public void setTrainee(String trainee) {
            this.trainee = trainee;
        }

        public String getTraining_requirements() {
            return training_requirements;
        }

        public void setTraining_requirements(String training_requirements) {
            this.training_requirements = training_requirements;
        }

        private String training_mode;
        private String trainee;
        private String training_requirements;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * filePath is camelCase among snake_case fields; each spelling is its own key, so no
         * single naming style can be applied to all fields.
         */
        private String filePath;

        public String getExec_date() {
            return exec_date;
        }

        public void setExec_date(String exec_date) {
            this.exec_date = exec_date;
        }

        public String getOther_accessories() {
            return other_accessories;
        }

        public void setOther_accessories(String other_accessories) {
            this.other_accessories = other_accessories;
        }

        public String getTraining_date() {
            return training_date;
        }

        public void setTraining_date(String training_date) {
            this.training_date = training_date;
        }

        public String getTraining_content() {
            return training_content;
        }

        public void setTraining_content(String training_content) {
            this.training_content = training_content;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}

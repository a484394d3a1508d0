/*
 * Carries a reply listing homework items, each with a title, content, time, images, sender and
 * task time. The base path comes as reqPath rather than BASE_FILE_URL, and each item's baseUrl
 * stays null until a caller copies reqPath into it.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

public class HomeWorkBean {
    private boolean result;
    private String msg;
    private String reqPath;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getReqPath() {
        return reqPath;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static with only String fields, so an item serializes alone, without the reply. baseUrl goes
     * along once set, since the field is not transient.
     */
    public static class DataBean implements Serializable {
        private String uuid;
        private String title;
        private String content;
        private String createtime;
        /**
         * All images arrive in this one String, not in a list.
         */
        private String imgs;
        private String senderName;
        private String toTaskTime;
        private String baseUrl; // not in the JSON: set from the reply's reqPath

        public String getUuid() {
            return uuid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getImgs() {
            return imgs;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getToTaskTime() {
            return toTaskTime;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }
}

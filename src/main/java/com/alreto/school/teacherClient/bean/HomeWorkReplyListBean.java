/*
 * Holds a reply listing replies, each with the replier's and student's names, an avatar, the reply
 * text and time, and images. Each entry has a baseUrl slot that the parse leaves null until a
 * caller copies BASE_FILE_URL in.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class HomeWorkReplyListBean {
    private boolean result;
    private String msg;
    private String BASE_FILE_URL;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String realName;
        private String studentName;
        private String avatarUrl;
        private String replyContent;
        private String replyTime;
        /**
         * imgs holds all images in one String, not in a list.
         */
        private String imgs;
        private String baseUrl; // not in the JSON: set from the reply's BASE_FILE_URL

        public String getUuid() {
            return uuid;
        }

        public String getRealName() {
            return realName;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        /**
         * avatarUrl is the only reply field here with a setter, and a change stays in this entry.
         */
        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getImgs() {
            return imgs;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }
}

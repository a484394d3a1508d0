/*
 * Holds a reply listing class space posts. Each post carries its author, text, time, images, like
 * and reply counts, and an embedded list of replies. This reply's base path sits in baseFilePath
 * rather than BASE_FILE_URL, and each post's baseUrl stays null until a caller copies that path
 * in. Like state and like count can be changed on a post after parsing, but the reply list and
 * reply count cannot.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class ClassSpaceList {
    private boolean result;
    private String msg;
    /**
     * This reply names its base path baseFilePath, not BASE_FILE_URL, so its getter differs from
     * the one on the other reply classes.
     */
    private String baseFilePath;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getBaseFilePath() {
        return baseFilePath;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String className;
        private String content;
        private String createrId;
        private String createrName;
        private String createrAvatarUrl;
        private String createtime;
        /**
         * All of a post's image paths arrive in this one String rather than in a list.
         */
        private String imgPaths;
        /**
         * isLike is a String while likeNum is an int. Both have setters, so the like state and
         * count of a post can change without a new reply.
         */
        private String isLike;
        private int likeNum;
        /**
         * replayNum is read from its own key and is not derived from repList, so it can differ
         * from the size of repList.
         */
        private int replayNum;
        private List<RepListBean> repList;
        private String baseUrl; // not in the JSON: set from the reply's baseFilePath

        public String getUuid() {
            return uuid;
        }

        public String getClassName() {
            return className;
        }

        public String getContent() {
            return content;
        }

        public String getCreaterId() {
            return createrId;
        }

        public String getCreaterName() {
            return createrName;
        }

        public String getCreaterAvatarUrl() {
            return createrAvatarUrl;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getImgPaths() {
            return imgPaths;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getReplayNum() {
            return replayNum;
        }

        public List<RepListBean> getRepList() {
            return repList;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }

    /**
     * Nested directly in ClassSpaceList rather than in DataBean, so it is named
     * ClassSpaceList.RepListBean.
     */
    public static class RepListBean {
        private String id;
        private int type;
        private String content;
        private String name;
        private String userId;
        private String userName;
        private String studentName;
        private String relationship;
        /**
         * replayType is an int but toReplyType is a String, so the two cannot be compared
         * directly.
         */
        private int replayType;
        private String toReplyType;
        private String toReplyUserid;
        private String toReplyTeacherName;
        private String toReplyStuendtName;
        private String toRelationship;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getRelationship() {
            return relationship;
        }

        public int getReplayType() {
            return replayType;
        }

        public String getToReplyType() {
            return toReplyType;
        }

        public String getToReplyUserid() {
            return toReplyUserid;
        }

        public String getToReplyTeacherName() {
            return toReplyTeacherName;
        }

        public String getToReplyStuendtName() {
            return toReplyStuendtName;
        }

        public String getToRelationship() {
            return toRelationship;
        }
    }
}

/*
 * Carries a reply listing replies: a success flag, a message and one entry per reply. Each entry
 * has the fields of ClassSpaceList.RepListBean plus createtime and studentUuid. It is a separate
 * class, though, so one cannot be passed where the other is expected.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class ClassSpaceReplyList {
    private boolean result;
    private String msg;
    /**
     * Null when the reply has no data key.
     */
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * type and replayType are separate int keys, and each reads 0 when its key is absent.
         */
        private int type;
        private String content;
        private String createtime;
        private String name;
        private String userId;
        private String userName;
        private String studentName;
        private String studentUuid;
        private String relationship;
        private int replayType;
        /**
         * toReplyType is a String although replayType is an int.
         */
        private String toReplyType;
        private String toReplyUserid;
        private String toReplyTeacherName;
        /**
         * Each of the to fields is read on its own, so within one entry some can be set while
         * others stay null.
         */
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

        public String getCreatetime() {
            return createtime;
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

        public String getStudentUuid() {
            return studentUuid;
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

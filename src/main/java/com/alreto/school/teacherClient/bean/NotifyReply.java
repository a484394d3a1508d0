/*
 * Reply for the answers to a notification: data wraps a replyList, and each entry holds the
 * replier's name, text and time. Each level is null until filled, so callers check isResult,
 * getData and getReplyList before iterating.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class NotifyReply {
    private boolean result;
    private String msg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ReplyListBean> replyList;

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public static class ReplyListBean {
            private String replyUserName;
            private String replyContent;
            /**
             * The reply time is kept as raw text; nothing here parses or orders it.
             */
            private String replyTime;

            public String getReplyUserName() {
                return replyUserName;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyTime() {
                return replyTime;
            }
        }
    }
}

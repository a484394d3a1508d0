/*
 * Holds a reply with a page of messages: a success flag, a message, a base file address and a
 * message list wrapping the entries. An entry is reached through getMsgList then getList, and
 * either step may return null when its key is missing. Each entry is serializable and has a
 * baseUrl slot that stays null until a caller copies BASE_FILE_URL in. isread is the only reply
 * field of an entry that can be changed after parsing.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

public class HomeMsgList {
    private boolean result;
    private String msg;
    private String BASE_FILE_URL;
    private MsgListBean msgList;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public MsgListBean getMsgList() {
        return msgList;
    }

    public static class MsgListBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Static with only String and int fields, so an entry serializes alone, without the page
         * or the reply. A field of a non-serializable type would break that at run time.
         */
        public static class ListBean implements Serializable {
            private String uuid;
            /**
             * uuida is a key of its own beside uuid, and the two are read separately.
             */
            private String uuida;
            private String title;
            private String content;
            private String createtime;
            private String senderName;
            private String icon;
            /**
             * msgType, isread and status are ints, so each reads 0 when the reply omits it.
             */
            private int msgType;
            private int isread;
            private int status;
            private String canReply;
            private String extra;
            private String url;
            private String utype;
            private String baseUrl; // not in the JSON: set from the reply's BASE_FILE_URL

            public String getUuid() {
                return uuid;
            }

            public String getUuida() {
                return uuida;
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

            public String getSenderName() {
                return senderName;
            }

            public String getIcon() {
                return icon;
            }

            public int getMsgType() {
                return msgType;
            }

            public int getIsread() {
                return isread;
            }

            public void setIsread(int isread) {
                this.isread = isread;
            }

            public int getStatus() {
                return status;
            }

            public String getCanReply() {
                return canReply;
            }

            public String getExtra() {
                return extra;
            }

            public String getUrl() {
                return url;
            }

            public String getUtype() {
                return utype;
            }

            public String getBaseUrl() {
                return baseUrl;
            }

            public void setBaseUrl(String baseUrl) {
                this.baseUrl = baseUrl;
            }
        }
    }
}

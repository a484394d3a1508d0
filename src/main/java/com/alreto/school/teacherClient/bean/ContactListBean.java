/*
 * Models a reply listing contacts: a success flag, a message and one entry per person with a uuid,
 * name, user name, avatar and bind state. Each entry also has an index slot that the parse leaves
 * null until a caller fills it.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class ContactListBean {
    private boolean result;
    private String msg;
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
        private String uuid;
        private String realname;
        private String auth_username;
        private String avatar_url;
        /**
         * isbind is a String, not a boolean, and it has a setter, so a caller can change it on an
         * entry.
         */
        private String isbind;
        private String index; // not in the JSON: first letter of realname, for the side bar

        public String getUuid() {
            return uuid;
        }

        /**
         * uuid and realname can also be rewritten; auth_username and avatar_url cannot.
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAuth_username() {
            return auth_username;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getIsbind() {
            return isbind;
        }

        public void setIsbind(String isbind) {
            this.isbind = isbind;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}

/*
 * Models a reply with a success flag, a message, a base file address and a list of tags, each with
 * a key id, a key name and remarks.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class HelperCenterItemBean {
    private boolean result;
    private String msg;
    private String BASE_FILE_URL;
    private List<ListTagBean> listTag;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public List<ListTagBean> getListTag() {
        return listTag;
    }

    public static class ListTagBean {
        private String keyId;
        private String keyname;
        private String remarks;

        public String getKeyId() {
            return keyId;
        }

        public String getKeyname() {
            return keyname;
        }

        public String getRemarks() {
            return remarks;
        }

        /**
         * remarks is the only tag field with a setter, so it alone can change on a tag after
         * parsing.
         */
        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}

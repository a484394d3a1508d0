/*
 * Maps the reply listing handling methods: a result flag, a message, and a data list. Each list
 * entry pairs a keyId with the keyname that CLFSAdapter shows.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

public class CLFSBean {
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

    /**
     * Serializable, so a whole entry can be passed in an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {
        private String keyId;
        private String keyname;

        public String getKeyId() {
            return keyId;
        }

        public String getKeyname() {
            return keyname;
        }
    }
}

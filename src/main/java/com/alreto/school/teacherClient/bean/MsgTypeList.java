/*
 * Models a reply listing message types as key id and key name pairs, alongside a success flag and
 * a message.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class MsgTypeList {
    private boolean result;
    private String msg;
    /**
     * Null if the reply omits msgType.
     */
    private List<TypeBean> msgType;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<TypeBean> getMsgType() {
        return msgType;
    }

    public static class TypeBean {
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

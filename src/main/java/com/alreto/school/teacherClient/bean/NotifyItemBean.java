/*
 * Reply listing notifications, each with a numeric type and its name, content, an image string, a
 * creation time and a read state. There are getters only, so every value, mute and index included,
 * is whatever filled the fields.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class NotifyItemBean {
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
        private int msgType;
        private String msgTypeName;
        private String content;
        /**
         * All images arrive as one string; any splitting into separate images is left to the
         * caller.
         */
        private String imgs;
        private String createtime;
        /**
         * The read state is an int, so callers test its number rather than a boolean.
         */
        private int isread;
        private boolean mute;
        private int index;

        public int getMsgType() {
            return msgType;
        }

        public String getMsgTypeName() {
            return msgTypeName;
        }

        public String getContent() {
            return content;
        }

        public String getImgs() {
            return imgs;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getIsread() {
            return isread;
        }

        public boolean isMute() {
            return mute;
        }

        public int getIndex() {
            return index;
        }
    }
}

/*
 * Carries a reply listing reports, each entry giving a uuid, a cuid, an exam name and a nick name,
 * alongside a success flag and a message.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class ClassReportBean {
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
        /**
         * cuid is read apart from uuid, and either stays null if the reply omits it.
         */
        private String cuid;
        private String examName;
        private String nickName;

        public String getUuid() {
            return uuid;
        }

        public String getCuid() {
            return cuid;
        }

        public String getExamName() {
            return examName;
        }

        public String getNickName() {
            return nickName;
        }
    }
}

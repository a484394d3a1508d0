/*
 * Wraps a list of safety files with the answer's result flag and message. Each file entry is
 * Serializable, so it can be handed on whole through Java serialization. Its baseUrl is only ever
 * set through setBaseUrl.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

/** Safety files of a class. */
public class SafeFileList {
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
     * There is no serialVersionUID, so the JVM derives one from the class shape. Adding or
     * removing a field changes it, and an older serialized form then no longer reads back.
     */
    public static class DataBean implements Serializable {
        private int ids;
        private String title;
        private String studentName;
        private String upTime;
        private String upContext;
        private String imgUrl;
        /**
         * Stays null until setBaseUrl is called. It is the only field here with a setter.
         */
        private String baseUrl;

        public int getIds() {
            return ids;
        }

        public String getTitle() {
            return title;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getUpTime() {
            return upTime;
        }

        public String getUpContext() {
            return upContext;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /** A teacher and whether the file was read (isread 1). */
        public static class RepListBean {
            private String name;
            private int isread;

            public String getName() {
                return name;
            }

            public int getIsread() {
                return isread;
            }
        }
    }
}

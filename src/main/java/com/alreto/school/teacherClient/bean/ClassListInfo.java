/*
 * Holds a reply listing classes: a success flag, a message, a base file address and one entry per
 * class. Each entry is serializable and has a baseURL slot that the parse leaves null. To make an
 * entry carry the address on its own, a caller copies BASE_FILE_URL into it after parsing.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

public class ClassListInfo {
    private boolean result;
    private String msg;
    private String BASE_FILE_URL;
    private List<ClassListBean> classList;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    /**
     * Static and made only of String fields, so Java serialization writes an entry alone, without
     * the outer reply. A field of a non-serializable type would make that fail at run time.
     */
    public static class ClassListBean implements Serializable {
        private String uuid;
        private String className;
        private String nickName;
        private String classMasterName;
        private String classSpaceImage;
        private String ifbzr;
        private String baseURL; // not in the JSON: set from the reply's BASE_FILE_URL

        public String getUuid() {
            return uuid;
        }

        /**
         * uuid, className, nickName, classSpaceImage and ifbzr can all be rewritten on an entry
         * through setters; classMasterName cannot.
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getClassMasterName() {
            return classMasterName;
        }

        public String getClassSpaceImage() {
            return classSpaceImage;
        }

        public void setClassSpaceImage(String classSpaceImage) {
            this.classSpaceImage = classSpaceImage;
        }

        public String getIfbzr() {
            return ifbzr;
        }

        public void setIfbzr(String ifbzr) {
            this.ifbzr = ifbzr;
        }

        public String getBaseURL() {
            return baseURL;
        }

        public void setBaseURL(String baseURL) {
            this.baseURL = baseURL;
        }
    }
}

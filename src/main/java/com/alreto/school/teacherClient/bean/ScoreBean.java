/*
 * Carries a score response: the status flag result, the basePath and BASE_FILE_URL strings, and a
 * nested DataBean that holds integralsValue and userType. No field is renamed, so a name-based
 * mapper uses the keys as spelled, including BASE_FILE_URL.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;

public class ScoreBean implements Serializable {

    private String basePath;
    private String BASE_FILE_URL;
    private boolean result;
    private DataBean data;

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public void setBASE_FILE_URL(String BASE_FILE_URL) {
        this.BASE_FILE_URL = BASE_FILE_URL;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inner rather than static, so each DataBean instance belongs to an enclosing ScoreBean, and
     * both int fields read 0 when unset.
     */
    public class DataBean {
        private int userType;
        private int integralsValue;

        public int getIntegralsValue() {
            return integralsValue;
        }

        public void setIntegralsValue(int integralsValue) {
            this.integralsValue = integralsValue;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}

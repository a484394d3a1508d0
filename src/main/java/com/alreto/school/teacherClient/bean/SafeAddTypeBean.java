/*
 * Carries the list of report types, with the base address for files at the top level. Each type
 * keeps its own baseUrl, which stays null until setBaseUrl is called, so a single type can build
 * file links without the outer object.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Types of school-surroundings reports; baseUrl is copied from BASE_FILE_URL by the caller. */
public class SafeAddTypeBean {
    private boolean result;
    private String BASE_FILE_URL;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String keyname;
        private String remarks;
        /**
         * Only setBaseUrl writes this field.
         */
        private String baseUrl;

        public int getId() {
            return id;
        }

        public String getKeyname() {
            return keyname;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }
}

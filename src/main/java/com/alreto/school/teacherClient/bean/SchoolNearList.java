/*
 * Holds one page of surroundings reports and the base file address shared by all of them. There is
 * no result flag, so a failed answer shows up only as data being null. Each report carries a
 * status, a place, text, a time and an image name.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Page of school-surroundings reports; baseUrl is copied from BASE_FILE_URL by the caller. */
public class SchoolNearList {
    private String BASE_FILE_URL;
    private List<DataBean> data;

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int status;
        private String location;
        private String context;
        private String createTime;
        private String imgUrl;
        /**
         * Only setBaseUrl writes this field, which copies the top-level address into each report.
         */
        private String baseUrl;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getLocation() {
            return location;
        }

        public String getContext() {
            return context;
        }

        public String getCreateTime() {
            return createTime;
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
    }
}

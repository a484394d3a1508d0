/*
 * Holds the safety-duty positions from one answer, with the result flag and a shared file base
 * address at the top level. Each position keeps its ids, its name and a single string of picture
 * names, which a caller splits at the commas to get one entry per picture.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Safety-duty positions with their uploaded pictures (comma separated). */
public class SafeResBookget {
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
        private String position_uuid;
        private String position_name;
        private String profileUuid;
        /**
         * An empty string still splits into one empty part, so check for null or empty before
         * splitting.
         */
        private String pics;

        public String getPosition_uuid() {
            return position_uuid;
        }

        public String getPosition_name() {
            return position_name;
        }

        public String getProfileUuid() {
            return profileUuid;
        }

        public String getPics() {
            return pics;
        }
    }
}

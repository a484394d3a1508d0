/*
 * Read-only list of id and text pairs, with no result flag.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Person labels offered when entering a patrol. */
public class PersonLable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Ids are strings, so compare them with equals, not ==.
         */
        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}

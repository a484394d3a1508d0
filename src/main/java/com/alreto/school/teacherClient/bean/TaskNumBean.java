/*
 * Holds open-task counts as a list of key and number pairs under a result flag. A reader finds a
 * count by searching the list for its key.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Open task count per task key. */
public class TaskNumBean {
    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Keys are plain strings. A repeated key gives two entries, and the list keeps both.
         */
        private String key;
        private int num;

        public String getKey() {
            return key;
        }

        public int getNum() {
            return num;
        }
    }
}

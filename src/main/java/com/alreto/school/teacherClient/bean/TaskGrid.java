/*
 * Wraps the grids assigned to the user with a result flag. Each grid has a uuid, a name and a
 * patrol flag.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Grids the user has to patrol (isPatrol 1 = done). */
public class TaskGrid {
    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String gridName;
        /**
         * isPatrol is an int, not a boolean, so test it against 1 rather than for non-zero.
         */
        private int isPatrol;

        public String getUuid() {
            return uuid;
        }

        public String getGridName() {
            return gridName;
        }

        public int getIsPatrol() {
            return isPatrol;
        }
    }
}

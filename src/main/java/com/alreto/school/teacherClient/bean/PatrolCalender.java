/*
 * Reply for a calendar view: data carries today's date and a list of per-date status codes. Both
 * dates are strings, so matching an entry to today means comparing text written in the same
 * format.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class PatrolCalender {
    private boolean result;
    private String msg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String today;
        private List<DataListBean> dataList;

        public String getToday() {
            return today;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String date;
            /**
             * The status code for that date, left as an int for callers to map to a display state.
             */
            private int status;

            public String getDate() {
                return date;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}

/*
 * Wraps one day's attendance figures under the usual result flag and message.
 */
package com.alreto.school.teacherClient.bean;

/** Answer of getSchoolAttendRate: the school's attendance on a day. */
public class SchoolAttendRateBean {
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
        /**
         * rate is a double kept apart from the two counts. Nothing here derives it from chuqin and
         * stuTotal, so it is read exactly as sent.
         */
        private double rate;
        private int chuqin;
        private int stuTotal;

        public double getRate() {
            return rate;
        }

        public int getChuqin() {
            return chuqin;
        }

        public int getStuTotal() {
            return stuTotal;
        }
    }
}

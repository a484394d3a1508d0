/*
 * Holds a roll-call summary answer: a result flag, a message, and a data object whose list has one
 * entry per day and slot. Each entry carries the date, two counts as strings and six int status
 * counters. A reader picks a row by date and type and then reads the counters. There are only
 * getters, so nothing here assigns these fields.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Roll-call counts per day and slot (type 1 to school, else leaving school). */
public class RollCallSumBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String date;
            /**
             * num and stutotal are strings, unlike the int counters, so callers must parse them
             * before doing arithmetic.
             */
            private String num;
            private String stutotal;
            private int type;
            /**
             * There is no status6 field, so only these six counters are kept per row.
             */
            private int status1;
            private int status2;
            private int status3;
            private int status4;
            private int status5;
            private int status7;

            public String getDate() {
                return date;
            }

            public String getNum() {
                return num;
            }

            public String getStutotal() {
                return stutotal;
            }

            public int getType() {
                return type;
            }

            public int getStatus1() {
                return status1;
            }

            public int getStatus2() {
                return status2;
            }

            public int getStatus3() {
                return status3;
            }

            public int getStatus4() {
                return status4;
            }

            public int getStatus5() {
                return status5;
            }

            public int getStatus7() {
                return status7;
            }
        }
    }
}

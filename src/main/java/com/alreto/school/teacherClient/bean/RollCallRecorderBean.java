/*
 * Reply for one roll-call slot: BASE_FILE_URL sits at the top level, and data holds a block of
 * counts and a list of student records with a face image path, a time, a memo and a status. The
 * counts and the records arrive as separate structures, and this class never checks that the
 * counters agree with the record list.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Records of one roll-call slot with their counts. */
public class RollCallRecorderBean {
    private boolean result;
    private String msg;
    /**
     * The base URL is held once for the whole reply rather than in every record.
     */
    private String BASE_FILE_URL;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AttendInfoCountBean attendInfoCount;
        private List<RecordListBean> recordList;

        public AttendInfoCountBean getAttendInfoCount() {
            return attendInfoCount;
        }

        public List<RecordListBean> getRecordList() {
            return recordList;
        }

        /**
         * Same counters as RollCallFolderBean's data, minus arrivedcount, and likewise with no
         * status6.
         */
        public static class AttendInfoCountBean {
            private int allcount;
            private int status1;
            private int status2;
            private int status3;
            private int status4;
            private int status5;
            private int status7;

            public int getAllcount() {
                return allcount;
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

        public static class RecordListBean {
            private String studentId;
            private String studentName;
            private String classId;
            /**
             * The face image reference is text, and faceTime gives its time, also as text.
             */
            private String faceUrl;
            private String faceTime;
            private String memo;
            /**
             * The int state code of this record; the counter block is sent separately and is not
             * computed from these values.
             */
            private int status;

            public String getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getClassId() {
                return classId;
            }

            public String getFaceUrl() {
                return faceUrl;
            }

            public String getFaceTime() {
                return faceTime;
            }

            public String getMemo() {
                return memo;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}

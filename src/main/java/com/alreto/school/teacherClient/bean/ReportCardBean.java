/*
 * Three-level report reply: a top-level subject list, then one row per student, and in each row a
 * multiScore wrapper holding per-subject entries of subject, score and rank. Scores, ranks, totals
 * and grade rankings are all strings, so sorting or summing needs parsing first. Nothing in this
 * class ties the order of subList to the order of each student's multiScore entries, so line up
 * columns by matching SUBJECT values rather than by position.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Report card of one exam for a class: one row per student, subList names the subjects. */
public class ReportCardBean {
    private boolean result;
    private String msg;
    /**
     * The sent state is an int code, read from the top level of the reply rather than per student.
     */
    private int isSend;
    private List<SubListBean> subList;
    private List<DataBeanX> data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getIsSend() {
        return isSend;
    }

    public List<SubListBean> getSubList() {
        return subList;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String studentId;
        private String studentName;
        private String studentCode;
        private String classId;
        private String examId;
        private String gradeRanking;
        private String totalPoints;
        /**
         * This is a wrapper object, not a direct list, so reaching the scores takes
         * getMultiScore().getData(), and either step may be null.
         */
        private MultiScoreBean multiScore;

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public String getClassId() {
            return classId;
        }

        public String getExamId() {
            return examId;
        }

        public String getGradeRanking() {
            return gradeRanking;
        }

        public String getTotalPoints() {
            return totalPoints;
        }

        public MultiScoreBean getMultiScore() {
            return multiScore;
        }

        public static class MultiScoreBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String SUBJECT;
                private String score;
                private String rank;

                public String getSUBJECT() {
                    return SUBJECT;
                }

                public String getScore() {
                    return score;
                }

                public String getRank() {
                    return rank;
                }
            }
        }
    }

    public static class SubListBean {
        /**
         * One subject name per entry, wrapped in an object rather than given as a plain string.
         */
        private String sublist;

        public String getSublist() {
            return sublist;
        }
    }
}

/*
 * Ranking reply: data holds a file path, the user's rank and patrol count, and a rankList of
 * names, counts and photo strings. Here filePath lives inside data, not at the top level as in
 * PatrolList.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Patrol ranking of the unit and the user's own place. */
public class RankBean {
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
        private String filePath;
        /**
         * The user's rank is text while the patrol count is an int, so treat the rank as display
         * text or parse it first.
         */
        private String myRank;
        private int myPatrolNum;
        private List<RankListBean> rankList;

        public String getFilePath() {
            return filePath;
        }

        public String getMyRank() {
            return myRank;
        }

        public int getMyPatrolNum() {
            return myPatrolNum;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public static class RankListBean {
            private String realname;
            private int patrolnum;
            /**
             * The photo is a plain string; nothing in this class combines it with filePath.
             */
            private String userPhoto;

            public String getRealname() {
                return realname;
            }

            public int getPatrolnum() {
                return patrolnum;
            }

            public String getUserPhoto() {
                return userPhoto;
            }
        }
    }
}

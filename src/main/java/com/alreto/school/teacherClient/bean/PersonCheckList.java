/*
 * Holds a list of applications, each with its own uuid, a sysUserId, an authUserName, a real name,
 * a unit name and a numeric status.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

/** Page of account applications waiting for approval. */
public class PersonCheckList {
    /**
     * There is no result or msg field, so this bean alone cannot tell a failed reply from an empty
     * page; data may simply be null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String sysUserId;
        private String authUserName;
        private String realName;
        private String unitName;
        private int status;

        public String getUuid() {
            return uuid;
        }

        public String getSysUserId() {
            return sysUserId;
        }

        public String getAuthUserName() {
            return authUserName;
        }

        public String getRealName() {
            return realName;
        }

        public String getUnitName() {
            return unitName;
        }

        public int getStatus() {
            return status;
        }
    }
}

package com.alreto.school.teacherClient.bean;

import java.io.Serializable;

/**
 * One person of a unit (queryUserByOrgAndRole answers a bare JSON array of these). index is the
 * first letter of the name, used for sorting.
 */
public class PeopleBean implements Serializable {
    private String uuid;
    private String realname;
    private String index;

    public PeopleBean() {
    }

    public PeopleBean(String realname) {
        this.realname = realname;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRealname() {
        return realname;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}

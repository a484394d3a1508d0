/*
 * Plain holder of an entry's id, icon and name, with a getter and setter for each and a readable
 * toString.
 */
package com.alreto.school.teacherClient.bean;

public class ActivityItemBean {
    private int id;
    private String icon;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Strings are quoted and id is not, so a null icon prints as 'null' inside quotes.
        return "ActivityItemBean{id=" + id + ", icon='" + icon + "', name='" + name + "'}";
    }
}

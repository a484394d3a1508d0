/*
 * Holds one points rule stored in the local database, mapped to its table by UserPointTaskDao. The
 * full constructor takes the columns in table order, and the DAO uses it to build entities from a
 * cursor. The empty constructor plus the setters let the DAO refill an existing object. id is a
 * Long so it can be null before insert, after which the DAO writes the new row id back.
 */
package com.alreto.school.teacherClient.bean;

/**
 * A points rule (greenDAO entity, table USER_POINT_TASK). url is matched against API paths; num is
 * how many more times the rule pays out; finishFlag 2 means done.
 */
public class UserPointTask {
    private Long id;
    private String url;
    private String functionName;
    private int point;
    private String pointUnit;
    /**
     * These ints default to 0 and cannot be null, which matches their NOT NULL columns.
     */
    private int num;
    private int finishFlag;

    public UserPointTask(Long id, String url, String functionName, int point, String pointUnit,
            int num, int finishFlag) {
        this.id = id;
        this.url = url;
        this.functionName = functionName;
        this.point = point;
        this.pointUnit = pointUnit;
        this.num = num;
        this.finishFlag = finishFlag;
    }

    public UserPointTask() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getPointUnit() {
        return pointUnit;
    }

    public void setPointUnit(String pointUnit) {
        this.pointUnit = pointUnit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }
}

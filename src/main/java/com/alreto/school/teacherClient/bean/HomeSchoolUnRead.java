/*
 * Carries a summary response with a result flag, a code, a message, two path strings, a title and
 * three integer counts: exceptionCnt, safetyNotRead and leaves. Each field has a getter and setter
 * that copy the value through unchanged.
 */
package com.alreto.school.teacherClient.bean;

public class HomeSchoolUnRead {

    private String basePath;
    /**
     * If a mapper that matches field names fills this object, as Gson does by default, the key
     * must be spelled BASE_FILE_URL exactly. Its getter and setter keep the same upper-case
     * spelling.
     */
    private String BASE_FILE_URL;


    private boolean result;
    /**
     * The counts are primitive ints that start at 0, so a missing count and a count of zero look
     * the same to callers.
     */
    private int exceptionCnt;
    private int safetyNotRead;
    private int code;
    private int leaves;
    private String msg;


    private String title;


    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public void setBASE_FILE_URL(String BASE_FILE_URL) {
        this.BASE_FILE_URL = BASE_FILE_URL;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExceptionCnt() {
        return exceptionCnt;
    }

    public void setExceptionCnt(int exceptionCnt) {
        this.exceptionCnt = exceptionCnt;
    }

    public int getSafetyNotRead() {
        return safetyNotRead;
    }

    public void setSafetyNotRead(int safetyNotRead) {
        this.safetyNotRead = safetyNotRead;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getLeaves() {
        return leaves;
    }

    public void setLeaves(int leaves) {
        this.leaves = leaves;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

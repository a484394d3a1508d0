/*
 * Holds an unread-message count reply: a success flag, a message, two path strings, a title and
 * msgNotReadCount, each behind one getter and setter.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

public class ReadCount {
    /**
     * Maps the dotted key cors.isCorsRequest, which cannot be a Java name, onto this field.
     */
    @SerializedName("cors.isCorsRequest")
    private boolean _$CorsIsCorsRequest281;
    private String msg;
    private boolean result;
    /**
     * Under Gson the field name is the key that is read, so this upper-case spelling has to stay
     * exactly as it is.
     */
    private String BASE_FILE_URL;
    private String basePath;
    /**
     * A missing or null key leaves 0, so a value of 0 does not show that the reply actually
     * reported no unread messages.
     */
    private int msgNotReadCount;
    private String title;

    public boolean is_$CorsIsCorsRequest281() {
        return _$CorsIsCorsRequest281;
    }

    public void set_$CorsIsCorsRequest281(boolean _$CorsIsCorsRequest281) {
        this._$CorsIsCorsRequest281 = _$CorsIsCorsRequest281;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public void setBASE_FILE_URL(String BASE_FILE_URL) {
        this.BASE_FILE_URL = BASE_FILE_URL;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public int getMsgNotReadCount() {
        return msgNotReadCount;
    }

    public void setMsgNotReadCount(int msgNotReadCount) {
        this.msgNotReadCount = msgNotReadCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

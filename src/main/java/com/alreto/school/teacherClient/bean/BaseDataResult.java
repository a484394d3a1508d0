/*
 * Result holder whose constructor sets code to -1, so an object that never receives a code reads
 * -1, not 0.
 */
package com.alreto.school.teacherClient.bean;

public class BaseDataResult {
    private boolean result;
    public int code;
    public String message;

    public BaseDataResult() {
        super();

        this.code = -1;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}

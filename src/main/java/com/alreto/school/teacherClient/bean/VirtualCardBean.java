package com.alreto.school.teacherClient.bean;

/** Answer of the make-up sign-in card grant. */
public class VirtualCardBean {
    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

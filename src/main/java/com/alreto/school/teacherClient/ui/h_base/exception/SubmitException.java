/*
 * Checked exception whose message is the hint text passed in.
 */
package com.alreto.school.teacherClient.ui.h_base.exception;

public class SubmitException extends Exception {

    public SubmitException(String hintMessage) {
        super(hintMessage);
    }
}

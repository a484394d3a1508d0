/*
 * Callback pair for a one-shot request: a body was received, or nothing was received.
 */
package com.alreto.school.teacherClient.ui.wifi;

public interface AsyncResponse {
        void onDataReceivedSuccess(String msg);
        void onDataReceivedFailed();
    }

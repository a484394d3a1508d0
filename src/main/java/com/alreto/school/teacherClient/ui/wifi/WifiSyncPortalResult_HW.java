/*
 * Holds the result of the sync call to the second portal system: a result code, a login date, an
 * auth status and an error code. The fields are package-private, yet reflection-based JSON binding
 * can still fill them by name. toString prints all four for logging.
 */
package com.alreto.school.teacherClient.ui.wifi;

import java.io.Serializable;

/**
 *  华为系统的同步portal服务器接口结果
 */
public class WifiSyncPortalResult_HW implements Serializable
{
    /**
     * Missing numbers in a parsed reply leave these int fields at 0.
     */
    int resultCode;
    String loginDate;
    int portalAuthStatus;
    int portalErrorCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public int getPortalAuthStatus() {
        return portalAuthStatus;
    }

    public void setPortalAuthStatus(int portalAuthStatus) {
        this.portalAuthStatus = portalAuthStatus;
    }

    public int getPortalErrorCode() {
        return portalErrorCode;
    }

    public void setPortalErrorCode(int portalErrorCode) {
        this.portalErrorCode = portalErrorCode;
    }

    @Override
    public String toString() {
        return "WifiSyncPortalResult_HW [resultCode=" + resultCode + ", loginDate=" + loginDate + ", portalAuthStatus="
                + portalAuthStatus + ", portalErrorCode=" + portalErrorCode + "]";
    }


}

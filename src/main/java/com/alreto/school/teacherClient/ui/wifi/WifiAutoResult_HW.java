/*
 * Holds the JSON reply that the second portal branch of WifiAutoManager.authWifiApi parses with
 * Gson. Gson fills the public fields by name. The caller treats resultCode 0 with statusCode 1000
 * as success, and in that case stores the whole object and turns webPortalOvertimePeriod into the
 * sync polling interval. toString puts every field into the text that goes out in EventBus events.
 */
package com.alreto.school.teacherClient.ui.wifi;

import java.io.Serializable;

public class WifiAutoResult_HW implements Serializable{
    /**
     * Checked together with statusCode; only 0 here along with 1000 there counts as signed in.
     */
    public int resultCode;
    public int statusCode;
    public String sessionId;
    public String userName;
    public String ip;
    public int pwdRemainDays;
    public String pwdexpiredTime;
    public int accountRemainDays;
    public String accountexpiredTime;
    public String loginDate;
    public String isPortalAuth;
    /**
     * Divided by 1000 before it becomes the polling period, so values under 1000 give a period of
     * 0.
     */
    public int webPortalOvertimePeriod;
    /**
     * Filled from the reply and shown in toString, but authWifiApi reads only the overtime period
     * for its polling interval.
     */
    public int webHeartbeatPeriod;
    public String message;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPwdRemainDays() {
        return pwdRemainDays;
    }

    public void setPwdRemainDays(int pwdRemainDays) {
        this.pwdRemainDays = pwdRemainDays;
    }

    public String getPwdexpiredTime() {
        return pwdexpiredTime;
    }

    public void setPwdexpiredTime(String pwdexpiredTime) {
        this.pwdexpiredTime = pwdexpiredTime;
    }

    public int getAccountRemainDays() {
        return accountRemainDays;
    }

    public void setAccountRemainDays(int accountRemainDays) {
        this.accountRemainDays = accountRemainDays;
    }

    public String getAccountexpiredTime() {
        return accountexpiredTime;
    }

    public void setAccountexpiredTime(String accountexpiredTime) {
        this.accountexpiredTime = accountexpiredTime;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public String getIsPortalAuth() {
        return isPortalAuth;
    }

    public void setIsPortalAuth(String isPortalAuth) {
        this.isPortalAuth = isPortalAuth;
    }

    public int getWebPortalOvertimePeriod() {
        return webPortalOvertimePeriod;
    }

    public void setWebPortalOvertimePeriod(int webPortalOvertimePeriod) {
        this.webPortalOvertimePeriod = webPortalOvertimePeriod;
    }

    public int getWebHeartbeatPeriod() {
        return webHeartbeatPeriod;
    }

    public void setWebHeartbeatPeriod(int webHeartbeatPeriod) {
        this.webHeartbeatPeriod = webHeartbeatPeriod;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Lists every field in declaration order; null strings print as "null", and this text goes
     * into the EventBus log event.
     */
    @Override
    public String toString() {
        return "WifiAutoResult_HW [resultCode=" + resultCode + ", statusCode=" + statusCode + ", sessionId=" + sessionId
                + ", userName=" + userName + ", ip=" + ip + ", pwdRemainDays=" + pwdRemainDays + ", pwdexpiredTime="
                + pwdexpiredTime + ", accountRemainDays=" + accountRemainDays + ", accountexpiredTime="
                + accountexpiredTime + ", loginDate=" + loginDate + ", isPortalAuth=" + isPortalAuth
                + ", webPortalOvertimePeriod=" + webPortalOvertimePeriod + ", webHeartbeatPeriod=" + webHeartbeatPeriod
                + ", message=" + message + "]";
    }


}

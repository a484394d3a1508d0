/*
 * Serializable notification with public fields; title and content default to Chinese text, and the
 * rest start empty rather than null.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;

public class PushNotify implements Serializable {
    public String title = "提示";
    public String content = "您有一条新通知，请注意查看！";
    public String number = "";
    public String receiveUserId = "";
    public String type = "";
    public String createTime = "";
    public String id = "";
}

/*
 * Status fields shared by responses: success flag, login state, code (default -1), message and
 * paths.
 */
package com.alreto.school.teacherClient.ui.h_base.bean;

/***
 * 数据返回 基类
 */
public class BaseDataResult {
    public boolean result = false;
    public boolean isLogin = false;//是否登录了
    public int code = -1;
    public String msg,reqPath="",BASE_FILE_URL;
}

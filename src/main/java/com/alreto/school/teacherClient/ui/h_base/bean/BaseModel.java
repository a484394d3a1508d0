/*
 * Serializable base for models. filterNull turns null or the literal text "null" into "".
 */
package com.alreto.school.teacherClient.ui.h_base.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {

    /**
     * 过滤null字符串
     * @param oldString 字符串
     * @return 为null或"null"时返回空字符串，否则返回参数本身。
     */
    public String filterNull(String oldString){
        return oldString==null||"null".equals(oldString)?"":oldString;
    }
}

/*
 * Holds one calendar cell's display values in public String fields that start as "0" or as empty
 * strings.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;

public class MyDate implements Serializable {
    public String state = "0",date = "",text = "",color = "";
    //"0"：前后几个月；"1"：正常日期；"2"：有考勤异常；"3"：有工作项；"4":被选中
}

/*
 * Generic reply whose JSON "content" key fills result; code starts at -1 until set.
 */
package com.alreto.school.teacherClient.bean;

import com.google.gson.annotations.SerializedName;

public class DataResult<Result> {
    public int  code;
    public String message;
    @SerializedName("content")
    public Result result;

    public DataResult() {
        super();

        this.code = -1;
    }
}

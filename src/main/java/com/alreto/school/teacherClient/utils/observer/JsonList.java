package com.alreto.school.teacherClient.utils.observer;

import java.util.List;

/**
 * Response envelope whose payload is a list: {"result":..,"msg":..,"data":[..]} plus the file
 * address prefixes that some endpoints send (reqPath, baseFilePath or BASE_FILE_URL).
 */
public class JsonList<T> {
    private boolean result;
    private String msg;
    private List<T> data;
    private String reqPath;
    private String baseFilePath;
    private String BASE_FILE_URL;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    public String getReqPath() {
        return reqPath;
    }

    public String getBaseFilePath() {
        return baseFilePath;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }
}

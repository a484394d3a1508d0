package com.alreto.school.teacherClient.utils.observer;

/**
 * Response envelope whose payload is one object: {"result":..,"msg":..,"data":{..}}.
 */
public class JsonObj<T> {
    private boolean result;
    private String msg;
    private T data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

/*
 * Keeps one caller-supplied object of type T in public field p.
 */
package com.calnovo.baselibrary.presenter;

/**
 * 功能描述：Presenter基类
 */

public class BasePresenter<T> {

    public T p;

    public BasePresenter(T p) {
        this.p = p;
    }

}

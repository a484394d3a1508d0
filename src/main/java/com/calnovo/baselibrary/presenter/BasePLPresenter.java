/*
 * Holds two caller-supplied objects, of types K and V, in public mutable fields.
 */
package com.calnovo.baselibrary.presenter;

/**
 * 功能描述：双view实现的Presenter基类
 */

public class BasePLPresenter<K, V> {

    public K k;

    public V v;

    public BasePLPresenter(K k, V v) {
        this.k = k;
        this.v = v;
    }
}

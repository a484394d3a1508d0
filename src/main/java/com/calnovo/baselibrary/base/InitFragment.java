/*
 * Declares fragment setup steps: build views from the root view, load data, attach listeners.
 */
package com.calnovo.baselibrary.base;

import android.view.View;

public interface InitFragment {

    /**
     * 初始化界面
     */
    void initView(View mView);

    /**
     * 加载数据
     */
    void initData();

    /**
     * 初始化监听事件
     */
    void initListener();

}

package com.calnovo.baselibrary.base;

/**
 * 功能描述：初始化页面
 */
public interface Init {

    /**
     * 初始化界面
     */
    void initView();

    /**
     * 加载数据
     */
    void initData();

    /**
     * 初始化监听事件
     */
    void initListener();



}

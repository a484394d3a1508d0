/*
 * Integer event codes sent over RxJava broadcasts: map refresh, frame-based map refresh and
 * closing all screens.
 */
package com.alreto.school.teacherClient.ui.h_base.conf;

/**
 * Rxjava广播常量
 */
public class RxEventConstants {

    //刷新地图
    public static final int WHAT_REFRESH_GPS = 100;

    public static final int WHAT_REFRESH_GPS_BY_FRAME = 101;

    //关闭所有界面
    public static final int WHAT_FINISH_ALL_ACTIVITY = 102;
}

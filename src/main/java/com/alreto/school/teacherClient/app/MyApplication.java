package com.alreto.school.teacherClient.app;

import android.app.Application;

import com.alreto.school.teacherClient.utils.SharedHelper;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    public static boolean APP_DEBUG = true;     //  true APP调试模式    false 正式版

    static MyApplication instance;

    /** what the current pickers have selected (ids and names), shared between screens */
    public static List<String> patrolSelectedMap = new ArrayList<>();
    public static List<String> selectedMap = new ArrayList<>();
    public static List<String> selectedNameMap = new ArrayList<>();
    public static List<String> studentSelectedMap = new ArrayList<>();
    public static List<String> studentSelectedNameMap = new ArrayList<>();


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup, so getInstance() returns this from here on; before onCreate
        // runs it returns null.
        instance = this;
        // The services below start only once the user has accepted the privacy agreement.
        if (new SharedHelper(this).getBoolean("canInitPrivacy", false)) {
            initPrivacyService();
        }
    }

    public void initPrivacyService() {
        SpeechUtility.createUtility(MyApplication.this, "appid=YOUR_IFLYTEK_APP_ID");
        //初始化组件化基础库, 所有友盟业务SDK都必须调用此初始化接口。
        // context上下文
        // UMConfigure.DEVICE_TYPE_PHONE 设备类型：UMConfigure.DEVICE_TYPE_PHONE 手机 、UMConfigure.DEVICE_TYPE_BOX 盒子，默认为手机
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        //统计时长。注意：性能崩溃数据的采集不受以下设置的影响。
        // 01.设置普通场景类型：MobclickAgent.EScenarioType.E_UM_NORMAL；
        //（只有这一种选项开启后，才可使用 MobclickAgent.onPageStart，MobclickAgent.onPageEnd，
        //MobclickAgent.onResume和MobclickAgent.onPause接口进行手动埋点。除此之外，其他类型都将自动统计应用时长。）
        //02.游戏场景类型：MobclickAgent.EScenarioType.E_UM_GAME；
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Activity durations are not tracked automatically. With E_UM_NORMAL, page timing comes
        // only from manual onPageStart/onPageEnd calls.
        MobclickAgent.openActivityDurationTrack(false);


    }



    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }
}

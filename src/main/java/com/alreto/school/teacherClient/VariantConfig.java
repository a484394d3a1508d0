package com.alreto.school.teacherClient;

/**
 * 功能描述：Variant相关的配置
 */

public class VariantConfig {
    /**
     * TeacherApp域名
     */
    public static final String SERVER_DEFAULT_DOMAIN = "api.campus.example";

    /**
     * 是否启用域名切换功能
     */
    public static final boolean SWITCH_DOMAIN = true;

    /**
     * 一个通用文件上传的接口
     */
    public static final String UPLOAD_SERVER_XYT = "https://" + SERVER_DEFAULT_DOMAIN + "/";

    /**
     * 是否启用YGFZ统计
     */
    public static final boolean SWITCH_STATISTICS_YGFZ = true;

}

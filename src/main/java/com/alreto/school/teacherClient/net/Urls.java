package com.alreto.school.teacherClient.net;

import android.os.Environment;

import com.alreto.school.teacherClient.VariantConfig;

/**
 * The server addresses. They are VariantConfig's, unless the system property "school.server"
 * (scheme://host[:port]/) points the app at another server, e.g. a test server on this machine.
 */
public class Urls {

    public static final String UPLOAD_SERVER_XYT = System.getProperty("school.server", VariantConfig.UPLOAD_SERVER_XYT);

    /** host[:port] of UPLOAD_SERVER_XYT */
    public static final String SERVER_DEFAULT_DOMAIN = UPLOAD_SERVER_XYT.replaceFirst("^[a-z]+://", "").replaceFirst("/$", "");

    /** where the app looks up the server of an account (getHost) */
    public static final String HOST_SERVER = System.getProperty("school.server", "https://school-service.example/");

    public static final String UPLOAD_SERVER_SAFETY = UPLOAD_SERVER_XYT;

    /** where the app keeps downloads and pictures it prepares for upload */
    public static final String FilePath = Environment.getExternalStorageDirectory().getPath() + "/teacherClient";
}

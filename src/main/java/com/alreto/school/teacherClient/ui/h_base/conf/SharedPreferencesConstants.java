/*
 * Holds the SharedPreferences key used for the app skin name.
 */
package com.alreto.school.teacherClient.ui.h_base.conf;

/**
 * SharedPreferences常量
 */
public class SharedPreferencesConstants {

    public static final String KEY_APP_SKIN_NAME = "";
}

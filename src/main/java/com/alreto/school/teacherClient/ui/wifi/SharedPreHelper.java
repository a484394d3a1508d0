/*
 * Stores settings per logged-in user. Every method opens the private preferences file named after
 * the current user's realname, falling back to a shared yc_safehelper file when AppTools.isEmpty
 * reports no name, so values saved under one user are not seen by another. Besides single string
 * and boolean values, putObject flattens an object's own String, int and boolean fields into keys
 * of the form className_fieldName, and getObject reads them back into a passed instance. The two
 * must keep the same key scheme, and a value reads back as a default until it has been stored.
 * Writes use commit, which finishes before the method returns.
 */
package com.alreto.school.teacherClient.ui.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.lang.reflect.Field;

public class SharedPreHelper {

    public static final String TAG = "SharedPreHelper";

    public static final String IS_WIFI_AUTOED = "IS_WIFI_AUTOED";
    public static final String NOTICE_SYS_MAIN = "NOTICE_SYS_MAIN";
    /**
     * IS_VEDIO_ALARM and IS_SEND_ALARM hold the same key text, so both names read and write one
     * stored entry.
     */
    public static final String IS_VEDIO_ALARM = "IS_SEND_ALARM";
    public static final String IS_FIRST_LOGIN = "IS_FIRST_LOGIN";
    public static final String IS_VIEW_ALARM = "IS_VIEW_ALARM";          // 是否必须查看告警信息

    public static final String Safe_UserID = "safe_userid";
    public static final String Safe_UserName = "safe_username";
    public static final String Safe_UserArray = "safe_userArray";
    public static final String Ld_UserID = "ld_userid";            //领导用户ID
    public static final String Ld_UserName = "ld_uername";        //领导名称
    public static final String XC_UserID = "xuncha_userid";
    public static final String XC_UserName = "xuncha_username";
    public static final String IS_SEND_ALARM = "IS_SEND_ALARM";

    public static void putString(Context ctx, String key, String value) {
        SharedHelper sharedHelper = new SharedHelper(ctx);
        UserBean.User user = sharedHelper.getUser();
        String realname = user.getRealname();
        // The file is chosen anew on every call, so a value written before a login is not found
        // after it once the realname changes.
        SharedPreferences sp = ctx.getSharedPreferences(AppTools.isEmpty(realname) ? "yc_safehelper" : realname,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context ctx, String key, String defValue) {
        SharedHelper sharedHelper = new SharedHelper(ctx);
        UserBean.User user = sharedHelper.getUser();
        String realname = user.getRealname();
        SharedPreferences sp = ctx.getSharedPreferences(AppTools.isEmpty(realname) ? "yc_safehelper" : realname,Context.MODE_PRIVATE);
        return sp.getString(key,defValue);
    }
    /**
     * value is unboxed by putBoolean, so it must not be null.
     */
    public static void putBoolen(Context ctx, String key, Boolean value) {
        SharedHelper sharedHelper = new SharedHelper(ctx);
        UserBean.User user = sharedHelper.getUser();
        String realname = user.getRealname();
        SharedPreferences sp = ctx.getSharedPreferences(AppTools.isEmpty(realname) ? "yc_safehelper" : realname,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(Context ctx, String key, Boolean aBoolean) {
        SharedHelper sharedHelper = new SharedHelper(ctx);
        UserBean.User user = sharedHelper.getUser();
        String realname = user.getRealname();
        SharedPreferences sp = ctx.getSharedPreferences(AppTools.isEmpty(realname) ? "yc_safehelper" : realname,Context.MODE_PRIVATE);
        // Returns aBoolean when the key is absent; it is also unboxed, so it must be non-null.
        return sp.getBoolean(key,aBoolean);
    }

    /**
     * Removes every key in the current user's file, including fields stored by putObject, but
     * leaves other users' files alone.
     */
    public static void clear(Context ctx){
        SharedHelper sharedHelper = new SharedHelper(ctx);
        UserBean.User user = sharedHelper.getUser();
        String realname = user.getRealname();
        SharedPreferences sp = ctx.getSharedPreferences(AppTools.isEmpty(realname) ? "yc_safehelper" : realname,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static void putObject(Context ctx, Object mObj){
        SharedHelper sharedHelper = new SharedHelper(ctx);
        UserBean.User user = sharedHelper.getUser();
        String realname = user.getRealname();
        SharedPreferences sp = ctx.getSharedPreferences(AppTools.isEmpty(realname) ? "yc_safehelper" : realname,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // getName gives the fully qualified name, so moving or renaming the class leaves earlier
        // values under the old keys.
        String className = mObj.getClass().getName();
        Log.i(TAG,">>>>>>>>className:"+className);
        // getDeclaredFields covers the class's own fields, static ones included, but none
        // inherited from a superclass.
        Field[] fields = mObj.getClass().getDeclaredFields();
        for(Field field : fields){
            try{
                // 获取字段中包含的基本数据类型
                if(field.getType() == String.class){
                    // For a field sessionId in a class com.example.Foo, the key is
                    // com.example.Foo_sessionId. Fields of other types are skipped.
                    editor.putString(className+"_"+field.getName(),(String)field.get(mObj));
                }else if(field.getType() == Integer.class || field.getType() == int.class){
                    // An Integer or Boolean field must hold a value here, because the cast unboxes
                    // it and a NullPointerException is not among the caught exceptions.
                    editor.putInt(className+"_"+field.getName(),(int)field.get(mObj));
                }else if(field.getType() == Boolean.class || field.getType() == boolean.class){
                    editor.putBoolean(className+"_"+field.getName(),(boolean) field.get(mObj));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        editor.commit();
    }

    /**
     * Fills the passed instance in place and returns that same object, which callers cast back to
     * its type.
     */
    public static Object getObject(Context ctx,Object mObj){
        SharedHelper sharedHelper = new SharedHelper(ctx);
        UserBean.User user = sharedHelper.getUser();
        String realname = user.getRealname();
        SharedPreferences sp = ctx.getSharedPreferences(AppTools.isEmpty(realname) ? "yc_safehelper" : realname,Context.MODE_PRIVATE);
        // 获取所有字段
        Field[] fields = mObj.getClass().getDeclaredFields();
        String className = mObj.getClass().getName();
        Log.i(TAG,">>>>>>>>className:"+className);
        for(Field field : fields){
            try {
                // 获取字段中包含的基本数据类型
                if(field.getType() == String.class){
                    // Missing keys give an empty string for strings and 0 for numbers.
                    field.set(mObj,sp.getString(className+"_"+field.getName(),""));
                }else if(field.getType() == Integer.class || field.getType() == int.class){
                    field.set(mObj,sp.getInt(className+"_"+field.getName(),0));
                }else if(field.getType() == Boolean.class || field.getType() == boolean.class){
                    // A missing boolean keeps whatever the instance already held, so field
                    // initializers act as defaults.
                    field.set(mObj,sp.getBoolean(className+"_"+field.getName(),(boolean) field.get(mObj)));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG,">>>>>>>>obj:"+mObj.toString());
        return mObj;
    }

}

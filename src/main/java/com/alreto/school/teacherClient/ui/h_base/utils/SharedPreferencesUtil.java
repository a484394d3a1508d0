/*
 * Static helpers read and write values in a named SharedPreferences file, and fall back to the app
 * package name when the file name is null or empty. Each writer opens an editor, sets one or more
 * keys and commits synchronously. The object helpers build keys of the form className_fieldName,
 * so putObject, putObjectProperty (given the same class), putStringInObject and getObject share
 * keys for a class. clear wipes every key in the chosen file.
 */
package com.alreto.school.teacherClient.ui.h_base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

public class SharedPreferencesUtil {
	public static final String TAG = "SharedPreferencesUtil";

	//整型
	public static void putInt(Context context, String name, String key, int value) {
		// TextUtils.isEmpty treats null and "" alike, so both select the package-named file; every
		// method below repeats this fallback.
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(key, value);
		// commit writes to disk on the calling thread before returning; its boolean result is
		// ignored.
		editor.commit();
	}

	public static int getInt(Context context, String name,  String key, int value) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Returns the given default when the key is absent; a key that holds a non-int value makes
		// SharedPreferences throw ClassCastException.
		int result = sp.getInt(key,value);
		return result;
	}

	// 字符串
	public static void putString(Context context, String name, String key, String value) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(key, value);
		// Per SharedPreferences.Editor, a null value removes the key instead of storing it.
		editor.commit();
	}

	public static void putString(Context context, String name,int mode, String key, String value) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		// mode goes straight to getSharedPreferences, while the other writers fix MODE_PRIVATE.
		SharedPreferences sp = context.getSharedPreferences(name, mode);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public static String getString(Context context, String name, String key, String value) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		String result = sp.getString(key,value);
		return result;
	}

	//长整型
	public static void putLong(Context context, String name, String key, long value) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static Long getLong(Context context, String name, String key, long value) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// The primitive result is boxed on return, so the Long returned is never null.
		long result = sp.getLong(key,value);
		return result;
	}

	//布尔类型
	public static void putBoolean(Context context, String name, String key, Boolean value) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// value is unboxed for the editor, so a null Boolean throws NullPointerException.
		editor.putBoolean(key, value);
		editor.commit();
	}
	public static Boolean getBoolean(Context context, String name, String key, Boolean value) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// The Boolean default is unboxed for the lookup, so it must not be null.
		boolean result = sp.getBoolean(key,value);
		return result;
	}



	//对象
	// 放入属性到sp
	public static void putObject(Context context,String name, Object obj) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		String className = obj.getClass().getName();
		Log.i(TAG, ">>>>>>>>className:" + className);
		// getDeclaredFields returns the runtime class's own fields, private and static ones
		// included but not inherited ones; fields of other types write nothing. Example: a class
		// pkg.Lesson with String title "Math" and int count 3 writes pkg.Lesson_title="Math" and
		// pkg.Lesson_count=3.
		for (Field field : obj.getClass().getDeclaredFields()) {
			try {
				field.setAccessible(true);
				// 得到类的属性类型变为String
				if (field.getType() == String.class) {
					ed.putString(className + "_" + field.getName(),(String) field.get(obj));
				} else if (field.getType() == Integer.class || field.getType() == int.class) {
					// A null Integer or Boolean field removes its key, as a null String does.
					Integer intValue = (Integer) field.get(obj);
					if (intValue == null) {
						ed.remove(className + "_" + field.getName());
					} else {
						ed.putInt(className + "_" + field.getName(), intValue);
					}
				} else if (field.getType() == Boolean.class || field.getType() == boolean.class) {
					Boolean boolValue = (Boolean) field.get(obj);
					if (boolValue == null) {
						ed.remove(className + "_" + field.getName());
					} else {
						ed.putBoolean(className + "_" + field.getName(), boolValue);
					}
				}
			} catch (IllegalAccessException e) {
				// A reflection error on one field is printed and skipped; the remaining fields and
				// the commit still go through.
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// Every field write lands in this one commit, so they are saved together.
		ed.commit();
	}


	//对象
	// 放入属性到sp
	public static void putObjectProperty(Context context,String name, String keyProperty, Object valueProperty,Class classz) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		// classz supplies the prefix in place of an instance, so the key matches what putObject
		// and getObject use for objects of exactly that class.
		String className = classz.getName();
		Log.i(TAG, ">>>>>>>>className:" + className);
		// 得到类的属性类型变为String
		if (valueProperty instanceof String) {
			ed.putString(className + "_" + keyProperty,(String) valueProperty);
		} else if (valueProperty instanceof Integer) {
			ed.putInt(className + "_" + keyProperty,(Integer) valueProperty);
		} else if (valueProperty instanceof Boolean) {
			ed.putBoolean(className + "_" + keyProperty,(Boolean) valueProperty);
		}
		ed.commit();
	}

	//对象
	// 从sp中获取value
	public static Object getObject(Context context, String name,Object obj) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		Field[] fileds = obj.getClass().getDeclaredFields();
		String className = obj.getClass().getName();
		Log.i(TAG, ">>>>>>>>className:" + className);
		// Fields are overwritten in place on obj, and the same instance is returned. Missing keys
		// give "" for String, 0 for int, and the current value for boolean (false for a null Boolean).
		for (Field field : fileds) {
			try {
					field.setAccessible(true);
					if (field.getType() == String.class) {
						field.set(obj, sp.getString(className + "_"
								+ field.getName(), ""));
					} else if (field.getType() == Integer.class
							|| field.getType() == int.class) {
						// A stored key of another type makes getInt throw ClassCastException out
						// of this method, since only reflection errors are caught here.
						field.set(obj, sp.getInt(className + "_"
								+ field.getName(), 0));
					} else if (field.getType() == Boolean.class
							|| field.getType() == boolean.class) {
						field.set(obj, sp.getBoolean(className + "_"
								+ field.getName(), Boolean.TRUE.equals(field.get(obj))));
					}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		Log.i(TAG, ">>>>>>>>obj:" + obj.toString());
		return obj;
	}

	/**
	 * 以Object的类名为前缀，把一个String类型的值放入sp
	 * 
	 * @param context
	 * @param name
	 * @param obj
	 * @param key
	 * @param value
	 */
	public static void putStringInObject(Context context, String name, Object obj,String key, String value) {
		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}

		SharedPreferences sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		// Only the runtime class name of obj is used, as the prefix; getObject on an instance of
		// the same class reads this back when key names one of its String fields.
		String className = obj.getClass().getName();
		Log.i(TAG, ">>>>>>>>className:" + className);
		ed.putString(className + "_" + key,value);
		ed.commit();
	}

	/**
	 * 清除sp中的数据
	 * 
	 * @param context
	 */
	public static void clear(Context context, String name) {

		if (TextUtils.isEmpty(name)){
			name = context.getPackageName();
		}
		SharedPreferences sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		// Removes every key in the file, including those written by the object helpers under any
		// class prefix.
		ed.clear();
		ed.commit();
	}

	//SD卡序列号
    public static final String key_tfcard_ser_num = "key_tfcard_ser_num";
    //版本更新执行时间
	public static final String key_version_update_time = "key_version_update_time";
    //APP管理数据更新执行时间
	public static final String key_app_manager_update_time = "key_app_manager_update_time";
    //当前位置 --- 纬度
    public static final String key_gps_latitude = "key_gps_latitude";
    //当前位置 --- 经度
    public static final String key_gps_longitude = "key_gps_longitude";
    //当前位置 --- gps时间
    public static final String key_gps_gpsTime = "key_gps_gpsTime";
    //当前位置 --- 系统时间
    public static final String key_gps_sysTime = "key_gps_sysTime";
    //当前位置 --- 时速
    public static final String key_gps_speed = "key_gps_speed";


}

/*
 * Shows short or long toasts and keeps at most one of them on screen: each call cancels the toast
 * it last created, held in a static field, before it makes and shows a new one. The synchronized
 * static methods serialize access to that field, and the one-argument overloads use
 * MyApplication.getInstance() as the context.
 */
package com.alreto.school.teacherClient.ui.h_base.utils;

import android.content.Context;
import android.widget.Toast;

import com.alreto.school.teacherClient.app.MyApplication;

public class ToastUtils {
	private static Toast mToast;

	private ToastUtils() {

	}

	public synchronized static void showShortToast(Context context, CharSequence msg) {
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		mToast.setText(msg);
		mToast.show();
	}

	/**
	 * 简单的短toast
	 */
	public synchronized static void showShortToast(CharSequence msg) {
		showShortToast(MyApplication.getInstance(), msg);
	}

	/**
	 *
	 * 长toast
	 */
	public synchronized static void showLongToast(Context context, CharSequence msg) {
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		mToast.setText(msg);
		mToast.show();
	}

	/**
	 * 简单的长toast
	 */
	public synchronized static void showLongToast(CharSequence msg) {
		showLongToast(MyApplication.getInstance(), msg);
	}

}

package com.alreto.school.teacherClient.ui.h_base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {

    /** calls phone directly (CALL_PHONE must be granted); the result comes back with requestCode */
    public static void startCellPhoneDialActivity(Activity activity, int requestCode, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivityForResult(intent, requestCode);
    }
}

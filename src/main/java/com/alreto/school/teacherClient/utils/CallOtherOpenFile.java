/*
 * Builds a VIEW intent for a local file, typed by its extension, and shows a toast when no
 * installed app can handle it.
 */
package com.alreto.school.teacherClient.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.alreto.school.teacherClient.provider.MyFileProvider;

import java.io.File;
import java.util.Locale;

/** Opens a downloaded file in another app chosen by its MIME type. */
public class CallOtherOpenFile {

    public void openFile(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = MyFileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file.getName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showShortToast(context, "您手机上暂时无打开此文件的软件，请先下载！");
        }
    }

    private String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "*/*";
        }
        // Lower-cased so that "Report.PDF" looks up "pdf" and gets application/pdf.
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}

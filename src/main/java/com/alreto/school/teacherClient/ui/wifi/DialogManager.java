/*
 * Builds one-button alert dialogs with a fixed title and confirm label: one method shows its
 * dialog straight away, the other returns it unshown for the caller to show.
 */
package com.alreto.school.teacherClient.ui.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogManager {
    /**
     * 显示功能弹窗提示
     */
    public static void showFunctionHintDialog(AlertDialog.Builder builder,Context context,String title, DialogInterface.OnClickListener onClickListener){

        // A caller-supplied builder keeps its own title, and context is used only when no builder
        // is given.
        if(builder == null){
            builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
        }
        builder.setMessage(title);
        builder.setPositiveButton("确定",onClickListener);
        builder.create().show();
    }
    public static AlertDialog createFunctionHintDialog(Context context, String title, DialogInterface.OnClickListener onClickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage(title).setPositiveButton("确定",onClickListener);
        return builder.create();
    }
}

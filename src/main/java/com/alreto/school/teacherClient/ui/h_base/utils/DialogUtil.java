/*
 * Shows AlertDialogs for confirmation, single choice and plain lists. The List overloads turn each
 * element into a label through OnGenerateTextsListener, writing into an array sized to the list,
 * then hand that array to the dialog builder. Every method builds and shows the dialog at once and
 * returns nothing, so callers react only through the click listeners they pass.
 */
package com.alreto.school.teacherClient.ui.h_base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class DialogUtil {

    /** fills texts[position] with the label of data, and tells whether data starts checked */
    public interface OnGenerateTextsListener {
        /**
         * Called once per element with its index, before the dialog is built.
         */
        void onGenerateTexts(Object data, String[] texts, int position);

        boolean isCheckedItem(Object data);
    }

    public static void showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener okListener) {
        // No title and no cancel listener; the negative button then only closes the dialog.
        showConfirmDialog(context, null, msg, "确定", "取消", okListener, null);
    }

    public static void showConfirmDialog(Context context, String msg, String okText, String cancelText,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener) {
        showConfirmDialog(context, null, msg, okText, cancelText, okListener, cancelListener);
    }

    public static void showConfirmDialog(Context context, String title, String msg, String okText, String cancelText,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title skips setTitle, so the dialog shows no title at all.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(msg)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }

    public static void showSingleChoiceDialog(Context context, String title, List<?> data,
                                              OnGenerateTextsListener textsListener,
                                              DialogInterface.OnClickListener itemListener,
                                              DialogInterface.OnClickListener okListener) {
        String[] texts = new String[data.size()];
        // -1 tells setSingleChoiceItems that no row starts checked.
        int checked = -1;
        for (int i = 0; i < data.size(); i++) {
            textsListener.onGenerateTexts(data.get(i), texts, i);
            // Only the first element reported as checked is kept: for three elements where
            // isCheckedItem is true for elements 1 and 2, checked becomes 1, and isCheckedItem is
            // not called again after that match.
            if (checked == -1 && textsListener.isCheckedItem(data.get(i))) {
                checked = i;
            }
        }
        showSingleChoiceDialog(context, title, texts, checked, itemListener, okListener);
    }

    public static void showSingleChoiceDialog(Context context, String title, String[] items, int checkedItem,
                                              DialogInterface.OnClickListener itemListener,
                                              DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, itemListener);
        // Without an OK listener the dialog has no positive button, so a choice is reported only
        // through itemListener.
        if (okListener != null) {
            builder.setPositiveButton("确定", okListener);
        }
        builder.show();
    }

    public static void showListDialog(Context context, String title, List<?> data,
                                      OnGenerateTextsListener textsListener,
                                      DialogInterface.OnClickListener itemListener,
                                      DialogInterface.OnClickListener okListener,
                                      DialogInterface.OnClickListener cancelListener) {
        String[] texts = new String[data.size()];
        // Unlike the single-choice overload, no item is marked checked; an empty list gives an
        // empty array and a dialog with only the title and buttons.
        for (int i = 0; i < data.size(); i++) {
            textsListener.onGenerateTexts(data.get(i), texts, i);
        }
        // OK and cancel buttons are added even when their listeners are null; pressing either
        // still closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(texts, itemListener)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }
}

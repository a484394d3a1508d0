/*
 * Keeps one shared progress dialog tied to one activity through a weak reference, so screens can
 * show and hide a blocking loading message with static calls. show goes through init, which builds
 * a new dialog whenever the tied activity has changed, been collected or is finishing. unInit
 * dismisses the dialog and drops both fields.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alreto.school.teacherClient.R;

import java.lang.ref.WeakReference;

public class LoadingDialogUtils
{
    private static ProgressDialog loadingDialog;

    private static WeakReference<Activity> reference;

    public static void init(Activity act)
    {
        // A new dialog is needed when none exists, the old activity is gone or finishing, or a
        // different activity is passed in.
        if (null == loadingDialog || null == reference || null == reference.get() || reference.get() != act || reference.get().isFinishing())
        {
            // The old dialog is dismissed only while its activity is still alive and not
            // finishing.
            if (null != loadingDialog && null != reference && null != reference.get() && !reference.get().isFinishing())
            {
                dismiss();
            }
            reference = new WeakReference<>(act);
            loadingDialog = new ProgressDialog(reference.get(), R.style.Custom_dialog);
            // New dialogs start non-cancelable; setCancelable changes only the current dialog, and
            // the next rebuild resets it to false.
            loadingDialog.setCancelable(false);
        }
    }

    public static void setCancelable(boolean isCancelable)
    {
        if (null == loadingDialog)
        {
            return;
        }
        loadingDialog.setCancelable(isCancelable);
    }

    public static void show(Activity act, String message)
    {
        init(act);

        loadingDialog.setMessage(message);

        loadingDialog.show();
    }

    public static void dismiss()
    {
        if (null != loadingDialog && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    public static void unInit()
    {
        dismiss();
        loadingDialog = null;
        reference = null;
    }

}

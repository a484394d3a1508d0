/*
 * Shows a loading spinner with a message in a ProgressDialog that is static and shared by every
 * instance, along with a weak reference to the activity that owns it. showDialog reuses the dialog
 * while the same activity keeps calling. For a different activity, it dismisses the old dialog and
 * builds a new one. hideDialog and closeProgressDialog dismiss the dialog and drop both it and the
 * reference, so the next show starts fresh. Liveness checks stop showDialog from running for a
 * finishing activity and stop hideDialog from dismissing on one.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.LoadingImageView;

import java.lang.ref.WeakReference;

public class LoadingDialog {

    private Activity mContext;
    private LinearLayout layout;
    private LoadingImageView loadingView;
    private static ProgressDialog mProgressDialog;
    private static WeakReference<Activity> reference ;

    public LoadingDialog(Activity context) {
        this.mContext = context;
    }

    public void showDialog(String message) {
        if (!isLiving(mContext)) {
            return;
        }

        View inflate = LayoutInflater.from(mContext).inflate(
                R.layout.progress_dialog, null);

        layout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
        loadingView = (LoadingImageView) inflate.findViewById(R.id.loadingView);
        loadingView.setLoadingText(message);

        // A different or collected owner activity means the old dialog belongs elsewhere. It is
        // dismissed only if it is still showing on a live activity, and then it is discarded.
        if(reference ==  null || reference.get() != mContext){
            if (mProgressDialog != null && mProgressDialog.isShowing() && isExist_Living(reference)) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
            reference = new WeakReference<>(mContext);
        }
        // This is the same activity as mContext at this point, because reference either matched it
        // or was just created from it.
        mContext =  reference.get();
        if (mProgressDialog == null) {
            // If this activity is embedded in a parent activity, the dialog is attached to the
            // parent.
            if(mContext.getParent()!=null){
                mProgressDialog = new ProgressDialog(mContext.getParent(), R.style.Custom_Progress);
            }else{
                mProgressDialog = new ProgressDialog(mContext, R.style.Custom_Progress);
            }
        }
        // The back key cancels the dialog, but an outside touch does not.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mProgressDialog.setContentView(layout, params);
    }



    /**
     * 关闭dialog
     *
     * @param isDialog
     */
    public static void closeProgressDialog(boolean isDialog) {
        // Does nothing unless isDialog is true and the dialog is showing. Unlike hideDialog, it
        // does not check the owner activity.
        if (mProgressDialog != null && mProgressDialog.isShowing() && isDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            if(reference != null)
                reference.clear();
            reference =  null;
        }

    }

    public void hideDialog() {
        // Dismisses only when the dialog is showing on a non-finishing owner; otherwise the handle
        // is just dropped. The reference is cleared in every case.
        if (mProgressDialog != null && mProgressDialog.isShowing() && isExist_Living(reference)) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }else if(mProgressDialog!=null){
            mProgressDialog = null;
        }
        if(reference != null)
            reference.clear();
        reference =  null;
    }

    private static boolean isExist_Living(WeakReference<Activity> reference){
        if(reference!=null) {
            Activity activity = reference.get();
            if(activity==null)
                return false;
            if(activity!=null && !activity.isFinishing())
                return true;
            else{
                activity = null;
                return false;
            }
        }else{
            return false;
        }
    }

    private static boolean isLiving(Activity activity) {
        if(activity == null){
            return false;
        }
        if(!activity.isFinishing() ){
            return true;
        }else{
            activity = null;
            return false;
        }
    }

}

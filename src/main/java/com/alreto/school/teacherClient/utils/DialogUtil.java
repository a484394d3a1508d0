/*
 * Builds the app's modal prompts: a plain confirm/cancel AlertDialog, and several custom layouts
 * shown inside a ProgressDialog that serves as a themed window. Every custom variant stores its
 * dialog in the single static mProgressDialog, so showing one replaces the handle to any earlier
 * one, and dismiss() closes only the latest. Button listeners, whether passed in or built here,
 * call dismiss() to close it. The registration variant routes its confirm button by a type code,
 * either to AddSchoolActivity or to finishing the host activity. callDialog asks for the
 * phone-call permission and falls back to showMyDialog when the permission is refused.
 */
package com.alreto.school.teacherClient.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.open.AddSchoolActivity;

public class DialogUtil {
    /**
     * Handle of the most recent custom dialog from any show method. Each show method sets it and
     * dismiss() clears it. Because it is static, showing two dialogs in a row leaves the first one
     * with no handle here.
     */
    private static ProgressDialog mProgressDialog;

    public static void showDialog(Context context, String title, String msg, DialogInterface.OnClickListener
            onClickListener) {
        // The negative button has no listener, so it only closes the dialog. The positive button
        // runs onClickListener. The AlertDialog closes itself after either button.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确认", onClickListener)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 描述：自定义提示框
     */
    public static void showMyDialog(Context mContext, String title, String msg, View.OnClickListener clicLisner) {
        // dialog_regist is shared with the registration prompt. The two sections hidden below are
        // the parts this generic prompt does not use.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_regist, null);
        TextView msg_tv = inflate.findViewById(R.id.tv_msg);
        TextView title_tv = inflate.findViewById(R.id.tv_title);
        Button cancel_btn = inflate.findViewById(R.id.cancle_btn);
        Button sure_btn = inflate.findViewById(R.id.sure_btn);
        RelativeLayout tv_layout = inflate.findViewById(R.id.tv_layout);
        LinearLayout layout_tv = inflate.findViewById(R.id.layout_tv);
        tv_layout.setVisibility(View.GONE);
        layout_tv.setVisibility(View.GONE);

        title_tv.setText(title);
        msg_tv.setText(msg);
        // The message is left-aligned only when the title exactly equals the update-prompt text.
        // Every other title keeps the layout's own gravity.
        if (title_tv.getText().toString().equals("更新提示")) {
            msg_tv.setGravity(Gravity.LEFT);
        }
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The confirm action belongs entirely to the caller, which must call dismiss() itself if
        // the dialog should close.
        sure_btn.setOnClickListener(clicLisner);
        // ProgressDialog is used only as a themed window, and its own spinner content is replaced
        // below.
        mProgressDialog = new ProgressDialog(mContext, R.style.Custom_dialog);
        // The back key and outside touches close the dialog without running either button
        // listener.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.show();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // This is set after show(), so the view replaces the layout that ProgressDialog installs
        // when it is first created. If it were set earlier, it would be overwritten.
        mProgressDialog.setContentView(inflate, params);
    }

    /**
     * 强制更新提示
     */
    public static void showforceDialog(Context mContext, String title, String msg, View.OnClickListener clicLisner) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_regist, null);
        TextView msg_tv = inflate.findViewById(R.id.tv_msg);
        TextView title_tv = inflate.findViewById(R.id.tv_title);
        Button cancel_btn = inflate.findViewById(R.id.cancle_btn);
        Button sure_btn = inflate.findViewById(R.id.sure_btn);
        RelativeLayout tv_layout = inflate.findViewById(R.id.tv_layout);
        LinearLayout layout_tv = inflate.findViewById(R.id.layout_tv);
        tv_layout.setVisibility(View.GONE);
        layout_tv.setVisibility(View.GONE);

        title_tv.setText(title);
        msg_tv.setText(msg);
        // Cancel is hidden here and cancelling is disabled below, so the confirm button is the
        // only way out. The caller's listener therefore decides whether the dialog ever closes.
        cancel_btn.setVisibility(View.GONE);
        if (title_tv.getText().toString().equals("更新提示")){
            msg_tv.setGravity(Gravity.LEFT);
        }
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure_btn.setOnClickListener(clicLisner);
        mProgressDialog = new ProgressDialog(mContext, R.style.Custom_dialog);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mProgressDialog.setContentView(inflate, params);
    }

    /**
     * 描述：注册提示框
     */
    public static void showDialog(final Context mContext, final String type, final String applyId) {
        // type is a code string and must not be null. "1" and "4" show only the confirm button
        // with the layout's default text. "2" asks the user to join a school first. "3" reports a
        // refused application using the refusal image and red styling. Any other value keeps the
        // defaults and shows both buttons.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_regist, null);
        TextView msg_tv = inflate.findViewById(R.id.tv_msg);
        View view_second = inflate.findViewById(R.id.view_second);
        TextView third_tv = inflate.findViewById(R.id.tv_third);
        Button cancel_btn = inflate.findViewById(R.id.cancle_btn);
        Button sure_btn = inflate.findViewById(R.id.sure_btn);
        ImageView imageView = inflate.findViewById(R.id.imageview_regist);

        if (type.equals("1") || type.equals("4")) {
            cancel_btn.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            msg_tv.setText("您还未加入任何学校，请先加入学校");
        } else if (type.equals("3")) {
            msg_tv.setText("本校安全员已拒绝您的申请，请联系安全员重新申请！");
            imageView.setImageResource(R.drawable.check_refuse);
            // view_second and the tv_third background are recoloured red to match the refusal
            // image.
            view_second.setBackgroundColor(mContext.getResources().getColor(R.color.materialcolorpicker__red));
            third_tv.setBackground(mContext.getResources().getDrawable(R.drawable.dot_bg_red));
        }
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm routing works as follows. "1" just closes. "2" and "3" open
                // AddSchoolActivity with applyId as an extra. "4" finishes the host activity.
                // Anything else closes. mContext must be an Activity for "2", "3" and "4" because
                // of the casts.
                if (type.equals("1")) {
                    dismiss();
                } else if (type.equals("2") || type.equals("3")) {
                    Intent intent = new Intent((Activity) mContext, AddSchoolActivity.class);
                    intent.putExtra("applyId", applyId);
                    mContext.startActivity(intent);
                    dismiss();
                } else if (type.equals("4")) {
                    //如果没有权限登录，就强制退出该应用
                    ((Activity) mContext).finish();
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
        // The back key and outside touches close this dialog without running the confirm routing.
        mProgressDialog = new ProgressDialog(mContext, R.style.Custom_dialog);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.show();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mProgressDialog.setContentView(inflate, params);
    }

    /**
     * 隐藏dialog
     */
    public static void dismiss() {
        // Only a dialog that is still showing is dismissed and dropped. One already closed by the
        // back key or an outside touch stays referenced until the next show method overwrites it.
        if (mProgressDialog != null && mProgressDialog.isShowing() == true) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 仿ios显示对话框
     *
     * @param activity
     * @param titletips
     * @param msg
     * @param cancelButtonTip
     * @param okButtonTip
     */
    public static void showIOSDialog(final Activity activity, String titletips, String msg, String
            cancelButtonTip, String okButtonTip) {
        // Cancel closes the dialog and also finishes the activity, so refusing leaves the screen.
        // Confirm only closes the dialog.
        showIOSDialog(activity, titletips, msg, cancelButtonTip, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                activity.finish();
            }
        }, okButtonTip, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();

            }
        });

    }

    /**
     * 仿ios风格的dialog
     *
     * @param activity
     * @param titletips
     * @param msg
     * @param okButtonTip
     * @param okListener
     */
    public static void showIOSDialog(final Activity activity, String titletips, String msg, String okButtonTip, View.OnClickListener okListener) {
        // This is the single-button form of the iOS-style layout. The cancel TextView and the view
        // with id line are hidden, leaving ok as the only control.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_ios_dialog, null);
        LinearLayout line = (LinearLayout) view.findViewById(R.id.line);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        title.setText(titletips);
        tip.setText(msg);
        ok.setText(okButtonTip);
        cancel.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        // An empty title is hidden and the message is enlarged to 16sp. A null titletips also
        // lands here, since TextView shows null text as an empty string.
        if (title.getText().toString().equals("")) {
            tip.setTextSize(16);
            title.setVisibility(View.GONE);
        }
        if (okListener != null) {
            ok.setOnClickListener(okListener);
        }

        // The dialog cannot be cancelled by the back key or an outside touch, so it closes only
        // when okListener calls dismiss().
        mProgressDialog = new ProgressDialog(activity, R.style.loading_dialog);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mProgressDialog.setContentView(view, params);
    }

    public static void callDialog(Activity activity, String phone) {
        // This is a two-button confirmation before dialing, with the number appended to the tip
        // text after the confirm-dial prefix.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_layout, null);
        TextView tips = (TextView) view.findViewById(R.id.tips);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        tips.setText("确认拨打：" + phone);
        cancel.setOnClickListener(l -> {
            dismiss();
        });
        ok.setOnClickListener(l -> {
            // 使用rxpermission 申请拨打电话权限
            RxPermissions rxPermission = new RxPermissions(activity);
            // RxPermissions emits true when CALL_PHONE is granted, prompting the user if needed.
            // The call is then placed through APPUtil.dail.
            rxPermission.request(Manifest.permission.CALL_PHONE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            APPUtil.dail(phone, activity);
                        } else {
                            // 未开启权限时的弹窗提示
                            DialogUtil.showMyDialog(activity, "权限未打开", "拨打电话权限未开启，请在设置里面开启此权限", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the user to the app's settings screen to enable the
                                    // permission, then closes this prompt.
                                    AppTools.openSetting(activity);
                                    DialogUtil.dismiss();
                                }
                            });
                        }
                    });
            // Closes the call dialog as soon as the request is issued. The permission outcome
            // arrives later through the subscription.
            dismiss();
        });
        mProgressDialog = new ProgressDialog(activity, R.style.Custom_dialog);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.show();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mProgressDialog.setContentView(view, params);
    }

    /**
     * 仿ios风格的dialog
     *
     * @param activity
     * @param titletips
     * @param msg
     * @param cancelButtonTip
     * @param cancelListener
     * @param okButtonTip
     * @param okListener
     */
    public static void showIOSDialog(Activity activity, String titletips, String msg, String cancelButtonTip, View
            .OnClickListener cancelListener, String okButtonTip, View.OnClickListener okListener) {
        // Either listener may be null, and that button then has no action. The dialog cannot be
        // cancelled by the back key or an outside touch, so it is closed by a listener calling
        // dismiss().
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_ios_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        title.setText(titletips);
        tip.setText(msg);
        cancel.setText(cancelButtonTip);
        ok.setText(okButtonTip);
        if (title.getText().toString().equals("")) {
            tip.setTextSize(16);
            title.setVisibility(View.GONE);
        }
        if (cancelListener != null) {
            cancel.setOnClickListener(cancelListener);
        }
        if (okListener != null) {
            ok.setOnClickListener(okListener);
        }

        mProgressDialog = new ProgressDialog(activity, R.style.loading_dialog);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mProgressDialog.setContentView(view, params);
    }
}

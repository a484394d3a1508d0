/*
 * Toast-like message built on a Dialog. showToast builds a DialogToast through Builder, shows it,
 * and posts a delayed dismiss on a Handler. It returns true once that is scheduled, and false if
 * create returned null or an exception occurred. Builder inflates the dialog_toast layout with the
 * message, or uses a supplied view. It then positions the window by gravity and x/y offsets, which
 * default to bottom with y 330.
 */
package com.alreto.school.teacherClient.ui.h_base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;

/**
 * 状态提示
 */
public class DialogToast extends Dialog {

    public DialogToast(Context context) {
        super(context);
    }

    public DialogToast(Context context, int theme) {
        super(context, theme);
    }


    /**
     * 2000 ms.
     */
    public static boolean showShortToast(Context context, String msg) {
        return showToast(context, msg, 2000);
    }

    /**
     * 4000 ms.
     */
    public static boolean showLongToast(Context context, String msg) {
        return showToast(context, msg, 4000);
    }

    /**
     * 显示Toast
     * @param msg 需要显示的信息
     * @param time 显示时长(毫秒)，最多4999
     */
    public static boolean showToast(Context context, String msg, int time) {

        // Caps the duration: 6000 becomes 4999, while anything below 5000 is kept as it is.
        if (time >= 5000)
            time = 4999;
        try {
            final Builder builder = new Builder(context);
            builder.setMessage(msg);
            final DialogToast dialogToast = builder.create();
            if(dialogToast==null)
            return false;
            dialogToast.show();
            // new Handler() binds to the calling thread's Looper. On a thread without one it
            // throws, and the catch below returns false.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Skips a dialog already closed. Any error while dismissing is only
                        // printed.
                        if (null!=dialogToast&&dialogToast.isShowing()) {
                            dialogToast.dismiss();
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }, time);
            return true;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }


    /**
     * 提示框辅助类
     *
     */
    public static class Builder {
        private Context context;
        private String message;

        private View contentView;

        /**
         * With bottom gravity, yOffset is measured up from the bottom edge.
         */
        private int gravity = Gravity.BOTTOM;
        public int xOffset = 0;
        public int yOffset = 330;

        public Builder(Context context) {
            this.context = context;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        /**
         * Unlike setMessage, these setters do not return the builder. showToast never calls them,
         * so its toasts use the defaults.
         */
        public void setxOffset(int xoffset) {
            this.xOffset = xoffset;
        }

        public void setyOffset(int yoffset) {
            this.yOffset = yoffset;
        }

        /**
         * Set the Message to display.
         *
         * @param message The message to display.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Message to display.
         *
         * @param message The message from the resource id to display.
         */
        public Builder setMessage(int message) {
            // The resource text is resolved at once through the context.
            this.message = context.getText(message).toString();
            return this;
        }

        /**
         * Set the view to display.
         *
         * @param v The contentView to display.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public DialogToast create() {
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // instantiate the dialog with the custom Theme
                final DialogToast dialog = new DialogToast(context, R.style.DialogToast);
                // A supplied content view replaces the default layout, and the message is then not
                // applied.
                if (contentView == null) {
                    View layout = inflater.inflate(R.layout.dialog_toast, null);
                    dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // A null message leaves the layout's own text in place.
                    if (message != null) {
                        ((TextView) layout.findViewById(R.id.tv_msg)).setText(message);
                    }

                    dialog.setContentView(layout);
                } else {
                    dialog.setContentView(contentView);
                }

                // The window's gravity and x/y offsets are set together, since the offsets are
                // read relative to the gravity.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                //自己设定位置
                window.setGravity(gravity);
                wl.x = xOffset;
                wl.y = yOffset;
                window.setAttributes(wl);

                return dialog;
            } catch (Exception e) {
                return null;
            }

        }

    }

}

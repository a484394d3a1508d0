/*
 * Wraps a PopupWindow that is set up through the nested PopupWindowBuilder. Each builder setter
 * writes straight into one CustomPopWindow instance, and create() turns those fields into the real
 * PopupWindow, sized to wrap its content. showAsDropDown dims the host Activity's window first
 * when dimming is on, then shows the popup under the anchor. The dismiss listener set in build
 * undoes the dimming however the popup closes. dimmedWindow holds the changed window between the
 * two steps.
 */
package com.alreto.school.teacherClient.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built through PopupWindowBuilder; can dim the activity behind it while shown.
 */
public class CustomPopWindow {

    private final Context context;
    private View contentView;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean backgroundDark;
    /**
     * Alpha given to the activity window while the popup shows; restoreBackground sets it back to
     * 1.
     */
    private float bgDarkAlpha = 0.7f;
    private PopupWindow popupWindow;
    /**
     * Non-null only between a dim in dimBackground and the matching restore, so the restore
     * changes only a window that was actually dimmed.
     */
    private Window dimmedWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    /**
     * Must run, through create, before showAsDropDown, which uses popupWindow; builder settings
     * made after create do not reach the built window.
     */
    private CustomPopWindow build() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        // A background is needed for outside touches and the back key to dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Restoring in the dismiss listener covers outside touches and the back key as well as
        // dissmiss().
        popupWindow.setOnDismissListener(this::restoreBackground);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dimBackground();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void dimBackground() {
        // Only an Activity context has a window to dim; with any other Context the option is
        // skipped and restoreBackground finds nothing to undo.
        if (backgroundDark && context instanceof Activity) {
            dimmedWindow = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = dimmedWindow.getAttributes();
            lp.alpha = bgDarkAlpha;
            dimmedWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dimmedWindow.setAttributes(lp);
        }
    }

    private void restoreBackground() {
        if (dimmedWindow != null) {
            WindowManager.LayoutParams lp = dimmedWindow.getAttributes();
            lp.alpha = 1f;
            dimmedWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dimmedWindow.setAttributes(lp);
            // Cleared so a later dismiss callback after a show without dimming leaves the window
            // alone.
            dimmedWindow = null;
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            popWindow.contentView = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popWindow.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            popWindow.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            popWindow.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            popWindow.bgDarkAlpha = alpha;
            return this;
        }

        /**
         * A second create on the same builder builds a new PopupWindow on the same object and
         * replaces the previous one.
         */
        public CustomPopWindow create() {
            return popWindow.build();
        }
    }
}

/*
 * Builds one AlertDialog in the constructor whose item taps are forwarded by index to a settable
 * listener; show() displays that same dialog instance each time it is called.
 */
package com.alreto.school.teacherClient.ui.h_base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A titled list of choices; the chosen index goes to the listener set last. */
public class ListSelectDialog {

    public interface OnClickListener {
        void onClick(int which);
    }

    /**
     * Built once, so title and items stay fixed for this object's lifetime.
     */
    private final AlertDialog dialog;
    private OnClickListener onClickListener;

    public ListSelectDialog(Context context, String title, String[] items) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The listener is read at tap time, so it can be set after construction;
                        // with none set, a tap just closes the dialog.
                        if (onClickListener != null) {
                            onClickListener.onClick(which);
                        }
                    }
                })
                .create();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void show() {
        dialog.show();
    }
}

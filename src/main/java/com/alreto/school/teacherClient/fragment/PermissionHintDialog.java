/*
 * Shows a permission explanation as a borderless strip along the top of the screen, without
 * dimming what lies behind it. onCreateView builds the content from the layout and the arguments.
 * onStart then restyles the dialog's window once the base class has shown the dialog.
 */
package com.alreto.school.teacherClient.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;

/**
 * Explains at the top of the screen why a permission is asked for, while the system request is
 * showing. The text comes from the "msg" argument.
 */
public class PermissionHintDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so it comes
        // before the view is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_permission_hint, container, false);
        TextView msg = view.findViewById(R.id.tv_permission_msg);
        Bundle args = getArguments();
        // Missing arguments or a missing "msg" key both leave the text empty rather than failing.
        msg.setText(args == null ? "" : args.getString("msg", ""));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window settings go after super.onStart because DialogFragment shows the dialog
        // there, so they apply to the window as it is shown.
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent background lets only the inflated layout's own drawing appear.
            // Gravity top with full width and wrapped height makes it a strip at the top of the
            // screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Clearing the dim flag keeps the rest of the screen undimmed behind the strip.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}

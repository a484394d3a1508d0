/*
 * Shows a full-screen, focusable popup with one button whose label is supplied by the caller, and
 * closes it when a touch is released outside the pop_layout view. The button's action comes from
 * setOnClickListener. On API level 24, showAsDropDown first resizes the popup so that it fills
 * only the space below its anchor.
 */
package com.alreto.school.teacherClient.ui.Bside.home.inoutSchool;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;

public class ChangeInOutDialog extends PopupWindow {

    private View mPopView;
    TextView changeInoutBtn;

    public ChangeInOutDialog(Context context, String change) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.dialog_change_in_out, null);
        changeInoutBtn=mPopView.findViewById(R.id.change_inout_btn);
        changeInoutBtn.setText(change);

        setContentView(mPopView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // A transparent background drawable is set so the popup's own layout is the only visible
        // content.
        setBackgroundDrawable(new ColorDrawable(0));
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bounds are read on every touch, so the hit test follows the current layout.
                // The listener returns true, which consumes every touch on the popup's root view.
                int left = mPopView.findViewById(R.id.pop_layout).getLeft();
                int right = mPopView.findViewById(R.id.pop_layout).getRight();
                int top = mPopView.findViewById(R.id.pop_layout).getTop();
                int bottom = mPopView.findViewById(R.id.pop_layout).getBottom();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < left || x > right || y < top || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Clicking the button does not dismiss the popup; the caller's listener decides what to do
     * with it.
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        changeInoutBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only on API level 24, the height becomes the space from the anchor's bottom edge to the
        // bottom of the screen. For example, with a 1920px-tall display and an anchor bottom at
        // 300, the height is 1620.
        if(Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}

// Stand-in for WaveSideBar (com.nanchen.wavesidebar, not served by any registry): only the members this app calls.
package com.nanchen.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The letters A-Z and # down the side; touching or sliding over one reports it, and it is shown enlarged beside the finger. */
public class WaveSideBarView extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    private int choose = -1;
    private float touchY;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    /**
     * Only the View's own XML attributes take effect here; the library's view also reads its own
     * attributes, such as text colour.
     */
    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    private float barWidth() {
        return Math.min(getWidth(), getResources().getDisplayMetrics().density * 24);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - barWidth()) return false;
        touchY = event.getY();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else {
            int index = (int) ((touchY - getPaddingTop()) / itemHeight());
            index = Math.max(0, Math.min(LETTERS.length - 1, index));
            if (index != choose) {
                choose = index;
                if (listener != null) listener.onSelectIndexItem(LETTERS[index]);
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float itemHeight = itemHeight();
        float x = getWidth() - barWidth() / 2;
        paint.setTextSize(Math.min(itemHeight * 0.8f, 12 * density));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF00CBB4 : 0xFF969696);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + itemHeight * (i + 0.75f), paint);
        }
        // The chosen letter is shown in a plain circle. The library's view bulges the bar into an
        // animated wave that follows the finger.
        if (choose >= 0 && getWidth() > barWidth() * 3) {
            float radius = 24 * density;
            float cx = getWidth() - barWidth() - radius * 1.5f;
            paint.setColor(0xFF00CBB4);
            canvas.drawCircle(cx, touchY, radius, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(radius);
            canvas.drawText(LETTERS[choose], cx, touchY + radius / 3, paint);
        }
    }
}

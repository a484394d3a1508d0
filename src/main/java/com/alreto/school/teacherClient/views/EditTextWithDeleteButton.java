/*
 * Puts a tap-to-clear icon in the right compound-drawable slot of an AppCompatEditText, but only
 * while the field is focused and holds text. The constructor picks the icon; the text watcher and
 * onFocusChanged both call updateDeleteButton, so the slot follows every text or focus change.
 * onTouchEvent treats a finger lift inside the icon's strip at the right edge as a clear.
 */
package com.alreto.school.teacherClient.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its end, shown while it has focus and text. The button is the
 * layout's drawableRight, or the system clear icon when none is set.
 */
public class EditTextWithDeleteButton extends AppCompatEditText {

    private Drawable deleteDrawable;

    public EditTextWithDeleteButton(Context context) {
        this(context, null);
    }

    public EditTextWithDeleteButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDeleteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable. setCompoundDrawables needs bounds already set, which a
        // layout drawable has and the fallback gets below.
        deleteDrawable = getCompoundDrawables()[2];
        if (deleteDrawable == null) {
            deleteDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // Square icon 1.2 times the text size; for example, 16 px text gives a 19 px icon.
            int size = (int) (getTextSize() * 1.2f);
            deleteDrawable.setBounds(0, 0, size, size);
        }
        updateDeleteButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDeleteButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        if (deleteDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Left, top and bottom drawables are passed back unchanged, so only the right slot
        // toggles.
        setCompoundDrawables(d[0], d[1], show ? deleteDrawable : null, d[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The strip counts the icon, the drawable padding and the right padding. For example,
            // 48 + 8 + 12 = 68 px, so on a 400 px wide view a lift at x ≥ 332 clears.
            int buttonWidth = deleteDrawable.getBounds().width() + getCompoundDrawablePadding() + getPaddingRight();
            if (event.getX() >= getWidth() - buttonWidth) {
                // Returning true keeps the event from EditText's own touch handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}

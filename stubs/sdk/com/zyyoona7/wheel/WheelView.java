// Stand-in for zyyoona7 WheelView (not served by any registry): only the members this app calls.
package com.zyyoona7.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A wheel over a data list; the listener hears each item the wheel settles on. */
public class WheelView<T> extends NumberPicker {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private final List<T> mData = new ArrayList<>();
    private OnItemSelectedListener<T> mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mListener != null && newVal < mData.size()) {
                    mListener.onItemSelected(WheelView.this, mData.get(newVal), newVal);
                }
            }
        });
    }

    /** Copies the list; the selected position is kept where the new list allows. */
    public void setData(List<T> data) {
        int selected = getValue();
        mData.clear();
        if (data != null) mData.addAll(data);
        String[] texts = new String[mData.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(mData.get(i));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, texts.length - 1));
        setDisplayedValues(texts.length == 0 ? new String[]{""} : texts);
        setValue(Math.min(selected, Math.max(0, texts.length - 1)));
        setWrapSelectorWheel(false);
    }

    public T getSelectedItemData() {
        int position = getValue();
        return position < mData.size() ? mData.get(position) : null;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mListener = listener;
    }
}

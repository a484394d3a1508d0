// Stand-in for Android-PickerView 4.x (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/** One wheel, or two where the second wheel's items follow the first wheel's choice. */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2Items != null) setWheelValues(wheel2, texts(itemsAt(options2Items, newVal)), 0);
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        setWheelValues(wheel1, texts(options1Items), 0);
        if (options2Items != null) {
            wheel2.setVisibility(View.VISIBLE);
            setWheelValues(wheel2, texts(itemsAt(options2Items, 0)), 0);
        }
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mOptions.optionsSelectListener != null) {
            // options3 is always 0 and there is no third linked wheel, which the library supports
            // through a three-list setPicker.
            mOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    options2Items != null ? wheel2.getValue() : 0, 0, submitView);
        }
    }

    private static <E> List<E> itemsAt(List<List<E>> lists, int index) {
        return index < lists.size() ? lists.get(index) : null;
    }

    private static String[] texts(List<?> items) {
        if (items == null) return new String[0];
        String[] texts = new String[items.size()];
        // Items show only their String.valueOf text; the library uses getPickerViewText() for
        // items that implement IPickerViewData.
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(items.get(i));
        return texts;
    }
}

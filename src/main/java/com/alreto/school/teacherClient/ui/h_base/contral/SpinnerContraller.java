/*
 * Binds two parallel arrays to a Spinner: valueTexts supplies what is shown, and valueItems[i] is
 * the value behind row i. The constructors fill both arrays, and an init method builds an
 * ArrayAdapter with a layout pair and installs the selection listener. The default listener copies
 * the selected value into the spinner's tag, so callers read spinner.getTag(). checkedValueText
 * and checkedValueItem select the first matching row. Call a constructor, then init, then the
 * checked methods.
 */
package com.alreto.school.teacherClient.ui.h_base.contral;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.alreto.school.teacherClient.R;

import java.util.List;

/**
 * Spinner操作类
 * Spinner选择列表只能按选项值加载，不显示项目值。
 */
public class SpinnerContraller {

    /**
     * Both arrays must be the same length, because the selected position from valueTexts is used
     * to index valueItems.
     */
    public SpinnerContraller(Context context, Spinner spinner,
                             String[] valueTexts,Object[] valueItems) {
        this.context = context;
        this.spinner = spinner;
        this.valueTexts = valueTexts;
        this.valueItems = valueItems;
    }

    public SpinnerContraller(Context context, Spinner spinner,
                             String[] valueTexts) {
        // The texts double as values, so the tag becomes the selected String.
        this(context, spinner, valueTexts,valueTexts);
    }

    /**
     * this() allocates both arrays at the list's size, and the loop fills them. The listener must
     * write valueTexts[index]; a slot left null makes checkedValueText throw when it reaches that
     * slot.
     */
    public SpinnerContraller(Context context, Spinner spinner,
                             List<?> valueIdList,OnGenerateValueTextsListener onGenerateValueTextsListener) {
        this(context, spinner, new String[valueIdList.size()],new Object[valueIdList.size()]);
        for (int index = 0; index < valueIdList.size(); index++) {
            Object item = valueIdList.get(index);
            valueItems[index] = item;
            onGenerateValueTextsListener.onGenerateValueTexts(item,valueTexts,index);
        }
    }
    /**
     * The given array itself becomes valueItems; only the texts come from the listener.
     */
    public SpinnerContraller(Context context, Spinner spinner,
                             Object[]valueIds,OnGenerateValueTextsListener onGenerateValueTextsListener) {
        this(context, spinner, new String[valueIds.length],valueIds);
        for (int index = 0; index < valueIds.length; index++) {
            onGenerateValueTextsListener.onGenerateValueTexts(valueIds[index],valueTexts,index);
        }
    }

    public void init() {
        onSpinnerInit(onItemSelectedListener);
    }

    /**
     * Uses the app's own white item and black drop-down layouts instead of the platform ones.
     */
    public void init_white() {
        onSpinnerInitWhiteItem(onItemSelectedListener);
    }
    public void init(int spinnerLayoutId, int dropDownLayoutId) {
        onSpinnerInit(spinnerLayoutId, dropDownLayoutId, onItemSelectedListener);
    }
    /**
     * 默认选项选择监听，把选中项的数据存入spinner的tag
     */
    OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Example: with items {10,20,30}, selecting position 1 sets the tag to 20.
            spinner.setTag(valueItems[position]);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }

    };
    Context context;
    Spinner spinner;
    String[] valueTexts;
    Object[] valueItems;

    /**
     * Spinner简单加载模式
     *
     * @param itemSelectedListener 选项选择监听
     */
    public void onSpinnerInit(OnItemSelectedListener itemSelectedListener) {
        onSpinnerInit(android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item, itemSelectedListener);
    }

    /**
     * Spinner简单加载模式
     *
     * @param itemSelectedListener 选项选择监听
     */
    public void onSpinnerInitWhiteItem(OnItemSelectedListener itemSelectedListener) {
        onSpinnerInit(R.layout.simple_spinner_item_white, R.layout.simple_spinner_dropdown_item_black, itemSelectedListener);
    }

    /**
     * spinner对象赋值
     *
     * @param itemSelectedListener 选项选择监听
     */
    public void onSpinnerInit(int spinnerLayoutId, int dropDownLayoutId, OnItemSelectedListener itemSelectedListener) {
        // valueTexts supplies the adapter's rows, so their order defines the positions the
        // listener receives.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, spinnerLayoutId, valueTexts);
        adapter.setDropDownViewResource(dropDownLayoutId);
        spinner.setAdapter(adapter);
        setItemSelectedListener(itemSelectedListener);
    }

    /**
     * 设置选项选择监听
     *
     * @param itemSelectedListener 选项选择监听
     */
    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        // Replacing the listener drops the default one, so the tag is no longer updated unless the
        // new listener does it.
        this.onItemSelectedListener = itemSelectedListener;
        spinner.setOnItemSelectedListener(onItemSelectedListener);
    }
    /**
     * 选中项目文本
     *
     * @param valueText 选项文本
     */
    public void checkedValueText(String valueText) {
        // A null or empty text is ignored. Only the first matching row is selected, and no match
        // leaves the selection unchanged.
        if (TextUtils.isEmpty(valueText))
            return;
        for (int i = 0; i < valueTexts.length; i++) {
            if (valueTexts[i].equals(valueText)) {
                checkedIndex(i);
                break;
            }
        }
    }
    /**
     * 选中项目数据
     *
     * @param valueItem 选项数据id
     */
    public void checkedValueItem(Object valueItem) {
        // Compares with each stored item's equals, so a null entry in valueItems throws before a
        // later match is reached.
        if (valueItem==null)
            return;
        for (int i = 0; i < valueItems.length; i++) {
            if (valueItems[i].equals(valueItem)) {
                checkedIndex(i);
                break;
            }
        }
    }
    /**
     * 选中项目
     *
     * @param position 选项索引，从0开始的下标
     */
    public void checkedIndex(int position) {
        // position must be within the adapter's range.
        spinner.setSelection(position);
    }
    public interface OnGenerateValueTextsListener {
        /**
         * Implementations should write the display text for item into valueTexts[position].
         */
        void onGenerateValueTexts(Object item, String[] valueTexts, int position);
    }
}

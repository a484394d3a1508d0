package com.alreto.school.teacherClient.adapter;

import java.util.List;

/**
 * Items of one year, month or day wheel.
 */
public class YMDWheelAdapter {

    private List<String> items;

    public YMDWheelAdapter(List<String> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        return items.get(index);
    }
}

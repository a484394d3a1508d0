/*
 * Lists people with a numeric approval status: status 0 or 1 shows a fixed text label with its own
 * color, and status 2 shows a checkbox. Checked state is kept per row position in selectList
 * rather than in the views, so a recycled row shows the state of the position it is bound to.
 * Checked records collect in selectpersonList, and the caller's check_layout is visible only while
 * that list holds at least one record. Callers read the selection through getSelectPersonList and
 * reset it with the two clear methods.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.PersonCheckList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonCheckAdapter extends BaseAdapter {

    /**
     * Filled from a raw ArrayList in the constructor, so the element type is not checked there.
     */
    private ArrayList<PersonCheckList.DataBean> arrayList;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Each entry is a map with a single key, a row position, mapped to its checked flag. An entry
     * is added the first time a pending row binds.
     */
    private List<Map<Integer, Boolean>> selectList;
    /**
     * Records the user has checked, in the order they were checked; unchecking removes the record
     * by equals.
     */
    private List<PersonCheckList.DataBean> selectpersonList;
    /**
     * Owned by the caller; this adapter only toggles its visibility to match whether anything is
     * selected.
     */
    private LinearLayout check_layout;

    public PersonCheckAdapter(Context context, ArrayList arrayList, LinearLayout check_layout) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.check_layout = check_layout;
        selectList = new ArrayList<>();
        selectpersonList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final ViewHolder holder;
        if (converView == null) {
            converView = layoutInflater.inflate(R.layout.personcheck_item, null);
            holder = new ViewHolder(converView);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        final PersonCheckList.DataBean dataBean = arrayList.get(position);
        // Cleared explicitly so a recycled row does not keep the previous person's text.
        if(TextUtils.isEmpty(dataBean.getAuthUserName())){
            holder.phone_tv.setText("");
        }else {
            holder.phone_tv.setText(dataBean.getAuthUserName().toString());
        }
        holder.name_tv.setText(dataBean.getRealName());
        // A status other than 0, 1 or 2 changes no visibility, so the row keeps whatever the
        // recycled view showed.
        if (dataBean.getStatus() == 0) {
            holder.checkok_tv.setVisibility(View.VISIBLE);
            holder.check_box.setVisibility(View.GONE);
            holder.checkok_tv.setText("已拒绝");
            holder.checkok_tv.setTextColor(context.getResources().getColor(R.color.materialcolorpicker__red));
        } else if (dataBean.getStatus() == 1) {
            holder.checkok_tv.setVisibility(View.VISIBLE);
            holder.check_box.setVisibility(View.GONE);
            holder.checkok_tv.setText("已同意");
            holder.checkok_tv.setTextColor(context.getResources().getColor(R.color.base_bg));
        } else if (dataBean.getStatus() == 2) {
            holder.check_box.setVisibility(View.VISIBLE);
            holder.checkok_tv.setVisibility(View.GONE);
            // Binding a pending row shows its recorded flag, recording it as unchecked the first time.
            Map<Integer, Boolean> map = findEntry(position);
            if (map == null) {
                map = new HashMap();
                map.put(position, false);
                selectList.add(map);
            }
            // The stored Boolean is unboxed; the entry found or created above always has this
            // position as its key.
            holder.check_box.setChecked(map.get(position));
        }
        // Set for every row, though only status 2 rows show the checkbox.
        holder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the entry for this position. findEntry stops a second entry for the same
                // position from being added, so at most one entry matches. Each map holds one key,
                // so the inner loop just reads that key and its flag.
                for (Map<Integer, Boolean> map : selectList) {
                    int key = -1;
                    boolean value = false;
                    for (int index : map.keySet()) {
                        key = index;
                        value = map.get(key);
                    }
                    if (key == position) {
                        // Toggles the stored flag and the selection together. An unchecked row
                        // becomes true and its record is added; a checked row becomes false and
                        // its record is removed.
                        if (value) {
                            map.put(position, false);
                            holder.check_box.setChecked(false);
                            selectpersonList.remove(arrayList.get(position));
                        } else {
                            map.put(position, true);
                            holder.check_box.setChecked(true);
                            selectpersonList.add(arrayList.get(position));
                        }
                        // Re-evaluated after each toggle, so unchecking the last selected person
                        // hides the layout.
                        if (selectpersonList.size() > 0) {
                            check_layout.setVisibility(View.VISIBLE);
                        } else {
                            check_layout.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });
        return converView;
    }


    /**
     * Returns the adapter's own list, so clearing or changing it elsewhere affects later toggles.
     */
    public List<PersonCheckList.DataBean> getSelectPersonList() {
        return selectpersonList;
    }

    /**
     * Linear search over all entries; returns null when this position has not been bound as
     * pending yet.
     */
    private Map<Integer, Boolean> findEntry(int position) {
        for (Map<Integer, Boolean> map : selectList) {
            if (map.containsKey(position)) {
                return map;
            }
        }
        return null;
    }


    /**
     * Drops the selected records but keeps the flags, so rows still bind as checked afterwards.
     */
    public void clearSelectPersonList() {
        selectpersonList.clear();
    }

    /**
     * Clears both lists; the next bind of each pending row records it as unchecked again.
     */
    public void clearcheckBoxList() {
        selectList.clear();
        selectpersonList.clear();
    }

    static class ViewHolder {
        View view;
        TextView name_tv, phone_tv, checkok_tv;
        CheckBox check_box;

        ViewHolder(View view) {
            this.view = view;
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            phone_tv = (TextView) view.findViewById(R.id.phone_tv);
            check_box = (CheckBox) view.findViewById(R.id.check_box);
            checkok_tv = (TextView) view.findViewById(R.id.checkok_tv);
        }
    }


}

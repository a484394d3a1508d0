/*
 * Drives an ExpandableListView in which each group has a title header and exactly one child: a
 * grid of images whose paths are the group's file names prefixed with imgPath. The header's edit
 * button turns on checkboxes in the grid, and its cancel and delete buttons turn them off. Ticked
 * grid positions collect in posiList, which the caller reads through getdelectList and empties
 * with cleardelectList. The header buttons act on imgGVAdapter, which is reassigned by each
 * getChildView call. The grid reads the static AlbumHelper.tempSelectBitmap, which each child bind
 * refills. Edit and delete clicks are also passed to the registered onGroupItemClickListener.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGridAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> list;
    /**
     * Image file names per group, parallel to list. A null or empty inner list means the group has
     * nothing to edit.
     */
    private List<List<String>> child_text_array;
    /**
     * Reassigned on every getChildView call, so the header buttons act on the grid built most
     * recently.
     */
    public ExpandableGridViewItemAdapter imgGVAdapter;//GVImage适配器
    private List<String> child_array;
    private MyGridView gridview;//可展开的GVImage
    /**
     * Prefix joined straight onto each file name, with no separator added.
     */
    private String imgPath = "";
    /**
     * Grid positions ticked in edit mode, in tick order. It is cleared when edit is pressed and by
     * cleardelectList.
     */
    private List<Integer> posiList;

    public ExpandableGridAdapter(Context context, List<String> list,
                                 List<List<String>> child_text_array, String imgPath) {// 构造
        this.context = context;
        this.list = list;
        this.child_text_array = child_text_array;
        this.imgPath = imgPath;
        posiList = new ArrayList<>();
    }
    // Group的数量
    public int getGroupCount() {
        return list.size();
    }

    // 获得group旁要显示的对象
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    // 获得child要显示的对象
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group's name list directly, so childPosition must be within that list's
        // size.
        return child_text_array.get(groupPosition).get(childPosition);
    }


    // 获得被选中项
    public List<Integer> getdelectList() {
        return posiList;
    }

    public void cleardelectList() {
        posiList.clear();
    }

    public interface onGroupItemClickListener {
        public void onDelectClick(int groupPosition, boolean isExpandable);

        public void onEditClick(int groupPosition, boolean isExpandable);
    }

    public onGroupItemClickListener clickListener;

    public synchronized void setOnItemClickListener(
            onGroupItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Inflates a fresh header on every call and ignores convertView, so each listener below
        // captures this call's isExpanded value and views.
        View view = RelativeLayout.inflate(context,
                R.layout.expandable_item_gridview_group, null);
        TextView provinceTitle = (TextView) view
                .findViewById(R.id.group_title);
        final TextView group_edit = (TextView) view
                .findViewById(R.id.group_edit);
        final LinearLayout editLayout = (LinearLayout) view.findViewById(R.id.editLayout);
        TextView group_delect = (TextView) view.findViewById(R.id.group_delect);
        TextView group_cancle = (TextView) view.findViewById(R.id.group_cancle);
        final ImageView group_img = (ImageView) view.findViewById(R.id.group_img);
        if (isExpanded) {//判断isExpanded就可以控制是按下还是关闭，同时更换图片
            group_img.setImageResource(R.drawable.down);
        } else {
            group_img.setImageResource(R.drawable.right_safe);
        }
        group_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit first drops earlier ticks. Edit mode opens only when the group is expanded
                // and has at least one name. A collapsed group only forwards the click, with
                // isExpanded false.
                posiList.clear();
                if (isExpanded) {
                    if (child_text_array.get(groupPosition) == null || child_text_array.get(groupPosition).size() == 0) {
                        ToastHelper.showShortToast(context, "暂时没有可编辑的项!");
                    } else {
                        editLayout.setVisibility(View.VISIBLE);
                        group_edit.setVisibility(View.GONE);
                        imgGVAdapter.showEdit();
                        imgGVAdapter.notifyDataSetChanged();
                    }
                }
                if (clickListener != null) {
                    clickListener.onEditClick(groupPosition, isExpanded);
                }

            }
        });
        // Cancel hides the edit bar and returns the grid to add mode, but it does not clear
        // posiList.
        group_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editLayout.setVisibility(View.GONE);
                group_edit.setVisibility(View.VISIBLE);

                imgGVAdapter.cancleEdit();
                imgGVAdapter.notifyDataSetChanged();


            }
        });

        // Delete leaves posiList unchanged, so the listener can read the ticked positions through
        // getdelectList inside onDelectClick.
        group_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editLayout.setVisibility(View.GONE);
                group_edit.setVisibility(View.VISIBLE);
                imgGVAdapter.cancleEdit();
                imgGVAdapter.notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onDelectClick(groupPosition, isExpanded);
                }

            }
        });

        provinceTitle.setText(list.get(groupPosition));

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
        View view = RelativeLayout.inflate(context,
                R.layout.expandable_child, null);
        gridview = (MyGridView) view.findViewById(R.id.photoGridView);

        // The shared AlbumHelper.tempSelectBitmap is refilled with each name in the group as
        // imgPath plus name. For example, imgPath "/img/" and "a.jpg" give "/img/a.jpg". The grid
        // then shows that shared list.
        AlbumHelper.tempSelectBitmap.clear();
        // When the outer list is empty or the group's list is null, tempSelectBitmap stays empty
        // and the grid holds no images.
        if (child_text_array.size() != 0 && child_text_array.get(groupPosition) != null) {

            int size = child_text_array.get(groupPosition).size();
            child_array = new ArrayList<String>();

            for (int i = 0; i < size; i++) {

                child_array.add(child_text_array.get(groupPosition).get(i));
                ImageItem item = new ImageItem();
                item.setImagePath(imgPath + child_text_array.get(groupPosition).get(i));
                AlbumHelper.tempSelectBitmap.add(item);
            }
        }
        // Built in add mode, so the grid has one more cell than there are images. A new adapter on
        // every rebind also drops any edit mode that was showing.
        imgGVAdapter = new ExpandableGridViewItemAdapter(context,
                AlbumHelper.tempSelectBitmap, true);
        imgGVAdapter.notifyDataSetChanged();

        imgGVAdapter.setOnItemClickListener(new ExpandableGridViewItemAdapter.onItemClickListener() {
            @Override
            public void onDeleteClick(ImageItem item, int position) {

            }

            @Override
            public void onAddClick() {
                // Uses request code 1 and casts context to Activity, so this adapter must be given
                // an Activity as context; that Activity receives the result.
                Intent intent = new Intent(context, PhotoPickerActivity.class);
                ((Activity) context).startActivityForResult(intent, 1);
            }

            @Override
            public void onSelectClick(int position, boolean isSelect, CheckBox selectBox) {
                // isSelect is the checkbox state after the tap. Integer.valueOf makes
                // List.remove(Object) remove the value, not the element at that index: with
                // posiList [5, 0], unticking 0 leaves [5].
                if (isSelect) {
                    posiList.add(position);
                } else {
                    posiList.remove(Integer.valueOf(position));
                }

            }

            @Override
            public void onImageClick(ImageItem p, int position) {
                // Builds full paths the same way the grid items were built, so position refers to
                // the same image in the gallery.
                List<String> imgUrlList = new ArrayList<>();
                for (String photoPath : child_text_array.get(groupPosition)) {
                    imgUrlList.add(imgPath + photoPath);
                }
                Intent intent = new Intent(context, GalleryActivity.class);
                intent.putExtra("ID", position);
                intent.putExtra("isDo", false);
                intent.putExtra("type", 1);
                intent.putExtra("titleName", "图片");
                intent.putExtra("imgPaths", (ArrayList<String>) imgUrlList);
                context.startActivity(intent);
            }

        });
        gridview.setVerticalSpacing(2);
        gridview.setAdapter(imgGVAdapter);

        return view;
    }

    //重写ExpandableListAdapter中的各个方法
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        // Always one child, because all of a group's images sit in a single grid row.
        return 1;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

}

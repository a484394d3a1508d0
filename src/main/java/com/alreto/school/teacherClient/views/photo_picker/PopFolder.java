/*
 * Full-screen popup that lists image buckets, each with a cover thumbnail, name and count, and
 * hands a tapped row to the caller's OnItemClickListener. The constructor inserts an 所有图片 bucket
 * built from totalList at index 0 of the caller's own list. Because of that insert, the caller's
 * list grows by one and its original buckets move down a position. Lifting a finger outside the
 * pop_layout panel closes the popup.
 */
package com.alreto.school.teacherClient.views.photo_picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageBucket;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import java.util.List;

/**
 * 类说明：选择相册列表popupWindow
 */
public class PopFolder extends PopupWindow {

	private View mMenuView;
	/**
	 * 相册列表
	 */
	public ListView listView;
	public FolderAdapter adapter;

	/**
	 * Each construction inserts one more all-images bucket at the front of list, which is the
	 * caller's object rather than a copy.
	 */
	public PopFolder(final Activity context,List<ImageBucket> list,List<ImageItem>
			totalList,
					 AdapterView.OnItemClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 加载弹出窗口的界面
		mMenuView = inflater.inflate(R.layout.photo_picter_popfolder, null);
		listView = (ListView) mMenuView.findViewById(R.id.listView);
		ImageBucket imageBucket=new ImageBucket();
		imageBucket.bucketName="所有图片";
		// The count is taken now, while imageList shares totalList itself. Later changes to
		// totalList therefore show in the cover but not in this number.
		imageBucket.count=totalList.size();
		imageBucket.imageList=totalList;
		list.add(0,imageBucket);
		adapter = new FolderAdapter(context,list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemsOnClick);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽高
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// height, y2, y3 and y4 hold pop_layout's left, right, top and bottom as its
				// getters report them, checked against the touch point in mMenuView. A finger
				// lifted outside that box dismisses the popup, and every touch is consumed by
				// returning true.
				int height = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int y2 = mMenuView.findViewById(R.id.pop_layout).getRight();
				int y3 = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y4 = mMenuView.findViewById(R.id.pop_layout).getBottom();
				int x = (int) event.getX();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < height || x > y2 || y < y3 || y > y4) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
	/**
	 * 相册列表适配器
	 */
	class FolderAdapter extends BaseAdapter {
		Context c;
		List<ImageBucket> list;
		
		public FolderAdapter(Context c,List<ImageBucket> list) {
			this.c = c;
			this.list = list;
			
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled, and the ViewHolder kept in the tag saves repeating the
			// findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(c).inflate(R.layout.photo_picker_folder_item, null);
				holder.img = (ImageView)convertView.findViewById(R.id.img);
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.count = (TextView)convertView.findViewById(R.id.count);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			ImageBucket item = list.get(position);
			holder.name.setText(item.bucketName);
			// Prefixed with an empty string so the int is set as text, since setText(int) would
			// treat it as a string resource id.
			holder.count.setText(""+item.count);
			// Only buckets with images load a cover, taken from the first image's path.
			if (item.imageList.size()>0){
				ImageItem imageItem=item.imageList.get(0);
				Glide.with(c).load(imageItem.getImagePath()).into(holder.img);//设置图片控件

			}
			return convertView;
		}

		class ViewHolder {
			ImageView img;
			TextView name;
			TextView count;
		}
	}

}

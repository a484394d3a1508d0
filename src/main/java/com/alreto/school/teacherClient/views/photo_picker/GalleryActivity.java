/*
 * Shows a paged, zoomable full-screen image viewer. The "type" extra decides where the images come
 * from: a copy of the shared album selection, or a list of path strings. Each image becomes one
 * PhotoView page, loaded by Glide. The "what" extra sets what the title button and bottom bar do:
 * view only, toggle the current image in AlbumHelper.tempSelectBitmap, or save. currentIndex
 * follows the pager and is read by the checkbox, share and save handlers. Each selection change is
 * announced by an "album.broadcast.action" broadcast.
 */
package com.alreto.school.teacherClient.views.photo_picker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ShareUtil;
import com.alreto.school.teacherClient.views.photo_picker.adapter.MyPagerAdapter;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;
import com.alreto.school.teacherClient.views.photo_picker.zoom.PhotoView;
import com.alreto.school.teacherClient.views.photo_picker.zoom.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * 这个是用于进行图片浏览时的界面
 *
 */
public class GalleryActivity extends BaseUiActivity {
	public static final String TAG = "GalleryActivity";
	// 返回按钮
	ImageView titleBackIV;
	// 右上角按钮
	Button titleRightBtn;
	TextView share;
	// 顶部显示的内容
	TextView titleNameTV;
	// 底部布局
	RelativeLayout bottom_layout;
	CheckBox isSelect;
	// 滑动的图片集合
	ViewPagerFixed viewPagerFixed;
	// 这是为了放图片的集合
	private ArrayList<View> listViews = null;
	// 当前的位置
	int currentIndex = 0;
	// 这里是为了传过来的图片对象
	private ArrayList<ImageItem> tempBitmap = new ArrayList<ImageItem>();
	// 总共的图片的张数
	int total = 0;
	/**
	 * Mode from the "what" extra: 0 view only, 1 select inside the album, 2 save; any other value
	 * leaves the bar and button as the layout sets them.
	 */
	int what = 0;
	/**
	 * Image source from the "type" extra: 0 copies the album selection, 1 builds items from
	 * "imgPaths"; any other value leaves the pager empty.
	 */
	int type = 0;
	// 下载状态
	int downStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_picker_gallery);
		setmToolbarVisible(View.GONE);
		// initView must run first, because it assigns isSelect, viewPagerFixed and titleRightBtn,
		// which setShowBtn and the listener use.
		initView();
		setShowBtn();
		isSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					// The contains check keeps the shared list free of duplicates, since
					// setShowBtn's setChecked on a page change also fires this listener.
					if (!AlbumHelper.tempSelectBitmap.contains(tempBitmap.get(currentIndex))){
						AlbumHelper.tempSelectBitmap.add(tempBitmap.get(currentIndex));
						Intent intent = new Intent("album.broadcast.action");
						sendBroadcast(intent);
					}
				}else{
					// Removing an absent item changes nothing, but the broadcast is still sent.
					AlbumHelper.tempSelectBitmap.remove(tempBitmap.get(currentIndex));
					Intent intent = new Intent("album.broadcast.action");
					sendBroadcast(intent);
				}
				setShowBtn();
			}
		});
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		what = getIntent().getIntExtra("what", 0);
		type = getIntent().getIntExtra("type", 0);
		share = findViewById(R.id.share);

		titleBackIV = (ImageView) findViewById(R.id.titleBackIV);
		titleBackIV.setOnClickListener(new GalleryOnClickListener());
		titleNameTV = findViewById(R.id.titleNameTV);
		if (type == 0){
			titleNameTV.setText("相册");
			// Copies the references into a separate list, so unchecking an image in mode 1 removes
			// it from the selection without removing its page.
			tempBitmap.addAll(AlbumHelper.tempSelectBitmap);
		}else if (type == 1){
			share.setVisibility(View.VISIBLE);
			LogUtils.e("xx","----------VISIBLE");
			titleNameTV.setText(getIntent().getStringExtra("titleName"));
			ArrayList<String> imgPath = getIntent().getStringArrayListExtra("imgPaths");
			// Type 1 needs the "imgPaths" extra; each path becomes an item with type 1.
			for (int i = 0; i < imgPath.size(); i++) {
				ImageItem u = new ImageItem();
				u.imagePath = imgPath.get(i);
				u.type = 1;
				tempBitmap.add(u);
			}
		}

		// the base title bar holds a view of the same id; the button is the one in this screen's layout
		titleRightBtn = (Button) findViewById(R.id.baseContent).findViewById(R.id.titleRightBtn);
		isSelect = (CheckBox)findViewById(R.id.isSelect);
		viewPagerFixed = (ViewPagerFixed) findViewById(R.id.viewPagerFix);
		listViews = new ArrayList<View>();
		// The pages are built once, in list order, so page index and tempBitmap index always
		// match.
		total = tempBitmap.size();
		for (int i = 0; i < total; i++) {
			initListViews(tempBitmap.get(i).getImagePath());
		}
		viewPagerFixed.setAdapter(new MyPagerAdapter(listViews));
		viewPagerFixed.setOnPageChangeListener(pageChangeListener);
		// setShowBtn, called right after initView, re-reads the pager's position into
		// currentIndex, so a start "ID" that the pager clamps is corrected.
		currentIndex = getIntent().getIntExtra("ID", 0);
		viewPagerFixed.setCurrentItem(currentIndex);
		share.setOnClickListener(v -> {
			// Shares the current page's image; the callbacks only toast the outcome.
			ShareUtil.shareImg(this, tempBitmap.get(currentIndex).imagePath, new UMShareListener() {
				@Override
				public void onResult(SHARE_MEDIA share_media) {
					Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onStart(SHARE_MEDIA share_media) {

				}
			});
		});
		bottom_layout = (RelativeLayout)findViewById(R.id.bottom_layout);
		switch (what) {
		case 0:
			// 查看大图
			bottom_layout.setVisibility(View.GONE);
			titleRightBtn.setVisibility(View.GONE);
			break;
		case 1:
			// 相册中查看大图
			bottom_layout.setVisibility(View.VISIBLE);
			titleRightBtn.setVisibility(View.VISIBLE);
			titleRightBtn.setText("完成");
			titleRightBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		case 2:
			// 保存图片
			titleRightBtn.setText("保存");
			bottom_layout.setVisibility(View.GONE);
			titleRightBtn.setVisibility(View.VISIBLE);
			titleRightBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String path = tempBitmap.get(currentIndex).imagePath;
					File file = new File(path);
					// For example, the path "/x/y/c.jpg" gives the target
					// "/sdcard/safeHelper/img/c.jpg".
					String fileName = file.getName() == null ? "" : file.getName();
					File f = new File("/sdcard/safeHelper/img/" + fileName);
					// Once the target exists, downStatus becomes 2 and stays 2 for later taps,
					// because nothing here resets it.
					if (f.exists()) {
						downStatus = 2;
					}
					switch (downStatus) {
					case 1:
						// state为正在下载时
						Toast.makeText(GalleryActivity.this, "正在下载...", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						// state为已经下载处理
						Toast.makeText(GalleryActivity.this, "图片已下载到/safeHelper/img", Toast.LENGTH_SHORT).show();
						break;

					// Status 0 shows nothing.
					default:
						break;
					}

				}
			});

			break;
		}
	}

	/**
	 * Adds one full-size PhotoView page for a path; the null guard lets it run even before
	 * listViews is allocated.
	 */
	private void initListViews(String path) {
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}
		PhotoView img = new PhotoView(this);
		img.setBackgroundColor(0xffffffff);
		// 设置共享元素过渡名称
		if (Build.VERSION.SDK_INT >= 21) {
			// The transition name is used for shared-element transitions, which exist from API 21
			// onward.
			img.setTransitionName("image");
		}
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Glide loads the image asynchronously, bound to this activity's lifecycle.
		Glide.with(GalleryActivity.this).load(path).into(img);
		listViews.add(img);
	}

	/**
	 * 监听点击事件
	 */
	class GalleryOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * 更新标题中的位置和完成按钮的选择数量
	 */
	private void setShowBtn() {
		// The title shows a 1-based position, e.g. index 2 of 5 gives "3/5"; this overwrites the
		// title set in initView.
		currentIndex = viewPagerFixed.getCurrentItem();// 获取当前位置
		titleNameTV.setText((currentIndex + 1) + "/" + total);
		String str = "完成";
		switch (what) {
		case 1:
			// Only mode 1 shows a count, e.g. 3 selected with AlbumHelper.num 9 gives "完成(3/9)";
			// the button is disabled when nothing is selected.
			if (AlbumHelper.tempSelectBitmap.size() > 0) {
				str += "(" + AlbumHelper.tempSelectBitmap.size() + "/" + AlbumHelper.num + ")";
				titleRightBtn.setEnabled(true);
			} else {
				titleRightBtn.setEnabled(false);
			}
			titleRightBtn.setText(str);
			// Brings the checkbox in line with membership; if its state changes, this fires the
			// checkbox listener.
			isSelect.setChecked(AlbumHelper.tempSelectBitmap.contains(tempBitmap.get(currentIndex)));
			break;

		default:
			break;
		}
	}

	/**
	 * 每次切换时调用
	 */

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// setShowBtn reads the same position back from the pager and updates the title and
			// checkbox.
			currentIndex = arg0;
			setShowBtn();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to UMShareAPI so the share callbacks above are called.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}

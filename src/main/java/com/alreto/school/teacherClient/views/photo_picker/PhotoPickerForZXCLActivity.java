/*
 * Shows the images AlbumHelper returns in a sticky-header grid, sorted newest first, with a camera
 * tile at the front. The user can tick up to AlbumHelper.num of them into the shared static list
 * AlbumHelper.tempForZXCLSelectBitmap. The grid adapter and the preview gallery both work from
 * that shared list. A broadcast on album.broadcast.action makes this screen redraw its tiles and
 * button counts after another screen changes the list. Picking a folder in PopFolder swaps
 * dataList's contents in place, so the adapter built on dataList sees the change. Finishing with
 * result 1, from the done button or after a camera shot, tells the caller the selection is ready.
 */
package com.alreto.school.teacherClient.views.photo_picker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.provider.MyFileProvider;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.views.photo_picker.adapter.AlbumGridViewAdapter;
import com.alreto.school.teacherClient.views.photo_picker.adapter.ImageAdapter;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageBucket;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 类说明：相册选择界面
 */
public class PhotoPickerForZXCLActivity extends BaseUiActivity {



	static final String TAG = "PhotoPickerActivity";
	private AlbumHelper helper;
	/**
	 * Buckets from AlbumHelper; static and public, and PopFolder inserts an 所有图片 bucket at index 0
	 * of this same list object when the popup is first built.
	 */
	public static List<ImageBucket> contentList;

	public static Bitmap bitmap;
	private TextView noPhoto;
	Button folder;
	Button preview;
	PopFolder popFolder;
	private ImageAdapter imageAdapter;

	Uri fileUri;

	public static final int MEDIA_TYPE_IMAGE = 1;

	/**
	 * Points at the live screen from onCreate until onDestroy, which clears it only if no newer
	 * instance has replaced it.
	 */
	public static PhotoPickerForZXCLActivity instance=null;
	ImageView titleBackIV;
	TextView titleNameTV;//标题
	Button titleRightBtn;//完成

	/**
	 * Backing list of imageAdapter, so adapter positions index it directly. After initView,
	 * onRefresh or picking the all-images folder, element 0 is the camera tile.
	 */
	private ArrayList<ImageItem> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null) {
			fileUri = savedInstanceState.getParcelable("fileUri");
		}
		setContentView(R.layout.photo_picker_album);

		//注册相册广播
		IntentFilter filter=new IntentFilter("album.broadcast.action");
		// Registered before the SD-card check, so the unregister in onDestroy still finds it
		// registered when the screen finishes early.
		registerReceiver(broadcastReceiver, filter);
		setmToolbarVisible(View.GONE);
		instance=this;
		if(!AppTools.isExitsSdcard()) {
			Toast.makeText(PhotoPickerForZXCLActivity.this, "SD卡异常", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		initView();
		setShowBtn();
		folder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is nothing to list when no buckets or no images were found.
				if(contentList.size()==0 || totalList.size()==0) {
					return;
				}
				// The popup is built once and then reused; building it inserts the all-images
				// bucket into contentList, so that insert happens only once per screen.
				if(popFolder==null)
					popFolder = new PopFolder(PhotoPickerForZXCLActivity.this, contentList, totalList, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							if(dataList==null){
								dataList=new ArrayList<>();
							}
							dataList.clear();
							dataList.addAll(contentList.get(position).imageList);
							// Position 0 is the all-images bucket PopFolder added, backed by
							// totalList. Only that bucket gets the camera tile back, and its
							// images keep totalList order rather than being re-sorted.
							if(position==0){
								addCameraItem();
							}
							imageAdapter.notifyDataSetChanged();
							popFolder.dismiss();
						}
					});
				popFolder.setAnimationStyle(R.style.PopupAnimation);
				// A second click on the folder button closes the open popup.
				if(popFolder.isShowing()) {
					popFolder.dismiss();
				}else {
					popFolder.showAtLocation(gridView, Gravity.BOTTOM, 0, 46);
				}
			}
		});
	}
	private StickyGridHeadersGridView gridView;
	private AlbumGridViewAdapter gridImageAdapter;
	//初始化view视图
	private void initView() {
		// The page's own title bar: the base toolbar holds another view with the id titleRightBtn.
		View page = findViewById(R.id.baseContent);
		titleBackIV = (ImageView) page.findViewById(R.id.titleBackIV);//返回键
		titleBackIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleNameTV = (TextView) page.findViewById(R.id.titleNameTV);
		titleNameTV.setText("图片选择");
		titleRightBtn = (Button) page.findViewById(R.id.titleRightBtn);

		titleRightBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setText("完成");

		titleRightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(1);
				finish();
			}
		});

		folder = (Button) findViewById(R.id.folder);
		preview = (Button) findViewById(R.id.preview);

		preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AlbumHelper.tempForZXCLSelectBitmap.size() > 0) {
					Intent intent = new Intent(PhotoPickerForZXCLActivity.this, GalleryActivity.class);
					intent.putExtra("position", "1");
					startActivity(intent);
				}
			}
		});

		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		
		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<ImageItem>();
		totalList = new ArrayList<>();
		// dataList becomes the grid and is sorted next; totalList keeps the same items in bucket
		// order and backs the all-images bucket.
		for (int i = 0; i < contentList.size(); i++) {
			dataList.addAll(contentList.get(i).imageList);
			totalList.addAll(contentList.get(i).imageList);
		}
		// FileComparator puts blank or non-numeric dates last. This property asks for the legacy
		// merge sort, and the try around the sort keeps a rejected comparison from aborting setup.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		try {
			Collections.sort(dataList, new FileComparator());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Inserted after sorting so the camera tile stays first.
		addCameraItem();
		gridView = (StickyGridHeadersGridView) findViewById(R.id.gridView);
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, AlbumHelper.tempForZXCLSelectBitmap);
		imageAdapter = new ImageAdapter(this, dataList, AlbumHelper.tempForZXCLSelectBitmap);
		noPhoto = (TextView) findViewById(R.id.noPhoto);
		gridView.setEmptyView(noPhoto);

		imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
			@Override
			public void onSelectClick(int position, boolean isChecked, CheckBox checkBox) {
				// At the limit the tick is always undone. If the tapped image was already
				// selected, this is an untick and removeOneData drops it; otherwise the limit
				// toast shows. So with the list full, tapping a chosen image shrinks it by one,
				// while tapping a new one leaves it full and warns.
				if(AlbumHelper.tempForZXCLSelectBitmap.size() >= AlbumHelper.num) {
					checkBox.setChecked(false);
					if(!removeOneData(dataList.get(position))){
						Toast.makeText(getApplicationContext(), "最多选择9张", Toast.LENGTH_SHORT).show();
					}
				} else {
					if(isChecked){
						AlbumHelper.tempForZXCLSelectBitmap.add(dataList.get(position));
					}else{
						AlbumHelper.tempForZXCLSelectBitmap.remove(dataList.get(position));
					}
					setShowBtn();
				}

			}

			@Override
			public void onItemClick(int position, boolean isChecked, CheckBox checkBox, ImageItem imageItem) {
				Intent intent = new Intent(PhotoPickerForZXCLActivity.this,PhotoPickerShowOne.class);
				intent.putExtra("uri","file://"+imageItem.getImagePath());
				startActivity(intent);//启动图片浏览器
			}

			@Override
			public void onCameraClick() {
				Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE); // create a file to save the image
				// getOutputMediaFile returns null when the folder cannot be created.
				if(fileUri == null) {
					Toast.makeText(getApplicationContext(), "无法创建图片文件", Toast.LENGTH_SHORT).show();
					return;
				}
				if(Build.VERSION.SDK_INT >= 24) {
				   it.putExtra(MediaStore.EXTRA_OUTPUT,
							MyFileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(fileUri.getPath())));
				} else {
				   it.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name
				}
				// Request code 1 is the one onActivityResult matches.
				PhotoPickerForZXCLActivity.this.startActivityForResult(it, 1);
			}
		});
		gridView.setAdapter(imageAdapter);
	}


	private ArrayList<ImageItem> totalList;
	/**
	 * Reloads buckets through a fresh AlbumHelper and rebuilds the lists as initView does.
	 * dataList is cleared in place rather than replaced because imageAdapter holds that same list
	 * object.
	 */
	public void onRefresh() {
		helper =AlbumHelper.reNewSelf(getApplicationContext());
		contentList = helper.getImagesBucketList(true);
		dataList.clear();
		totalList = new ArrayList<>();
		for (int i = 0; i < contentList.size(); i++) {
			dataList.addAll(contentList.get(i).imageList);
			totalList.addAll(contentList.get(i).imageList);
		}
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		try {
			Collections.sort(dataList, new FileComparator());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addCameraItem();
		imageAdapter.notifyDataSetChanged();
	}

	/** Create a file Uri for saving an image or video */
	private static Uri getOutputMediaFileUri(int type){
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	/** Create a File for saving an image or video */
	private static File getOutputMediaFile(int type){
		File mediaStorageDir = null;
		try {
			// Photos go in a YCSafeHelperApp folder under the public Pictures directory.
			mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), "YCSafeHelperApp");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Create the storage directory if it does not exist
		if (! mediaStorageDir.exists()){
			if (! mediaStorageDir.mkdirs()){
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile;
		// Only MEDIA_TYPE_IMAGE is handled; any other type gives null.
		if (type == MEDIA_TYPE_IMAGE){
			mediaFile = new File(mediaStorageDir.getPath() + File.separator +
					"IMG_"+ timeStamp + ".jpg");
		} else {
			return null;
		}
		return mediaFile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A taken photo is added straight to the selection, and the picker finishes with result 1
		// without going back to the grid. If loading the bitmap throws, the item keeps only its
		// path. With 9 or more already chosen, only the toast shows and the screen stays open.
		if(resultCode == RESULT_OK && requestCode == 1) {
			if(AlbumHelper.tempForZXCLSelectBitmap.size() < 9){
				ImageItem item=new ImageItem();
				try{
					item.setBitmap(AppTools.GetLocalOrNetBitmap(fileUri.getPath()));
				}catch (Exception e){
					e.printStackTrace();
				}
				item.setImagePath(fileUri.getPath());
				AlbumHelper.tempForZXCLSelectBitmap.add(item);
				setResult(1);
				finish();
				return;
			}else {
				Toast.makeText(getApplicationContext(), "最多选择9张图片！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/** 按添加时间倒序排列 */
	private class FileComparator implements Comparator<ImageItem> {
		@Override
		public int compare(ImageItem lItem, ImageItem rItem) {
			// For example, dateAdded "200" against "100" returns -1, which puts the 200 item
			// ahead. Blank or unparsable values become Long.MIN_VALUE and compare as the oldest.
			long lDate = parseDate(lItem.dateAdded);
			long rDate = parseDate(rItem.dateAdded);

			// Compared with < and > rather than by subtraction, which would overflow when one side
			// is Long.MIN_VALUE.
			if(lDate < rDate) {
				return 1;
			} else if(lDate > rDate) {
				return -1;
			}
			return 0;
		}

		private long parseDate(String date) {
			if (AppTools.isEmpty(date)) {
				return Long.MIN_VALUE;
			}
			try {
				return Long.parseLong(date);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return Long.MIN_VALUE;
			}
		}
	}

	/** 添加一张"相机" */
	private void addCameraItem() {
		// A blank ImageItem flagged isCamera stands for the camera tile and carries no path.
		ImageItem item = new ImageItem();
		item.isCamera = true;
		dataList.add(0, item);
	}

	/**
	 * 从已选列表中移除图片
	 */
	private boolean removeOneData(ImageItem bean) {
		// Returns false when the item was not selected; the caller reads that as hitting the
		// limit.
		if (AlbumHelper.tempForZXCLSelectBitmap.contains(bean)) {
			AlbumHelper.tempForZXCLSelectBitmap.remove(bean);
			setShowBtn();
			return true;
		}
		return false;
	}
	/**
	 * 根据已选数量设置按钮状态
	 */
	private void setShowBtn(){
		// With 3 selected the button reads 完成(3/ followed by AlbumHelper.num and a closing
		// bracket. With none selected, both buttons are disabled and it reads plain 完成.
		int SelectNum = AlbumHelper.tempForZXCLSelectBitmap.size();
		String numstr = "完成";
		if(SelectNum <= 0) {
			preview.setEnabled(false);
			titleRightBtn.setEnabled(false);
		} else {
			numstr = "完成"+"("+AlbumHelper.tempForZXCLSelectBitmap.size()+"/"+AlbumHelper.num+")";
			preview.setEnabled(true);
			titleRightBtn.setEnabled(true);
		}
		titleRightBtn.setText(numstr);
	}

	/**
	 * 广播监听类，监听返回广播信息
	 */
	BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Another screen changed the shared selection, so tiles and counts are redrawn from
			// it.
			gridImageAdapter.notifyDataSetChanged();
			imageAdapter.notifyDataSetChanged();
			setShowBtn();
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("fileUri", fileUri);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration at the start of onCreate.
		unregisterReceiver(broadcastReceiver);
		if(instance == this) {
			instance = null;
		}
	}


}

/*
 * Lets the user pick several device images into the shared AlbumHelper.tempSelectBitmap list, or
 * take a new photo with the camera. initView loads the album buckets and flattens them into a grid
 * list sorted newest first, with a camera tile at the front. It also wires checkbox taps to add or
 * remove items up to AlbumHelper.num. The folder popup swaps the grid to one bucket, and a
 * broadcast from GalleryActivity refreshes the grid and buttons after it changes the selection.
 * The screen closes with result 1 when done is pressed or a photo is taken, and with result 2 on
 * back.
 */
package com.alreto.school.teacherClient.photo_picker;

import android.app.Activity;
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
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.photo_picker.adapter.ImageAdapter;
import com.alreto.school.teacherClient.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.photo_picker.util.ImageBucket;
import com.alreto.school.teacherClient.photo_picker.util.ImageItem;
import com.alreto.school.teacherClient.utils.AppTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * This activity is to help to pick multiples photos from gallery.
 */
@SuppressWarnings("deprecation") public class PhotoPickerActivity extends Activity {
  static final String TAG = "PhotoPickerActivity";
  public static final int MEDIA_TYPE_IMAGE = 1;
  Uri fileUri;
  private StickyGridHeadersGridView gridView;
  private ImageAdapter imageAdapter;
  private AlbumHelper helper;
  /**
   * Static album buckets, replaced on each load and refresh; the folder popup and the grid both
   * index into it.
   */
  public static List<ImageBucket> contentList;
  public static Bitmap bitmap;

  Button preview; //the button to preview the selected photos
  Button folder; //the button to switch album
  ImageView titleBackIV;
  TextView titleNameTV;
  Button titleRightBtn;

  private TextView noPhoto;
  /**
   * dataList backs the grid: all images sorted newest first, with a camera tile at index 0.
   * totalList holds the same images unsorted and without the tile, for the folder popup.
   */
  private ArrayList<ImageItem> dataList;
  private ArrayList<ImageItem> totalList;

  /**
   * Set in onCreate to the latest picker and not cleared in onDestroy.
   */
  public static PhotoPickerActivity instance;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the camera target path so onActivityResult can still find the photo if the activity
    // was recreated while the camera app was open.
    if (savedInstanceState != null) fileUri = savedInstanceState.getParcelable("fileUri");
    setContentView(R.layout.photo_picker_album);
    IntentFilter intentFilter = new IntentFilter("album.broadcast.action");
    // Registered before the SD card check, so even an immediate finish reaches onDestroy, which
    // unregisters it.
    registerReceiver(broadcastReceiver, intentFilter);
    instance = this;

    if (!AppTools.isExitsSdcard()) {
      Toast toast = Toast.makeText(this, "SD卡异常", Toast.LENGTH_SHORT);
      toast.show();
      this.finish();
    } else {
      initView(); //Initialize View
      setShowBtn(); //To disable/enable two buttons according to how many photoes has been selected
      // popup a folders list
      folder.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View arg0) {
          if (contentList.size() == 0) return;
          if (totalList.size() == 0) return;

          // The popup is built on the first tap and reused afterwards.
          if (popFolder == null) {
            popFolder = new PopFolder(PhotoPickerActivity.this, contentList, totalList,
                new AdapterView.OnItemClickListener() {
                  @Override
                  public void
                  onItemClick(AdapterView<?> parent, View view, int position, long id) { //Refresh image list
                    if (dataList == null) dataList = new ArrayList<>();
                    dataList.clear();
                    dataList.addAll(contentList.get(position).imageList);
                    // Only the first bucket gets the camera tile; the chosen bucket's images
                    // appear in their own order, not re-sorted.
                    if (position == 0) {
                      addCameraItem();
                    }
                    imageAdapter.notifyDataSetChanged();
                    popFolder.dismiss();
                  }
                });
          }

          popFolder.setAnimationStyle(R.style.PopupAnimation);
          if (popFolder.isShowing()) {
            popFolder.dismiss();
          } else {
            //show at the bottom
            popFolder.showAtLocation(gridView, Gravity.BOTTOM, 0, 46);
          }
        }
      });
    }
  }

  PopFolder popFolder;

  //init all views
  private void initView() {
    titleBackIV = (ImageView) findViewById(R.id.titleBackIV);
    titleBackIV.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View arg0) {
        // Result 2 means cancelled; the done button below returns 1.
        setResult(2);
        finish();
      }
    });
    titleNameTV = (TextView) findViewById(R.id.titleNameTV);
    titleNameTV.setText("图片选择");
    titleRightBtn = (Button) findViewById(R.id.titleRightBtn);
    titleRightBtn.setVisibility(View.VISIBLE);
    titleRightBtn.setText("完成");
    titleRightBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View arg0) {
        setResult(1);
        finish();
      }
    });

    folder = (Button) findViewById(R.id.folder);
    preview = (Button) findViewById(R.id.preview);
    preview.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        if (AlbumHelper.tempSelectBitmap.size() > 0) { //If there is any selected picture, show the Gallery
          // GalleryActivity reads no "position" extra, so it opens in its default read-only mode
          // on the first selected image.
          Intent intent = new Intent(PhotoPickerActivity.this, GalleryActivity.class);
          intent.putExtra("position", "1");
          startActivity(intent);
        }
      }
    });

    //get all images from album
    helper = AlbumHelper.getHelper();
    helper.init(getApplicationContext());
    contentList = helper.getImagesBucketList(false);
    dataList = new ArrayList<>();
    totalList = new ArrayList<>();
    //collect the images of all buckets into flat lists
    for (int i = 0; i < contentList.size(); i++) {
      dataList.addAll(contentList.get(i).imageList);
      totalList.addAll(contentList.get(i).imageList);
    }

    // The comparator treats equal dates as equal and puts missing dates last.
    // TimSort can reject an inconsistent order with an exception, so the legacy sort is requested and any failure
    // is caught to keep loading.
    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
    try {
      Collections.sort(dataList, new FileComparator());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The camera tile is inserted after sorting so it stays at index 0.
    addCameraItem();
    // Init image list
    gridView = (StickyGridHeadersGridView) findViewById(R.id.gridView);
    imageAdapter = new ImageAdapter(PhotoPickerActivity.this, dataList, AlbumHelper.tempSelectBitmap);
    noPhoto = (TextView) findViewById(R.id.noPhoto);
    gridView.setEmptyView(noPhoto);

    imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
      @Override public void onSelectClick(int position, boolean isChecked, CheckBox compoundButton) {
        // Once the cap is reached, any tap unchecks the box. If the item was selected it is
        // removed; otherwise a toast is shown. With num 9 and 9 selected, tapping a selected image
        // leaves 8, while tapping another leaves 9 and shows the toast.
        if (AlbumHelper.tempSelectBitmap.size() >= AlbumHelper.num) {

          compoundButton.setChecked(false);
          if (!removeOneData(dataList.get(position))) {
            Toast.makeText(getApplicationContext(), "最多选择9张", Toast.LENGTH_SHORT).show();
          }
        } else {
          if (isChecked) {
            AlbumHelper.tempSelectBitmap.add(dataList.get(position));
          } else {
            AlbumHelper.tempSelectBitmap.remove(dataList.get(position));
          }
          setShowBtn();
        }
      }

      @Override public void onItemClick(int position, boolean isChecked, CheckBox compoundButton, ImageItem item) {
        Intent intent = new Intent(PhotoPickerActivity.this, PhotoPickerShowOne.class);
        intent.putExtra("uri", "file://" + item.getImagePath());
        startActivity(intent);
      }

      @Override public void onCameraClick() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        if (fileUri == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          Uri contentUri =
              FileProvider.getUriForFile(UMSLEnvelopeBuild.mContext, "com.alreto.xyt360.provider", new File(fileUri.getPath()));
          openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
          openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }
        // Request code 1 is what onActivityResult checks for.
        startActivityForResult(openCameraIntent, 1);
      }
    });
    gridView.setAdapter(imageAdapter);
  }

  /**
   * Refresh the image list manually
   */
  public void onRefresh() {
    helper = AlbumHelper.reNewSelf(getApplicationContext());
    contentList = helper.getImagesBucketList(true);
    // dataList is refilled in place and totalList is replaced; the camera tile is re-added after
    // sorting, as in initView.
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

  private class FileComparator implements Comparator<ImageItem> {

    /**
     * Sorts newest first: dates 100 and 200 give 1, so 200 comes first. A missing or unparsable
     * date sorts last.
     */
    @Override public int compare(ImageItem item, ImageItem item1) {
      long date = dateOf(item);
      long date1 = dateOf(item1);
      // Returns -1, 0 or 1 by comparison instead of subtracting, so Long.MIN_VALUE for missing
      // dates cannot overflow and equal dates stay equal.
      return date < date1 ? 1 : (date == date1 ? 0 : -1);
    }

    private long dateOf(ImageItem imageItem) {
      if (AppTools.isEmpty(imageItem.dateAdded)) return Long.MIN_VALUE;
      try {
        return Long.parseLong(imageItem.dateAdded);
      } catch (NumberFormatException e) {
        e.printStackTrace();
        return Long.MIN_VALUE;
      }
    }
  }

  /**
   * Create file uri
   */
  private static Uri getOutputMediaFileUri(int type) {
    File file = getOutputMediaFile(type);
    return file == null ? null : Uri.fromFile(file);
  }

  /**
   * Create file
   */
  private static File getOutputMediaFile(int type) {
    File mediaStorageDir = null;
    try {
      mediaStorageDir =
          new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YCSafeHelperApp");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Create the storage directory if it does not exist
    if (!mediaStorageDir.exists()) {
      // Returns null when the folder cannot be created, which makes the camera click do nothing.
      if (!mediaStorageDir.mkdirs()) {
        return null;
      }
    }

    // Create a media file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    File mediaFile = null;
    // Any other type leaves the file null.
    if (type == MEDIA_TYPE_IMAGE) {
      mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }
    return mediaFile;
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Pairs with the restore in onCreate.
    outState.putParcelable("fileUri", fileUri);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful capture for request 1 is handled; a cancelled camera leaves the picker
    // open.
    if (resultCode == RESULT_OK && requestCode == 1) {

      if (AlbumHelper.tempSelectBitmap.size() < 9) {
        ImageItem takePhoto = new ImageItem();
        Bitmap bm = null;
        // A failed bitmap decode is logged, and the item is still added with its path.
        try {
          bm = AppTools.GetLocalOrNetBitmap(fileUri.getPath());
          takePhoto.setBitmap(bm);
        } catch (Exception e) {
          e.printStackTrace();
        }

        takePhoto.setImagePath(fileUri.getPath());
        AlbumHelper.tempSelectBitmap.add(takePhoto);
        // A camera photo ends picking at once with result 1, as if done were pressed.
        setResult(1);
        finish();
      } else {
        Toast toast = Toast.makeText(getApplicationContext(), "最多选择9张图片！", Toast.LENGTH_SHORT);
        toast.show();
      }
    }
  }

  /**
   * Add a camera item at the top of folder.
   */
  private void addCameraItem() {
    ImageItem camera = new ImageItem();
    camera.isCamera = true;
    // Inserts at the front, so it must run after sorting and after the list is cleared, or the
    // tile ends up elsewhere or twice.
    dataList.add(0, camera);
  }

  /**
   * Unselect the image if it was selected; returns whether it was.
   */
  private boolean removeOneData(ImageItem imageItem) {
    // Used at the cap so a selected image can still be deselected.
    if (AlbumHelper.tempSelectBitmap.contains(imageItem)) {
      AlbumHelper.tempSelectBitmap.remove(imageItem);
      setShowBtn();
      return true;
    }
    return false;
  }

  /**
   * Receiver initialization
   */
  BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      // Fired by GalleryActivity when its checkbox changes the shared selection, so the grid
      // checkmarks and button counter catch up.
      imageAdapter.notifyDataSetChanged();
      setShowBtn();
    }
  };

  /**
   * You must release broadcast receiver
   */
  @Override protected void onDestroy() {

    super.onDestroy();
    unregisterReceiver(broadcastReceiver);
  }

  /**
   * Dealing with disable/enable
   */
  private void setShowBtn() {
    String text = "完成";
    // Preview and done are enabled only while at least one image is selected; with 3 selected and
    // a num of 9, the button reads 完成(3/9).
    if (AlbumHelper.tempSelectBitmap.size() > 0) {
      text += "(" + AlbumHelper.tempSelectBitmap.size() + "/" + AlbumHelper.num + ")";
      preview.setEnabled(true);
      titleRightBtn.setEnabled(true);
    } else {
      preview.setEnabled(false);
      titleRightBtn.setEnabled(false);
    }
    titleRightBtn.setText(text);
  }

  /**
   * Key to release/close
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag = false;
    // The back key is consumed on key-down and returns result 2, the same as the title back arrow.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      setResult(2);
      finish();
      flag = true;
    } else {
      flag = super.onKeyDown(keyCode, event);
    }
    return flag;
  }
}

/*
 * Shows images one per page in a swipeable full-screen pager, taking them either from the shared
 * AlbumHelper.tempSelectBitmap selection or from the path list passed in the intent. The "what"
 * extra picks the mode: view only; select mode, where a checkbox adds or removes the current
 * page's item in the shared list and broadcasts the change to the picker; or save mode, whose
 * button reports whether a copy is already in the save folder. setShowBtn keeps the page counter,
 * the done button and the checkbox in step with the current page and the shared selection. It
 * reads views and items that initView sets up, so it must run after it.
 */
package com.alreto.school.teacherClient.photo_picker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.xinlan.imageeditlibrary.BaseActivity;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.photo_picker.adapter.MyPagerAdapter;
import com.alreto.school.teacherClient.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.photo_picker.util.ImageItem;
import com.alreto.school.teacherClient.photo_picker.zoom.PhotoView;
import com.alreto.school.teacherClient.photo_picker.zoom.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {
  public static final String TAG = "GalleryActivity";

  ViewPagerFixed viewPagerFixed;
  //list of ImageView which wrapped by PhoteView
  private ArrayList<View> listViews = null;
  //current page index which start from 0
  int currentIndex = 0;
  /**
   * Items shown by the pager, in the same order as listViews. For type 0 this is a snapshot of the
   * shared selection taken at start, so unchecking a page removes the item from the selection but
   * not from the pager.
   */
  private ArrayList<ImageItem> tempBitmap = new ArrayList<>();
  int total = 0; //total number of photos

  ImageView titleBackIV;
  TextView titleNameTV;
  Button titleRightBtn;
  CheckBox isSelect;

  /**
   * "what" picks the title and bottom bars (0 view only, 1 select, 2 save). "type" picks the image
   * source (0 the shared selection, 1 the "imgPaths" extra).
   */
  int what = 0, type = 0;

  RelativeLayout bottom_layout;
  /**
   * Set to 2 when the save target already exists, which picks the toast in the save handler.
   */
  int downStatus = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.photo_picker_gallery);
    initView();
    setShowBtn();
    isSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          // The contains check stops a duplicate add when setShowBtn checks the box for an
          // already-selected page, since setChecked fires this listener.
          if (!AlbumHelper.tempSelectBitmap.contains(tempBitmap.get(currentIndex))) {
            AlbumHelper.tempSelectBitmap.add(tempBitmap.get(currentIndex));
            // The broadcast lets the picker screen refresh its grid and counter to match the
            // shared list.
            Intent intent = new Intent("album.broadcast.action");
            sendBroadcast(intent);
          }
        } else {
          AlbumHelper.tempSelectBitmap.remove(tempBitmap.get(currentIndex));
          Intent intent = new Intent("album.broadcast.action");
          sendBroadcast(intent);
        }
        setShowBtn();
      }
    });
  }

  private void initView() {
    // Missing extras default to 0. The picker's preview button sets only a "position" extra, so
    // this screen then shows the selection read-only from the first page.
    what = getIntent().getIntExtra("what", 0);
    type = getIntent().getIntExtra("type", 0);

    titleBackIV = (ImageView) findViewById(R.id.titleBackIV);
    titleBackIV.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    titleNameTV = (TextView) findViewById(R.id.titleNameTV);
    // setShowBtn, called right after initView, replaces this title with the page counter.
    if (type == 0) {
      titleNameTV.setText("相册");
      tempBitmap.addAll(AlbumHelper.tempSelectBitmap);
    } else if (type == 1) {
      titleNameTV.setText(getIntent().getStringExtra("titleName"));
      ArrayList<String> imgStrings = getIntent().getStringArrayListExtra("imgPaths");
      for (int i = 0; i < imgStrings.size(); i++) {
        ImageItem imageItem = new ImageItem();
        imageItem.imagePath = imgStrings.get(i);
        imageItem.type = 1;
        tempBitmap.add(imageItem);
      }
    }

    titleRightBtn = (Button) findViewById(R.id.titleRightBtn);
    isSelect = (CheckBox) findViewById(R.id.isSelect);
    viewPagerFixed = (ViewPagerFixed) findViewById(R.id.viewPagerFix);
    listViews = new ArrayList<View>();
    total = tempBitmap.size();
    // Builds one PhotoView per item before the adapter is set, so a page index is also an index
    // into tempBitmap.
    for (int i = 0; i < total; i++) {
      initListViews(tempBitmap.get(i).getImagePath());
    }
    viewPagerFixed.setAdapter(new MyPagerAdapter(listViews));
    viewPagerFixed.setOnPageChangeListener(pageChangeListener);
    currentIndex = getIntent().getIntExtra("ID", 0);
    viewPagerFixed.setCurrentItem(currentIndex);
    bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
    switch (what) {
      case 0:
        bottom_layout.setVisibility(View.GONE);
        titleRightBtn.setVisibility(View.GONE);
        break;
      case 1:
        bottom_layout.setVisibility(View.VISIBLE);
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setText("完成");
        titleRightBtn.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            finish();
          }
        });
        break;
      case 2:
        titleRightBtn.setText("保存");
        bottom_layout.setVisibility(View.GONE);
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            String imgUrl = tempBitmap.get(currentIndex).imagePath;
            File netFile = new File(imgUrl);
            String netFileName;
            if (netFile.getName() == null) {
              netFileName = "";
            } else {
              netFileName = netFile.getName();
            }
            // Looks only for a file with the same name in a fixed folder; if it exists, the toast
            // reports that the image has already been saved.
            File file = new File("/sdcard/safeHelper/img/" + netFileName);
            if (file.exists()) {
              downStatus = 2;
            }

            switch (downStatus) {
              case 1:
                Toast.makeText(GalleryActivity.this, "正在下载。。。", Toast.LENGTH_SHORT).show();
                break;
              case 2:
                Toast.makeText(GalleryActivity.this, "图片已下载到/safeHelper/img", Toast.LENGTH_SHORT).show();
                break;
            }
          }
        });
        break;
    }
  }

  /**
   * To initialize all PhotoView
   *
   * @param url URL of the photo
   */
  private void initListViews(String url) {
    if (listViews == null) {
      listViews = new ArrayList<View>();
    }
    PhotoView img = new PhotoView(this);
    img.setBackgroundColor(0xffffffff);
    img.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Glide loads the path or URL asynchronously, so a page can appear before its image arrives.
    Glide.with(this).load(url).into(img);
    listViews.add(img);
  }

  /**
   * Listen to page change event
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
      currentIndex = arg0;
      setShowBtn();
    }

    @Override public void onPageScrollStateChanged(int arg0) {

    }
  };

  private void setShowBtn() {
    // Re-reads the page from the pager instead of trusting currentIndex; on the third of five
    // pages the title reads 3/5.
    currentIndex = viewPagerFixed.getCurrentItem();
    titleNameTV.setText(String.valueOf((currentIndex + 1) + "/" + total));
    if (what == 1) {
      String text = "完成";
      // With two items selected and a num of 9, the button reads 完成(2/9); with none selected it
      // stays disabled as plain 完成.
      if (AlbumHelper.tempSelectBitmap.size() > 0) {
        text += "(" + AlbumHelper.tempSelectBitmap.size() + "/" + AlbumHelper.num + ")";
        titleRightBtn.setEnabled(true);
      } else {
        titleRightBtn.setEnabled(false);
      }
      titleRightBtn.setText(text);
      // Mirrors whether the current page's item is in the shared selection.
      isSelect.setChecked(AlbumHelper.tempSelectBitmap.contains(tempBitmap.get(currentIndex)));
    }
  }
}

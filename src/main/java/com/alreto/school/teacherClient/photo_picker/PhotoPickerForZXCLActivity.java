/*
 * An Android activity that lets a teacher pick photos from the device's albums, or shoot a new
 * one, into the shared static selection list AlbumHelper.tempForZXCLSelectBitmap. onCreate checks
 * storage, then initView loads every album bucket through AlbumHelper, merges the images into one
 * sorted grid list with a camera tile in front, and binds ImageAdapter to it. The folder button
 * swaps the grid's contents for a single bucket. Tapping items adds or removes them from the
 * static selection, and setShowBtn keeps the counter and button states in step. The
 * "album.broadcast.action" broadcast refreshes both. Finishing with result 1, from the title
 * button or after a camera shot, hands the selection back to the caller.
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
import com.alreto.school.teacherClient.photo_picker.adapter.AlbumGridViewAdapter;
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

public class PhotoPickerForZXCLActivity extends Activity {
    ImageView titleBackIV;
    TextView titleNameTV;
    Button titleRightBtn;
    /**
     * Album buckets from AlbumHelper. This field is static and is reassigned on every load or
     * refresh.
     */
    public static List<ImageBucket> contentList;
    public static Bitmap bitmap;
    private AlbumHelper helper;
    Button folder;
    Button preview;
    static final String TAG = "PhotoPickerActivity";
    private StickyGridHeadersGridView gridView;
    private AlbumGridViewAdapter gridImageAdapter;
    private TextView noPhoto;
    /**
     * Points at the newest created instance. It is set in onCreate before the storage check, so it
     * is set even when the activity finishes at once.
     */
    public static PhotoPickerForZXCLActivity instance;
    /**
     * The list ImageAdapter draws. It is always refilled in place, never replaced, so the adapter
     * keeps seeing the same object.
     */
    private ArrayList<ImageItem> dataList;
    /**
     * All images from every bucket, unsorted and without the camera tile. It is handed to
     * PopFolder.
     */
    private ArrayList<ImageItem> totalList;
    private ImageAdapter imageAdapter;
    PopFolder popFolder;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * File URI the camera writes to. It is saved and restored through the bundle so
     * onActivityResult can still read it if the activity was recreated while the camera was open.
     */
    Uri fileUri;
    /**
     * Fired when another screen changes the selection, so the grid checkboxes and the counter on
     * the done button are redrawn.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            imageAdapter.notifyDataSetChanged();
            setShowBtn();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // Restored before anything else, so a camera result delivered after recreation still
            // finds its target path.
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
        setContentView(R.layout.photo_picker_album);
        IntentFilter intentFilter = new IntentFilter("album.broadcast.action");
        // Registered before the storage check, so onDestroy's unregister also matches the early
        // finish path.
        registerReceiver(broadcastReceiver, intentFilter);
        instance = this;
        if(!AppTools.isExitsSdcard()){
            Toast.makeText(this, "SD卡异常", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here skips initView, so the folder listener below is never attached.
            return;
        }
        initView();
        setShowBtn();
        folder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing when there are no albums or no images.
                if(contentList.size() != 0 && totalList.size() != 0){
                    // The popup is built once and reused. Later taps only toggle it.
                    if(popFolder == null){
                        popFolder = new PopFolder(PhotoPickerForZXCLActivity.this, contentList, totalList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if(dataList == null){
                                    dataList = new ArrayList<ImageItem>();
                                }
                                dataList.clear();
                                // Replaces the grid's contents with the chosen bucket's images.
                                // Unlike the full list, these are not sorted.
                                dataList.addAll(contentList.get(position).imageList);
								// Only the first entry gets the camera tile back at the top.
								if(position == 0)
                                	addCameraItem();
                                imageAdapter.notifyDataSetChanged();
                                popFolder.dismiss();
                            }
                        });
                    }
                    popFolder.setAnimationStyle(R.style.PopupAnimation);
                    if(popFolder.isShowing()){
                        popFolder.dismiss();
                    }else{
                        popFolder.showAtLocation(gridView, Gravity.BOTTOM, 0, 46);
                    }
                }
            }
        });
    }

    private void initView() {
        titleBackIV = (ImageView) findViewById(R.id.titleBackIV);
        titleBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleNameTV = (TextView) findViewById(R.id.titleNameTV);
        titleNameTV.setText("图片选择");
        titleRightBtn = (Button) findViewById(R.id.titleRightBtn);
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
                if(AlbumHelper.tempForZXCLSelectBitmap.size() > 0){
                    Intent intent = new Intent(PhotoPickerForZXCLActivity.this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    startActivity(intent);
                }
            }
        });
        // Build the merged list from every bucket. dataList gets sorted and the camera tile, while
        // totalList keeps the plain merge order.
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        contentList = helper.getImagesBucketList(false);
        dataList = new ArrayList<ImageItem>();
        totalList = new ArrayList<ImageItem>();
        for(int i = 0; i < contentList.size(); i++){
            dataList.addAll(contentList.get(i).imageList);
            totalList.addAll(contentList.get(i).imageList);
        }
        // Blank or unparseable dates sort last. The property asks for the older merge sort, and
        // the try/catch keeps a failed sort from ending setup.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try {
            Collections.sort(dataList, new FileComparator());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Added after sorting so the camera tile stays at index 0.
        addCameraItem();
        gridView = (StickyGridHeadersGridView) findViewById(R.id.gridView);
        // Constructed here but never attached. The grid uses imageAdapter below.
        gridImageAdapter = new AlbumGridViewAdapter(this, dataList, AlbumHelper.tempForZXCLSelectBitmap);
        imageAdapter = new ImageAdapter(this, dataList, AlbumHelper.tempForZXCLSelectBitmap);
        noPhoto = (TextView) findViewById(R.id.noPhoto);
        gridView.setEmptyView(noPhoto);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onSelectClick(int position, boolean isChecked, CheckBox checkBox) {
                // At the limit, every tap leaves the box unchecked. An item that was already
                // selected is still removed, so deselecting works. For example, if num were 9 with
                // 9 selected, tapping a selected photo drops the count to 8, while tapping an
                // unselected one shows the limit toast.
                if(AlbumHelper.tempForZXCLSelectBitmap.size() >= AlbumHelper.num){
                    checkBox.setChecked(false);
                    if(!removeOneData(dataList.get(position))){
                        Toast.makeText(getApplicationContext(), "最多选择9张", Toast.LENGTH_SHORT).show();
                    }
                }else{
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
                Intent intent = new Intent(PhotoPickerForZXCLActivity.this, PhotoPickerShowOne.class);
                intent.putExtra("uri", "file://" + imageItem.getImagePath());
                startActivity(intent);
            }

            @Override
            public void onCameraClick() {
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                fileUri = PhotoPickerForZXCLActivity.getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0以上要通过FileProvider将File转化为Uri
                    File f = new File(fileUri.getPath());
                    Uri uri = FileProvider.getUriForFile(UMSLEnvelopeBuild.mContext, "com.alreto.xyt360.provider", f);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {// 7.0以下则还使用原来的方法
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                }
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(captureIntent, 1);
            }
        });
        gridView.setAdapter(imageAdapter);
    }

    /**
     * Reloads the albums the same way initView does, from a fresh helper, passing true to
     * getImagesBucketList. The lists are cleared and refilled in place, and the camera tile is
     * added again, before the adapter is notified.
     */
    public void onRefresh(){
        helper = AlbumHelper.reNewSelf(getApplicationContext());
        contentList = helper.getImagesBucketList(true);
        dataList.clear();
        totalList.clear();
        for(int i = 0; i < contentList.size(); i++){
            dataList.addAll(contentList.get(i).imageList);
            totalList.addAll(contentList.get(i).imageList);
        }
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try {
            Collections.sort(dataList, new FileComparator());
        }catch (Exception e){
            e.printStackTrace();
        }
        addCameraItem();
        imageAdapter.notifyDataSetChanged();
    }

    private static Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds a timestamped IMG_yyyyMMdd_HHmmss.jpg path under Pictures/YCSafeHelperApp, creating
     * the folder when it is missing. It returns null if the folder can't be created or if type is
     * not MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = null;
        try {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "YCSafeHelperApp");
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (type == MEDIA_TYPE_IMAGE) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");
            }
        }
        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(requestCode == 1){
                // The cap here is the literal 9, not AlbumHelper.num.
                if(AlbumHelper.tempForZXCLSelectBitmap.size() < 9){
                    ImageItem imageItem = new ImageItem();
                    // If decoding fails, the item keeps no bitmap but still gets its path and is
                    // still added.
                    try{
                        Bitmap bitmap = AppTools.GetLocalOrNetBitmap(fileUri.getPath());
                        imageItem.setBitmap(bitmap);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    imageItem.setImagePath(fileUri.getPath());
                    AlbumHelper.tempForZXCLSelectBitmap.add(imageItem);
                    // A successful shot ends picking at once and returns the selection to the
                    // caller.
                    setResult(1);
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(), "最多选择9张图片！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sorts newest first by dateAdded read as a long. Equal dates return 0. A blank or
     * non-numeric date counts as oldest.
     */
    private class FileComparator implements Comparator<ImageItem> {
        public int compare(ImageItem lfile, ImageItem rfile) {
            // The arguments are swapped to sort in descending order. For dates "200" and "100",
            // compare returns Long.compare(100, 200) = -1, so the newer item comes first.
            return Long.compare(dateOf(rfile), dateOf(lfile));
        }

        private long dateOf(ImageItem file) {
            if (AppTools.isEmpty(file.dateAdded)) return Long.MIN_VALUE;
            try {
                return Long.parseLong(file.dateAdded);
            } catch (NumberFormatException e) {
                return Long.MIN_VALUE;
            }
        }
    }

    /**
     * Adds a placeholder item marked isCamera at the front of the grid. It must be called again
     * after each clear and refill.
     */
    private void addCameraItem(){
        ImageItem imageItem = new ImageItem();
        imageItem.isCamera = true;
        dataList.add(0, imageItem);
    }

    /**
     * Returns true only if the item was in the selection and has now been removed. Membership is
     * decided by contains, so it depends on ImageItem's equality.
     */
    private boolean removeOneData(ImageItem imageItem){
        if(AlbumHelper.tempForZXCLSelectBitmap.contains(imageItem)){
            AlbumHelper.tempForZXCLSelectBitmap.remove(imageItem);
            setShowBtn();
            return true;
        }
        return false;
    }

    /**
     * Shows the count against AlbumHelper.num, e.g. 3 selected with num 9 gives "完成(3/9)". Preview
     * and done are disabled while nothing is selected. It needs initView to have run, since both
     * buttons are looked up there.
     */
    private void setShowBtn(){
        String str = "完成";
        if(AlbumHelper.tempForZXCLSelectBitmap.size() > 0){
            str += "("+ AlbumHelper.tempForZXCLSelectBitmap.size() +"/"+ AlbumHelper.num +")";
            preview.setEnabled(true);
            titleRightBtn.setEnabled(true);
        }else{
            preview.setEnabled(false);
            titleRightBtn.setEnabled(false);
        }
        titleRightBtn.setText(str);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}

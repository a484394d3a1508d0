/*
 * Shows the device's images in a sticky-header grid with a camera tile first. The user toggles
 * images into the shared selection list AlbumHelper.tempSelectBitmap, capped by AlbumHelper.num,
 * and the activity finishes with result 1 for done or 2 for back. initView loads buckets from
 * AlbumHelper into contentList and copies every bucket's images into dataList, which is shown and
 * sorted newest first, and into totalList, which the folder popup gets. onRefresh rebuilds these
 * same lists in place, so the adapter keeps its reference to dataList. The camera path asks for
 * the CAMERA permission and keeps the output path in fileUri, which survives recreation through
 * the saved state. When the shot succeeds it is added to the selection.
 */
package com.alreto.school.teacherClient.views.photo_picker;

import android.Manifest;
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.fragment.PermissionHintDialog;
import com.alreto.school.teacherClient.provider.MyFileProvider;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DialogUtil;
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

public class PhotoPickerActivity extends BaseUiActivity {

    ImageView		titleBackIV;
    TextView titleNameTV;
    Button titleRightBtn;
    private TextView noPhoto;
    Button folder;


    PopFolder popFolder;
    Button preview;
    static final String TAG = "PhotoPickerActivity";
    private StickyGridHeadersGridView gridView;
    private ImageAdapter imageAdapter;
    private AlbumHelper helper;
    ArrayList<ImageItem> dataList;//实际的参与适配的数据源
    /**
     * Static and replaced as a whole by initView and onRefresh. The folder popup's item listener
     * reads it by the clicked position.
     */
    public static List<ImageBucket> contentList;//图片数据源
    private ArrayList<ImageItem> totalList;//实际的包括所有图片中的所有数据

    PermissionHintDialog permissionHintDialog;

    public static Bitmap bitmap;
    /**
     * Set in onCreate. onDestroy clears it only while it still points at that activity, so a newer
     * instance is not wiped by an older one's teardown.
     */
    public static PhotoPickerActivity instance;

    /**
     * Registered in onCreate for the action "album.broadcast.action" and unregistered in
     * onDestroy. Each broadcast redraws the grid's checked states and refreshes the count on the
     * done button.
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
        // Restoring fileUri lets onActivityResult find the camera's output file even if the
        // activity was recreated while the camera app was open.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
        setContentView(R.layout.photo_picker_album);
        IntentFilter intentFilter = new IntentFilter("album.broadcast.action");
        registerReceiver(broadcastReceiver, intentFilter);

        setmToolbarVisible(View.GONE);
        instance = this;

        // Without external storage the activity finishes before initView, so no views, lists or
        // adapter are set up.
        if(!AppTools.isExitsSdcard()){
            Toast.makeText(PhotoPickerActivity.this, "SD卡异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initView();
        setShowBtn();
        folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no buckets or no images, tapping the folder button does nothing.
                if (contentList.size() != 0 && totalList.size() != 0) {
                    // Built at the first tap, and again after onRefresh replaces the lists.
                    if (popFolder == null) {
                        popFolder = new PopFolder(PhotoPickerActivity.this, contentList, totalList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // dataList is refilled in place, not replaced, because
                                // imageAdapter holds this same list object. Only position 0 gets
                                // the camera tile back, and the chosen folder's images are not
                                // re-sorted.
                                if (dataList == null) {
                                    dataList = new ArrayList<ImageItem>();
                                }
                                dataList.clear();
                                dataList.addAll(contentList.get(position).imageList);
                                if (position == 0) {
                                    addCameraItem();
                                }
                                imageAdapter.notifyDataSetChanged();
                                popFolder.dismiss();
                            }
                        });
                    }
                    // Tapping the folder button toggles the popup: a tap while it shows closes it,
                    // otherwise it opens at the bottom of the grid with a y offset of 46.
                    popFolder.setAnimationStyle(R.style.PopupAnimation);
                    if (popFolder.isShowing()) {
                        popFolder.dismiss();
                    } else {
                        popFolder.showAtLocation(gridView, Gravity.BOTTOM, 0, 46);
                    }
                }
            }
        });
    }

    /**
     * Must run before setShowBtn, which dereferences preview and titleRightBtn.
     */
    private void initView() {
        // The page's own title bar: the base toolbar holds another view with the id titleRightBtn.
        View page = findViewById(R.id.baseContent);
        titleBackIV = page.findViewById(R.id.titleBackIV);
        titleBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result 2 matches the back key in onKeyDown. The done button and the camera path
                // return 1.
                setResult(2);
                finish();
            }
        });

        titleNameTV = page.findViewById(R.id.titleNameTV);
        titleNameTV.setText("图片选择");

        titleRightBtn = page.findViewById(R.id.titleRightBtn);
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setText("完成");
        titleRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(1);
                finish();
            }
        });

        folder = findViewById(R.id.folder);
        preview = findViewById(R.id.preview);
        preview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Preview opens only when something is selected. GalleryActivity receives
                // "position" as the string "1", not an int.
                if(AlbumHelper.tempSelectBitmap.size()>0){
                    Intent intent = new Intent(PhotoPickerActivity.this,GalleryActivity.class);
                    intent.putExtra("position", "1");
                    startActivity(intent);
                }
            }
        });

        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        // 첫번째 리스트와 두번째 리스트를 동시에 얻는다.
        contentList = helper.getImagesBucketList(false);
        dataList = new ArrayList<>();
        totalList = new ArrayList<>();

        // Both lists get the union of every bucket's images. Only dataList is then sorted and
        // given the camera tile, so totalList keeps bucket order.
        for(int i =0;i<contentList.size();i++){
            dataList.addAll(contentList.get(i).imageList);
            totalList.addAll(contentList.get(i).imageList);
        }

        // 내림차순으로 정렬한다.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Any exception from the sort is printed and swallowed, and dataList keeps whatever order
        // it had reached.
        try{
            Collections.sort(dataList, new FileComparator());
        }catch(Exception e){
            e.printStackTrace();
        }

        // Inserted after sorting, so the sort never moves the tile. Adapter positions are indexes
        // into dataList, with this tile counted at 0.
        addCameraItem();

        gridView = findViewById(R.id.gridView);
        // The adapter shares dataList and the static selection list, so changes to either appear
        // after notifyDataSetChanged.
        imageAdapter = new ImageAdapter(PhotoPickerActivity.this, dataList, AlbumHelper.tempSelectBitmap);
        noPhoto = findViewById(R.id.noPhoto);
        gridView.setEmptyView(noPhoto);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onSelectClick(int position, boolean isCheck, CheckBox checkBox) {
                // 최대 선택수를 넘을수 없다.
                if(AlbumHelper.tempSelectBitmap.size() >= AlbumHelper.num){
                    // At the cap the box is always unticked. If the image was already selected it
                    // is removed, so deselecting still works at the cap. Otherwise the toast
                    // appears. Example with num 9 and 9 selected: tapping a selected image leaves
                    // 8, and tapping an unselected one only shows the toast.
                    checkBox.setChecked(false);
                    if(!removeOneData(dataList.get(position))) {
                        Toast.makeText(getApplicationContext(), "最多选择9张", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Below the cap the checkbox state decides add or remove, and setShowBtn then
                    // refreshes the counter.
                    if(isCheck){ // 내부 저장블럭으로 들어간다.
                        AlbumHelper.tempSelectBitmap.add(dataList.get(position));
                    }else{
                        AlbumHelper.tempSelectBitmap.remove(dataList.get(position));
                    }
                    setShowBtn();
                }
            }

            @Override
            public void onItemClick(int position, boolean isCheck, CheckBox checkBox, ImageItem item) {
                // 한장의 사진을 미리본다.
                Intent intent = new Intent(PhotoPickerActivity.this,PhotoPickerShowOne.class);
                intent.putExtra("uri","file://"+item.getImagePath());
                startActivity(intent);
            }

            @Override
            public void onCameraClick() {
                // 카메라버튼
                RxPermissions rxPermissions = new RxPermissions(PhotoPickerActivity.this);
                // The hint dialog is shown only when the permission is not yet granted. It is
                // dismissed when the request answers.
                boolean permission = rxPermissions.isGranted(Manifest.permission.CAMERA);
                if(!permission) {
                    showHintDialog("获取相机权限，用于拍摄通知照片");
                }
                // The callback runs once the user answers. On grant the capture intent is
                // launched; on denial a dialog offers to open the app's settings.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                    // 判断接口回调，true 获取了权限
                    dismissHintDialog();
                    if (granted) {
                        // 만일 권한을 획득한다면 카메라기능을 동작시킨다.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Kept in the field before launch so onActivityResult can read the file
                        // the camera writes. onSaveInstanceState stores it for recreation.
                        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                        if (fileUri == null) {
                            Toast.makeText(getApplicationContext(), "无法创建图片文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    MyFileProvider.getUriForFile(mContext, mContext.getPackageName()+".provider", new File(fileUri.getPath())));
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        }
                        // Request code 1 is the one onActivityResult matches.
                        startActivityForResult(intent, 1);
                    } else {
                        DialogUtil.showMyDialog(PhotoPickerActivity.this, "权限未打开", "相机权限未开启，请在设置里面开启此权限", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 跳转设置页面打开相机权限
                                AppTools.openSetting(getApplicationContext());
                                DialogUtil.dismiss();
                            }
                        });


                    }
                });
            }
        });

        gridView.setAdapter(imageAdapter);
    }


    /**
     * One dialog fragment is reused; its "msg" argument is replaced before each show.
     */
    public void showHintDialog(String msg) {
        if (permissionHintDialog == null) {
            permissionHintDialog = new PermissionHintDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        permissionHintDialog.setArguments(bundle);
        permissionHintDialog.show(getFragmentManager(), "PermissionHintDialog");
    }

    public void dismissHintDialog() {
        if (permissionHintDialog != null) {
            // Any exception from dismiss is printed and ignored, so the permission callback always
            // goes on to its granted or denied branch.
            try {
                permissionHintDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 사진목록을 다시 읽는다.
     */
    public void onRefresh(){
        // 켄츠를 갱신한다.
        helper = AlbumHelper.reNewSelf(getApplicationContext());
        // A fresh helper replaces the old one before the buckets are read again.
        contentList = helper.getImagesBucketList(true);
        // Cleared in place for the same reason as in the folder listener: the adapter keeps this
        // list.
        dataList.clear();
        totalList.clear();
        if (popFolder != null && popFolder.isShowing()) {
            popFolder.dismiss();
        }
        // Dropping the popup makes the next folder tap build one from the new contentList and
        // totalList.
        popFolder = null;
        for(int i =0;i<contentList.size();i++){
            dataList.addAll(contentList.get(i).imageList);
            totalList.addAll(contentList.get(i).imageList);
        }
        // 내림차순으로 정렬한다.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try{
            Collections.sort(dataList, new FileComparator());
        }catch(Exception e){
            e.printStackTrace();
        }
        addCameraItem();

        imageAdapter.notifyDataSetChanged();
    }

    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Returns null when no file path could be made. The camera path checks for that before
     * launching.
     */
    static Uri getOutputMediaFileUri(int type){
        File file = getOutputMediaFile(type);
        return file == null ? null : Uri.fromFile(file);
    }
    /**
     * Builds a path but creates no file: a fixed subfolder of the public Pictures directory, with
     * IMG_ plus a second-precision timestamp and .jpg. Two shots in the same second get the same
     * name. Returns null if the folder cannot be created or the type is not MEDIA_TYPE_IMAGE.
     */
    static File getOutputMediaFile(int type){
        // 고유한 사진 이름을 꾸려낸다.
        File mediaStorageDir = null;
        try {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "YCSafeHelperApp");
        }catch(Exception e){
            e.printStackTrace();
        }
        // 만일 이 디렉토리가 존재하지 않으면 직접생성한다.
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // 현재의 시간을 가진다.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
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
        // Only a successful result for request code 1 is handled. Cancelled captures and other
        // requests are ignored.
        if (resultCode == RESULT_OK&&requestCode ==1) {/* 카메라촬영에서 호출되였을경우 */
            // Below 9 selections the shot becomes an ImageItem with its path and, if decoding
            // succeeds, its bitmap. A decoding failure is printed and the item is still added. It
            // then finishes with result 1. At 9 or more only the toast shows and the picker stays
            // open.
            if(AlbumHelper.tempSelectBitmap.size()<9){
                ImageItem item = new ImageItem();
                try {
                    item.setBitmap(AppTools.GetLocalOrNetBitmap(fileUri.getPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.setImagePath(fileUri.getPath());
                AlbumHelper.tempSelectBitmap.add(item);

                setResult(1);
                finish();
            }else{
                Toast.makeText(getApplicationContext(), "最多选择9张图片！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Set by the camera path before launch and restored in onCreate from the saved state.
     */
    Uri fileUri;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
    }

    /**
     * The camera tile carries isCamera and no path or date. It always goes to index 0, ahead of
     * the images.
     */
    private void addCameraItem() {
        ImageItem item = new ImageItem();
        item.isCamera = true;
        dataList.add(0, item);
    }

    /**
     * Returns true only if the item was in the selection, as decided by contains and therefore
     * equals. The caller uses false to show the limit toast.
     */
    final boolean removeOneData(ImageItem item){
        if(AlbumHelper.tempSelectBitmap.contains(item)){
            AlbumHelper.tempSelectBitmap.remove(item);
            setShowBtn();
            return true;
        }
        return false;
    }

    /**
     * Example: 3 selected with num 9 sets the text to 完成(3/9) and enables both buttons. With none
     * selected the text is plain and both are disabled.
     */
    final void setShowBtn(){
        String text = "完成";
        if(AlbumHelper.tempSelectBitmap.size()>0){
            text = text+"("+AlbumHelper.tempSelectBitmap.size()+"/"+AlbumHelper.num+")";
            preview.setEnabled(true);
            titleRightBtn.setEnabled(true);
        }else{
            preview.setEnabled(false);
            titleRightBtn.setEnabled(false);
        }
        titleRightBtn.setText(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the title's back arrow: result 2, then finish. It consumes
        // only the key-down event.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            setResult(2);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * Orders newest first. With dateAdded "200" on the left and "100" on the right, the result is
     * -1, so the left item goes first. Empty dates sort last; unparsable dates compare as 0.
     */
    private class FileComparator implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem lItem, ImageItem rItem) {
            boolean lEmpty = AppTools.isEmpty(lItem.dateAdded);
            boolean rEmpty = AppTools.isEmpty(rItem.dateAdded);
            if(lEmpty||rEmpty){
                return lEmpty == rEmpty ? 0 : (lEmpty ? 1 : -1);
            }

            // Both dates must parse. If either fails, the pair compares as equal.
            Long l,r;
            try{
                l = Long.parseLong(lItem.dateAdded);
                r = Long.parseLong(rItem.dateAdded);
            }catch(NumberFormatException e){
                e.printStackTrace();
                return 0;
            }
            // Explicit comparisons, not a subtraction cast to int, keep the sign right however far
            // apart the two longs are.
            if(l<r){
                return 1;
            }else if(l>r){
                return -1;
            }else{
                return 0;
            }
        }
    }
}

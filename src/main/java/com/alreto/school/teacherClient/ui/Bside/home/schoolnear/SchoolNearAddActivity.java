/*
 * Collects a school-surroundings report and submits it. The report holds text of at most
 * MAX_LENGTH characters, optional photos kept in the shared AlbumHelper.tempSelectBitmap list, a
 * type and a location that arrive as EventBus events in refresh, and an area/street returned from
 * SchoolNearAreaStreetsActivity. The finish button runs the checks in turn and then submits. With
 * photos, it uploads them first and chains Save through flatMap; without photos, it calls Save
 * directly. SaveResult then closes the progress dialog and, on success, broadcasts a refresh event
 * and closes the screen.
 */
package com.alreto.school.teacherClient.ui.Bside.home.schoolnear;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.bean.AreaStreet;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.SafeAddTypeBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.home.baidumap.LocationActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.FormatePicList;
import com.alreto.school.teacherClient.utils.KeyWordFilter;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolNearAddActivity extends BaseUiActivity {

    private TextView back, type_tv;
    private EditText content;

    private FrameLayout type_layout, range;
    private TextView finish, areaStreets, classes;

    private MyGridView mPhotoGridView;
    private ImgGVAdapter imgGVAdapter;

    private SafeAddTypeBean.DataBean dataBean;
    private String typeId;

    /**
     * Set only by the request-11 branch of onActivityResult; while it is null, submission stops
     * with a toast.
     */
    AreaStreet areaStreetSelected;

    /**
     * Filled by a what==2 event; while it is null, Save leaves out the latitude and longitude
     * keys.
     */
    LatLng currentLatLng;

    /**
     * Cleared at the start of every submit, so a second tap does not resend paths gathered by an
     * earlier attempt.
     */
    private ArrayList<String> filesListPath = new ArrayList<>();

    private FrameLayout selectAreaStreets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolnear_addr);
        setTitle("校园周边上报");
        setmToolbarVisible(View.GONE);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Read once in initView to build the length filter, so changing it after that has no effect on
     * the field.
     */
    int MAX_LENGTH = 100;//最大字数

    public void initView() {

        // Registration must come before the pickers are opened, because the type and location
        // pickers answer through refresh rather than through activity results.
        EventBus.getDefault().register(this);

        back = findViewById(R.id.back);
        content = findViewById(R.id.context);
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        type_layout = findViewById(R.id.type_layout);
        range = findViewById(R.id.range);
        finish = findViewById(R.id.finish);

        selectAreaStreets = findViewById(R.id.select_area_streets);
        areaStreets = findViewById(R.id.area_streets);
        classes = findViewById(R.id.classes);
        type_tv = findViewById(R.id.type_tv);

        mPhotoGridView = findViewById(R.id.photoGridView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenSpace = AppTools.dip2px(this, 10);
        int itemSpace = AppTools.dip2px(this, 2);
        int column = 4;
        // Thumbnail width splits the screen into four columns after an outer margin and five gaps,
        // e.g. 1080 px wide at density 3: (1080 - 30 - 6*5) / 4 = 255 px.
        int width = (screenWidth - screenSpace - itemSpace * (column + 1)) / column;

        // The adapter reads the static AlbumHelper.tempSelectBitmap list that the photo pickers
        // also change, so it only needs notifyDataSetChanged to show their changes.
        imgGVAdapter = new ImgGVAdapter(this, AlbumHelper.tempSelectBitmap, true, true, width);
        imgGVAdapter.notifyDataSetChanged();
        imgGVAdapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(ImageItem bean, int postion) {
                // The gallery opens at the tapped index, passed as "ID", and only while at least
                // one photo is selected.
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    Intent intent = new Intent(SchoolNearAddActivity.this, GalleryActivity.class);
                    intent.putExtra("ID", postion);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(ImageItem bean, int postion) {
                // Removes the photo from the shared list itself, so the change is seen everywhere
                // that list is read, not only in this grid.
                AlbumHelper.tempSelectBitmap.remove(bean);
                imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                Intent intent = new Intent(SchoolNearAddActivity.this, PhotoPickerActivity.class);
                // Request code 1 falls into the non-11 branch of onActivityResult, which redraws
                // the grid from the shared list.
                startActivityForResult(intent, 1);
            }
        });
        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);

        initListener();
    }

    public void initListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filesListPath.clear();

                // Rejects only when the text is empty and no photo is chosen; a photo alone or
                // text alone is enough.
                if (TextUtils.isEmpty(content.getText().toString()) && AlbumHelper.tempSelectBitmap.size() == 0) {
                    Toast.makeText(SchoolNearAddActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                KeyWordFilter keyWordFilter = new KeyWordFilter();
                // The toast names the matched words by running judeWords on the same text with a
                // second filter instance.
                if(keyWordFilter.isHave(SchoolNearAddActivity.this, content.getText().toString())){

                        Toast.makeText(SchoolNearAddActivity.this, "您输入的内容中包含敏感字词[" + new KeyWordFilter().judeWords(SchoolNearAddActivity.this, content.getText().toString()) + "]，请更正后再进行发布", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the area/street is required here; a missing type becomes "0" in Save, and a
                // missing location becomes "".
                if (areaStreetSelected == null) {
                    Toast.makeText(SchoolNearAddActivity.this, "区域街道不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Every submission path ends in SaveResult, whose onNext or onError is what
                // dismisses this dialog.
                showProgressDialog("发布中...");

                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    //如果有图片
                    for (ImageItem item : AlbumHelper.tempSelectBitmap) {
                        filesListPath.add(item.getImagePath());
                    }
                    // The save is chained inside flatMap, so the report is only sent after the
                    // upload has produced a PicBean; an upload error goes straight to
                    // SaveResult.onError.
                    ServerApi.uploadFilesPath(SchoolNearAddActivity.this, filesListPath).flatMap(new Function<PicBean, Observable<DataBean>>() {
                        @Override
                        public Observable<DataBean> apply(PicBean picBean) {
                            // Clears the files under Urls.FilePath + "/up" once the upload has
                            // answered, before the save request is built.
                            AppTools.deleteFile(Urls.FilePath + "/up");
                            return Save(FormatePicList.getPicString(picBean), content.getText().toString(), typeId, areaStreetSelected.getOrginternalcode(), "",areaStreetSelected.getId());
                        }
                    }).subscribe(SaveResult());

                } else {

                    // Without photos, imgUrl is sent as an empty string.
                    Save("", content.getText().toString(), typeId, areaStreetSelected.getOrginternalcode(), "",areaStreetSelected.getId()).subscribe(SaveResult());

                }

            }
        });

        type_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolNearAddActivity.this, SchoolNearTypeActivity.class);
                // The chosen type comes back as a what==1 EventBus event handled in refresh, not
                // as an activity result.
                intent.putExtra("comefrom", "two");
                startActivity(intent);
            }
        });

        range.setOnClickListener(v -> {
            // LocationActivity opens only if coarse location is granted; the chosen place comes
            // back as a what==2 event.
            new RxPermissions(SchoolNearAddActivity.this).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            startActivity(new Intent(SchoolNearAddActivity.this, LocationActivity.class));
                        } else {
                            ToastHelper.showShortToast(SchoolNearAddActivity.this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                        }
                    });
        });

        //选择区域街道
        selectAreaStreets.setOnClickListener(v -> {
            Intent intent = new Intent(this, SchoolNearAreaStreetsActivity.class);
            intent.putExtra("titleName", "区域街道");
            // Request code 11 is the one that onActivityResult treats as an area/street answer.
            startActivityForResult(intent, 11);
        });

    }

    /**
     * Builds a new observer for each submission, so one attempt's handlers do not mix with
     * another's.
     */
    private Observer<DataBean> SaveResult() {
        return new BaseSubscriber<DataBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }

            @Override
            public void onNext(DataBean dataBeanBaseDataO) {
                dismissProgressDialog();
                // On a false result the screen stays open with the server message, so the user can
                // retry without entering the report again.
                if (dataBeanBaseDataO.isResult()) {
                    ToastHelper.showShortToast(mContext, dataBeanBaseDataO.getMsg());
                    //提交成功就发送刷新的通知
                    EventBus.getDefault().post(new EventBus_Event(6));
                    finish();
                } else {
                    ToastHelper.showShortToast(mContext, dataBeanBaseDataO.getMsg());
                }
            }
        };
    }

    //提交区域街道id
    private Observable<DataBean> Save(String Picstring, String content, String type, String orgCode, String orgName,String streetId) {

        Map<String, Object> pramaMaps = new HashMap<>();

        pramaMaps.put("token", sharedHelper.getToken());
        pramaMaps.put("imgUrl", Picstring);
        pramaMaps.put("context", content);
        // the type picked in SchoolNearTypeActivity, "0" when none was picked
        pramaMaps.put("upType", type == null ? "0" : type);
        //区域街道id
        pramaMaps.put("streetId", streetId);

        // Stops a null message from a location event from reaching the map as null.
        if (currentLocation == null) {
            currentLocation = "";
        }
        pramaMaps.put("location", currentLocation);

        if (null != currentLatLng) {
            pramaMaps.put("latitude", currentLatLng.latitude);
            pramaMaps.put("longitude", currentLatLng.longitude);
        }

        pramaMaps.put("orgCode", orgCode);
        // The reporter name is taken from the stored user each time, not from any field on this
        // screen.
        pramaMaps.put("sourcePeople", sharedHelper.getUser().getRealname());


        return ServerApi.schoolNearAdd(pramaMaps, this);

    }

    private String currentLocation = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code other than 11, including cancelled photo picks, only redraws the
        // grid, since photo results arrive through the shared list.
        if (requestCode != 11) {
            imgGVAdapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_OK) {//选择区域街道的回调
            if (data.hasExtra("AreaStreet")) {
                areaStreetSelected = data.getParcelableExtra("AreaStreet");
            } else {
                // A result without the extra clears the choice, so the next submit stops at the
                // area/street check.
                areaStreetSelected = null;
            }
            areaStreets.setText(areaStreetSelected == null ? "" : areaStreetSelected.getOrgname());
        }
    }

    /**
     * Runs on the main thread because it sets view text; events other than 1 and 2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBus_Event eventBus_event) {
        switch (eventBus_event.getWhat()) {
            case 1:
                type_tv.setText(eventBus_event.getMsg());
                dataBean = (SafeAddTypeBean.DataBean) eventBus_event.getObj();
                // The numeric id becomes the string that Save sends as upType.
                typeId = dataBean.getId() + "";
                break;
            case 2:
                currentLatLng = (LatLng) eventBus_event.getObj();
                currentLocation = eventBus_event.getMsg();
                classes.setText(currentLocation);
                break;
        }
    }

}

/*
 * Collects the remaining details of a hazard report whose category, level, title, description and
 * any existing pictures arrive through the starting intent, then submits it. The user picks a
 * deadline, a patroller, a rectifier, a handling method and photos. Photos live in the static
 * AlbumHelper.tempSelectBitmap list: initView seeds it with remote pictures, the picker and
 * gallery screens work on it, and save reads it. save uploads only local images first, joins the
 * returned paths with getPicString, and sends the report through saveRisk or saveRiskNew depending
 * on patrolId. On create the leader field is prefilled from a user query, and on resume the device
 * location is stored in SharedHelper.
 */
package com.alreto.school.teacherClient.ui.hidedager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.umeng.analytics.MobclickAgent;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.bean.PeopleBean;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.RiskList;
import com.alreto.school.teacherClient.bean.SaveRisk;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.ZhiPaiActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateUtils;
import com.alreto.school.teacherClient.utils.GaodeLocation;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @description 上報隱患
 */
@Deprecated
public class UpLoadNext extends BaseUiActivity implements View.OnClickListener {

    private TextView mTextView;
    private EditText mEdittext;
    private MyGridView mPhotoGridView;
    private TextView mBtn;
    private TextView mEnddate;

    /**
     * Request code for the patroller picker. It must differ from ZhiPaiActivity.REQUESTCODE
     * (rectifier picker) and 1 (photo picker) so onActivityResult can tell the three results
     * apart.
     */
    public static int REQUESTCODE_XCR = 213;
    private TextView mSelf;
    private TextView mUpload;
    private TextView mXcr;

    /**
     * Read from the "yhtype" and "chiledyh" extras; getSaveOberservable dereferences both without
     * checks, so the caller must always supply them.
     */
    RiskList.DataListBean ParentRiskBean;
    RiskList.DataListBean.ChildBean childRiskBean;
    private EditText mTitle;
    String title, miaoshu, level;
    /**
     * Local image paths to upload; save clears and rebuilds it on every attempt.
     */
    private ArrayList<String> filesListPath = new ArrayList<>();

    private TextView mAqy;
    private TextView mZgzrr;
    private EditText mZgld;
    /**
     * Both are set only in onActivityResult after a successful pick, and save refuses to submit
     * while either is null.
     */
    PeopleBean xcrBean, zgzrrBean;
    /**
     * Only its real name is copied into mZgld; the request sends mZgld's text, so a user edit
     * overrides the fetched value.
     */
    PeopleBean zgld;

    SharedHelper sharedHelper;
    private String picture;
    private GaodeLocation mGaodeHelper;
    private String patrolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras and sharedHelper must be ready before initView, which reads picture, baseUrl and
        // the stored user.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ParentRiskBean = (RiskList.DataListBean) intent.getSerializableExtra("yhtype");
        childRiskBean = (RiskList.DataListBean.ChildBean) intent.getSerializableExtra("chiledyh");
        level = intent.getStringExtra("level");
        title = intent.getStringExtra("title");
        miaoshu = intent.getStringExtra("miaoshu");
        picture = intent.getStringExtra("picture");
        baseUrl = intent.getStringExtra("baseUrl");
        patrolId = intent.getStringExtra("patrolId");
        sharedHelper = new SharedHelper(mContext);
        setContentView(R.layout.activity_up_load_next);
        setCenterText("录入隐患");
        setTitle("录入隐患");
        initBackToolBar();
        initView();
        mTitle.setText(title);
        mTitle.setEnabled(false);
        getZGLD();
    }

    private void initView() {
        mTextView = (TextView) findViewById(R.id.textView);
        mEdittext = (EditText) findViewById(R.id.edittext);
        mPhotoGridView = (MyGridView) findViewById(R.id.photoGridView);

        mBtn = (TextView) findViewById(R.id.btn);
        mBtn.setOnClickListener(this);
        mTitle = (EditText) findViewById(R.id.title);
        mEnddate = (TextView) findViewById(R.id.enddate);
        mEnddate.setOnClickListener(this);
        mSelf = (TextView) findViewById(R.id.self);
        mUpload = (TextView) findViewById(R.id.upload);
        mXcr = (TextView) findViewById(R.id.xcr);
        mAqy = (TextView) findViewById(R.id.aqy);
        mZgzrr = (TextView) findViewById(R.id.zgzrr);
        mZgld = (EditText) findViewById(R.id.zgld);

        mSelf.setOnClickListener(this);
        mUpload.setOnClickListener(this);
        UserBean.User user = sharedHelper.getUser();
        mXcr.setOnClickListener(this);
        mAqy.setText(user.getRealname());
        mZgzrr.setOnClickListener(this);
        dealWay = "1";
        settext(R.id.self);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell width for the four-column grid: screen width minus two 10dp margins and five 2dp
        // gaps, divided by 4, minus 1. For 1080px with dip2px giving 30 and 6: (1080-60-30)/4 =
        // 247 by integer division, then 246.
        int width = (dm.widthPixels - 2 * AppTools.dip2px(
                getApplicationContext(), 10)
                - 5 * AppTools.dip2px(getApplicationContext(), 2)) / 4 - 1;
        filesListPath = new ArrayList<>();
        // The adapter is given the static shared list itself, which is not cleared here, so
        // entries already in it stay and later changes show after notifyDataSetChanged.
        imgGVAdapter = new ImgGVAdapter(this, AlbumHelper.tempSelectBitmap, true, true,width);
        // picture is a comma-separated list of server paths; prefixing each with baseUrl lets save
        // recognise them by their "http" start and skip re-uploading them.
        if(!TextUtils.isEmpty(picture)){
            String[] strs = picture.split(",");
            for (int i = 0; i < strs.length; i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(baseUrl+strs[i]);
                imageItem.setThumbnailPath(baseUrl+strs[i]);
                AlbumHelper.tempSelectBitmap.add(imageItem);
            }
        }
        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);
        imgGVAdapter.notifyDataSetChanged();
        imgGVAdapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(ImageItem curBitmap, int position) {
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    Intent imgIntent = new Intent(UpLoadNext.this, GalleryActivity.class);
                    imgIntent.putExtra("ID", position);
                    startActivity(imgIntent);
                }
            }

            @Override
            public void onDeleteClick(ImageItem item, int position) {
                // Removing from the shared list is what drops the photo from the upload that save
                // builds.
                AlbumHelper.tempSelectBitmap.remove(item);
                imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                Intent chooseP = new Intent(UpLoadNext.this, PhotoPickerActivity.class);
                // Code 1 returns no data that is read; onActivityResult only refreshes the grid
                // from the shared list.
                startActivityForResult(chooseP, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The self and upload buttons set dealWay to "1" or "2", the value sent as the handling
        // method; settext marks the chosen one.
        switch (v.getId()) {
            case R.id.btn:
                save();
                break;
            case R.id.enddate:
                hideInputWindow(this);
                DateUtils.showDatePickerDialog(this, mEnddate, Calendar.getInstance());
                break;
            case R.id.self:
                dealWay = "1";
                settext(R.id.self);
                break;
            case R.id.upload:
                dealWay = "2";
                settext(R.id.upload);
                break;
            case R.id.xcr:
                startActivityForResult(new Intent(mContext, PeopleListActivity.class), REQUESTCODE_XCR);
                break;
            case R.id.zgzrr:
                startActivityForResult(new Intent(mContext, PeopleListActivity.class), ZhiPaiActivity.REQUESTCODE);
                break;
        }
    }

    /**
     * peekDecorView does not create the decor view, so when there is no view or window token yet
     * nothing is hidden.
     */
    public void hideInputWindow(Activity context) {
        if (context == null) {
            return;
        }
        View view = context.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 保存处理步骤
     */
    private void save() {
        // Checks run in order and stop at the first failure, so the user sees one message per tap;
        // deadline, patroller and rectifier must all be chosen.
        if (TextUtils.isEmpty(mEnddate.getText().toString())) {
            ToastHelper.showShortToast(mContext, "请选择处理时限！");
            return;
        }
        if (xcrBean == null) {
            ToastHelper.showShortToast(mContext, "请选择巡查人！");
            return;
        }
        if (zgzrrBean == null) {
            ToastHelper.showShortToast(mContext, "请选择整改人！");
            return;
        }
        if (dealWay.equals("")) {
            ToastHelper.showShortToast(mContext, "请选择处理方式！");
            return;
        }
        showProgressDialog("正在加载");
        // Clearing first keeps paths from an earlier failed attempt from being uploaded twice.
        filesListPath.clear();
        for (ImageItem p : AlbumHelper.tempSelectBitmap
        ) {
            // Items starting with "http" are pictures already on the server that initView added.
            if(p.getImagePath().startsWith("http")){
                continue;
            }
            filesListPath.add(p.getImagePath());
        }
        // Upload first, then chain the save request on the returned paths; doOnError closes the
        // dialog on upload failure and the subscriber's onError also closes it.
        if (filesListPath.size() > 0) {
            ServerApi.uploadFilesPath(this, filesListPath)
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissProgressDialog();
                        }
                    })
                    .flatMap(new Function<PicBean, ObservableSource<SaveRisk>>() {
                        @Override
                        public ObservableSource<SaveRisk> apply(PicBean picBean) throws Exception {
                            // The pic string holds only the paths returned by this upload; the
                            // http items skipped above are not added to it.
                            return getSaveOberservable(getPicString(picBean));
                        }
                    })
                    .subscribe(getSubsucribe());
        } else {
            // With no local images the save request is sent at once with an empty picture string.
            getSaveOberservable("").subscribe(getSubsucribe());
        }

    }

    /**
     * 构建保存隐患的请求
     *
     * @param pic
     * @return
     */
    private Observable<SaveRisk> getSaveOberservable(String pic) {
        // addtime is the current day as yyyy-MM-dd, recomputed each time a request is built.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        addtime = sdf.format(new Date());
        // Both branches send the same fields; only saveRiskNew also receives patrolId, used when
        // the report belongs to a patrol.
        if(TextUtils.isEmpty(patrolId)){
            return ServerApi.saveRisk(
                    ParentRiskBean.getId(),
                    ParentRiskBean.getText(),
                    childRiskBean.getId(),
                    childRiskBean.getText(),
                    level,
                    title,
                    miaoshu,
                    zgzrrBean.getRealname(),
                    mZgld.getText().toString(),
                    addtime,
                    mEnddate.getText().toString(),
                    dealWay,
                    mEdittext.getText().toString(),
                    pic,
                    xcrBean.getUuid(),
                    xcrBean.getRealname(),this,"","");
        }else {
            return ServerApi.saveRiskNew(
                    ParentRiskBean.getId(),
                    ParentRiskBean.getText(),
                    childRiskBean.getId(),
                    childRiskBean.getText(),
                    level,
                    title,
                    miaoshu,
                    zgzrrBean.getRealname(),
                    mZgld.getText().toString(),
                    addtime,
                    mEnddate.getText().toString(),
                    dealWay,
                    mEdittext.getText().toString(),
                    pic,
                    xcrBean.getUuid(),
                    xcrBean.getRealname(),patrolId,this,"","");
        }
    }

    /**
     * 获取订阅
     * @return
     */
    private BaseSubscriber<SaveRisk> getSubsucribe() {
        // onError defers to the base handling, then closes the dialog. onNext always shows the
        // server message but finishes with ResultOk only when isResult is true; otherwise the form
        // stays open for another try.
        return new BaseSubscriber<SaveRisk>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                dismissProgressDialog();
            }

            @Override
            public void onNext(SaveRisk o) {
                dismissProgressDialog();
                ToastHelper.showShortToast(mContext, o.getMsg());
                if (o.isResult()) {
                    MobclickAgent.onEvent(mContext, "riskReport");
                    setResult(PeopleListActivity.ResultOk);
                    finish();
                }
            }
        };
    }

    /**
     * Clearing both buttons before selecting the given one keeps exactly one of self and upload
     * shown as selected.
     */
    private void settext(int id) {
        findViewById(R.id.self).setSelected(false);
        findViewById(R.id.upload).setSelected(false);
        findViewById(id).setSelected(true);
    }

    /**
     * 处理方式
     */
    String dealWay = "", addtime = "";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code, and the picked PeopleBean is read from the PEPOL
        // extra only when the picker returned ResultOk; any other result leaves the current choice
        // unchanged.
        if (requestCode == ZhiPaiActivity.REQUESTCODE) {
            if (PeopleListActivity.ResultOk == resultCode) {
                zgzrrBean = (PeopleBean) data.getSerializableExtra(PEPOL);
                mZgzrr.setText(zgzrrBean.getRealname());
            }
        }
        if (requestCode == REQUESTCODE_XCR) {
            if (PeopleListActivity.ResultOk == resultCode) {
                xcrBean = (PeopleBean) data.getSerializableExtra(PEPOL);
                mXcr.setText(xcrBean.getRealname());
            }
        }
        // The photo picker works on the shared list, so a refresh is all that is needed to show
        // its changes.
        if ((requestCode) == 1) {
            if(!TextUtils.isEmpty(picture)){

            }
            imgGVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Extra key under which PeopleListActivity returns the selected PeopleBean.
     */
    public static String PEPOL = "people";

    private ImgGVAdapter imgGVAdapter;
    private String baseUrl;

    private void getZGLD() {
        // Queries users of the current user's organisation with role "8" and takes the first one;
        // a null or empty list leaves the field blank for manual entry.
        ServerApi.queryUserByOrgAndRole(sharedHelper.getUser().getOrgid(), "8", this)
                .subscribe(new BaseSubscriber<List<PeopleBean>>() {
                    @Override
                    public void onNext(List<PeopleBean> peopleBeans) {
                        if (peopleBeans != null && peopleBeans.size() > 0) {
                            zgld = peopleBeans.get(0);
                            mZgld.setText(zgld.getRealname());
                        }
                    }
                });
    }

    /**
     * Joins the uploaded paths with commas and no trailing separator, e.g.
     * ["a.jpg","b.jpg","c.jpg"] gives "a.jpg,b.jpg,c.jpg"; an empty list gives "".
     */
    public static String getPicString(PicBean picBean) {
        List<String> pics = picBean.getPath();
        String pic = "";
        for (int i = 0; i < pics.size(); i++) {
            if (i == 0) {
                pic = pics.get(i).toString();
            } else {
                pic += "," + pics.get(i).toString();
            }

        }
        return pic;
    }

    /**
     * A GaodeLocation is created on the first resume and reused after, and location starts if its
     * client is not already running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mGaodeHelper == null) {
            mGaodeHelper = new GaodeLocation(getApplicationContext());
        }
        if (!mGaodeHelper.mLocationClient.isStarted()) {

            loadGaodeLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onResume never created the helper; stopGPS runs
        // before destoryGPS.
        super.onDestroy();
        if (mGaodeHelper != null) {
            mGaodeHelper.stopGPS();
            mGaodeHelper.destoryGPS();
        }

    }

    private void loadGaodeLocation() {
        // Latitude and longitude are written to SharedHelper as strings; failures are ignored,
        // leaving any earlier stored values in place.
        mGaodeHelper.startLocation(new GaodeLocation.GaodeLoctionListener() {
            @Override
            public void successCallback(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    sharedHelper.setLat(String.valueOf(aMapLocation.getLatitude()));
                    sharedHelper.setLon(String.valueOf(aMapLocation.getLongitude()));
                }
            }

            @Override
            public void failCallback(AMapLocation aMapLocation) {
            }
        });
    }
}

/*
 * Lets a staff member either assign a patrol item to a responsible person or report it as
 * rectified. The "title" extra picks the mode in onCreate, which shows or hides rows to match. The
 * finish button runs onClick, which in assign mode sends the item, chosen person and severity to
 * ServerApi.assignDealMan. In rectify mode it goes to ZhengGai, which uploads any selected photos
 * before ServerApi.dealPatrol. Picked people and handling methods come back through
 * onActivityResult, and photos live in the static AlbumHelper.tempSelectBitmap list that the grid
 * adapter also displays.
 */
package com.alreto.school.teacherClient.ui.patrolmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.adapter.PhotoGridViewAdapter;
import com.alreto.school.teacherClient.bean.AssignDealMan;
import com.alreto.school.teacherClient.bean.CLFSBean;
import com.alreto.school.teacherClient.bean.DealPatrol;
import com.alreto.school.teacherClient.bean.PeopleBean;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.CashierInputFilter;
import com.alreto.school.teacherClient.utils.FormatePicList;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * One screen serves both flows, and the title string chosen at launch decides which fields are
 * visible and which server call the finish button makes.
 */
public class ZhiPaiActivity extends BaseUiActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the person-picker result carries a PeopleBean back in
     * onActivityResult.
     */
    public static String PEPOL = "people";
    private MyGridView mPhotoGridView;
    private TextView mWcBtn;
    private EditText mSsjg;
    private EditText mXcms;
    private EditText mEdittext;
    private ImgGVAdapter imgGVAdapter;
    String title = "";
    /**
     * Patrol item id from the launching intent, sent with both the assign and the rectify request.
     */
    String PatrolId = "";
    public static final int IMAGE = 1;
    private ArrayList<String> filesListPath = new ArrayList<>();
    private TextView mZgzrr;
    private String username = "";
    /**
     * Request code for the person list; a result with this code fills uuid, username and the
     * responsible-person text.
     */
    public static int REQUESTCODE = 2;
    PeopleBean peopleBean;
    private String patrolName;
    private TextView mComon;
    private TextView mSeriou;
    private String levelName = "";
    private TextView mDanger;
    /**
     * Sent as the assign type: "0" for plain assign, "1" for assign back to the patroller. It
     * stays empty in rectify mode, where it is never sent.
     */
    String type = "";
    private String userid;
    /**
     * Id of the chosen responsible person. It is empty until the intent or the picker supplies
     * one, and the assign check refuses to send while it is empty.
     */
    private String uuid = "";
    private LinearLayout dangerJudge_layout;
    private EditText mCsfy;
    /**
     * Request code for the handling-method picker, 1 << 9 = 512, so it cannot clash with IMAGE (1)
     * or REQUESTCODE (2).
     */
    public int CLFS = 1 << 9;
    private PhotoGridViewAdapter photoGridViewAdapter;
    private LinearLayout mZgzrrll;
    private LinearLayout mZgzrrll2;
    private LinearLayout mZgzrrll3;
    private TextView mClfs;
    /**
     * Chosen handling method. ZhengGai refuses to submit while it is null, so
     * getZhenggaiobserveble can read it without a check.
     */
    CLFSBean.DataBean clfsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_pai);
        SharedHelper mSharedHelper = new SharedHelper(mContext);
        title = getIntent().getStringExtra("title");
        PatrolId = getIntent().getStringExtra("patrolId");
        patrolName = getIntent().getStringExtra("patrolName");
        initView();
        // The launcher must supply the "title" extra; a missing one makes this equals call throw.
        // Any title other than the two assign titles selects rectify mode.
        if (title.equals("指派")) {
            setCenterText("指派");
            mPhotoGridView.setVisibility(View.GONE);
            dangerJudge_layout.setVisibility(View.VISIBLE);
            uuid = getIntent().getStringExtra("userid");
            username = getIntent().getStringExtra("username");
            mZgzrr.setText(username);
            type = "0";
        } else if (title.equals("指派给巡查人")) {
            setCenterText("指派给巡查人");
            mPhotoGridView.setVisibility(View.GONE);
            dangerJudge_layout.setVisibility(View.VISIBLE);
            uuid = getIntent().getStringExtra("userid");
            username = getIntent().getStringExtra("username");
            mZgzrr.setText(username);
            mZgzrr.setClickable(false);
            type = "1";
        } else {
            setCenterText("整改");
            mPhotoGridView.setVisibility(View.VISIBLE);
            mZgzrrll2.setVisibility(View.VISIBLE);
            mZgzrrll3.setVisibility(View.VISIBLE);
            mZgzrrll.setVisibility(View.GONE);
            mWcBtn.setText("整改完成");
            mEdittext.setText("已整改");
            mCsfy.setText("0.00");
        }
        // Both modes show the patrol name and the current user's organisation from SharedHelper.
        mXcms.setText(patrolName);
        mSsjg.setText(mSharedHelper.getUser().getOrgName());
        initBackToolBar();
    }

    private void initView() {
        mXcms = (EditText) findViewById(R.id.xcms);
        mSsjg = (EditText) findViewById(R.id.ssjg);
        mEdittext = (EditText) findViewById(R.id.edittext);
        mZgzrr = (TextView) findViewById(R.id.zgzrr);
        mPhotoGridView = (MyGridView) findViewById(R.id.photoGridView);
        mWcBtn = (TextView) findViewById(R.id.wcBtn);
        mWcBtn.setOnClickListener(this);
        mZgzrr.setOnClickListener(this);
        mComon = (TextView) findViewById(R.id.comon);
        mComon.setOnClickListener(this);
        mSeriou = (TextView) findViewById(R.id.seriou);
        mSeriou.setOnClickListener(this);
        mDanger = (TextView) findViewById(R.id.danger);
        mDanger.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Cell width for a four-column grid: screen width minus two 10dp side margins and five 2dp
        // gaps, divided by 4, minus 1. If dip2px gives 20 and 4 px on a 1080 px screen, (1080 - 40
        // - 20) / 4 - 1 = 254.
        int mform = (screenWidth - AppTools.dip2px(getApplicationContext(), 10) * 2 - AppTools.dip2px(getApplicationContext(), 2) * 5) / 4 - 1;
        // filesListPath is copied into the shared selection list here, before the adapter is built
        // over that same list.
        for (String string : filesListPath) {
            ImageItem imageId = new ImageItem();
            imageId.setImagePath(string);
            AlbumHelper.tempSelectBitmap.add(imageId);
        }
        // The adapter is given AlbumHelper.tempSelectBitmap itself, so removals and additions to
        // that list show after notifyDataSetChanged.
        imgGVAdapter = new ImgGVAdapter(mContext, AlbumHelper.tempSelectBitmap, true, true, mform);
        imgGVAdapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(ImageItem imageId, int pos) {
                // Opens the gallery at the tapped position only when the shared list holds at
                // least one image.
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    Intent intent = new Intent(mContext, GalleryActivity.class);
                    intent.putExtra("ID", pos);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(ImageItem imageId, int pos) {
                // Removes from the shared list the adapter reads, then redraws so the cell
                // disappears.
                AlbumHelper.tempSelectBitmap.remove(imageId);
                imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                Intent intent = new Intent(ZhiPaiActivity.this, PhotoPickerActivity.class);
                // There is no IMAGE branch in onActivityResult; the grid is redrawn from the
                // shared list on every return.
                startActivityForResult(intent, IMAGE);
            }
        });
        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);
        dangerJudge_layout = (LinearLayout) findViewById(R.id.dangerJudge_layout);
        mZgzrrll = (LinearLayout) findViewById(R.id.zgzrrll);
        mCsfy = (EditText) findViewById(R.id.csfy);
        mZgzrrll2 = (LinearLayout) findViewById(R.id.zgzrrll2);
        mClfs = (TextView) findViewById(R.id.clfs);
        mZgzrrll3 = (LinearLayout) findViewById(R.id.zgzrrll3);
        mClfs.setOnClickListener(this);
        CashierInputFilter cashierInputFilter = new CashierInputFilter();

        InputFilter[] filters = new InputFilter[]{cashierInputFilter};

        mCsfy.setFilters(filters);
    }

    /**
     * Keeps exactly one severity button selected: clears all three, then selects the one passed
     * in.
     */
    private void setStateTV(TextView mSeriou2) {
        mComon.setSelected(false);
        mSeriou.setSelected(false);
        mDanger.setSelected(false);
        mSeriou2.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clfs:
                Intent intent1 = new Intent(mContext, CLFSActivity.class);
                startActivityForResult(intent1, CLFS);
                break;
            case R.id.comon:
                setStateTV(mComon);
                levelName = "一般";
                break;
            case R.id.seriou:
                setStateTV(mSeriou);
                levelName = "较大";
                break;
            case R.id.danger:
                setStateTV(mDanger);
                levelName = "重大";
                break;
            case R.id.wcBtn:
                // Both assign titles share this path, and type tells the server which kind of
                // assignment it is.
                if (title.equals("指派") || title.equals("指派给巡查人")) {
                    // Emoji is checked before the empty-field checks, so text with emoji is
                    // rejected even when other fields are missing.
                    if (APPUtil.containsEmoji(mEdittext.getText().toString())) {
                        Toast.makeText(mContext, "您所输入的内容中不能包含表情", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reports only the first missing item, in order: person, severity, then
                    // handling note. For example, with a person and severity chosen but an empty
                    // note, only the note toast appears.
                    if (uuid.equals("") || mEdittext.getText().toString().equals("") || levelName.equals("")) {
                        if (uuid.equals("")) {ToastHelper.showShortToast(mContext,"请指定整改人");return;} else
                        if (levelName.equals("")) {ToastHelper.showShortToast(mContext,"请选择严重程度");return;} else
                        ToastHelper.showShortToast(mContext,"填写处理要求");return;
                    }
                    String desc = mEdittext.getText().toString();
                    showProgressDialog("指派中...");
                    // The button is disabled while the request runs, so one tap sends only one
                    // assignment. The answer or an error enables it again.
                    mWcBtn.setClickable(false);
                    mWcBtn.setEnabled(false);
                    ServerApi.assignDealMan(PatrolId, type, uuid, username, "", levelName, desc, this).subscribe(new BaseSubscriber<AssignDealMan>() {
                        @Override
                        public void onNext(AssignDealMan assignDealMan) {
                            ToastHelper.showShortToast(mContext, assignDealMan.getMsg());
                            dismissProgressDialog();
                            // Success is recognised only by this exact message text. Any other
                            // message is shown as a toast, the screen stays open, and the button
                            // is enabled again.
                            if (assignDealMan.getMsg().equals("巡查指派成功!")) {
                                if (PatrolManagerActivity.instance != null) {
                                    PatrolManagerActivity.instance.onRefresh();
                                }
                                MobclickAgent.onEvent(mContext,"assign");
                                finish();
                            }
                            // Reached on both success and failure, so after a rejected assignment
                            // the user can correct the fields and tap again.
                            mWcBtn.setClickable(true);
                            mWcBtn.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissProgressDialog();
                            mWcBtn.setClickable(true);
                            mWcBtn.setEnabled(true);
                        }
                    });
                } else {
                    ZhengGai();
                }
                break;
            case R.id.zgzrr:
                Intent intent = new Intent(mContext, PeopleListActivity.class);
                startActivityForResult(intent, REQUESTCODE);
                break;
        }
    }

    private void ZhengGai() {
        // The method must be chosen and the cost filled before anything is sent; the cost field
        // only accepts what CashierInputFilter lets through.
        if (clfsBean==null){ToastHelper.showShortToast(mContext,"选择处理方式");return;}
        if (mCsfy.getText().toString().equals("")){ToastHelper.showShortToast(mContext,"填写产生费用");return;}
        showProgressDialog("正在加载");
        // The path list is rebuilt from the current selection on each attempt, so photos deleted
        // since an earlier try are not uploaded.
        filesListPath.clear();
        for (ImageItem mBitmap : AlbumHelper.tempSelectBitmap) {
            filesListPath.add(mBitmap.getImagePath());
        }
        if (filesListPath.size() > 0) {
            // With photos, the upload runs first and its PicBean is turned by FormatePicList into
            // one picture string. The rectify request is built inside flatMap, so the note and
            // cost fields are read when the upload finishes.
            ServerApi.uploadFilesPath(this, filesListPath).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ToastHelper.showShortToast(mContext, throwable.getMessage());
                    mWcBtn.setClickable(true);
                    mWcBtn.setEnabled(true);
                }
            }).flatMap(new Function<PicBean, Observable<DealPatrol>>() {
                @Override
                public Observable<DealPatrol> apply(PicBean picBean) throws Exception {
                    return getZhenggaiobserveble(FormatePicList.getPicString(picBean));
                }
            }).subscribe(getZhengGaiSubsucrib());
        } else {
            // Without photos, the rectify request is sent at once with an empty picture string.
            getZhenggaiobserveble("").subscribe(getZhengGaiSubsucrib());
        }
    }

    /**
     * Shared result handler for both rectify paths. Every outcome dismisses the progress dialog
     * and enables the button again.
     */
    private BaseSubscriber<DealPatrol> getZhengGaiSubsucrib() {
        return new BaseSubscriber<DealPatrol>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                mWcBtn.setClickable(true);
                mWcBtn.setEnabled(true);
            }

            @Override
            public void onNext(DealPatrol dealPatrol) {
                dismissProgressDialog();
                mWcBtn.setClickable(true);
                mWcBtn.setEnabled(true);
                // isResult decides success here, unlike assign, which compares message text.
                if (dealPatrol.isResult()) {
                    // The list screen is refreshed and the REFRESH_PATROLDETAILS event is posted
                    // only when PatrolManagerActivity.instance is set. The toast and finish happen
                    // on any successful result.
                    if (PatrolManagerActivity.instance!=null){PatrolManagerActivity.instance.onRefresh();
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_PATROLDETAILS));}
                    MobclickAgent.onEvent(mContext,"reform");
                    ToastHelper.showShortToast(mContext, dealPatrol.getMsg());
                    finish();
                } else
                    ToastHelper.showShortToast(mContext, dealPatrol.getMsg());
            }
        };
    }

    /**
     * Reads the note, cost and handling method at the moment the observable is built, and passes
     * str as the uploaded-picture string.
     */
    private Observable<DealPatrol> getZhenggaiobserveble(String str) {
        return ServerApi.dealPatrol(PatrolId, mEdittext.getText().toString(), str, mCsfy.getText().toString(), clfsBean.getKeyname(), clfsBean.getKeyId(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result, so the photo grid reflects the shared list after
        // returning from the photo picker.
        imgGVAdapter.notifyDataSetChanged();
        // The handling-method result is read only when the code is CLFS and the result is
        // PeopleListActivity.ResultOk. Its DataBean arrives under the "date" key.
        if (requestCode == CLFS && resultCode == PeopleListActivity.ResultOk) {
            clfsBean = (CLFSBean.DataBean) data.getSerializableExtra("date");
            mClfs.setText(clfsBean.getKeyname());
        }
        // A picked person replaces uuid and username, which the next assign request sends.
        if (requestCode == REQUESTCODE && resultCode == PeopleListActivity.ResultOk) {
            peopleBean = (PeopleBean) data.getSerializableExtra(PEPOL);
            mZgzrr.setText(peopleBean.getRealname());
            uuid = peopleBean.getUuid();
            username = peopleBean.getRealname();
        }
    }
}

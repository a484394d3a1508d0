/*
 * Shows one hazard record from the launching intent and lets the user close it out by entering a
 * handling note (typed or by voice), choosing photos and a date, then submitting. The photo grid,
 * gallery and picker all work on the shared static list AlbumHelper.tempSelectBitmap, which the
 * grid adapter wraps directly, so changes appear after notifyDataSetChanged. On submit, the image
 * paths are copied from that list and uploaded first when there are any. The returned picture
 * string then goes to saveFinishRisk; with no images it is sent as an empty string. A successful
 * reply sets ResultOk and closes the screen.
 */
package com.alreto.school.teacherClient.ui.hidedager;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.RiskInf;
import com.alreto.school.teacherClient.bean.XiaoHaoRes;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateUtils;
import com.alreto.school.teacherClient.utils.FormatePicList;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.utils.XunFeiVoice;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class XiaoHaoActivity extends BaseUiActivity implements View.OnClickListener {
    
    
    private LinearLayout  voice;
    private TextView title;
    private TextView num;
    private TextView yhxh;
    private TextView wxh;
    private TextView time;
    private TextView yhms;
    private TextView czr;
    private TextView zxcl;
    private TextView type;
    private TextView mEnddate;
    /**
     * Record passed in as the "riskBean" extra; setInfo reads it without a null check, so callers
     * must always supply it.
     */
    RiskInf.DataBean bean;
    private EditText mEdittext;
    private MyGridView mPhotoGridView;
    /**
     * Rebuilt from tempSelectBitmap on every submit and used only as the upload input.
     */
    private ArrayList<String> filesListPath = new ArrayList<>();
    private ImgGVAdapter imgGVAdapter;
    private TextView mTextView;
    private TextView mBtn;
    /**
     * Hazard id from the "riskid" extra, sent with the close-out request.
     */
    private String riskid="";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_hao);
        setCenterText("隐患销号");
        initBackToolBar();
        riskid = getIntent().getStringExtra("riskid");
        initView();

    }
    
    
    private void initView() {
        bean = (RiskInf.DataBean) getIntent().getSerializableExtra("riskBean");
        title = (TextView) findViewById(R.id.title);
        voice = (LinearLayout) findViewById(R.id.voice);
        num = (TextView) findViewById(R.id.num);
    
        yhxh = (TextView) findViewById(R.id.yhxh);
        wxh = (TextView) findViewById(R.id.wxh);
        time = (TextView) findViewById(R.id.time);
        yhms = (TextView) findViewById(R.id.yhms);
        czr = (TextView) findViewById(R.id.czr);
        zxcl = (TextView) findViewById(R.id.zxcl);
        type = (TextView) findViewById(R.id.type);
        mEnddate = (TextView) findViewById(R.id.enddate);
    
    
        Calendar calendar = Calendar.getInstance();
        // Defaults the close-out date to today; tapping the field opens the date dialog, which can
        // replace it.
        mEnddate.setText(DateUtils.getTime(new Date()));
        mEnddate.setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.textView);
        mEdittext = (EditText) findViewById(R.id.edittext);
        mPhotoGridView = (MyGridView) findViewById(R.id.photoGridView);
        mBtn = (TextView) findViewById(R.id.btn);
        mBtn.setOnClickListener(this);
        // Must run after all the findViewById calls above, because setInfo writes into those
        // views.
        setInfo(bean);
    
        //计算yh宫格图片的大小
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int margL_R = AppTools.dip2px(getApplicationContext(), 10);
        int margl_grid = AppTools.dip2px(getApplicationContext(), 2);
        // Fits four columns, with two outer margins and five grid gaps taken off the width. For
        // example, if the screen is 1080 px and the margins convert to 30 and 6 px: (1080 - 60 -
        // 30) / 4 = 247 by integer division, minus 1 gives 246 px.
        int itemwidth = (screenWidth - 2 * margL_R - 5 * margl_grid) / 4 - 1;
        for (String path : filesListPath
             ) {
            ImageItem i = new ImageItem();
            i.setImagePath(path);
            AlbumHelper.tempSelectBitmap.add(i);
        }
        // Falls back to a fixed label when the stored nickname is null or empty.
        if (sharedHelper.getUserNickName() == null || sharedHelper.getUserNickName().equals("")) {
    
            czr.setText("我");
        } else {
            czr.setText(sharedHelper.getUserNickName());
            
        }
        // The adapter holds the static list itself, not a copy, so deleting from tempSelectBitmap
        // and then notifying is enough to update the grid.
        imgGVAdapter = new ImgGVAdapter(mContext, AlbumHelper.tempSelectBitmap, true, true, itemwidth);
        imgGVAdapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(ImageItem data, int postion) {
                //查看大图
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    Intent intent = new Intent(mContext, GalleryActivity.class);
                    // The gallery gets only the tapped index and looks up the image in
                    // tempSelectBitmap itself.
                    intent.putExtra("ID", postion);
                    startActivity(intent);
                }
            }
        
            @Override
            public void onDeleteClick(ImageItem object, int postion) {
                //删除
                AlbumHelper.tempSelectBitmap.remove(object);
                imgGVAdapter.notifyDataSetChanged();
            }
        
            @Override
            public void onAddClick() {
                //跳转Activity
                Intent intent = new Intent(XiaoHaoActivity.this, PhotoPickerActivity.class);
                // Request code 1 is the only code onActivityResult reacts to.
                startActivityForResult(intent, 1);
            }
        });
        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);
        voice.setOnClickListener(v -> {
    
            // RxPermissions emits one boolean, which is true only when all three permissions are
            // granted; voice input then writes its text into mEdittext.
            new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            new XunFeiVoice(this, mEdittext).openVoice();
                        } else {
                            ToastHelper.showShortToast(XiaoHaoActivity.this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                        }
                    });
        
        
        });
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
        
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length on each change; for example, 12 characters
                // gives "12/100".
                num.setText(s.length() + "/100");
            }
        
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // The empty check comes before the emoji check, and both run before the progress
                // dialog is shown, so an early return never leaves a dialog on screen.
                if (TextUtils.isEmpty(mEdittext.getText().toString())) {
                    Toast.makeText(this, "处理说明及要求不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (APPUtil.containsEmoji(mEdittext.getText().toString())) {
                    Toast.makeText(this, "您所输入的处理说明及要求中不能包含表情", Toast.LENGTH_SHORT).show();
                    return;
                }
            
            
                showProgressDialog("正在加载");
                // Cleared first so repeated taps don't pile up duplicate paths from earlier
                // attempts.
                filesListPath.clear();
                for (ImageItem i : AlbumHelper.tempSelectBitmap
                     ) {
                    filesListPath.add(i.getImagePath());
                }
                if (filesListPath.size() > 0) {
                    // Upload, then flatMap: the PicBean from the upload is turned into a picture
                    // string and chained into the close-out request, so that request is only sent
                    // after the upload succeeds.
                    ServerApi.uploadFilesPath(this, filesListPath)
                            .doOnError(throwable -> ToastHelper.showShortToast(mContext, throwable.getMessage()))
                            .flatMap((Function<PicBean, ObservableSource<XiaoHaoRes>>) picBean -> getXHoberservble(FormatePicList.getPicString(picBean)))
                            .subscribe(getSubscrib());
                } else {
                    // With no photos the upload is skipped and an empty picture string is sent.
                    getXHoberservble("")
                            .subscribe(getSubscrib());
                }
                break;
            case R.id.enddate:
                DateUtils.showDateDialog(this, mEnddate, null);
                break;
        
        }
    }
    
    /**
     * Both callbacks dismiss the progress dialog and show a message. Only a reply whose isResult
     * is true sets ResultOk and finishes; any other reply leaves the form open so the user can
     * retry.
     */
    private BaseSubscriber<XiaoHaoRes> getSubscrib() {
        return new BaseSubscriber<XiaoHaoRes>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastHelper.showShortToast(mContext, e.getMessage());
            }
        
            @Override
            public void onNext(XiaoHaoRes xiaoHaoRes) {
                dismissProgressDialog();
                ToastHelper.showShortToast(mContext, xiaoHaoRes.getMsg());
                if (xiaoHaoRes.isResult()) {
                    setResult(PeopleListActivity.ResultOk);
                    finish();
                }
            
            }
        };
    }
    
    /**
     * Reads the date and note text at the moment it is called, which on the upload path is after
     * the upload completes, not when the button was tapped.
     */
    private Observable<XiaoHaoRes> getXHoberservble(String filepath) {
        return ServerApi.saveFinishRisk(riskid, mEnddate.getText().toString(), mEdittext.getText().toString(),
                filepath, this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Ignores resultCode and data and just redraws the grid from whatever tempSelectBitmap
            // now holds.
            imgGVAdapter.notifyDataSetChanged();
        }
    }
    
    private void setInfo(RiskInf.DataBean date) {
        title.setText(date.getRiskTitle());
        String f = date.getDealWay();
        // A dealWay of "1" shows zxcl and any other non-null value hides it; null leaves it as
        // laid out.
        if (f != null) {
            if (f.equals("1")) {
                zxcl.setVisibility(View.VISIBLE);
            } else {
                zxcl.setVisibility(View.GONE);
            }
        }
    
        // Status "1" shows yhxh and any other value shows wxh, so exactly one of the two is
        // visible.
        if (date.getRiskStatus().equals("1")) {
            yhxh.setVisibility(View.VISIBLE);
            wxh.setVisibility(View.GONE);
        } else {
            yhxh.setVisibility(View.GONE);
            wxh.setVisibility(View.VISIBLE);
        }
        time.setText(date.getRiskAddDay() + " " + date.getRiskAddTime());
        yhms.setText(date.getFirstType() + "-" + date.getSecondType());
        String riskLevel = date.getRiskLevel();
        // Only levels "1" (green) and "3" (red) restyle the label; any other value or null leaves
        // type as laid out.
        if (riskLevel != null && riskLevel.equals("1")) {
            type.setVisibility(View.VISIBLE);
            type.setText("一般");
            type.setBackgroundResource(R.drawable.line_green);
            type.setTextColor(Color.parseColor("#00C8B4"));
        }
        if (riskLevel != null && riskLevel.equals("3")) {
            type.setVisibility(View.VISIBLE);
            type.setText("重大");
            type.setBackgroundResource(R.drawable.line_red);
            type.setTextColor(Color.parseColor("#D0021B"));
        }
    
    }
}

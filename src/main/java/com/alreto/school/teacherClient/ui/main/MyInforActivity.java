/*
 * Shows the signed-in teacher's profile and lets the user change name, sex, birth year and month,
 * education and avatar. onCreate binds the views and then runs initView, initData and setListener
 * in that order; initData shows the cached user at once and requests the person record, whose id
 * and uuid onSuccess keeps for later updates. The sex, birthday and education pickers and the
 * name-edit result each write the new text into its view and call parentUpdate, which re-sends all
 * four displayed fields as a type 0 update. The avatar path runs from a permission request to a
 * bottom dialog, then to the gallery (request 1) or the camera (TOKEIMAGE), then to upImage, which
 * uploads the images and sends a type 1 update. onSuccessModify then stores the new avatar in
 * SharedHelper.
 */
package com.alreto.school.teacherClient.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.PersonInfoBean;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.fragment.PermissionHintDialog;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.presenter.ImpMyInfo;
import com.alreto.school.teacherClient.provider.MyFileProvider;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.mine.settings.SetValueActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.DateUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @类描述:个人信息界面
 */
public class MyInforActivity extends BaseUiActivity implements IAPI.MyInfo {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.birthday)
    LinearLayout birthday;
    @BindView(R.id.sex)
    LinearLayout sex;
    @BindView(R.id.edu)
    LinearLayout edu;
    @BindView(R.id.job)
    LinearLayout job;
    @BindView(R.id.sign)
    TextView sign;

    /**
     * Holds the binding made in onCreate; onDestroy calls unbind on it exactly once, and a second
     * unbind throws IllegalStateException.
     */
    Unbinder unbinder = null;
    private ImpMyInfo p;
    SharedHelper sharedHelper;
    @BindView(R.id.name)
    LinearLayout name;
    String picturePath = "";

    /**
     * Never null once initData runs; the edit listeners lowercase it and block edits when it
     * contains any of three fixed substrings.
     */
    String account;

    /**
     * Both ids stay "-1" until onSuccess fills them from the fetched record; parentUpdate refuses
     * to send while either is still "-1".
     */
    private String currentId = "-1";
    private String currentUUId = "-1";
    @BindView(R.id.header)
    ImageView roundImageView;
    @BindView(R.id.neckname)
    TextView mNeckname;
    @BindView(R.id.sex_tv)
    TextView mSexTv;
    @BindView(R.id.birthday_tv)
    TextView mBirthdayTv;
    @BindView(R.id.edu_tv)
    TextView mEduTv;
    @BindView(R.id.job_tv)
    TextView schoolName;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Found by the same R.id.header as roundImageView; this field is the one every Glide avatar
     * load targets.
     */
    private ImageView mHeader;
    private LinearLayout mName;
    private TextView mPhone;
    /*
     * 更换头像
     * */
    public static final int TOKEIMAGE = 11;  //拍照
    /**
     * Replaced by a new Dialog on each show() call; its button handlers dismiss whichever instance
     * is current.
     */
    Dialog bottomDialog;
    /**
     * Created lazily on the first hint and reused after that.
     */
    PermissionHintDialog permissionHintDialog;
    UserBean.User currentUser;

    /**
     * Each picked or shot image is inserted at index 0 and the code here never removes entries, so
     * upImage uploads every image chosen while this activity lives; the update uses element 0 of
     * the returned paths.
     */
    private ArrayList<String> filesListPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_infor);
        setTitle("个人信息");
        // Must follow setContentView so the ids exist, and must precede the three init calls,
        // which use the bound views.
        unbinder = ButterKnife.bind(this);
        // The base class toolbar is hidden; the layout's own back view finishes the activity
        // instead.
        mToolbar.setVisibility(View.GONE);
        initView();
        initData();
        setListener();

    }

    /*
    * 初始化数据
    * */
    protected void initData() {
        sharedHelper = new SharedHelper(mContext);
        // This activity is passed as the IAPI.MyInfo callback, so the person-info result comes
        // back through onSuccess or onFailed.
        p = new ImpMyInfo(this);
        // A missing account becomes "", so the toLowerCase calls in the listeners cannot throw.
        account = sharedHelper.getAccount() == null ? "" : sharedHelper.getAccount();
        p.getPersonInfo(new SharedHelper(this).getUserId(), this);
        // The cached user fills the avatar, name and organisation straight away, before the
        // person-info request answers.
        if (sharedHelper.getUser() != null) {
            currentUser = sharedHelper.getUser();
            // The stored avatar URL is loaded only when it is not null, not empty, not the text
            // "null", and not one of several fixed base addresses with nothing or "null" after
            // them; the code treats all of these as having no avatar.
            if (sharedHelper.getBaseFilePathImg() != null && !sharedHelper.getBaseFilePathImg().equals("") && !sharedHelper.getBaseFilePathImg().equals("null") && !sharedHelper.getBaseFilePathImg().equals("http://file.campus.example/") && !sharedHelper.getBaseFilePathImg().equals("http://file.campus.example/null") && !sharedHelper.getBaseFilePathImg().equals("http://filecdn.campus.example/") && !sharedHelper.getBaseFilePathImg().equals("http://filecdn.campus.example/null")) {
                // Skips the memory cache but caches on disk; if loading fails, the default teacher
                // icon is shown.
                Glide.with(mContext).load(sharedHelper.getBaseFilePathImg()).apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.user_icon_teacher)).into(mHeader);
            } else {
                Glide.with(mContext).load(R.drawable.user_icon_teacher).into(mHeader);
            }
            mNeckname.setText(currentUser.getRealname());
            schoolName.setText(new SharedHelper(this).getUser().getOrgName());
        }
    }

    /*
    * 设置监听
    * */
    private void setListener() {
        // One Intent is shared by every name click; its extras are overwritten on each click.
        final Intent intent = new Intent(MyInforActivity.this, SetValueActivity.class);
        name.setOnClickListener(listener -> {
            // Blocked accounts only get a toast; the other listeners repeat this same
            // three-substring check.
            if (account.toLowerCase().contains("ld")
                    || account.toLowerCase().contains("pcr")
                    || account.toLowerCase().contains("yw")
                    ) {
                Toast.makeText(MyInforActivity.this, "系统账户无需修改此类信息", Toast.LENGTH_SHORT).show();
            } else {
                intent.putExtra("keyword", "姓名");
                intent.putExtra("value", mNeckname.getText().toString());
                intent.putExtra("title", "填写姓名");
                // The result arrives in onActivityResult under request 100, and the new name is
                // read from the "name" extra.
                startActivityForResult(intent, 100);
            }
        });

        back.setOnClickListener(l -> {
            finish();
        });

        sex.setOnClickListener(listener -> {
            if (account.toLowerCase().contains("ld") ||
                    account.toLowerCase().contains("pcr") ||
                    account.toLowerCase().contains("yw")) {
                Toast.makeText(MyInforActivity.this, "系统账户无需修改此类信息", Toast.LENGTH_SHORT).show();
            } else {
                List<String> list = new ArrayList();
                list.add("男");
                list.add("女");
                SinglePicker<String> picker = new SinglePicker<>(MyInforActivity.this, list);
                picker.setTextColor(Color.parseColor("#000000"));
                picker.setDividerColor(Color.parseColor("#F0EFEF"));
                picker.setCancelTextColor(Color.parseColor("#FF999999"));//取消的字体颜色
                picker.setPressedTextColor(Color.parseColor("#FF00CBB4"));//确定的字体颜色
                picker.setCanceledOnTouchOutside(true);
                // Preselects index 1, the second entry, whatever the current value is.
                picker.setSelectedIndex(1);
                picker.setCycleDisable(true);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        mSexTv.setText(item);
                        // Sends the whole profile again, with the new text just written into its
                        // view.
                        parentUpdate();
                    }
                });
                picker.show();
            }

        });
        birthday.setOnClickListener(listener -> {

            if (account.toLowerCase().contains("ld") ||
                    account.toLowerCase().contains("pcr") ||
                    account.toLowerCase().contains("yw")
                    ) {
                Toast.makeText(MyInforActivity.this, "系统账户无需修改此类信息", Toast.LENGTH_SHORT).show();
            } else {
                int minYear = 1950;
                Calendar calendar = Calendar.getInstance();
                DatePicker picker = new DatePicker(MyInforActivity.this, DatePicker.YEAR_MONTH);
                picker.setTextColor(Color.parseColor("#000000"));
                picker.setDividerColor(Color.parseColor("#F0EFEF"));
                picker.setCancelTextColor(Color.parseColor("#FF999999"));//取消的字体颜色
                picker.setPressedTextColor(Color.parseColor("#FF00CBB4"));//确定的字体颜色
                picker.setRangeStart(minYear, 1);
                // Calendar.MONTH counts from 0, so 1 is added; in March, MONTH is 2 and the range
                // ends at month 3 of the current year. The range starts at January 1950.
                picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                picker.setSelectedItem(DateTimeUtil.getCurrentYear(), DateTimeUtil.getCurrentMonth());
                picker.setLabel("", "", "");
                picker.show();
                picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // Year and month are joined with a hyphen before formatting; for example,
                        // "1985" and "7" give the input "1985-7".
                        String birthdayStr = AppTools.formatTime(year + "-" + month, "yyyy-mm");
                        mBirthdayTv.setText(birthdayStr);
                        parentUpdate();
                    }
                });
            }

        });

        edu.setOnClickListener(listener -> {
            if (account.toLowerCase().contains("ld") ||
                    account.toLowerCase().contains("pcr") ||
                    account.toLowerCase().contains("yw")
                    ) {
                Toast.makeText(MyInforActivity.this, "系统账户无需修改此类信息", Toast.LENGTH_SHORT).show();
            } else {
                List<String> list = new ArrayList();
                list.add("小学");
                list.add("初中");
                list.add("高中");
                list.add("大专");
                list.add("本科");
                list.add("硕士");
                list.add("博士");
                list.add("其他");
                // Eight education levels, with index 1 preselected as in the sex picker.
                SinglePicker<String> picker = new SinglePicker<>(MyInforActivity.this, list);
                picker.setTextColor(Color.parseColor("#000000"));
                picker.setDividerColor(Color.parseColor("#F0EFEF"));
                picker.setCancelTextColor(Color.parseColor("#FF999999"));//取消的字体颜色
                picker.setPressedTextColor(Color.parseColor("#FF00CBB4"));//确定的字体颜色
                picker.setCanceledOnTouchOutside(true);
                picker.setSelectedIndex(1);
                picker.setCycleDisable(true);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        mEduTv.setText(item);
                        parentUpdate();
                    }
                });
                picker.show();
            }

        });
        // The click opens no editor; for a blocked account it shows the toast and disables the
        // view, so later clicks do nothing, and for other accounts it keeps the view enabled.
        schoolName.setOnClickListener(v -> {
            if (account.toLowerCase().contains("ld") ||
                    account.toLowerCase().contains("pcr") ||
                    account.toLowerCase().contains("yw")
                    ) {
                Toast.makeText(MyInforActivity.this, "系统账户无需修改此类信息", Toast.LENGTH_SHORT).show();
                schoolName.setClickable(false);
                schoolName.setEnabled(false);
            } else {
                schoolName.setClickable(true);
                schoolName.setEnabled(true);
            }

        });
    }


    /*
    * 初始化控件
    * */
    private void initView() {
        mHeader = (ImageView) findViewById(R.id.header);
        mName = (LinearLayout) findViewById(R.id.name);
        mPhone = (TextView) findViewById(R.id.phone);
        // The if-chain shows the hint for at most one missing permission, but the request below
        // runs on every click either way.
        mHeader.setOnClickListener(v -> {
            if (!new RxPermissions(MyInforActivity.this).isGranted(Manifest.permission.CAMERA)) {
                showHintDialog("用于拍摄照片或者选择相册照片，设置应用头像");
            } else if (!new RxPermissions(MyInforActivity.this).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showHintDialog("用于拍摄照片或者选择相册照片，设置应用头像");
            } else if (!new RxPermissions(MyInforActivity.this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showHintDialog("用于拍摄照片或者选择相册照片，设置应用头像");
            }

            RxPermissions rxPermission = new RxPermissions(MyInforActivity.this);
            // RxPermissions emits a single true only when all three permissions are granted, and
            // only then does the avatar dialog open.
            rxPermission.request(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        // The hint is dismissed whatever the outcome, including when no hint was
                        // shown.
                        dismissHintDialog();
                        if (aBoolean) {
                            show();
                        } else {
                            ToastHelper.showShortToast(
                                    MyInforActivity.this,
                                    "权限被拒绝，请您允许相关权限，否则将无法使用相关功能");

                        }
                    });
        });
    }

    /*
     * 展示权限提示对话框
     * */
    public void showHintDialog(String msg) {
        // One dialog instance is reused; only its "msg" argument changes between calls.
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
            try {
                // Any exception thrown by dismiss is printed and then ignored.
                permissionHintDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //==================================更换头像开始=======================================

    /*
    * 显示更换头像弹窗
    * */
    private void show() {
        bottomDialog = new Dialog(MyInforActivity.this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(MyInforActivity.this).inflate(R.layout.dialog_content_normal, null);
        bottomDialog.setContentView(contentView);
        // Read after setContentView, because a view inflated with a null parent has no layout
        // params until the dialog attaches it; the width is then set to the full screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        TextView xzPicture = (TextView) contentView.findViewById(R.id.xzPic);//选择
        TextView tokePicture = (TextView) contentView.findViewById(R.id.tokePic);//拍照
        TextView cancelText = (TextView) contentView.findViewById(R.id.cancel);//取消

        //弹框事件
        cancelText.setOnClickListener(new View.OnClickListener() {  //取消
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();

            }
        });
        xzPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//打开相册
                // Handled in onActivityResult under request code 1.
                startActivityForResult(intent, 1);

                bottomDialog.dismiss();
            }
        });
        tokePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                * 拍照
                * */
                String PATH = "";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    // When storage is not mounted, PATH stays "" and the else branch below only
                    // prints a message.
                    PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/";

                    File file = new File(PATH);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                if (PATH != null && !"".equals(PATH)) {
                    //定义格式
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    String filename = formatter.format(new Date()) + ".jpg";
                    File file = new File(PATH, filename);
                    Uri uriFileName = Uri.fromFile(file);
                    // The camera returns no data, so the target path is kept here for
                    // onActivityResult to check.
                    imagePath = PATH + filename;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, MyFileProvider.getUriForFile(MyInforActivity.mContext, MyInforActivity.mContext.getPackageName() + ".provider", file));

                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFileName);
                    }
                    startActivityForResult(intent, TOKEIMAGE);

                    bottomDialog.dismiss();
                } else {
                    System.out.println("无法保存照片，请检查SD卡是否挂载");
                }

            }
        });
    }

    String imgPath = "";
    private String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The gallery URI is turned into a file path through the MediaStore DATA column; a
            // null cursor, an empty cursor or a missing column leaves pickedPath null.
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            String pickedPath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    pickedPath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            // A picture without a file path can't be uploaded.
            if (pickedPath == null) {
                return;
            }
            filesListPath.add(0, pickedPath);
            if (pickedPath != null && !pickedPath.equals("") && !pickedPath.equals("null") && !pickedPath.equals("http://file.campus.example/") && !pickedPath.equals("http://file.campus.example/null") && !pickedPath.equals("http://filecdn.campus.example/") && !pickedPath.equals("http://filecdn.campus.example/null")) {
                Glide.with(mContext).load(pickedPath).apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                ).into(mHeader);
            } else {
                Glide.with(mContext).load(R.drawable.user_icon_teacher).apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                ).into(mHeader);
            }
            // Uploads every path in filesListPath, not just the new one.
            upImage();
        }
        // resultCode is not checked here; whether a photo was taken is judged only by the file
        // existing at imagePath.
        if (requestCode == TOKEIMAGE && imagePath != null) {  //拍照
            File file = new File(imagePath);
            if (file.exists()) {
                filesListPath.add(0, imagePath);
                Glide.with(mContext).load(imagePath).into(mHeader);
                upImage();

            }
        }

        // Needs RESULT_OK, so a cancelled name edit leaves the view unchanged and sends nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) { //修改姓名的返回
            mNeckname.setText(data.getStringExtra("name"));
            parentUpdate();
        }

    }

    /*
    * 调取后台上传图片接口
    * */
    private void upImage() {
        // Uploads every listed file; onNext then sends a type 1 update with the first returned
        // path.
        ServerApi.uploadFilesPath(this, filesListPath)
                .subscribe(new BaseSubscriber<PicBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PicBean picBean) {
                        if (picBean != null) {
                            // imagePath now holds the server path instead of the local file;
                            // onSuccessModify joins it to BaseURL to form the stored avatar URL.
                            imagePath = picBean.getPath().get(0);
                            // Re-sends the four current field texts along with the new avatar
                            // path, so the type 1 update also saves any text shown in those views.
                            p.updatePersonInfo(1, MyInforActivity.this,//调用更改接口
                                    currentId,
                                    mNeckname.getText().toString(),
                                    mSexTv.getText().toString(),
                                    mBirthdayTv.getText().toString(),
                                    mEduTv.getText().toString(),
                                    currentUUId
                                    , picBean.getPath().get(0));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets every bound view field back to null.
        unbinder.unbind();
    }

    /*
    * 调取接口
    * */
    private void parentUpdate() {
        //reqType 0:编辑关键字  1:修改头像
        if (currentId.equals("-1") || currentUUId.equals("-1")) {
            Toast.makeText(MyInforActivity.this, "未获取到个人信息，请您重新进入此页面", Toast.LENGTH_SHORT).show();
            return;
        }
        // Closed by onSuccessModify or onFailedModify.
        showProgressDialog("提交请求中...");
        // The avatar sent is the stored user's avatarUrl, which a successful type 1 update
        // refreshes, so edits to a text field keep the current avatar.
        p.updatePersonInfo(0, MyInforActivity.this,
                currentId,
                mNeckname.getText().toString(),
                mSexTv.getText().toString(),
                mBirthdayTv.getText().toString(),
                mEduTv.getText().toString(),
                currentUUId, sharedHelper.getUser().getAvatarUrl());
    }
    //====================请求数据+回调========================

    /*
    * 获取个人信息成功
    * */
    @Override
    public void onSuccess(PersonInfoBean bean) {
        dismissProgressDialog();
        if (bean != null) {
            // These two ids are what parentUpdate checks before it will send anything.
            currentUUId = bean.getUuid();
            currentId = bean.getId() + "";
            mNeckname.setText(bean.getName());
            // Null fields are shown as empty text rather than "null".
            mSexTv.setText(bean.getSex() == null ? "" : bean.getSex());
            mBirthdayTv.setText(bean.getBirthday() == null ? "" : bean.getBirthday());
            mEduTv.setText(bean.getEducationBackground() == null ? "" : bean.getEducationBackground());
            DateUtil.getYear();
            String birthday = bean.getBirthday() == null ? "" : bean.getBirthday();
            if (!birthday.equals("")) {
                String[] parts = birthday.split("-");
                Integer.parseInt(parts[0]);
            }
        }

    }

    /*
    * 获取个人信息失败
    * */
    @Override
    public void onFailed(String tips) {
        // Also closes a progress dialog if one is open, then shows the server's message.
        dismissProgressDialog();
        Toast.makeText(MyInforActivity.this, tips, Toast.LENGTH_SHORT).show();
    }


    /*
    * 修改个人信息成功
    * */
    @Override
    public void onSuccessModify(int type, String tips, String BaseURL) {
        dismissProgressDialog();
        Toast.makeText(MyInforActivity.this, tips, Toast.LENGTH_SHORT).show();
        // Type 1 is the avatar change. The full URL stored here, BaseURL plus the uploaded path,
        // is what initData loads on the next visit; the stored user keeps the path that later
        // type 0 updates re-send.
        if (type == 1) {
            sharedHelper.setBaseFilePathImg(BaseURL + imagePath);
            UserBean.User user = sharedHelper.getUser();
            user.setAvatarUrl(imagePath);
            sharedHelper.setUser(user);
            LogUtils.e("Xxx", BaseURL + imagePath + "-----头像");
        }
        // Runs after every successful update, so the cached nickname always matches the trimmed
        // name text.
        sharedHelper.setUserNickName(mNeckname.getText().toString().trim());

    }


    /*
    * 修改个人信息失败
    * */
    @Override
    public void onFailedModify(String tips) {
        // Only the progress dialog is closed and the message shown; the views keep the values the
        // user picked.
        dismissProgressDialog();
        Toast.makeText(MyInforActivity.this, tips, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Screen where a teacher writes and publishes a homework item: title, content, a subject, the
 * target classes and optional images. Draft title, content, subject and images are saved through
 * sharedHelper on back press and restored in initData, and a successful publish with images clears
 * them. Selected images live in the static list AlbumHelper.tempSelectBitmap, which the grid
 * adapter is built over. Publishing with images uploads them and chains the save through flatMap
 * into SaveResult; without images it goes through the ImpHomeWorkAdd presenter, which answers
 * through onSuccess(String) or onFailed. The class list arrives through ImpClassList in
 * onSuccess(ClassListInfo) and feeds the multi-choice class dialog.
 */
package com.alreto.school.teacherClient.ui.Bside.home.homework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;
import com.calnovo.baselibrary.base.Init;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.AddPicAdapter;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.bean.ActivityItemBean;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.SubjectBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.presenter.ImpClassList;
import com.alreto.school.teacherClient.presenter.ImpHomeWorkAdd;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.FormatePicList;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.LoadingImageView;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeWorkAddActivity extends BaseUiActivity implements Init, IAPI.HomeWorkAdd, IAPI.ClassList {

    private EditText content_et, title_et;
    private TextView classTips;
    private Button publish_btn;
    /**
     * Static, so one reference is shared by every instance of this screen; showProgressDialog
     * replaces it and dismissProgressDialog sets it back to null.
     */
    private static Dialog dialog;
    private TextView subject;
    LinearLayout linear_sub;
    private LinearLayout class_select;
    private MyGridView mPhotoGridView;
    private AddPicAdapter adapter;

    LinearLayout line;
    /**
     * Subject names from the getSubject response; stays null until a non-empty response arrives,
     * so the subject click does nothing before then.
     */
    private String[] single_list;//设置选择对话框中list数组内容
    private String imagePath;
    private ImgGVAdapter imgGVAdapter;
    /**
     * Rebuilt from the shared image list on every publish tap.
     */
    private ArrayList<String> filesListPath = new ArrayList<>();
    private ImageView back;
    private List<ActivityItemBean> picsList = new ArrayList<>();
    /**
     * Read and written only by showPickerView and its selection callback.
     */
    private List<String> stuList = new ArrayList<String>();
    private int stuIndex = 0;
    /**
     * Holds the chosen subject's name, not a position; stays empty when no subjects load, and then
     * titles are sent without a subject suffix.
     */
    String subjectIndex = "";
    private ImpHomeWorkAdd workAdd;
    private ImpClassList classListPresenter;

    private List<ClassListInfo.ClassListBean> classList = new ArrayList<>();
    private List<String> classListName = new ArrayList<>();


    /**
     * Set from the class list response; currentClassName is the prefix of the fallback title
     * "<class>作业".
     */
    private String currentClass = "";
    private String currentClassName = "";
    String classId;
    String className;
    /**
     * Class target sent on publish. It starts as the intent's classId, and the class dialog
     * replaces it with comma-joined uuids, e.g. two checked classes with uuids a and b give "a,b".
     */
    String currentClassIndexTemp = "";

    StringBuffer currentClassIndexName = new StringBuffer();

    /**
     * Rebuilt each time the class dialog opens, with only the first class checked.
     */
    boolean[] classNamesStatus = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_add);
        setTitle("发布作业");
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Both values come from the launching intent; a null classId makes the publish button stop
        // with a "no managed class" toast.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        currentClassIndexTemp = classId;
        workAdd = new ImpHomeWorkAdd(this);
        class_select = (LinearLayout)findViewById(R.id.class_layout);
        classTips = (TextView) findViewById(R.id.student);
        back = (ImageView) findViewById(R.id.back);
        subject = (TextView) findViewById(R.id.subject);
        publish_btn = (Button) findViewById(R.id.publish_btn);
        title_et = (EditText) findViewById(R.id.title_et);
        content_et = (EditText) findViewById(R.id.content_et);
        linear_sub = (LinearLayout) findViewById(R.id.sub_linear);
        line = (LinearLayout) findViewById(R.id.line);
        mPhotoGridView = (MyGridView) findViewById(R.id.photoGridView);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell width for four columns after 10dp of padding and five 2dp gaps; if dip2px gives 30
        // and 6 px on a 1080px-wide screen, width is (1080 - 30 - 30) / 4 = 255.
        int width = (dm.widthPixels - AppTools.dip2px(HomeWorkAddActivity.this, 10) - (AppTools.dip2px(HomeWorkAddActivity.this, 2) *
                5)) / 4;
        // The adapter wraps the static list itself, so any add or remove there shows after
        // notifyDataSetChanged.
        imgGVAdapter = new ImgGVAdapter(this, AlbumHelper.tempSelectBitmap, true, true, width);
        imgGVAdapter.notifyDataSetChanged();
        imgGVAdapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(ImageItem imageItem, int positon) {//跳转相册查看大图
                // The gallery is opened only when images exist, with the tapped position passed as
                // "ID".
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    Intent intent = new Intent(HomeWorkAddActivity.this, GalleryActivity.class);
                    intent.putExtra("ID", positon);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(ImageItem imageItem, int position) {
                // Removing from the shared list also drops the image from the next publish and
                // from the draft saved on back press.
                AlbumHelper.tempSelectBitmap.remove(imageItem);
                imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {//打开相册
                Intent intent = new Intent(HomeWorkAddActivity.this, PhotoPickerActivity.class);
                // Request code 1; onActivityResult ignores the code and only refreshes the grid.
                startActivityForResult(intent, 1);
            }
        });
        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);
    }


    @Override
    public void initData() {
        classListPresenter = new ImpClassList(this);
        // The answer arrives in onSuccess(ClassListInfo) or onFailer.
        classListPresenter.getClassList(this);

        // Draft text restore; a missing or empty saved value leaves the field empty.
        String content = sharedHelper.getHomeWorkContent();
        if (content != null && !content.equals("")) {
            content_et.setText(content);
        } else {
            content_et.setText("");
        }
        String titleContent = sharedHelper.getHomeWorkTitleContent();
        if (titleContent != null && !titleContent.equals("")) {
            title_et.setText(titleContent);
        } else {
            title_et.setText("");
        }

        mToolbar.setVisibility(View.GONE);
        // 恢复上一次保存且仍存在的图片
        AlbumHelper.tempSelectBitmap.clear();
        // Restore starts from the list just cleared, so images left in the static list by an
        // earlier visit are not shown twice.
        ArrayList<ImageItem> imgsList = sharedHelper.getHomeWorkImgsList();
        if (imgsList != null && imgsList.size() > 0) {
            for (int i = 0; i < imgsList.size(); i++) {
                if (new File(imgsList.get(i).getImagePath()).exists()) {
                    // Restored images refill the emptied shared list, and only those whose file
                    // still exists.
                    AlbumHelper.tempSelectBitmap.add(imgsList.get(i));
                }
            }
            imgGVAdapter.notifyDataSetChanged();
        }
        // Subject request; the Disposable is not kept, so the subscription is not cancelled when
        // the screen closes.
        ServerApi.getSubject(this).subscribe(new Observer<SubjectBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SubjectBean value) {
                if (value != null && value.isResult() && value.getData() != null && value.getData().size() > 0) {
                    single_list = new String[value.getData().size()];
                    for (int i = 0; i < value.getData().size(); i++) {
                        single_list[i] = value.getData().get(i).getSubjectName();
                    }
                    // A saved draft subject wins over the first entry; e.g. with subjects [Math,
                    // English] and a saved "English", the row shows English.
                    String subject_name = sharedHelper.getHomeWorkSubject();
                    if (subject_name != null && !subject_name.equals("")) {
                        subject.setText(subject_name);
                        subjectIndex = subject_name;
                    } else {
                        subjectIndex = single_list[0];
                        subject.setText(single_list[0]);
                    }
                    linear_sub.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);

                } else {
                    // No subjects: the subject row and its divider are hidden and subjectIndex
                    // stays empty.
                    linear_sub.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError(Throwable e) {
                // On a failed request the row is hidden the same way as for an empty result.
                linear_sub.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initListener() {
        // The class text and its whole row open the same class dialog.
        classTips.setOnClickListener(classSelectListener);
        class_select.setOnClickListener(classSelectListener);
        subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single-choice list always opens with item 0 checked, whatever subject is
                // currently shown.
                if (single_list != null && !single_list.equals("")) {
                    //创建一个AlertDialog.Builder的对象
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeWorkAddActivity.this);
                    //设置参数
                    builder.setTitle("请您选择科目")
                            .setIcon(R.mipmap.icon)
                            .setSingleChoiceItems(single_list, 0, new DialogInterface.OnClickListener() {
                                //创建一个单选按钮的对象
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The choice updates the value sent in titles and the visible
                                    // label together.
                                    subjectIndex = single_list[which];
                                    subject.setText(single_list[which]);
                                    dialog.dismiss();
                                }
                            });
                    //创建一个单选按钮对话框
                    builder.create().show();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and each failure shows a toast and returns before the
                // progress dialog appears.
                if (classId == null) {
                    ToastHelper.showLongToast(getApplicationContext(), "您没有管理的班级");
                    return;
                }
                if (TextUtils.isEmpty(title_et.getText())) {
                    ToastHelper.showLongToast(getApplicationContext(), "请填写作业名称");
                    return;
                }
                if (TextUtils.isEmpty(content_et.getText())) {
                    ToastHelper.showLongToast(getApplicationContext(), "请填写作业内容");
                    return;
                }
                if (APPUtil.containsEmoji(title_et.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "您所输入的标题中不能包含表情", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (APPUtil.containsEmoji(content_et.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "您所输入的内容中不能包含表情", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cleared first so repeated taps don't send the same path twice.
                filesListPath.clear();
                for (ImageItem imageItem : AlbumHelper.tempSelectBitmap) {
                    filesListPath.add(imageItem.getImagePath());
                }
                showProgressDialog("提交中...");
                // With images: upload all paths, turn the returned PicBean into a picture string
                // with FormatePicList, then save with it; the result and errors go to SaveResult.
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    ServerApi.uploadFilesPath(HomeWorkAddActivity.this, filesListPath)
                            .flatMap(new Function<PicBean, Observable<DataBean>>() {
                                @Override
                                public Observable<DataBean> apply(PicBean picBean) throws Exception {
                                    return Save(FormatePicList.getPicString(picBean));
                                }
                            })
                            .subscribe(SaveResult());
                } else {
                    // Without images the presenter saves the item with an empty picture field. A
                    // subject is appended in parentheses, e.g. title "Drill" and subject "Math"
                    // give "Drill(Math)".
                    if (subjectIndex != null && !subjectIndex.equals("")) {
                        String title = title_et.getText().toString();
                        if (title == null || title.equals("")) {
                            title = currentClassName + "作业";
                        }
                        workAdd.addHomeWork(currentClassIndexTemp, new SharedHelper(HomeWorkAddActivity.this
                        ).getUserId(), title + "(" + (subjectIndex != null && !subjectIndex.equals("") ?
                                subjectIndex : "") + ")", "", content_et.getText().toString(), "", HomeWorkAddActivity.this);
                    } else {
                        String title = title_et.getText().toString();
                        if (title == null || title.equals("")) {
                            title = currentClassName + "作业";
                        }
                        workAdd.addHomeWork(currentClassIndexTemp, new SharedHelper(HomeWorkAddActivity.this
                        ).getUserId(), title, "", content_et.getText().toString(), "", HomeWorkAddActivity.this);
                    }
                }

            }
        });

    }

    /**
     * Builds the save request used after an upload, using the same title-with-subject format as
     * the presenter path.
     */
    private Observable<DataBean> Save(String picString) {
        LogUtils.e("xxxx", currentClassIndexTemp.toString() + "----111111---");
        if (subjectIndex != null && !subjectIndex.equals("")) {
            String title = title_et.getText().toString() + "(" + subjectIndex + ")";
            return ServerApi.addHomeWork(currentClassIndexTemp, title, "",
                    content_et.getText().toString(), picString, HomeWorkAddActivity.this);

        } else {
            return ServerApi.addHomeWork(currentClassIndexTemp, title_et.getText().toString(), "",
                    content_et.getText().toString(), picString, HomeWorkAddActivity.this);

        }
    }

    /**
     * Opens only once class names have arrived. The checked state is rebuilt on each open with
     * only the first class checked, so an earlier choice is not shown again.
     */
    View.OnClickListener classSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (classListName.size() > 0) {
                final String[] classNames = new String[classList.size()];
                classNamesStatus = new boolean[classList.size()];
                for (int i = 0; i < classList.size(); i++) {
                    if (i == 0) {
                        classNames[i] = classList.get(i).getClassName();
                        classNamesStatus[i] = true;
                    } else {
                        classNames[i] = classList.get(i).getClassName();
                        classNamesStatus[i] = false;
                    }
                }
                new AlertDialog.Builder(HomeWorkAddActivity.this)
                        .setTitle("请您选择班级")
                        .setMultiChoiceItems(classNames, classNamesStatus, (dialog, which, isChecked) -> {
                                    classNamesStatus[which] = isChecked;
                                }
                        )
                        //设置确定按钮
                        .setPositiveButton("确定", (DialogInterface dialog, int which) -> {
                                    //遍历所有的复选框
                                    StringBuffer sb = new StringBuffer();
                                    // With several classes, the checked uuids are joined with
                                    // commas and the trailing comma is cut; if none is checked,
                                    // the target becomes an empty string.
                                    if (classList.size() > 1) {
                                        sb = new StringBuffer();
                                        currentClassIndexName = new StringBuffer();
                                        for (int i = 0; i < classList.size(); i++) {
                                            if (classNamesStatus[i]) {
                                                currentClassIndexName.append(classList.get(i).getClassName() + " ");
                                                sb.append(classList.get(i).getUuid() + ",");
                                            }
                                        }
                                        currentClassIndexTemp = sb.length() > 0
                                                ? sb.toString().substring(0, sb.toString().length() - 1) : "";
                                        classTips.setText(currentClassIndexName.toString());
                                    } else if (classList.size() == 1) {
                                        sb = new StringBuffer();
                                        currentClassIndexName = new StringBuffer();
                                        currentClassIndexName.append(classList.get(0).getClassName());
                                        classTips.setText(currentClassIndexName.toString());
                                        currentClassIndexTemp = classList.get(0).getUuid();
                                    }
                                    LogUtils.e("xx", sb.toString());
                                }
                        )
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        }
    };

    /**
     * Observer for the upload-then-save chain. On success it posts a homework refresh event,
     * clears every saved draft field and closes the screen; on failure it stays open with the
     * server message.
     */
    private Observer<DataBean> SaveResult() {
        return new BaseSubscriber<DataBean>() {
            @Override
            public void onError(Throwable e) {
                // The base subscriber handles the error first, then the progress dialog is closed.
                super.onError(e);
                dismissProgressDialog();
            }

            @Override
            public void onNext(DataBean value) {
                dismissProgressDialog();
                if (value.isResult()) {
                    ToastHelper.showShortToast(mContext, value.getMsg());
                    MobclickAgent.onEvent(getApplicationContext(), "homeworkAdd");
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_HOMEWORK));
                    sharedHelper.saveHomeWorkContent("");
                    sharedHelper.saveHomeWorkTitleContent("");
                    sharedHelper.saveHomeWorkImgsList(new ArrayList<ImageItem>());
                    sharedHelper.saveHomeWorkSubject("");
                    finish();
                } else {
                    ToastHelper.showShortToast(mContext, value.getMsg());
                }
            }
        };
    }

    /**
     * Single-column picker over stuList; the chosen entry is written into the class text and its
     * position into stuIndex.
     */
    private void showPickerView() {// 弹出选择器 stuList
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                classTips.setText(stuList.get(options1));
                stuIndex = options1;
            }
        })
                .setSubmitColor(getResources().getColor(R.color.base_bg))
                .setCancelColor(getResources().getColor(R.color.base_bg))
                .setTitleText("请选择学生")
                .setTitleColor(getResources().getColor(R.color.canlendar_text_color))
                .setTextColorCenter(getResources().getColor(R.color.base_bg))
                .build();
        pvCustomOptions.setPicker(stuList);
        pvCustomOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the grid for any request or result code, so changes to the shared image list
        // show on return.
        imgGVAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String result) {
        dismissProgressDialog();
        Toast toast = Toast.makeText(this, Html.fromHtml(result), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_HOMEWORK));
        finish();
    }

    /**
     * Hides the soft keyboard only when the input manager is active and a focused view has a
     * window token.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软件盘表示隐藏状态
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onFailed(String msg) {
        // Presenter-path failure keeps the screen open so the teacher can retry.
        dismissProgressDialog();
        ToastHelper.showShortToast(getApplicationContext(), msg);
    }

    /**
     * Saves the draft that initData restores. The subject is saved along with the title. The image
     * list is always saved, so an emptied list replaces the earlier saved one.
     */
    @Override
    public void onBackPressed() {
        // An empty title clears the saved title but leaves any earlier saved subject in place.
        if (title_et.getText().toString() != null && !title_et.getText().toString().equals("")) {
            sharedHelper.saveHomeWorkTitleContent(title_et.getText().toString());
            sharedHelper.saveHomeWorkSubject(subject.getText().toString());
        } else {
            sharedHelper.saveHomeWorkTitleContent("");
        }
        // Content saving follows the same pattern as the title, storing an empty string when the
        // field is empty.
        if (content_et.getText().toString() != null && !content_et.getText().equals("")) {
            sharedHelper.saveHomeWorkContent(content_et.getText().toString());
        } else {
            sharedHelper.saveHomeWorkContent("");
        }

        if (AlbumHelper.tempSelectBitmap != null) {
            sharedHelper.saveHomeWorkImgsList(AlbumHelper.tempSelectBitmap);
        }
        finish();
    }

    @Override
    public void showProgressDialog(String message) {
        // The dialog can be closed with back but not by touching outside; the new dialog replaces
        // the static reference.
        dialog = new Dialog(this, R.style.Custom_Progress);
        View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
        LoadingImageView mLoadingImageView = (LoadingImageView) view.findViewById(R.id.loadingView);
        mLoadingImageView.setLoadingText(message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // After the first call the reference is null, so further calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }


    @Override
    public void onSuccess(ClassListInfo bean) {
        // Fills classList and the names the class dialog checks for. With an intent className, the
        // first class of that name sets the label and currentClass, then the method returns. If no
        // class matches, the label is unchanged. Without a className, the first class is used.
        // currentClassIndexTemp is not changed here.
        if (bean != null) {
            if (bean.getClassList() != null && bean.getClassList().size() > 0) {
                classList.clear();
                classList.addAll(bean.getClassList());
                for (int i = 0; i < classList.size(); i++) {
                    classListName.add(classList.get(i).getNickName());
                }
                if (className != null) {
                    for (int i = 0; i < classList.size(); i++) {
                        if (className.equals(classList.get(i).getClassName())) {
                            classTips.setText(className);
                            currentClass = bean.getClassList().get(i).getUuid();
                            currentClassName = bean.getClassList().get(i).getClassName();
                            return;
                        }
                    }
                } else {
                    classTips.setText(bean.getClassList().get(0).getClassName());
                    currentClass = bean.getClassList().get(0).getUuid();
                    currentClassName = bean.getClassList().get(0).getClassName();
                }
            }
        }
    }

    @Override
    public void onFailer(String msg) {

    }
}

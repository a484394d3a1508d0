/*
 * Lets a staff user write a notification with a title, a body and optional pictures, choose who
 * receives it, and send it to the server. The user's roles decide which choice dialog opens; the
 * dialogs launch StudentListActivity or SendNotifyFinalActivity. Their picks come back as EventBus
 * events handled by refresh, which sets unitType, stuSelectList, receivers and the recipient
 * label. On submit, pictures in the shared AlbumHelper.tempSelectBitmap list are uploaded first
 * and the upload result is chained into Save. Without pictures the request is chosen inline by
 * unitType, and SaveResult closes the progress dialog and, on success, broadcasts refresh events
 * and finishes.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calnovo.baselibrary.base.Init;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.sendNotifyMsg.SendNotifyFinalActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.FormatePicList;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.StringUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendNotifyActivity extends BaseUiActivity implements Init {
    private EditText title_et,content_et;
    private Button submit_btn;
    private ImgGVAdapter imgGVAdapter;
    private MyGridView mPhotoGridView;
    private LinearLayout choose;
    private TextView student;
    /**
     * Paths of the picked pictures. The list is cleared and rebuilt from
     * AlbumHelper.tempSelectBitmap on each submit, so a picture removed from the grid is not
     * uploaded.
     */
    private ArrayList<String> filesListPath = new ArrayList<>();
    /**
     * Recipient ids joined by commas, set by refresh. Spaces are stripped before sending, e.g. "a,
     * b" becomes "a,b".
     */
    String stuSelectList;
    private List<String> stuList = new ArrayList<>();
    private UserBean.User user;
    private SharedHelper sharedHelper;

    /**
     * type is sent as the message type. notifyType falls back to "校园通知" when the launching intent
     * has no "notify" extra.
     */
    private String notifyType = "",type = "22";
    /**
     * Recipient names joined by refresh, passed to the teacher, class, school and bureau requests.
     */
    private String receivers;
    /**
     * Recipient kind: "0" students, "1" and "2" subordinate units, "3" teachers, "4" classes,
     * matching the extras set by the choice dialogs. It decides which ServerApi call submit and
     * Save make.
     */
    String unitType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notify);
        initBackToolBar();
        setTitle("发通知");
        setCenterText("发通知");
        // Order matters: initData needs the views found by initView, and initListener hooks the
        // adapter that initData creates.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        content_et = findViewById(R.id.content_et);
        title_et = findViewById(R.id.title_et);
        student = findViewById(R.id.student);
        submit_btn = findViewById(R.id.submit_btn);
        choose = findViewById(R.id.choose);

        mPhotoGridView = findViewById(R.id.photoGridView);
    }

    @Override
    public void initData() {
        // Registering here lets refresh receive the selections posted by the picker screens, which
        // can only be opened after this point.
        EventBus.getDefault().register(this);
        sharedHelper = new SharedHelper(this);
        notifyType = getIntent().getStringExtra("notify")==null?"校园通知":getIntent().getStringExtra("notify");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell size for a four-column grid: screen width minus dip2px of 10 dp for the side
        // margins and five times dip2px of 2 dp for the gaps, divided by four. E.g. 1080 px, with
        // dip2px giving 30 and 6, yields (1080 - 30 - 30) / 4 = 255.
        int width = (dm.widthPixels - AppTools.dip2px(this, 5 * 2) - AppTools.dip2px(this, 2) * 5) / 4;
        // The adapter reads the static AlbumHelper.tempSelectBitmap list, so edits to that list
        // show up after notifyDataSetChanged.
        imgGVAdapter = new ImgGVAdapter(this, AlbumHelper.tempSelectBitmap, true, true, width);
        imgGVAdapter.notifyDataSetChanged();
        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);
        // Clears earlier picks so the REFRESH_SEND_NOTIFY_DATA handler joins only what is chosen
        // during this screen's life.
        MyApplication.selectedMap.clear();
        MyApplication.selectedNameMap.clear();
        // The cached user's roles decide which picker the choose button opens.
        user = sharedHelper.getUser();
    }

    @Override
    public void initListener() {

        imgGVAdapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(ImageItem model, int position) {
                // The gallery preview opens only when at least one picture is selected; position
                // is passed as the index to show.
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    Intent intent = new Intent(SendNotifyActivity.this,
                            GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(ImageItem model, int position) {
                // Removing from the shared list drops the picture both from this grid and from the
                // next upload.
                AlbumHelper.tempSelectBitmap.remove(model);
                imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                Intent intent = new Intent(SendNotifyActivity.this,
                        PhotoPickerActivity.class);
                // Request code 1; onActivityResult redraws the grid whatever comes back.
                startActivityForResult(intent, 1);
            }
        });
        // Role checks run in order, so a user who has an education role (2, 6, 13) and a school
        // role gets the education dialog. Roles 5, 10, 11 or 16 together with 3 or 8 get the
        // three-choice dialog. Those roles alone go straight to the student list. 3 or 8 alone get
        // the teacher/class dialog. Any other roles make the button do nothing.
        choose.setOnClickListener(v -> {
            // pick the receiver selection flow by the user's roles
            if(user.getRoles().contains("2")||user.getRoles().contains("6")||user.getRoles().contains("13")){
                EduPower2SelectPeople();
            }else if(user.getRoles().contains("5") || user.getRoles().contains("10")||user.getRoles().contains("11")||user.getRoles().contains("16")){
                if(user.getRoles().contains("8") || user.getRoles().contains("3")){
                    leaderPower2SelectPeople(0);
                }else{
                    teacherPower2SelectPeople();
                }

            }else if(user.getRoles().contains("3") || user.getRoles().contains("8") ){
                leaderPower2SelectPeople(1);
            }
        });

        submit_btn.setOnClickListener(v -> {
            // Validation stops at the first empty field: title, then body, then the recipient
            // label.
            if(TextUtils.isEmpty(title_et.getText())){
                ToastHelper.showLongToast(getApplicationContext(),"请填写标题");
            }else if(TextUtils.isEmpty(content_et.getText())){
                ToastHelper.showLongToast(getApplicationContext(), "请填写内容");
            }
            else if(TextUtils.isEmpty(student.getText())){
                ToastHelper.showLongToast(getApplicationContext(), "请选择学生");
            }else{
                // Paths are rebuilt from the shared list at submit time so the upload matches the
                // grid.
                filesListPath.clear();
                for (ImageItem item : AlbumHelper.tempSelectBitmap) {
                    filesListPath.add(item.getImagePath());
                }
                showProgressDialog("提交中...");

                if(AlbumHelper.tempSelectBitmap.size()>0){
                    // With pictures, the upload result is turned into a picture string and fed
                    // into Save, which picks the request by unitType. One observer receives the
                    // outcome of the chained calls.
                    ServerApi.uploadFilesPath(this,filesListPath)
                            .flatMap(x->Save(FormatePicList.getPicString(x))).subscribe(SaveResult());
                }else {
                    // Without pictures each unitType has its own call with an empty picture
                    // argument; only one branch matches, since unitType holds one value.
                    if(unitType.equals("0")){
                        LogUtils.e("发通知","默认给学生发");
                        ServerApi.sendNewMsg(
                                title_et.getText().toString(),
                                content_et.getText().toString(),
                                stuSelectList.replace(" ", "").trim(),
                                "",
                                ""+type,
                                this).subscribe(SaveResult());
                    }
                    if(unitType.equals("1")){
                        LogUtils.e("发通知","是给下属教育局");
                        ServerApi.eduSendMsg4Web(stuSelectList.replace(" ", "").trim(),title_et.getText().toString().trim(),
                                content_et.getText().toString(),  "", "1", receivers,this).subscribe(SaveResult());
                    }
                    if(unitType.equals("2")){
                        LogUtils.e("发通知","给下属学校");
                        LogUtils.e("x",stuSelectList.replace(" ", "").trim()+"  "+title_et.getText().toString().trim()
                        +"  "+content_et.getText().toString()+"    2  "+receivers  );
                        ServerApi.eduSendMsg4Web(stuSelectList.replace(" ", "").trim(),title_et.getText().toString().trim(),
                                content_et.getText().toString(),  "", "2",receivers,this).subscribe(SaveResult());
                    }
                    if(unitType.equals("3")){
                        LogUtils.e("发通知","给老师");
                        ServerApi.schoolSendMsg4Web(stuSelectList.replace(" ", "").trim(),""+
                                        title_et.getText().toString().trim(),
                                ""+content_et.getText().toString(),  "" ,"22",
                                receivers, "2",this).subscribe(SaveResult());
                    }
                    if(unitType.equals("4")){
                        LogUtils.e("发通知","给班级");
                        ServerApi.schoolSendMsg4Web(stuSelectList.replace(" ", "").trim(),""+title_et.getText().toString().trim(),
                                ""+content_et.getText().toString(),  "" ,"22"
                                ,receivers , "5",
                                this).subscribe(SaveResult());
                    }
                }
            }

        });
    }

    /**
     * Builds the send request for the current unitType, with path as the picture string. Any value
     * other than "1" to "4", including "0", falls through to the student request, which also sends
     * type.
     */
    private Observable<DataBean> Save(String path){
        if(unitType.equals("1")){
            LogUtils.e("发通知","是给下属教育局");
            return ServerApi.eduSendMsg4Web(stuSelectList.replace(" ", "").trim(),title_et.getText().toString().trim(),content_et.getText().toString(),  path, "1", receivers,this);
        }else if(unitType.equals("2")){
            LogUtils.e("发通知","给下属学校");
            return ServerApi.eduSendMsg4Web(stuSelectList.replace(" ", "").trim(),title_et.getText().toString().trim(),content_et.getText().toString(),  path,"2",receivers,this);
        }

        else if(unitType.equals("3")){
            LogUtils.e("发通知","给老师");
            return ServerApi.schoolSendMsg4Web(stuSelectList.replace(" ", "").trim(),title_et.getText().toString().trim(),content_et.getText().toString(),  path ,"22",receivers , "2",this);
        }
        else if(unitType.equals("4")){
            LogUtils.e("发通知","给班级");
            return ServerApi.schoolSendMsg4Web(stuSelectList.replace(" ", "").trim(),title_et.getText().toString().trim(),content_et.getText().toString(),  path ,"22",receivers , "5",this);
        }else{
            LogUtils.e("发通知","默认给学生发");
            return ServerApi.sendNewMsg(title_et.getText().toString(),content_et.getText().toString(),stuSelectList.replace(" ", ""),path,type,this);
        }
    }

    // 教师权限 进入选择学生页
    private  void  teacherPower2SelectPeople(){
        startActivity(new Intent(SendNotifyActivity.this, StudentListActivity.class));
    }

    // 班主任+学校权限 进入选择老师+班级页
    private  void  leaderPower2SelectPeople(int t){
        // t == 1 offers teachers or classes only. Any other t also offers students, which opens
        // StudentListActivity instead of SendNotifyFinalActivity.
        if(t==1){
            final String[] ss = new String[]{"选择教师","选择班级"};
            AlertDialog.Builder builder = new AlertDialog.Builder(SendNotifyActivity.this);
            builder.setItems(ss, (dialog, which) -> {
                if(which == 0){
                    Intent intent = new Intent(SendNotifyActivity.this,SendNotifyFinalActivity.class);
                    // "3" and "4" here match the teacher and class branches of submit and Save.
                    intent.putExtra("unitType","3");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(SendNotifyActivity.this,SendNotifyFinalActivity.class);
                    intent.putExtra("unitType","4");
                    startActivity(intent);
                }
                dialog.dismiss();
            });
            builder.show();
        }else {
            final String[] ss = new String[]{"选择教师","选择班级","选择学生"};
            AlertDialog.Builder builder = new AlertDialog.Builder(SendNotifyActivity.this);
            builder.setItems(ss, (dialog, which) -> {
                if(which == 0){
                    Intent intent = new Intent(SendNotifyActivity.this,SendNotifyFinalActivity.class);
                    intent.putExtra("unitType","3");
                    startActivity(intent);
                }else if(which == 1){
                    Intent intent = new Intent(SendNotifyActivity.this,SendNotifyFinalActivity.class);
                    intent.putExtra("unitType","4");
                    startActivity(intent);
                }
                else {
                    startActivity(new Intent(SendNotifyActivity.this, StudentListActivity.class));
                }
                dialog.dismiss();
            });
            builder.show();
        }
    }

    // 教育局权限 进入选择学校+机构页
    private  void  EduPower2SelectPeople(){
        // The first option maps to unitType "2" and the second to "1", matching the school and
        // bureau branches of submit and Save.
        final String[] ss = new String[]{"选择下属学校","选择下属机构"};
        AlertDialog.Builder builder = new AlertDialog.Builder(SendNotifyActivity.this);
        builder.setItems(ss, (dialog, which) -> {
            if(which == 0){
                Intent intent = new Intent(SendNotifyActivity.this,SendNotifyFinalActivity.class);
                intent.putExtra("unitType","2");
                startActivity(intent);
            }else{
                Intent intent = new Intent(SendNotifyActivity.this,SendNotifyFinalActivity.class);
                intent.putExtra("unitType","1");
                startActivity(intent);
            }
            dialog.dismiss();
        });
        builder.show();
    }
    /**
     * Returns a fresh observer for each request. Both error and reply dismiss the progress dialog
     * shown on submit.
     */
    private Observer<DataBean> SaveResult() {
        return new BaseSubscriber<DataBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }

            @Override
            public void onNext(DataBean data) {
                dismissProgressDialog();
                // On success it posts event 21, sets result code 100 and finishes. The lines after
                // finish still run, so the analytics event and REFRESH_SEND_MSG are sent too. On
                // failure the server message is shown and the form stays open.
                if(data.isResult()){
                    ToastHelper.showShortToast(mContext, data.getMsg());
                    EventBus.getDefault().post(new EventBus_Event(21));
                    setResult(100);
                    finish();
                    MobclickAgent.onEvent(getApplicationContext(), "homeworkAdd");
                    EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_SEND_MSG));
                }else {
                    ToastHelper.showShortToast(mContext,data.getMsg());
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws from the shared picture list on any return, whatever the request or result code.
        imgGVAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBus_Event msg) {
        switch (msg.getWhat()) {
            case 7:
                // Event 7 carries the picked student names for the label that submit checks.
                student.setText(msg.getMsg());
                break;
            case 2:
                // Event 2 carries comma-separated student ids such as "a, b", trimmed here; inner
                // spaces are stripped at submit.
                stuSelectList = msg.getMsg().trim();
                // students picked after teachers or classes are sent as students
                unitType = "0";
                break;
            case EventBus_Event.REFRESH_SEND_NOTIFY_DATA:
                // The message carries the unitType. The label and receivers are both built from
                // the name list, and stuSelectList from the id list, all read from MyApplication.
                unitType = msg.getMsg();
                List<String> strings = MyApplication.selectedNameMap;
                student.setText(StringUtils.stringArray2StringWithDot(strings));
                stuSelectList = StringUtils.stringArray2StringWithDot(MyApplication.selectedMap);
                receivers = StringUtils.stringArray2StringWithDot(strings);
                break;
        }
    }
}

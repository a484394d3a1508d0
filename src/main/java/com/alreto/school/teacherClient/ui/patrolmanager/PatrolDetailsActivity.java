/*
 * Shows one patrol record, picked from a list and passed in the Intent, and offers actions on it
 * that depend on the record's status and the current user's roles. onCreate binds the views and
 * reads the passed DataBean. onResume calls getPatrolInfo, which fetches the full record, fills
 * the text fields and two photo grids, then shows or hides the process-flow sections and action
 * buttons. The buttons open ZhiPaiActivity, open a web page of handling advice, or send a
 * no-handling or confirm request. Confirming reloads the screen; no-handling refreshes the list
 * screen and closes this one.
 */
package com.alreto.school.teacherClient.ui.patrolmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.PhotoGridViewAdapter;
import com.alreto.school.teacherClient.bean.BaseDataResult;
import com.alreto.school.teacherClient.bean.PatrolInfo;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.util.ArrayList;

/*
 *巡查详情
 *
 * */
public class PatrolDetailsActivity extends BaseUiActivity implements View.OnClickListener {
    private MyGridView  mAddphotoGridView;
    private EditText    mEdittext;
    private TextView    mTopName,mAqwt,mWtdetail,wtdetails,mLevel,mXcr,mXcdate,mWgName;
    private LinearLayout mTopLL;

    private PhotoGridViewAdapter addphotoGridViewAdapter,finishGridViewAdapter;
    /**
     * The two PhotoGridViewAdapters are built on these exact list instances, so getPatrolInfo
     * clears and refills them in place and then calls notifyDataSetChanged; assigning new lists
     * here would leave the adapters showing the old ones.
     */
    private ArrayList<String> filesListPath,finishListPath;

    private LinearLayout mShowAdd,mShowflow,viewone;
    private MyGridView  mShowPhotogridview;

    /**
     * The list item passed under the "DataBean" extra; it supplies the patrol id and problem name
     * for every server call and every Intent this screen sends.
     */
    PatrolList.DataBean dataBean;
    private  TextView mZpBtn,mZpxcrBtn,mWxclBtn,reformBtn;


    private TextView    mName;

    private SharedHelper sharedHelper;

    /**
     * Copied from dataBean in onCreate; the display logic in getPatrolInfo reads the status from
     * the fetched record instead.
     */
    private String status = "-1";

    LinearLayout querenLayout;

    LinearLayout zhipaiLayout;

    LinearLayout zhengaiLayout;

    TextView zhipaiDate;
    TextView zhipaiTime;
    TextView zhipaiPerson;

    TextView zhenggaiDate;
    TextView zhenggaiPerson;
    TextView zhenggaiTime;

    TextView sureDate;
    TextView sureTime;
    TextView surePerson;
    TextView opt_remark;

    TextView gridType;

    TextView mClsm;

    private TextView deal_history;


    /**
     * Latest server response, set in onNext; the assign buttons and the reform button read process
     * entry 0 from it at click time, so they rely on a load having finished first.
     */
    private PatrolInfo myvalue;

    private LinearLayout changLayout;
    private Activity instance;

    private TextView zhipaiMark;
    private View viewtwo;
    private View zhipaiView;//指派人查看内容的灰条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_details);
        instance=this;
        // initView must run before anything touches the views, and it also creates sharedHelper,
        // the photo lists and their adapters that getPatrolInfo fills.
        initView();
        // dataBean must be set here, before onResume starts the first load, because getPatrolInfo
        // reads its patrol id.
        dataBean= (PatrolList.DataBean) getIntent().getSerializableExtra("DataBean");
        initBackToolBar();
        setTitle("巡查详情");
        setCenterText("巡查详情");
        // Appending "" turns the status into a String whatever type getStatus returns.
        status=dataBean.getStatus()+"";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the record again each time the screen
        // returns to the foreground, for example after ZhiPaiActivity closes, so changes made
        // there are shown.
        getPatrolInfo();

    }

    /**
     * Requests the record by patrol id and redraws the whole screen from it; it is called on every
     * resume and again after a successful confirm.
     */
    private void getPatrolInfo() {
        // The dialog is dismissed in both onError and onNext, so it closes whether the request
        // fails or succeeds.
        showProgressDialog("正在加载");
        ServerApi.getAppPatrolInfo(dataBean.getPatrolId(),this).subscribe(new BaseSubscriber<PatrolInfo>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgressDialog();
            }

            @Override
            public void onNext(PatrolInfo value) {
                dismissProgressDialog();
                myvalue=value;
                mWgName.setText(value.getData().getGridName());
                mLevel.setText(value.getData().getLevelName());
                //如果隐患类型和隐患事件都为空的时候 隐藏
                if(value.getData().getGridType().equals("") && value.getData().getGridEvent().equals("")){
                    gridType.setVisibility(View.GONE);

                }
                gridType.setText(value.getData().getGridType()+"  "+value.getData().getGridEvent()+" ");

                mWtdetail.setText(value.getData().getAddRemarkLable());
                wtdetails.setText(value.getData().getAddRemark());
                mXcr.setText(value.getData().getAddUserName());
                mXcdate.setText(value.getData().getAddTime());
                // filePath is a shared prefix for both photo lists; the picture fields hold only
                // comma-separated names.
                String filePath=value.getData().getFilePath();
                String addPicture=value.getData().getAddPicture();
                // When addPicture is null or empty, the list and grid are left as they were from
                // any earlier load.
                if (addPicture!=null&&!addPicture.equals("")){
                    filesListPath.clear();
                    for (int i = 0; i < addPicture.split(",").length; i++) {
                        // Each name gets the prefix, e.g. filePath "dir/" with addPicture
                        // "a.jpg,b.jpg" yields "dir/a.jpg" and "dir/b.jpg".
                        filesListPath.add(filePath+addPicture.split(",")[i]);
                    }
                    // The grid is only made visible here, never hidden, so with no pictures its
                    // layout default decides whether it shows.
                    if(filesListPath.size()>0){
                        mAddphotoGridView.setVisibility(View.VISIBLE);
                    }
                    addphotoGridViewAdapter.notifyDataSetChanged();
                }

                // Handling photos use the same scheme and the same filePath prefix, filling the
                // second grid.
                String dealPic=value.getData().getDealPic();
                if (dealPic!=null&&!dealPic.equals("")){
                    finishListPath.clear();
                    for (int i = 0; i < dealPic.split(",").length; i++) {
                        finishListPath.add(filePath+dealPic.split(",")[i]);
                    }
                    if (finishListPath.size()>0){mShowPhotogridview.setVisibility(View.VISIBLE);
                    }
                    finishGridViewAdapter.notifyDataSetChanged();
                }
                // The sections are made visible again on each load before the status decides what
                // to hide. A section hidden by an earlier load would otherwise stay hidden after
                // the status changes.
                changLayout.setVisibility(View.VISIBLE);
                mShowflow.setVisibility(View.VISIBLE);
                zhengaiLayout.setVisibility(View.VISIBLE);
                querenLayout.setVisibility(View.VISIBLE);
                viewtwo.setVisibility(View.VISIBLE);
                zhipaiView.setVisibility(View.VISIBLE);
                // The user is read from SharedHelper on each load, so its roles and id match what
                // is stored at the time of the response.
                UserBean.User user=sharedHelper.getUser();
                //               判断按钮的显示
                if(value.getData().getStatus().equals("0")){
                    mShowflow.setVisibility(View.GONE);
                    if(user.getRoles().contains("3") || user.getRoles().contains("8")){
                    }else {
                        changLayout.setVisibility(View.GONE);
                    }
                }else if(value.getData().getStatus().equals("1")){
                    changLayout.setVisibility(View.GONE);
                    if(value.getData().getProcessList()==null ){
                        mShowflow.setVisibility(View.GONE);
                        deal_history.setVisibility(View.GONE);
                    }else {
                        // Four entries: entry 1 fills the assign step, entry 2 the rectify step
                        // with its remark in mClsm, entry 3 the confirm step.
                        if(value.getData().getProcessList().size()==4){
                            zhipaiPerson.setText(value.getData().getProcessList().get(1).getOpt_user_name());
                            zhenggaiPerson.setText(value.getData().getProcessList().get(2).getOpt_user_name());
                            surePerson.setText(value.getData().getProcessList().get(3).getOpt_user_name());

                            // opt_time must contain a space: "A B" puts "A" in the date view and
                            // "B" in the time view.
                            zhipaiDate.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[0]);
                            zhipaiTime.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[1]);

                            zhenggaiDate.setText(value.getData().getProcessList().get(2).getOpt_time().split(" ")[0]);
                            zhenggaiTime.setText(value.getData().getProcessList().get(2).getOpt_time().split(" ")[1]);

                            sureDate.setText(value.getData().getProcessList().get(3).getOpt_time().split(" ")[0]);
                            sureTime.setText(value.getData().getProcessList().get(3).getOpt_time().split(" ")[1]);

                            zhipaiMark.setText(value.getData().getProcessList().get(1).getOpt_remark());
                            mClsm.setText(value.getData().getProcessList().get(2).getOpt_remark());

                        }else if(value.getData().getProcessList().size()==3){
                            zhipaiPerson.setVisibility(View.GONE);
                            zhenggaiPerson.setText(value.getData().getProcessList().get(1).getOpt_user_name());
                            surePerson.setText(value.getData().getProcessList().get(2).getOpt_user_name());
                            mName.setText("自行处理");
                            zhipaiDate.setText(" ");
                            zhipaiTime.setText(" ");
                            zhenggaiDate.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[0]);
                            zhenggaiTime.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[1]);
                            sureDate.setText(value.getData().getProcessList().get(2).getOpt_time().split(" ")[0]);
                            sureTime.setText(value.getData().getProcessList().get(2).getOpt_time().split(" ")[1]);
                            mClsm.setText(value.getData().getProcessList().get(1).getOpt_remark());
                        }else if(value.getData().getProcessList().size()==2){
                            sureDate.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[0]);
                            sureTime.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[1]);
                            surePerson.setText(value.getData().getProcessList().get(1).getOpt_user_name());
                            opt_remark.setText(value.getData().getProcessList().get(1).getOpt_remark());
                            zhipaiLayout.setVisibility(View.GONE);
                            zhengaiLayout.setVisibility(View.GONE);
                            viewone.setVisibility(View.GONE);
                            viewtwo.setVisibility(View.GONE);
                        }else {
                            mShowflow.setVisibility(View.GONE);
                        }
                    }
                }else if(value.getData().getStatus().equals("3")){
                //确认整改中
                    if(value.getData().getProcessList().size()==2){
                    zhipaiPerson.setVisibility(View.GONE);
                    mName.setText("自行处理");
                    zhipaiDate.setText(" ");
                    zhipaiTime.setText(" ");
                    zhenggaiPerson.setText(value.getData().getProcessList().get(1).getOpt_user_name());
                    zhenggaiDate.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[0]);
                    zhenggaiTime.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[1]);
                    mClsm.setText(value.getData().getProcessList().get(1).getOpt_remark());
                    }else {
                    zhipaiPerson.setText(value.getData().getProcessList().get(1).getOpt_user_name());
                    zhenggaiPerson.setText(value.getData().getProcessList().get(2).getOpt_user_name());

                    zhipaiDate.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[0]);
                    zhipaiTime.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[1]);

                    zhenggaiDate.setText(value.getData().getProcessList().get(2).getOpt_time().split(" ")[0]);
                    zhenggaiTime.setText(value.getData().getProcessList().get(2).getOpt_time().split(" ")[1]);
                    zhipaiMark.setText(value.getData().getProcessList().get(1).getOpt_remark());
                    mClsm.setText(value.getData().getProcessList().get(2).getOpt_remark());
                    }
                    // The confirm step has not happened yet in this status, so its section and
                    // divider are hidden.
                    querenLayout.setVisibility(View.GONE);
                    viewtwo.setVisibility(View.GONE);
                }else if(value.getData().getStatus().equals("4")){
                    //整改中
                    zhipaiPerson.setText(value.getData().getProcessList().get(1).getOpt_user_name());
                    zhipaiDate.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[0]);
                    zhipaiTime.setText(value.getData().getProcessList().get(1).getOpt_time().split(" ")[1]);
                    zhengaiLayout.setVisibility(View.GONE);
                    querenLayout.setVisibility(View.GONE);
                    viewtwo.setVisibility(View.GONE);
                    zhipaiView.setVisibility(View.GONE);
                    zhipaiMark.setText(value.getData().getProcessList().get(1).getOpt_remark());

                }
//                判断按钮的状态
                if(!user.getRoles().contains("3")  && !sharedHelper.getUser().getRoles().contains("8")){
                    if(value.getData().getStatus().equals("4")){
                        int size=value.getData().getProcessList().size();
                        // The last process entry, index size-1 (index 2 for three entries), names
                        // the next user; its id is compared as a string with the stored user id.
                        String next_user_id=value.getData().getProcessList().get(size-1).getNext_user_id().toString();
                        if(next_user_id.toString().equals(user.getUserid())){
                            // Only the person named as next user sees a single reform button;
                            // everyone else loses the action row for this status.
                            mZpBtn.setVisibility(View.GONE);
                            mZpxcrBtn.setVisibility(View.GONE);
                            mWxclBtn.setVisibility(View.GONE);
                            reformBtn.setVisibility(View.VISIBLE);
                            reformBtn.setText("整改");
                            // This listener replaces the one initView set to this activity, and
                            // onClick's switch has no case for reformBtn anyway.
                            reformBtn.setOnClickListener(v -> {
                                Intent intent=new Intent(PatrolDetailsActivity.this,ZhiPaiActivity.class);
                                intent.putExtra("title", "整改");
                                intent.putExtra("patrolId", dataBean.getPatrolId());
                                intent.putExtra("patrolName", dataBean.getProblemName());
                                // The "userid" extra is entry 0's user, read from myvalue when
                                // tapped, not when the listener is attached.
                                intent.putExtra("userid", myvalue.getData().getProcessList().get(0).getOpt_user_id());
                                startActivity(intent);
                            });
                        }else {
                            changLayout.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // Users whose roles contain "3" or "8" get the same status "4" handling as
                    // above, plus a status "3" branch below.
                    if(value.getData().getStatus().equals("4")){
                        int size=value.getData().getProcessList().size();
                        String next_user_id=value.getData().getProcessList().get(size-1).getNext_user_id().toString();
                        if(next_user_id.toString().equals(user.getUserid())){
                            mZpBtn.setVisibility(View.GONE);
                            mZpxcrBtn.setVisibility(View.GONE);
                            mWxclBtn.setVisibility(View.GONE);
                            reformBtn.setVisibility(View.VISIBLE);
                            reformBtn.setText("整改");
                            reformBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(PatrolDetailsActivity.this,ZhiPaiActivity.class);
                                    intent.putExtra("title", "整改");
                                    intent.putExtra("patrolId", dataBean.getPatrolId());
                                    intent.putExtra("patrolName", dataBean.getProblemName());
                                    intent.putExtra("userid", myvalue.getData().getProcessList().get(0).getOpt_user_id());
                                    startActivity(intent);
                                }
                            });
                        }else {
                            changLayout.setVisibility(View.GONE);
                        }
                    }else if(value.getData().getStatus().equals("3")){
                        int size=value.getData().getProcessList().size();
                        String next_user_id=value.getData().getProcessList().get(size-1).getNext_user_id().toString();
                        //确认整改的时候也要确认
                        if(user.getRoles().contains("3")){
                            mZpBtn.setVisibility(View.GONE);
                            mZpxcrBtn.setVisibility(View.GONE);
                            mWxclBtn.setVisibility(View.GONE);
                            reformBtn.setVisibility(View.VISIBLE);
                            reformBtn.setText("确认整改");
                            reformBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A dialog asks first; only the positive button calls
                                    // sureFinash, and the negative button just closes the dialog.
                                    new AlertDialog.Builder(PatrolDetailsActivity.this.mContext)
                                            .setTitle("提示")
                                            .setMessage("确定对该巡查进行确认吗？")
                                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    sureFinash();
                                                }
                                            }).setNegativeButton("取消", null).show();
                                }
                            });

                        }else {
                            changLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    //确认整改的方法
    private void sureFinash() {
        ServerApi.AppPatrolSure(dataBean.getPatrolId(),this).subscribe(new BaseSubscriber<BaseDataResult>() {
            @Override
            public void onNext(BaseDataResult value) {
                String msg=value.message;
                getPatrolInfo();
                MobclickAgent.onEvent(mContext,"sureReform");

            }
        });
    }

    /**
     * Binds every view and wires the click listeners to this activity's onClick. It also creates
     * SharedHelper, the two photo lists and their adapters, which getPatrolInfo depends on.
     */
    private void initView() {
        zhipaiLayout=findViewById(R.id.zhipaiLayout);
        zhengaiLayout=findViewById(R.id.zhengaiLayout);
        querenLayout=findViewById(R.id.querenLayout);
        mWgName= (TextView)  findViewById(R.id.wgName);
        mTopLL= (LinearLayout)  findViewById(R.id.topLL);
        mTopName= (TextView)  findViewById(R.id.topName);
        mAqwt= (TextView)  findViewById(R.id.aqwt);
        mWtdetail= (TextView)  findViewById(R.id.wtdetail);
        wtdetails= (TextView)  findViewById(R.id.wtdetails);
        mLevel= (TextView)  findViewById(R.id.level);
        mXcr= (TextView)  findViewById(R.id.xcr);
        mXcdate= (TextView)  findViewById(R.id.xcdate);
        mEdittext= (EditText)  findViewById(R.id.edittext);
        mAddphotoGridView= (MyGridView)  findViewById(R.id.addphotoGridView);
        mShowAdd= (LinearLayout)  findViewById(R.id.showAdd);
        //各环节时间
        zhipaiDate= (TextView)findViewById(R.id.zhipaiDate);
        zhipaiTime= (TextView)findViewById(R.id.zhipaiTime);
        zhipaiPerson= (TextView)findViewById(R.id.zhipaiPerson);

        zhenggaiDate= (TextView)findViewById(R.id.zhenggaiDate);
        zhenggaiPerson= (TextView)findViewById(R.id.zhenggaiPerson);
        zhenggaiTime= (TextView)findViewById(R.id.zhenggaiTime);

        sureDate= (TextView)findViewById(R.id.sureDate);
        sureTime= (TextView)findViewById(R.id.sureTime);
        surePerson= (TextView)findViewById(R.id.surePerson);
        opt_remark= (TextView)findViewById(R.id.opt_remark);
        gridType= (TextView)findViewById(R.id.gridType);
        mClsm= (TextView)findViewById(R.id.clsm);
        deal_history= (TextView)findViewById(R.id.deal_history);
        // Tapping the history text is routed to onClick, which opens the handling-advice web page.
        deal_history.setOnClickListener(this);

        mShowPhotogridview= (MyGridView)  findViewById(R.id.showPhotogridview);
        mShowflow= (LinearLayout)  findViewById(R.id.showflow);
        viewone= (LinearLayout)  findViewById(R.id.viewone);
        viewtwo=findViewById(R.id.viewtwo);

        mZpBtn= (TextView)  findViewById(R.id.zpBtn);
        mZpBtn.setOnClickListener(this);
        mZpxcrBtn= (TextView)  findViewById(R.id.zpxcrBtn);
        mZpxcrBtn.setOnClickListener(this);
        mWxclBtn= (TextView)  findViewById(R.id.wxclBtn);
        mWxclBtn.setOnClickListener(this);
        reformBtn= (TextView)  findViewById(R.id.reformBtn);
        zhipaiMark= (TextView)  findViewById(R.id.zhipaiMark); //指派备注


        zhipaiView=(View) findViewById(R.id.zhipaiView); //指派人查看内容时的灰条
        // reformBtn starts with this activity as listener; getPatrolInfo may later replace it with
        // its own listener.
        reformBtn.setOnClickListener(this);
        changLayout=findViewById(R.id.changLayout);

        // Uses mContext from the base class; the helper supplies the current user for role checks
        // and the token for the advice URL.
        sharedHelper=new SharedHelper(mContext);

        filesListPath=new ArrayList<>();
        finishListPath=new ArrayList<>();

        // Each adapter holds its list by reference, so later refills plus notifyDataSetChanged
        // update the grid without a new adapter.
        addphotoGridViewAdapter=new PhotoGridViewAdapter(filesListPath,getApplicationContext());
        mAddphotoGridView.setAdapter(addphotoGridViewAdapter);

        // Tapping a photo opens GalleryActivity at the tapped index with the full list of reported
        // photo paths; "isDo" false and "type" 1 are passed through unchanged.
        mAddphotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PatrolDetailsActivity.this, GalleryActivity.class);
                intent.putExtra("ID",position);
                intent.putExtra("isDo",false);
                intent.putExtra("type",1);
                intent.putExtra("titleName","图片");
                intent.putExtra("imgPaths",filesListPath);
                startActivity(intent);

            }
        });
        finishGridViewAdapter=new PhotoGridViewAdapter(finishListPath,getApplicationContext());
        mShowPhotogridview.setAdapter(finishGridViewAdapter);
        // Same viewer, but given the handling photos, so the position indexes finishListPath.
        mShowPhotogridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PatrolDetailsActivity.this, GalleryActivity.class);
                intent.putExtra("ID",position);
                intent.putExtra("isDo",false);
                intent.putExtra("type",1);
                intent.putExtra("titleName","图片");
                intent.putExtra("imgPaths",finishListPath);
                startActivity(intent);
            }
        });
        // mName holds the assign-step label that getPatrolInfo sets to "自行处理" when there is no
        // assign step.
        mName= (TextView)  findViewById(R.id.name);
}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.deal_history:
                //处置建议
                MobclickAgent.onEvent(mContext,"dealSuggest");
                Intent intent=new Intent(PatrolDetailsActivity.this, WebViewActivity.class);
                // The advice page URL is the UPLOAD_SERVER_SAFETY base plus a fixed path, with the
                // stored token and the patrol id as query parameters.
                String url= Urls.UPLOAD_SERVER_SAFETY+"safety/web/patrol/toSeeDealWay?token="+sharedHelper.getToken()+"&patrolId="+dataBean.getPatrolId();
                intent.putExtra("title","处置建议");
                intent.putExtra("url",url);
                startActivity(intent);
                break;
            case R.id.zpBtn:
                //指派
                Intent intent1 = new Intent(PatrolDetailsActivity.this, ZhiPaiActivity.class);
                intent1.putExtra("title","指派");
                intent1.putExtra("patrolId", dataBean.getPatrolId());
                intent1.putExtra("patrolName", dataBean.getProblemName());
                // The assign screen gets the patrol and process entry 0's user id and name, both
                // read from myvalue, which must already hold a loaded record.
                intent1.putExtra("userid", myvalue.getData().getProcessList().get(0).getOpt_user_id());
                intent1.putExtra("username", myvalue.getData().getProcessList().get(0).getOpt_user_name());
                startActivity(intent1);
                break;
            case R.id.wxclBtn:
                //无需处理
                new AlertDialog.Builder(PatrolDetailsActivity.this.mContext)
                        .setTitle("提示")
                        .setMessage("确定对该巡查进行确认吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ServerApi.AppPatrolnone(dataBean.getPatrolId(),PatrolDetailsActivity.this).subscribe(new BaseSubscriber<BaseDataResult>() {
                                    @Override
                                    public void onNext(BaseDataResult value) {
                                        String msg=value.message;
                                       if(PatrolManagerActivity.instance!=null){
                                           PatrolManagerActivity.instance.onRefresh();
                                       }
                                       MobclickAgent.onEvent(mContext,"dealNothing");
                                       ToastHelper.showShortToast(mContext,"处理成功！");
                                       dialog.dismiss();
                                       PatrolDetailsActivity.this.finish();
                                    }
                                });

                            }
                        }).setNegativeButton("取消", null).show();
                break;
            // Same extras as the assign button, only the title differs; being the last case, it
            // needs no break.
            case R.id.zpxcrBtn:
                //指派巡查人
                Intent intent2 = new Intent(PatrolDetailsActivity.this, ZhiPaiActivity.class);
                intent2.putExtra("title","指派给巡查人");
                intent2.putExtra("patrolId", dataBean.getPatrolId());
                intent2.putExtra("patrolName", dataBean.getProblemName());
                intent2.putExtra("userid", myvalue.getData().getProcessList().get(0).getOpt_user_id());
                intent2.putExtra("username", myvalue.getData().getProcessList().get(0).getOpt_user_name());
                startActivity(intent2);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

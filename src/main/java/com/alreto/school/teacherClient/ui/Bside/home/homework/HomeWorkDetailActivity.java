/*
 * Shows one homework assignment, taken from the serializable "detail" extra: its title, times,
 * text and an image grid, plus which students have read it and the reply thread. initData fills
 * the fixed views from that bean, binds three adapters to lists held in fields, and asks the
 * read-status and reply presenters for data. Their callbacks, onSuccess and onSuccessReplyList,
 * refill those same lists in place and notify the adapters. The read and unread labels switch
 * which names the tag grid shows. Adding a reply opens another screen for a result, and deleting
 * one goes through ServerApi; both end by fetching the data again.
 */
package com.alreto.school.teacherClient.ui.Bside.home.homework;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.HomeWorkPicAdapter;
import com.alreto.school.teacherClient.adapter.HomeWorkReadTagAdapter;
import com.alreto.school.teacherClient.adapter.HomeWorkReplyAdapter;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.HomeWorkBean;
import com.alreto.school.teacherClient.bean.HomeWorkReadBean;
import com.alreto.school.teacherClient.bean.HomeWorkReplyListBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.presenter.ImpHomeWorkRead;
import com.alreto.school.teacherClient.presenter.ImpHomeWorkReplyList;
import com.alreto.school.teacherClient.presenter.ImpHomeWorkSendReply;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.RecyclerItemDecoration;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own callback for all three presenters and for the reply adapter's delete event, so
 * each network result arrives in one of the methods below.
 */
public class HomeWorkDetailActivity extends BaseUiActivity implements Init, IAPI.HomeWorkRead, IAPI.HomeWorkReplyList, IAPI.HomeWorkSendReply, HomeWorkReplyAdapter.onDataChangeLisenter {
    private TextView add;
    private RecyclerView recevicer;
    private ImageView back;
    private RecyclerView recyclerView_img;
    private HomeWorkPicAdapter adapter;
    LinearLayout sendMsg;
    private TextView starttime;
    private TextView endtime;
    private TextView content;
    private RecyclerView lyrecycle;
    private TextView read_tag;
    private TextView unread_tag;
    /**
     * Student names from the latest read-status response, split into read and unread; both are
     * cleared and rebuilt on each response.
     */
    private List<String> readList = new ArrayList<>();
    private List<String> unReadList = new ArrayList<>();
    /**
     * The list object bound to tagAdapter; it is cleared and refilled with a copy of readList or
     * unReadList, so the adapter keeps holding the same instance.
     */
    private List<String> readListData = new ArrayList<>();
    /**
     * Full image URLs, shown in the grid and passed whole to the gallery screen.
     */
    private ArrayList<String> picsList = new ArrayList<>();

    /**
     * The homework being shown; each request below is keyed by its uuid.
     */
    HomeWorkBean.DataBean workbean;
    ImpHomeWorkRead workread;
    ImpHomeWorkReplyList workReply;
    ImpHomeWorkSendReply workSendReply;
    /**
     * Class id and name are only forwarded to HomeWorkAddActivity.
     */
    String classId;
    String className;
    HomeWorkReadTagAdapter tagAdapter;
    HomeWorkReplyAdapter replyAdapter;
    List<HomeWorkReplyListBean.DataBean> replyList = new ArrayList<>();

    private InputMethodManager imm;

    private TextView titleSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_detail);
        setTitle("作业详情");
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        recevicer = findViewById(R.id.recevicer);
        back = findViewById(R.id.back);
        add = findViewById(R.id.add);
        recyclerView_img = findViewById(R.id.recycles);
        sendMsg = findViewById(R.id.sendMsg);
        starttime = findViewById(R.id.time);
        endtime = findViewById(R.id.endtime);
        content = findViewById(R.id.content);
        lyrecycle = findViewById(R.id.recycle);
        titleSub = findViewById(R.id.title);
        read_tag = findViewById(R.id.read_tag);
        unread_tag = findViewById(R.id.unread_tag);
    }

    @Override
    public void initData() {
        imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        workread = new ImpHomeWorkRead(this);
        workReply = new ImpHomeWorkReplyList(this);
        workSendReply = new ImpHomeWorkSendReply(this);
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        // The caller must supply this extra: workbean is used immediately below and in every
        // request, with no null check.
        workbean = (HomeWorkBean.DataBean) getIntent().getSerializableExtra("detail");

        // The inherited toolbar is hidden; titleSub in this layout shows the title instead.
        mToolbar.setVisibility(View.GONE);
        titleSub.setText(workbean.getTitle());
        starttime.setText(workbean.getCreatetime());
        endtime.setText("交作业时间：" + workbean.getToTaskTime());
        content.setText(workbean.getContent());
        // The image field is a comma-separated list of relative paths. Each path is joined to the
        // base URL with a slash, e.g. base "B" and "a.jpg,b.jpg" give "B/a.jpg" and "B/b.jpg".
        if (workbean.getImgs() != null && workbean.getImgs().length() > 0) {
            String list[] = workbean.getImgs().split(",");
            for (int i = 0; i < list.length; i++) {
                picsList.add(workbean.getBaseUrl() + "/" + list[i]);
            }
            adapter = new HomeWorkPicAdapter(picsList, this);
            recyclerView_img.setLayoutManager(new GridLayoutManager(this, 4));//网格布局显示
            recyclerView_img.addItemDecoration(new RecyclerItemDecoration(2, 2));//设置图片之间的间隔
            recyclerView_img.setAdapter(adapter);
            // i1 is the tapped position, so the gallery opens the full picsList at that image.
            adapter.setOnItemClickListener((adapter, view, i1) -> {
                Intent intent = new Intent(HomeWorkDetailActivity.this, GalleryActivity.class);
                intent.putExtra("ID", i1);
                intent.putExtra("isDo", false);
                intent.putExtra("type", 1);
                intent.putExtra("titleName", "图片");
                intent.putExtra("imgPaths", picsList);
                startActivity(intent);

            });
        } else {
            // With no images, the grid is hidden and no image adapter is created.
            recyclerView_img.setVisibility(View.GONE);
        }
        // 设置评论列表
        replyAdapter = new HomeWorkReplyAdapter(replyList, this, this);
        lyrecycle.setLayoutManager(new LinearLayoutManager(this));
        lyrecycle.setAdapter(replyAdapter);
        // 设置已读/未读
        tagAdapter = new HomeWorkReadTagAdapter(readListData);
        recevicer.setLayoutManager(new GridLayoutManager(this, 5));
        recevicer.setAdapter(tagAdapter);
        getReadOrUnRead();
    }

    /**
     * Requests read status and replies together; used on first load and after a reply is deleted.
     */
    private void getReadOrUnRead() {
        workread.homeWorkRead(workbean.getUuid(), this);// 调用已读/未读接口
        workReply.homeWorkRead(workbean.getUuid(), this);   // 调用评论接口
    }

    @Override
    public void initListener() {
        // Shows the read names in the grid and gives the read label the selected colour and size;
        // the unread listener below mirrors this.
        read_tag.setOnClickListener(v -> {
            if (readList != null) {
                readListData.clear();
                readListData.addAll(readList);
                tagAdapter.notifyDataSetChanged();
            }
            read_tag.setTextColor(Color.parseColor("#333333"));
            read_tag.setTextSize(15);
            unread_tag.setTextColor(Color.parseColor("#9B9B9B"));
            unread_tag.setTextSize(12);
        });

        unread_tag.setOnClickListener(v -> {
            if (unReadList != null) {
                readListData.clear();
                readListData.addAll(unReadList);
                tagAdapter.notifyDataSetChanged();
            }
            unread_tag.setTextColor(Color.parseColor("#333333"));
            unread_tag.setTextSize(15);
            read_tag.setTextColor(Color.parseColor("#9B9B9B"));
            read_tag.setTextSize(12);
        });

        back.setOnClickListener(v -> finish());
        add.setOnClickListener(v -> {
            Intent intent = new Intent(HomeWorkDetailActivity.this, HomeWorkAddActivity.class);
            intent.putExtra("classId", classId);
            intent.putExtra("className", className);
            startActivity(intent);
        });

        sendMsg.setOnClickListener(v -> {
            Intent intent = new Intent(HomeWorkDetailActivity.this, HomeWorkReplyActivity.class);
            intent.putExtra("uuid", workbean.getUuid());
            startActivityForResult(intent, 110);
        });
    }

    @Override
    public void onSuccess(HomeWorkReadBean bean) {
        readList.clear();
        unReadList.clear();
        // An entry with isread 0 counts as unread and 1 as read; any other value is put in neither
        // list. An unread student with no patriarchName gets a suffix after the name.
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            for (int i = 0; i < bean.getData().size(); i++) {
                HomeWorkReadBean.DataBean bean1 = bean.getData().get(i);
                if (bean1.getIsread() == 0) {
                    if(bean1.getPatriarchName() != null){
                        unReadList.add(bean1.getStudentName());

                    }else {
                        unReadList.add(bean1.getStudentName() + "(未绑定)");
                    }
                } else if (bean1.getIsread() == 1) {
                    readList.add(bean1.getStudentName());
                }
            }
            replyAdapter.notifyDataSetChanged();
        }
        // The read tab is selected again after every response, even if unread was showing before
        // the refresh.
        if (readList != null) {
            readListData.clear();
            readListData.addAll(readList);
            tagAdapter.notifyDataSetChanged();
        }
        read_tag.setTextColor(Color.parseColor("#333333"));
        read_tag.setTextSize(15);
        unread_tag.setTextColor(Color.parseColor("#9B9B9B"));
        unread_tag.setTextSize(12);
    }

    /**
     * On failure the names from the previous response stay shown.
     */
    @Override
    public void onFailed(String tips) {

    }

    @Override
    public void onSuccessReplyList(HomeWorkReplyListBean bean) {
        // The list is cleared first, so a response with no data leaves the thread empty. The base
        // file URL is prepended to each avatar path with no separator, e.g. base "B" and avatar
        // "x.png" give "Bx.png".
        replyList.clear();
        if (bean.getData() != null && bean.getData().size() > 0) {
            for (int i = 0; i < bean.getData().size(); i++) {
                HomeWorkReplyListBean.DataBean bean1 =  bean.getData().get(i);
                bean1.setBaseUrl(bean.getBASE_FILE_URL());
                bean1.setAvatarUrl(bean.getBASE_FILE_URL() + bean.getData().get(i).getAvatarUrl());
                replyList.add(bean1);
            }
        }
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * On failure the previous replies stay shown.
     */
    @Override
    public void onFailedReplyLisy(String tips) {

    }

    @Override
    public void onSuccessSend(String tips) {
        ToastHelper.showShortToast(getApplicationContext(), tips);
        workReply.homeWorkRead(workbean.getUuid(), this);
    }

    @Override
    public void onFailedSeng(String tips) {
        ToastHelper.showShortToast(getApplicationContext(), tips);
    }

    @Override
    public void onDel(HomeWorkReplyListBean.DataBean item) {
        // Deletes the reply on the server. A true result flag refetches read status and replies
        // and shows the server message. A false flag only shows the message. A null body or a
        // stream error shows a fixed failure text.
        ServerApi.deleteTaskReply(this, item.getUuid()).subscribe(new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(DataBean bean) {
                if (bean != null && bean.isResult()) {
                    getReadOrUnRead();
                    Toast.makeText(HomeWorkDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }else if(bean != null && !bean.isResult()){
                    Toast.makeText(HomeWorkDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(HomeWorkDetailActivity.this, "删除失败,请您重新尝试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(HomeWorkDetailActivity.this, "删除失败,请您重新尝试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        workread.homeWorkRead(workbean.getUuid(), this);
        workReply.homeWorkRead(workbean.getUuid(), this);
    }
}

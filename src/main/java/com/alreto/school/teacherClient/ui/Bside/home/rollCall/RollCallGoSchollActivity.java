/*
 * Runs the roll call for one class. It loads the students expected at school and those on leave
 * from the server, lets the teacher toggle students or move them between the two grids, and
 * submits every student's status back. initView reads classId, className and index from the intent
 * and wires both grids to the shared goSchoolList and askLeaveList. loadData then fills those
 * lists, and each adapter shows whatever its list holds once notifyDataSetChanged runs. Submitting
 * goes through a confirm dialog: saveAttendInfo merges both lists, toJson serializes them, and a
 * successful reply posts ROLL_CALL_GO_SCHOOL_OK on EventBus and closes the screen.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RollCallGoSchoolResult;
import com.alreto.school.teacherClient.bean.RollCallStudentBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.DialogUtil;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RollCallGoSchollActivity extends BaseActivity {


    /**
     * 开始当前的考勤模式
     *
     * @param mContext
     * @param classId
     * @param className
     * @param index
     */
    public static void startActivity(Context mContext, String classId, String className, int index) {
        // The title extra is className followed by a fixed suffix. index is forwarded here and is
        // later sent to the server as a string in both the load request and the save request.
        Intent intent = new Intent(mContext, RollCallGoSchollActivity.class);
        intent.putExtra("titleName", className + "考勤点名");
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("index", index);
        mContext.startActivity(intent);
    }


    @BindView(R.id.go_school_tv)
    TextView goSchoolTv;
    @BindView(R.id.go_school_recycler_view)
    RecyclerView goSchoolRecyclerView;
    @BindView(R.id.ask_leave_tv)
    TextView askLeaveTv;
    @BindView(R.id.ask_leave_recycler_view)
    RecyclerView askLeaveRecyclerView;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Both grids use the same adapter class, and each adapter keeps the list it was built with.
     * The lists must therefore be changed in place (clear, addAll, add, remove), never replaced
     * with new objects.
     */
    RollCallGoSchoolAdapter goSchoolAdapter;
    RollCallGoSchoolAdapter askLeaveAdapter;

    List<RollCallStudentBean> goSchoolList = new ArrayList<>();
    List<RollCallStudentBean> askLeaveList = new ArrayList<>();
    String classId, className;
    int index;


    @Override
    protected void initView() {
        ButterKnife.bind(this);

        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        // A missing index extra defaults to 0.
        index = getIntent().getIntExtra("index", 0);

        goSchoolRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        goSchoolAdapter = new RollCallGoSchoolAdapter(mContext, goSchoolList);
        goSchoolRecyclerView.setAdapter(goSchoolAdapter);
        goSchoolAdapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object item, int position) {
                // Tapping an expected student flips its status between 1 and 5. Any other status
                // is left unchanged, but the grid still redraws. Example: status 1 becomes 5,
                // which onBindViewHolderItem shows with the #BE9A38 name color and a visible
                // select_img.
                if (goSchoolList.get(position).getStatus() == 1){
                    goSchoolList.get(position).setStatus(5);
                }else if (goSchoolList.get(position).getStatus() == 5){
                    goSchoolList.get(position).setStatus(1);
                }
                goSchoolAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRecyclerViewItemLongClick(View view, Object item, int position) {

            }
        });

        askLeaveRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        askLeaveAdapter = new RollCallGoSchoolAdapter(mContext, askLeaveList);
        askLeaveRecyclerView.setAdapter(askLeaveAdapter);
        askLeaveAdapter.setOnRecyclerViewItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, Object item, int position) {
                // Tapping a student on leave asks for confirmation first. On OK the student is set
                // to status 1, appended to the end of goSchoolList and removed from askLeaveList
                // at the tapped position, and then both header counts are rewritten.
                RollCallStudentBean studentBean = (RollCallStudentBean) item;
                DialogUtil.showConfirmDialog(mContext, "确认信息", "确认取消" + studentBean.getStudentName() + "学生的请假状态吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        studentBean.setStatus(1);
                        goSchoolList.add(studentBean);
                        goSchoolAdapter.notifyDataSetChanged();

                        askLeaveList.remove(position);
                        askLeaveAdapter.notifyDataSetChanged();
                        // The header texts embed the current list sizes. Example: moving one
                        // student out of 2 on leave into 20 expected gives counts of 21 and 1.
                        goSchoolTv.setText("应到校学生名单（" + goSchoolList.size() + "）");
                        askLeaveTv.setText("请假学生名单（" + askLeaveList.size() + "）");

                    }
                }, null);
            }

            @Override
            public void onRecyclerViewItemLongClick(View view, Object item, int position) {
            }
        });
    }

    @Override
    protected void loadData() {
        // Runs the single network load that fills both grids.
        getAttendNameList();
    }


    /**
     * 查询该班级的上学名单
     */
    public void getAttendNameList() {
        // The progress dialog is dismissed in both onResult and onErrorResult, so either callback
        // closes it.
        showProgressDialog(getString(R.string.progress_dialog_loading_message));
        ServerApi.getAttendNameList(this, classId, "" + index)
                .subscribe(new DataResultObserver<RollCallGoSchoolResult>() {
                    @Override
                    public void onResult(String msg, RollCallGoSchoolResult rollCallGoSchoolResult) {
                        // Both lists are replaced with the server result. The header counts are
                        // set from the sizes just loaded.
                        goSchoolList.clear();
                        goSchoolList.addAll(rollCallGoSchoolResult.getNormalStudentList());
                        goSchoolAdapter.notifyDataSetChanged();
                        goSchoolTv.setText("应到校学生名单（" + goSchoolList.size() + "）");

                        askLeaveList.clear();
                        askLeaveList.addAll(rollCallGoSchoolResult.getLeaveStudentList());
                        askLeaveAdapter.notifyDataSetChanged();
                        askLeaveTv.setText("请假学生名单（" + askLeaveList.size() + "）");
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onErrorResult(String errorStr) {
                        super.onErrorResult(errorStr);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 向服务器提交考勤信息
     */
    public void saveAttendInfo() throws JSONException {
        // The submitted array lists the expected students first, then those on leave, each with
        // its current status. Example: 20 expected and 2 on leave give 22 JSON objects.
        showProgressDialog(getString(R.string.progress_dialog_submit_message));
        List<RollCallStudentBean> list = new ArrayList<>();
        list.addAll(goSchoolList);
        list.addAll(askLeaveList);

        String str = toJson(list);
        ServerApi.saveAttendInfo(this, classId, className, str, "" + index)
                .subscribe(new BaseObserver<BaseDataResult>() {
                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        // On a true result the done event is posted and the screen finishes. The
                        // server message is toasted and the dialog dismissed in either case.
                        if (baseDataResult.result){
                            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.ROLL_CALL_GO_SCHOOL_OK));
                            finish();
                        }
                        ToastHelper.showShortToast(baseDataResult.msg);
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onErrorResult(String errorStr) {
                        super.onErrorResult(errorStr);
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * 生成json字符串
     *
     * @param beanList 集合对象
     * @return json字符串
     * @throws JSONException
     */
    public String toJson(List<RollCallStudentBean> beanList) throws JSONException {
        // delay, studentId and studentName are turned into strings by concatenating with an empty
        // string, so a null among them is sent as the text null. status stays numeric. faceUrl and
        // faceTime are put as returned, and JSONObject.put leaves the key out when faceUrl is
        // null.
        JSONArray array = new JSONArray();
        for (int i = 0; i < beanList.size(); i++) {
            JSONObject object = new JSONObject();
            object.put("delay", "" + beanList.get(i).getDelay());
            object.put("status", beanList.get(i).getStatus());
            object.put("studentId", "" + beanList.get(i).getStudentId());
            object.put("studentName", "" + beanList.get(i).getStudentName());
            object.put("faceUrl", beanList.get(i).getFaceUrl());
            object.put("faceTime", beanList.get(i).getFaceTime());
            array.put(object);
        }
        return array.toString();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView's ButterKnife.bind looks up the views inside this layout.
        setContentView(R.layout.activity_roll_call_go_scholl);
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // Submission starts only from the dialog's confirm action.
        DialogUtil.showConfirmDialog(mContext, "确认提交点名信息吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    saveAttendInfo();
                } catch (JSONException e) {
                }
            }
        });
    }


    /**
     * Renders one student list as grid cells. list is the list passed to the constructor and is
     * read by position on every bind.
     */
    class RollCallGoSchoolAdapter extends BaseRecyclerAdapter<RollCallGoSchoolAdapter.ViewHolder> {

        public RollCallGoSchoolAdapter(Context context, List<?> list) {
            super(context, list);
        }

        @Override
        protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // The cell is inflated without attaching it to parent, because RecyclerView adds the
            // view itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_roll_call_go_school_new, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        protected void onBindViewHolderItem(ViewHolder holder, int position) {
            RollCallStudentBean itemBean = (RollCallStudentBean) list.get(position);

            // For statuses other than 1 and 5, the name color and the select_img visibility stay
            // as the recycled view last had them.
            switch (itemBean.getStatus()){
                case 1:
                    holder.name_below.setTextColor(Color.parseColor("#666666"));
                    holder.select_img.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    holder.name_below.setTextColor(Color.parseColor("#BE9A38"));
                    holder.select_img.setVisibility(View.VISIBLE);
                    break;
            }

            holder.name_below.setText(itemBean.getStudentName());
            // Names of four or more characters are split after the second character onto two
            // lines. Example: a 4-character name shows as 2 characters above 2, while a
            // 3-character name stays on one line.
            if (itemBean.getStudentName().length()>=4){
                holder.name.setText(itemBean.getStudentName().substring(0,2)+"\n"+itemBean.getStudentName().substring(2));
            }else{
                holder.name.setText(itemBean.getStudentName());
            }

            // A null or empty faceUrl loads the default drawable directly. A URL that fails to
            // load also falls back to the same drawable.
            if (itemBean.getFaceUrl() != null && !itemBean.getFaceUrl().equals("")) {
                Glide.with(RollCallGoSchollActivity.this.mContext).load(itemBean.getFaceUrl()).error(R.drawable.default_face_transparent).into(holder.face_img);
            } else {
                Glide.with(RollCallGoSchollActivity.this.mContext).load(R.drawable.default_face_transparent).into(holder.face_img);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns position modulo 5, so cells in the same column of the 5-column grid share a
            // view type. Example: positions 2, 7 and 12 all give type 2.
            return position%5;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.name_below)
            TextView name_below;
            @BindView(R.id.face_img)
            ImageView face_img;
            @BindView(R.id.select_img)
            ImageView select_img;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the four fields by looking up their ids inside itemView.
                ButterKnife.bind(this, itemView);
            }

        }
    }




}

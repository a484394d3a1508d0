/*
 * Shows one class's leave-school roll call as a five-column grid of students loaded from the
 * server, lets the teacher toggle students between status 1 and a held-back status 7, and submits
 * the whole list. Students set to status 7 are tracked in leaveSchoolStudentLaterMap under their
 * list position. If any exist, submit first opens PostponeLeaveSchoolActivity to collect delay and
 * memo for them, and the result is written back into the map. saveLeaveSchool then copies those
 * details onto the list items, serialises the list with Gson and posts it. On a true result it
 * broadcasts an EventBus event and closes.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.app.Activity;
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
import com.google.gson.Gson;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RollCallStudentBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.DialogUtil;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RollCallLeaveSchollActivity extends BaseActivity {

    /**
     * Packs the class id, name, index and a title built from the class name into extras that
     * initView reads back; index falls back to 0 there if missing.
     */
    public static void startActivity(Context context, String classId, String className, int index) {
        Intent intent = new Intent(context, RollCallLeaveSchollActivity.class);
        intent.putExtra("titleName", className + "考勤点名");
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }


    String classId;
    String className;
    int index;
    @BindView(R.id.leave_school_tv)
    TextView leaveSChoolTv;
    @BindView(R.id.leave_school_recycler_view)
    RecyclerView leaveChoolRecyclerView;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    /**
     * This list is shared by reference with the adapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter drawing the old one.
     */
    List<RollCallStudentBean> leaveSchoolList = new ArrayList<>();
    RollCallLeaveSchoolAdapter leaveSchoolAdapter;
    //待填写的暂定状态时间的学生列表，key为存在在leaveSchoolList中的位置
    LinkedHashMap<Integer, RollCallStudentBean> leaveSchoolStudentLaterMap = new LinkedHashMap<>();
    /**
     * Matched in onActivityResult to recognise the return from PostponeLeaveSchoolActivity.
     */
    public static final int REQUEST_CODE_POSTONE_LEAVE = 1;

    @Override
    protected void initView() {
        // Binding must run before any bound view is touched below, or those fields would still be
        // null.
        ButterKnife.bind(this);
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        index = getIntent().getIntExtra("index", 0);
        leaveChoolRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        leaveSchoolAdapter = new RollCallLeaveSchoolAdapter(mContext, leaveSchoolList);
        leaveChoolRecyclerView.setAdapter(leaveSchoolAdapter);
        leaveSchoolAdapter.setOnRecyclerViewItemClickListener(
                new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onRecyclerViewItemClick(View view, Object item, int position) {
                        // Taps only move between status 1 and 7; other statuses are left as they
                        // are. For example, tapping position 3 twice sets it to 7 and records key
                        // 3, then sets it back to 1 and drops key 3, leaving the map as before.
                        if (leaveSchoolList.get(position).getStatus() == 1) {
                            leaveSchoolList.get(position).setStatus(7);
                            // The guard keeps the first bean stored for a position, and a removed
                            // key re-added later goes to the end, so map order is the order
                            // students were marked.
                            if (!leaveSchoolStudentLaterMap.containsKey(position)) {
                                leaveSchoolStudentLaterMap.put(position, (RollCallStudentBean) item);
                            }
                        } else if (leaveSchoolList.get(position).getStatus() == 7) {
                            leaveSchoolList.get(position).setStatus(1);
                            if (leaveSchoolStudentLaterMap.containsKey(position)) {
                                leaveSchoolStudentLaterMap.remove(position);
                            }
                        }
                        // A full refresh is needed because the status change alters the cell's
                        // colour and check mark.
                        leaveSchoolAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRecyclerViewItemLongClick(View view, Object item, int position) {

                    }
                });
    }

    @Override
    protected void loadData() {
        listLeaveSchoolNameList();
    }

    public void listLeaveSchoolNameList() {
        showProgressDialog(getString(R.string.progress_dialog_loading_message));
        // The index is sent as a string, e.g. index 2 becomes "2".
        ServerApi.listLeaveSchoolNameList(this, classId, index + "")
                .subscribe(new DataListResultObserver<RollCallStudentBean>() {
                    @Override
                    protected void onResults(String msg, List<RollCallStudentBean> rollCallStudentBeans) {
                        super.onResults(msg, rollCallStudentBeans);
                        leaveSchoolList.clear();
                        leaveSchoolList.addAll(rollCallStudentBeans);
                        leaveSchoolAdapter.notifyDataSetChanged();
                        // The header count is taken after the refill, so it always matches the
                        // rows shown.
                        leaveSChoolTv.setText("应放学学生名单（" + leaveSchoolList.size() + "）");
                        // The progress dialog is dismissed on both the success and error paths.
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onErrorResult(String errorStr) {
                        super.onErrorResult(errorStr);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_call_leave_scholl);
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        if (leaveSchoolStudentLaterMap.size() > 0) {
            // Passes a new list of the map's values in insertion order; onActivityResult relies on
            // that same order to match results back to positions.
            PostponeLeaveSchoolActivity.startActivityForResult(this, REQUEST_CODE_POSTONE_LEAVE, classId, className, index, new ArrayList<>(leaveSchoolStudentLaterMap.values()));
        } else {
            DialogUtil.showConfirmDialog(mContext, "确认提交放学信息吗？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveLeaveSchool();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_POSTONE_LEAVE:
                if (Activity.RESULT_OK == resultCode) {
                    // The returned list is matched to map keys by index, so it must come back in
                    // the order and length that was sent: keys [4, 9] with returned [a, b] give
                    // 4→a and 9→b.
                    ArrayList<RollCallStudentBean> leaveSchoolList_later = data.getParcelableArrayListExtra("leaveSchoolList_Later");
                    // Keys are copied to an array so the loop can address them by index; putting
                    // to an existing key replaces the value without changing order.
                    Integer[] leaveLaterKeys = leaveSchoolStudentLaterMap.keySet().toArray(new Integer[leaveSchoolStudentLaterMap.size()]);
                    for (int i = 0; i < leaveSchoolStudentLaterMap.size(); i++) {
                        leaveSchoolStudentLaterMap.put(leaveLaterKeys[i], leaveSchoolList_later.get(i));
                    }
                    // Saving follows immediately, so the details entered on the other screen go
                    // out in the same submit.
                    saveLeaveSchool();
                }
                break;
            default:

                break;
        }
    }

    public void saveLeaveSchool() {
        showProgressDialog(getString(R.string.progress_dialog_submit_message));
        Gson gson = new Gson();
        // Same key snapshot as in onActivityResult, used to reach each held-back student's row in
        // leaveSchoolList.
        Integer[] leaveLaterKeys = leaveSchoolStudentLaterMap.keySet().toArray(new Integer[leaveSchoolStudentLaterMap.size()]);
        for (int i = 0; i < leaveSchoolStudentLaterMap.size(); i++) {
            RollCallStudentBean tempRollCallStudentBean = leaveSchoolStudentLaterMap.get(leaveLaterKeys[i]);
            // Only delay and memo are copied; status already sits on the list item from the taps.
            // For example, key 9 puts the map bean's delay and memo onto leaveSchoolList.get(9).
            leaveSchoolList.get(leaveLaterKeys[i]).setDelay(tempRollCallStudentBean.getDelay());
            leaveSchoolList.get(leaveLaterKeys[i]).setMemo(tempRollCallStudentBean.getMemo());
        }
        // The whole list is serialised, including students left at status 1, not just the
        // held-back ones.
        String studentListJson = gson.toJson(leaveSchoolList);
        ServerApi.saveLeaveSchool(this, classId, className, studentListJson, index + "")
                .subscribe(new BaseObserver<BaseDataResult>() {
                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        // The screen closes only when the server reports success, but the server
                        // message is toasted either way.
                        if (baseDataResult.result) {
                            EventBus_Event eventBus_event = new EventBus_Event(EventBus_Event.ROLL_CALL_LEAVE_SCHOOL_OK);
                            // Posting ROLL_CALL_LEAVE_SCHOOL_OK lets any EventBus subscribers
                            // react to the completed submit.
                            EventBus.getDefault().post(eventBus_event);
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

    class RollCallLeaveSchoolAdapter extends BaseRecyclerAdapter<RollCallLeaveSchoolAdapter.ViewHolder> {

        public RollCallLeaveSchoolAdapter(Context context, List<?> list) {
            super(context, list);
        }

        @Override
        protected void onBindViewHolderItem(ViewHolder holder, int position) {
            RollCallStudentBean indexItem = (RollCallStudentBean) list.get(position);
            // Status 7 shows select_img; status 1 hides it with INVISIBLE, which keeps its layout
            // space so cells do not shift.
            switch (indexItem.getStatus()) {
                case 1:
                    holder.name_below.setTextColor(Color.parseColor("#666666"));
                    holder.select_img.setVisibility(View.INVISIBLE);
                    break;
                case 7: //暂定
                    holder.name_below.setTextColor(Color.parseColor("#BE9A38"));
                    holder.select_img.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            holder.name_below.setText(indexItem.getStudentName());
            // Names of four or more characters are split after the second character onto two
            // lines, so "ABCD" becomes "AB\nCD"; shorter names are shown whole.
            if (indexItem.getStudentName().length() >= 4) {
                holder.name.setText(indexItem.getStudentName().substring(0, 2) + "\n" + indexItem.getStudentName().substring(2));
            } else {
                holder.name.setText(indexItem.getStudentName());
            }

            // A null or empty face URL loads the default drawable directly; a URL that fails to
            // load falls back to the same drawable through error().
            if (indexItem.getFaceUrl() != null && !indexItem.getFaceUrl().equals("")) {
                Glide.with(RollCallLeaveSchollActivity.this.mContext)
                        .load(indexItem.getFaceUrl())
                        .error(R.drawable.default_face_transparent)
                        .into(holder.face_img);
            } else {
                Glide.with(RollCallLeaveSchollActivity.this.mContext)
                        .load(R.drawable.default_face_transparent)
                        .into(holder.face_img);
            }
        }

        @Override
        public int getItemViewType(int position) {

            // Gives each grid column its own view type, e.g. position 7 → type 2; every type
            // inflates the same layout.
            return position % 5;
        }

        @Override
        protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_roll_call_go_school_new

                    , parent
                    , false);
            return new ViewHolder(view);
        }

        /**
         * Its four fields are filled by the generated binding class through ButterKnife.bind.
         */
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
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

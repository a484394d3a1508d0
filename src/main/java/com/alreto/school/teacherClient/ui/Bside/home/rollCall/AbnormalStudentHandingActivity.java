/*
 * Lists the students a roll call left abnormal, for the class and roll-call index passed in the
 * intent, as a five-column grid of faces. BaseListActivity drives the list: it gets the request
 * from onPageSubscribe and the observer from onPageObserve, and the adapter here draws the rows. A
 * tap opens PersonalAttendStatusChangeActivity for result, and an OK result calls onRefresh so the
 * list is reloaded.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RollCallStudentBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseListActivity;

import io.reactivex.Observable;

import java.util.List;

/**
 * The students left abnormal (status 5) by one roll call of a class. Tapping one opens the status
 * change screen; after a change the list reloads.
 */
public class AbnormalStudentHandingActivity extends BaseListActivity {

    /**
     * Matches the status-change reply in onActivityResult.
     */
    public static final int REQUEST_CODE_CHANGE_STATUS = 1;

    /**
     * index picks the class's roll call and is sent to listAbnormalStudent, and the title is the
     * class name followed by "异常学生处理".
     */
    public static void startActivity(Activity activity, String classId, String className, int index) {
        Intent intent = new Intent(activity, AbnormalStudentHandingActivity.class);
        intent.putExtra("titleName", className + "异常学生处理");
        intent.putExtra("classId", classId);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    String classId;
    int index;

    @Override
    protected void initView() {
        // Read before super.initView, which builds the list and may load it.
        classId = getIntent().getStringExtra("classId");
        // A missing "index" extra reads as 0.
        index = getIntent().getIntExtra("index", 0);
        super.initView();
        mContentContainer.setBackgroundResource(R.color.white);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Five faces per row.
        return new GridLayoutManager(mContext, 5);
    }

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter(List<Object> dataList) {
        return new AbnormalStudentAdapter(mContext, dataList);
    }

    @Override
    public Observable onPageSubscribe() {
        // The index goes to the server as a decimal string, so 0 is sent as "0".
        return ServerApi.listAbnormalStudent(this, classId, index + "");
    }

    @Override
    public BaseObserver onPageObserve() {
        // Its results come back to this activity through the listener set in
        // onSetObserverListener.
        return new DataListResultObserver<RollCallStudentBean>();
    }

    @Override
    public void onSetObserverListener(BaseObserver observer) {
        ((DataListResultObserver) observer).setListResultSubscriberListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, Object item, int position) {
        RollCallStudentBean student = (RollCallStudentBean) item;
        // The student's current status is passed along so the change screen starts from it.
        PersonalAttendStatusChangeActivity.startActivityForResult(this, REQUEST_CODE_CHANGE_STATUS,
                student.getUuid(), student.getStudentName(), student.getParentPhone(), student.getStatus());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply reloads; a cancelled change leaves the list as it is.
        if (requestCode == REQUEST_CODE_CHANGE_STATUS && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /** Face and name of each abnormal student, five to a row. */
    class AbnormalStudentAdapter extends BaseRecyclerAdapter<AbnormalStudentAdapter.ViewHolder> {

        AbnormalStudentAdapter(Context context, List<?> list) {
            super(context, list);
        }

        @Override
        protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_roll_call_go_school_new, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        protected void onBindViewHolderItem(ViewHolder holder, int position) {
            RollCallStudentBean student = (RollCallStudentBean) list.get(position);
            holder.nameBelow.setText(student.getStudentName());
            // Every name below the face is drawn in the same gold colour, and the select mark is
            // always shown.
            holder.nameBelow.setTextColor(Color.parseColor("#BE9A38"));
            holder.selectImg.setVisibility(View.VISIBLE);
            // Names of four or more characters go on two lines on the face, as in the roll call.
            String name = student.getStudentName();
            // A four-character name "ABCD" shows as "AB" over "CD", while a three-character name
            // stays on one line.
            holder.name.setText(name.length() >= 4 ? name.substring(0, 2) + "\n" + name.substring(2) : name);
            // A null or empty URL loads the default face directly, and a URL that fails to load
            // falls back to that same image.
            if (student.getFaceUrl() != null && !student.getFaceUrl().equals("")) {
                Glide.with(context).load(student.getFaceUrl()).error(R.drawable.default_face_transparent).into(holder.faceImg);
            } else {
                Glide.with(context).load(R.drawable.default_face_transparent).into(holder.faceImg);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView nameBelow;
            ImageView faceImg;
            ImageView selectImg;

            ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                nameBelow = itemView.findViewById(R.id.name_below);
                faceImg = itemView.findViewById(R.id.face_img);
                selectImg = itemView.findViewById(R.id.select_img);
            }
        }
    }
}

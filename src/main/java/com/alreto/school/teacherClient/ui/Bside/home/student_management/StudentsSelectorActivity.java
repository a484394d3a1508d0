/*
 * Lets a teacher pick students from a class list loaded page by page from the server, then returns
 * the picks to the caller. The caller passes classId, an optional comma-separated string of ids
 * already chosen and an optional maxCount. Those ids seed studentBeanSelectedMap with placeholder
 * beans that hold only a uuid, and onResults swaps in the loaded beans as matching rows arrive.
 * The adapter receives the same map, so each change to it is followed by a notify call on the
 * adapter. The OK button shows a confirmation list, and on confirm it sets a result holding the
 * chosen beans and their ids joined by commas.
 */
package com.alreto.school.teacherClient.ui.Bside.home.student_management;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.StudentBean;
import com.alreto.school.teacherClient.adapter.StudentsSelectorAdapter;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseListActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级学生选择
 */
public class StudentsSelectorActivity extends BaseListActivity {
    String studentIdsSelected;
    String classId;
    /**
     * Selection keyed by uuid. The same instance is passed to the adapter in initRecyclerAdapter,
     * so the adapter sees every change made here.
     */
    Map<String, StudentBean> studentBeanSelectedMap = new HashMap<>();

    @Override
    protected void initView() {
        classId = getIntent().getStringExtra("classId");
        studentIdsSelected = getIntent().getStringExtra("studentIdsSelected");
        if (!TextUtils.isEmpty(studentIdsSelected)) {
            // Example: "a,b" gives two placeholder beans keyed a and b with only the uuid set; a
            // repeated id overwrites its own entry, so duplicates count once.
            String[] studentIds = studentIdsSelected.split(",");
            for (int i = 0; i < studentIds.length; i++) {
                StudentBean studentBean = new StudentBean();
                studentBean.setUuid(studentIds[i]);
                studentBeanSelectedMap.put(studentIds[i], studentBean);
            }
        }
        // 0 when the extra is absent, and any value below 1 means no limit. Select-all is offered
        // only in that case, and the limit check in onRecyclerViewItemClick is skipped.
        maxCount = getIntent().getIntExtra("maxCount", 0);
        if (TextUtils.isEmpty(classId)) {
            ToastHelper.showShortToast("参数异常");
            finish();
        }
        // The extras and the seeded map are filled before super.initView(), so they are already
        // set when the base setup runs.
        super.initView();
        if (maxCount < 1) {
            addMenuItem("全选", new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Acts as a toggle. If fewer entries are selected than rows loaded, the map is
                    // rebuilt from every loaded row; otherwise it is emptied. Example: with 3 of 5
                    // rows chosen, one tap selects all 5 and a second tap clears them.
                    if (studentBeanSelectedMap.size() < dataList.size()) {
                        studentBeanSelectedMap.clear();
                        for (int i = 0; i < dataList.size(); i++) {
                            StudentBean studentBean = (StudentBean) dataList.get(i);
                            studentBeanSelectedMap.put(studentBean.getUuid(), studentBean);
                        }
                    } else {
                        studentBeanSelectedMap.clear();
                    }
                    adapter.notifyDataSetChanged();
                    return false;
                }
            });
        }

        // The footer holds the OK button, so ButterKnife.bind runs only after the footer is added
        // to mFootContainer; bound earlier, okBtn and its click handler would not be found.
        View footerView = LayoutInflater.from(StudentsSelectorActivity.this).inflate(R.layout.footer_student_selector, null);
        mFootContainer.addView(footerView);
        ButterKnife.bind(this);
    }

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter(List<Object> dataList) {
        return new StudentsSelectorAdapter(mContext, dataList, studentBeanSelectedMap);
    }

    @Override
    public void onResultsFull(DataListResult loadListResult) {
        super.onResultsFull(loadListResult);
        // reqPath from the result is passed to the adapter only when it is non-empty, so an empty
        // value leaves the adapter's earlier path in place.
        if (!TextUtils.isEmpty(loadListResult.reqPath)) {
            ((StudentsSelectorAdapter) adapter).setReqPath(loadListResult.reqPath);
        }
    }

    @Override
    public void onResults(String msg, List messages) {
        super.onResults(msg, messages);
        // Replaces id-only placeholders from the initial string with the loaded bean that has the
        // same uuid. Ids that are on no loaded page keep their placeholder.
        for (int i = 0; i < dataList.size(); i++) {
            StudentBean loadedBean = (StudentBean) dataList.get(i);
            if (studentBeanSelectedMap.containsKey(loadedBean.getUuid())) {
                studentBeanSelectedMap.put(loadedBean.getUuid(), loadedBean);
            }
        }
    }

    @Override
    public boolean isByServer() {
        return true;
    }

    @Override
    public Observable onPageSubscribe() {
        return ServerApi.getStudentLists(classId, this);
    }

    @Override
    public BaseObserver onPageObserve() {
        return new DataListResultObserver<>();
    }

    @Override
    public void onRecyclerViewItemClick(View view, Object o, int position) {
        StudentBean studentBean = (StudentBean) o;
        // Tapping a selected row deselects it. Tapping an unselected row adds it unless a positive
        // maxCount is already reached; for example, with maxCount 2 and two students chosen, a
        // third tap only shows a toast and changes nothing.
        if (studentBeanSelectedMap.containsKey(studentBean.getUuid())) {
            studentBeanSelectedMap.remove(studentBean.getUuid());
        } else {
            if (maxCount > 0 && studentBeanSelectedMap.size() >= maxCount) {
                ToastHelper.showShortToast("最多选择" + maxCount);
                return;
            }
            studentBeanSelectedMap.put(studentBean.getUuid(), studentBean);
        }
        // Only the tapped row is redrawn, because only its entry in the shared map changed.
        adapter.notifyItemChanged(position);
    }

    @BindView(R.id.okBtn)
    Button okBtn;

    int maxCount;

    @OnClick(R.id.okBtn)
    public void onViewClicked() {
        // Copies the map's values, so the order follows HashMap iteration, not the order of the
        // list on screen.
        ArrayList<StudentBean> studentBeanList = new ArrayList<>();
        studentBeanList.addAll(studentBeanSelectedMap.values());
        if (studentBeanList.size() == 0) {
            ToastHelper.showShortToast(this, "请至少选择一个学生！");
            return;
        }
        DialogUtil.showListDialog(mContext, "确认选择", studentBeanList, new DialogUtil.OnGenerateTextsListener() {
            @Override
            public boolean isCheckedItem(Object data) {
                return false;
            }

            @Override
            public void onGenerateTexts(Object data, String[] valueTexts, int position) {
                valueTexts[position] = ((StudentBean) data).getStudentName();
            }
        }, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Joins the uuids in the same order as studentBeanList. Example: a, b, c becomes
                // "a,b,c", the format initView reads back from the studentIdsSelected extra.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < studentBeanList.size(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(studentBeanList.get(i).getUuid());
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("studentBeanList", studentBeanList);
                intent.putExtra("studentIdsSelected", sb.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }
}

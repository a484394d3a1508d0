/*
 * Lists attendance exception records, each with time, student name and a morning or afternoon
 * marker, and lets the teacher reclassify one. Tapping a row's deal button opens a full-screen
 * transparent popup with four status choices, coded in the code's own comments as 1 normal, 2
 * late, 3 leave and 4 absent. Choosing one dismisses the popup and calls ChangeData, which sends
 * the code and record uuid to handleException. On a successful result it shows the server message
 * and calls listener.refreshData so the host can reload the list.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CheckErrorBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CheckDetailErrorAdapter extends BaseQuickAdapter<CheckErrorBean.DataBean, BaseViewHolder> {
    private Activity activity;
    private onDataChangeListener listener;


    public CheckDetailErrorAdapter(List<CheckErrorBean.DataBean> data, Activity activity, onDataChangeListener listener) {
        super(R.layout.layout_check_error, data);
        this.listener = listener;
        this.activity = activity;
    }

    public interface onDataChangeListener {
        void refreshData();
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckErrorBean.DataBean item) {
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.name, item.getStudentName());
        // A timeState of 1 shows the morning marker; any other value shows the afternoon one.
        if (item.getTimeState() == 1) {
            helper.getView(R.id.am).setVisibility(View.VISIBLE);
            helper.getView(R.id.pm).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.pm).setVisibility(View.VISIBLE);
            helper.getView(R.id.am).setVisibility(View.GONE);
        }
        helper.getView(R.id.deal).setOnClickListener(v -> {
            // A new popup is built on each tap, filling the screen with a transparent background
            // and centered on the activity's decor view; setFocusable(true) lets it take focus so
            // it can be closed with the back key.
            PopupWindow window = new PopupWindow();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_pop_checkstatus, null);

            window.setContentView(view);
            int h = ViewGroup.LayoutParams.MATCH_PARENT;
            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setHeight(h);
            window.setWidth(w);
            window.setFocusable(true);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            TextView cancel = view.findViewById(R.id.cancel);
            TextView deal = view.findViewById(R.id.deal);
            TextView title = view.findViewById(R.id.title);
            TextView normal = view.findViewById(R.id.normal);
            TextView late = view.findViewById(R.id.late);
            TextView holiday = view.findViewById(R.id.holiday);
            TextView error = view.findViewById(R.id.error);
            TextView kk = view.findViewById(R.id.kk);
            // The popup's error and deal entries are hidden, leaving the four statuses plus
            // cancel.
            error.setVisibility(View.GONE);
            cancel.setOnClickListener(v1 -> window.dismiss());
            deal.setVisibility(View.GONE);
            title.setText("请您选择");
            normal.setOnClickListener(v2 -> {
                window.dismiss();
                //1 正常
                ChangeData(1, item.getUuid(), activity);
            });
            late.setOnClickListener(v2 -> {
                window.dismiss();
                //2 迟到
                ChangeData(2, item.getUuid(), activity);
            });
            holiday.setOnClickListener(v2 -> {
                window.dismiss();
                //3 请假
                ChangeData(3, item.getUuid(), activity);
            });
            kk.setOnClickListener(v2 -> {
                window.dismiss();
                //4 旷课
                ChangeData(4, item.getUuid(), activity);
            });
        });
    }

    /**
     * The code is sent as a string, e.g. 2 becomes "2". Toasts use the activity field rather than
     * the context parameter. A true result shows the server message and calls refreshData, a false
     * result only shows the message, and a null body or an error shows the generic failure text.
     */
    public void ChangeData(int changeType, String qrRecordUuid, Activity context) {
        ServerApi.handleException(changeType + "", qrRecordUuid, context).subscribe(new Observer<MsgBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MsgBean bean) {
                if (bean != null && bean.isResult()) {
                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    listener.refreshData();
                } else if (bean != null && bean.isResult() == false) {
                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "修改状态失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, "修改状态失败，请您重新尝试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

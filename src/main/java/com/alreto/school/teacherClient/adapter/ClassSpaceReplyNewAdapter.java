/*
 * Shows each reply of a class-space post as one line of styled text and lets the current user
 * delete their own replies. convert builds a bold HTML header naming the speaker and the optional
 * reply target, then appends the content. A long press on a reply opens a small delete dialog, but
 * only when the reply's userId equals the id stored by SharedHelper. Choosing delete calls
 * ServerApi.deleReplay through del. On a successful result it shows the server message and asks
 * the shared OnClassSpaceListener to refresh.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ClassSpaceList;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.SharedHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassSpaceReplyNewAdapter extends BaseQuickAdapter<ClassSpaceList.RepListBean, BaseViewHolder> {
    private Activity activity;
    private int flag;
    private ClassSpaceNewAdapter.OnClassSpaceListener listener;

    /**
     * The listener type belongs to ClassSpaceNewAdapter, so a delete here refreshes through the
     * same callback that the post list uses.
     */
    public ClassSpaceReplyNewAdapter(List<ClassSpaceList.RepListBean> data,Activity activity,int flag,ClassSpaceNewAdapter.OnClassSpaceListener listener) {
        super(R.layout.list_item_class_reply_new,data);
        this.activity = activity;
        this.flag = flag;
        this.listener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceList.RepListBean item) {
        // Missing relationships default to "家长" so parent headers read like "Li家长" rather than
        // ending with an empty role.
        String relationship = TextUtils.isEmpty(item.getRelationship()) ? "家长" : item.getRelationship();//我的身份
        String toRelationship = TextUtils.isEmpty(item.getToRelationship()) ? "家长" : item.getToRelationship();//家长的身份

        // replayType 1 means a teacher wrote the reply; every other value takes the parent branch
        // below.
        if (item.getReplayType() == 1) {
            // Each of the three cases that follow sets tips again, so this userName-based header
            // is always replaced before the row is drawn.
            helper.setText(R.id.tips, Html.fromHtml("<font><b>" + item.getUserName() + "(老师) : </b>" + item.getContent() + "</font>"));
            if (TextUtils.isEmpty(item.getToReplyUserid())) {//无人回复
                helper.setText(R.id.tips, Html.fromHtml("<font><b>" + item.getName() + "(老师) : </b>" + item.getContent() + "</font>"));
            } else if (item.getToReplyType().equals("1")) {//老师回复老师
                helper.setText(R.id.tips,
                        Html.fromHtml("<font><b>" + item.getName() + "(老师) 回复" + item.getToReplyTeacherName() + "(老师):</b>" + item.getContent() + "</font>"));
            } else {
                helper.setText(R.id.tips,
                        Html.fromHtml("<font><b>" + item.getName() + "(老师) 回复" + item.getToReplyStuendtName() + toRelationship + ":</b>" + item.getContent() + "</font>"));
            }
        } else {//家长
            if (TextUtils.isEmpty(item.getToReplyUserid())) {//无人回复
                // Parent reply with no target, e.g. studentName "Li", relationship "妈妈" and
                // content "thanks" show bold "Li妈妈:" then "thanks".
                helper.setText(R.id.tips, Html.fromHtml("<font><b>" + item.getStudentName() + relationship + ":</b>" + item.getContent() + "</font>"));
            } else if (item.getToReplyType().equals("1")) {//家长回复老师
                helper.setText(R.id.tips,
                        Html.fromHtml("<font><b>" + item.getStudentName() + relationship + " 回复 " + item.getToReplyTeacherName() + "(老师):</b>" + item.getContent() + "</font>"));
            } else {
                helper.setText(R.id.tips,
                        Html.fromHtml("<font><b>" + item.getStudentName() + relationship + " 回复 " + item.getToReplyStuendtName() + toRelationship + ":</b>" + item.getContent() + "</font>"));
            }
        }

        TextView tips = (TextView)helper.getView(R.id.tips);
        // The listener is attached on every bind so the lambda captures the item now shown by this
        // recycled view.
        tips.setOnLongClickListener(v -> {
            // A null userId skips the dialog, so replies from other users, or with no recorded
            // author, cannot be deleted from here.
            if (item.getUserId() != null && item.getUserId().equals(new SharedHelper(activity).getUserId())){//自己的回复
                View views = LayoutInflater.from(activity).inflate(R.layout.layout_item_popwindow_del, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(views);
                final Dialog dialog = builder.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Width and height are window layout values in pixels, applied after show() to the
                // dialog's window.
                params.width = 500;
                params.height = 180;
                dialog.getWindow().setAttributes(params);
                LinearLayout linear = views.findViewById(R.id.del);
                linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is started before the dialog closes; the result arrives
                        // later through the observer in del.
                        del(item);
                        dialog.dismiss();
                    }
                });
            }
            // Returning false reports the long press as not consumed, so the view may still go on
            // to handle it as a normal click.
            return false;
        });
    }

    /**
     * Deletes the reply by its id, converted to text by concatenation, and reports the outcome
     * with a toast on the adapter's activity.
     */
    final void del(ClassSpaceList.RepListBean item) {
        Map<String, String> oparams = new HashMap<>();
        oparams.put("token", new SharedHelper(activity).getToken());
        oparams.put("replayUuid", item.getId()+"");
        ServerApi.deleReplay(activity,item.getId()+"")
            .subscribe(new Observer<DataBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DataBean dataBean) {
                    // A true result shows the server message and triggers a refresh; a false
                    // result only shows the message; a null body shows the generic retry text.
                    if (dataBean !=null && dataBean.isResult()){
                        Toast.makeText(activity,dataBean.getMsg(),Toast.LENGTH_SHORT).show();
                        // Every flag value ends in listener.onRefresh(), so flag does not change
                        // what happens after a successful delete.
                        if (flag == 1) {
                            listener.onRefresh();
                        }else if (flag == 99){
                            listener.onRefresh();
                        }else {
                            listener.onRefresh();
                        }
                    }else if (dataBean !=null && !dataBean.isResult()){
                        Toast.makeText(activity,dataBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(activity,"请求失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network or parsing failures reach here, show the same retry message as a
                    // null body, and leave the list unchanged.
                    Toast.makeText(activity,"请求失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }
            });
    }

}

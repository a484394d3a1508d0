/*
 * Renders each reply to a class-space post as a row in one of two layout variants and reports
 * delete taps to the caller. A reply whose toReplyType is "1" fills the layout_2 views; any other
 * reply fills the layout_1 views, and the unused variant is hidden. In both variants the name line
 * becomes a bold HTML header. It names the speaker: a teacher by name with "(老师)", a parent by
 * student name plus relationship. If a target user id is present, the header adds "回复" and the
 * person being replied to. Both delete buttons pass the reply and the enclosing post to
 * OnDataRefreshListener.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ClassSpaceList;
import com.alreto.school.teacherClient.bean.ClassSpaceReplyList;

import java.util.List;

public class ClassSpaceReplyItemAdapter extends BaseQuickAdapter<ClassSpaceReplyList.DataBean, BaseViewHolder> {
    private Context mContext;
    private Activity activity;
    private int flag;
    /**
     * Receives delete taps from both row variants; it must be non-null by the time a delete button
     * is tapped, because the click lambdas call it directly.
     */
    private OnDataRefreshListener listener;
    /**
     * The post that owns every reply in this list, handed back unchanged with each delete so the
     * listener knows which post to update.
     */
    private ClassSpaceList.DataBean dataBean;

    /**
     * The first argument is kept as mContext and the layout resource is fixed, so every row
     * inflates adapter_reply_item_classspace.
     */
    public ClassSpaceReplyItemAdapter(Activity context, List<ClassSpaceReplyList.DataBean> data, Activity activity, int flag, OnDataRefreshListener listener, ClassSpaceList.DataBean dataBean) {
        super(R.layout.adapter_reply_item_classspace, data);
        this.mContext = context;
        this.activity = activity;
        this.flag = flag;
        this.listener = listener;
        this.dataBean = dataBean;
    }
    /**
     * Delegates unchanged, so all rows share one view type and the two reply styles are switched
     * by view visibility inside convert instead.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    @Override
    protected void convert(BaseViewHolder helper, ClassSpaceReplyList.DataBean item) {
        // 普通回复样式
        ImageView userImg=helper.getView(R.id.user_img);
        TextView userName=helper.getView(R.id.user_name);
        TextView createTime=helper.getView(R.id.creat_time);
        TextView content=helper.getView(R.id.content);
        LinearLayout linearDel=helper.getView(R.id.linear_del);
        LinearLayout layout1=helper.getView(R.id.layout_1);
        // 回复样式
        ImageView userImgReply=helper.getView(R.id.user_img_reply);
        TextView userNameReply=helper.getView(R.id.user_name_reply);
        TextView createTimeReply=helper.getView(R.id.creat_time_reply);
        TextView contentReply=helper.getView(R.id.content_reply);
        LinearLayout linearDelReply=helper.getView(R.id.linear_del_reply);
        LinearLayout layout2=helper.getView(R.id.layout_2);
        // A null or empty relationship falls back to "家长", so a parent header always has a role
        // suffix, for example studentName "Li" gives "Li家长".
        String relationship = TextUtils.isEmpty(item.getRelationship()) ? "家长" : item.getRelationship();//回复人是家长
        String toRelationship = TextUtils.isEmpty(item.getToRelationship()) ? "家长" : item.getToRelationship();//被回复的家长
        // Null-checked first so a reply with no toReplyType takes the layout_1 branch instead of
        // throwing.
        if (item.getToReplyType() != null && item.getToReplyType().equals("1")) {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            // The plain user name set here is replaced below, because every case of the header
            // logic calls helper.setText on the same user_name_reply view.
            userNameReply.setText(item.getUserName());
            linearDelReply.setVisibility(View.VISIBLE);
            // replayType 1 marks the speaker as a teacher; any other value is treated as a parent.
            if (item.getReplayType() == 1) {//老师
                // Because this branch is entered only when toReplyType is "1", a non-empty target
                // id always reaches the teacher-target header here, e.g. name "Zhang" and target
                // teacher "Wu" give "Zhang(老师) 回复 Wu(老师):".
                if (TextUtils.isEmpty(item.getToReplyUserid())) {//无人回复
                    helper.setText(R.id.user_name_reply, Html.fromHtml("<font><b>" + item.getName() + "(老师): </b></font>"));
                } else if (item.getToReplyType().equals("1")) {//老师回复老师
                    helper.setText(R.id.user_name_reply,
                            Html.fromHtml("<font><b>" + item.getName() + "(老师) 回复 " + item.getToReplyTeacherName() + "(老师):</b></font>"));
                } else {
                    helper.setText(R.id.user_name_reply, Html.fromHtml("<font><b>" + item.getName() + "(老师) 回复 " + item.getToReplyStuendtName() + toRelationship + ":</b></font>"));
                }
            } else {//家长
                if (TextUtils.isEmpty(item.getToReplyUserid())) {//无人回复
                    helper.setText(R.id.user_name_reply, Html.fromHtml("<font><b>" + item.getStudentName() + relationship + ":</b></font>"));
                } else if (item.getToReplyType().equals("1")) {//家长回复老师
                    helper.setText(R.id.user_name_reply, Html.fromHtml("<font><b>" + item.getStudentName() + relationship + " 回复 " + item.getToReplyTeacherName() + "(老师):</b></font>"));
                } else {
                    helper.setText(R.id.user_name_reply, Html.fromHtml("<font><b>" + item.getStudentName() + relationship + " 回复 " + item.getToReplyStuendtName() + toRelationship + ":</b></font>"));
                }
            }
            // Prefixing an empty string turns a null content into the text "null" instead of
            // passing null to setText.
            contentReply.setText("" + item.getContent());
            createTimeReply.setText(item.getCreatetime());
        } else {
            // Taken when toReplyType is null or anything other than "1", so only the layout_1
            // views are shown and filled.
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            userName.setText(item.getUserName());
            linearDel.setVisibility(View.VISIBLE);
            if (item.getReplayType() == 1) {//老师
                if (TextUtils.isEmpty(item.getToReplyUserid())) {//无人回复
                    helper.setText(R.id.user_name, Html.fromHtml("<font><b>" + item.getName() + "(老师): </b></font>"));
                } else if (item.getToReplyType().equals("1")) {//老师回复老师
                    helper.setText(R.id.user_name,
                            Html.fromHtml("<font><b>" + item.getName() + "(老师) 回复 " + item.getToReplyTeacherName() + "(老师):</b></font>"));
                } else {
                    helper.setText(R.id.user_name, Html.fromHtml("<font><b>" + item.getName() + "(老师) 回复 " + item.getToReplyStuendtName() + toRelationship + ":</b></font>"));
                }
            } else {//家长
                // Parent header without a target, e.g. studentName "Li" and relationship "妈妈" give
                // "Li妈妈:" in bold.
                if (TextUtils.isEmpty(item.getToReplyUserid())) {//无人回复
                    helper.setText(R.id.user_name, Html.fromHtml("<font><b>" + item.getStudentName() + relationship + ":</b></font>"));
                } else if (item.getToReplyType().equals("1")) {//家长回复老师
                    helper.setText(R.id.user_name, Html.fromHtml("<font><b>" + item.getStudentName() + relationship + " 回复 " + item.getToReplyTeacherName() + "(老师):</b></font>"));
                } else {
                    // Parent replying to a parent, e.g. "Li" with an empty relationship replying
                    // to "Wang" with toRelationship "爸爸" gives "Li家长 回复 Wang爸爸:".
                    helper.setText(R.id.user_name, Html.fromHtml("<font><b>" + item.getStudentName() + relationship + " 回复 " + item.getToReplyStuendtName() + toRelationship + ":</b></font>"));
                }
            }
            content.setText("" + item.getContent());
            createTime.setText(item.getCreatetime());
        }

        // Both buttons are given listeners on every bind, whichever variant is visible, so a
        // recycled row always reports the item it currently shows.
        linearDel.setOnClickListener(v-> listener.onDeleteData(item,dataBean));
        linearDelReply.setOnClickListener(v-> listener.onDeleteData(item,dataBean));
    }
    /**
     * Only onDeleteData is called from this adapter; it receives the tapped reply and the post
     * passed to the constructor.
     */
    public interface OnDataRefreshListener {
        void onRefresh();
        void onDeleteData(ClassSpaceReplyList.DataBean replyBean, ClassSpaceList.DataBean dataBean);
    }
}

/*
 * Shows a notice passed in the notifyInfo extra and, depending on it, loads more from the server.
 * Title, time, sender and HTML content are shown at once. When sendType is "发出", getReceivers
 * fills the read and unread lines. When canReply is "1", getReplies fills the reply list, and the
 * reply box posts through reply, which reloads the list after a success. Each server callback uses
 * views that are looked up only inside the branch that starts that call.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.NotifyReplyItemAdapter;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.bean.NotifyReply;
import com.alreto.school.teacherClient.bean.ReadOrUnReadBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one notice. A notice that takes replies (canReply "1") lists its replies and lets the
 * teacher reply; a notice the teacher sent ("发出") also shows who has read it.
 */
public class NotifyDetailActivity extends BaseUiActivity {

    private HomeMsgList.MsgListBean.ListBean notifyInfo;
    private List<NotifyReply.DataBean.ReplyListBean> replyList = new ArrayList<>();
    private NotifyReplyItemAdapter replyAdapter;
    private TextView readTv, unreadTv;
    private EditText replyEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_detail);
        initBackToolBar();
        setCenterText("通知详情");
        // The extra must be present, since its fields are read below without a null check.
        notifyInfo = (HomeMsgList.MsgListBean.ListBean) getIntent().getSerializableExtra("notifyInfo");
        String sendType = getIntent().getStringExtra("sendType");

        ((TextView) findViewById(R.id.title)).setText(notifyInfo.getTitle());
        ((TextView) findViewById(R.id.time)).setText(DateTimeUtil.timeRead4Man2(notifyInfo.getCreatetime()));
        TextView sender = findViewById(R.id.sender);
        // The sender line appears only when there is a name; otherwise it is hidden.
        if (TextUtils.isEmpty(notifyInfo.getSenderName())) {
            sender.setVisibility(View.GONE);
        } else {
            sender.setText("由" + notifyInfo.getSenderName() + "发送");
        }
        ((TextView) findViewById(R.id.content)).setText(Html.fromHtml(notifyInfo.getContent() == null ? "" : notifyInfo.getContent()));

        if ("发出".equals(sendType)) {
            findViewById(R.id.read_layout).setVisibility(View.VISIBLE);
            // readTv and unreadTv are set only here, before getReceivers, whose callback writes to
            // them.
            readTv = findViewById(R.id.read_tv);
            unreadTv = findViewById(R.id.unread_tv);
            getReceivers();
        }

        if ("1".equals(notifyInfo.getCanReply())) {
            RecyclerView replyRecycler = findViewById(R.id.reply_recycler);
            replyRecycler.setLayoutManager(new LinearLayoutManager(this));
            // replyAdapter and replyEt exist only for notices that take replies; getReplies and
            // reply are reached only from this branch and its button.
            replyAdapter = new NotifyReplyItemAdapter(this, replyList);
            replyRecycler.setAdapter(replyAdapter);
            LinearLayout replyLayout = findViewById(R.id.reply_layout);
            replyLayout.setVisibility(View.VISIBLE);
            replyEt = findViewById(R.id.reply_et);
            Button replyBtn = findViewById(R.id.reply_btn);
            replyBtn.setOnClickListener(v -> reply());
            getReplies();
        }
    }

    private void getReplies() {
        ServerApi.getmsgDetail(notifyInfo.getUuid(), this).subscribe(new BaseSubscriber<NotifyReply>() {
            @Override
            public void onNext(NotifyReply value) {
                // Cleared first, so a failed or empty answer leaves an empty list rather than the
                // old replies.
                replyList.clear();
                if (value.isResult() && value.getData() != null && value.getData().getReplyList() != null) {
                    replyList.addAll(value.getData().getReplyList());
                }
                replyAdapter.notifyDataSetChanged();
            }
        });
    }

    /** Splits the receivers into read and unread names. */
    private void getReceivers() {
        ServerApi.receiverList(notifyInfo.getUuid(), this).subscribe(new BaseSubscriber<ReadOrUnReadBean>() {
            @Override
            public void onNext(ReadOrUnReadBean value) {
                // A failed answer leaves both lines as they were.
                if (!value.isResult() || value.getData() == null) return;
                List<String> read = new ArrayList<>();
                List<String> unread = new ArrayList<>();
                for (ReadOrUnReadBean.DataBean receiver : value.getData()) {
                    // Only isread 1 counts as read, and any other value goes to unread. For
                    // receivers A(1), B(0) and C(1) the lines read "已读(2)：A、C" and "未读(1)：B".
                    if (receiver.getIsread() == 1) read.add(receiver.getName());
                    else unread.add(receiver.getName());
                }
                readTv.setText("已读(" + read.size() + ")：" + TextUtils.join("、", read));
                unreadTv.setText("未读(" + unread.size() + ")：" + TextUtils.join("、", unread));
            }
        });
    }

    private void reply() {
        // Trimmed, so text made only of spaces is refused like empty text.
        String content = replyEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showShortToast(mContext, "请输入回复内容");
            return;
        }
        if (APPUtil.containsEmoji(content)) {
            ToastHelper.showShortToast(mContext, "您所输入的内容中不能包含表情");
            return;
        }
        // The dialog is closed in both onNext and onError, so it does not stay open after a failed
        // request.
        showProgressDialog("正在提交");
        ServerApi.replyMsg(notifyInfo.getUuid(), content, this).subscribe(new BaseSubscriber<DataBean>() {
            @Override
            public void onNext(DataBean value) {
                dismissProgressDialog();
                // The server's message is shown whether or not the reply was accepted.
                ToastHelper.showShortToast(mContext, value.getMsg());
                if (value.isResult()) {
                    // On success the box is emptied and the list reloaded, so the new reply
                    // appears.
                    replyEt.setText("");
                    getReplies();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }
}

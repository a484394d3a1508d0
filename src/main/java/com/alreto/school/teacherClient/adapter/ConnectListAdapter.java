/*
 * Binds a list of contacts into RecyclerView rows, each showing an index header, a name, an
 * avatar, and either message and call icons or a selection checkbox. selectList runs parallel to
 * sortList with one Boolean per position. selectPhoneList holds the auth usernames ticked in
 * selection mode. isSms switches that mode on or off, and switching it off resets both lists. The
 * message and phone icons run sendMessage or call, which confirm through DialogUtil before opening
 * the system SMS or dialer screen. Row clicks come to the adapter itself as View.OnClickListener
 * and reach OnItemClickListener with the position stored in the view's tag.
 */
package com.alreto.school.teacherClient.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ContactListBean;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ConnectListAdapter extends RecyclerView.Adapter<ConnectListAdapter.ViewHolder> implements View.OnClickListener {
    private Activity context;
    /**
     * Stored by reference. selectList is sized from it only in the constructor and in
     * isSms(false), so any change to its size must be followed by one of those before rows are
     * bound.
     */
    private List<ContactListBean.DataBean> sortList;
    /**
     * One flag per sortList entry at the same index, true while that row's checkbox is ticked in
     * selection mode.
     */
    private List<Boolean> selectList = new ArrayList<>();
    /**
     * Auth usernames of ticked contacts, in tick order; each is appended on tick and removed by
     * value on untick.
     */
    private List<String> selectPhoneList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * When true, rows show the checkbox in place of the message and phone icons; it is changed
     * only through isSms.
     */
    boolean selectSms = false;

    public ConnectListAdapter(List<ContactListBean.DataBean> sortList, Activity context) {
        this.context = context;
        this.sortList = sortList;
        setSelecList();
    }

    /**
     * Refills selectList with false, one per current sortList entry, so all ticks clear and the
     * two sizes match again.
     */
    private void setSelecList() {
        selectList.clear();
        for (int i = 0; i < sortList.size(); i++) {
            selectList.add(false);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        RoundImageView mHead;
        TextView mName;
        ImageView mMsg;
        ImageView mPhone;
        TextView mTvIndex;
        CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            mTvIndex = view.findViewById(R.id.tv_index);
            mHead = view.findViewById(R.id.head);
            mName = view.findViewById(R.id.name);
            mMsg = view.findViewById(R.id.msg);
            mPhone = view.findViewById(R.id.phone);
            checkBox = view.findViewById(R.id.check);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so no parent layout params are applied. The adapter is set
        // as the row click listener, and onClick reads the position back from the tag set during
        // binding.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.connet_item, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final ContactListBean.DataBean contact = sortList.get(i);
        // The header shows only on the first row of each index run: for indexes A, A, B, rows 0
        // and 2 show it and row 1 hides it. Equal indexes must be adjacent in sortList to get one
        // header per group.
        if (i != 0 && sortList.get(i - 1).getIndex().equals(contact.getIndex())) {
            viewHolder.mTvIndex.setVisibility(View.GONE);
        } else {
            viewHolder.mTvIndex.setVisibility(View.VISIBLE);
            viewHolder.mTvIndex.setText(contact.getIndex());
        }
        // onClick casts this tag back to int to look up the contact and report the position.
        viewHolder.itemView.setTag(i);
        viewHolder.mName.setText(contact.getRealname());
        if (selectSms) {
            viewHolder.mMsg.setVisibility(View.GONE);
            viewHolder.mPhone.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // Restores the checkbox from selectList on every bind, because a recycled holder still
            // carries the previous row's check.
            if (selectList.get(i)) {
                viewHolder.checkBox.setChecked(true);

            } else {
                viewHolder.checkBox.setChecked(false);

            }
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // Falls back to the bundled icon when the avatar URL is null or its string form is empty.
        if (contact.getAvatar_url() != null & !String.valueOf(contact.getAvatar_url()).equals("")) {
            Glide.with(context).load("" + sortList.get(i).getAvatar_url()).apply(new RequestOptions().
                    diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.mHead);
        } else {
            Glide.with(context).load(R.drawable.icon_teacher_man).apply(new RequestOptions().
                    diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.mHead);
        }

        viewHolder.mMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(contact.getAuth_username(), contact.getRealname());
            }
        });
        viewHolder.mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                call(contact.getAuth_username(), contact.getRealname());
            }
        });
        // Toggles selectList at i and keeps selectPhoneList in step: a tick appends the contact's
        // auth username, and an untick removes its first occurrence.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList.get(i)) {
                    selectList.set(i, false);
                    viewHolder.checkBox.setChecked(false);
                    selectPhoneList.remove(contact.getAuth_username());
                } else {
                    selectList.set(i, true);
                    viewHolder.checkBox.setChecked(true);
                    selectPhoneList.add(contact.getAuth_username());
                }

            }
        });
    }


    /**
     * 跳转短信界面
     *
     * @param tel 发送对象的电话号码
     */
    private void sendMessage(final String tel, String name) {
        // The auth username serves as the phone number. Only a number that PhoneNumberUtils
        // accepts as global opens the confirm dialog, whose OK action opens the SMS composer
        // through an smsto: URI and then dismisses the dialog.
        if (PhoneNumberUtils.isGlobalPhoneNumber(tel)) {
            DialogUtil.showMyDialog(context, "提示", "确认要给" + name + "发短信吗", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { // 跳转到系统的发信息界面
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
                            context.startActivity(intent);
                            DialogUtil.dismiss();
                        }
                    }
            );

        } else {
            Toast.makeText(context, "未获取到此人电话号码", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 拨打电话（跳转到系统拨号界面）
     *
     * @param phone 拨打电话的号码
     */
    private void call(final String phone, String name) {
        // Unlike sendMessage, only a null or empty number is rejected here. After confirmation,
        // RxPermissions asks for CALL_PHONE. If it is granted, the dialer opens with the number
        // prefilled through ACTION_DIAL, so the user still presses call. The dialog is dismissed
        // either way.
        if (phone != null && !phone.equals("")) {
            DialogUtil.showMyDialog(context, "提示", "确认要给" + name + "打电话吗", v -> {
                //申请权限
                RxPermissions rxPermissions = new RxPermissions(context);

                rxPermissions
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                DialogUtil.dismiss();
                            } else {
                                DialogUtil.dismiss();
                            }

                        });
            });
        } else {
            Toast.makeText(context, "未获取到此人电话号码", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public int getItemCount() {
        return sortList.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Both the contact and the reported position come from the row tag set in
            // onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (sortList.get((int) v.getTag())), (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ContactListBean.DataBean data, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Entering selection mode keeps existing ticks and does not redraw, so rows already on screen
     * switch only when they are next bound. Leaving it clears every flag and username and redraws
     * all rows.
     */
    public void isSms(boolean isSms) {
        this.selectSms = isSms;
        if (!isSms) {
            setSelecList();
            notifyDataSetChanged();
            selectPhoneList.clear();
        }
    }

    /**
     * Returns the adapter's own list, so later ticks and isSms(false) change what the caller
     * holds.
     */
    public List<String> getSelectPhoneList() {
        return selectPhoneList;
    }
}

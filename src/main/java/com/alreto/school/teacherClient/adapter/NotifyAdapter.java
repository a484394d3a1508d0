/*
 * Binds notification rows with a type icon, an unread marker, a readable time, a title and
 * content, and a sender line where one applies. The type string given at construction chooses the
 * mode. "send" always hides the sender line and renders the content as HTML. Any other value shows
 * the sender line only when the item has a sender name.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.util.List;

public class NotifyAdapter extends BaseQuickAdapter<HomeMsgList.MsgListBean.ListBean, BaseViewHolder> {


    private Context mContext;
    private String type="";

    public NotifyAdapter(Context context, List data,String type) {
        super(R.layout.adapter_item_notify, data);
        mContext = context;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMsgList.MsgListBean.ListBean item) {
        ImageView typeImg = helper.getView(R.id.type_img);
        ImageView readImg = helper.getView(R.id.read_img);
        TextView creatTimeTv = helper.getView(R.id.creatTime);
        TextView titleTv = helper.getView(R.id.title);
        TextView contentTv = helper.getView(R.id.content);
        LinearLayout linear_sender = helper.getView(R.id.linear_sender);
        TextView sender = helper.getView(R.id.sender);


        // The icon comes from the base URL plus the icon name, falling back to the class
        // notification icon if loading fails.
        Glide.with(mContext).load(item.getBaseUrl() + item.getIcon()).apply(new RequestOptions().error(R.mipmap.notify_class)).into(typeImg);
        // Only read values 0 and 1 are handled; any other value leaves the marker's visibility
        // unchanged.
        if (item.getIsread() == 0) {
            //未读
            readImg.setVisibility(View.VISIBLE);
        } else if (item.getIsread() == 1) {
            //已读
            readImg.setVisibility(View.GONE);
        }
        creatTimeTv.setText(DateTimeUtil.timeRead4Man2(item.getCreatetime()));
        titleTv.setText(item.getTitle());
        // type must be non-null, since equals is called on it; the constructor argument replaces
        // the field's empty default.
        if(!type.equals("send")){
            if (item==null||item.getSenderName()==null||item.getSenderName().equals("")){
                contentTv.setText(item.getContent());
                linear_sender.setVisibility(View.GONE);
            }else {
                // With a sender, the content is wrapped in a grey font tag and parsed as HTML, so
                // any markup inside the content is interpreted too. Without a sender, the content
                // is set as plain text.
                contentTv.setText(Html.fromHtml("<font color=" + "\"#666666\"" + "> " + item.getContent() + "</font>"));
                linear_sender.setVisibility(View.VISIBLE);
                sender.setText("由"+item.getSenderName()+"发送");
            }
        }else{
            linear_sender.setVisibility(View.GONE);
            contentTv.setText(Html.fromHtml("<font color=" + "\"#666666\"" + "> " + item.getContent() + "</font>"));
        }
    }
}

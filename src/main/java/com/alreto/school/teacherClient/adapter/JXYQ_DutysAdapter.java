/*
 * Shows a list of students, each with a name, a circular avatar and a button that opens a web page
 * for commenting on that student. Rows are built through BaseRecyclerAdapter's
 * onCreateViewHolderItem and onBindViewHolderItem hooks, which use the context and raw list held
 * by that base class. setReqPath must be called before rows are bound, because its prefix is
 * joined to each student's image path.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.List;

public class JXYQ_DutysAdapter extends BaseRecyclerAdapter<JXYQ_DutysAdapter.ViewHolder> {
    String reqPath;

    public void setReqPath(String reqPath) {
        this.reqPath = reqPath;
    }

    public JXYQ_DutysAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder viewHolder, final int position) {
        // The list is untyped, so each element is cast to StudentBean here; any other element type
        // throws ClassCastException at bind time.
        StudentBean item = (StudentBean) list.get(position);
        viewHolder.studentName.setText(item.getStudentName());
        // With an image path, the avatar is loaded from reqPath plus that path, cached fully on
        // disk and falling back to the default child icon on error. Without one, the default icon
        // is loaded directly, still circle-cropped so both cases look the same.
        if (!TextUtils.isEmpty(item.getImg())) {
            Glide.with(context).load(reqPath + item.getImg()).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.user_icon_child)).into(viewHolder.img);
        } else {
            Glide.with(context).load(R.drawable.user_icon_child).apply(RequestOptions.circleCropTransform()).into(viewHolder.img);
        }
        viewHolder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is built at tap time from SharedHelper, so it uses the stored base
                // address and token current at the moment of the tap. The student id goes in the
                // studentUuid query parameter.
                SharedHelper sharedHelper = new SharedHelper(context);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/commentDetails.html?token=" + sharedHelper.getToken() + "&studentUuid=" + item.getStudentId());
                intent.putExtra("title", "点评学生");
                intent.putExtra("top", "none");
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jxyq_dutys, viewGroup, false);
        ViewHolder h = new ViewHolder(view);
        return h;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView studentName;
        public ImageView img;
        public Button commentBtn;

        public ViewHolder(View view) {
            super(view);
            studentName = view.findViewById(R.id.studentName);
            img = view.findViewById(R.id.img);
            commentBtn = view.findViewById(R.id.commentBtn);
        }
    }

}

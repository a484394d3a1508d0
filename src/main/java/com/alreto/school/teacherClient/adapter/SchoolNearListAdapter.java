/*
 * Binds one reported campus-area issue per card. convert sets a status badge, the location, the
 * text and a shortened creation date. When image names exist it also builds a nested three-column
 * grid of full image addresses. The delete icon calls back through the ClickListener given at
 * construction with the item's id as a string, so the hosting screen performs the removal.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.SchoolNearList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.SharedHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolNearListAdapter extends BaseQuickAdapter<SchoolNearList.DataBean, BaseViewHolder> {
    private Activity activity;
    private int width;
    private ClickListener mClickListener;

    /**
     * clickListener must be non-null, because the delete icon calls it without a check.
     */
    public SchoolNearListAdapter(Activity activity, List data, int width, ClickListener clickListener) {
        super(R.layout.adapter_item_schoolnear, data);
        this.activity = activity;
        this.width = width;
        this.mClickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolNearList.DataBean data) {
        TextView name_tv = helper.getView(R.id.name_tv);
        TextView type_tv = helper.getView(R.id.type_tv);
        TextView content_tv = helper.getView(R.id.content_tv);
        TextView date_tv = helper.getView(R.id.date_tv);
        TextView location = helper.getView(R.id.location);
        ImageView delect_img = helper.getView(R.id.delect_img);
        RecyclerView recycles = helper.getView(R.id.recycles);

        // Status 0 and any value other than 0 or 1 share the light text on the light background
        // and differ only in label; status 1 alone uses white text on the deep background. Every
        // branch sets text, colour and background so recycled cards keep no stale style.
        if (data.getStatus() == 0) {
            type_tv.setText("已提交");
            type_tv.setTextColor(Color.parseColor("#7FCFCF"));
            type_tv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_school_near));
        } else if (data.getStatus() == 1) {
            type_tv.setText("已解决");
            type_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            type_tv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_school_near_deep));
        } else {
            type_tv.setText("处理中");
            type_tv.setTextColor(Color.parseColor("#7FCFCF"));
            type_tv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_school_near));
        }
        location.setText(data.getLocation());
        content_tv.setText(data.getContext());
        String creatTime = data.getCreateTime();
        // A creation time longer than 10 characters is cut at the first space. For example
        // "yyyy-MM-dd HH:mm:ss" (19 characters) becomes its 10-character date part, and a long
        // value with no space is kept whole. Values of 10 characters or fewer are shown as they
        // are, and a null creation time throws here.
        if (data.getCreateTime().length() > 10) {
            date_tv.setText(data.getCreateTime().split(" ")[0]);
        } else {
            date_tv.setText(creatTime);
        }

        // imgUrl is a comma-separated list of names, each joined to baseUrl with a slash. For
        // example, "a.jpg,b.jpg" with base "B" gives "B/a.jpg" and "B/b.jpg".
        if (data.getImgUrl() != null && data.getImgUrl().length() > 0) {
            recycles.setVisibility(View.VISIBLE);
            ArrayList<String> paths = new ArrayList<>();
            paths.clear();
            String[] str = data.getImgUrl().split(",");
            for (int i = 0; i < str.length; i++) {
                paths.add(data.getBaseUrl() + "/" + str[i]);
            }
            // A fresh adapter and grid manager are created on every bind, so the nested grid
            // always reflects the current item. The cast requires the adapter's context to be an
            // Activity.
            ClassSpacePicAdapter adapter = new ClassSpacePicAdapter(paths, (Activity) mContext);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            manager.setSmoothScrollbarEnabled(true);//可以滑动优化
            recycles.setLayoutManager(manager);
            recycles.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {
            recycles.setVisibility(View.GONE);
        }

        delect_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onDelClick(data.getId() + "");
            }
        });

    }

    /**
     * 删除接口
     */
    private void delect(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(mContext).getToken());
        map.put("id", id);
        ServerApi.schoolNearDel(map, activity)
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataBean o) {


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Implemented by the hosting screen to delete the report whose id arrives as a string.
     */
    public interface ClickListener {
        void onDelClick(String id);
    }
}

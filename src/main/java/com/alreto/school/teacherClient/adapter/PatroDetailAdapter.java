/*
 * Shows the handling history of a patrol record, one row per process step. Each bind sets the
 * operator, date, time and remark, labels the step by its operation type and shows the handling
 * method and fee only for rectification. It then builds a nested 3-column image grid from the
 * step's comma-separated image names. The step's own position is compared with the list size to
 * hide the connector line on one row.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.PatrolInfo;

import java.util.ArrayList;
import java.util.List;

/*
详情处置过程的适配器
* */
public class PatroDetailAdapter extends BaseQuickAdapter<PatrolInfo.DataBean.ProcessListBean, BaseViewHolder> {


    private Context mContext;
    /**
     * The same list handed to the base adapter, kept so convert can compare a step's position with
     * the list size.
     */
    List<PatrolInfo.DataBean.ProcessListBean> dataList;

    /**
     * The list is raw-typed but must contain ProcessListBean objects, and the context must be an
     * Activity because it is cast for the picture adapter.
     */
    public PatroDetailAdapter(Context context, List list) {
        super(R.layout.adapter_item_patro, list);
        this.mContext = context;
        dataList = list;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolInfo.DataBean.ProcessListBean data) {
        LinearLayout lineat = helper.getView(R.id.linear_deal);
        TextView dealMethod = helper.getView(R.id.tv_deal_method);
        TextView dealFee = helper.getView(R.id.tv_deal_fee);
        TextView zhipaiDate = helper.getView(R.id.zhipaiDate);
        TextView zhipaiTime = helper.getView(R.id.zhipaiTime);
        TextView zhipaiPerson = helper.getView(R.id.zhipaiPerson);
        TextView name = helper.getView(R.id.name);
        TextView nameNext = helper.getView(R.id.nameNext);
        View lianView = helper.getView(R.id.zhipaiView);
        TextView zhipaiMark = helper.getView(R.id.zhipaiMark);
        // The connector view is hidden only when the step's own position field equals the number
        // of steps. For three steps, a step whose position is 3 has no connector.
        if (data.getPosition() == dataList.size()) {
            lianView.setVisibility(View.GONE);
        } else {
            lianView.setVisibility(View.VISIBLE);
        }
        //指派人   处理人
        zhipaiPerson.setText(data.getOpt_user_name());
        // The operation time is split on its first space into date and time. For example,
        // "2020-01-02 10:30" shows "2020-01-02" and "10:30".
        zhipaiDate.setText(data.getOpt_time().split(" ")[0]);
        zhipaiTime.setText(data.getOpt_time().split(" ")[1]);

        zhipaiMark.setText(data.getOpt_remark());

        // Type 3 shows the assignee, type 4 shows the method and fee block, and types 5 and 7 only
        // relabel the row. Any other type leaves the label and the block as they were.
        if (data.getOpt_type() == 3) {
            name.setText("指派给");
            lineat.setVisibility(View.GONE);
            nameNext.setText(data.getNext_user_name().toString());
        } else if (data.getOpt_type() == 4) {
            lineat.setVisibility(View.VISIBLE);
            dealMethod.setText(data.getDealWay());
            dealFee.setText(data.getDealMoney());
            name.setText("整改");
        } else if (data.getOpt_type() == 5) {
            lineat.setVisibility(View.GONE);
            name.setText("确认");
        } else if (data.getOpt_type() == 7) {
            name.setText("转化为隐患");
            lineat.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = helper.getView(R.id.recycles);

        if (data.getImgUrl() != null && data.getImgUrl().length() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            // Each image name is prefixed with the base address and "/". For example, base "B" and
            // "a.jpg,b.jpg" give "B/a.jpg" and "B/b.jpg".
            String str[] = data.getImgUrl().split(",");
            for (int j = 0; j < str.length; j++) {
                list.add(data.getBaseUrl() + "/" + str[j]);
            }
            // A new picture adapter and grid manager are created on every bind, so a recycled row
            // never keeps the previous step's images.
            ClassSpacePicAdapter picAdapter = new ClassSpacePicAdapter(list, (Activity) mContext);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(picAdapter);
            picAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

}

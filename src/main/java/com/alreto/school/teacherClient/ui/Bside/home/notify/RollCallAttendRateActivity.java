/*
 * Shows one attendance-rate notice: the school-wide rate and a paged ranking of classes, both for
 * the day taken from the notice. onCreate derives that day, builds the list, and starts the two
 * requests, which run independently of each other. The ranking requests share page and rankList
 * with the adapter: page 1 replaces the list and later pages append to it. A short page ends
 * load-more, and a failed page rolls page back so that the next load-more retries it.
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.bean.PageAttendRankBean;
import com.alreto.school.teacherClient.bean.SchoolAttendRateBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.h_base.observer.PageListResultObserver;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Attendance-rate notice: the school's roll-call attendance rate on the notice's day, and the
 * classes ranked by their rate, loaded page by page.
 */
public class RollCallAttendRateActivity extends BaseUiActivity {

    /**
     * Sent as the page size and compared against each reply's size to tell whether more pages
     * exist.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * "0.##" keeps at most two decimals and drops trailing zeros: 95.0 prints "95", 95.5 prints
     * "95.5", 87.456 prints "87.46". It is shared with the static adapter.
     */
    private static final DecimalFormat RATE_FORMAT = new DecimalFormat("0.##");

    /** "yyyy-MM-dd" of the notice. */
    private String day;
    /**
     * One-based number of the page last asked for. The load-more listener raises it before the
     * request, and onErrorResult lowers it again.
     */
    private int page = 1;
    /**
     * The adapter's own backing list, changed in place and followed by notifyDataSetChanged, so it
     * must not be reassigned.
     */
    private List<PageAttendRankBean> rankList = new ArrayList<>();
    private AttendRankAdapter adapter;
    private TextView schoolRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_call_attend_rate);
        initBackToolBar();
        setCenterText("到勤率");
        HomeMsgList.MsgListBean.ListBean notifyInfo = (HomeMsgList.MsgListBean.ListBean) getIntent().getSerializableExtra("notifyInfo");
        // The rate is the one of the day the notice was sent ("yyyy-MM-dd HH:mm:ss").
        String createtime = notifyInfo.getCreatetime();
        // Takes the first 10 characters of createtime. If createtime is null or shorter than 10,
        // it falls back to today's date from DateTimeUtil.getDate.
        day = createtime != null && createtime.length() >= 10 ? createtime.substring(0, 10) : DateTimeUtil.getDate();

        ((TextView) findViewById(R.id.title)).setText(notifyInfo.getTitle());
        ((TextView) findViewById(R.id.day)).setText(day);
        schoolRate = findViewById(R.id.school_rate);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttendRankAdapter(rankList);
        recycle.setAdapter(adapter);
        // page is raised before getRank, so the request asks for the next page.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            getRank();
        }, recycle);

        // Neither request waits for the other; their replies can arrive in either order.
        getSchoolRate();
        getRank();
    }

    private void getSchoolRate() {
        ServerApi.getSchoolAttendRate(day, this).subscribe(new BaseSubscriber<SchoolAttendRateBean>() {
            @Override
            public void onNext(SchoolAttendRateBean value) {
                if (value.isResult() && value.getData() != null) {
                    SchoolAttendRateBean.DataBean data = value.getData();
                    // For example, rate 92.5, chuqin 37 and stuTotal 40 show "全校到勤率 92.5%（37/40）".
                    schoolRate.setText("全校到勤率 " + RATE_FORMAT.format(data.getRate()) + "%（"
                            + data.getChuqin() + "/" + data.getStuTotal() + "）");
                } else {
                    // A failed result or one without data shows the server's message in the same
                    // view.
                    schoolRate.setText(value.getMsg());
                }
            }
        });
    }

    private void getRank() {
        ServerApi.pageAttendRankToday(this, day, page + "", PAGE_SIZE + "")
                .subscribe(new PageListResultObserver<PageAttendRankBean>() {
                    @Override
                    protected void onResults(String infoMsg, List<PageAttendRankBean> result) {
                        // A reply for page 1 replaces the list, and later pages add to it.
                        if (page == 1) rankList.clear();
                        if (result != null) rankList.addAll(result);
                        adapter.notifyDataSetChanged();
                        // A short page is the last one.
                        if (result == null || result.size() < PAGE_SIZE) {
                            // With PAGE_SIZE 15, a reply of 7 rows (or null) ends paging, while
                            // exactly 15 rows lets another load-more follow.
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onErrorResult(String errorStr) {
                        super.onErrorResult(errorStr);
                        // The failed page is asked for again on the next load-more.
                        if (page > 1) page--;
                        adapter.loadMoreFail();
                    }
                });
    }

    /** One class per row: rank, name, present/total and rate. */
    static class AttendRankAdapter extends BaseQuickAdapter<PageAttendRankBean, BaseViewHolder> {

        AttendRankAdapter(List<PageAttendRankBean> data) {
            super(R.layout.item_attend_rank, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PageAttendRankBean item) {
            // The rank comes from the server's rownum, not from the row's position in the list.
            helper.setText(R.id.rank, String.valueOf(item.getRownum()));
            helper.setText(R.id.class_name, item.getClassName());
            helper.setText(R.id.count, item.getChuqin() + "/" + item.getStuTotal());
            helper.setText(R.id.rate, RATE_FORMAT.format(item.getRate()) + "%");
        }
    }
}

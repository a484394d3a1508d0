/*
 * Shows a filterable, paged list of hazard records fetched from the server. Three spinners (level,
 * type, status) and a search box each set one filter field, reset to page 1 and call
 * getAppRiskList. That method sends the current page and all four filters, then either replaces
 * riskList (page 1) or appends to it (later pages). The adapter is bound to that same riskList, so
 * every change is followed by notifyDataSetChanged. Level and status options are fixed in code;
 * type options come from a separate server call and may arrive after the first list load.
 */
package com.alreto.school.teacherClient.ui.hidedager;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.HDSpannerAdapter;
import com.alreto.school.teacherClient.adapter.HideDangerAdapter;
import com.alreto.school.teacherClient.bean.RiskList;
import com.alreto.school.teacherClient.bean.RiskListBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger.HiddenDangerUploadFirstActivity;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.EditTextWithDeleteButton;
import com.alreto.school.teacherClient.views.MSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HideDangerList extends BaseUiActivity implements View.OnClickListener {
    private ListView mListview;
    LinearLayout empty_view;
    private Spinner mYhjb;
    private Spinner mYhlx;
    private Spinner mYhzt;
    private HideDangerAdapter hideDangerAdapter;
    private EditTextWithDeleteButton mSearchEt;
    private ImageView mSreachImg;
    private MSwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mSreachTV;

    /**
     * 1-based page to request next; set to 1 by refresh, search and filter changes, and to the
     * listener's page by load-more.
     */
    private int myPage = 1;
    /**
     * Backing list shared by reference with hideDangerAdapter; it is only cleared or appended in
     * place so the adapter keeps seeing it.
     */
    private List<RiskListBean.DataListBean> riskList = new ArrayList<>();

    /**
     * Parallel lists: index i of the value list is the filter sent to the server for the label at
     * index i of the matching string list, e.g. status label 1 sends "1" and label 2 sends "0".
     */
    List<String> yhztlist = new ArrayList<>();
    List<String> yhztStringlist = new ArrayList<>();

    List<String> yhjblist = new ArrayList<>();
    List<String> yhjbStringlist = new ArrayList<>();

    /**
     * Raw type beans from the server; unlike the other pairs it has no leading "all" entry, so
     * spinner position p maps to index p - 1.
     */
    List<RiskList.DataListBean> yhlxlist = new ArrayList<>();
    List<String> yhlxStringlist = new ArrayList<>();

    /**
     * Current filters, all sent on every request; an empty string is what the leading "all" option
     * of each spinner selects.
     */
    String query = "";
    String riskLevel = "";
    String riskType = "";
    String status = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_danger_list);

        initView();
        mRightText.setText("录入");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HiddenDangerUploadFirstActivity.class));
            }
        });
        setTitle("隐患安全");
        setCenterText("隐患安全");
        initBackToolBar();
        getYHLXList();
        getYHJBList();
        getYHZTList();
    }

    @Override
    public void onResume() {
        super.onResume();
        myPage = 1;
        mSwipeRefreshLayout.setPageRefresh();
        getAppRiskList();
    }

    /**
     * Builds the status spinner; its listener skips one callback while isYhztAutoSelect is still
     * true, then sets status and reloads page 1.
     */
    private void getYHZTList() {
        yhztStringlist.add("全部");
        yhztStringlist.add("已销号");
        yhztStringlist.add("未销号");

        yhztlist.add("");
        yhztlist.add("1");
        yhztlist.add("0");

        HDSpannerAdapter spanner = new HDSpannerAdapter(
                mContext, yhztStringlist);
        mYhzt.setAdapter(spanner);
        mYhzt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isYhztAutoSelect) {
                    isYhztAutoSelect = false;
                    return;
                }
                myPage = 1;
                status = yhztlist.get(position);
                getAppRiskList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the level spinner; the listener checks and clears isYhlxAutoSelect, so the first
     * selection event it receives is skipped.
     */
    private void getYHJBList() {
        yhjbStringlist.add("全部");
        yhjbStringlist.add("一般");
        yhjbStringlist.add("较大");
        yhjbStringlist.add("重大");

        yhjblist.add("");
        yhjblist.add("1");
        yhjblist.add("2");
        yhjblist.add("3");

        HDSpannerAdapter spanner = new HDSpannerAdapter(
                mContext, yhjbStringlist);
        mYhjb.setAdapter(spanner);
        mYhjb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isYhlxAutoSelect) {
                    isYhlxAutoSelect = false;
                    return;
                }
                myPage = 1;
                riskLevel = yhjblist.get(position);
                getAppRiskList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the type options asynchronously; the spinner only gets an adapter and listener when
     * the server returns a non-empty list, otherwise it stays empty and riskType stays "".
     */
    private void getYHLXList() {
        ServerApi.getRiskType(this).subscribe(new BaseSubscriber<RiskList>() {
            @Override
            public void onNext(RiskList receiveResponseData) {
                yhlxlist = receiveResponseData.getDataList();
                if (yhlxlist != null && yhlxlist.size() > 0) {
                    // The "all" entry goes first so spinner positions line up as 0 = all, p =
                    // yhlxlist.get(p - 1).
                    yhlxStringlist.add(0, "全部");
                    for (RiskList.DataListBean bean :
                            yhlxlist) {
                        yhlxStringlist.add(bean.getText());
                    }
                    final HDSpannerAdapter spanner = new HDSpannerAdapter(
                            mContext, yhlxStringlist);
                    mYhlx.setAdapter(spanner);
                    spanner.notifyDataSetChanged();
                    mYhlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // This listener consumes isYhjbAutoSelect rather than the type flag,
                            // skipping the first callback it gets while that flag is true.
                            if (isYhjbAutoSelect) {
                                isYhjbAutoSelect = false;
                                return;
                            }
                            myPage = 1;
                            if (position == 0) {
                                riskType = "";
                            } else {
                                // Example: position 2 selects yhlxlist.get(1), the second server
                                // type, and its id becomes the filter.
                                riskType = yhlxlist.get(position - 1).getId();
                            }
                            getAppRiskList();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        });
    }

    private void initView() {
        mListview = findViewById(R.id.listview);
        empty_view = findViewById(R.id.empty_view);
        mSwipeRefreshLayout = findViewById(R.id.SwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("X", "onRefresh");
                myPage = 1;
                getAppRiskList();
            }
        });
        // Load-more supplies the page number itself; myPage takes it before the request so the
        // response check in getAppRiskList compares against it.
        mSwipeRefreshLayout.setmOnLoadListener(new MSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                LogUtils.e("X", "onLoadMore");
                myPage = page;
                getAppRiskList();
            }
        });
        hideDangerAdapter = new HideDangerAdapter(mContext, riskList);
        mListview.setAdapter(hideDangerAdapter);
        mYhjb = findViewById(R.id.yhjb);
        mYhlx = findViewById(R.id.yhlx);
        mYhzt = findViewById(R.id.yhzt);
        mSearchEt = findViewById(R.id.searchEt);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Input with emoji is rejected with a toast and the action is not consumed, so no
                // search runs.
                if (APPUtil.containsEmoji(mSearchEt.getText().toString())) {
                    Toast.makeText(mContext, "您所输入的关键字中不能包含表情", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Either the IME send action or a hardware Enter key starts the search; event can
                // be null for IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSreach();
                    return true;
                }
                return false;
            }
        });

        mSreachImg = findViewById(R.id.sreachImg);
        mSreachImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("X", "下拉刷新");
                doSreach();
            }
        });
        mSreachTV = findViewById(R.id.sreachTV);
        mSreachTV.setOnClickListener(this);
    }

    /**
     * The query is read only here, so typed text takes effect only after a search action; it then
     * stays applied to later filter changes and paging until the next search.
     */
    private void doSreach() {
        myPage = 1;
        query = mSearchEt.getText().toString();
        getAppRiskList();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
    }

    private void getAppRiskList() {
        showProgressDialog("正在加载");
        // myPage is sent as a string. The response is handled by the page it was requested for,
        // and is dropped if another page has been requested since.
        final int requestPage = myPage;
        ServerApi.getAppRiskList(myPage + "", query, riskLevel, riskType, status, this).subscribe(new BaseSubscriber<RiskListBean>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // On failure the progress dialog is closed and the refresh state reset; the list
                // keeps its current rows.
                dismissProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
            }

            @Override
            public void onNext(RiskListBean receiveResponseData) {
                dismissProgressDialog();
                // Stale response: e.g. load-more asks for page 3, then a refresh sets myPage to 1;
                // when page 3 arrives, 3 != 1, so only its loading indicator is cleared and its
                // rows are ignored.
                if (requestPage != myPage) {
                    if (requestPage > 1) {
                        mSwipeRefreshLayout.setLoading(false);
                    }
                    return;
                }
                // Page 1 replaces the whole list and toggles the empty view; later pages only
                // append, leaving the empty view as it was.
                if (requestPage == 1) {
                    //页面刷新情况
                    mSwipeRefreshLayout.setRefreshing(false);
                    riskList.clear();
                    if (receiveResponseData == null ||
                            receiveResponseData.getDataList() == null ||
                            receiveResponseData.getDataList().size() <= 0) {
                        empty_view.setVisibility(View.VISIBLE);
                        // Shown on page 1 as well, so an empty filter result shows both the empty
                        // view and this toast.
                        ToastHelper.showShortToast(mContext, "没有更多数据了");
                    } else {
                        empty_view.setVisibility(View.GONE);
                        riskList.addAll(receiveResponseData.getDataList());
                    }
                    hideDangerAdapter.notifyDataSetChanged();
                } else {
                    //加载数据情况
                    mSwipeRefreshLayout.setLoading(false);
                    if (receiveResponseData == null ||
                            receiveResponseData.getDataList() == null ||
                            receiveResponseData.getDataList().size() <= 0) {
                        // An empty later page adds nothing; the toast tells the user paging has
                        // reached the end.
                        ToastHelper.showShortToast(mContext, "没有更多数据了");
                    } else {
                        riskList.addAll(receiveResponseData.getDataList());
                    }
                    hideDangerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sreachTV:
                doSreach();
                break;
        }
    }

    /**
     * Each flag starts true and is cleared by the first callback of the listener that reads it,
     * swallowing that one selection event.
     */
    private boolean isYhlxAutoSelect=true;
    private boolean isYhjbAutoSelect=true;
    private boolean isYhztAutoSelect=true;
}

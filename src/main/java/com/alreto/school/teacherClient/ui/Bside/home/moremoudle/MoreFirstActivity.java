/*
 * Lets the user build an ordered selection of at most nine modules from a grid of all modules,
 * reorder it by dragging, and save it. selModulesMap, keyed by goods uuid, holds the selection;
 * notifyDataSetChanged_selAndAll rebuilds selModulesList from it in place. The selection adapter
 * holds that same list instance, so it sees each rebuild. init must run before addListener,
 * because the listeners attach to adapters that init creates. Saving writes both lists through
 * sharedHelper and posts a refresh event before finishing.
 */
package com.alreto.school.teacherClient.ui.Bside.home.moremoudle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择第一功能Activity
 */

public class MoreFirstActivity extends BaseUiActivity implements View.OnClickListener {

    private RecyclerView recyclerViewSel;
    private RecyclerView recyclerViewAll;
    /**
     * Pixel height of one row in the selection grid, set in init and used by resetEditHeight.
     */
    private List<String> scrollTab = new ArrayList<>();
    private int itemWidth = 0;
    /**
     * Row count last applied to the selection grid, so resetEditHeight only relayouts when the
     * count changes.
     */
    private int lastRow = 0;
    /**
     * When set, the next idle scroll state aligns item mIndex with the top of the all-modules
     * grid.
     */
    private boolean isMove = false;
    private int mIndex = 0;
    private GridLayoutManager gridManager;
    private MoudleBlockAdapter selModulesAdapter;
    private ModuleAdapter allModulesAdapter;
    private static final int MAX_COUNT = 9;
    private List<MoudleBean.ModuleListBean> allModulesList = new ArrayList<>();  // 所有模块
    private List<MoudleBean.ModuleListBean> selModulesList = new ArrayList<>();  // 已选模块
    public Map<String, MoudleBean.ModuleListBean> selModulesMap = new LinkedHashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_moudle);
        EventBus.getDefault().register(this);
        initBackToolBar();
        setCenterText("更多功能");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("保存");
        init();
        addListener();

    }
    public void init(){
        recyclerViewSel = (RecyclerView) findViewById(R.id.recyclerViewExist);
        recyclerViewAll = (RecyclerView) findViewById(R.id.recyclerViewAll);

        // Saved lists replace the empty defaults only when present, so a missing preference leaves
        // an empty grid rather than null.
        if (sharedHelper.getFirstAllFunctionWithState()!=null){
            allModulesList =sharedHelper.getFirstAllFunctionWithState();
        }
        // 获取列表
        if (sharedHelper.getFirstSelectFunctionItem()!=null){
            selModulesList =sharedHelper.getFirstSelectFunctionItem();
        }

        // Seeds the map in saved order. LinkedHashMap keeps insertion order, so rebuilding the
        // list from its values preserves that order. A repeated uuid collapses to one entry at its
        // first position.
        for (int i=0;i<selModulesList.size();i++) {
            MoudleBean.ModuleListBean moduleListBean =selModulesList.get(i);
            selModulesMap.put(moduleListBean.getGoods_uuid(), moduleListBean);
        }

        // 已选模块列表
        selModulesAdapter = new MoudleBlockAdapter(this, selModulesList);
        recyclerViewSel.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewSel.setAdapter(selModulesAdapter);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(4, dip2px(MoreFirstActivity.this, 10));
        recyclerViewSel.addItemDecoration(itemDecoration);
        // Enables drag-to-reorder on the selection grid, which routes moves into the adapter's
        // onItemMove and keeps selModulesMap in step.
        DefaultItemCallback callback = new DefaultItemCallback(selModulesAdapter);
        DefaultItemTouchHelper itemTouchHelper = new DefaultItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerViewSel);


        // 所有模块列表
        gridManager = new GridLayoutManager(this, 4);
        // Every item spans one of the four columns, giving four per row.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        allModulesAdapter = new ModuleAdapter(this, allModulesList);
        recyclerViewAll.setLayoutManager(gridManager);
        recyclerViewAll.setAdapter(allModulesAdapter);
        itemDecoration = new SpaceItemDecoration(4, dip2px(MoreFirstActivity.this, 10));
        recyclerViewAll.addItemDecoration(itemDecoration);
        // One column of screen width plus 2dp. For example, a 1080 px screen at density 3 gives
        // 270 + 6 = 276 px.
        itemWidth = getAtyWidth(MoreFirstActivity.this) / 4 + dip2px(MoreFirstActivity.this, 2);
        // Sizes the selection grid to its starting item count before any add or remove.
        resetEditHeight(selModulesList.size());
    }
    /**
     * Returns 0 if the context is not an Activity or the display lookup throws.
     */
    public int getAtyWidth(Context context) {
        int width = 0;
        try {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            width = outMetrics.widthPixels;
        } catch (Exception e) {
        }
        return width;
    }
    public void addListener(){
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  // 保存选中模块的顺序
                sharedHelper.saveFirstSelectFunctionItem(selModulesList);
                sharedHelper.saveFirstAllFunctionWithState(allModulesList);
                // 发EventBus消息,通知更新列表
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_MENU));
                finish();
            }
        });

        // The return value reports whether the module was added. It is false when nine are already
        // selected, when the uuid is already in the map, or when an exception occurs.
        allModulesAdapter.setOnItemAddListener(new ModuleAdapter.OnItemAddListener() {
            @Override
            public boolean add(MoudleBean.ModuleListBean moudle) {
                // The limit is checked before inserting, so with nine selected a tenth is refused
                // with a toast.
                if (selModulesList.size() >= MAX_COUNT) {
                    Toast.makeText(MoreFirstActivity.this, "选中的模块不能超过9个", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    try {
                        if (!selModulesMap.containsKey(moudle.getGoods_uuid())) {
                            // The map is updated first, and the list is then rebuilt from it, so
                            // the selection never holds the same uuid twice.
                            selModulesMap.put(moudle.getGoods_uuid(), moudle);
                            notifyDataSetChanged_selAndAll();
                            resetEditHeight(selModulesList.size());
                            return true;
                        } else {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        });

        // Null modules are ignored. Otherwise the entry is dropped from the map, both grids are
        // refreshed, and the selection grid is resized.
        selModulesAdapter.setOnItemRemoveListener(new MoudleBlockAdapter.OnItemRemoveListener() {
            @Override
            public void remove(MoudleBean.ModuleListBean moudle) {
                if(moudle ==null){
                    return;
                }
                if (selModulesMap.containsKey(moudle.getGoods_uuid())) {
                    selModulesMap.remove(moudle.getGoods_uuid());
                }
                notifyDataSetChanged_selAndAll();
                resetEditHeight(selModulesList.size());
            }
        });

        recyclerViewAll.addOnScrollListener(onScrollListener);
    }
    /**
     * Rebuilds the list in place from the map's values rather than replacing it, because the
     * selection adapter keeps a reference to this exact list. The all-modules grid is also
     * refreshed so it reflects the new selection.
     */
    public void notifyDataSetChanged_selAndAll() {
        selModulesList.clear();
        selModulesList.addAll(selModulesMap.values());
        selModulesAdapter.notifyDataSetChanged();
        allModulesAdapter.notifyDataSetChanged();
    }
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isDrag) {
                int position = gridManager.findFirstVisibleItemPosition();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                // After a pending move settles, scrolls by the target view's top offset so that
                // item sits at the top edge. A null view means it is off screen, and no scroll
                // happens.
                if (isMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isMove = false;
                    int n = mIndex;
                    View view = gridManager.findViewByPosition(n);
                    if (view != null) {
                        int top = view.getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }

                // isDrag is true only while the user is actively dragging the all-modules grid.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDrag = true;
                } else {
                    isDrag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private boolean isDrag = false;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出时发EventBus消息,通知更新列表
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_MENU, ""));
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程中进行回调
    public void onRefresh(EventBus_Event event) {

    }
    /**
     * The row count is the ceiling of selCount over 4, with a minimum of one. For example, 5
     * modules gives 1 + 1 = 2 rows, so the height is 2 × itemWidth, while 0 still reserves one
     * row.
     */
    private void resetEditHeight(int selCount) {
        if (selCount == 0) {
            selCount = 1;
        }
        try {
            int row = selCount / 4 + (selCount % 4 > 0 ? 1 : 0);
            row = row > 0 ? row : 1;
            if (lastRow != row) {
                lastRow = row;
                ViewGroup.LayoutParams layoutParams = recyclerViewSel.getLayoutParams();
                layoutParams.height = itemWidth * row;
                recyclerViewSel.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {

    }
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density 2.75
     * gives 27.5 + 0.5, which becomes 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}

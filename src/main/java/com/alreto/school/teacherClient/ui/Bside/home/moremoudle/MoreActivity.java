/*
 * Screen where the user picks up to MAX_COUNT modules from the full module list. It loads all
 * modules and the saved selection from SharedHelper, then shows the selection in a drag-sortable
 * grid and every module in a second grid, both four columns wide. selModulesMap, keyed by goods
 * uuid and kept in insertion order, is the working selection. The add and remove listeners change
 * that map, and notifyDataSetChanged_selAndAll rebuilds selModulesList from it and redraws both
 * grids. Saving writes both lists back, posts a REFRESH_MENU event and closes the screen. init
 * must run before addListener, because the listeners are attached to adapters that init creates.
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

public class MoreActivity extends BaseUiActivity implements View.OnClickListener {

    private ModuleAdapter allModulesAdapter;
    private MoudleBlockAdapter selModulesAdapter;
    private List<String> scrollTab = new ArrayList<>();
    /**
     * itemWidth is the height of one row of the selected grid. lastRow caches the current row
     * count so the layout is changed only when that count changes.
     */
    private int itemWidth = 0, lastRow = 0;
    /**
     * When isMove is set, the next idle scroll state scrolls the item at scrollPosition to the top
     * of the list.
     */
    private boolean isMove = false;
    private int scrollPosition = 0;
    private List<MoudleBean.ModuleListBean> allModulesList = new ArrayList<>();
    private List<MoudleBean.ModuleListBean> selModulesList = new ArrayList<>();
    /**
     * Public so the adapters can read the selection state. Its iteration order is the display
     * order of the selected modules.
     */
    public Map<String, MoudleBean.ModuleListBean> selModulesMap = new LinkedHashMap<>();

    private RecyclerView recyclerViewSel, recyclerViewAll;
    private GridLayoutManager gridManager;
    private boolean isDrag = false;
    /**
     * Used both as the column count of the two grids and as the selection cap.
     */
    private static final int MAX_COUNT = 4;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                if (isMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isMove = false;
                    View subView = gridManager.findViewByPosition(scrollPosition);
                    if (subView != null) {
                        int top = subView.getTop();
                        // Scrolling by the item's top offset brings its top edge to the top of the
                        // list.
                        recyclerView.scrollBy(0, top);
                    }
                }

                // isDrag is true only while the user's finger is dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDrag = true;

                } else {
                    isDrag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isDrag) {
                gridManager.findFirstVisibleItemPosition();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_moudle);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initBackToolBar();
        setCenterText("更多功能");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("保存");

        init();
        addListener();
    }

    public void init() {
        recyclerViewSel = (RecyclerView) findViewById(R.id.recyclerViewExist);
        recyclerViewAll = (RecyclerView) findViewById(R.id.recyclerViewAll);

        // Each list stays empty when nothing has been saved.
        if (sharedHelper.getAllFunctionWithState() != null) {
            allModulesList = sharedHelper.getAllFunctionWithState();
        }
        if (sharedHelper.getSelectFunctionItem() != null) {
            selModulesList = sharedHelper.getSelectFunctionItem();
        }

        // The map is filled in list order, so the saved order is kept. A duplicated uuid keeps its
        // first position and takes its later value.
        for (int i = 0; i < selModulesList.size(); i++) {
            MoudleBean.ModuleListBean item = selModulesList.get(i);
            selModulesMap.put(item.getGoods_uuid(), item);
        }
        selModulesAdapter = new MoudleBlockAdapter(this, selModulesList);
        recyclerViewSel.setLayoutManager(new GridLayoutManager(this, MAX_COUNT));
        recyclerViewSel.setAdapter(selModulesAdapter);
        recyclerViewSel.addItemDecoration(new SpaceItemDecoration(MAX_COUNT, dip2px(this, 10)));
        // Drag gestures on the selected grid are sent through the callback to selModulesAdapter.
        DefaultItemCallback callback = new DefaultItemCallback(selModulesAdapter);
        DefaultItemTouchHelper helper = new DefaultItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerViewSel);

        gridManager = new GridLayoutManager(this, MAX_COUNT);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every cell takes one of the four columns.
                return 1;
            }
        });

        allModulesAdapter = new ModuleAdapter(this, allModulesList);
        recyclerViewAll.setLayoutManager(gridManager);
        recyclerViewAll.setAdapter(allModulesAdapter);
        SpaceItemDecoration decoration = new SpaceItemDecoration(MAX_COUNT, dip2px(this, 10));
        recyclerViewAll.addItemDecoration(decoration);
        // Quarter of the screen width plus 2dp. For example, 1080px at density 3 gives 270 + 6 =
        // 276px.
        itemWidth = (getAtyWidth(this) / MAX_COUNT) + dip2px(this, 2);
        resetEditHeight(selModulesList.size());

    }

    public int getAtyWidth(Context context) {
        try {
            // Falls back to 0 if the display cannot be read, which makes itemWidth only the 2dp
            // extra.
            DisplayMetrics metric = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
            return metric.widthPixels;
        } catch (Exception e) {
            return 0;
        }
    }


    public void addListener() {

        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the selection in its current order, which includes any dragged order.
                sharedHelper.saveSelectFunctionItem(selModulesList);
                sharedHelper.saveAllFunctionWithState(allModulesList);
                EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_MENU));
                finish();
            }
        });

        allModulesAdapter.setOnItemAddListener(new ModuleAdapter.OnItemAddListener() {
            @Override
            public boolean add(MoudleBean.ModuleListBean item) {
                // The cap is checked first, so a fifth module is refused with a toast even before
                // the duplicate check.
                if (selModulesList.size() >= MAX_COUNT) {
                    Toast.makeText(MoreActivity.this, "选中的模块不能超过" + MAX_COUNT + "个", Toast.LENGTH_SHORT).show();
                    return false;
                }
                try {
                    // An already selected uuid returns false and changes nothing.
                    if (!selModulesMap.containsKey(item.getGoods_uuid())) {
                        selModulesMap.put(item.getGoods_uuid(), item);
                        notifyDataSetChanged_selAndAll();
                        resetEditHeight(selModulesList.size());
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                return false;
            }
        });

        selModulesAdapter.setOnItemRemoveListener(new MoudleBlockAdapter.OnItemRemoveListener() {

            @Override
            public void remove(MoudleBean.ModuleListBean item) {

                // A null item is ignored without a refresh.
                if (item == null) return;
                if (selModulesMap.containsKey(item.getGoods_uuid())) {
                    selModulesMap.remove(item.getGoods_uuid());
                }

                notifyDataSetChanged_selAndAll();
                resetEditHeight(selModulesList.size());
            }
        });

        recyclerViewAll.addOnScrollListener(onScrollListener);
    }


    /**
     * Rebuilds selModulesList in place from the map, so the list object given to selModulesAdapter
     * stays the same. The full grid is redrawn too, so its button icons follow the map.
     */
    public void notifyDataSetChanged_selAndAll() {
        selModulesList.clear();
        selModulesList.addAll(selModulesMap.values());
        selModulesAdapter.notifyDataSetChanged();
        allModulesAdapter.notifyDataSetChanged();
    }

    private void resetEditHeight(int size) {
        // Row count is the ceiling of size divided by 4, with at least one row. For example, size
        // 5 gives 2 rows, so the height is 2 × itemWidth. Size 0 is treated as 1 and gives 1 row.
        if (size == 0) size = 1;
        try {
            int row = (size / (MAX_COUNT));
            if ((size % MAX_COUNT) > 0) row += 1;
            if (row <= 0) row = 1;

            if (lastRow != row) {
                lastRow = row;
                ViewGroup.LayoutParams lp = recyclerViewSel.getLayoutParams();
                lp.height = itemWidth * row;
                recyclerViewSel.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 +
        // 0.5, which is 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }

    //通知事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event event) {
    }

}

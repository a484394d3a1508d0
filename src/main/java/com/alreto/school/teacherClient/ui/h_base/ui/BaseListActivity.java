/*
 * Shows loaded items in a RecyclerView inside the pull-to-refresh screen, and shows an empty-state
 * view whenever the list is empty. Data comes either from loadDataNoServer for local lists or from
 * a DataListResultObserver. That observer's onResults callback feeds bindDataToViewByServer, which
 * replaces dataList and AlldataList together. The adapter is built over dataList itself, so every
 * change to that list must be followed by a matching adapter notify call. setItemTouchHelper
 * optionally adds drag-to-reorder, which swaps entries in dataList and reports each move to a
 * caller-supplied listener.
 */
package com.alreto.school.teacherClient.ui.h_base.ui;

import android.app.Service;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListActivity extends BaseRefreshActivity implements BaseRecyclerAdapter.OnRecyclerViewItemClickListener,
        DataListResultObserver.ListResultSubscriberListener {
    public static final String TAG = "BaseListActivity";
    public RecyclerView recyclerView;
    public BaseRecyclerAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public FrameLayout emptyView;
    public ImageView emptyImg;
    public TextView emptyText;
    //数据列表
    public List<Object> dataList = new ArrayList<>();
    //全部数据列表
    public List<Object> AlldataList = new ArrayList<>();

    @Override
    public void loadDataToViewNoServer() {
        // Clears first so a subclass's loadDataNoServer adds into empty lists; the adapter refresh
        // and empty check then reflect only the new contents.
        onDataListClear();
        loadDataNoServer();
        adapter.notifyDataSetChanged();
        isEmptyData(dataList.size() == 0);
    }

    public void onDataListClear() {
        dataList.clear();
        AlldataList.clear();
    }
    public void loadDataNoServer(){}

    public void initRecyclerView(){
        layoutManager = getLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives dataList itself, so additions, removals and swaps made here on
        // dataList are what the RecyclerView shows once notified.
        adapter = initRecyclerAdapter(dataList);
        recyclerView.setAdapter(adapter);
        // Item clicks route back to this activity, which implements the adapter's click listener;
        // long clicks do nothing here unless a subclass overrides onRecyclerViewItemLongClick.
        adapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onResultsFull(DataListResult dataResult) {

    }

    @Override
    public void onResults(String msg, List messages) {
        bindDataToViewByServer(messages);
    }

    public void setItemTouchHelper(ItemTouchListener itemTouchListener) {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

            /**
             * 返回可以滑动的方向，包含了拖动和侧滑
             */
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Grids can drag in all four directions, linear lists only vertically. The swipe
                // flags are 0, so swiping is disabled and onSwiped is left empty.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            /**
             * 拖动ViewHolder的时候，在ViewHolder移动时会回调此方法，
             * 在该方法中，需要根据移动的fromPos和toPos来交换Items中的数据，
             * 并使用adapter.notifyItemMoved来交换移动Item的位置。
             */
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                int fromPos = source.getAdapterPosition();
                int toPos = target.getAdapterPosition();
                // Moving by adjacent swaps shifts the items in between by one instead of
                // exchanging the two ends. From 1 to 3 on [A,B,C,D], swap(1,2) gives [A,C,B,D] and
                // swap(2,3) gives [A,C,D,B], the same order notifyItemMoved shows on screen.
                if (fromPos < toPos) {
                    for (int i = fromPos; i < toPos; i++) {
                        Collections.swap(dataList, i, i + 1);
                    }
                } else {
                    for (int i = fromPos; i > toPos; i--) {
                        Collections.swap(dataList, i, i - 1);
                    }
                }
                // The listener sees each single move step as it happens during a drag, not only
                // the final drop. Only dataList is reordered; AlldataList keeps its load order.
                if (null != itemTouchListener) {
                    itemTouchListener.onSaveOrder(fromPos, toPos);
                }
                adapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            /**
             * 侧滑的时候调用，此处不做处理
             */
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            /**
             * 拖动状态改变的时候被调用，可以根据actionState的不同来做不同的效果，例如当选中Item的时候，做一个动画效果
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights and vibrates only when a drag starts. When the drag ends, clearView
                // resets the background to colour 0, which is transparent.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //给拖动到的Item的view设置一个背景色
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                    //获取系统震动服务
                    Vibrator vib = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
                    //震动70毫秒
                    vib.vibrate(70);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * 在拖动完成时被调用，该方法将背景设置为不同模式下的背景
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //当拖动完成，还原背景色
                viewHolder.itemView.setBackgroundColor(0);

            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * 获取观察者
     */
    @Override
    public void onSetObserverListener(BaseObserver observer) {
        // As in BaseListFragment: the list results come back to onResults/onResultsFull.
        ((DataListResultObserver) observer).setListResultSubscriberListener(this);
    }

    @Override
    public BaseObserver onInfoObserve() {
        // The observer returned by onPageObserve must be a DataListResultObserver, because
        // onSetObserverListener casts to that type before hooking up onResults.
        return onPageObserve();
    }

    public abstract BaseObserver onPageObserve();

    /**
     * 获取被观察者
     */
    @Override
    public Observable onInfoSubscribe() {
        return onPageSubscribe();
    }

    @Override
    public boolean isByServer() {
        // Server-backed by default, so loadDataInfo subscribes to onInfoSubscribe rather than
        // calling loadDataNoServer; a subclass with local data overrides this to return false.
        return true;
    }

    public abstract Observable onPageSubscribe();

    public void bindDataToViewByServer(List<Object> itemPageResult) {
        // Replaces rather than appends: both lists are cleared, then filled with the same items,
        // and an empty result shows the empty view.
        onDataListClear();
        dataList.addAll(itemPageResult);
        AlldataList.addAll(itemPageResult);
        adapter.notifyDataSetChanged();
        isEmptyData(dataList.size() == 0);
    }

    public void isEmptyData(boolean isEmptyData) {
        if (isEmptyData) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
    public void onDeleteItemInLocal(int position){
            // Removes only from dataList, so AlldataList still holds the item. position must be a
            // valid index, or List.remove throws.
            dataList.remove(position);
            adapter.notifyItemRemoved(position);
            isEmptyData(dataList.size() == 0);
    }

    @Override
    public void loadDataErrorResultByServer(String errorStr) {
        // On a failed load the current items are kept; only the empty view is updated to match
        // them.
        isEmptyData(dataList.size() == 0);
    }

    @Override
    protected void initView() {
        // super.initView creates the refresh layout and inflates h_activity_base_list into it
        // through onCreateContentView, so the view lookups below only succeed after this call.
        super.initView();
        emptyView = ((FrameLayout) findViewById(R.id.emptyView));
        emptyImg = ((ImageView) findViewById(R.id.empty_img));
        emptyText = ((TextView) findViewById(R.id.empty_text));

        recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        // Needs recyclerView to be set first; getLayoutManager and initRecyclerAdapter are the
        // subclass hooks that shape the list.
        initRecyclerView();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public abstract BaseRecyclerAdapter initRecyclerAdapter(List<Object> dataList);

    @Override
    public View onCreateContentView() {
        return LayoutInflater.from(this).inflate(R.layout.h_activity_base_list, null);
    }

    @Override
    public void onRecyclerViewItemLongClick(View view, Object data, int position) {

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reruns the whole load, which for server lists replaces the data.
        loadDataInfo();
    }
    /**
     * Callback for drag reordering that receives the adapter positions of each move step, so a
     * subclass can persist the new order.
     */
    public interface ItemTouchListener {
        void onSaveOrder(int source, int target);
    }


}

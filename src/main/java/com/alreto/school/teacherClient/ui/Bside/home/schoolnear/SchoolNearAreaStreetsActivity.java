/*
 * Lets the user drill down an area/street hierarchy one level at a time. Tapping an entry makes it
 * the current parent, pushes it onto mAreaStreetSelectedList and reloads the list with that
 * entry's children. When a level comes back empty, the last tapped entry is returned to the caller
 * under "AreaStreet" with RESULT_OK. Back pops one level and reloads the parent's children, and it
 * only closes the screen once the path is empty.
 */
package com.alreto.school.teacherClient.ui.Bside.home.schoolnear;

import android.content.Intent;
import android.view.View;

import com.alreto.school.teacherClient.adapter.AreaStreetAdapter;
import com.alreto.school.teacherClient.bean.AreaStreet;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseListActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SchoolNearAreaStreetsActivity extends BaseListActivity {

    /**
     * Parent whose children are listed; null means the top level, which requests with an empty id.
     */
    AreaStreet mAreaStreet;

    List<AreaStreet> mAreaStreetSelectedList = new ArrayList<>();

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter(List<Object> dataList) {
        return new AreaStreetAdapter(mContext, dataList);
    }

    @Override
    public Observable onPageSubscribe() {
        return ServerApi.getAreaStreets(this,mAreaStreet==null?"":mAreaStreet.getId());
    }

    @Override
    public BaseObserver onPageObserve() {
        return new DataListResultObserver<>();
    }

    @Override
    public void onSetObserverListener(BaseObserver observer) {
        // each level's answer reaches onResults, which shows it or, when empty, returns the pick
        ((DataListResultObserver) observer).setListResultSubscriberListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View v, Object item, int position) {
        mAreaStreet = (AreaStreet) item;

        // Compares against the last id so that tapping the same entry twice before the reload does
        // not push it twice.
        if (mAreaStreetSelectedList.size() != 0) {
            if (!mAreaStreet.getId().equals(mAreaStreetSelectedList.get(mAreaStreetSelectedList.size() - 1).getId())) {
                mAreaStreetSelectedList.add(mAreaStreet);
            }
        } else {
            mAreaStreetSelectedList.add(mAreaStreet);
        }

        // Reloads through onPageSubscribe, which now asks for the children of the tapped entry.
        onRefresh();

    }

    @Override
    public void isEmptyData(boolean isEmpty) {
        super.isEmptyData(isEmpty);
        if (isEmpty) {//没有数据代表该区域街道为最后一级
            Intent intent = new Intent();
            // Returns the entry that was tapped last, because it is the one with no children.
            intent.putExtra("AreaStreet", mAreaStreet);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Path [A, B] makes A current again and reloads A's children; path [A] goes back to the
        // top level.
        if (mAreaStreetSelectedList.size() > 0) {
            if (mAreaStreetSelectedList.size() == 1) {
                mAreaStreet = null;
            }else{
                mAreaStreet = mAreaStreetSelectedList.get(mAreaStreetSelectedList.size() - 2);
            }

            mAreaStreetSelectedList.remove(mAreaStreetSelectedList.size() - 1);

            onRefresh();


        } else {
            super.onBackPressed();
        }
    }
}

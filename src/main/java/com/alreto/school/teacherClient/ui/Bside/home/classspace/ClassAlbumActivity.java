/*
 * Shows a class's photos and videos as a paged three-column grid, built on a base paged-list
 * activity that calls these overrides. Each server page is fetched for the class's uuid, and the
 * response's base file URL is kept so that stored paths can be turned into full URLs. A video item
 * opens the video player. A photo opens the gallery with every photo from the same day, starting
 * at the one tapped. The span lookup and the adapter read the same dataList as the base class.
 */
package com.alreto.school.teacherClient.ui.Bside.home.classspace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.adapter.ClassAlbumAdapter;
import com.alreto.school.teacherClient.bean.ClassAlbumBean;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.Bside.home.shortVideo.ShortVideoActivity;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.bean.PageResult;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.PageListResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BasePageListActivity;
import com.alreto.school.teacherClient.ui.h_base.widget.album_timeline.AlbumItemDecoration;
import com.alreto.school.teacherClient.ui.h_base.widget.album_timeline.AlbumSpanSizeLookup;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClassAlbumActivity extends BasePageListActivity {
    /**
     * Puts the title and the serializable class bean into the intent; initView reads the bean back
     * under the same "ClassBean" key.
     */
    public static void startActivity(Context context, String titleName, ClassListInfo.ClassListBean classBean) {
        Intent intent = new Intent(context, ClassAlbumActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("ClassBean", classBean);
        context.startActivity(intent);
    }

    ClassListInfo.ClassListBean mClassBean;
    AlbumSpanSizeLookup albumSpanSizeLookup;

    /**
     * Base URL from the most recent page response, put in front of each item's path when a video
     * or gallery is opened.
     */
    public String BASE_FILE_URL;

    @Override
    protected void initView() {
        // The class bean is read before the base setup runs, so mClassBean is already set when
        // that setup runs.
        mClassBean = (ClassListInfo.ClassListBean) getIntent().getSerializableExtra("ClassBean");
        super.initView();

        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#F6F6F6"));
        // Adds a 10dp light-grey strip to the banner area as a separator above the grid.
        mBannerContainer.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppTools.dip2px(mContext, 10)));

        mContentContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void initRecyclerView() {
        recyclerView.addItemDecoration(new AlbumItemDecoration(mContext));
        super.initRecyclerView();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The grid and its span lookup are created once; the lookup gets the same dataList and
        // layout manager, so it sizes the cells from the current items.
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(mContext, 3);
            albumSpanSizeLookup = new AlbumSpanSizeLookup(dataList, (GridLayoutManager) layoutManager);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(albumSpanSizeLookup);
        }
        return layoutManager;
    }

    @Override
    public void onRefresh() {
        // The span lookup's state is cleared before the base refresh reloads the list from the
        // first page.
        albumSpanSizeLookup.onClear();
        super.onRefresh();
    }

    @Override
    public boolean isByServer() {
        return true;
    }

    @Override
    public void loadDataNoServer() {
        super.loadDataNoServer();

        // Local data stops after page 5, and each earlier page adds 30 items.
        if (pageNum == 6) {
            return;
        }

        for (int i = 0; i < 30; i++) {

            // Each page stands for one month counting backwards: pageNum 1 gives month 12 and
            // pageNum 5 gives month 8, and day i / 5 + 1 puts five items on each of days 1 to 6.
            int year = 2019 - (pageNum) / 12;
            int month = 12 - ((pageNum - 1) % 12);
            int day = i / 5 + 1;

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Calendar months are zero-based, so month 12 is stored as 11.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            ClassAlbumBean bean = new ClassAlbumBean();
            bean.setCreatetime(calendar.getTime());

            dataList.add(bean);
        }
    }

    @Override
    public Observable onPageSubscribe(int pageNum) {
        return ServerApi.getClassPhotos(this, mClassBean.getUuid(), pageNum)
                .flatMap(new Function<PageResult<ClassAlbumBean>, ObservableSource<PageResult<ClassAlbumBean>>>() {
                    @Override
                    public ObservableSource<PageResult<ClassAlbumBean>> apply(PageResult<ClassAlbumBean> classAlbumBeanDataListResult) throws Exception {

                        // Keeps the base URL of each page as it arrives, then passes the response
                        // on unchanged.
                        BASE_FILE_URL = classAlbumBeanDataListResult.BASE_FILE_URL;

                        return Observable.just(classAlbumBeanDataListResult);
                    }
                });
    }


    @Override
    public BaseRecyclerAdapter initRecyclerAdapter(List<Object> dataList) {
        return new ClassAlbumAdapter(mContext, dataList);
    }

    @Override
    public BaseObserver onPageObserve() {
        return new PageListResultObserver<>();
    }

    @Override
    public void onRecyclerViewItemClick(View v, Object bean, int position) {

        ClassAlbumBean albumBean = (ClassAlbumBean) bean;
        // Paths ending in ".mp4" are played as a video from the full URL instead of opening the
        // gallery.
        if (albumBean.getImgPath().endsWith(".mp4")) {
            Intent intentShortVideo = new Intent(mContext, ShortVideoActivity.class);
            intentShortVideo.putExtra("VideoURL", BASE_FILE_URL + albumBean.getImgPath());
            startActivity(intentShortVideo);
            return;
        }
        int id = 0;
        List<String> imgPaths = new ArrayList<>();
        // Collects the full URLs of every item on the clicked item's day and finds the clicked one
        // by its row and column; for example, if that day covers positions 4, 5 and 6 and the
        // second one matches, the gallery opens at index 1.
        List<Integer> positionListByDay = ((ClassAlbumAdapter) adapter).getPositionListByDay(albumBean.getYearMonthDay());
        if (positionListByDay != null && positionListByDay.size() > 0) {

            for (int i = 0; i < positionListByDay.size(); i++) {
                ClassAlbumBean firstAlbum = (ClassAlbumBean) dataList.get(positionListByDay.get(i));
                imgPaths.add(BASE_FILE_URL + firstAlbum.getImgPath());

                if (albumBean.getRow() == firstAlbum.getRow() && albumBean.getColumn() == firstAlbum.getColumn()) {
                    id = i;
                }
            }

        } else {
            // With no positions found for that day, the gallery shows only the clicked image at
            // index 0.
            imgPaths.add(BASE_FILE_URL + albumBean.getImgPath());
        }

        Intent intent = new Intent(mContext, GalleryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ID", id);
        intent.putExtra("isDo", false);
        intent.putExtra("type", 1);
        intent.putExtra("titleName", "图片");
        intent.putExtra("imgPaths", (ArrayList<String>) imgPaths);
        mContext.startActivity(intent);
    }

}

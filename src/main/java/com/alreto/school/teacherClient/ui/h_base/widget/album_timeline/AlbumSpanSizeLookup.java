/*
 * Decides how many grid columns each album item spans. As a side effect it writes each item's row,
 * column and year/month/day head flags into its IAlbumBean for the decoration to read. A day's
 * items fill a row left to right, and the last item of a day stretches to the row end so the next
 * day starts on a fresh row. Row and column come from the previous position's bean, so positions
 * must be asked for in order from 0. The head maps persist until onClear.
 */
package com.alreto.school.teacherClient.ui.h_base.widget.album_timeline;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {



    //年数据头部，key：Year,value：position
    Map<String,Integer> mYearHeadMap=new LinkedHashMap<>();
    //年月数据头部，key：Year+Month,value：position
    Map<String,Integer> mMonthHeadMap=new LinkedHashMap<>();
    //年月日数据头部，key：Year+Month+Day,value：position
    Map<String,Integer> mDayHeadMap=new LinkedHashMap<>();

    List dataList;

    GridLayoutManager gridLayoutManager;

    public AlbumSpanSizeLookup(List dataList, GridLayoutManager gridLayoutManager) {
        this.dataList = dataList;
        this.gridLayoutManager = gridLayoutManager;
    }

    /**
     * Call when the data changes: a key already in a map is never flagged as a head again.
     */
    public void onClear(){
        mYearHeadMap.clear();
        mMonthHeadMap.clear();
        mDayHeadMap.clear();
    }

    @Override
    public int getSpanSize(int position) {
        IAlbumBean iAlbumBean=((IAlbumBean)dataList.get(position));

        int spanCount=gridLayoutManager.getSpanCount();
        //检测是否为头部
        onCheckIsHead(iAlbumBean,position);

        //检测行列坐标
        if(position==0){
            iAlbumBean.setRow(0);
            iAlbumBean.setColumn(0);
        }else {
            IAlbumBean prvIAlbumBean=(IAlbumBean)dataList.get(position-1);
            int prvRow=prvIAlbumBean.getRow();
            int prvColumn=prvIAlbumBean.getColumn();
            //判断是否同一天
            boolean isDifferentDay=false;
            isDifferentDay=!(prvIAlbumBean.getYearMonthDay().equals(iAlbumBean.getYearMonthDay()));
            //不换行
            if((prvColumn!=spanCount-1)&&(!isDifferentDay)){
                // Same day with room left in the row: the item stays on the row and inherits the
                // year-head flag. The whole first row of a year therefore gets the extra top gap.
                iAlbumBean.setYearHead(prvIAlbumBean.isYearHead);
                iAlbumBean.setRow(prvRow);
                iAlbumBean.setColumn(prvColumn+1);
                //换行
            }else {
                iAlbumBean.setRow(prvRow+1);
                iAlbumBean.setColumn(0);
            }
        }

        //最后一个或后面不相同，占满本行剩余列
        if(position==dataList.size()-1||(!iAlbumBean.getYearMonthDay().equals(((IAlbumBean)dataList.get(position+1)).getYearMonthDay()))){
            // Example with 3 columns and 4 photos on one day: positions 0–2 fill row 0 with span
            // 1. Position 3 goes to row 1, column 0 and spans 3 − 0 = 3, so the next day begins on
            // row 2.
            return spanCount-iAlbumBean.getColumn();
        }

        return 1;

    }


    /**
     * Records the first position seen for each year, year+month and year+month+day key and flags
     * that bean. Later items with the same key are left unchanged.
     */
    public void onCheckIsHead(IAlbumBean iAlbumBean,int position){

        //检测是否为year头部
        if(!mYearHeadMap.containsKey(iAlbumBean.getYear())){
            mYearHeadMap.put(iAlbumBean.getYear(),position);
            iAlbumBean.setYearHead(true);
        }
        //检测是否为month头部
        if(!mMonthHeadMap.containsKey(iAlbumBean.getYear()+iAlbumBean.getMonth())){
            mMonthHeadMap.put(iAlbumBean.getYear()+iAlbumBean.getMonth(),position);
            iAlbumBean.setMonthHead(true);
        }
        //检测是否为day头部
        if(!mDayHeadMap.containsKey(iAlbumBean.getYear()+iAlbumBean.getMonth()+iAlbumBean.getDay())){
            mDayHeadMap.put(iAlbumBean.getYear()+iAlbumBean.getMonth()+iAlbumBean.getDay(),position);
            iAlbumBean.setDayHead(true);
        }
    }
}

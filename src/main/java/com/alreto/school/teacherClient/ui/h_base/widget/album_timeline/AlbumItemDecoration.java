/*
 * Lays out and decorates a vertical photo grid grouped by date. getItemOffsets resizes each child
 * into a square that fits the columns left beside a wide left gutter. It then sets per-item insets
 * from the row, column and year-head data of the IAlbumBean held in the view's tag. onDraw writes
 * the day and month in that gutter beside each day's first item, and the year above each year's
 * first item. This class only reads those bean fields, so something such as AlbumSpanSizeLookup
 * must fill them in first.
 */
package com.alreto.school.teacherClient.ui.h_base.widget.album_timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.utils.AppTools;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {


    TextPaint mYearTextPaint;

    TextPaint mMonthTextPaint;

    TextPaint mDayTextPaint;

    Context mContext;

    int mTopSpace;

    int mLeftSpace;

    int mMiddleSpace;

    int mRightSpace;

    int mYearSpace;

    int mYearTextSize;

    int mMonthTextSize;

    int mDayTextSize;


    public AlbumItemDecoration(Context context){
        mContext=context;

        // Sizes are converted to pixels once here. mLeftSpace is the gutter that holds the date
        // text, and mYearSpace is the extra gap above a year's first row.
        mTopSpace= AppTools.dip2px(context,16);
        mLeftSpace=AppTools.dip2px(mContext,94);
        mMiddleSpace=AppTools.dip2px(mContext,8);
        mRightSpace=AppTools.dip2px(mContext,25);
        mYearSpace=AppTools.dip2px(mContext,40);

        mYearTextSize=AppTools.dip2px(mContext,21);
        mMonthTextSize=AppTools.dip2px(mContext,14);
        mDayTextSize=AppTools.dip2px(mContext,21);

        mYearTextPaint =new TextPaint();
        mYearTextPaint.setAntiAlias(true);
        mYearTextPaint.setTextAlign(Paint.Align.CENTER);
        mYearTextPaint.setColor(Color.parseColor("#333333"));
        mYearTextPaint.setTextSize(mYearTextSize);
        mYearTextPaint.setFakeBoldText(true);

        mMonthTextPaint=new TextPaint();
        mMonthTextPaint.setAntiAlias(true);
        mMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mMonthTextPaint.setColor(Color.parseColor("#333333"));
        mMonthTextPaint.setTextSize(mMonthTextSize);

        mDayTextPaint=new TextPaint();
        mDayTextPaint.setAntiAlias(true);
        mDayTextPaint.setTextAlign(Paint.Align.CENTER);
        mDayTextPaint.setColor(Color.parseColor("#333333"));
        mDayTextPaint.setTextSize(mDayTextSize);
        mDayTextPaint.setFakeBoldText(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager=parent.getLayoutManager();
        int position=parent.getChildAdapterPosition(view);
        int itemCount=parent.getAdapter().getItemCount();
        if(layoutManager==null)return;
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager=((GridLayoutManager) layoutManager);
            int mNumColumns=gridLayoutManager.getSpanCount();

            RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)view.getLayoutParams();
            // Each cell becomes square. For a 1080px-wide list at density 3 with 4 columns: (1080
            // − 282 − 75 − 3·24) / 4 = 162px.
            layoutParams.width=(layoutManager.getWidth()-mLeftSpace-mRightSpace-mMiddleSpace*(mNumColumns-1))/mNumColumns;
            layoutParams.height=layoutParams.width;
            view.setLayoutParams(layoutParams);

            // The bean is read from the view's tag, so it has to be set there before layout;
            // setGridOffset calls its getters straight away.
            IAlbumBean iAlbumBean=(IAlbumBean)view.getTag();
            setGridOffset(gridLayoutManager.getOrientation(),gridLayoutManager.getSpanCount(),outRect,position,itemCount,iAlbumBean);
        }else if(layoutManager instanceof LinearLayoutManager){

        }

    }




    private void setGridOffset(int orientation, int spanCount, Rect outRect, int position, int itemCount, IAlbumBean iAlbumBean) {
        int spanIndex=spanCount-1;
        int column=iAlbumBean.getColumn();
        int row=iAlbumBean.getRow();
        boolean isHead=iAlbumBean!=null?iAlbumBean.isYearHead():false;
        if(orientation==RecyclerView.VERTICAL){
            float left=0;
            float top=0;
            float right=mRightSpace;
            float buttom=mMiddleSpace;
            // itemWidth is built only from the margins, so it is negative. With the sizes above,
            // −75 − 282 − 3·24 = −429, and horizontalSpace = −107 after integer division. That
            // gives column 1 a left inset of 282 + (−107 + 24) = 199 and a right inset of −75 + 83
            // = 8.
            int itemWidth=-mRightSpace-mLeftSpace-spanIndex*mMiddleSpace;
            // Only the first row gets the top gap. Rows whose beans are year heads get mYearSpace
            // more, which is the room drawVertical uses for the year text.
            if(row==0)top=mTopSpace;
            int horizontalSpace=itemWidth/spanCount;
            left=mLeftSpace+(horizontalSpace+mMiddleSpace)*column;
            right=-mRightSpace-(horizontalSpace+mMiddleSpace)*column;
            if(isHead)top=top+mYearSpace;
            outRect.set((int) left, (int) top, (int) right,(int)buttom);
        }


    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.LayoutManager layoutManager=parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager=(GridLayoutManager) layoutManager;
            // Only a vertical grid is decorated; other layout managers get no drawing.
            if(gridLayoutManager.getOrientation()==GridLayoutManager.VERTICAL){

                drawVertical(c, parent, gridLayoutManager);

            }

        }

    }



    private void drawVertical(Canvas c, RecyclerView parent, GridLayoutManager gridLayoutManager) {
        int paddingLeft=parent.getPaddingLeft();
        int width=parent.getWidth();
        int paddingRight=parent.getPaddingRight();
        int spanCount=gridLayoutManager.getSpanCount();
        int childCount=gridLayoutManager.getChildCount();
        for(int i=0;i<childCount;i++){
            View item=parent.getChildAt(i);
            RecyclerView.LayoutParams itemLayoutParams=(RecyclerView.LayoutParams)item.getLayoutParams();

            IAlbumBean iAlbumBean=(IAlbumBean)item.getTag();
            if(iAlbumBean==null)continue;
            String year=iAlbumBean.getYear();
            String month=iAlbumBean.getMonth();
            String day=iAlbumBean.getDay();

            // Only a day's first item carries the date text, drawn in the left gutter near its
            // top.
            if(iAlbumBean.isDayHead()){
                float dayXWidth= mDayTextPaint.measureText(day);

                float dayX=itemLayoutParams.leftMargin+mLeftSpace/2;
                // The baseline follows the child's current top plus its translationY, so the
                // labels move with item animations. It sits half a day text size below the top
                // gap.
                float dayY=mTopSpace+itemLayoutParams.topMargin+item.getTop()+Math.round(ViewCompat.getTranslationY(item))+mDayTextSize/2;
                c.drawText(day,dayX,dayY, mDayTextPaint);


                float monthWidth= mMonthTextPaint.measureText(month);

                // The paint is centre aligned, so this places the month's right edge on the day's
                // right edge, 5dp below the day.
                float monthX=dayX+(dayXWidth/2)-monthWidth/2;
                float monthY=dayY+mDayTextSize/2+mMonthTextSize/2+AppTools.dip2px(mContext,5);

                c.drawText(month,monthX,monthY, mMonthTextPaint);

                if(iAlbumBean.isYearHead()){
                    float yearXWidth= mDayTextPaint.measureText(year);
                    // Day and year text share size and boldness, so this places the year's left
                    // edge on the day's left edge. The year sits half a year text size above the
                    // item, inside the mYearSpace gap added in setGridOffset.
                    float yearX=dayX+-(dayXWidth/2)+yearXWidth/2;
                    float yearY=item.getTop()-mYearTextSize/2;
                    c.drawText(year,yearX,yearY, mYearTextPaint);
                }
            }


        }

    }



}

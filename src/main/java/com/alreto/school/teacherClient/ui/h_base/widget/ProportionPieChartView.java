/*
 * Custom view that draws a ring: a thin full circle in the gray color, then a thicker arc covering
 * progress100 percent of it, starting at the top and running clockwise. The ring's size comes from
 * the measured width alone, used for both axes. setProgress100 redraws from the UI thread and
 * setProgress100Post from any thread.
 */
package com.alreto.school.teacherClient.ui.h_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alreto.school.teacherClient.utils.LogUtils;

/**
 * 颜色占比饼状图
 */
public class ProportionPieChartView extends View{
    int strokeWidthGray = 4;
    int strokeWidth = 8;
    String strokeColorGray = "#E5E5E5";
    String strokeColor = "#00C8B4";
    /**
     * Width from the measure spec, set in onMeasure; draw uses it as both the width and the height
     * of the ring's bounds.
     */
    float measuredWidth ;
    /**
     * Percentage of the ring to fill, turned into degrees in draw; the default 80 gives 288.
     */
    int progress100 = 80;

    public ProportionPieChartView(Context context) {
        this(context,null);
    }
    public ProportionPieChartView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProportionPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    public void init(){
    }

    /**
     * 绘制灰色底环，再从顶部开始绘制进度弧
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Paint grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(Color.parseColor(strokeColorGray));
        grayPaint.setStyle(Paint.Style.STROKE);
        grayPaint.setStrokeWidth(strokeWidthGray);

        Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.parseColor(strokeColor));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);


        Path tmpPath;
        Path path;

        tmpPath = new Path();
        // Inset by strokeWidth on each side so the thicker progress stroke, centered on the path,
        // stays inside the view; both arcs share these bounds.
        tmpPath.addArc(strokeWidth,strokeWidth,measuredWidth - strokeWidth,measuredWidth - strokeWidth,0,360);
        path = tmpPath;
        canvas.drawPath(path, grayPaint);

        canvas.save();
        //#1 往左旋转90度 以圆环的中心（view的width的一半）为中心点，两个参数为中心点的坐标
        canvas.rotate(-90, measuredWidth / 2, measuredWidth / 2);

        tmpPath = new Path();
        // Sweep is progress100*360/100 in integer math, e.g. 80 gives 288 and 33 gives 118.
        tmpPath.addArc( strokeWidth,strokeWidth,measuredWidth - strokeWidth,measuredWidth - strokeWidth,0, progress100*360/100);//0度 到 xx度
        path = tmpPath;
        canvas.drawPath(path, progressPaint);

        // restore undoes the rotation so later drawing on this canvas is not turned.
        canvas.restore();
    }

    public void setProgress100(int progress100) {
        this.progress100 = progress100;
        invalidate();//主线程中调用
    }
    public void setProgress100Post(int progress100) {
        LogUtils.e("x",progress100 +"----");
        this.progress100 = progress100;
        postInvalidate();//非UI线程中调用
    }

}

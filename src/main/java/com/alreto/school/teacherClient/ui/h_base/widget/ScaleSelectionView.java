/*
 * A compact horizontal time picker. It draws thirteen ticks 9dp apart, labels every sixth tick 0h,
 * 1h and 2h, and shows a rounded cursor that the user drags. Each tick stands for 10 minutes, so
 * currentScale 0..12 maps to 0..120 minutes. onScroll moves cursorCurrentX with the finger and
 * recomputes the nearest tick. onTouchEvent then snaps the cursor onto that tick on ACTION_UP and
 * reports the minutes to the listener.
 */
package com.alreto.school.teacherClient.ui.h_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alreto.school.teacherClient.utils.LogUtils;

public class ScaleSelectionView extends View implements GestureDetector.OnGestureListener {

    public static final String TAG="ScaleSelectionView";
    Context mContext;
    float measureWidth;
    float measureHeight;
    int viewWidth;
    int viewHeight;

    float leftPadding = 2;
    float topPadding=2;
    float rightPadding=2;
    float bottomPadding=2;

    //刻度间隔
    float scaleSpacing=9;
    //当前刻度
    int currentScale=6;
    //刻度指示位置x
    float cursorCurrentX=dp2px(2+5.5f+6*9);
    //刻度指示宽度
    int cursorWidth=4;
    //刻度指示高度
    int cursorHeight=10;
    //手势检测
    GestureDetector gestureDetector;

    /**
     * Derived from currentScale at 10 minutes per tick. It is recomputed from it on ACTION_UP and
     * when a listener is set, so it starts at 60.
     */
    int currentMinute=currentScale*10;

    public ScaleSelectionView(Context context) {
        this(context,null);
    }

    public ScaleSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScaleSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        mContext=context;
        gestureDetector=new GestureDetector(context,this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureWidth= MeasureSpec.getSize(widthMeasureSpec);
        measureHeight=MeasureSpec.getSize(heightMeasureSpec);
        // The measure specs are read but the size is fixed: 119dp of track plus 2dp padding each
        // side wide, and 32dp plus padding tall. onScroll reuses viewWidth for the cursor limits.
        viewWidth=(int)dp2px(leftPadding+119+rightPadding);
        viewHeight=(int)dp2px(topPadding+32+bottomPadding);
        setMeasuredDimension(viewWidth,viewHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Paint baseLinePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        baseLinePaint.setStrokeWidth(dp2px(0.5f));
        baseLinePaint.setColor(Color.parseColor("#ffd8d8d8"));
        //绘制基线
        canvas.drawLine(0+leftPadding,dp2px(11+topPadding),dp2px(119+leftPadding),dp2px(11+topPadding),baseLinePaint);


        Paint spacingPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        spacingPaint.setStrokeWidth(dp2px(1f));
        spacingPaint.setColor(Color.parseColor("#ffd8d8d8"));

        Paint currentSpacingPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        currentSpacingPaint.setStrokeWidth(dp2px(1f));
        currentSpacingPaint.setColor(Color.parseColor("#00C8B4"));

        //绘制刻度
        for(int i=0;i<=12;i++){
            // Tick i sits at 5.5dp + leftPadding + 9dp·i, so tick 12 lands at 115.5dp. Every sixth
            // tick, the hour mark, runs the full 11dp; the others cover only the lower 3.5dp. The
            // selected tick uses the accent colour.
            if(i==currentScale){
                if(i%6==0)canvas.drawLine(dp2px(5.5f+leftPadding+scaleSpacing*i),0+topPadding,dp2px(5.5f+leftPadding+scaleSpacing*i),dp2px(11+topPadding),currentSpacingPaint);
                else canvas.drawLine(dp2px(5.5f+leftPadding+scaleSpacing*i),dp2px(7.5f+topPadding),dp2px(5.5f+leftPadding+scaleSpacing*i),dp2px(11+topPadding),currentSpacingPaint);
            }else {
                if(i%6==0)canvas.drawLine(dp2px(5.5f+leftPadding+scaleSpacing*i),0+topPadding,dp2px(5.5f+leftPadding+scaleSpacing*i),dp2px(11+topPadding),spacingPaint);
                else canvas.drawLine(dp2px(5.5f+leftPadding+scaleSpacing*i),dp2px(7.5f+topPadding),dp2px(5.5f+leftPadding+scaleSpacing*i),dp2px(11+topPadding),spacingPaint);
            }

        }

        TextPaint hourTextPaint=new TextPaint();
        hourTextPaint.setTextSize(sp2px(12));
        hourTextPaint.setTextAlign(Paint.Align.CENTER);
        hourTextPaint.setColor(Color.parseColor("#9B9B9B"));

        TextPaint currentHourTextPaint=new TextPaint();
        currentHourTextPaint.setTextAlign(Paint.Align.CENTER);
        currentHourTextPaint.setTextSize(sp2px(14));
        currentHourTextPaint.setColor(Color.parseColor("#666666"));

        //绘制文字
        for(int i=0;i<=2;i++){
            // Hour labels sit under ticks 0, 6 and 12, and the label whose tick is selected gets
            // the larger, darker paint. At 30 minutes (tick 3) no label is highlighted.
            if(i*6==currentScale){
                canvas.drawText(i+"h",dp2px(5.5f+leftPadding+scaleSpacing*6*i),dp2px(25+topPadding),currentHourTextPaint);
            }else {
                canvas.drawText(i+"h",dp2px(5.5f+leftPadding+scaleSpacing*6*i),dp2px(25+topPadding),hourTextPaint);
            }
        }

        //绘制标识
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        // cursorCurrentX is already in pixels, so only the cursor's 4dp width and 10dp height go
        // through dp2px.
        paint.setColor(Color.parseColor("#00C8B4"));
        Path path=new Path();
        path.addRoundRect(new RectF(cursorCurrentX-dp2px(cursorWidth/2f),dp2px(3.5f+topPadding),cursorCurrentX+dp2px(cursorWidth/2f),dp2px(3.5f+topPadding+cursorHeight)),dp2px(2),dp2px(2), Path.Direction.CCW);
        canvas.drawPath(path, paint);

    }

    /**
     * 设置监听
     * @param scaleSelectionListener
     */
    public void setScaleSelectionListener(ScaleSelectionListener scaleSelectionListener) {
        // Pushes the current value to a non-null listener at once, so it receives a value without
        // any touch.
        this.scaleSelectionListener = scaleSelectionListener;
        if(this.scaleSelectionListener!=null){
            currentMinute=currentScale*10;
            this.scaleSelectionListener.onTimeChanged(currentMinute);
        }
    }

    ScaleSelectionListener scaleSelectionListener;

    /**
     * 设置新的时间
     * @param currentMinute
     */
    public void setCurrentMinute(int currentMinute){
        // Integer division picks the tick: 65 gives tick 6, so the cursor shows 60 while
        // currentMinute keeps 65. The listener is not called here.
        this.currentMinute=currentMinute;
        this.currentScale=currentMinute/10;
        cursorCurrentX=dp2px(5.5f+leftPadding+currentScale*scaleSpacing);
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On lift the cursor snaps from its free drag position onto the tick chosen in onScroll.
        // Only here does a drag report minutes.
        if(event.getAction()==MotionEvent.ACTION_UP){
            cursorCurrentX=dp2px(5.5f+leftPadding+currentScale*scaleSpacing);

            if(scaleSelectionListener!=null){
                currentMinute=currentScale*10;
                scaleSelectionListener.onTimeChanged(currentMinute);
            }
            invalidate();
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event, so the detector goes on to deliver the scroll
        // events of the gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtils.d(TAG,"onScroll："+ "distanceX  "+distanceX+"; distanceY  "+distanceY);
        // distanceX is the previous x minus the new x, so subtracting it moves the cursor with the
        // finger. The clamp keeps the cursor between the first and last tick positions.
        cursorCurrentX-=distanceX;
        if(cursorCurrentX<dp2px(5.5f+leftPadding)){
            cursorCurrentX=dp2px(5.5f+leftPadding);
        }else if(cursorCurrentX>viewWidth-dp2px(rightPadding+5.5f)){
            cursorCurrentX=viewWidth-dp2px(rightPadding+5.5f);
        }
        LogUtils.d(TAG,"cursorCurrentX  "+cursorCurrentX);

        float itemWidth=(viewWidth-dp2px(leftPadding+5.5f+5.5f+rightPadding))/12f;
        // Adding half a step before the int cast rounds to the nearest tick. At density 1,
        // viewWidth is 123 and itemWidth is about 8.96px. A cursor 40px past the clamp minimum
        // gives (40 + 4.48) / 8.96 ≈ 4.96, which truncates to tick 4.
        currentScale=(int)((cursorCurrentX-dp2px(leftPadding+5.5f)+itemWidth/2f)/itemWidth);


        invalidate();

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * sp转px
     */
    private float sp2px(float sp) {
        // Adds 0.5 without truncating, so the result is half a pixel above sp × scaledDensity.
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (sp * scale + 0.5f);
    }

    /**
     * dp转px
     */
    private float dp2px(float dp) {
        // Uses the display density with the same half-pixel bias as sp2px. All tick and cursor
        // positions go through it.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }



    /**
     * The reported value is always currentScale × 10, so it is a multiple of 10.
     */
    public interface ScaleSelectionListener{
        void onTimeChanged(int minute);
    }


}

/*
 * Circular progress view: a grey ring of radius 200, a blue arc from 12 o'clock proportional to
 * progress out of 180, and a rounded percentage near the centre. setProgress only stores the
 * value, and onDraw derives the arc angle and text from it. onDraw keeps requesting redraws while
 * progress is at most 180. onMeasure fixes the size that onDraw centres everything on.
 */
package com.garvazo.ipcam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

public class MyCirclePgBar extends View {
    private Context context;
    private Paint backgroundPaint,progressPaint,textPaint;
    private int viewWidth, viewHeight;
    /**
     * Sizes are raw pixels, not dp; halfStrokeWidth is 5 and nudges the text off centre.
     */
    private float strokeWidth = 10,halfStrokeWidth = strokeWidth/2;
    private float radius = 200;
    private int progress = 0;
    /**
     * Equal to maxProgress, so redraws keep repeating up to and including progress 180.
     */
    private int redrawLimit = 180;
    private int maxProgress = 180;
    /**
     * Built on the first draw from the size measured by then, and reused on every later draw.
     */
    private RectF arcRect;

    public MyCirclePgBar(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public MyCirclePgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }
    public MyCirclePgBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints(){
        //初始化背景圆画笔
        backgroundPaint =  new Paint();
        //是否设置抗锯齿
        backgroundPaint.setAntiAlias(true);
        //设置画笔的样式
        backgroundPaint.setStyle(Paint.Style.STROKE);
        //设置背景颜色
        backgroundPaint.setColor(Color.parseColor("#DCDCDC"));
        //设置弧线画笔宽度
        backgroundPaint.setStrokeWidth(strokeWidth);
        //初始化进度条画笔
        progressPaint = new Paint();
        //是否设置抗锯齿
        progressPaint.setAntiAlias(true);
        //画笔的样式
        progressPaint.setStyle(Paint.Style.STROKE);
        //设置弧线画笔宽度
        progressPaint.setStrokeWidth(strokeWidth);
        //设置弧线画笔颜色
        progressPaint.setColor(Color.parseColor("#00BFFF"));

        //初始化文字画笔
        textPaint =  new Paint();
        //设置是否抗锯齿
        textPaint.setAntiAlias(true);
        //设置文字颜色
        textPaint.setColor(Color.GREEN);
        //设置文字大小
        textPaint.setTextSize(60);
        //设置文字的居中方式为水平居中
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
    //模式为AT_MOST和模式为UNSPECIFIED的时候设置控件大小
    private int measureSize(int measureSpec) {
        // 200 * 2 + 10 = 410 px, the ring's diameter plus one stroke width; for AT_MOST it is
        // returned regardless of the spec size.
        int defaultSize = (int) (radius * 2 + strokeWidth);
        int measureMode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);
        if (measureMode == MeasureSpec.AT_MOST || measureMode == MeasureSpec.UNSPECIFIED) {
            return defaultSize;
        } else {
            return measureSize;
        }
    }
    //设置当前进度
    public final void setProgress(int currentProgress){
        // No invalidate here; the new value appears on the next draw, which onDraw schedules
        // itself while progress is at most 180.
        progress = currentProgress;
    }
    //绘制自定义的控件
    @Override
    protected void onDraw(Canvas canvas) {
        if (arcRect == null) {
            arcRect = new RectF();
            int mArcDiameter = (int) (radius * 2);
            // Centres a 400 px square; a view narrower than 400 px gives a negative left edge.
            int left = (viewWidth - mArcDiameter) / 2;
            int top = (viewHeight - mArcDiameter) / 2;
            int right = left + mArcDiameter;
            int bottom = top + mArcDiameter;
            //弧形的矩形区域
            arcRect.set(left,top,right,bottom);
        }
        //根据进度设置弧形的大小
        float sweepAngle = ((float) progress / maxProgress) * 360;
        //获取百分比
        float percent = (float) ((progress/(maxProgress*1.0))*100);
        // 四舍五入取整
        double roundedPercent = new BigDecimal(percent).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
        //绘制指定圆环
        canvas.drawCircle(viewWidth/2,viewHeight/2,radius,backgroundPaint);
        //绘制弧形
        canvas.drawArc(arcRect,-90,sweepAngle,false,progressPaint);
        //绘制文本内容
        canvas.drawText(roundedPercent+"%",viewWidth/2 + halfStrokeWidth,viewHeight/2 + halfStrokeWidth,textPaint);
        //重新绘制
        if (progress <= redrawLimit) {
           invalidate();
        }
    }
    //测量控件大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = measureSize(widthMeasureSpec);
        viewHeight = measureSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}

/*
 * LinearLayout that clips all of its drawing, children included, to a rounded rectangle. The
 * corner radii come from styled attributes read once in the constructor. onMeasure records the
 * measured size, and draw builds the clip path from that size before the superclass paints. A
 * positive cornerRadius rounds all four corners alike and overrides the per-corner values.
 */
package com.garvazo.ipcam.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garvazo.ipcam.gui.R;

// 自定义圆角LinearLayout
public class CornersLinearLayout extends LinearLayout
{
    private Context context;
    private float cornerRadius; // 全部圆角
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    /**
     * Measured size cached by onMeasure and used as the clip rectangle in draw.
     */
    private int viewWidth, viewHeight;

    public CornersLinearLayout(Context context) {
        this(context, null);
    }

    public CornersLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornersLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornersLinearLayout);
        // Each attribute defaults to 0 when absent, so with none set the clip is a plain
        // rectangle.
        cornerRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_cornerRadius, 0);
        topLeftRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_topLeftRadius, 0);
        topRightRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_topRightRadius, 0);
        bottomRightRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_bottomRightRadius, 0);
        bottomLeftRadius = typedArray.getDimension(R.styleable.CornersLinearLayout_bottomLeftRadius, 0);
        typedArray.recycle();
    }

    //进行剪裁成设置的圆角
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
        if (cornerRadius > 0) {
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        } else {
            // Eight values, an x and a y radius per corner, in the order top-left, top-right,
            // bottom-right, bottom-left that addRoundRect expects; e.g. topLeftRadius 8 with the
            // rest 0 rounds only the top-left corner.
            float[] radii = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            path.addRoundRect(rectF, radii, Path.Direction.CCW);
        }
        // Clipping comes before super.draw so the background and children are cut to the path.
        canvas.clipPath(path);
        super.draw(canvas);
    }

    //获取view的宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        setMeasuredDimension(viewWidth, viewHeight);
    }
}

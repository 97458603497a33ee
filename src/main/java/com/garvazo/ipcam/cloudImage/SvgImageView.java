/*
 * Displays an image with green rectangle outlines drawn over it. parseSVGFile reads the rectangles
 * from a comma-separated text file into the list, and onDraw scales them from a 640×480 coordinate
 * space to the view's current size. Parsing does not request a redraw itself.
 */
package com.garvazo.ipcam.cloudImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SvgImageView extends AppCompatImageView{
    /**
     * Holds RectF values in 640×480 coordinates, filled only by parseSVGFile.
     */
    private List rects = new ArrayList();

    public SvgImageView(Context context) {
        this(context, null);
    }

    public SvgImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Maps the 640×480 space to the view: a 1280-pixel-wide view gives scaleX 2, so a left of
        // 100 is drawn at 200.
        float scaleX = this.getWidth() / (float)640;
        float scaleY = this.getHeight() / (float)480;

        Iterator<RectF> iter = rects.iterator();
        while (iter.hasNext()) {
            RectF e = iter.next();
            Paint paint = new Paint();
            // The first pass fills with a transparent colour, and the second pass below strokes a
            // 5-pixel green outline over the same bounds.
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.FILL);
            float left = scaleX * e.left;
            float right = scaleX * e.right;
            float top = scaleY * e.top;
            float bottom = scaleY * e.bottom;
            Log.d("SvgImageView", "onDraw: left " + left + " top " + top + " right " + right + " bottom " + bottom + " width " + this.getWidth() + " height " + this.getHeight());
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setStrokeWidth(5);
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    public void parseSVGFile(File file) {
        // Clears first so that a missing file leaves no rectangles from an earlier parse.
        rects.clear();

        if (!file.exists()) return;
        try (FileInputStream is = new FileInputStream(file);
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String line = null;
            rects.clear();
            while ((line = br.readLine()) != null) {
                String[] str = line.split(",");
                // Lines with fewer than five fields are skipped, and field 0 is ignored;
                // "a,10,20,30,40" becomes left 10, top 20, right 40, bottom 60.
                if (str.length >= 5) {
                    RectF rectF = new RectF();
                    float x = Float.parseFloat(str[1]);
                    float y = Float.parseFloat(str[2]);
                    float w = Float.parseFloat(str[3]);
                    float h = Float.parseFloat(str[4]);
                    rectF.left = x;
                    rectF.top = y;
                    rectF.right = w + rectF.left;
                    rectF.bottom = h + rectF.top;
                    Log.d("SvgImageView", "parseSVGFile: " + rectF.toString());
                    rects.add(rectF);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * SeekBar that paints a text label centred over the bar. setPendingText stores the next label,
 * setProgress copies it into the displayed label, and onDraw measures and draws it.
 */
package com.garvazo.ipcam.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class AdjustSeekBar extends SeekBar
{
    private String displayText, pendingText;
    private Rect textBounds = new Rect();

    private Paint textPaint = new Paint();

    public AdjustSeekBar(Context context)
    {
        super(context);
    }

    public AdjustSeekBar(Context context,AttributeSet ats)
    {
        super(context,ats);
    }

    public final void setPendingText(String s)
    {
        pendingText = s;
        // Besides storing the text, this sets the paint colour to transparent, so the label is
        // drawn with that colour.
        textPaint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Until setProgress runs, or if it ran before any pending text was set, an empty label is
        // drawn.
        if (displayText == null) displayText = "";
        textPaint.getTextBounds(displayText,0,displayText.length(),textBounds);
        // Subtracting the bounds' centre from the view centre centres the text. For example, width
        // 400 with a bounds centreX of 30 gives x = 170. centerY is negative because glyphs sit
        // above the baseline, so y lands below the middle and the glyphs appear centred.
        int x = getWidth() / 2 - textBounds.centerX();
        int y = getHeight() / 2 - textBounds.centerY();
        canvas.drawText(displayText,x,y,textPaint);
    }

    @Override
    public synchronized void setProgress(int i)
    {
        // The label only changes when progress is set, so setPendingText must be called before
        // setProgress for new text to appear.
        displayText = pendingText;
        super.setProgress(i);
    }

}

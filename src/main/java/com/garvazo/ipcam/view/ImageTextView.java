/*
 * Vertical LinearLayout that inflates an image-and-text layout into itself and keeps references to
 * its ImageView and TextView. Every constructor funnels into initView, which sets orientation, 2
 * dp padding and wrap-content params before inflating.
 */
package com.garvazo.ipcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvazo.ipcam.gui.R;

public class ImageTextView extends LinearLayout {
    Context context;
    private ImageView imageView;
    private TextView textView;

    public ImageTextView(Context context) {
        super(context);
        initView(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The same 2 dp pixel value is applied to all four sides.
        setPadding(DisplayUtils.getPaddingPx(),DisplayUtils.getPaddingPx(),DisplayUtils.getPaddingPx(),DisplayUtils.getPaddingPx());
        setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate adds the layout's views to this view and returns this
        // view, so the lookups below search those added children.
        View rootView = inflater.inflate(R.layout.view_image_text, this,true);
        imageView = (ImageView) rootView.findViewById(R.id.iv_image);
        textView = (TextView) rootView.findViewById(R.id.tv_text);
        this.context = context;
    }
}

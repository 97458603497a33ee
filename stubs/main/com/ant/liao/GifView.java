// Stands in for com.ant.liao.GifView (an animated-GIF view library, not served): a plain ImageView
// with the member the alarm screen calls.
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAnimation() {
        setVisibility(VISIBLE);
    }
}

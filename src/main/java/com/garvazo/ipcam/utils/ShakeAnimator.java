/*
 * Plays the shake_anim animation resource on the given view; the password listeners use it to flag
 * an empty field.
 */
package com.garvazo.ipcam.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.garvazo.ipcam.gui.R;

public final class ShakeAnimator {
    public static void shake(Context ctx, View editText) {
        editText.startAnimation(AnimationUtils.loadAnimation(ctx,
                R.anim.shake_anim));
    }
}

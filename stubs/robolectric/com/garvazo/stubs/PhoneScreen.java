// The phone's screen as a camera held in front of it sees it: a QR code that the app shows in the resumed
// activity's window (an ImageView's picture), decoded with zxing. The world's waiting cameras read it.
package com.garvazo.stubs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

final class PhoneScreen {
    static String qrCode() {
        Object windows = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                PhoneScreen.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        String[] names = ReflectionHelpers.callInstanceMethod(windows, "getViewRootNames");
        for (String name : names) {
            View root = ReflectionHelpers.callInstanceMethod(windows, "getRootView", ClassParameter.from(String.class, name));
            Object window = root != null && root.getClass().getSimpleName().equals("DecorView") ? ReflectionHelpers.getField(root, "mWindow") : null;
            Context shown = window == null ? null : ((Window) window).getContext();
            String code = shown instanceof Activity && ((Activity) shown).isResumed() ? find(root) : null;
            if (code != null) return code;
        }
        return null;
    }

    private static String find(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            if (bitmap != null && bitmap.getWidth() > 20) {
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int[] pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                try {
                    return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
                } catch (ReaderException e) {
                    // not a QR code
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String code = find(((ViewGroup) view).getChildAt(i));
                if (code != null) return code;
            }
        }
        return null;
    }
}

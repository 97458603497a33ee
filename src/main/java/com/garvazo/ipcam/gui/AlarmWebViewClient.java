package com.garvazo.ipcam.gui;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class AlarmWebViewClient extends WebViewClient {
    final Alarm alarm;

    AlarmWebViewClient (Alarm alarm) {
        this.alarm = alarm;
    }
    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        Log.e("Alarm", str);
        Toast.makeText(alarm, "Oh no! " + str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        webView.loadUrl(str);
        return true;
    }
}

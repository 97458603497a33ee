/*
 * Logs WebView load errors and shows them in a short toast on the Alarm context, and keeps clicked
 * links loading in the same WebView.
 */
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
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Log.e("Alarm", description);
        Toast.makeText(alarm, "Oh no! " + description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true marks the URL as handled, so it is not handed to another app.
        webView.loadUrl(url);
        return true;
    }
}

/*
 * WebView client that loads each navigation request it receives in the same WebView. It returns
 * true so the WebView does not handle that request again, and the registration pages stay inside
 * this view.
 */
package com.garvazo.ipcam.gui;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RegisterWebViewClient extends WebViewClient {
    final RegisterWebViewActivity activity;

    RegisterWebViewClient(RegisterWebViewActivity registerWebViewActivity) {
        this.activity = registerWebViewActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        webView.loadUrl(webResourceRequest.getUrl().toString());
        return true;
    }
}

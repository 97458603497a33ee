/*
 * Opens the password-reset page in a WebView with JavaScript enabled and a ResetPwdWebViewClient
 * built from this activity as its client.
 */
package com.garvazo.ipcam.gui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class ResetPwdWebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_web_view);

        //初始化
       webView=(WebView)findViewById(R.id.wv_resetpwd);
        //支持Javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so it already applies to the first page load.
        webView.setWebViewClient(new ResetPwdWebViewClient(this));
        webView.loadUrl("https://www.camvendor.example/a/reset-pwd.htm");
    }
}

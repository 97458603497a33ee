/*
 * Opens the registration page in a WebView with JavaScript enabled. A RegisterWebViewClient built
 * from this activity is installed as its client.
 */
package com.garvazo.ipcam.gui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class RegisterWebViewActivity extends AppCompatActivity {


    private WebView webView;

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_web_view);

      webView=  (WebView)findViewById(R.id.wv_register);
      WebSettings ws=webView.getSettings();
      // JavaScript is off by default in a WebView. The SuppressLint annotation on onCreate
      // silences the lint warning this line raises.
      ws.setJavaScriptEnabled(true);
      webView.setWebViewClient(new RegisterWebViewClient(this));
      webView.loadUrl("https://www.camvendor.example/a/signup.htm");

    }
}

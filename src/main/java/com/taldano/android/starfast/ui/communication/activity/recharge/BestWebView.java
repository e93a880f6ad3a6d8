package com.taldano.android.starfast.ui.communication.activity.recharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's web page screen (route /web/BestWebActivity): shows the page of extra "url" under the
 * title "bartitle". The recharge screen opens it for the WeChat H5 payment page ("wxPay") and polls
 * the order when it returns.
 */
public class BestWebView extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("bartitle");
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }
}

/*
 * Displays one web page chosen by intent extras. An assets file takes priority over a plain URL,
 * and JavaScript and DOM storage are turned on only when asked. The title bar's back button and
 * the system back key both go through onBackPressed. It steps back through the page history only
 * when INTENT_GO_BACK was set.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.MyWebView;
import com.example.trafficmanager3.views.TitleView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页界面。INTENT_WEB_LOAD_URL 网址，INTENT_WEB_ASSETS assets 中的文件，INTENT_WEB_TITLE 标题，
 * INTENT_WEB_MODEL 网页应用模式（JavaScript 与本地存储），INTENT_GO_BACK 返回时先回到上一页。
 */
public class WebViewActivity extends BaseActivity {

    private MyWebView mWebView;
    /**
     * Read once in initData and false by default, so back closes the screen at once.
     */
    private boolean mGoBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getIntent().getStringExtra("INTENT_WEB_TITLE"));
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed gives the title button the same history handling
                // as the back key.
                onBackPressed();
            }
        });
        mWebView = findViewById(R.id.web_view);
        initData();
    }

    @Override
    public void initData() {
        mGoBack = getIntent().getBooleanExtra("INTENT_GO_BACK", false);
        mWebView.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra("INTENT_WEB_MODEL", false)) {
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
        String assets = getIntent().getStringExtra("INTENT_WEB_ASSETS");
        if (!TextUtils.isEmpty(assets)) {
            mWebView.loadUrl("file:///android_asset/" + assets);
        } else {
            mWebView.loadUrl(getIntent().getStringExtra("INTENT_WEB_LOAD_URL"));
        }
    }

    @Override
    public void onBackPressed() {
        // Both conditions are needed; once no history is left, back falls through to finish.
        if (mGoBack && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}

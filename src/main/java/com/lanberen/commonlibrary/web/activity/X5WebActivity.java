package com.lanberen.commonlibrary.web.activity;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanberen.commonlibrary.web.impl.IX5WebApp;
import com.lanberen.commonlibrary.web.params.InitParams;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page screen. The subclass sets its layout and calls initViews(), which puts a web view
 * into getRootView() and loads the "url" extra. A Parcelable IX5WebApp extra "IWebApp" (or "WebAppImpl") becomes
 * the page's JavaScript object named by the "IWebAppName" (or "WebAppImplName") extra. The page's title goes to
 * getTitleView(); the back button steps back through the page history first when the
 * InitParams.NEED_GOBACK extra is true.
 */
public abstract class X5WebActivity extends AppCompatActivity {

    protected WebView webView;

    public abstract TextView getTitleView();

    public abstract ImageButton getNavClose();

    public abstract ImageButton getNavBack();

    public abstract FrameLayout getRootView();

    /**
     * Called after each page has loaded.
     */
    public abstract void onPageFinished(String url);

    public void initViews() {
        webView = new WebView(this);
        getRootView().addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                X5WebActivity.this.onPageFinished(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                getTitleView().setText(title);
            }
        });
        // callers name the pair "IWebApp"/"IWebAppName" or "WebAppImpl"/"WebAppImplName"
        boolean named = getIntent().hasExtra("IWebApp");
        Parcelable webApp = getIntent().getParcelableExtra(named ? "IWebApp" : "WebAppImpl");
        String webAppName = getIntent().getStringExtra(named ? "IWebAppName" : "WebAppImplName");
        if (webApp instanceof IX5WebApp && !TextUtils.isEmpty(webAppName)) {
            ((IX5WebApp) webApp).setContext(this);
            ((IX5WebApp) webApp).setWebView(webView);
            webView.addJavascriptInterface(webApp, webAppName);
        }
        getNavBack().setOnClickListener(v -> onBackPressed());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && getIntent().getBooleanExtra(InitParams.NEED_GOBACK, false) && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            getRootView().removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

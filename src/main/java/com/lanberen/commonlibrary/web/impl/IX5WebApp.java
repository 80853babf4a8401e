package com.lanberen.commonlibrary.web.impl;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The page's JavaScript bridge, handed to X5WebActivity as a Parcelable extra: it is given the
 * screen and its web view before the page loads.
 */
public interface IX5WebApp {
    void setContext(Context context);

    void setWebView(WebView webView);
}

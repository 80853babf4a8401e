/*
 * Exposes @JavascriptInterface methods that page script can call. Each one casts the stored
 * context to MyX5WebActivity and forwards to it (openShareView, finish, shareBanner,
 * openLpDetail), while onShare does nothing. setContext must therefore receive that activity
 * before any script call.
 */
package com.jalrarix.xinfangbao.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.JavascriptInterface;

import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity;
import com.lanberen.commonlibrary.web.impl.IX5WebApp;
import com.tencent.smtt.sdk.WebView;

public class X5WebAppInterface implements Parcelable, IX5WebApp {
  private WebView webView;
  private Context context;

  public X5WebAppInterface() {
  }

  /**
   * Reads nothing, matching writeToParcel, so an unparcelled instance has a null context and web
   * view until the setters run again.
   */
  private X5WebAppInterface(Parcel in) {
  }

  public static final Parcelable.Creator<X5WebAppInterface> CREATOR = new Parcelable.Creator<X5WebAppInterface>() {
    @Override
    public X5WebAppInterface createFromParcel(Parcel source) {
      return new X5WebAppInterface(source);
    }

    @Override
    public X5WebAppInterface[] newArray(int size) {
      return new X5WebAppInterface[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  @Override
  public void setContext(Context context) {
    this.context = context;
  }

  @Override
  public void setWebView(WebView webView) {
    this.webView = webView;
  }

  /**
   * Only methods with this annotation can be called from script once the object is registered on
   * the web view.
   */
  @JavascriptInterface
  public void openShareView() {
    ((MyX5WebActivity) context).openShareView();
  }

  /**
   * 分享
   */
  @JavascriptInterface
  public void onShare(String title, String time, String shareUrl, String url) {

  }

  /**
   * 关闭页面
   */
  @JavascriptInterface
  public void onClose() {
    ((MyX5WebActivity) context).finish();
  }

  /**
   * 分享H5横幅
   */
  @JavascriptInterface
  public void sendData(String title, String desc, String photo, String url) {
    ((MyX5WebActivity) context).shareBanner(desc, photo, title, url);
  }

  /**
   * 打开楼盘详情
   */
  @JavascriptInterface
  public void openLpDetail(String lpreal_id) {
    ((MyX5WebActivity) context).openLpDetail(lpreal_id);
  }
}

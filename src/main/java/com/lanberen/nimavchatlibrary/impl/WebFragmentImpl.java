package com.lanberen.nimavchatlibrary.impl;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;

import com.lanberen.nimavchatlibrary.ui.fragment.BaseAVChatFragment;

/**
 * The object a VR call screen puts into its web page (handed in through the fragment's arguments): it knows the
 * screen and its web view. It carries no state of its own across a parcel.
 */
public class WebFragmentImpl implements Parcelable {
    protected BaseAVChatFragment fragment;
    protected WebView webView;

    public WebFragmentImpl() {
    }

    public void setFragment(BaseAVChatFragment fragment) {
        this.fragment = fragment;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<WebFragmentImpl> CREATOR = new Creator<WebFragmentImpl>() {
        @Override
        public WebFragmentImpl createFromParcel(Parcel source) {
            return new WebFragmentImpl();
        }

        @Override
        public WebFragmentImpl[] newArray(int size) {
            return new WebFragmentImpl[size];
        }
    };
}

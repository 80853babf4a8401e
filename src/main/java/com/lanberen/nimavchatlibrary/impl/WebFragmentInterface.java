package com.lanberen.nimavchatlibrary.impl;

import android.os.Parcel;
import android.webkit.JavascriptInterface;

import com.lanberen.nimavchatlibrary.manager.BaseAVManager;
import com.lanberen.nimlibrary.params.AVChatTypeEnum;

import org.json.JSONObject;

/**
 * The bridge between a VR call screen and its page. The page calls call(), hangUp(), toggleMute() and
 * sendCustomNotification(content) (relayed to the other side); the screen hands the page the other side's
 * notifications (onData) and the call's state (updateChatStatus, the AVChatTypeEnum name).
 */
public class WebFragmentInterface extends WebFragmentImpl {

    public WebFragmentInterface() {
    }

    /** Runs the page's function with one string argument. */
    private void callPage(String function, String argument) {
        if (webView != null) {
            webView.post(() -> webView.evaluateJavascript(function + "(" + JSONObject.quote(argument) + ")", null));
        }
    }

    /** Runs a call from the page on the main thread, while the screen is there. */
    private void onScreen(Runnable action) {
        if (webView != null && fragment != null) {
            webView.post(action);
        }
    }

    public void onData(String content) {
        callPage("onData", content);
    }

    public void updateChatStatus(AVChatTypeEnum avChatType) {
        callPage("updateChatStatus", avChatType.name());
    }

    @JavascriptInterface
    public void sendCustomNotification(String content) {
        onScreen(() -> fragment.sendCustomNotification(content));
    }

    @JavascriptInterface
    public void toggleMute() {
        onScreen(() -> fragment.toggleMute());
    }

    /** Places the viewing call to the card's other side, with the card. */
    @JavascriptInterface
    public void call() {
        onScreen(() -> BaseAVManager.getInstance().call(fragment.account, fragment.extendMessage));
    }

    @JavascriptInterface
    public void hangUp() {
        onScreen(() -> {
            BaseAVManager.getInstance().hangUp(2);
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        });
    }

    public static final Creator<WebFragmentInterface> CREATOR = new Creator<WebFragmentInterface>() {
        @Override
        public WebFragmentInterface createFromParcel(Parcel source) {
            return new WebFragmentInterface();
        }

        @Override
        public WebFragmentInterface[] newArray(int size) {
            return new WebFragmentInterface[size];
        }
    };
}

/*
 * Base RxJava observer for network calls that can show a loading dialog and turns errors into a
 * message for the user. When it is built with an activity, onSubscribe opens the dialog,
 * onComplete closes it and onError closes it with a message. Without an activity, errors appear as
 * a toast instead. The Disposable kept from onSubscribe lets cancelRequest stop the request later,
 * and subclasses supply onNext.
 */
package com.jalrarix.xinfangbao.ui.activity.home.helper;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.R;
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.other.NetworkException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    public NetworkLoadingDialog mLoading; // 加载
    private FragmentActivity mActivity;
    private String mText;
    private Disposable mDis;

    public BaseObserver() {
    }

    public BaseObserver(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public BaseObserver(FragmentActivity activity, String text) {
        this.mActivity = activity;
        this.mText = text;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.mDis = d;
        // The dialog is made at most once per observer and only when an activity was given. An
        // empty mText keeps the dialog's default text.
        if (mActivity != null && mLoading == null) {
            if (TextUtils.isEmpty(mText)) {
                mLoading = NetworkLoadingDialog.getInstance();
            } else {
                mLoading = NetworkLoadingDialog.getInstance(mText);
            }
            // Clearing mLoading on dismiss makes a later onError fall back to a toast instead of
            // closing a dialog that is gone.
            mLoading.setDialogDismissListener(() -> mLoading = null);
            // If the dialog fails to show, the exception is printed and ignored, and the
            // subscription still goes ahead.
            try {
                mLoading.show(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mLoading == null) {
            // Message choice: a NetworkException with a message shows that message, unless its
            // result is -1. Result -1, and every other error, shows the generic network error
            // text.
            if (e instanceof NetworkException && !TextUtils.isEmpty(e.getMessage())) {
                if (((NetworkException) e).getResult() == -1) {
                    Toast.makeText(Utils.getApp(), Utils.getApp().getString(R.string.app_network_error), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Utils.getApp(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Utils.getApp(), Utils.getApp().getString(R.string.app_network_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (e instanceof NetworkException && !TextUtils.isEmpty(e.getMessage())) {
                if (((NetworkException) e).getResult() == -1) {
                    mLoading.closeWithText(mActivity.getString(R.string.app_network_error));
                } else {
                    mLoading.closeWithText(e.getMessage());
                }
            } else {
                mLoading.closeWithText(mActivity.getString(R.string.app_network_error));
            }
        }
    }

    @Override
    public void onComplete() {
        if (mLoading != null) {
            mLoading.close();
        }
    }

    /**
     * 取消订阅
     */
    public void cancelRequest() {
        // Disposes only once. A call before onSubscribe does nothing because mDis is still null.
        if (mDis != null && !mDis.isDisposed()) {
            mDis.dispose();
        }
    }
}

/*
 * onChanged receives each Resource state in turn. LOADING opens at most one dialog, while SUCESS
 * and ERROR close it and then call the subclass's onSucess or onError. The dialog field is the
 * only state, and it lives from the first LOADING to the next result.
 */
package com.jalrarix.xinfangbao.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog;
import com.lanberen.commonlibrary.network.other.Resource;

/**
 * Observes a request's Resource: given an activity, it shows the loading dialog while the request
 * runs and closes it when the answer comes; then hands success and error on.
 */
public abstract class BaseObserver2<T> implements Observer<Resource<T>> {
    private final FragmentActivity activity;
    private final String loadingText;
    private NetworkLoadingDialog dialog;

    public BaseObserver2() {
        this(null, null);
    }

    public BaseObserver2(FragmentActivity activity) {
        this(activity, null);
    }

    public BaseObserver2(FragmentActivity activity, String loadingText) {
        this.activity = activity;
        this.loadingText = loadingText;
    }

    @Override
    public void onChanged(Resource<T> resource) {
        if (resource == null) return;
        switch (resource.getStatus()) {
            case LOADING:
                // No dialog is shown without an activity, for a finishing one, or when one is
                // already open, so repeated LOADING values show only one dialog.
                if (activity != null && !activity.isFinishing() && dialog == null) {
                    dialog = loadingText == null ? NetworkLoadingDialog.getInstance() : NetworkLoadingDialog.getInstance(loadingText);
                    dialog.show(activity);
                }
                break;
            case SUCESS:
                closeDialog(null);
                onSucess(resource);
                break;
            case ERROR:
                // An error closes the dialog with the exception's message shown; with no message
                // it closes plainly, as on success.
                closeDialog(resource.getException() != null ? resource.getException().getMessage() : null);
                onError(resource);
                break;
        }
    }

    private void closeDialog(String text) {
        if (dialog == null) return;
        if (text == null || text.isEmpty()) dialog.close();
        else dialog.closeWithText(text);
        // Cleared so the next LOADING on this observer opens a fresh dialog.
        dialog = null;
    }

    public abstract void onSucess(Resource<T> resource);

    public abstract void onError(Resource<T> resource);
}

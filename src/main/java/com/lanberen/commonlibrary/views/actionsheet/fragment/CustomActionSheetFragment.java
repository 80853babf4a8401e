package com.lanberen.commonlibrary.views.actionsheet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sheet around the caller's view; OK passes that view on.
 */
public class CustomActionSheetFragment extends ActionSheetFragment {

    private View customView;

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (customView == null) {
            // recreated by the system without the caller's view: nothing to show
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        return customView;
    }

    @Override
    protected Object getResult() {
        return customView;
    }
}

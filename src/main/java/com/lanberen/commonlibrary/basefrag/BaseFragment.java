package com.lanberen.commonlibrary.basefrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The fragments' template: the view is the layout initViews() names; once it exists, initParams()
 * and loadData() run.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The fragment's view while it exists.
     */
    protected View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(initViews(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initParams();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    public abstract int initViews();

    public abstract void initParams();

    public abstract void loadData();
}

package com.lanberen.commonlibrary.baseact;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A BaseActivity whose layout is bound: viewDataBinding holds the binding of initViews()'s layout.
 */
public abstract class BaseDataBindingActivity<T extends ViewDataBinding> extends BaseActivity {

    public T viewDataBinding;

    @Override
    protected void setContentLayout(int layoutId) {
        viewDataBinding = DataBindingUtil.setContentView(this, layoutId);
    }
}

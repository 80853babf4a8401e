package com.jalrarix.xinfangbao.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * A reusable block of views: inflates {@link #getLayoutId()} into itself, binds a Java child's
 * ButterKnife fields, then lets the child set itself up in {@link #initParams()}.
 */
public abstract class BaseAppBar extends FrameLayout {

    public BaseAppBar(Context context) {
        this(context, null);
    }

    public BaseAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a bar made in code (a list row) spans its parent; one inflated from a layout gets the layout's size
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        if (!isKotlinChild()) {
            ButterKnife.bind(this);
        }
        initParams();
    }

    public abstract int getLayoutId();

    /**
     * Kotlin children find their views themselves, so no ButterKnife binding is looked for.
     */
    public abstract boolean isKotlinChild();

    public abstract void initParams();
}

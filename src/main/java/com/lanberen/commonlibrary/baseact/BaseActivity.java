package com.lanberen.commonlibrary.baseact;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanberen.commonlibrary.commonutils.BarUtils;

/**
 * The screens' template: onCreate sets the layout initViews() names, styles the status bar, then
 * runs initParams() and loadData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A screen that is about to finish at once (such as a launcher brought to the front again)
     * clears this before super.onCreate, and the template then builds nothing.
     */
    protected boolean isNeedOnCreate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isNeedOnCreate) {
            return;
        }
        setContentLayout(initViews());
        int translucent = setStatusBarTranslucent();
        if (translucent == 1) {
            BarUtils.setTranslucent(this, setStatusBarColor());
        } else if (translucent == 0) {
            BarUtils.setColor(this, setStatusBarColor());
        }
        initParams();
        loadData();
    }

    protected void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }

    /**
     * @return the layout of the screen
     */
    public abstract int initViews();

    public abstract void initParams();

    public abstract void loadData();

    /**
     * @return 1: the content runs under a status bar painted with setStatusBarColor(); 0: the
     * status bar is painted with setStatusBarColor() above the content; any other value leaves it
     * as the theme has it
     */
    public abstract int setStatusBarTranslucent();

    /**
     * @return the status bar colour
     */
    public abstract int setStatusBarColor();
}

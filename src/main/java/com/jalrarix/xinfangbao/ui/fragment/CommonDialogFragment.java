/*
 * Base for dialog fragments that fill the screen width, can't be cancelled by back or outside
 * touches, and take their content from a subclass's getCustomView. show adds the fragment through
 * a transaction that allows state loss, and dismissDialog removes it. Both check the isDismiss
 * flag, so repeated calls in one direction do nothing until the other has run. The flag is saved
 * with the instance state, and a restored fragment that was showing dismisses itself instead of
 * staying on screen.
 */
package com.jalrarix.xinfangbao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;

import java.lang.reflect.Field;

/**
 * 该类实现了fragment兼容低版本，onAttach只有<23的时候执行
 */
public abstract class CommonDialogFragment extends DialogFragment {

    /**
     * Set on attach. Subclasses use it for resources, and onActivityCreated casts it to
     * FragmentActivity.
     */
    public Context context;
    private FragmentManager manager;
    /**
     * True while the dialog is not shown.
     */
    private boolean isDismiss = true;
    private OnDismissListener dismissListener;

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    protected void onAttachToContext(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * Deprecated in API 23
     * 为了兼容23以下版本，
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only below API 23 does this overload set the context; newer versions rely on
        // onAttach(Context) alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The attribute object is changed in place: its width comes from ScreenUtils' screen width
        // and its height matches the parent.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it, so back never closes the dialog; other keys
        // pass through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return getCustomView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Non-null state means the fragment was recreated. The manager is taken from the host
        // activity again, and dismissDialog removes the dialog if the saved flag says it was
        // showing.
        if(savedInstanceState != null){
            isDismiss = savedInstanceState.getBoolean("isDismiss");
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            if(fragmentActivity != null){
                manager = fragmentActivity.getSupportFragmentManager();
            }
            dismissDialog();
        }
        // Hides the soft keyboard for the view that has focus, if there is one.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.isActive()) {
            return;
        }
        View view = ((FragmentActivity) context).getCurrentFocus();
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public abstract View getCustomView(LayoutInflater inflater, ViewGroup container);

    public void show(FragmentActivity activity, String tag) {
        if(activity.isDestroyed() || !isDismiss){
            return;
        }
        manager = activity.getSupportFragmentManager();
        try {
            // The transaction below bypasses DialogFragment.show, so the private flags that show
            // would set are set here by reflection; if they can't be found, the error is only
            // printed and the dialog is still added.
            final Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.setBoolean(this, false);
            final Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.setBoolean(this, true);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            ex.printStackTrace();
        }
        FragmentTransaction mFragmentTransaction = manager.beginTransaction();
        mFragmentTransaction.add(this, tag);
        // Allowing state loss lets show run after the activity has saved its state without
        // throwing.
        mFragmentTransaction.commitAllowingStateLoss();
        isDismiss = false;
    }

    public void dismissDialog() {
        if(isDismiss)
            return;
        // The flag flips before dismissing, so a nested call returns at once; the listener runs in
        // finally even when dismissing throws.
        isDismiss = true;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(dismissListener != null)
                dismissListener.dismissFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDismiss",isDismiss);
    }

    public interface OnDismissListener {

        void dismissFragment();
    }
}

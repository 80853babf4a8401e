/*
 * Shows a dialog with three text rows, top, middle and bottom, whose labels and click listeners
 * the caller sets before the dialog is shown. Those labels and listeners are plain fields that
 * onCreateView applies. Setters called after the view exists therefore do not change what is
 * displayed. Key events on the dialog are forwarded to an optional View.OnKeyListener. show first
 * dismisses any fragment already under the same tag, and dismiss acts only while the dialog is
 * visible.
 */
package com.jalrarix.housebutler.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jalrarix.xinfangbao.R;

public class ChooseDialogFragment extends DialogFragment {
    private static final String TAG = "ChooseDialogFragment";

    @SuppressWarnings("unused")
    private static final boolean DEBUG = false;

    private String mTips;
    private String mTops;
    private String mBottoms;
    private String mMids;
    private Context context;


    private View.OnKeyListener mKeyListener;
    private View.OnClickListener mTopOnClickListener;
    private View.OnClickListener mMidOnClickListener;
    private View.OnClickListener mBottomOnClickListener;

    private TextView mTopTv;
    private TextView mMidTv;
    private TextView mBottomTv;
    private View mDialogView;

    /**
     * Only the tips string goes into the arguments bundle, so it is the only value kept when the
     * fragment is recreated. Labels and listeners from the setters are not.
     */
    public static ChooseDialogFragment newInstance(String tips) {
        ChooseDialogFragment f = new ChooseDialogFragment();
        Bundle args = new Bundle();
        args.putString("tips", tips);
        f.setArguments(args);
        return f;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Dismissing an earlier fragment under the same tag keeps repeated show calls from
        // stacking dialogs. The cast requires that fragment to be a DialogFragment.
        final Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            final DialogFragment df = (DialogFragment) prev;
            df.dismissAllowingStateLoss();
        }
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to a default "please wait" text when no arguments were set.
        mTips = getArguments() != null ? getArguments().getString("tips")
                : "请稍等...";
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.prompt_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title bar is removed, and ColorDrawable(0) makes the window background fully
        // transparent, so only the inflated layout is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialogView = inflater.inflate(R.layout.fragment_choose_dialog,
                container);
        mTopTv = (TextView) mDialogView
                .findViewById(R.id.choose_dialog_top_tv);
        mMidTv = (TextView) mDialogView
                .findViewById(R.id.choose_dialog_mid_tv);
        mBottomTv = (TextView) mDialogView
                .findViewById(R.id.choose_dialog_bottom_tv);
        mTopTv.setText(mTops);
        mMidTv.setText(mMids);
        mBottomTv.setText(mBottoms);
        // A listener is attached only if it was set before this view was created. A row without
        // one gets no click handler.
        if (mBottomOnClickListener != null) {
            mBottomTv.setOnClickListener(mBottomOnClickListener);
        }
        if (mTopOnClickListener != null) {
            mTopTv.setOnClickListener(mTopOnClickListener);
        }
        if (mMidOnClickListener != null) {
            mMidTv.setOnClickListener(mMidOnClickListener);
        }
        return mDialogView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here because the dialog exists by this point. The inner listener relays to
        // mKeyListener.
        getDialog().setOnKeyListener(mOnKeyListener);
    }

    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.mKeyListener = onKeyListener;
    }

    public void setOnTopListener(View.OnClickListener onKeyListener) {
        this.mTopOnClickListener = onKeyListener;
    }

    public void setOnMidListener(View.OnClickListener onKeyListener) {
        this.mMidOnClickListener = onKeyListener;
    }

    public void setOnBottomListener(View.OnClickListener onKeyListener) {
        this.mBottomOnClickListener = onKeyListener;
    }

    public void setTopMsg(String string) {
        this.mTops = string;
    }

    public void setMidMsg(String string) {
        this.mMids = string;
    }

    public void setBotMsg(String string) {
        this.mBottoms = string;
    }

    private DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // DialogInterface key events carry no View, so the inflated root view is passed as the
            // source.
            return onKeyListener(mDialogView, keyCode, event);
        }
    };

    /**
     * With no listener this returns false, which leaves the key, back included, to the dialog's
     * default handling.
     */
    private boolean onKeyListener(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (mKeyListener != null) {
            handled = mKeyListener.onKey(v, keyCode, event);
        }
        return handled;
    }

    @Override
    public void dismiss() {
        // Does nothing when the dialog is not visible. dismissAllowingStateLoss lets dismissal go
        // ahead after the host has saved its state, and any IllegalStateException is logged
        // instead of propagated.
        if (isVisible()) {
            try {
                super.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                Log.e(TAG, "Error dismissing");
            }
        }
    }
}

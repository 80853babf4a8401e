/*
 * Connects a ChangePhoneActivity to the views of its layout. The constructor looks up each
 * required view under a root view and stores it in the activity's fields. It attaches listeners
 * that send clicks to onClick and edits of the three input fields to their own onTextChanged
 * handlers. The views that get listeners, and the text watchers, are also kept in this object,
 * because unbind needs those exact instances to detach them. Bind once, then call unbind once when
 * the views are discarded; a second unbind throws.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;
import com.lanberen.commonlibrary.views.ClearEditText;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;
    /**
     * Views that got a listener are held here even when the activity also keeps them, so unbind
     * can still detach their listeners after it has nulled the activity's fields.
     */
    private View view2131689518;
    private View view2131689604;
    /**
     * Each watcher is kept beside its view because removeTextChangedListener only removes the
     * exact object that was added.
     */
    private TextWatcher view2131689604TextWatcher;
    private View view2131689606;
    private TextWatcher view2131689606TextWatcher;
    private View view2131689608;
    private TextWatcher view2131689608TextWatcher;
    private View view2131689611;
    private View view2131689613;
    private View view2131689603;

    /**
     * Searches the window's decor view, so call this only after the content view is set; otherwise
     * every required lookup below throws.
     */
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is not found, and castView
        // throws if the view is not the stated type, so a mismatched layout fails here at bind
        // time.
        view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
        target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
        view2131689518 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before doClick runs. One
        // onClick gets the back button, the code button, the commit button and the old-phone row,
        // and it tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
        target.nav_layout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
        target.tv_changephone_oldphone = Utils.findRequiredViewAsType(source, R.id.tv_changephone_oldphone, "field 'tv_changephone_oldphone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ed_changephone_oldphone, "field 'ed_changephone_oldphone' and method 'onTextChangedOldPhone'");
        target.ed_changephone_oldphone = Utils.castView(view, R.id.ed_changephone_oldphone, "field 'ed_changephone_oldphone'", ClearEditText.class);
        view2131689604 = view;
        // Only onTextChanged forwards anything, with start, replaced count and inserted count. For
        // example, typing one digit at the end of "138" arrives as ("1381", 3, 0, 1).
        view2131689604TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedOldPhone(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(view2131689604TextWatcher);
        target.view_changephone_oldphone = Utils.findRequiredView(source, R.id.view_changephone_oldphone, "field 'view_changephone_oldphone'");
        view = Utils.findRequiredView(source, R.id.ed_changephone_newphone, "field 'ed_changephone_newphone' and method 'onTextChangedNewPhone'");
        target.ed_changephone_newphone = Utils.castView(view, R.id.ed_changephone_newphone, "field 'ed_changephone_newphone'", ClearEditText.class);
        view2131689606 = view;
        view2131689606TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedNewPhone(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(view2131689606TextWatcher);
        target.view_changephone_newphone = Utils.findRequiredView(source, R.id.view_changephone_newphone, "field 'view_changephone_newphone'");
        // The code field follows the same pattern, but its edits go to onTextChangedCode.
        view = Utils.findRequiredView(source, R.id.ed_changephone_code, "field 'ed_changephone_code' and method 'onTextChangedCode'");
        target.ed_changephone_code = Utils.castView(view, R.id.ed_changephone_code, "field 'ed_changephone_code'", ClearEditText.class);
        view2131689608 = view;
        view2131689608TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedCode(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(view2131689608TextWatcher);
        target.view_changephone_code = Utils.findRequiredView(source, R.id.view_changephone_code, "field 'view_changephone_code'");
        view = Utils.findRequiredView(source, R.id.btn_changephone_code, "field 'btn_changephone_code' and method 'onClick'");
        target.btn_changephone_code = Utils.castView(view, R.id.btn_changephone_code, "field 'btn_changephone_code'", Button.class);
        view2131689611 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_changephone_commit, "field 'bt_changephone_commit' and method 'onClick'");
        target.bt_changephone_commit = Utils.castView(view, R.id.bt_changephone_commit, "field 'bt_changephone_commit'", Button.class);
        view2131689613 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This row is bound only for its click: no activity field receives it, so unbind only
        // clears its listener.
        view = Utils.findRequiredView(source, R.id.layout_changephone_oldphone, "method 'onClick'");
        view2131689603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the target to a local and clearing this.target first makes any later call fail
        // the null check, which reports a double unbind instead of detaching listeners twice.
        ChangePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ib_nav_left = null;
        target.tv_nav_title = null;
        target.nav_layout = null;
        target.tv_changephone_oldphone = null;
        target.ed_changephone_oldphone = null;
        target.view_changephone_oldphone = null;
        target.ed_changephone_newphone = null;
        target.view_changephone_newphone = null;
        target.ed_changephone_code = null;
        target.view_changephone_code = null;
        target.btn_changephone_code = null;
        target.bt_changephone_commit = null;

        // Listeners are removed through this object's own references because the activity fields
        // were nulled just above. The listeners capture the activity, so detaching them stops the
        // views from reaching it.
        view2131689518.setOnClickListener(null);
        view2131689518 = null;
        ((TextView) view2131689604).removeTextChangedListener(view2131689604TextWatcher);
        view2131689604TextWatcher = null;
        view2131689604 = null;
        ((TextView) view2131689606).removeTextChangedListener(view2131689606TextWatcher);
        view2131689606TextWatcher = null;
        view2131689606 = null;
        ((TextView) view2131689608).removeTextChangedListener(view2131689608TextWatcher);
        view2131689608TextWatcher = null;
        view2131689608 = null;
        view2131689611.setOnClickListener(null);
        view2131689611 = null;
        view2131689613.setOnClickListener(null);
        view2131689613 = null;
        view2131689603.setOnClickListener(null);
        view2131689603 = null;
    }
}

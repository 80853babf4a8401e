/*
 * Binds CustomerBaobeiRemarkActivity's annotated view fields to views found under a source view,
 * and sends clicks on the back button and the commit view to the activity's onClick. Each lookup
 * is required, so a layout that lacks one of these ids fails at bind time with a message naming
 * the field. The two clickable views are kept in fields so that unbind can detach their listeners.
 * unbind also clears target and the activity's view fields.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class CustomerBaobeiRemarkActivity_ViewBinding implements Unbinder {
    private CustomerBaobeiRemarkActivity target;

    private View view2131296673;
    private View view2131296341;

    public CustomerBaobeiRemarkActivity_ViewBinding(CustomerBaobeiRemarkActivity target) {
        // Uses the window's decor view as the root, so all the ids are searched in the activity's
        // whole content.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerBaobeiRemarkActivity_ViewBinding(final CustomerBaobeiRemarkActivity target, View source) {
        this.target = target;

        View view;
        target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
        target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
        view2131296673 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap on commit does not start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.baobei_detail_remark_edit = Utils.findRequiredViewAsType(source, R.id.baobei_detail_remark_edit, "field 'baobei_detail_remark_edit'", EditText.class);
        target.baobei_detail_remark_num = Utils.findRequiredViewAsType(source, R.id.baobei_detail_remark_num, "field 'baobei_detail_remark_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.baobei_detail_remark_commit, "field 'baobei_detail_remark_commit' and method 'onClick'");
        target.baobei_detail_remark_commit = Utils.castView(view, R.id.baobei_detail_remark_commit, "field 'baobei_detail_remark_commit'", TextView.class);
        view2131296341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerBaobeiRemarkActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of running the
        // detach steps again on null view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_nav_title = null;
        target.ib_nav_left = null;
        target.baobei_detail_remark_edit = null;
        target.baobei_detail_remark_num = null;
        target.baobei_detail_remark_commit = null;

        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296341.setOnClickListener(null);
        view2131296341 = null;
    }
}

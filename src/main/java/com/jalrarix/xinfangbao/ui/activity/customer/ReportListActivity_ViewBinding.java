/*
 * Binds ReportListActivity's view fields to views found by id under a root view, and routes clicks
 * on the back button and the cancel-filter text to the activity's onClick. Required lookups throw
 * when an id is absent, so the layout must contain every listed view. The one-argument constructor
 * takes the window's decor view as the root. unbind reverses the binding.
 */
package com.jalrarix.xinfangbao.ui.activity.customer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class ReportListActivity_ViewBinding
        implements Unbinder {
    private ReportListActivity target;
    /**
     * The two click-target views are kept so that unbind can detach their listeners.
     */
    private View view2131296401;
    private View view2131296673;

    public ReportListActivity_ViewBinding(ReportListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public ReportListActivity_ViewBinding(final ReportListActivity target, View source) {
        this.target = target;
        target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
        View navLeftView = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
        target.ib_nav_left = Utils.castView(navLeftView, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
        this.view2131296673 = navLeftView;
        // The debouncing listener filters out rapid repeat clicks before forwarding to onClick,
        // which tells the two views apart by id.
        navLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ib_nav_right = Utils.findRequiredViewAsType(source, R.id.ib_nav_right, "field 'ib_nav_right'", ImageButton.class);
        target.layout_nav_right = Utils.findRequiredViewAsType(source, R.id.layout_nav_right, "field 'layout_nav_right'", LinearLayout.class);
        target.swipy_customerlist = Utils.findRequiredViewAsType(source, R.id.swipy_customerlist, "field 'swipy_customerlist'", SwipyRefreshLayout.class);
        target.rv_customerlist = Utils.findRequiredViewAsType(source, R.id.rv_customerlist, "field 'rv_customerlist'", RecyclerView.class);
        target.layout_empty_nodata = Utils.findRequiredViewAsType(source, R.id.layout_empty_nodata, "field 'layout_empty_nodata'", LinearLayout.class);
        target.tv_empty_nodata = Utils.findRequiredViewAsType(source, R.id.tv_empty_nodata, "field 'tv_empty_nodata'", TextView.class);
        target.screen_customer_ll = Utils.findRequiredViewAsType(source, R.id.screen_customer_ll, "field 'screen_customer_ll'", RelativeLayout.class);
        target.screen_customer_tx = Utils.findRequiredViewAsType(source, R.id.screen_customer_tx, "field 'screen_customer_tx'", TextView.class);
        View cancelScreenView = Utils.findRequiredView(source, R.id.cancle_screen_customer_tx, "field 'cancle_screen_customer_tx' and method 'onClick'");
        target.cancle_screen_customer_tx = Utils.castView(cancelScreenView, R.id.cancle_screen_customer_tx, "field 'cancle_screen_customer_tx'", TextView.class);
        this.view2131296401 = cancelScreenView;
        cancelScreenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because the first call clears target.
        ReportListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears every bound field and removes both click listeners, whose closures refer to the
        // activity.
        this.target = null;
        target.tv_nav_title = null;
        target.ib_nav_left = null;
        target.ib_nav_right = null;
        target.layout_nav_right = null;
        target.swipy_customerlist = null;
        target.rv_customerlist = null;
        target.layout_empty_nodata = null;
        target.tv_empty_nodata = null;
        target.screen_customer_ll = null;
        target.screen_customer_tx = null;
        target.cancle_screen_customer_tx = null;
        this.view2131296673.setOnClickListener(null);
        this.view2131296673 = null;
        this.view2131296401.setOnClickListener(null);
        this.view2131296401 = null;
    }
}

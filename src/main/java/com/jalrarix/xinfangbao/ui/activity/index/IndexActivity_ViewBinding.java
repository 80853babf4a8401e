/*
 * A Butter Knife binding for IndexActivity: the constructor looks up views by id in the given
 * root, assigns them to the activity's fields, and sends clicks on five tab layouts to the
 * activity's onClick through debouncing listeners. The clickable views are also kept here so that
 * unbind can detach their listeners. unbind clears every field and listener and may run only once,
 * because a second call throws.
 */
package com.jalrarix.xinfangbao.ui.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View zsLayoutView;
  private View messageLayoutView;
  private View indexLayoutView;

  private View favLayoutView;

  private View myLayoutView;

  public IndexActivity_ViewBinding(IndexActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    // A required lookup fails, quoting this description, if the id is absent or the view has the
    // wrong type.
    target.index_image = Utils.findRequiredViewAsType(source, R.id.index_image, "field 'index_image'", ImageView.class);
    target.index_text = Utils.findRequiredViewAsType(source, R.id.index_text, "field 'index_text'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.zs_layout, "field 'zs_layout' and method 'onClick'");
    target.zs_layout = Utils.castView(view, R.id.zs_layout, "field 'zs_layout'", LinearLayout.class);
    zsLayoutView = view;
    // The debouncing listener keeps a quick double tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zs_image = Utils.findRequiredViewAsType(source, R.id.zs_image, "field 'zs_image'", ImageView.class);
    target.zs_text = Utils.findRequiredViewAsType(source, R.id.zs_text, "field 'zs_text'", TextView.class);
    target.fav_image = Utils.findRequiredViewAsType(source, R.id.fav_image, "field 'fav_image'", ImageView.class);
    target.fav_text = Utils.findRequiredViewAsType(source, R.id.fav_text, "field 'fav_text'", TextView.class);
    target.message_image = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'message_image'", ImageView.class);
    target.message_text = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'message_text'", TextView.class);
    target.my_image = Utils.findRequiredViewAsType(source, R.id.my_image, "field 'my_image'", ImageView.class);
    target.my_text = Utils.findRequiredViewAsType(source, R.id.my_text, "field 'my_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_layout, "field 'message_layout' and method 'onClick'");
    target.message_layout = Utils.castView(view, R.id.message_layout, "field 'message_layout'", LinearLayout.class);
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The index, fav and my layouts only carry clicks; no field of the activity holds them.
    view = Utils.findRequiredView(source, R.id.index_layout, "method 'onClick'");
    indexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.fav_layout, "method 'onClick'");
    favLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_layout, "method 'onClick'");
    myLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexActivity target = this.target;
    // The target is cleared first, so any later call to unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index_image = null;
    target.index_text = null;
    target.zs_layout = null;
    target.zs_image = null;
    target.zs_text = null;
    target.fav_image = null;
    target.fav_text = null;
    target.message_image = null;
    target.message_text = null;
    target.my_image = null;
    target.my_text = null;
    target.message_layout = null;

    // Removing the listeners drops their reference to the activity.
    zsLayoutView.setOnClickListener(null);
    zsLayoutView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;

    indexLayoutView.setOnClickListener(null);
    indexLayoutView = null;
    favLayoutView.setOnClickListener(null);
    favLayoutView = null;
    myLayoutView.setOnClickListener(null);
    myLayoutView = null;
  }
}

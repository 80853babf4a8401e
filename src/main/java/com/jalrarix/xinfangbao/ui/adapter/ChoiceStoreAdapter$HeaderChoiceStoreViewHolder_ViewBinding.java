/*
 * Binds the header holder of ChoiceStoreAdapter. The constructor finds the header layout and its
 * title text view under source, and unbind nulls both. A missing id or wrong type throws during
 * construction, and a second unbind throws IllegalStateException.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class ChoiceStoreAdapter$HeaderChoiceStoreViewHolder_ViewBinding implements Unbinder {
  private ChoiceStoreAdapter.HeaderChoiceStoreViewHolder target;

  public ChoiceStoreAdapter$HeaderChoiceStoreViewHolder_ViewBinding(
      ChoiceStoreAdapter.HeaderChoiceStoreViewHolder target, View source) {
    this.target = target;

    target.layout_choicestore_head = Utils.findRequiredViewAsType(source, R.id.layout_choicestore_head, "field 'layout_choicestore_head'", LinearLayout.class);
    target.tv_choicestore_head = Utils.findRequiredViewAsType(source, R.id.tv_choicestore_head, "field 'tv_choicestore_head'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoiceStoreAdapter.HeaderChoiceStoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind fail fast.
    this.target = null;

    target.layout_choicestore_head = null;
    target.tv_choicestore_head = null;
  }
}

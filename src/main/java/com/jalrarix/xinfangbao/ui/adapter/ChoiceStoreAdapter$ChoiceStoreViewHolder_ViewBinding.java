/*
 * Binds a ChoiceStoreAdapter store-row holder to its item view. The constructor finds the row
 * layout and the company and store text views under source and stores them in the holder; unbind
 * clears those three fields. Each lookup throws if the id is missing or the view has the wrong
 * type, and unbind can run only once.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class ChoiceStoreAdapter$ChoiceStoreViewHolder_ViewBinding implements Unbinder {
  private ChoiceStoreAdapter.ChoiceStoreViewHolder target;

  public ChoiceStoreAdapter$ChoiceStoreViewHolder_ViewBinding(
      ChoiceStoreAdapter.ChoiceStoreViewHolder target, View source) {
    this.target = target;

    target.layout_choicestore = Utils.findRequiredViewAsType(source, R.id.layout_choicestore, "field 'layout_choicestore'", RelativeLayout.class);
    target.tv_choicestore_compy = Utils.findRequiredViewAsType(source, R.id.tv_choicestore_compy, "field 'tv_choicestore_compy'", TextView.class);
    target.tv_choicestore_store = Utils.findRequiredViewAsType(source, R.id.tv_choicestore_store, "field 'tv_choicestore_store'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoiceStoreAdapter.ChoiceStoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder fields, so any repeated call fails at the null check.
    this.target = null;

    target.layout_choicestore = null;
    target.tv_choicestore_compy = null;
    target.tv_choicestore_store = null;
  }
}

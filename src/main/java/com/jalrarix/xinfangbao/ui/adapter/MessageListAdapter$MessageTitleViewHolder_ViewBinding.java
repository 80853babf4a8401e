/*
 * Wires the day header of a message-list title row: the constructor finds the required TextView by
 * id in the row view and stores it on the holder, and unbind later sets it and the stored target
 * to null.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class MessageListAdapter$MessageTitleViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.MessageTitleViewHolder target;

  public MessageListAdapter$MessageTitleViewHolder_ViewBinding(MessageListAdapter.MessageTitleViewHolder target, View source) {
    this.target = target;

    target.tv_adapter_messagelist_day = Utils.findRequiredViewAsType(source, R.id.tv_adapter_messagelist_day, "field 'tv_adapter_messagelist_day'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.MessageTitleViewHolder target = this.target;
    // After the first unbind has set target to null, any repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_adapter_messagelist_day = null;

    this.target = null;
  }
}

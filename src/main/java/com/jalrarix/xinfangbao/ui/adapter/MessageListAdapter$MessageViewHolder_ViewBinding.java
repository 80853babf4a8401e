/*
 * Binds the views of a message-list item row to its holder's fields by resource id, and clears
 * those fields in unbind. ButterKnife.bind in the holder's constructor leads here, so every id
 * must exist in the inflated row layout with a matching widget class. A second unbind throws
 * IllegalStateException.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class MessageListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.MessageViewHolder target;

  public MessageListAdapter$MessageViewHolder_ViewBinding(MessageListAdapter.MessageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is absent or the view has another
    // class, so a layout change that drops or retypes a view shows up as a crash when the row is
    // created.
    target.iv_adapter_messagelist = Utils.findRequiredViewAsType(source, R.id.iv_adapter_messagelist, "field 'iv_adapter_messagelist'", ImageView.class);
    target.tv_adapter_messagelist_content = Utils.findRequiredViewAsType(source, R.id.tv_adapter_messagelist_content, "field 'tv_adapter_messagelist_content'", TextView.class);
    target.tv_adapter_messagelist_layout = Utils.findRequiredViewAsType(source, R.id.tv_adapter_messagelist_layout, "field 'tv_adapter_messagelist_layout'", LinearLayout.class);
    target.tv_adapter_messagelist_delete = Utils.findRequiredViewAsType(source, R.id.tv_adapter_messagelist_delete, "field 'tv_adapter_messagelist_delete'", Button.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_adapter_messagelist = null;
    target.tv_adapter_messagelist_content = null;
    target.tv_adapter_messagelist_layout = null;
    target.tv_adapter_messagelist_delete = null;

    this.target = null;
  }
}

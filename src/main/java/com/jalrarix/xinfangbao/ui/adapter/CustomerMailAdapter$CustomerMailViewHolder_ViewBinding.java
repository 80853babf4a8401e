/*
 * Binds the four view fields of a contact row holder from an inflated row and clears them later.
 * The constructor fills every field by id and type. unbind releases the holder and nulls the same
 * fields, and it may run only once.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class CustomerMailAdapter$CustomerMailViewHolder_ViewBinding implements Unbinder {
  private CustomerMailAdapter.CustomerMailViewHolder target;

  public CustomerMailAdapter$CustomerMailViewHolder_ViewBinding(
      CustomerMailAdapter.CustomerMailViewHolder target, View source) {
    this.target = target;

    // The quoted name only describes the field in the error raised when the id is missing or the
    // view has another type.
    target.customer_simple_rl = Utils.findRequiredViewAsType(source, R.id.customer_simple_rl, "field 'customer_simple_rl'", RelativeLayout.class);
    target.customer_simple_name_tx = Utils.findRequiredViewAsType(source, R.id.customer_simple_name_tx, "field 'customer_simple_name_tx'", TextView.class);
    target.customer_simple_phone_tx = Utils.findRequiredViewAsType(source, R.id.customer_simple_phone_tx, "field 'customer_simple_phone_tx'", TextView.class);
    target.customer_simple_img = Utils.findRequiredViewAsType(source, R.id.customer_simple_img, "field 'customer_simple_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerMailAdapter.CustomerMailViewHolder target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customer_simple_rl = null;
    target.customer_simple_name_tx = null;
    target.customer_simple_phone_tx = null;
    target.customer_simple_img = null;
  }
}

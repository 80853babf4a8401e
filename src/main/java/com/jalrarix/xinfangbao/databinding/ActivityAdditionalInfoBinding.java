/*
 * Gives typed, non-null access to the ten named views of the activity_additional_info layout and
 * offers static ways to obtain a binding. inflate builds a new view tree from the layout,
 * optionally under a parent, and bind wraps a tree already inflated from that layout. Both go
 * through the data binding library's default component, and the subclass does the actual id
 * lookup. The fields are final and set once in the constructor, so they refer to the same views
 * for the whole life of the binding.
 */
package com.jalrarix.xinfangbao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.gridlayout.widget.GridLayout;

import com.jalrarix.xinfangbao.R;

/**
 * Typed handle for activity_additional_info: the title bar, the contract fields and the credit picture grid.
 */
public abstract class ActivityAdditionalInfoBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContractNumber;

  @NonNull
  public final EditText etIdName;

  @NonNull
  public final EditText etIdNumber;

  @NonNull
  public final EditText etLandRightNumber;

  /**
   * This is the GridLayout from androidx.gridlayout, not android.widget.GridLayout, so code that
   * uses it needs that import.
   */
  @NonNull
  public final GridLayout glCredit;

  @NonNull
  public final ImageButton ibNavLeft;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final TextView tvContractType;

  @NonNull
  public final TextView tvNavRight;

  @NonNull
  public final TextView tvNavTitle;

  /**
   * The subclass passes the views it located, in this exact positional order. Swapping two
   * arguments of the same type, such as two EditTexts, would bind a field to the wrong view
   * without any error.
   */
  protected ActivityAdditionalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContractNumber,
      EditText etIdName,
      EditText etIdNumber,
      EditText etLandRightNumber,
      GridLayout glCredit,
      ImageButton ibNavLeft,
      ImageView ivUpload,
      TextView tvContractType,
      TextView tvNavRight,
      TextView tvNavTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContractNumber = etContractNumber;
    this.etIdName = etIdName;
    this.etIdNumber = etIdNumber;
    this.etLandRightNumber = etLandRightNumber;
    this.glCredit = glCredit;
    this.ibNavLeft = ibNavLeft;
    this.ivUpload = ivUpload;
    this.tvContractType = tvContractType;
    this.tvNavRight = tvNavRight;
    this.tvNavTitle = tvNavTitle;
  }

  @NonNull
  public static ActivityAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters and the caller adds the view itself.
    return ViewDataBinding.<ActivityAdditionalInfoBinding>inflateInternal(inflater, R.layout.activity_additional_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout parameters from the XML are not applied until the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  public static ActivityAdditionalInfoBinding bind(@NonNull View view) {
    // The view must come from activity_additional_info; the cast relies on the library returning
    // this layout's binding type.
    return (ActivityAdditionalInfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_additional_info);
  }
}

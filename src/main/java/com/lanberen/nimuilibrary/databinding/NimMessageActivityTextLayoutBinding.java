/*
 * Base binding for the message input bar layout. It exposes ten views of
 * nim_message_activity_text_layout as public final fields and holds one bindable EventImpl. A
 * subclass builds it with the views already resolved and implements setEventImpl. The static
 * inflate and bind methods resolve the layout resource and cast the result. The conversation
 * fragment binding embeds this binding as an include and passes its own EventImpl down through
 * setEventImpl.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimlibrary.binding.EventImpl;
import com.lanberen.nimlibrary.ui.view.DetectDelEventEditText;

/**
 * Only mEventImpl is bindable; the view fields are fixed at construction and never reassigned.
 */
public abstract class NimMessageActivityTextLayoutBinding extends ViewDataBinding {
  // variables
  @Bindable protected com.lanberen.nimlibrary.binding.EventImpl mEventImpl;
  // views
  @NonNull
  public final android.widget.TextView audioRecord;
  @NonNull
  public final android.widget.FrameLayout audioTextSwitchLayout;
  @NonNull
  public final android.widget.ImageView buttonAudioMessage;
  @NonNull
  public final android.widget.ImageView buttonMoreFuntionInText;
  @NonNull
  public final android.widget.TextView buttonSendMessage;
  @NonNull
  public final android.widget.ImageView buttonTextMessage;
  @NonNull
  public final com.lanberen.nimlibrary.ui.view.DetectDelEventEditText editTextMessage;
  @NonNull
  public final android.widget.ImageView emojiButton;
  @NonNull
  public final android.widget.RelativeLayout sendLayout;
  @NonNull
  public final android.widget.FrameLayout switchLayout;

  /**
   * The parameter order must match the subclass's slot casts; swapping two same-typed arguments,
   * such as the ImageViews, would still compile but bind the wrong views.
   */
  protected NimMessageActivityTextLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView audioRecord, FrameLayout audioTextSwitchLayout,
      ImageView buttonAudioMessage, ImageView buttonMoreFuntionInText, TextView buttonSendMessage,
      ImageView buttonTextMessage, DetectDelEventEditText editTextMessage, ImageView emojiButton,
      RelativeLayout sendLayout, FrameLayout switchLayout) {
    // The base constructor runs first so it is set up before the fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.audioRecord = audioRecord;
    this.audioTextSwitchLayout = audioTextSwitchLayout;
    this.buttonAudioMessage = buttonAudioMessage;
    this.buttonMoreFuntionInText = buttonMoreFuntionInText;
    this.buttonSendMessage = buttonSendMessage;
    this.buttonTextMessage = buttonTextMessage;
    this.editTextMessage = editTextMessage;
    this.emojiButton = emojiButton;
    this.sendLayout = sendLayout;
    this.switchLayout = switchLayout;
  }
  // bind variables

  public abstract void setEventImpl(@Nullable EventImpl eventImpl);



  /**
   * Returns the last value stored by setEventImpl, or null.
   */
  public EventImpl getEventImpl() {
    return mEventImpl;
  }

  @NonNull
  public static NimMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static NimMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates nim_message_activity_text_layout against root, attaching only when attachToRoot is
    // true.
    return ViewDataBinding.<NimMessageActivityTextLayoutBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.nim_message_activity_text_layout, root, attachToRoot, component);
  }
  @NonNull
  public static NimMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static NimMessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view is not attached and its layout params are not resolved against a
    // container.
    return ViewDataBinding.<NimMessageActivityTextLayoutBinding>inflateInternal(inflater, com.lanberen.nimuilibrary.R.layout.nim_message_activity_text_layout, null, false, component);
  }
  public static NimMessageActivityTextLayoutBinding bind(@NonNull View view) {
    // Uses the default component for an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static NimMessageActivityTextLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from nim_message_activity_text_layout.
    return (NimMessageActivityTextLayoutBinding)bind(component, view, com.lanberen.nimuilibrary.R.layout.nim_message_activity_text_layout);
  }
}

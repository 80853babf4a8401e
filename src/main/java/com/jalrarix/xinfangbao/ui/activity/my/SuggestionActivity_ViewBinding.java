/*
 * Binds the feedback screen's views into SuggestionActivity and wires two kinds of callbacks.
 * Debounced clicks on the back arrow and the submit button both go to onClick, and a text watcher
 * on the content box forwards every onTextChanged to onTextChangedPhone. Each view that gets a
 * callback, and the watcher itself, is kept here so that unbind can detach exactly what was
 * attached before clearing the activity's fields.
 */
package com.jalrarix.xinfangbao.ui.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarix.xinfangbao.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  private View viewIbNavLeft;

  private View viewTxtSuggesionContent;

  /**
   * Held so unbind can remove this exact watcher instance, since removal matches the instance that
   * was added.
   */
  private TextWatcher txtSuggesionContentWatcher;

  private View viewBtnSuggesion;

  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.nav_layout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'nav_layout'", RelativeLayout.class);
    target.tv_nav_title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_nav_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_nav_left, "field 'ib_nav_left' and method 'onClick'");
    target.ib_nav_left = Utils.castView(view, R.id.ib_nav_left, "field 'ib_nav_left'", ImageButton.class);
    viewIbNavLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_suggesion_content, "field 'txt_suggesion_content' and method 'onTextChangedPhone'");
    target.txt_suggesion_content = Utils.castView(view, R.id.txt_suggesion_content, "field 'txt_suggesion_content'", TextView.class);
    viewTxtSuggesionContent = view;
    // Only onTextChanged forwards; the other two callbacks stay empty because the activity binds
    // only the TEXT_CHANGED callback.
    txtSuggesionContentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPhone(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(txtSuggesionContentWatcher);
    target.text_count_suggest = Utils.findRequiredViewAsType(source, R.id.text_count_suggest, "field 'text_count_suggest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_suggesion, "field 'btn_suggesion' and method 'onClick'");
    target.btn_suggesion = Utils.castView(view, R.id.btn_suggesion, "field 'btn_suggesion'", Button.class);
    viewBtnSuggesion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nav_layout = null;
    target.tv_nav_title = null;
    target.ib_nav_left = null;
    target.txt_suggesion_content = null;
    target.text_count_suggest = null;
    target.btn_suggesion = null;

    viewIbNavLeft.setOnClickListener(null);
    viewIbNavLeft = null;
    ((TextView) viewTxtSuggesionContent).removeTextChangedListener(txtSuggesionContentWatcher);
    // Nulled only after the removal above, which needs this same reference.
    txtSuggesionContentWatcher = null;
    viewTxtSuggesionContent = null;
    viewBtnSuggesion.setOnClickListener(null);
    viewBtnSuggesion = null;
  }
}

/*
 * Supplies the fixed header row of a chat list. It holds three HeaderBean entries, inflates a
 * data-bound header layout and puts an unread-count badge on each of the layout's three sections.
 * onCreateViewHolder builds a ChatListViewHolder, whose badges are created once through getQBadge.
 * onBindViewHolder then pushes the beans into the binding, sets the badge counts and wires the
 * clicks. A click clears that section's unread count in both the bean and the badge, then opens
 * MessageListActivity. The object is Parcelable, so it can be passed along together with its three
 * beans.
 */
package com.jalrarix.xinfangbao.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.BR;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.HeaderBean;
import com.jalrarix.xinfangbao.ui.activity.message.MessageListActivity;
import com.lanberen.nimlibrary.ui.adapter.ChatListAdapter;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HeaderViewImpl implements Parcelable, ChatListAdapter.HeaderViewInterface {
  /**
   * onBindViewHolder reads all three beans without a check, so each setter must be called before
   * the header is bound.
   */
  private HeaderBean customerBean;
  private HeaderBean systemBean;
  private HeaderBean houseBean;

  public static final Parcelable.Creator<HeaderViewImpl> CREATOR = new Parcelable.Creator<HeaderViewImpl>() {
    @Override
    public HeaderViewImpl createFromParcel(Parcel source) {
      return new HeaderViewImpl(source);
    }

    @Override
    public HeaderViewImpl[] newArray(int size) {
      return new HeaderViewImpl[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parcel fields are positional, so this write order of customer, system, house must match the
    // read order in the Parcel constructor.
    dest.writeParcelable(this.customerBean, flags);
    dest.writeParcelable(this.systemBean, flags);
    dest.writeParcelable(this.houseBean, flags);
  }

  public HeaderViewImpl() {
  }

  protected HeaderViewImpl(Parcel in) {
    this.customerBean = in.readParcelable(HeaderBean.class.getClassLoader());
    this.systemBean = in.readParcelable(HeaderBean.class.getClassLoader());
    this.houseBean = in.readParcelable(HeaderBean.class.getClassLoader());
  }

  public void setCustomerBean(HeaderBean customerBean) {
    this.customerBean = customerBean;
  }

  public void setSystemBean(HeaderBean systemBean) {
    this.systemBean = systemBean;
  }

  public void setHouseBean(HeaderBean houseBean) {
    this.houseBean = houseBean;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast relies on holder having come from onCreateViewHolder below.
    ChatListViewHolder chatListViewHolder = (ChatListViewHolder) holder;
    // data binding variable ids
    chatListViewHolder.vd.setVariable(BR.customerBean, customerBean);
    chatListViewHolder.vd.setVariable(BR.systemBean, systemBean);
    chatListViewHolder.vd.setVariable(BR.houseBean, houseBean);
    // Forces the binding to apply the three variables now rather than on the next frame, so the
    // views are current before the badges are set.
    chatListViewHolder.vd.executePendingBindings();
    chatListViewHolder.badgeCustomer.setBadgeNumber(customerBean.getUnreadCount());
    chatListViewHolder.badgeSystem.setBadgeNumber(systemBean.getUnreadCount());
    chatListViewHolder.badgeHouse.setBadgeNumber(houseBean.getUnreadCount());
    {
      View view = chatListViewHolder.vd.getRoot().findViewById(R.id.layout_headerview_customer);
      view.setOnClickListener(view1 -> {
        // Clearing the bean as well as the badge stops a later rebind from restoring the old
        // count.
        customerBean.setUnreadCount(0);
        ChatListViewHolder viewHolder = (ChatListViewHolder) holder;
        viewHolder.badgeCustomer.setBadgeNumber(0);
        Intent intent = new Intent(viewHolder.vd.getRoot().getContext(), MessageListActivity.class);
        // Each section passes its own type value to MessageListActivity: 2 here, 3 for system and
        // 5 for house.
        intent.putExtra("type", "2");
        viewHolder.vd.getRoot().getContext().startActivity(intent);
      });
    }
    {
      View view = chatListViewHolder.vd.getRoot().findViewById(R.id.layout_headerview_system);
      view.setOnClickListener(view1 -> {
        systemBean.setUnreadCount(0);
        ChatListViewHolder viewHolder = (ChatListViewHolder) holder;
        viewHolder.badgeSystem.setBadgeNumber(0);
        Intent intent = new Intent(viewHolder.vd.getRoot().getContext(), MessageListActivity.class);
        intent.putExtra("type", "3");
        viewHolder.vd.getRoot().getContext().startActivity(intent);
      });
    }
    {
      View view = chatListViewHolder.vd.getRoot().findViewById(R.id.layout_headerview_house);
      view.setOnClickListener(view1 -> {
        houseBean.setUnreadCount(0);
        ChatListViewHolder viewHolder = (ChatListViewHolder) holder;
        viewHolder.badgeHouse.setBadgeNumber(0);
        Intent intent = new Intent(viewHolder.vd.getRoot().getContext(), MessageListActivity.class);
        intent.putExtra("type", "5");
        viewHolder.vd.getRoot().getContext().startActivity(intent);
      });
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the item view itself.
    ViewDataBinding vd = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_headerview, parent, false);
    return new ChatListViewHolder(vd);
  }

  /**
   * It is an inner class so its constructor can call the outer getQBadge, and the badges are built
   * once per holder rather than on every bind.
   */
  class ChatListViewHolder extends RecyclerView.ViewHolder {
    ViewDataBinding vd;
    Badge badgeCustomer, badgeSystem, badgeHouse;

    ChatListViewHolder(ViewDataBinding view) {
      super(view.getRoot());
      vd = view;
      badgeCustomer = getQBadge(vd, R.id.layout_headerview_customer);
      badgeSystem = getQBadge(vd, R.id.layout_headerview_system);
      badgeHouse = getQBadge(vd, R.id.layout_headerview_house);
    }
  }

  /**
   * Binds a new QBadgeView to the view with the given id in the inflated layout, and styles it as
   * white text on red, anchored top-start with a 73 by 15 dp offset.
   */
  private Badge getQBadge(ViewDataBinding vd, int id) {
    QBadgeView qBadgeView = new QBadgeView(vd.getRoot().getContext());
    Badge badge = qBadgeView.bindTarget(vd.getRoot().findViewById(id));
    badge.setBadgeGravity(Gravity.START | Gravity.TOP);
    badge.setBadgeTextColor(Color.WHITE);
    badge.setBadgeBackgroundColor(Color.RED);
    badge.setGravityOffset(73, 15, true);
    badge.setBadgeTextSize(11, true);
    badge.setBadgePadding(2, true);
    return badge;
  }
}

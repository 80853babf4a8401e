/*
 * Binds each BrokerageState in the list it is given to an item_my_brokerage row showing client
 * name, status, address, date and title, and opens CustomerDetailActivity for that client when the
 * row's info area is tapped. The list is kept by reference, not copied, so rows reflect changes
 * the owning activity makes once notifyDataSetChanged is called. Views are recycled through a
 * Holder kept as the view tag.
 */
package com.jalrarix.housebutler.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.housebutler.bean.BrokerageState;
import com.jalrarix.housebutler.utils.DateUtil;
import com.jalrarix.xinfangbao.R;

import java.util.List;

public class MyBrokerageAdapter extends BaseAdapter {
    private Context mContext;
    private List<BrokerageState> mBrokerageStateList;
    /**
     * Tag
     */
    private static final String TAG = "MyBrokerageAdapter";
    private static final boolean DEBUG = true;

    public MyBrokerageAdapter(Context context, List<BrokerageState> brokerageStateList) {
        this.mContext = context;
        this.mBrokerageStateList = brokerageStateList;
    }

    @Override
    public int getCount() {
        if (DEBUG) Log.v(TAG, "getCount()");
        // A null list counts as no rows, so getView is never asked for a position.
        return mBrokerageStateList == null ? 0 : mBrokerageStateList.size();
    }

    @Override
    public Object getItem(int position) {
        if (DEBUG) Log.v(TAG, "getItem()");
        return mBrokerageStateList == null ? 0 : mBrokerageStateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (DEBUG) Log.v(TAG, "getItemId()");
        return mBrokerageStateList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (DEBUG) Log.v(TAG, "getView()");
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_brokerage, null);
            holder = new Holder();
            holder.clientNameTextView = (TextView) convertView.findViewById(R.id.tlt_client_name);
            holder.buildingNumTextView = (TextView) convertView.findViewById(R.id.tlt_building_num);
            holder.brokderageStateTextView = (TextView) convertView.findViewById(R.id.tlt_brokerage_state);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.tlt_time);
            holder.villageNameTextView = (TextView) convertView.findViewById(R.id.tlt_village_name);
            holder.brokerageRl = (RelativeLayout) convertView.findViewById(R.id.layout_brokerage_info);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field is written on each bind, with "" for null, because a recycled row would
        // otherwise keep the previous record's text.
        if (mBrokerageStateList.get(position).getC_name() != null) {
            holder.clientNameTextView.setText(mBrokerageStateList.get(position).getC_name());
        } else {
            holder.clientNameTextView.setText("");
        }
        if (mBrokerageStateList.get(position).getB_status() != null) {
            holder.brokderageStateTextView.setText(mBrokerageStateList.get(position).getB_status());
        } else {
            holder.brokderageStateTextView.setText("");
        }
        if (mBrokerageStateList.get(position).getB_address() != null) {
            holder.buildingNumTextView.setText(mBrokerageStateList.get(position).getB_address());
        } else {
            holder.buildingNumTextView.setText("");
        }
        // The time is passed through DateUtil with the pattern "yyyy-MM-dd", so only the date part
        // is shown.
        if (mBrokerageStateList.get(position).getB_time() != null) {
            holder.timeTextView.setText(DateUtil.toDateAndTime(mBrokerageStateList.get(position).getB_time(), "yyyy-MM-dd"));
        } else {
            holder.timeTextView.setText("");
        }
        if (mBrokerageStateList.get(position).getH_title() != null) {
            holder.villageNameTextView.setText(mBrokerageStateList.get(position).getH_title());
        } else {
            holder.villageNameTextView.setText("");
        }
        // Only the exact status "已结佣" gets the first color; any other status and a null status get
        // the second. The color is set on every bind so recycled rows do not keep an old one.
        if (mBrokerageStateList.get(position).getB_status() != null) {
            if ("已结佣".equals(mBrokerageStateList.get(position).getB_status())) {
                holder.brokderageStateTextView.setTextColor(Color.parseColor("#59ba00"));
            } else {
                holder.brokderageStateTextView.setTextColor(Color.parseColor("#FC5426"));
            }
        } else {
            holder.brokderageStateTextView.setTextColor(Color.parseColor("#FC5426"));
        }
        // A new listener is attached on every bind and captures this call's position, so a
        // recycled row opens the record it currently shows.
        holder.brokerageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CustomerDetailActivity.class);
                // The client id goes to CustomerDetailActivity under the extra key "cid".
                intent.putExtra("cid", mBrokerageStateList.get(position).getC_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views after one lookup in getView, so recycled rows skip findViewById.
     */
    private class Holder {
        TextView clientNameTextView;
        TextView buildingNumTextView;
        TextView brokderageStateTextView;
        TextView timeTextView;
        TextView villageNameTextView;
        RelativeLayout brokerageRl;
    }
}

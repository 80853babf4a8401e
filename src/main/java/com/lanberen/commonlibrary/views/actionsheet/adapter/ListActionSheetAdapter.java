/*
 * Builds the rows of a single-choice list in which each row shows a title, an optional subtitle
 * and a check image. getView inflates or reuses a row and fills it from the two arrays at the same
 * index. It colours the row at choiceIndex with the accent colour and shows its check, while other
 * rows get dark grey text and a hidden check. setChoiceIndex moves the highlight and refreshes the
 * list.
 */
package com.lanberen.commonlibrary.views.actionsheet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanberen.commonlibrary.views.wheelview.R;

public class ListActionSheetAdapter extends BaseAdapter {

    private Context context;
    private String[] title;
    private String[] subTitle;
    /**
     * A value outside 0 to title.length - 1, such as -1, leaves every row unselected.
     */
    private int choiceIndex;

    /**
     * subTitle needs at least as many entries as title, because getView reads subTitle[i] for each
     * row index.
     */
    public ListActionSheetAdapter(Context context, String[] title, String[] subTitle, int choiceIndex) {
        this.context=context;
        this.title=title;
        this.subTitle=subTitle;
        this.choiceIndex=choiceIndex;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Object getItem(int i) {
        return title[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (view==null) {
            view= LayoutInflater.from(context).inflate(R.layout.adapter_list, viewGroup, false);
            viewHolder=new ViewHolder();
            viewHolder.pop_desp=view.findViewById(R.id.pop_desp);
            viewHolder.pop_sub_desp=view.findViewById(R.id.pop_sub_desp);
            viewHolder.pop_checkcolor=view.findViewById(R.id.pop_checkcolor);
            view.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder) view.getTag();
        }

        // Both branches set colour and visibility because a recycled row may still show the state
        // of the row it last held.
        if (i==choiceIndex) {
            viewHolder.pop_desp.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            viewHolder.pop_checkcolor.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.pop_desp.setTextColor(Color.parseColor("#333333"));
            viewHolder.pop_checkcolor.setVisibility(View.GONE);
        }
        viewHolder.pop_desp.setText(title[i]);
        viewHolder.pop_sub_desp.setText(subTitle[i]);

        // TextUtils.isEmpty treats null and "" alike, so a row with no subtitle shows its title
        // alone.
        if (TextUtils.isEmpty(subTitle[i])) {
            viewHolder.pop_sub_desp.setVisibility(View.GONE);
        }
        else {
            viewHolder.pop_sub_desp.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
        // The refresh redraws the visible rows, clearing the old highlight and applying the new
        // one.
        notifyDataSetChanged();
    }

    public static class ViewHolder {

        TextView pop_desp;
        TextView pop_sub_desp;
        ImageView pop_checkcolor;
    }
}

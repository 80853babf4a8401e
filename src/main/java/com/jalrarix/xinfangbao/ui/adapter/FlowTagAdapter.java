/*
 * Supplies tag views for a flow layout from a list of FilterModel items, and keeps each item's
 * selection on the model itself. The constructors differ only in radio mode, line limit,
 * backgrounds and selection cap, and all of them funnel into init. getView styles each tag as
 * disabled, selected or normal. It also installs a click handler that toggles selection under the
 * radio or cap rules and then calls notifyDataSetChanged, so every tag is restyled. getChooseList
 * reads the result back from the models.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel;

import java.util.ArrayList;
import java.util.List;

public class FlowTagAdapter extends BaseAdapter {

    private List<FilterModel> list;
    private boolean isRadioButton;
    private LayoutInflater mInflater;

    private int selectTextColor;
    private int normalTextColor;

    private int selectBgRes;
    private int normalBgRes;

    private int maxLines;
    private float textSize;
    private final float defaultSize = 13.0f;
    private final int defaultMaxLines = 1;

    /**
     * The cap on selected tags in multi-select mode. A value of 0 means no cap, and every
     * constructor except the one taking an int passes 0.
     */
    private int maxSelectNum = 0;

    public FlowTagAdapter(Context context) {
        init(context, false, context.getResources().getColor(R.color.text_blue_choose),
                context.getResources().getColor(R.color.text_common_666666), R.drawable.shape_round_corner_selected,
                R.drawable.shape_round_corner_normal, defaultMaxLines, defaultSize, maxSelectNum);
    }

    /**
     * The parameter shadows the field, so the given cap reaches init, and radio mode stays off.
     */
    public FlowTagAdapter(Context context, int maxSelectNum) {
        init(context, false, context.getResources().getColor(R.color.text_blue_choose),
                context.getResources().getColor(R.color.text_common_666666), R.drawable.shape_round_corner_selected,
                R.drawable.shape_round_corner_normal, defaultMaxLines, defaultSize, maxSelectNum);
    }

    public FlowTagAdapter(Context context, boolean isRadioButton) {
        init(context, isRadioButton, context.getResources().getColor(R.color.text_blue_choose),
                context.getResources().getColor(R.color.text_common_666666), R.drawable.shape_round_corner_selected,
                R.drawable.shape_round_corner_normal, defaultMaxLines, defaultSize, maxSelectNum);
    }

    public FlowTagAdapter(Context context, boolean isRadioButton, int maxLines, int selectBgRes, int normalBgRes) {
        init(context, isRadioButton, context.getResources().getColor(R.color.text_blue_choose),
                context.getResources().getColor(R.color.text_common_666666), selectBgRes, normalBgRes, maxLines, defaultSize, maxSelectNum);
    }

    private void init(Context context, boolean isRadioButton, int selectTextColor, int normalTextColor, int selectBgRes, int normalBgRes, int maxLines, float textSize, int maxSelectNum) {
        mInflater = LayoutInflater.from(context);
        this.isRadioButton = isRadioButton;
        this.selectTextColor = selectTextColor;
        this.normalTextColor = normalTextColor;
        this.selectBgRes = selectBgRes;
        this.normalBgRes = normalBgRes;
        this.maxLines = maxLines;
        this.textSize = textSize;
        this.maxSelectNum = maxSelectNum;
        // Starts with an empty list, so counting and iteration work before setItems is called.
        list = new ArrayList<>();
    }

    public List<FilterModel> getList() {
        return list;
    }

    /**
     * Stores the caller's list by reference, so selection changes made by clicks land on the
     * caller's own objects.
     */
    public void setItems(List<FilterModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Works on the models themselves, so a later getChooseList returns an empty list.
     */
    public void reset() {
        for (FilterModel filterModel : list) {
            if (filterModel.isSelected())
                filterModel.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, in list order. The click handler calls it up to twice per
     * tap to count the current selections.
     */
    public ArrayList<FilterModel> getChooseList() {
        ArrayList<FilterModel> data = new ArrayList<>();
        for (FilterModel filterModel : list) {
            if (filterModel.isSelected())
                data.add(filterModel);
        }
        return data;
    }

    @Override
    public int getCount() {
        // A null list from setItems yields no tags instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public FilterModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Reuses a recycled view's holder through its tag, so inflating and the view lookup happen
        // only for new views.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout params from the item layout's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.custom_flow_tag_item, null);
            holder.tvName = convertView.findViewById(R.id.tv_flow_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setMaxLines(maxLines);
        holder.tvName.setTextSize(textSize);
        final FilterModel model = getItem(position);
        holder.tvName.setText(model.getValue());
        holder.tvName.setEnabled(!model.isDisable());
        // Disabled tags ignore their selection state and get the hint color and the disabled
        // background. setEnabled(false) stops them from responding to taps.
        if (model.isDisable()) {
            holder.tvName.setTextColor(convertView.getContext().getResources().getColor(R.color.text_color_hint));
            holder.tvName.setBackgroundResource(R.mipmap.ic_flow_tag_disable);


        } else {
            if (model.isSelected()) {
                holder.tvName.setTextColor(selectTextColor);
                holder.tvName.setBackgroundResource(selectBgRes);
            } else {
                holder.tvName.setTextColor(normalTextColor);
                holder.tvName.setBackgroundResource(normalBgRes);
            }
        }
        holder.tvName.setOnClickListener(v -> {
            FilterModel item = getItem(position);

            // Take a cap of 3. With 2 tags selected, any tap toggles. With 3 selected, tapping a
            // selected tag deselects it and leaves 2, while tapping an unselected tag only shows
            // the toast.
            if (!isRadioButton && maxSelectNum > 0) {
                //多选模式下
                if (getChooseList().size() >= maxSelectNum) {
                    //已达到最大数量上限
                    if (getChooseList().size() == maxSelectNum && item.isSelected()) {
                        //当前正好达到最大数量值，且为反选行为。可进行反选处理
                        item.setSelected(!item.isSelected());
                    } else {
                        //操作不合法
                        ToastUtils.showLong("最多只能选择" + maxSelectNum + "个标签");
                    }
                } else {
                    item.setSelected(!item.isSelected());
                }
            } else {
                //单选模式或不限制数量下
                item.setSelected(!item.isSelected());

                // After the toggle, other selected tags with a different value are deselected.
                // Tapping the already selected tag clears it and leaves none selected. Tags that
                // share the tapped tag's value keep their state.
                if (isRadioButton) {
                    for (FilterModel filterModel : list) {
                        if (!item.getValue().equals(filterModel.getValue()) && filterModel.isSelected())
                            filterModel.setSelected(!filterModel.isSelected());
                    }
                }
            }
            // Redraws all tags, because a single tap may change several models.
            notifyDataSetChanged();
        });
        return convertView;
    }

    /**
     * Cached in each convertView's tag so that findViewById is not repeated.
     */
    private final class ViewHolder {

        private TextView tvName;
    }

}

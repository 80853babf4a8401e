/*
 * Shows a message list in a RecyclerView whose single list mixes timestamp header rows with
 * message rows: any String entry is a header holding epoch milliseconds, and any other entry is
 * cast to MsgListResponse. getItemViewType picks the row kind from the entry's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Message rows get
 * text with a clickable trailing link whose target depends on the message type. Taps on the row
 * and on its delete button go by position to the OnMessageCtrolListener supplied by the owner.
 */
package com.jalrarix.xinfangbao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.MsgListResponse;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ReportRankActivity;
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity;
import com.jalrarix.xinfangbao.utils.ACache;
import com.lanberen.commonlibrary.web.params.InitParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A raw RecyclerView.Adapter, so each holder must be cast to the concrete holder class that
 * onCreateViewHolder returned for its view type.
 */
public class MessageListAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * The caller's own list, stored as given; every bind and every tap reads it, so the owner must
     * change it and notify the adapter together.
     */
    ArrayList<Object> beans;
    /**
     * View-type codes returned by getItemViewType.
     */
    public static int ITEM = 1;
    public static int TITLE = 2;

    /**
     * Receives read, delete and some link taps for message rows; the read and delete handlers skip
     * the call when it is null.
     */
    private OnMessageCtrolListener onMessageCtrolListener;

    public MessageListAdapter(Context context, ArrayList<Object> beans, OnMessageCtrolListener onMessageCtrolListener) {
        this.context = context;
        this.beans = beans;
        this.onMessageCtrolListener = onMessageCtrolListener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than TITLE, ITEM included, inflates the message-row layout.
        if (viewType == TITLE) {
            return new MessageTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_messagelist_parent, parent, false));
        } else {
            return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_messagelist_child, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the row kind from the holder's current layout position rather than the position
        // argument; during a normal bind the two are the same.
        if (getItemViewType(holder.getLayoutPosition()) == TITLE) {
            // A header entry must be a numeric String of epoch milliseconds, or Long.parseLong
            // throws NumberFormatException; the formatter uses the China locale and the default
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = new Date();
            date.setTime(Long.parseLong(beans.get(holder.getLayoutPosition()).toString()));
            ((MessageTitleViewHolder) holder).tv_adapter_messagelist_day.setText(sdf.format(date));
            ((MessageTitleViewHolder) holder).tv_adapter_messagelist_day.setVisibility(View.VISIBLE);
        } else if (getItemViewType(holder.getLayoutPosition()) == ITEM) {
            // The LinkMovementMethod set next lets the ClickableSpan in the content text receive
            // taps, and the transparent highlight color hides the span's pressed background.
            MsgListResponse msgListResponse = (MsgListResponse) beans.get(holder.getLayoutPosition());
            ((MessageViewHolder) holder).tv_adapter_messagelist_content.setMovementMethod(LinkMovementMethod.getInstance());
            ((MessageViewHolder) holder).tv_adapter_messagelist_content.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
            // Branches are tried in order and the first match decides the link: type 2 opens the
            // customer detail; type 3 with a dy_id that is neither empty nor "0" goes to the
            // listener; any other type 3 with is_sort 1 opens the ranking screen; type 5 opens the
            // dynamic detail; anything else gets a web link only when link_content is non-empty.
            // For example, type 3 with dy_id "0" and is_sort 1 falls through to the ranking
            // branch.
            if (((MsgListResponse) beans.get(holder.getLayoutPosition())).getType().equals("2")) {
                ((MessageViewHolder) holder).tv_adapter_messagelist_content.setText(new SpanUtils()
                        .append(((MsgListResponse) beans.get(holder.getLayoutPosition())).getNew_cntent() + " ")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.text_common_666666))
                        .append("查看详情")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // The SignInResponse cached under "user_info" is read at tap time,
                                // not at bind time, and its u_type decides how the detail screen
                                // is opened.
                                SignInResponse signInResponse = (SignInResponse) ACache.get(context.getApplicationContext()).getAsObject("user_info");
                                // u_type "1", "2", "3" and "5" pass only cp_id; "4" also adds
                                // come_from "zc"; any other value starts nothing.
                                switch (signInResponse.getU_type()){
                                    case "1":
                                    case "2":
                                    case "3":
                                    case "5":
                                        Intent it =new Intent(context, CustomerBaobeiDetailActivity.class);
                                        it.putExtra("cp_id",((MsgListResponse) beans.get(holder.getLayoutPosition())).getCp_id());
                                        context.startActivity(it);
                                        break;
                                    case "4":
                                        Intent it1=new Intent(context,CustomerBaobeiDetailActivity.class);
                                        it1.putExtra("cp_id",((MsgListResponse) beans.get(holder.getLayoutPosition())).getCp_id());
                                        it1.putExtra("come_from","zc");
                                        context.startActivity(it1);
                                        break;
                                }
                            }
                        })
                        .create());
                ((MessageViewHolder) holder).iv_adapter_messagelist.setImageResource(R.mipmap.ic_message_customer);
            } else if (msgListResponse.getType().equals("3") && !TextUtils.isEmpty(msgListResponse.getDy_id()) && !msgListResponse.getDy_id().equals("0")) {
                // 系统消息，点击交由监听处理
                ((MessageViewHolder) holder).tv_adapter_messagelist_content.setText(new SpanUtils()
                        .append(((MsgListResponse) beans.get(holder.getLayoutPosition())).getNew_cntent() + " ")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.text_common_666666))
                        .append("查看详情")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // The bean is fetched again at tap time by layout position, while
                                // the position passed on is the one captured when the row was
                                // bound.
                                MsgListResponse bean=(MsgListResponse) beans.get(holder.getLayoutPosition());
                                onMessageCtrolListener.onItemClick(widget,position,bean);
                            }
                        })
                        .create());
                ((MessageViewHolder) holder).iv_adapter_messagelist.setImageResource(R.mipmap.ic_message_system);
            } else if (msgListResponse.getType().equals("3") && msgListResponse.getIs_sort() == 1) {
                ((MessageViewHolder) holder).tv_adapter_messagelist_content.setText(new SpanUtils()
                        .append(((MsgListResponse) beans.get(holder.getLayoutPosition())).getNew_cntent() + " ")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.text_common_666666))
                        .append("查看详情")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                        .setClickSpan(new ClickableSpan() {
                            // Starts ReportRankActivity from the row view's own context, with no
                            // extras.
                            @Override
                            public void onClick(@NonNull View widget) {
                                ((MessageViewHolder)holder).itemView.getContext().startActivity(new Intent(((MessageViewHolder)holder).itemView.getContext(), ReportRankActivity.class));
                            }
                        })
                        .create());
                ((MessageViewHolder) holder).iv_adapter_messagelist.setImageResource(R.mipmap.ic_message_system);
            } else if (msgListResponse.getType().equals("5")) {
                ((MessageViewHolder) holder).tv_adapter_messagelist_content.setText(new SpanUtils()
                        .append(((MsgListResponse) beans.get(holder.getLayoutPosition())).getNew_cntent() + " ")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.text_common_666666))
                        .append("查看详情")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Opens the dynamic detail through the companion's startActivity
                                // with the message's dy_id.
                                DynamicDetailActivity.Companion.startActivity(holder.itemView.getContext(),((MsgListResponse)beans.get(holder.getLayoutPosition())).getDy_id());
                            }
                        })
                        .create());
                ((MessageViewHolder) holder).iv_adapter_messagelist.setImageResource(R.mipmap.ic_message_lp);
            } else {
                // This is the only case in which a message row gets no link: TextUtils.isEmpty is
                // true for null or empty link_content, which leaves plain text.
                if (TextUtils.isEmpty(((MsgListResponse) beans.get(holder.getLayoutPosition())).getLink_content())) {
                    ((MessageViewHolder) holder).tv_adapter_messagelist_content.setText(((MsgListResponse) beans.get(holder.getLayoutPosition())).getNew_cntent());
                } else {
                    ((MessageViewHolder) holder).tv_adapter_messagelist_content.setText(new SpanUtils()
                            .append(((MsgListResponse) beans.get(holder.getLayoutPosition())).getNew_cntent() + " ")
                            .setForegroundColor(ContextCompat.getColor(context, R.color.text_common_666666))
                            .append("查看详情")
                            .setForegroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    // Opens MyX5WebActivity on link_content, with NEED_GOBACK set
                                    // to true.
                                    Intent intent = new Intent(context, MyX5WebActivity.class);
                                    intent.putExtra("url", ((MsgListResponse)beans.get(holder.getLayoutPosition())).getLink_content());
                                    intent.putExtra(InitParams.NEED_GOBACK, true);
                                    context.startActivity(intent);
                                }
                            })
                            .create());
                }
                ((MessageViewHolder) holder).iv_adapter_messagelist.setImageResource(R.mipmap.ic_message_system);
            }

            ((MessageViewHolder) holder).tv_adapter_messagelist_layout.setOnClickListener(view -> {
                // The read and delete handlers report the holder's layout position at tap time,
                // which follows the row's current place in the list rather than the bind-time
                // position.
                if (onMessageCtrolListener !=null) {
                    onMessageCtrolListener.read(holder.getLayoutPosition());
                }
            });

            ((MessageViewHolder) holder).tv_adapter_messagelist_delete.setOnClickListener(view -> {
                if (onMessageCtrolListener !=null) {
                    onMessageCtrolListener.delete(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind depends only on the entry's class: any String is a header, and anything
        // else, null included, is treated as a message and later cast to MsgListResponse.
        if (beans.get(position) instanceof String) {
            return TITLE;
        } else {
            return ITEM;
        }
    }

    /**
     * Header holder; ButterKnife.bind fills its one field through
     * MessageListAdapter$MessageTitleViewHolder_ViewBinding.
     */
    class MessageTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_adapter_messagelist_day)
        TextView tv_adapter_messagelist_day;

        MessageTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Message-row holder; ButterKnife.bind fills these fields through
     * MessageListAdapter$MessageViewHolder_ViewBinding.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_adapter_messagelist)
        ImageView iv_adapter_messagelist;
        @BindView(R.id.tv_adapter_messagelist_content)
        TextView tv_adapter_messagelist_content;
        @BindView(R.id.tv_adapter_messagelist_layout)
        LinearLayout tv_adapter_messagelist_layout;
        @BindView(R.id.tv_adapter_messagelist_delete)
        Button tv_adapter_messagelist_delete;

        MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The delete and read positions index the whole beans list, header entries included;
     * onItemClick also gets the tapped view and the message.
     */
    public interface OnMessageCtrolListener {
        void delete(int pos);

        void read(int pos);

        void onItemClick(View view,int pos,MsgListResponse item);
    }

}

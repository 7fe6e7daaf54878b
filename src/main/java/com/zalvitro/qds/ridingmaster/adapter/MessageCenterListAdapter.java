/*
 * Renders notifications into rows and forwards row taps to an OnAddClickListener. onBindViewHolder
 * sets the text and the unread marker from the bean at each position. It also attaches a click
 * handler that looks up the holder's current adapter position at tap time, so the index passed on
 * stays correct after rows shift. The list is held by reference, so the caller's changes show once
 * the adapter is notified.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.MessageCenterBean;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;

import java.util.List;

/**
 * Rows of the message centre: title, content and time of each notification, with a dot on the
 * unread ones. A tap hands the position to the listener, which marks the message read and opens
 * the screen it names.
 */
public class MessageCenterListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MessageCenterBean.ModuleBean.UserNotificationDtosBean> mList;
    private OnAddClickListener onItemAddClick;

    public MessageCenterListAdapter(Context context, List<MessageCenterBean.ModuleBean.UserNotificationDtosBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_center_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is final so that the click handler can read its position when the row is
        // tapped.
        final ViewHolder vh = (ViewHolder) holder;
        MessageCenterBean.ModuleBean.UserNotificationDtosBean bean = mList.get(position);
        vh.itemTitle.setText(bean.getTitle());
        vh.itemContent.setText(bean.getContent());
        vh.itemTime.setText(bean.getCreateTime());
        // GONE rather than INVISIBLE, so the dot takes no space in a read message's row.
        vh.itemUnread.setVisibility(bean.isIsRead() ? View.GONE : View.VISIBLE);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set only after the first page has loaded.
                if (onItemAddClick != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is
                    // being removed or the data changed before layout ran; the listener receives
                    // that value unchanged.
                    onItemAddClick.onItemClick(vh.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so mList must be a list, even if empty.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;
        TextView itemContent;
        TextView itemTime;
        View itemUnread;

        ViewHolder(View view) {
            super(view);
            itemTitle = view.findViewById(R.id.item_title);
            itemContent = view.findViewById(R.id.item_content);
            itemTime = view.findViewById(R.id.item_time);
            itemUnread = view.findViewById(R.id.item_unread);
        }
    }
}

/*
 * Shows the swap history in a RecyclerView. onCreateViewHolder inflates one row and looks up its
 * five text views once in a ViewHolder. onBindViewHolder fills them from the record at the same
 * position, and getItemCount reports the list's size. The adapter stores the caller's list
 * reference, so the row count follows whatever that list holds when the RecyclerView next asks.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.MyChangeBatteryListBean;

import java.util.List;

/**
 * Rows of the swap history: site, battery taken out and put in, time and fee of each swap.
 * The list is the caller's own instance, refilled in place and followed by notifyDataSetChanged.
 */
public class ChangeBatteryListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyChangeBatteryListBean.ModuleBean.ListBean> mList;

    public ChangeBatteryListAdapter(Context context, List<MyChangeBatteryListBean.ModuleBean.ListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout parameters from the
        // RecyclerView, while the RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_change_battery_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this adapter's ViewHolder.
        ViewHolder vh = (ViewHolder) holder;
        MyChangeBatteryListBean.ModuleBean.ListBean bean = mList.get(position);
        vh.itemSiteName.setText(bean.getSiteName());
        // The battery numbers get fixed labels in front of them; through string concatenation, a
        // null number would show as the text "null".
        vh.itemOldBattery.setText("换下电池:" + bean.getOldBatteryNo());
        vh.itemNewBattery.setText("换上电池:" + bean.getNewBatteryNo());
        vh.itemChangeTime.setText(bean.getCreateTime());
        // The fee is shown as the server sent it, with the currency suffix added, so "3.5" appears
        // as "3.5元"; nothing is rounded or formatted here.
        vh.itemChangeFee.setText(bean.getChangeFee() + "元");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemSiteName;
        TextView itemOldBattery;
        TextView itemNewBattery;
        TextView itemChangeTime;
        TextView itemChangeFee;

        ViewHolder(View view) {
            super(view);
            itemSiteName = view.findViewById(R.id.item_site_name);
            itemOldBattery = view.findViewById(R.id.item_old_battery);
            itemNewBattery = view.findViewById(R.id.item_new_battery);
            itemChangeTime = view.findViewById(R.id.item_change_time);
            itemChangeFee = view.findViewById(R.id.item_change_fee);
        }
    }
}

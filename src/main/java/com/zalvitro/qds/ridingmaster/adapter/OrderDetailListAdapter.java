/*
 * Flattens an order's battery and vehicle lists into one run of rows. Positions below the battery
 * count show batteries; the remaining positions show vehicles, offset by that count.
 * onBindViewHolder and getItemCount both count through size(), which treats a null list as empty,
 * so an order with only one kind of item still lists. moduleBean itself must not be null.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.UserOrderInfoBean;

import java.util.List;

/**
 * Lists what an order holds: one row per battery number, then one row per vehicle number.
 */
public class OrderDetailListAdapter extends RecyclerView.Adapter {
    private Context context;
    private UserOrderInfoBean.ModuleBean moduleBean;

    public OrderDetailListAdapter(UserOrderInfoBean.ModuleBean moduleBean, Context context) {
        this.moduleBean = moduleBean;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_list, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        int batteryCount = size(moduleBean.getBatteryNos());
        // For example, 2 batteries and 3 vehicles give 5 rows: position 1 shows the second
        // battery, and position 4 shows vehicle index 4 − 2 = 2, which is the third vehicle.
        if (position < batteryCount) {
            vh.itemDetailTitle.setText("电池编号:");
            vh.itemDetailCode.setText(moduleBean.getBatteryNos().get(position));
        } else {
            vh.itemDetailTitle.setText("车辆编号:");
            vh.itemDetailCode.setText(moduleBean.getVehicleNos().get(position - batteryCount));
        }
    }

    @Override
    public int getItemCount() {
        return size(moduleBean.getBatteryNos()) + size(moduleBean.getVehicleNos());
    }

    /**
     * Treats a null list as zero items, so a missing list adds no rows and is never indexed.
     */
    private static int size(List<String> list) {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemDetailTitle;
        TextView itemDetailCode;

        ViewHolder(View view) {
            super(view);
            itemDetailTitle = view.findViewById(R.id.item_detail_title);
            itemDetailCode = view.findViewById(R.id.item_detail_code);
        }
    }
}

/*
 * Lists one row per battery slot of an order. onBindViewHolder numbers the rows from 1 and shows
 * the bound battery's number wherever the list has an entry at that position; other rows show a
 * status word chosen by returnState. getItemCount takes the larger of the bound count and
 * productBatteryNum. The two counts are set only in the constructor.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;

import java.util.List;

/**
 * Battery numbers of the current battery order: one row per battery of the plan
 * (productBatteryNum). Rows beyond the batteries already bound show "已归还" when the order's
 * returnState is 1, otherwise "待领取".
 */
public class MainBatteryCodeListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserIndexBean.ModuleBean.BatteryOrderDtoBean.BatteryForBlueToothDtosBean> mList;
    private int productBatteryNum;
    private int returnState;

    public MainBatteryCodeListAdapter(Context context, List<UserIndexBean.ModuleBean.BatteryOrderDtoBean.BatteryForBlueToothDtosBean> mList, int productBatteryNum, int returnState) {
        this.context = context;
        this.mList = mList;
        this.productBatteryNum = productBatteryNum;
        this.returnState = returnState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_battery_code_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.itemBatteryTitle.setText("电池" + (position + 1) + ":");
        // The null check and the size test allow mList to be null or shorter than the plan. For
        // example, with two bound batteries and productBatteryNum 3, positions 0 and 1 show
        // numbers and position 2 shows the status word.
        if (mList != null && position < mList.size()) {
            vh.itemBatteryCode.setText(mList.get(position).getBatteryNo());
        } else if (returnState == 1) {
            vh.itemBatteryCode.setText("已归还");
        } else {
            vh.itemBatteryCode.setText("待领取");
        }
    }

    @Override
    public int getItemCount() {
        int bound = mList == null ? 0 : mList.size();
        // One bound battery with a plan of 2 gives 2 rows, and three bound batteries with a plan
        // of 2 give 3 rows, so no bound battery is hidden. A null list with a plan of 0 gives no
        // rows.
        return Math.max(bound, productBatteryNum);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemBatteryTitle;
        TextView itemBatteryCode;

        ViewHolder(View view) {
            super(view);
            itemBatteryTitle = view.findViewById(R.id.item_battery_title);
            itemBatteryCode = view.findViewById(R.id.item_battery_code);
        }
    }
}

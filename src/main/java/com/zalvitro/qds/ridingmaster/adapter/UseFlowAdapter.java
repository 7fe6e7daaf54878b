/*
 * Draws a fixed four-step usage flow as a row of icons joined by connector views. Each step's
 * label comes from a string resource chosen by position. When no moduleBean is given, every icon
 * is the pending one. Otherwise each icon reflects the login state or one of moduleBean's status
 * fields, and currentPosition can then replace one step's icon with the in-progress image.
 * getItemCount fixes the step count at four regardless of mList's size.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.UseFlowBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;

import java.util.List;

public class UseFlowAdapter extends RecyclerView.Adapter {
    private List<UseFlowBean> mList;
    private Context context;
    /**
     * One-based index of the in-progress step, so 2 marks position 1. -1 and 0 mark nothing,
     * because position + 1 is at least 1.
     */
    private int currentPosition;//当前显示流程
    /**
     * When null, onBindViewHolder takes the all-pending branch and ignores currentPosition.
     */
    private UserIndexBean.ModuleBean moduleBean;

    public UseFlowAdapter(List<UseFlowBean> mList, Context context, int currentPosition, UserIndexBean.ModuleBean moduleBean) {
        this.mList = mList;
        this.context = context;
        this.currentPosition = currentPosition;
        this.moduleBean = moduleBean;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params from the parent
        // without adding the view, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_use_flow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        // The first step hides its left connector and the last hides its right one, so lines only
        // join neighbouring steps. With four items, positions 1 and 2 show both.
        if (position == 0) {
            vh.viewLeft.setVisibility(View.INVISIBLE);
            vh.viewRight.setVisibility(View.VISIBLE);
        } else if (position == getItemCount() - 1) {
            vh.viewLeft.setVisibility(View.VISIBLE);
            vh.viewRight.setVisibility(View.INVISIBLE);
        } else {
            vh.viewLeft.setVisibility(View.VISIBLE);
            vh.viewRight.setVisibility(View.VISIBLE);
        }

        if(moduleBean == null) {
            switch (position) {
                case 0:
                    vh.tvCurrentPos.setText(R.string.use_flow_0);
                    //登录
                    vh.iv.setImageResource(R.drawable.icon_unp);
                    break;
                case 1:
                    vh.tvCurrentPos.setText(R.string.use_flow_1);
                    vh.iv.setImageResource(R.drawable.icon_unp);
                    break;
                case 2:
                    vh.tvCurrentPos.setText(R.string.use_flow_2);
                    vh.iv.setImageResource(R.drawable.icon_unp);
                    break;
                case 3:
                    vh.tvCurrentPos.setText(R.string.use_flow_3);
                    //租车辆租电池
                    vh.iv.setImageResource(R.drawable.icon_unp);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    vh.tvCurrentPos.setText(R.string.use_flow_0);
                    //登录
                    if(CacheLoginUtil.isLogin()) {
                        vh.iv.setImageResource(R.drawable.icon_pass);
                    } else {
                        vh.iv.setImageResource(R.drawable.icon_unp);
                    }
                    break;
                case 1:
                    vh.tvCurrentPos.setText(R.string.use_flow_1);
                    // Status fields count as passed only when they equal exactly 1. Any other
                    // value shows icon_unp.
                    if(moduleBean.getDepositBatteryStatus() == 1) {
                        vh.iv.setImageResource(R.drawable.icon_pass);
                    } else {
                        vh.iv.setImageResource(R.drawable.icon_unp);
                    }
                    break;
                case 2:
                    vh.tvCurrentPos.setText(R.string.use_flow_2);
                    if(moduleBean.getConfirmStatus() == 1) {
                        vh.iv.setImageResource(R.drawable.icon_pass);
                    } else {
                        vh.iv.setImageResource(R.drawable.icon_unp);
                    }
                    break;
                case 3:
                    vh.tvCurrentPos.setText(R.string.use_flow_3);
                    //租车辆租电池
                    if(moduleBean.getBatteryOrderState() == 1
                            || moduleBean.getVehicleOrderState() == 1) {
                        vh.iv.setImageResource(R.drawable.icon_pass);
                    } else {
                        vh.iv.setImageResource(R.drawable.icon_unpass);
                    }
                    break;
            }
            // This runs after the switch, so the in-progress icon overrides that step's pass or
            // fail icon. For example, currentPosition 3 replaces position 2's icon.
            if(currentPosition != -1 && currentPosition == position + 1)
                vh.iv.setImageResource(R.drawable.icon_proceed);
        }
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the switch cases 0 to 3, which are the only positions given a
        // label and icon.
        return 4;
    }

    /**
     * Static holder, so it keeps no reference to the adapter. ButterKnife fills its four fields
     * from item_use_flow.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.view_left)
        View viewLeft;
        @BindView(R.id.view_right)
        View viewRight;
        @BindView(R.id.tv_current_pos)
        TextView tvCurrentPos;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

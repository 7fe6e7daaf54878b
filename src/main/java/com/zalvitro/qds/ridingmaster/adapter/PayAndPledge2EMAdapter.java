/*
 * Lists vehicle deposit price options in a RecyclerView and lets the user pick at most one; the
 * chosen index is kept in mSelectedPos. All binding happens in the payload form of
 * onBindViewHolder, which draws each row's price, checked state and colours from mSelectedPos and
 * from the user's deposit status. A row's click handler updates that row's own views directly and
 * asks the adapter to redraw the previously chosen row. Callers read the result through
 * getmSelectedPos and getPayFee.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.PayAndPledgeBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

import java.util.List;

public class PayAndPledge2EMAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PayAndPledgeBean.ModuleBean.VehicleDepositTemplateBean> mList;
    private UserIndexBean.ModuleBean moduleBean;
    //标记选中
    private int mSelectedPos = -1;

    public PayAndPledge2EMAdapter(Context context, List<PayAndPledgeBean.ModuleBean.VehicleDepositTemplateBean> mList, UserIndexBean.ModuleBean moduleBean) {
        this.context = context;
        this.mList = mList;
        this.moduleBean = moduleBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_pledge2_emobile, parent, false);
        return new ViewHolder(view);
    }

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    /**
     * Returns the price string of the chosen option exactly as the bean holds it, or "0" when
     * nothing is chosen.
     */
    public String getPayFee() {
        if (mSelectedPos != -1) {
            return mList.get(mSelectedPos).getPrice();
        } else {
            return "0";
        }
    }

    /**
     * RecyclerView binds through the payload overload below, which is overridden and does not call
     * this form, so this form stays empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List payloads) {
        final ViewHolder vh = (ViewHolder) holder;

        if (payloads.isEmpty()) {
            vh.priceCheck.setChecked(mSelectedPos == position);
        } else {
            vh.priceCheck.setChecked(mSelectedPos == position);
        }
        PayAndPledgeBean.ModuleBean.VehicleDepositTemplateBean depositTemplate = mList.get(position);
        LogUtils.d("lmq", depositTemplate.getPrice() + "=====");
        vh.itemPrice.setText("¥" + depositTemplate.getPrice());
        // Status 1 locks the list: every checkbox is disabled and drawn grey, while mSelectedPos
        // and the fee it selects stay as they are.
        if (moduleBean.getDepositVehicleStatus() == 1) {
            vh.priceCheck.setClickable(false);
            vh.priceCheck.setEnabled(false);
            vh.itemPrice.setTextColor(context.getResources().getColor(R.color.text_black_02));
            vh.itemType.setTextColor(context.getResources().getColor(R.color.text_black_02));
            vh.priceCheck.setBackground(context.getResources().getDrawable(R.drawable.checkbox_pay_wallet_grey));
        } else {
            vh.priceCheck.setClickable(true);
            vh.priceCheck.setEnabled(true);
            vh.itemPrice.setTextColor(context.getResources().getColor(mSelectedPos == position ? R.color.line_purple_04 : R.color.black));
            vh.itemType.setTextColor(context.getResources().getColor(mSelectedPos == position ? R.color.line_purple_04 : R.color.black));
            vh.priceCheck.setBackground(context.getResources().getDrawable(R.drawable.checkbox_pay_wallet));
        }

        // The listener captures the position this row was bound at. Clicking a row that is not
        // chosen checks it and colours it purple. Clicking the chosen row again clears the choice
        // and sets mSelectedPos back to -1.
        vh.priceCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedPos != position) {
                    vh.priceCheck.setChecked(true);
                    vh.itemPrice.setTextColor(context.getResources().getColor(R.color.line_purple_04));
                    vh.itemType.setTextColor(context.getResources().getColor(R.color.line_purple_04));
                    //局部刷新去除之前的选中状态
                    if (mSelectedPos != -1) {
                        // The payload 0 makes RecyclerView rebind the old row through the payload
                        // overload. That rebind runs on a later layout pass, after mSelectedPos is
                        // set below, so the old row draws unchecked and black. Example: with row 2
                        // chosen, tapping row 0 redraws row 2 unchecked.
                        notifyItemChanged(mSelectedPos, 0);
                    }
                    mSelectedPos = position;
                    LogUtils.d("onClick", "----" + position);
                } else {
                    vh.priceCheck.setChecked(false);
                    vh.itemPrice.setTextColor(context.getResources().getColor(R.color.black));
                    vh.itemType.setTextColor(context.getResources().getColor(R.color.black));
                    mSelectedPos = -1;
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_price)
        TextView itemPrice;
        @BindView(R.id.item_type)
        TextView itemType;
        @BindView(R.id.item_relative)
        RelativeLayout itemRelative;
        @BindView(R.id.price_check)
        CheckBox priceCheck;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

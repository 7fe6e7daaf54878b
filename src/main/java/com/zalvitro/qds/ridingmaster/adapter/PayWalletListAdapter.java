/*
 * Shows wallet top-up price options as a list of checkable rows, with a single choice kept in
 * mSelectedPos; the value is -1 until a row is tapped. Each bind formats the sale price and the
 * credited amount, hides the credited label when the two match, and checks the row if it is the
 * chosen one. Tapping a row moves the choice there and asks the adapter to redraw the old row.
 * getSelectedPosition reports the current choice.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.PayWalletBean;
import com.zalvitro.qds.ridingmaster.utils.CalculateUtils;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

import java.util.List;

public class PayWalletListAdapter extends RecyclerView.Adapter {
    private List<PayWalletBean.ModuleBean.ChargePricesBean> mList;
    private Context context;
    //标记选中
    private int mSelectedPos = -1;

    public PayWalletListAdapter(List<PayWalletBean.ModuleBean.ChargePricesBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_wallet_price_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * RecyclerView binds through the payload overload below, which does not call this form.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List payloads) {
        final ViewHolder vh = (ViewHolder) holder;
        String salesPrice;
        // A price whose text contains ".00" is parsed as a double and turned into text through
        // CalculateUtils.getInt; any other price is shown as stored. Example: "30.00" goes through
        // getInt, while "30.50" is shown unchanged.
        if (mList.get(position).getSalesPrice().contains(".00")) {
            salesPrice = "" + CalculateUtils.getInt(Double.parseDouble(mList.get(position).getSalesPrice()));
        } else {
            salesPrice = "" + mList.get(position).getSalesPrice();
        }
        String creditedPrice;
        if (mList.get(position).getPrice().contains(".00")) {
            creditedPrice = "" + CalculateUtils.getInt(Double.parseDouble(mList.get(position).getPrice()));
        } else {
            creditedPrice = "" + mList.get(position).getPrice();
        }
        vh.priceText.setText(salesPrice + "元");
        vh.priceGiveText.setText("到账:" + creditedPrice + "元");
        // The comparison uses the raw strings, so "30.00" and "30" count as different and the
        // credited label stays visible.
        if (mList.get(position).getPrice().equals(mList.get(position).getSalesPrice())) {
            vh.priceGiveText.setVisibility(View.GONE);
        } else {
            vh.priceGiveText.setVisibility(View.VISIBLE);
        }
        if (payloads.isEmpty()) {
            vh.price_check.setChecked(mSelectedPos == position);
        } else {
            vh.price_check.setChecked(mSelectedPos == position);
        }
        vh.price_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chosen row again keeps it checked. A choice can therefore be moved
                // to another row, but tapping cannot clear it.
                if (mSelectedPos != position) {
                    vh.price_check.setChecked(true);
                    //局部刷新去除之前的选中状态
                    if (mSelectedPos != -1) {
                        // This rebind happens on a later layout pass, after mSelectedPos is
                        // updated, so the old row redraws with its checkbox cleared.
                        notifyItemChanged(mSelectedPos, 0);
                    }
                    mSelectedPos = position;
                    LogUtils.d("onClick", "----" + position);
                } else {
                    vh.price_check.setChecked(true);
                }
            }
        });
    }

    public int getSelectedPosition() {
        return mSelectedPos;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.price_check)
        CheckBox price_check;
        @BindView(R.id.price_text)
        TextView priceText;
        @BindView(R.id.price_give_text)
        TextView priceGiveText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

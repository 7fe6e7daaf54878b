/*
 * Shows battery deposit options as a single-choice list; each row has a price, a battery count
 * with model code, and a checkbox. mSelectedPos holds the chosen row and starts at 0. setProductId
 * moves it to a row by product id. A tap on another row moves it there and rebinds the old row
 * through a payload notification. getPayFee returns the selected row's price. When the user's
 * deposit battery status is 1, every row is greyed out and its checkbox disabled.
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

public class PayAndPledge2BAdapter extends RecyclerView.Adapter {

    private List<PayAndPledgeBean.ModuleBean.BatteryDepositTemplateBean> mList;

    private Context context;
    /**
     * Starts at 0, so the first option is selected before any tap or setProductId call.
     */
    private int mSelectedPos = 0;
    /**
     * -1 means no product preselection; any other value makes each bind check the row whose
     * product id matches.
     */
    private int productId = -1;
    /**
     * Read only for getDepositBatteryStatus, which decides whether rows can be chosen.
     */
    private UserIndexBean.ModuleBean moduleBean;

    public PayAndPledge2BAdapter(Context context, List<PayAndPledgeBean.ModuleBean.BatteryDepositTemplateBean> mList, UserIndexBean.ModuleBean moduleBean) {
        this.context = context;
        this.mList = mList;
        this.moduleBean = moduleBean;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_pledge2_battery, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * All binding is in the payloads overload below, which RecyclerView calls and which does not
     * delegate here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    /**
     * The loop has no break, so with duplicate ids the last match wins; for example, ids [3, 5, 5]
     * and productId 5 give mSelectedPos 2. With no match, mSelectedPos stays unchanged. Nothing is
     * notified, so visible rows change only on their next bind.
     */
    public void setProductId(int productId) {
        this.productId = productId;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getProductId() == productId) {
                mSelectedPos = i;
            }
        }
    }

    /**
     * Returns the selected row's price string as stored; the "0" default applies only when
     * mSelectedPos is -1.
     */
    public String getPayFee() {
        String payFee = "0";

        if (mSelectedPos != -1) {
            payFee = mList.get(mSelectedPos).getPrice();
        }

        return payFee;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List payloads) {

        final ViewHolder viewHolder = ((ViewHolder) holder);

        // Whether or not a payload is present, the checkbox state is recomputed the same way and
        // the rest of the row is rebound too.
        if (payloads.isEmpty()) {
            viewHolder.priceCheck
                    .setChecked(mSelectedPos == position);

        } else {
            viewHolder.priceCheck.setChecked(mSelectedPos == position);
        }
        PayAndPledgeBean.ModuleBean.BatteryDepositTemplateBean payAndPledge2BBean = mList.get(position);
        viewHolder.itemPrice.setText("¥" + payAndPledge2BBean.getPrice());
        // getProductModelDtoList must hold at least one entry; get(0) throws on an empty list.
        viewHolder.itemType.setText("(" + payAndPledge2BBean.getNum() + "组电池" + payAndPledge2BBean.getProductModelDtoList().get(0).getModelCode() + ")");
        //判断是否已经质押
        if (moduleBean.getDepositBatteryStatus() == 1) {
            viewHolder.priceCheck.setClickable(false);
            viewHolder.priceCheck.setEnabled(false);
            viewHolder.itemPrice.setTextColor(context.getResources().getColor(R.color.text_black_02));
            viewHolder.itemType.setTextColor(context.getResources().getColor(R.color.text_black_02));
            viewHolder.priceCheck.setBackground(context.getResources().getDrawable(R.drawable.checkbox_pay_wallet_grey));
        } else {
            viewHolder.priceCheck.setClickable(true);
            viewHolder.priceCheck.setEnabled(true);
            // Only the selected row gets purple text; the others get black.
            viewHolder.itemPrice.setTextColor(context.getResources().getColor(mSelectedPos == position ? R.color.line_purple_04 : R.color.black));
            viewHolder.itemType.setTextColor(context.getResources().getColor(mSelectedPos == position ? R.color.line_purple_04 : R.color.black));
            viewHolder.priceCheck.setBackground(context.getResources().getDrawable(R.drawable.checkbox_pay_wallet));
        }

        // Once productId is set, the row whose product id matches is checked, overriding the
        // mSelectedPos result set above, until the user taps a row.
        if (productId != -1) {
            viewHolder.priceCheck.setChecked(mList.get(position).getProductId() == productId);
        }

        viewHolder.priceCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.d("onClick", "----" + position);
                // A tap on a new row checks and colours it at once, then rebinds the old row with
                // payload 0 so its box is unchecked and its colour reverts. Resetting productId to
                // -1 stops the product-id override from re-checking the old choice on later binds.
                if (mSelectedPos != position) {
                    viewHolder.priceCheck.setChecked(true);
                    viewHolder.itemPrice
                            .setTextColor(context.getResources().getColor(R.color.line_purple_04));
                    viewHolder.itemType
                            .setTextColor(context.getResources().getColor(R.color.line_purple_04));

                    if (mSelectedPos != -1) {
                        notifyItemChanged(mSelectedPos, 0);
                    }

                    mSelectedPos = position;
                    productId = -1;

                    LogUtils.d("onClick", "----" + position);
                } else {
                    // A tap on the already selected box would toggle it off, so it is set back to
                    // checked, keeping exactly one row selected.
                    viewHolder.priceCheck.setChecked(true);
                }
            }
        });
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_price)
        TextView itemPrice;
        @BindView(R.id.item_type)
        TextView itemType;
        @BindView(R.id.price_check)
        CheckBox priceCheck;
        @BindView(R.id.item_relative)
        RelativeLayout itemRelative;

        ViewHolder(View view) {
            super(view);

            // Fills the four annotated fields from the row layout inflated in onCreateViewHolder.
            ButterKnife.bind(this, view);
        }
    }


}

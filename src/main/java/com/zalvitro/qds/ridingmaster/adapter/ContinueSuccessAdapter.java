/*
 * Turns each renewal order into one row. onCreateViewHolder inflates the row and looks up its
 * three text views once, onBindViewHolder writes the order at that position into them, and
 * getItemCount reports the list's size. The list is held by reference, so changes made to it show
 * after the adapter is notified.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.ContinueSuccessBean;
import com.zalvitro.qds.ridingmaster.utils.DataFormatUtil;

import java.util.List;

/**
 * Rows of the renewal result page: months renewed, amount paid and the new expiry time of each
 * renewal order.
 */
public class ContinueSuccessAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ContinueSuccessBean.ModuleBean.RenewOrderDtoListBean> mList;

    public ContinueSuccessAdapter(Context context, List<ContinueSuccessBean.ModuleBean.RenewOrderDtoListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters on the row's root in the XML are not applied,
        // so the LayoutManager gives the row default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.item_continue_success, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        ContinueSuccessBean.ModuleBean.RenewOrderDtoListBean bean = mList.get(position);
        // productNum is the number of months, so 3 shows as "续租3个月"; totalAmount is appended
        // unchanged, followed by "元".
        vh.itemRenewMonth.setText("续租" + bean.getProductNum() + "个月");
        vh.itemRenewAmount.setText("支付金额:" + bean.getTotalAmount() + "元");
        // expireTime is epoch milliseconds as text, shown as "yyyy.MM.dd HH".
        vh.itemRenewExpire.setText("到期时间:" + DataFormatUtil.LongForDataDothh(bean.getExpireTime()));
    }

    @Override
    public int getItemCount() {
        // size() is called directly on mList, so the list passed in must not be null.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemRenewMonth;
        TextView itemRenewAmount;
        TextView itemRenewExpire;

        ViewHolder(View view) {
            super(view);
            itemRenewMonth = view.findViewById(R.id.item_renew_month);
            itemRenewAmount = view.findViewById(R.id.item_renew_amount);
            itemRenewExpire = view.findViewById(R.id.item_renew_expire);
        }
    }
}

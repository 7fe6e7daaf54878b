/*
 * Shows TransActionBean.ModuleBean records as transaction rows in a RecyclerView.
 * onCreateViewHolder inflates one row layout, and the ViewHolder binds its views through
 * ButterKnife. onBindViewHolder first resets every per-row setting to a default, then lets the
 * type switch and the payment-method check overwrite some of them. The constructor keeps a
 * reference to the caller's list rather than a copy, so getItemCount and binding read whatever
 * that list holds at the time, and the caller has to notify the adapter after changing it.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.TransActionBean;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;

import java.util.List;

/*
 * type	             "00": 充值车辆押金，
 * "01": 充值电池押金，
 * "02": 充值钱包，
 * "03": 租赁电池，
 * "05": 退还电池押金，
 * "06": 租赁过期金额支付，
 * "07": 退还车辆押金，
 * "08": 电池续租，
 * "09": 车辆续租，
 * "10": 租赁车辆，
 * "11": 充值电池和车辆押金，
 * "12": 车辆续租，
 * "13": 扣押金， "16" 套餐费用和押金
 * "17" 套餐续租 "15" 电池换电
 *
 *
 *
 * "1": "支付宝", "2": "微信", "3": "余额支付", "4": "扣押金"
 */

public class TransActionDetailListAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and to resolve colour resources while binding.
     */
    private Context context;
    private List<TransActionBean.ModuleBean> mList;

    public TransActionDetailListAdapter(Context context, List<TransActionBean.ModuleBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trans_action_detail, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // position indexes mList directly, so it must lie in 0..size-1, which holds while
        // getItemCount reports the same list's size.
        TransActionBean.ModuleBean moduleBean = mList.get(position);
        vh.payOrderId.setText("交易流水号：" + moduleBean.getTradeNo());
        vh.payTime.setText(moduleBean.getDate());
        // The default is an outgoing amount: a minus sign and orange text, so money "20" shows as
        // "-20". Only the credit cases below change the sign.
        vh.payPrice.setText("-"+moduleBean.getMoney());
        vh.payPrice.setTextColor(context.getResources().getColor(R.color.orange_04));
        // These resets are needed because RecyclerView reuses holders: a row that last showed the
        // refund badge and was clickable must lose both when it is rebound to another record.
        vh.returnPledgeState.setVisibility(View.GONE);
        vh.relativeParent.setClickable(false);
        vh.relativeParent.setEnabled(false);
        // The type is compared by String equality. A code with no case, such as "14", matches
        // nothing and leaves payType untouched.
        switch (moduleBean.getType()) {
            case "00":
                vh.payType.setText("充值车辆押金");
                break;
            case "01":
                vh.payType.setText("充值电池押金");
                break;
            case "02":
                vh.payType.setText("充值钱包");
                // This code credits the account, so the sign flips to "+" while the colour stays
                // the default orange.
                vh.payPrice.setText("+"+moduleBean.getMoney());
                break;
            case "03":
                vh.payType.setText("租赁电池");
                break;
            case "04":
                // Code "04" gets an empty type label.
                vh.payType.setText("");
                break;
            case "05":
                vh.payType.setText("退还电池押金");
                vh.payPrice.setText("+"+moduleBean.getMoney());
                // The refund codes "05" and "07" show "+" in black instead of the default orange.
                vh.payPrice.setTextColor(context.getResources().getColor(R.color.black));
                // Only a return status of "3" shows the returnPledgeState view and re-enables the
                // row. Any other status keeps the disabled, badge-less state set before the
                // switch.
                if (moduleBean.getReturnStatus().equals("3")) {
                    vh.returnPledgeState.setVisibility(View.VISIBLE);
                    vh.relativeParent.setClickable(true);
                    vh.relativeParent.setEnabled(true);
                    vh.relativeParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

                break;
            case "06":
                vh.payType.setText("租赁过期金额支付");
                break;
            case "07":
                vh.payType.setText("退还车辆押金");
                vh.payPrice.setText("+"+moduleBean.getMoney());
                vh.payPrice.setTextColor(context.getResources().getColor(R.color.black));
                // Same status "3" rule as in the "05" branch.
                if (moduleBean.getReturnStatus().equals("3")) {
                    vh.returnPledgeState.setVisibility(View.VISIBLE);
                    vh.relativeParent.setClickable(true);
                    vh.relativeParent.setEnabled(true);
                    vh.relativeParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                break;
            case "08":
                vh.payType.setText("电池续租");
                break;
            case "09":
                vh.payType.setText("车辆续租");
                break;
            case "10":
                vh.payType.setText("租赁车辆");
                break;
            case "11":
                vh.payType.setText("充值电池和车辆押金");
                break;
            case "12":
                vh.payType.setText("车辆续租");
                break;
            case "13":
                vh.payType.setText("扣押金");
                break;
            case "15":
                vh.payType.setText("电池换电");
                break;
            case "16":
                vh.payType.setText("套餐费用和押金");
                break;
            case "17":
                vh.payType.setText("套餐续租");
                break;
        }// 支付类型

        // Payment method. When StringUtils.isNotEmpty rejects typeName, payId is cleared. A
        // non-empty value other than "1" through "4" matches no branch and leaves payId as it was.
        if (StringUtils.isNotEmpty(moduleBean.getTypeName())) {
            if (moduleBean.getTypeName().equals("1")) {
                vh.payId.setText("支付宝");
            } else if (moduleBean.getTypeName().equals("2")) {
                vh.payId.setText("微信");
            } else if (moduleBean.getTypeName().equals("3")) {
                vh.payId.setText("余额支付");
            } else if (moduleBean.getTypeName().equals("4")) {
                vh.payId.setText("扣押金");
            }
        } else {
            vh.payId.setText("");
        }// 支付方式
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list's current size.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pay_order_id)
        TextView payOrderId;
        @BindView(R.id.pay_type)
        TextView payType;
        @BindView(R.id.pay_id)
        TextView payId;
        @BindView(R.id.pay_time)
        TextView payTime;
        @BindView(R.id.pay_price)
        TextView payPrice;
        @BindView(R.id.return_pledge_state)
        TextView returnPledgeState;
        @BindView(R.id.relative_parent)
        RelativeLayout relativeParent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

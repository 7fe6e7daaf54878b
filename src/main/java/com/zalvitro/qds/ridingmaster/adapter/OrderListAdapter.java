/*
 * Shows rental orders in a RecyclerView, one row per ModuleBean, with a package line, the monthly
 * fee and the term. onBindViewHolder chooses the row's mode from the battery and vehicle
 * receive-state flags. When either flag is set, the row shows only the receive icon. When both are
 * clear, it shows the detail, return and renew buttons with a day/hour countdown to the expiry
 * time, or time since expiry once it has passed. The return button reports the bound position to
 * the listener given to setOnAddClickListener. Detail, receive and renew start activities directly
 * through the stored context.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.OrderListBean;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;
import com.zalvitro.qds.ridingmaster.ui.OrderDetailActivity;
import com.zalvitro.qds.ridingmaster.ui.PayOnSuccessActivity;
import com.zalvitro.qds.ridingmaster.ui.RentApplyFor3Activity;
import com.zalvitro.qds.ridingmaster.utils.DataFormatUtil;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and to start every activity launched from a row.
     */
    private Context context;
    private int type;

    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so changes to the
     * caller's list show on the next layout pass.
     */
    private List<OrderListBean.ModuleBean> mList;

    public OrderListAdapter(List<OrderListBean.ModuleBean> mList, Context context, int type) {
        this.mList = mList;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is final because the return-button listener captures it; that listener reports
        // the index from this bind, not a later one.
        final OrderListBean.ModuleBean moduleBean = mList.get(position);
        final ViewHolder viewHolder = ((ViewHolder) holder);

        // Each part adds its word when its number list is non-empty, and adds the coloured marker
        // whenever its receive flag is set. Example: battery list non-empty with the flag clear,
        // and vehicle list empty with the flag set, gives label + battery word + vehicle word +
        // marker. getBatteryNos and getVehicleNos must not return null.
        String productText = "套餐:";
        if (moduleBean.getBatteryNos().size() > 0) {
            productText = productText + "电池";
            if (moduleBean.isBatteryReceiveState())
                productText = productText + "<font color='#B434FD'>(未领取)</font>";
        } else if (moduleBean.isBatteryReceiveState())
            productText = productText + "电池<font color='#B434FD'>(未领取)</font>";

        if (moduleBean.getVehicleNos().size() > 0) {
            productText = productText + "车辆";
            if (moduleBean.isVehicleReceiveState())
                productText = productText + "<font color='#B434FD'>(未领取)</font>";
        } else if (moduleBean.isVehicleReceiveState())
            productText = productText + "车辆<font color='#B434FD'>(未领取)</font>";

        // Html.fromHtml turns the font tags into coloured spans in the TextView.
        viewHolder.itemProduct.setText(Html.fromHtml(productText));
        viewHolder.itemPrice.setText("租金:" + moduleBean.getProductFee() + "元/月");
        viewHolder.itemMonth.setText("租期:" + moduleBean.getOrderNum() + "月");

        // The battery flag is tested first, so a row with both flags set opens
        // PayOnSuccessActivity with type 1.
        if (moduleBean.isBatteryReceiveState()) {
            viewHolder.btnGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PayOnSuccessActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);

                }
            });
            // Day and hour are reset to "00" because recycled holders may still show a countdown
            // from an earlier row.
            viewHolder.linear01.setVisibility(View.GONE);
            viewHolder.btnGet.setVisibility(View.VISIBLE);
            viewHolder.day.setText("00");
            viewHolder.hour.setText("00");

        } else if (moduleBean.isVehicleReceiveState()) {
            viewHolder.btnGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PayOnSuccessActivity.class);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }
            });
            viewHolder.linear01.setVisibility(View.GONE);
            viewHolder.btnGet.setVisibility(View.VISIBLE);
            viewHolder.day.setText("00");
            viewHolder.hour.setText("00");
        } else {
            // Detail, return and renew listeners are attached only in this branch. In the receive
            // branches those buttons sit inside the hidden linear01, so any listener left from a
            // recycled row cannot be reached.
            viewHolder.btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("userProductOrderId", moduleBean.getUserProductOrderId());
                    context.startActivity(intent);
                }
            });
            viewHolder.btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap on return is ignored.
                    if (onItemAddClick != null)
                        onItemAddClick.onItemClick(position);

                }
            });
            viewHolder.btnRelet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initRelet(moduleBean);

                }
            });
            viewHolder.linear01.setVisibility(View.VISIBLE);
            viewHolder.btnGet.setVisibility(View.GONE);

            long time;
            // expireTime must be a decimal string of epoch milliseconds, since it is compared with
            // currentTimeMillis; Long.parseLong throws NumberFormatException for null or
            // non-numeric text.
            Long expireTime = Long.parseLong(moduleBean.getExpireTime());
            Long currentTime = System.currentTimeMillis();

            LogUtils.d("lmq",""+expireTime+"======"+currentTime);
            // time is never negative: it is the time left before expiry, or the time elapsed after
            // it. Example: expire 5000 and now 2000 gives 3000 with the normal label; expire 2000
            // and now 5000 gives 3000 with the past label.
            if (currentTime < expireTime) {
                time = expireTime - currentTime;
                viewHolder.time.setText(R.string.count_down_normal);
            } else {
                time = currentTime - expireTime;
                viewHolder.time.setText(R.string.count_down_past);

                // Replaces the package text set above with overdue markers for each part that has
                // numbers. Both receive flags are clear in this branch, so no receive marker is
                // lost.
                String overdueProductText = "套餐:";
                if (moduleBean.getBatteryNos().size() > 0) {
                    overdueProductText = overdueProductText + "电池";
                    overdueProductText = overdueProductText + "<font color='#FF3636'>(已逾期)</font>";
                }
                if (moduleBean.getVehicleNos().size() > 0) {
                    overdueProductText = overdueProductText + "车辆";
                    overdueProductText = overdueProductText + "<font color='#FF3636'>(已逾期)</font>";
                }

                viewHolder.itemProduct.setText(Html.fromHtml(overdueProductText));
            }

            //倒计时
            final HashMap<String, String> timeList = DataFormatUtil.getTimeList(time);
            // The map from DataFormatUtil.getTimeList is read by the keys "day" and "hour".
            String day = timeList.get("day");
            String hours = timeList.get("hour");

            // An empty or missing value leaves the view's current text unchanged.
            if (!StringUtils.isEmpty(day)) {
                viewHolder.day.setText(day);
            }
            if (!StringUtils.isEmpty(hours)) {
                viewHolder.hour.setText(hours);
            }
        }
    }

    /**
     * Package-private and null until setOnAddClickListener is called.
     */
    OnAddClickListener onItemAddClick;

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.onItemAddClick = listener;
    }

    /**
     * Chooses "battery" when the order has any battery numbers and "emobile" otherwise, even when
     * the vehicle list is also empty. Both launches send type 2 and the order id.
     */
    private void initRelet(OrderListBean.ModuleBean moduleBean) {
        if (moduleBean.getBatteryNos().size() > 0) {
            Intent intent = new Intent(context, RentApplyFor3Activity.class);
            intent.putExtra("RentApplyFor3Activity", "battery");
            intent.putExtra("userProductOrderId", moduleBean.getUserProductOrderId());
            intent.putExtra("type", 2);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, RentApplyFor3Activity.class);
            intent.putExtra("RentApplyFor3Activity", "emobile");
            intent.putExtra("type", 2);
            intent.putExtra("userProductOrderId", moduleBean.getUserProductOrderId());
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Its fields are package-private because the binding class assigns them directly;
     * ButterKnife.bind fills all of them in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.item_price)
        TextView itemPrice;
        @BindView(R.id.item_month)
        TextView itemMonth;
        @BindView(R.id.day)
        TextView day;
        @BindView(R.id.hour)
        TextView hour;
        @BindView(R.id.btn_detail)
        TextView btnDetail;
        @BindView(R.id.btn_return)
        TextView btnReturn;
        @BindView(R.id.btn_relet)
        TextView btnRelet;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.linear_01)
        LinearLayout linear01;
        @BindView(R.id.btn_get)
        ImageView btnGet;
        @BindView(R.id.item_product)
        TextView itemProduct;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}

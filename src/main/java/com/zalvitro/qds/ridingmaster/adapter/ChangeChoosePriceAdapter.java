/*
 * Shows a list of battery options in a RecyclerView, one row per ChangePriceBean, giving the model
 * name, the charge level and the price. The havePrice flag switches every row between two modes:
 * price shown with the model name, or price hidden and the name replaced by "随机" ("random"). Row
 * taps report their position to an optional OnAddClickListener.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.ChangePriceBean;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;

import java.util.List;

public class ChangeChoosePriceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChangePriceBean> mList;
    /**
     * Starts true. setHavePrice does not call any notify method, so the caller must refresh the
     * adapter before rows that are already bound change.
     */
    private boolean havePrice = true;

    OnAddClickListener onItemAddClick;

    public boolean isHavePrice() {
        return havePrice;
    }

    public void setHavePrice(boolean havePrice) {
        this.havePrice = havePrice;
    }

    /**
     * The list is kept by reference, so edits made by the caller appear after a notify call.
     */
    public ChangeChoosePriceAdapter(List<ChangePriceBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the row root's layout_ attributes are dropped when it is inflated.
        View view = LayoutInflater.from(context).inflate(R.layout.item_change_choose_price, null, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder vh = (ViewHolder) holder;

        // Set before the havePrice check so that the "随机" text below can overwrite it when there
        // is no price.
        vh.batteryTypeName.setText(mList.get(position).getModel());

        if (havePrice) {
            vh.price.setVisibility(View.VISIBLE);
        } else {
            vh.price.setVisibility(View.GONE);
            vh.batteryTypeName.setText("随机");
        }

        // The price text is filled in even when the view is hidden. Example: price 5 gives "5元/次"
        // ("5 yuan per use").
        vh.price.setText(mList.get(position).getPrice() + "元/次");

        // The listener captures this bind's position and is replaced each time the holder is
        // reused.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddClick != null) {
                    onItemAddClick.onItemClick(position);
                }
            }
        });

        // Example: electricNum 80 gives "电量80%" ("charge 80%").
        vh.batteryTypePower.setText("电量" + mList.get(position).getElectricNum() + "%");

    }

    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.battery_type_name)
        TextView batteryTypeName;
        @BindView(R.id.battery_type_go)
        ImageView batteryTypeGo;
        @BindView(R.id.linear_01)
        LinearLayout linear01;
        @BindView(R.id.battery_type_info)
        TextView batteryTypeInfo;
        @BindView(R.id.battery_type_power)
        TextView batteryTypePower;
        @BindView(R.id.linear_02)
        LinearLayout linear02;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.linear_03)
        LinearLayout linear03;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}

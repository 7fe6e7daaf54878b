/*
 * Shows one result row per battery after a swap. Each row has the same fixed heading and a status
 * line chosen by the battery's energize state. A failed row shows a button that reports the row
 * position to the OnAddClickListener, while successful rows hide it. Battery numbers that contain
 * "QDSBA" are always shown as successful, whatever their state.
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
import com.zalvitro.qds.ridingmaster.bean.ChangeResultBean;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;

import java.util.List;

public class ChangeResultAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChangeResultBean.ModuleBean.BatteryEnergizeDtoListBean> mList;

    /**
     * Null until setOnAddClickListener is called. Button taps do nothing until then.
     */
    OnAddClickListener onItemAddClick;

    public ChangeResultAdapter(Context context, List<ChangeResultBean.ModuleBean.BatteryEnergizeDtoListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The two-argument inflate with a null root returns the row unattached, and the root's
        // layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rent_change_result_list, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder vh = (ViewHolder) holder;

        // Every row gets the same heading, "您已成功换取一组电池" ("you have swapped a set of batteries").
        vh.text01.setText("您已成功换取一组电池");

        // The listener is set on every bind, but taps only reach it while the button is visible.
        vh.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddClick != null) {
                    onItemAddClick.onItemClick(position);
                }
            }
        });

        //根据数据遍历开通的电池
        if (mList.get(position).isEnergizeState()) {
            // INVISIBLE keeps the button's space in the layout, so rows stay aligned whether it is
            // shown or not.
            vh.button.setVisibility(View.INVISIBLE);
            vh.text02.setText("开通电源成功，可以正常使用！");
        } else {
            vh.button.setVisibility(View.VISIBLE);
            vh.text02.setText("由于网络延迟开电失败!");
        }

        // Checked after the energize state so that it overrides a failed state. Moving it above
        // that check would let the failure text replace it. batteryNo must be non-null.
        if (mList.get(position).getBatteryNo().contains("QDSBA")){
            vh.button.setVisibility(View.INVISIBLE);
            vh.text02.setText("开通电源成功，可以正常使用！");
        }
    }

    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.text01)
        TextView text01;
        @BindView(R.id.text02)
        TextView text02;
        @BindView(R.id.button)
        ImageView button;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}

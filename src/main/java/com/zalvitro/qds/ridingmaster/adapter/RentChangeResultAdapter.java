/*
 * Shows a single row whose first text line always holds the same fixed message. The item count is
 * fixed at one, so the size and contents of mList do not change what is drawn, and binding sets
 * only text01.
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
import com.zalvitro.qds.ridingmaster.bean.EnergaizeStateBean;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;

import java.util.List;

public class RentChangeResultAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<EnergaizeStateBean.ModuleBean.BatteryEnergizeDtoListBean> mList;

    public RentChangeResultAdapter(Context context, List<EnergaizeStateBean.ModuleBean.BatteryEnergizeDtoListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout_ parameters on the root element of
        // the XML are not applied to the created view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rent_change_result_list, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        vh.text01.setText("您已成功领取一组电池");
    }

    @Override
    public int getItemCount() {
        // Returns 1 whatever mList holds, so exactly one row is bound, at position 0.
        return 1;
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

    OnAddClickListener onItemAddClick;

    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }
}

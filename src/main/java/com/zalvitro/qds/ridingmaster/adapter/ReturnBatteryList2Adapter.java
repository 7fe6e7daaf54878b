/*
 * Lists battery codes as rows, each split into a prefixed head and a four-character tail, with a
 * divider under every row except the last. Row taps are forwarded by position to an optional
 * OnAddClickListener set through setOnAddClickListener.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;

import java.util.List;

public class ReturnBatteryList2Adapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> mList;

    public ReturnBatteryList2Adapter(Context context, List<String> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_battery_list, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        // The last row hides its bottom divider, and every other position shows it again, since a
        // recycled view keeps its old visibility.
        if (position == getItemCount() - 1) {
            vh.lineBottom.setVisibility(View.GONE);
        } else {
            vh.lineBottom.setVisibility(View.VISIBLE);
        }
        // Each code needs at least four characters, or substring throws. Example: "BT12345678"
        // shows the head "B:BT1234" and the tail "5678".
        vh.batteryCodeHeader.setText("B:" + mList.get(position).substring(0, mList.get(position).length() - 4));
        vh.batteryCodeFooter.setText(mList.get(position).substring(mList.get(position).length() - 4, mList.get(position).length()));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still receives
                // taps; when none is set, taps do nothing.
                if (onItemAddClick != null) {
                    onItemAddClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.battery_code_header)
        TextView batteryCodeHeader;
        @BindView(R.id.battery_code_footer)
        TextView batteryCodeFooter;
        @BindView(R.id.linear_01)
        LinearLayout linear01;
        @BindView(R.id.line_bottom)
        View lineBottom;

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

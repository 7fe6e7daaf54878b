/*
 * Shows a list of battery code strings, one row per code, and splits each code into a prefixed
 * head and its last four characters. onCreateViewHolder inflates rows and onBindViewHolder fills
 * them. A tap on a row passes its position to the listener set through setOnAddClickListener, if
 * one is set. The constructor keeps the caller's list itself rather than a copy, so later changes
 * to it appear after the adapter is told to refresh.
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

public class ReturnBatteryListAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<String> mList;

    public ReturnBatteryListAdapter(Context context, List<String> mList) {
        this.context = context;
        this.mList =mList;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout_ attributes on the row's root element are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_battery_list, null, false);
        return new ReturnBatteryListAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReturnBatteryListAdapter.ViewHolder vh = (ReturnBatteryListAdapter.ViewHolder) holder;
        // The last row hides its bottom divider, and every other row makes it visible again,
        // because holders are reused at other positions.
        if ((position+1) == getItemCount()){
            vh.lineBottom.setVisibility(View.GONE);
        } else {
            vh.lineBottom.setVisibility(View.VISIBLE);
        }
        String batteryCode = mList.get(position);
        // Example: the code "12345678" gives the header "B:1234" and the footer "5678". A code
        // shorter than four characters makes substring throw.
        vh.batteryCodeHeader.setText("B:"+batteryCode.substring(0,batteryCode.length()-4));
        vh.batteryCodeFooter.setText(batteryCode.substring(batteryCode.length()-4,batteryCode.length()));
        //点击事件
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored. The reported position is the one
                // captured when the row was bound.
                if (onItemAddClick!=null){
                    onItemAddClick.onItemClick(position);
                }
            }
        });
    }
    /**
     * Stays null until setOnAddClickListener is called. Both onBindViewHolder's click handler and
     * the setter use it.
     */
    OnAddClickListener onItemAddClick;
    public void setOnAddClickListener(OnAddClickListener listener){
        this.onItemAddClick=listener;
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
}

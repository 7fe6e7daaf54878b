/*
 * Lists battery numbers in a RecyclerView. Each row shows the number split in two: everything
 * except the last four characters after a "B:" prefix, and the last four on their own. Tapping a
 * row passes its position to the OnAddClickListener, if one is set. The divider under each row is
 * hidden only on the last row.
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
import com.zalvitro.qds.ridingmaster.bean.ChangeChooseBean;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;

import java.util.List;

public class ChangeChooseBatteryListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChangeChooseBean.ModuleBean> mList;

    /**
     * Package-private and null until setOnAddClickListener is called. Taps are ignored while it is
     * null.
     */
    OnAddClickListener onItemAddClick;

    public ChangeChooseBatteryListAdapter(Context context, List<ChangeChooseBean.ModuleBean> mList) {
        this.context = context;
        // The list is kept by reference, not copied, so changes the caller makes show up once the
        // adapter is notified.
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent and attachToRoot false, the layout_ attributes on the row's root
        // element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_battery_list, null,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder vh = (ViewHolder) holder;

        // Hides the divider on the last row and shows it on the others, since holders are reused.
        if (position == getItemCount()-1){
            vh.lineBottom.setVisibility(View.GONE);
        } else {
            vh.lineBottom.setVisibility(View.VISIBLE);
        }

        // batteryNo must be non-null and at least four characters long. Otherwise the call or the
        // substring calls below throw.
        String batteryCode =  mList.get(position).getBatteryNo();

        // Example: "ABC12345678" (11 chars) gives the header "B:ABC1234" (indices 0–6) and the
        // footer "5678" (indices 7–10). A code of exactly four characters leaves the header as
        // just "B:".
        vh.batteryCodeHeader.setText("B:" + batteryCode.substring(0, batteryCode.length() - 4));
        vh.batteryCodeFooter.setText(batteryCode.substring(batteryCode.length() - 4, batteryCode.length()));

        // Each bind sets a new listener that captures this bind's position, so a reused holder
        // reports its current row.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddClick != null) {
                    onItemAddClick.onItemClick(position);
                }
            }
        });
    }

    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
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

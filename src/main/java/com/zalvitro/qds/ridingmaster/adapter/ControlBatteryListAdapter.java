/*
 * Shows the rider's batteries as rows, each with a split battery number and a status word, and
 * passes taps on to the listener set through setOnAddClickListener. Each time a row is bound,
 * onBindViewHolder fills it from the bean at its position and installs a new click handler, so a
 * tap reports the position the row was last bound to. With no listener set, taps do nothing.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.ControlBatteryBean;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;

import java.util.List;

/**
 * The rider's other batteries on the control screen; tapping a row reports its position so the
 * screen can offer to switch to that battery.
 */
public class ControlBatteryListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ControlBatteryBean.ModuleBean> mList;

    /**
     * This is null until setOnAddClickListener runs. The click handler reads it at tap time, so a
     * listener set after the rows were bound still receives taps.
     */
    OnAddClickListener onItemAddClick;

    public ControlBatteryListAdapter(List<ControlBatteryBean.ModuleBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row's XML layout parameters are dropped and the LayoutManager
        // supplies default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.item_control_battery_list, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        ControlBatteryBean.ModuleBean moduleBean = mList.get(position);
        // The last four characters are shown apart in bold, as on the other battery lists:
        // "ABC12345" shows "B:ABC1" and "2345".
        String batteryCode = moduleBean.getBatteryN0();
        // Math.max keeps split at 0 for codes shorter than four characters, so "AB1" gives the
        // header "B:" and the footer "AB1" rather than a negative substring index that would
        // throw.
        int split = Math.max(0, batteryCode.length() - 4);
        vh.controlBatteryHeader.setText("B:" + batteryCode.substring(0, split));
        vh.controlBatteryFooter.setText(batteryCode.substring(split));
        // A bound battery reads "使用中"; every other battery reads "切换".
        vh.controlBatterySwitch.setText(moduleBean.isIsBind() ? "使用中" : "切换");

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddClick != null) {
                    // The position passed on is the one captured when the row was bound, not
                    // looked up at tap time.
                    onItemAddClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView controlBatteryHeader;
        TextView controlBatteryFooter;
        TextView controlBatterySwitch;

        ViewHolder(View view) {
            super(view);
            controlBatteryHeader = view.findViewById(R.id.control_battery_header);
            controlBatteryFooter = view.findViewById(R.id.control_battery_footer);
            controlBatterySwitch = view.findViewById(R.id.control_battery_switch);
        }
    }
}

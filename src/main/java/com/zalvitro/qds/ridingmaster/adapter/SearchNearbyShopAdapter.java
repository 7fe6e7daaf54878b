/*
 * Shows nearby stations as rows with name, distance, address and opening hours, and reports taps
 * on each row's navigation area. onCreateViewHolder inflates the rows. onBindViewHolder reads the
 * StationListsBean.ModuleBean at the position and formats its fields. The tap passes the row
 * position to the listener given through setOnAddClickListener, and taps are dropped while no
 * listener is set.
 */
package com.zalvitro.qds.ridingmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.bean.StationListsBean;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;

import java.util.List;

public class SearchNearbyShopAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<StationListsBean.ModuleBean> mList;

    public SearchNearbyShopAdapter(Context context, List<StationListsBean.ModuleBean> mList) {
        this.context = context;
        this.mList = mList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The two-argument inflate with a null root does not attach the view and ignores the
        // root's layout_ attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_nearby_shop, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }
    /**
     * Null until setOnAddClickListener is called. It is read at tap time, so a listener set after
     * binding still receives taps.
     */
    OnAddClickListener onItemAddClick;
    public void setOnAddClickListener(OnAddClickListener listener){
        this.onItemAddClick=listener;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        StationListsBean.ModuleBean moduleBean = mList.get(position);
        //门店名称
        String siteNameText = moduleBean.getSiteName();
        // State "3" appends a red note in a font tag. State "1" and every other state show the
        // plain name. A null state throws.
        if(moduleBean.getState().equals("3"))
                siteNameText =moduleBean.getSiteName()+"<font color='#FC0702'>"+ " (今日不营业)"+"</font>";
        else if(moduleBean.getState().equals("1"))
               siteNameText=moduleBean.getSiteName();
        // Html.fromHtml parses the whole string, so any markup characters in the station name
        // itself are also treated as HTML.
        vh.stationName.setText(Html.fromHtml(siteNameText));

        vh.stationAddress.setText(moduleBean.getAddress());//门店地址
        //距离自己的位置
        vh.tvDistance.setText(moduleBean.getDistances());
        //点击导航
        vh.relativeNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddClick!=null){
                    onItemAddClick.onItemClick(position);
                }
            }
        });
        // The hours are treated as whole hours with ":00" appended. Example: opening 8 and closing
        // 20 show "8:00 - 20:00".
        vh.openHour.setText(moduleBean.getBusinessOpenHour()+":00 - "+moduleBean.getBusinessCloseHour()+":00");
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.station_name)
        TextView stationName;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.open_hour)
        TextView openHour;
        @BindView(R.id.station_address)
        TextView stationAddress;
        @BindView(R.id.relative_nav)
        RelativeLayout relativeNav;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

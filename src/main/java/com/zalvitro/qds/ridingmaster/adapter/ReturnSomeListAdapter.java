/*
 * Lists returned parts, one row per entry, and shows an icon picked from the part name, its count,
 * and a separator symbol between rows. onCreateViewHolder inflates each row and onBindViewHolder
 * fills it from the entry at that position. No clicks are handled. The constructor stores the
 * caller's list as given, and getItemCount reads its current size.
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
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;

import java.util.List;

public class ReturnSomeListAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<UserIndexBean.ModuleBean.PartsRemarkBean> mList;

    public ReturnSomeListAdapter(Context context, List<UserIndexBean.ModuleBean.PartsRemarkBean> mList) {
        this.context = context;
        this.mList =mList;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout_ attributes are not applied by the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_battery_returnsome_list, null, false);
        return new ReturnSomeListAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReturnSomeListAdapter.ViewHolder vh = (ReturnSomeListAdapter.ViewHolder) holder;
        // The symbol is hidden only on the last row, so three entries show two symbols between
        // them. It is set visible again for other rows because holders are reused.
        if ((position+1) == getItemCount()){
            vh.symbol.setVisibility(View.GONE);
        } else {
            vh.symbol.setVisibility(View.VISIBLE);
        }
        UserIndexBean.ModuleBean.PartsRemarkBean partsRemarkBean = mList.get(position);
        // Matching is exact and case-sensitive. "cable", "charger", "battery" and "car" each pick
        // their own icon, and no other name sets the image here. A null part name throws.
        if (partsRemarkBean.getParts().equals("cable")){
            vh.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.return_img_line));
        }
        if (partsRemarkBean.getParts().equals("charger")){
            vh.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.return_img_charger));
        }
        if (partsRemarkBean.getParts().equals("battery")){
            vh.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.return_img_cell));
        }
        if (partsRemarkBean.getParts().equals("car")){
            vh.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.return_img_car));
        }
        // The number view takes whatever getCount returns. The text and linear01 views are bound
        // but not set by this adapter.
        vh.number.setText(partsRemarkBean.getCount());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.linear_01)
        LinearLayout linear01;
        @BindView(R.id.symbol)
        TextView symbol;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

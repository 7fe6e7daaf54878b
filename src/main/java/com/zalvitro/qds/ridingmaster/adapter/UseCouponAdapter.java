/*
 * Lists coupons from CanUseCouponBean.ModuleBean records and styles each row by coupon type,
 * product limit and status. onBindViewHolder builds the type label and amount first. It then
 * prefixes that label according to limitProduct, fills the dates and text, and finally colours the
 * row. A tap handler is attached only for status "1", and only when the adapter was built with
 * isUseCoupon set. A tap reports the bound position to the listener registered through
 * setOnAddClickListener and swaps the row background to the selected image.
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
import com.zalvitro.qds.ridingmaster.bean.CanUseCouponBean;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;

import java.util.List;

public class UseCouponAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<CanUseCouponBean.ModuleBean> mList;
    /**
     * Fixed at construction. When false, usable coupons are drawn in full colour but no tap
     * handler is ever attached, so the list only displays.
     */
    private boolean isUseCoupon = false;

    public UseCouponAdapter(Context context, List<CanUseCouponBean.ModuleBean> mList,boolean isUseCoupon) {
        this.context = context;
        this.mList = mList;
        this.isUseCoupon = isUseCoupon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_use_coupon_list, null,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    /**
     * Optional callback. While null, a tap only changes the row background.
     */
    OnAddClickListener onItemAddClick;


    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        CanUseCouponBean.ModuleBean moduleBean = mList.get(position);
        // Type "0" shows the amount as given, with text01 visible. Any type other than "0" or "1"
        // leaves text02, couponPrice and the two visibilities as the holder last had them.
        if(moduleBean.getType().equals("0")){//立减券
            vh.text02.setText("立减券");
            vh.text01.setVisibility(View.VISIBLE);
            vh.text03.setVisibility(View.INVISIBLE);
            vh.couponPrice.setText(moduleBean.getAmount());
        }else if(moduleBean.getType().equals("1")){
            vh.text02.setText("折扣券");
            vh.text01.setVisibility(View.INVISIBLE);
            vh.text03.setVisibility(View.VISIBLE);
            vh.text03.setText("折");
            // The amount is a rate scaled by ten and printed through Double's string form: "0.8"
            // becomes "8.0". A non-numeric amount makes parseDouble throw NumberFormatException.
            vh.couponPrice.setText((10*Double.parseDouble(moduleBean.getAmount()))+"");
        }
        // The constant sits on the left, so a null limitProduct matches nothing and the label
        // stays unprefixed. Each prefix reads the label set by the type branch, so this block must
        // run after it.
        if("0".equals(moduleBean.getLimitProduct())){
            vh.text02.setText("电池车辆"+vh.text02.getText().toString());
        }else if("1".equals(moduleBean.getLimitProduct())){
            vh.text02.setText("电池"+vh.text02.getText().toString());
        }else if("2".equals(moduleBean.getLimitProduct())){
            vh.text02.setText("车辆"+vh.text02.getText().toString());
        }else if("3".equals(moduleBean.getLimitProduct())){
            vh.text02.setText("续租电池"+vh.text02.getText().toString());
        }else if("4".equals(moduleBean.getLimitProduct())){
            vh.text02.setText("续租车"+vh.text02.getText().toString());
        }else if("5".equals(moduleBean.getLimitProduct())){
            // Code "5" replaces both the label and the amount and hides text01. text03 keeps
            // whatever visibility the type branch gave it.
            vh.text02.setText("换电券");
            vh.text01.setVisibility(View.INVISIBLE);
            vh.couponPrice.setText("一次");
        }


        // Start and end times are concatenated as received, with no formatting.
        vh.couponTime.setText("有效期:"+moduleBean.getStartTime()+"至"+moduleBean.getEndTime());
        vh.couponContent.setText(moduleBean.getName());
        vh.couponRemark.setText(moduleBean.getRemark());

        // Statuses "0", "2" and "3" are drawn greyed out and lose any click listener a recycled
        // holder carried. Status "1" is the only one that can be selected.
        if (moduleBean.getStatus().equals("0") || moduleBean.getStatus().equals("2") || moduleBean.getStatus().equals("3")) {//不可用，置灰
            vh.imgBackground.setImageDrawable(context.getResources().getDrawable(R.drawable.img_coupon_bg));
            vh.text01.setTextColor(context.getResources().getColor(R.color.gray_cc));
            vh.couponPrice.setTextColor(context.getResources().getColor(R.color.gray_cc));
            vh.text03.setTextColor(context.getResources().getColor(R.color.gray_cc));
            vh.couponContent.setTextColor(context.getResources().getColor(R.color.gray_cc));
            vh.text02.setTextColor(context.getResources().getColor(R.color.gray_cc));
            vh.couponTime.setTextColor(context.getResources().getColor(R.color.gray_cc));
            vh.couponRemark.setTextColor(context.getResources().getColor(R.color.gray_cc));
            vh.imgBackground.setOnClickListener(null);
        } else if(moduleBean.getStatus().equals("1")){
            vh.imgBackground.setImageDrawable(context.getResources().getDrawable(R.drawable.img_coupon_bg));
            vh.text01.setTextColor(context.getResources().getColor(R.color.line_purple_04));
            vh.couponPrice.setTextColor(context.getResources().getColor(R.color.line_purple_04));
            vh.text03.setTextColor(context.getResources().getColor(R.color.line_purple_04));
            vh.text02.setTextColor(context.getResources().getColor(R.color.line_purple_04));
            vh.couponContent.setTextColor(context.getResources().getColor(R.color.black));
            vh.couponTime.setTextColor(context.getResources().getColor(R.color.black));
            vh.couponRemark.setTextColor(context.getResources().getColor(R.color.gray_a1));
            // The listener captures the position passed to this bind, so the callback receives
            // that index rather than a position looked up at tap time.
            if(isUseCoupon){
                vh.imgBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemAddClick!=null){
                            onItemAddClick.onItemClick(position);
                        }
                        // The swap happens after the callback and only on this holder. The next
                        // bind of the holder restores img_coupon_bg.
                        vh.imgBackground.setImageDrawable(context.getResources().getDrawable(R.drawable.img_coupon_selected));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
           @BindView(R.id.text_01)
        TextView text01;
           @BindView(R.id.coupon_price)
        TextView couponPrice;
           @BindView(R.id.text_02)
        TextView text02;
           @BindView(R.id.coupon_content)
        TextView couponContent;
           @BindView(R.id.coupon_time)
        TextView couponTime;
           @BindView(R.id.text_03)
        TextView text03;
           @BindView(R.id.img_background)
        ImageView imgBackground;
           @BindView(R.id.coupon_remark)
        TextView couponRemark;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

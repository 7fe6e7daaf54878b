/*
 * Draws a fixed three-step deposit refund timeline. The steps are submitted, processing and
 * refunded, one row each. Each row shows its step number in a round badge, a connector line above
 * and below it, and a title and message chosen by position. The module bean is read only for its
 * deposit status, which decides whether the third step is drawn grayed. No list data drives the
 * rows: getItemCount always returns 3.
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
import com.zalvitro.qds.ridingmaster.bean.ReturnPledgeAskBean;

public class ReturnPledgeAskAdapter extends RecyclerView.Adapter{
    private Context context;
    private ReturnPledgeAskBean.ModuleBean moduleBean;

    public ReturnPledgeAskAdapter(ReturnPledgeAskBean.ModuleBean moduleBean, Context context) {
        this.moduleBean =moduleBean;
        this.context = context;


    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_pledge_ask, null, false);
        return new ReturnPledgeAskAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReturnPledgeAskAdapter.ViewHolder vh = (ReturnPledgeAskAdapter.ViewHolder) holder;
       // The first step hides the line above it and the last step hides the line below it, so
       // connectors appear only between badges. With three rows, only position 1 takes the final
       // branch.
       if (position==0){
           vh.lineTop.setVisibility(View.INVISIBLE);
           vh.lineBottom.setVisibility(View.VISIBLE);
           vh.returnTitle.setText("提交成功");
           vh.returnContent.setText("请去交易明细中查看");
       }else if (position == getItemCount()-1){
           vh.lineTop.setVisibility(View.VISIBLE);
           vh.lineBottom.setVisibility(View.INVISIBLE);
           vh.returnTitle.setText("退还成功");
           vh.returnContent.setText("押金已经退还成功，预计1-7个工作日到账");
       }else {
           vh.returnTitle.setText("处理中");
           vh.returnContent.setText("正在退还中，请耐心等待");
           vh.lineTop.setVisibility(View.VISIBLE);
           vh.lineBottom.setVisibility(View.VISIBLE);
       }
       // Concatenating with an empty string turns the int into text, so positions 0 to 2 show 1 to
       // 3.
       vh.textCenter.setText(""+(position+1));
       // Every bind first resets the badge and the top line to the active look. Without this
       // reset, a recycled holder that was grayed would keep the gray look.
       vh.textCenter.setBackgroundResource(R.drawable.shape_round_textview);
       vh.lineTop.setBackgroundColor(context.getResources().getColor(R.color.black));
        // A deposit status of 1 grays the third step's badge and the line above it. Any other
        // status leaves all three steps in the active look.
        if (moduleBean.getDepositStatu()==1&&position==2){
            vh.textCenter.setBackgroundResource(R.drawable.shape_round_gray_textview);
            vh.lineTop.setBackgroundColor(context.getResources().getColor(R.color.color_text_unselected));
        }
    }
    @Override
    public int getItemCount() {
        // Fixed count. The branches in onBindViewHolder assume exactly three rows: first, middle
        // and last.
        return 3;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line_top)
        View lineTop;
        @BindView(R.id.line_bottom)
        View lineBottom;
        @BindView(R.id.text_center)
        TextView textCenter;
        @BindView(R.id.linear_left)
        LinearLayout linearLeft;
        @BindView(R.id.return_title)
        TextView returnTitle;
        @BindView(R.id.return_content)
        TextView returnContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

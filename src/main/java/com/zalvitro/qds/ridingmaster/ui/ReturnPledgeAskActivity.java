/*
 * Screen for checking a deposit refund request, with views for order number, application time,
 * amount, state, failure reason and a list. onCreate sets the layout, binds the views, takes the
 * ReturnPledgeAskBean passed in the intent, then runs initData and initOperate; initOperate wires
 * the back button to finish and sets the title from a string resource.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.ReturnPledgeAskAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.ReturnPledgeAskBean;

import java.util.ArrayList;
import java.util.List;

/*查询归还押金的状态*/
public class ReturnPledgeAskActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.return_pledge_ask_id)
    TextView returnPledgeAskId;//订单编号
    @BindView(R.id.return_pledge_ask_time)
    TextView returnPledgeAskTime;//申请时间
    @BindView(R.id.return_pledge_ask_price)
    TextView returnPledgeAskPrice;//金额
    @BindView(R.id.tv_return_pledge_ask_state)
    TextView tvReturnPledgeAskState;//退还状态
    @BindView(R.id.return_pledge_ask_hint)
    TextView returnPledgeAskHint;
    @BindView(R.id.return_pledge_fail_reason)
    TextView returnPledgeFailReason;//失败原因
    @BindView(R.id.return_pledge_ask_listview)
    RecyclerView returnPledgeAskListview;//列表
    private List<ReturnPledgeAskBean> mList = new ArrayList<>();
    private ReturnPledgeAskAdapter returnPledgeAskAdapter;
    @BindView(R.id.linear_01)
    LinearLayout linear01;
    @BindView(R.id.linear_success)
    LinearLayout linearSuccess;
    @BindView(R.id.return_pledge_ask_top)
    LinearLayout returnPledgeAskTop;
    /**
     * Starts as an empty instance but is replaced in onCreate by the intent extra, which is null
     * when the extra is absent.
     */
    private ReturnPledgeAskBean returnPledgeAskBean = new ReturnPledgeAskBean();
    @BindView(R.id.im_return_pledge_ask_state)
    ImageView imReturnPledgeAskState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_pledge_ask);
        // Must follow setContentView so the annotated views exist to be found.
        ButterKnife.bind(this);
        // The extra stored under the key ReturnPledgeAskBean must be that type, or the cast throws
        // ClassCastException.
        returnPledgeAskBean = (ReturnPledgeAskBean) getIntent().getSerializableExtra("ReturnPledgeAskBean");
        initData();
        initOperate();
    }

    private void initData() {
    }

    /**
     * Must run after binding, since it uses the bound back and centerTitle views.
     */
    private void initOperate() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTitle.setText(R.string.ask_return_pledge_title);
    }
}

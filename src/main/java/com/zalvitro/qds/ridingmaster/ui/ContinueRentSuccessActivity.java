/*
 * Sets up the title bar, whose back button just finishes, then puts ContinueRentSuccessFragment
 * into R.id.content with the order id taken from the intent.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.ui.fragment.ContinueRentSuccessFragment;

/**
 * Renewal result page: hosts ContinueRentSuccessFragment for the order in the extra
 * "userProductOrderId" (-1 when the caller passes none).
 */
public class ContinueRentSuccessActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_rent_success);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView centerTitle = findViewById(R.id.center_title);
        centerTitle.setText("续租成功");

        // -1 when the caller passes no extra; the fragment receives the value through its
        // constructor.
        int userProductOrderId = getIntent().getIntExtra("userProductOrderId", -1);
        // commit is asynchronous, so the fragment is attached after onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, new ContinueRentSuccessFragment(userProductOrderId)).commit();
    }
}

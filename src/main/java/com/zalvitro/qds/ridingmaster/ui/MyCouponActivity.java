/*
 * Shows the user's coupons in three radio tabs over one content container, each tab backed by its
 * own CouponFragment. showTab is the only path that switches tabs: it checks the radio button,
 * hides every other fragment that has been created, and either adds the chosen one with its type
 * argument or shows it again. onCreate opens the first tab, so the usable coupons appear first.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.ui.fragment.CouponFragment;

/**
 * The user's coupons in three tabs, each a CouponFragment whose argument "type" is sent to
 * userCouponList: 1 usable, 2 used, 3 expired. A tab's fragment is added on its first selection
 * and then only shown or hidden.
 */
public class MyCouponActivity extends BaseFragmentActivity {

    /**
     * Tab position to the type sent to the server: index 0 (the unused tab) gives 1, and index 2
     * (expired) gives 3. The order must match the tabs array.
     */
    private static final int[] TYPES = {1, 2, 3};

    private FragmentManager fragmentManager;
    /**
     * Stays null at an index until that tab is first opened, so a tab that is never selected never
     * loads its list.
     */
    private CouponFragment[] fragments = new CouponFragment[TYPES.length];
    private RadioButton[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        fragmentManager = getSupportFragmentManager();

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView centerTitle = findViewById(R.id.center_title);
        centerTitle.setText("我的优惠券");

        tabs = new RadioButton[]{findViewById(R.id.tab_coupon_unused),
                findViewById(R.id.tab_coupon_used), findViewById(R.id.tab_coupon_expired)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(index);
                }
            });
        }
        showTab(0);
    }

    private void showTab(int index) {
        // Checking the button here keeps the radio group in step when showTab is called from code,
        // as it is from onCreate.
        tabs[index].setChecked(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Only fragments already created are hidden; hiding keeps their loaded lists, so
            // switching back does not rebuild them.
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = new CouponFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", TYPES[index]);
            fragments[index].setArguments(bundle);
            transaction.add(R.id.content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // A single commit applies the hide and the add or show together, so two tabs are never
        // visible at once.
        transaction.commit();
    }
}

/*
 * Shows a frameless, transparent dialog with two tabs, battery and e-vehicle, over a ViewPager
 * that holds one child fragment per tab. The caller must set the UserIndexBean before the view is
 * created, because the pager adapter built in onCreateView passes that bean to both child
 * fragments only once. Tapping a tab jumps the pager to its page. Swiping moves the checked radio
 * button to the page the pager settles on, so the two controls stay in step whichever one the user
 * touches. Tapping the background area dismisses the dialog.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseDialogFragment;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;

public class MainOrderDialogFragment extends BaseDialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_order_battery)
    RadioButton tvOrderBattery;
    @BindView(R.id.tv_order_emobile)
    RadioButton tvOrderEmobile;
    @BindView(R.id.vpager)
    ViewPager vpager;
    @BindView(R.id.linear_battery)
    LinearLayout linearBattery;
    @BindView(R.id.linear_emobile)
    LinearLayout linearEmobile;
    Unbinder unbinder;
    @BindView(R.id.relative_01)
    RelativeLayout relative01;
    @BindView(R.id.relative_background)
    RelativeLayout relativeBackground;
    private View view;


    private UserIndexBean userIndexBean;

    /**
     * The style is set here, before the dialog is built, so the no-frame style and the Holo light
     * theme take effect.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    public MainOrderDialogFragment() {
    }


    public UserIndexBean getUserIndexBean() {
        return userIndexBean;
    }

    /**
     * Call this before the view is created. A later call does not reach the child fragments, which
     * already hold the value passed to the adapter's constructor.
     */
    public void setUserIndexBean(UserIndexBean userIndexBean) {
        this.userIndexBean = userIndexBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_main_mobile_detail, container);
        unbinder = ButterKnife.bind(this, view);
        // 去背景颜色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.initOperate();

        return view;
    }


    /**
     * Each view creation builds a new adapter, and so new child fragments. The pager then starts
     * on the battery page, and all six clickable views are routed to onClick.
     */
    private void initOperate() {

        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        vpager.setAdapter(mAdapter);
        vpager.setCurrentItem(0);
        vpager.addOnPageChangeListener(this);

        linearBattery.setOnClickListener(this);
        linearEmobile.setOnClickListener(this);

        tvOrderBattery.setOnClickListener(this);
        tvOrderEmobile.setOnClickListener(this);

        relativeBackground.setOnClickListener(this);
        // relative01 has no case in onClick, so its clicks do nothing here.
        relative01.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each tab can be reached through its radio button or its surrounding layout, so both ids
        // share one case.
        switch (v.getId()) {
            case R.id.relative_background:
                dismiss();
                break;
            case R.id.tv_order_battery:
            case R.id.linear_battery:
                setBatteryTrue();
                // The jump is instant, with no animation, so the radio buttons are set here
                // directly instead of being left to the scroll-state callback.
                this.vpager.setCurrentItem(0, false);
                break;
            case R.id.tv_order_emobile:
            case R.id.linear_emobile:
                setEMobileTrue();
                this.vpager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // After a swipe, the tab is synced to the page the pager is settling on.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {

            // While settling, getCurrentItem already returns the target page. For example, a swipe
            // left from page 0 reports 1, which checks the e-vehicle tab.
            switch (vpager.getCurrentItem()) {
                case 0:
                    setBatteryTrue();
                    break;
                case 1:
                    setEMobileTrue();
                    break;
            }
        }
    }

    private void setBatteryTrue() {
        tvOrderBattery.setChecked(true);
        tvOrderEmobile.setChecked(false);
    }

    private void setEMobileTrue() {
        tvOrderBattery.setChecked(false);
        tvOrderEmobile.setChecked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Keeps the two child pages for the adapter's whole lifetime. Both are built in the
     * constructor from the current userIndexBean, so if the bean is null at that moment the pages
     * are left unfilled.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private MainOrderBatteryFragment batteryFragment = null;
        private MainOrderEMobileFragment emobileFragment = null;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            batteryFragment = new MainOrderBatteryFragment(userIndexBean);
            emobileFragment = new MainOrderEMobileFragment(userIndexBean);
        }

        @Override
        public int getCount() {
            return 2;
        }//共有多个 fragment

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 would return null, but getCount limits the pager to
            // these two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = batteryFragment;
                    break;
                case 1:
                    fragment = emobileFragment;
                    break;
            }
            return fragment;
        }
    }
}

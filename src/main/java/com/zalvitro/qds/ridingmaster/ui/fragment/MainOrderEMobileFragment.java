/*
 * Renders the e-vehicle page of the order dialog from the UserIndexBean passed at construction. It
 * shows one of three panels: a pending-return panel, an active-order panel or a no-order panel.
 * Their buttons start other activities, call methods on MainActivity or post a cancel request, and
 * then dismiss the parent dialog. For an active order, an hourly CountDownTimer shows days and
 * hours until expiry, or since expiry once the order is overdue; onPause stops it and onResume
 * restarts it. The fragment must be a child of MainOrderDialogFragment, because dismissal goes
 * through its parent.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zalvitro.qds.ridingmaster.MainActivity;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.PayAndPledge2Activity;
import com.zalvitro.qds.ridingmaster.ui.QRCode2Activity;
import com.zalvitro.qds.ridingmaster.ui.RentApplyFor3Activity;
import com.zalvitro.qds.ridingmaster.utils.DataFormatUtil;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.HashMap;

@SuppressLint("ValidFragment")
public class MainOrderEMobileFragment extends BaseFragment {

    @BindView(R.id.cancel_return)
    ImageView cancelReturn;
    @BindView(R.id.return_battery_order)
    RelativeLayout returnBatteryOrder;
    @BindView(R.id.code_battery_order_main)
    TextView codeBatteryOrderMain;
    @BindView(R.id.type_battery_order_main)
    TextView typeBatteryOrderMain;
    @BindView(R.id.station_battery_order_main)
    TextView stationBatteryOrderMain;
    @BindView(R.id.price_battery_order_main)
    TextView priceBatteryOrderMain;
    @BindView(R.id.time_battery_order_main)
    TextView timeBatteryOrderMain;
    @BindView(R.id.go_rent_apply)
    ImageView goRentApply;
    @BindView(R.id.go_return)
    ImageView goReturn;
    @BindView(R.id.have_emobile_order)
    RelativeLayout haveEmobileOrder;
    @BindView(R.id.go_emobile)
    ImageView goEmobile;
    @BindView(R.id.no_emoblie_order)
    RelativeLayout noEmoblieOrder;
    @BindView(R.id.return_tip_content)
    TextView returnTipContent;
    Unbinder unbinder;
    private View view;
    private UserIndexBean userIndexBean;
    /**
     * Created only by initHaveData, so it stays null when there is no active order; the lifecycle
     * methods check for this.
     */
    private CountDownTimer timer;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.order_time_day)
    TextView orderTimeDay;
    @BindView(R.id.order_time_hour)
    TextView orderTimeHour;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.start_time)
    TextView startTime;

    /**
     * Stores the bean that onCreateView reads. The no-arg constructor below leaves it null, which
     * is what a fragment recreated by the system gets, and then no panel is chosen or filled.
     */
    @SuppressLint("ValidFragment")
    public MainOrderEMobileFragment(UserIndexBean userIndexBean) {
        this.userIndexBean = userIndexBean;
    }

    public MainOrderEMobileFragment() {
    }

    private UserIndexBean.ModuleBean.VehicleOrderDtoBean moduleBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_main_order_emobile, null, false);
        unbinder = ButterKnife.bind(this, view);

        // Without a bean, the layout's default visibilities remain and no listeners are set.
        if (null != userIndexBean) {
            moduleBean = userIndexBean.getModule().getVehicleOrderDto();

            // An order state of 1 selects one of the order panels; any other value shows the
            // no-order panel. In both order cases initHaveData runs, so the order fields and the
            // timer are set up even while the return panel hides them.
            if (userIndexBean.getModule().getVehicleOrderState() == 1) {

                // equals is called on the state string itself, so a null vehicle state throws
                // NullPointerException here.
                if (userIndexBean.getModule().getVehicleOrderDto().getVehicleState().equals("2")) {

                    returnBatteryOrder.setVisibility(View.VISIBLE);

                    haveEmobileOrder.setVisibility(View.GONE);
                    noEmoblieOrder.setVisibility(View.GONE);
                    // Adds 8 hours (8 * 60 * 60 * 1000 = 28,800,000 ms) to the parsed apply-return
                    // time, so "1000" becomes "28801000". A non-numeric value throws
                    // NumberFormatException.
                    String time = (Long.parseLong(userIndexBean.getModule().getVehicleOrderDto().getApplyReturnTime()) + (8 * 60 * 60 * 1000)) + "";
                    String content;
                    // If the adjusted time falls on today, the tip shows "today" with just the
                    // hour; otherwise it shows the formatted date and time.
                    if (DataFormatUtil.getDay().equals(DataFormatUtil.LongForDataDD(time))) { //天相同
                        content = "请在<font color=\"#B433FF\">今天" + DataFormatUtil.LongForDatahh(time) + "点</font>之前将电池归还到附近站点\n超过时间可能会产生逾期费用";
                    } else {
                        content = "请在<font color=\"#B433FF\">" + DataFormatUtil.LongForDataDothhmm(time) + "点</font>之前将电池归还到附近站点\n超过时间可能会产生逾期费用";
                    }
                    // Html.fromHtml renders the font tag, so the deadline appears in colour.
                    returnTipContent.setText(Html.fromHtml(content));

                    cancelReturn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The request is asynchronous, so the dialog closes at once without
                            // waiting for the result.
                            initCancelReturn();
                            dismissDialog();

                        }
                    });

                } else {

                    returnBatteryOrder.setVisibility(View.GONE);

                    haveEmobileOrder.setVisibility(View.VISIBLE);
                    noEmoblieOrder.setVisibility(View.GONE);
                }

                initHaveData();

            } else {

                haveEmobileOrder.setVisibility(View.GONE);
                returnBatteryOrder.setVisibility(View.GONE);

                noEmoblieOrder.setVisibility(View.VISIBLE);

                initNoData();
            }

        }

        return view;
    }

    /**
     * Posts a cancel-return request with the login token in the header and type 2, tagged with
     * this fragment so that OkGo can cancel it by tag. If the response's success flag is set, the
     * main activity reloads its data, a toast confirms the cancel and the dialog is dismissed.
     * Otherwise the HTTP code and the server's message go to IntentActivity.ErrorDeal. Any
     * exception, including a JSON parse failure or an activity that is not a MainActivity, is
     * logged and swallowed.
     */
    private void initCancelReturn() {
        RequestPath requestPath = new RequestPath();
        String cancelReturnOrder = requestPath.cancelReturnOrder;

        OkGo.<String>post(cancelReturnOrder).tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("type", 2)
                .execute(new BlankCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                            LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                            if (loginBean.isSuccess()) {
                                MainActivity mainActivity = (MainActivity) activity;
                                mainActivity.initData();

                                ToastViewUtil.showCorrectMsg(activity, "取消归还成功~");
                                dismissDialog();

                            } else {
                                IntentActivity.ErrorDeal(activity, code, loginBean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });

    }

    /**
     * Chooses the goEmobile action once, from the data present when the view is built. With a
     * deposit status of 1, it opens the QR scanner with scanType 1, unless a battery order exists
     * whose battery state is "0", in which case it shows an error toast. With any other status, it
     * opens PayAndPledge2Activity.
     */
    private void initNoData() {
        if (userIndexBean.getModule().getDepositVehicleStatus() == 1) {

            goEmobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != userIndexBean.getModule().getBatteryOrderDto() && userIndexBean.getModule().getBatteryOrderDto().getBatteryState().equals("0")) {

                        ToastViewUtil.showErrorMsg(activity, "请站点先发放电池~");
                    } else {

                        Intent intent = new Intent(activity, QRCode2Activity.class);
                        intent.putExtra("scanType", 1);
                        startActivity(intent);
                        dismissDialog();
                    }
                }
            });
        } else {
            goEmobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activity, PayAndPledge2Activity.class);
                    startActivity(intent);
                    dismissDialog();

                }
            });
        }
    }

    /**
     * Fills the active-order panel from the vehicle order DTO, wires its three buttons and starts
     * the countdown timer.
     */
    private void initHaveData() {

        UserIndexBean.ModuleBean.VehicleOrderDtoBean vehicleOrderDtoBean = userIndexBean.getModule().getVehicleOrderDto();
        codeBatteryOrderMain.setText(vehicleOrderDtoBean.getVehiclNo());
        stationBatteryOrderMain.setText(vehicleOrderDtoBean.getSiteName());
        priceBatteryOrderMain.setText(vehicleOrderDtoBean.getTotalAmount() + "元");
        timeBatteryOrderMain.setText(vehicleOrderDtoBean.getProductNum() + "个月");
        String startTimeStr = vehicleOrderDtoBean.getStartDate();
        String endTimeStr = vehicleOrderDtoBean.getExpireTime();
        // The last three characters of each time string are dropped before formatting, so
        // "1234567890123" becomes "1234567890". A string shorter than three characters throws
        // StringIndexOutOfBoundsException.
        startTime.setText("开始时间:" + DataFormatUtil.LongForDataYYYYMMDDhms(startTimeStr.substring(0, startTimeStr.length() - 3)));
        endTime.setText("结束时间:" + DataFormatUtil.LongForDataYYYYMMDDhms(endTimeStr.substring(0, endTimeStr.length() - 3)));

        stationBatteryOrderMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The coordinates are read again on each click; parseDouble throws on a null or
                // non-numeric value.
                String latitude = userIndexBean.getModule().getVehicleOrderDto().getLatitude();
                String longitude = userIndexBean.getModule().getVehicleOrderDto().getLongitude();

                // Reverse-geocodes through AMap with a search radius of 200. The result arrives
                // later on MainActivity's geocodeSearch listener, not here.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude)), 200, GeocodeSearch.AMAP);
                MainActivity activity = (MainActivity) getActivity();
                activity.geocodeSearch.getFromLocationAsyn(query);
            }
        });
        goRentApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button and goReturn are both blocked with a toast while the vehicle state
                // is "0". The state is read from the DTO captured when the view was built.
                if (!vehicleOrderDtoBean.getVehicleState().equals("0")) {

                    Intent intent = new Intent(activity, RentApplyFor3Activity.class);
                    intent.putExtra("RentApplyFor3Activity", "emobile");
                    startActivity(intent);
                    dismissDialog();
                } else {

                    ToastViewUtil.showErrorMsg(activity, "等待发放");

                }
            }
        });
        goReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!vehicleOrderDtoBean.getVehicleState().equals("0")) {

                    MainActivity mainActivity = (MainActivity) getActivity();
                    // Hands the return flow to MainActivity with 2, the same value the cancel
                    // request sends as its type.
                    mainActivity.initReturnData(2);
                    dismissDialog();
                } else {

                    ToastViewUtil.showErrorMsg(activity, "等待发放");

                }

            }
        });

        // Unlike the displayed times, the full string is parsed here, so expireTime is compared
        // with System.currentTimeMillis directly.
        Long expireTime = Long.parseLong(vehicleOrderDtoBean.getExpireTime());
        Long currentTime = System.currentTimeMillis();
        long deltaTime;
        if (currentTime < expireTime) {
            deltaTime = expireTime - currentTime; // 正常
            tvCountDown.setText(R.string.count_down_normal);
        } else {
            // When overdue the timer keeps ticking and shows the time elapsed since expiry, so the
            // same display shows the growing overdue length.
            deltaTime = Long.MAX_VALUE / 2; // 逾期
            tvCountDown.setText(R.string.count_down_past);
        }

        // Ticks every 3,600,000 ms (one hour), and the first tick runs at start, so the display
        // fills at once. Each tick uses the absolute distance to expiry, so 90 minutes before and
        // 90 minutes after expiry both pass 5,400,000 ms to getTimeList.
        timer = new CountDownTimer(deltaTime, 1000 * 3600) {
            @Override
            public void onTick(long millisUntilFinished) {
                HashMap<String, String> timeList = DataFormatUtil.getTimeList(Math.abs(expireTime - System.currentTimeMillis()));
                String day = timeList.get("day");
                String hour = timeList.get("hour");
                String minute = timeList.get("minute");
                String second = timeList.get("second");

                // An empty part leaves the previous text on screen.
                if (!StringUtils.isEmpty(day)) {
                    orderTimeDay.setText(day);
                }
                if (!StringUtils.isEmpty(hour)) {
                    orderTimeHour.setText(hour);
                }
                if (!StringUtils.isEmpty(minute)) {
                }
                if (!StringUtils.isEmpty(second)) {
                }

                LogUtils.d("lmq", day + "天" + hour + "小时" + minute + "分钟" + second + "秒");
                LogUtils.d("lmq", DataFormatUtil.formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Reset to zero at expiry; an overdue timer does not finish.
                orderTimeDay.setText("00");
                orderTimeHour.setText("00");
            }
        };
        timer.start();
    }

    /**
     * getParentFragment returns the dialog only when this page was added through its child
     * fragment manager, as MyFragmentPagerAdapter does; otherwise the cast or the dismiss call
     * fails.
     */
    private void dismissDialog() {
        // 跟随父布局消失
        MainOrderDialogFragment parentFragment = (MainOrderDialogFragment) getParentFragment();// 拿到父类 注意：一定要是ParentFragment
        parentFragment.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticking while paused; timer is null when there is no active order.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarted after a pause; each tick reads the clock, so the display is current.
        if (timer != null) {
            // Cancel comes first because on the first resume the timer started in initHaveData is
            // still running, and calling start alone would add a second loop of ticks. The restart
            // counts down the full original duration again.
            timer.cancel();
            timer.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPause always runs before this, so the timer has already been cancelled by the time the
        // views are unbound.
        unbinder.unbind();
    }

}

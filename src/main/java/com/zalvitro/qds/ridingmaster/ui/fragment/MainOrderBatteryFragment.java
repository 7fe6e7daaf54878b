/*
 * Shows one of three battery-order panels inside a parent MainOrderDialogFragment, choosing it
 * from the UserIndexBean passed to the constructor. An existing order with battery state "2" gets
 * the return-pending panel, an existing order in any other state gets the active-order panel, and
 * no order gets the no-order panel. onCreateView makes the choice and fills the panel.
 * initHaveData adds the order details, a battery list, click handlers and an hourly
 * CountDownTimer, which onPause stops and onResume restarts. Click handlers open activities or
 * call MainActivity methods, then close the parent dialog through dismissDialog, and
 * initCancelReturn posts a cancel request whose success makes MainActivity reload its data.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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
import com.lzy.okgo.request.PostRequest;
import com.zalvitro.qds.ridingmaster.MainActivity;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.MainBatteryCodeListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.bean.UserIndexBean;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.PayAndPledge2Activity;
import com.zalvitro.qds.ridingmaster.ui.RentApplyFor3Activity;
import com.zalvitro.qds.ridingmaster.utils.DataFormatUtil;
import com.zalvitro.qds.ridingmaster.utils.IntentActivity;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.HashMap;

/**
 * The fragment takes its data through a constructor argument; when it is created through the empty
 * constructor it has no data, and all panels keep the visibility set in the layout.
 */
@SuppressLint("ValidFragment")
public class MainOrderBatteryFragment extends BaseFragment {


    @BindView(R.id.station_battery_order_main)
    TextView stationBatteryOrderMain;
    @BindView(R.id.price_battery_order_main)
    TextView priceBatteryOrderMain;
    @BindView(R.id.time_battery_order_main)
    TextView timeBatteryOrderMain;
    @BindView(R.id.go_rent_apply)
    ImageView goRentApply;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.order_time_day)
    TextView orderTimeDay;
    @BindView(R.id.order_time_hour)
    TextView orderTimeHour;
    /**
     * Source of every value shown. It stays null after the no-argument constructor, and then
     * onCreateView only inflates and binds.
     */
    private UserIndexBean userIndexBean;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.go_battery)
    ImageView goBattery;
    @BindView(R.id.no_battery_order)
    RelativeLayout noBatteryOrder;
    @BindView(R.id.have_battery_order)
    RelativeLayout haveBatteryOrder;
    @BindView(R.id.go_return)
    ImageView goReturn;
    @BindView(R.id.return_battery_order)
    RelativeLayout returnBatteryOrder;
    @BindView(R.id.cancel_return)
    ImageView cancelReturn;
    @BindView(R.id.return_tip_content)
    TextView returnTipContent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Set only by initHaveData, so it stays null unless the active-order panel was built.
     */
    private CountDownTimer timer;
    private UserIndexBean.ModuleBean.BatteryOrderDtoBean moduleBean;

    /**
     * Keeps the bean by reference; nothing reads it until onCreateView.
     */
    @SuppressLint("ValidFragment")
    public MainOrderBatteryFragment(UserIndexBean userIndexBean) {
        this.userIndexBean = userIndexBean;
    }

    /**
     * The system uses this constructor when it recreates the fragment, and userIndexBean then
     * stays null.
     */
    public MainOrderBatteryFragment() {
    }

    Unbinder unbinder;
    @BindView(R.id.type_battery_order_main)
    TextView typeBatteryOrderMain;
    private View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied. ButterKnife
        // then fills the @BindView fields, which must happen before any of them is touched.
        view = inflater.inflate(R.layout.fragment_main_order_battery, null, false);
        unbinder = ButterKnife.bind(this, view);

        if (userIndexBean != null) {
            moduleBean = userIndexBean.getModule().getBatteryOrderDto();
            // Order state 1 means an order exists; any other value shows the no-order panel. Each
            // branch makes exactly one of the three panels visible.
            if (userIndexBean.getModule().getBatteryOrderState() == 1) {

                // Battery state "2" selects the return-pending panel. The state must be non-null
                // here, or equals throws.
                if (userIndexBean.getModule().getBatteryOrderDto().getBatteryState().equals("2")) {
                    returnBatteryOrder.setVisibility(View.VISIBLE);
                    haveBatteryOrder.setVisibility(View.GONE);
                    noBatteryOrder.setVisibility(View.GONE);

                    // Parses the apply-return time as a long, adds 8*60*60*1000 = 28,800,000 ms
                    // and turns the sum back into a string for the DataFormatUtil helpers; for
                    // example "1000" becomes "28801000". A non-numeric value throws
                    // NumberFormatException.
                    String time = "" + (Long.parseLong(userIndexBean.getModule().getBatteryOrderDto().getApplyReturnTime()) + (8 * 60 * 60 * 1000));
                    String returnTip;
                    // When the day formatted from that time matches DataFormatUtil.getDay(), the
                    // tip uses a fixed day word plus only the hour; otherwise it uses the full
                    // LongForDataDothhmm text. Either way the time sits inside a coloured font
                    // tag.
                    if (DataFormatUtil.getDay().equals(DataFormatUtil.LongForDataDD(time))) {
                        returnTip = "请在<font color=\"#B433FF\">" + "今天" + DataFormatUtil.LongForDatahh(time) + "点" + "</font>之前将电池归还到附近站点\n超过时间可能会产生逾期费用";

                    } else {
                        returnTip = "请在<font color=\"#B433FF\">" + DataFormatUtil.LongForDataDothhmm(time) + "点" + "</font>之前将电池归还到附近站点\n超过时间可能会产生逾期费用";
                    }
                    // Html.fromHtml turns the font tag into a coloured span before display.
                    returnTipContent.setText(Html.fromHtml(returnTip));
                    // The dialog is dismissed right after the request is sent, without waiting for
                    // the reply.
                    cancelReturn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initCancelReturn();
                            dismissDialog();
                        }
                    });

                } else {
                    returnBatteryOrder.setVisibility(View.GONE);
                    haveBatteryOrder.setVisibility(View.VISIBLE);
                    noBatteryOrder.setVisibility(View.GONE);
                    initHaveData();

                }
            } else {

                haveBatteryOrder.setVisibility(View.GONE);
                noBatteryOrder.setVisibility(View.VISIBLE);
                returnBatteryOrder.setVisibility(View.GONE);
                initNoData();
            }
        }
        return view;
    }

    private void initCancelReturn() {
        String url = new RequestPath().cancelReturnOrder;
        // Posts type 1 with the cached login token as a header. tag(this) ties the request to this
        // fragment so OkGo can cancel it by tag.
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("type", 1)
                .execute(new BlankCallBack(activity) {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 try {
                                     int code = response.code();
                                     String body = response.body();
                                     LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                                     // The body is parsed as a LoginBean only to read its success
                                     // flag and error message. A parse failure or a null body ends
                                     // in the catch and is only logged.
                                     LoginBean loginBean = gson.fromJson(body, LoginBean.class);

                                     if (loginBean.isSuccess()) {
                                         // This requires the host activity to be a MainActivity;
                                         // otherwise the cast throws, and the catch logs the
                                         // exception.
                                         MainActivity mainActivity = (MainActivity) activity;
                                         mainActivity.initData();

                                         ToastViewUtil.showCorrectMsg(activity, "取消归还成功~");
                                         dismissDialog();

                                     } else {
                                         // On failure, the HTTP code and the server's message go
                                         // to IntentActivity.ErrorDeal.
                                         IntentActivity.ErrorDeal(activity, code, loginBean.getErrorMessage());
                                     }
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                     LogUtils.e("exception", e.getMessage());
                                 }
                             }
                         }
                );
    }

    /**
     * Fills the active-order panel. It is called only when an order exists and its battery state
     * is not "2", and it assumes getBatteryOrderDto is non-null.
     */
    private void initHaveData() {


        UserIndexBean.ModuleBean.BatteryOrderDtoBean batteryOrderDtoBean = userIndexBean.getModule().getBatteryOrderDto();

        recyclerview.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        // The adapter gets the battery list, the product battery count and the module's return
        // state.
        recyclerview.setAdapter(new MainBatteryCodeListAdapter(activity, batteryOrderDtoBean.getBatteryForBlueToothDtos(), batteryOrderDtoBean.getProductBatteryNum(), userIndexBean.getModule().getReturnState()));


        stationBatteryOrderMain.setText(batteryOrderDtoBean.getSiteName());
        priceBatteryOrderMain.setText(batteryOrderDtoBean.getTotalAmount() + "元");
        timeBatteryOrderMain.setText(batteryOrderDtoBean.getProductNum() + "个月(在租期内可免费换电池)");
        String startDate = batteryOrderDtoBean.getStartDate();
        String expireDate = batteryOrderDtoBean.getExpireTime();
        // Both dates drop their last three characters before formatting; for example
        // "1700000000123" becomes "1700000000". A string shorter than three characters throws
        // StringIndexOutOfBoundsException, and the untrimmed expiry text is parsed again below for
        // the timer.
        startDate = startDate.substring(0, startDate.length() - 3);
        expireDate = expireDate.substring(0, expireDate.length() - 3);
        startTime.setText("开始时间:" + DataFormatUtil.LongForDataYYYYMMDDhms(startDate));
        endTime.setText("结束时间:" + DataFormatUtil.LongForDataYYYYMMDDhms(expireDate));
        stationBatteryOrderMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String latitude = userIndexBean.getModule().getBatteryOrderDto().getLatitude();
                String longitude = userIndexBean.getModule().getBatteryOrderDto().getLongitude();
                // Starts an asynchronous reverse-geocode of the station's coordinates, with radius
                // 200, on the GeocodeSearch owned by MainActivity; the result goes through that
                // object, not to this fragment.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude)), 200,
                        GeocodeSearch.AMAP);
                MainActivity activity = (MainActivity) getActivity();
                activity.geocodeSearch.getFromLocationAsyn(query);
            }
        });
        goRentApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State "0" blocks the action with an error toast. Any other state reaching here,
                // which is never "2", opens the rent application screen with the "battery" extra.
                if (!batteryOrderDtoBean.getBatteryState().equals("0")) {
                    Intent intent = new Intent(activity, RentApplyFor3Activity.class);
                    intent.putExtra("RentApplyFor3Activity", "battery");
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
                // Asks MainActivity to start a return with argument 1, then closes the dialog.
                if (!batteryOrderDtoBean.getBatteryState().equals("0")) {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.initReturnData(1);
                    dismissDialog();

                } else {
                    ToastViewUtil.showErrorMsg(activity, "等待发放");
                }

            }
        });

        String batteryOrderExpireTime = batteryOrderDtoBean.getExpireTime();
        Long expect = Long.parseLong(batteryOrderExpireTime);
        long deltaTime;
        Long now = System.currentTimeMillis();
        // Before expiry the timer counts down to the expiry time; after it, the same timer keeps
        // ticking and shows how long the order is overdue, growing, with a different label. For
        // example, an expiry 3 days past shows 3 days under the "past" text.
        if (now < expect) {
            deltaTime = expect - now;
            tvCountDown.setText(R.string.count_down_normal);
        } else {
            // An overdue order gets Long.MAX_VALUE / 2 as the timer length, so the timer
            // effectively never ends. Halving keeps CountDownTimer's sum of the current elapsed
            // time and this length from overflowing a long.
            deltaTime = Long.MAX_VALUE / 2;
            tvCountDown.setText(R.string.count_down_past);
        }

        // Ticks every 3,600,000 ms, once an hour. CountDownTimer also ticks once at start, so the
        // fields are filled right away.
        timer = new CountDownTimer(deltaTime, 60 * 60 * 1000) {
            public void onTick(long millisUntilFinished) {
                // The display comes from the clock, not from millisUntilFinished, and uses the
                // absolute gap. For example, an expiry 90,000,000 ms ahead and one 90,000,000 ms
                // behind give getTimeList the same input.
                HashMap<String, String> map = DataFormatUtil.getTimeList(Math.abs(expect - System.currentTimeMillis()));
                String day = map.get("day");
                String hour = map.get("hour");
                String minute = map.get("minute");
                String second = map.get("second");

                // Only non-empty parts overwrite the fields; a missing key leaves the previous
                // text in place.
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

            // At expiry both fields read "00"; an overdue timer does not finish.
            public void onFinish() {

                orderTimeDay.setText("00");
                orderTimeHour.setText("00");
            }
        };


        timer.start();
    }

    /**
     * Chooses the no-order button's target once, at view creation. Status 1 opens the rent
     * application with the "battery" extra, and any other value opens PayAndPledge2Activity.
     */
    private void initNoData() {
        if (userIndexBean.getModule().getDepositBatteryStatus() == 1) {
            goBattery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, RentApplyFor3Activity.class);
                    intent.putExtra("RentApplyFor3Activity", "battery");
                    startActivity(intent);
                    dismissDialog();

                }
            });
        } else {
            goBattery.setOnClickListener(new View.OnClickListener() {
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
     * This fragment must be a child of MainOrderDialogFragment. With another parent the cast
     * throws, and with no parent getParentFragment returns null and dismiss throws
     * NullPointerException.
     */
    private void dismissDialog() {
        MainOrderDialogFragment parentFragment = (MainOrderDialogFragment) getParentFragment();
        parentFragment.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer exists only when the active-order panel was built; it is cancelled on pause
        // and restarted on resume.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancelling first prevents two timers running at once. The restart uses the original
        // length, but the displayed values still come from the clock.
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    /**
     * 页面被销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView; after this call every bound view field is null.
        unbinder.unbind();
    }

}

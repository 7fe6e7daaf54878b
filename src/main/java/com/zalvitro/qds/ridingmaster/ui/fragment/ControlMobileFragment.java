/*
 * Lets a rider control their vehicle's battery from the phone. It first loads the rider's vehicle
 * from the server, then has the host activity connect over Bluetooth LE. Unlocking, stopping motor
 * control, and opening the seat or battery compartment are sent as command strings over that link,
 * while remote motor lock and vehicle location go through HTTP. Each Bluetooth command is recorded
 * in cabinetMsg_01 and uploaded as a JSON log by cabinetLogForBlueTooth, which runs before the
 * next command overwrites the record and again on destroy. The vehicle's position is
 * reverse-geocoded with AMap and handed to an installed map app for routing, and pop-up windows
 * ask for confirmation before unlocking and show a waiting overlay afterwards.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.wang.avi.AVLoadingIndicatorView;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.CabinetMessagesBean;
import com.zalvitro.qds.ridingmaster.bean.CodeMobileBean;
import com.zalvitro.qds.ridingmaster.bean.ControlMobileBean;
import com.zalvitro.qds.ridingmaster.bean.GPSLocationBean;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.ble.BluetoothLeService;
import com.zalvitro.qds.ridingmaster.ble.SampleGattAttributes;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.ControlSomeActivity;
import com.zalvitro.qds.ridingmaster.utils.DataFormatUtil;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ControlMobileFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.mobile_code)
    TextView mobileCode;
    @BindView(R.id.open_mobile)
    TextView openMobile;
    @BindView(R.id.open_battery_door)
    TextView openBatteryDoor;
    @BindView(R.id.close_mobile)
    TextView closeMobile;
    @BindView(R.id.open_site_door)
    TextView openSiteDoor;
    @BindView(R.id.gps_location)
    TextView gpsLocation;
    @BindView(R.id.close_battery)
    TextView closeBattery;
    Unbinder unbinder;
    private ControlSomeActivity activity;

    private BluetoothGattCharacteristic targetCharacteristic;
    private BluetoothGattService targetService;
    private BluetoothLeService mBluetoothLeService;
    private static final String TAG = "lmq";

    public PopupWindow loadPopWindow;
    private PopupWindow tip3PopWindow;
    public GeocodeSearch geocodeSearch;
    private String currentMac = "";
    public String currentBatteryNo = "";

    private static final int NETWORK_OPEN_BATTERY = 1;//网络打开电池
    private static final int BAIDU_READ_PHONE_STATE = 100;

    private ControlMobileBean.ModuleBean moduleBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_mobile, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The cast throws ClassCastException if the fragment is hosted by any other activity;
        // every command, log record, rider id and popup anchor goes through this reference.
        activity = (ControlSomeActivity) getActivity();
        // initData starts an asynchronous request, so moduleBean stays null until it succeeds. The
        // close_battery and gps_location handlers read moduleBean and tell the user while it is
        // missing.
        initData();
        // Listeners are registered right after the request is started, so the buttons respond
        // before vehicle info arrives; initData later replaces the open_mobile listener.
        initOperate();

        return view;
    }

    private void initOperate() {
        openMobile.setOnClickListener(this);
        openBatteryDoor.setOnClickListener(this);
        closeBattery.setOnClickListener(this);
        closeMobile.setOnClickListener(this);
        openSiteDoor.setOnClickListener(this);
        gpsLocation.setOnClickListener(this);
    }

    /**
     * Delegates to the activity, which owns the Bluetooth link; this fragment does not write to a
     * characteristic itself.
     */
    private void sendMsg(String msg) {
        activity.sendMsg(msg);
    }

    /**
     * Passes a command number to the activity before each send; the numbers used here are 11, 21,
     * 4, 3 and 31, and what each means is decided by the activity.
     */
    private void setIndex(int index) {
        activity.setIndex(index);
    }

    /**
     * Runs only from the confirm button of the unlock dialog. The previous record is flushed first
     * because addCabinetMsgSend overwrites cabinetMsg_01 in place. The instruction name gets
     * currentBatteryNo appended, which is empty until initData succeeds.
     */
    private void startUnlock() {
        cabinetLogForBlueTooth();
        setIndex(11);
        String sendMsg = SampleGattAttributes.open_power_battrey;
        sendMsg(sendMsg);
        addCabinetMsgSend(cabinetMsg_01, "开启电门锁指令" + currentBatteryNo, sendMsg);
    }

    @Override
    public void onClick(View view) {
        // Every Bluetooth case follows the same four steps as startUnlock: upload the previous
        // record, set the command number, send the string, then record it. close_battery and
        // gps_location use HTTP instead and skip the log flush.
        switch (view.getId()) {
            case R.id.close_battery:
                initLockBattery();
                break;
            case R.id.close_mobile:
                cabinetLogForBlueTooth();
                setIndex(21);
                String sendMsg21 = SampleGattAttributes.stop_control_power_battrey;
                sendMsg(sendMsg21);
                addCabinetMsgSend(cabinetMsg_01, "禁止电机控制器使能指令" + currentBatteryNo, sendMsg21);
                break;
            case R.id.gps_location:
                getLocationGps();
                break;
            case R.id.open_battery_door:
                cabinetLogForBlueTooth();
                setIndex(4);
                String sendMsg4 = SampleGattAttributes.open_battrey_box_battrey;
                sendMsg(sendMsg4);
                addCabinetMsgSend(cabinetMsg_01, "开电舱" + currentBatteryNo, sendMsg4);
                break;
            case R.id.open_mobile:
                // This branch runs only until initData succeeds; after that the listener is
                // replaced and a tap opens the dialog without the toast or the flush.
                ToastViewUtil.showErrorMsgLong(activity, "正在读取电池电量...");
                cabinetLogForBlueTooth();
                initTip2Pop();
                break;
            case R.id.open_site_door:
                cabinetLogForBlueTooth();
                setIndex(3);
                String sendMsg3 = SampleGattAttributes.open_sit_battrey;
                sendMsg(sendMsg3);
                addCabinetMsgSend(cabinetMsg_01, "开坐垫" + currentBatteryNo, sendMsg3);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uploads a command that was sent but not yet logged, so the last action on this screen is
        // not dropped.
        cabinetLogForBlueTooth();
    }

    /**
     * Fills an outgoing record in place: state 0 marks it sent with no response yet, and riderId
     * comes from the activity. Because the bean is reused, the caller must flush its previous
     * contents first.
     */
    public void addCabinetMsgSend(CabinetMessagesBean cabinetMessagesBean, String name, String content) {
        cabinetMessagesBean.setCreateTime(DataFormatUtil.getTime());
        cabinetMessagesBean.setInstructionName(name);
        cabinetMessagesBean.setInstructionContent(content);
        cabinetMessagesBean.setState(0);
        cabinetMessagesBean.setRiderId(activity.riderId);
    }

    /**
     * Marks a record answered: it sets the completion time, the response text, and state 1 in
     * place of the 0 set by addCabinetMsgSend.
     */
    public void addCabinetMsgIncome(CabinetMessagesBean cabinetMessagesBean, String response) {
        cabinetMessagesBean.setCompleteTime(DataFormatUtil.getTime());
        cabinetMessagesBean.setResponse(response);
        cabinetMessagesBean.setState(1);
    }

    /**
     * Uploads only when cabinetMsg_01 has a create time, that is, when addCabinetMsgSend has run
     * since the last flush; cabinetMsg_02 is added only if it has one too. For example, one
     * command sent and never answered gives a one-element JSON array holding a record with state
     * 0. Both beans are replaced before the request, so a second call right after does nothing.
     * The reply is only logged.
     */
    public void cabinetLogForBlueTooth() {
        if (StringUtils.isNotEmpty(cabinetMsg_01.getCreateTime())) {
            cabinetMessagesBeanList.add(cabinetMsg_01);
            if (StringUtils.isNotEmpty(cabinetMsg_02.getCreateTime())) {
                cabinetMessagesBeanList.add(cabinetMsg_02);
            }
            String gsonStr = gson.toJson(cabinetMessagesBeanList);
            // The list is serialized and then cleared, so it only ever holds the records of one
            // flush.
            cabinetMessagesBeanList.clear();
            // Replacing the beans empties createTime, which is what makes the next call skip until
            // a new command is recorded.
            cabinetMsg_01 = new CabinetMessagesBean();
            cabinetMsg_02 = new CabinetMessagesBean();
            String url = new RequestPath().batteryLogForBlueTooth;
            OkGo.<String>post(url)
                    .headers("token", CacheLoginUtil.getToken())
                    .params("logStr", gsonStr)
                    .execute(new BlankCallBack(activity) {


                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                int code = response.code();
                                String body = response.body();
                                LogUtils.e(TAG, "onSuccess:code == " + code + ";body == " + body);
                                LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                                loginBean.isSuccess();

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.e("exception", e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Shows a full-screen transparent overlay with a spinner and the given text. Tapping the
     * background dismisses it, while the empty listener on relative_01 swallows taps on the inner
     * card. Each call builds a new window and overwrites loadPopWindow, keeping only the latest
     * reference.
     */
    private void initLoadPop(String tipText) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.wait_tip_pop, null);
        loadPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadPopWindow.setContentView(popupView);
        loadPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        loadPopWindow.setOutsideTouchable(true);
        loadPopWindow.setClippingEnabled(true);

        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPopWindow.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView textView = (TextView) popupView.findViewById(R.id.text_tip);
        textView.setText(tipText);
        AVLoadingIndicatorView load = (AVLoadingIndicatorView) popupView.findViewById(R.id.load);
        load.setVisibility(View.VISIBLE);
        load.setIndicator("BallSpinFadeLoaderIndicator");
        // Anchored to the activity's decor view; with MATCH_PARENT size it covers the whole
        // window.
        loadPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //远程锁电机
    private void initLockBattery() {
        if (moduleBean == null) {
            ToastViewUtil.showErrorMsg(activity, "未获取到车辆信息");
            return;
        }
        String url = new RequestPath().vehicleRemoteLockMotor;
        // Tagged with this fragment, which is the key OkGo uses to cancel requests by tag. The
        // battery number identifies the vehicle. On success the toast appears only when the module
        // flag is true; a failed result shows the server's error message.
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("batteryNo", moduleBean.getBatteryN0())
                .execute(new BlankCallBack(activity) {


                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e(TAG, "onSuccess:code == " + code + ";body == " + body);
                            CodeMobileBean codeMobileBean = gson.fromJson(body, CodeMobileBean.class);
                            if (codeMobileBean.isSuccess()) {
                                if (codeMobileBean.isModule()) {
                                    ToastViewUtil.showMsgBottom(activity, "成功锁电机~");
                                }
                            } else {
                                ToastViewUtil.showErrorMsg(activity, codeMobileBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            // A body that fails to parse, or is null, ends here; it is logged and
                            // the user gets no message.
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    //唤醒高德地图或者百度地图
    public void setUpGaodeMapOrBaiduMapByMine(RegeocodeResult regeocodeResult) {
        // Builds an AMap route URI whose destination is the reverse-geocoded point, named by its
        // formatted address. If the AMap app is absent it falls back to a Baidu Map driving route
        // by address, and if neither is installed it shows a toast. A URISyntaxException from
        // parsing either URI is only printed, so nothing opens.
        try {
            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&sname=我的位置&dlat="
                    + regeocodeResult.getRegeocodeQuery().getPoint().getLatitude() + "&dlon="
                    + regeocodeResult.getRegeocodeQuery().getPoint().getLongitude()
                    + "&dname=" + regeocodeResult.getRegeocodeAddress().getFormatAddress() + "&dev=0&m=0&t=1");
            if (isAppInstalled("com.autonavi.minimap")) {
                startActivity(intent);
            } else {
                //用intent启动百度地图，路径规划
                Intent intentBaidu = Intent.getIntent("intent://map/direction?" +
                        "origin=我的位置" + "&destination=" + regeocodeResult.getRegeocodeAddress().getFormatAddress() +
                        "&mode=driving&" +
                        "src=yourCompanyName|yourAppName#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                if (isAppInstalled("com.baidu.BaiduMap")) {
                    startActivity(intentBaidu);
                } else {
                    ToastViewUtil.showErrorMsg(activity, R.string.no_map_app);
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        Log.d("set", "---------------------------------------");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the system cannot find, and the
     * catch turns that into false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * POSTs the battery number, reads lat and lon strings from the reply, reverse-geocodes them
     * asynchronously with AMap, and launches a map app from the callback. A fresh GeocodeSearch is
     * created on each success and stored in the field, replacing the previous one.
     */
    private void getLocationGps() {
        if (moduleBean == null) {
            ToastViewUtil.showErrorMsg(activity, "未获取到车辆信息");
            return;
        }
        String url = new RequestPath().vehiclePosition;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .params("batteryNo", moduleBean.getBatteryN0())
                .execute(new BlankCallBack(activity) {


                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e(TAG, "onSuccess:code == " + code + ";body == " + body);
                            GPSLocationBean gpsLocationBean = gson.fromJson(body, GPSLocationBean.class);
                            if (gpsLocationBean.isSuccess()) {
                                // This local moduleBean shadows the field; it holds the location
                                // reply, not the vehicle info.
                                GPSLocationBean.ModuleBean moduleBean = gpsLocationBean.getModule();
                                geocodeSearch = new GeocodeSearch(activity);
                                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                                        // 1000 is AMap's success code; on any other the result may be null.
                                        if (resultCode == 1000 && regeocodeResult != null) {
                                            setUpGaodeMapOrBaiduMapByMine(regeocodeResult);
                                        } else {
                                            ToastViewUtil.showErrorMsg(activity, "获取车辆位置失败");
                                        }
                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

                                    }
                                });
                                try {
                                    // Lat and lon arrive as strings; if either is null or not a
                                    // number, parseDouble throws and the inner catch only prints
                                    // it, so the user sees nothing. 200 is the search radius in
                                    // meters, and GeocodeSearch.AMAP marks the point as AMap
                                    // coordinates.
                                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(Double.parseDouble(moduleBean.getLat()), Double.parseDouble(moduleBean.getLon())), 200, GeocodeSearch.AMAP);
                                    geocodeSearch.getFromLocationAsyn(query);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastViewUtil.showErrorMsg(activity, gpsLocationBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });

    }

    /**
     * Confirmation dialog for unlocking, built fresh on each call into tip3PopWindow. The
     * background and the cancel icon both dismiss it, taps on the inner card are swallowed, and
     * only the sure icon proceeds.
     */
    private void initTip2Pop() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.control_tip_pop, null);
        tip3PopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tip3PopWindow.setContentView(popupView);
        tip3PopWindow.setBackgroundDrawable(new ColorDrawable(0));
        tip3PopWindow.setOutsideTouchable(true);
        tip3PopWindow.setClippingEnabled(true);

        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip3PopWindow.dismiss();
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView text02 = (TextView) popupView.findViewById(R.id.text02);
        text02.setText("确定车辆开锁？");

        ImageView cancel = (ImageView) popupView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tip3PopWindow.dismiss();
            }
        });
        ImageView sure = (ImageView) popupView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before startUnlock, so the confirm dialog and the waiting overlay are
                // never shown together.
                tip3PopWindow.dismiss();
                startUnlock();
                initLoadPop("正在开锁...");
            }
        });

        // Covers the window from the decor view, the same way as initLoadPop.
        tip3PopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NETWORK_OPEN_BATTERY:
                    break;
            }
        }
    };

    private BluetoothAdapter mBluetoothAdapter;
    private boolean mConnected = false;
    private BluetoothGattCharacteristic mNotifyCharacteristic;

    /**
     * Scratch list, filled and cleared within a single cabinetLogForBlueTooth call.
     */
    private List<CabinetMessagesBean> cabinetMessagesBeanList = new ArrayList<>();
    /**
     * Record of the latest Bluetooth command; an empty create time means nothing is waiting to be
     * uploaded.
     */
    public CabinetMessagesBean cabinetMsg_01 = new CabinetMessagesBean();
    public CabinetMessagesBean cabinetMsg_02 = new CabinetMessagesBean();

    /**
     * Fetches the rider's vehicle using only the token. On success it sets moduleBean and
     * currentBatteryNo, shows the battery number, converts the battery MAC with
     * StringUtils.toBlueMac, and asks the activity's service to connect to it. On failure it shows
     * the server's message and moduleBean stays null.
     */
    private void initData() {
        String url = new RequestPath().getUserVehicleInfo;
        OkGo.<String>post(url)
                .tag(this)
                .headers("token", CacheLoginUtil.getToken())
                .execute(new BlankCallBack(activity) {


                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            int code = response.code();
                            String body = response.body();
                            LogUtils.e(TAG, "onSuccess:code == " + code + ";body == " + body);
                            ControlMobileBean controlMobileBean = gson.fromJson(body, ControlMobileBean.class);
                            if (controlMobileBean.isSuccess()) {
                                moduleBean = controlMobileBean.getModule();
                                // Set before the MAC work, so even if that step throws, the HTTP
                                // actions and log names already have the vehicle.
                                currentBatteryNo = moduleBean.getBatteryN0();
                                mobileCode.setText("当前电池:" + controlMobileBean.getModule().getBatteryN0());
                                String mac = moduleBean.getBatteryMAC();
                                // A null MAC throws here; the catch below only logs it, leaving
                                // moduleBean set but no connection attempted.
                                mac = StringUtils.toBlueMac(mac.toUpperCase());
                                currentMac = mac;
                                activity.currentBatteryMac = currentMac;
                                // Command number 31 is set before connecting, just as each command
                                // send sets its number first.
                                setIndex(31);
                                activity.mBluetoothLeService.connect(activity.currentBatteryMac);
                                // Replaces the listener set in initOperate, so from now on
                                // open_mobile skips the reading toast and the log flush.
                                openMobile.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        initTip2Pop();
                                    }
                                });
                            } else {
                                ToastViewUtil.showErrorMsg(activity, controlMobileBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binding; they are set again only when
        // onCreateView runs.
        unbinder.unbind();
    }
}

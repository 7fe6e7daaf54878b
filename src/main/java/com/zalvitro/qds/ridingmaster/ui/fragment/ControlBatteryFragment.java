/*
 * Shows the rider's bound battery with its charge and lists the other batteries on the account,
 * and lets the rider switch the bound battery on or change to another one. On creation the
 * fragment posts a token-carrying request for the battery list. The response picks the bound
 * battery, fills a foldable list of the others and wires the buttons. When asked, it also starts a
 * Bluetooth charge read through the host ControlSomeActivity, under a loading popup with a
 * 20-second timeout. Power-on sends a Bluetooth command through the activity and queues a delayed
 * handler message, which falls back to a server switch-on and uploads the Bluetooth command log.
 * Shared state lives in the activity's fields and in loadPopWindow, which each initLoadPop call
 * replaces.
 */
package com.zalvitro.qds.ridingmaster.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.wang.avi.AVLoadingIndicatorView;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.ControlBatteryListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseFragment;
import com.zalvitro.qds.ridingmaster.bean.CabinetMessagesBean;
import com.zalvitro.qds.ridingmaster.bean.CodeMobileBean;
import com.zalvitro.qds.ridingmaster.bean.ControlBatteryBean;
import com.zalvitro.qds.ridingmaster.bean.LoginBean;
import com.zalvitro.qds.ridingmaster.ble.SampleGattAttributes;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.ui.ControlSomeActivity;
import com.zalvitro.qds.ridingmaster.utils.DataFormatUtil;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ControlBatteryFragment extends BaseFragment {

    /**
     * Message code that mHandler reacts to; any other code is ignored by handleMessage.
     */
    public static final int NETWORK_OPEN_BATTERY  = 1;

    @BindView(R.id.back_battery)
    ImageView back_battery;
    @BindView(R.id.view_battery)
    View viewBattery;
    @BindView(R.id.current_battery_code)
    TextView currentBatteryCode;
    @BindView(R.id.open_battery)
    ImageView openBattery;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.get_more)
    ImageView getMore;
    @BindView(R.id.battery_low_tip)
    TextView batteryLowTip;
    @BindView(R.id.background_imv)
    ImageView backgroundImv;
    @BindView(R.id.battery_elec_number)
    TextView batteryElecNumber;
    @BindView(R.id.open_battery_02)
    ImageView openBattery02;
    @BindView(R.id.image_loading)
    RelativeLayout imageLoading;
    @BindView(R.id.relative_background)
    RelativeLayout relativeBackground;
    Unbinder unbinder;

    /**
     * Host activity, set in onCreateView when the host is a ControlSomeActivity; the Bluetooth
     * service, connection flag, MAC, rider id and battery charge string are all read from it.
     */
    private ControlSomeActivity activity;

    private ControlBatteryListAdapter controlBatteryListAdapter;
    /**
     * Rows shown by the recycler. The list is never reassigned, only cleared and refilled, so the
     * instance passed to the adapter in onCreateView stays the one being changed before each
     * notifyDataSetChanged.
     */
    private List<ControlBatteryBean.ModuleBean> mList = new ArrayList<>();
    /**
     * Every battery from the last successful list response, bound one included; the expanded list
     * and the fold test both use it.
     */
    private List<ControlBatteryBean.ModuleBean> allList = new ArrayList<>();
    /**
     * Starts as an empty bean and is replaced by the bound entry of each response; if a response
     * has no bound entry, the previous value stays in use by the open buttons.
     */
    private ControlBatteryBean.ModuleBean currentBatteryBean = new ControlBatteryBean.ModuleBean();

    private PopupWindow tipPopWindow;
    private PopupWindow tip2PopWindow;
    /**
     * Holds the most recent loading popup; the handler, the 20 s timeout and getBinding dismiss
     * whichever popup is stored here when they run.
     */
    public PopupWindow loadPopWindow;

    /**
     * Set when an open button is pressed; initOpenBattery sends it as batteryNo and
     * initGetBatteryNum puts it in the log record's name, so before any press it still holds this
     * initial value.
     */
    public String currentBatteryNo = "";
    public Double getBatteryLimitElectricNum = 0.0;
    /**
     * Created with no explicit looper, so it is tied to the looper of the thread that builds the
     * fragment; it receives NETWORK_OPEN_BATTERY and also runs the 20 s charge-read timeout posted
     * in initData.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NETWORK_OPEN_BATTERY) {
                // Dismisses the popup stored at this moment, which is the power-on popup unless
                // another initLoadPop call has replaced it since.
                loadPopWindow.dismiss();
                initTipPop();
                initOpenBattery();
                cabinetLogForBlueTooth();
            }
        }
    };

    /**
     * Batch that is filled and emptied inside cabinetLogForBlueTooth just before each upload.
     */
    private List<CabinetMessagesBean> cabinetMessagesBeanList = new ArrayList<>();
    /**
     * A single reusable record of the last Bluetooth command: addCabinetMsgSend fills the send
     * side and addCabinetMsgIncome the reply side.
     */
    public CabinetMessagesBean cabinetMsg_01 = new CabinetMessagesBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_battery2, container, false);
        unbinder = ButterKnife.bind(this, view);


        // If the host is not a ControlSomeActivity, activity stays null, and the listeners and
        // requests below depend on it.
        if (getActivity() instanceof ControlSomeActivity) {
            this.activity = (ControlSomeActivity) getActivity();
        }
        back_battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        // The adapter is attached before initData runs, so the list callback always has an adapter
        // to notify.
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        controlBatteryListAdapter = new ControlBatteryListAdapter(mList, activity);
        recyclerview.setAdapter(controlBatteryListAdapter);

        // Passing true makes the list callback also read the bound battery's charge over
        // Bluetooth.
        initData(true);

        return view;
    }

    /**
     * 生成电池电量页面
     */
    public void createBatteryPowerView() {

        relativeBackground.setVisibility(View.VISIBLE);
        imageLoading.setVisibility(View.GONE);

        // A non-numeric charge string makes parseDouble throw NumberFormatException out of this
        // method, which has no catch.
        double powerNum = Double.parseDouble(activity.batteryPower);
        // The gauge is 11.2 px per percent: 50 gives 560 px and 100 gives 1120 px. The low-charge
        // branch below overrides this height.
        viewBattery.getLayoutParams().height = (int) (11.2 * powerNum);

        openBattery.setVisibility(View.VISIBLE);

        // Bands are checked from the lowest up: at most 5, under 20, under 30, under 100, exactly
        // 100. A value above 100 keeps the height from above and changes no text.
        if (powerNum <= 5) {
            // At 5 or below the openBattery button is hidden; openBattery02 is not changed
            // anywhere in this method.
            openBattery.setVisibility(View.GONE);

            RelativeLayout.LayoutParams tv_params = (RelativeLayout.LayoutParams) currentBatteryCode.getLayoutParams();
            tv_params.bottomMargin = 70;
            currentBatteryCode.setLayoutParams(tv_params);

            viewBattery.setVisibility(View.INVISIBLE);
            // The gauge is hidden but given a fixed height of 336 px, which equals the 30 percent
            // height (11.2 × 30).
            viewBattery.getLayoutParams().height = 336;
            batteryLowTip.setTextColor(getResources().getColor(R.color.orange_06));
            batteryLowTip.setText("无法行驶\n请在附近站点换电");
            backgroundImv.setImageDrawable(getResources().getDrawable(R.drawable.battery_background_red));
            batteryElecNumber.setText("低电量");
            batteryElecNumber.setTextColor(getResources().getColor(R.color.orange_06));

            Drawable drawable = getResources().getDrawable(R.drawable.battery_tip_icon02);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            batteryElecNumber.setCompoundDrawables(null, drawable, null, null);
            RelativeLayout.LayoutParams tv_params2 = (RelativeLayout.LayoutParams) batteryElecNumber.getLayoutParams();
            tv_params2.topMargin = 100;
            batteryElecNumber.setLayoutParams(tv_params2);

            currentBatteryCode.setTextColor(getResources().getColor(R.color.orange_06));
        } else if (powerNum < 20) {

            RelativeLayout.LayoutParams tv_params = (RelativeLayout.LayoutParams) currentBatteryCode.getLayoutParams();
            tv_params.bottomMargin = 45;
            currentBatteryCode.setLayoutParams(tv_params);

            RelativeLayout.LayoutParams tv_params3 = (RelativeLayout.LayoutParams) openBattery.getLayoutParams();
            tv_params3.bottomMargin = 260;
            openBattery.setLayoutParams(tv_params3);

            viewBattery.setBackground(getResources().getDrawable(R.drawable.text_background_battery_red));
            batteryLowTip.setTextColor(getResources().getColor(R.color.orange_06));
            batteryLowTip.setText("无法行驶\n请在附近站点换电");
            batteryLowTip.setVisibility(View.INVISIBLE);
            backgroundImv.setImageDrawable(getResources().getDrawable(R.drawable.battery_background_red));
            // The double is concatenated as is, so a charge of 15 is shown as 15.0 followed by the
            // percent sign.
            batteryElecNumber.setText("低电量" + powerNum + "%");
            batteryElecNumber.setTextColor(getResources().getColor(R.color.orange_06));

            Drawable drawable = getResources().getDrawable(R.drawable.battery_tip_icon02);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            batteryElecNumber.setCompoundDrawables(null, drawable, null, null);
            RelativeLayout.LayoutParams tv_params2 = (RelativeLayout.LayoutParams) batteryElecNumber.getLayoutParams();
            tv_params2.topMargin = 100;
            batteryElecNumber.setLayoutParams(tv_params2);

        } else if (powerNum < 30) {

            viewBattery.setBackground(getResources().getDrawable(R.drawable.text_background_battery_yellow));
            batteryLowTip.setTextColor(getResources().getColor(R.color.color_yellow));
            batteryLowTip.setText("请在附近站点换电");
            backgroundImv.setImageDrawable(getResources().getDrawable(R.drawable.battery_background_yellow));
            batteryElecNumber.setText("低电量" + powerNum + "%");
            batteryElecNumber.setTextColor(getResources().getColor(R.color.color_yellow));

            Drawable drawable = getResources().getDrawable(R.drawable.battery_tip_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            batteryElecNumber.setCompoundDrawables(null, drawable, null, null);
            RelativeLayout.LayoutParams tv_params2 = (RelativeLayout.LayoutParams) batteryElecNumber.getLayoutParams();
            tv_params2.topMargin = 100;
            batteryElecNumber.setLayoutParams(tv_params2);

        } else if (powerNum < 100) {

            // From 30 up to but not including 100 the tip is hidden and the default gauge colours
            // from the layout stay.
            batteryLowTip.setVisibility(View.GONE);
            batteryElecNumber.setText("电量" + powerNum + "%");

        } else if (powerNum == 100) {

            batteryLowTip.setVisibility(View.GONE);
            batteryElecNumber.setText("电量" + powerNum + "%");

        }

    }

    /**
     * 获取用户的电池列表
     *
     * @param canConnect 是否连接当前电池读取电量
     */
    private void initData(boolean canConnect) {
        // Posts with the cached login token and tags the request with this fragment.
        String url = new RequestPath().getUserControlBattery;
        PostRequest postRequest = OkGo.post(url).tag(this);
        postRequest.headers("token", CacheLoginUtil.getToken());
        postRequest.execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                    ControlBatteryBean controlBatteryBean = gson.fromJson(body, ControlBatteryBean.class);
                    if (controlBatteryBean.isSuccess()) {

                        // Both lists are rebuilt from scratch on each successful response, so
                        // reloading after a switch does not duplicate rows.
                        mList.clear();

                        allList.clear();
                        allList.addAll(controlBatteryBean.getModule());

                        for (int i = 0; i < allList.size(); i++) {

                            // Only the bound battery becomes currentBatteryBean. If several
                            // entries are bound, the last one wins. Unbound entries fill mList;
                            // a third one is taken only to tell that there are more than two.
                            if (allList.get(i).isIsBind()) {
                                currentBatteryBean = allList.get(i);
                                int length = currentBatteryBean.getBatteryN0().length();

                                // The last four characters are set apart in bold after two spaces.
                                // For a ten-character number, the first six show plain and the
                                // last four in bold.
                                String string = "电池编码:" + currentBatteryBean.getBatteryN0().substring(0, length - 4) + "<b>" + "  " + currentBatteryBean.getBatteryN0().substring(length - 4, length) + "</b>";
                                currentBatteryCode.setText(Html.fromHtml(string));

                                // The timer is posted before the read starts, so the loading popup
                                // closes after 20 s even when no charge reply arrives.
                                if (canConnect) {
                                    initLoadPop("正在读取电量...");//加载读取电量的界面
                                    // On timeout the code only closes the popup, and only if it is
                                    // still showing; no message is shown to the rider.
                                    mHandler.postDelayed(new Runnable() {//开启定时任务
                                        @Override
                                        public void run() {
                                            //电池电量读取失败
                                            if (loadPopWindow != null && loadPopWindow.isShowing()) {
                                                loadPopWindow.dismiss();
                                            }
                                        }
                                    }, 20 * 1000);
                                    initGetBatteryNum(currentBatteryBean.getBatteryMAC());
                                }

                            } else if (mList.size() < 3) {
                                // At most three unbound entries are kept. For example, one bound
                                // plus four unbound gives three here, which the fold step below
                                // trims to two.
                                mList.add(allList.get(i));
                            }
                        }

                        // A third unbound battery means there are more than two: the list is
                        // folded to two and the "more" button shows them all.
                        if (mList.size() <= 2) {

                            getMore.setVisibility(View.GONE);

                            if (mList.size() <= 0) {

                                // With no other batteries the list is hidden and the battery panel
                                // gets a 100 px top margin.
                                recyclerview.setVisibility(View.GONE);

                                RelativeLayout.LayoutParams tv_params = (RelativeLayout.LayoutParams) relativeBackground.getLayoutParams();
                                tv_params.topMargin = 100;
                                relativeBackground.setLayoutParams(tv_params);
                            }

                        } else {
                            // Drops the third row, so exactly two unbound batteries show while
                            // folded.
                            mList.remove(2);
                            getMore.setVisibility(View.VISIBLE);
                            // A copy of the two shown while folded, which folding brings back.
                            final List<ControlBatteryBean.ModuleBean> foldedList = new ArrayList<>(mList);
                            // Each successful load sets this listener again; setOnClickListener
                            // replaces the previous one, so taps never stack.
                            getMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Folded while fewer than all the batteries are listed.
                                    boolean folded = mList.size() < allList.size();
                                    mList.clear();
                                    if (folded) {
                                        getMore.setImageDrawable(getResources().getDrawable(R.drawable.battery_down_btn));
                                        // Expanded shows allList, bound battery included. With
                                        // five batteries, 2 < 5 expands, and the next tap sees 5 <
                                        // 5 false and folds back to the copied two.
                                        mList.addAll(allList);
                                    } else {
                                        getMore.setImageDrawable(getResources().getDrawable(R.drawable.battery_top_btn));
                                        mList.addAll(foldedList);
                                    }

                                    controlBatteryListAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        controlBatteryListAdapter.notifyDataSetChanged();

                        // Rows are looked up by position in mList as it stands when tapped, so
                        // expanded and folded lists map the same position to different batteries.
                        controlBatteryListAdapter.setOnAddClickListener(new OnAddClickListener() {
                            @Override
                            public void onItemClick(int position) {

                                try {
                                    // Tapping the bound battery, which shows only in the expanded
                                    // list, does nothing; an unbound one asks for confirmation to
                                    // switch.
                                    if (!mList.get(position).isIsBind()) {
                                        //提示切换电池
                                        initTip2Pop(mList.get(position).getBatteryN0());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        //开启电池
                        openBattery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The permission flag is read from the bean chosen by the last
                                // load; a false flag shows an error toast and sends nothing.
                                if (currentBatteryBean.isBatteryTurnOn()) {
                                    if (!activity.mConnected) {
                                        // Connects to the MAC stored by initGetBatteryNum only
                                        // when the activity reports no live connection.
                                        activity.mBluetoothLeService.connect(activity.currentBatteryMac);//连接蓝牙
                                    }

                                    // Network power-on is a fallback: after 20 s,
                                    // NETWORK_OPEN_BATTERY makes mHandler dismiss the loading
                                    // popup, show the tip, call the server switch-on, and upload
                                    // the Bluetooth log, unless ControlSomeActivity removes the
                                    // message when the Bluetooth command succeeds.
                                    mHandler.sendEmptyMessageDelayed(NETWORK_OPEN_BATTERY, 20 * 1000);//20秒后再通过网络开电
                                    initLoadPop("开电中...");
                                    // Index 1 here, as against 31 in initGetBatteryNum, tells the
                                    // activity which command the following message belongs to.
                                    activity.setIndex(1);
                                    activity.setMsg(SampleGattAttributes.open_battery);//设置蓝牙开电
                                    currentBatteryNo = currentBatteryBean.getBatteryN0();
                                } else {
                                    ToastViewUtil.showErrorMsgLong(activity, "不允许开电，请联系客服");
                                }

                            }
                        });

                        // Same steps as openBattery, but openBattery02 keeps whatever visibility
                        // the layout gives it, since the charge view hides only openBattery.
                        openBattery02.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (currentBatteryBean.isBatteryTurnOn()) {
                                    if (!activity.mConnected) {
                                        activity.mBluetoothLeService.connect(activity.currentBatteryMac);//连接蓝牙
                                    }

                                    mHandler.sendEmptyMessageDelayed(NETWORK_OPEN_BATTERY, 20 * 1000);//20秒后再通过网络开电
                                    initLoadPop("开电中...");
                                    activity.setIndex(1);
                                    activity.setMsg(SampleGattAttributes.open_battery);
                                    currentBatteryNo = currentBatteryBean.getBatteryN0();
                                } else {
                                    ToastViewUtil.showErrorMsgLong(activity, "不允许开电，请联系客服");
                                }

                            }
                        });

                    } else {
                        // A failed response keeps the lists, text and listeners from the previous
                        // load and only shows the server's error message.
                        ToastViewUtil.showErrorMsg(activity, controlBatteryBean.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }

    /**
     * 读取电池电量
     *
     * @param batteryMac 电池MAC地址
     */
    private void initGetBatteryNum(String batteryMac) {
        String mac = batteryMac;
        // The MAC is upper-cased before StringUtils.toBlueMac and the result is stored on the
        // activity, where the open buttons later connect to it.
        mac = StringUtils.toBlueMac(mac.toUpperCase());
        activity.currentBatteryMac = mac;//电池MAC地址

        activity.setIndex(31);//蓝牙电量index
        // Connects right away, whatever the current connection state, unlike the open buttons,
        // which check mConnected first.
        activity.mBluetoothLeService.connect(activity.currentBatteryMac);//蓝牙连接

        // Fills cabinetMsg_01 with the charge-read command so the next cabinetLogForBlueTooth
        // upload includes it.
        addCabinetMsgSend(cabinetMsg_01, "读电池电量" + currentBatteryNo, SampleGattAttributes.get_battery_power);//记录蓝牙信息
    }

    /**
     * The number of the battery on show, the one the open buttons switch on.
     */
    public String getCurrentBatteryN0() {
        // Before any successful load this reads the number from the default empty bean.
        return currentBatteryBean.getBatteryN0();
    }

    /**
     * 记录发送的蓝牙指令
     *
     * @param cabinetMessagesBean 要填写的记录
     */
    public void addCabinetMsgSend(CabinetMessagesBean cabinetMessagesBean, String name, String content) {

        cabinetMessagesBean.setCreateTime(DataFormatUtil.getTime());
        cabinetMessagesBean.setInstructionName(name);
        cabinetMessagesBean.setInstructionContent(content);
        // State 0 marks a command sent with no reply yet; addCabinetMsgIncome sets it to 1 once a
        // reply is recorded.
        cabinetMessagesBean.setState(0);
        // The rider id is copied from the activity when the command is recorded, not at upload
        // time.
        cabinetMessagesBean.setRiderId(activity.riderId);
    }

    /**
     * 记录收到的蓝牙回复
     *
     * @param cabinetMessagesBean 要填写的记录
     */
    public void addCabinetMsgIncome(CabinetMessagesBean cabinetMessagesBean, String s) {

        // Only the reply side is written; the send time, name and rider id from addCabinetMsgSend
        // stay in the same record.
        cabinetMessagesBean.setCompleteTime(DataFormatUtil.getTime());
        cabinetMessagesBean.setResponse(s);
        cabinetMessagesBean.setState(1);
    }

    /**
     * 发送蓝牙日志到服务器
     */
    public void cabinetLogForBlueTooth() {

        // The record goes into the batch only if its create time is non-empty, a time that
        // addCabinetMsgSend sets; otherwise an empty JSON array is sent.
        if (StringUtils.isNotEmpty(cabinetMsg_01.getCreateTime())) {
            cabinetMessagesBeanList.add(cabinetMsg_01);
        }

        String gsonStr = gson.toJson(cabinetMessagesBeanList);
        // The batch is emptied and the record replaced right after serialising, so later commands
        // are logged in a new record while this upload is in flight.
        cabinetMessagesBeanList.clear();
        cabinetMsg_01 = new CabinetMessagesBean();

        String url = new RequestPath().batteryLogForBlueTooth;
        // Unlike the other requests in this class, this one carries no tag.
        PostRequest postRequest = OkGo.post(url);
        postRequest.headers("token", CacheLoginUtil.getToken());
        postRequest.params("logStr", gsonStr);
        postRequest.execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                    // The reply is parsed and its flag read, but the result only reaches the log
                    // line above; nothing is shown to the rider.
                    LoginBean loginBean = gson.fromJson(body, LoginBean.class);
                    loginBean.isSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }

    private void initOpenBattery() {
        String url = new RequestPath().batterySwitchOn;//网络开电
        PostRequest postRequest = OkGo.post(url).tag(this);
        postRequest.headers("token", CacheLoginUtil.getToken());
        // Uses the number saved when the open button was pressed, not the current bean, so a
        // reload in the meantime does not change the target.
        postRequest.params("batteryNo", currentBatteryNo);
        postRequest.execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                    CodeMobileBean codeMobileBean = gson.fromJson(body, CodeMobileBean.class);
                    if (codeMobileBean.isSuccess()) {
                        // A success without a true module shows nothing; a failure shows the
                        // server's error message.
                        if (codeMobileBean.isModule()) {

                            ToastViewUtil.showCorrectMsgLong(activity, "正在开电，请稍后~");
                        }
                    } else {
                        ToastViewUtil.showErrorMsg(activity, codeMobileBean.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }
        });
    }

    /**
     * 这是更换电池的解绑绑定的
     *
     * @param batteryNo 新电池编号
     */
    private void getBinding(String batteryNo) {
        String url = new RequestPath().userBindNewBattery;//绑定新电池
        PostRequest postRequest = OkGo.post(url).tag(this);
        postRequest.headers("token", CacheLoginUtil.getToken());
        // The number comes from the confirmed row in initTip2Pop.
        postRequest.params("batteryNo", batteryNo);
        postRequest.execute(new BlankCallBack(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    int code = response.code();
                    String body = response.body();
                    LogUtils.e("lmq", "onSuccess:code == " + code + ";body == " + body);
                    CodeMobileBean codeMobileBean = gson.fromJson(body, CodeMobileBean.class);
                    if (codeMobileBean.isSuccess()) {
                        if (codeMobileBean.isModule()) {

                            ToastViewUtil.showMsgBottom(activity, "成功切换~");
                            // Drops the link to the old battery before the reload reconnects to
                            // the new battery's MAC.
                            activity.mBluetoothLeService.disconnect();//断开连接

                            // Reloads the list and reads the new battery's charge, which shows
                            // the battery panel again.
                            initData(true);

                            // The switch popup is closed here, and in onFinish whatever the
                            // answer, since initLoadPop's background ignores taps.
                            loadPopWindow.dismiss();
                        }
                    } else {
                        ToastViewUtil.showErrorMsg(activity, codeMobileBean.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("exception", e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                loadPopWindow.dismiss();
            }
        });
    }

    /**
     * 网络开电时的提示弹框
     */
    private void initTipPop() {
        // Each call inflates a new view and creates a new window, so repeated network power-ons
        // stack separate tip popups.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.control_battery_net_tip, null);

        // The popup covers the whole window.
        // A transparent background is set so that outside-touch dismissal works on older
        // platforms.
        tipPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tipPopWindow.setContentView(popupView);
        tipPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        tipPopWindow.setOutsideTouchable(true);
        tipPopWindow.setClippingEnabled(true);

        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_01);

        // A tap on the background closes the tip, and so does the sure button.
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipPopWindow.dismiss();
            }
        });

        // The empty listener makes relative_01 take its own taps, so they do nothing.
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ImageView sure = (ImageView) popupView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipPopWindow.dismiss();
            }
        });

        // Shown at the bottom of the activity's decor view; with match-parent size it covers the
        // whole window.
        tipPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提示切换电池
     */
    private void initTip2Pop(String batteryNo) {
        // Built the same way as the tip popup, with cancel and sure buttons and the chosen battery
        // number in the text.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.control_tip_pop, null);

        tip2PopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tip2PopWindow.setContentView(popupView);
        tip2PopWindow.setBackgroundDrawable(new ColorDrawable(0));
        tip2PopWindow.setOutsideTouchable(true);
        tip2PopWindow.setClippingEnabled(true);

        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_01);

        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tip2PopWindow.dismiss();
            }
        });

        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        TextView textView = (TextView) popupView.findViewById(R.id.text02);
        // Puts the chosen battery number, on its own line, into the question text.
        textView.setText("是否确认使用电池\n" + batteryNo + "?");

        ImageView cancel = (ImageView) popupView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tip2PopWindow.dismiss();
            }
        });

        ImageView sure = (ImageView) popupView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: the request starts before the loading popup is created, but its
                // callbacks arrive later, so getBinding's dismiss calls reach the "switching"
                // popup made below.
                tip2PopWindow.dismiss();
                getBinding(batteryNo);
                // Hides the battery panel and shows the loading view; a successful switch brings
                // the panel back through the charge read started by the reload.
                relativeBackground.setVisibility(View.GONE);
                imageLoading.setVisibility(View.VISIBLE);

                initLoadPop("正在切换电池...");
            }
        });

        tip2PopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 等待界面
     *
     * @param tipText 提示文字
     */
    private void initLoadPop(String tipText) {
        // Each call builds a fresh window and overwrites loadPopWindow; a popup from an earlier
        // call that is still showing is no longer reachable through the field.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.wait_tip_pop, null);

        loadPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadPopWindow.setContentView(popupView);
        loadPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        loadPopWindow.setOutsideTouchable(true);
        loadPopWindow.setClippingEnabled(true);

        RelativeLayout relativeLayoutback = (RelativeLayout) popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupView.findViewById(R.id.relative_01);

        // Both taps are swallowed, so this popup closes only when code dismisses it.
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        TextView textView = (TextView) popupView.findViewById(R.id.text_tip);
        textView.setText(tipText);

        AVLoadingIndicatorView load = (AVLoadingIndicatorView) popupView.findViewById(R.id.load);
        load.setVisibility(View.VISIBLE);
        // The animation is chosen by indicator name through the library's string lookup.
        load.setIndicator("BallSpinFadeLoaderIndicator");

        loadPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound by ButterKnife are unavailable after this, so the 20 s handler messages are
        // dropped; network callbacks that still arrive only touch them inside their try.
        mHandler.removeCallbacksAndMessages(null);
        // Unbinding comes after the handler is emptied, so no queued message can reach views that
        // have already been released.
        unbinder.unbind();
    }
}

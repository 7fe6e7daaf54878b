/*
 * Lets a rider choose which battery to swap, then passes that battery number to QRCode2Activity
 * with scanType 3. onCreate reads the canOpenBlue extra, and initData posts the login token to
 * judgeUserOrder and fills mList from the response. When canOpenBlue is "off", the location
 * permission check leads to initBlue. initBlue binds BluetoothLeService and runs a five-second BLE
 * scan, whose named devices are matched against the batteries' MACs. With any other value, one
 * battery opens the scanner directly and several are listed. mList is shared by the request
 * callback, the scan result and the adapter built in initView, which must exist before either
 * calls notifyDataSetChanged.
 */
package com.zalvitro.qds.ridingmaster.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.wang.avi.AVLoadingIndicatorView;
import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.adapter.ChangeChooseBatteryListAdapter;
import com.zalvitro.qds.ridingmaster.base.BaseActivity;
import com.zalvitro.qds.ridingmaster.bean.ChangeChooseBean;
import com.zalvitro.qds.ridingmaster.ble.BluetoothLeService;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.callback.BlankCallBack;
import com.zalvitro.qds.ridingmaster.interfaces.OnAddClickListener;
import com.zalvitro.qds.ridingmaster.networkApi.RequestPath;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangeChooseActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.text01)
    TextView text01;
    @BindView(R.id.battery_list)
    RecyclerView batteryList;
    @BindView(R.id.load)
    AVLoadingIndicatorView load;


    private String[] batteryCodeList = new String[0];

    private static final String TAG = "lmq";

    /**
     * Batteries from the server, later narrowed to the nearby ones. The adapter is built over this
     * list, so the code changes it in place and then calls notifyDataSetChanged.
     */
    private List<ChangeChooseBean.ModuleBean> mList = new ArrayList<>();

    private ChangeChooseBatteryListAdapter changeBatteryListAdapter;

    private PopupWindow changeOldPop;


    private BluetoothGattCharacteristic mNotifyCharacteristic;

    private boolean mConnected = false;

    private static final int Blue_Request = 89;
    private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器；
    private boolean mScanning;                 //是否开启搜索；

    private BluetoothGattService targetService;
    private BluetoothGattCharacteristic targetCharacteristic;
    private BluetoothLeService mBluetoothLeService;

    /**
     * Starts as "off" but onCreate overwrites it with the intent extra. "off" means scan for
     * nearby batteries first; any other value skips Bluetooth entirely.
     */
    private String canOpenBlue = "off";

    /**
     * Handles no messages and is used only to post the delayed scan stop. Because it is created
     * with the activity, that posted work runs on the main thread even though it is posted from a
     * worker thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_choose);
        ButterKnife.bind(this);
        // The success callback of initData branches on this value.
        canOpenBlue = getIntent().getStringExtra("canOpenBlue");
        initData();


        initView();
    }

    /**
     * Posts with the cached login token as a header, tagged with this activity. On success the
     * module list is appended to mList and the flow branches; a failed result only shows its error
     * message. Any exception while parsing or branching is logged and dropped, which leaves the
     * screen unchanged.
     */
    private void initData() {
        String url = new RequestPath().judgeUserOrder;
        LogUtils.d("lmqtoken2", CacheLoginUtil.getToken());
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
                            ChangeChooseBean changeChooseBean =
                                    gson.fromJson(body, ChangeChooseBean.class);
                            if (changeChooseBean.isSuccess()) {
                                mList.addAll(changeChooseBean.getModule());

                                // Example: with "off", nothing is listed yet because the list is
                                // filtered after the scan. With any other value and exactly one
                                // battery, the scanner opens for it and this screen closes.
                                if (canOpenBlue.equals("off")) {
                                    initPermission();

                                } else {
                                    if (mList.size() == 1) {
                                        Intent intent = new Intent(activity, QRCode2Activity.class);
                                        intent.putExtra("scanType", 3);
                                        intent.putExtra("batteryCode", mList.get(0).getBatteryNo());
                                        startActivity(intent);
                                        finish();
                                    } else {

                                        // Zero or several batteries: the list is refreshed with
                                        // all of them and the prompt is shown. With zero, the list
                                        // simply stays empty.
                                        changeBatteryListAdapter.notifyDataSetChanged();

                                        text01.setText("请选择换电电池");
                                    }
                                }
                            } else {
                                ToastViewUtil.showErrorMsg(context, changeChooseBean.getErrorMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("exception", e.getMessage());
                        }

                    }
                });


    }

    /**
     * Both location permissions must be granted before scanning. If either is missing, both are
     * requested and onRequestPermissionsResult resumes with initBlue.
     */
    private void initPermission() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //已经允许
            initBlue();
        } else {
            //未允许，重新申请权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);

        }
    }

    /**
     * 初始化蓝牙
     */
    private void initBlue() {

        // Only warns; execution still goes on to the adapter lookup.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }

        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
        } else {
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            // Binding creates the service if needed. The scan below starts at once and does not
            // wait for onServiceConnected.
            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

            load.setVisibility(View.VISIBLE);
            load.setIndicator("BallSpinFadeLoaderIndicator");
            scanLeDevice(true);
        }
    }


    /**
     * Request code shared by initPermission and onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                try {
                    // Only the first result, coarse location, is checked. An empty array, as when
                    // the request is interrupted, throws here and is caught, so nothing further
                    // happens.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                        initBlue();
                    } else {
                        Toast.makeText(activity, "请打开位置权限，否则无法正常使用蓝牙功能", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Results arrive on a binder thread and are moved to the UI thread, so bluetoothDevicesList is
     * touched only there. Devices without a name are dropped, and a device seen repeatedly is
     * added once.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("lmq onLeScan 1 ", "name" + device.getName() + "address:" + device.getAddress());
                    if (!TextUtils.isEmpty(device.getName()) && !bluetoothDevicesList.contains(device)) {
                        bluetoothDevicesList.add(device);
                    }

                }
            });

        }
    };
    /**
     * Distinct named devices from the current scan, read once when the five-second timer fires.
     */
    private List<BluetoothDevice> bluetoothDevicesList = new ArrayList<>();

    /**
     * The worker thread only schedules the stop on mHandler and then starts or stops the scan; the
     * result handling runs later on the main thread. Passing false stops the scan at once, while
     * initBlue passes true.
     */
    private void scanLeDevice(final boolean enable) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (enable) {
                    // Posted before the scan starts, so each 5000 ms window ends with stopLeScan
                    // even when the activity is leaving.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScanning = false;
                            mBluetoothAdapter.stopLeScan(mLeScanCallback);
                            // Left within the 5 seconds: the scan is stopped and nothing else runs.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            load.setVisibility(View.GONE);
                            List<ChangeChooseBean.ModuleBean> nearbyBatteries = new ArrayList<>();

                            // Compares each found device address with each battery's MAC after
                            // StringUtils.toBlueMac formatting; each device is listed once, so
                            // each nearby battery is matched once.
                            for (int i = 0; i < bluetoothDevicesList.size(); i++) {
                                for (int j = 0; j < mList.size(); j++) {
                                    if (StringUtils.isNotEmpty(mList.get(j).getBlueToothMac())) {
                                        String mac = StringUtils.toBlueMac(mList.get(j).getBlueToothMac());
                                        if (bluetoothDevicesList.get(i).getAddress().equals(mac)) {
                                            nearbyBatteries.add(mList.get(j));
                                        }
                                    }
                                }
                            }

                            // Example: mList holds batteries A, B and C. If the scan finds A and
                            // C, the list shrinks to A and C. If it finds only B, the scanner
                            // opens for B. If it finds none, all three stay listed.
                            if (nearbyBatteries.size() == 1) {
                                LogUtils.d("lmq mac", nearbyBatteries.get(0).getBatteryNo() + "----------");
                                Intent intent = new Intent(activity, QRCode2Activity.class);
                                intent.putExtra("scanType", 3);
                                intent.putExtra("batteryCode", nearbyBatteries.get(0).getBatteryNo());
                                startActivity(intent);
                                finish();
                            } else if (nearbyBatteries.size() > 1) {
                                // This branch is reached only when nearby batteries exist, so
                                // mList is non-empty here.
                                if (mList.size() > 0) {
                                    mList.clear();
                                    mList.addAll(nearbyBatteries);

                                    changeBatteryListAdapter.notifyDataSetChanged();

                                    text01.setText("请选择换电电池");
                                }
                            } else {
                                // With no match, the full server list stays in place, and the
                                // prompt appears only if that list has entries.
                                if (mList.size() > 0) {

                                    changeBatteryListAdapter.notifyDataSetChanged();

                                    text01.setText("请选择换电电池");
                                }
                            }

                        }
                    }, 5000);
                    // mScanning is set false on both paths and is never read.
                    mScanning = false;
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                } else {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }
        }).start();
    }


    /**
     * Keeps the service reference for this activity and closes the screen if initialize fails. The
     * reference is dropped when the service disconnects.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {

            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }


    };

    private void initView() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        centerTitle.setText("换电");


        batteryList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        changeBatteryListAdapter = new ChangeChooseBatteryListAdapter(activity, mList);
        batteryList.setAdapter(changeBatteryListAdapter);
        changeBatteryListAdapter.setOnAddClickListener(new OnAddClickListener() {
            @Override
            public void onItemClick(int position) {

                // A battery number containing "QDSBA" does not go to the scanner. It opens the
                // popup from initChangeOldBattery, and this screen stays open.
                if (mList.get(position).getBatteryNo().contains("QDSBA")) {

                    initChangeOldBattery();
                } else {
                    Intent intent = new Intent(activity, QRCode2Activity.class);
                    intent.putExtra("scanType", 3);
                    intent.putExtra("batteryCode", mList.get(position).getBatteryNo());
                    startActivity(intent);
                    finish();
                }

            }
        });


    }


    /**
     * Builds a new full-screen PopupWindow on each call and stores it in changeOldPop, which the
     * listeners below dismiss. The background, the close image and the sure image each only
     * dismiss it.
     */
    private void initChangeOldBattery() {
        final View popupView = LayoutInflater.from(activity).inflate(R.layout.main_change_oldbattery, null);
        changeOldPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        changeOldPop.setContentView(popupView);
        changeOldPop.setBackgroundDrawable(new ColorDrawable(0));
        changeOldPop.setOutsideTouchable(true);
        changeOldPop.setClippingEnabled(true);
        RelativeLayout relativeLayoutback = popupView.findViewById(R.id.relative_background);
        RelativeLayout relativeLayout1 = popupView.findViewById(R.id.relative_01);
        relativeLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOldPop.dismiss();
            }
        });
        // The empty listener makes relative_01 clickable, so it consumes its own taps and does
        // nothing with them.
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView back = popupView.findViewById(R.id.close);
        ImageView sure = popupView.findViewById(R.id.sure);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOldPop.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOldPop.dismiss();
            }
        });

        // Anchored to the decor view at the bottom with no offset. Because the popup fills the
        // screen, its layout decides where the content sits.
        changeOldPop.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
    }
}

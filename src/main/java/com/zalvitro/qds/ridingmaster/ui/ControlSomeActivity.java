package com.zalvitro.qds.ridingmaster.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;
import com.zalvitro.qds.ridingmaster.base.BaseFragmentActivity;
import com.zalvitro.qds.ridingmaster.ble.BluetoothLeService;
import com.zalvitro.qds.ridingmaster.ble.SampleGattAttributes;
import com.zalvitro.qds.ridingmaster.cache.CacheLoginUtil;
import com.zalvitro.qds.ridingmaster.ui.fragment.ControlBatteryFragment;
import com.zalvitro.qds.ridingmaster.ui.fragment.ControlMobileFragment;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.ToastViewUtil;

import java.util.UUID;

/**
 * Control of the rider's battery and vehicle over Bluetooth: a battery tab (ControlBatteryFragment,
 * shown first) and a vehicle tab (ControlMobileFragment). A tab's fragment is added on its first
 * selection and then only shown or hidden.
 * <p>
 * The fragments pick the battery ({@link #currentBatteryMac}), connect to it through
 * {@link #mBluetoothLeService}, say which command they wait for with {@link #setIndex} and hand
 * the command over with {@link #setMsg} / {@link #sendMsg}. This screen writes it as soon as the
 * battery's characteristic (SampleGattAttributes.TARGET_SERVICE / TARGET_CHARACTERISTIC) is ready
 * and hands the battery's answer back to the fragment that asked:
 * <ul>
 * <li>31 read the charge: on connection the screen writes get_battery_power; the answer
 * "471601A018" + 24 data bytes + checksum (getBatteryPowerMSG01Length hex characters, which may
 * come in several notifications) carries the charge in percent in its first data byte; it goes to
 * {@link #batteryPower} and the battery fragment's charge view.</li>
 * <li>1 switch the battery on (open_battery, answer result_battery): a success stops the
 * battery fragment's 20 s network fallback.</li>
 * <li>11 unlock the vehicle (open_power_battrey, logged in cabinetMsg_01), then 12 enable the motor
 * controller (control_power_battrey, logged in cabinetMsg_02), each answered by its *_result.</li>
 * <li>21, 4, 3 stop the motor controller, open the battery box, open the seat: one command each,
 * answered by its *_result.</li>
 * </ul>
 */
public class ControlSomeActivity extends BaseFragmentActivity {

    private static final String TAG = "lmq";
    /** Time for the notification descriptor write to finish before a command is written. */
    private static final int READY_DELAY = 500;

    public BluetoothLeService mBluetoothLeService;
    public boolean mConnected = false;
    /** MAC of the battery to connect to, "AA:BB:CC:DD:EE:FF"; set by the fragments. */
    public String currentBatteryMac = "";
    /** Charge of the battery in percent, as read over Bluetooth. */
    public String batteryPower = "0";
    public int riderId;

    /** The command whose answer is awaited (see the class comment). */
    private int index;
    /** Command to write once the battery is ready; null when there is none. */
    private String msg;
    /** Answer of the charge read, gathered over several notifications. */
    private StringBuilder powerAnswer = new StringBuilder();
    private BluetoothGattCharacteristic targetCharacteristic;
    private final Handler handler = new Handler();

    private RadioButton tabBattery;
    private RadioButton tabMobile;
    private FragmentManager fragmentManager;
    private ControlBatteryFragment controlBatteryFragment;
    private ControlMobileFragment controlMobileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_some);
        fragmentManager = getSupportFragmentManager();
        riderId = CacheLoginUtil.getId();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        // Registered here and unregistered in onDestroy. Events before a connection simply find no
        // pending command.
        registerReceiver(mGattUpdateReceiver, filter);
        // Bound before the fragments load their battery, so the service is there when they
        // connect.
        bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView centerTitle = findViewById(R.id.center_title);
        centerTitle.setText("车辆控制");

        tabBattery = findViewById(R.id.tab_control_battery);
        tabMobile = findViewById(R.id.tab_control_mobile);
        tabBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBattery();
            }
        });
        tabMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMobile();
            }
        });
        showBattery();
    }

    /**
     * Each fragment is created once and then kept. Switching tabs only hides and shows it, so its
     * state and any load popup survive.
     */
    private void showBattery() {
        tabBattery.setChecked(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (controlMobileFragment != null) {
            transaction.hide(controlMobileFragment);
        }
        if (controlBatteryFragment == null) {
            controlBatteryFragment = new ControlBatteryFragment();
            transaction.add(R.id.content, controlBatteryFragment);
        } else {
            transaction.show(controlBatteryFragment);
        }
        transaction.commit();
    }

    private void showMobile() {
        tabMobile.setChecked(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (controlBatteryFragment != null) {
            transaction.hide(controlBatteryFragment);
        }
        if (controlMobileFragment == null) {
            controlMobileFragment = new ControlMobileFragment();
            transaction.add(R.id.content, controlMobileFragment);
        } else {
            transaction.show(controlMobileFragment);
        }
        transaction.commit();
    }

    /**
     * Sets the command whose answer is awaited next.
     */
    public void setIndex(int index) {
        this.index = index;
        powerAnswer.setLength(0);
    }

    /**
     * Writes the command now if the battery is ready, else as soon as it is (the caller connects).
     */
    public void setMsg(String msg) {
        // Only one command can be pending. A second call before the battery is ready replaces the
        // first.
        this.msg = msg;
        // Index 1 is logged as sent here, even when the write itself waits for the connection.
        if (index == 1 && controlBatteryFragment != null) {
            controlBatteryFragment.addCabinetMsgSend(controlBatteryFragment.cabinetMsg_01,
                    "蓝牙开电" + controlBatteryFragment.getCurrentBatteryN0(), msg);
        }
        // If the battery is not ready yet, the ready runnable writes the command after services
        // are discovered.
        if (mConnected && targetCharacteristic != null) {
            writePending();
        }
    }

    /**
     * Writes the command to the battery, connecting to {@link #currentBatteryMac} first if needed.
     */
    public void sendMsg(String msg) {
        setMsg(msg);
        // When already connected but the characteristic is not yet found, the command just waits
        // in msg.
        if (!mConnected && mBluetoothLeService != null) {
            mBluetoothLeService.connect(currentBatteryMac);
        }
    }

    private void writePending() {
        String command = msg;
        // Cleared before writing, so a later ready run cannot send the same command again.
        msg = null;
        // With no explicit command, index 31 reads the charge. So connecting with index 31 set is
        // enough to start a read.
        if (command == null && index == 31) {
            command = SampleGattAttributes.get_battery_power;
        }
        if (command != null) {
            write(command);
        }
    }

    private void write(String hex) {
        LogUtils.d(TAG, "ble write " + index + ": " + hex);
        // Two hex characters make one byte, e.g. "4716" gives 0x47, 0x16. Callers write only while
        // connected with the characteristic found.
        byte[] value = new byte[hex.length() / 2];
        for (int i = 0; i < value.length; i++) {
            value[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        targetCharacteristic.setValue(value);
        if (!mBluetoothLeService.writeCharacteristic(targetCharacteristic)) {
            ToastViewUtil.showErrorMsg(activity, "蓝牙发送指令失败");
        }
    }

    private final Runnable ready = new Runnable() {
        @Override
        public void run() {
            // Checked again because the link can drop during the delay.
            if (mConnected && targetCharacteristic != null) {
                writePending();
            }
        }
    };

    /**
     * Hands an answer of the battery to the fragment whose command it answers.
     */
    private void onAnswer(String data) {
        LogUtils.d(TAG, "ble answer " + index + ": " + data);
        switch (index) {
            case 31:
                // Notifications are appended until the full answer length is reached. The buffer
                // is emptied either way, so a bad answer does not block the next read.
                powerAnswer.append(data);
                if (powerAnswer.length() >= SampleGattAttributes.getBatteryPowerMSG01Length) {
                    String answer = powerAnswer.toString();
                    powerAnswer.setLength(0);
                    // Only the first 8 characters are checked. The charge is the byte after
                    // "471601A018", e.g. "471601A01850..." gives 0x50 = 80 percent.
                    if (answer.startsWith("471601A0")) {
                        batteryPower = String.valueOf(Integer.parseInt(answer.substring(10, 12), 16));
                        onBatteryPower(answer);
                    }
                }
                break;
            case 1:
                // Any other answer is ignored here, so the fragment's network fallback still runs.
                if (data.equals(SampleGattAttributes.result_battery) && controlBatteryFragment != null) {
                    controlBatteryFragment.mHandler.removeMessages(ControlBatteryFragment.NETWORK_OPEN_BATTERY);
                    dismissLoad(controlBatteryFragment.loadPopWindow);
                    controlBatteryFragment.addCabinetMsgIncome(controlBatteryFragment.cabinetMsg_01, data);
                    controlBatteryFragment.cabinetLogForBlueTooth();
                    ToastViewUtil.showCorrectMsg(activity, "开电成功");
                }
                break;
            case 11:
                if (controlMobileFragment == null) {
                    break;
                }
                controlMobileFragment.addCabinetMsgIncome(controlMobileFragment.cabinetMsg_01, data);
                if (data.equals(SampleGattAttributes.open_power_battrey_result)) {
                    // The index moves to 12 before the write, so the enable answer reaches the
                    // next case. It is written directly because the link is already up.
                    setIndex(12);
                    String command = SampleGattAttributes.control_power_battrey;
                    write(command);
                    controlMobileFragment.addCabinetMsgSend(controlMobileFragment.cabinetMsg_02,
                            "电机控制器使能指令" + controlMobileFragment.currentBatteryNo, command);
                } else {
                    // A failed unlock ends the action; the enable command is not sent.
                    dismissLoad(controlMobileFragment.loadPopWindow);
                    ToastViewUtil.showErrorMsg(activity, "开锁失败");
                }
                break;
            case 12:
                if (controlMobileFragment == null) {
                    break;
                }
                controlMobileFragment.addCabinetMsgIncome(controlMobileFragment.cabinetMsg_02, data);
                dismissLoad(controlMobileFragment.loadPopWindow);
                if (data.equals(SampleGattAttributes.control_power_battrey_result)) {
                    ToastViewUtil.showCorrectMsg(activity, "开锁成功");
                } else {
                    ToastViewUtil.showErrorMsg(activity, "开锁失败");
                }
                break;
            case 21:
                onMobileAnswer(data, SampleGattAttributes.stop_control_power_battrey_result, "已关闭电机");
                break;
            case 4:
                onMobileAnswer(data, SampleGattAttributes.open_battrey_box_battrey_result, "电舱已打开");
                break;
            case 3:
                onMobileAnswer(data, SampleGattAttributes.open_sit_battrey_result, "坐垫已打开");
                break;
        }
    }

    /**
     * Shows the charge read in the battery tab and uploads its log.
     */
    private void onBatteryPower(String answer) {
        // batteryPower is already updated even when the battery tab has no view to show it in.
        if (controlBatteryFragment == null || controlBatteryFragment.getView() == null) {
            return;
        }
        controlBatteryFragment.addCabinetMsgIncome(controlBatteryFragment.cabinetMsg_01, answer);
        dismissLoad(controlBatteryFragment.loadPopWindow);
        controlBatteryFragment.createBatteryPowerView();
        controlBatteryFragment.cabinetLogForBlueTooth();
    }

    /**
     * Logs the answer to a one-command vehicle action and tells the rider how it went.
     */
    private void onMobileAnswer(String data, String success, String successText) {
        if (controlMobileFragment == null) {
            return;
        }
        controlMobileFragment.addCabinetMsgIncome(controlMobileFragment.cabinetMsg_01, data);
        if (data.equals(success)) {
            ToastViewUtil.showCorrectMsg(activity, successText);
        } else {
            ToastViewUtil.showErrorMsg(activity, "操作失败");
        }
    }

    private void dismissLoad(PopupWindow loadPopWindow) {
        if (loadPopWindow != null && loadPopWindow.isShowing()) {
            loadPopWindow.dismiss();
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // On failure only a message is shown; the service reference stays set.
            if (!mBluetoothLeService.initialize()) {
                LogUtils.e(TAG, "Unable to initialize Bluetooth");
                ToastViewUtil.showErrorMsg(activity, R.string.error_bluetooth_not_supported);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
                mConnected = true;
            } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
                mConnected = false;
                // The characteristic belongs to the lost connection. Clearing it makes setMsg hold
                // commands until services are found again.
                targetCharacteristic = null;
                ToastViewUtil.showErrorMsg(activity, "蓝牙连接已断开");
            } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                targetCharacteristic = findCharacteristic();
                if (targetCharacteristic == null) {
                    LogUtils.e(TAG, "battery service not found");
                } else {
                    mBluetoothLeService.setCharacteristicNotification(targetCharacteristic, true);
                    // Gives the notification descriptor write time to finish before ready writes
                    // the pending command.
                    handler.postDelayed(ready, READY_DELAY);
                }
            } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
                String data = intent.getStringExtra(BluetoothLeService.EXTRA_DATA);
                if (data != null) {
                    onAnswer(data);
                }
            }
        }
    };

    private BluetoothGattCharacteristic findCharacteristic() {
        // The service is null until binding completes.
        if (mBluetoothLeService == null || mBluetoothLeService.getSupportedGattServices() == null) {
            return null;
        }
        for (BluetoothGattService gattService : mBluetoothLeService.getSupportedGattServices()) {
            if (gattService.getUuid().equals(UUID.fromString(SampleGattAttributes.TARGET_SERVICE))) {
                return gattService.getCharacteristic(UUID.fromString(SampleGattAttributes.TARGET_CHARACTERISTIC));
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending ready run, so it cannot write after the service is unbound.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mGattUpdateReceiver);
        unbindService(mServiceConnection);
    }
}

package com.zalvitro.qds.ridingmaster.ui;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.ble.BluetoothLeService;
import com.zalvitro.qds.ridingmaster.ble.SampleGattAttributes;
import com.zalvitro.qds.ridingmaster.utils.Constant;
import com.zalvitro.qds.ridingmaster.utils.LogUtils;

import java.util.UUID;

/**
 * Bluetooth part shared by the rent, return and change guide screens: binds BluetoothLeService,
 * connects to the cabinet box, turns on notifications of its characteristic
 * (SampleGattAttributes.TARGET_SERVICE / TARGET_CHARACTERISTIC), writes the screen's commands,
 * hands the box's answers to the screen and counts the timeout in the progress bar. After a
 * failure (Bluetooth error, timeout, or a failure answer passed to {@link #fail}) everything is
 * released and {@link Callback#onFail} is called once.
 */
class HWGuideBle {

    interface Callback {
        /** Connected, notifications on: write the first command. */
        void onReady();

        /** An answer of the box, upper-case hex. */
        void onAnswer(String data);

        /** Bluetooth error, timeout or failure answer; reason is the text for the failure page. */
        void onFail(String reason);
    }

    private static final String TAG = "lmq ble";
    /** Time for the notification descriptor write to finish before the first command is written. */
    private static final int READY_DELAY = 500;

    private final Activity activity;
    private final Callback callback;
    private final ProgressBar bar;
    private final TextView tip;
    private final Handler handler = new Handler();
    private String mac;
    private int timeoutSeconds;
    private int elapsed;
    /**
     * True from start until stop. Every callback checks it, so nothing reaches the screen after
     * stop.
     */
    private boolean running;
    private boolean bound;
    private BluetoothLeService mBluetoothLeService;
    private BluetoothGattCharacteristic targetCharacteristic;

    HWGuideBle(Activity activity, Callback callback, ProgressBar bar, TextView tip) {
        this.activity = activity;
        this.callback = callback;
        this.bar = bar;
        this.tip = tip;
    }

    /**
     * Connects to the box at this MAC; the timeout counts from now, one step of the bar a second.
     */
    void start(String mac, int timeoutSeconds) {
        this.mac = mac;
        this.timeoutSeconds = timeoutSeconds;
        running = true;
        elapsed = 0;
        // The bar's maximum equals the timeout, so each one-second tick is one step.
        bar.setMax(timeoutSeconds);
        bar.setProgress(0);
        tip.setText("正在连接柜子蓝牙...");
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        activity.registerReceiver(mGattUpdateReceiver, filter);
        // The timer starts before binding, so a service that never connects still ends in the
        // timeout.
        handler.postDelayed(tick, 1000);
        bound = activity.bindService(new Intent(activity, BluetoothLeService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
        if (!bound) {
            // fail() also releases the receiver and timer that were just set up.
            fail("蓝牙服务启动失败");
        }
    }

    /**
     * Writes a command given as hex; a command that cannot be written is a failure.
     */
    void write(String hex) {
        // Writes after stop are dropped, so an answer handled late cannot start new traffic.
        if (!running) {
            return;
        }
        LogUtils.d(TAG, "write " + hex);
        // Checked before conversion, so a malformed command opens the failure page instead of
        // throwing NumberFormatException.
        if (hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]*")) {
            fail("开仓指令无效");
            return;
        }
        // For example, "A10F" gives the two bytes 0xA1, 0x0F.
        byte[] value = new byte[hex.length() / 2];
        for (int i = 0; i < value.length; i++) {
            value[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // targetCharacteristic is set by now, because onReady, the first writer, runs only after
        // it was found.
        targetCharacteristic.setValue(value);
        if (!mBluetoothLeService.writeCharacteristic(targetCharacteristic)) {
            fail("蓝牙发送指令失败");
        }
    }

    /**
     * Ends the operation as failed: releases Bluetooth and calls {@link Callback#onFail}.
     */
    void fail(String reason) {
        if (!running) {
            return;
        }
        LogUtils.e(TAG, "fail " + reason);
        // Bluetooth is released before onFail, which may open another screen and finish the
        // activity.
        stop();
        callback.onFail(reason);
    }

    /**
     * Releases Bluetooth and the timer; later answers are ignored. Safe to call more than once.
     */
    void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Removes the tick and a pending ready run, so neither fires after stop.
        handler.removeCallbacksAndMessages(null);
        activity.unregisterReceiver(mGattUpdateReceiver);
        if (bound) {
            bound = false;
            activity.unbindService(mServiceConnection);
        }
        // Cleared so the receiver's null check drops any broadcast still on its way.
        mBluetoothLeService = null;
    }

    /**
     * True when data answers the command (same text without the command's last two characters).
     */
    static boolean isAnswerTo(String data, String command) {
        // The comparison ignores case, e.g. command "A1B2C3" is answered by "a1b2ff". The command
        // needs at least two characters.
        return data.toUpperCase().startsWith(command.substring(0, command.length() - 2).toUpperCase());
    }

    /**
     * Opens the failure page with its extras and closes the guide screen.
     */
    static void openFail(Activity activity, String title, String content, String userProductOrderId,
                         String batteryCode) {
        Intent intent = new Intent(activity, ChangeFail2Activity.class);
        intent.putExtra(ChangeFail2Activity.resultTitle, title);
        intent.putExtra(ChangeFail2Activity.resultContent, content);
        // userProductOrderId may be null. It is put as a String extra either way.
        intent.putExtra(ChangeFail2Activity.userOrderId, userProductOrderId);
        intent.putExtra("batteryCode", batteryCode);
        activity.startActivity(intent);
        activity.finish();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            bar.setProgress(elapsed);
            // For example, with a timeout of 30 the ticks run at 1 to 30 s and the 30th one fails.
            if (elapsed >= timeoutSeconds) {
                fail(Constant.outTime);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final Runnable ready = new Runnable() {
        @Override
        public void run() {
            // Checked in addition to the removal in stop(), since ready may already be running.
            if (running) {
                callback.onReady();
            }
        }
    };

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // A bind that completes after stop() is ignored.
            if (!running) {
                return;
            }
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                fail("手机不支持蓝牙");
            } else if (!mBluetoothLeService.connect(mac)) {
                fail("蓝牙连接失败");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Opens the failure page only while running; after stop() fail() returns at once.
            fail("蓝牙服务已断开");
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Also drops broadcasts that arrive before the service is connected.
            if (!running || mBluetoothLeService == null) {
                return;
            }
            if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
                // Connecting only updates the tip. Commands wait for service discovery and ready.
                tip.setText("蓝牙已连接，正在准备开仓...");
            } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
                fail("蓝牙连接已断开");
            } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                targetCharacteristic = findCharacteristic();
                if (targetCharacteristic == null) {
                    fail("未找到柜子的蓝牙服务");
                } else {
                    mBluetoothLeService.setCharacteristicNotification(targetCharacteristic, true);
                    // Gives the notification descriptor write time to finish before onReady writes
                    // the first command.
                    handler.postDelayed(ready, READY_DELAY);
                }
            } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
                String data = intent.getStringExtra(BluetoothLeService.EXTRA_DATA);
                LogUtils.d(TAG, "answer " + data);
                if (data != null) {
                    callback.onAnswer(data);
                }
            }
        }
    };

    private BluetoothGattCharacteristic findCharacteristic() {
        if (mBluetoothLeService.getSupportedGattServices() == null) {
            return null;
        }
        for (BluetoothGattService gattService : mBluetoothLeService.getSupportedGattServices()) {
            if (gattService.getUuid().equals(UUID.fromString(SampleGattAttributes.TARGET_SERVICE))) {
                return gattService.getCharacteristic(UUID.fromString(SampleGattAttributes.TARGET_CHARACTERISTIC));
            }
        }
        return null;
    }
}

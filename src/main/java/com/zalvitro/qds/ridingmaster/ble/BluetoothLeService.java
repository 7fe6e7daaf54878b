package com.zalvitro.qds.ridingmaster.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zalvitro.qds.ridingmaster.utils.LogUtils;

import java.util.List;
import java.util.UUID;

/**
 * Bound service that manages the connection to one Bluetooth LE device (a battery or a cabinet
 * box) and talks GATT with it, in the shape of the Android BluetoothLeGatt sample.
 * <p>
 * It broadcasts, inside this app, {@link #ACTION_GATT_CONNECTED}, {@link #ACTION_GATT_DISCONNECTED},
 * {@link #ACTION_GATT_SERVICES_DISCOVERED} and {@link #ACTION_DATA_AVAILABLE}; the last carries the
 * value of a read or notified characteristic in {@link #EXTRA_DATA} as upper-case hex without
 * separators (e.g. "471600A000FD"), the form of the commands in {@link SampleGattAttributes}.
 * A screen finds the device's service {@link SampleGattAttributes#TARGET_SERVICE} in
 * {@link #getSupportedGattServices()}, enables notifications on its characteristic with
 * {@link #setCharacteristicNotification} and sends a command by setting the characteristic's value
 * and calling {@link #writeCharacteristic}.
 */
public class BluetoothLeService extends Service {

    private static final String TAG = BluetoothLeService.class.getSimpleName();

    public static final String ACTION_GATT_CONNECTED =
            "com.zalvitro.qds.ridingmaster.ble.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED =
            "com.zalvitro.qds.ridingmaster.ble.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED =
            "com.zalvitro.qds.ridingmaster.ble.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE =
            "com.zalvitro.qds.ridingmaster.ble.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA =
            "com.zalvitro.qds.ridingmaster.ble.EXTRA_DATA";

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private String mBluetoothDeviceAddress;
    private BluetoothGatt mBluetoothGatt;

    /**
     * GATT events: connection changes and discovered services are broadcast, and so is every
     * value read from or notified by the device.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Services are not usable yet at this point; screens must wait for
            // ACTION_GATT_SERVICES_DISCOVERED.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // discoverServices() runs inside the log text, so removing this log line would
                // stop discovery, and ACTION_GATT_SERVICES_DISCOVERED would never come.
                LogUtils.d(TAG, "Connected to GATT server, discovering services: " + gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtils.d(TAG, "Disconnected from GATT server.");
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                LogUtils.e(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only successful reads are broadcast, so a failed read produces no broadcast at
                // all.
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every notification is broadcast; the device pushes these after notifications were
            // enabled.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }
    };

    private void broadcastUpdate(String action) {
        Intent intent = new Intent(action);
        // Limits the broadcast to receivers inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        byte[] data = characteristic.getValue();
        // A null or empty value gives a broadcast without EXTRA_DATA, so receivers must expect
        // getStringExtra to return null.
        if (data != null && data.length > 0) {
            intent.putExtra(EXTRA_DATA, toHex(data));
        }
        sendBroadcast(intent);
    }

    private static String toHex(byte[] data) {
        // Each byte becomes two characters.
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask keeps the value in 0..255, so each byte is exactly two digits: 0x0A gives
            // "0A", 0xFD gives "FD".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Hands out the service instance itself, so it works only for screens in the same process.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The connection is released when the last screen unbinds.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Gets the Bluetooth adapter. Returns false when the device has no Bluetooth.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                LogUtils.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        // The adapter is fetched again on every call, even when the manager is already set.
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            LogUtils.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Connects to the GATT server of the device with this MAC address ("AA:BB:CC:DD:EE:FF"). The
     * result arrives as a broadcast. Returns false when the connection could not be started.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            LogUtils.e(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // The device connected before: reuse its GATT client.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            LogUtils.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            // Reconnects the kept client; its result is only whether the attempt started.
            return mBluetoothGatt.connect();
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LogUtils.e(TAG, "Device not found. Unable to connect.");
            return false;
        }
        // Closes a client kept for another address, so only one client is ever open.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        // With autoConnect false this is a direct connection attempt made now, rather than a
        // background wait for the device.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        LogUtils.d(TAG, "Trying to create a new connection.");
        // Stored after connectGatt, so a later connect to the same address reuses this client.
        mBluetoothDeviceAddress = address;
        return true;
    }

    /**
     * Ends the current connection; the result arrives as a broadcast.
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtils.e(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // Keeps the client for a reconnect; close() is what releases it.
        mBluetoothGatt.disconnect();
    }

    /**
     * Releases the GATT client.
     */
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        // Clearing the address too makes the next connect create a fresh client.
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mBluetoothDeviceAddress = null;
    }

    /**
     * Requests a read of the characteristic; the value arrives as {@link #ACTION_DATA_AVAILABLE}.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtils.e(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Writes the characteristic's current value to the device. Returns false when the write could
     * not be started.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtils.e(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        // Android runs one GATT operation at a time, and while another is pending this returns
        // false. A command written right after setCharacteristicNotification may be refused until
        // the descriptor write has finished.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Enables or disables notifications of the characteristic, also on the device through its
     * client characteristic configuration descriptor; notified values arrive as
     * {@link #ACTION_DATA_AVAILABLE}.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtils.e(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // This only enables local delivery; the device starts sending once its configuration
        // descriptor is written below.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        // Without that descriptor, only the local side is switched.
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * The services the connected device offers; valid after {@link #ACTION_GATT_SERVICES_DISCOVERED}.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Null before a connect and after close().
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }
}

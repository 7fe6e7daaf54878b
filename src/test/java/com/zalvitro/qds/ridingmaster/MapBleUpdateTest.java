/*
 * Robolectric tests for three parts of the app: the station markers on the home map, the Bluetooth
 * LE service's connect, discover, notify and write cycle, and the forced update that downloads an
 * APK and opens the installer. The map and update tests start the main screen with startToMain and
 * read the responses that the api stub gives to the screen's requests. The update test adds its
 * own answers before the screen starts. The Bluetooth test binds the real service and drives its
 * GATT callback through Robolectric's shadow objects. Because much of this work finishes on the
 * looper or in the background, the tests call idle or waitFor before they assert.
 */
package com.zalvitro.qds.ridingmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zalvitro.qds.ridingmaster.ble.BluetoothLeService;
import com.zalvitro.qds.ridingmaster.ble.SampleGattAttributes;
import com.zalvitro.qds.ridingmaster.bean.StationListsBean;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app, api, startToMain, idle, waitFor and serveBluetoothLeService members used below come
 * from AppTestBase.
 */
public class MapBleUpdateTest extends AppTestBase {

    @Test
    public void eachStationBecomesAMarkerWithItsBeanAndStateIcon() throws Exception {
        MainActivity main = startToMain();
        AMap aMap = ((MapView) main.findViewById(R.id.map)).getMap();
        List<String> stations = new ArrayList<>();
        for (Marker marker : aMap.getMapScreenMarkers()) {
            StationListsBean.ModuleBean station = (StationListsBean.ModuleBean) marker.getObject();
            // The bean stores latitude and longitude as strings, so they are parsed before being
            // compared with the marker's LatLng.
            assertEquals(new LatLng(Double.parseDouble(station.getLatitude()), Double.parseDouble(station.getLongitude())),
                    marker.getPosition());
            // Only state "3" expects the pause icon; a station with state "1", or any other value,
            // must carry the normal icon.
            int icon = "3".equals(station.getState()) ? R.drawable.icon_home_car_pause : R.drawable.icon_home_car_normal;
            // Passing the site name as the assertion message shows which station failed.
            assertEquals(station.getSiteName(), icon, marker.getOptions().getIcon().getResourceId());
            stations.add(station.getSiteName());
        }
        // This asserts both the two stations and the order in which getMapScreenMarkers returns
        // them.
        assertEquals("[滨江换电站, 西湖换电站]", stations.toString());
        LatLng target = aMap.getCameraPosition().target;
        // The camera target is compared with a tolerance of 0.001 degrees, so 30.2204 would still
        // pass.
        assertEquals(30.22, target.latitude, 0.001);
        assertEquals(120.20, target.longitude, 0.001);
    }

    @Test
    public void serviceConnectsAndBroadcastsStateAndNotifiedDataWhileWritingCommands() throws Exception {
        // The bound connection below is only delivered once idle() runs the queued work.
        serveBluetoothLeService();
        // A one-element array lets the anonymous ServiceConnection hand the service back, because
        // captured locals must be effectively final.
        final BluetoothLeService[] bound = new BluetoothLeService[1];
        app.bindService(new Intent(app, BluetoothLeService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = ((BluetoothLeService.LocalBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        final List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra(BluetoothLeService.EXTRA_DATA);
                // Everything up to and including "ACTION_" is stripped, and any data is appended
                // after a space, so a data-available broadcast carrying X is recorded as
                // "DATA_AVAILABLE X".
                heard.add(intent.getAction().replaceAll(".*ACTION_", "") + (data == null ? "" : " " + data));
            }
        }, filter);
        idle();
        BluetoothLeService service = bound[0];
        assertNotNull(service);

        String mac = "A1:B2:C3:D4:E5:F6";
        // initialize must succeed before connect; the connect call creates the GATT that the
        // shadow device lists first.
        assertTrue(service.initialize());
        assertTrue(service.connect(mac));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // This builds the tree the device will expose: one primary service holding the target
        // characteristic with write and notify, plus the client-config descriptor that
        // setCharacteristicNotification writes to.
        BluetoothGattService box = new BluetoothGattService(UUID.fromString(SampleGattAttributes.TARGET_SERVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic boxCharacteristic = new BluetoothGattCharacteristic(
                UUID.fromString(SampleGattAttributes.TARGET_CHARACTERISTIC),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        boxCharacteristic.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG), BluetoothGattDescriptor.PERMISSION_WRITE));
        box.addCharacteristic(boxCharacteristic);
        shadowOf(gatt).addDiscoverableService(box);
        shadowOf(gatt).allowCharacteristicNotification(boxCharacteristic);
        // Reporting the connection makes the service broadcast that it is connected and then run
        // discovery; the next assertion fixes that order.
        shadowOf(gatt).notifyConnection(mac);
        idle();
        assertEquals("[GATT_CONNECTED, GATT_SERVICES_DISCOVERED]", heard.toString());

        // Index 0 is safe because exactly one service was made discoverable above.
        BluetoothGattCharacteristic characteristic = service.getSupportedGattServices().get(0)
                .getCharacteristic(UUID.fromString(SampleGattAttributes.TARGET_CHARACTERISTIC));
        service.setCharacteristicNotification(characteristic, true);
        // Turning notification on must also write ENABLE_NOTIFICATION_VALUE into the descriptor,
        // not just flag it locally.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, characteristic.getDescriptor(
                UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG)).getValue());
        characteristic.setValue(bytes(SampleGattAttributes.open_battery));
        assertTrue(service.writeCharacteristic(characteristic));
        // The bytes the shadow GATT received must equal the command constant.
        assertArrayEquals(bytes(SampleGattAttributes.open_battery), shadowOf(gatt).getLatestWrittenBytes());

        byte[] answer = bytes(SampleGattAttributes.result_battery);
        characteristic.setValue(answer);
        // Calling the GATT callback directly simulates a notification from the device; the service
        // must rebroadcast the value as EXTRA_DATA text.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, answer);
        shadowOf(gatt).notifyDisconnection(mac);
        idle();
        // The full list pins the order: connected, discovered, data, then disconnected.
        assertEquals("[GATT_CONNECTED, GATT_SERVICES_DISCOVERED, DATA_AVAILABLE 471600A000FD, GATT_DISCONNECTED]",
                heard.toString());
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        // The version answer has isUpdate 1 and a download URL on the same stub server, which
        // serves the body "APK-BYTES".
        api.answer("/appVersion/v1/lastAppVersion", "{\"success\":true,\"errorMessage\":\"\",\"module\":{\"versionCode\":\"2\","
                + "\"isUpdate\":1,\"downloadUrl\":\"" + api.url("/apk/ridingMaster.apk") + "\",\"description\":\"修复问题\"}}");
        api.answer("/apk/ridingMaster.apk", "APK-BYTES");
        MainActivity main = startToMain();
        // On start, the update popup shows the description from the version answer.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView content = pop.getContentView().findViewById(R.id.content);
        assertEquals("修复问题", content.getText().toString());

        pop.getContentView().findViewById(R.id.sure).performClick();
        final Intent[] install = new Intent[1];
        // The download and install run asynchronously, so each poll drains all started activities
        // and keeps the last ACTION_VIEW intent, skipping others such as the main screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(next.getAction())) {
                        install[0] = next;
                    }
                }
                return install[0] != null;
            }
        });
        // The installer intent must carry the APK mime type, a content URI from the app's
        // provider, and a read grant so the installer can open it.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.zalvitro.qds.ridingmaster.provider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = main.getContentResolver().openInputStream(install[0].getData())) {
            // Reading back through the content resolver proves the downloaded bytes sit behind the
            // URI. The "\A" delimiter makes the Scanner return the whole stream as one token.
            assertEquals("APK-BYTES", new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }
}

/*
 * Lets the user pick a Bluetooth device and returns its address. onCreate fills one list with
 * bonded devices and registers a receiver for found devices and for the end of discovery. The scan
 * button starts discovery, and the receiver appends unbonded devices to the second list as they
 * arrive. Both lists share one click handler, which stops discovery and finishes with the address
 * taken from the end of the row text. onDestroy cancels any running discovery and unregisters the
 * receiver, matching the registration in onCreate.
 */
package com.bralaren.suteng.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.suteng.R;

import java.util.Set;

/**
 * 蓝牙设备列表: 列出已配对的设备, 点 扫描 搜索附近的设备; 点一个设备返回 RESULT_OK, 地址在 EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends Activity {
    /**
     * Key of the result extra; its value is the 17-character colon-separated address.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private BluetoothAdapter btAdapter;
    /**
     * Kept as a field because the receiver adds to it while discovery runs; the paired list is
     * filled once in onCreate and needs no field.
     */
    private ArrayAdapter<String> newDevicesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        setTitle(R.string.select_device);
        // 用户直接返回时算取消
        setResult(Activity.RESULT_CANCELED);

        final Button scanButton = (Button) findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doDiscovery();
                // The button is hidden after one press, so this screen starts discovery from here
                // only once.
                v.setVisibility(View.GONE);
            }
        });

        ArrayAdapter<String> pairedDevicesAdapter = new ArrayAdapter<>(this, R.layout.device_name);
        newDevicesAdapter = new ArrayAdapter<>(this, R.layout.device_name);

        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        pairedListView.setOnItemClickListener(deviceClickListener);

        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(deviceClickListener);

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered here and unregistered in onDestroy; each registration needs that matching
        // call.
        registerReceiver(receiver, filter);

        btAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
        // When no device is bonded, the list gets one hint row instead; the click handler ignores
        // it because its tail is not an address.
        if (pairedDevices != null && pairedDevices.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                // Name, newline, then address: the click handler relies on the address being the
                // last 17 characters.
                pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            pairedDevicesAdapter.add(getResources().getText(R.string.none_paired).toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (btAdapter != null) {
            // Discovery runs at the adapter level and would keep going after the screen closes
            // unless it is cancelled here.
            btAdapter.cancelDiscovery();
        }
        unregisterReceiver(receiver);
    }

    private void doDiscovery() {
        setTitle(R.string.scanning);
        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
        // A running discovery is cancelled first, so startDiscovery begins a fresh scan.
        if (btAdapter.isDiscovering()) {
            btAdapter.cancelDiscovery();
        }
        btAdapter.startDiscovery();
    }

    private AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // Discovery stops on any tap, even on a hint row that is then ignored.
            btAdapter.cancelDiscovery();
            // 每行是 "名称\n地址", 地址是最后 17 个字符; 提示行(无设备)不是地址
            String info = (String) av.getItemAtPosition(position);
            // The length check comes first, so substring never gets a negative start index.
            if (info.length() < 17 || !BluetoothAdapter.checkBluetoothAddress(info.substring(info.length() - 17))) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - 17));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    // 搜索到设备时加入列表, 搜索结束时更新标题
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are left out here because the paired list already shows them.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setTitle(R.string.select_device);
                // The none-found hint is added only when discovery produced no row at all.
                if (newDevicesAdapter.getCount() == 0) {
                    newDevicesAdapter.add(getResources().getText(R.string.none_found).toString());
                }
            }
        }
    };
}

/*
 * Lists paired and nearby Bluetooth devices so the user can pick a printer, saves the choice and
 * connects to it. refreshDevices runs on each resume and from the search button. It rebuilds both
 * lists, restarts discovery and registers discoveryReceiver. That receiver adds unpaired
 * imaging-class devices with a distance estimate, and resets the search button label when
 * discovery or bonding ends. Tapping a row parses name and address from its text, stores both and
 * connects, and onConnected closes the screen; row text must therefore end with a newline and the
 * 17-character address.
 */
package com.selmerex.android.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeviceListActivity extends BaseActivity implements BluetoothPrinterHelper.ConnectedListener {
    public  BluetoothAdapter        bluetoothAdapter ;
    public  ArrayAdapter<String>    pairedDevicesAdapter ;
    public  ArrayAdapter<String>    foundDevicesAdapter ;
    /**
     * Text of the tapped row, in the "name\naddress" form both lists use.
     */
    protected String                selectedDeviceText ;
    private BluetoothPrinterHelper bluetoothService ;
    private Button searchButton;//蓝牙搜索按钮
    /**
     * Comma-joined addresses already added to the found list; a substring check on it keeps a
     * device from being listed twice within one refresh.
     */
    private String foundAddresses = "";
    private String selectedAddress ;
    private String selectedName ;
    private Context appContext = null;
    /**
     * 设备列表点击
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			try {
                // Discovery is stopped first, since an ongoing scan competes with the new
                // connection for the radio.
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
                selectedDeviceText = ((TextView) v).getText().toString();
                // the last 17 characters hold the device's MAC address
                selectedAddress = selectedDeviceText.substring(selectedDeviceText.length() - 17);
                // A tail without a colon is not an address and the tap is ignored; text shorter
                // than 17 characters throws and is caught below.
                if (!selectedAddress.contains(":")){
                	return;
                }
                // The name is everything before the newline that precedes the address (length
                // minus 18); for a found device it includes the distance part, e.g. "P1  10.0米".
                selectedName = selectedDeviceText.substring(0, selectedDeviceText.length() - 18);
                AppUtils.saveString("bluetoothDeviceModel", selectedName, DeviceListActivity.this);
                // ChangeOrderResultActivity reads this key to reconnect to the last chosen
                // printer.
                AppUtils.saveString("com.ziniu.mobile.bluetooth.address.mvc", selectedAddress, DeviceListActivity.this);
                bluetoothService.connect(DeviceListActivity.this,selectedAddress,false);
                
            } catch (Exception e) {
                e.printStackTrace();
            }

		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(AppResources.LayoutRes.activity_device_list);
    	// The result starts as RESULT_CANCELED, so a caller sees a cancel when the screen is left
    	// without anything setting another result.
    	setResult(RESULT_CANCELED);
    	bluetoothService = new BluetoothPrinterHelper(this);
    	bluetoothService.setConnectedListener(this);
        this.bindCloseButton();
        appContext = getApplicationContext();
         // Get the local Bluetooth adapter
         bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
         searchButton = (Button)findViewById(AppResources.IdRes.search_button);
         
         searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A refresh runs only while the button shows the idle label; during a search it
				// shows the searching text, so taps are ignored.
				String data = searchButton.getText().toString();
				if("搜索设备".equals(data)){
					refreshDevices();
				}
			}
		});
    }
	@Override
	protected void onResume() {
		super.onResume();
		refreshDevices();
	}

	@Override
    protected void onDestroy() {
        if (bluetoothService != null){
        	bluetoothService.setConnectedListener(this);
        }
        if(bluetoothAdapter!=null)
        	bluetoothAdapter.cancelDiscovery();
		unregisterReceiver(discoveryReceiver);
        super.onDestroy();
    }
    
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void refreshDevices(){
		searchButton.setText(AppResources.StringRes2.searching_devices);
        // New adapters on each refresh drop earlier results, and foundAddresses is cleared along
        // with them so devices seen before can be listed again.
        pairedDevicesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getBondedDevices());
        foundDevicesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        foundAddresses = "";
        ListView pared_view = (ListView) findViewById(AppResources.IdRes.paired_devices_list);
        ListView deviceListView1 = (ListView) findViewById(AppResources.IdRes.found_devices_list);
        // Find and set up the ListView for paired devices
        pared_view.setAdapter(pairedDevicesAdapter);
        deviceListView1.setAdapter(foundDevicesAdapter);
        //开始搜索
        if (bluetoothAdapter.isDiscovering()){
        	bluetoothAdapter.cancelDiscovery();
        }
        // Discovery gets at most five start attempts, 100 ms apart. If the first two fail and the
        // third succeeds, count ends at 2. If all five fail, the label returns to the idle text so
        // the user can try again.
        int count = 0 ;
        boolean result = false ;
        do {
			result = bluetoothAdapter.startDiscovery();
			if(!result){
				count ++ ;
				Log.e("BlueTooth", "扫描尝试失败"); 
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace(); 
					Thread.currentThread().interrupt();
				}
			}
		} while (!result && count < 5);
        if (!result) {
        	searchButton.setText("搜索设备");
        }
        //注册蓝牙搜索广播接收者，接收并处理搜索结果
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙状态改变
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); 
		registerReceiver(discoveryReceiver, filter);
        
     // Attach the on-click listener to the device view
        try {
            pared_view.setOnItemClickListener(itemClickListener);
            deviceListView1.setOnItemClickListener(itemClickListener);
            
        } catch (Exception e) {
        	Toast.makeText(this, appContext.getString(AppResources.StringRes2.set_listener_failed)+e, 1).show();
        }
	}

	  public List<String> getBondedDevices(){
		  List<String> strings = new ArrayList<String>();
	        // Each entry is "name\naddress", the format the click listener parses; the paired
	        // title is made visible only when at least one device is bonded.
	        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
	        // If there are paired devices
	        if (pairedDevices.size() > 0) {
	            // Loop through paired devices
		            findViewById(AppResources.IdRes.paired_devices_title).setVisibility(View.VISIBLE);//show textview
	            for (BluetoothDevice device : pairedDevices) {
	                // Add the name and address to an array adapter to show in a ListView
	            	strings.add(device.getName() + "\n" + device.getAddress());
	            }
	        }
	        return strings ;
	    }
    
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice remoteDevice = null ;
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
            	remoteDevice = intent.getParcelableExtra(
                        BluetoothDevice.EXTRA_DEVICE);
                // If it's already paired, skip it, because it's been listed already
	                if (remoteDevice != null && remoteDevice.getBondState() == BluetoothDevice.BOND_NONE &&
	                		remoteDevice.getBluetoothClass()!= null && remoteDevice.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
	                	// Reached only for unbonded devices of the imaging major class, which
	                	// covers printers; bonded ones are already in the paired list.
	                	String address = remoteDevice.getAddress();
	                	if(!foundAddresses.contains(address)){
		            		//解析远程信号强度
		            		Bundle remoteData = intent.getExtras();
		            		Object static_RSSI = remoteData.get(BluetoothDevice.EXTRA_RSSI);
		            		String rssi = String.valueOf(static_RSSI);
		            		// Distance in metres is derived from signal strength as
		            		// 10^((|RSSI|-59)/20); e.g. RSSI -79 gives 10^(20/20) = 10.0, and -59
		            		// gives 1.0.
		            		int intRssi = Math.abs(Integer.parseInt(rssi));
		            		float calculatedDistance = (float)(Math.pow(10.0, (float)((intRssi-59)/20.0)));
		            		foundAddresses += address + ",";
	                		foundDevicesAdapter.add(remoteDevice.getName()+"  "+calculatedDistance+"米"+"\n" + address);
	                      }
	                }
            }else if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){
            	remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonding that completes or is dropped puts the search label back to idle; bonding
                // in progress is only logged.
                switch (remoteDevice.getBondState()) {
	                case BluetoothDevice.BOND_BONDING:
	                    Log.d("BlueToothTestActivity", "正在配对......");
	                    break;
	                case BluetoothDevice.BOND_BONDED:
	                    Log.d("BlueToothTestActivity", "完成配对");
	                    searchButton.setText("搜索设备");
	                    break;
	                case BluetoothDevice.BOND_NONE:
	                    Log.d("BlueToothTestActivity", "取消配对");
	                    searchButton.setText("搜索设备");
	                    break;
                }
            }else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            	// The end of discovery also returns the label to idle so another search can be
            	// started.
            	searchButton.setText("搜索设备");
            }
        }
    };

	@Override
	public void onConnected() {
		// A completed connection closes the list and returns to the caller.
		finish();
	}
}

/*
 * Drives a screen for entering one shipping order under a bill code: sender and receiver name and
 * phone, plus the receiver's region and street address. It validates these, packs them into a
 * ShippingRequest, sends them as a RecordOrderDetailRequest and returns the server's order as JSON
 * to the caller. Fields can be typed, picked from server address suggestions shown while a phone
 * number is typed, parsed from recognised text, chosen in the region picker, or read from
 * addresses left in AppSession on each resume. senderAddress, receiverAddress and district are
 * shared by every fill path and read back at submit time. Photos and picked images go to
 * TakePhoteActivity, whose broadcast closes this screen.
 */
package com.selmerex.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.R;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.listener.CheckedChangeListener;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.adapter.AddressAdapter;
import com.selmerex.android.ui.address.AddressManageActivity;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PathUtils;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.GlideImageLoader;
import com.selmerex.android.widget.LoadingDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.address.GetAddressPage2Request;
import com.ziniu.logistics.mobile.protocol.request.address.ParseAddressRequest;
import com.ziniu.logistics.mobile.protocol.request.order.RecordOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.address.GetAddressPageResponse;
import com.ziniu.logistics.mobile.protocol.response.address.ParseAddressResponse;
import com.ziniu.logistics.mobile.protocol.response.order.RecordOrderDetailResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Request codes handled in onActivityResult come from this class: 0 from the region picker, 101
 * from openCamera and 102 from pickImageFromGallery. Most click handlers follow one pattern: they
 * act only when both suggestion lists are hidden, then hide whichever list is showing. A tap made
 * while suggestions are visible therefore only closes them.
 */
public class RecordOrderActivity extends BaseActivity 
{
    /**
     * Prefill parsed from the "ShippintRequest" intent extra; stays null when that extra is absent
     * or empty, and fillFromShippingRequest then does nothing.
     */
    private ShippingRequest initialRequest = null;
    /**
     * One instance is reused for every submit attempt; collectShippingRequest overwrites all the
     * fields it sends each time, so values from an earlier attempt never leak through.
     */
    private ShippingRequest shippingRequest = new ShippingRequest();
    private TextView titleView;
    /**
     * Passed to every sendRequest call so the API callbacks, which touch views, are delivered
     * through this Handler.
     */
    private Handler handler = new Handler();
    private SharedPreferences prefs;
    /**
     * Only province, city and district are read from this at submit time; the sender's name and
     * phone come from the text fields. onResume may replace it with a cached address, and
     * fillSenderFromCache may set it to null.
     */
    private Address senderAddress = new Address();
    /**
     * Receiver region source for collectShippingRequest. Every fill path (intent prefill, region
     * picker, suggestion pick, text parse, cache) writes province, city and district here.
     */
    private Address receiverAddress = new Address();
    /**
     * Receiver district kept apart from receiverAddress because the confirm handler validates it
     * directly; an empty or null value blocks submission with the "所在区" toast even when regionText
     * shows a province and city.
     */
    private String district = null;
    private ImageView senderScanButton;

    /**
     * Set once in initIntentData; submitOrder reports the time since then as the request's cost.
     */
    private Long startTimeMillis;
    /**
     * Remembers which side the last scan button was for. A field is needed because, when
     * permission must be requested first, the scan restarts later from onRequestPermissionsResult
     * and the flag must still be set then.
     */
    private boolean scanForReceiver;
    /**
     * Overwritten from the "billCode" extra in initIntentData, so it can become null; submitOrder
     * refuses to send when it is empty.
     */
    private String billCode = "";
    /**
     * Last AppSession retry count seen by onResume. Starting at -1 means any count of 0 or more is
     * newer on the first resume, so cached addresses are applied then.
     */
    private int cacheVersion = -1;
	/**
	 * MediaStore row inserted by openCamera; the 101 result either hands it on as the photo or
	 * deletes it.
	 */
	private Uri cameraImageUri = null;
	/**
	 * Filesystem path resolved from the last picked or captured image; it is forwarded to
	 * TakePhoteActivity as "selectImagePath".
	 */
	private String imagePath;
    
    
    private Button uploadButton;
    /**
     * 用于上传完面单图片之后关闭RecordOrderActivity
     */
    private BroadcastReceiver closeReceiver;
    
    /**
     * Only asked whether Bluetooth is allowed, which decides if the title is drawn as styled text.
     */
    private BluetoothPrinterHelper bluetoothHelper;
    
    /**
     * Must run before fillFromShippingRequest, which reads initialRequest. It also starts the
     * timer used for the submit cost, so the cost covers the time from the screen opening.
     */
    private void initIntentData() 
    {
        // now() and the later elapsedSince() come from the base class; only their difference is
        // used.
        startTimeMillis = now();
        billCode = getIntent().getStringExtra("billCode");
        String strInitReq = getIntent().getStringExtra("ShippintRequest");
        if (!StringUtil.isEmpty(strInitReq)) {
            // Any non-empty string is parsed as JSON into a ShippingRequest.
            initialRequest = JsonUtil.fromJson(strInitReq, ShippingRequest.class);
        }
    }
    
    /**
     * Order matters: AppSession is needed by onResume, the view fields must exist before
     * fillFromShippingRequest writes into them, and initViews registers the close receiver that
     * onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_record_order);
        addressCache = AppSession.getInstance(this);
        bluetoothHelper = new BluetoothPrinterHelper(this);
        bindCloseButton();
        initIntentData();
        initViews();
        fillFromShippingRequest();
    }
    
    /**
     * Resets the confirm button, because a submit in flight disables it, and sets the title. It
     * also applies any sender or receiver address waiting in AppSession, but only when its retry
     * count has moved past cacheVersion.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        confirmButton.setEnabled(true);
        confirmButton.setText("确认");
        
        if (bluetoothHelper.isBluetoothAllowed()) {
			// The 2 passed here is a styling argument of StringUtils.buildStyledText; the
			// resulting spannable needs BufferType.SPANNABLE to keep its spans.
			SpannableString tips = StringUtils.buildStyledText(this, "录单 蓝牙[" + billCode + "]", 2);
			titleView.setText(tips, TextView.BufferType.SPANNABLE);
		} else {
			titleView.setText("录单[" + billCode + "]");
		}
        
        // Example: after the address book is used the count may read 3 while cacheVersion is 2, so
        // both cached addresses are checked and the version becomes 3. A later resume with the
        // count still 3 skips this block.
        if (cacheVersion < addressCache.getRetryCount())
        {
            cacheVersion = addressCache.getRetryCount();
            if (addressCache.getSenderAddress() != null)
            {
                // 覆盖用户名和电话
                Address cachedSender = addressCache.getSenderAddress();
                // The cache entry is cleared before the user check, so a sender address belonging
                // to another user is dropped rather than kept for later.
                addressCache.setSenderAddress(null);
                
                // Only an address whose userId matches the signed-in user is applied to the sender
                // fields.
                if (addressCache.isCurrentUser(cachedSender.getUserId())) {
                    senderAddress = cachedSender;
                    fillSenderFromCache();
                }
            }
            if (addressCache.getReceiverAddress() != null)
            {
                // 覆盖地址手机姓名
                receiverAddress = addressCache.getReceiverAddress();
                // Cleared once read, so the same cached receiver is not applied again on a later
                // resume.
                addressCache.setReceiverAddress(null);
                fillReceiverFromAddress();
            }
        }
        
        if (bluetoothHelper.isBluetoothAllowed()) {
			SpannableString tips = StringUtils.buildStyledText(this, "录单 蓝牙" + billCode, 2);
			titleView.setText(tips, TextView.BufferType.SPANNABLE);
		} else {
			titleView.setText("录单");
		}
    }
    
    /**
     * Copies names, phones, receiver region and street address from initialRequest into the views.
     * It also fills receiverAddress and district so the prefilled region passes validation without
     * the picker being opened. Sender region is not taken from the request.
     */
    private void fillFromShippingRequest() {
        if(initialRequest != null){
            
            if (!StringUtil.isEmpty(initialRequest.getSenderMan())) {
                senderName.setText(initialRequest.getSenderMan());
            }
            if (!StringUtil.isEmpty(initialRequest.getSenderManPhone())) {
                senderPhone.setText(initialRequest.getSenderManPhone());
                // setText on the phone field fires its TextWatcher, which shows the suggestion
                // list and queries it; hiding the list straight away keeps the prefilled form
                // clear.
                senderList.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(initialRequest.getReceiverMan())) {
                receiverName.setText(initialRequest.getReceiverMan());
            }
            if (!StringUtil.isEmpty(initialRequest.getReceiverManPhone())) {
                receiverPhone.setText(initialRequest.getReceiverManPhone());
                receiverList.setVisibility(View.GONE);
            }
            // Builds the region label from whichever parts are present. Example: province "P",
            // city "C", area "D" gives "P C D"; with no city it gives "P D". The label is left
            // untouched when all three are empty.
            String address = "";
            if (!StringUtil.isEmpty(initialRequest.getReceiverProvince())) {
                address += initialRequest.getReceiverProvince()+" ";
                receiverAddress.setProvince(initialRequest.getReceiverProvince());
            }
            if (!StringUtil.isEmpty(initialRequest.getReceiverCity())) {
                address += initialRequest.getReceiverCity()+" ";
                receiverAddress.setCity(initialRequest.getReceiverCity());
            }
            if (!StringUtil.isEmpty(initialRequest.getReceiverArea())) {
                district = initialRequest.getReceiverArea();
                address += initialRequest.getReceiverArea();
                receiverAddress.setDistrict(initialRequest.getReceiverArea());
            }
            if (!StringUtil.isEmpty(address)) {
                regionText.setText(address);
            }
            if (!StringUtil.isEmpty(initialRequest.getReceiverManAddress())) {
                addressDetail.setText(initialRequest.getReceiverManAddress());
            }
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }
    
    /**
     * Request code 0 is the region picker, 102 the Matisse gallery pick, and 101 the camera. The
     * camera is checked outside the RESULT_OK block so a cancelled capture can still be cleaned
     * up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择结果回显
        if (resultCode == RESULT_OK) {
            // Region picker result: the extras carry "sheng", "shi" and "qu"; nothing changes
            // unless "qu" is present.
            if (data != null && requestCode == 0) {
                //手动输入地址返回
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle.getString("qu") != null) {
                        if (receiverAddress == null) {
                            receiverAddress = new Address();
                        }
                        String address = "";
                        if (!StringUtil.isEmpty(bundle.getString("sheng"))) {
                            address = bundle.getString("sheng") + " ";
                            receiverAddress.setProvince(bundle.getString("sheng"));
                        }
                        if (!StringUtil.isEmpty(bundle.getString("shi"))) {
                            address += bundle.getString("shi") + " ";
                            receiverAddress.setCity(bundle.getString("shi"));
                        }
                        if (!StringUtil.isEmpty(bundle.getString("qu"))) {
                            address += bundle.getString("qu");
                            receiverAddress.setDistrict(bundle.getString("qu"));
                            // Also sets district, which the confirm handler checks on its own.
                            district = bundle.getString("qu");
                        }
                        if (!StringUtil.isEmpty(address)) {
                            regionText.setText(address);
                        }
                        // After a region is chosen, focus moves to the street address, which is
                        // the next required field.
                        addressDetail.requestFocus();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (requestCode == 102 && data != null) {
            	// Only the first selected item is used; pickImageFromGallery limits the choice to
            	// one.
            	List<Uri> mSelected = Matisse.obtainResult(data);
            	if (mSelected != null && mSelected.size() > 0) {
                    handlePickedImage(mSelected.get(0));
                }
            }
        }
        
		// Handled apart from the block above. The image comes from cameraImageUri because the
		// capture Intent was given EXTRA_OUTPUT.
		if(requestCode == 101){
			if (resultCode == RESULT_OK) {
				handlePickedImage(cameraImageUri);
			} else if (cameraImageUri != null) {
				// No photo came back, so the MediaStore row inserted before capture is removed
				// rather than left empty.
				getContentResolver().delete(cameraImageUri, null, null);
			}
		}
    }


    /**
     * Resolves the content Uri to a file path and, if that file exists, opens TakePhoteActivity
     * with the bill code and path. An unresolvable Uri shows a toast; a path whose file is missing
     * returns silently.
     */
    private void handlePickedImage(Uri data) {
		imagePath = PathUtils.getRealPathFromUri(this,data);
		if(TextUtils.isEmpty(imagePath)){
			ToastUtils.showShort(this, "图片丢失了，请重新操作");
			return;
		}
		File file = new File(imagePath);
		if (!file.exists()) {
			return;
		}
		// 进入识别
		Intent intent = new Intent(this, TakePhoteActivity.class);
		// Tells TakePhoteActivity which screen opened it.
		intent.putExtra("senderOrReceiver", "RecordOrderActivity");
        intent.putExtra("billCode",billCode);
		intent.putExtra("selectImagePath",imagePath);
		startActivity(intent);
	}
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    /**
     * Sends the collected order for the given bill code. The confirm handler disables the button
     * before calling; every exit path here turns it back on: the early return, the result display
     * and the error callback. Only a successful response that carries an order closes the screen.
     */
    private void submitOrder(String billCode, ShippingRequest shippingRequest)
    {
        // Nothing is sent without a bill code or request; the button is restored so the user can
        // try again.
        if(StringUtil.isEmpty(billCode) || shippingRequest == null){
            confirmButton.setEnabled(true);
            confirmButton.setText("确认");
            return;
        }
        RecordOrderDetailRequest recordOrderDetailRequest = new RecordOrderDetailRequest();
        recordOrderDetailRequest.setBillCode(billCode);
        recordOrderDetailRequest.setOrder(shippingRequest);
        // The elapsed value is divided by 1000 with integer truncation; for example 12,345 becomes
        // 12.
        recordOrderDetailRequest.setCost(elapsedSince(startTimeMillis) / 1000L);
        
        ApiCallBack callBack = new ApiCallBack() 
        {
            
            @Override
            public void success(BestResponse bestResponse)
            {
                // The cast assumes sendRequest delivers the response type that matches
                // RecordOrderDetailRequest.
                RecordOrderDetailResponse recordOrderDetailResponse = (RecordOrderDetailResponse)bestResponse;
                
                showOrderResult(recordOrderDetailResponse);
                
            }
            
            public void showOrderResult(RecordOrderDetailResponse response){
                LoadingDialog.dismiss();
                confirmButton.setEnabled(true);
                confirmButton.setText("确认");
                if (response != null)
                {
                    // Login-related errors in the response are passed to LoginErrorHandler before
                    // the success flag is checked.
                    LoginErrorHandler.handleError(RecordOrderActivity.this, response);
                    if(!response.isSuccess()){
                        Toast.makeText(RecordOrderActivity.this, "返回数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        
                        if(response.getShippingRequest() == null){
                            Toast.makeText(RecordOrderActivity.this, "返回订单数据为空", Toast.LENGTH_SHORT).show();
                        }else{
                            Intent recordOrderIntent = new Intent();
                            Bundle bundle = new Bundle();
                            // The server's version of the order, not the locally built one, goes
                            // back to the caller as JSON under "resultShippingRequest".
                            bundle.putString("resultShippingRequest", JsonUtil.toJson(response.getShippingRequest()));
                            recordOrderIntent.putExtras(bundle);
                            
                            RecordOrderActivity.this.setResult(RESULT_OK, recordOrderIntent);
                            RecordOrderActivity.this.finish();
                        }
                    }
                }
                
            }
            
            @Override
            public void error(ApiException apiException)
            {
                LoadingDialog.dismiss();
                if (apiException == null)
                {
                    Toast.makeText(RecordOrderActivity.this, "数据异常为空", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(RecordOrderActivity.this, "数据异常:" + apiException.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                confirmButton.setEnabled(true);
                confirmButton.setText("确认");
            }
        };
        
        // The loading dialog is dismissed in both showOrderResult and error.
        LoadingDialog.show(this, null);
        sendRequest(recordOrderDetailRequest, callBack, handler);
    }
    
    /**
     * Copies the form into the shared shippingRequest field. Names, phones and street address come
     * from the trimmed text fields; both regions come from senderAddress and receiverAddress, not
     * from regionText. Empty or missing values are sent as "" rather than null. It must run before
     * submitOrder, which sends whatever this leaves in the field.
     */
    private void collectShippingRequest(){
        if (StringUtil.isEmpty(senderName.getText().toString().trim())) {
            shippingRequest.setSenderMan("");
        } else {
            shippingRequest.setSenderMan(senderName.getText().toString().trim());
        }
        
        if (StringUtil.isEmpty(senderPhone.getText().toString().trim())) {
            shippingRequest.setSenderManPhone("");
        } else {
            shippingRequest.setSenderManPhone(senderPhone.getText().toString().trim());
        }
        
        if (StringUtil.isEmpty(senderAddress.getProvince())) {
            shippingRequest.setSenderProvince("");
        } else {
            shippingRequest.setSenderProvince(senderAddress.getProvince());
        }
        
        if (StringUtil.isEmpty(senderAddress.getCity())) {
            shippingRequest.setSenderCity("");
        } else {
            shippingRequest.setSenderCity(senderAddress.getCity());
        }
        
        if (StringUtil.isEmpty(senderAddress.getDistrict())) {
            shippingRequest.setSenderArea("");
        } else {
            shippingRequest.setSenderArea(senderAddress.getDistrict());
        }
        
        if (StringUtil.isEmpty(receiverName.getText().toString().trim())) {
            shippingRequest.setReceiverMan("");
        } else {
            shippingRequest.setReceiverMan(receiverName.getText().toString().trim());
        }
        
        if (StringUtil.isEmpty(receiverPhone.getText().toString().trim())) {
            shippingRequest.setReceiverManPhone("");
        } else {
            shippingRequest.setReceiverManPhone(receiverPhone.getText().toString().trim());
        }
        
        if (StringUtil.isEmpty(receiverAddress.getProvince())) {
            shippingRequest.setReceiverProvince("");
        } else {
            shippingRequest.setReceiverProvince(receiverAddress.getProvince());
        }
        
        if (StringUtil.isEmpty(receiverAddress.getCity())) {
            shippingRequest.setReceiverCity("");
        } else {
            shippingRequest.setReceiverCity(receiverAddress.getCity());
        }
        
        // district is brought back into line with receiverAddress here, so the value sent and the
        // value checked come from the same source.
        if (StringUtil.isEmpty(receiverAddress.getDistrict())) {
            shippingRequest.setReceiverArea("");
            district = "";
        } else {
            shippingRequest.setReceiverArea(receiverAddress.getDistrict());
            district = receiverAddress.getDistrict();
        }
        
        if(StringUtil.isEmpty(addressDetail.getText().toString().trim())){
            shippingRequest.setReceiverManAddress("");
        }else{
            shippingRequest.setReceiverManAddress(addressDetail.getText().toString().trim());
        }
    }
    
    /**
     * Fills sender phone and name from senderAddress when it belongs to the current user;
     * otherwise senderAddress is set to null. The mobile number wins over the landline here.
     */
    private void fillSenderFromCache() 
    {
        if (senderAddress != null)
        {
            if (!addressCache.isCurrentUser(senderAddress.getUserId()))
            {
                senderAddress = null;
                return;
            }
            String phone;
            // Example: mobile "" and phone "12345" puts "12345" in the field; when both are set,
            // the mobile number is used.
            if (StringUtil.isEmpty(senderAddress.getMobile())) {
                phone = senderAddress.getPhone();
            } else {
                phone = senderAddress.getMobile();
            }
            if (!StringUtil.isEmpty(phone))
            {
                senderPhone.setText(phone);
                // Hides the suggestion list that the setText above just opened through the
                // TextWatcher.
                senderList.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(senderAddress.getName()))
            {
                senderName.setText(senderAddress.getName());
            }
        }
    }
    
    /**
     * Fills receiver phone, name, region label, district and street address from receiverAddress,
     * preferring mobile over landline as the sender version does. A field is only overwritten when
     * the address has a value for it.
     */
    private void fillReceiverFromAddress() 
    {
        if (receiverAddress != null)
        {
            String phone;
            if (StringUtil.isEmpty(receiverAddress.getMobile())) {
                phone = receiverAddress.getPhone();
            } else {
                phone = receiverAddress.getMobile();
            }
            if (!StringUtil.isEmpty(phone))
            {
                receiverPhone.setText(phone);
                receiverList.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(receiverAddress.getName()))
            {
                receiverName.setText(receiverAddress.getName());
            }

            String address = "";
            if(!StringUtil.isEmpty(receiverAddress.getProvince())){
                address = receiverAddress.getProvince()+" ";
            }
            if(!StringUtil.isEmpty(receiverAddress.getCity())){
                address += receiverAddress.getCity()+" ";
            }
            if(!StringUtil.isEmpty(receiverAddress.getDistrict())){
                district = receiverAddress.getDistrict();
                address += receiverAddress.getDistrict();
            }
            if (!StringUtil.isEmpty(address)) {
                regionText.setText(address);
            }
            
            if (!StringUtil.isEmpty(receiverAddress.getAddress()))
            {
                addressDetail.setText(receiverAddress.getAddress());
            }
        }
    }
    
    /**
     * Looks up every view, sets input types and attaches all listeners. It ends by registering the
     * close receiver, which onDestroy unregisters, so it must run exactly once per instance, from
     * onCreate.
     */
    private void initViews(){
        senderNameRow = (RelativeLayout)findViewById(R.id.rl_tx);
        senderPhoneRow = (RelativeLayout)findViewById(R.id.rl_sender_phone);
        senderAreaRow = (RelativeLayout)findViewById(R.id.rl_sender_area);
        receiverNameRow = (RelativeLayout)findViewById(R.id.rl_jsr_tx);
        receiverPhoneRow = (RelativeLayout)findViewById(R.id.rl_receiver_phone);
        receiverAreaRow = (RelativeLayout)findViewById(R.id.rl_receiver_area);
        addressDetailRow = (RelativeLayout)findViewById(R.id.rl_addressdetail);
        
        senderName = (EditText)findViewById(R.id.et_name_sender);
        senderPhone = (EditText)findViewById(R.id.et_number_sender);
        receiverName = (EditText)findViewById(R.id.et_name_receiver);
        receiverPhone = (EditText)findViewById(R.id.et_number_receiver);
        regionRow = (RelativeLayout)findViewById(R.id.rl_diqu);
        regionText = (TextView)findViewById(R.id.tv_region_sender);
       
        addressDetail = (EditText)findViewById(R.id.et_addressdetail_receiver);
        
        confirmButton = (Button)findViewById(R.id.submit);
        titleView = (TextView) findViewById(R.id.title);
        
        senderAddressBookRow = (RelativeLayout)findViewById(R.id.rl_sender_addressbook);
        receiverAddressBookRow = (RelativeLayout)findViewById(R.id.rl_jsr_addressbook);
        
        senderList = (ListView) findViewById(R.id.sender_lv);
        receiverList = (ListView) findViewById(R.id.receiver_lv);
        
        senderScanButton = (ImageView) findViewById(R.id.rl_sender_scan);
        receiverScanButton = (ImageView) findViewById(R.id.rl_receiver_scan);
        
        uploadButton = (Button)findViewById(R.id.upload);
        prefs = getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
        
        senderPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        senderName.setInputType(InputType.TYPE_CLASS_TEXT);
        receiverPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        receiverName.setInputType(InputType.TYPE_CLASS_TEXT);
        addressDetail.setInputType(InputType.TYPE_CLASS_TEXT);
        
        // Opens the region picker with request code 0; the tapped row and its label behave the
        // same way.
        regionRow.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                if (senderList.getVisibility() == View.GONE 
                		&& receiverList.getVisibility() == View.GONE) {
                    Intent shouDizhiIntent = new Intent(RecordOrderActivity.this, ShouDiZhiActivity.class);
                    startActivityForResult(shouDizhiIntent, 0);
                }
                if (senderList.getVisibility() == View.VISIBLE) {
                    senderList.setVisibility(View.GONE);
                }
                if (receiverList.getVisibility() == View.VISIBLE) {
                    receiverList.setVisibility(View.GONE);
                }
            }            
        });
        
        regionText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.GONE
						&& receiverList.getVisibility() == View.GONE) {
					Intent shouDizhiIntent = new Intent(RecordOrderActivity.this, ShouDiZhiActivity.class);
					startActivityForResult(shouDizhiIntent, 0);
				}
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
        
        senderNameRow.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                if (senderList.getVisibility() == View.VISIBLE) {
                    senderList.setVisibility(View.GONE);
                }
                if (receiverList.getVisibility() == View.VISIBLE) {
                    receiverList.setVisibility(View.GONE);
                }
            }
            
        });
        
        senderPhoneRow.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                if (senderList.getVisibility() == View.VISIBLE) {
                    senderList.setVisibility(View.GONE);
                }
                if (receiverList.getVisibility() == View.VISIBLE) {
                    receiverList.setVisibility(View.GONE);
                }
            }
        });
        
        senderAreaRow.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                if (senderList.getVisibility() == View.VISIBLE) {
                    senderList.setVisibility(View.GONE);
                }
                if (receiverList.getVisibility() == View.VISIBLE) {
                    receiverList.setVisibility(View.GONE);
                }
            }
        });
        
        senderName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});

		// The Next or Enter key on the sender name jumps to the receiver phone. Returning true
		// consumes the action so the default focus move does not also happen.
		senderName.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_NEXT)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (senderList.getVisibility() == View.VISIBLE) {
						senderList.setVisibility(View.GONE);
					}
					if (receiverList.getVisibility() == View.VISIBLE) {
						receiverList.setVisibility(View.GONE);
					}
					receiverPhone.requestFocus();
					return true;
				} else {
					return false;
				}
			}
		});
        
        receiverNameRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
        
        receiverPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
        
        receiverPhoneRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
        
        receiverName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
        
        receiverName.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_NEXT)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (senderList.getVisibility() == View.VISIBLE) {
						senderList.setVisibility(View.GONE);
					}
					if (receiverList.getVisibility() == View.VISIBLE) {
						receiverList.setVisibility(View.GONE);
					}
					// The Next or Enter key on the last receiver field hides the soft keyboard
					// instead of moving focus.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(receiverName.getWindowToken(), 0);
					return true;
				} else {
					return false;
				}
			}
		});
        
        receiverAreaRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
        
        addressDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
				
			}
		});
		
		addressDetail.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// This field reacts to Done rather than Next, and hides the keyboard through the
				// receiver-name window token, which belongs to the same window.
				if ((actionId == EditorInfo.IME_ACTION_DONE)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (senderList.getVisibility() == View.VISIBLE) {
						senderList.setVisibility(View.GONE);
					}
					if (receiverList.getVisibility() == View.VISIBLE) {
						receiverList.setVisibility(View.GONE);
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(receiverName.getWindowToken(), 0);
					return true;
				} else {
					return false;
				}
			}
		});
	
        addressDetailRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
        
        uploadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() != View.VISIBLE 
						&& receiverList.getVisibility() != View.VISIBLE) {
					// Offers the two image sources; the first listener passed opens the gallery
					// and the second the camera.
					showDialogWithButtons("请上传完整面单图片？",pickImageClickListener,takePhotoClickListener);
				}
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
		
        // Validates in this order and stops at the first failure with its toast: sender name,
        // sender phone, receiver name, receiver phone, region label, district, street address.
        // Only then does it disable the button, collect the form and submit. The collection step
        // runs after validation so a rejected attempt leaves shippingRequest as it was.
        confirmButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.GONE 
						&& receiverList.getVisibility() == View.GONE) {
					
					
					if(StringUtil.isEmpty(senderName.getText().toString().trim())){
						Toast.makeText(RecordOrderActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if(StringUtil.isEmpty((senderPhone.getText().toString().trim()))){
						Toast.makeText(RecordOrderActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
						return;
					}else{
						String phoneNumber = senderPhone.getText().toString().trim();
						// Non-digits are stripped first; a phone with no digits at all, such as
						// "abc", leaves nothing, so the field is cleared and rejected.
						phoneNumber = StringUtil.filterNonNumber(phoneNumber);
						if(StringUtil.isEmpty(phoneNumber)){
							senderPhone.setText("");
							Toast.makeText(RecordOrderActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
							return;
						}
						// The digits must also survive StringUtil.formatPhone; an empty result
						// there is treated as an invalid mobile or landline number.
						if(StringUtil.isEmpty(StringUtil.formatPhone(phoneNumber))){
							Toast.makeText(RecordOrderActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					
					if(StringUtil.isEmpty(receiverName.getText().toString().trim())){
						Toast.makeText(RecordOrderActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if(StringUtil.isEmpty((receiverPhone.getText().toString().trim()))){
						Toast.makeText(RecordOrderActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
						return;
					}else{
						String phoneNumber = receiverPhone.getText().toString().trim();
						phoneNumber = StringUtil.filterNonNumber(phoneNumber);
						if(StringUtil.isEmpty(phoneNumber)){
							receiverPhone.setText("");
							Toast.makeText(RecordOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
							return;
						}
						if(StringUtil.isEmpty(StringUtil.formatPhone(phoneNumber))){
							Toast.makeText(RecordOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					
					if(StringUtil.isEmpty(regionText.getText().toString().trim())){
						Toast.makeText(RecordOrderActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// Checked apart from the label so a region without a district is refused even
					// though the label text is not empty.
					if(StringUtil.isEmpty(district)){
						Toast.makeText(RecordOrderActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
						return;
					} 
					
					if(StringUtil.isEmpty(addressDetail.getText().toString().trim())){
						Toast.makeText(RecordOrderActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// Disabled before sending so repeated taps cannot submit twice; submitOrder
					// and onResume turn it back on.
					confirmButton.setEnabled(false);
					confirmButton.setText("正在确认");
					
					collectShippingRequest();
					submitOrder(billCode, shippingRequest);
				}
				
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
        });
        
        // The address book opens without a result code; a chosen address is picked up from
        // AppSession by onResume instead. The "receiver" extra says which side is being chosen.
        senderAddressBookRow.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.GONE
						&& receiverList.getVisibility() == View.GONE) {
					Intent myAddressBookIntent = new Intent(RecordOrderActivity.this, AddressManageActivity.class);
					myAddressBookIntent.putExtra("receiver", false);
					startActivity(myAddressBookIntent);
				}
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}	
        });
        
        receiverAddressBookRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.GONE
						&& receiverList.getVisibility() == View.GONE) {
					Intent myAddressBookIntent = new Intent(RecordOrderActivity.this, AddressManageActivity.class);
					myAddressBookIntent.putExtra("receiver", true);
					startActivity(myAddressBookIntent);
				}
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
        
        // Each edit of the sender phone shows the sender suggestion list and queries it with the
        // whole text; clearing the field hides the list without a query.
        senderPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (StringUtil.isEmpty(str)) {
					senderList.setVisibility(View.GONE);
				} else {
					senderList.setVisibility(View.VISIBLE);
					// A request is sent per change, so fast typing can leave several in flight;
					// whichever non-empty page arrives last becomes the list's adapter.
					queryAddressSuggestions(false, str);
				}
			}
		});
        
        receiverPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (StringUtil.isEmpty(str)) {
					receiverList.setVisibility(View.GONE);
				} else {
					receiverList.setVisibility(View.VISIBLE);
					queryAddressSuggestions(true, str);
				}
			}
		});
        
		senderPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
		
		senderPhone.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_NEXT)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (senderList.getVisibility() == View.VISIBLE) {
						senderList.setVisibility(View.GONE);
					}
					if (receiverList.getVisibility() == View.VISIBLE) {
						receiverList.setVisibility(View.GONE);
					}
					// Next or Enter on the sender phone moves focus to the sender name.
					senderName.requestFocus();
					return true;
				} else {
					return false;
				}
			}
		});
		
		receiverPhone.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_NEXT)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (senderList.getVisibility() == View.VISIBLE) {
						senderList.setVisibility(View.GONE);
					}
					if (receiverList.getVisibility() == View.VISIBLE) {
						receiverList.setVisibility(View.GONE);
					}
					// Next or Enter on the receiver phone moves focus to the receiver name.
					receiverName.requestFocus();
					return true;
				} else {
					return false;
				}
			}
		});
		
		senderScanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() != View.VISIBLE
						&& receiverList.getVisibility() != View.VISIBLE) {
					// The side is recorded before the permission check so scanQrCode, called now
					// or after the grant, fills the right fields.
					scanForReceiver = false;
					if (PermissionUtil.hasRecognizePermissions(RecordOrderActivity.this)) {
						 // 已有识别权限
						scanQrCode(RecordOrderActivity.this);
					} else {
						PermissionUtil.requestRecognizePermissions(RecordOrderActivity.this);
					}
				}

				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
		
		receiverScanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (senderList.getVisibility() != View.VISIBLE
						&& receiverList.getVisibility() != View.VISIBLE) {
					scanForReceiver = true;
					if (PermissionUtil.hasRecognizePermissions(RecordOrderActivity.this)) {
						scanQrCode(RecordOrderActivity.this);
					} else {
						PermissionUtil.requestRecognizePermissions(RecordOrderActivity.this);
					}
				}

				if (senderList.getVisibility() == View.VISIBLE) {
					senderList.setVisibility(View.GONE);
				}
				if (receiverList.getVisibility() == View.VISIBLE) {
					receiverList.setVisibility(View.GONE);
				}
			}
		});
		
		closeReceiver = new MyBroadcastReceiver();
	    IntentFilter filter = new IntentFilter();  
	    // The action string is only a broadcast name; any broadcast with it finishes this
	    // activity.
	    filter.addAction("com.selmerex.android.ui.TakePhoteActivity");
	    registerReceiver(closeReceiver, filter);
    }
    
    /**
     * 显示地址适配器
     */
    private AddressAdapter addressAdapter;
    /**
     * The views below are set in initViews; the listeners and fill methods assume they are
     * non-null, so none of those may run before onCreate has called initViews.
     */
    private Button confirmButton;
    private RelativeLayout senderNameRow;
    private RelativeLayout senderPhoneRow;
    private RelativeLayout senderAreaRow;
    private RelativeLayout receiverNameRow;
    private RelativeLayout receiverPhoneRow;
    private RelativeLayout receiverAreaRow;
    private RelativeLayout addressDetailRow;
    private RelativeLayout senderAddressBookRow;
    private RelativeLayout receiverAddressBookRow;
    private EditText senderName;
    private EditText senderPhone;
    private EditText receiverName;
    private EditText receiverPhone;
    private RelativeLayout regionRow;
    private TextView regionText;
    private EditText addressDetail;
    private ListView senderList;
    private ListView receiverList;
    private ImageView receiverScanButton;
    /**
     * Shared session object: it holds the cached sender and receiver addresses, the retry count
     * compared with cacheVersion, and the current-user check.
     */
    private AppSession addressCache;
    
    /**
     * 选择地址点击事件监听器
     */
    final CheckedChangeListener addressSelectListener = new CheckedChangeListener() {

        // Called by AddressAdapter when a suggestion is picked; isReceiver tells which side's
        // fields to fill. Here the landline wins over the mobile number, the reverse of the cache
        // path. Sender city and district are only taken when the address has a province, and a
        // sender pick never touches regionText or district.
        @Override
        public void onCheckedChanged(Object address, boolean isReceiver) {
        	// The cast assumes AddressAdapter passes Address items; a null pick skips filling and
        	// only hides the keyboard.
        	Address basicAdress = (Address)address;
            if (basicAdress != null){
                if(!StringUtil.isEmpty(basicAdress.getPhone())){
                    if (isReceiver) {
                    	receiverPhone.setText(basicAdress.getPhone());
                        // setText restarts the phone TextWatcher, which shows the list and queries
                        // again; hiding the list here closes it after the pick.
                        receiverList.setVisibility(View.GONE);
                    } else {
                    	senderPhone.setText(basicAdress.getPhone());
                        senderList.setVisibility(View.GONE);
                    }
                }else{
                    if(!StringUtil.isEmpty(basicAdress.getMobile())){
                        if (isReceiver) {
                        	receiverPhone.setText(basicAdress.getMobile());
                            receiverList.setVisibility(View.GONE);
                        } else {
                        	senderPhone.setText(basicAdress.getMobile());
                            senderList.setVisibility(View.GONE);
                        }
                    }
                }
                if(!StringUtil.isEmpty(basicAdress.getName())){
                    if(isReceiver){
                    	receiverName.setText(basicAdress.getName());
                    }else{
                    	senderName.setText(basicAdress.getName());
                    }
                }
                
                if(isReceiver){
                    String addrStr = "";
                    if(!StringUtil.isEmpty(basicAdress.getProvince())){
                        receiverAddress.setProvince(basicAdress.getProvince());
                        addrStr = basicAdress.getProvince()+" ";
                    }
                    if(!StringUtil.isEmpty(basicAdress.getCity())){
                        receiverAddress.setCity(basicAdress.getCity());
                        addrStr += basicAdress.getCity()+" ";
                    }
                    if(!StringUtil.isEmpty(basicAdress.getDistrict())){
                        district = basicAdress.getDistrict();
                        receiverAddress.setDistrict(district);
                        addrStr += basicAdress.getDistrict();
                    }
                    if (!StringUtil.isEmpty(addrStr)) {
                        regionText.setText(addrStr);
                    }
                }else{
                    if(!StringUtil.isEmpty(basicAdress.getProvince())){
                        senderAddress.setProvince(basicAdress.getProvince());
                        if(!StringUtil.isEmpty(basicAdress.getCity())){
                            senderAddress.setCity(basicAdress.getCity());
                        }
                        if(!StringUtil.isEmpty(basicAdress.getDistrict())){
                            senderAddress.setDistrict(basicAdress.getDistrict());
                        }
                    }
                }
                
                if(isReceiver&& !StringUtil.isEmpty(basicAdress.getAddress())){
                    addressDetail.setText(basicAdress.getAddress());
                }   
            }
            
            // The keyboard is hidden whether or not an address was supplied.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(receiverName.getWindowToken(), 0);
        }
    };
    
    /*
     * 查询发件人或收件人备选地址
     */
    private void queryAddressSuggestions(final boolean isReceiver, String str) {
    	// Nothing is queried when the user is not logged in, so the list that the TextWatcher just
    	// showed keeps its previous adapter or stays empty.
    	if (!AppUtils.isLoggedIn(RecordOrderActivity.this)) {
			return;
		}

        GetAddressPage2Request getAddressPageRequest = new GetAddressPage2Request();
        if(isReceiver){
            getAddressPageRequest.setType("RECEIVE");
        }else{
            getAddressPageRequest.setType("SEND");
        }
        
        // Asks for the first page of at most 5 matches of type RECEIVE or SEND, filtered by the
        // typed phone text.
        getAddressPageRequest.setPageNumber(1);
        getAddressPageRequest.setNeedCount(true);
        getAddressPageRequest.setObjectsPerPage(5);
        getAddressPageRequest.setKeywords(str);
        
        ApiCallBack callBack = new ApiCallBack() {

            @Override
			public void success(BestResponse bestResponse) {
            	GetAddressPageResponse getAddressPageResponse = (GetAddressPageResponse) bestResponse;            	
            	showAddressPage(getAddressPageResponse);
			}            
            
			@Override
			public void error(ApiException apiException) {

				if (apiException == null) {
					Toast.makeText(RecordOrderActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(RecordOrderActivity.this, "获取数据异常:" + apiException.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			public void showAddressPage(GetAddressPageResponse getAddressPageResponse) {
				
				if (getAddressPageResponse == null) {
					Toast.makeText(RecordOrderActivity.this, "获取数据失败:返回为空", Toast.LENGTH_SHORT).show();
				} else {
					LoginErrorHandler.handleError(RecordOrderActivity.this, getAddressPageResponse);
					if (!getAddressPageResponse.isSuccess()) {
						Toast.makeText(RecordOrderActivity.this, "获取数据失败:" + getAddressPageResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
					} else {
						// A new adapter is built only for a non-empty page; an empty result keeps
						// the previous suggestions in place. The listener is attached to each new
						// adapter.
						if (getAddressPageResponse.getList() != null && getAddressPageResponse.getList().size() != 0) {
							addressAdapter = new AddressAdapter(RecordOrderActivity.this, getAddressPageResponse.getList(), isReceiver);
							addressAdapter.setListener(addressSelectListener);							
							if (isReceiver) {
								receiverList.setAdapter(addressAdapter);
							} else {
								senderList.setAdapter(addressAdapter);
							}
						}
					}
				}
			}
		};

		sendRequest(getAddressPageRequest, callBack, handler);
    }
    
	/**
	 * Continues an action once its permission request returns: 10001 restarts the scan, 10002
	 * opens the camera, 10003 opens the gallery. Each case checks the returned permissions again,
	 * and a refusal only shows a message. Other codes are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 10001:
				if (PermissionUtil.hasPermissions(this, permissions)){
					scanQrCode(this);
				} else {
					showMessage(getResources().getString(R.string.recognize_permission_denied), false);
				}
				break;	
					
			case 10002:
				if (PermissionUtil.hasPermissions(this, permissions)){
					openCamera();
				} else {
					ToastUtils.showLongRes(this, R.string.camera_permission_denied);
				}
				break;
			
			
			case 10003:

				if (PermissionUtil.hasPermissions(this, permissions)){
					pickImageFromGallery();
				} else {
					ToastUtils.showLongRes(this, R.string.storage_permission_denied);
				}
				
				break;
		}

	}
	
	/**
     * 弹出识别对话框，用识别结果解析地址
     */
    private void scanQrCode(Activity activity) {
    	// Shows the recognition dialog; an empty result is dropped, and any other text is sent for
    	// parsing on the side given by scanForReceiver at the time the dialog reports back.
    	ResultDialogHelper.showRecognizeDialog(activity, new ResultDialogHelper.ResultCallback(){

			@Override
			public void onResult(String result) {
				if(!TextUtils.isEmpty(result)){
					parseAddressText(result,scanForReceiver);
				}
			}
    	});
    }
    
    
    /**
     * Sends the recognised text as a ParseAddressRequest and writes the parsed phone, name, region
     * and street address into the sender or receiver fields, with the same rules as a suggestion
     * pick. The loading dialog is shown before sending and dismissed in both callbacks.
     */
    private void parseAddressText(final String scanResult,final boolean isReceiver){
    	
    	ParseAddressRequest request =  new ParseAddressRequest();
    	request.setFullAddress(scanResult);
    	// Sets the request's hasInfo flag to true alongside the full text.
    	request.setHasInfo(true);
    	
    	ApiCallBack callBack = new ApiCallBack() {
    		
    		@Override
    		public void success(BestResponse bestResponse) {
    			ParseAddressResponse parseAddressResponse = (ParseAddressResponse) bestResponse;
    			showParsedAddress(parseAddressResponse);
    		}
    		
    		@Override
    		public void error(ApiException apiException) {
    			LoadingDialog.dismiss();
    			if (apiException == null) {
    				Toast.makeText(RecordOrderActivity.this, "获取收件人数据异常为空", Toast.LENGTH_SHORT).show();
    			} else {
    				Toast.makeText(RecordOrderActivity.this, "获取收件人数据异常:" + apiException.getErrMsg(), Toast.LENGTH_SHORT).show();
    			}
    		}
    		
    		public void showParsedAddress(ParseAddressResponse response) {
    			LoadingDialog.dismiss();
    			if (response == null) {
    				Toast.makeText(RecordOrderActivity.this, "获取数据失败:返回为空", Toast.LENGTH_SHORT).show();
    			} else {
    				LoginErrorHandler.handleError(RecordOrderActivity.this, response);
    				if (!response.isSuccess()) {
    					// This failure toast shows the error code, unlike the other failure toasts
    					// in this class, which show the error message.
    					Toast.makeText(RecordOrderActivity.this, "获取数据失败:" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
    				} else {
    					final Address address = response.getAddress();
    					if (address == null) {
							Toast.makeText(RecordOrderActivity.this, "获取数据为空", Toast.LENGTH_SHORT).show();
						} else {
							// The landline is tried first and the mobile number used only when the
							// landline is empty; hiding the list cancels the one the phone
							// TextWatcher opens.
							if (!StringUtil.isEmpty(address.getPhone())) {
								if (isReceiver) {
									receiverPhone.setText(address.getPhone());
									receiverList.setVisibility(View.GONE);
								} else {
									senderPhone.setText(address.getPhone());
									senderList.setVisibility(View.GONE);
								}
							} else {
								if (!StringUtil.isEmpty(address.getMobile())) {
									if (isReceiver) {
										receiverPhone.setText(address.getMobile());
										receiverList.setVisibility(View.GONE);
									} else {
										senderPhone.setText(address.getMobile());
										senderList.setVisibility(View.GONE);
									}
								}
							}
							if (!StringUtil.isEmpty(address.getName())) {
								if (isReceiver) {
									receiverName.setText(address.getName());
								} else {
									senderName.setText(address.getName());
								}
							}

							// Receiver side: region parts go into receiverAddress and district,
							// and the label is rebuilt as "province city district" from the parts
							// present.
							if (isReceiver) {
								String addrStr = "";
								if (!StringUtil.isEmpty(address.getProvince())) {
									receiverAddress.setProvince(address.getProvince());
									addrStr = address.getProvince() + " ";
								}
								if (!StringUtil.isEmpty(address.getCity())) {
									receiverAddress.setCity(address.getCity());
									addrStr += address.getCity() + " ";
								}
								if (!StringUtil.isEmpty(address.getDistrict())) {
									district = address.getDistrict();
									receiverAddress.setDistrict(district);
									addrStr += address.getDistrict();
								}
								if (!StringUtil.isEmpty(addrStr)) {
									regionText.setText(addrStr);
								}
							} else {
								// Sender side: city and district are stored only when a province
								// was parsed, and no label is shown for the sender region.
								if (!StringUtil.isEmpty(address.getProvince())) {
									senderAddress.setProvince(address.getProvince());
									if (!StringUtil.isEmpty(address.getCity())) {
										senderAddress.setCity(address.getCity());
									}
									if (!StringUtil.isEmpty(address.getDistrict())) {
										senderAddress.setDistrict(address.getDistrict());
									}
								}
							}

							if (isReceiver && !StringUtil.isEmpty(address.getAddress())) {
								addressDetail.setText(address.getAddress());
							}
						}
    				}
    			}
    			
    		}
    		
    	};
			LoadingDialog.show(this, null);
			sendRequest(request, callBack, handler);
    }
	  
    /**
     * Requires mounted external storage, otherwise it only shows a toast. It inserts an empty
     * MediaStore image row titled with a yyyy_MM_dd_HH_mm_ss timestamp and passes that row's Uri
     * as the capture output. The Uri is kept in cameraImageUri so the 101 result can use it or
     * delete it.
     */
    public void openCamera(){
		String status = Environment.getExternalStorageState();
		if(!status.equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.showShort(this, "没检测到SD卡");
		} else{
			String filePath = PathUtils.DATA_PICTURE_DIR + System.currentTimeMillis() + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri photoUri = null;
			File file = new File(filePath);
			// Creates the picture directory if needed before the path is handed to the camera.
			file.getParentFile().mkdirs();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

			SimpleDateFormat timeStampFormat = new SimpleDateFormat(
					"yyyy_MM_dd_HH_mm_ss");
			String filename = timeStampFormat.format(new Date());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);
			photoUri = this.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			cameraImageUri = photoUri;
			this.startActivityForResult(intent, 101);
		}
	}

	/**
	 * Closes the source dialog first, then opens the gallery or asks for storage permission; on a
	 * grant, onRequestPermissionsResult has the branch that opens the gallery.
	 */
	final View.OnClickListener pickImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dismissDialog();
			if (PermissionUtil.hasStoragePermissions(RecordOrderActivity.this)) {
				pickImageFromGallery();
			} else {
				PermissionUtil.requestStoragePermissions(RecordOrderActivity.this);
			}
		}
	};

	/**
	 * Closes the source dialog first, then opens the camera or asks for camera permission; on a
	 * grant, onRequestPermissionsResult has the branch that calls openCamera.
	 */
	final View.OnClickListener takePhotoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dismissDialog();
			if (PermissionUtil.hasCameraPermissions(RecordOrderActivity.this)) {
				openCamera();
			} else {
				PermissionUtil.requestCameraPermissions(RecordOrderActivity.this);
			}
		}
	};

	/**
	 * Matisse picker limited to one image, with no in-picker capture and thumbnails at 0.85 scale;
	 * the selection returns to onActivityResult under request code 102.
	 */
	private void pickImageFromGallery() {
		Matisse.from(this)
				.choose(MimeType.ofImage())
				.showSingleMediaType(false)
				.maxSelectable(1)
				.capture(false)
				.restrictOrientation(-1)
				.thumbnailScale(0.85f)
				.imageEngine(new GlideImageLoader())
				.forResult(102);
	}

    
    
    /**
     * Inner, non-static receiver so it can finish the enclosing activity; the broadcast's contents
     * are ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	RecordOrderActivity.this.finish();
	    }
	    
	}


}

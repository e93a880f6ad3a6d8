/*
 * Lets the user create or edit a receiver address and save it to the server. An Address passed in
 * the "receiver" extra fills the form. A result from ShouDiZhiActivity fills the province, city
 * and district. The save button checks the fields, normalises the phone number and sends a
 * SaveAddressRequest through sendRequest on handler41. The shared `address` field is the object
 * the form writes into, and it stays null until the intent supplies one or a region is picked.
 * When a save is accepted, the address is stored in AppSession with its retry count raised by one,
 * and the activity finishes.
 */
package com.selmerex.android.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.speech.utils.LogUtil;
import com.selmerex.android.R;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.ShouDiZhiActivity;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.address.SaveAddressResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

/**
 * Acts as the Handler.Callback for handler41; handleMessage returns false, so each message goes on
 * to the Handler's own handling.
 */
public class AddressReceiverEditActivity extends BaseActivity implements Handler.Callback{
	private ToggleButton defaultToggle;
	private EditText nameEdit, phoneEdit;
	private TextView titleView;
	private EditText addressEdit;
	private TextView regionView;
	private TextView saveButton;
	private View voiceButton;
	/**
	 * Session singleton that receives the saved receiver address and the incremented retry count
	 * after a save is accepted.
	 */
	private AppSession addressManager;

	/**
	 * Object being edited. It is null for a new entry until onActivityResult creates it, and the
	 * save button refuses to run while it is null.
	 */
	private Address address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_address_receiver_edit);
		addressManager = AppSession.getInstance(this);
		super.bindCloseButton();
		initViews();

		voiceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(PermissionUtil.hasRecordAudioPermission(AddressReceiverEditActivity.this)){
					fillFromVoice(AddressReceiverEditActivity.this);
				}else{
					PermissionUtil.requestRecordAudioPermission(AddressReceiverEditActivity.this);
				}
			}
		});
		// A present "receiver" extra switches the screen to edit mode, with a new title and the
		// form filled; without it the form stays blank.
		address = (Address) getIntent().getSerializableExtra("receiver");
		if(address != null){
			titleView = (TextView) findViewById(R.id.top_title);
			titleView.setText("编辑收件人信息");
			if(address.getIsDefault()){
				defaultToggle.setChecked(true);
			}

			nameEdit.setText(address.getName());
			// Shows the mobile number if set, else the landline. Save clears whichever of the two
			// is not used, so normally only one is present.
			if(!StringUtil.isEmpty(address.getMobile())){
				phoneEdit.setText(address.getMobile());
			}else{
				phoneEdit.setText(address.getPhone());
			}
			// Joins the parts with spaces, e.g. "A", "B", "C" shows as "A B C", the same format
			// onActivityResult uses.
			regionView.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
			addressEdit.setText(address.getAddress());
		}

		// Both the region text and the container open the picker with request code 0; the choice
		// comes back through onActivityResult.
		View.OnClickListener startSelectAddress = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressReceiverEditActivity.this, ShouDiZhiActivity.class);
				startActivityForResult(intent, 0);
			}
		};
		regionView.setOnClickListener(startSelectAddress);
		findViewById(R.id.activity_shou_di_zhi_fragment_container).setOnClickListener(startSelectAddress);

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Region is checked first. This also guards every later setter, because a new
				// entry has no Address object until a region is picked.
				if(address == null || StringUtil.isEmpty(address.getProvince())) {
					Toast.makeText(AddressReceiverEditActivity.this, "请选择所在省市区", Toast.LENGTH_SHORT).show();
					return;
				}
				if(addressEdit.getText().toString().equals("")){
					Toast.makeText(AddressReceiverEditActivity.this, "请填写详细地址", Toast.LENGTH_SHORT).show();
					return;
				}

				if(nameEdit.getText().toString().equals("")){
					Toast.makeText(AddressReceiverEditActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				if(phoneEdit.getText().toString().equals("")){
					Toast.makeText(AddressReceiverEditActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
					return;
				}

				// The trimmed text goes through filterNonNumber and then formatPhone. An empty
				// result from the first step also clears the field; an empty result from either
				// step rejects the save.
				String phoneStr = StringUtil.filterNonNumber(phoneEdit.getText().toString().trim());
				if(StringUtil.isEmpty(phoneStr)) {
					phoneEdit.setText("");
					Toast.makeText(AddressReceiverEditActivity.this, "请填写正确格式的手机号码或固话", Toast.LENGTH_SHORT).show();
					return;
				}
				phoneStr = StringUtil.formatPhone(phoneStr);
				if(StringUtil.isEmpty(phoneStr)) {
					Toast.makeText(AddressReceiverEditActivity.this, "请填写正确格式的手机号码或固话", Toast.LENGTH_SHORT).show();
					return;
				}

				address.setName(nameEdit.getText().toString());
				address.setAddress(addressEdit.getText().toString());

				// Stores the number in exactly one of mobile or phone and blanks the other, so a
				// value left from an earlier edit does not survive.
				if(StringUtil.isMobileNo(phoneStr)){
					address.setPhone("");
					address.setMobile(phoneStr);
				}else{
					address.setMobile("");
					address.setPhone(phoneStr);
				}
				address.setIsDefault(defaultToggle.isChecked());

				saveAddress(address);
			}
		});
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops anything still queued on handler41, the handler passed to sendRequest.
		handler41.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null data leaves the form unchanged. requestCode and resultCode are not checked, so any
		// returned intent with a "qu" extra updates the region.
		if(data == null){
			return;
		}
		Bundle extras = null;
		try {
			extras = data.getExtras();
			// A non-null "qu" value counts as a finished pick. Null extras throw here and are
			// caught and logged below.
			if(extras.getString("qu") != null){
				// Creating the Address here is what lets a new entry pass the region check on
				// save.
				if(address == null) {
					address = new Address();
				}
				address.setProvince(extras.getString("sheng"));
				address.setCity(extras.getString("shi"));
				address.setDistrict(extras.getString("qu"));
				regionView.setText(extras.getString("sheng") + " " + extras.getString("shi") + " " + extras.getString("qu"));
			}
		}catch (Exception ex){
			LogUtil.e(ex);
		}
	}



	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		regionView = (TextView) findViewById(R.id.tv_select_region);
		saveButton = (TextView) findViewById(R.id.tv_save);
		nameEdit = (EditText) findViewById(R.id.et_name);
		addressEdit = (EditText) findViewById(R.id.et_address);

		defaultToggle = (ToggleButton) findViewById(R.id.toggle);
		defaultToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				defaultToggle.setChecked(isChecked);
			}

		});

		voiceButton = findViewById(R.id.btn_voice_fill);
	}

	/**
	 * Tags the address as "RECEIVE", shows the loading dialog and sends the request. Every
	 * callback path below dismisses that dialog before doing anything else.
	 */
	private void saveAddress(final Address address){
		if(address == null) return;

		SaveAddressRequest req = new SaveAddressRequest();
		address.setAddressType("RECEIVE");
		req.setInput(address);

		ApiCallBack callback = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				SaveAddressResponse resp = (SaveAddressResponse)response;
				handleSaveResponse(resp);
			}
			@Override
			public void error(ApiException exception) {
				LoadingDialog.dismiss();
				if(exception == null){
					Toast.makeText(AddressReceiverEditActivity.this, "保存数据异常为空", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(AddressReceiverEditActivity.this, "保存数据异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			public void handleSaveResponse(SaveAddressResponse resp){
				LoadingDialog.dismiss();
				if(resp == null){
					Toast.makeText(AddressReceiverEditActivity.this, "保存数据失败:返回为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!resp.isSuccess()){
					// A response marked unsuccessful that still carries an address is handled like
					// success: the local address is stored and the screen closes. Without an
					// address, LoginErrorHandler runs and the server message is shown.
					if(resp.getAddress() != null){
						addressManager.setRetryCount(addressManager.getRetryCount() + 1);
                        addressManager.setReceiverAddress(address);
                        finish();
					}else{
						LoginErrorHandler.handleErrorInActivity(AddressReceiverEditActivity.this, resp);
						Toast.makeText(AddressReceiverEditActivity.this, "保存数据失败:" + resp.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}else{
					// On success the response still passes through LoginErrorHandler, and then the
					// local address (not the returned one) is stored.
					LoginErrorHandler.handleErrorInActivity(AddressReceiverEditActivity.this, resp);
					addressManager.setRetryCount(addressManager.getRetryCount() + 1);
                    addressManager.setReceiverAddress(address);
                    finish();
				}
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(req, callback, handler41);
	}
	/**
	 * Created during construction with this activity as callback; onDestroy clears it.
	 */
	private Handler handler41 = new Handler(this);
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// For request code 10001, the voice dialog opens only if PermissionUtil.hasPermissions
			// accepts the returned permissions; otherwise the denial string is shown.
			case 10001: {
				if (PermissionUtil.hasPermissions(this, permissions)) {
					fillFromVoice(this);
				} else {
					showMessage(getResources().getString(R.string.permission_denied), false);
				}
			}
		}
	}

	/**
	 * Opens the recognition dialog. A non-empty result replaces the detailed address text, while
	 * an empty or null result leaves it as it was.
	 */
	private void fillFromVoice(Activity activity){
		ResultDialogHelper.showRecognizeDialog(activity, new ResultDialogHelper.ResultCallback() {
			@Override
			public void onResult(String result) {
				if(!TextUtils.isEmpty(result)){
					addressEdit.setText(result);
				}
			}
		});
	}
}

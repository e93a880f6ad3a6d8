/*
 * Drives one waybill entry screen. It collects sender and receiver addresses, a carrier, a goods
 * type, a service type, an amount and a batch count of 1 to 10, checks them, and then hands the
 * order either to the server for printing or to a scan screen. In dual-address mode both parties
 * are typed in here; otherwise the sender comes from the init response, saved preferences or
 * AppSession, and only the receiver is edited. The submit button runs validation, an optional
 * batch confirm and an optional Bluetooth connect, then submitPrint, checkAccountThenPrint, an
 * optional printer chooser and onStringResult, which posts the order and opens the result screen.
 * The shopping-code button runs the same validation, then preOrderCheck, checkAccountThenShip,
 * buildPrintRequest and goToPrintScan. Text watchers keep senderAddress and receiverAddress in
 * step with the edit fields, and every failure branch of the submit chain re-enables the submit
 * button that the chain disabled.
 */
package com.selmerex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.R;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.address.AddressManageActivity;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.ui.pickerview.OptionPicker;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.ExpressTypeEnum;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.widget.TwoTextViewRightArrowLayout;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.ExpressCompany;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetInitDataRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.address.SaveAddressResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetInitDataResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BluetoothPrinterHelper.ConnectedListener so that onConnected can resume a submit that
 * first had to open a printer connection.
 */
public class BillSimpleActivity extends BaseActivity implements BluetoothPrinterHelper.ConnectedListener {

	/**
	 * Working sender record. Edit-field watchers, region results, AppSession and the init response
	 * all write into it, and the order builders read it. It can become null when a loaded sender
	 * belongs to another user, which the non-dual submit path checks for.
	 */
	private Address senderAddress = new Address();
	/**
	 * Working receiver record. Launch extras, AppSession or a swap replace it, and watchers and
	 * region results patch it. buildPrintRequest and onStringResult copy it field by field into
	 * the order.
	 */
	private Address receiverAddress = new Address();
	/**
	 * Lower and upper bounds of the batch count. The watcher, setBatchCount and getBatchCount all
	 * clamp to 1..10, so a typed 15 becomes 10 and a typed 0 becomes 1.
	 */
	private static final String BATCH_ONE = "1";
	private static final String BATCH_TEN = "10";
	/**
	 * Handler passed to every sendRequest call on this screen.
	 */
	private Handler handler3 = new Handler();
	/**
	 * Order under construction, shared across methods. buildPrintRequest replaces it,
	 * goToPrintScan and the permission result send it as an extra, and onStringResult refills it
	 * before posting.
	 */
	private ShippingRequest printRequest = new ShippingRequest();
	private EditText batchCountEdit;
	/**
	 * Feature flag read once in bindViews from saved preferences. In the batch watcher it gates
	 * the shopping-code button together with a batch text of exactly one.
	 */
	private boolean shoppingCodeEnabled;
	/**
	 * Set while a print-order request is in flight so that a second onStringResult call cannot
	 * post the same order again. Both network callbacks clear it.
	 */
	private boolean orderSubmitting = false;
	/**
	 * Receiver identifier taken from the launch extras when non-blank and copied into every order
	 * as the receiver UUID; otherwise it stays null.
	 */
	private String receiverUuid = null;
	/**
	 * AppSession singleton. It hands in addresses from other screens, checks who owns a sender
	 * through isCurrentUser, and holds the counter that onResume reads.
	 */
	private AppSession addressCache;
	/**
	 * Carriers from the init response. Null means the response has not arrived yet, so
	 * populateCompanies and the company row click do nothing; an empty list means no carrier is
	 * linked.
	 */
	private List<ExpressCompany> expressCompanies;
	private TextView bluetoothStatusText;
	private EditText senderNameEdit;
	private EditText senderPhoneEdit;
	private TextView senderRegionText;
	private EditText senderAddressEdit;
	private EditText receiverNameEdit;
	private EditText receiverPhoneEdit;
	private TextView receiverRegionText;
	private EditText receiverAddressEdit;
	private EditText remarkEdit;
	private TextView companyNameText;
	/**
	 * Code of the chosen carrier, null until one is picked or selected automatically. Both submit
	 * paths refuse to continue while it is null, and the value "HTKY" turns on service-type and
	 * amount handling.
	 */
	private String selectedCompanyCode;
	private TextView itemNameText;
	private OptionPicker<String> companyPicker;
	private OptionPicker<String> itemNamePicker;
	private RelativeLayout htkyExtraLayout;
	private ExpressCompany selectedCompany;
	private TextView submitButton;
	/**
	 * Text of the spinner's current item. The code compares it with ExpressTypeEnum names to
	 * decide whether an amount is needed and which express type code goes into the order.
	 */
	private String selectedServiceType;
	private Spinner serviceTypeSpinner;
	private ImageView senderRegionPickButton;
	private ImageView receiverRegionPickButton;
	private TextView swapButton;
	private TextView shoppingPrintButton;
	/**
	 * Bluetooth printer helper. isBluetoothAllowed chooses between the Bluetooth route and the
	 * server printer route, and isConnected decides whether a submit must connect first.
	 */
	private BluetoothPrinterHelper bluetoothService3;
	private LinearLayout senderSection;
	private LinearLayout senderInfoLayout;
	private TextView senderEmptyHint;
	private View senderSelectView;
	private TextView senderNameText;
	private TextView senderAddressText;
	/**
	 * Last AppSession retry count seen in onResume. Starting at -1 lets the first onResume pick up
	 * a pending sender; after that a sender is taken only once the count rises, for example after
	 * a successful order bumps it from 0 to 1.
	 */
	private int lastSeenAddressCount = -1;
	/**
	 * Whether both sender and receiver are edited on this screen. It is read from the
	 * "checkBoxIsOpen" preference in onCreate and again in each onResume.
	 */
	private boolean dualAddressMode;
	private TwoTextViewRightArrowLayout receiverArrowLayout;
	private TwoTextViewRightArrowLayout senderArrowLayout;
	private EditText amountEdit;
	private TextView amountLabel;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds the screen in a fixed order: the helper and the mode first, then both view-binding
	 * methods, because the mode branch and the fill methods below touch views those methods look
	 * up. The launch extras are read without a null check, so callers must supply them, with
	 * "receiver", with "sender" in dual mode, and with optional "remark" and "uuid".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selmerex_activity_bill_input2);
		addressCache = AppSession.getInstance(this);
		bluetoothService3 = new BluetoothPrinterHelper(this);
		// Registers this activity so that onConnected can continue a submit that started a
		// Bluetooth connection.
		bluetoothService3.setConnectedListener(this);
		// The mode is read before the views are bound because the visibility branch after
		// bindViews depends on it.
		dualAddressMode = AppUtils.getBoolean2("checkBoxIsOpen", this);

		initAddressLayouts();

		// bindViews also installs the text watchers, so every setText done by the fill methods
		// below already copies text back into the Address objects.
		bindViews();
		bindCloseButton();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Dual mode shows the swap button, the sender arrow row and the editable sender section,
		// and hides the single sender picker row. The other mode inverts all four and leaves the
		// sender to loadInitData or onResume.
		if (dualAddressMode) {
			swapButton.setVisibility(View.VISIBLE);
			senderSelectView.setVisibility(View.GONE);
			senderArrowLayout.setVisibility(View.VISIBLE);
			senderSection.setVisibility(View.VISIBLE);
			Address sender = (Address) bundle.getSerializable("sender");
			Address receiver = (Address) bundle.getSerializable("receiver");
			String remark = bundle.getString("remark");
			String uuid = bundle.getString("uuid");
			fillAddressesWithExtras(sender, receiver, remark, uuid);
		} else {
			swapButton.setVisibility(View.GONE);
			senderSelectView.setVisibility(View.VISIBLE);
			senderArrowLayout.setVisibility(View.GONE);
			senderSection.setVisibility(View.GONE);
			Address receiver = (Address) bundle.getSerializable("receiver");
			String remark = bundle.getString("remark");
			String uuid = bundle.getString("uuid");
			fillReceiverAndExtras(receiver, remark, uuid);
		}

		// Starts the init request. Carriers and, outside dual mode, the default sender arrive
		// asynchronously, so the company fields stay empty until the response comes back.
		loadInitData();

		// Region pickers use request code 0 for the receiver and 1 for the sender.
		// onActivityResult uses that code to decide which Address and which label get the chosen
		// province, city and district. The current record goes along as the "diqu" extra when it
		// is non-null.
		receiverRegionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleActivity.this, ShouDiZhiActivity.class);
				if (receiverAddress != null) {
					intent.putExtra("diqu", receiverAddress);
				}
				startActivityForResult(intent, 0);
			}
		});
		receiverRegionPickButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleActivity.this, ShouDiZhiActivity.class);
				if (receiverAddress != null) {
					intent.putExtra("diqu", receiverAddress);
				}
				startActivityForResult(intent, 0);
			}
		});
		senderRegionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleActivity.this, ShouDiZhiActivity.class);
				if (senderAddress != null) {
					intent.putExtra("diqu", senderAddress);
				}
				startActivityForResult(intent, 1);
			}
		});
		senderRegionPickButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleActivity.this, ShouDiZhiActivity.class);
				if (senderAddress != null) {
					intent.putExtra("diqu", senderAddress);
				}
				startActivityForResult(intent, 1);
			}
		});
		// Submit checks the fields in a fixed order and stops at the first problem with a toast,
		// so the user sees one message at a time. Receiver checks run first, and their values are
		// written into receiverAddress before the mode-specific sender checks.
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogisticsNotifier.getInstance().notifyStatus(
		                BillSimpleActivity.this, R.string.event_bill_submit);
				if (AppUtils.isBlank(receiverNameEdit.getText().toString())) {
					Toast.makeText(BillSimpleActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				if (AppUtils.isBlank(receiverPhoneEdit.getText().toString().trim())) {
					Toast.makeText(BillSimpleActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
					return;
				}
				// The phone check has two steps. Everything except digits is stripped, and an
				// empty result clears the field; the digits must then also survive formatPhone.
				// The value stored below is the trimmed text, not the digits-only string.
				String receiverPhone = StringUtil.filterNonNumber(receiverPhoneEdit.getText().toString().trim());
				if (StringUtil.isEmpty(receiverPhone)) {
					receiverPhoneEdit.setText("");
					Toast.makeText(BillSimpleActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(StringUtil.formatPhone(receiverPhone))) {
					Toast.makeText(BillSimpleActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
					return;
				}
				if (AppUtils.isBlank(receiverRegionText.getText().toString())) {
					Toast.makeText(BillSimpleActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
					return;
				}
				// Checks the record instead of the label, because the label can hold text while
				// the district is blank, for example a label filled from only a province and a
				// city.
				if (StringUtil.isEmpty(receiverAddress.getDistrict())) {
					Toast.makeText(BillSimpleActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
					return;
				}
				if (AppUtils.isBlank(receiverAddressEdit.getText().toString())) {
					Toast.makeText(BillSimpleActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
					return;
				}
				receiverAddress.setName(receiverNameEdit.getText().toString());

				String mobileOrPhone = receiverPhoneEdit.getText().toString().trim();
				// isMobileNo decides which Address field receives the number; the other field
				// keeps whatever it held before.
				if (StringUtil.isMobileNo(mobileOrPhone)) {
					receiverAddress.setMobile(mobileOrPhone);
				} else {
					receiverAddress.setPhone(mobileOrPhone);
				}

				receiverAddress.setAddress(receiverAddressEdit.getText().toString());

				// Sender fields are validated only in dual mode. The other mode takes the sender
				// as a whole from the init response, prefs or AppSession and only requires it to
				// be non-null.
				if (dualAddressMode) {
					if (AppUtils.isBlank(senderNameEdit.getText().toString())) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
						return;
					}
					if (AppUtils.isBlank(senderPhoneEdit.getText().toString().trim())) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
						return;
					}
					String senderPhone = StringUtil.filterNonNumber(senderPhoneEdit.getText().toString().trim());
					if (StringUtil.isEmpty(senderPhone)) {
						senderPhoneEdit.setText("");
						Toast.makeText(BillSimpleActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(StringUtil.formatPhone(senderPhone))) {
						Toast.makeText(BillSimpleActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
						return;
					}
					if (AppUtils.isBlank(senderRegionText.getText().toString())) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(senderAddress.getDistrict())) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
						return;
					}
					if (AppUtils.isBlank(senderAddressEdit.getText().toString())) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
						return;
					}

					senderAddress.setName(senderNameEdit.getText().toString());

					String senderMobileOrPhone = senderPhoneEdit.getText().toString().trim();
					if (StringUtil.isMobileNo(senderMobileOrPhone)) {
						senderAddress.setMobile(senderMobileOrPhone);
					} else {
						senderAddress.setPhone(senderMobileOrPhone);
					}

					senderAddress.setAddress(senderAddressEdit.getText().toString());

					if (selectedCompanyCode == null) {
						Toast.makeText(BillSimpleActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(itemNameText.getText().toString())) {
						Toast.makeText(BillSimpleActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
						return;
					}

					// An amount is needed only for the HTKY carrier with a service type set, and
					// only for the COD, FREIGHT and INSURANCE types. In that case the amount must
					// be present and must not parse to zero.
					if (TextUtils.equals(selectedCompanyCode, "HTKY") && !StringUtil.isEmpty(selectedServiceType)) {
						if (TextUtils.equals(selectedServiceType, ExpressTypeEnum.COD.getName()) ||
								TextUtils.equals(selectedServiceType, ExpressTypeEnum.FREIGHT.getName()) ||
								TextUtils.equals(selectedServiceType, ExpressTypeEnum.INSURANCE.getName())) {
							if (StringUtil.isEmpty(amountEdit.getText().toString())) {
								Toast.makeText(BillSimpleActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
								return;
							}
							if (Double.parseDouble(amountEdit.getText().toString()) == 0) {
								Toast.makeText(BillSimpleActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}

					// More than one batch asks for confirmation first and lets the dialog's
					// handler carry on; a single batch goes straight ahead. In dual mode the
					// sender is sent to saveSenderAddress and printing starts right after, without
					// waiting for the save to answer.
					int batchCount = getBatchCount();
					if (batchCount > 1) {
						showConfirmDialog("是否打印" + batchCount + "个批次？", saveAndPrintHandler);
					} else {
						// The button is disabled and relabelled here. Each failure branch of the
						// print chain, and every onResume, sets it back to enabled with the submit
						// label.
						submitButton.setEnabled(false);
						submitButton.setText("正在提交");
						saveSenderAddress(senderAddress);
						// If Bluetooth printing is allowed and connected, it prints now. If
						// allowed but not connected, it connects to the address saved under the
						// Bluetooth preference key and relies on onConnected to call submitPrint.
						// If not allowed, it goes to submitPrint for a server printer.
						if (bluetoothService3.isBluetoothAllowed()) {
							if (bluetoothService3.isConnected()) {
								submitPrint();
							} else {
								// 连接
								bluetoothService3.connect(
										BillSimpleActivity.this,
										AppUtils.getString2(
												"com.ziniu.mobile.bluetooth.address.mvc",
												BillSimpleActivity.this));
							}
						} else {
							submitPrint();
						}
					}
				} else {
					// Outside dual mode the sender is not typed here, so only its presence is
					// checked. It can be null after an init response whose default sender belonged
					// to another user.
					if (senderAddress == null) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人信息", Toast.LENGTH_SHORT).show();
						return;
					}

					if (selectedCompanyCode == null) {
						Toast.makeText(BillSimpleActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(itemNameText.getText().toString())) {
						Toast.makeText(BillSimpleActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
						return;
					}

					if (TextUtils.equals(selectedCompanyCode, "HTKY") && !StringUtil.isEmpty(selectedServiceType)) {
						if (TextUtils.equals(selectedServiceType, ExpressTypeEnum.COD.getName()) ||
								TextUtils.equals(selectedServiceType, ExpressTypeEnum.FREIGHT.getName()) ||
								TextUtils.equals(selectedServiceType, ExpressTypeEnum.INSURANCE.getName())) {
							if (StringUtil.isEmpty(amountEdit.getText().toString())) {
								Toast.makeText(BillSimpleActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
								return;
							}
							if (Double.parseDouble(amountEdit.getText().toString()) == 0) {
								Toast.makeText(BillSimpleActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}

					// Same batch split as in dual mode, but this path uses printNoSaveHandler and
					// never calls saveSenderAddress.
					int batchCount = getBatchCount();
					if (batchCount > 1) {
						showConfirmDialog("是否打印" + batchCount + "个批次？", printNoSaveHandler);
					} else {
						submitButton.setEnabled(false);
						submitButton.setText("正在提交");
						if (bluetoothService3.isBluetoothAllowed()) {
							if (bluetoothService3.isConnected()) {
								submitPrint();
							} else {
								// 连接
								bluetoothService3.connect(
										BillSimpleActivity.this,
										AppUtils.getString2(
												"com.ziniu.mobile.bluetooth.address.mvc",
												BillSimpleActivity.this));
							}
						} else {
							submitPrint();
						}
					}
				}
			}
		});
		// Opens address management for choosing a sender with startActivity, so nothing comes back
		// through onActivityResult. onResume reads the sender from AppSession, gated by the retry
		// counter.
		senderSelectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleActivity.this, AddressManageActivity.class);
				intent.putExtra("receiver", false);
				startActivity(intent);
			}
		});
		// Calling fillAddresses with the two records crossed swaps the objects themselves. When
		// both are non-null, the old receiver becomes senderAddress, the old sender becomes
		// receiverAddress, and all eight fields are rewritten or cleared.
		swapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 将收件人信息填充到寄件人，寄件人填充到收件人
				fillAddresses(receiverAddress, senderAddress);
			}
		});
	}

	/**
	 * Confirm handler for a multi-batch submit outside dual mode. It closes the dialog, then runs
	 * the same disable-and-print steps as the single-batch branch without saving the sender.
	 */
	final DebouncedClickListener printNoSaveHandler = new DebouncedClickListener() {
		@Override
		public void onSingleClick(View v) {
			dismissDialog();
			submitButton.setEnabled(false);
			submitButton.setText("正在提交");
			if (bluetoothService3.isBluetoothAllowed()) {
				if (bluetoothService3.isConnected()) {
					submitPrint();
				} else {
					// 连接
					bluetoothService3.connect(BillSimpleActivity.this,
							AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",
									BillSimpleActivity.this));
				}
			} else {
				submitPrint();
			}
		}
	};

	/**
	 * Confirm handler for a multi-batch submit in dual mode. It matches printNoSaveHandler except
	 * that it first sends senderAddress to saveSenderAddress.
	 */
	final DebouncedClickListener saveAndPrintHandler = new DebouncedClickListener() {
		@Override
		public void onSingleClick(View v) {
			dismissDialog();
			submitButton.setEnabled(false);
			submitButton.setText("正在提交");
			saveSenderAddress(senderAddress);
			if (bluetoothService3.isBluetoothAllowed()) {
				if (bluetoothService3.isConnected()) {
					submitPrint();
				} else {
					// 连接
					bluetoothService3.connect(BillSimpleActivity.this,
							AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",
									BillSimpleActivity.this));
				}
			} else {
				submitPrint();
			}
		}
	};

	/** 初始化地址模块的可切换布局 */
	private void initAddressLayouts() {
		// Both arrow rows open address management with the "receiver" flag set true or false
		// through startActivity, so no result returns here. onResume is where this screen reads
		// addresses from AppSession.
		receiverArrowLayout = (TwoTextViewRightArrowLayout) findViewById(R.id.twotextview_receiver);
		receiverArrowLayout.setFirstText("收件人信息");
		receiverArrowLayout.setSecondText("选择收件人");
		receiverArrowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleActivity.this, AddressManageActivity.class);
				intent.putExtra("receiver", true);
				startActivity(intent);
			}
		});
		senderArrowLayout = (TwoTextViewRightArrowLayout) findViewById(R.id.twotextview_sender);
		senderArrowLayout.setFirstText("寄件人信息");
		senderArrowLayout.setSecondText("选择寄件人");
		senderArrowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimpleActivity.this, AddressManageActivity.class);
				intent.putExtra("receiver", false);
				startActivity(intent);
			}
		});
	}

	/** 从 Bundle 中仅填充收件人和备注等（用于非双地址模式） */
	private void fillReceiverAndExtras(Address receiver, String remark, String uuid) {
		// Keeps the passed object itself as receiverAddress, so later edits flow into it through
		// the watchers. Only non-blank values are written, so fields already shown stay as they
		// are when the extra lacks them.
		if (receiver != null) {
			receiverAddress = receiver;
			if (!AppUtils.isBlank(receiver.getName())) {
				receiverNameEdit.setText(receiver.getName());
			}
			// Phone takes priority over mobile here, while onResume shows mobile first.
			if (!AppUtils.isBlank(receiver.getPhone())) {
				receiverPhoneEdit.setText(receiver.getPhone());
			} else {
				receiverPhoneEdit.setText(receiver.getMobile());
			}
			// The region label is province, city and district joined with single spaces, skipping
			// blanks. For example, A, B and C give "A B C", and A with a blank city and C give "A
			// C".
			String addressFormat = "";
			if (!AppUtils.isBlank(receiver.getProvince())) {
				addressFormat = addressFormat + receiver.getProvince() + " ";
			}
			if (!AppUtils.isBlank(receiver.getCity())) {
				addressFormat = addressFormat + receiver.getCity() + " ";
			}
			if (!AppUtils.isBlank(receiver.getDistrict())) {
				addressFormat = addressFormat + receiver.getDistrict();
			}
			if (!AppUtils.isBlank(addressFormat)) {
				receiverRegionText.setText(addressFormat);
			}
			if (!AppUtils.isBlank(receiver.getAddress())) {
				receiverAddressEdit.setText(receiver.getAddress());
			}
		}
		if (!AppUtils.isBlank(remark)) {
			remarkEdit.setText(remark);
		}
		// uuid overwrites receiverUuid only when non-blank, so a missing extra leaves it null.
		if (!AppUtils.isBlank(uuid)) {
			receiverUuid = uuid;
		}
	}

	/** 填充寄件人地址+收件人地址到对应输入框（双地址模式使用） */
	private void fillAddresses(Address sender, Address receiver) {
		// Unlike the extras fill, every field is written here. Blank values and a null record
		// clear the edits, so after a swap no text from the previous party is left on screen.
		if (receiver != null) {
			// Assigned before the setText calls because the text watchers write into whatever
			// receiverAddress refers to at that moment. The phone watcher also stores the shown
			// number as mobile.
			receiverAddress = receiver;
			if (!AppUtils.isBlank(receiver.getName())) {
				receiverNameEdit.setText(receiver.getName());
			} else {
				receiverNameEdit.setText("");
			}
			if (!AppUtils.isBlank(receiver.getPhone())) {
				receiverPhoneEdit.setText(receiver.getPhone());
			} else {
				receiverPhoneEdit.setText(receiver.getMobile());
			}
			String addressFormat = "";
			if (!AppUtils.isBlank(receiver.getProvince())) {
				addressFormat = addressFormat + receiver.getProvince() + " ";
			}
			if (!AppUtils.isBlank(receiver.getCity())) {
				addressFormat = addressFormat + receiver.getCity() + " ";
			}
			if (!AppUtils.isBlank(receiver.getDistrict())) {
				addressFormat = addressFormat + receiver.getDistrict();
			}
			if (!AppUtils.isBlank(addressFormat)) {
				receiverRegionText.setText(addressFormat);
			} else {
				receiverRegionText.setText("");
			}
			if (!AppUtils.isBlank(receiver.getAddress())) {
				receiverAddressEdit.setText(receiver.getAddress());
			} else {
				receiverAddressEdit.setText("");
			}
		} else {
			receiverNameEdit.setText("");
			receiverPhoneEdit.setText("");
			receiverRegionText.setText("");
			receiverAddressEdit.setText("");
		}
		if (sender != null) {
			// Same order for the sender: the record is assigned first, so the sender watchers
			// update this object as its fields are shown.
			senderAddress = sender;
			if (!AppUtils.isBlank(sender.getName())) {
				senderNameEdit.setText(sender.getName());
			} else {
				senderNameEdit.setText("");
			}
			if (!AppUtils.isBlank(sender.getPhone())) {
				senderPhoneEdit.setText(sender.getPhone());
			} else {
				senderPhoneEdit.setText(sender.getMobile());
			}
			String addressFormat = "";
			if (!AppUtils.isBlank(sender.getProvince())) {
				addressFormat = addressFormat + sender.getProvince() + " ";
			}
			if (!AppUtils.isBlank(sender.getCity())) {
				addressFormat = addressFormat + sender.getCity() + " ";
			}
			if (!AppUtils.isBlank(sender.getDistrict())) {
				addressFormat = addressFormat + sender.getDistrict();
			}
			if (!AppUtils.isBlank(addressFormat)) {
				senderRegionText.setText(addressFormat);
			} else {
				senderRegionText.setText("");
			}
			if (!AppUtils.isBlank(sender.getAddress())) {
				senderAddressEdit.setText(sender.getAddress());
			} else {
				senderAddressEdit.setText("");
			}
		} else {
			senderNameEdit.setText("");
			senderPhoneEdit.setText("");
			senderRegionText.setText("");
			senderAddressEdit.setText("");
		}
	}

	/** 双地址模式：从 Bundle 填充寄件人和收件人 + 备注等 */
	private void fillAddressesWithExtras(Address sender, Address receiver, String remark, String uuid) {
		// Used for launch extras in dual mode. Like fillReceiverAndExtras, it writes only
		// non-blank values and leaves blank ones as they are; addressFormat is reset before the
		// sender so the receiver's region text does not carry over.
		String addressFormat = "";
		if (receiver != null) {
			receiverAddress = receiver;
			if (!AppUtils.isBlank(receiver.getName())) {
				receiverNameEdit.setText(receiver.getName());
			}
			if (!AppUtils.isBlank(receiver.getPhone())) {
				receiverPhoneEdit.setText(receiver.getPhone());
			} else {
				receiverPhoneEdit.setText(receiver.getMobile());
			}
			addressFormat = "";
			if (!AppUtils.isBlank(receiver.getProvince())) {
				addressFormat = addressFormat + receiver.getProvince() + " ";
			}
			if (!AppUtils.isBlank(receiver.getCity())) {
				addressFormat = addressFormat + receiver.getCity() + " ";
			}
			if (!AppUtils.isBlank(receiver.getDistrict())) {
				addressFormat = addressFormat + receiver.getDistrict();
			}
			if (!AppUtils.isBlank(addressFormat)) {
				receiverRegionText.setText(addressFormat);
			}
			if (!AppUtils.isBlank(receiver.getAddress())) {
				receiverAddressEdit.setText(receiver.getAddress());
			}
		}
		if (sender != null) {
			senderAddress = sender;
			if (!AppUtils.isBlank(sender.getName())) {
				senderNameEdit.setText(sender.getName());
			}
			if (!AppUtils.isBlank(sender.getPhone())) {
				senderPhoneEdit.setText(sender.getPhone());
			} else {
				senderPhoneEdit.setText(sender.getMobile());
			}
			addressFormat = "";
			if (!AppUtils.isBlank(sender.getProvince())) {
				addressFormat = addressFormat + sender.getProvince() + " ";
			}
			if (!AppUtils.isBlank(sender.getCity())) {
				addressFormat = addressFormat + sender.getCity() + " ";
			}
			if (!AppUtils.isBlank(sender.getDistrict())) {
				addressFormat = addressFormat + sender.getDistrict();
			}
			if (!AppUtils.isBlank(addressFormat)) {
				senderRegionText.setText(addressFormat);
			}
			if (!AppUtils.isBlank(sender.getAddress())) {
				senderAddressEdit.setText(sender.getAddress());
			}
		}
		if (!AppUtils.isBlank(remark)) {
			remarkEdit.setText(remark);
		}
		if (!AppUtils.isBlank(uuid)) {
			receiverUuid = uuid;
		}
	}

	/**
	 * Sets up the carrier choice from expressCompanies in three cases. With none, it hides the
	 * picker row and shows a hint and a long toast. With one, it selects it automatically and
	 * hides the row. With several, it builds an OptionPicker of short names. It returns at once
	 * while the list is still null.
	 */
	private void populateCompanies() {
		if (expressCompanies == null) {
			return;
		}
		final View companyPickRow = findViewById(R.id.chooseCompany_layout);
		if (expressCompanies.isEmpty()) {
			companyPickRow.setVisibility(View.GONE);
			companyPicker = null;
			companyNameText.setHint("无关联承运公司");
			// Null hides both HTKY-only views because no carrier can be chosen.
			updateHtkyVisibility(null);
			Toast.makeText(BillSimpleActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
		} else if (expressCompanies.size() == 1) {
			companyPickRow.setVisibility(View.GONE);
			companyPicker = null;
			selectedCompany = expressCompanies.get(0);
			if (selectedCompany != null) {
				selectedCompanyCode = selectedCompany.getCode();
				if (!TextUtils.isEmpty(selectedCompany.getShortName())) {
					companyNameText.setText(selectedCompany.getShortName());
				} else {
					// Falls back to the code when the short name is empty, so the label shows
					// something even without a short name.
					companyNameText.setText(selectedCompanyCode);
				}
				updateHtkyVisibility(selectedCompany);
			}
		} else {
			companyPickRow.setVisibility(View.VISIBLE);
			companyPicker = new OptionPicker<>(this);
			// Names skip null entries, so a picker index need not match a position in
			// expressCompanies. The listener therefore matches by short name instead of by index.
			ArrayList<String> names = new ArrayList<>();
			for (ExpressCompany item : expressCompanies) {
				if (item != null) {
					names.add(item.getShortName());
				}
			}
			companyPicker.setItems(names);
			companyPicker.setCyclic(false);
			companyPicker.setTitle("请选择承运公司");
			companyPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
				@Override
				public void onOptionSelected(int options1, int options2, int options3) {
					// Ignores indexes outside the names list.
					if (options1 < 0 || options1 >= names.size()) {
						return;
					}
					String selected = names.get(options1);
					// Each company whose short name equals the picked text sets the code, the
					// label and the HTKY views, so with duplicate short names the last match in
					// the list decides.
					for (int i = 0; i < expressCompanies.size(); i++) {
						selectedCompany = expressCompanies.get(i);
						if (selectedCompany == null) {
							continue;
						}
						if (TextUtils.equals(selected, selectedCompany.getShortName())) {
							selectedCompanyCode = selectedCompany.getCode();
							companyNameText.setText(selectedCompany.getShortName());
							updateHtkyVisibility(selectedCompany);
						}
					}
				}
			});
		}
	}

	/**
	 * HTKY shows its extra service layout only when isPdd() is false, while the shopping-code
	 * button shows for any HTKY carrier. Any other carrier, or null, hides both.
	 */
	private void updateHtkyVisibility(ExpressCompany company) {
		if (company != null && TextUtils.equals(company.getCode(), "HTKY") && !company.isPdd()) {
			htkyExtraLayout.setVisibility(View.VISIBLE);
		} else {
			htkyExtraLayout.setVisibility(View.GONE);
		}
		if (company != null && TextUtils.equals(company.getCode(), "HTKY")) {
			shoppingPrintButton.setVisibility(View.VISIBLE);
		} else {
			shoppingPrintButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches init data behind the loading dialog, and each callback dismisses it first. On
	 * success it settles the sender outside dual mode and loads the carrier list.
	 */
	private void loadInitData() {
		GetInitDataRequest request = new GetInitDataRequest();
		ApiCallBack callBack = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				GetInitDataResponse r = (GetInitDataResponse) response;
				handleInitResponse(r);
			}

			@Override
			public void error(ApiException ex) {
				// An init failure leaves expressCompanies null, so the company row stays inactive
				// after this toast.
				LoadingDialog.dismiss();
				if (ex == null) {
					Toast.makeText(BillSimpleActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimpleActivity.this,
							"获取数据异常:" + ex.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			public void handleInitResponse(GetInitDataResponse r) {
				LoadingDialog.dismiss();
				if (r == null) {
					Toast.makeText(BillSimpleActivity.this, "获取数据:返回为空", Toast.LENGTH_SHORT).show();
				} else if (r.isSuccess()) {
					// Outside dual mode, the server's default sender is tried first and dropped if
					// isCurrentUser rejects its owner. With no default, the JSON that
					// saveSenderToPrefs stored under "senderSelect" is used, and
					// refreshSenderDisplay still checks its owner.
					if (!dualAddressMode) {
						senderAddress = r.getDefaultSender();
						if (senderAddress != null) {
							if (!addressCache.isCurrentUser(senderAddress.getUserId())) {
								// Discarding leaves senderAddress null, which the non-dual submit
								// rejects with a toast.
								senderAddress = null;
							} else {
								refreshSenderDisplay();
							}
						} else {
							String selected = AppUtils.getString2("senderSelect",
									BillSimpleActivity.this);
							if (!StringUtil.isEmpty(selected)) {
								senderAddress = JsonUtil.fromJson(
										selected, Address.class);
								if (senderAddress != null) {
									refreshSenderDisplay();
								}
							}
						}
					}
					// A null list becomes empty so that populateCompanies shows the no-carrier
					// state instead of returning as if data were still loading.
					expressCompanies = r.getExpressCompaniesList();
					if (expressCompanies == null) {
						expressCompanies = new ArrayList<>();
					}
					populateCompanies();
				} else {
					// A failure goes to the shared login error handler first, then shows a toast
					// with the error code.
					LoginErrorHandler.handleErrorInActivity(BillSimpleActivity.this, r);
					Toast.makeText(BillSimpleActivity.this, "获取数据失败:" + r.getErrorCode(),
							Toast.LENGTH_SHORT).show();
				}
			}

		};
		LoadingDialog.show(this, null);
		sendRequest(request, callBack, handler3);
	}

	/**
	 * Runs on every return to the screen and consumes addresses handed over through AppSession,
	 * clearing each one after use so it is applied only once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 从 AppSession 取收件人地址
		if (addressCache.getReceiverAddress() != null) {
			// The receiver from AppSession replaces the working record outright. Its mobile is
			// shown in preference to its phone.
			receiverAddress = addressCache.getReceiverAddress();
			if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
				receiverPhoneEdit.setText(receiverAddress.getMobile());
			} else {
				receiverPhoneEdit.setText(receiverAddress.getPhone());
			}
			receiverNameEdit.setText(TextUtils.isEmpty(receiverAddress.getName()) ? "" : receiverAddress.getName());
			// The region text is replaced only when all three parts are non-null; otherwise the
			// old label stays while the record changes.
			if (receiverAddress.getProvince() != null && receiverAddress.getCity() != null
					&& receiverAddress.getDistrict() != null) {
				receiverRegionText.setText(receiverAddress.getProvince() + " "
						+ receiverAddress.getCity() + " " + receiverAddress.getDistrict());
			}
			receiverAddressEdit.setText(TextUtils.isEmpty(receiverAddress.getAddress()) ? "" : receiverAddress.getAddress());
			addressCache.setReceiverAddress(null);
		}
		// 恢复提交按钮
		submitButton.setEnabled(true);
		// Every resume re-enables submit, so a chain that left the screen, for example through the
		// account or printer setup dialogs, can be retried.
		submitButton.setText("提交");
		// 计数增加后才取出 AppSession 中的寄件人地址
		if (lastSeenAddressCount < addressCache.getRetryCount()) {
			// The sender is taken only when the counter has risen since the last check. For
			// example, with lastSeenAddressCount at -1 and a count of 0, the sender is taken and 0
			// is stored; the next resume with the count still at 0 skips it even if a sender is
			// waiting.
			lastSeenAddressCount = addressCache.getRetryCount();
			if (addressCache.getSenderAddress() != null) {
				senderAddress = addressCache.getSenderAddress();
				addressCache.setSenderAddress(null);
				// An accepted sender is also written to prefs so that a later init response
				// without a default sender can restore it. A sender belonging to another user is
				// dropped.
				if (addressCache.isCurrentUser(senderAddress.getUserId())) {
					saveSenderToPrefs();
					refreshSenderDisplay();
				} else {
					senderAddress = null;
				}
			}
		}
		// The status label reads differently when Bluetooth printing is allowed; the styled
		// variant comes from StringUtils.buildStyledText.
		if (bluetoothService3.isBluetoothAllowed()) {
			SpannableString styledText = StringUtils.buildStyledText(
					BillSimpleActivity.this, "智能寄件 蓝牙", 5);
			bluetoothStatusText.setText(styledText, TextView.BufferType.SPANNABLE);
		} else {
			bluetoothStatusText.setText("智能寄件");
		}
		// Read last, so the sender refresh above still used the value from the previous read.
		dualAddressMode = AppUtils.getBoolean2("checkBoxIsOpen", this);
	}

	/** 将当前 senderAddress 序列化到 SharedPreferences（供 loadInitData 恢复用） */
	private void saveSenderToPrefs() {
		// Null is skipped, so a sender saved earlier stays in prefs.
		if (senderAddress != null) {
			AppUtils.saveString("senderSelect", JsonUtil.toJson(senderAddress), this);
		}
	}

	/** 刷新寄件人区域的显示 */
	private void refreshSenderDisplay() {
		// Dual mode writes the sender into the edit fields and leaves the summary views alone; the
		// other mode switches between the summary and the empty hint. Both drop a sender owned by
		// another user and return without touching the views.
		if (dualAddressMode) {
			if (senderAddress != null) {
				if (!addressCache.isCurrentUser(senderAddress.getUserId())) {
					senderAddress = null;
					return;
				}
				// Mobile is preferred over phone for display.
				String mobileOrPhone = StringUtil.isEmpty(senderAddress.getMobile())
						? senderAddress.getPhone() : senderAddress.getMobile();
				senderNameEdit.setText(senderAddress.getName());
				senderPhoneEdit.setText(mobileOrPhone);
				// The sender watchers fire on these setText calls and write the shown text back
				// into senderAddress, so the number shown also lands in its mobile field.
				senderRegionText.setText(senderAddress.getProvince() + " " + senderAddress.getCity()
						+ " " + senderAddress.getDistrict());
				senderAddressEdit.setText(senderAddress.getAddress());
			}
			return;
		}
		if (senderAddress == null) {
			senderInfoLayout.setVisibility(View.GONE);
			senderEmptyHint.setVisibility(View.VISIBLE);
		} else {
			if (!addressCache.isCurrentUser(senderAddress.getUserId())) {
				senderAddress = null;
				return;
			}
			senderInfoLayout.setVisibility(View.VISIBLE);
			senderEmptyHint.setVisibility(View.GONE);
			String mobileOrPhone = StringUtil.isEmpty(senderAddress.getMobile())
					? senderAddress.getPhone() : senderAddress.getMobile();
			// Summary layout: the name and number are separated by two spaces, and province, city
			// and district run together before two spaces and the street. For example, P, C, D and
			// street give "PCD  street".
			senderNameText.setText(senderAddress.getName() + "  " + mobileOrPhone);
			senderAddressText.setText(senderAddress.getProvince() + senderAddress.getCity()
					+ senderAddress.getDistrict() + "  " + senderAddress.getAddress());
		}
	}

	/**
	 * Looks up all views and installs their listeners, pickers and watchers. onCreate calls it
	 * before any field is filled, and it must assign submitButton, swapButton and the sender views
	 * that the mode branch uses.
	 */
	private void bindViews() {
		bluetoothStatusText = (TextView) findViewById(R.id.bluetooth_status_text);

		receiverNameEdit = (EditText) findViewById(R.id.shoujianren_user_name);
		receiverPhoneEdit = (EditText) findViewById(R.id.shoujianren_user_mobile);
		receiverRegionText = (TextView) findViewById(R.id.shouJianRen_region_id);
		receiverAddressEdit = (EditText) findViewById(R.id.shoujianren_user_pcd);
		senderNameEdit = (EditText) findViewById(R.id.jijianren_user_name);
		senderPhoneEdit = (EditText) findViewById(R.id.jijianren_user_mobile);
		senderRegionText = (TextView) findViewById(R.id.jiJianRen_region_id);
		senderAddressEdit = (EditText) findViewById(R.id.jijianren_user_pcd);
		remarkEdit = (EditText) findViewById(R.id.beizhu_user_pcd);
		htkyExtraLayout = (RelativeLayout) findViewById(R.id.layoutHtkyWlxx);
		companyNameText = (TextView) findViewById(R.id.company_name);
		final View companyPickRow = findViewById(R.id.chooseCompany_button);
		shoppingPrintButton = (TextView) findViewById(R.id.shopping_code_print_id);

		senderSection = (LinearLayout) findViewById(R.id.jijianren_user_layout);
		senderInfoLayout = (LinearLayout) findViewById(R.id.jijianren_content_layout);
		senderEmptyHint = (TextView) findViewById(R.id.jijianren_empty_hint_id);
		senderSelectView = findViewById(R.id.jijianren_user_select);
		senderNameText = (TextView) findViewById(R.id.jijianren_user_name_id);
		senderAddressText = (TextView) findViewById(R.id.jijianren_user_pcd_id);
		swapButton = (TextView) findViewById(R.id.exchange_address_id);

		senderRegionPickButton = (ImageView) findViewById(R.id.jiJianRen_region_id_1);
		receiverRegionPickButton = (ImageView) findViewById(R.id.shouJianRen_region_id_1);
		// Does nothing while carriers are loading, warns when none exist, and shows the picker
		// only when it exists, which populateCompanies arranges only for several carriers.
		companyPickRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (expressCompanies == null) {
					return;
				}
				if (expressCompanies.isEmpty()) {
					Toast.makeText(BillSimpleActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
					return;
				}
				if (companyPicker != null) {
					companyPicker.show();
				}
			}
		});
		itemNameText = (TextView) findViewById(R.id.item_name_id);
		final View itemNamePickRow = findViewById(R.id.item_name_layout);
		itemNamePicker = new OptionPicker<String>(this);
		itemNamePicker.setItems(ExpressConverter.goodsTypes);
		itemNamePicker.setCyclic(false);
		itemNamePicker.setTitle("请选择货品类别");
		// The goods type defaults to the index saved under "itemNameIndex". The label is set from
		// the same list, so the saved index must be a valid position in goodsTypes.
		int defaultSelectedIndex = AppUtils.getInt2("itemNameIndex", this);
		itemNamePicker.setSelectedIndex(defaultSelectedIndex);
		itemNameText.setText(ExpressConverter.goodsTypes.get(defaultSelectedIndex));
		itemNamePicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
			@Override
			public void onOptionSelected(int options1, int options2, int options3) {
				// 只有选择了与已保存不同的类别，才覆盖默认值
				if (options1 != AppUtils.getInt2("itemNameIndex", BillSimpleActivity.this)) {
					// The range check keeps a bad index from being saved. The saved index and the
					// label are updated together, so they stay in step.
					if (options1 >= 0 && options1 < ExpressConverter.goodsTypes.size()) {
						AppUtils.saveInt("itemNameIndex", options1, BillSimpleActivity.this);
						itemNameText.setText(ExpressConverter.goodsTypes.get(options1));
					}
				}
			}
		});
		itemNamePickRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemNamePicker.show();
			}
		});
		batchCountEdit = (EditText) findViewById(R.id.rongqi_count_id);
		// The initial shopping-button state checks only the flag and the batch text because no
		// carrier is known yet; updateHtkyVisibility resets the button once a carrier is chosen.
		shoppingCodeEnabled = AppUtils.getBoolean2("isShoppingCodeEnabled", this);
		if (shoppingCodeEnabled && batchCountEdit.getText().toString().equals(BATCH_ONE)) {
			shoppingPrintButton.setVisibility(View.VISIBLE);
		} else {
			shoppingPrintButton.setVisibility(View.GONE);
		}
		batchCountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is left alone so the user can clear the field while typing; meanwhile
				// getBatchCount reads it as 1.
				String text = s.toString();
				if (text == null || text.length() <= 0) {
					return;
				}
				// Clamps typed text to 1..10. Each setText re-enters this watcher with a valid
				// value, which then passes through unchanged. For example, "0" becomes "1", "25"
				// becomes "10", and text that Integer.parseInt rejects, such as a number beyond
				// int range, becomes "1".
				int batch = 1;
				try {
					batch = Integer.parseInt(text);
				} catch (Exception e) {
					batchCountEdit.setText(BATCH_ONE);
				}
				if (batch < 1) {
					batchCountEdit.setText(BATCH_ONE);
				} else if (batch > 10) {
					batchCountEdit.setText(BATCH_TEN);
				}
				// The shopping-code button shows only while the feature flag is on, the batch is
				// exactly "1" and the carrier is HTKY, as updateHtkyVisibility also requires.
				if (shoppingCodeEnabled && batchCountEdit.getText().toString().equals(BATCH_ONE)
						&& TextUtils.equals(selectedCompanyCode, "HTKY")) {
					shoppingPrintButton.setVisibility(View.VISIBLE);
				} else {
					shoppingPrintButton.setVisibility(View.GONE);
				}
			}

		});
		// Plus and minus go through getBatchCount and setBatchCount and stop at 10 and 1, so
		// pressing minus at 1 does nothing.
		View rongqiPlus = findViewById(R.id.rongqi_count_big);
		rongqiPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int current = getBatchCount();
				if (current < 10) {
					setBatchCount(String.valueOf(current + 1));
				}
			}
		});
		View rongqiMinus = findViewById(R.id.rongqi_count_small);
		rongqiMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int current = getBatchCount();
				if (current > 1) {
					setBatchCount(String.valueOf(current - 1));
				}
			}
		});
		submitButton = (TextView) findViewById(R.id.bill_submit_button);
		// The shopping-code print accepts only a batch text of exactly "1" and repeats the submit
		// validation, then goes to preOrderCheck instead of printing. It never disables the submit
		// button or touches Bluetooth.
		shoppingPrintButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogisticsNotifier.getInstance().notifyStatus(
		                BillSimpleActivity.this, R.string.event_shopping_code_print);
				if (!batchCountEdit.getText().toString().equals(BATCH_ONE)) {
					Toast.makeText(BillSimpleActivity.this, "对不起，只支持打印批次为1", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (AppUtils.isBlank(receiverNameEdit.getText().toString())) {
					Toast.makeText(BillSimpleActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (AppUtils.isBlank(receiverPhoneEdit.getText().toString()
						.trim())) {
					Toast.makeText(BillSimpleActivity.this, "请填写收件人号码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String receiverPhone = StringUtil.filterNonNumber(receiverPhoneEdit
						.getText().toString().trim());
				if (StringUtil.isEmpty(receiverPhone)) {
					receiverPhoneEdit.setText("");
					Toast.makeText(BillSimpleActivity.this,
							"请填写正确格式的收件人手机号码或固话",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(StringUtil.formatPhone(receiverPhone))) {
					Toast.makeText(BillSimpleActivity.this,
							"请填写正确格式的收件人手机号码或固话",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (AppUtils.isBlank(receiverRegionText.getText().toString())) {
					Toast.makeText(BillSimpleActivity.this, "请填写收件人所在地区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isEmpty(receiverAddress.getDistrict())) {
					Toast.makeText(BillSimpleActivity.this, "请填写收件人所在区",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (AppUtils.isBlank(receiverAddressEdit.getText().toString())) {
					Toast.makeText(BillSimpleActivity.this, "请填写收件人所在地址",
							Toast.LENGTH_SHORT).show();
					return;
				}
				receiverAddress.setName(receiverNameEdit.getText().toString());

				String mobileOrPhone = receiverPhoneEdit.getText().toString()
						.trim();
				if (StringUtil.isMobileNo(mobileOrPhone)) {
					receiverAddress.setMobile(mobileOrPhone);
				} else {
					receiverAddress.setPhone(mobileOrPhone);
				}

				receiverAddress.setAddress(receiverAddressEdit.getText()
						.toString());

				if (dualAddressMode) {
					if (AppUtils.isBlank(senderNameEdit.getText().toString())) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人姓名",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (AppUtils.isBlank(senderPhoneEdit.getText().toString()
							.trim())) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人号码",
								Toast.LENGTH_SHORT).show();
						return;
					}
					String senderPhone = StringUtil
							.filterNonNumber(senderPhoneEdit.getText()
									.toString().trim());
					if (StringUtil.isEmpty(senderPhone)) {
						senderPhoneEdit.setText("");
						Toast.makeText(BillSimpleActivity.this,
								"请填写正确格式的寄件人手机号码或固话",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(StringUtil
							.formatPhone(senderPhone))) {
						Toast.makeText(BillSimpleActivity.this,
								"请填写正确格式的寄件人手机号码或固话",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (AppUtils.isBlank(senderRegionText.getText().toString())) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在地区",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(senderAddress.getDistrict())) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在区",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (AppUtils.isBlank(senderAddressEdit.getText().toString())) {
						Toast.makeText(BillSimpleActivity.this, "请填写寄件人所在地址",
								Toast.LENGTH_SHORT).show();
						return;
					}

					senderAddress.setName(senderNameEdit.getText().toString());

					String senderMobileOrPhone = senderPhoneEdit.getText()
							.toString().trim();
					if (StringUtil.isMobileNo(senderMobileOrPhone)) {
						senderAddress.setMobile(senderMobileOrPhone);
					} else {
						senderAddress.setPhone(senderMobileOrPhone);
					}

					senderAddress.setAddress(senderAddressEdit.getText().toString());

					if (selectedCompanyCode == null) {
						Toast.makeText(BillSimpleActivity.this,
								"请选择承运公司", Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(itemNameText.getText().toString())) {
						Toast.makeText(BillSimpleActivity.this,
								"请选择货品类别!", Toast.LENGTH_SHORT).show();
						return;
					}

					if (TextUtils.equals(selectedCompanyCode, "HTKY") && !StringUtil.isEmpty(selectedServiceType)) {
						if (TextUtils.equals(selectedServiceType, ExpressTypeEnum.COD.getName()) ||
								TextUtils.equals(selectedServiceType, ExpressTypeEnum.FREIGHT.getName()) ||
								TextUtils.equals(selectedServiceType, ExpressTypeEnum.INSURANCE.getName())) {
							if (StringUtil.isEmpty(amountEdit.getText().toString())) {
								Toast.makeText(BillSimpleActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
								return;
							}
							if (Double.parseDouble(amountEdit.getText().toString()) == 0) {
								Toast.makeText(BillSimpleActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}

					// Dual mode saves the typed sender alongside preOrderCheck. buildPrintRequest
					// later reads senderAddress directly, so the order does not depend on the save
					// finishing.
					saveSenderAddressForPrint(senderAddress);
					preOrderCheck();
				} else {
					if (senderAddress == null) {
						Toast.makeText(BillSimpleActivity.this,
								"请填写寄件人信息", Toast.LENGTH_SHORT).show();
						return;
					}
					if (selectedCompanyCode == null) {
						Toast.makeText(BillSimpleActivity.this,
								"请选择承运公司", Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(itemNameText.getText().toString())) {
						Toast.makeText(BillSimpleActivity.this,
								"请选择货品类别!", Toast.LENGTH_SHORT).show();
						return;
					}

					if (TextUtils.equals(selectedCompanyCode, "HTKY") && !StringUtil.isEmpty(selectedServiceType)) {
						if (TextUtils.equals(selectedServiceType, ExpressTypeEnum.COD.getName()) ||
								TextUtils.equals(selectedServiceType, ExpressTypeEnum.FREIGHT.getName()) ||
								TextUtils.equals(selectedServiceType, ExpressTypeEnum.INSURANCE.getName())) {
							if (StringUtil.isEmpty(amountEdit.getText().toString())) {
								Toast.makeText(BillSimpleActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
								return;
							}
							if (Double.parseDouble(amountEdit.getText().toString()) == 0) {
								Toast.makeText(BillSimpleActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}

					preOrderCheck();
				}
			}
		});
		// These six watchers copy each edit into the matching Address and create an empty record
		// when the field is null, so the records follow the fields. Both phone watchers store into
		// mobile whatever kind of number is typed, and the region comes only from the picker
		// result.
		senderNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (senderAddress == null) {
					senderAddress = new Address();
				}
				senderAddress.setName(text);
			}
		});
		senderPhoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (senderAddress == null) {
					senderAddress = new Address();
				}
				senderAddress.setMobile(text);
			}
		});
		senderAddressEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (senderAddress == null) {
					senderAddress = new Address();
				}
				senderAddress.setAddress(text);
			}
		});
		receiverNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (receiverAddress == null) {
					receiverAddress = new Address();
				}
				receiverAddress.setName(text);
			}
		});
		receiverPhoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (receiverAddress == null) {
					receiverAddress = new Address();
				}
				receiverAddress.setMobile(text);
			}
		});
		receiverAddressEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (receiverAddress == null) {
					receiverAddress = new Address();
				}
				receiverAddress.setAddress(text);
			}
		});

		// 服务金额和服务类型相关的初始化
		amountLabel = (TextView) findViewById(R.id.servicemoneytag_id);
		amountEdit = (EditText) findViewById(R.id.servicemoney_id);
		// The initial visibility uses selectedServiceType before any spinner selection, while it
		// is still null; the spinner listener recomputes it on each selection.
		amountLabel.setVisibility(ExpressConverter.getVisibilityForType(selectedServiceType));
		amountEdit.setVisibility(ExpressConverter.getVisibilityForType(selectedServiceType));
		amountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// COD amounts are capped at 2000 and INSURANCE at 10000. Setting the capped text
				// re-runs this watcher, and the method then returns because s still holds the
				// uncapped text. A lone "." is excluded before parsing because Double.parseDouble
				// rejects it.
				if (ExpressTypeEnum.COD.getName().equals(selectedServiceType)
						&& !StringUtil.isEmpty(amountEdit.getText().toString())
						&& !".".equals(amountEdit.getText().toString())
						&& Double.parseDouble(amountEdit.getText().toString()) > 2000.0) {
					amountEdit.setText("2000");
					amountEdit.setSelection(amountEdit.getText().toString().length());
					return;
				} else if (ExpressTypeEnum.INSURANCE.getName().equals(selectedServiceType)
						&& !StringUtil.isEmpty(amountEdit.getText().toString())
						&& !".".equals(amountEdit.getText().toString())
						&& Double.parseDouble(amountEdit.getText().toString()) > 10000.0) {
					amountEdit.setText("10000");
					amountEdit.setSelection(amountEdit.getText().toString().length());
					return;
				}
				// Keeps at most two decimals. For "12.345" the dot is at index 2 and 6-1-2=3
				// digits follow, so the text is cut to its first 5 characters, "12.34".
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						amountEdit.setText(s);
						amountEdit.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after it.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					amountEdit.setText(s);
					amountEdit.setSelection(2);
				}
				// A leading zero that is not followed by "." is cut back to "0", so "05" becomes
				// "0" while "0.5" stays.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						amountEdit.setText(s.subSequence(0, 1));
						amountEdit.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		serviceTypeSpinner = (Spinner) findViewById(R.id.service_type_spinner_id);
		final ArrayAdapter<String> serviceAdapter = new ArrayAdapter<>(
				this, R.layout.selmerex_item_spinner, ExpressConverter.getExpressTypeNames());
		serviceAdapter.setDropDownViewResource(R.layout.selmerex_item_spinner_dropdown);
		serviceTypeSpinner.setAdapter(serviceAdapter);
		// Stores the adapter's item text, which the submit checks and order builders compare with
		// ExpressTypeEnum names, and shows the amount views only for the types that
		// ExpressConverter marks.
		serviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 获取选中项的文字并存储到selectedServiceType
				selectedServiceType = serviceAdapter.getItem(position);
				amountLabel.setVisibility(ExpressConverter.getVisibilityForType(selectedServiceType));
				amountEdit.setVisibility(ExpressConverter.getVisibilityForType(selectedServiceType));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 拉取电子面单信息
	 */
	private void preOrderCheck() {
		// Stops silently when not logged in. Otherwise it asks the server to check the print
		// account but not the printer status, and routes the answer through
		// handlePreOrderResponse.
		if (!AppUtils.isLoggedIn(BillSimpleActivity.this)) {
			return;
		}
		PreOrderPrintRequest request = new PreOrderPrintRequest();

		request.setCheckPrintAccount("true");
		request.setCheckPrinterOnline("false");
		request.setLogisticsProviderCode(selectedCompanyCode);
		request.setOrderSource("androidSTAR");

		ApiCallBack callBack = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				PreOrderPrintResponse r = (PreOrderPrintResponse) response;
				handlePreOrderResponse(r);
			}

			@Override
			public void error(ApiException ex) {
				// A network error only dismisses the loading dialog and shows the message; nothing
				// else on screen changes.
				LoadingDialog.dismiss();
				if (ex == null) {
					Toast.makeText(BillSimpleActivity.this,
							"数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimpleActivity.this,
							"数据加载失败:" + ex.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			// 处理预订单返回结果
			public void handlePreOrderResponse(
					PreOrderPrintResponse response) {
				LoadingDialog.dismiss();
				// Login errors go to the shared handler before the null and success checks, so the
				// handler also receives a null response.
				LoginErrorHandler.handleErrorInActivity(BillSimpleActivity.this, response);
				if (response == null) {
					Toast.makeText(BillSimpleActivity.this,
							"数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
				} else if (response.isSuccess()) {
					checkAccountThenShip(response);
				} else if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
					// With no print account configured, a non-cancelable dialog offers the account
					// list screen; cancel just closes it.
					new AlertDialog.Builder(BillSimpleActivity.this)
							.setTitle("尚未配置电子面单")
							.setMessage(response.getErrorMsg())
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											startActivity(new Intent(
													BillSimpleActivity.this,
													PrintAccountListActivity.class));
										}
									}).setNegativeButton("取消", null)
							.setCancelable(false).show();
				} else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
					// 检查蓝牙打印机配置
					String strBluetooth = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleActivity.this);
					// A missing printer stops the flow only when Bluetooth printing is unavailable
					// or no printer address is saved, and then the user is sent to the Bluetooth
					// search screen. Otherwise the flow continues as if the response had
					// succeeded.
					if (bluetoothService3 == null
							|| !bluetoothService3.isBluetoothAllowed() ||
							TextUtils.isEmpty(strBluetooth)) {
						// 提示绑定打印机
						new AlertDialog.Builder(BillSimpleActivity.this)
								.setTitle("尚未配置打印机")
								.setMessage(response.getErrorMsg())
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												startActivity(new Intent(
														BillSimpleActivity.this,
														HPRTBluetoothSearchActivity.class));
											}
										})
								.setNegativeButton("取消", null)
								.setCancelable(false).show();
					} else {
						checkAccountThenShip(response);
					}
				} else {
					ToastUtils.showShort(BillSimpleActivity.this, "数据加载失败:" + response.getErrorMsg());
				}
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(request, callBack, handler3);
	}

	/**
	 * Stops the shipping route unless the print account exists and has at least getBatchCount()
	 * labels left. For example, an available count of "3" with a batch of 5 shows a low-balance
	 * toast and returns. A count that Integer.parseInt rejects lands in the catch and shows an
	 * account-error toast instead.
	 */
	private void checkAccountThenShip(PreOrderPrintResponse response) {
		PrintAccount account = response.getAccount();
		if (account == null) {
			Toast.makeText(BillSimpleActivity.this,
					"当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
			return;
		}

		// The account type text prefixes each balance message with sub-account or main-account
		// wording.
		String accountType = "";
		if (account.isSubAccount()) {
			accountType = "子账号";
		} else {
			accountType = "主账号";
		}

		try {
			int batchCount = getBatchCount();
			int availableCount = Integer.parseInt(account.getAvailableCount());
			if (availableCount < batchCount) {
				if (account.isCainiao()) {
					String cainiaoInfo = accountType
							+ "菜鸟电子面单账号余额不足, 菜鸟账号为"
							+ account.getTaobaoUserNick() + ", 过期时间"
							+ account.getExpiresTime() + ", 余额为" + availableCount;
					Toast.makeText(BillSimpleActivity.this, cainiaoInfo,
							Toast.LENGTH_SHORT).show();
				} else {
					// 告知余额不足
					String balanceInfo = accountType + "电子面单账号余额不足，账号为"
							+ account.getUserName() + ",余额为" + availableCount;
					Toast.makeText(BillSimpleActivity.this, balanceInfo,
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
		} catch (Exception e) {
			// 捕获可能存在的异常
			if (account.isCainiao()) {
				String abnormalInfo = accountType
						+ "菜鸟电子面单账号异常, 菜鸟账号为"
						+ account.getTaobaoUserNick() + ", 过期时间"
						+ account.getExpiresTime() + ", 余额为"
						+ account.getAvailableCount();
				Toast.makeText(BillSimpleActivity.this, abnormalInfo,
						Toast.LENGTH_SHORT).show();
			} else {
				String balanceInfo = accountType + "电子面单账号异常,"
						+ account.getAvailableCount();
				Toast.makeText(BillSimpleActivity.this, balanceInfo,
						Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// Only after the balance check passes is the order built and the scan screen opened.
		buildPrintRequest();
		goToPrintScan();
	}

	// 构建预下单数据
	private void buildPrintRequest() {
		// Starts from a fresh ShippingRequest so nothing from an earlier attempt remains.
		printRequest = new ShippingRequest();

		// For the sender phone, mobile is written first and phone overwrites it, so phone wins
		// when both exist.
		printRequest.setSenderMan(senderAddress.getName());
		if (!StringUtil.isEmpty(senderAddress.getMobile())) {
			printRequest.setSenderManPhone(senderAddress.getMobile());
		}
		if (!StringUtil.isEmpty(senderAddress.getPhone())) {
			printRequest.setSenderManPhone(senderAddress.getPhone());
		}

		printRequest.setSenderProvince(senderAddress.getProvince());
		printRequest.setSenderCity(senderAddress.getCity());
		printRequest.setSenderArea(senderAddress.getDistrict());
		printRequest.setSenderManAddress(senderAddress.getAddress());

		printRequest.setReceiverMan(receiverAddress.getName());
		// The receiver order is reversed: phone first, then mobile, so mobile wins when both
		// exist.
		if (!StringUtil.isEmpty(receiverAddress.getPhone())) {
			printRequest.setReceiverManPhone(receiverAddress.getPhone());
		}
		if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
			printRequest.setReceiverManPhone(receiverAddress.getMobile());
		}
		printRequest.setReceiverProvince(receiverAddress.getProvince());
		printRequest.setReceiverCity(receiverAddress.getCity());
		printRequest.setReceiverArea(receiverAddress.getDistrict());
		printRequest.setReceiverManAddress(receiverAddress.getAddress());
		printRequest.setReceiverUuid(receiverUuid);

		printRequest.setLogisticsProviderCode(selectedCompanyCode);
		printRequest.setUdf3("付款方式:个人付款");
		printRequest.setItemName(itemNameText.getText().toString());
		// HTKY with a service type sends its ExpressTypeEnum code, and an amount only for COD,
		// FREIGHT and INSURANCE, where empty text gives 0.0. Every other case sends type 0 and
		// amount 0.0.
		if (TextUtils.equals(selectedCompanyCode, "HTKY") && !StringUtil.isEmpty(selectedServiceType)) {
			int expressCode = ExpressTypeEnum.getExpressCode(selectedServiceType);
			String amount = amountEdit.getText().toString();
			printRequest.setExpressType(expressCode);
			if (TextUtils.equals(selectedServiceType, ExpressTypeEnum.COD.getName()) ||
					TextUtils.equals(selectedServiceType, ExpressTypeEnum.FREIGHT.getName()) ||
					TextUtils.equals(selectedServiceType, ExpressTypeEnum.INSURANCE.getName())) {
				printRequest.setSpecialMoney(!TextUtils.isEmpty(amount) ? Double.parseDouble(amount) : 0.0);
			} else {
				printRequest.setSpecialMoney(0.0);
			}
		} else {
			printRequest.setExpressType(0);
			printRequest.setSpecialMoney(0.0);
		}

		String remark = remarkEdit.getText().toString().trim();
		// The remark is set only when non-empty after trimming, and is left unset otherwise.
		if (!StringUtil.isEmpty(remark)) {
			printRequest.setRemark(remark);
		}
	}

	/**
	 * Requires the permission that PermissionUtil checks. Without it, the method only requests it
	 * and leaves the hand-off to onRequestPermissionsResult, which uses the printRequest already
	 * built. With it, the method opens the scan screen with the order as "shippingRequest" and
	 * closes this screen.
	 */
	private void goToPrintScan() {
		// 检查权限
		boolean isGranted = PermissionUtil.isPermissionGranted(this);
		if (!isGranted) {
			PermissionUtil.requestPermission(this);
		} else {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			intent.putExtra("shippingRequest", printRequest);
			intent.putExtras(bundle);

			intent.setClass(BillSimpleActivity.this,
					ZxingCaptureSimpleAndNormalActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses a scan screen already in the task and closes the
			// activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Other request codes, and a refused permission, do nothing, so the user stays on this screen
	 * with the form still filled.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Does the same hand-off as goToPrintScan when request code 10002 returns granted.
		if (requestCode == 10002 && PermissionUtil.isPermissionGranted(this)) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			intent.putExtra("shippingRequest", printRequest);
			intent.putExtras(bundle);

			intent.setClass(BillSimpleActivity.this,
					ZxingCaptureSimpleAndNormalActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	/** 自动保存寄件人地址 */
	private void saveSenderAddress(Address addr) {
		// Sends addr as a SEND-type address; the type is set on the caller's object, which is
		// senderAddress at each call here. On success the server's userId is copied back onto it,
		// and that is what the isCurrentUser checks in refreshSenderDisplay and onResume read.
		if (addr == null) {
			return;
		}
		SaveAddressRequest request = new SaveAddressRequest();
		addr.setAddressType("SEND");
		request.setInput(addr);

		ApiCallBack callBack = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				SaveAddressResponse r = (SaveAddressResponse) response;
				handleSaveAddressResponse(r);
			}

			@Override
			public void error(ApiException ex) {
				LoadingDialog.dismiss();
				if (ex == null) {
					Toast.makeText(BillSimpleActivity.this,
							"保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimpleActivity.this,
							"保存寄件人数据异常:" + ex.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			public void handleSaveAddressResponse(SaveAddressResponse r) {
				LoadingDialog.dismiss();
				LoginErrorHandler.handleErrorInActivity(BillSimpleActivity.this, r);
				if (r == null) {
					Toast.makeText(BillSimpleActivity.this,
							"保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
				} else if (r.isSuccess()) {
					if (r.getAddress() != null) {
						addr.setUserId(r.getAddress().getUserId());
					}
				} else if (r.getAddress() == null) {
					// A failed save shows a toast only when the response carries no address;
					// otherwise it stays silent. The submit chain does not wait for this result.
					Toast.makeText(BillSimpleActivity.this,
							"保存寄件人数据失败:" + r.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(request, callBack, handler3);
	}

	/** 保存寄件人地址（扫码下单前） */
	private void saveSenderAddressForPrint(Address addr) {
		// Same request and handling as saveSenderAddress, used by the shopping-code path before
		// preOrderCheck.
		if (addr == null) {
			return;
		}
		SaveAddressRequest request = new SaveAddressRequest();
		addr.setAddressType("SEND");
		request.setInput(addr);

		ApiCallBack callBack = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				SaveAddressResponse r = (SaveAddressResponse) response;
				handleSaveAddressResponse(r);
			}

			@Override
			public void error(ApiException ex) {
				LoadingDialog.dismiss();
				if (ex == null) {
					Toast.makeText(BillSimpleActivity.this,
							"保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimpleActivity.this,
							"保存寄件人数据异常:" + ex.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			public void handleSaveAddressResponse(SaveAddressResponse r) {
				LoadingDialog.dismiss();
				LoginErrorHandler.handleErrorInActivity(BillSimpleActivity.this, r);
				if (r == null) {
					Toast.makeText(BillSimpleActivity.this,
							"保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
				} else if (r.isSuccess()) {
					if (r.getAddress() != null) {
						addr.setUserId(r.getAddress().getUserId());
					}
				} else if (r.getAddress() == null) {
					Toast.makeText(BillSimpleActivity.this,
							"保存寄件人数据失败:" + r.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(request, callBack, handler3);
	}

	private void submitPrint() {
		// The last step before printing. When not logged in, it resets the submit button and
		// stops. The printer-online check is requested only when Bluetooth printing is not
		// allowed.
		if (!AppUtils.isLoggedIn(BillSimpleActivity.this)) {
			submitButton.setEnabled(true);
			submitButton.setText("提交");
			return;
		}
		PreOrderPrintRequest request = new PreOrderPrintRequest();

		request.setCheckPrintAccount("true");

		if (bluetoothService3.isBluetoothAllowed()) {
			request.setCheckPrinterOnline("false");
		} else {
			request.setCheckPrinterOnline("true");
		}

		request.setLogisticsProviderCode(selectedCompanyCode);
		request.setOrderSource("androidSTAR");

		ApiCallBack callBack = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				PreOrderPrintResponse r = (PreOrderPrintResponse) response;
				handlePreOrderResponse(r);
			}

			@Override
			public void error(ApiException ex) {
				// A network failure re-enables submit after the toast.
				LoadingDialog.dismiss();
				if (ex == null) {
					ToastUtils.showShort(BillSimpleActivity.this,
							"打印机数据加载失败:异常为空");
				} else {
					ToastUtils.showShort(BillSimpleActivity.this
							, "打印机数据加载失败:" + ex.getErrMsg());
				}
				submitButton.setEnabled(true);
				submitButton.setText("提交");
			}

			// 处理预订单返回结果
			public void handlePreOrderResponse(
					PreOrderPrintResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					ToastUtils.showShort(BillSimpleActivity.this,
							"打印机数据加载失败:返回为空");
					submitButton.setEnabled(true);
					submitButton.setText("提交");
				} else if (response.isSuccess()) {
					checkAccountThenPrint(response);
				} else {
					// Each failure first re-enables submit, then reacts to the two error codes the
					// same way preOrderCheck does, continuing to checkAccountThenPrint when a
					// Bluetooth printer is configured.
					LoginErrorHandler.handleErrorInActivity(BillSimpleActivity.this, response);
					submitButton.setEnabled(true);
					submitButton.setText("提交");
					if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
						new AlertDialog.Builder(BillSimpleActivity.this)
								.setTitle("尚未配置电子面单")
								.setMessage(response.getErrorMsg())
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												startActivity(new Intent(
														BillSimpleActivity.this,
														PrintAccountListActivity.class));
											}
										}).setNegativeButton("取消", null)
								.setCancelable(false).show();
					} else if (ErrorCode.NO_PRINTER == response
							.getErrorCode()) {
						// 检查蓝牙打印机配置
						String strBluetooth = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleActivity.this);
						if (bluetoothService3 == null
								|| !bluetoothService3.isBluetoothAllowed() || TextUtils.isEmpty(strBluetooth)) {
							// 提示绑定打印机
							new AlertDialog.Builder(BillSimpleActivity.this)
									.setTitle("尚未配置打印机")
									.setMessage(response.getErrorMsg())
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													startActivity(new Intent(
															BillSimpleActivity.this,
															HPRTBluetoothSearchActivity.class));
												}
											})
									.setNegativeButton("取消", null)
									.setCancelable(false).show();
						} else {
							checkAccountThenPrint(response);
						}
					} else {
						ToastUtils.showShort(BillSimpleActivity.this, "数据加载失败:" + response.getErrorMsg());
					}
				}
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(request, callBack, handler3);
	}

	/**
	 * Applies the same account and balance checks as checkAccountThenShip, but each stop also
	 * re-enables submit. When they pass, it picks the printer; the Bluetooth route uses the marker
	 * "bluetooth" as the machine code, which onStringResult checks again on success.
	 */
	private void checkAccountThenPrint(PreOrderPrintResponse response) {
		PrintAccount account = response.getAccount();
		if (account == null) {
			ToastUtils.showShort(BillSimpleActivity.this,
					"当前用户电子面单账号不存在，请前往网页配置！");
			submitButton.setEnabled(true);
			submitButton.setText("提交");
			return;
		}

		String accountType="";
		if (account.isSubAccount()) {
			accountType = "子账号";
		} else {
			accountType = "主账号";
		}

		try {
			int batchCount = getBatchCount();
			int availableCount = Integer.parseInt(account.getAvailableCount());
			if (availableCount < batchCount) {
				if (account.isCainiao()) {
					String cainiaoInfo = accountType
							+ "菜鸟电子面单账号余额不足, 菜鸟账号为"
							+ account.getTaobaoUserNick() + ", 过期时间"
							+ account.getExpiresTime() + ", 余额为" + availableCount;
					ToastUtils.showShort(BillSimpleActivity.this, cainiaoInfo);
				} else {
					// 告知余额不足
					String balanceInfo = accountType + "电子面单账号余额不足，账号为"
							+ account.getUserName() + ",余额为" + availableCount;
					ToastUtils.showShort(BillSimpleActivity.this, balanceInfo);
				}
				submitButton.setEnabled(true);
				submitButton.setText("提交");
				return;
			}
		} catch (Exception e) {
			// 捕获可能存在的异常
			if (account.isCainiao()) {
				String abnormalInfo = accountType
						+ "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick()
						+ ", 过期时间" + account.getExpiresTime() + ", 余额为"
						+ account.getAvailableCount();
				ToastUtils.showShort(BillSimpleActivity.this,
						abnormalInfo);
			} else {
				String balanceInfo = accountType + "电子面单账号异常,"
						+ account.getAvailableCount();
				ToastUtils.showShort(BillSimpleActivity.this,
						balanceInfo);
			}
			submitButton.setEnabled(true);
			submitButton.setText("提交");
			return;
		}

		// 蓝牙打印
		if (bluetoothService3.isBluetoothAllowed()) {
			onStringResult("bluetooth");
		} else {
			// Server route: with no printers, the flow stops here. A response message of "false"
			// sends the order straight to the first printer, which must have a machine code; any
			// other message lets the user choose from the list.
			List<Printer> printerList = response.getPrinterList();
			if (printerList == null || printerList.size() == 0) {
				ToastUtils.showShort(BillSimpleActivity.this,
						"当前用户无打印机可提供服务，请联系管理员！");
				submitButton.setEnabled(true);
				submitButton.setText("提交");
				return;
			}
			Printer printer = printerList.get(0);
			if (TextUtils.equals(response.getMessage(), "false")) {
				if (printer == null
						|| TextUtils.isEmpty(printer.getMachineCode())) {
					ToastUtils.showShort(BillSimpleActivity.this,
							"打印机服务异常，请联系管理员！");
					submitButton.setEnabled(true);
					submitButton.setText("提交");
					return;
				}
				onStringResult(printer.getMachineCode());
			} else {
				showPrinterChooser(response.getPrinterList());
			}
		}
	}

	/**
	 * Posts the order for printing, with the print flag true only on the server route.
	 * printRequest is filled here from the current sender, receiver and form fields, using the
	 * same phone precedence as buildPrintRequest, plus the machine code and order source.
	 */
	private void onStringResult(final String machineCode) {
		PrintOrderDetailRequest request = new PrintOrderDetailRequest();
		request.setMachineCode(machineCode);
		request.setDraft(false);
		request.setOrderSource("androidSTAR");

		if (bluetoothService3.isBluetoothAllowed()) {
			request.setPrint(false);
		} else {
			request.setPrint(true);
		}

		final List<ShippingRequest> orderList = new ArrayList<>();

		printRequest.setMachineCode(machineCode);
		printRequest.setOrderSource("androidSTAR");
		printRequest.setSenderMan(senderAddress.getName());
		if (!StringUtil.isEmpty(senderAddress.getMobile())) {
			printRequest.setSenderManPhone(senderAddress.getMobile());
		}
		if (!StringUtil.isEmpty(senderAddress.getPhone())) {
			printRequest.setSenderManPhone(senderAddress.getPhone());
		}

		printRequest.setSenderProvince(senderAddress.getProvince());
		printRequest.setSenderCity(senderAddress.getCity());
		printRequest.setSenderArea(senderAddress.getDistrict());
		printRequest.setSenderManAddress(senderAddress.getAddress());
		printRequest.setReceiverMan(receiverAddress.getName());
		if (!StringUtil.isEmpty(receiverAddress.getPhone())) {
			printRequest.setReceiverManPhone(receiverAddress.getPhone());
		}
		if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
			printRequest.setReceiverManPhone(receiverAddress.getMobile());
		}
		printRequest.setReceiverProvince(receiverAddress.getProvince());
		printRequest.setReceiverCity(receiverAddress.getCity());
		printRequest.setReceiverArea(receiverAddress.getDistrict());
		printRequest.setReceiverManAddress(receiverAddress.getAddress());
		printRequest.setLogisticsProviderCode(selectedCompanyCode);
		printRequest.setUdf3("付款方式:个人付款");
		printRequest.setItemName(itemNameText.getText().toString());
		String reabrk = remarkEdit.getText().toString().trim();
		if (!StringUtil.isEmpty(reabrk)) {
			printRequest.setRemark(reabrk);
		}

		printRequest.setReceiverUuid(receiverUuid);

		if (TextUtils.equals(selectedCompanyCode, "HTKY") && !StringUtil.isEmpty(selectedServiceType)) {
			int expressCode = ExpressTypeEnum.getExpressCode(selectedServiceType);
			String amount = amountEdit.getText().toString();
			printRequest.setExpressType(expressCode);
			if (TextUtils.equals(selectedServiceType, ExpressTypeEnum.COD.getName()) ||
					TextUtils.equals(selectedServiceType, ExpressTypeEnum.FREIGHT.getName()) ||
					TextUtils.equals(selectedServiceType, ExpressTypeEnum.INSURANCE.getName())) {
				printRequest.setSpecialMoney(!TextUtils.isEmpty(amount) ? Double.parseDouble(amount) : 0.0);
			} else {
				printRequest.setSpecialMoney(0.0);
			}
		} else {
			printRequest.setExpressType(0);
			printRequest.setSpecialMoney(0.0);
		}

		// The list holds the same printRequest object batchCount times, so a batch of 3 gives
		// three references to one order, and changes made through orderList.get(0) also change
		// printRequest.
		int batchCount = getBatchCount();
		for (int i = 0; i < batchCount; i++) {
			orderList.add(printRequest);
		}
		Log.i("TAG", "打单" + batchCount);
		request.setOrders(orderList);

		// While a request is in flight, a repeat call only re-enables submit and sends nothing;
		// the flag is cleared in both callbacks.
		if (!orderSubmitting) {
			orderSubmitting = true;
			ApiCallBack callBack = new ApiCallBack() {

				@Override
				public void success(BestResponse response) {
					PrintOrderDetailResponse r = (PrintOrderDetailResponse) response;
					handlePrintOrderResponse(r);
				}

				@Override
				public void error(ApiException ex) {
					LoadingDialog.dismiss();
					orderSubmitting = false;
					if (ex == null) {
						Toast.makeText(BillSimpleActivity.this,
								"操作失败:异常为空", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(BillSimpleActivity.this,
								"操作失败:" + ex.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
					submitButton.setEnabled(true);
					submitButton.setText("提交");
				}

				public void handlePrintOrderResponse(PrintOrderDetailResponse r) {
					LoadingDialog.dismiss();
					orderSubmitting = false;
					try {
						if (r == null) {
							Toast.makeText(BillSimpleActivity.this,
									"操作失败:返回为空", Toast.LENGTH_SHORT).show();
							submitButton.setEnabled(true);
							submitButton.setText("提交");
						} else if (r.isSuccess()) {
							// On success it clears the "simpleInput" preference and bumps the
							// AppSession counter that onResume compares with lastSeenAddressCount.
							AppUtils.saveString("simpleInput", "", BillSimpleActivity.this);
							addressCache.setRetryCount(addressCache.getRetryCount() + 1);
							List<OrderResultInfo> resultList = r.getList();
							// Only the first result is used. Its mail number and shipping order
							// string go onto the order. If it succeeded, the result screen opens
							// with the order, the QR code URL and, on the Bluetooth route, the
							// server's print request, and this screen finishes.
							if (resultList != null && resultList.size() > 0) {
								OrderResultInfo meta = resultList.get(0);
								orderList.get(0).setMailNo(meta.getLogisticsMailNo());
								orderList.get(0).seteShippingOrderString(
										meta.geteShippingOrderString());
								OrderResultInfo orderResultInfo = resultList.get(0);
								if (orderResultInfo.isSuccess()) {
									Intent intent = new Intent(BillSimpleActivity.this,
											OrderSubmitResultActivity.class);
									ShippingRequest shippingRequestVO = orderList.get(0);
									OrderResultInfo mailInfo = resultList.get(0);
									shippingRequestVO
											.setMailNo(mailInfo.getLogisticsMailNo());
									shippingRequestVO
											.setOrderId(mailInfo.getOrderId());
									if (!StringUtil.isEmpty(mailInfo.getLogisticsProviderCode())) {
										shippingRequestVO.setLogisticsProviderCode(mailInfo.getLogisticsProviderCode());
									}
									intent.putExtra("ShippingRequestVO", shippingRequestVO);
									intent.putExtra("qrCodeUrl", orderResultInfo.getQrcodeUrl());
									if ("bluetooth".equals(machineCode)) {
										intent.putExtra("bluetoothPrintOrder", r.getServerPrintRequest());
									}
									startActivity(intent);
									finish();
								} else {
									Toast.makeText(BillSimpleActivity.this,
											"操作失败:" + orderResultInfo.getErrorCode(),
											Toast.LENGTH_SHORT).show();
								}
							}
							// Submit is re-enabled here even after finish, and also when the
							// result list was empty.
							submitButton.setEnabled(true);
							submitButton.setText("提交");
						} else {
							LoginErrorHandler.handleErrorInActivity(BillSimpleActivity.this, r);
							Toast.makeText(BillSimpleActivity.this,
									"操作失败:" + r.getErrorMsg(), Toast.LENGTH_SHORT).show();
							submitButton.setEnabled(true);
							submitButton.setText("提交");
						}
					} catch (Exception e) {
						// Any exception while handling the response is printed and submit is
						// re-enabled, so the screen stays usable.
						e.printStackTrace();
						submitButton.setEnabled(true);
						submitButton.setText("提交");
					}
				}
			};
			LoadingDialog.show(this, null);
			sendRequest(request, callBack, handler3);
		} else {
			submitButton.setEnabled(true);
			submitButton.setText("提交");
		}
	}

	/**
	 * Shows a non-cancelable dialog listing printers under a header row that cannot be selected.
	 * Only OK with a selected machine code continues to onStringResult; cancel or an empty choice
	 * re-enables submit.
	 */
	private void showPrinterChooser(List<Printer> items) {
		if (items == null || items.size() == 0) {
			submitButton.setEnabled(true);
			submitButton.setText("提交");
			return;
		}
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		View printerChooserView = this.getLayoutInflater().inflate(
				R.layout.dialog_printer_chooser, null);
		ListView listView = (ListView) printerChooserView
				.findViewById(R.id.orderFileLV);
		View header = this.getLayoutInflater().inflate(
				R.layout.dialog_printer_chooser_header, null);
		listView.addHeaderView(header, null, false);
		final PrinterAdapter2 adapter = new PrinterAdapter2(getApplication(),
				items, R.layout.dialog_printer_chooser_item);
		listView.setAdapter(adapter);

		printerChooserView.findViewById(R.id.okBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a selection the dialog stays open after the toast, while submit
						// is enabled again.
						if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
							Toast.makeText(BillSimpleActivity.this, "请选择在线的打印机",
									Toast.LENGTH_SHORT).show();
							submitButton.setEnabled(true);
							submitButton.setText("提交");
							return;
						}
						dialog.dismiss();
						onStringResult(adapter.getSelectedMachineCode());
					}
				});

		printerChooserView.findViewById(R.id.cancelBtn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submitButton.setEnabled(true);
						submitButton.setText("提交");
						dialog.dismiss();
					}
				});

		dialog.setView(printerChooserView, 0, 0, 0, 0);

		dialog.show();
	}

	/**
	 * Applies a region chosen under request code 0 to the receiver and under 1 to the sender. The
	 * values are used only when the "qu" extra is non-null; province, city and district are read
	 * from "sheng", "shi" and "qu", and the label is the three joined with spaces.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case 0:
				// Exceptions, such as missing extras, are printed and leave the previous region in
				// place.
				try {
					Bundle bundle = data.getExtras();
					if (bundle.getString("qu") != null) {
						if (receiverAddress == null) {
							receiverAddress = new Address();
						}
						receiverAddress.setProvince(bundle.getString("sheng"));
						receiverAddress.setCity(bundle.getString("shi"));
						receiverAddress.setDistrict(bundle.getString("qu"));
						receiverRegionText.setText(bundle.getString("sheng") + " "
								+ bundle.getString("shi") + " " + bundle.getString("qu"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					Bundle bundle = data.getExtras();
					if (bundle.getString("qu") != null) {
						if (senderAddress == null) {
							senderAddress = new Address();
						}
						senderAddress.setProvince(bundle.getString("sheng"));
						senderAddress.setCity(bundle.getString("shi"));
						senderAddress.setDistrict(bundle.getString("qu"));
						senderRegionText.setText(bundle.getString("sheng") + " "
								+ bundle.getString("shi") + " " + bundle.getString("qu"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Ignores empty or non-numeric text, clamps numbers to 1..10 (so "11" becomes "10"), and
	 * writes the text, which also runs the batch watcher.
	 */
	private void setBatchCount(String value) {
		if (StringUtil.isEmpty(value)) {
			return;
		}
		int intValue;
		try {
			intValue = Integer.parseInt(value);
		} catch (Exception e) {
			return;
		}
		if (intValue > 10) {
			value = BATCH_TEN;
		} else if (intValue < 1) {
			value = BATCH_ONE;
		}
		batchCountEdit.setText(value);
	}

	/**
	 * Always yields a value in 1..10 without changing the field. A null view, empty or unparsable
	 * text, or a value below 1 gives 1, and a value above 10 gives 10, so "12" gives 10.
	 */
	private int getBatchCount() {
		if (batchCountEdit == null) {
			return 1;
		}
		String text = batchCountEdit.getText().toString();
		if (StringUtil.isEmpty(text)) {
			return 1;
		}

		int intValue;
		try {
			intValue = Integer.parseInt(text);
		} catch (Exception e) {
			return 1;
		}
		if (intValue < 1) {
			return 1;
		}
		if (intValue > 10) {
			return 10;
		}
		return intValue;
	}

	/**
	 * ConnectedListener callback; the submit paths that call connect rely on it to continue into
	 * submitPrint.
	 */
	@Override
	public void onConnected() {
		submitPrint();
	}

}

/*
 * Lets a user turn a photo of a waybill or address into a shipping order. onCreate takes an image
 * path and a "senderOrReceiver" mode from the intent. It shrinks, grayscales and Base64-encodes
 * the image and sends it for recognition, and the response fills the sender and receiver forms and
 * sets hasSenderInfo before fetchInitData loads the default sender and the carrier list. The
 * submit button validates the form, saves the sender, may confirm a batch count and connect a
 * Bluetooth printer, then runs submitOrder, handlePreOrderResponse and onStringResult to place the
 * print order. The separate print button runs requestPreOrderPrint, checkPrintAccount and
 * buildShippingRequest, then opens the scan screen. Text watchers keep senderAddress and
 * receiverAddress in step with the fields, and every request goes through sendRequest with
 * handler5.
 */
package com.selmerex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmerex.android.AppResources;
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
import com.selmerex.android.util.DensityUtil;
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
import com.ziniu.logistics.mobile.protocol.request.address.NewParseImageRequest;
import com.ziniu.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetInitDataRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.address.NewParseImageResponse;
import com.ziniu.logistics.mobile.protocol.response.address.SaveAddressResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetInitDataResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Handler.Callback is implemented so handler5 can be built with this activity as its callback. The
 * refresh listener resends the stored image for recognition. ConnectedListener lets a Bluetooth
 * connection started from a submit click resume the order in onConnected.
 */
public class BillSimplePictureActivity extends BaseActivity implements
		Handler.Callback, SwipeRefreshLayout.OnRefreshListener,
		BluetoothPrinterHelper.ConnectedListener {

	private SwipeRefreshLayout refreshLayout;
	private LinearLayout senderInfoCard;
	private TextView senderNameText;
	private TextView senderAddressText;
	private TextView senderEmptyText;
	private TwoTextViewRightArrowLayout senderInfoLayout;
	private TwoTextViewRightArrowLayout receiverInfoLayout;

	private TextView submitButton;
	private TextView htkyPrintButton;
	private EditText receiverNameInput, receiverPhoneInput, receiverAddressInput;
	private TextView receiverRegionText;
	private EditText senderNameInput, senderPhoneInput, senderAddressInput;
	private TextView senderRegionText;
	private TextView bluetoothStatusText;
	private EditText batchCountInput;

	/**
	 * Evaluated once when the class loads. saveBitmapToFile creates this folder on demand and
	 * writes every shrunk JPEG into it under a timestamped name.
	 */
	public static final String mediaDir = Environment
			.getExternalStorageDirectory().toString() + "/56laileMedia/";

	/**
	 * Text forms of the 1 and 10 batch bounds. Several checks compare batchCountInput's text
	 * against these by string equality, so only the exact text "1" counts as a single batch.
	 */
	private static final String minBatchText = String.valueOf(1);
	private static final String maxBatchText = String.valueOf(10);

	/**
	 * Passed to every sendRequest call in this class. handleMessage returns false, so this
	 * activity itself consumes no message.
	 */
	private Handler handler5 = new Handler(this);

	/**
	 * Stays null until an init-data response arrives; from then on it is never null, because a
	 * missing list is replaced by an empty one. The company click handler does nothing while it is
	 * null.
	 */
	private List<ExpressCompany> companyList;
	private ExpressCompany selectedCompany;
	private TextView companyText;
	/**
	 * Null until a carrier is chosen, either picked from the list or auto-selected when the list
	 * holds one entry. Both submit paths stop with a toast while it is null, and it is copied into
	 * every pre-order and shipping request.
	 */
	private String companyCode;
	private RelativeLayout htkyRow;

	// 地区选择图标
	private ImageView senderRegionIcon;
	private ImageView receiverRegionIcon;

	private TextView itemNameText;

	/**
	 * buildShippingRequest replaces this object on the scan path. onStringResult fills in the
	 * current instance in place and adds that same instance once per batch to the print order.
	 */
	private ShippingRequest shippingRequest = new ShippingRequest();
	/**
	 * Null until the type spinner reports a selection. It decides whether the amount label and
	 * input are shown and whether an HTKY order must carry a non-zero amount. It also caps the
	 * amount the user can type.
	 */
	private String expressType;
	private EditText amountInput;
	// 图片预览
	private ImageView photoView;
	private Bitmap photoBitmap;
	private RelativeLayout rotateLayout;
	/**
	 * Only its parity is used. Odd values show the preview at up to 300dp and even values at up to
	 * 100dp; the bitmap pixels are never turned.
	 */
	private int rotateCount;
	private RelativeLayout senderAddressRow;
	private TextView senderAddressSelect;
	private TextView swapAddressButton;
	private LinearLayout senderFormLayout;
	private TextView senderHintText;
	/**
	 * Kept after onCreate so onRefresh can send the same encoded image again without decoding and
	 * shrinking the file a second time.
	 */
	private String base64Image;

	private OptionPicker<String> companyPicker;
	private OptionPicker<String> itemPicker;
	private Address senderAddress = new Address();
	private Address receiverAddress = new Address();
	/**
	 * Starts at -1, below any retry count from addressCache, so the first onResume always looks at
	 * the cached sender. After that a cached sender is applied only once the shared retry count
	 * has grown past the last value seen here.
	 */
	private int addressVersion = -1;
	/**
	 * Also picks the validation branch on submit. When true the sender is checked field by field
	 * and saved to the server. When false fetchInitData may fill senderAddress from the server
	 * default or from the stored "senderSelect" JSON.
	 */
	private boolean hasSenderInfo; // 是否显示寄件人输入表单

	private Spinner itemTypeSpinner;
	private TextView codLabel;

	/**
	 * Read from the "senderOrReceiver" extra. The recognition response only fills the form when
	 * this equals "sender" or "receiver".
	 */
	private String addressMode;
	private String imagePath;
	private AppSession addressCache;
	/**
	 * Set just before the print-order request is sent and cleared in both of its callbacks. While
	 * it is set, onStringResult restores the button and returns without sending.
	 */
	private boolean submitting = false; // 防止重复提交

	private String receiverUuid = null;
	private BluetoothPrinterHelper bluetoothManager; // 蓝牙打印机管理器
	/**
	 * Read once in bindViews from the "isShoppingCodeEnabled" setting. The batch watcher shows the
	 * print button only when this is true, the batch text is "1" and the carrier code is "HTKY".
	 */
	private boolean shoppingCodeEnabled;
	
	private EditText remarkInput; // 备注输入框

	/**
	 * 确认批次后提交订单（先保存寄件人地址）
	 */
	final DebouncedClickListener submitListener = new DebouncedClickListener() {
		@Override
		public void onSingleClick(View v) {
			dismissDialog();
			// 禁用提交按钮
			submitButton.setEnabled(false);
			submitButton.setText("正在提交");
			// 保存发件人地址到服务器
			saveSenderAddress(senderAddress);
			// 检查蓝牙连接状态并提交订单
			if (bluetoothManager.isBluetoothAllowed()) {
				if (bluetoothManager.isConnected()) {
					submitOrder();
				} else {
					// When Bluetooth printing is allowed but not connected, no order is sent here.
					// connect uses the device address saved under the given key, and the submit
					// resumes from onConnected.
					bluetoothManager.connect(BillSimplePictureActivity.this,
							AppUtils.getString2(
									"com.ziniu.mobile.bluetooth.address.mvc",
									BillSimplePictureActivity.this));
				}
			} else {
				submitOrder();
			}
		}
	};

	/**
	 * 确认批次后提交订单（不保存寄件人地址）
	 */
	final DebouncedClickListener submitListenerWithBatch = new DebouncedClickListener() {
		@Override
		public void onSingleClick(View v) {
			dismissDialog();
			// 禁用提交按钮
			submitButton.setEnabled(false);
			submitButton.setText("正在提交");
			// 检查蓝牙连接状态并提交订单
			if (bluetoothManager.isBluetoothAllowed()) {
				if (bluetoothManager.isConnected()) {
					submitOrder();
				} else {
					bluetoothManager.connect(
							BillSimplePictureActivity.this,
							AppUtils.getString2(
									"com.ziniu.mobile.bluetooth.address.mvc",
									BillSimplePictureActivity.this));
				}
			} else {
				submitOrder();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_bill_simple_picture);
		bindAddressRows();
		addressCache = AppSession.getInstance(this);
		bluetoothManager = new BluetoothPrinterHelper(this);
		bluetoothManager.setConnectedListener(this);
		rotateCount = 0;
		bindViews();
		bindCloseButton();
		addressMode = null;
		// Both this mode and the image path must be non-empty for recognition to run. Without them
		// no request is made here, and the form starts empty apart from any saved goods type.
		addressMode = getIntent().getStringExtra("senderOrReceiver");
		imagePath = null; // 清空
		imagePath = getIntent().getStringExtra("imagePath");
		if (!StringUtil.isEmpty(imagePath) && !StringUtil.isEmpty(addressMode)) {
			try {
				// If decoding fails photoBitmap is null. The steps below then throw and no
				// recognition request is sent; the catch shows a message and loads the init data
				// directly.
				photoBitmap = BitmapFactory.decodeFile(imagePath);
				// This 100dp cap matches the even state of rotateCount, which starts at 0, so the
				// first tap on the preview enlarges it.
				int size = DensityUtil.dp2px(this, 100);
				photoView.setMaxHeight(size);
				photoView.setMaxWidth(size);
				photoView.setImageBitmap(photoBitmap);

				// 缩放、灰度化后转为 Base64 上传识别
				Bitmap colorBitmap = scaleBitmap(photoBitmap);
				Bitmap grayBitmap = toGrayscale(colorBitmap);
				base64Image = toBase64(grayBitmap);

				parseImageAndFillAddress(base64Image, addressMode);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(BillSimplePictureActivity.this, "图片解析失败",
						Toast.LENGTH_SHORT).show();
				fetchInitData();
			}
		}
		// Request code 0 marks the receiver region. onActivityResult writes the returned province,
		// city and district into receiverAddress under that code.
		receiverRegionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimplePictureActivity.this,
						ShouDiZhiActivity.class);
				if (receiverAddress != null) {
					intent.putExtra("diqu", receiverAddress);
				}
				startActivityForResult(intent, 0);
			}
		});

		receiverRegionIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BillSimplePictureActivity.this,
						ShouDiZhiActivity.class);
				if (receiverAddress != null) {
					intent.putExtra("diqu", receiverAddress);
				}
				startActivityForResult(intent, 0);
			}
		});

		// Request code 1 marks the sender region, which onActivityResult writes into
		// senderAddress.
		senderRegionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BillSimplePictureActivity.this,
						ShouDiZhiActivity.class);
				if (senderAddress != null) {
					intent.putExtra("diqu", senderAddress);
				}
				startActivityForResult(intent, 1);
			}
		});

		senderRegionIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BillSimplePictureActivity.this,
						ShouDiZhiActivity.class);
				if (senderAddress != null) {
					intent.putExtra("diqu", senderAddress);
				}
				startActivityForResult(intent, 1);
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each check below runs in order. The first one that fails shows a toast and
				// returns with the button still enabled, so nothing is saved or sent.
				LogisticsNotifier.getInstance().notifyStatus(
						BillSimplePictureActivity.this,
						AppResources.StringRes2.event_submit);

				if (AppUtils.isBlank(receiverNameInput.getText().toString())) {
					Toast.makeText(BillSimplePictureActivity.this, "请填写收件人姓名",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (AppUtils.isBlank(receiverPhoneInput.getText().toString()
						.trim())) {
					Toast.makeText(BillSimplePictureActivity.this, "请填写收件人号码",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// If StringUtil.filterNonNumber leaves nothing, the field is cleared before the
				// toast so the user starts over. A non-empty result must also give a non-empty
				// StringUtil.formatPhone, or the same toast is shown.
				String receiverNo = StringUtil
						.filterNonNumber(receiverPhoneInput.getText()
								.toString().trim());
				if (StringUtil.isEmpty(receiverNo)) {
					receiverPhoneInput.setText("");
					Toast.makeText(BillSimplePictureActivity.this,
							"请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (StringUtil.isEmpty(StringUtil.formatPhone(receiverNo))) {
					Toast.makeText(BillSimplePictureActivity.this,
							"请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (AppUtils.isBlank(receiverRegionText.getText().toString())) {
					Toast.makeText(BillSimplePictureActivity.this, "请填写收件人所在地区",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The region text alone is not enough, because the district is read from
				// receiverAddress. It is set only by the region picker, recognition or the cached
				// address, so a region with only a province filled still fails here.
				if (StringUtil.isEmpty(receiverAddress.getDistrict())) {
					Toast.makeText(BillSimplePictureActivity.this, "请填写收件人所在区",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (AppUtils
						.isBlank(receiverAddressInput.getText().toString())) {
					Toast.makeText(BillSimplePictureActivity.this, "请填写收件人所在地址",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The field text is copied into receiverAddress. A number that passes isMobileNo
				// is stored as mobile and phone is cleared; any other number is stored as phone.
				// Because buildShippingRequest and onStringResult prefer phone when it is
				// non-empty, a landline such as "0571-1234567" ends up as the receiver's phone.
				receiverAddress.setName(receiverNameInput.getText().toString());
				String mobileStr = receiverPhoneInput.getText().toString()
						.trim();
				if (StringUtil.isMobileNo(mobileStr)) {
					receiverAddress.setMobile(mobileStr);
					receiverAddress.setPhone(null);
				} else {
					receiverAddress.setPhone(mobileStr);
				}

				receiverAddress.setAddress(receiverAddressInput.getText()
						.toString());

				// When the sender form is shown, the sender goes through the same order of checks
				// as the receiver, followed by the carrier, goods-type and amount checks.
				if (hasSenderInfo) {
					if (AppUtils
							.isBlank(senderNameInput.getText().toString())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人姓名", Toast.LENGTH_SHORT).show();
						return;
					}

					if (AppUtils.isBlank(senderPhoneInput.getText().toString()
							.trim())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人号码", Toast.LENGTH_SHORT).show();
						return;
					}

					String senderNo = StringUtil
							.filterNonNumber(senderPhoneInput.getText()
									.toString().trim());
					if (StringUtil.isEmpty(senderNo)) {
						senderPhoneInput.setText("");
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写正确格式的寄件人手机号码或固话",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(StringUtil.formatPhone(senderNo))) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写正确格式的寄件人手机号码或固话",
								Toast.LENGTH_SHORT).show();
						return;
					}

					if (AppUtils.isBlank(senderRegionText.getText().toString())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(senderAddress.getDistrict())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人所在区", Toast.LENGTH_SHORT).show();
						return;
					}

					if (AppUtils.isBlank(senderAddressInput.getText()
							.toString())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
						return;
					}

					senderAddress.setName(senderNameInput.getText().toString());
					String senderMobileStr = senderPhoneInput.getText()
							.toString().trim();
					if (StringUtil.isMobileNo(senderMobileStr)) {
						senderAddress.setMobile(senderMobileStr);
					} else {
						senderAddress.setPhone(senderMobileStr);
					}

					senderAddress.setAddress(senderAddressInput.getText()
							.toString());

					if (companyCode == null) {
						Toast.makeText(BillSimplePictureActivity.this, "请选择承运公司",
								Toast.LENGTH_SHORT).show();
						return;
					}

					if (StringUtil.isEmpty(itemNameText.getText().toString())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请选择货品类别!", Toast.LENGTH_SHORT).show();
						return;
					}

					// Only an HTKY order whose type is COD, FREIGHT or INSURANCE needs an amount.
					// An empty field is rejected first, and then any text that parses to zero,
					// such as "0.00".
					if (TextUtils.equals(companyCode, "HTKY")
							&& !StringUtil.isEmpty(expressType)
							&& (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
									|| TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
									|| TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName()))) {
						if (StringUtil.isEmpty(amountInput.getText().toString())) {
							Toast.makeText(BillSimplePictureActivity.this, "金额不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}

						if (Double.parseDouble(amountInput.getText().toString()) == 0) {
							Toast.makeText(BillSimplePictureActivity.this, "金额不能为0",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}

					// 显示批次确认对话框
					int batchCount = getBatchCount();
					if (batchCount > 1) {
						showConfirmDialog("是否打印" + batchCount + "个批次？",
								submitListener);
					} else {
						// 禁用提交按钮
						submitButton.setEnabled(false);
						submitButton.setText("正在提交");
						// 保存发件人地址
						saveSenderAddress(senderAddress);
						// 提交订单
						if (bluetoothManager.isBluetoothAllowed()) {
							if (bluetoothManager.isConnected()) {
								submitOrder();
							} else {
								bluetoothManager
										.connect(
												BillSimplePictureActivity.this,
												AppUtils.getString2(
														"com.ziniu.mobile.bluetooth.address.mvc",
														BillSimplePictureActivity.this));
							}
						} else {
							submitOrder();
						}
					}
				} else {
					if (senderAddress == null) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人信息", Toast.LENGTH_SHORT).show();
						return;
					}

					if (companyCode == null) {
						Toast.makeText(BillSimplePictureActivity.this, "请选择承运公司",
								Toast.LENGTH_SHORT).show();
						return;
					}

					if (StringUtil.isEmpty(itemNameText.getText().toString())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请选择货品类别!", Toast.LENGTH_SHORT).show();
						return;
					}

					if (TextUtils.equals(companyCode, "HTKY")
							&& !StringUtil.isEmpty(expressType)
							&& (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
									|| TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
									|| TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName()))) {
						if (StringUtil.isEmpty(amountInput.getText().toString())) {
							Toast.makeText(BillSimplePictureActivity.this, "金额不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}

						if (Double.parseDouble(amountInput.getText().toString()) == 0) {
							Toast.makeText(BillSimplePictureActivity.this, "金额不能为0",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}

					// 显示批次确认对话框
					int batchCount = getBatchCount();
					if (batchCount > 1) {
						showConfirmDialog("是否打印" + batchCount + "个批次？",
								submitListenerWithBatch);
					} else {
						// 禁用提交按钮
						submitButton.setEnabled(false);
						submitButton.setText("正在提交");
						// 提交订单
						if (bluetoothManager.isBluetoothAllowed()) {
							if (bluetoothManager.isConnected()) {
								submitOrder();
							} else {
								bluetoothManager
										.connect(
												BillSimplePictureActivity.this,
												AppUtils.getString2(
														"com.ziniu.mobile.bluetooth.address.mvc",
														BillSimplePictureActivity.this));
							}
						} else {
							submitOrder();
						}
					}
				}
			}
		});

		// Replaces the click listener bindAddressRows set on the same view, with the same effect.
		// Addresses chosen on the other screen are read back from addressCache in onResume.
		senderInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(BillSimplePictureActivity.this,
						AddressManageActivity.class);
				it.putExtra("receiver", false);
				BillSimplePictureActivity.this.startActivity(it);
			}
		});

		// The arguments are passed crosswise, so the receiver object is shown in the sender fields
		// and the sender object in the receiver fields. The two fields also swap which object they
		// point to.
		swapAddressButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fillAddressFields(receiverAddress, senderAddress);
			}
		});

		rotateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// First tap: count 1 is odd, so the cap is 300dp. Second tap: count 2 is even, so
				// it goes back to 100dp.
				rotateCount = rotateCount + 1;

				photoView.setImageBitmap(null); // 必须 不然图片不会显示

				if ((rotateCount & 1) == 1) {
					int size = DensityUtil.dp2px(
							BillSimplePictureActivity.this, 300);
					photoView.setMaxHeight(size);
					photoView.setMaxWidth(size);
				} else {
					int size = DensityUtil.dp2px(
							BillSimplePictureActivity.this, 100);
					photoView.setMaxHeight(size);
					photoView.setMaxWidth(size);
				}
				photoView.setImageBitmap(photoBitmap);
			}
		});

		senderAddressRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(BillSimplePictureActivity.this,
						AddressManageActivity.class);
				it.putExtra("receiver", false);
				BillSimplePictureActivity.this.startActivity(it);
			}
		});
	}

	/**
	 * 把地址填充到输入框里面
	 * 
	 * @param sender
	 *            寄件人
	 * @param receiver
	 *            收件人
	 */
	private void fillAddressFields(Address sender, Address receiver) {
		if (receiver != null) {
			receiverAddress = receiver;

			// 克隆收件人数据
			if (!AppUtils.isBlank(receiver.getName())) {
				receiverNameInput.setText(receiver.getName());

			} else {
				receiverNameInput.setText("");
			}

			// The display prefers phone and falls back to mobile; onResume shows mobile first
			// instead.
			if (!AppUtils.isBlank(receiver.getPhone())) {
				receiverPhoneInput.setText(receiver.getPhone());
			} else {
				receiverPhoneInput.setText(receiver.getMobile());
			}

			// Only non-blank parts are joined, each followed by a space except the district. A
			// province of "A", a blank city and a district of "C" give "A C".
			String receiverRegionString = "";
			if (!AppUtils.isBlank(receiver.getProvince())) {
				receiverRegionString += receiver.getProvince() + " ";

			}
			if (!AppUtils.isBlank(receiver.getCity())) {
				receiverRegionString += receiver.getCity() + " ";
			}
			if (!AppUtils.isBlank(receiver.getDistrict())) {
				receiverRegionString += receiver.getDistrict();
			}

			if (!AppUtils.isBlank(receiverRegionString)) {
				receiverRegionText.setText(receiverRegionString);
			} else {
				receiverRegionText.setText("");
			}

			if (!AppUtils.isBlank(receiver.getAddress())) {
				receiverAddressInput.setText(receiver.getAddress());
			} else {
				receiverAddressInput.setText("");
			}
		} else {
			receiverNameInput.setText("");
			receiverPhoneInput.setText("");
			receiverRegionText.setText("");
			receiverAddressInput.setText("");
		}

		// 克隆发件人数据
		if (sender != null) {
			senderAddress = sender;

			if (!AppUtils.isBlank(sender.getName())) {

				senderNameInput.setText(sender.getName());

			} else {
				senderNameInput.setText("");
			}

			if (!AppUtils.isBlank(sender.getPhone())) {
				senderPhoneInput.setText(sender.getPhone());
			} else {
				senderPhoneInput.setText(sender.getMobile());
			}

			String senderRegionString = "";
			if (!AppUtils.isBlank(sender.getProvince())) {
				senderRegionString += sender.getProvince() + " ";

			}
			if (!AppUtils.isBlank(sender.getCity())) {
				senderRegionString += sender.getCity() + " ";
			}
			if (!AppUtils.isBlank(sender.getDistrict())) {
				senderRegionString += sender.getDistrict();
			}

			if (!AppUtils.isBlank(senderRegionString)) {
				senderRegionText.setText(senderRegionString);
			} else {
				senderRegionText.setText("");
			}

			if (!AppUtils.isBlank(sender.getAddress())) {
				senderAddressInput.setText(sender.getAddress());

			} else {
				senderAddressInput.setText("");
			}
		} else {
			senderNameInput.setText("");
			senderPhoneInput.setText("");
			senderRegionText.setText("");
			senderAddressInput.setText("");
		}
	}

	/**
	 * 刷新公司下拉列表
	 */
	private void refreshCompanyList() {
		if (null == companyList) {
			return;
		}

		View downflag = findViewById(AppResources.IdRes.company_arrow);

		// check if company list is empty
		if (companyList.isEmpty()) {
			downflag.setVisibility(View.GONE);
			companyPicker = null;
			companyText.setHint("无关联承运公司");
			updateHtkyVisibility(null);
			Toast.makeText(BillSimplePictureActivity.this, "无关联承运公司，请联系管理员",
					Toast.LENGTH_LONG).show();
		} else if (companyList.size() == 1) {
			downflag.setVisibility(View.GONE);
			companyPicker = null;

			// select first default
			selectedCompany = companyList.get(0);
			if (null != selectedCompany) {
				companyCode = selectedCompany.getCode();
				if (!TextUtils.isEmpty(selectedCompany.getShortName())) {
					companyText.setText(selectedCompany.getShortName());
				} else {
					companyText.setText(companyCode);
				}
				updateHtkyVisibility(selectedCompany);
			}
		} else {
			downflag.setVisibility(View.VISIBLE);
			companyPicker = new OptionPicker<String>(this);
			// Null companies are skipped, so a picker index may not match the position in
			// companyList. The selection is therefore looked up by short name.
			final List<String> names = new ArrayList<String>();
			for (ExpressCompany p : companyList) {
				if (null != p) {
					names.add(p.getShortName());
				}
			}
			companyPicker.setItems(names);
			companyPicker.setCyclic(false);
			companyPicker.setTitle("请选择承运公司");
			companyPicker
					.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
						@Override
						public void onOptionSelected(int index, int option2,
								int option3) {
							if (index < 0 || index >= names.size()) {
								return;
							}
							String company = names.get(index);
							// selectedCompany is reassigned on every pass, so after the loop it
							// holds the last list entry. companyCode and the label come from each
							// entry whose short name matches, so when two carriers share a short
							// name the later one wins.
							for (int i = 0; i < companyList.size(); i += 1) {
								selectedCompany = companyList.get(i);
								if (null != selectedCompany
										&& TextUtils
												.equals(company,
														selectedCompany
																.getShortName())) {
									companyCode = selectedCompany.getCode();
									companyText.setText(selectedCompany
											.getShortName());
									updateHtkyVisibility(selectedCompany);
								}
							}
						}
					});
		}
	}

	/**
	 * Null hides both views. htkyRow needs code "HTKY" and a non-pdd company, while the print
	 * button needs only the code. The batch watcher also sets the print button's visibility, so
	 * whichever runs last decides.
	 */
	private void updateHtkyVisibility(ExpressCompany selectedCompany) {
		htkyRow.setVisibility(selectedCompany != null
				&& TextUtils.equals(selectedCompany.getCode(), "HTKY")
				&& !selectedCompany.isPdd() ? View.VISIBLE : View.GONE);
		htkyPrintButton.setVisibility(selectedCompany != null
				&& TextUtils.equals(selectedCompany.getCode(), "HTKY") ? View.VISIBLE
				: View.GONE);
	}

	// 获取寄件人地址和承运公司
	// 寄件人不属于当前账号时清除
	private void fetchInitData() {
		GetInitDataRequest request = new GetInitDataRequest();
		ApiCallBack callback = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				onInitDataResponse((GetInitDataResponse) response);
			}

			@Override
			public void error(ApiException error) {
				LoadingDialog.dismiss();
				if (error == null) {
					Toast.makeText(BillSimplePictureActivity.this,
							"获取数据异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimplePictureActivity.this,
							"获取数据异常:" + error.getErrMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}

			public void onInitDataResponse(GetInitDataResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					Toast.makeText(BillSimplePictureActivity.this, "获取数据:返回为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!response.isSuccess()) {
					Toast.makeText(BillSimplePictureActivity.this,
							"获取数据失败:" + response.getErrorCode(), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Runs only after the response has passed the null and success checks, so failed
				// responses never reach it.
				LoginErrorHandler
						.handleErrorInActivity(
								BillSimplePictureActivity.this,
								response);
				// 处理寄件人信息
				if (!hasSenderInfo) {
					senderAddress = response.getDefaultSender();
					if (senderAddress != null) {
						if (!addressCache.isCurrentUser(senderAddress
								.getUserId())) {
							senderAddress = null;
						} else {
							applySenderAddress();
						}
					} else {
						String senderJsonStr = AppUtils.getString2(
								"senderSelect",
								BillSimplePictureActivity.this);
						if (!StringUtil.isEmpty(senderJsonStr)) {
							senderAddress = JsonUtil.fromJson(senderJsonStr,
									Address.class);
							if (senderAddress != null) {
								applySenderAddress();
							}
						}
					}
				}

				// 处理关联承运公司
				companyList = response.getExpressCompaniesList();
				if (null == companyList) {
					companyList = new ArrayList<ExpressCompany>();
				}
				refreshCompanyList();
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(request, callback, handler5);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// process receiver address
		if (addressCache.getReceiverAddress() != null) {
			receiverAddress = addressCache.getReceiverAddress();
			if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
				receiverPhoneInput
						.setText(receiverAddress.getMobile());
			} else {
				receiverPhoneInput.setText(receiverAddress
						.getPhone());
			}

			receiverNameInput.setText(TextUtils
					.isEmpty(receiverAddress.getName()) ? ""
					: receiverAddress.getName());

			// The region label is rewritten only when province, city and district are all
			// non-null, so a partial cached address keeps the current label.
			if (receiverAddress.getProvince() != null
					&& receiverAddress.getCity() != null
					&& receiverAddress.getDistrict() != null) {
				receiverRegionText.setText(receiverAddress
						.getProvince()
						+ " "
						+ receiverAddress.getCity()
						+ " "
						+ receiverAddress.getDistrict());
			}

			receiverAddressInput.setText(TextUtils
					.isEmpty(receiverAddress.getAddress()) ? "" : receiverAddress
					.getAddress());
			addressCache.setReceiverAddress(null);
		}

		// process sender address
		if (addressVersion < addressCache.getRetryCount()) {
			addressVersion = addressCache.getRetryCount();
			if (addressCache.getSenderAddress() != null) {
				senderAddress = addressCache
						.getSenderAddress();
				addressCache.setSenderAddress(null);
				if (addressCache.isCurrentUser(senderAddress
						.getUserId())) {
					applySenderAddress();
				} else {
					senderAddress = null;
				}
			}
		}

		// A failed printer connection ends on the Bluetooth check screen, so the button disabled
		// for that submit is restored when this screen shows again.
		submitButton.setEnabled(true);
		submitButton.setText("提交");
		// 更新蓝牙连接状态显示
		if (bluetoothManager.isBluetoothAllowed()) {
			SpannableString ss = StringUtils.buildStyledText(this, "智能寄件 蓝牙", 5);
			bluetoothStatusText.setText(ss, TextView.BufferType.SPANNABLE);
		} else {
			bluetoothStatusText.setText("智能寄件");
		}
	}

	/**
	 * 应用发件人地址
	 */
	private void applySenderAddress() {
		if (hasSenderInfo) {
			if (senderAddress != null) {
				if (!addressCache.isCurrentUser(senderAddress
						.getUserId())) {
					senderAddress = null;
					return;
				}
				// Mobile is preferred and phone is used only when mobile is empty.
				String mobileStr = StringUtil.isEmpty(senderAddress.getMobile()) ? senderAddress
						.getPhone() : senderAddress.getMobile();
				senderNameInput.setText(senderAddress.getName());
				senderPhoneInput.setText(mobileStr);
				senderRegionText.setText(senderAddress.getProvince()
						+ " " + senderAddress.getCity() + " "
						+ senderAddress.getDistrict());

				senderAddressInput.setText(senderAddress.getAddress());
			}
		} else {
			if (senderAddress == null) {
				senderInfoCard.setVisibility(View.GONE);
				senderEmptyText.setVisibility(View.VISIBLE);
			} else {
				if (!addressCache.isCurrentUser(senderAddress
						.getUserId())) {
					senderAddress = null;
					return;
				}
				senderInfoCard.setVisibility(View.VISIBLE);
				senderEmptyText.setVisibility(View.GONE);

				String mobileStr = StringUtil.isEmpty(senderAddress.getMobile()) ? senderAddress
						.getPhone() : senderAddress.getMobile();
				// The card joins province, city and district with no separator, then adds two
				// spaces before the street address, unlike the space-separated region label in the
				// form.
				senderNameText.setText(senderAddress.getName() + "  "
						+ mobileStr);
				senderAddressText.setText(senderAddress.getProvince()
						+ senderAddress.getCity()
						+ senderAddress.getDistrict() + "  "
						+ senderAddress.getAddress());
			}
		}
	}

	private void bindViews() {
		// 获取蓝牙状态显示文本视图
		bluetoothStatusText = (TextView) findViewById(AppResources.IdRes.title_text);

		receiverNameInput = (EditText) findViewById(AppResources.IdRes.receiver_name);
		receiverPhoneInput = (EditText) findViewById(AppResources.IdRes.receiver_phone);
		receiverRegionText = (TextView) findViewById(AppResources.IdRes.receiver_region);
		receiverAddressInput = (EditText) findViewById(AppResources.IdRes.receiver_address);

		senderNameInput = (EditText) findViewById(AppResources.IdRes.sender_name);
		senderPhoneInput = (EditText) findViewById(AppResources.IdRes.sender_phone);
		senderRegionText = (TextView) findViewById(AppResources.IdRes.sender_region);
		senderAddressInput = (EditText) findViewById(AppResources.IdRes.sender_address);

		// 备注输入框
		remarkInput = (EditText) findViewById(AppResources.IdRes.remark);

		htkyRow = (RelativeLayout) findViewById(AppResources.IdRes.htky_row);
		companyText = (TextView) findViewById(AppResources.IdRes.company_text);

		View companyLayout = findViewById(AppResources.IdRes.company_layout);
		htkyPrintButton = (TextView) findViewById(AppResources.IdRes.htky_print);

		// 寄件人与收件人互换按钮
		swapAddressButton = (TextView) findViewById(AppResources.IdRes.swap_address);

		// 地区选择图标
		senderRegionIcon = (ImageView) findViewById(AppResources.IdRes.sender_region_icon);
		receiverRegionIcon = (ImageView) findViewById(AppResources.IdRes.receiver_region_icon);

		companyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// check if company list is empty
				if (null == companyList) {
					return;
				}
				if (companyList.isEmpty()) {
					Toast.makeText(BillSimplePictureActivity.this,
							"无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
					return;
				}
				if (companyPicker != null) {
					companyPicker.show();
				}
			}
		});

		itemNameText = (TextView) findViewById(AppResources.IdRes.item_name_text);
		View itemNameLayout = findViewById(AppResources.IdRes.item_name_layout);
		itemPicker = new OptionPicker<String>(this);
		itemPicker.setItems(ExpressConverter.goodsTypes);
		itemPicker.setCyclic(false);
		itemPicker.setTitle("请选择货品类别");
		// The goods type picked last time is restored from the "itemNameIndex" setting and used as
		// both the picker position and the label.
		int selectedIndex = AppUtils.getInt2("itemNameIndex", this);
		itemPicker.setSelectedIndex(selectedIndex);
		itemNameText.setText(ExpressConverter.goodsTypes.get(selectedIndex));
		itemPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
			@Override
			public void onOptionSelected(int index, int option2, int option3) {
				// The setting is written only when the index changes and lies inside goodsTypes.
				// Picking the stored index again leaves the label as it is.
				if (index != AppUtils.getInt2("itemNameIndex",
						BillSimplePictureActivity.this)
						&& index >= 0
						&& index < ExpressConverter.goodsTypes.size()) {
					// save this for next time
					AppUtils.saveInt("itemNameIndex", index,
							BillSimplePictureActivity.this);
					itemNameText.setText(ExpressConverter.goodsTypes.get(index));
				}
			}
		});
		itemNameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemPicker.show();
			}
		});

		batchCountInput = (EditText) findViewById(AppResources.IdRes.batch_count);
		shoppingCodeEnabled = AppUtils.getBoolean2("isShoppingCodeEnabled",
				BillSimplePictureActivity.this);
		// The starting state needs only the setting and a batch text of "1", with no carrier
		// check. The batch watcher and updateHtkyVisibility refine it later.
		if (shoppingCodeEnabled
				&& batchCountInput.getText().toString()
						.equals(minBatchText)) {
			htkyPrintButton.setVisibility(View.VISIBLE);
		} else {
			htkyPrintButton.setVisibility(View.GONE);
		}
		batchCountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String countStr = s.toString();
				// Empty text is skipped so the user can clear the field before typing. Any setText
				// below triggers this watcher again with the corrected text, which then passes:
				// "15" becomes "10", "0" becomes "1", and text that does not parse becomes "1".
				if (null != countStr && countStr.length() > 0) {
					int count = -1;
					try {
						count = Integer.parseInt(countStr);
					} catch (Exception e) {
						// invalid input, reset to 1
						batchCountInput.setText(minBatchText);
						count = 1;
					}

					// 批次数限制在 1 到 10 之间
					if (count < 1) {
						batchCountInput.setText(minBatchText);
					} else if (count > 10) {
						batchCountInput.setText(maxBatchText);
					}

					// The HTKY print button is shown only when the text is exactly "1" (text
					// compare, so "01" hides it) and the carrier is HTKY, as
					// updateHtkyVisibility also requires.
					if (shoppingCodeEnabled
							&& batchCountInput.getText().toString()
									.equals(minBatchText)
							&& TextUtils.equals(companyCode, "HTKY")) {
						htkyPrintButton.setVisibility(View.VISIBLE);
					} else {
						htkyPrintButton.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
		});

		View addLayout = findViewById(AppResources.IdRes.batch_add);
		addLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getBatchCount already clamps to 1..10, so plus stops at 10 and minus stops at 1,
				// and setBatchCount never needs to correct these values.
				int count = getBatchCount();
				if (count < 10) {
					setBatchCount(String.valueOf(count + 1));
				}
			}
		});

		View minusLayout = findViewById(AppResources.IdRes.batch_minus);
		minusLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = getBatchCount();
				if (count > 1) {
					setBatchCount(String.valueOf(count - 1));
				}
			}
		});

		submitButton = (TextView) findViewById(AppResources.IdRes.submit);

		htkyPrintButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This path prints without Bluetooth or a batch dialog. It accepts only a batch
				// text of exactly "1", runs the same field checks as the submit button, then calls
				// requestPreOrderPrint. That leads to the scan screen rather than printing here.
				LogisticsNotifier.getInstance().notifyStatus(
						BillSimplePictureActivity.this,
						AppResources.StringRes2.event_htky_print);

				if (!batchCountInput.getText().toString()
						.equals(minBatchText)) {
					Toast.makeText(BillSimplePictureActivity.this,
							"对不起，只支持打印批次为1", Toast.LENGTH_SHORT).show();
					return;
				}

				if (AppUtils
						.isBlank(receiverNameInput.getText().toString())) {
					Toast.makeText(BillSimplePictureActivity.this,
							"请填写收件人姓名", Toast.LENGTH_SHORT).show();
					return;
				}

				if (AppUtils.isBlank(receiverPhoneInput.getText().toString()
						.trim())) {
					Toast.makeText(BillSimplePictureActivity.this,
							"请填写收件人号码", Toast.LENGTH_SHORT).show();
					return;
				}

				String receiverNo = StringUtil
						.filterNonNumber(receiverPhoneInput.getText()
								.toString().trim());
				if (StringUtil.isEmpty(receiverNo)) {
					receiverPhoneInput.setText("");
					Toast.makeText(BillSimplePictureActivity.this,
							"请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (StringUtil.isEmpty(StringUtil.formatPhone(receiverNo))) {
					Toast.makeText(BillSimplePictureActivity.this,
							"请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (AppUtils.isBlank(receiverRegionText.getText().toString())) {
					Toast.makeText(BillSimplePictureActivity.this,
							"请填写收件人所在地区", Toast.LENGTH_SHORT).show();
					return;
				}

				if (StringUtil.isEmpty(receiverAddress.getDistrict())) {
					Toast.makeText(BillSimplePictureActivity.this,
							"请填写收件人所在区", Toast.LENGTH_SHORT).show();
					return;
				}

				if (AppUtils
						.isBlank(receiverAddressInput.getText().toString())) {
					Toast.makeText(BillSimplePictureActivity.this,
							"请填写收件人所在地址", Toast.LENGTH_SHORT).show();
					return;
				}

				receiverAddress.setName(receiverNameInput.getText().toString());
				String mobileStr = receiverPhoneInput.getText().toString()
						.trim();
				if (StringUtil.isMobileNo(mobileStr)) {
					receiverAddress.setMobile(mobileStr);
					receiverAddress.setPhone(null);
				} else {
					receiverAddress.setPhone(mobileStr);
				}

				receiverAddress.setAddress(receiverAddressInput.getText()
						.toString());

				if (hasSenderInfo) {
					if (AppUtils
							.isBlank(senderNameInput.getText().toString())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人姓名", Toast.LENGTH_SHORT).show();
						return;
					}

					if (AppUtils.isBlank(senderPhoneInput.getText().toString()
							.trim())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人号码", Toast.LENGTH_SHORT).show();
						return;
					}

					String senderNo = StringUtil
							.filterNonNumber(senderPhoneInput.getText()
									.toString().trim());
					if (StringUtil.isEmpty(senderNo)) {
						senderPhoneInput.setText("");
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写正确格式的寄件人手机号码或固话",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(StringUtil.formatPhone(senderNo))) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写正确格式的寄件人手机号码或固话",
								Toast.LENGTH_SHORT).show();
						return;
					}

					if (AppUtils.isBlank(senderRegionText.getText().toString())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtil.isEmpty(senderAddress.getDistrict())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人所在区", Toast.LENGTH_SHORT).show();
						return;
					}

					if (AppUtils.isBlank(senderAddressInput.getText()
							.toString())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
						return;
					}

					senderAddress.setName(senderNameInput.getText().toString());
					String senderMobileStr = senderPhoneInput.getText()
							.toString().trim();
					if (StringUtil.isMobileNo(senderMobileStr)) {
						senderAddress.setMobile(senderMobileStr);
					} else {
						senderAddress.setPhone(senderMobileStr);
					}

					senderAddress.setAddress(senderAddressInput.getText()
							.toString());

					if (companyCode == null) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请选择承运公司", Toast.LENGTH_SHORT).show();
						return;
					}

					if (StringUtil.isEmpty(itemNameText.getText().toString())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请选择货品类别!", Toast.LENGTH_SHORT).show();
						return;
					}

					if (TextUtils.equals(companyCode, "HTKY")
							&& !StringUtil.isEmpty(expressType)
							&& (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
									|| TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
									|| TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName()))) {
						if (StringUtil.isEmpty(amountInput.getText().toString())) {
							Toast.makeText(BillSimplePictureActivity.this, "金额不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}

						if (Double.parseDouble(amountInput.getText().toString()) == 0) {
							Toast.makeText(BillSimplePictureActivity.this, "金额不能为0",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}

					// This saves the sender: saveReceiverAddress sends the given object with
					// address type SEND, just as saveSenderAddress does.
					saveReceiverAddress(senderAddress);
					requestPreOrderPrint();
				}

				else {
					if (senderAddress == null) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请填写寄件人信息", Toast.LENGTH_SHORT).show();
						return;
					}

					if (companyCode == null) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请选择承运公司", Toast.LENGTH_SHORT).show();
						return;
					}

					if (StringUtil.isEmpty(itemNameText.getText().toString())) {
						Toast.makeText(BillSimplePictureActivity.this,
								"请选择货品类别!", Toast.LENGTH_SHORT).show();
						return;
					}

					if (TextUtils.equals(companyCode, "HTKY")
							&& !StringUtil.isEmpty(expressType)
							&& (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
									|| TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
									|| TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName()))) {
						if (StringUtil.isEmpty(amountInput.getText().toString())) {
							Toast.makeText(BillSimplePictureActivity.this, "金额不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}

						if (Double.parseDouble(amountInput.getText().toString()) == 0) {
							Toast.makeText(BillSimplePictureActivity.this, "金额不能为0",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					requestPreOrderPrint();
				}
			}
		});

		// 使用 TextWatcher 监听 senderNameInput 的变化
		senderNameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString(); // 获取变更后的文本
				if (senderAddress == null) {
					senderAddress = new Address();
				}
				senderAddress.setName(content);
			}
		});

		senderPhoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString(); // 获取变更后的文本
				if (senderAddress == null) {
					senderAddress = new Address();
				}

				// Every edit stores the text as mobile whatever its format. Submit later re-sorts
				// it into mobile or phone with isMobileNo.
				senderAddress.setMobile(content);
			}
		});

		senderAddressInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString(); // 获取变更后的文本
				if (senderAddress == null) {
					senderAddress = new Address();
				}
				senderAddress.setAddress(content);
			}
		});

		receiverNameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString(); // 获取变更后的文本
				if (receiverAddress == null) {
					receiverAddress = new Address();
				}
				receiverAddress.setName(content);
			}
		});

		receiverPhoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString(); // 获取变更后的文本
				if (receiverAddress == null) {
					receiverAddress = new Address();
				}

				receiverAddress.setMobile(content);
			}
		});

		receiverAddressInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString(); // 获取变更后的文本
				if (receiverAddress == null) {
					receiverAddress = new Address();
				}
				receiverAddress.setAddress(content);
			}
		});

		codLabel = (TextView) findViewById(AppResources.IdRes.amount_label);
		amountInput = (EditText) findViewById(AppResources.IdRes.amount_input);
		// Both views are set up with expressType still unset. The spinner's selection listener
		// updates them once a type is chosen.
		codLabel.setVisibility(ExpressConverter
				.getVisibilityForType(expressType));
		amountInput.setVisibility(ExpressConverter
				.getVisibilityForType(expressType));
		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence sequence, int start,
					int before, int count) {
				// 代收款为2000 保价为10000.00
				if (ExpressTypeEnum.COD.getName().equals(expressType) 
						&& !StringUtil.isEmpty(amountInput.getText().toString())
						&& parseAmount(amountInput.getText().toString()) > 2000) {
					amountInput.setText("2000");
					amountInput.setSelection(amountInput.getText().toString()
							.length());
					return;
				}

				// 代收款为2000 保价为10000.00
				if (ExpressTypeEnum.INSURANCE.getName().equals(
						expressType)
						&& !StringUtil.isEmpty(amountInput.getText().toString())
						&& parseAmount(amountInput.getText().toString()) > 10000) {
					amountInput.setText("10000");
					amountInput.setSelection(amountInput.getText().toString()
							.length());
					return;
				}

				// 小数点后最多保留两位
				if (sequence.toString().contains(".")
						&& sequence.length() - 1
								- sequence.toString().indexOf(".") > 2) {
					sequence = sequence.toString().subSequence(0,
							sequence.toString().indexOf(".") + 3);
					amountInput.setText(sequence);
					amountInput.setSelection(sequence.length());
				}

				// 以小数点开头时补 0
				if (sequence.toString().trim().substring(0).equals(".")) {
					sequence = "0" + sequence;
					amountInput.setText(sequence);
					amountInput.setSelection(2);
				}

				// 以 0 开头且后面不是小数点时只保留 0
				if (sequence.toString().startsWith("0")
						&& sequence.toString().trim().length() > 1) {
					if (!sequence.toString().substring(1, 2).equals(".")) {
						amountInput.setText(sequence.subSequence(0, 1));
						amountInput.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		itemTypeSpinner = (Spinner) findViewById(AppResources.IdRes.express_type_spinner);
		final ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
				this, AppResources.LayoutRes.express_type_item, ExpressConverter
						.getExpressTypeNames());
		typeAdapter.setDropDownViewResource(AppResources.LayoutRes.express_type_dropdown_item);
		itemTypeSpinner.setAdapter(typeAdapter);
		itemTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The item comes from the adapter built from
						// ExpressConverter.getExpressTypeNames, so expressType always holds one of
						// those names once set.
						expressType = (String) typeAdapter.getItem(position);
						codLabel.setVisibility(ExpressConverter
								.getVisibilityForType(expressType));
						amountInput.setVisibility(ExpressConverter
								.getVisibilityForType(expressType));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Used by the print-button path. It returns silently when not logged in. The account check is
	 * on and the printer-online check is off, because this path ends on the scan screen rather
	 * than a printer. The submit button is never touched, since this path does not disable it.
	 */
	private void requestPreOrderPrint() {
		if (!AppUtils.isLoggedIn(this)) {
			return;
		}

		PreOrderPrintRequest request = new PreOrderPrintRequest();
		request.setCheckPrintAccount("true");
		request.setCheckPrinterOnline("false");
		request.setLogisticsProviderCode(companyCode);
		request.setOrderSource("androidSTAR");
		ApiCallBack callback = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				onPreOrderResponse((PreOrderPrintResponse) response);
			}

			@Override
			public void error(ApiException error) {
				LoadingDialog.dismiss();
				if (error == null) {
					Toast.makeText(BillSimplePictureActivity.this,
							"数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimplePictureActivity.this,
							"数据加载失败:" + error.getErrMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}

			public void onPreOrderResponse(PreOrderPrintResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					Toast.makeText(BillSimplePictureActivity.this,
							"数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!response.isSuccess()) {
					// 未配置电子面单
					if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(BillSimplePictureActivity.this);
						builder.setTitle("尚未配置电子面单").setMessage(response.getErrorMsg())
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								startActivity(new Intent(BillSimplePictureActivity.this,
										PrintAccountListActivity.class));
							}
						}).setNegativeButton("取消", null).setCancelable(false)
								.show();
						return;
					} else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
						AlertDialog.Builder builder;
						// 检查蓝牙是否可用
						String address = AppUtils.getString2(
								"com.ziniu.mobile.bluetooth.address.mvc",
								BillSimplePictureActivity.this);
						// With Bluetooth allowed and a saved device address, a missing-printer
						// error is ignored and the account check goes ahead with the same
						// response. Otherwise a dialog offers the Bluetooth printer search screen.
						if (bluetoothManager != null
								&& bluetoothManager.isBluetoothAllowed()
								&& !TextUtils.isEmpty(address)) {
							checkPrintAccount(response);
						} else {
							builder = new AlertDialog.Builder(BillSimplePictureActivity.this);
							builder.setTitle("尚未配置打印机").setMessage(response.getErrorMsg())
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									startActivity(new Intent(BillSimplePictureActivity.this,
											HPRTBluetoothSearchActivity.class));
								}
							}).setNegativeButton("取消", null).setCancelable(false)
									.show();
						}
						return;
					}
					ToastUtils.showShort(BillSimplePictureActivity.this, "数据加载失败:"
							+ response.getErrorMsg());
					return;
				}

				LoginErrorHandler
						.handleErrorInActivity(
								BillSimplePictureActivity.this,
								response);
				checkPrintAccount(response);
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(request, callback, handler5);
	}

	/**
	 * The account's available count is parsed from a string and must be at least the batch count,
	 * which is always 1 on this path. A count of "0" stops with a low-balance toast, and text that
	 * does not parse shows the account-error toast. Only a passing account builds the request and
	 * opens the scanner.
	 */
	private void checkPrintAccount(PreOrderPrintResponse response) {

		boolean subAccount;
		String accountPrefix;
		PrintAccount account;

		account = response.getAccount();
		if (account == null) {
			Toast.makeText(BillSimplePictureActivity.this,
					"当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
			return;
		}

		subAccount = account.isSubAccount();
		accountPrefix = subAccount ? "子账号" : "主账号";

		try {
			int availableCount;
			int reqCount = getBatchCount();
			availableCount = Integer.parseInt(account.getAvailableCount());
			if (availableCount < reqCount) {
				// The message carries different account details depending on isCainiao: the nick
				// and expiry time, or the user name.
				if (account.isCainiao()) {
					Toast.makeText(BillSimplePictureActivity.this,
							accountPrefix + "菜鸟电子面单账号余额不足, "
									+ "菜鸟账号为" + account.getTaobaoUserNick()
									+ ", " + "过期时间"
									+ account.getExpiresTime() + ", " + "余额为"
									+ availableCount, Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(BillSimplePictureActivity.this,
							accountPrefix + "电子面单账号余额不足，账号为"
									+ account.getUserName() + ",余额为"
									+ availableCount, Toast.LENGTH_SHORT)
							.show();
				}
				return;
			}
		} catch (Exception e) {
			if (account.isCainiao()) {

				Toast.makeText(
						BillSimplePictureActivity.this,
						accountPrefix + "菜鸟电子面单账号异常, 菜鸟账号为"
								+ account.getTaobaoUserNick() + ", 过期时间"
								+ account.getExpiresTime() + ", 余额为"
								+ account.getAvailableCount(),
						Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(BillSimplePictureActivity.this,
						accountPrefix + "电子面单账号异常,"
								+ account.getAvailableCount(), Toast.LENGTH_SHORT)
						.show();
			}
			return;
		}

		buildShippingRequest();
		openScanner();

	}

	/**
	 * Builds a new request each time from the synced address objects. senderAddress must not be
	 * null; both callers check this first.
	 */
	private void buildShippingRequest() {
		// 根据当前寄件人、收件人生成运单请求
		shippingRequest = new ShippingRequest();
		shippingRequest.setSenderMan(senderAddress.getName());
		// A non-empty phone overrides a non-empty mobile. Mobile "13800000000" with empty phone
		// gives the mobile; with both set, the phone is used.
		if (!StringUtil.isEmpty(senderAddress.getMobile())) {
			shippingRequest.setSenderManPhone(senderAddress.getMobile());
		}
		if (!StringUtil.isEmpty(senderAddress.getPhone())) {
			shippingRequest.setSenderManPhone(senderAddress.getPhone());
		}
		shippingRequest.setSenderProvince(senderAddress.getProvince());
		shippingRequest.setSenderCity(senderAddress.getCity());
		shippingRequest.setSenderArea(senderAddress.getDistrict());
		shippingRequest.setSenderManAddress(senderAddress.getAddress());

		shippingRequest.setReceiverMan(receiverAddress.getName());
		if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
			shippingRequest.setReceiverManPhone(receiverAddress.getMobile());
		}
		if (!StringUtil.isEmpty(receiverAddress.getPhone())) {
			shippingRequest.setReceiverManPhone(receiverAddress.getPhone());
		}
		shippingRequest.setReceiverProvince(receiverAddress.getProvince());
		shippingRequest.setReceiverCity(receiverAddress.getCity());
		shippingRequest.setReceiverArea(receiverAddress.getDistrict());
		shippingRequest.setReceiverManAddress(receiverAddress.getAddress());

		shippingRequest.setLogisticsProviderCode(companyCode);
		shippingRequest.setUdf3("付款方式:个人付款");

		shippingRequest.setItemName(itemNameText.getText().toString());

		// Only HTKY with a chosen type sets a type code. COD, FREIGHT and INSURANCE carry the
		// typed amount, an empty field giving 0. All other cases send type 0 and amount 0.
		if (TextUtils.equals(companyCode, "HTKY")
				&& !StringUtil.isEmpty(expressType)) {
			int expressTypeCode = ExpressTypeEnum.getExpressCode(expressType);
			String amount = amountInput.getText().toString();

			shippingRequest.setExpressType(expressTypeCode);
			if (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
					|| TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
					|| TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())) {
				shippingRequest.setSpecialMoney(!TextUtils.isEmpty(amount) ? Double
						.parseDouble(amount) : 0);
			} else {
				shippingRequest.setSpecialMoney(0);
			}
		} else {
			shippingRequest.setExpressType(0);
			shippingRequest.setSpecialMoney(0);
		}

		String remark = remarkInput.getText().toString().trim();
		if (!StringUtil.isEmpty(remark)) {
			shippingRequest.setRemark(remark);
		}
	}

	/**
	 * Used only by the amount watcher's caps. Text such as "" or "." becomes 0 instead of
	 * throwing.
	 */
	private double parseAmount(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Without camera permission only the request is made, and onRequestPermissionsResult opens the
	 * scanner later with the shippingRequest built here. With permission the scanner starts now
	 * and this screen finishes, so going back does not return to it.
	 */
	private void openScanner() {
		// 需要检查相机权限
		if (!PermissionUtil.hasCameraPermission(this)) {
			PermissionUtil.requestCameraPermission(this);
		} else {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			intent.putExtra("shippingRequest", shippingRequest);
			intent.putExtras(bundle);
			intent.setClass(BillSimplePictureActivity.this,
					ZxingCaptureSimpleAndNormalActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Sets the address type to SEND on the caller's object. On success it copies the server's user
	 * id back into that same object, which isCurrentUser then checks in applySenderAddress. A
	 * failure only shows a toast and does not stop the submit that follows.
	 */
	private void saveSenderAddress(final Address address) {
		if (address == null) {
			return;
		}

		final SaveAddressRequest request = new SaveAddressRequest();
		address.setAddressType("SEND");
		request.setInput(address);
		ApiCallBack callback = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {

				onSaveAddressResponse((SaveAddressResponse) response);
			}

			@Override
			public void error(ApiException error) {
				LoadingDialog.dismiss();
				if (error == null) {
					Toast.makeText(BillSimplePictureActivity.this,
							"保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimplePictureActivity.this,
							"保存寄件人数据异常:" + error.getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			public void onSaveAddressResponse(SaveAddressResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					Toast.makeText(BillSimplePictureActivity.this,
							"保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// An unsuccessful response that still carries an address returns without a toast.
				if (!response.isSuccess()) {
					if (response.getAddress() == null) {
						Toast.makeText(BillSimplePictureActivity.this,
								"保存寄件人数据失败:" + response.getErrorMsg(),
								Toast.LENGTH_SHORT).show();
					}
					return;
				}

				LoginErrorHandler
						.handleErrorInActivity(
								BillSimplePictureActivity.this,
								response);
				if (response.getAddress() != null) {
					address.setUserId(response.getAddress()
							.getUserId());
				}
			}
		};

		LoadingDialog.show(this, null);
		sendRequest(request, callback, handler5);
	}

	/**
	 * Same steps and messages as saveSenderAddress, including the SEND address type and the
	 * user-id copy on success. Its only caller passes senderAddress.
	 */
	private void saveReceiverAddress(final Address address) {
		if (address == null) {
			return;
		}

		final SaveAddressRequest request = new SaveAddressRequest();
		address.setAddressType("SEND");
		request.setInput(address);
		ApiCallBack callback = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {

				onSaveAddressResponse((SaveAddressResponse) response);
			}

			@Override
			public void error(ApiException error) {
				LoadingDialog.dismiss();
				if (error == null) {
					Toast.makeText(BillSimplePictureActivity.this,
							"保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimplePictureActivity.this,
							"保存寄件人数据异常:" + error.getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			public void onSaveAddressResponse(SaveAddressResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					Toast.makeText(BillSimplePictureActivity.this,
							"保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!response.isSuccess()) {
					if (response.getAddress() == null) {
						Toast.makeText(BillSimplePictureActivity.this,
								"保存寄件人数据失败:" + response.getErrorMsg(),
								Toast.LENGTH_SHORT).show();
					}
					return;
				}

				LoginErrorHandler
						.handleErrorInActivity(
								BillSimplePictureActivity.this,
								response);
				if (response.getAddress() != null) {
					address.setUserId(response.getAddress()
							.getUserId());
				}
			}
		};

		LoadingDialog.show(this, null);
		sendRequest(request, callback, handler5);
	}

	/**
	 * Continues from a submit click with the button already disabled, so every exit that does not
	 * reach onStringResult or the printer dialog restores it. Not being logged in restores it
	 * straight away.
	 */
	private void submitOrder() {
		if (!AppUtils.isLoggedIn(this)) {
			// 恢复按钮状态
			submitButton.setEnabled(true);
			submitButton.setText("提交");
			return;
		}

		PreOrderPrintRequest request = new PreOrderPrintRequest();
		request.setCheckPrintAccount("true");
		// 蓝牙打印时不检查打印机是否在线
		if (bluetoothManager.isBluetoothAllowed()) {
			request.setCheckPrinterOnline("false");
		} else {
			request.setCheckPrinterOnline("true");
		}
		request.setLogisticsProviderCode(companyCode);
		request.setOrderSource("androidSTAR");
		ApiCallBack callback = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				onPreOrderResponse((PreOrderPrintResponse) response);
			}

			@Override
			public void error(ApiException error) {
				LoadingDialog.dismiss();
				if (error == null) {
					ToastUtils.showShort(BillSimplePictureActivity.this,
							"打印机数据加载失败:异常为空");
				} else {
					ToastUtils.showShort(BillSimplePictureActivity.this,
							"打印机数据加载失败:" + error.getErrMsg());
				}
				// 恢复按钮状态
				submitButton.setEnabled(true);
				submitButton.setText("提交");
			}

			public void onPreOrderResponse(PreOrderPrintResponse response) {
				LoadingDialog.dismiss();
				AlertDialog.Builder builder;
				if (response == null) {
					ToastUtils.showShort(BillSimplePictureActivity.this,
							"打印机数据加载失败:返回为空");
					// 恢复按钮状态
					submitButton.setEnabled(true);
					submitButton.setText("提交");
					return;
				}
				if (!response.isSuccess()) {
					// 恢复按钮状态
					submitButton.setEnabled(true);
					submitButton.setText("提交");

					// 未配置电子面单
					if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
						builder = new AlertDialog.Builder(BillSimplePictureActivity.this);
						builder.setTitle("尚未配置电子面单").setMessage(response.getErrorMsg())
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								startActivity(new Intent(BillSimplePictureActivity.this,
										PrintAccountListActivity.class));
							}
						}).setNegativeButton("取消", null).setCancelable(false)
								.show();
						return;
					} else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
						// 检查蓝牙是否可用
						String address = AppUtils.getString2(
								"com.ziniu.mobile.bluetooth.address.mvc",
								BillSimplePictureActivity.this);
						// As in requestPreOrderPrint, a missing-printer error is passed over when
						// Bluetooth is allowed and a device address is saved. The response's
						// account data is then checked by handlePreOrderResponse.
						if (bluetoothManager != null
								&& bluetoothManager.isBluetoothAllowed()
								&& !TextUtils.isEmpty(address)) {
							// 使用蓝牙打印机继续提交
							handlePreOrderResponse(response);
						} else {
							builder = new AlertDialog.Builder(BillSimplePictureActivity.this);
							builder.setTitle("尚未配置打印机").setMessage(response.getErrorMsg())
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									startActivity(new Intent(BillSimplePictureActivity.this,
											HPRTBluetoothSearchActivity.class));
								}
							}).setNegativeButton("取消", null).setCancelable(false)
									.show();
						}
						return;
					}
					ToastUtils.showShort(BillSimplePictureActivity.this, "数据加载失败:"
							+ response.getErrorMsg());
					return;
				}

				LoginErrorHandler
						.handleErrorInActivity(
								BillSimplePictureActivity.this,
								response);
				handlePreOrderResponse(response);
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(request, callback, handler5);
	}

	/**
	 * 处理订单预处理响应
	 * 
	 * @param response
	 *            预处理响应
	 */
	private void handlePreOrderResponse(PreOrderPrintResponse response) {
		boolean subAccount;
		String accountPrefix;
		PrintAccount account;

		account = response.getAccount();
		if (account == null) {
			ToastUtils.showShort(BillSimplePictureActivity.this,
					"当前用户电子面单账号不存在，请前往网页配置！");
			// 恢复按钮状态
			submitButton.setEnabled(true);
			submitButton.setText("提交");
			return;
		}

		subAccount = account.isSubAccount();
		accountPrefix = subAccount ? "子账号" : "主账号";

		try {
			int availableCount;
			// With a batch count of 3 and an available count of "2", the low-balance toast is
			// shown and nothing is sent.
			int reqCount = getBatchCount();
			availableCount = Integer.parseInt(account.getAvailableCount());
			if (availableCount < reqCount) {
				if (account.isCainiao()) {

					ToastUtils.showShort(
							BillSimplePictureActivity.this,
							accountPrefix + "菜鸟电子面单账号余额不足, "
									+ "菜鸟账号为" + account.getTaobaoUserNick()
									+ ", " + "过期时间"
									+ account.getExpiresTime() + ", " + "余额为"
									+ availableCount);
				} else {

					ToastUtils.showShort(BillSimplePictureActivity.this,
							accountPrefix + "电子面单账号余额不足，账号为"
									+ account.getUserName() + ",余额为"
									+ availableCount);
				}
				// 恢复按钮状态
				submitButton.setEnabled(true);
				submitButton.setText("提交");
				return;
			}
		} catch (Exception e) {
			if (account.isCainiao()) {

				ToastUtils.showShort(BillSimplePictureActivity.this,
						accountPrefix + "菜鸟电子面单账号异常, " + "菜鸟账号为"
								+ account.getTaobaoUserNick() + ", " + "过期时间"
								+ account.getExpiresTime() + ", " + "余额为"
								+ account.getAvailableCount());
			} else {

				ToastUtils.showShort(BillSimplePictureActivity.this,
						accountPrefix + "电子面单账号异常,"
								+ account.getAvailableCount());
			}
			// 恢复按钮状态
			submitButton.setEnabled(true);
			submitButton.setText("提交");
			return;
		}

		// 检查蓝牙打印机
		if (bluetoothManager.isBluetoothAllowed()) {
			onStringResult("bluetooth");
		} else {
			// 使用网络打印机
			List<Printer> pdatas = response.getPrinterList();
			if (pdatas == null || pdatas.size() == 0) {
				ToastUtils.showShort(BillSimplePictureActivity.this,
						"当前用户无打印机可提供服务，请联系管理员！");
				// 恢复按钮状态
				submitButton.setEnabled(true);
				submitButton.setText("提交");
				return;
			}

			Printer onlyPrinter = pdatas.get(0);
			// When the response message equals "false", the first printer is used without asking
			// and must have a machine code. Any other message lets the user pick from the full
			// list.
			if (TextUtils.equals(response.getMessage(), "false")) {
				if (onlyPrinter == null
						|| TextUtils.isEmpty(onlyPrinter.getMachineCode())) {
					ToastUtils.showShort(BillSimplePictureActivity.this,
							"打印机服务异常，请联系管理员！");
					// 恢复按钮状态
					submitButton.setEnabled(true);
					submitButton.setText("提交");
					return;
				}

				onStringResult(onlyPrinter.getMachineCode());

			} else {
				showPrinterDialog(response.getPrinterList());
			}
		}

	}

	/**
	 * returnUrl holds either a printer machine code or the marker "bluetooth". The print flag is
	 * false for Bluetooth, and the marker also decides whether the result screen receives the
	 * server's print request. shippingRequest is filled in place from the current form state
	 * before the order is sent.
	 */
	private void onStringResult(final String returnUrl) {
		PrintOrderDetailRequest pr = new PrintOrderDetailRequest();
		pr.setMachineCode(returnUrl);
		pr.setDraft(false);
		pr.setOrderSource("androidSTAR");
		// 蓝牙打印时 print 为 false
		if (bluetoothManager.isBluetoothAllowed()) {
			pr.setPrint(false);
		} else {
			pr.setPrint(true);
		}

		final List<ShippingRequest> orderList = new ArrayList<ShippingRequest>();
		shippingRequest.setMachineCode(returnUrl);
		shippingRequest.setOrderSource("androidSTAR");
		shippingRequest.setSenderMan(senderAddress.getName());
		if (!StringUtil.isEmpty(senderAddress.getMobile())) {
			shippingRequest.setSenderManPhone(senderAddress.getMobile());
		}
		if (!StringUtil.isEmpty(senderAddress.getPhone())) {
			shippingRequest.setSenderManPhone(senderAddress.getPhone());
		}
		shippingRequest.setSenderProvince(senderAddress.getProvince());
		shippingRequest.setSenderCity(senderAddress.getCity());
		shippingRequest.setSenderArea(senderAddress.getDistrict());
		shippingRequest.setSenderManAddress(senderAddress.getAddress());

		shippingRequest.setReceiverMan(receiverAddress.getName());
		if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
			shippingRequest.setReceiverManPhone(receiverAddress.getMobile());
		}
		if (!StringUtil.isEmpty(receiverAddress.getPhone())) {
			shippingRequest.setReceiverManPhone(receiverAddress.getPhone());
		}
		shippingRequest.setReceiverProvince(receiverAddress.getProvince());
		shippingRequest.setReceiverCity(receiverAddress.getCity());
		shippingRequest.setReceiverArea(receiverAddress.getDistrict());
		shippingRequest.setReceiverManAddress(receiverAddress.getAddress());

		shippingRequest.setLogisticsProviderCode(companyCode);
		shippingRequest.setUdf3("付款方式:个人付款");
		shippingRequest.setItemName(itemNameText.getText().toString());
		String remark = remarkInput.getText().toString().trim();
		if (!StringUtil.isEmpty(remark)) {
			shippingRequest.setRemark(remark);
		}

		shippingRequest.setReceiverUuid(this.receiverUuid);

		if (TextUtils.equals(companyCode, "HTKY")
				&& !StringUtil.isEmpty(expressType)) {
			int expressTypeCode = ExpressTypeEnum.getExpressCode(expressType);
			String amount = amountInput.getText().toString();

			shippingRequest.setExpressType(expressTypeCode);
			if (TextUtils.equals(expressType, ExpressTypeEnum.COD.getName())
					|| TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName())
					|| TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())) {
				shippingRequest.setSpecialMoney(!TextUtils.isEmpty(amount) ? Double
						.parseDouble(amount) : 0);
			} else {
				shippingRequest.setSpecialMoney(0);
			}
		} else {
			shippingRequest.setExpressType(0);
			shippingRequest.setSpecialMoney(0);
		}

		// The same object is added once per batch, so three batches give three references to one
		// request. The mail number set on the first entry later is therefore visible through all
		// of them.
		int batchCount = getBatchCount();
		for (int i = 0; i < batchCount; i += 1) {
			orderList.add(shippingRequest);
		}
		Log.i("TAG", "打单" + batchCount);
		pr.setOrders(orderList);

		// 防止重复提交
		if (submitting) {
			// 恢复按钮状态
			submitButton.setEnabled(true);
			submitButton.setText("提交");
			return;
		}

		submitting = true;

		ApiCallBack callback = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				onPrintOrderResponse((PrintOrderDetailResponse) response);
			}

			@Override
			public void error(ApiException error) {
				LoadingDialog.dismiss();
				submitting = false;

				if (error == null) {
					Toast.makeText(BillSimplePictureActivity.this,
							"操作失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimplePictureActivity.this,
							"操作失败:" + error.getErrMsg(), Toast.LENGTH_SHORT)
							.show();
				}
				// 恢复按钮状态
				submitButton.setEnabled(true);
				submitButton.setText("提交");
			}

			public void onPrintOrderResponse(PrintOrderDetailResponse response) {
				LoadingDialog.dismiss();
				submitting = false;
				try {
					if (response == null) {
						Toast.makeText(BillSimplePictureActivity.this,
								"操作失败:返回为空", Toast.LENGTH_SHORT).show();
						// 恢复按钮状态
						submitButton.setEnabled(true);
						submitButton.setText("提交");
						return;
					}
					if (!response.isSuccess()) {
						Toast.makeText(BillSimplePictureActivity.this,
								"操作失败:" + response.getErrorMsg(),
								Toast.LENGTH_SHORT).show();
						// 恢复按钮状态
						submitButton.setEnabled(true);
						submitButton.setText("提交");
						return;
					}

					LoginErrorHandler
							.handleErrorInActivity(
									BillSimplePictureActivity.this,
									response);
					// Runs only for a successful response and clears the "simpleInput" setting
					// before the result is read.
					AppUtils.saveString("simpleInput", "",
							BillSimplePictureActivity.this);

					// 计数加一，回到页面时重新读取寄件人地址
					addressCache.setRetryCount(addressCache.getRetryCount() + 1);
					if (response.getList() != null
							&& response.getList().size() > 0) {
						OrderResultInfo orderResultInfo = response.getList()
								.get(0);
						// 保存一条关键信息
						orderList.get(0).setMailNo(
								orderResultInfo.getLogisticsMailNo());
						orderList
								.get(0)
								.seteShippingOrderString(
										orderResultInfo
												.geteShippingOrderString());

						// Only the first result entry is used. On success the result screen gets
						// the request with the mail number, order id and, when given, the carrier
						// code returned by the server, along with the QR code URL. This screen
						// then finishes.
						OrderResultInfo info = response.getList().get(0);
						if (info.isSuccess()) {
							Intent intent = new Intent(
									BillSimplePictureActivity.this,
									OrderSubmitResultActivity.class);

							ShippingRequest request = orderList.get(0);
							OrderResultInfo orderResultInfo2 = response.getList()
									.get(0);

							request.setMailNo(orderResultInfo2.getLogisticsMailNo());
							request.setOrderId(orderResultInfo2.getOrderId());
							if (!StringUtil.isEmpty(orderResultInfo2
									.getLogisticsProviderCode())) {
								request.setLogisticsProviderCode(orderResultInfo2
										.getLogisticsProviderCode());
							}

							intent.putExtra("ShippingRequestVO", request);
							intent.putExtra("qrCodeUrl", info.getQrcodeUrl());

							if ("bluetooth".equals(returnUrl)) {
								intent.putExtra("bluetoothPrintOrder",
										response.getServerPrintRequest());
							}

							BillSimplePictureActivity.this.startActivity(intent);

							BillSimplePictureActivity.this.finish();
						} else {
							Toast.makeText(BillSimplePictureActivity.this,
									"操作失败:" + info.getErrorCode(),
									Toast.LENGTH_SHORT).show();
						}
					}
					// 操作完成，恢复按钮状态
					submitButton.setEnabled(true);
					submitButton.setText("提交");
				} catch (Exception e) {
					e.printStackTrace();
					// 恢复按钮状态
					submitButton.setEnabled(true);
					submitButton.setText("提交");
				}

			}
		};

		LoadingDialog.show(this, null);
		sendRequest(pr, callback, handler5);
	}

	// 对话框选择打印机
	private void showPrinterDialog(List<Printer> pdatas) {
		if (pdatas == null || pdatas.size() == 0) {
			// 恢复按钮状态
			submitButton.setEnabled(true);
			submitButton.setText("提交");
			return;
		}

		// show dialog
		final AlertDialog dialog = new AlertDialog.Builder(BillSimplePictureActivity.this)
				.create();
		dialog.setCancelable(false);

		View layout = getLayoutInflater().inflate(AppResources.LayoutRes.dialog_printer_select, null);

		ListView lv = (ListView) layout.findViewById(AppResources.IdRes.printer_list);
		lv.addHeaderView(
				getLayoutInflater().inflate(AppResources.LayoutRes.printer_list_header, null), null,
				false);
		final PrinterAdapter2 adapter = new PrinterAdapter2(getApplication(),
				pdatas, AppResources.LayoutRes.printer_list_item);
		lv.setAdapter(adapter);

		layout.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
							Toast.makeText(BillSimplePictureActivity.this,
									"请选择在线的打印机", Toast.LENGTH_SHORT).show();
							// 恢复按钮状态
							submitButton.setEnabled(true);
							submitButton.setText("提交");
							return;
						}

						dialog.dismiss();
						// The dialog is dismissed before sending so the chosen printer's order
						// goes out with the loading dialog alone on screen.
						onStringResult(adapter.getSelectedMachineCode());
					}
				});

		layout.findViewById(AppResources.IdRes.cancel_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 恢复按钮状态
						submitButton.setEnabled(true);
						submitButton.setText("提交");
						dialog.dismiss();
					}
				});

		dialog.setView(layout, 0, 0, 0, 0);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, such as when the picker closes without a result, leaves the form
		// unchanged.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 0: {
			try {
				Bundle b11 = data.getExtras();
				// The extras "sheng", "shi" and "qu" become province, city and district, and are
				// used only when "qu" is present. A result with no extras at all throws inside the
				// try, and the exception is printed and ignored.
				if (b11.getString("qu") != null) {
					// 保存信息
					if (receiverAddress == null) {
						receiverAddress = new Address();
					}
					receiverAddress.setProvince(b11.getString("sheng"));
					receiverAddress.setCity(b11.getString("shi"));
					receiverAddress.setDistrict(b11.getString("qu"));
					receiverRegionText.setText(b11.getString("sheng") + " "
							+ b11.getString("shi") + " " + b11.getString("qu"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case 1: {
			try {
				Bundle b11 = data.getExtras();
				if (b11.getString("qu") != null) {

					// 保存信息

					if (senderAddress == null) {
						senderAddress = new Address();
					}
					senderAddress.setProvince(b11.getString("sheng"));
					senderAddress.setCity(b11.getString("shi"));
					senderAddress.setDistrict(b11.getString("qu"));

					senderRegionText.setText(b11.getString("sheng") + " "
							+ b11.getString("shi") + " " + b11.getString("qu"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Values outside 1..10 are clamped, so "12" becomes "10" and "0" becomes "1". Non-numeric text
	 * is ignored. setText triggers the batch watcher, which updates the print button's visibility.
	 */
	private void setBatchCount(String countStr) {
		if (StringUtil.isEmpty(countStr)) {
			return;
		}

		int count = -1;
		try {
			count = Integer.parseInt(countStr);
		} catch (Exception e) {
			// invalid input, ignore
			return;
		}

		String newCountStr = countStr;
		if (count > 10) {
			newCountStr = maxBatchText;
		} else if (count < 1) {
			newCountStr = minBatchText;
		}
		batchCountInput.setText(newCountStr);
	}

	/**
	 * Never fails. A missing view, empty text or non-numeric text all count as 1, and values are
	 * clamped, so "0" gives 1 and "25" gives 10.
	 */
	private int getBatchCount() {
		if (batchCountInput == null) {
			return 1;
		}

		String countStr = batchCountInput.getText().toString();
		if (StringUtil.isEmpty(countStr)) {
			return 1;
		}
		int count = -1;
		try {
			count = Integer.parseInt(countStr);
		} catch (Exception e) {
			// invalid input, treat as 1
			return 1;
		}
		if (count < 1) {
			return 1;
		} else if (count > 10) {
			return 10;
		} else {
			return count;
		}
	}

	private void bindAddressRows() {
		photoView = ((ImageView) findViewById(AppResources.IdRes.photo));

		rotateLayout = ((RelativeLayout) findViewById(AppResources.IdRes.photo_layout));

		senderAddressRow = ((RelativeLayout) findViewById(AppResources.IdRes.sender_address_row));
		senderFormLayout = ((LinearLayout) findViewById(AppResources.IdRes.sender_form));
		// Bound to the same view id as swapAddressButton. Showing or hiding this hint in the
		// recognition callback therefore shows or hides the swap button.
		senderHintText = ((TextView) findViewById(AppResources.IdRes.swap_address));

		refreshLayout = ((SwipeRefreshLayout) findViewById(AppResources.IdRes.refresh_layout));
		refreshLayout.setOnRefreshListener(this);
		senderInfoCard = ((LinearLayout) findViewById(AppResources.IdRes.sender_info_card));
		senderNameText = ((TextView) findViewById(AppResources.IdRes.sender_name_text));
		senderAddressText = ((TextView) findViewById(AppResources.IdRes.sender_address_text));
		senderEmptyText = ((TextView) findViewById(AppResources.IdRes.sender_empty_text));
		receiverInfoLayout = ((TwoTextViewRightArrowLayout) findViewById(AppResources.IdRes.receiver_info));
		receiverInfoLayout.setFirstText("收件人信息");
		receiverInfoLayout.setSecondText("选择收件人");
		// Both rows open the address screen with a receiver flag. A choice made there is picked up
		// from addressCache in onResume, not through onActivityResult.
		receiverInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BillSimplePictureActivity.this,
						AddressManageActivity.class);
				intent.putExtra("receiver", true);
				BillSimplePictureActivity.this.startActivity(intent);
			}
		});
		senderInfoLayout = ((TwoTextViewRightArrowLayout) findViewById(AppResources.IdRes.sender_info));
		senderInfoLayout.setFirstText("寄件人信息");
		senderInfoLayout.setSecondText("选择寄件人");
		senderInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BillSimplePictureActivity.this,
						AddressManageActivity.class);
				intent.putExtra("receiver", false);
				BillSimplePictureActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * Returns silently when not logged in. The response is split by tag and by whether a sender
	 * was found. "sender" without a sender moves the recognised address into the sender form and
	 * clears the receiver. "receiver" without a sender hides the sender form so the default sender
	 * is used. The two cases where a sender was found fill both forms the same way.
	 */
	private void parseImageAndFillAddress(String base64, final String tag) {

		if (!AppUtils.isLoggedIn(this)) {
			return;
		}

		NewParseImageRequest request = new NewParseImageRequest();
		request.setBase64(base64);
		ApiCallBack callback = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				onParseImageResponse((NewParseImageResponse) response);
			}

			@Override
			public void error(ApiException error) {
				LoadingDialog.dismiss();
				if (error == null) {
					Toast.makeText(BillSimplePictureActivity.this,
							"打印机数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BillSimplePictureActivity.this,
							"打印机数据加载失败:" + error.getErrMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			public void onParseImageResponse(NewParseImageResponse response) {
				LoadingDialog.dismiss();
				if (response == null) {
					Toast.makeText(BillSimplePictureActivity.this,
							"打印机数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!response.isSuccess()) {
					Toast.makeText(BillSimplePictureActivity.this,
							"打印机数据加载失败:" + response.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
					return;
				}

				LoginErrorHandler
						.handleErrorInActivity(
								BillSimplePictureActivity.this,
								response);
				boolean hasSender = response.isHasSender();
				if (tag.equals("sender")) {
					if (hasSender) { // 有寄件人
						// hasSenderInfo is set before fetchInitData is called, because that
						// method's response reads it to decide whether to replace senderAddress
						// with the server default.
						hasSenderInfo = true;

						senderHintText.setVisibility(View.VISIBLE);
						senderAddressRow.setVisibility(View.GONE);
						senderInfoLayout.setVisibility(View.VISIBLE);
						senderFormLayout.setVisibility(View.VISIBLE);
						// 需要刷新公司列表
						fetchInitData();

						String senderMan = response.getSenderMan();
						String senderManPhone = response.getSenderManPhone();
						String senderProvince = response.getSenderProvince();
						String senderCity = response.getSenderCity();
						String senderArea = response.getSenderArea();
						String senderManAddress = response
								.getSenderManAddress();

						String receiverMan = response.getReceiverMan();
						String receiverManPhone = response
								.getReceiverManPhone();
						String receiverProvince = response.getReceiverProvince();
						String receiverCity = response.getReceiverCity();
						String receiverArea = response.getReceiverArea();
						String receiverManAddress = response
								.getReceiverManAddress();

						String remark = response.getRemark(); // 备注信息

						if (AppUtils.isBlank(senderMan)) {
							senderNameInput.setText("");
						} else {
							senderNameInput.setText(senderMan);
						}

						if (AppUtils.isBlank(senderManPhone)) {
							senderPhoneInput.setText("");
						} else {
							senderPhoneInput.setText(senderManPhone);
						}

						// Blank parts are stored as empty strings, so a missing district fails the
						// district check on submit rather than keeping an older value.
						String senderRegionString = "";
						if (!AppUtils.isBlank(senderProvince)) {
							senderRegionString += senderProvince + " ";
							senderAddress.setProvince(senderProvince);
						} else {
							senderAddress.setProvince("");
						}
						if (!AppUtils.isBlank(senderCity)) {
							senderRegionString += senderCity + " ";
							senderAddress.setCity(senderCity);
						} else {
							senderAddress.setCity("");
						}
						if (!AppUtils.isBlank(senderArea)) {
							senderRegionString += senderArea;
							senderAddress.setDistrict(senderArea);
						} else {
							senderAddress.setDistrict("");
						}

						if (!AppUtils.isBlank(senderRegionString)) {
							senderRegionText.setText(senderRegionString);
						} else {
							senderRegionText.setText("");
						}

						if (AppUtils.isBlank(senderManAddress)) {
							senderAddressInput.setText("");
						} else {
							senderAddressInput.setText(senderManAddress);
						}

						if (AppUtils.isBlank(receiverMan)) {
							receiverNameInput.setText("");
						} else {

							receiverNameInput.setText(receiverMan);
						}

						if (AppUtils.isBlank(receiverManPhone)) {
							receiverPhoneInput.setText("");
						} else {
							receiverPhoneInput.setText(receiverManPhone);
						}

						String regionString = "";
						if (!AppUtils.isBlank(receiverProvince)) {
							regionString += receiverProvince + " ";
							receiverAddress.setProvince(receiverProvince);
						} else {
							receiverAddress.setProvince("");
						}
						if (!AppUtils.isBlank(receiverCity)) {
							regionString += receiverCity + " ";
							receiverAddress.setCity(receiverCity);
						} else {
							receiverAddress.setCity("");
						}
						if (!AppUtils.isBlank(receiverArea)) {
							regionString += receiverArea;
							receiverAddress.setDistrict(receiverArea);
						} else {
							receiverAddress.setDistrict("");
						}

						// Unlike the sender label, a blank receiver region leaves the current
						// label in place, though the address parts have already been emptied.
						if (!AppUtils.isBlank(regionString)) {
							receiverRegionText.setText(regionString);
						}

						if (AppUtils.isBlank(receiverManAddress)) {
							receiverAddressInput.setText("");
						} else {
							receiverAddressInput.setText(receiverManAddress);
						}

						if (AppUtils.isBlank(remark)) {
							remarkInput.setText("");
						} else {
							remarkInput.setText(remark);
						}
					} else {
						// Without a recognised sender, the single address found is treated as the
						// sender in this mode, and the sender form stays shown for it.
						hasSenderInfo = true; // 识别出的地址作为寄件人

						senderHintText.setVisibility(View.VISIBLE);
						senderAddressRow.setVisibility(View.GONE);
						senderInfoLayout.setVisibility(View.VISIBLE);
						senderFormLayout.setVisibility(View.VISIBLE);

						// 需要刷新公司列表
						fetchInitData();

						String receiverMan = response.getReceiverMan();
						String receiverManPhone = response
								.getReceiverManPhone();
						String receiverProvince = response.getReceiverProvince();
						String receiverCity = response.getReceiverCity();
						String receiverArea = response.getReceiverArea();
						String receiverManAddress = response
								.getReceiverManAddress();

						String remark = response.getRemark(); // 备注信息

						if (AppUtils.isBlank(receiverMan)) {
							senderNameInput.setText("");
						} else {

							senderNameInput.setText(receiverMan);
						}

						if (AppUtils.isBlank(receiverManPhone)) {
							senderPhoneInput.setText("");
						} else {
							senderPhoneInput.setText(receiverManPhone);
						}

						String regionString = "";
						if (!AppUtils.isBlank(receiverProvince)) {
							regionString += receiverProvince + " ";
							senderAddress.setProvince(receiverProvince);
						} else {
							senderAddress.setProvince("");
						}
						if (!AppUtils.isBlank(receiverCity)) {
							regionString += receiverCity + " ";
							senderAddress.setCity(receiverCity);
						} else {
							senderAddress.setCity("");
						}
						if (!AppUtils.isBlank(receiverArea)) {
							regionString += receiverArea;
							senderAddress.setDistrict(receiverArea);
						} else {
							senderAddress.setDistrict("");
						}

						if (!AppUtils.isBlank(regionString)) {
							senderRegionText.setText(regionString);
						} else {
							senderRegionText.setText("");
						}

						if (AppUtils.isBlank(receiverManAddress)) {
							senderAddressInput.setText("");
						} else {
							senderAddressInput.setText(receiverManAddress);
						}

						// 收件人置空
						receiverNameInput.setText("");
						receiverPhoneInput.setText("");
						receiverAddress.setProvince("");
						receiverAddress.setCity("");
						receiverAddress.setDistrict("");
						receiverRegionText.setText("");
						receiverAddressInput.setText("");

						if (AppUtils.isBlank(remark)) {
							remarkInput.setText("");
						} else {
							remarkInput.setText(remark);
						}

					}
				} else if (tag.equals("receiver")) {
					if (hasSender) { // 有寄件人
						hasSenderInfo = true;

						senderHintText.setVisibility(View.VISIBLE);
						senderAddressRow.setVisibility(View.GONE);
						senderInfoLayout.setVisibility(View.VISIBLE);
						senderFormLayout.setVisibility(View.VISIBLE);

						// 需要刷新公司列表
						fetchInitData();

						String senderMan = response.getSenderMan();
						String senderManPhone = response.getSenderManPhone();
						String senderProvince = response.getSenderProvince();
						String senderCity = response.getSenderCity();
						String senderArea = response.getSenderArea();
						String senderManAddress = response
								.getSenderManAddress();

						String receiverMan = response.getReceiverMan();
						String receiverManPhone = response
								.getReceiverManPhone();
						String receiverProvince = response
								.getReceiverProvince();
						String receiverCity = response.getReceiverCity();
						String receiverArea = response.getReceiverArea();
						String receiverManAddress = response
								.getReceiverManAddress();

						
						String remark = response.getRemark(); // 备注信息

						if (AppUtils.isBlank(senderMan)) {
							senderNameInput.setText("");
						} else {

							senderNameInput.setText(senderMan);
						}

						if (AppUtils.isBlank(senderManPhone)) {
							senderPhoneInput.setText("");
						} else {
							senderPhoneInput.setText(senderManPhone);
						}

						String senderRegionString = "";
						if (!AppUtils.isBlank(senderProvince)) {
							senderRegionString += senderProvince + " ";
							senderAddress.setProvince(senderProvince);
						} else {
							senderAddress.setProvince("");
						}
						if (!AppUtils.isBlank(senderCity)) {
							senderRegionString += senderCity + " ";
							senderAddress.setCity(senderCity);
						} else {
							senderAddress.setCity("");
						}
						if (!AppUtils.isBlank(senderArea)) {
							senderRegionString += senderArea;
							senderAddress.setDistrict(senderArea);
						} else {
							senderAddress.setDistrict("");
						}

						if (!AppUtils.isBlank(senderRegionString)) {
							senderRegionText.setText(senderRegionString);
						} else {
							senderRegionText.setText("");
						}

						if (AppUtils.isBlank(senderManAddress)) {
							senderAddressInput.setText("");
						} else {
							senderAddressInput.setText(senderManAddress);
						}

						if (AppUtils.isBlank(receiverMan)) {
							receiverNameInput.setText("");
						} else {

							receiverNameInput.setText(receiverMan);
						}

						if (AppUtils.isBlank(receiverManPhone)) {
							receiverPhoneInput.setText("");
						} else {
							receiverPhoneInput.setText(receiverManPhone);
						}

						String regionString = "";
						if (!AppUtils.isBlank(receiverProvince)) {
							regionString += receiverProvince + " ";
							receiverAddress.setProvince(receiverProvince);
						} else {
							receiverAddress.setProvince("");
						}
						if (!AppUtils.isBlank(receiverCity)) {
							regionString += receiverCity + " ";
							receiverAddress.setCity(receiverCity);
						} else {
							receiverAddress.setCity("");
						}
						if (!AppUtils.isBlank(receiverArea)) {
							regionString += receiverArea;
							receiverAddress.setDistrict(receiverArea);
						} else {
							receiverAddress.setDistrict("");
						}

						if (!AppUtils.isBlank(regionString)) {
							receiverRegionText.setText(regionString);
						}

						if (AppUtils.isBlank(receiverManAddress)) {
							receiverAddressInput.setText("");
						} else {
							receiverAddressInput.setText(receiverManAddress);
						}

						if (AppUtils.isBlank(remark)) {
							remarkInput.setText("");
						} else {
							remarkInput.setText(remark);
						}
					} else {
						// 设置可见行和布局
						hasSenderInfo = false; // 没有识别出发件人只有收件人

						senderHintText.setVisibility(View.GONE);
						senderAddressRow.setVisibility(View.VISIBLE);
						senderInfoLayout.setVisibility(View.GONE);
						senderFormLayout.setVisibility(View.GONE);

						// 需要刷新公司列表
						fetchInitData();

						String receiverMan = response.getReceiverMan();
						String receiverManPhone = response
								.getReceiverManPhone();
						String receiverProvince = response
								.getReceiverProvince();
						String receiverCity = response.getReceiverCity();
						String receiverArea = response.getReceiverArea();
						String receiverManAddress = response
								.getReceiverManAddress();

						String remark = response.getRemark(); // 备注信息

						if (AppUtils.isBlank(receiverMan)) {
							receiverNameInput.setText("");
						} else {
							receiverNameInput.setText(receiverMan);
						}

						if (AppUtils.isBlank(receiverManPhone)) {
							receiverPhoneInput.setText("");
						} else {
							receiverPhoneInput.setText(receiverManPhone);
						}

						String regionString = "";
						if (!AppUtils.isBlank(receiverProvince)) {
							regionString += receiverProvince + " ";
							receiverAddress.setProvince(receiverProvince);
						} else {
							receiverAddress.setProvince("");
						}
						if (!AppUtils.isBlank(receiverCity)) {
							regionString += receiverCity + " ";
							receiverAddress.setCity(receiverCity);
						} else {
							receiverAddress.setCity("");
						}
						if (!AppUtils.isBlank(receiverArea)) {
							regionString += receiverArea;
							receiverAddress.setDistrict(receiverArea);
						} else {
							receiverAddress.setDistrict("");
						}

						if (!AppUtils.isBlank(regionString)) {
							receiverRegionText.setText(regionString);
						}

						if (AppUtils.isBlank(receiverManAddress)) {
							receiverAddressInput.setText("");
						} else {
							receiverAddressInput.setText(receiverManAddress);
						}

						if (AppUtils.isBlank(remark)) {
							remarkInput.setText("");
						} else {
							remarkInput.setText(remark);
						}
					}
				}
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(request, callback, handler5);
	}

	// 缩小
	private Bitmap scaleBitmap(Bitmap bitmap) {
		try {
			Matrix matrix = new Matrix();
			Bitmap newBitmap = bitmap;
			// 太大时等比例缩小到符合范围
			while (newBitmap.getWidth() > 512 || newBitmap.getHeight() > 1024) {
				// 缩放因子
				matrix.setScale(0.9f, 0.9f);
				newBitmap = Bitmap.createBitmap(newBitmap, 0, 0,
						newBitmap.getWidth(), newBitmap.getHeight(), matrix,
						true);
			}
			newBitmap = saveBitmapToFile(newBitmap);
			return newBitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Compresses at JPEG quality 60, writes the bytes to a timestamped file under mediaDir, and
	 * decodes that file back. The returned bitmap therefore carries the JPEG loss. Any failure
	 * returns the input bitmap.
	 */
	public Bitmap saveBitmapToFile(Bitmap bitmap) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			long tsLong = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS");
			String timeStamp = sdf.format(tsLong) + ".JPEG";

			File folder = new File(mediaDir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File file = new File(mediaDir, timeStamp);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(baos.toByteArray());
				fos.flush();
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
			Bitmap bitmap2 = BitmapFactory.decodeFile(mediaDir + timeStamp);
			return bitmap2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * A colour matrix with saturation 0 draws the source into a new ARGB_8888 bitmap of the same
	 * size, leaving the source unchanged.
	 */
	private Bitmap toGrayscale(Bitmap bmpOriginal) {
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		Paint paint = new Paint();
		paint.setColorFilter(f);
		Bitmap resultBitmap = Bitmap.createBitmap(bmpOriginal.getWidth(),
				bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(bmpOriginal, 0, 0, paint); // draw bitmap on canvas
		return resultBitmap;
	}

	/**
	 * A null bitmap gives null. Otherwise the image is compressed at JPEG quality 100 and encoded
	 * without line breaks.
	 */
	public static String toBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();

				result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onRefresh() {
		// 下拉刷新（使用当前保存的数据重新解析）
		if (!StringUtil.isEmpty(imagePath) && !StringUtil.isEmpty(addressMode)) {
			parseImageAndFillAddress(base64Image, addressMode);
		}
		// 设置刷新完成
		refreshLayout.setRefreshing(false);
	}

	// 权限请求返回后打开扫描页
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// A granted result for this request code leads to the scanner screen with the
		// shippingRequest built before the permission prompt.
		if (requestCode == 10002 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			intent.putExtra("shippingRequest", shippingRequest);
			intent.putExtras(bundle);
			intent.setClass(BillSimplePictureActivity.this,
					ZxingCaptureSimpleAndNormalActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onConnected() {
		// 蓝牙连接成功后，重新提交订单
		submitOrder();
	}
}

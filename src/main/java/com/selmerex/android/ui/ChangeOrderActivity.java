/*
 * Lets the user reprint an existing shipping order with an edited receiver, for the business type
 * passed in the launching intent. The sender details are display only. The receiver details go
 * into one Address object from four sources: the incoming ShippingRequest, the text fields, the
 * region picker result and any address left in the session. The print button checks the receiver
 * fields, disables itself and then picks a printer. That is either a connected Bluetooth printer
 * (reached directly or through onConnected) or a cloud printer chosen from the server's printer
 * list. Both paths end in onStringResult, which copies the receiver into the ShippingRequest,
 * submits it, and on success opens the result screen and finishes.
 */
package com.selmerex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.address.AddressManageActivity;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.TwoTextViewRightArrowLayout;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.helper.LocationHelper;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintShippingOrderSpecialBizRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.List;

/**
 * Registers itself with the Bluetooth helper so that a connection started from the print button
 * can resume the print through onConnected.
 */
public class ChangeOrderActivity extends BaseActivity implements BluetoothPrinterHelper.ConnectedListener {
    /**
     * Read from the launching intent in bindViews and used without a null check from then on. It
     * is updated with the edited receiver before submit and passed on to the result screen.
     */
    private ShippingRequest shippingRequest;
    /**
     * Compared against three literal business types to pick the title. It is also sent unchanged
     * as the request's biz type, so a null or unknown value still prints, under the plain title.
     */
    private String bizType;

    private TextView titleView;
    private TwoTextViewRightArrowLayout receiverLayout;
    private TextView senderNameView;
    private TextView senderPhoneView;
    private TextView senderRegionView;
    private TextView senderAddressView;
    private EditText receiverNameEdit;
    private EditText receiverPhoneEdit;
    private ImageView regionArrow;
    private TextView receiverRegionView;
    private EditText receiverAddressEdit;
    private TextView printButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Assigned in bindViews, which runs from onCreate, so it is set before onResume reads the
     * pending receiver address.
     */
    private AppSession sessionManager;
    /**
     * Created in onCreate with this activity as its connected listener. onResume, the print click
     * and the no-printer branch all query it.
     */
    private BluetoothPrinterHelper bluetoothPrinterService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_change_order);
        bluetoothPrinterService = new BluetoothPrinterHelper(this);
        bluetoothPrinterService.setConnectedListener(this);
        initLocationHelper();
        // bindViews fills the fields from the shipping request before setListeners attaches the
        // text watchers. Because of that order, the initial fill does not go through the watchers.
        bindViews();
        setListeners();
    }

    private void initLocationHelper() {
        LocationHelper.getInstance().locate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failed printer connection ends on the Bluetooth check screen, so the button disabled
        // for that print is restored when this screen shows again.
        printButton.setEnabled(true);
        printButton.setText("打印");
        // The Bluetooth check is repeated on every resume, so the title changes as soon as
        // Bluetooth permission changes while the screen is in the background.
        if (bluetoothPrinterService.isBluetoothAllowed()) {
            if ("ORDER_BIZ_TYPE_RETURN_DELIVERY".equals(bizType)) {
                // The number passed equals the length of the title word before the space: 4 for
                // each three-type title and 2 for the plain one.
                titleView.setText(StringUtils.buildStyledText(this, "退件打印 蓝牙", 4),
                        TextView.BufferType.SPANNABLE);
            } else if ("ORDER_BIZ_TYPE_CHANGE_ADDRESS".equals(bizType)) {
                titleView.setText(StringUtils.buildStyledText(this, "转件打印 蓝牙", 4),
                        TextView.BufferType.SPANNABLE);
            } else if ("ORDER_BIZ_TYPE_MISMATCH_PRINT".equals(bizType)) {
                titleView.setText(StringUtils.buildStyledText(this, "错件打印 蓝牙", 4),
                        TextView.BufferType.SPANNABLE);
            } else {
                titleView.setText(StringUtils.buildStyledText(this, "打印 蓝牙", 2),
                        TextView.BufferType.SPANNABLE);
            }
        } else {
            if ("ORDER_BIZ_TYPE_RETURN_DELIVERY".equals(bizType)) {
                titleView.setText("退件打印");
            } else if ("ORDER_BIZ_TYPE_CHANGE_ADDRESS".equals(bizType)) {
                titleView.setText("转件打印");
            } else if ("ORDER_BIZ_TYPE_MISMATCH_PRINT".equals(bizType)) {
                titleView.setText("错件打印");
            } else {
                titleView.setText("打印");
            }
        }

        // Any receiver address left in the session replaces the whole receiver object, not single
        // fields. So a district read from the shipping request is lost if the session address has
        // none.
        if (sessionManager.getReceiverAddress() != null) {
            receiverAddress = sessionManager.getReceiverAddress();
            if (receiverAddress != null) {
                // A mobile number takes precedence over a landline. Because the watcher is
                // attached by now, the shown number is also written into the new object's phone
                // field.
                if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
                    receiverPhoneEdit.setText(receiverAddress.getMobile());
                } else {
                    receiverPhoneEdit.setText(receiverAddress.getPhone());
                }
                receiverNameEdit.setText(TextUtils.isEmpty(receiverAddress.getName()) ? "" : receiverAddress.getName());
                // The region text is only replaced when province, city and district are all
                // non-null. Otherwise the old text stays, even though the object underneath has
                // changed.
                if (receiverAddress.getProvince() != null && receiverAddress.getCity() != null && receiverAddress.getDistrict() != null) {
                    receiverRegionView.setText(receiverAddress.getProvince() + " " + receiverAddress.getCity() + " " + receiverAddress.getDistrict());
                }
                receiverAddressEdit.setText(TextUtils.isEmpty(receiverAddress.getAddress()) ? "" : receiverAddress.getAddress());
                // Cleared after use so a later resume does not overwrite what the user has typed
                // since.
                sessionManager.setReceiverAddress(null);
            }
        }


    }

    private void bindViews() {
        sessionManager = AppSession.getInstance(this);
        bindCloseButton();

        // Both extras are read once here. A missing "changeShippingRequest" extra would fail in
        // fillFromShippingRequest, which dereferences the request without a check.
        shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("changeShippingRequest");
        bizType = getIntent().getStringExtra("bizType");
        titleView = (TextView) findViewById(AppResources.IdRes.change_order_title);
        receiverLayout = (TwoTextViewRightArrowLayout) findViewById(AppResources.IdRes.receiver_select_layout);
        senderNameView = (TextView) findViewById(AppResources.IdRes.sender_name);
        senderPhoneView = (TextView) findViewById(AppResources.IdRes.sender_phone);
        senderRegionView = (TextView) findViewById(AppResources.IdRes.sender_region);
        senderAddressView = (TextView) findViewById(AppResources.IdRes.sender_address);
        receiverNameEdit = (EditText) findViewById(AppResources.IdRes.receiver_name);
        receiverPhoneEdit = (EditText) findViewById(AppResources.IdRes.receiver_phone);
        regionArrow = (ImageView) findViewById(AppResources.IdRes.receiver_region_arrow);
        receiverRegionView = (TextView) findViewById(AppResources.IdRes.receiver_region);
        receiverAddressEdit = (EditText) findViewById(AppResources.IdRes.receiver_address);
        printButton = (TextView) findViewById(AppResources.IdRes.print_button);

        fillFromShippingRequest();
    }

    /**
     * The local String receiverAddress shadows the Address field, so the field is reached as
     * this.receiverAddress. The watchers are not attached yet, which is why each receiver value is
     * also copied into the Address by hand. The field already exists here because field
     * initializers run before onCreate.
     */
    private void fillFromShippingRequest() {
        String senderName = shippingRequest.getSenderMan();
        String senderPhone = shippingRequest.getSenderManPhone();
        String senderProvince = shippingRequest.getSenderProvince();
        String senderCity = shippingRequest.getSenderCity();
        String senderArea = shippingRequest.getSenderArea();
        String senderAddress = shippingRequest.getSenderManAddress();
        String receiveName = shippingRequest.getReceiverMan();
        String receivePhone = shippingRequest.getReceiverManPhone();
        String receiveProvince = shippingRequest.getReceiverProvince();
        String receiverCity = shippingRequest.getReceiverCity();
        String receiverArea = shippingRequest.getReceiverArea();
        String receiverAddress = shippingRequest.getReceiverManAddress();

        if (!StringUtil.isEmpty(senderName)) {
            senderNameView.setText(senderName);
        }

        if (!StringUtil.isEmpty(senderPhone)) {
            senderPhoneView.setText(senderPhone);
        }

        // Empty parts are skipped but the separator is prepended to whatever follows. For example,
        // a city "B" and area "C" with no province give " B C", with a leading space.
        String senderRegion = "";
        if (!StringUtil.isEmpty(senderProvince)) {
            senderRegion += senderProvince;
        }
        if (!StringUtil.isEmpty(senderCity)) {
            senderRegion += " " + senderCity;
        }
        if (!StringUtil.isEmpty(senderArea)) {
            senderRegion += " " + senderArea;
        }
        if (!StringUtil.isEmpty(senderRegion)) {
            senderRegionView.setText(senderRegion);
        }

        if (!StringUtil.isEmpty(senderAddress)) {
            senderAddressView.setText(senderAddress);
        }

        if (!StringUtil.isEmpty(receiveName)) {
            receiverNameEdit.setText(receiveName);
            this.receiverAddress.setName(receiveName);
        }

        if (!StringUtil.isEmpty(receivePhone)) {
            receiverPhoneEdit.setText(receivePhone);
            this.receiverAddress.setPhone(receivePhone);
        }

        // The district is only set when the request has an area. If the area is empty, the print
        // click later stops at the district check even though this region text is not blank.
        String receiverRegion = "";
        if (!StringUtil.isEmpty(receiveProvince)) {
            receiverRegion += receiveProvince;
            this.receiverAddress.setProvince(receiveProvince);
        }
        if (!StringUtil.isEmpty(receiverCity)) {
            receiverRegion += " " + receiverCity;
            this.receiverAddress.setCity(receiverCity);
        }
        if (!StringUtil.isEmpty(receiverArea)) {
            receiverRegion += " " + receiverArea;
            this.receiverAddress.setDistrict(receiverArea);
        }
        if (!StringUtil.isEmpty(receiverRegion)) {
            receiverRegionView.setText(receiverRegion);
        }

        if (!StringUtil.isEmpty(receiverAddress)) {
            receiverAddressEdit.setText(receiverAddress);
            this.receiverAddress.setAddress(receiverAddress);
        }
    }

    /**
     * Must run after bindViews, because every listener here is attached to a view found there.
     */
    private void setListeners() {
        receiverLayout.setFirstText("收件人信息");
        receiverLayout.setSecondText("选择收件人");
        receiverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // No result is awaited here. A receiver chosen on that screen is only picked up if
                // it shows up in the session, which onResume reads.
                Intent intent = new Intent(ChangeOrderActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", true);
                startActivity(intent);
            }
        });

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and each failure shows one toast and returns.
                // The button is only disabled after every check has passed.
                if (AppUtils.isBlank(receiverNameEdit.getText().toString())) {
                    Toast.makeText(ChangeOrderActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(receiverPhoneEdit.getText().toString().trim())) {
                    Toast.makeText(ChangeOrderActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Two passes are needed: the text must still contain digits after non-digits are
                // removed, and formatPhone must accept those digits. The trimmed raw text, not the
                // filtered digits, is what gets stored.
                String phone = StringUtil.filterNonNumber(receiverPhoneEdit.getText().toString().trim());
                if (StringUtil.isEmpty(phone)) {
                    receiverPhoneEdit.setText("");
                    Toast.makeText(ChangeOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(StringUtil.formatPhone(phone))) {
                    Toast.makeText(ChangeOrderActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(receiverRegionView.getText().toString())) {
                    Toast.makeText(ChangeOrderActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A non-blank region label is not enough. The district must come from the picker,
                // the shipping request or the session address, for example when the label reads "A
                // B" with no district.
                String area = receiverAddress.getDistrict();
                if (StringUtil.isEmpty(area)) {
                    Toast.makeText(ChangeOrderActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(receiverAddressEdit.getText().toString())) {
                    Toast.makeText(ChangeOrderActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These copy the current field text into the receiver object again, so the submit
                // uses exactly what is shown even if the object was replaced after the last edit.
                receiverAddress.setName(receiverNameEdit.getText().toString());
                String phoneMid = receiverPhoneEdit.getText().toString().trim();
                receiverAddress.setPhone(phoneMid);
                receiverAddress.setAddress(receiverAddressEdit.getText().toString());
                // Disabled to block a second submit while a print is in flight. Every failure or
                // cancel path below sets it back to enabled with the text "打印"; a failed Bluetooth
                // connection does so in onResume.
                printButton.setEnabled(false);
                printButton.setText("正在打印");
                // With Bluetooth allowed, an existing connection prints at once, using "bluetooth"
                // as the machine code. Otherwise a connection is opened to the saved printer
                // address and the print goes on only when the helper reports back through
                // onConnected. Without Bluetooth, the cloud printer list is fetched.
                if (bluetoothPrinterService.isBluetoothAllowed()) {
                    if (bluetoothPrinterService.isConnected()) {
                        onStringResult("bluetooth");
                    } else {
                        bluetoothPrinterService.connect(ChangeOrderActivity.this,
                                AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", ChangeOrderActivity.this));
                    }
                } else {
                    requestPrinterList();
                }
            }
        });

        receiverRegionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Request code 0 is what onActivityResult uses to recognise the picker's reply.
                // Passing the current address lets the picker start from it.
                Intent intent = new Intent(ChangeOrderActivity.this, ShouDiZhiActivity.class);
                if (receiverAddress != null) {
                    intent.putExtra("diqu", receiverAddress);
                }
                startActivityForResult(intent, 0);
            }
        });

        regionArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ChangeOrderActivity.this, ShouDiZhiActivity.class);
                if (receiverAddress != null) {
                    intent.putExtra("diqu", receiverAddress);
                }
                startActivityForResult(intent, 0);
            }
        });

        // Each watcher recreates the receiver object if it is null, so a user edit is never lost.
        // The same three watchers also fire when onResume fills the fields.
        receiverNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nameless = s.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setName(nameless);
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
                String phone = s.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setPhone(phone);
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
                String addree = s.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setAddress(addree);
            }
        });
    }

    /**
     * Created while the activity is constructed, and handed to every sendRequest call made from
     * this screen.
     */
    private Handler handler = new Handler();

    /**
     * Single submit point for both printer paths. pm is either "bluetooth" or a cloud machine
     * code. An empty pm only re-enables the button. The loading dialog is shown right before
     * sending, and every callback path dismisses it.
     */
    private void onStringResult(String pm) {
        if (StringUtil.isEmpty(pm)) {
            printButton.setEnabled(true);
            printButton.setText("打印");
            return;
        }
        // Must run before the request is built, because the receiver fields below are read back
        // from shippingRequest rather than from the Address.
        applyReceiverToShippingRequest();

        PrintShippingOrderSpecialBizRequest shippingOrderObject = new PrintShippingOrderSpecialBizRequest();
        shippingOrderObject.setMailNo(shippingRequest.getMailNo());
        shippingOrderObject.setBizType(bizType);
        shippingOrderObject.setMachineCode(pm);
        shippingOrderObject.setReceiveMan(shippingRequest.getReceiverMan());
        shippingOrderObject.setReceiveManPhone(shippingRequest.getReceiverManPhone());
        shippingOrderObject.setReceiveManProvince(shippingRequest.getReceiverProvince());
        shippingOrderObject.setReceiveManCity(shippingRequest.getReceiverCity());
        shippingOrderObject.setReceiveManArea(shippingRequest.getReceiverArea());
        shippingOrderObject.setReceiveManAddress(shippingRequest.getReceiverManAddress());
        shippingOrderObject.setSenderMan(shippingRequest.getSenderMan());
        shippingOrderObject.setSenderManPhone(shippingRequest.getSenderManPhone());
        shippingOrderObject.setSenderManProvince(shippingRequest.getSenderProvince());
        shippingOrderObject.setSenderManCity(shippingRequest.getSenderCity());
        shippingOrderObject.setSenderManArea(shippingRequest.getSenderArea());
        shippingOrderObject.setSenderManAddress(shippingRequest.getSenderManAddress());

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleSpecialResponse((ShippingOrderSpecialBizResponse) response);
            }

            @Override
            public void error(ApiException apiException) {
                LoadingDialog.dismiss();
                if (apiException == null) {
                    Toast.makeText(ChangeOrderActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChangeOrderActivity.this, "操作失败:" + apiException.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                printButton.setEnabled(true);
                printButton.setText("打印");
            }

            public void handleSpecialResponse(ShippingOrderSpecialBizResponse response) {
                LoadingDialog.dismiss();
                try {
                    if (response == null) {
                        Toast.makeText(ChangeOrderActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                        printButton.setEnabled(true);
                        printButton.setText("打印");
                        return;
                    }
                    LoginErrorHandler.handleError(ChangeOrderActivity.this, response);
                    if (!response.isSuccess()) {
                        Toast.makeText(ChangeOrderActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        printButton.setEnabled(true);
                        printButton.setText("打印");
                        return;
                    }

                    // This counter is increased only after a response that reports success.
                    sessionManager.setRetryCount(sessionManager.getRetryCount() + 1);

                    // Only the first list entry is used. An empty or null list throws here, and
                    // the catch below then only logs and re-enables the button, with no toast.
                    OrderResultInfo orderResultInfo = (OrderResultInfo) response.getList().get(0);
                    if (orderResultInfo != null) {
                        shippingRequest.setOrderId(orderResultInfo.getOrderId());
                    }
                    Intent intent = new Intent(ChangeOrderActivity.this, ChangeOrderResultActivity.class);
                    intent.putExtra("ChangeOrderShippingRequest", shippingRequest);
                    if (orderResultInfo != null)
                        intent.putExtra("qrCodeUrl", orderResultInfo.getQrcodeUrl());

                    // Only the Bluetooth path forwards the server's print payload, presumably for
                    // the result screen to print locally. Cloud machine codes leave it out.
                    if ("bluetooth".equals(pm)) {
                        intent.putExtra("bluetoothPrintOrder", response.getServerPrintRequest());
                    }
                    startActivity(intent);
                    // The screen is closed after the result screen is started, so going back does
                    // not return to an already submitted form.
                    finish();

                    printButton.setEnabled(true);
                    printButton.setText("打印");

                } catch (Exception e) {
                    e.printStackTrace();

                    printButton.setEnabled(true);
                    printButton.setText("打印");
                }
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(shippingOrderObject, callBack, handler);
    }

    /**
     * Called only from the print click when Bluetooth was not allowed. If the user is not logged
     * in, the button is re-enabled and nothing else happens.
     */
    private void requestPrinterList() {
        if (!AppUtils.isLoggedIn(this)) {
            printButton.setEnabled(true);
            printButton.setText("打印");
            return;
        }
        PreOrderPrintRequest bestRequest = new PreOrderPrintRequest();
        // The server expects these flags as the strings "false" and "true", not as booleans.
        bestRequest.setCheckPrintAccount("false");
        bestRequest.setCheckPrinterOnline("true");
        bestRequest.setOrderSource("androidSTAR");
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleResponse((PreOrderPrintResponse) response);
            }

            @Override
            public void error(ApiException apiException) {
                LoadingDialog.dismiss();
                if (apiException == null) {
                    ToastUtils.showShort(ChangeOrderActivity.this, "打印机数据加载失败:异常为空");
                } else {
                    ToastUtils.showShort(ChangeOrderActivity.this, "打印机数据加载失败:" + apiException.getErrMsg());
                }
                printButton.setEnabled(true);
                printButton.setText("打印");
            }

            public void handleResponse(PreOrderPrintResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    ToastUtils.showShort(ChangeOrderActivity.this, "打印机数据加载失败:返回为空");
                    printButton.setEnabled(true);
                    printButton.setText("打印");
                    return;
                }
                LoginErrorHandler.handleError(ChangeOrderActivity.this, response);
                if (!response.isSuccess()) {
                    printButton.setEnabled(true);
                    printButton.setText("打印");
                    // The button is re-enabled before any dialog appears, so dismissing with the
                    // negative button needs no extra handling. Any error code other than these two
                    // only shows a toast.
                    if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
                        new AlertDialog.Builder(ChangeOrderActivity.this)
                                .setTitle("尚未配置电子面单")
                                .setMessage(response.getErrorMsg())
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                startActivity(new Intent(ChangeOrderActivity.this, PrintAccountListActivity.class));
                                            }
                                        }).setNegativeButton("取消", null).setCancelable(false).show();
                    } else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
                        String address = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", ChangeOrderActivity.this);
                        // A configured Bluetooth setup still falls through to the printer list the
                        // server sent. If that list is empty, handlePrinterResponse shows its
                        // no-printer toast.
                        if (bluetoothPrinterService == null || !bluetoothPrinterService.isBluetoothAllowed() || TextUtils.isEmpty(address)) {
                            new AlertDialog.Builder(ChangeOrderActivity.this)
                                    .setTitle("尚未配置打印机")
                                    .setMessage(response.getErrorMsg())
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    startActivity(new Intent(ChangeOrderActivity.this, HPRTBluetoothSearchActivity.class));
                                                }
                                            }).setNegativeButton("取消", null).setCancelable(false).show();
                        } else handlePrinterResponse(response);
                    } else {
                        ToastUtils.showShort(ChangeOrderActivity.this, "数据加载失败:" + response.getErrorMsg());
                    }
                    return;
                }

                handlePrinterResponse(response);
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(bestRequest, callBack, handler);
    }

    /**
     * Any message other than "false", including null, leads to the chooser dialog. An empty or
     * missing list ends the attempt before either branch.
     */
    private void handlePrinterResponse(PreOrderPrintResponse response) {
        List<Printer> printerList = response.getPrinterList();
        if (printerList == null || printerList.size() == 0) {
            ToastUtils.showShort(ChangeOrderActivity.this, "当前用户无打印机可提供服务，请联系管理员！");
            printButton.setEnabled(true);
            printButton.setText("打印");
        } else {
            // Message "false": print on the first printer without asking
            if (TextUtils.equals(response.getMessage(), "false")) {
                Printer defaultPrinter = printerList.get(0);
                if (defaultPrinter == null || TextUtils.isEmpty(defaultPrinter.getMachineCode())) {
                    ToastUtils.showShort(ChangeOrderActivity.this, "打印机服务异常，请联系管理员！");
                    printButton.setEnabled(true);
                    printButton.setText("打印");
                } else {
                    onStringResult(defaultPrinter.getMachineCode());
                }
            } else showPrinterDialog(response.getPrinterList());
        }
    }

    private void showPrinterDialog(List<Printer> printers) {
        // Not cancelable, so only the confirm and cancel buttons close it, and each of them
        // decides the button state.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(AppResources.LayoutRes.dialog_printer_list, null);
        ListView lv = (ListView) dialogView.findViewById(AppResources.IdRes.printer_list_view);
        View headerView = getLayoutInflater().inflate(AppResources.LayoutRes.printer_list_header, null);
        // The header is added as a non-selectable row, so tapping it cannot choose a printer.
        lv.addHeaderView(headerView, null, false);
        final PrinterAdapter2 printerAdapter = new PrinterAdapter2(getApplication(),
                printers, AppResources.LayoutRes.printer_list_item);
        lv.setAdapter(printerAdapter);
        dialogView.findViewById(AppResources.IdRes.printer_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String printerCode = printerAdapter.getSelectedMachineCode();
                // With no online printer selected, the dialog stays open so the user can choose
                // again, although the print button is already enabled behind it.
                if (StringUtil.isEmpty(printerCode)) {
                    Toast.makeText(ChangeOrderActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                    printButton.setEnabled(true);
                    printButton.setText("打印");
                    return;
                }
                dialog.dismiss();
                onStringResult(printerCode);
            }
        });
        dialogView.findViewById(AppResources.IdRes.printer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printButton.setEnabled(true);
                printButton.setText("打印");
                dialog.dismiss();
            }
        });
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the data null check, because this result only triggers a new location
        // request and needs no extras.
        if (requestCode == 1002) {
            initLocationHelper();
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 0) {
            try {
                Bundle bundle = data.getExtras();
                // Only a reply that includes "qu" is applied, and then province, city and district
                // are replaced together. A null bundle throws and is caught below. For example,
                // values A, B and C give the label "A B C".
                if (bundle.getString("qu") != null) {
                    if (receiverAddress == null) {
                        receiverAddress = new Address();
                    }
                    receiverAddress.setProvince(bundle.getString("sheng"));
                    receiverAddress.setCity(bundle.getString("shi"));
                    receiverAddress.setDistrict(bundle.getString("qu"));
                    receiverRegionView.setText(bundle.getString("sheng") + " " + bundle.getString("shi")
                            + " " + bundle.getString("qu"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10005 is handled. A grant retries the location request, and a denial
        // only shows a toast.
        if (requestCode == 10005) {
            if (PermissionUtil.hasPermissions(this, permissions)) {
                initLocationHelper();
            } else {
                ToastUtils.showShort(this, "未开启定位权限，请手动到设置去开启");
            }
        }
    }

    /**
     * Copies the edited receiver into the shipping request. Name, region and address are always
     * overwritten, even with null.
     */
    private void applyReceiverToShippingRequest() {
        shippingRequest.setReceiverMan(receiverAddress.getName());
        // An empty phone keeps the number the shipping request already had, so the request never
        // loses a phone through this copy.
        if (!StringUtil.isEmpty(receiverAddress.getPhone())) {
            shippingRequest.setReceiverManPhone(receiverAddress.getPhone());
        }
        shippingRequest.setReceiverProvince(receiverAddress.getProvince());
        shippingRequest.setReceiverCity(receiverAddress.getCity());
        shippingRequest.setReceiverArea(receiverAddress.getDistrict());
        shippingRequest.setReceiverManAddress(receiverAddress.getAddress());
    }

    /**
     * Initialised at construction, before onCreate, so fillFromShippingRequest can write into it.
     * Later code replaces it with the session address in onResume.
     */
    private Address receiverAddress = new Address();

    @Override
    public void onConnected() {
        onStringResult("bluetooth");
    }
}

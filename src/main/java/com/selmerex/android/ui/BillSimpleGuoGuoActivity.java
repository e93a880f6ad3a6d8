/*
 * Runs a shipping-bill form: the user enters sender and receiver contacts, picks a carrier and a
 * goods type, and submits either a print order or a scan hand-off. onCreate binds the views, loads
 * the carrier list from the server, and may prefill both parties from a Base64 JSON intent extra.
 * Submit validates the form, saves the sender address, may connect a Bluetooth printer
 * (onConnected resumes the flow), checks the print account, and sends one request holding
 * batch-count orders. Text watchers keep senderAddress and receiverAddress in step with the
 * inputs, and failure branches re-enable the submit button.
 */
package com.selmerex.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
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
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BluetoothPrinterHelper.ConnectedListener so that a printer connection started from
 * the submit path can resume it through onConnected once the link is up.
 */
public class BillSimpleGuoGuoActivity extends BaseActivity implements BluetoothPrinterHelper.ConnectedListener {
    /**
     * Batch bounds kept as text because the shopping-code checks compare the raw input string with
     * them. The numeric checks hard-code the same 1 and 10.
     */
    private final static String MIN_BATCH_TEXT = String.valueOf(1);
    private final static String MAX_BATCH_TEXT = String.valueOf(10);
    /**
     * The order sent to the server or handed to the scanner screen. buildShippingRequest replaces
     * it with a new object, while onStringResult overwrites fields on whatever object is current.
     */
    private ShippingRequest shippingRequest = new ShippingRequest();
    /**
     * Both address objects are the live model behind the form: text watchers write typed values
     * into them, and fillAddresses, onResume and onActivityResult may replace or update them.
     */
    private Address senderAddress = new Address();
    private Address receiverAddress = new Address();
    /**
     * Every sendRequest call in this class is given this handler, and onDestroy clears it.
     */
    private Handler handler4 = new Handler();
    /**
     * Starts at -1, so on the first onResume any retry count of zero or more passes the check and
     * triggers a look at the session's sender address.
     */
    private int lastPrintCount = -1;
    private TextView swapAddressButton;
    private AppSession userSession;
    /**
     * The district fields gate submission: validation rejects a blank district even when the
     * region text is filled. They are set only by the JSON prefill, fillAddresses,
     * fillSenderFromSession and the region picker result, never by typing.
     */
    private String receiverUuid = null, receiverDistrict = null, senderDistrict = null;

    private EditText senderNameInput, senderPhoneInput, senderAddressInput;  //寄件人姓名，手机号，详细地址
    private EditText receiverNameInput, receiverPhoneInput, receiverAddressInput; //收件人姓名，手机号，详细地址
    private EditText remarkInput; //备注
    private EditText batchCountInput; //批次输入框
    private TextView receiverRegionText, senderRegionText; //点击拿到省市区
    private TextView submitButton; //提交按钮
    private TextView shoppingCodeButton;
    private TextView titleText,hintText;
    //承运公司和货品类别
    private TextView companyNameText, itemNameText;
    private View senderAddressButton;
    private ImageView senderAddressIcon,receiverAddressIcon;
    /**
     * Base64 text of a JSON object with "sender" and "receiver" parts. When it is present,
     * onCreate decodes it and prefills the form.
     */
    private String guoguoOrderResultData;
    //货品类别选择
    private OptionPicker<String> itemNamePicker;
    //下拉选择物流公司
    private OptionPicker<String> companyPicker;
    //缓存物流公司集合
    private List<ExpressCompany> expressCompanies;
    /**
     * Last company assigned by bindExpressCompanies or by the picker loop. The code actually sent
     * with orders is selectedCompanyCode.
     */
    private ExpressCompany selectedCompany;

    private RelativeLayout senderAddressLayout;
    private LinearLayout guoguoOrderLayout, contentLayout;
    private TextView printerStatusText;
    private BluetoothPrinterHelper bluetoothPrinterService;
    /**
     * 防止重复提交打单请求
     */
    private boolean orderSubmitting = false;
    private TextView bluetoothStatusText;
    /**
     * Read from preferences in bindViews. The batch watcher shows the shopping-code button only
     * when this flag is set, the batch is "1" and the company code is "HTKY".
     */
    private boolean shoppingCodeEnabled;
    /**
     * Null means no carrier is chosen yet, and both submit paths stop with a toast in that case.
     * It is set when there is exactly one company or when a picker choice matches by short name.
     */
    private String selectedCompanyCode;


    /**
     * Clears every pending callback and message on handler4 so that no queued work posted through
     * it runs against the destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler4.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content must be set before bindViews looks the widgets up. loadInitData comes after
        // bindViews because its callbacks write to companyNameText and the company container.
        setContentView(R.layout.activity_bill_simple_guoguo);
        userSession = AppSession.getInstance(this);

        // The listener is registered right away so that a connect started by either submit path
        // reports back to onConnected.
        bluetoothPrinterService = new BluetoothPrinterHelper(this);
        bluetoothPrinterService.setConnectedListener(this);

        bindViews();
        bindCloseButton();
        loadInitData();

        guoguoOrderResultData = getIntent().getStringExtra("guoguoOrderResultData");
        // Prefill mode: shows the swap button and the order layout, and hides the sender address
        // picker button in favour of the sender address layout.
        if (!StringUtil.isEmpty(guoguoOrderResultData)) {
            swapAddressButton.setVisibility(View.VISIBLE);
            senderAddressButton.setVisibility(View.GONE);
            senderAddressLayout.setVisibility(View.VISIBLE);
            guoguoOrderLayout.setVisibility(View.VISIBLE);
            String s = null;
            // Decodes the extra as UTF-8 Base64 with NO_WRAP and reads the bytes back as UTF-8
            // JSON text. Below KitKat the text is left null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                byte[] bytes = guoguoOrderResultData.getBytes(StandardCharsets.UTF_8);
                byte[] decode = Base64.decode(bytes, Base64.NO_WRAP);
                s = new String(decode, StandardCharsets.UTF_8);
            }
            try {
                // getJSONObject throws JSONException when "sender" or "receiver" is missing. The
                // catch below then stops the prefill, so fields set before the throw keep their
                // values.
                JSONObject jsonObj = new JSONObject(s);
                JSONObject senderJson = jsonObj.getJSONObject("sender");
                // optString returns an empty string for a missing key, so absent fields arrive as
                // blanks rather than nulls and fall into the clearing branches below.
                String senderName = senderJson.optString("name");
                String senderPhone = senderJson.optString("phone");
                String senderProvName = senderJson.optString("prov_name");
                String senderCityName = senderJson.optString("city_name");
                String senderAreaName = senderJson.optString("area_name");
                String senderDetailAddress = senderJson.optString("address");

                JSONObject receiverJson = jsonObj.getJSONObject("receiver");
                String receiverName = receiverJson.optString("name");
                String receiverPhone = receiverJson.optString("phone");
                String receiverProvName = receiverJson.optString("prov_name");
                String receiverCityName = receiverJson.optString("city_name");
                String receiverAreaName = receiverJson.optString("area_name");
                String receiverDetailAddress = receiverJson.optString("address");

                String itemsName = "";

                if (AppUtils.isBlank(senderName)) {
                    senderNameInput.setText("");
                } else {
                    senderNameInput.setText(senderName);
                }
                if (AppUtils.isBlank(senderPhone)) {
                    senderPhoneInput.setText("");
                } else {
                    senderPhoneInput.setText(senderPhone);
                }

                // Builds the region label from the parts that are present. For example, province
                // "P", city blank and area "A" gives "P " + "A" = "P A", while the address object
                // gets "P", "" and "A".
                String senderRegion = "";
                if (!AppUtils.isBlank(senderProvName)) {
                    senderRegion += senderProvName + " ";
                    senderAddress.setProvince(senderProvName);
                } else {
                    senderAddress.setProvince("");
                }

                if (!AppUtils.isBlank(senderCityName)) {
                    senderRegion += senderCityName + " ";
                    senderAddress.setCity(senderCityName);
                } else {
                    senderAddress.setCity("");
                }

                if (!AppUtils.isBlank(senderAreaName)) {
                    senderRegion += senderAreaName;
                    senderAddress.setDistrict(senderAreaName);
                    // senderDistrict is set only when an area name exists. Otherwise it keeps its
                    // earlier value, and submit then rejects a null district.
                    BillSimpleGuoGuoActivity.this.senderDistrict = senderAreaName;
                } else {
                    senderAddress.setDistrict("");
                }
                // When all three parts are blank the region text is left untouched instead of
                // being cleared.
                if (!AppUtils.isBlank(senderRegion)) {
                    senderRegionText.setText(senderRegion);
                }

                if (AppUtils.isBlank(senderDetailAddress)) {
                    senderAddressInput.setText("");
                } else {
                    senderAddressInput.setText(senderDetailAddress);
                }

                if (AppUtils.isBlank(receiverName)) {
                    receiverNameInput.setText("");
                } else {
                    receiverNameInput.setText(receiverName);
                }
                if (AppUtils.isBlank(receiverPhone)) {
                    receiverPhoneInput.setText("");
                } else {
                    receiverPhoneInput.setText(receiverPhone);
                }

                String receiverRegion = "";
                if (!AppUtils.isBlank(receiverProvName)) {
                    receiverRegion += receiverProvName + " ";
                    receiverAddress.setProvince(receiverProvName);
                } else {
                    receiverAddress.setProvince("");
                }

                if (!AppUtils.isBlank(receiverCityName)) {
                    receiverRegion += receiverCityName + " ";
                    receiverAddress.setCity(receiverCityName);
                } else {
                    receiverAddress.setCity("");
                }

                if (!AppUtils.isBlank(receiverAreaName)) {
                    receiverRegion += receiverAreaName;
                    BillSimpleGuoGuoActivity.this.receiverDistrict = receiverAreaName;
                    receiverAddress.setDistrict(receiverAreaName);
                } else {
                    receiverAddress.setDistrict("");
                }
                if (!AppUtils.isBlank(receiverRegion)) {
                    receiverRegionText.setText(receiverRegion);
                }

                if (AppUtils.isBlank(receiverDetailAddress)) {
                    receiverAddressInput.setText("");
                } else {
                    receiverAddressInput.setText(receiverDetailAddress);
                }

                if (AppUtils.isBlank(itemsName)){
                    remarkInput.setText("");
                }else{
                    remarkInput.setText("");
                }


            } catch (JSONException e) {
                // A malformed payload is only logged. The screen stays open with whatever fields
                // were filled before the parse stopped.
                e.printStackTrace();
            }
        }

        // Request code 0 sends the picked region back into the receiver branch of
        // onActivityResult. The current receiverAddress is passed as the "diqu" extra.
        receiverRegionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleGuoGuoActivity.this, ShouDiZhiActivity.class);
                if (receiverAddress != null) {
                    intent.putExtra("diqu", receiverAddress);
                }
                startActivityForResult(intent, 0);
            }
        });

        receiverAddressIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleGuoGuoActivity.this, ShouDiZhiActivity.class);
                if (receiverAddress != null) {
                    intent.putExtra("diqu", receiverAddress);
                }
                startActivityForResult(intent, 0);
            }
        });

        /**
         * 发件人地区设置
         */
        senderRegionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleGuoGuoActivity.this, ShouDiZhiActivity.class);
                if (senderAddress != null) {
                    intent.putExtra("diqu", senderAddress);
                }
                // Request code 1 routes the picked region to the sender branch of
                // onActivityResult.
                startActivityForResult(intent, 1);
            }
        });

        senderAddressIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleGuoGuoActivity.this, ShouDiZhiActivity.class);
                if (senderAddress != null) {
                    intent.putExtra("diqu", senderAddress);
                }
                startActivityForResult(intent, 1);
            }
        });

        //提交数据相关
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit click first reports an event through LogisticsNotifier, then reads
                // every field once. Validation below goes receiver first, then sender, carrier and
                // goods type, and stops with a toast at the first failure.
                LogisticsNotifier.getInstance().notifyStatus(BillSimpleGuoGuoActivity.this, R.string.event_submit);
                //收件人没有姓名
                String userName = receiverNameInput.getText().toString();
                //收件人没有电话号码
                String phone = receiverPhoneInput.getText().toString().trim();
                //收件人没有区域输入(省市区)
                String polictical = receiverRegionText.getText().toString();
                //收件人没有详细地址输入
                String address = receiverAddressInput.getText().toString();

                String senderName = senderNameInput.getText().toString();
                String senderPhone = senderPhoneInput.getText().toString().trim();
                String senderPolictical = senderRegionText.getText().toString();
                String senderAddressText = senderAddressInput.getText().toString();


                //1.收件人信息非空判断
                if (AppUtils.isBlank(userName)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(phone)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //过滤非数字
                String fuck = StringUtil.filterNonNumber(receiverPhoneInput.getText().toString().trim());
                // filterNonNumber strips non-digit characters. If nothing remains, the phone box
                // is cleared before the toast, so input such as "abc" is wiped.
                if (StringUtil.isEmpty(fuck)) {
                    receiverPhoneInput.setText("");
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // formatPhone only gates the input here. The value stored on the address below is
                // the trimmed raw text, not this formatted result.
                String fuckP = StringUtil.formatPhone(fuck);
                if (StringUtil.isEmpty(fuckP)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The region label and the receiverDistrict field are checked separately: a label
                // set by a prefill that had no area still fails the district check.
                if (AppUtils.isBlank(polictical)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                //过滤区化名称
                if(StringUtil.isEmpty(receiverDistrict)){
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(address)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Receiver data is copied into receiverAddress before the sender checks run, so a
                // later sender failure still leaves the receiver object updated.
                receiverAddress.setName(receiverNameInput.getText().toString());
                String mobile = receiverPhoneInput.getText().toString().trim();
                // StringUtil.isMobileNo decides the slot: a number it accepts goes to mobile,
                // anything else such as a landline goes to phone. The other slot keeps whatever it
                // held before.
                if (StringUtil.isMobileNo(mobile)) {
                    receiverAddress.setMobile(mobile);
                } else {
                    receiverAddress.setPhone(mobile);
                }
                receiverAddress.setAddress(receiverAddressInput.getText().toString());

                //2.寄件人信息非空判断
                if (AppUtils.isBlank(senderName)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(senderPhone)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //过滤非数字
                String senderfuck = StringUtil.filterNonNumber(senderPhoneInput.getText().toString().trim());
                if (StringUtil.isEmpty(senderfuck)) {
                    senderPhoneInput.setText("");
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                String senderfuckP = StringUtil.formatPhone(senderfuck);
                if (StringUtil.isEmpty(senderfuckP)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(senderPolictical)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                //过滤区化名称
                if(StringUtil.isEmpty(senderDistrict)){
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(senderAddressText)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sender data is written into senderAddress only after all sender checks pass.
                senderAddress.setName(senderNameInput.getText().toString());
                String senderPhoneSet = senderPhoneInput.getText().toString().trim();
                if (StringUtil.isMobileNo(senderPhoneSet)) {
                    senderAddress.setMobile(senderPhoneSet);
                } else {
                    senderAddress.setPhone(senderPhoneSet);
                }
                senderAddress.setAddress(senderAddressInput.getText().toString());


                // 验证是否已选择物流公司
                if(selectedCompanyCode == null){
                    // A carrier is required. With more than one company the user must pick one in
                    // the company picker first.
                    Toast.makeText(BillSimpleGuoGuoActivity.this,"请选择承运公司",Toast.LENGTH_SHORT).show();
                    return;
                }


                // The goods-type text is normally never empty, because bindViews fills it from the
                // saved picker index.
                if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // More than one batch asks for confirmation, and submitConfirmListener then
                // carries on the same way. A single batch goes straight ahead.
                int bc = getBatchCount();
                if (bc > 1) {
                    showConfirmDialog("是否打印" + bc + "个批次？", submitConfirmListener);


                } else {
                    // Disabling the button blocks repeat taps until a failure branch or the
                    // print-order callback turns it back on.
                    submitButton.setEnabled(false);
                    submitButton.setText("正在提交");
                    // The sender save request is sent without waiting. The print flow below does
                    // not depend on its result, only on the fields already in senderAddress.
                    saveSenderAddress(senderAddress);
                    // With Bluetooth allowed and not yet connected, connect is called with the
                    // address stored in preferences, and onConnected later calls
                    // preparePrintOrder.
                    if (bluetoothPrinterService.isBluetoothAllowed()) {
                        if (bluetoothPrinterService.isConnected()) {
                            preparePrintOrder();
                        } else {
                            //没有绑定蓝牙设备,连接设备会调用pre order order print
                            bluetoothPrinterService.connect(BillSimpleGuoGuoActivity.this,
                                    AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleGuoGuoActivity.this));
                        }
                    } else {
                        // Without Bluetooth the pre-order check runs at once and asks the server
                        // about online printers.
                        preparePrintOrder();
                    }
                }
            }
        });

        // The address manager is opened with startActivity, not for a result. onResume is where a
        // sender address left in the session is picked up.
        senderAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleGuoGuoActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });
        senderAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillSimpleGuoGuoActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });
        // Passes the current receiver as the sender argument and the current sender as the
        // receiver argument, so fillAddresses swaps the two parties.
        swapAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillAddresses(receiverAddress, senderAddress);
            }
        });
    }

    /**
     * Runs after the batch confirmation dialog. It closes the dialog, saves the sender address and
     * then follows the same Bluetooth or direct branch as the single-batch submit.
     */
    final DebouncedClickListener submitConfirmListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            saveSenderAddress(senderAddress);
            submitButton.setEnabled(false);
            submitButton.setText("正在提交");
            if (bluetoothPrinterService.isBluetoothAllowed()) {
                if (bluetoothPrinterService.isConnected()) {
                    preparePrintOrder();
                } else {
                    //没有绑定蓝牙设备,连接设备会调用pre order order print
                    bluetoothPrinterService.connect(BillSimpleGuoGuoActivity.this,
                            AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleGuoGuoActivity.this));
                }
            } else {
                preparePrintOrder();
            }
        }
    };

    /**
     * Replaces each address field with the given object and redraws its inputs. The setText calls
     * fire the text watchers, which write the shown name, phone text (into mobile) and address
     * back into the newly assigned objects.
     */
    private void fillAddresses(Address senderAddr, Address receiverAddr) {
        if (receiverAddr != null) {
            // The receiver field is reassigned before its inputs are set, so the watchers fired by
            // those setText calls update the new object and not the old one.
            receiverAddress = receiverAddr;
            if (!AppUtils.isBlank(receiverAddr.getName())) {
                receiverNameInput.setText(receiverAddr.getName());
            } else {
                receiverNameInput.setText("");
            }
            if (!AppUtils.isBlank(receiverAddr.getPhone())) {
                receiverPhoneInput.setText(receiverAddr.getPhone());
            } else {
                // When phone is blank the mobile value is shown. A mobile stored by the watcher
                // therefore survives a swap.
                receiverPhoneInput.setText(receiverAddr.getMobile());
            }
            String r = "";
            if (!AppUtils.isBlank(receiverAddr.getProvince())) {
                r += receiverAddr.getProvince() + " ";
            }
            if (!AppUtils.isBlank(receiverAddr.getCity())) {
                r += receiverAddr.getCity() + " ";
            }

            if (!AppUtils.isBlank(receiverAddr.getDistrict())) {
                r += receiverAddr.getDistrict();
                // A blank district leaves receiverDistrict at its old value while the region text
                // loses the district part.
                receiverDistrict = receiverAddr.getDistrict();
            }
            if (!AppUtils.isBlank(r)) {
                receiverRegionText.setText(r);
            } else {
                receiverRegionText.setText("");
            }
            if (!AppUtils.isBlank(receiverAddr.getAddress())) {
                receiverAddressInput.setText(receiverAddr.getAddress());
            } else {
                receiverAddressInput.setText("");
            }
        } else {
            // A null receiver clears the inputs but keeps the current receiverAddress object and
            // receiverDistrict.
            receiverNameInput.setText("");
            receiverPhoneInput.setText("");
            receiverRegionText.setText("");
            receiverAddressInput.setText("");
        }

        if (senderAddr != null) {
            // Same steps for the sender, run after the receiver half so that each half's watchers
            // write into its own new object.
            senderAddress = senderAddr;
            if (!AppUtils.isBlank(senderAddr.getName())) {
                senderNameInput.setText(senderAddr.getName());
            } else {
                senderNameInput.setText("");
            }
            if (!AppUtils.isBlank(senderAddr.getPhone())) {
                senderPhoneInput.setText(senderAddr.getPhone());
            } else {
                senderPhoneInput.setText(senderAddr.getMobile());
            }
            String s = "";
            if (!AppUtils.isBlank(senderAddr.getProvince())) {
                s += senderAddr.getProvince() + " ";
            }
            if (!AppUtils.isBlank(senderAddr.getCity())) {
                s += senderAddr.getCity() + " ";
            }

            if (!AppUtils.isBlank(senderAddr.getDistrict())) {
                s += senderAddr.getDistrict();
                senderDistrict = senderAddr.getDistrict();
            }
            if (!AppUtils.isBlank(s)) {
                senderRegionText.setText(s);
            } else {
                senderRegionText.setText("");
            }
            if (!AppUtils.isBlank(senderAddr.getAddress())) {
                senderAddressInput.setText(senderAddr.getAddress());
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
     * Sets up carrier choice from expressCompanies in one of three ways: none, exactly one (chosen
     * automatically, picker hidden), or several (picker shown). A null list means the data has not
     * loaded and nothing changes.
     */
    private void bindExpressCompanies() {
        if (expressCompanies == null) {
            return;
        }
        View companyContainer = this.findViewById(R.id.company_container);
        // With no companies the picker is dropped and the shopping-code button hidden. Submit then
        // stays blocked because selectedCompanyCode remains null.
        if(expressCompanies.isEmpty()){
            companyContainer.setVisibility(View.GONE);
            companyPicker = null;
            companyNameText.setHint("无关联承运公司");
            updateShoppingCodeVisibility(null);
            Toast.makeText(BillSimpleGuoGuoActivity.this,"无关联承运公司，请联系管理员",1).show();
        }else if(expressCompanies.size() == 1) {
            companyContainer.setVisibility(View.GONE);
            companyPicker = null;
            selectedCompany = expressCompanies.get(0);
            // A null only entry leaves nothing selected, so submit will ask for a carrier.
            if(selectedCompany != null) {
                selectedCompanyCode = selectedCompany.getCode();
                if(!TextUtils.isEmpty(selectedCompany.getShortName())){
                    companyNameText.setText(selectedCompany.getShortName());
                }else{
                    companyNameText.setText(selectedCompanyCode);
                }

                updateShoppingCodeVisibility(selectedCompany);
            }
        }else {
            // Several companies: the picker lists short names. Null entries are skipped, so a
            // picker index does not always match a list index.
            companyContainer.setVisibility(View.VISIBLE);
        companyPicker = new OptionPicker<>(this);
        final List<String> names = new ArrayList<>();

        for (ExpressCompany company : expressCompanies) {
            if (company != null) {
                names.add(company.getShortName());
            }
        }
        companyPicker.setItems(names);
        companyPicker.setCyclic(false);
        companyPicker.setTitle("请选择承运公司");
        companyPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int i, int i1, int i2) {
                // Because of the skipped nulls the choice is matched back to a company by short
                // name, not by index. For example, list [X, null, Y] gives names [X, Y], and index
                // 1 means Y.
                if (i >= 0 && i < names.size()) {
                    String name = names.get(i);

                    // The loop does not stop at the first match. With two companies sharing a
                    // short name, the later one's code ends up in selectedCompanyCode.
                    for (int j = 0;j<expressCompanies.size();j++){
                        selectedCompany = expressCompanies.get(j);
                        if (selectedCompany!= null && TextUtils.equals(name,selectedCompany.getShortName())) {
                            selectedCompanyCode = selectedCompany.getCode();
                            companyNameText.setText(selectedCompany.getShortName());

                            updateShoppingCodeVisibility(selectedCompany);
                        }
                    }

                }
            }
        });
    }
    }
    /**
     * Shows the shopping-code button only for company code "HTKY". Unlike the batch watcher, this
     * check ignores the preference flag and the batch count.
     */
    private void updateShoppingCodeVisibility(ExpressCompany company) {
        shoppingCodeButton.setVisibility(company == null || !TextUtils.equals(company.getCode(), "HTKY") ? View.GONE : View.VISIBLE);
    }

    /**
     * Fetches the init data holding the carrier list. The loading dialog is shown before sending,
     * and the callbacks below close it.
     */
    private void loadInitData() {
        GetInitDataRequest request = new GetInitDataRequest();
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                // The response is cast to GetInitDataResponse; the request type decides what comes
                // back.
                handleInitData((GetInitDataResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if(exception == null){
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "获取数据异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleInitData(GetInitDataResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "获取数据:返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.isSuccess()) {
                        // The response is handed to LoginErrorHandler even on success, before the
                        // companies are read.
                        LoginErrorHandler.handleErrorInActivity(BillSimpleGuoGuoActivity.this, response);
                        // A null list becomes an empty one, so bindExpressCompanies takes its "no
                        // companies" branch instead of returning early.
                        expressCompanies = response.getExpressCompaniesList();
                        if (expressCompanies == null) {
                            expressCompanies = new ArrayList<>();
                        }
                        bindExpressCompanies();
                    } else {
                        LoginErrorHandler.handleErrorInActivity(BillSimpleGuoGuoActivity.this, response);
                        Toast.makeText(BillSimpleGuoGuoActivity.this, "获取数据失败:" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler4);
    }

    /**
     * Picks up a sender address left in the session, but only once per retry count. It also
     * refreshes the printer status label to match the Bluetooth setting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The retry count rises by one after each successful print order. Matching it against
        // lastPrintCount keeps the session address from being applied twice for the same count.
        if (lastPrintCount < userSession.getRetryCount()) {
            lastPrintCount = userSession.getRetryCount();
            if (userSession.getSenderAddress() != null) {
                Address previousSender = senderAddress;
                // The session slot is cleared after reading, so the same address is not applied
                // again.
                senderAddress = userSession.getSenderAddress();
                userSession.setSenderAddress(null);
                // An address of another user is dropped, and the sender address held before it is
                // kept.
                boolean login = userSession.isCurrentUser(senderAddress.getUserId());
                // Only an address whose user id matches the current user is applied. Otherwise the
                // previous sender object is restored.
                if (login) {
                    fillSenderFromSession();
                } else {
                    senderAddress = previousSender;
                }
            }
        }
        // With Bluetooth allowed the label gets a styled " 蓝牙" suffix built by
        // StringUtils.buildStyledText, with 5 passed as its offset argument.
        if (bluetoothPrinterService.isBluetoothAllowed()) {
            SpannableString cs = StringUtils.buildStyledText(this, "智能寄件 蓝牙", 5);
            printerStatusText.setText(cs, TextView.BufferType.SPANNABLE);
        } else {
            printerStatusText.setText("智能寄件");
        }
    }

    /**
     * Copies senderAddress into the sender inputs. It checks the owner again and drops the address
     * (sets it to null) when the user id does not match.
     */
    private void fillSenderFromSession() {
        if (senderAddress != null) {
            if (!userSession.isCurrentUser(senderAddress.getUserId())) {
                senderAddress = null;
                return;
            }
            // The mobile number wins over the landline for display. The phone watcher then stores
            // the shown text in mobile.
            String phone = StringUtil.isEmpty(senderAddress.getMobile()) ? senderAddress.getPhone() : senderAddress.getMobile();
            senderNameInput.setText(senderAddress.getName());
            senderPhoneInput.setText(phone);
            senderRegionText.setText(senderAddress.getProvince() + " " + senderAddress.getCity() + " " + senderAddress.getDistrict());
            senderAddressInput.setText(senderAddress.getAddress());
            // Setting senderDistrict lets submit pass the district check with the session address.
            senderDistrict = senderAddress.getDistrict();
        }
    }


    /**
     * 绑定界面控件
     */
    private void bindViews() {
        // Looks up every widget and wires the pickers, the batch controls, the shopping-code
        // button and the watchers that mirror input into the address objects. onCreate adds the
        // remaining click listeners after this.
        printerStatusText = (TextView) this.findViewById(R.id.printer_status_text);

        //receiver
        receiverNameInput = (EditText) this.findViewById(R.id.receiver_name);
        receiverPhoneInput = (EditText) this.findViewById(R.id.receiver_phone);
        receiverRegionText = (TextView) this.findViewById(R.id.receiver_region);
        receiverAddressInput = (EditText) this.findViewById(R.id.receiver_address);
        //sender
        senderNameInput = (EditText) this.findViewById(R.id.sender_name);
        senderPhoneInput = (EditText) this.findViewById(R.id.sender_phone);
        senderRegionText = (TextView) this.findViewById(R.id.sender_region);
        senderAddressInput = (EditText) this.findViewById(R.id.sender_address);

        remarkInput = (EditText) this.findViewById(R.id.remark);
        companyNameText = (TextView) this.findViewById(R.id.company_name);
        View companyRow = this.findViewById(R.id.company_row);
        shoppingCodeButton = (TextView) this.findViewById(R.id.shopping_code_button);

        senderAddressLayout = (RelativeLayout) this.findViewById(R.id.sender_address_layout);
        guoguoOrderLayout = (LinearLayout) this.findViewById(R.id.guoguo_order_layout);
        contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);
        bluetoothStatusText = (TextView) this.findViewById(R.id.bluetooth_status_text);
        senderAddressButton = this.findViewById(R.id.sender_address_button);
        hintText = (TextView) this.findViewById(R.id.hint_text);
        titleText = (TextView) this.findViewById(R.id.title_text);
        swapAddressButton = (TextView) this.findViewById(R.id.swap_address_button);
        senderAddressIcon = (ImageView) this.findViewById(R.id.sender_address_icon);
        receiverAddressIcon= (ImageView) this.findViewById(R.id.receiver_address_icon);


        // Opens the carrier picker only when there are several companies. Before data loads
        // nothing happens; with none it shows a toast; with one the picker is null.
        companyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressCompanies != null) {
                    if (expressCompanies.isEmpty()) {
                        Toast.makeText(BillSimpleGuoGuoActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        if (companyPicker != null) {
                            companyPicker.show();
                        }
                    }
                }

            }
        });

        itemNameText = (TextView) this.findViewById(R.id.item_name);
        final View itemNameRow = this.findViewById(R.id.item_name_row);
        // Goods types come from ExpressConverter.goodsTypes. The chosen index is saved under
        // "itemNameIndex" so that the next visit starts on the same type.
        itemNamePicker = new OptionPicker<>(this);
        itemNamePicker.setItems(ExpressConverter.goodsTypes);
        itemNamePicker.setCyclic(false);
        itemNamePicker.setTitle("请选择货品类别");
        // The saved index picks both the picker position and the shown text, so the item name is
        // never empty after bindViews.
        int itemNameIdx = AppUtils.getInt2("itemNameIndex", BillSimpleGuoGuoActivity.this);
        itemNamePicker.setSelectedIndex(itemNameIdx);
        itemNameText.setText(ExpressConverter.goodsTypes.get(itemNameIdx));
        itemNamePicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int i, int i1, int i2) {
                // Choosing the already saved index does nothing. A new in-range index is saved and
                // shown.
                int kc = AppUtils.getInt2("itemNameIndex", BillSimpleGuoGuoActivity.this);
                if (i != kc) {
                    if (i >= 0 && i < ExpressConverter.goodsTypes.size()) {
                        AppUtils.saveInt("itemNameIndex", i, BillSimpleGuoGuoActivity.this);
                        itemNameText.setText(ExpressConverter.goodsTypes.get(i));
                    }
                }
            }
        });

        itemNameRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemNamePicker.show();
            }
        });

        batchCountInput = (EditText) this.findViewById(R.id.batch_count);

        // Sets the shopping-code button's first visibility from the preference flag and the batch
        // text. Later changes come from the batch watcher and updateShoppingCodeVisibility.
        shoppingCodeEnabled = AppUtils.getBoolean2("isShoppingCodeEnabled", this);
        if (shoppingCodeEnabled && batchCountInput.getText().toString().equals(MIN_BATCH_TEXT))

        {
            shoppingCodeButton.setVisibility(View.VISIBLE);
        } else

        {
            shoppingCodeButton.setVisibility(View.GONE);
        }

        // Clamps typed batch counts into 1..10. setText inside afterTextChanged fires this watcher
        // again, and the second pass sees an in-range value and stops.
        batchCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                // Empty text is left alone, so the user can clear the box while typing.
                // getBatchCount reads empty as 1.
                if (number != null && number.length() > 0) {
                    int n;
                    try {
                        n = Integer.parseInt(number);
                    } catch (NumberFormatException nfe) {
                        // Text that does not parse as an int, including a number too large for an
                        // int such as "99999999999", is reset to "1".
                        batchCountInput.setText(MIN_BATCH_TEXT);
                        n = 1;
                    }
                    // For example, "0" becomes "1" and "15" becomes "10". Values from 1 to 10 stay
                    // as typed.
                    if (n < 1) {
                        batchCountInput.setText(MIN_BATCH_TEXT);
                    } else if (n > 10) {
                        batchCountInput.setText(MAX_BATCH_TEXT);
                    }
                    // The shopping-code button needs the preference flag, a batch of exactly "1"
                    // and company code "HTKY". The text is read back because the lines above may
                    // have just changed it.
                    if (shoppingCodeEnabled && batchCountInput.getText().toString().equals(MIN_BATCH_TEXT)
                            && TextUtils.equals(selectedCompanyCode, "HTKY")) {
                        shoppingCodeButton.setVisibility(View.VISIBLE);
                    } else {
                        shoppingCodeButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Plus and minus go through getBatchCount and setBatchCount, so they stay within 1..10. At
        // the bounds they do nothing.
        findViewById(R.id.batch_count_plus).setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                int n = getBatchCount();
                if (n < 10) {
                    n = n + 1;
                    setBatchCount(String.valueOf(n));
                }
            }
        });

        findViewById(R.id.batch_count_minus).setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                int n = getBatchCount();
                if (n > 1) {
                    n = n - 1;
                    setBatchCount(String.valueOf(n));
                }
            }
        });

        submitButton = (TextView) this.findViewById(R.id.submit_button);

        // The shopping-code path: the same field checks as submit, but only for a batch of 1, and
        // it ends on the scanner screen instead of sending a print order.
        shoppingCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillSimpleGuoGuoActivity.this, R.string.event_shopping_code);
                //物品数量需要改为1
                if (!batchCountInput.getText().toString().equals(MIN_BATCH_TEXT)) {
                    // The scanner hand-off carries one ShippingRequest, so batches other than 1
                    // are refused here.
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "对不起，只支持打印批次为1", Toast.LENGTH_SHORT).show();
                    return;
                }
                //收件人信息非空判断
                String userName = receiverNameInput.getText().toString();
                String phone = receiverPhoneInput.getText().toString().trim();
                String polictical = receiverRegionText.getText().toString();
                String address = receiverAddressInput.getText().toString();

                String senderName = senderNameInput.getText().toString();
                String senderPhone = senderPhoneInput.getText().toString().trim();
                String senderPolictical = senderRegionText.getText().toString();
                String senderAddressText = senderAddressInput.getText().toString();

                //1.收件人信息非空判断
                if (AppUtils.isBlank(userName)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(phone)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //过滤非数字
                String fuck = StringUtil.filterNonNumber(receiverPhoneInput.getText().toString().trim());
                if (StringUtil.isEmpty(fuck)) {
                    receiverPhoneInput.setText("");
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                String fuckP = StringUtil.formatPhone(fuck);
                if (StringUtil.isEmpty(fuckP)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(polictical)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                //过滤区化名称
                if(StringUtil.isEmpty(receiverDistrict)){
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(address)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                receiverAddress.setName(receiverNameInput.getText().toString());
                String mobile = receiverPhoneInput.getText().toString().trim();
                if (StringUtil.isMobileNo(mobile)) {
                    receiverAddress.setMobile(mobile);
                } else {
                    receiverAddress.setPhone(mobile);
                }
                receiverAddress.setAddress(receiverAddressInput.getText().toString());

                //2.寄件人信息非空判断
                if (AppUtils.isBlank(senderName)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(senderPhone)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //过滤非数字
                String senderfuck = StringUtil.filterNonNumber(senderPhoneInput.getText().toString().trim());
                if (StringUtil.isEmpty(senderfuck)) {
                    senderPhoneInput.setText("");
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                String senderfuckP = StringUtil.formatPhone(senderfuck);
                if (StringUtil.isEmpty(senderfuckP)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(senderPolictical)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                //过滤区化名称
                if(StringUtil.isEmpty(senderDistrict)){
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isBlank(senderAddressText)) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请填写寄件人所在地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                senderAddress.setName(senderNameInput.getText().toString());
                String senderPhoneSet = senderPhoneInput.getText().toString().trim();
                if (StringUtil.isMobileNo(senderPhoneSet)) {
                    senderAddress.setMobile(senderPhoneSet);
                } else {
                    senderAddress.setPhone(senderPhoneSet);
                }
                senderAddress.setAddress(senderAddressInput.getText().toString());


                if(selectedCompanyCode == null){
                    Toast.makeText(BillSimpleGuoGuoActivity.this,"请选择承运公司",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtil.isEmpty(itemNameText.getText().toString())) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saves the sender address through saveReceiverAddress and then starts the
                // pre-order check at once, without waiting for the save.
                saveReceiverAddress(senderAddress);
                checkPreOrderPrint();

            }
        });

        // The sender and receiver watchers mirror each input into its address object, creating one
        // if the field is null, so the objects follow typing and programmatic setText alike.
        senderNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if (senderAddress == null) {
                    senderAddress = new Address();
                }
                senderAddress.setName(name);
            }
        });

        senderPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = s.toString();
                if (senderAddress == null) {
                    senderAddress = new Address();
                }
                // Phone text always lands in mobile here. buildShippingRequest and onStringResult
                // then take it first.
                senderAddress.setMobile(mobile);
            }
        });

        senderAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String addr = s.toString();
                if (senderAddress == null) {
                    senderAddress = new Address();
                }
                senderAddress.setAddress(addr);
            }
        });

        receiverNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setName(name);
            }
        });

        receiverPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = s.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setMobile(mobile);
            }
        });

        receiverAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String addr = s.toString();
                if (receiverAddress == null) {
                    receiverAddress = new Address();
                }
                receiverAddress.setAddress(addr);
            }
        });
    }


    /**
     * Pre-order check for the shopping-code path. It verifies the print account without asking
     * about online printers and ends in handlePreOrderAccount. A logged-out user gets no message.
     */
    private void checkPreOrderPrint() {
        final boolean isLoggedIn = AppUtils.isLoggedIn(this);
        if (!isLoggedIn) {
            return;
        }
        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("true");
        // Printer online status is never checked on this path, because no printing happens before
        // the scanner screen.
        request.setCheckPrinterOnline("false");
        request.setLogisticsProviderCode(selectedCompanyCode);
        request.setOrderSource("androidSTAR");
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handlePreOrderResponse((PreOrderPrintResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if(exception == null){
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "数据加载失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handlePreOrderResponse(PreOrderPrintResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A failed response is handed to LoginErrorHandler, then matched on error code: no
                // e-bill account, no printer, or any other error shown as a toast.
                if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(BillSimpleGuoGuoActivity.this, response);
                    if (ErrorCode.NO_EBILL_ACCOUNT == response
                            .getErrorCode()) {
                        new AlertDialog.Builder(BillSimpleGuoGuoActivity.this)
                                .setTitle("尚未配置电子面单")
                                .setMessage(response.getErrorMsg())
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                startActivity(new Intent(BillSimpleGuoGuoActivity.this, PrintAccountListActivity.class));
                                            }
                                        }).setNegativeButton("取消", null).setCancelable(false).show();
                    } else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
                        // A "no printer" error is set aside when Bluetooth is allowed and a
                        // printer address is stored, and the account is checked as if the call had
                        // succeeded.
                        String address = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleGuoGuoActivity.this);
                        if (bluetoothPrinterService == null || !bluetoothPrinterService.isBluetoothAllowed() || TextUtils.isEmpty(address)) {
                            new AlertDialog.Builder(BillSimpleGuoGuoActivity.this)
                                    .setTitle("尚未配置打印机")
                                    .setMessage(response.getErrorMsg())
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    startActivity(new Intent(BillSimpleGuoGuoActivity.this, HPRTBluetoothSearchActivity.class));
                                                }
                                            }).setNegativeButton("取消", null).setCancelable(false).show();
                        } else {
                            handlePreOrderAccount(response);
                        }
                    } else {
                        ToastUtils.showShort(BillSimpleGuoGuoActivity.this, "数据加载失败:" + response.getErrorMsg());
                    }
                } else {
                    handlePreOrderAccount(response);
                }
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler4);
    }


    /**
     * Makes sure the account's available count covers the batch count. On success it builds the
     * ShippingRequest and opens the scanner.
     */
    private void handlePreOrderAccount(PreOrderPrintResponse response) {
        PrintAccount account = response.getAccount();
        if (account == null) {
            Toast.makeText(this, "当前用户电子面单账号不存在，请前往网页配置！", Toast.LENGTH_SHORT).show();
        } else {
            String accountType = (account.isSubAccount() ? "子账号" : "主账号");
            int aCount;
            try {
                int cn = getBatchCount();
                // The available count comes as text. For example, "3" with a batch of 1 passes,
                // while "0" shows the low-balance toast.
                aCount = Integer.parseInt(account.getAvailableCount());
                if (aCount < cn) {
                    if (account.isCainiao()) {
                        Toast.makeText(this, accountType + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick()
                                + ", 过期时间" + account.getExpiresTime()
                                + ", 余额为" + aCount, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, accountType + "电子面单账号余额不足，账号为" + account.getUserName() + ","
                                + "余额为" + aCount, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            } catch (Exception e) {
                // A null or non-numeric available count makes parseInt throw, and this branch
                // shows the account error toast instead.
                if (account.isCainiao()) {
                    Toast.makeText(this, accountType + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick()
                            + ", 过期时间" + account.getExpiresTime()
                            + ", 余额为" + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, accountType + "电子面单账号异常," + account.getAvailableCount(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            buildShippingRequest();
            goToScanner();
        }
    }


    /**
     * Builds a new ShippingRequest from the current addresses and form fields. When both mobile
     * and landline are set, the mobile (which holds the typed number) wins.
     */
    private void buildShippingRequest() {
        shippingRequest = new ShippingRequest();
        shippingRequest.setSenderMan(senderAddress.getName());
        if (!StringUtil.isEmpty(senderAddress.getMobile())) {
            shippingRequest.setSenderManPhone(senderAddress.getMobile());
        } else if (!StringUtil.isEmpty(senderAddress.getPhone())) {
            shippingRequest.setSenderManPhone(senderAddress.getPhone());
        }
        shippingRequest.setSenderProvince(senderAddress.getProvince());
        shippingRequest.setSenderCity(senderAddress.getCity());
        shippingRequest.setSenderArea(senderAddress.getDistrict());
        shippingRequest.setSenderManAddress(senderAddress.getAddress());

        shippingRequest.setReceiverMan(receiverAddress.getName());
        if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
            shippingRequest.setReceiverManPhone(receiverAddress.getMobile());
        } else if (!StringUtil.isEmpty(receiverAddress.getPhone())) {
            shippingRequest.setReceiverManPhone(receiverAddress.getPhone());
        }
        shippingRequest.setReceiverProvince(receiverAddress.getProvince());
        shippingRequest.setReceiverCity(receiverAddress.getCity());
        shippingRequest.setReceiverArea(receiverAddress.getDistrict());
        shippingRequest.setReceiverManAddress(receiverAddress.getAddress());


        shippingRequest.setLogisticsProviderCode(selectedCompanyCode);
        // Both order builders set the same fixed payment note in udf3.
        shippingRequest.setUdf3("付款方式:个人付款");
        //物品类型
        shippingRequest.setItemName(itemNameText.getText().toString());
        //备注信息
        String rmk = remarkInput.getText().toString().trim();
        // A blank remark leaves the field unset on the new request.
        if (!StringUtil.isEmpty(rmk)) {
            shippingRequest.setRemark(rmk);
        }


    }

    /**
     * Hands the built shippingRequest to the scanner screen. Without the needed permission it asks
     * for it first, and onRequestPermissionsResult does the hand-off once granted.
     */
    private void goToScanner() {
        if (!PermissionUtil.isPermissionGranted((Context) this)) {
            PermissionUtil.requestPermission(this);
        } else {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(bundle);
            intent.setClass(this, ZxingCaptureSimpleAndNormalActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP together with finish removes this form from the back stack,
            // so returning does not land on a stale form.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Saves the given address as type "SEND" through SaveAddressRequest. On success it copies the
     * user id the server returns into the same object, which onResume and fillSenderFromSession
     * later use for their owner check.
     */
    private void saveSenderAddress(final Address senderAddress) {
        if (senderAddress == null) {
            return;
        }
        SaveAddressRequest request = new SaveAddressRequest();
        // The address type is set on the passed object itself, so the form's senderAddress carries
        // it afterwards.
        senderAddress.setAddressType("SEND");
        request.setInput(senderAddress);
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleSaveAddressResponse((SaveAddressResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if(exception == null) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleSaveAddressResponse(SaveAddressResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.isSuccess()) {
                        if (response.getAddress() != null) {
                            senderAddress.setUserId(response.getAddress().getUserId());
                        }
                    } else {
                        LoginErrorHandler.handleErrorInActivity(BillSimpleGuoGuoActivity.this, response);
                        // A failed save shows a toast only when the response has no address.
                        if (response.getAddress() == null) {
                            Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler4);
    }

    /**
     * Sends the same request with the same handling as saveSenderAddress, on whatever address is
     * passed in. The shopping-code path calls it with senderAddress.
     */
    private void saveReceiverAddress(final Address senderAddress) {
        if (senderAddress == null) {
            return;
        }
        SaveAddressRequest request = new SaveAddressRequest();
        senderAddress.setAddressType("SEND");
        request.setInput(senderAddress);
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleSaveAddressResponse((SaveAddressResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if(exception == null) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据异常为空", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            public void handleSaveAddressResponse(SaveAddressResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.isSuccess()) {
                        if (response.getAddress() != null) {
                            senderAddress.setUserId(response.getAddress().getUserId());
                        }
                    } else {
                        LoginErrorHandler.handleErrorInActivity(BillSimpleGuoGuoActivity.this, response);
                        if (response.getAddress() == null) {
                            Toast.makeText(BillSimpleGuoGuoActivity.this, "保存寄件人数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler4);
    }

    /**
     * First step of the print path. It checks the print account (and the online printer when
     * Bluetooth is off) and passes the result to handlePrintAccount. A logged-out user gets the
     * submit button back with no message.
     */
    private void preparePrintOrder() {
        final boolean isLoggedIn = AppUtils.isLoggedIn(this);
        if (!isLoggedIn) {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }


        PreOrderPrintRequest request = new PreOrderPrintRequest();
        request.setCheckPrintAccount("true");
        // With Bluetooth the printer is local, so the server is not asked whether an online
        // printer exists.
        if (bluetoothPrinterService.isBluetoothAllowed()) {
            request.setCheckPrinterOnline("false");
        } else {
            request.setCheckPrinterOnline("true");
        }
        request.setLogisticsProviderCode(selectedCompanyCode);
        request.setOrderSource("androidSTAR");

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handlePrintResponse((PreOrderPrintResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if(exception == null) {
                    ToastUtils.showShort(BillSimpleGuoGuoActivity.this, "打印机数据加载失败:异常为空");
                }else {
                    ToastUtils.showShort(BillSimpleGuoGuoActivity.this, "打印机数据加载失败:" + exception.getErrMsg());
                }
                // Every failure in this callback restores the submit button, because submit
                // disabled it.
                submitButton.setEnabled(true);
                submitButton.setText("提交");
            }

            public void handlePrintResponse(PreOrderPrintResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    ToastUtils.showShort(BillSimpleGuoGuoActivity.this, "打印机数据加载失败:返回为空");
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                    return;
                }
                if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(BillSimpleGuoGuoActivity.this, response);
                    // The button is restored before the error-code branches. The "no printer" case
                    // with a Bluetooth address still continues into handlePrintAccount, where a
                    // later failure restores it again.
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                    if (ErrorCode.NO_EBILL_ACCOUNT == response
                            .getErrorCode()) {
                        new AlertDialog.Builder(BillSimpleGuoGuoActivity.this)
                                .setTitle("尚未配置电子面单")
                                .setMessage(response.getErrorMsg())
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                startActivity(new Intent(BillSimpleGuoGuoActivity.this, PrintAccountListActivity.class));
                                            }
                                        }).setNegativeButton("取消", null).setCancelable(false).show();
                    } else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
                        String address = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillSimpleGuoGuoActivity.this);
                        if (bluetoothPrinterService == null || !bluetoothPrinterService.isBluetoothAllowed() || TextUtils.isEmpty(address)) {
                            new AlertDialog.Builder(BillSimpleGuoGuoActivity.this)
                                    .setTitle("尚未配置打印机")
                                    .setMessage(response.getErrorMsg())
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    startActivity(new Intent(BillSimpleGuoGuoActivity.this, HPRTBluetoothSearchActivity.class));
                                                }
                                            }).setNegativeButton("取消", null).setCancelable(false).show();
                        } else {
                            handlePrintAccount(response);
                        }
                    } else {
                        ToastUtils.showShort(BillSimpleGuoGuoActivity.this, "数据加载失败:" + response.getErrorMsg());
                    }
                } else {
                    handlePrintAccount(response);
                }
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler4);
    }

    /**
     * Checks the balance against the batch count, then picks the machine code: "bluetooth" for a
     * local printer, the first printer when the response message is "false", or a user choice from
     * the printer dialog otherwise.
     */
    private void handlePrintAccount(PreOrderPrintResponse response) {
        PrintAccount account = response.getAccount();
        if (account == null) {
            ToastUtils.showShort(this, "当前用户电子面单账号不存在，请前往网页配置！");
            submitButton.setEnabled(true);
            submitButton.setText("提交");
        } else {
            String accountType = (account.isSubAccount() ? "子账号" : "主账号");
            int aCount;
            try {
                // For example, a batch of 5 with an available count of "3" is refused with the
                // low-balance toast and the button is restored.
                int cn = getBatchCount();
                aCount = Integer.parseInt(account.getAvailableCount());
                if (aCount < cn) {
                    if (account.isCainiao()) {
                        ToastUtils.showShort(this, accountType + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick()
                                + ", 过期时间" + account.getExpiresTime()
                                + ", 余额为" + aCount);
                    } else {
                        ToastUtils.showShort(this, accountType + "电子面单账号余额不足，账号为" + account.getUserName() + ","
                                + "余额为" + aCount);
                    }
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                    return;
                }
            } catch (Exception e) {
                if (account.isCainiao()) {
                    ToastUtils.showShort(this, accountType + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick()
                            + ", 过期时间" + account.getExpiresTime()
                            + ", 余额为" + account.getAvailableCount());
                } else {
                    ToastUtils.showShort(this, accountType + "电子面单账号异常," + account.getAvailableCount());
                }
                submitButton.setEnabled(true);
                submitButton.setText("提交");
                return;
            }

            // The fixed code "bluetooth" stands in for a printer id. onStringResult checks for it
            // to attach the server print request for Bluetooth printing.
            if (bluetoothPrinterService.isBluetoothAllowed()) {
                onStringResult("bluetooth");
            } else {
                List<Printer> printerList = response.getPrinterList();
                if (printerList == null || printerList.size() == 0) {
                    ToastUtils.showShort(this, "当前用户无打印机可提供服务，请联系管理员！");
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                    return;
                }
                Printer printer = printerList.get(0);
                // When the message is "false" the first printer is used without asking, provided
                // it has a machine code.
                if (TextUtils.equals(response.getMessage(), "false")) {
                    if (printer == null || TextUtils.isEmpty(printer.getMachineCode())) {
                        ToastUtils.showShort(this, "打印机服务异常，请联系管理员！");
                        submitButton.setEnabled(true);
                        submitButton.setText("提交");
                        return;
                    }
                    onStringResult(printer.getMachineCode());
                } else {
                    // Any other message lets the user choose among the listed printers.
                    showPrinterDialog(response.getPrinterList());
                }
            }
        }
    }


    /**
     * Fills the current shippingRequest from the form and sends it batch-count times in one
     * PrintOrderDetailRequest. Success opens the result screen and finishes this one.
     */
    private void onStringResult(final String machineCode) {
        PrintOrderDetailRequest request = new PrintOrderDetailRequest();
        request.setMachineCode(machineCode);
        request.setDraft(false);
        request.setOrderSource("androidSTAR");
        // With Bluetooth the server is told not to print (setPrint false), since printing happens
        // on the device from the returned print request.
        if (bluetoothPrinterService.isBluetoothAllowed()) {
            request.setPrint(false);
        } else {
            request.setPrint(true);
        }
        final List<ShippingRequest> orders = new ArrayList<>();
        // This updates the existing shippingRequest object rather than creating a new one.
        shippingRequest.setMachineCode(machineCode);
        shippingRequest.setOrderSource("androidSTAR");
        shippingRequest.setSenderMan(senderAddress.getName());
        if (!StringUtil.isEmpty(senderAddress.getMobile())) {
            shippingRequest.setSenderManPhone(senderAddress.getMobile());
        } else if (!StringUtil.isEmpty(senderAddress.getPhone())) {
            shippingRequest.setSenderManPhone(senderAddress.getPhone());
        }
        shippingRequest.setSenderProvince(senderAddress.getProvince());
        shippingRequest.setSenderCity(senderAddress.getCity());
        shippingRequest.setSenderArea(senderAddress.getDistrict());
        shippingRequest.setSenderManAddress(senderAddress.getAddress());

        shippingRequest.setReceiverMan(receiverAddress.getName());
        if (!StringUtil.isEmpty(receiverAddress.getMobile())) {
            shippingRequest.setReceiverManPhone(receiverAddress.getMobile());
        } else if (!StringUtil.isEmpty(receiverAddress.getPhone())) {
            shippingRequest.setReceiverManPhone(receiverAddress.getPhone());
        }
        shippingRequest.setReceiverProvince(receiverAddress.getProvince());
        shippingRequest.setReceiverCity(receiverAddress.getCity());
        shippingRequest.setReceiverArea(receiverAddress.getDistrict());
        shippingRequest.setReceiverManAddress(receiverAddress.getAddress());
        shippingRequest.setLogisticsProviderCode(selectedCompanyCode);
        shippingRequest.setUdf3("付款方式:个人付款");
        //物品类型
        shippingRequest.setItemName(itemNameText.getText().toString());
        //备注信息
        String rmk = remarkInput.getText().toString().trim();
        if (!StringUtil.isEmpty(rmk)) {
            shippingRequest.setRemark(rmk);
        }
        shippingRequest.setReceiverUuid(receiverUuid);


        // The list holds the same object count times. For example, a batch of 3 sends [r, r, r],
        // and changes made through orders.get(0) later affect every entry.
        final int count = getBatchCount();
        for (int i = 0; i < count; i++) {
            orders.add(shippingRequest);
        }
        Log.i("TAG", "打单" + count);
        request.setOrders(orders);
        // The guard is checked only after the order is built. A second call while one is in flight
        // restores the button and returns without sending.
        if (!orderSubmitting) {
            orderSubmitting = true;
        } else {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handlePrintOrderResponse((PrintOrderDetailResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                // Both callbacks clear the guard before anything else, so the next submit is
                // allowed whatever the outcome.
                orderSubmitting = false;
                if(exception == null) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "操作失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                submitButton.setEnabled(true);
                submitButton.setText("提交");
            }

            public void handlePrintOrderResponse(PrintOrderDetailResponse response) {
                LoadingDialog.dismiss();
                orderSubmitting = false;
                try {
                    if (response == null) {
                        Toast.makeText(BillSimpleGuoGuoActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                        submitButton.setEnabled(true);
                        submitButton.setText("提交");
                        return;
                    }
                    if (!response.isSuccess()) {
                        LoginErrorHandler.handleErrorInActivity(BillSimpleGuoGuoActivity.this, response);
                        Toast.makeText(BillSimpleGuoGuoActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        submitButton.setEnabled(true);
                        submitButton.setText("提交");
                    } else {
                        // On success the saved "simpleInput" preference is emptied, and the retry
                        // count is raised so that onResume treats the next visit as a new count.
                        AppUtils.saveString("simpleInput", "", BillSimpleGuoGuoActivity.this);
                        userSession.setRetryCount(userSession.getRetryCount() + 1);
                        if (response.getList() != null && response.getList().size() > 0) {
                            // Only the first result entry is read. Its mail number, order id and
                            // any returned provider code are written onto the shared order object
                            // before it is sent to the result screen.
                            OrderResultInfo Api = response.getList().get(0);
                            orders.get(0).setMailNo(Api.getLogisticsMailNo());
                            orders.get(0).seteShippingOrderString(Api.geteShippingOrderString());
                            OrderResultInfo orderResponse = response.getList().get(0);
                            if (orderResponse.isSuccess()) {
                                Intent intent = new Intent(BillSimpleGuoGuoActivity.this, OrderSubmitResultActivity.class);
                                orders.get(0).setMailNo(response.getList().get(0).getLogisticsMailNo());
                                orders.get(0).setOrderId(response.getList().get(0).getOrderId());
                                if (!StringUtil.isEmpty(response.getList().get(0).getLogisticsProviderCode())) {
                                    orders.get(0).setLogisticsProviderCode(response.getList().get(0).getLogisticsProviderCode());
                                }

                                intent.putExtra("ShippingRequestVO", orders.get(0));
                                intent.putExtra("qrCodeUrl", orderResponse.getQrcodeUrl());

                                // The server print request is attached only for Bluetooth orders,
                                // matched by the fixed machine code.
                                if ("bluetooth".equals(machineCode)) {
                                    intent.putExtra("bluetoothPrintOrder", response.getServerPrintRequest());
                                }
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(BillSimpleGuoGuoActivity.this, "操作失败:" + orderResponse.getErrorCode(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reached when the first result failed or the list is empty. The screen
                        // stays open with the button enabled again.
                        submitButton.setEnabled(true);
                        submitButton.setText("提交");
                    }
                } catch (Exception e) {
                    // Any exception in handling, such as an unexpected result, restores the button
                    // so the user can try again.
                    e.printStackTrace();
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                }
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler4);
    }

    /**
     * Shows a non-cancelable printer list. Confirm sends the order to the selected machine code;
     * cancel restores the submit button. An empty list just restores the button.
     */
    private void showPrinterDialog(List<Printer> printerList) {
        if (printerList == null || printerList.size() == 0) {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_printer_list, null);
        ListView listView = (ListView) view.findViewById(R.id.printer_list_view);
        View listItemView = inflater.inflate(R.layout.printer_list_header, null);
        // The header view is added as not selectable, so taps on it are not list items.
        listView.addHeaderView(listItemView, null, false);
        final PrinterAdapter2 adapter = new PrinterAdapter2(getApplication(), printerList, R.layout.printer_list_item);
        listView.setAdapter(adapter);
        view.findViewById(R.id.printer_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no printer selected, the dialog stays open while the submit button is
                // enabled again.
                if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    Toast.makeText(BillSimpleGuoGuoActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                } else {
                    dialog.dismiss();
                    onStringResult(adapter.getSelectedMachineCode());
                }
            }
        });
        view.findViewById(R.id.printer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitButton.setEnabled(true);
                submitButton.setText("提交");
                dialog.dismiss();
            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Applies a region picked in the region screen: request code 0 writes the receiver side, 1 the
     * sender side. A cancelled pick with no data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 0) {
            try {
                Bundle bundle = data.getExtras();
                // The "qu" extra must be present for anything to change. It is stored both on the
                // address and in the district field that validation checks.
                if (bundle.getString("qu") != null) {
                    if (receiverAddress == null) {
                        receiverAddress = new Address();
                    }
                    receiverAddress.setProvince(bundle.getString("sheng"));
                    receiverAddress.setCity(bundle.getString("shi"));
                    receiverAddress.setDistrict(bundle.getString("qu"));
                    receiverDistrict = bundle.getString("qu");
                    receiverRegionText.setText(bundle.getString("sheng") + " " + bundle.getString("shi") + " " + bundle.getString("qu"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Missing extras make getExtras return null, and the resulting exception is caught and
        // logged, leaving the sender untouched.
        if (requestCode == 1) {
            try {
                Bundle bundle = data.getExtras();
                if (bundle.getString("qu") != null) {
                    if (senderAddress == null) {
                        senderAddress = new Address();
                    }
                    senderAddress.setProvince(bundle.getString("sheng"));
                    senderAddress.setCity(bundle.getString("shi"));
                    senderAddress.setDistrict(bundle.getString("qu"));
                    senderDistrict = bundle.getString("qu");
                    senderRegionText.setText(bundle.getString("sheng") + " " + bundle.getString("shi") + " " + bundle.getString("qu"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // 将批次数限制在1到10之间后写入输入框
    private void setBatchCount(String number) {
        // Empty or unparsable text is ignored. Parsed values are clamped to 1..10 before being
        // written, and the batch watcher then runs on the new text.
        if (StringUtil.isEmpty(number)) {
            return;
        }
        int n;
        try {
            n = Integer.parseInt(number);
        } catch (Exception ignored) {
            return;
        }
        if (n > 10) {
            number = MAX_BATCH_TEXT;
        } else if (n < 1) {
            number = MIN_BATCH_TEXT;
        }
        batchCountInput.setText(number);
    }

    /**
     * Reads the batch count from the input, treating empty, unparsable or missing input as 1 and
     * clamping the result to 1..10. For example, "" gives 1 and "12" gives 10.
     */
    private int getBatchCount() {
        if (batchCountInput == null) {
            return 1;
        }
        String number = batchCountInput.getText().toString();
        if (StringUtil.isEmpty(number)) {
            return 1;
        }
        int n;
        try {
            n = Integer.parseInt(number);
        } catch (Exception ignored) {
            return 1;
        }
        if (n < 1) {
            return 1;
        } else if (n > 10) {
            return 10;
        } else {
            return n;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Finishes the goToScanner hand-off after the prompt with request code 10002 returns with
        // the permission granted, sending the same extras and flags.
        if (requestCode == 10002 && PermissionUtil.isPermissionGranted((Context) this)) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(bundle);
            intent.setClass(BillSimpleGuoGuoActivity.this, ZxingCaptureSimpleAndNormalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Called when the Bluetooth connection started by the submit path succeeds. It continues with
     * the pre-order check, which the submit click skipped while no printer was connected.
     */
    @Override
    public void onConnected() {
        //蓝牙连接成功时提交
        preparePrintOrder();
    }
}

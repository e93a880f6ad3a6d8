/*
 * Builds and prints a shipping bill. It loads the default sender and the carrier list, then
 * collects sender and receiver addresses, carrier, goods category, batch count and, for HTKY, an
 * express type with an amount. Submitting runs a pre-order check, then an account balance check,
 * then picks Bluetooth, the first listed printer or a printer chooser, and sends a list holding
 * one ShippingRequest batchCount times for printing. The shopping-code hint follows a parallel
 * path that builds the same request and opens the scan screen instead. Addresses picked on the
 * address screen come back through the shared AppSession and are read in onResume.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.R;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.helper.LocationHelper;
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
import com.selmerex.android.util.SpUtils;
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
import com.ziniu.logistics.mobile.protocol.request.order.GetInitDataRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetInitDataResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * submitButton doubles as an in-flight marker on the print path. It is disabled with the text 正在提交
 * before preOrderAndPrint, and every failure exit in that chain sets it back to enabled with 提交.
 * onResume also resets it, so a request still pending when the user returns no longer blocks the
 * button.
 */
public class BillNormalActivity extends BaseActivity {

    /**
     * Shared session object with four jobs. It hands over addresses chosen in
     * AddressManageActivity, checks through isCurrentUser that an address belongs to the logged-in
     * user, and holds the retry counter that onResume compares with lastSyncCount.
     */
    private AppSession addressCache;

    private TextView modeText; // 普通寄件 / 普通寄件 蓝牙

    private RelativeLayout backLayout;
    private RelativeLayout senderPickLayout, receiverPickLayout;
    private View senderLayout, receiverLayout; // 寄件人地址 收件人地址 (已选择)
    private TextView senderEmptyHint, receiverEmptyHint; // 寄件人地址 收件人地址 (未选择)
    private EditText remarkInput;
    private TextView senderNameText, senderAddressText, receiverNameText, receiverAddressText, companyNameText;
    private TextView itemCategoryText;
    /**
     * Visible only for an HTKY carrier whose isPdd is false, as decided in updateCompanyOptions.
     */
    private RelativeLayout htkyOptionLayout;
    private EditText batchCountInput;
    /**
     * The shopping-code hint is clickable and starts the scan path rather than printing. Its
     * visibility is set in bindViews, in the batch-count watcher and in updateCompanyOptions.
     */
    private TextView shoppingCodeHint, submitButton;

    /**
     * Passed to every sendRequest call and cleared in onDestroy. It is created with the
     * no-argument constructor while the activity is built, so it is bound to the looper of the
     * main thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Null means no sender has been chosen, and both submit and the shopping-code path refuse to
     * continue while it is null. It is set from the init response, from the saved JSON under
     * senderSelect, or from AppSession in onResume. Whenever isCurrentUser rejects its userId it
     * is set back to null.
     */
    private Address senderAddress = null; // 寄件人地址
    private Address receiverAddress = null; // 收件人地址
    /**
     * Stays null until loadInitData succeeds, so a tap on the company row does nothing until then.
     * A null list from the server is replaced with an empty one so that setupCompanyPicker can
     * take its no-carrier branch.
     */
    private List<ExpressCompany> expressCompanies;  //物流公司
    private ExpressCompany selectedCompany;
    /**
     * This carrier code is what validation and both request builders read; selectedCompany is only
     * used for the label and for option visibility. The code is saved under company_code once a
     * pre-order check passes, and setupCompanyPicker reads it back as the default.
     */
    private String companyCode;         //选择的物流公司
    /**
     * Rebuilt from scratch by fillShippingRequest and by onStringResult. The scanner intent
     * carries whatever this field holds at the moment the intent is built, including when the
     * permission callback builds it.
     */
    private ShippingRequest shippingRequest = new ShippingRequest();
    /**
     * Starts at -1, so the first onResume reads session addresses whenever the counter is zero or
     * more. After that, addresses are read only when getRetryCount has risen above the last value
     * seen.
     */
    private int lastSyncCount = -1;
    /**
     * The batch bounds are kept as strings because they are compared with, and written into, the
     * EditText text. getBatchCount and setBatchCount apply the same 1..10 range as ints.
     */
    private static final String MIN_BATCH_COUNT = String.valueOf(1);
    private static final String MAX_BATCH_COUNT = String.valueOf(10);
    private OptionPicker companyPicker;
    /**
     * Only isBluetoothAllowed is used on this helper. It decides whether the server checks printer
     * status, which print target is chosen, the value of setPrint, and the mode label.
     */
    private BluetoothPrinterHelper bluetoothService2;
    /**
     * Display name of the spinner's selected express type. It stays null until the spinner reports
     * a selection, and all HTKY amount rules compare against it.
     */
    private String selectedExpressType;
    private TextView amountLabel;
    private EditText amountInput;
    private Spinner expressTypeSpinner;

    private OptionPicker itemCategoryPicker;//添加物品类别拾取
    /**
     * Read once in bindViews, which only onCreate calls, so a later change to the stored flag
     * takes effect only when the activity is created again. Only the initial check and the
     * batch-count watcher look at this flag.
     */
    private boolean shoppingCodeEnabled;

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops everything still queued on mainHandler. Queued
        // work tied to this screen therefore does not run after it is destroyed.
        super.onDestroy();
        // 清空
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Order matters here. bindViews must run before loadInitData, because the async init callback
     * writes into views and fields that bindViews fills in. bindViews also binds submitButton,
     * which the submit listener set below uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_bill_normal);
        addressCache = AppSession.getInstance(this);
        bluetoothService2 = new BluetoothPrinterHelper(this);

        bindViews();

        // Starts a location lookup right away. It is run again when the location settings screen
        // returns (request 1002) or when location permission is granted (10005).
        initLocation();

        // 初始化 物流公司 调用接口得到默认的信息
        loadInitData();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // The address is chosen in another activity started without a result code. The chosen
        // address comes back through AppSession and is read in onResume, and the receiver extra
        // tells that screen which side is being picked.
        senderPickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BillNormalActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", false);
                startActivity(intent);
            }
        });

        receiverPickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BillNormalActivity.this, AddressManageActivity.class);
                intent.putExtra("receiver", true);
                startActivity(intent);
            }
        });

        // The checks run in a fixed order and stop at the first failure with a toast: sender,
        // receiver, carrier code, goods category, then the HTKY amount. Only when all pass is the
        // button locked; a count above 1 first asks for confirmation, and a count of 1 goes
        // straight to preOrderAndPrint.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is reported on every tap before validation, so it is sent even when
                // the form is then rejected.
                LogisticsNotifier.getInstance().notifyStatus(BillNormalActivity.this, R.string.event_bill_submit);
                if (senderAddress == null) {
                    Toast.makeText(BillNormalActivity.this, "请填写寄件人地址信息!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (receiverAddress == null) {
                    Toast.makeText(BillNormalActivity.this, "请填写收件人地址信息!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(companyCode)) {
                    Toast.makeText(BillNormalActivity.this, "请选择承运公司!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The category text comes from goodsTypes, so this fails only when the selected
                // entry itself is empty or null.
                if (StringUtil.isEmpty(itemCategoryText.getText().toString())) {
                    Toast.makeText(BillNormalActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For HTKY an amount is required only when an express type is selected and it is
                // COD, FREIGHT or INSURANCE; no type, or another type, passes without an amount.
                // The amount watcher turns a lone "." into "0.", which parses to 0.0 here and is
                // rejected as zero.
                if (TextUtils.equals(companyCode,"HTKY")) {
                    if (StringUtil.isEmpty(selectedExpressType)){}
                    else {
                        if (TextUtils.equals(selectedExpressType,ExpressTypeEnum.COD.getName())
                                ||TextUtils.equals(selectedExpressType,ExpressTypeEnum.FREIGHT.getName())
                                ||TextUtils.equals(selectedExpressType,ExpressTypeEnum.INSURANCE.getName())){
                            if (StringUtil.isEmpty(amountInput.getText().toString())){
                                Toast.makeText(BillNormalActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }if (Double.parseDouble(amountInput.getText().toString()) == 0){
                                Toast.makeText(BillNormalActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

                // getBatchCount clamps to 1..10 and treats an empty field as 1. For example, an
                // empty field skips the dialog and prints once, while "3" asks "是否打印3个批次？".
                int count = getBatchCount();
                if (count > 1) {
                    showConfirmDialog("是否打印" + count + "个批次？", submitConfirmListener);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setText("正在提交");
                    preOrderAndPrint();
                }
            }
        });
    }

    /**
     * Confirm action for the batch dialog opened from submit. After closing the dialog it does the
     * same button lock and preOrderAndPrint call as the single-batch branch.
     */
    DebouncedClickListener submitConfirmListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            submitButton.setEnabled(false);
            submitButton.setText("正在提交");
            preOrderAndPrint();
        }
    };

    private void initLocation() {
        LocationHelper locationHelper = LocationHelper.getInstance();
        locationHelper.locate(this);
    }

    /**
     * Besides finding views, this wires every listener except those set in onCreate, restores the
     * saved goods category, and sets the first visibility of the hint and the amount fields. It
     * runs before any server data exists, so companyCode and selectedExpressType are still null
     * while it runs.
     */
    private void bindViews() {
        modeText = (TextView) findViewById(R.id.text_mode);

        senderEmptyHint = (TextView) findViewById(R.id.text_sender_empty);
        senderNameText = (TextView) findViewById(R.id.text_sender_name);
        senderAddressText = (TextView) findViewById(R.id.text_sender_address);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        senderPickLayout = (RelativeLayout) findViewById(R.id.layout_sender_pick);
        receiverPickLayout = (RelativeLayout) findViewById(R.id.layout_receiver_pick);

        receiverAddressText = (TextView) findViewById(R.id.text_receiver_address);
        receiverEmptyHint = (TextView) findViewById(R.id.text_receiver_empty);
        receiverNameText = (TextView) findViewById(R.id.text_receiver_name);
        remarkInput = (EditText) findViewById(R.id.edit_remark);

        companyNameText = (TextView) findViewById(R.id.text_company_name);
        htkyOptionLayout = (RelativeLayout) findViewById(R.id.layout_htky_option);
        final View companyLayout = findViewById(R.id.layout_company);
        shoppingCodeHint = (TextView) findViewById(R.id.text_shopping_code_hint);
        // A tap has three outcomes. A list that has not loaded yet (null) does nothing, an empty
        // list repeats the no-carrier toast, and otherwise the picker opens if one exists. With
        // exactly one carrier companyPicker is null, so the tap does nothing.
        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressCompanies != null) {
                    if (expressCompanies.isEmpty()) {
                        Toast.makeText(BillNormalActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        if (companyPicker != null) {
                            companyPicker.show();
                        }
                    }
                }
            }
        });

        itemCategoryText = findViewById(R.id.tv_wqlb_name);
        final View itemCategoryLayout = findViewById(R.id.content_wpfenlei);

        itemCategoryPicker = new OptionPicker<String>(this);//选择物品分类

        // The stored index must be a valid position in goodsTypes, because the label is read with
        // get(itemIndex) and List.get throws IndexOutOfBoundsException for an index outside the
        // list.
        itemCategoryPicker.setItems(ExpressConverter.goodsTypes);
        itemCategoryPicker.setCyclic(false);
        itemCategoryPicker.setTitle("请选择货品类别");

        int itemIndex = AppUtils.getInt2("itemNameIndex", this);
        itemCategoryPicker.setSelectedIndex(itemIndex);

        itemCategoryText.setText(ExpressConverter.goodsTypes.get(itemIndex));

        // The choice is saved and shown only when it differs from the stored index and lies inside
        // goodsTypes; picking the same entry again changes nothing.
        itemCategoryPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int index1, int index2, int index3) {
                if (index1 != AppUtils.getInt2("itemNameIndex", BillNormalActivity.this)){
                    if (index1 >= 0 && index1 < ExpressConverter.goodsTypes.size()) {
                        AppUtils.saveInt("itemNameIndex", index1, BillNormalActivity.this);
                        itemCategoryText.setText(ExpressConverter.goodsTypes.get(index1));
                    }
                }

            }
        });
        itemCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemCategoryPicker.show();
            }
        });

        shoppingCodeEnabled = AppUtils.getBoolean2("isShoppingCodeEnabled", this);

        batchCountInput = (EditText) this.findViewById(R.id.et_batch_quantity);

        // Sets the hint before any carrier is known: it is shown when the feature flag is on and
        // the field holds exactly "1". setupCompanyPicker may set it again through
        // updateCompanyOptions once the carriers arrive.
        if (shoppingCodeEnabled && batchCountInput.getText().toString().equals(MIN_BATCH_COUNT)) {
            shoppingCodeHint.setVisibility(View.VISIBLE);
        } else {
            shoppingCodeHint.setVisibility(View.GONE);
        }

        batchCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Clamps typed text into 1..10 by rewriting the field; each setText re-enters this
            // watcher, which stops because the new text is already in range. For example, "0"
            // becomes "1" and "25" becomes "10". "99999999999" overflows int, throws
            // NumberFormatException and becomes "1". An empty field is left alone so the user can
            // clear it while typing.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str != null && str.length() > 0) {
                    int batchCount = 1;
                    try {
                        batchCount = Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        // batchCount keeps its default of 1 after the catch, so the range checks
                        // below do not write the field a second time.
                        batchCountInput.setText(MIN_BATCH_COUNT);
                    }
                    if (batchCount < 1) {
                        batchCountInput.setText(MIN_BATCH_COUNT);
                    } else if (batchCount > 10) {
                        batchCountInput.setText(MAX_BATCH_COUNT);
                    }
                    String countContent = batchCountInput.getText().toString();
                    // Besides the HTKY code, this check also needs the feature flag and a batch of
                    // exactly "1". The hint therefore disappears as soon as the count moves away
                    // from 1, for example to "2".
                    if (!countContent.equals(MIN_BATCH_COUNT) || !shoppingCodeEnabled || !TextUtils.equals(companyCode, "HTKY")) {
                        shoppingCodeHint.setVisibility(View.GONE);
                    } else {
                        shoppingCodeHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Steps by one inside 1..10 through setBatchCount. Writing the text fires the batch
        // watcher, which updates the hint.
        findViewById(R.id.iv_batch_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int batchCount = getBatchCount();
                if (batchCount < 10) {
                    setBatchCount(String.valueOf(batchCount + 1));
                }
            }
        });

        findViewById(R.id.iv_batch_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int batchCount = getBatchCount();
                if (batchCount > 1) {
                    setBatchCount(String.valueOf(batchCount - 1));
                }
            }
        });

        senderLayout = findViewById(R.id.layout_sender_address);
        receiverLayout = findViewById(R.id.layout_receiver_address);
        submitButton = (TextView) findViewById(R.id.btn_post_submit);

        // Entry to the scan path. It requires a batch of exactly "1" and the same sender,
        // receiver, carrier, category and HTKY amount checks as submit, then calls checkPreOrder.
        // It never locks submitButton, and checkPreOrder never touches it.
        shoppingCodeHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(BillNormalActivity.this, R.string.event_shopping_code);
                String countContent = batchCountInput.getText().toString();
                if (!countContent.equals(MIN_BATCH_COUNT)) {
                    Toast.makeText(BillNormalActivity.this, "对不起，只支持打印批次为1", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (senderAddress == null) {
                    Toast.makeText(BillNormalActivity.this, "请填写寄件人地址信息!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (receiverAddress == null) {
                    Toast.makeText(BillNormalActivity.this, "请填写收件人地址信息!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(companyCode)) {
                    Toast.makeText(BillNormalActivity.this, "请选择承运公司!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.equals(companyCode,"HTKY")) {
                    if (StringUtil.isEmpty(selectedExpressType)){}
                    else {
                        if (TextUtils.equals(selectedExpressType,ExpressTypeEnum.COD.getName())
                        ||TextUtils.equals(selectedExpressType,ExpressTypeEnum.FREIGHT.getName())
                        ||TextUtils.equals(selectedExpressType,ExpressTypeEnum.INSURANCE.getName())){
                            if (StringUtil.isEmpty(amountInput.getText().toString())){
                                Toast.makeText(BillNormalActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }if (Double.parseDouble(amountInput.getText().toString()) == 0){
                                Toast.makeText(BillNormalActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
                if (StringUtil.isEmpty(itemCategoryText.getText().toString())) {
                    Toast.makeText(BillNormalActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.equals(companyCode,"HTKY")) {
                    if (StringUtil.isEmpty(selectedExpressType)){}
                    else {
                        if (TextUtils.equals(selectedExpressType,ExpressTypeEnum.COD.getName())
                                ||TextUtils.equals(selectedExpressType,ExpressTypeEnum.FREIGHT.getName())
                                ||TextUtils.equals(selectedExpressType,ExpressTypeEnum.INSURANCE.getName())){
                            if (StringUtil.isEmpty(amountInput.getText().toString())){
                                Toast.makeText(BillNormalActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }if (Double.parseDouble(amountInput.getText().toString()) == 0){
                                Toast.makeText(BillNormalActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
                checkPreOrder();
            }
        });

        // selectedExpressType is still null at this point, so the first visibility is whatever
        // getVisibilityForType returns for null. The spinner listener updates it once a type is
        // selected.
        amountLabel = (TextView) findViewById(R.id.tv_jyjz_jine);
        amountInput = (EditText) findViewById(R.id.et_jyjz_jine);
        amountLabel.setVisibility(ExpressConverter.getVisibilityForType(selectedExpressType));
        amountInput.setVisibility(ExpressConverter.getVisibilityForType(selectedExpressType));
        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Caps the amount while typing: COD at 2000 and INSURANCE at 10000, so typing
                // "2500" under COD gives "2000" with the cursor at the end. A lone "." is skipped
                // by these checks because parseDouble would throw on it. Each setText here
                // re-enters this method with the new text.
                if (ExpressTypeEnum.COD.getName().equals(selectedExpressType)) {
                if( !StringUtil.isEmpty(amountInput.getText().toString())&&!".".equals(amountInput.getText().toString())&&Double.parseDouble(amountInput.getText().toString()) >2000){  //表示超过2000了
                        amountInput.setText("2000");;
                        amountInput.setSelection(amountInput.getText().toString().length());
                        return ;
                    }
                }else if (ExpressTypeEnum.INSURANCE.getName().equals(selectedExpressType)){
                    if (!StringUtil.isEmpty(amountInput.getText().toString())&&!".".equals(amountInput.getText().toString())&&Double.parseDouble(amountInput.getText().toString()) >10000){//表示超过10000了
                        amountInput.setText("10000");
                        amountInput.setSelection(amountInput.getText().toString().length());
                        return ;
                    }
                }
                // Keeps at most two decimals. For "12.345" the dot is at index 2 and 6-1-2 = 3
                // digits follow, so the text is cut to subSequence(0, 5) = "12.34" and the cursor
                // moves to the end.
                if (s.toString().contains(".")) {
                    //小数点之后的位数
                    int digits = 2;
                    if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                        amountInput.setText(s);
                        amountInput.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so this fires only when the entire field
                // is ".", which becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountInput.setText(s);
                    amountInput.setSelection(2);
                }

                // Leading zeros are blocked: in "05" the second character is not a dot, so the
                // text is cut back to "0". "0.5" is kept because its second character is the dot.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountInput.setText(s.subSequence(0, 1));
                        amountInput.setSelection(1);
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

        // This spinner is the only place selectedExpressType is set. The amount label and field
        // follow getVisibilityForType for each selected name.
        expressTypeSpinner = (Spinner) findViewById(R.id.spinner_express_type);
        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_spinner_simple, ExpressConverter.getExpressTypeNames());
        adapter.setDropDownViewResource(R.layout.item_spinner_simple_item);
        expressTypeSpinner.setAdapter(adapter);
        expressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the display name. fillShippingRequest and onStringResult map it to a
                // numeric express type with ExpressTypeEnum.getExpressCode, and validation
                // compares it with the COD, FREIGHT and INSURANCE names.
                selectedExpressType = (String)adapter.getItem(position);
                amountLabel.setVisibility(ExpressConverter.getVisibilityForType(selectedExpressType));
                amountInput.setVisibility(ExpressConverter.getVisibilityForType(selectedExpressType));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * 保存已选地址信息的JSON
     */
    private void saveSenderAddress() {
        // Stores the sender as JSON under senderSelect, and loadInitData reads it back when the
        // server returns no default sender. The only caller is onResume, after the ownership check
        // has passed.
        if(senderAddress!=null) {
            String addrInfo= JsonUtil.toJson(senderAddress);
            AppUtils.saveString("senderSelect",addrInfo, this);
        }
    }

    /**
     * Ownership is checked again before the sender is shown. An address whose userId isCurrentUser
     * rejects, or whose check throws, is set to null and the method returns without touching the
     * views. Otherwise the address block replaces the empty hint.
     */
    private void refreshSenderView() {
        if (senderAddress == null) {
            senderLayout.setVisibility(View.GONE);
            senderEmptyHint.setVisibility(View.VISIBLE);
        } else {
            try {
                if (!addressCache.isCurrentUser(senderAddress.getUserId())) {
                    senderAddress = null;  // 无权限使用第三方地址
                    return;
                }
            } catch (Exception e) {
                senderAddress = null;  // 无权限使用第三方地址
                return;
            }
            senderLayout.setVisibility(View.VISIBLE);
            senderEmptyHint.setVisibility(View.GONE);

            // The display prefers mobile over phone. The request builders do the reverse: phone is
            // written after mobile, so it wins when both are set.
            String phoneStr = StringUtil.isEmpty(senderAddress.getMobile()) ? senderAddress.getPhone() : senderAddress.getMobile();
            senderNameText.setText(senderAddress.getName() + "  " + phoneStr);
            senderAddressText.setText(senderAddress.getProvince() + senderAddress.getCity() + senderAddress.getDistrict() + "  " + senderAddress.getAddress());
        }
    }

    /**
     * Same layout swap as the sender view but with no ownership check, so any receiver the session
     * hands over is shown.
     */
    private void refreshReceiverView() {
        if (receiverAddress == null) {
            receiverLayout.setVisibility(View.GONE);
            receiverEmptyHint.setVisibility(View.VISIBLE);
        } else {
            receiverLayout.setVisibility(View.VISIBLE);
            receiverEmptyHint.setVisibility(View.GONE);

            String phoneStr = StringUtil.isEmpty(receiverAddress.getMobile()) ? receiverAddress.getPhone() : receiverAddress.getMobile();
            receiverNameText.setText(receiverAddress.getName() + "  " + phoneStr);
            receiverAddressText.setText(receiverAddress.getProvince() + receiverAddress.getCity() + receiverAddress.getDistrict() + "  " + receiverAddress.getAddress());
        }
    }

    /**
     * Runs only after a successful init response. An empty list gives no picker, a hint and a long
     * toast; one carrier is selected automatically with no picker; several carriers get a picker
     * whose default is the entry matching the saved company_code, or position 0 when none match.
     * companyCode is set here whenever the chosen entry is non-null.
     */
    private void setupCompanyPicker() {
        if (expressCompanies == null) {
            return;
        }

        final View spinnerLayout = findViewById(R.id.layout_company_indicator);
        if (expressCompanies.isEmpty()) {
            spinnerLayout.setVisibility(View.GONE);
            companyPicker = null;

            // 无关联承运公司，展示的地方
            companyNameText.setHint("无关联承运公司");
            updateCompanyOptions(null);
            Toast.makeText(this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
        } else if (expressCompanies.size() == 1) {
            // 仅有一家物流公司，直接选择
            spinnerLayout.setVisibility(View.GONE);
            companyPicker = null;

            selectedCompany = expressCompanies.get(0);
            if (selectedCompany != null) {
                companyCode = selectedCompany.getCode();
                // An empty short name falls back to the code as the label.
                if (!TextUtils.isEmpty(selectedCompany.getShortName())) {
                    companyNameText.setText(selectedCompany.getShortName());
                } else {
                    companyNameText.setText(companyCode);
                }
                updateCompanyOptions(selectedCompany);
            }
        } else {
            spinnerLayout.setVisibility(View.VISIBLE);
            companyPicker = new OptionPicker<String>(this);
            final List<String> companyNames = new ArrayList<String>();

            // companyCode briefly holds the saved value only to find the default position, and it
            // is replaced below by the code at defaultPos. For example, a saved "HTKY" at index 2
            // of three carriers gives defaultPos 2, and a saved code not in the list keeps 0.
            companyCode = SpUtils.getString3(this, "company_code");
            int defaultPos = 0;
            for( int i = 0; i < expressCompanies.size(); ++i ) {
                selectedCompany = expressCompanies.get(i);
                if (selectedCompany != null) {
                    companyNames.add(selectedCompany.getShortName());
                    if( TextUtils.equals(companyCode, selectedCompany.getCode())) {
                        defaultPos = i;
                    }
                }
            }
            selectedCompany = expressCompanies.get(defaultPos);
            // A null entry at defaultPos leaves companyCode null, so submit asks for a carrier and
            // the picker shows a title instead of a preset choice.
            companyCode = selectedCompany != null ? selectedCompany.getCode() : null;

            companyPicker.setItems(companyNames);
            companyPicker.setCyclic(false);
            if (selectedCompany == null) {
                companyPicker.setTitle("请选择承运公司");
            } else {
                companyPicker.setSelectedIndex(defaultPos);
                // 有关联承运公司，展示的地方
                companyNameText.setText(selectedCompany.getShortName());
                updateCompanyOptions(selectedCompany);
            }

            // Maps the chosen label back to a carrier by short name. The loop does not stop at a
            // match, so when two carriers share a short name, companyCode and the label come from
            // the later one.
            companyPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelected(int index1, int index2, int index3) {
                    if (index1 >= 0 && index1 < companyNames.size()) {
                        String name = companyNames.get(index1);
                        for (int i = 0; i < expressCompanies.size(); ++i) {
                            selectedCompany = expressCompanies.get(i);
                            if (selectedCompany != null && TextUtils.equals(name, selectedCompany.getShortName())) {
                                companyCode = selectedCompany.getCode();
                                // 选中了承运公司的变化
                                companyNameText.setText(selectedCompany.getShortName());
                                updateCompanyOptions(selectedCompany);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Applies two separate rules. The HTKY option block needs code HTKY with isPdd false, while
     * the shopping-code hint needs only code HTKY; a null company hides both.
     */
    private void updateCompanyOptions(ExpressCompany company) {
        if (company == null || !TextUtils.equals(company.getCode(), "HTKY") || company.isPdd()) {
            htkyOptionLayout.setVisibility(View.GONE);
        } else {
            htkyOptionLayout.setVisibility(View.VISIBLE);
        }
        if (company == null || !TextUtils.equals(company.getCode(), "HTKY")) {
            shoppingCodeHint.setVisibility(View.GONE);
        } else {
            shoppingCodeHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading dialog and sends GetInitDataRequest, and every outcome dismisses the
     * dialog. On a failed response LoginErrorHandler sees it first, then the error code is shown
     * in a toast.
     */
    private void loadInitData() {
        GetInitDataRequest req = new GetInitDataRequest();

        ApiCallBack handler = new ApiCallBack() {
            @Override
            public void success(BestResponse arg0) {
                handleInitResponse((GetInitDataResponse) arg0);
            }

            @Override
            public void error(ApiException arg0) {
                // On a transport failure nothing is stored, so expressCompanies stays null and the
                // company row keeps ignoring taps.
                LoadingDialog.dismiss();
                if( arg0 == null ) {
                    Toast.makeText(BillNormalActivity.this, "获取数据失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillNormalActivity.this, "获取数据失败:" + arg0.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleInitResponse(GetInitDataResponse res) {
                LoadingDialog.dismiss();
                if (res == null) {
                    Toast.makeText(BillNormalActivity.this, "获取数据失败:返回为空", Toast.LENGTH_SHORT).show();
                } else if (res.isSuccess()) {

                    // A server default sender is used only if it belongs to the current user; if
                    // rejected, it is dropped with no fallback. The saved JSON is tried only when
                    // the server sends no default at all, and refreshSenderView applies the
                    // ownership check to it.
                    senderAddress = res.getDefaultSender();
                    expressCompanies = res.getExpressCompaniesList();
                    if (expressCompanies == null) {
                        expressCompanies = new ArrayList<ExpressCompany>();
                    }

                    if (senderAddress != null) {
                        if (addressCache.isCurrentUser(senderAddress.getUserId())) {
                            refreshSenderView();
                        } else {
                            senderAddress = null;  // 无权限使用第三方地址
                        }
                    } else {
                        String senderStr=AppUtils.getString2("senderSelect", BillNormalActivity.this);
                        if(!StringUtil.isEmpty(senderStr)){
                            senderAddress=JsonUtil.fromJson(senderStr,Address.class);
                            if(senderAddress!=null) {
                                refreshSenderView();
                            }
                        }
                    }

                    setupCompanyPicker();

                } else {
                    LoginErrorHandler.handleError(BillNormalActivity.this, res);
                    Toast.makeText(BillNormalActivity.this, "获取数据失败:" + res.getErrorCode(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        LoadingDialog.show(this, null);
        sendRequest(req, handler, mainHandler);
    }

    /**
     * Pre-order check for the scan path. Unlike preOrderAndPrint, it always sends
     * checkPrinterOnline "false" and never touches submitButton. When not logged in it returns
     * without sending anything.
     */
    private void checkPreOrder() {
        if (!AppUtils.isLoggedIn(this)) {
            return;
        }

        PreOrderPrintRequest req = new PreOrderPrintRequest();
        req.setCheckPrintAccount("true");
        req.setCheckPrinterOnline("false");
        req.setLogisticsProviderCode(companyCode);
        req.setOrderSource("androidSTAR");
        ApiCallBack handler = new ApiCallBack() {
            @Override
            public void success(BestResponse arg0) {
                handlePreOrderResponse((PreOrderPrintResponse) arg0);
            }

            @Override
            public void error(ApiException arg0) {
                LoadingDialog.dismiss();
                if (arg0 == null) {
                    ToastUtils.showShort(BillNormalActivity.this, "数据加载失败:异常为空");
                } else {
                    ToastUtils.showShort(BillNormalActivity.this, "数据加载失败:" + arg0.getErrMsg());
                }
            }
            public void handlePreOrderResponse(PreOrderPrintResponse res) {
                LoadingDialog.dismiss();
                if (res == null) {
                    ToastUtils.showShort(BillNormalActivity.this, "数据加载失败:返回为空");
                } else if (!res.isSuccess()) {
                    LoginErrorHandler.handleError(BillNormalActivity.this, res);
                    // Two error codes offer a recovery screen. NO_EBILL_ACCOUNT leads to the
                    // account list. NO_PRINTER leads to the Bluetooth search, unless Bluetooth is
                    // allowed and a printer address is saved; then the error is passed over and
                    // the flow goes on to the balance check.
                    if (ErrorCode.NO_EBILL_ACCOUNT == res.getErrorCode()) {
                        new AlertDialog.Builder(BillNormalActivity.this).setTitle("尚未配置电子面单").setMessage(res.getErrorMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(BillNormalActivity.this, PrintAccountListActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).setCancelable(false).show();
                    } else if (ErrorCode.NO_PRINTER == res.getErrorCode()) {
                        // The saved Bluetooth printer address is read from preferences; an empty
                        // value counts as no printer configured.
                        final String mac = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillNormalActivity.this);
                        if (bluetoothService2 == null || !bluetoothService2.isBluetoothAllowed() || TextUtils.isEmpty(mac)) {
                            new AlertDialog.Builder(BillNormalActivity.this).setTitle("尚未配置打印机").setMessage(res.getErrorMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(BillNormalActivity.this, HPRTBluetoothSearchActivity.class);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", null).setCancelable(false).show();
                        } else {
                            checkPrintAccount(res);
                        }
                    } else {
                        ToastUtils.showShort(BillNormalActivity.this, "数据加载失败:" + res.getErrorMsg());
                    }
                } else {
                    checkPrintAccount(res);
                }
            }
        };

        LoadingDialog.show(this, null);
        sendRequest(req, handler, mainHandler);
    }

    /**
     * companyCode is saved as the next default carrier first, so it is stored even if the balance
     * check then stops. The available count arrives as a string: with "3" available and a batch of
     * 5, 3 < 5 stops with a toast, and a non-numeric value lands in the catch and stops with an
     * account-error toast.
     */
    private void checkPrintAccount(PreOrderPrintResponse res) {
        SpUtils.putString2(this, "company_code", companyCode);
        PrintAccount account = res.getAccount();
        if (account == null) {
            ToastUtils.showShort(this, "当前用户电子面单账号不存在，请前往网页配置！");
            return;
        }

        String accountTypeStr = "主账号";
        if (account.isSubAccount()) {
            accountTypeStr = "子账号";
        }
        try {
            int usedCount = getBatchCount();
            int last = Integer.parseInt(account.getAvailableCount());
            if (last < usedCount) {
                if (account.isCainiao()) {
                    ToastUtils.showShort(this, accountTypeStr + "菜鸟电子面单账号余额不足, 菜鸟账号为"
                            + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为" + last);

                } else {
                    ToastUtils.showShort(this, accountTypeStr + "电子面单账号余额不足，账号为"
                            + account.getUserName() + ",余额为" + last);
                }
                return;
            }
        } catch (Exception e) {
            if (account.isCainiao()) {
                ToastUtils.showShort(this, accountTypeStr + "菜鸟电子面单账号异常, 菜鸟账号为"
                        + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为" + account.getAvailableCount());
            } else {
                ToastUtils.showShort(this, accountTypeStr + "电子面单账号异常," + account.getAvailableCount());
            }
            return;
        }

        // fillShippingRequest must run before openCaptureScreen, because the scanner intent reads
        // the field it fills.
        fillShippingRequest();
        openCaptureScreen();
    }


    /**
     * Builds a fresh request from both addresses and the form; both addresses must be non-null, as
     * the click handlers check. For HTKY with an express type, the type code comes from
     * ExpressTypeEnum, and the amount is parsed only for COD, FREIGHT or INSURANCE, with an empty
     * field giving 0. Every other case sends type 0 with amount 0.00. The trimmed remark is set
     * only when not empty.
     */
    private void fillShippingRequest() {
        // 处理第一个地址 寄件人
        shippingRequest = new ShippingRequest();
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

        // 处理第二个地址 收件人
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
        shippingRequest.setUdf3("付款方式:个人付款");

        shippingRequest.setLogisticsProviderCode(companyCode);
        shippingRequest.setItemName(itemCategoryText.getText().toString());
        if(TextUtils.equals(companyCode,"HTKY")&&!StringUtil.isEmpty(selectedExpressType)){    //汇通快运
            int expressCode=ExpressTypeEnum.getExpressCode(selectedExpressType);
            String money=amountInput.getText().toString();
            shippingRequest.setExpressType(expressCode);//快运类型
            if (TextUtils.equals(selectedExpressType,ExpressTypeEnum.COD.getName())
                    ||TextUtils.equals(selectedExpressType,ExpressTypeEnum.FREIGHT.getName())
                    ||TextUtils.equals(selectedExpressType,ExpressTypeEnum.INSURANCE.getName())){
                shippingRequest.setSpecialMoney(TextUtils.isEmpty(money)?0:Double.parseDouble(money));
            }else {
                shippingRequest.setSpecialMoney(0.00);
            }

        }else {
            shippingRequest.setExpressType(0);     //普通快运
            shippingRequest.setSpecialMoney(0.00);            //金额0.00
        }

        String remark = remarkInput.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }
    }

    /**
     * Scanning needs location permission. Without it, only a permission request is made and the
     * scanner is not opened here. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
     * scanner instance in the task instead of stacking a new one on top.
     */
    private void openCaptureScreen() {
        if(!PermissionUtil.hasLocationPermission(this)){
            PermissionUtil.requestLocationPermission(this);
        }else {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(bundle);
            intent.setClass(BillNormalActivity.this, ZxingCaptureSimpleAndNormalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BillNormalActivity.this.startActivity(intent);
        }

    }

    /**
     * Print path after submit. The caller has already locked submitButton, so every exit here and
     * in the callbacks unlocks it again. The server checks printer online status only when
     * Bluetooth is not allowed; with Bluetooth, onStringResult sends setPrint(false) and passes
     * the server print request on to the result screen instead.
     */
    private void preOrderAndPrint() {
        if (!AppUtils.isLoggedIn(this)) {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }

        PreOrderPrintRequest req = new PreOrderPrintRequest();
        req.setCheckPrintAccount("true");
        if (bluetoothService2.isBluetoothAllowed()) {
            req.setCheckPrinterOnline("false");
        } else {
            req.setCheckPrinterOnline("true");
        }
        req.setLogisticsProviderCode(companyCode);
        req.setOrderSource("androidSTAR");

        ApiCallBack handler = new ApiCallBack() {
            @Override
            public void success(BestResponse arg0) {
                handlePreOrderResponse((PreOrderPrintResponse) arg0);
            }

            @Override
            public void error(ApiException arg0) {
                LoadingDialog.dismiss();
                if (arg0 == null) {
                    ToastUtils.showShort(BillNormalActivity.this, "打印机数据加载失败:异常为空");
                } else {
                    ToastUtils.showShort(BillNormalActivity.this, "打印机数据加载失败:" + arg0.getErrMsg());
                }
                submitButton.setEnabled(true);
                submitButton.setText("提交");
            }

            public void handlePreOrderResponse(PreOrderPrintResponse res) {
                LoadingDialog.dismiss();
                if (res == null) {
                    ToastUtils.showShort(BillNormalActivity.this, "打印机数据加载失败:返回为空");
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                } else if (!res.isSuccess()) {
                    // The button is unlocked before the error code is examined, so all three error
                    // branches leave it usable.
                    LoginErrorHandler.handleError(BillNormalActivity.this, res);
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                    if (ErrorCode.NO_EBILL_ACCOUNT == res.getErrorCode()) {
                        new AlertDialog.Builder(BillNormalActivity.this).setTitle("尚未配置电子面单").setMessage(res.getErrorMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(BillNormalActivity.this, PrintAccountListActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).setCancelable(false).show();
                    } else if (ErrorCode.NO_PRINTER == res.getErrorCode()) {
                        final String mac = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", BillNormalActivity.this);
                        if (bluetoothService2 == null || !bluetoothService2.isBluetoothAllowed() || TextUtils.isEmpty(mac)) {
                            new AlertDialog.Builder(BillNormalActivity.this).setTitle("尚未配置打印机").setMessage(res.getErrorMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(BillNormalActivity.this, HPRTBluetoothSearchActivity.class);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", null).setCancelable(false).show();
                        } else {
                            dispatchPrint(res);
                        }
                    } else {
                        ToastUtils.showShort(BillNormalActivity.this, "数据加载失败:" + res.getErrorMsg());
                    }
                } else {
                    dispatchPrint(res);
                }
            }
        };

        LoadingDialog.show(this, null);
        sendRequest(req, handler, mainHandler);
    }

    /**
     * Runs the same balance check as checkPrintAccount, unlocking the button on each stop, then
     * chooses the print target. With Bluetooth allowed, the literal machine code "bluetooth" is
     * used, which onStringResult checks for when building the result intent. Otherwise the printer
     * list must be non-empty.
     */
    private void dispatchPrint(PreOrderPrintResponse res) {
        SpUtils.putString2(this, "company_code", companyCode);
        PrintAccount account = res.getAccount();
        if (account == null) {
            ToastUtils.showShort(this, "当前用户电子面单账号不存在，请前往网页配置！");
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }

        String accountTypeStr = "主账号";
        if (account.isSubAccount()) {
            accountTypeStr = "子账号";
        }
        try {
            int usedCount = getBatchCount();
            int last = Integer.parseInt(account.getAvailableCount());
            // The test is strictly less-than: available "2" with a batch of 3 is refused, while a
            // batch of 2 passes.
            if (last < usedCount) {
                if (account.isCainiao()) {
                    ToastUtils.showShort(this, accountTypeStr + "菜鸟电子面单账号余额不足, 菜鸟账号为"
                            + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为" + last);

                } else {
                    ToastUtils.showShort(this, accountTypeStr + "电子面单账号余额不足，账号为"
                            + account.getUserName() + ",余额为" + last);
                }
                submitButton.setEnabled(true);
                submitButton.setText("提交");

                return;
            }
        } catch (Exception e) {
            if (account.isCainiao()) {
                ToastUtils.showShort(this, accountTypeStr + "菜鸟电子面单账号异常, 菜鸟账号为"
                        + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为" + account.getAvailableCount());
            } else {
                ToastUtils.showShort(this, accountTypeStr + "电子面单账号异常," + account.getAvailableCount());
            }
            submitButton.setEnabled(true);
            submitButton.setText("提交");

            return;
        }
        // 出现蓝牙打印机，则直接使用蓝牙打印机
        if (bluetoothService2.isBluetoothAllowed()) {
            onStringResult("bluetooth");

        }else {
            List<Printer> printerList = res.getPrinterList();
            if (printerList == null || printerList.size() == 0) {
                ToastUtils.showShort(this, "当前用户无打印机可提供服务，请联系管理员！");
                submitButton.setEnabled(true);
                submitButton.setText("提交");
                return;
            }
            Printer printer = printerList.get(0);
            String defaultPrint = res.getMessage();
            // The response message works as a flag here. "false" prints on the first listed
            // printer directly, while any other value, null included, opens the chooser.
            if (TextUtils.equals(defaultPrint, "false")) {
                // The first printer needs a machine code; a null entry or an empty code ends the
                // flow with a service-error toast.
                if (printer == null || TextUtils.isEmpty(printer.getMachineCode())) {
                    ToastUtils.showShort(this, "打印机服务异常，请联系管理员！");
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                    return;
                }
                String machineCode = printer.getMachineCode();
                onStringResult(machineCode);
            } else {
                showPrinterChooser(res.getPrinterList());
            }
        }
    }

    /**
     * Builds and sends the print request for the chosen machine code. setPrint is false when
     * Bluetooth is allowed and true otherwise, while draft and delivery-code mode are set false on
     * every call.
     */
    private void onStringResult(final String machineCode) {

        PrintOrderDetailRequest printOrderDetailRequest = new PrintOrderDetailRequest();
        printOrderDetailRequest.setMachineCode(machineCode);
        printOrderDetailRequest.setDraft(false);
        printOrderDetailRequest.setDeliveryCodeMode(false);
        printOrderDetailRequest.setOrderSource("androidSTAR");

        if (bluetoothService2.isBluetoothAllowed()) {
            printOrderDetailRequest.setPrint(false);
        } else {
            printOrderDetailRequest.setPrint(true);
        }

        final List<ShippingRequest> orders = new ArrayList<ShippingRequest>();
        // shippingRequest is replaced here rather than reusing one built by fillShippingRequest.
        // It is filled the same way, plus the machine code, and the remark is set before the
        // express type.
        shippingRequest = new ShippingRequest();
        shippingRequest.setMachineCode(machineCode);
        printOrderDetailRequest.setOrderSource("androidSTAR");

        // 处理第一个地址 寄件人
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

        // 处理第二个地址 收件人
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
        shippingRequest.setUdf3("付款方式:个人付款");

        shippingRequest.setLogisticsProviderCode(companyCode);
        shippingRequest.setItemName(itemCategoryText.getText().toString());
        String remark = remarkInput.getText().toString().trim();
        if (!StringUtil.isEmpty(remark)) {
            shippingRequest.setRemark(remark);
        }
        if(TextUtils.equals(companyCode,"HTKY")&&!StringUtil.isEmpty(selectedExpressType)){    //汇通快运
            int expressCode=ExpressTypeEnum.getExpressCode(selectedExpressType);
            String money=amountInput.getText().toString();
            shippingRequest.setExpressType(expressCode);//快运类型
            if (TextUtils.equals(selectedExpressType,ExpressTypeEnum.COD.getName())
                    ||TextUtils.equals(selectedExpressType,ExpressTypeEnum.FREIGHT.getName())
                    ||TextUtils.equals(selectedExpressType,ExpressTypeEnum.INSURANCE.getName())){
                shippingRequest.setSpecialMoney(TextUtils.isEmpty(money)?0:Double.parseDouble(money));
            }else {
                shippingRequest.setSpecialMoney(0.00);
            }

        }else {
            shippingRequest.setExpressType(0);     //普通快运
            shippingRequest.setSpecialMoney(0.00);            //金额0.00
        }


        // The same request object is added batchCount times. A batch of 3 gives three entries that
        // are one instance, so changes made through orders.get(0) show in every entry.
        int batchCount = getBatchCount();
        for (int i = 0; i < batchCount; ++i) {
            orders.add(shippingRequest);
        }
        Log.i("TAG", "打单" + batchCount);

        printOrderDetailRequest.setOrders(orders);
        ApiCallBack handler = new ApiCallBack() {
            @Override
            public void success(BestResponse arg0) {
                handlePrintDetailResponse((PrintOrderDetailResponse) arg0);
            }

            @Override
            public void error(ApiException arg0) {
                LoadingDialog.dismiss();
                if (arg0 == null) {
                    Toast.makeText(BillNormalActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BillNormalActivity.this, "操作失败:" + arg0.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                submitButton.setEnabled(true);
                submitButton.setText("提交");
            }

            // Only the first result entry is examined, even when several batches were sent. A
            // missing or empty list leaves the screen open with the button unlocked.
            public void handlePrintDetailResponse(PrintOrderDetailResponse res) {
                LoadingDialog.dismiss();
                if (res == null) {
                    Toast.makeText(BillNormalActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                } else if (!res.isSuccess()) {
                    LoginErrorHandler.handleError(BillNormalActivity.this, res);
                    Toast.makeText(BillNormalActivity.this, "操作失败:" + res.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                } else {

                    // Raising the session counter makes the next onResume pass its lastSyncCount
                    // check and read any addresses the session holds.
                    addressCache.setRetryCount(addressCache.getRetryCount() + 1);
                    // 成功的话，跳转到提交成功的页面
                    List<OrderResultInfo> list = res.getList();
                    if (list != null && list.size() > 0) {
                        OrderResultInfo result = list.get(0);
                        // The mail number and e-shipping string are written before the entry's own
                        // success flag is checked, so they are set even when that entry failed.
                        orders.get(0).setMailNo(result.getLogisticsMailNo());
                        orders.get(0).seteShippingOrderString(result.geteShippingOrderString());
                        OrderResultInfo resultInfo = res.getList().get(0);
                        // A failed first entry is only shown in a toast; the screen stays open and
                        // the button is unlocked below.
                        if (!resultInfo.isSuccess()) {
                            // 处理提交失败的原因
                            Toast.makeText(BillNormalActivity.this, "操作失败:" + resultInfo.getErrorCode() + "," + resultInfo.getErrorDesc(), Toast.LENGTH_SHORT).show();
                        } else {
                            // 处理成功后跳转
                            Intent intent = new Intent(BillNormalActivity.this, OrderSubmitResultActivity.class);
                            ShippingRequest shippingRequestVO = orders.get(0);
                            OrderResultInfo orderResult = res.getList().get(0);
                            shippingRequestVO.setMailNo(orderResult.getLogisticsMailNo());
                            shippingRequestVO.setOrderId(orderResult.getOrderId());
                            // The server's provider code replaces companyCode on the passed
                            // request only when it is non-empty.
                            if (!StringUtil.isEmpty(orderResult.getLogisticsProviderCode())) {
                                shippingRequestVO.setLogisticsProviderCode(orderResult.getLogisticsProviderCode());
                            }

                            intent.putExtra("ShippingRequestVO", shippingRequestVO);
                            intent.putExtra("qrCodeUrl", resultInfo.getQrcodeUrl());
                            // The server print request is attached under bluetoothPrintOrder only
                            // when the target was Bluetooth.
                            if ("bluetooth".equals(machineCode)) {
                                intent.putExtra("bluetoothPrintOrder", res.getServerPrintRequest());
                            }

                            startActivity(intent);
                            finish();
                        }
                    }
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                }
            }
        };

        LoadingDialog.show(this, null);
        sendRequest(printOrderDetailRequest, handler, mainHandler);
    }

    /**
     * Shows a non-cancelable printer dialog whose header row is added as non-selectable, so it
     * cannot be picked as a printer. Confirm needs a machine code from the adapter and then calls
     * onStringResult; without one it shows a toast and keeps the dialog open. Cancel closes it and
     * unlocks submit.
     */
    private void showPrinterChooser(List<Printer> list) {
        if (list == null || list.size() == 0) {
            submitButton.setEnabled(true);
            submitButton.setText("提交");
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.new_dialog_select_printer, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_dialog_printer);
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.new_header_select_printer, null), null, false);
        final PrinterAdapter2 adapter = new PrinterAdapter2(getApplication(), list, R.layout.new_item_select_printer);
        listView.setAdapter(adapter);
        view.findViewById(R.id.btn_confirm_select_printer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    Toast.makeText(BillNormalActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(true);
                    submitButton.setText("提交");
                } else {
                    dialog.dismiss();
                    onStringResult(adapter.getSelectedMachineCode());
                }

            }
        });
        view.findViewById(R.id.btn_cancel_select_printer).setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onResume() {
        super.onResume();

        // Session addresses are consumed once, because each is cleared in the session right after
        // it is read. A sender that fails the ownership check is dropped and neither saved nor
        // shown; a receiver is taken as it is.
        submitButton.setEnabled(true);
        submitButton.setText("提交");
        if (lastSyncCount < addressCache.getRetryCount()) {
            lastSyncCount = addressCache.getRetryCount();
            if (addressCache.getSenderAddress() != null) {
                // 新的
                senderAddress = addressCache.getSenderAddress();
                addressCache.setSenderAddress(null);
                if (addressCache.isCurrentUser(senderAddress.getUserId())) {
                    saveSenderAddress();
                    refreshSenderView();
                } else {
                    senderAddress = null;  // 无权限使用第三方地址
                }
            }
            if (addressCache.getReceiverAddress() != null) {
                // 新的
                receiverAddress = addressCache.getReceiverAddress();
                addressCache.setReceiverAddress(null);
                refreshReceiverView();
            }
        }

        if (bluetoothService2.isBluetoothAllowed()) {
            // 5 is the offset at which 蓝牙 starts in this text.
            SpannableString msp = StringUtils.buildStyledText(this, "普通寄件 蓝牙", 5);
            modeText.setText(msp, TextView.BufferType.SPANNABLE);
        } else {
            modeText.setText("普通寄件");
        }
    }


    /**
     * Clamps to 1..10 before writing, so "11" is written as "10" and "0" as "1". Empty or
     * unparsable input leaves the field unchanged, and writing the text fires the batch watcher.
     */
    private void setBatchCount(String batchCount) {
        if (StringUtil.isEmpty(batchCount)) {
            return;
        }
        try {
            int newValue = Integer.parseInt(batchCount);
            if (newValue > 10) {
                batchCount = MAX_BATCH_COUNT;
            } else if (newValue < 1) {
                batchCount = MIN_BATCH_COUNT;
            }
        } catch (Exception e) {
            return;
        }
        batchCountInput.setText(batchCount);
    }

    /**
     * Reads the field as an int in 1..10 without changing it. A missing view, empty text or a
     * parse failure gives 1, "0" gives 1 and "12" gives 10. The value drives the confirmation
     * dialog, both balance checks and the number of orders sent.
     */
    private int getBatchCount() {
        if (batchCountInput == null) {
            return 1;
        }
        String batCount = batchCountInput.getText().toString();
        if (StringUtil.isEmpty(batCount)) {
            return 1;
        }
        try {
            int number = Integer.parseInt(batCount);
            if (number < 1) {
                number = 1;
            } else if (number > 10) {
                number = 10;
            }
            return number;
        } catch (Exception e) {
            return 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 定位服务设置返回
        if( requestCode == 1002 ) {
            initLocation();
        }
    }

    /**
     * For 10005, location starts only when the permission is granted. For 10002, the scanner opens
     * with the current shippingRequest without reading grantResults, using the same intent that
     * openCaptureScreen builds. Any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // 10005: 定位权限，10002: 进入扫描界面
        if( permsRequestCode == 10005) {
            if( PermissionUtil.isGranted(this, permissions)) {
                initLocation();
            }else {
                ToastUtils.showShort(this,"未开启定位权限，请手动到设置去开启");
            }
        }else if( permsRequestCode == 10002 ) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.putExtra("shippingRequest", shippingRequest);
            intent.putExtras(bundle);
            intent.setClass(BillNormalActivity.this, ZxingCaptureSimpleAndNormalActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BillNormalActivity.this.startActivity(intent);
        }
    }
}

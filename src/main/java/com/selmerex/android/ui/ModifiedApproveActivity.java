/*
 * Lets the user change a shipping order passed in through the intent and resubmit it as a draft.
 * onCreate binds the views and fills them from the ShippingRequest. Unless the order status locks
 * the carrier, it also fetches the allowed carriers to fill a picker. Address changes reach the
 * request in three ways: region picks through onActivityResult, addresses held by the AppSession
 * in onResume, and the text fields at submit time. On confirm, the click handler validates the
 * fields (which ones depends on the status), writes them into the same ShippingRequest and sends
 * it in a PrintOrderDetailRequest; on success it broadcasts the updated request and finishes.
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.ui.address.AddressManageActivity;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.ui.pickerview.OptionPicker;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.ExpressTypeEnum;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.widget.TwoTextViewRightArrowLayout;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.ExpressCompany;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.GetInitDataRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetInitDataResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 变更
 */
public class ModifiedApproveActivity extends BaseActivity {
    
    /**
     * Shared session. onResume copies any sender or receiver address it holds into the form and
     * then clears it, so each address is applied once.
     */
    private AppSession session;
    
    /**
     * The order being edited, read from the intent extra ShippingRequestModify. Every edit is
     * written back into this same object, which is then sent and broadcast.
     */
    private ShippingRequest shippingRequest;
    
    /**
     * Display name of the selected express type, or an empty string when the order has none. The
     * amount checks and saveOrderOptions compare it against ExpressTypeEnum names.
     */
    private String expressType;
    
    private RelativeLayout providerLayout;
    private TextView amountLabel;
    private EditText amountEdit;
    
    private Spinner expressTypeSpinner;
    
    private TwoTextViewRightArrowLayout senderLayout, receiverLayout;
    
    private LinearLayout editLayout, readOnlyLayout;
    
    /**
     * Carriers returned by GetInitDataRequest. It stays null when the status skips that request or
     * the request has not succeeded, and then a click on the carrier row does nothing. After a
     * successful response it is never null.
     */
    private List<ExpressCompany> companies;
    
    private EditText receiverNameEdit, receiverPhoneEdit;//收件人信息
    private TextView receiverRegionView;
    private EditText receiverAddressEdit;
    
    private EditText senderNameEdit, senderPhoneEdit;//发件人信息
    private TextView senderRegionView;
    private EditText senderAddressEdit;
    
    private EditText remarkEdit;//备注
    
    /**
     * Starts as the order's code in populateViews and is replaced when exactly one carrier is
     * returned or one is picked. The value HTKY turns on the express type and amount checks and
     * their saving.
     */
    private String providerCode;//承运公司
    private View carrierRow;
    private TextView companyNameView;
    private ExpressCompany selectedCompany;
    /**
     * Built only when more than one carrier is returned. It is null for zero or one carrier, so
     * the carrier row then opens nothing.
     */
    private OptionPicker<String> companyPicker;
    
    private TextView itemNameView;
    private OptionPicker<String> itemNamePicker;
    
    private TextView submitButton;
    
    /**
     * Created when the activity is constructed, so it is tied to the main thread's looper; it is
     * passed to sendRequest with each callback.
     */
    private Handler handler = new Handler();
    
    /**
     * Order matters here. initViews must run before initExpressType because it finds the amount
     * views that initExpressType uses. The null check on the request must come before
     * initExpressType and populateViews, which both dereference shippingRequest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_modified_approve);
        
        // Keeps the soft keyboard from opening on its own when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        session = AppSession.getInstance(this);
        
        initAddressLayouts();
        initViews();
        bindCloseButton();
        
        // The extra must be a Serializable ShippingRequest; this object is edited in place from
        // here on.
        shippingRequest = (ShippingRequest) getIntent().getSerializableExtra("ShippingRequestModify");
        // Without an order there is nothing to edit. Calling finish() inside onCreate makes
        // Android skip onStart and onResume, so onResume never touches the null request.
        if (shippingRequest == null) {
            finish();
            return;
        }
        
        initExpressType();
        
        //初始化全部页面数据
        populateViews();
        
        //加载基本数据（使用的网点公司）
        loadInitData();
        
        // Region picker for the sender. Request code 0 routes the result to the sender branch of
        // onActivityResult.
        senderRegionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModifiedApproveActivity.this, ShouDiZhiActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        
        // Same picker with request code 1, which onActivityResult treats as the receiver region.
        receiverRegionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModifiedApproveActivity.this, ShouDiZhiActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // Runs the submit checks. For orders in status NOMESSAGE or BOUND, only the item name and,
        // for HTKY, the amount are checked, because the address fields are shown read-only. Every
        // other status validates all editable fields first. Each failing check shows a toast and
        // returns before anything is written or sent.
        final DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Locked statuses save only the order options; the addresses already in the
                // request stay as they were.
                if (shippingRequest.getShippingStatus() == ShippingStatus.NOMESSAGE || shippingRequest.getShippingStatus() == ShippingStatus.BOUND) {
                    if(StringUtil.isEmpty(itemNameView.getText().toString())){
                        Toast.makeText(ModifiedApproveActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                        return;
                    }else if (TextUtils.equals(providerCode, "HTKY")) {
                        if (!StringUtil.isEmpty(expressType)) {
                            if(TextUtils.equals(expressType, ExpressTypeEnum.COD.getName()) ||
                                    TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName()) ||
                                    TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())){
                                if(!StringUtil.isEmpty(amountEdit.getText().toString())){
                                    if(!"0".equals(amountEdit.getText().toString())){
                                    }else {
                                        Toast.makeText(ModifiedApproveActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }else {
                                    Toast.makeText(ModifiedApproveActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                    dismissDialog();
                    saveOrderOptions();
                } else {
                    // Full validation order: sender name, phone, region and address, then the same
                    // four for the receiver, then carrier, item name and amount. The first failure
                    // stops the submit.
                    if (AppUtils.isBlank(senderNameEdit.getText().toString())) {
                        Toast.makeText(ModifiedApproveActivity.this, "请填写寄件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (AppUtils.isBlank(senderPhoneEdit.getText().toString().trim())) {
                        Toast.makeText(ModifiedApproveActivity.this, "请填写寄件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // If filterNonNumber leaves an empty result, the field is cleared and a toast
                    // asks for a valid number; otherwise formatPhone must also return a non-empty
                    // value. Neither result is written back: saveAddresses stores the field's text
                    // as typed.
                    String senderPhone = StringUtil.filterNonNumber(senderPhoneEdit.getText().toString().trim());
                    if(StringUtil.isEmpty(senderPhone)){
                        senderPhoneEdit.setText("");
                        Toast.makeText(ModifiedApproveActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        senderPhone = StringUtil.formatPhone(senderPhone);
                        if(StringUtil.isEmpty(senderPhone)){
                            Toast.makeText(ModifiedApproveActivity.this, "请填写正确格式的寄件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (AppUtils.isBlank(senderRegionView.getText().toString())) {
                        Toast.makeText(ModifiedApproveActivity.this, "请填写寄件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (AppUtils.isBlank(senderAddressEdit.getText().toString())) {
                        Toast.makeText(ModifiedApproveActivity.this, "请填写寄件人详细地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (AppUtils.isBlank(receiverNameEdit.getText().toString())) {
                        Toast.makeText(ModifiedApproveActivity.this, "请填写收件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (AppUtils.isBlank(receiverPhoneEdit.getText().toString().trim())) {
                        Toast.makeText(ModifiedApproveActivity.this, "请填写收件人号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The receiver phone goes through the same two-stage check as the sender
                    // phone.
                    String receiverPhone = StringUtil.filterNonNumber(receiverPhoneEdit.getText().toString().trim());
                    if(StringUtil.isEmpty(receiverPhone)){
                        receiverPhoneEdit.setText("");
                        Toast.makeText(ModifiedApproveActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        receiverPhone = StringUtil.formatPhone(receiverPhone);
                        if(StringUtil.isEmpty(receiverPhone)){
                            Toast.makeText(ModifiedApproveActivity.this, "请填写正确格式的收件人手机号码或固话", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (AppUtils.isBlank(receiverRegionView.getText().toString())) {
                        Toast.makeText(ModifiedApproveActivity.this, "请填写收件人所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (AppUtils.isBlank(receiverAddressEdit.getText().toString())) {
                        Toast.makeText(ModifiedApproveActivity.this, "请填写收件人所在地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // providerCode is null only if the order had no carrier code and neither a
                    // single loaded carrier nor a picker choice replaced it.
                    if (providerCode == null) {
                        Toast.makeText(ModifiedApproveActivity.this, "请选择承运公司", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The item label is empty only when the order had no item name and the user
                    // has not yet picked a category whose index differs from the stored one.
                    if(StringUtil.isEmpty(itemNameView.getText().toString())){
                        Toast.makeText(ModifiedApproveActivity.this, "请选择货品类别!", Toast.LENGTH_SHORT).show();
                        return;
                    }else if (TextUtils.equals(providerCode, "HTKY")) {
                        if (!StringUtil.isEmpty(expressType)) {
                            if(TextUtils.equals(expressType, ExpressTypeEnum.COD.getName()) ||
                                    TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName()) ||
                                    TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())){
                                if(!StringUtil.isEmpty(amountEdit.getText().toString())){
                                    if(!"0".equals(amountEdit.getText().toString())){
                                    }else {
                                        Toast.makeText(ModifiedApproveActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }else {
                                    Toast.makeText(ModifiedApproveActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                    dismissDialog();
                    // saveAddresses writes names, phones and street addresses and then calls
                    // saveOrderOptions, so both branches end with the same option fields set.
                    saveAddresses();
                }
                // Reached only when every check in the chosen branch passed; it sends the updated
                // request.
                requestPrintOrder();
            }
        };

        // The submit button does not validate directly. It hands the debounced listener to
        // showConfirmDialog, so checks and sending run only when that listener fires.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("", debouncedClickListener);
            }
        });
        
        // For NOMESSAGE or BOUND, the editable form is hidden and the read-only views show the
        // stored sender and receiver. Region text is built as in populateViews, with null parts
        // shown as empty strings.
        if (shippingRequest.getShippingStatus() == ShippingStatus.NOMESSAGE || shippingRequest.getShippingStatus() == ShippingStatus.BOUND) {
            editLayout.setVisibility(View.GONE);
            readOnlyLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(AppResources.IdRes.readonly_sender_name)).setText(shippingRequest.getSenderMan());
            ((TextView) findViewById(AppResources.IdRes.readonly_sender_phone)).setText(shippingRequest.getSenderManPhone());
            ((TextView) findViewById(AppResources.IdRes.readonly_sender_region)).setText(
                    StringUtils.nullToEmpty(shippingRequest.getSenderProvince()) + " " + StringUtils.nullToEmpty(shippingRequest.getSenderCity()) + " " + StringUtils.nullToEmpty(shippingRequest.getSenderArea()));
            ((TextView) findViewById(AppResources.IdRes.readonly_sender_address)).setText(shippingRequest.getSenderManAddress());
            
            ((TextView) findViewById(AppResources.IdRes.readonly_receiver_name)).setText(shippingRequest.getReceiverMan());
            ((TextView) findViewById(AppResources.IdRes.readonly_receiver_phone)).setText(shippingRequest.getReceiverManPhone());
            ((TextView) findViewById(AppResources.IdRes.readonly_receiver_region)).setText(
                    StringUtils.nullToEmpty(shippingRequest.getReceiverProvince()) + " " + StringUtils.nullToEmpty(shippingRequest.getReceiverCity()) + " " + StringUtils.nullToEmpty(shippingRequest.getReceiverArea()));
            ((TextView) findViewById(AppResources.IdRes.readonly_receiver_address)).setText(shippingRequest.getReceiverManAddress());
        }
    }
    
    /**
     * Field initializers run at construction, before onCreate, so initAddressLayouts can attach
     * these listeners. The extra receiver=false opens the address list for the sender. This screen
     * reads no result from it; onResume instead applies whatever sender address the session holds.
     */
    View.OnClickListener senderClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            Intent senderIntent = new Intent(ModifiedApproveActivity.this, AddressManageActivity.class);
            senderIntent.putExtra("receiver", false);
            startActivity(senderIntent);
        }
    };
    
    /**
     * Same as the sender listener but with receiver=true; onResume applies the session's receiver
     * address.
     */
    View.OnClickListener receiverClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            Intent senderIntent = new Intent(ModifiedApproveActivity.this, AddressManageActivity.class);
            senderIntent.putExtra("receiver", true);
            startActivity(senderIntent);
        }
    };
    
    /**
     * Sets the labels of the two address rows and wires them to the listeners above, which open
     * the address list rather than the region picker.
     */
    private void initAddressLayouts() {
        senderLayout = (TwoTextViewRightArrowLayout) findViewById(AppResources.IdRes.sender_layout);
        senderLayout.setFirstText("寄件人信息");
        senderLayout.setSecondText("选择寄件人");
        senderLayout.setOnClickListener(senderClickListener);
        
        receiverLayout = (TwoTextViewRightArrowLayout) findViewById(AppResources.IdRes.receiver_layout);
        receiverLayout.setFirstText("收件人信息");
        receiverLayout.setSecondText("选择收件人");
        receiverLayout.setOnClickListener(receiverClickListener);
    }
    
    /**
     * Builds the express type spinner from ExpressConverter's names, then selects the entry
     * matching the order's stored type code and pre-fills the amount. It needs amountLabel and
     * amountEdit from initViews and a non-null shippingRequest.
     */
    private void initExpressType() {
        expressTypeSpinner = (Spinner) findViewById(AppResources.IdRes.express_type_spinner);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, AppResources.LayoutRes.spinner_item, ExpressConverter.getExpressTypeNames());
        adapter.setDropDownViewResource(AppResources.LayoutRes.spinner_dropdown_item);
        expressTypeSpinner.setAdapter(adapter);
        // Each selection updates expressType and lets ExpressConverter decide whether the amount
        // label and field are shown.
        expressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the names from getExpressTypeNames, so expressType stores a
                // name, not a code.
                expressType = (String) adapter.getItem(position);
                amountLabel.setVisibility(ExpressConverter.getVisibilityForType(expressType));
                amountEdit.setVisibility(ExpressConverter.getVisibilityForType(expressType));
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The spinner position is ExpressConverter.getExpressTypeCode of the type name, so those
        // codes serve as adapter positions. For COD, FREIGHT and INSURANCE the amount is shown and
        // filled from specialMoney via Double.toString, or with "0" when it is null. For example,
        // 12.5 gives "12.5" and 100 gives "100.0".
        if(shippingRequest.getExpressType() == ExpressTypeEnum.COD.getCode()){
            expressType = ExpressTypeEnum.COD.getName();
            expressTypeSpinner.setSelection(ExpressConverter.getExpressTypeCode(expressType), true);
            amountLabel.setVisibility(View.VISIBLE);
            amountEdit.setVisibility(View.VISIBLE);
            if(shippingRequest.getSpecialMoney() != null){
                amountEdit.setText(Double.toString(shippingRequest.getSpecialMoney()));
            }else{
                amountEdit.setText("0");
            }
        }else if(shippingRequest.getExpressType() == ExpressTypeEnum.FREIGHT.getCode()) {
            expressType = ExpressTypeEnum.FREIGHT.getName();
            expressTypeSpinner.setSelection(ExpressConverter.getExpressTypeCode(expressType), true);
            amountLabel.setVisibility(View.VISIBLE);
            amountEdit.setVisibility(View.VISIBLE);
            if(shippingRequest.getSpecialMoney() != null){
                amountEdit.setText(Double.toString(shippingRequest.getSpecialMoney()));
            }else{
                amountEdit.setText("0");
            }
        }else if(shippingRequest.getExpressType() == ExpressTypeEnum.INSURANCE.getCode()) {
            expressType = ExpressTypeEnum.INSURANCE.getName();
            expressTypeSpinner.setSelection(ExpressConverter.getExpressTypeCode(expressType), true);
            amountLabel.setVisibility(View.VISIBLE);
            amountEdit.setVisibility(View.VISIBLE);
            if(shippingRequest.getSpecialMoney() != null){
                amountEdit.setText(Double.toString(shippingRequest.getSpecialMoney()));
            }else{
                amountEdit.setText("0");
            }
        }else if(shippingRequest.getExpressType() == ExpressTypeEnum.RECEIPT.getCode()) {
            // RECEIPT carries no money: the label stays visible but the input is hidden.
            expressType = ExpressTypeEnum.RECEIPT.getName();
            expressTypeSpinner.setSelection(ExpressConverter.getExpressTypeCode(expressType), true);
            amountLabel.setVisibility(View.VISIBLE);
            amountEdit.setVisibility(View.GONE);
        }else{
            // Any other stored code maps to the empty type name. Its position comes from the same
            // converter, and the whole amount section is hidden.
            expressType = "";
            expressTypeSpinner.setSelection(ExpressConverter.getExpressTypeCode(expressType), true);
            amountLabel.setVisibility(View.GONE);
            amountEdit.setVisibility(View.GONE);
        }

        // Registered after the pre-fill above, so a stored amount such as 3000.0 for COD stays as
        // is until the user edits it. Each setText below fires this watcher again with the
        // corrected text, which then passes unchanged.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the amount by type: COD at 2000 and INSURANCE at 10000. For example, typing
                // 2500 under COD becomes 2000 with the cursor at the end, and the return skips the
                // decimal rules for that pass. A lone "." is excluded because Double.parseDouble
                // rejects it.
                if (ExpressTypeEnum.COD.getName().equals(expressType)) {
                    if (!StringUtil.isEmpty(amountEdit.getText().toString()) && !".".equals(amountEdit.getText().toString()) && Double.parseDouble(amountEdit.getText().toString()) > 2000) {
                        amountEdit.setText("2000");
                        amountEdit.setSelection(amountEdit.getText().toString().length());
                        return;
                    }
                }else if(ExpressTypeEnum.INSURANCE.getName().equals(expressType)){
                    if (!StringUtil.isEmpty(amountEdit.getText().toString()) && !".".equals(amountEdit.getText().toString()) && Double.parseDouble(amountEdit.getText().toString()) > 10000) {
                        amountEdit.setText("10000");
                        amountEdit.setSelection(amountEdit.getText().toString().length());
                        return;
                    }
                }
                // Keeps at most two decimal places. For "12.345" the dot is at index 2 and 6-1-2=3
                // is greater than 2, so the text is cut to its first 2+3 characters, "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        amountEdit.setText(s);
                        amountEdit.setSelection(s.length());
                    }
                }
                // A text of just "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountEdit.setText(s);
                    amountEdit.setSelection(2);
                }


                // Drops everything after a leading zero unless a dot follows. For example, "05"
                // becomes "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    amountEdit.setText(s.subSequence(0, 1));
                    amountEdit.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    
    /**
     * Sends the edited order as a draft without printing, as the only element of the orders list.
     * The loading dialog stays up until a callback path dismisses it.
     */
    private void requestPrintOrder() {
        PrintOrderDetailRequest printOrder = new PrintOrderDetailRequest();
        printOrder.setDraft(true);
        printOrder.setPrint(false);
        printOrder.setOrderSource(shippingRequest.getOrderSource());
        
        List<ShippingRequest> shippingRequestList = new ArrayList<ShippingRequest>();
        shippingRequestList.add(shippingRequest);
        
        printOrder.setOrders(shippingRequestList);
        
        // Both outcomes dismiss the loading dialog first. The cast in success expects sendRequest
        // to answer this request with a PrintOrderDetailResponse.
        ApiCallBack cb = new ApiCallBack() {
            
            @Override
            public void success(BestResponse response) {
                handlePrintOrderResponse((PrintOrderDetailResponse) response);
            }
            
            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                // A null exception and a null response each get their own toast instead of a
                // message from the server.
                if (e == null) {
                    Toast.makeText(ModifiedApproveActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ModifiedApproveActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                
            }
            
            public void handlePrintOrderResponse(PrintOrderDetailResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(ModifiedApproveActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    // LoginErrorHandler sees every non-null response before the success flag is
                    // read.
                    LoginErrorHandler.handleErrorInActivity(ModifiedApproveActivity.this, response);
                    if (!response.isSuccess()) {
                        String errorMsg = response.getErrorMsg();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Toast.makeText(ModifiedApproveActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        
                        // Only the first result is read, since exactly one order was sent. An
                        // empty or null list ends without a toast and the screen stays open.
                        if (response.getList() != null && response.getList().size() > 0) {
                            OrderResultInfo orderResult = response.getList().get(0);
                            // On success, the updated ShippingRequest is broadcast under the
                            // action com.selmerex.android.ui.modifiedApproveActivity with the
                            // extra shippingRequestVO, and the screen closes. Receivers get the
                            // edited values, not the ones the screen started with.
                            if (orderResult.isSuccess()) {
                                Toast.makeText(ModifiedApproveActivity.this, "", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                intent.setAction("com.selmerex.android.ui.modifiedApproveActivity");
                                intent.putExtra("shippingRequestVO", shippingRequest);
                                sendBroadcast(intent);
                                finish();
                            } else {
                                Toast.makeText(ModifiedApproveActivity.this, "" + orderResult.getErrorCode() + "," + orderResult.getErrorDesc(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        };
        
        // Shown before sending; each callback path above dismisses it.
        LoadingDialog.show(this, null);
        sendRequest(printOrder, cb, handler);
    }
    
    /**
     * Copies names, phones and street addresses from the form. Regions are not copied here because
     * onActivityResult and onResume already write them straight into shippingRequest.
     */
    private void saveAddresses() {
        shippingRequest.setSenderMan(senderNameEdit.getText().toString());
        shippingRequest.setSenderManPhone(senderPhoneEdit.getText().toString());
        shippingRequest.setSenderManAddress(senderAddressEdit.getText().toString());
        
        shippingRequest.setReceiverMan(receiverNameEdit.getText().toString());
        shippingRequest.setReceiverManPhone(receiverPhoneEdit.getText().toString());
        shippingRequest.setReceiverManAddress(receiverAddressEdit.getText().toString());
        
        saveOrderOptions();
    }
    
    /**
     * Writes carrier, remark and item name, then the express type and amount. Only carrier HTKY
     * with a non-empty type keeps a type code; every other case resets the type to 0 and the
     * amount to 0.0. For example, HTKY with COD and text "15.5" stores COD's code and 15.5, while
     * RECEIPT stores its own code with 0.0.
     */
    private void saveOrderOptions() {
        shippingRequest.setLogisticsProviderCode(providerCode);
        shippingRequest.setRemark(remarkEdit.getText().toString());
        shippingRequest.setItemName(itemNameView.getText().toString());
        if (TextUtils.equals(providerCode,"HTKY")) {
            if (!StringUtil.isEmpty(expressType)) {
                // ExpressTypeEnum maps the display name back to the numeric code that
                // initExpressType compared against.
                int expressTypeCode = ExpressTypeEnum.getExpressCode(expressType);
                String expressAmount = amountEdit.getText().toString();
                shippingRequest.setExpressType(expressTypeCode);
                if(TextUtils.equals(expressType, ExpressTypeEnum.COD.getName()) ||
                        TextUtils.equals(expressType, ExpressTypeEnum.FREIGHT.getName()) ||
                        TextUtils.equals(expressType, ExpressTypeEnum.INSURANCE.getName())){
                    // An empty amount is saved as 0.0 instead of being parsed.
                    shippingRequest.setSpecialMoney(!TextUtils.isEmpty(expressAmount) ? Double.parseDouble(expressAmount) : 0.0);
                } else {
                    shippingRequest.setSpecialMoney(0.0);
                }
            } else {
                shippingRequest.setExpressType(0);
                shippingRequest.setSpecialMoney(0.0);
            }
        } else {
            shippingRequest.setExpressType(0);
            shippingRequest.setSpecialMoney(0.0);
        }
    }
    
    /**
     * Fills the editable form from shippingRequest, sets providerCode and the carrier label, and
     * restores the item category. The read-only layout in onCreate is filled separately.
     */
    private void populateViews() {
        //收件人信息
        receiverNameEdit.setText(shippingRequest.getReceiverMan());
        receiverPhoneEdit.setText(shippingRequest.getReceiverManPhone());
        // Region text joins province, city and area with single spaces, with null parts as empty
        // strings. For example, province A, city B and a null area give "A B ".
        receiverRegionView.setText(
                StringUtils.nullToEmpty(shippingRequest.getReceiverProvince()) + " " + StringUtils.nullToEmpty(shippingRequest.getReceiverCity()) + " " + StringUtils.nullToEmpty(shippingRequest.getReceiverArea()));
        receiverAddressEdit.setText(shippingRequest.getReceiverManAddress());
        
        //发件人信息
        senderNameEdit.setText(shippingRequest.getSenderMan());
        senderPhoneEdit.setText(shippingRequest.getSenderManPhone());
        senderRegionView.setText(StringUtils.nullToEmpty(shippingRequest.getSenderProvince()) + " " + StringUtils.nullToEmpty(shippingRequest.getSenderCity()) + " " + StringUtils.nullToEmpty(shippingRequest.getSenderArea()));
        senderAddressEdit.setText(shippingRequest.getSenderManAddress());
        
        providerCode = shippingRequest.getLogisticsProviderCode();
        // Known codes show the enum's short name; an unknown or null code is shown as the raw
        // code.
        ExpCompanyEnum expCompanyEnum = ExpCompanyEnum.getEnum(providerCode);
        if (expCompanyEnum != null) {
            companyNameView.setText(expCompanyEnum.getShortName());
        } else {
            companyNameView.setText(providerCode);
        }
        // The express type section is shown only for HTKY orders that are not isPdd.
        // updateProviderLayout can change this once carriers load.
        providerLayout.setVisibility(TextUtils.equals(providerCode, "HTKY")
                && !shippingRequest.isPdd() ? View.VISIBLE : View.GONE);
        
        remarkEdit.setText(shippingRequest.getRemark());
        
        // An order without an item name gets an empty label, so submit demands a choice. The
        // stored index and the picker move to the last goods type.
        if(TextUtils.isEmpty(shippingRequest.getItemName())){
            itemNameView.setText("");
            AppUtils.saveInt("itemNameIndex", ExpressConverter.goodsTypes.size()-1, this);
            itemNamePicker.setSelectedIndex(ExpressConverter.goodsTypes.size()-1);
        }else{
            itemNameView.setText(shippingRequest.getItemName());
            // Stores the index of the matching goods type. With no match nothing is saved, the
            // picker keeps the index from initViews, and the label still shows the order's own
            // name.
            for (int i = 0; i < ExpressConverter.goodsTypes.size(); i++) {
                if (ExpressConverter.goodsTypes.get(i).equals(shippingRequest.getItemName())) {
                    AppUtils.saveInt("itemNameIndex", i, this);
                    itemNamePicker.setSelectedIndex(i);
                }
            }
        }
    }
    
    /**
     * Looks up all views and sets up the item picker and the carrier row. It runs before
     * shippingRequest is assigned, so its click handlers read the request only when clicked.
     */
    private void initViews() {
        editLayout = (LinearLayout) findViewById(AppResources.IdRes.edit_layout);
        readOnlyLayout = (LinearLayout) findViewById(AppResources.IdRes.readonly_layout);
        
        carrierRow = findViewById(AppResources.IdRes.carrier_row);
        
        receiverNameEdit = (EditText) findViewById(AppResources.IdRes.receiver_name_edit);//收件人信息
        receiverPhoneEdit = (EditText) findViewById(AppResources.IdRes.receiver_phone_edit);
        receiverRegionView = (TextView) findViewById(AppResources.IdRes.receiver_region_view);
        receiverAddressEdit = (EditText) findViewById(AppResources.IdRes.receiver_address_edit);
        
        senderNameEdit = (EditText) findViewById(AppResources.IdRes.sender_name_edit);//发件人信息
        senderPhoneEdit = (EditText) findViewById(AppResources.IdRes.sender_phone_edit);
        senderRegionView = (TextView) findViewById(AppResources.IdRes.sender_region_view);
        senderAddressEdit = (EditText) findViewById(AppResources.IdRes.sender_address_edit);
        
        remarkEdit = (EditText) findViewById(AppResources.IdRes.remark_edit);
        
        companyNameView = (TextView) findViewById(AppResources.IdRes.company_name_view);
        
        providerLayout = (RelativeLayout) findViewById(AppResources.IdRes.provider_layout);
        
        itemNameView = (TextView) findViewById(AppResources.IdRes.item_name_view);
        View itemLayout = findViewById(AppResources.IdRes.item_layout);
        
        itemNamePicker = new OptionPicker<String>(this);
        itemNamePicker.setItems(ExpressConverter.goodsTypes);
        itemNamePicker.setCyclic(false);
        itemNamePicker.setTitle("请选择货品类别");
        // Starts from the index saved through AppUtils under itemNameIndex, which populateViews
        // and the picker listener also write. goodsTypes.get needs this index to lie within the
        // list.
        final int itemNameIndex = AppUtils.getInt2("itemNameIndex", this);
        itemNamePicker.setSelectedIndex(itemNameIndex);
        itemNameView.setText(ExpressConverter.goodsTypes.get(itemNameIndex));
        
        // A pick is applied only if it is in range and differs from the stored index. Choosing the
        // entry whose index is already stored leaves the label as it is.
        itemNamePicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int index, int index2, int index3) {
                //获取当前保存的物品名称选择值
                final int checkItemNameIndex = AppUtils.getInt2("itemNameIndex", ModifiedApproveActivity.this);
                //如果本次修改与上次不同，且在范围内则保存
                if (index != checkItemNameIndex
                        && index >= 0
                        && index < ExpressConverter.goodsTypes.size()) {
                    AppUtils.saveInt("itemNameIndex", index, ModifiedApproveActivity.this);
                    itemNameView.setText(ExpressConverter.goodsTypes.get(index));
                }
            }
        });
        
        // Carrier changes are refused for NOMESSAGE, BOUND and NEEDDELIVERYCODE, the same statuses
        // for which loadInitData skips fetching carriers.
        carrierRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shippingRequest.getShippingStatus() == ShippingStatus.NOMESSAGE || shippingRequest.getShippingStatus() == ShippingStatus.BOUND ||
                        shippingRequest.getShippingStatus() == ShippingStatus.NEEDDELIVERYCODE) {
                    Toast.makeText(ModifiedApproveActivity.this, "承运公司不允许修改！", Toast.LENGTH_SHORT).show();
                } else {
                    // A null list means carriers have not loaded, and the click does nothing. A
                    // null picker means zero or one carrier was returned.
                    if (companies != null) {
                        if (companies.isEmpty()) {
                            Toast.makeText(ModifiedApproveActivity.this, "无关联承运公司，请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            if (companyPicker != null) {
                                companyPicker.show();
                            }
                        }
                    }
                }
            
            }
        });
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemNamePicker.show();
            }
        });
        
        submitButton = (TextView) findViewById(AppResources.IdRes.submit_button);

        // The amount views must be bound here because initExpressType uses them as soon as it
        // runs.
        expressTypeSpinner = (Spinner) findViewById(AppResources.IdRes.express_type_spinner);
        amountEdit = (EditText) findViewById(AppResources.IdRes.amount_edit);
        amountLabel = (TextView) findViewById(AppResources.IdRes.amount_label);

    }
    
    /**
     * Turns the loaded carrier list into UI state. Zero entries hide the row and the express
     * section. One entry is selected automatically and overrides the order's carrier. More entries
     * build a picker of short names.
     */
    private void updateCompanyList() {
        if (companies != null) {
            View companyRow = findViewById(AppResources.IdRes.company_row);
            if (companies.isEmpty()) {
                companyRow.setVisibility(View.GONE);
                companyPicker = null;
                companyNameView.setHint("无关联承运公司");
                updateProviderLayout(null);
                Toast.makeText(this, "无关联承运公司，请联系管理员", Toast.LENGTH_LONG).show();
            } else if (companies.size() == 1) {
                companyRow.setVisibility(View.GONE);
                companyPicker = null;
                selectedCompany = companies.get(0);
                if (selectedCompany != null) {
                    providerCode = selectedCompany.getCode();
                    if (!TextUtils.isEmpty(selectedCompany.getShortName())) {
                        companyNameView.setText(selectedCompany.getShortName());
                    } else {
                        companyNameView.setText(providerCode);
                    }
                    updateProviderLayout(selectedCompany);
                }
            } else {
                companyRow.setVisibility(View.VISIBLE);
                
                companyPicker = new OptionPicker<String>(this);
                // Null companies are skipped, so picker indexes may not line up with the companies
                // list; the listener therefore matches by short name.
                final List<String> names = new ArrayList<String>();
                for (ExpressCompany comp : companies) {
                    if (comp != null) {
                        names.add(comp.getShortName());
                    }
                }
                companyPicker.setItems(names);
                companyPicker.setCyclic(false);
                companyPicker.setTitle("请选择承运公司");
                companyPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelected(int index, int index2, int index3) {
                        if (index >= 0 && index < names.size()) {
                            String name = names.get(index);
                            // Scans every company; if several share the chosen short name, the
                            // last match sets providerCode and the label.
                            for (int i = 0; i < companies.size(); i++) {
                                selectedCompany = companies.get(i);
                                if (selectedCompany != null && TextUtils.equals(name, selectedCompany.getShortName())) {
                                    providerCode = selectedCompany.getCode();
                                    companyNameView.setText(selectedCompany.getShortName());
                                    updateProviderLayout(selectedCompany);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Shows the express section only when the company is HTKY and neither it nor the order is
     * isPdd; a null company hides it.
     */
    private void updateProviderLayout(ExpressCompany expressCompany) {
        providerLayout.setVisibility(expressCompany != null && TextUtils.equals(expressCompany.getCode(), "HTKY")
                && !expressCompany.isPdd() && !shippingRequest.isPdd() ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Locked statuses hide the carrier row and skip the request, leaving companies null. Otherwise
     * it fetches the carriers and passes them to updateCompanyList.
     */
    private void loadInitData() {
        if (shippingRequest.getShippingStatus() == ShippingStatus.NOMESSAGE || shippingRequest.getShippingStatus() == ShippingStatus.BOUND ||
                shippingRequest.getShippingStatus() == ShippingStatus.NEEDDELIVERYCODE) {
            findViewById(AppResources.IdRes.company_row).setVisibility(View.GONE);
            return;
        }
        
        GetInitDataRequest initRequest = new GetInitDataRequest();
        
        ApiCallBack cb = new ApiCallBack() {
            
            @Override
            public void success(BestResponse response) {
                handleInitDataResponse((GetInitDataResponse) response);
            }
            
            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    Toast.makeText(ModifiedApproveActivity.this, "获取数据异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ModifiedApproveActivity.this, "" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                
            }
            
            public void handleInitDataResponse(GetInitDataResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(ModifiedApproveActivity.this, "获取数据:返回为空", Toast.LENGTH_SHORT).show();
                } else {
                    LoginErrorHandler.handleErrorInActivity(ModifiedApproveActivity.this, response);
                    if (response.isSuccess()) {
                        
                        companies = response.getExpressCompaniesList();
                        // A missing list is treated as empty, so updateCompanyList shows the
                        // no-carrier state instead of doing nothing.
                        if (companies == null) {
                            companies = new ArrayList<ExpressCompany>();
                        }
                        updateCompanyList();//更新物流公司
                    } else {
                        // A failed response shows only its error code.
                        Toast.makeText(ModifiedApproveActivity.this, "" + response.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        LoadingDialog.show(this, null);
        sendRequest(initRequest, cb, handler);
    }
    
    
    //area 地区
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles region picker results: request code 0 is the sender and 1 is the receiver,
        // matching the listeners set in onCreate.
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent, nothing changes.
        if (data == null) {
            return;
        }
        // Any exception, such as from null extras, is swallowed, and the region stays unchanged.
        try {
            Bundle b = data.getExtras();
            if (requestCode == 0) {
                // Updates only when qu is present. The label shows sheng, shi and qu separated by
                // spaces, and the same values go into shippingRequest, so saveAddresses need not
                // copy them.
                if (b.getString("qu") != null) {//发件人所在地区
                    senderRegionView.setText(b.getString("sheng") + " " + b.getString("shi") + " " + b.getString("qu"));
                    shippingRequest.setSenderProvince(b.getString("sheng"));
                    shippingRequest.setSenderCity(b.getString("shi"));
                    shippingRequest.setSenderArea(b.getString("qu"));
                }
            } else if (requestCode == 1) {
                if (b.getString("qu") != null) {//收件人所在地区
                    receiverRegionView.setText(b.getString("sheng") + " " + b.getString("shi") + " " + b.getString("qu"));
                    shippingRequest.setReceiverProvince(b.getString("sheng"));
                    shippingRequest.setReceiverCity(b.getString("shi"));
                    shippingRequest.setReceiverArea(b.getString("qu"));
                }
            }
        } catch (Exception e) {
        }
        
     }
    
    /**
     * Runs after onCreate and after returning from other screens. It applies any sender or
     * receiver address held by the session to both the request and the form, then clears it so it
     * is applied only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (session.getSenderAddress() != null) {
            shippingRequest.setSenderMan(session.getSenderAddress().getName());
            // The mobile number wins; the phone number is used only when mobile is empty.
            if(StringUtil.isEmpty(session.getSenderAddress().getMobile())) {
                shippingRequest.setSenderManPhone(session.getSenderAddress().getPhone());
            } else {
                shippingRequest.setSenderManPhone(session.getSenderAddress().getMobile());
            }
            shippingRequest.setSenderProvince(session.getSenderAddress().getProvince());
            shippingRequest.setSenderCity(session.getSenderAddress().getCity());
            shippingRequest.setSenderArea(session.getSenderAddress().getDistrict());
            shippingRequest.setSenderManAddress(session.getSenderAddress().getAddress());
            senderNameEdit.setText(shippingRequest.getSenderMan());
            senderPhoneEdit.setText(shippingRequest.getSenderManPhone());
            senderRegionView.setText(StringUtils.nullToEmpty(shippingRequest.getSenderProvince()) + " " + StringUtils.nullToEmpty(shippingRequest.getSenderCity()) + " " + StringUtils.nullToEmpty(shippingRequest.getSenderArea()));
            senderAddressEdit.setText(shippingRequest.getSenderManAddress());
            session.setSenderAddress(null);
        }
        // The receiver side follows the same steps with the session's receiver address.
        if (session.getReceiverAddress() != null) {
            shippingRequest.setReceiverMan(session.getReceiverAddress().getName());
            if(StringUtil.isEmpty(session.getReceiverAddress().getMobile())) {
                shippingRequest.setReceiverManPhone(session.getReceiverAddress().getPhone());
            } else {
                shippingRequest.setReceiverManPhone(session.getReceiverAddress().getMobile());
            }
            shippingRequest.setReceiverProvince(session.getReceiverAddress().getProvince());
            shippingRequest.setReceiverCity(session.getReceiverAddress().getCity());
            shippingRequest.setReceiverArea(session.getReceiverAddress().getDistrict());
            shippingRequest.setReceiverManAddress(session.getReceiverAddress().getAddress());
            receiverNameEdit.setText(shippingRequest.getReceiverMan());
            receiverPhoneEdit.setText(shippingRequest.getReceiverManPhone());
            receiverRegionView.setText(StringUtils.nullToEmpty(shippingRequest.getReceiverProvince()) + " " + StringUtils.nullToEmpty(shippingRequest.getReceiverCity()) + " " + StringUtils.nullToEmpty(shippingRequest.getReceiverArea()));
            receiverAddressEdit.setText(shippingRequest.getReceiverManAddress());
            session.setReceiverAddress(null);
        }
    }
}

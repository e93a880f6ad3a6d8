/*
 * Lets a logged-in user type or scan a keyword and have the matching order printed on a printer
 * chosen from the server's list. A submit first sends a PreOrderPrintRequest to learn which
 * printers serve the user. handlePrePrintResponse then either uses the first printer directly or
 * shows a selection dialog, and both routes end in requestGlobalSearch with printing requested.
 * The search reply either confirms the print or returns orders, and the first order is stored in
 * shippingRequest and passed through orderHandler to OrderDetailActivity. The keyword field is
 * read again on each submit, and most failure paths return focus and the soft keyboard to the
 * input.
 */
package com.selmerex.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.request.order.GlobalSearchRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GlobalSearchResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GlobalSearchResultType;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShoppingCodePrintActivity extends BaseActivity implements Handler.Callback{

    /**
     * Passed to every sendRequest call; its own callback, handleMessage, handles nothing and
     * returns false.
     */
    private Handler callbackHandler = new Handler(this);
    private EditText keywordInput;
    private ImageView clearButton,scanButton,searchButton;
    /**
     * Trimmed text from the input at the last submit; the printer dialog's confirm button reads
     * this field later, so it uses whatever was submitted last.
     */
    private String keyword;
    private BluetoothPrinterHelper printerConnector;
    private TextView tipView;
    /**
     * First order from the latest ORDER search result; kept in a field because the message sent to
     * orderHandler carries only what = 0.
     */
    private ShippingRequest shippingRequest;
    /**
     * Time in milliseconds of the last accepted keyboard submit; null until the first one.
     */
    private Long lastSearchTime = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_shopping_code_print);
        // Used only in the NO_PRINTER branch, to check whether Bluetooth is allowed.
        printerConnector = new BluetoothPrinterHelper(this);
        bindClearButton();
        bindCloseButton();
        scanButton=  (ImageView) this.findViewById(AppResources.IdRes.scan_image);
        keywordInput = (EditText)findViewById(AppResources.IdRes.keyword_edit);
        searchButton= (ImageView) findViewById(AppResources.IdRes.search_image);

        tipView = (TextView) this.findViewById(AppResources.IdRes.tip_text);
        keywordInput.requestFocus();
        keyword = "";


        // The phone input class brings up a dial-pad style keyboard for the keyword.
        keywordInput.setInputType(InputType.TYPE_CLASS_PHONE);
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the IME send action or any Enter key event; returning true consumes the
                // event, while false leaves other editor actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ){
                    // ignore repeated submits within one second
                    if (lastSearchTime != null) {
                        // Example: a submit at 5000 ms followed by one at 5600 ms gives 600 <
                        // 1000, so the second is swallowed; a submit at 6100 ms would pass.
                        if (System.currentTimeMillis() - lastSearchTime < 1000){
                            return true;
                        }
                    }
                    // The time is recorded before the empty check, so an empty submit also starts
                    // a new one-second window.
                    lastSearchTime = System.currentTimeMillis();

                    keyword = keywordInput.getText().toString().trim();
                    if (StringUtil.isEmpty(keyword)) {
                        Toast.makeText(ShoppingCodePrintActivity.this, "请输入关键字搜索", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    submitPrePrintRequest();
                    return true;
                }
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The search button has no one-second guard, unlike the keyboard path.
                keyword = keywordInput.getText().toString().trim();
                if (StringUtil.isEmpty(keyword)){
                    Toast.makeText(ShoppingCodePrintActivity.this, "请输入百世快单", Toast.LENGTH_SHORT).show();
                }else{
                    submitPrePrintRequest();
                }
            }
        });


        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission, the request is made and onRequestPermissionsResult
                // starts the scan once request code 10001 comes back granted.
                if (PermissionUtil.checkPermission((Context) ShoppingCodePrintActivity.this)){
                    startScan(ShoppingCodePrintActivity.this);
                }else{
                    PermissionUtil.requestPermission(ShoppingCodePrintActivity.this);
                }
            }
        });
    }





    /**
     * Returns silently when the user is not logged in, without showing the loading dialog or a
     * message.
     */
    private void submitPrePrintRequest(){
        if (!AppUtils.isLoggedIn(this)){
            return;
        }

        PreOrderPrintRequest request = new PreOrderPrintRequest();
        // The check flags are sent as the strings "false" and "true", not booleans.
        request.setCheckPrintAccount("false");
        request.setCheckPrinterOnline("true");
        request.setOrderSource("androidSTAR");

        ApiCallBack callback = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                // The cast assumes the reply to a PreOrderPrintRequest is a PreOrderPrintResponse.
                handleResponse((PreOrderPrintResponse)response);
            }
            @Override
            public void error(ApiException err) {
                // Each callback path dismisses the loading dialog shown just before sendRequest.
                LoadingDialog.dismiss();
                if (err == null){
                    ToastUtils.showShort(ShoppingCodePrintActivity.this, "打印机数据加载失败:异常为空");
                }else{
                    ToastUtils.showShort(ShoppingCodePrintActivity.this, "打印机数据加载失败:" + err.getErrMsg());
                }

                focusKeywordInput();
            }

            public void handleResponse(PreOrderPrintResponse response){
                LoadingDialog.dismiss();
                if (response == null){
                    ToastUtils.showShort(ShoppingCodePrintActivity.this, "打印机数据加载失败:返回为空");
                    focusKeywordInput();
                    return;
                }

                // Runs on every non-null reply, before the success check, so login errors are
                // handled even on success.
                LoginErrorHandler.handleError(ShoppingCodePrintActivity.this, response);
                if (!response.isSuccess()){
                    focusKeywordInput();
                    // A missing account opens a dialog whose confirm button leads to
                    // PrintAccountListActivity; cancel just closes it.
                    if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()){
                        new AlertDialog.Builder(ShoppingCodePrintActivity.this)
                                .setTitle("尚未配置电子面单")
                                .setMessage(response.getErrorMsg())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(ShoppingCodePrintActivity.this, PrintAccountListActivity.class);
                                        startActivity(i);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .setCancelable(false)
                                .show();
                    }else if(ErrorCode.NO_PRINTER == response.getErrorCode()){
                        // Reads the stored Bluetooth printer address; the dialog appears if the
                        // helper is missing, Bluetooth is not allowed or no address is stored.
                        String mac = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", ShoppingCodePrintActivity.this);
                        if (printerConnector == null || !printerConnector.isBluetoothAllowed() || TextUtils.isEmpty(mac)){
                            new AlertDialog.Builder(ShoppingCodePrintActivity.this)
                                    .setTitle("尚未配置打印机")
                                    .setMessage(response.getErrorMsg())
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent i = new Intent(ShoppingCodePrintActivity.this, HPRTBluetoothSearchActivity.class);
                                            startActivity(i);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .setCancelable(false)
                                    .show();
                        }else{
                            // With Bluetooth allowed and an address stored, the failed reply still
                            // goes on to printer handling, where its printer list decides the
                            // outcome.
                            handlePrePrintResponse(response);
                        }
                    }else{
                        ToastUtils.showShort(ShoppingCodePrintActivity.this, "数据加载失败:" + response.getErrorMsg());
                    }
                    return;
                }

                handlePrePrintResponse(response);
            }
        };
        // The loading dialog is shown before sending so it covers the whole round trip.
        LoadingDialog.show(this, null);
        sendRequest(request, callback, callbackHandler);

    }

    /**
     * A reply whose message is "false" means the first printer is used at once; any other message,
     * including null, shows the selection dialog with the full list.
     */
    private void handlePrePrintResponse(PreOrderPrintResponse response){
        List<Printer>  printerList = response.getPrinterList();
        if (printerList==null || printerList.size()==0){
            ToastUtils.showShort(ShoppingCodePrintActivity.this, "当前用户无打印机可提供服务，请联系管理员！");

            focusKeywordInput();
            return;
        }

        Printer p = printerList.get(0);
        if (TextUtils.equals(response.getMessage(), "false")){
            // A null first printer or one without a machine code ends here with a toast, leaving
            // the input unfocused.
            if(p == null || TextUtils.isEmpty(p.getMachineCode())){
                ToastUtils.showShort(ShoppingCodePrintActivity.this, "打印机服务异常，请联系管理员！");

                return;
            }
            requestGlobalSearch(keyword, true, p.getMachineCode());
        }
        else{
            showPrinterDialog(response.getPrinterList());
        }
    }

    /**
     * needPrint asks the server to print the match on the printer named by machineCode.
     */
    private void requestGlobalSearch(String keyword, boolean autoPrint, String machineCode){
        GlobalSearchRequest request = new GlobalSearchRequest();
        request.setKeywords(keyword);
        request.setNeedPrint(autoPrint);
        request.setMachineCode(machineCode);

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                // The cast assumes the reply to a GlobalSearchRequest is a GlobalSearchResponse.
                handleSearchResponse((GlobalSearchResponse)response);
            }

            @Override
            public void error(ApiException err) {
                LoadingDialog.dismiss();
                if (err == null) {
                    Toast.makeText(ShoppingCodePrintActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ShoppingCodePrintActivity.this, "操作失败:" + err.getErrMsg(), Toast.LENGTH_SHORT).show();
                }

                focusKeywordInput();
            }


            // DELIVERY_CODE means the order was printed; ORDER with a non-empty list opens the
            // first order; any other type only dismisses the loader.
            public void handleSearchResponse(GlobalSearchResponse response) {
                LoadingDialog.dismiss();

                if (response == null) {
                    Toast.makeText(ShoppingCodePrintActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                    focusKeywordInput();
                }else if (!response.isSuccess()) {
                    // In this callback the login error handler runs only on failure, unlike the
                    // pre-print callback.
                    LoginErrorHandler.handleError(ShoppingCodePrintActivity.this, response);
                    Toast.makeText(ShoppingCodePrintActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();

                    focusKeywordInput();
                }else{

                    GlobalSearchResultType type = response.getResultType();
                    if ( type == GlobalSearchResultType.DELIVERY_CODE){
                        Toast.makeText(ShoppingCodePrintActivity.this, "订单打印成功", Toast.LENGTH_SHORT).show();
                    }else if(type == GlobalSearchResultType.ORDER){
                        List<ShippingRequest> list = response.getList();
                        if (list==null || list.size()==0){
                            Toast.makeText(ShoppingCodePrintActivity.this, "未找到对应订单", Toast.LENGTH_SHORT).show();

                            focusKeywordInput();
                        }else{
                            // Only the first order is shown even when the search returns several.
                            shippingRequest  = list.get(0);
                            Message message = new Message();
                            message.what = 0;
                            // The detail screen is opened by posting a message to orderHandler
                            // rather than starting it directly here.
                            orderHandler.sendMessage(message);
                        }
                    }
                }
            }

        };

        LoadingDialog.show(ShoppingCodePrintActivity.this, null);
        sendRequest(request, callBack, callbackHandler);
    }
    /**
     * An empty or null list returns without any message to the user.
     */
    private  void showPrinterDialog(List<Printer> data){
        if (data==null || data.size()==0){
            return;
        }
        // The dialog cannot be cancelled by back or an outside touch, so only the confirm and
        // cancel buttons close it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View layout = getLayoutInflater().inflate(AppResources.LayoutRes.dialog_printer_select, null);
        ListView listView = (ListView) layout.findViewById(AppResources.IdRes.printer_list);


        View header = getLayoutInflater().inflate(AppResources.LayoutRes.printer_list_header, null);
        // Passing false makes the header unselectable; list positions include it, so item
        // positions are shifted by one.
        listView.addHeaderView(header, null, false);

        final PrinterAdapter2 adapter = new PrinterAdapter2(this.getApplication(), data, AppResources.LayoutRes.printer_list_item);
        listView.setAdapter(adapter);

        layout.findViewById(AppResources.IdRes.confirm_button).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // An empty code means no online printer is selected; the dialog stays open until
                // one is chosen.
                String code = adapter.getSelectedMachineCode();
                if (StringUtil.isEmpty(code)){
                    Toast.makeText(ShoppingCodePrintActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                }else{
                    dialog.dismiss();
                    requestGlobalSearch(keyword, true, code);
                }
            }
        });

        layout.findViewById(AppResources.IdRes.cancel_button).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Zero spacing lets the custom layout fill the dialog edge to edge.
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();
    }
    @Override
    protected void onResume() {
        super.onResume();

        tipView.setText("温馨提示：\n输入【百世快单】，直接打印订单");
        focusKeywordInput();
        // The watcher shows the clear button only while the input holds text.
        keywordInput.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isEmpty(s.toString())){
                    clearButton.setVisibility(View.GONE);
                }else{
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the watcher, which hides the clear button again.
                keywordInput.setText("");

            }
        });

    }

    /**
     * Called after most failures and on each resume so the user can type the next keyword straight
     * away.
     */
    private void focusKeywordInput(){
        keywordInput.setFocusable(true);
        keywordInput.setFocusableInTouchMode(true);
        keywordInput.requestFocus();

        // The keyboard request runs 200 ms later on the Timer's own thread; cancelling inside run
        // ends the timer after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager)keywordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(keywordInput, 0);
            }

        }, 200);
    }
    @Override
    protected void onPause() {
        super.onPause();

    }

    private void bindClearButton(){
        clearButton = (ImageView) findViewById(AppResources.IdRes.clear_image);
    }


    /**
     * On what = 0 it opens OrderDetailActivity with the stored order under the "ShippingRequestVO"
     * key.
     */
    private Handler orderHandler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what== 0){
                Intent step1 = new Intent(ShoppingCodePrintActivity.this, OrderDetailActivity.class);
                step1.putExtra("ShippingRequestVO", shippingRequest);
                startActivity(step1);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 10001 is the request code checked for the scan permission; other codes are ignored.
        if (requestCode == 10001){
            if (PermissionUtil.isGranted(this, permissions)){
                startScan(this);
            }else{
                showMessage(getResources().getString(AppResources.StringRes2.permission_denied), false);
            }
        }
    }
    /**
     * A non-empty recognized result replaces the input text but does not submit it; the user still
     * presses search or send.
     */
    private void startScan(Activity activity){
        ResultDialogHelper.showRecognizeDialog(activity, new ResultDialogHelper.ResultCallback() {

            @Override
            public void onResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    keywordInput.setText(result);

                }
            }
        });
    }
    /**
     * Returning false leaves every message on callbackHandler to the handler's default handling.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}

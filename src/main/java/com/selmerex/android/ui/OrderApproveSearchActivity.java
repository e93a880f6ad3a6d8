/*
 * Searches the orders of one shipping status by keyword, then lets the user delete, modify or
 * print the matched orders. A search goes through loadOrders, which fetches ten orders per page
 * and hands them to showOrders, and PageScrollListener loads further pages as the user scrolls.
 * Printing the selected orders runs printListener, an optional Bluetooth connect,
 * checkPrintOrders, handlePrintPreorder and onStringResult. The status-wide print runs
 * confirmListener, requestPrintAll, handleOneKeyPreorder and oneKeyPrint, and onConnected resumes
 * whichever chain printAfterConfirm names once a connect finishes. Actions that change orders bump
 * the session's retry counter and copy it to lastVersion, and onResume compares the two to decide
 * whether to reload.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.AppResources.IdRes;
import com.selmerex.android.AppResources.LayoutRes;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.helper.LocationHelper;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.adapter.ShippingRequestAdapter;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.ExpressTypeEnum;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.request.order.DeleteOrderRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetOrderNextPage2Request;
import com.ziniu.logistics.mobile.protocol.request.order.OneKeyPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.DeleteOrderResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetOrderNextPageResponse;
import com.ziniu.logistics.mobile.protocol.response.order.OneKeyPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Handler.Callback so handler15 can be handed to sendRequest and printJson, and
 * ConnectedListener so the Bluetooth helper can report a finished connect through onConnected.
 */
public class OrderApproveSearchActivity extends BaseActivity implements Handler.Callback, BluetoothPrinterHelper.ConnectedListener {
    /**
     * Handler built with this activity as its callback; handleMessage returns false, so its
     * messages fall through to the Handler's own default handling.
     */
    private Handler handler15 = new Handler(this);
    private ListView listView;
    private ImageView scanButton;
    private View footerView;
    private View loadingView;
    private TextView footerCountText;
    private EditText keywordInput;
    private View resultBar;
    private TextView keywordLabel;
    private TextView totalText;
    private RadioButton bluetoothRadio;

    private View filterToggle;
    private RadioButton printButton;
    private View deleteButton;
    private View modifyButton;
    /**
     * Session whose retry counter and notify flag drive the reload logic of this screen.
     */
    private AppSession session;

    /**
     * Status taken from the STATUS extra; it drives the list query, the modify button, the account
     * check and the status-wide print.
     */
    private ShippingStatus shippingStatus;
    private ShippingRequestAdapter adapter;
    /**
     * Time of the last accepted keyboard search, null until the first one; it is used for the
     * one-second debounce.
     */
    private Long lastClickTime = null;
    /**
     * Select-all state, flipped on each tap of filterToggle and pushed to the adapter when one
     * exists.
     */
    private boolean filterChecked = false;
    /**
     * Counter value this screen last reloaded for; starting at -1, the first onResume sees any
     * non-negative counter as newer.
     */
    private int lastVersion = -1;
    /**
     * Selection snapshot taken when a selected-order print is confirmed; onConnected passes it on,
     * and handlePrintPreorder uses its size for the balance check.
     */
    private List<Long> selectedIds = null;
    private BluetoothPrinterHelper printerService;
    /**
     * The single order chosen for editing, handed to ModifiedApproveActivity as an extra.
     */
    private ShippingRequest modifyRequest;
    //是否准备打印,用于用户已经确认的提示框的回调响应蓝牙连接的回调
    private boolean printAfterConfirm = false;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(LayoutRes.activity_order_approve_search);
        // Starts a location fix right away; the same call is made again when request 1002 returns
        // and when code 10005 reports a grant.
        registerCollector();
        initBluetoothRadio();
        session = AppSession.getInstance(this);
        // One printer helper per activity; registering this activity as its listener routes
        // connect completions to onConnected.
        printerService = new BluetoothPrinterHelper(this);
        printerService.setConnectedListener(this);

        listView = findViewById(IdRes.lv_orders);
        scanButton = findViewById(IdRes.iv_scan);

        // The footer is inflated once and reused; showOrders attaches it only while the list has
        // no footer yet.
        footerView = LayoutInflater.from(getApplicationContext()).inflate(AppResources.LayoutRes.list_footer, null);
        footerCountText = (TextView) footerView.findViewById(IdRes.tv_footer);
        loadingView = footerView.findViewById(IdRes.footer_loading);

        String status = getIntent().getStringExtra("STATUS");
        // STATUS must hold the exact name of a ShippingStatus constant: Enum.valueOf throws
        // IllegalArgumentException for an unknown name and NullPointerException when the extra is
        // missing.
        shippingStatus = ShippingStatus.valueOf(status);
        keywordInput = findViewById(IdRes.et_keyword);

        keywordInput.requestFocus();

        keywordInput.setHint(""+shippingStatus.getName()+"");

        keywordLabel = findViewById(IdRes.tv_keyword);
        totalText = findViewById(IdRes.tv_total);
        resultBar = findViewById(IdRes.result_bar);
        // Reacts to the keyboard send action or any Enter key event; other actions return false so
        // the input method keeps its default handling.
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // A submit within 1000 ms of the last accepted one is swallowed but still
                    // consumed; with submits at t=0 and t=600 ms only one search runs, and a
                    // submit at t=1200 ms runs a second one.
                    if (lastClickTime != null && (System.currentTimeMillis() - lastClickTime) < 1000) {
                        return true;
                    }

                    lastClickTime = System.currentTimeMillis();

                    String keywords = keywordInput.getText().toString().trim();
                    if (StringUtil.isEmpty(keywords)) {
                        Toast.makeText(OrderApproveSearchActivity.this,
                                "",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // keyword keeps the last submitted text for oneKeyPrint, while loadOrders
                        // reads the input box itself at request time.
                        keyword = keywords;
                        loadOrders(null);
                    }

                    return true;
                }

                return false;
            }
        });

        filterToggle = findViewById(IdRes.select_all);
        filterToggle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The flag flips on every tap, whether or not an adapter exists yet.
                filterChecked = !filterChecked;

                if (adapter != null) {
                    adapter.selectAll(filterChecked);
                }
            }
        });

        // The search button does the same empty check as the keyboard path but has no one-second
        // debounce.
        findViewById(IdRes.btn_search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String keywords = keywordInput.getText().toString().trim();
                if (StringUtil.isEmpty(keywords)) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "",
                            Toast.LENGTH_SHORT).show();
                } else {
                    keyword = keywords;
                    loadOrders(null);
                }
            }
        });

        printButton = findViewById(IdRes.rb_print);
        modifyButton = findViewById(IdRes.btn_modify);

        // Modification is offered only for the DRAFT and NEWDRAFT statuses, compared by their
        // values.
        if(shippingStatus.getValue().equals(ShippingStatus.DRAFT.getValue()) || shippingStatus.getValue().equals(ShippingStatus.NEWDRAFT.getValue())){
            modifyButton.setVisibility(View.VISIBLE);
        }
        // Both branches open the same confirmation, so tapping the Bluetooth radio always leads to
        // confirmListener and the status-wide print.
        bluetoothRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //蓝牙已许可
                if (printerService.isBluetoothAllowed()) {
                    showConfirmDialog("", confirmListener);
                } else {
                    showConfirmDialog("", confirmListener);
                }
            }
        });

        deleteButton = findViewById(IdRes.btn_delete);

        // Runs after the delete confirmation and reads the selection again at that moment, so it
        // deletes what is selected then, not necessarily the count shown in the prompt.
        final DebouncedClickListener deleteListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissDialog();
                List<Long> ids = adapter.getSelectedIds();
                deleteOrders(ids);
            }
        };
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    List<Long> ids = adapter.getSelectedIds();
                    // An empty selection sends nothing; before any search there is no adapter, and
                    // the tap then does nothing at all.
                    if (ids == null || ids.size() == 0) {
                        Toast.makeText(OrderApproveSearchActivity.this,
                                "请选择需要删除的订单", Toast.LENGTH_SHORT).show();
                    } else {
                        final int idSize = ids.size();
                        showConfirmDialog("是否删除选中的" + idSize + "", deleteListener);
                    }
                }
            }
        });

        // Confirmed print of the selected orders. It clears printAfterConfirm so a later
        // onConnected continues with checkPrintOrders, disables the print button until some step
        // of the chain enables it again, and saves the selection in selectedIds.
        DebouncedClickListener printListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissDialog();
                printAfterConfirm = false;
                // From here on, every exit of the print chain is expected to re-enable the button;
                // onResume also resets it.
                printButton.setEnabled(false);
                printButton.setText("");
                selectedIds = adapter.getSelectedIds();
                if (printerService.isBluetoothAllowed()) {
                    if (printerService.isConnected()) {
                        checkPrintOrders(selectedIds);
                    } else {
                        // Without a live connection the stored Bluetooth address is used to
                        // connect, and the check resumes in onConnected rather than here.
                        printerService.connect(OrderApproveSearchActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderApproveSearchActivity.this));
                    }
                } else {
                    checkPrintOrders(selectedIds);
                }
            }
        };
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    List<Long> ids = adapter.getSelectedIds();
                    if (ids == null || ids.size() == 0) {
                        Toast.makeText(OrderApproveSearchActivity.this,
                                "请选择需要打印的订单", Toast.LENGTH_SHORT).show();
                    } else {
                        final int idSize = ids.size();
                        showConfirmDialog("是否打印选中的" + idSize + "", printListener);
                    }
                }
            }
        });


        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    List<Long> ids = adapter.getSelectedIds();
                    if (ids == null || ids.size() == 0) {
                        Toast.makeText(OrderApproveSearchActivity.this,
                                "请选择需要修改的订单", Toast.LENGTH_SHORT).show();
                    } else {
                        // Exactly one order must be selected; getFirstSelected may still return
                        // null, which is reported like an empty selection.
                        if (ids.size() == 1) {
                            modifyRequest = adapter.getFirstSelected();

                            if (modifyRequest == null) {
                                Toast.makeText(OrderApproveSearchActivity.this,
                                        "请选择需要修改的订单", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Orders whose express type equals the RECEIPT code are refused before
                            // the editor opens.
                            if(modifyRequest.getExpressType() == ExpressTypeEnum.RECEIPT.getCode()){
                                ToastUtils.showShort(OrderApproveSearchActivity.this,"回单暂不支持修改");
                                return;
                            }
                            Intent intent = new Intent(OrderApproveSearchActivity.this, ModifiedApproveActivity.class);
                            intent.putExtra("ShippingRequestModify", modifyRequest);
                            startActivity(intent);
                        } else {
                            Toast.makeText(OrderApproveSearchActivity.this,
                                    "仅能选择一个订单进行修改操作", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Scanning needs location permission; if it is missing, the permission is
                // requested, and a granted result with code 10001 starts the scan in
                // onRequestPermissionsResult.
                if (PermissionUtil.checkLocationPermission(OrderApproveSearchActivity.this)) {
                    startScan(OrderApproveSearchActivity.this);
                } else {
                    PermissionUtil.requestLocationPermission(OrderApproveSearchActivity.this);
                }
            }
        });

        bindCloseButton();



    }


    @Override
    protected void onResume() {
        super.onResume();

        // Resetting the button on every resume makes it usable again after the user leaves a chain
        // that was still running, for example by opening the account or printer setup screens.
        printButton.setEnabled(true);
        printButton.setText("");

        // Reloads only when some action moved the session counter past lastVersion, and only when
        // the box holds a keyword; lastVersion catches up either way. With lastVersion 3 and
        // counter 4 one reload runs, both become 4, and later resumes skip the load.
        if (lastVersion < session.getRetryCount()) {
            String keywords = keywordInput.getText().toString().trim();
            if (!StringUtil.isEmpty(keywords)) {
                loadOrders(null);
            }

            lastVersion = session.getRetryCount();
        }

        // Focus and keyboard are restored on every resume so the user can type a new keyword right
        // away.
        showKeyboard();

    }

    private void initBluetoothRadio() {
        bluetoothRadio = findViewById(IdRes.rb_bluetooth);
    }

    /**
     * Continues the chain that asked for the connect: the status-wide print when confirmListener
     * set the flag, otherwise the selected-order check with the ids saved by printListener.
     */
    @Override
    public void onConnected() {
        //处理连接成功的回调
        if (printAfterConfirm) {
            requestPrintAll();
        } else {
            checkPrintOrders(selectedIds);
        }
    }

    private void registerCollector() {
        LocationHelper.getInstance().locate(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Sends a delete for the given ids and reports full or partial success. A logged-out user gets
     * no request and no message here.
     */
    private void deleteOrders(final List<Long> ids) {
        // 判断用户是否登录
        if (!AppUtils.isLoggedIn(this)) {
            return;
        }

        DeleteOrderRequest request = new DeleteOrderRequest();
        request.setIds(ids);

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse bestResponse) {
                DeleteOrderResponse response = (DeleteOrderResponse) bestResponse;
                handleDeleteResponse(response);
            }

            @Override
            public void error(ApiException error) {
                LoadingDialog.dismiss();
                if (error == null) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "删除待审核订单-调用异常：异常为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleDeleteResponse(DeleteOrderResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "删除待审核订单-操作失败：结果为空",
                            Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveSearchActivity.this, response);
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // A success without a count shows nothing and skips the reload.
                    Long deleteSize = response.getCount();
                    if (deleteSize != null) {
                        // The returned count is compared with the number of ids sent; for 5 ids
                        // and a count of 3, the partial message reports 3 deleted and 2 failed.
                        if (deleteSize == ids.size()) {
                            Toast.makeText(OrderApproveSearchActivity.this,
                                    "删除待审核订单-操作成功，共删除"
                                            + response.getCount() + "", Toast.LENGTH_SHORT).show();
                        } else {
                            Long errSize = ids.size() - deleteSize;
                            Toast.makeText(OrderApproveSearchActivity.this,
                                    "" + response.getCount() + "个订单，失败" + errSize + "", Toast.LENGTH_SHORT).show();
                        }
                        // Bumping the counter and copying it to lastVersion keeps onResume from
                        // reloading a second time, and setNotifyEnabled(true) makes the following
                        // loadOrders send postForm once.
                        session.setRetryCount(session.getRetryCount() + 1);
                        lastVersion = session.getRetryCount();
                        session.setNotifyEnabled(true);
                        loadOrders(null);
                    }
                }
            }

        };

        // The error path and the response path of the callback both dismiss this loading dialog.
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler15);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1002 triggers a new location fix; other results are ignored here.
        if (requestCode == 1002) {
            registerCollector();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Asks the server whether the selected orders can be printed before printing them. A
     * logged-out user gets the print button back and nothing is sent. The request carries flags
     * built from the status and the Bluetooth state, plus the provider code of the selection;
     * failures restore the button and a passed check moves on to handlePrintPreorder.
     */
    private void checkPrintOrders(final List<Long> ids) {
        // 判断用户是否登录
        if (!AppUtils.isLoggedIn(this)) {
            printButton.setEnabled(true);
            printButton.setText("");
            return;
        }

        PreOrderPrintRequest request = new PreOrderPrintRequest();
        //BOUND 状态下不检查电子面单账号
        if (shippingStatus.getValue().equals(ShippingStatus.BOUND.getValue())) {
            request.setCheckPrintAccount("false");
        } else {
            request.setCheckPrintAccount("true");
        }

        //有蓝牙的情况下不检查打印机是否在线
        if (printerService.isBluetoothAllowed()) {
            request.setCheckPrinterOnline("false");
        } else {
            request.setCheckPrinterOnline("true");
        }

        // This reads the adapter without a null check, so the chain runs only after a search has
        // built one; the provider code comes from the current selection.
        request.setLogisticsProviderCode(adapter.getSelectedProviderCode());
        request.setOrderSource("androidSTAR");
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse bestResponse) {
                PreOrderPrintResponse response = (PreOrderPrintResponse) bestResponse;
                handleCheckPrintResponse(response);
            }

            @Override
            public void error(ApiException error) {
                LoadingDialog.dismiss();
                if (error == null) {
                    ToastUtils.showShort(OrderApproveSearchActivity.this,
                            "");
                } else {
                    ToastUtils.showShort(OrderApproveSearchActivity.this,
                            "" + error.getErrMsg());
                }

                printButton.setEnabled(true);
                printButton.setText("");
            }

            public void handleCheckPrintResponse(PreOrderPrintResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    ToastUtils.showShort(OrderApproveSearchActivity.this,
                            "");
                    printButton.setEnabled(true);
                    printButton.setText("");
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveSearchActivity.this, response);
                    printButton.setEnabled(true);
                    printButton.setText("");
                    // A missing e-bill account offers a jump to PrintAccountListActivity; the
                    // button is already restored, so choosing cancel leaves the screen usable.
                    if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
                        new AlertDialog.Builder(OrderApproveSearchActivity.this).setTitle("尚未配置电子面单")
                                .setMessage(response.getErrorMsg())
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(OrderApproveSearchActivity.this,
                                                        PrintAccountListActivity.class);
                                                startActivity(intent);
                                            }
                                        }).setNegativeButton("取消", null).setCancelable(false)
                                .show();
                    } else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
                        String address = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderApproveSearchActivity.this);
                        //如果蓝牙已经许可，且蓝牙地址不为空，则进行状态回调的处理
                        if (printerService != null && printerService.isBluetoothAllowed() && ! TextUtils.isEmpty(address)) {
                            // In that case the printer error is passed over and printing goes on
                            // through handlePrintPreorder, which takes the Bluetooth path.
                            OrderApproveSearchActivity.this.handlePrintPreorder(response);
                        } else {
                            // Otherwise the user may open HPRTBluetoothSearchActivity to set up a
                            // printer.
                            new AlertDialog.Builder(OrderApproveSearchActivity.this).setTitle("")
                                    .setMessage(response.getErrorMsg())
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(OrderApproveSearchActivity.this,
                                                            HPRTBluetoothSearchActivity.class);
                                                    startActivity(intent);
                                                }
                                            }).setNegativeButton("取消", null).setCancelable(false)
                                    .show();
                        }

                    } else {
                        ToastUtils.showShort(OrderApproveSearchActivity.this,
                                "" + response.getErrorMsg());
                    }
                } else {
                    OrderApproveSearchActivity.this.handlePrintPreorder(response);
                }
            }

        };

        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler15);
    }

    /**
     * Turns a passed pre-print check into a print target. Outside BOUND status it first checks
     * that the account balance covers the selected orders. After that, Bluetooth sends the literal
     * code "bluetooth" as the machine code, while cloud printing takes the first printer directly
     * or asks through showPrinterDialog.
     */
    private void handlePrintPreorder(PreOrderPrintResponse response) {
        //非 BOUND 状态才校验电子面单账号余额
        if (!TextUtils.equals(shippingStatus.getValue(), ShippingStatus.BOUND.getValue())) {
            PrintAccount printAccount = response.getAccount();
            if (printAccount == null) {
                ToastUtils.showShort(OrderApproveSearchActivity.this,
                        "当前用户电子面单账号不存在，请前往网页配置！");
                printButton.setEnabled(true);
                printButton.setText("");
                return;
            }

            String prefix = "";
            if (printAccount.isSubAccount()) {
                prefix = "";
            }

            try {
                int toprintCount = selectedIds.size();
                // The balance arrives as a string; with 5 selected orders, availableCount "3"
                // fails the check and reports a short balance, while "12" lets printing continue.
                int availableCount = Integer.parseInt(printAccount.getAvailableCount());
                if (availableCount < toprintCount) {
                    if (printAccount.isCainiao()) {
                        ToastUtils.showShort(OrderApproveSearchActivity.this,
                                prefix + "菜鸟电子面单账号余额不足, 菜鸟账号为"
                                        + printAccount.getTaobaoUserNick()
                                        + "" + printAccount.getExpiresTime()
                                        + "" + availableCount);
                    } else {
                        ToastUtils.showShort(OrderApproveSearchActivity.this,
                                prefix + "电子面单账号余额不足，账号为"
                                        + printAccount.getUserName() + "" + availableCount);
                    }

                    printButton.setEnabled(true);
                    printButton.setText("");
                    return;
                }
            } catch (Exception e) {

                // Reached when the balance is not a valid int (parseInt throws
                // NumberFormatException) or when anything else in the block throws; either way the
                // chain ends with an account-error message and a restored button.
                if (printAccount.isCainiao()) {
                    ToastUtils.showShort(OrderApproveSearchActivity.this,
                            prefix + "菜鸟电子面单账号异常, 菜鸟账号为"
                                    + printAccount.getTaobaoUserNick()
                                    + "" + printAccount.getExpiresTime()
                                    + "" + printAccount.getAvailableCount());
                } else {
                    ToastUtils.showShort(OrderApproveSearchActivity.this,
                            prefix + "电子面单账号异常," + printAccount.getAvailableCount());
                }

                printButton.setEnabled(true);
                printButton.setText("");
                return;
            }


        }

        //有蓝牙则直接调用蓝牙打印
        if (printerService.isBluetoothAllowed()) {
            //调用蓝牙打印
            onStringResult("bluetooth");
        } else {
            // Cloud printing needs at least one printer in the response.
            List<Printer> printers = response.getPrinterList();
            if (printers == null
                    || printers.size() == 0) {
                ToastUtils.showShort(OrderApproveSearchActivity.this,
                        "当前用户无打印机可提供服务，请联系管理员！");
                printButton.setEnabled(true);
                printButton.setText("");
                return;
            } else {
                Printer printer = printers.get(0);
                // When the response message is "false", the first printer is used without asking,
                // provided it has a machine code; any other message opens the printer picker.
                if (TextUtils.equals(response.getMessage(), "false")) {
                    if (printer == null || TextUtils.isEmpty(printer.getMachineCode())) {
                        ToastUtils.showShort(OrderApproveSearchActivity.this,
                                "");
                        printButton.setEnabled(true);
                        printButton.setText("");
                        return;
                    }

                    onStringResult(printer.getMachineCode());
                    return;
                } else {
                    showPrinterDialog(response.getPrinterList());
                }
            }
        }
    }
    /**
     * Sends the actual print for the orders selected in the adapter right now, using printerCode
     * as the machine code, which the Bluetooth path sets to "bluetooth". An empty selection or an
     * empty code restores the button and sends nothing.
     */
    private void onStringResult(String printerCode) {
        final List<Long> ids = adapter.getSelectedIds();
        if (ids == null || ids.size() == 0 || StringUtil.isEmpty(printerCode)) {
            printButton.setEnabled(true);
            printButton.setText("");
            return;
        }

        PrintOrderRequest request = new PrintOrderRequest();
        request.setList(ids);
        request.setMachineCode(printerCode);
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse bestResponse) {
                PrintOrderResponse response = (PrintOrderResponse) bestResponse;
                handlePrintOrderResponse(response);
            }

            @Override
            public void error(ApiException error) {
                LoadingDialog.dismiss();
                if (error == null) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "提交审核-调用异常：异常为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "提交审核-调用异常:" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                printButton.setEnabled(true);
                printButton.setText("");
            }

            public void handlePrintOrderResponse(PrintOrderResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "操作失败:结果为空", Toast.LENGTH_SHORT).show();
                    printButton.setEnabled(true);
                    printButton.setText("");
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveSearchActivity.this, response);
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    printButton.setEnabled(true);
                    printButton.setText("");
                } else {
                    // With Bluetooth, getServerPrintRequest holds the print data, which printJson
                    // sends to the connected printer through handler15; the counter bump and the
                    // reload run only when that data is non-empty.
                    if (printerService.isBluetoothAllowed()) {
                        if (printerService.isConnected()) {
                            String printToken = response.getServerPrintRequest();
                            if (!TextUtils.isEmpty(printToken)) {
                                Toast.makeText(OrderApproveSearchActivity.this,
                                        "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                                printerService.printJson(OrderApproveSearchActivity.this, handler15, printToken, null, false, false);
                                session.setRetryCount(session.getRetryCount()+1);
                                lastVersion = session.getRetryCount();
                                // The reload is posted to the UI thread.
                                OrderApproveSearchActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //再次加载数据
                                        loadOrders(null);
                                    }
                                });
                            }
                        } else {
                            // If the connection dropped between the check and this response, only
                            // a message is shown; nothing is printed or reloaded.
                            Toast.makeText(OrderApproveSearchActivity.this,
                                    "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Cloud printing: the login error handler runs, then the counter is
                        // bumped, the list reloaded and the printed count summarised.
                        LoginErrorHandler.handleErrorInActivity(OrderApproveSearchActivity.this, response);
                        if (printerService.isBluetoothAllowed()) {
                            if (printerService.isConnected()) {
                                String printToken = response.getServerPrintRequest();
                                if (!TextUtils.isEmpty(printToken)) {
                                    Toast.makeText(OrderApproveSearchActivity.this,
                                            "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                                    printerService.printJson(OrderApproveSearchActivity.this, handler15, printToken, null, false, false);
                                    session.setRetryCount(session.getRetryCount()+1);
                                    lastVersion = session.getRetryCount();
                                    OrderApproveSearchActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //再次加载数据
                                            loadOrders(null);
                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(OrderApproveSearchActivity.this,
                                        "", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            session.setRetryCount(session.getRetryCount()+1);
                            lastVersion = session.getRetryCount();
                            loadOrders(null);
                        }

                        if (response.getCount() != null) {
                            Long deleteSize = response.getCount();
                            // The returned count is compared with ids.size(); for 5 ids and a
                            // count of 4, errSize is 1 and the code and description of the first
                            // result entry are appended.
                            if (deleteSize == ids.size()) {
                                ToastUtils.showLong(OrderApproveSearchActivity.this,
                                        "" + response.getCount() + "");
                            } else {
                                String error = "";
                                Long errSize = ids.size() - deleteSize;
                                if (response.getList() != null && response.getList().size() > 0) {
                                    OrderResultInfo resultInfo = (OrderResultInfo) response.getList().get(0);
                                    error = "," + resultInfo.getErrorCode() + "," + resultInfo.getErrorDesc();
                                }

                                ToastUtils.showLong(OrderApproveSearchActivity.this,
                                        "" + response.getCount() + "" + errSize + ""
                                                + error);
                            }
                        }

                        printButton.setEnabled(true);
                        printButton.setText("");
                    }

                    // Every success path ends with the print button enabled again.
                    printButton.setEnabled(true);
                    printButton.setText("");
                }
            }

        };

        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler15);
    }
    /**
     * Confirmed status-wide print: setting printAfterConfirm makes a connect completion continue
     * with requestPrintAll instead of the selected-order check.
     */
    final DebouncedClickListener confirmListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            printAfterConfirm = true;
            //判断是否存在蓝牙打印机
            if (printerService.isBluetoothAllowed()) {
                //判断是否有连接
                if (printerService.isConnected()) {
                    //调用一键打印接口
                    requestPrintAll();
                } else {
                    printerService.connect(OrderApproveSearchActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderApproveSearchActivity.this));
                }
            } else {
                //调用一键打印接口
                requestPrintAll();
            }
        }
    };
    /**
     * Runs the pre-print check for the status-wide print. Unlike checkPrintOrders it never checks
     * the account, sends a null provider code when no adapter exists, and never touches the print
     * button. Error handling mirrors checkPrintOrders, and a passed check goes to
     * handleOneKeyPreorder.
     */
    private void requestPrintAll() {
        // 判断用户是否登录
        if (!AppUtils.isLoggedIn(this)) {
            return;
        }

        PreOrderPrintRequest request = new PreOrderPrintRequest();
        //一键打印不检查电子面单账号
        request.setCheckPrintAccount("false");
        if (printerService.isBluetoothAllowed()) {
            request.setCheckPrinterOnline("false");
        } else {
            request.setCheckPrinterOnline("true");
        }

        request.setLogisticsProviderCode(adapter == null ? null : adapter.getSelectedProviderCode());
        request.setOrderSource("androidSTAR");
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse bestResponse) {
                PreOrderPrintResponse response = (PreOrderPrintResponse) bestResponse;
                handlePrintAllCheckResponse(response);
            }

            @Override
            public void error(ApiException error) {
                LoadingDialog.dismiss();
                if (error == null) {
                    ToastUtils.showShort(OrderApproveSearchActivity.this,
                            "");
                } else {
                    ToastUtils.showShort(OrderApproveSearchActivity.this,
                            "" + error.getErrMsg());
                }
            }

            public void handlePrintAllCheckResponse(PreOrderPrintResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    ToastUtils.showShort(OrderApproveSearchActivity.this,
                            "");
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveSearchActivity.this, response);
                    if (ErrorCode.NO_EBILL_ACCOUNT == response.getErrorCode()) {
                        new AlertDialog.Builder(OrderApproveSearchActivity.this).setTitle("尚未配置电子面单")
                                .setMessage(response.getErrorMsg())
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(OrderApproveSearchActivity.this,
                                                        PrintAccountListActivity.class);
                                                startActivity(intent);
                                            }
                                        }).setNegativeButton("取消", null).setCancelable(false)
                                .show();
                    } else if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
                        String address = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderApproveSearchActivity.this);
                        // With Bluetooth allowed and a stored address, a missing-printer error
                        // still goes on to the Bluetooth print.
                        if (printerService != null && printerService.isBluetoothAllowed() && ! TextUtils.isEmpty(address)) {
                            handleOneKeyPreorder(response);
                        } else {
                            new AlertDialog.Builder(OrderApproveSearchActivity.this).setTitle("")
                                    .setMessage(response.getErrorMsg())
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(OrderApproveSearchActivity.this,
                                                            HPRTBluetoothSearchActivity.class);
                                                    startActivity(intent);
                                                }
                                            }).setNegativeButton("取消", null).setCancelable(false)
                                    .show();
                        }
                    } else {
                        ToastUtils.showShort(OrderApproveSearchActivity.this,
                                "" + response.getErrorMsg());
                    }
                } else {
                    handleOneKeyPreorder(response);
                }
            }

        };

        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler15);
    }
    /**
     * Last keyword submitted through a search, empty at start; oneKeyPrint sends it, so a
     * status-wide print follows the last submitted search, not unsubmitted text in the box.
     */
    private String keyword = "";
    /**
     * Picks the machine code for the status-wide print the same way handlePrintPreorder does, but
     * with no balance check and no button state.
     */
    private void handleOneKeyPreorder(PreOrderPrintResponse response) {
        if (printerService.isBluetoothAllowed()) {
            oneKeyPrint("bluetooth");
        } else {
            List<Printer> printers = response.getPrinterList();
            if (printers == null
                    || printers.size() == 0) {
                ToastUtils.showShort(OrderApproveSearchActivity.this,
                        "当前用户无打印机可提供服务，请联系管理员！");
            } else {
                Printer printer = printers.get(0);
                if (TextUtils.equals(response.getMessage(), "false")) {
                    if (printer == null || TextUtils.isEmpty(printer.getMachineCode())) {
                        ToastUtils.showShort(OrderApproveSearchActivity.this,
                                "");
                        return;
                    }

                    oneKeyPrint(printer.getMachineCode());
                    return;
                } else {
                    showOneKeyPrinterDialog(response.getPrinterList());
                }
            }
        }
    }

    /**
     * Asks the server to print every order of the current status that matches keyword on the given
     * printer.
     */
    private void oneKeyPrint(String printerNumber) {
        OneKeyPrintRequest request = new OneKeyPrintRequest();
        request.setStatus(shippingStatus.getValue());
        request.setMachineCode(printerNumber);
        request.setKeywords(keyword);
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse bestResponse) {
                OneKeyPrintResponse response = (OneKeyPrintResponse) bestResponse;
                handleOneKeyResponse(response);
            }

            @Override
            public void error(ApiException error) {
                LoadingDialog.dismiss();
                if (error == null) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "打印订单-调用异常：异常为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "打印订单-调用异常:" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleOneKeyResponse(OneKeyPrintResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "打印订单-操作失败：结果为空",
                            Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveSearchActivity.this, response);
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "打印订单-操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // The counter bump and the reload run on every success, before the print data
                    // or the count is handled.
                    session.setRetryCount(session.getRetryCount() + 1);
                    lastVersion = session.getRetryCount();
                    loadOrders(null);
                    if (printerService.isBluetoothAllowed()) {
                        if (printerService.isConnected()) {
                            String printToken = response.getServerPrintRequest();
                            if (!TextUtils.isEmpty(printToken)) {
                                Toast.makeText(OrderApproveSearchActivity.this,
                                        "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                                printerService.printJson(OrderApproveSearchActivity.this, handler15, printToken, null, false, false);
                            }
                        } else {
                            Toast.makeText(OrderApproveSearchActivity.this,
                                    "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Cloud printing only reports the printed count, with the first result
                        // entry's code and description appended when present.
                        if (response.getCount() != null) {
                            String error = "";
                            if (response.getList() != null && response.getList().size() > 0) {
                                OrderResultInfo resultInfo = (OrderResultInfo) response.getList().get(0);
                                error += "" + resultInfo.getErrorCode() + "," + resultInfo.getErrorDesc();
                            }

                            Toast.makeText(OrderApproveSearchActivity.this,
                                    "" + response.getCount() + ""
                                            + error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

        };

        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler15);
    }

    /**
     * Non-cancelable printer picker for oneKeyPrint; confirming requires a machine code selected
     * in the adapter, and cancel just closes the dialog.
     */
    private void showOneKeyPrinterDialog(List<Printer> printerList) {
        if (printerList == null || printerList.size() == 0) {
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);

        View contentView = getLayoutInflater().inflate(LayoutRes.dialog_printer_list, null);

        ListView list = (ListView) contentView.findViewById(IdRes.printer_list_view);
        View headerView = getLayoutInflater().inflate(LayoutRes.header_printer_list, null);
        // The header is added as not selectable, so it cannot be picked as a printer.
        list.addHeaderView(headerView, null, false);
        final PrinterAdapter2 printerAdapter = new PrinterAdapter2(getApplication(), printerList, AppResources.LayoutRes.item_printer);
        list.setAdapter(printerAdapter);

        contentView.findViewById(IdRes.printer_confirm).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (StringUtil.isEmpty(printerAdapter.getSelectedMachineCode())) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();

                    oneKeyPrint(printerAdapter.getSelectedMachineCode());
                }
            }
        });

        contentView.findViewById(IdRes.printer_cancel).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Zero spacing lets the inflated layout fill the dialog.
        dialog.setView(contentView, 0, 0, 0, 0);
        dialog.show();
    }
    /**
     * Fetches one page of ten orders for the status and the keyword in the box. A null page means
     * a fresh search: the old adapter is invalidated, the total is requested and showOrders
     * replaces the list. A page number fetches that page and appends it. Negative pages and
     * logged-out users are ignored.
     */
    private void loadOrders(final Integer page) {
        // 判断用户是否登录
        if (!AppUtils.isLoggedIn(this)) {
            return;
        }

        if (page != null && page < 0) {
            return;
        }

        // Invalidating the old rows before the fresh request makes the list drop them while the
        // new result loads.
        if (page == null && adapter != null) {
            adapter.notifyDataSetInvalidated();
        }

        GetOrderNextPage2Request request = new GetOrderNextPage2Request();
        request.setStatus(shippingStatus.getValue());
        request.setObjectsPerPage(10);

        // Captured once so the label set in the response shows the keyword that was actually sent.
        final String searchText = keywordInput.getText().toString().trim();
        if (!StringUtil.isEmpty(searchText)) {
            request.setKeywords(searchText);
        }

        if (page != null) {
            request.setPageNumber(page);
        } else {
            // Only a fresh search asks for the total, which the response handler shows only when
            // page is null.
            request.setNeedCount(true);
        }

        // postForm is sent once after setNotifyEnabled(true): the flag is cleared as soon as the
        // request is built.
        if (session.getNotifyEnabled() != null && session.getNotifyEnabled()) {
            request.setPostForm(true);
            session.setNotifyEnabled(false);
        }

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse bestResponse) {
                GetOrderNextPageResponse response = (GetOrderNextPageResponse) bestResponse;
                handleOrdersResponse(response);
            }

            @Override
            public void error(ApiException error) {
                LoadingDialog.dismiss();
                if (error == null) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "刷新待审核列表-调用异常：异常为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "" + error.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleOrdersResponse(GetOrderNextPageResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "", Toast.LENGTH_SHORT).show();
                } else if (!response.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveSearchActivity.this, response);
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    if (page == null) {
                        // The result bar and total are updated only on a fresh search, not on
                        // later pages.
                        if (resultBar.getVisibility() == View.GONE) {
                            resultBar.setVisibility(View.VISIBLE);
                        }

                        keywordLabel.setText("" + searchText + "'");
                        // Totals above 1000 are not shown as a number; a total of 1001 shows the
                        // fixed text, while 1000 shows the count.
                        if (response.getTotle() > 1000) {
                            totalText.setText("");
                        } else {
                            totalText.setText("" + response.getTotle() + "");
                            Log.i(TAG, "arg0.getTotle() = :" + response.getTotle());
                        }
                    }

                    // A null list leaves the current rows as they are.
                    if (response.getList() != null) {
                        Log.i(TAG, "arg0.getList().size() = :" + response.getList().size());
                        showOrders(page, response.getList());
                    }
                }
            }

        };

        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler15);
    }

    /**
     * Builds a new adapter on a fresh search, or on a later page when none exists, and appends
     * otherwise. The footer shows the end text once a batch has fewer than ten rows, and a new
     * scroll listener that remembers this batch and page replaces the previous one.
     */
    private void showOrders(Integer page, List<ShippingRequest> requests) {
        if (page == null) {
            adapter = new ShippingRequestAdapter(OrderApproveSearchActivity.this,
                    requests, AppResources.LayoutRes.item_approve_order, shippingStatus);
            listView.setAdapter(adapter);
        } else if (adapter != null) {
            adapter.addRequests(requests);
        } else {
            adapter = new ShippingRequestAdapter(OrderApproveSearchActivity.this,
                    requests, AppResources.LayoutRes.item_approve_order, shippingStatus);
            listView.setAdapter(adapter);
        }

        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }

        loadingView.setVisibility(View.GONE);
        // Fewer than 10 rows means no more pages; a batch of 7 shows the end text with the
        // adapter's total count, while a null batch takes the else branch.
        if (requests != null && requests.size() < 10) {
            if (footerCountText != null) {
                footerCountText.setText("哥们，到底啦，一共" + (adapter.getCount() == 0 ? 0 : adapter.getCount()) + "");
            }
        } else {
            if (footerCountText != null) {
                footerCountText.setText("");
            }
        }

        listView.setOnScrollListener(new PageScrollListener(requests, page));
    }

    /**
     * Requests the next page when scrolling stops on the last row; each instance knows only the
     * batch and the page it was created for.
     */
    private class PageScrollListener implements AbsListView.OnScrollListener {

        private Integer page;
        private List<ShippingRequest> items;

        public PageScrollListener(List<ShippingRequest> items, Integer page) {
            this.items = items;
            this.page = page;
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A short batch was the last page, so scrolling loads nothing more.
            if (items != null && items.size() < 10 && footerCountText != null) {
                return;
            }

            // The count includes the footer, so the last position is the footer row itself.
            if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                    && footerView != null && listView.getFooterViewsCount() > 0) {
                if (adapter != null) {
                    // The first page is the null request, so the page after it is 2, and after
                    // page 2 comes 3; a full first batch followed by an idle stop at the bottom
                    // calls loadOrders(2).
                    if (page == null) {
                        loadOrders(2);
                    } else {
                        loadOrders(page + 1);
                    }
                } else {
                    loadOrders(null);
                }
            }
        }
    }

    /**
     * Same picker as showOneKeyPrinterDialog, but the choice goes to onStringResult, and the print
     * button is restored for an empty list, a missing choice or cancel.
     */
    private void showPrinterDialog(List<Printer> printerList) {
        if (printerList == null || printerList.size() == 0) {
            printButton.setEnabled(true);
            printButton.setText("");
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);

        View contentView = getLayoutInflater().inflate(LayoutRes.dialog_printer_list, null);

        ListView list = (ListView) contentView.findViewById(IdRes.printer_list_view);
        View headerView = getLayoutInflater().inflate(LayoutRes.header_printer_list, null);
        list.addHeaderView(headerView, null, false);
        final PrinterAdapter2 printerAdapter = new PrinterAdapter2(getApplication(), printerList, AppResources.LayoutRes.item_printer);
        list.setAdapter(printerAdapter);

        contentView.findViewById(IdRes.printer_confirm).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (StringUtil.isEmpty(printerAdapter.getSelectedMachineCode())) {
                    Toast.makeText(OrderApproveSearchActivity.this,
                            "请选择在线的打印机", Toast.LENGTH_SHORT).show();

                    printButton.setEnabled(true);
                    printButton.setText("");
                } else {
                    dialog.dismiss();

                    onStringResult(printerAdapter.getSelectedMachineCode());
                }
            }
        });

        contentView.findViewById(IdRes.printer_cancel).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                printButton.setEnabled(true);
                printButton.setText("");
                dialog.dismiss();
            }
        });

        dialog.setView(contentView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Focuses the keyword box, and 200 ms later, on the Timer's background thread, asks the input
     * method to show the soft keyboard; the task cancels its own Timer, so the Timer's thread ends
     * after this single run.
     */
    private void showKeyboard() {
        keywordInput.setFocusable(true);
        keywordInput.setFocusableInTouchMode(true);
        keywordInput.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) keywordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(keywordInput, 0);
            }
        }, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 10005 is treated as location: a grant starts the location fix again, and a denial
        // tells the user to enable it in settings.
        if(requestCode == 10005) {
            if(PermissionUtil.isGranted(this,permissions)) {
                registerCollector();

            }else {
                ToastUtils.showShort(this,"未开启定位权限，请手动到设置去开启");
            }
        }else if (requestCode == 10001) {
            if(PermissionUtil.isGranted(this,permissions)) {
                startScan(this);
            }else {
                showMessage(getResources().getString(AppResources.StringRes2.permission_denied_hint), false);
            }
        }
    }
    /**
     * Opens the recognition dialog; a non-empty result replaces the keyword text but starts no
     * search, so the user still has to submit it.
     */
    private void startScan(Activity activity) {
        ResultDialogHelper.showRecognizeDialog(activity, new ResultDialogHelper.ResultCallback() {

            public void onResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    keywordInput.setText(result);
                }
            }
        });
    }
}

/*
 * Runs a keyword search over shipping orders, filtered by a status taken from the launching
 * intent, and pages the results into a list ten at a time. In a multi-select mode the chosen
 * orders can be deleted or printed. A search starts from the editor action or the search icon and
 * goes through loadOrders, whose callback hands each page to showOrders; showOrders builds or
 * extends the adapter and installs a PageScrollListener that calls loadOrders again with the next
 * page number when the list stops at its last row. Printing goes either to a connected Bluetooth
 * printer or through the server printer list, choosePrinter and the printer dialog, and every path
 * ends in onStringResult. After a delete or a print, the session counter read by getRetryCount is
 * raised and copied into lastPrefsVersion so onResume does not reload a second time, and the
 * notify flag makes the next order request set postForm.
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
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.R;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.helper.LocationHelper;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.service.ResultDialogHelper;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.adapter.ShippingRequestAdapter2;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.request.order.DeleteOrderRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetOrderNextPage2Request;
import com.ziniu.logistics.mobile.protocol.request.order.GetPrinterRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.DeleteOrderResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetOrderNextPageResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetPrinterResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderResponse;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单搜索页。
 * <p>
 * 功能说明：<br/>
 * 1. 支持滚动加载、关键字搜索、按状态过滤。
 * 2. 支持多选模式，提供批量删除与打印操作。
 * <p>
 * 类关系说明：<br/>
 * - BluetoothPrinterHelper.ConnectedListener：蓝牙连接状态回调，实现直连打印功能。
 */
public class OrderListSearchActivity extends BaseActivity implements Handler.Callback, BluetoothPrinterHelper.ConnectedListener {

    // 蓝牙连接辅助类
    private BluetoothPrinterHelper bluetoothManager;
    // 扫码按钮
    private ImageView scanButton;

    // 列表与数据适配器
    private ListView orderListView;
    /**
     * Replaced on every fresh search (page null) and appended to on later pages. It stays null
     * until the first successful page arrives, which is why most click handlers check it before
     * use.
     */
    private ShippingRequestAdapter2 adapter;
    /**
     * Inflated once in onCreate and added to the list only on the first render. Its presence as a
     * footer is what the scroll listener checks before asking for another page.
     */
    private View footerView;
    private EditText searchInput;

    private View loadingView;
    private TextView loadMoreText;
    // 搜索关键字与状态
    private String keyword;
    /**
     * Set once in onCreate from the STATUS extra. ALL sends no status filter to the server, and
     * TRANSIT, SIGNED and ALL hide the edit bar.
     */
    private ShippingStatus shippingStatus;
    // 上次搜索触发时间，用于防止重复触发
    private Long lastSearchTime = null;
    // 多选状态控制
    private boolean checkToggled = false;
    /**
     * Last value of the session's getRetryCount this screen has acted on. It starts at -1, so the
     * first onResume counts as behind whenever the session value is zero or more.
     */
    private int lastPrefsVersion = -1;
    /**
     * True while multi-select is on. It is pushed to the adapter through setCompactMode and passed
     * to every newly built adapter, so a fresh search keeps the current mode.
     */
    private boolean selectAllMode = false;
    /**
     * Filled when printing is confirmed and handed to requestPrinters when Bluetooth is not
     * allowed. onStringResult reads the selection from the adapter again instead of using this
     * list.
     */
    private List<Long> selectedIds = null;

    /**
     * Created with this activity as its callback and passed to every sendRequest and to printJson.
     * handleMessage returns false, so no message is consumed here.
     */
    private Handler handler19 = new Handler(this);
    private AppSession preferences;
    private TextView searchResultText, totalText;
    private View resultBar;
    private View selectAllButton;
    private View cancelSelectButton;
    private View checkToggleButton;
    private View printButton;
    private View deleteButton;
    private ImageView clearSearchButton;

    // 生命周期入口
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 父类入口，执行初始化逻辑。
        super.onCreate(savedInstanceState);
        //加载界面
        setContentView(R.layout.activity_order_list_search);
        // Starts a location request through LocationHelper when the screen is created. It runs
        // again after a result for request code 1002 and after the 10005 permission is granted.
        registerHelper();
        preferences = AppSession.getInstance(this);
        bluetoothManager = new BluetoothPrinterHelper(this);
        //连接蓝牙状态设置监听器
        bluetoothManager.setConnectedListener((BluetoothPrinterHelper.ConnectedListener) this);
        String statusName = getIntent().getStringExtra("STATUS");
        // A missing STATUS extra falls back to NOMESSAGE. Otherwise the extra must be the exact
        // name of a ShippingStatus constant.
        if (statusName == null) {
            shippingStatus = ShippingStatus.NOMESSAGE;
        } else {
            shippingStatus = ShippingStatus.valueOf(statusName);
            if (shippingStatus == null) {
                shippingStatus = ShippingStatus.NOMESSAGE;
            }
        }

        scanButton = (ImageView) findViewById(R.id.scan_button);
        orderListView = (ListView) findViewById(R.id.order_list);
        clearSearchButton = (ImageView) findViewById(R.id.search_icon);
        // Inflated with the application context and no parent. It is attached to the list later in
        // showOrders.
        footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_footer, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more_text);
        loadingView = footerView.findViewById(R.id.loading_progress);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning starts only when the permission is already held. Otherwise the request
                // is made, and its result arrives in onRequestPermissionsResult under code 10001,
                // which starts the scan if it is granted.
                if (PermissionUtil.hasScanPermission(OrderListSearchActivity.this)) {
                    startScan(OrderListSearchActivity.this);
                } else {
                    // 申请权限
                    PermissionUtil.requestScanPermission(OrderListSearchActivity.this);
                }
            }
        });


        searchInput = (EditText) findViewById(R.id.search_input);
        //让键盘可以输入
        searchInput.requestFocus();
        // The hint names the status being searched, using the display name of the status chosen
        // above.
        searchInput.setHint("请输入关键字搜索" + shippingStatus.getName() + "订单");
        searchResultText = (TextView) findViewById(R.id.search_result_text);
        totalText = (TextView) findViewById(R.id.search_total_text);
        resultBar = findViewById(R.id.result_bar);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // 判断是否是“SEND”键或回车键
                if (actionId == EditorInfo.IME_ACTION_SEND || (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
                    // 执行查询，1秒内重复触发则忽略
                    if (lastSearchTime != null) {
                        // Example: with the first trigger at t=0, a second one at t=600 ms is
                        // consumed without searching and without moving lastSearchTime. A third at
                        // t=1200 ms passes and records 1200.
                        if (System.currentTimeMillis() - lastSearchTime < 1000) {
                            return true;
                        }
                    }
                    lastSearchTime = System.currentTimeMillis();
                    // The trimmed text is stored in the keyword field because loadOrders reads the
                    // field, not the box, when it builds the request.
                    keyword = searchInput.getText().toString().trim();
                    if (StringUtil.isEmpty(keyword)) {
                        Toast.makeText(OrderListSearchActivity.this, "请输入关键字搜索", Toast.LENGTH_SHORT).show();
                    } else {
                        // 保存的搜索字符串，后面要用
                        loadOrders(null);
                    }
                    return true;
                }
                return false;
            }
        });

        // Runs the same search as the Enter key from the text in the box, but without the
        // one-second repeat guard.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行查询
                keyword = searchInput.getText().toString().trim();
                if (StringUtil.isEmpty(keyword)) {
                    Toast.makeText(OrderListSearchActivity.this, "请输入关键字搜索", Toast.LENGTH_SHORT).show();
                } else {
                    // 保存的搜索字符串，后面要用
                    loadOrders(null);
                }
            }
        });

        // 多选模式对应的控件
        View editButton = findViewById(R.id.edit_bar);
        // For these three statuses the edit bar is hidden, so multi-select, delete and print
        // cannot be reached from this screen.
        if(shippingStatus == ShippingStatus.TRANSIT || shippingStatus == ShippingStatus.SIGNED || shippingStatus == ShippingStatus.ALL){
            editButton.setVisibility(View.GONE);
        }
        selectAllButton = findViewById(R.id.select_mode_button);
        cancelSelectButton = findViewById(R.id.cancel_select_button);
        checkToggleButton = findViewById(R.id.check_all_button);
        printButton = findViewById(R.id.print_button);
        deleteButton = findViewById(R.id.delete_button);
        // Turns multi-select on and redraws the rows in compact mode. The buttons switch even when
        // no adapter exists yet, and the mode is applied when one is built.
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllMode = true;
                if (OrderListSearchActivity.this.adapter != null) {
                    OrderListSearchActivity.this.adapter.setCompactMode(selectAllMode);
                    OrderListSearchActivity.this.adapter.notifyDataSetChanged();
                }
                updateButtons();
            }
        });

        cancelSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllMode = false;
                if (OrderListSearchActivity.this.adapter != null) {
                    OrderListSearchActivity.this.adapter.setCompactMode(selectAllMode);
                    OrderListSearchActivity.this.adapter.notifyDataSetChanged();
                }
                updateButtons();
            }
        });
        checkToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag and applies it to every row. The first click after a
                // fresh search selects all, because showOrders resets the flag to false.
                checkToggled = !checkToggled;
                if (OrderListSearchActivity.this.adapter != null) {
                    OrderListSearchActivity.this.adapter.selectAll(checkToggled);
                }
            }
        });

        // Handed to showConfirmDialog. When the dialog's action is taken, the dialog is closed and
        // the adapter's selection at that moment is sent for deletion.
        final DebouncedClickListener deleteListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                OrderListSearchActivity.this.dismissDialog();
                List<Long> ids = OrderListSearchActivity.this.adapter.getSelectedIds();
                deleteOrders(ids);
            }
        };
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderListSearchActivity.this.adapter != null) {
                    List<Long> ids = OrderListSearchActivity.this.adapter.getSelectedIds();
                    // An empty or null selection only shows a toast; no dialog and no request.
                    if (ids == null || ids.size() == 0) {
                        Toast.makeText(OrderListSearchActivity.this, "请选择需要删除的订单", Toast.LENGTH_SHORT).show();
                    } else {
                        // The adapter decides whether every selected order may be deleted. If any
                        // may not, nothing is sent and the toast gives the rule of three days
                        // without movement or update.
                        if (!OrderListSearchActivity.this.adapter.isSelectionValid()) {
                            Toast.makeText(OrderListSearchActivity.this, "选中的订单存在不能删除的记录：无流转无更新3天后才可以删除", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showConfirmDialog("是否删除选中的" + ids.size() + "个订单？", deleteListener);
                    }
                }
            }
        });

        // When Bluetooth is allowed and a printer is connected, printing goes straight on with the
        // code "bluetooth". If it is allowed but not connected, a connection to the stored address
        // is started and printing waits for onConnected. When it is not allowed, the server's
        // printer list is fetched.
        final DebouncedClickListener printListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                OrderListSearchActivity.this.dismissDialog();
                selectedIds = OrderListSearchActivity.this.adapter.getSelectedIds();
                //蓝牙允许使用
                if (bluetoothManager.isBluetoothAllowed()) {
                    if (bluetoothManager.isConnected()) {
                        onStringResult("bluetooth");
                    } else {
                        bluetoothManager.connect(OrderListSearchActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderListSearchActivity.this));
                    }
                } else {
                    requestPrinters(selectedIds);
                }
            }
        };

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderListSearchActivity.this.adapter != null) {
                    List<Long> ids = OrderListSearchActivity.this.adapter.getSelectedIds();
                    if (ids == null || ids.size() == 0) {
                        Toast.makeText(OrderListSearchActivity.this, "请选择需要打印的订单", Toast.LENGTH_SHORT).show();
                    } else {
                        showConfirmDialog("是否打印选中的" + ids.size() + "个订单？", printListener);

                    }
                }
            }
        });
        // Set up last, after every view above has been bound.
        bindCloseButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1002 repeats the location request made in onCreate.
        if (requestCode == 1002) {
            registerHelper();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 根据多选状态更新按钮显示
     */
    private void updateButtons() {
        // Switches between the two button sets: only the enter-select button when off, and cancel,
        // check-all, print and delete when on.
        if (selectAllMode) {
            selectAllButton.setVisibility(View.GONE);
            cancelSelectButton.setVisibility(View.VISIBLE);
            checkToggleButton.setVisibility(View.VISIBLE);
            printButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            selectAllButton.setVisibility(View.VISIBLE);
            cancelSelectButton.setVisibility(View.GONE);
            checkToggleButton.setVisibility(View.GONE);
            printButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 数据有变化时重新查询
        if (lastPrefsVersion < preferences.getRetryCount()) {
            keyword = searchInput.getText().toString().trim();
            if (!StringUtil.isEmpty(keyword)) {
                loadOrders(null);
            }
            lastPrefsVersion = preferences.getRetryCount();
        }
        // Called on every resume, so the keyboard is requested each time the screen returns.
        focusSearchInput();
    }

    @Override
    public void onConnected() {
        // Continues the print flow begun by the print listener once the Bluetooth link is up.
        onStringResult("bluetooth");
    }

    private void registerHelper() {
        LocationHelper initManager = LocationHelper.getInstance();
        initManager.locate(this);
    }

    /**
     * 执行订单删除请求
     */
    private void deleteOrders(final List<Long> ids) {
        // Without a login no request is made and nothing is shown.
        if (!AppUtils.isLoggedIn(this)) {
            return;
        }
        // Every path through this callback dismisses the loading dialog opened just before
        // sendRequest.
        final ApiCallBack endHandler = new ApiCallBack() {
            @Override
            public void success(final BestResponse arg0) {
                handleDeleteResponse((DeleteOrderResponse) arg0);
            }

            @Override
            public void error(ApiException arg0) {
                LoadingDialog.dismiss();
                if (arg0 == null) {
                    Toast.makeText(OrderListSearchActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderListSearchActivity.this, "操作失败:" + arg0.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleDeleteResponse(DeleteOrderResponse arg0) {
                LoadingDialog.dismiss();
                if (arg0 == null) {
                    Toast.makeText(OrderListSearchActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Login errors are handed to LoginErrorHandler before the success flag is checked,
                // so they reach it even when a failure toast follows.
                LoginErrorHandler.handleError(OrderListSearchActivity.this, arg0);
                if (!arg0.isSuccess()) {
                    Toast.makeText(OrderListSearchActivity.this, "操作失败:" + arg0.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null count means no toast, no counter change and no reload. Example: 5 ids
                // with a count of 3 gives a toast of 3 deleted and 2 failed.
                if (arg0.getCount() != null) {
                    if (arg0.getCount() == ids.size()) {
                        Toast.makeText(OrderListSearchActivity.this, "操作成功，共删除" + arg0.getCount() + "个订单!", Toast.LENGTH_SHORT).show();
                    } else {
                        long fail = ids.size() - arg0.getCount();
                        Toast.makeText(OrderListSearchActivity.this, "成功删除" + arg0.getCount() + "个订单，失败" + fail + "个订单!", Toast.LENGTH_SHORT).show();
                    }
                    // Raises the shared counter and copies it locally so this screen's onResume
                    // will not reload again. It sets the notify flag so the fresh search that
                    // follows sends postForm.
                    preferences.setRetryCount(preferences.getRetryCount() + 1);
                    lastPrefsVersion = preferences.getRetryCount();
                    preferences.setNotifyEnabled(true);
                    loadOrders(null);
                }
            }
        };
        DeleteOrderRequest req = new DeleteOrderRequest();
        req.setIds(ids);

        // The loading dialog is shown before sending, and each callback path closes it.
        LoadingDialog.show(this, null);
        this.sendRequest(req, endHandler, handler19);
    }

    /**
     * 请求打印机列表
     */
    private void requestPrinters(final List<Long> ids) {
        if (!AppUtils.isLoggedIn(this)) {
            return;
        }
        // Fetches the server's printer list and passes the response to choosePrinter or to the
        // no-printer handling below.
        final ApiCallBack handler = new ApiCallBack() {
            @Override
            public void success(final BestResponse arg0) {
               handlePrinterResponse((GetPrinterResponse) arg0);
            }

            @Override
            public void error(ApiException arg0) {
                LoadingDialog.dismiss();
                if (arg0 == null) {
                    Toast.makeText(OrderListSearchActivity.this, "打印机数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderListSearchActivity.this, "打印机数据加载失败:" + arg0.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handlePrinterResponse(GetPrinterResponse resp) {
                LoadingDialog.dismiss();
                if (resp == null) {
                    Toast.makeText(OrderListSearchActivity.this, "打印机数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginErrorHandler.handleError(OrderListSearchActivity.this, resp);
                if (!resp.isSuccess()) {
                    // With no printer configured, a stored Bluetooth address plus Bluetooth being
                    // allowed still sends the response on to choosePrinter. Otherwise a dialog
                    // offers to open the Bluetooth search screen.
                    if (ErrorCode.NO_PRINTER == resp.getErrorCode()) {
                        // 检查是否可以使用蓝牙打印机
                        String bluetoothAdress = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderListSearchActivity.this);
                        if (bluetoothManager != null && bluetoothManager.isBluetoothAllowed() && !TextUtils.isEmpty(bluetoothAdress)) {
                            choosePrinter(ids, resp);
                            return;
                        }
                        new AlertDialog.Builder(OrderListSearchActivity.this).setTitle("尚未配置打印机").setMessage(resp.getErrorMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(OrderListSearchActivity.this, HPRTBluetoothSearchActivity.class));
                            }
                        }).setNegativeButton("取消", null).setCancelable(false).show();
                    } else {
                        // Any other failure code only shows a short toast.
                        ToastUtils.showShort(OrderListSearchActivity.this, "数据加载失败:" + resp.getErrorMsg());
                    }
                    return;
                }

                choosePrinter(ids, resp);
            }
        };

        GetPrinterRequest apiRequest = new GetPrinterRequest();
        // 获取打印机列表
        LoadingDialog.show(this, null);
        this.sendRequest(apiRequest, handler, handler19);
    }

    /**
     * 根据在线打印机数量直接打印或弹出选择框
     */
    private void choosePrinter(List<Long> ids, GetPrinterResponse resp) {
        // Counts printers that are online and have a display value other than zero, keeping the
        // machine code of the last one found. Example: three printers with one such gives a direct
        // print with its code; two such opens the dialog; none gives the no-printer toast.
        List<Printer> printers = resp.getList();
        if (printers != null && printers.size() != 0) {
            String machineCode = null;
            int onlineCount = 0;
            for (Printer printer : printers) {
                if (printer.isOnLine() && printer.getDisplay() != 0) {
                    onlineCount++;
                    machineCode = printer.getMachineCode();
                }
            }
            if (onlineCount == 0) {
                Toast.makeText(this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
            } else if (onlineCount == 1) {
                onStringResult(machineCode);
            } else {
                // The dialog receives the full list, including printers that did not count as
                // online here.
                showPrinterDialog(printers);
            }
        } else {
            Toast.makeText(this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理打印（蓝牙或非蓝牙）结果
     */
    private void onStringResult(String machineCode) {
        // The selection is read from the adapter at call time, not from selectedIds. An empty
        // selection or an empty machine code returns without a request.
        final List<Long> ids = this.adapter.getSelectedIds();
        //没有订单
        if (ids == null || ids.size() == 0) {
            return;
        }
        //没有打印机编码
        if (StringUtil.isEmpty(machineCode)) {
            return;
        }
        PrintOrderRequest apiRequest = new PrintOrderRequest();
        apiRequest.setList(ids);
        apiRequest.setMachineCode(machineCode);

        final ApiCallBack handler = new ApiCallBack() {
            @Override
            public void success(final BestResponse arg0) {
                handlePrintResponse((PrintOrderResponse) arg0);
            }

            @Override
            public void error(ApiException arg0) {
                LoadingDialog.dismiss();
                if (arg0 == null) {
                    Toast.makeText(OrderListSearchActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderListSearchActivity.this, "操作失败:" + arg0.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handlePrintResponse(PrintOrderResponse arg0) {
                LoadingDialog.dismiss();
                if (arg0 == null) {
                    Toast.makeText(OrderListSearchActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginErrorHandler.handleError(OrderListSearchActivity.this, arg0);
                if (!arg0.isSuccess()) {
                    Toast.makeText(OrderListSearchActivity.this, "操作失败:" + arg0.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                //使用蓝牙连接模式
                if (bluetoothManager.isBluetoothAllowed()) {
                    if (bluetoothManager.isConnected()) {
                        String bluetoothTask = arg0.getServerPrintRequest();
                        if (!TextUtils.isEmpty(bluetoothTask)) {
                            Toast.makeText(OrderListSearchActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                            bluetoothManager.printJson(OrderListSearchActivity.this, handler19, bluetoothTask, null, false, false);
                            preferences.setRetryCount(preferences.getRetryCount() + 1);
                            lastPrefsVersion = preferences.getRetryCount();
                            preferences.setNotifyEnabled(true);
                            // The reload is posted to the UI thread because it touches views and
                            // shows the loading dialog.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadOrders(null);
                                }
                            });
                        }
                    } else {
                        Toast.makeText(OrderListSearchActivity.this, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
                    }
                }
                //非蓝牙连接模式
                else {
                    preferences.setRetryCount(preferences.getRetryCount() + 1);
                    lastPrefsVersion = preferences.getRetryCount();
                    preferences.setNotifyEnabled(true);
                    loadOrders(null);
                }
                // Example: 4 ids with a count of 3 shows 3 printed and 1 failed, followed by the
                // error code and description of the first entry in the result list when one is
                // present. A null count shows no summary.
                if (arg0.getCount() != null) {
                    if (arg0.getCount() == ids.size()) {
                        ToastUtils.showLong(OrderListSearchActivity.this, "成功打印" + arg0.getCount() + "个订单!");
                    } else {
                        long fail = ids.size() - arg0.getCount();
                        String err = "";
                        if (arg0.getList() != null && arg0.getList().size() > 0) {
                            OrderResultInfo oResult = (OrderResultInfo) arg0.getList().get(0);
                            err = "," + oResult.getErrorCode() + "," + oResult.getErrorDesc();
                        }
                        ToastUtils.showLong(OrderListSearchActivity.this, "成功打印" + arg0.getCount() + "个订单,失败" + fail + "个订单" + err);
                    }
                }
            }//handlePrintResponse
        };

        LoadingDialog.show(this, null);
        this.sendRequest(apiRequest, handler, handler19);
    }

    /**
     * 请求订单数据并渲染
     */
    private void loadOrders(final Integer page) {
        // A null page is a fresh search that also asks for the total count. Any other value is a
        // page number, and negative numbers are rejected before anything is sent.
        if (!AppUtils.isLoggedIn(this)) {
            return;
        }
        if (page != null && page < 0) {
            return;
        }
        //搜索前全部清空
        if (page == null) {
            // The current rows are invalidated before a fresh search so the old results are not
            // kept on screen.
            if (this.adapter != null) {
                adapter.notifyDataSetInvalidated();
            }
        }
        final ApiCallBack endHandler = new ApiCallBack() {

            @Override
            public void success(final BestResponse arg0) {
                handleOrderPage((GetOrderNextPageResponse) arg0);
            }

            @Override
            public void error(ApiException arg0) {
                LoadingDialog.dismiss();
                if (arg0 == null) {
                    Toast.makeText(OrderListSearchActivity.this, "获取数据失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderListSearchActivity.this, "获取数据失败:" + arg0.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleOrderPage(GetOrderNextPageResponse arg0) {
                LoadingDialog.dismiss();
                if (arg0 == null) {
                    Toast.makeText(OrderListSearchActivity.this, "获取数据失败:返回为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginErrorHandler.handleError(OrderListSearchActivity.this, arg0);
                if (!arg0.isSuccess()) {
                    Toast.makeText(OrderListSearchActivity.this, "获取数据失败:" + arg0.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The result bar and totals change only on a fresh search. Totals above 1000 are
                // capped: 1000 shows as 1000 rows, while 1001 shows as 999+.
                if (page == null) {
                    if (resultBar.getVisibility() == View.GONE) {
                        resultBar.setVisibility(View.VISIBLE);
                    }
                    searchResultText.setText("查找'" + keyword + "'");
                    if (arg0.getTotle() > 1000) {
                        totalText.setText("共999+条");
                    } else {
                        totalText.setText("共" + arg0.getTotle() + "条");
                        Log.i(TAG, "arg0.getTotle() = :" + arg0.getTotle());
                    }
                }

                // A null list leaves the current rows as they are and changes neither the footer
                // nor the scroll listener.
                if (arg0.getList() != null) {
                    Log.i(TAG, "arg0.getList().size() = :" + arg0.getList().size());
                    showOrders(page, arg0.getList());
                }
            }
        };
        GetOrderNextPage2Request apiRequest = new GetOrderNextPage2Request();
        // ALL omits the status, so orders of every status match the keyword.
        if (shippingStatus != ShippingStatus.ALL) {
            apiRequest.setStatus(shippingStatus.getValue());
        }
        // The page size of 10 is the value that showOrders and PageScrollListener compare against
        // to detect the last page.
        apiRequest.setObjectsPerPage(10);
        if (!StringUtil.isEmpty(keyword)) {
            apiRequest.setKeywords(keyword);
        }
        if (page != null) {
            apiRequest.setPageNumber(page);
        } else {
            apiRequest.setNeedCount(true);
        }
        // The notify flag is used once: it adds postForm to this request and is cleared straight
        // away. A null flag counts as off.
        if (preferences.getNotifyEnabled() != null && preferences.getNotifyEnabled()) {
            apiRequest.setPostForm(true);
            preferences.setNotifyEnabled(false);
        }
        LoadingDialog.show(this, null);

        this.sendRequest(apiRequest, endHandler, handler19);
    }

    /**
     * 渲染订单列表并设置滚动监听
     */
    private void showOrders(Integer page, List<ShippingRequest> list) {
        // A fresh search builds a new adapter in the current select mode and resets the check-all
        // toggle, since the old selection is gone.
        if (page == null) {
            adapter = new ShippingRequestAdapter2(this, list, selectAllMode, shippingStatus);
            orderListView.setAdapter(adapter);
            checkToggled = false;
        } else {
            // Later pages are appended. A new adapter is built only if none exists yet.
            if (adapter != null) {
                adapter.addRequests(list);
            } else {
                adapter = new ShippingRequestAdapter2(this, list, selectAllMode, shippingStatus);
                orderListView.setAdapter(adapter);
            }
        }
        // The footer is added once. Later renders reuse it and only update its text.
        if(orderListView.getFooterViewsCount() == 0){
            orderListView.addFooterView(footerView);
        }

        loadingView.setVisibility(View.GONE);
        // A page with fewer than 10 rows marks the end and shows the total rows loaded. Example:
        // pages of 10, 10 and 4 rows show 24.
        if (list != null && list.size() < 10) {
            if (loadMoreText != null) {
                loadMoreText.setText("哥们，到底啦，一共"
                        + (adapter.getCount() == 0 ? 0 : adapter.getCount()) + "条记录。");
            }
        } else {
            if (loadMoreText != null) {
                loadMoreText.setText("加载更多");
            }
        }
        // A new listener is installed on every render and holds this page's rows and number, so
        // the next page is worked out from the latest one.
        orderListView.setOnScrollListener(new PageScrollListener(list, page));
    }

    /**
     * 弹出在线打印机选择对话框
     */
    private void showPrinterDialog(List<Printer> printers) {
        // Nothing is shown for an empty or null list.
        if (printers == null || printers.size() == 0) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        // show dialog and replace content
        View printerContent = getLayoutInflater().inflate(R.layout.dialog_printer_select, null);
        ListView printerList = (ListView) printerContent.findViewById(R.id.printer_list);
        // The header row is added as not selectable, so it cannot be chosen as a printer.
        printerList.addHeaderView(getLayoutInflater().inflate(R.layout.printer_list_header, null), null, false);
        // display in ListView
        final PrinterAdapter2 adapter = new PrinterAdapter2(this.getApplication(), printers, R.layout.printer_list_item);
        printerList.setAdapter(adapter);
        printerContent.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until a machine code has been picked. The chosen code then
                // goes to onStringResult.
                if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                    Toast.makeText(OrderListSearchActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                onStringResult(adapter.getSelectedMachineCode());
            }
        });
        printerContent.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Zero spacing lets the inflated layout fill the dialog.
        dialog.setView(printerContent, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * 聚焦搜索输入框并弹出键盘
     */
    private void focusSearchInput() {
        // Focus is set at once, while the keyboard call waits 200 ms.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        // The task runs once on the Timer's own thread and cancels the timer so that thread ends
        // after the single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager =
                        (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
            }
        }, 200);
    }

    /**
     * 处理权限申请返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 定位/扫码权限申请返回处理
        if (requestCode == 10005) {
            // Code 10005 is the location permission. On grant, the location request is repeated.
            if (PermissionUtil.hasPermissions(this, permissions) == true) {
                registerHelper();
            } else {
                ToastUtils.showShort(this, "未开启定位权限，请手动到设置去开启");
            }
        } else if (requestCode == 10001) {
            if (PermissionUtil.hasPermissions(OrderListSearchActivity.this, permissions) == true) {
                startScan(OrderListSearchActivity.this);
                return;
            } else {
                showMessage(getResources().getString(R.string.camera_permission_denied), false);
            }
        }
    }

    /**
     * Recognized text fills the search box but does not start a search; the user still has to
     * confirm it.
     */
    private void startScan(Activity mActivity) {
        ResultDialogHelper.showRecognizeDialog(mActivity, new ResultDialogHelper.ResultCallback() {
            @Override
            public void onResult(String text) {
                if (!TextUtils.isEmpty(text)) {
                    searchInput.setText(text);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages sent to handler19 are not consumed here.
        return false;
    }


    /**
     * 列表滚动加载监听
     */
    private class PageScrollListener implements AbsListView.OnScrollListener {
        /**
         * Hold the rows of the page last rendered and its number, which is null for the first
         * page.
         */
        private List<ShippingRequest> shippingList;
        private Integer page;

        public PageScrollListener(List<ShippingRequest> shippingList, Integer page) {
            this.shippingList = shippingList;
            this.page = page;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

        /**
         * A short last page stops all paging. Otherwise, when the list stops at its final position
         * (which includes the footer), the next page is requested: null leads to page 2 and n
         * leads to n + 1. Example: after page 2 returns 10 rows, stopping at the bottom asks for
         * page 3.
         */
        @Override
        public void onScrollStateChanged(AbsListView listView, int scrollState) {
            // 到底，并且最后一个数据不满，表示已经没有数据了
            if ((shippingList != null)
                    && (shippingList.size() < 10)
                    && (loadMoreText != null)) {
                return;
            }
            // 在静止的时候
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // 判断滚动到底部
                boolean scrollToLast = listView.getLastVisiblePosition() == listView
                        .getCount() - 1;
                if (scrollToLast) {
                    // 到底了显示
                    if ((footerView != null) && (orderListView.getFooterViewsCount() > 0)) {
                        if (adapter != null) {
                            if (page == null) {
                                // 查询订单下一页列表
                                loadOrders(2);
                            } else {
                                loadOrders(page + 1);
                            }
                        } else {
                            // 查询订单
                            loadOrders(null);
                        } // else
                    }   //if:判断footer界面对象已生成
                }   //if:判断已经滚动到底部
            }   //if:判断滚动状态已停止
        }
    }

}

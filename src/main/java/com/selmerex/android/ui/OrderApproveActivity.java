/*
 * Shows the shipping requests of one status as a list fetched ten at a time, and lets the user
 * delete, edit or print a selection; on the bound status it can also print the whole filtered set
 * in one step. Each server call goes through sendRequest with an ApiCallBack whose success handler
 * casts the reply, and most successful writes end by reloading page one through loadOrders.
 * Printing runs in two stages: a PreOrderPrintRequest checks the account and the printers, then
 * PrintOrderRequest (selected ids) or OneKeyPrintRequest (current filters) prints either to
 * Bluetooth or to a server machine code. If Bluetooth is enabled but not connected, the action
 * connects first and onConnected resumes it, with preparePending choosing the flow. Filters
 * persist as JSON shared with broadcast receivers and expire after a time window.
 */
package com.selmerex.android.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmerex.android.R;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.ExpressConverter;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.helper.LocationHelper;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.model.AddressInfo;
import com.selmerex.android.model.HPRTBlueTooth;
import com.selmerex.android.model.ResultBundle;
import com.selmerex.android.model.ResultMaps;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.service.FilterDialog;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.adapter.ShippingRequestAdapter;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.ExpressTypeEnum;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.widget.PrintHPRTDialog;
import com.selmerex.android.widget.PrintSpecialDialog;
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
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;
import com.ziniu.logistics.socket.protocal.print.ServerPrintOrder;
import com.ziniu.logistics.socket.protocal.print.ServerPrintRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own Handler callback, pull-to-refresh listener and Bluetooth connection listener,
 * so the handler passed to each request, the swipe layout and the printer helper all call back
 * into this instance.
 */
public class OrderApproveActivity
         extends BaseActivity
        implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener, BluetoothPrinterHelper.ConnectedListener {
    /**
     * Value of the AppSession retry counter at the last reload. onResume refetches only when the
     * stored counter is larger. Starting at -1 means the first onResume loads whenever the stored
     * counter is zero or more. Each successful delete or print raises the stored counter and
     * copies it here, so returning to the screen does not fetch a second time after the immediate
     * reload.
     */
    private int lastPrintCount = -1;
    private ReloadReceiver reloadReceiver;
    private FilterSaveReceiver filterSaveReceiver;
    private ShippingUpdateReceiver shippingUpdateReceiver;
    /**
     * Millisecond time from which filter expiry is measured. It is seeded from the stored filter's
     * id, restarted by saveFilter, and reset by isCacheFresh once a window has passed.
     */
    private Long lastFilterTime;

    private ListView orderListView;
    private View footerView;
    private TextView loadMoreView;
    private View loadingView;
    private View printSelectedView;
    private View modifyView;
    private View deleteView;


    private View filterToggleView;
    /**
     * Status whose orders are listed. The list request, the one-key request, the search cache key
     * and the visibility of the one-key radio button all depend on it.
     */
    private ShippingStatus status;
    private ShippingRequestAdapter orderAdapter;
    /**
     * Read from stored settings. It matters only when the intent carries no status, where it picks
     * NEWDRAFT over DRAFT.
     */
    private boolean shoppingCodeEnabled;
    /**
     * Intent flag. When true, preOrderPrint asks the server not to check the print account, and
     * handlePreOrderResult skips the balance check.
     */
    private boolean hasExpressNumber;

    private Button filterButton;
    private TextView statusView;
    private TextView countView;
    /**
     * The four filter values sent with list and one-key requests. loadOrders clears all four on
     * every call and derives them again from the saved filter, so oneKeyPrint sends whatever the
     * most recent load resolved.
     */
    private Long userIdFilter;
    private String expressTypeFilter;
    private String orderSourceFilter;
    private String printResultFilter;

    /**
     * Flipped on each tap of the check-all row, then passed to the adapter's selectAll.
     */
    private boolean selectAll = false;

    /**
     * Passed to every sendRequest and to the Bluetooth print calls. handleMessage returns false,
     * so this class consumes none of its messages.
     */
    private Handler handler = new Handler(this);

    private TextView filterNameView;
    private TextView filterPhoneView;
    private TextView filterAddressView;
    private TextView filterRemarkView;
    /**
     * filterText and filterSelection are handed to the filter dialog through show2. saveFilter
     * later copies the label texts and the label-to-value maps out of them.
     */
    private AddressInfo filterText;
    private ResultMaps filterSelection;
    /**
     * Search text returned by SmartSearchActivity. It starts empty, and loadOrders sends it only
     * when it is not empty.
     */
    private String keywords = "";
    private FilterDialog filterDialogHelper;
    /**
     * Persisted filter made of four address texts plus four maps. It is serialised as JSON under
     * the fliterStrActivity key and read back in initViews, loadOrders and clearExpiredFilter.
     */
    private ResultBundle savedFilter;
    private SwipeRefreshLayout swipeRefresh;
    private TextView searchHintView;
    private RelativeLayout filterLayout;
    private ImageView filterIcon;
    private Drawable filterBackground;

    /**
     * Kept so ShippingUpdateReceiver can push an edited order into this dialog while it is
     * showing.
     */
    private PrintSpecialDialog shippingRequestDialog;
    /**
     * The one-key item the user last chose to edit. ShippingUpdateReceiver fills it from the
     * edited order before updating bluetoothDialog.
     */
    private HPRTBlueTooth selectedBluetoothItem;
    private PrintHPRTDialog bluetoothDialog;
    private AppSession appPreferences;
    /**
     * Holds either the single order sent to the edit screen or the edited order that came back by
     * broadcast.
     */
    private ShippingRequest modifyRequest;
    /**
     * isBluetoothAllowed on this helper decides throughout between local Bluetooth printing and
     * server printers. The helper reports a finished connection through onConnected.
     */
    private BluetoothPrinterHelper bluetoothService7;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_approve);
        // Location is requested before any view exists. Permission and settings results come back
        // through onRequestPermissionsResult and onActivityResult, and both retry the request.
        requestLocation();
        initViews();
        // Must run after initViews, because the watchers attach to the filter views found there.
        addFilterWatchers();
    }

    /**
     * Finds views, creates helpers and receivers, resolves the status, restores the saved filter
     * and wires every button. No orders are fetched here; the first fetch happens in onResume.
     */
    private void initViews() {
        bindCloseButton();

        boundRadio = findViewById(R.id.radioBtn);
        appPreferences = AppSession.getInstance(this);
        bluetoothService7 = new BluetoothPrinterHelper(this);
        bluetoothService7.setConnectedListener(this);
        filterDialogHelper = new FilterDialog(this);
        filterButton = findViewById(R.id.filterBtn);
        statusView = findViewById(R.id.txtStatus);
        countView = findViewById(R.id.txtCount);
        expressTypeFilter = null;
        orderSourceFilter = null;
        printResultFilter = null;
        userIdFilter = null;
        filterNameView = findViewById(R.id.txtFilterName);
        filterPhoneView = findViewById(R.id.txtFilterPhone);
        filterAddressView = findViewById(R.id.txtFilterAddress);
        filterRemarkView = findViewById(R.id.txtFilterRemark);
        filterText = new AddressInfo();
        filterSelection = new ResultMaps();
        savedFilter = new ResultBundle();
        reloadReceiver = new ReloadReceiver();
        filterSaveReceiver = new FilterSaveReceiver();
        shippingUpdateReceiver = new ShippingUpdateReceiver();

        // The three receivers registered here are unregistered in onDestroy. The first two actions
        // are named after the filter dialog, and the third after the order edit screen.
        IntentFilter intentFilter = new IntentFilter("fliter.my.dialog.return");
        IntentFilter closeFilter = new IntentFilter("fliter.my.dialog.close");
        IntentFilter updateFilter = new IntentFilter("com.selmerex.android.ui.modifiedApproveActivity");
        registerReceiver(reloadReceiver, intentFilter);
        registerReceiver(filterSaveReceiver, closeFilter);
        registerReceiver(shippingUpdateReceiver, updateFilter);

        shoppingCodeEnabled = AppUtils.getBoolean2("isShoppingCodeEnabled", this);

        hasExpressNumber = this.getIntent().getBooleanExtra("isHavedExpresNumber", false) ;

        // A missing or unknown STATUS can yield null, which the default just below replaces.
        status = ShippingStatus.getEnum(this.getIntent().getStringExtra("STATUS"));

        swipeRefresh = findViewById(R.id.container3);
        swipeRefresh.setOnRefreshListener(this);

        searchHintView = findViewById(R.id.searchHintTitle);
        filterLayout = findViewById(R.id.filterLayout);
        filterIcon = findViewById(R.id.filterButton);
        // Default status: NEWDRAFT when the shopping code setting is on, otherwise DRAFT. Every
        // later use of status.getValue() depends on this running first.
        if (status == null){
            if (shoppingCodeEnabled){
                status = ShippingStatus.NEWDRAFT;
            }else{
                status = ShippingStatus.DRAFT ;
            }
        }
        //如果是绑单页面，展示按单顺序一键打印的单选框
        if (status.getValue().equals(ShippingStatus.BOUND.getValue())){
            boundRadio.setVisibility(View.VISIBLE);
        }

        // Only visible on the bound status. The 50 and 500 limits appear only in the prompt text;
        // after confirmation, confirmAction starts the one-key flow.
        boundRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderApproveActivity.this, R.string.event_one_key_print);
                //启用了蓝牙
                if (bluetoothService7.isBluetoothAllowed()){
                    showConfirmDialog("按快单顺序一键打印，每次最多打印50单",confirmAction);
                }else{
                    showConfirmDialog("按快单顺序一键打印，每次最多打印500单",confirmAction);
                }
            }
        });
        //还原筛选框内容
        String filterActivityString = AppUtils.getString2("fliterStrActivity", this);
         // Parsed once to test and once to keep. When nothing is stored, the empty ResultBundle
         // created above stays in place, and its id seeds lastFilterTime.
         if (JsonUtil.fromJson(filterActivityString, ResultBundle.class) != null) {
             savedFilter = JsonUtil.fromJson(filterActivityString, ResultBundle.class);
        }

        lastFilterTime = savedFilter.getId();

        // Initial count passed in by the caller. It is shown only until the first page reply
        // replaces it with the server total.
        String countString = this.getIntent().getStringExtra("COUNT");
        if (StringUtil.isEmpty(countString)){
            countView.setText("0");
        }else{
            countView.setText(countString);
        }

        orderListView = (ListView)findViewById(R.id.lv);
        // The footer is inflated once here. showOrders attaches it only if the list has no footer
        // yet, and the scroll listener needs it attached before it will load another page.
        footerView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.footer_list, null);
        loadMoreView = (TextView)footerView.findViewById(R.id.footer_text);

        loadingView = footerView.findViewById(R.id.footer_loading_layout);

        filterToggleView = findViewById(R.id.checkAllLayout);
        filterToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection lives in the adapter. Until the first page arrives there is no
                // adapter, and the toggle only flips the flag.
                selectAll = !selectAll;
                if (orderAdapter != null) {
                    orderAdapter.selectAll(selectAll);
                }
            }
        });

        findViewById(R.id.txtSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderApproveActivity.this, R.string.event_search);
                Intent intent = new Intent(OrderApproveActivity.this, SmartSearchActivity.class);
                // Tells the search screen which cache to use, drafts or bound. Any other status
                // sends no key. Request code 0 is matched in onActivityResult.
                if (ShippingStatus.NEWDRAFT.getValue().equals(status.getValue())
                        || ShippingStatus.DRAFT.getValue().equals(status.getValue())) {
                    intent.putExtra("cacheParameter","cacheDraft");
                }else  if(ShippingStatus.BOUND.getValue().equals(status.getValue())){
                    intent.putExtra("cacheParameter","cacheBound");
                }
                startActivityForResult(intent,0);
            }
        });

        printSelectedView = findViewById(R.id.printLayout);
        modifyView  = findViewById(R.id.modifyLayout);
        deleteView = findViewById(R.id.deleteLayout);
        // Runs after confirmation. It reads the adapter selection again at that moment rather than
        // reusing the ids counted for the prompt.
        DebouncedClickListener deleteL = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissDialog();
                List<Long> ids = orderAdapter.getSelectedIds();
                deleteOrders(ids);
            }
        };

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderApproveActivity.this, R.string.event_delete);
                if (orderAdapter != null) {
                    List<Long> selectedIds = orderAdapter.getSelectedIds();
                    // An empty selection gets a toast and no dialog, so deleteOrders never
                    // receives an empty list from this path.
                    if (selectedIds == null || selectedIds.size() == 0) {
                        Toast.makeText(OrderApproveActivity.this, "请选择需要删除的订单", Toast.LENGTH_SHORT).show();
                    } else {
                        showConfirmDialog("是否删除选中的" + selectedIds.size() + "个订单？", deleteL);
                    }
                }
            }
        });

        // Confirmed print of the selection. preparePending false makes onConnected resume with
        // preOrderPrint. The ids are stored in the field because a connect finishes later, and
        // handlePreOrderResult reads the size from there.
        DebouncedClickListener printL = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissDialog();
                preparePending = false;
                selectedIds = orderAdapter.getSelectedIds();
                //判断蓝牙是否连接，未连接则先连接蓝牙
                if (bluetoothService7.isBluetoothAllowed()){
                    if (bluetoothService7.isConnected()){
                        preOrderPrint(selectedIds);
                    }else{
                        // The printer address comes from stored settings. Printing continues only
                        // once onConnected fires.
                        bluetoothService7.connect(OrderApproveActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderApproveActivity.this));
                    }
                }else{
                    preOrderPrint(selectedIds);
                }
            }
        };

        printSelectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderApproveActivity.this, R.string.event_print);
                if (orderAdapter != null) {
                    List<ShippingRequest> selectedOrders = orderAdapter.getSelectedRequests();
                    if (selectedOrders == null || selectedOrders.size() == 0) {
                        Toast.makeText(OrderApproveActivity.this, "请选择需要打印的订单", Toast.LENGTH_SHORT).show();
                    } else {
                        // If any selected order has a paid express type, the user first reviews
                        // the orders in PrintSpecialDialog, where one can be opened for editing.
                        // Otherwise a plain confirmation is enough.
                        boolean showDialog = false;
                        for (ShippingRequest request : selectedOrders) {
                            if (ExpressConverter.isPaidType(request.getExpressType())){
                                showDialog = true;
                                break;
                            }
                        }
                        if (showDialog) {
                            shippingRequestDialog = new PrintSpecialDialog(OrderApproveActivity.this, selectedOrders, new PrintSpecialDialog.Callback() {
                                @Override
                                public void onOrderSelected(ShippingRequest selectedItem) {
                                    // A null selection from the dialog only produces a toast.
                                    // Otherwise the order opens in the edit screen, whose result
                                    // returns through ShippingUpdateReceiver and updates this
                                    // dialog.
                                    if (selectedItem  == null ) {
                                        Toast.makeText(OrderApproveActivity.this, "请选择需要修改的订单", Toast.LENGTH_SHORT).show();
                                    }else {
                                        Intent intent2 = new Intent(OrderApproveActivity.this, ModifiedApproveActivity.class);
                                        intent2.putExtra("ShippingRequestModify",selectedItem );
                                        startActivity(intent2);
                                    }
                                }

                                @Override
                                public void onPrint(View v, List<ShippingRequest> items) {
                                    // Only items still ticked in the dialog are collected into the
                                    // field. onStringResult itself builds the print request from
                                    // the adapter's current selection.
                                    preparePending = false;
                                    List<Long>selectedIds= new ArrayList<>();
                                    if (items != null){
                                        for (ShippingRequest request : items) {
                                            if (request.isSelected()){
                                                selectedIds.add(request.getId());
                                            }
                                        }
                                    }

                                    OrderApproveActivity.this.selectedIds = selectedIds;
                                    if (bluetoothService7.isBluetoothAllowed()){
                                        if (bluetoothService7.isConnected()){
                                            preOrderPrint(selectedIds);
                                        }else{
                                            bluetoothService7.connect(OrderApproveActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderApproveActivity.this));
                                        }
                                    }else{
                                        preOrderPrint(selectedIds);
                                    }
                                }
                            });
                            shippingRequestDialog.show();
                        } else {
                            showConfirmDialog("是否打印选中的" + selectedOrders.size() + "个订单？", printL);
                        }
                    }
                }
            }
        });

        modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderApproveActivity.this, R.string.event_modify);
                if (orderAdapter != null) {
                    // Editing needs exactly one selected order. Zero and more than one each get
                    // their own toast.
                    List<Long> selectedIds = orderAdapter.getSelectedIds();
                    if (selectedIds == null || selectedIds.size() == 0) {
                        Toast.makeText(OrderApproveActivity.this, "请选择需要修改的订单", Toast.LENGTH_SHORT).show();
                    } else if (selectedIds.size() != 1) {
                        Toast.makeText(OrderApproveActivity.this, "仅能选择一个订单进行修改操作", Toast.LENGTH_SHORT).show();
                    } else {
                        // Even with one id selected, getFirstSelected may return null, which is
                        // treated like no selection. Receipt-type orders are refused before the
                        // edit screen opens.
                        modifyRequest = orderAdapter.getFirstSelected();
                        if (modifyRequest == null) {
                            Toast.makeText(OrderApproveActivity.this, "请选择需要修改的订单", Toast.LENGTH_SHORT).show();
                        } else {
                            if (modifyRequest.getExpressType() == ExpressTypeEnum.RECEIPT.getCode()) {
                                ToastUtils.showShort(OrderApproveActivity.this, "回单暂不支持修改");
                            } else {
                                Intent intent = new Intent(OrderApproveActivity.this, ModifiedApproveActivity.class);
                                intent.putExtra("ShippingRequestModify", modifyRequest);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });


        // Each of the five filter controls opens the same dialog. It receives the last stored
        // filter JSON together with the shared filterText and filterSelection objects.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderApproveActivity.this, R.string.event_filter);
                String oldFilterJson = AppUtils.getString2("fliterStrActivity", OrderApproveActivity.this);
                filterDialogHelper.show2(filterText, filterSelection,oldFilterJson,"fliter",filterLayout);
            }
        });

        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldFilterJson = AppUtils.getString2("fliterStrActivity", OrderApproveActivity.this);
                filterDialogHelper.show2(filterText, filterSelection,oldFilterJson,"fliter",filterLayout);
            }
        });
        filterNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldFilterJson = AppUtils.getString2("fliterStrActivity", OrderApproveActivity.this);
                filterDialogHelper.show2(filterText, filterSelection,oldFilterJson,"fliter",filterLayout);
            }
        });
        filterPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldFilterJson = AppUtils.getString2("fliterStrActivity", OrderApproveActivity.this);
                filterDialogHelper.show2(filterText, filterSelection,oldFilterJson,"fliter",filterLayout);
            }
        });
        filterAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldFilterJson = AppUtils.getString2("fliterStrActivity", OrderApproveActivity.this);
                filterDialogHelper.show2(filterText, filterSelection,oldFilterJson,"fliter",filterLayout);
            }
        });
        filterRemarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldFilterJson = AppUtils.getString2("fliterStrActivity", OrderApproveActivity.this);
                filterDialogHelper.show2(filterText, filterSelection,oldFilterJson,"fliter",filterLayout);
            }
        });
    }
    /**
     * Chooses which flow onConnected resumes: true for one-key printing (preparePrint), false for
     * printing the selection (preOrderPrint). Each confirm handler sets it just before a possible
     * connect.
     */
    private boolean preparePending = false;
    /**
     * Ids captured when a selection print is confirmed. handlePreOrderResult compares their count
     * with the account balance.
     */
    List<Long> selectedIds = null;

    /**
     * Confirmed one-key print. It connects first when Bluetooth is enabled but not connected;
     * otherwise it goes straight to preparePrint.
     */
    final DebouncedClickListener confirmAction = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            preparePending = true;
            //判断蓝牙是否连接，未连接则先连接蓝牙
            if (bluetoothService7.isBluetoothAllowed()){
                if (bluetoothService7.isConnected()){
                    preparePrint();
                }else{
                    bluetoothService7.connect(OrderApproveActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderApproveActivity.this));
                }
            }else{
                preparePrint();
            }
        }
    };

    /**
     * Each of the four filter labels gets a white background while it shows text, and none while
     * it is empty. saveFilter, loadOrders and expiry clearing all set these texts, so every change
     * passes through the watchers below.
     */
    private void addFilterWatchers() {
        filterNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = editable.toString();
                filterBackground = getResources().getDrawable(R.drawable.background_color_while);
                if (TextUtils.isEmpty(name)) {
                    filterNameView.setBackgroundDrawable(null);
                } else {

                    filterNameView.setBackgroundDrawable(filterBackground);
                }
            }
        });

        filterPhoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                filterBackground = getResources().getDrawable(R.drawable.background_color_while);
                if (TextUtils.isEmpty(phone)) {
                    filterPhoneView.setBackgroundDrawable(null);
                } else {

                    filterPhoneView.setBackgroundDrawable(filterBackground);
                }
            }
        });

        filterAddressView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String city = editable.toString();
                filterBackground = getResources().getDrawable(R.drawable.background_color_while);
                if (TextUtils.isEmpty(city)) {
                    filterAddressView.setBackgroundDrawable(null);
                } else {

                    filterAddressView.setBackgroundDrawable(filterBackground);
                }
            }
        });

        filterRemarkView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String detail = editable.toString();
                filterBackground = getResources().getDrawable(R.drawable.background_color_while);
                if (TextUtils.isEmpty(detail)) {
                    filterRemarkView.setBackgroundDrawable(null);
                } else {

                    filterRemarkView.setBackgroundDrawable(filterBackground);
                }
            }
        });
    }


    /**
     * Resumes the print that was waiting for the Bluetooth connection. A false preparePending
     * sends the stored selectedIds to preOrderPrint.
     */
    @Override
    public void onConnected() {
        if (preparePending) {
            preparePrint();
        } else {
            preOrderPrint(selectedIds);
        }
    }

    @Override
    public void onRefresh() {
        // A null page fetches page one and asks the server for the total count. The error and
        // success handlers both stop the refresh spinner.
        loadOrders(null);
    }


    /**
     * Drops the stored filter once it is too old. If the timestamps map serialises to an empty
     * string, the window is 24 hours; otherwise it is one hour. In either case expiry also blanks
     * the four labels.
     */
    private void clearExpiredFilter(){
        //还原筛选框内容
        String filterActivityString = AppUtils.getString2("fliterStrActivity", OrderApproveActivity.this);
        if (JsonUtil.fromJson(filterActivityString, ResultBundle.class) != null) {
            savedFilter = JsonUtil.fromJson(filterActivityString, ResultBundle.class);
            //订单筛选内容有拉取日期检测
            if (StringUtil.isEmpty(JsonUtil.toJson(savedFilter.getMaps().getTimestamps()))){
                //默认过期时间一天
                Boolean cached = isCacheFresh(24);
                if (!cached){
                    // Saving null removes the stored filter. Clearing the labels also removes
                    // their backgrounds through the text watchers.
                    AppUtils.saveString("fliterStrActivity",null,OrderApproveActivity.this);
                    filterNameView.setText("");
                    filterPhoneView.setText("");
                    filterAddressView.setText("");
                    filterRemarkView.setText("");
                }
            }else{
                Boolean cached = isCacheFresh(1);
                if (!cached){
                    AppUtils.saveString("fliterStrActivity",null,OrderApproveActivity.this);
                    filterNameView.setText("");
                    filterPhoneView.setText("");
                    filterAddressView.setText("");
                    filterRemarkView.setText("");
                }
            }
        }
    }

    /**
     * Fresh means lastFilterTime is set and the elapsed time is below the window. For 24 hours the
     * bound is 24*60*60*1000 = 86,400,000 ms; for 1 hour it is 3,600,000 ms. The long literal
     * keeps the product from overflowing int.
     */
    private Boolean isCacheFresh(int ifExpiredHours){
        if (lastFilterTime != null && (System.currentTimeMillis() - lastFilterTime) < (ifExpiredHours * 60 * 60 * 1000l)){
            return true;
        }else{
            // When the filter is stale, this also restarts the clock. The next check then measures
            // from now, even though the caller has just discarded the filter.
            lastFilterTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Called when the filter dialog's return broadcast arrives. It shows the typed texts in the
     * four labels, copies labels and maps into savedFilter, and stores it as JSON.
     */
    private void saveFilter(){
        filterNameView.setText(filterText.getName());
        filterPhoneView.setText(filterText.getPhone());
        filterAddressView.setText(filterText.getCity());
        filterRemarkView.setText(filterText.getDetail());

        savedFilter.getAddress().setName(filterNameView.getText().toString());
        savedFilter.getAddress().setPhone(filterPhoneView.getText().toString());
        savedFilter.getAddress().setCity(filterAddressView.getText().toString());
        savedFilter.getAddress().setDetail(filterRemarkView.getText().toString());
        savedFilter.getMaps().setHeaders(filterSelection.getHeaders());
        savedFilter.getMaps().setParams(filterSelection.getParams());
        savedFilter.getMaps().setExtras(filterSelection.getExtras());
        savedFilter.getMaps().setTimestamps(filterSelection.getTimestamps());
        // Both the stored id and lastFilterTime become now, which restarts the expiry window.
        // FilterSaveReceiver instead keeps the older time.
        savedFilter.setId(System.currentTimeMillis());
        lastFilterTime = System.currentTimeMillis();
        AppUtils.saveString("fliterStrActivity", JsonUtil.toJson(savedFilter), OrderApproveActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when some action has raised the stored retry counter since the last reload.
        // This also covers the first resume after creation.
        if (lastPrintCount < appPreferences.getRetryCount()) {
            // With nothing loaded, page one is fetched. Otherwise the page last shown is requested
            // again; a null pageNumber means page one.
            if (orderList == null || orderList.size() == 0) {
                if (orderAdapter != null) {
                    orderAdapter.notifyDataSetChanged();
                }
                loadOrders(null);
            } else {
                if (orderAdapter != null) {
                    orderAdapter.notifyDataSetChanged();
                }
                loadOrders(pageNumber);
            }
            // Syncs with the stored counter so the next resume does not fetch again unless another
            // action raises it.
            lastPrintCount = appPreferences.getRetryCount();
        }

        // With Bluetooth enabled, a Bluetooth suffix is appended after a space. Styling starts at
        // the name length plus one: for a three-character name, the suffix starts at index 4.
        if (bluetoothService7.isBluetoothAllowed()){
            SpannableString sp = StringUtils.buildStyledText(OrderApproveActivity.this,this.status.getName() + " 蓝牙" ,
                                       this.status.getName().length() + 1);
            statusView.setText(sp, TextView.BufferType.SPANNABLE);
        }else{
            statusView.setText(this.status.getName());

        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the three registerReceiver calls in initViews.
        unregisterReceiver(reloadReceiver);
        unregisterReceiver(filterSaveReceiver);
        unregisterReceiver(shippingUpdateReceiver);
        super.onDestroy();
    }

    /**
     * Deletes the given ids on the server. On success it reports full or partial success, raises
     * the retry counter and reloads page one. Not logged in means nothing is sent.
     */
    private void deleteOrders(List<Long> ids) {
        if (!AppUtils.isLoggedIn(this)) return;
        DeleteOrderRequest req = new DeleteOrderRequest();
        req.setIds(ids);
        ApiCallBack cb = new ApiCallBack() {
            @Override
            public void success(BestResponse result) {
                handleDeleteResponse((DeleteOrderResponse) result);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    Toast.makeText(OrderApproveActivity.this, "删除待审核订单" + "-调用异常：异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderApproveActivity.this, "删除待审核订单" + "-调用异常:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleDeleteResponse(DeleteOrderResponse result) {
                LoadingDialog.dismiss();
                if (result == null) {
                    Toast.makeText(OrderApproveActivity.this, "删除待审核订单" + "-操作失败：结果为空", Toast.LENGTH_SHORT).show();
                } else if (!result.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveActivity.this, result);
                    Toast.makeText(OrderApproveActivity.this, "删除待审核订单" + "-操作失败:" + result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // Nothing is refreshed when the server returns no count. Partial example: 5
                    // ids sent and 3 deleted gives a failure count of 5 - 3 = 2.
                    if (result.getCount() != null) {
                        if (result.getCount().longValue() == ids.size()) {
                            Toast.makeText(OrderApproveActivity.this, "操作成功，共删除" + result.getCount() + "个订单!", Toast.LENGTH_SHORT).show();
                        } else {
                            long failCount = ids.size() - result.getCount();
                            Toast.makeText(OrderApproveActivity.this, "成功删除" + result.getCount() + "个订单，失败" + failCount + "个订单!", Toast.LENGTH_SHORT).show();;
                        }
                        // The retry counter change is copied into lastPrintCount so onResume will
                        // not fetch again. The notify flag makes the next loadOrders send postForm
                        // once.
                        appPreferences.setRetryCount(appPreferences.getRetryCount() + 1);
                        lastPrintCount = appPreferences.getRetryCount();
                        appPreferences.setNotifyEnabled(true);

                        // 刷新界面
                        loadOrders(null);
                    }
                }
            }
        };
        LoadingDialog.show(OrderApproveActivity.this, null);
        sendRequest(req, cb, handler);
    }

    /**
     * First stage of printing the selection. The server checks the print account unless
     * hasExpressNumber is set, and checks that a printer is online unless Bluetooth is enabled. It
     * also reports the account and the printer list.
     */
    private void preOrderPrint(List<Long> ids){
        if (!AppUtils.isLoggedIn(this)) return;
        PreOrderPrintRequest req = new PreOrderPrintRequest();
        if (hasExpressNumber){
            req.setCheckPrintAccount("false");
        } else {
            req.setCheckPrintAccount("true");
        }

        if (bluetoothService7.isBluetoothAllowed()){
            req.setCheckPrinterOnline("false");
        }else{
            req.setCheckPrinterOnline("true");
        }
        //开单检查获取物流公司
        req.setLogisticsProviderCode(orderAdapter.getSelectedProviderCode());
        // The provider code comes from the adapter's current selection. The order source is fixed
        // for this client.
        req.setOrderSource("androidSTAR");

        ApiCallBack cb = new ApiCallBack() {
            @Override
            public void success(BestResponse result) {
                handlePreOrderResponse((PreOrderPrintResponse) result);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    ToastUtils.showShort(OrderApproveActivity.this, "打印机数据加载失败:异常为空");
                } else {
                    ToastUtils.showShort(OrderApproveActivity.this, "打印机数据加载失败:" + e.getErrMsg());
                }
            }

            public void handlePreOrderResponse(PreOrderPrintResponse result) {
                LoadingDialog.dismiss();
                if (result == null) {
                    ToastUtils.showShort(OrderApproveActivity.this, "打印机数据加载失败:返回为空");
                } else if (!result.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveActivity.this, result);
                    // A missing e-bill account offers to open the print account list. Nothing
                    // prints on this path.
                    if (ErrorCode.NO_EBILL_ACCOUNT == result.getErrorCode()) {
                        new AlertDialog.Builder(OrderApproveActivity.this)
                                .setTitle("尚未配置电子面单")
                                .setMessage(result.getErrorMsg())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(OrderApproveActivity.this, PrintAccountListActivity.class);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", null).setCancelable(false).show();
                    } else if (ErrorCode.NO_PRINTER == result.getErrorCode()) {
                      // A missing server printer is fatal only when Bluetooth cannot be used or no
                      // printer address is stored. Otherwise printing continues, because the
                      // Bluetooth printer stands in.
                      String blueToothAddress = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",OrderApproveActivity.this);
                      //启用蓝牙，蓝牙地址不为空
                      if (bluetoothService7 == null || !bluetoothService7.isBluetoothAllowed() || TextUtils.isEmpty(blueToothAddress)) {
                          new AlertDialog.Builder(OrderApproveActivity.this)
                                  .setTitle("尚未配置打印机")
                                  .setMessage(result.getErrorMsg())
                                  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which) {
                                          Intent intent = new Intent(OrderApproveActivity.this, HPRTBluetoothSearchActivity.class);
                                          startActivity(intent);
                                      }
                                  }).setNegativeButton("取消", null).setCancelable(false).show();
                      }else{
                          handlePreOrderResult(result);
                      }
                    } else {
                        ToastUtils.showShort(OrderApproveActivity.this, "数据加载失败:" + result.getErrorMsg());
                    }
                } else {
                    handlePreOrderResult(result);
                }
            }
        };
        LoadingDialog.show(OrderApproveActivity.this, null);
        sendRequest(req, cb, handler);
    }

    /**
     * Checks the e-bill balance unless hasExpressNumber is set, then picks a print target: the
     * bluetooth marker, the first printer, or a chooser dialog. It then hands that target to
     * onStringResult.
     */
    private void handlePreOrderResult(PreOrderPrintResponse response){
        if (!hasExpressNumber) {
            PrintAccount account = response.getAccount();

            if (account == null) {
                ToastUtils.showShort(this, "当前用户电子面单账号不存在，请前往网页配置！");
                return;
            }
            String pointTypeName;
            if (account.isSubAccount()) {
                pointTypeName = "子账号";
            } else {
                pointTypeName = "主账号";
            }

            //检查余额是否充足
            try {
                // The balance must cover every selected order. For example, 3 available with 5
                // selected stops here with a balance message. A non-numeric count throws, and the
                // catch reports the account as abnormal.
                int selectedCount = selectedIds.size();
                int displayCount = Integer.parseInt(account.getAvailableCount());
                if (displayCount < selectedCount) {
                    if (account.isCainiao()) {
                        ToastUtils.showShort(this, pointTypeName + "菜鸟电子面单账号余额不足, 菜鸟账号为" + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为" + displayCount);
                    } else {
                        ToastUtils.showShort(this, pointTypeName + "电子面单账号余额不足，账号为" + account.getUserName() + ",余额为" + displayCount);
                    }
                    return;
                }
            } catch (Exception ex) {
                if (account.isCainiao()) {
                    ToastUtils.showShort(this, pointTypeName + "菜鸟电子面单账号异常, 菜鸟账号为" + account.getTaobaoUserNick() + ", 过期时间" + account.getExpiresTime() + ", 余额为" + account.getAvailableCount());
                } else {
                    ToastUtils.showShort(this, pointTypeName + "电子面单账号异常," + account.getAvailableCount());
                }
                return;
            }
        }
        // The literal bluetooth is passed as the machine code when printing locally. The server
        // reply then carries print data for printJson.
        if(bluetoothService7.isBluetoothAllowed()){
            onStringResult("bluetooth");
        }else {
            List<Printer> printers = response.getPrinterList();

            if (printers == null || printers.size() == 0) {
                ToastUtils.showShort(this, "当前用户无打印机可提供服务，请联系管理员！");
            } else {
                // A message of false means no choice is offered, and the first printer's machine
                // code is used directly. Any other message opens the chooser.
                Printer defaultPrinter = printers.get(0);
                if (TextUtils.equals(response.getMessage(), "false")) {
                    // 直接使用第一台打印机进行打印
                    if (defaultPrinter == null || TextUtils.isEmpty(defaultPrinter.getMachineCode())) {
                        ToastUtils.showShort(this, "打印机服务异常，请联系管理员！");
                        return;
                    }
                    onStringResult(defaultPrinter.getMachineCode());
                } else {
                    // 弹窗让用户选择打印机
                    showPrinterChooser(response.getPrinterList());
                }
            }
        }
    }

    /**
     * Second stage of printing the selection. It sends the adapter's current selected ids with the
     * chosen machine code. It stops silently on an empty selection or an empty code.
     */
    private void onStringResult(String machineCode) {
        List<Long> ids = orderAdapter.getSelectedIds();
        if (ids == null || ids.size() == 0 || StringUtil.isEmpty(machineCode)) {
            return;
        }
        PrintOrderRequest req = new PrintOrderRequest();
        req.setList(ids);
        req.setMachineCode(machineCode);
        ApiCallBack cb = new ApiCallBack() {
            @Override
            public void success(BestResponse result) {
                handlePrintResponse((PrintOrderResponse) result);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    Toast.makeText(OrderApproveActivity.this, "打印订单-调用异常：异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderApproveActivity.this, "打印订单-调用异常:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handlePrintResponse(PrintOrderResponse result) {
                LoadingDialog.dismiss();
                if (result == null) {
                    Toast.makeText(OrderApproveActivity.this, "打印订单-操作失败：结果为空", Toast.LENGTH_SHORT).show();
                } else if (!result.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveActivity.this, result);
                    Toast.makeText(OrderApproveActivity.this, "打印订单-操作失败:" + result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // In Bluetooth mode the server returns print data as a JSON string, which is
                    // sent to the connected printer. An empty string sends nothing and skips the
                    // counter and the reload.
                    if (bluetoothService7.isBluetoothAllowed()){
                        if (bluetoothService7.isConnected()){
                            String pintJsonString = result.getServerPrintRequest();
                            if (!TextUtils.isEmpty(pintJsonString)) {
                                Toast.makeText(OrderApproveActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                                if (bluetoothService7 == null){
                                    bluetoothService7 = new BluetoothPrinterHelper(OrderApproveActivity.this);
                                    bluetoothService7.setConnectedListener(OrderApproveActivity.this);
                                }
                                bluetoothService7.printJson(OrderApproveActivity.this, handler, pintJsonString, null, false, false);
                                // The retry counter is raised and copied here so onResume does not
                                // fetch again after the reload below.
                                appPreferences.setRetryCount(appPreferences.getRetryCount() + 1);
                                lastPrintCount = appPreferences.getRetryCount();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadOrders(null);
                                    }
                                });
                            }
                        }else{
                            Toast.makeText(OrderApproveActivity.this, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // In server mode the print happened remotely. The counter and the notify
                        // flag are set, and page one is reloaded with postForm.
                        appPreferences.setRetryCount(appPreferences.getRetryCount() + 1);
                        lastPrintCount = appPreferences.getRetryCount();
                        appPreferences.setNotifyEnabled(true);
                        // 刷新界面
                        loadOrders(null);
                    }
                    // Example: 4 ids sent and 3 printed gives a failure count of 1. The first
                    // entry of the result list supplies the error code and description appended to
                    // the message.
                    if (result.getCount() != null) {
                        if (result.getCount().longValue() == ids.size()) {
                            ToastUtils.showLong(OrderApproveActivity.this, "成功打印" + result.getCount() + "个订单!");
                        } else {
                            long failCount = ids.size() - result.getCount();
                            String errorAll = "";
                            if (result.getList() != null && result.getList().size() > 0) {
                                OrderResultInfo errorInfo = (OrderResultInfo) result.getList().get(0);
                                errorAll = "," + errorInfo.getErrorCode() + "," + errorInfo.getErrorDesc();
                            }
                            ToastUtils.showLong(OrderApproveActivity.this, "成功打印" + result.getCount() + "个订单,失败" + failCount + "个订单" + errorAll);
                        }

                    }
                }
            }
        };

        LoadingDialog.show(OrderApproveActivity.this, null);
        sendRequest(req, cb, handler);
    }

    /**
     * Fetches one page of orders for the current status, filters and keywords. A null page means
     * page one, a count request and a full list rebuild in showOrders; a number appends that page.
     */
    private void loadOrders(Integer page) {
        if (!AppUtils.isLoggedIn(this)) return;
        // Negative page numbers are ignored, so nothing is sent.
        if (page != null && page < 0) {
            return;
        }
        GetOrderNextPage2Request req = new GetOrderNextPage2Request();
        req.setStatus(status.getValue());
        // Ten per page; the page arithmetic in showOrders and ScrollLoadListener divides by the
        // same 10.
        req.setObjectsPerPage(10);
        // Set by delete and print so the very next list request carries postForm. It is cleared
        // here so only one request does.
        if ((appPreferences.getNotifyEnabled() != null) && appPreferences.getNotifyEnabled()) {
            req.setPostForm(true);
            appPreferences.setNotifyEnabled(false);
        }

        // All four filter values are rebuilt on every load. Without a stored filter they stay null
        // and the request goes out unfiltered.
        expressTypeFilter = null;
        orderSourceFilter = null;
        printResultFilter = null;
        userIdFilter = null;

        // Runs first so an expired filter is gone, and its labels blank, before the stored JSON is
        // read below.
        clearExpiredFilter();
        String filterActivityString = AppUtils.getString2("fliterStrActivity", OrderApproveActivity.this);
        if (JsonUtil.fromJson(filterActivityString, ResultBundle.class) != null) {
            savedFilter = JsonUtil.fromJson(filterActivityString, ResultBundle.class);
            // Labels are only ever filled from the stored filter, never blanked here; blanking
            // happens through expiry.
            if (!StringUtil.isEmpty(savedFilter.getAddress().getName())) {
                filterNameView.setText(savedFilter.getAddress().getName());
            }

            if (!StringUtil.isEmpty(savedFilter.getAddress().getPhone())) {
                filterPhoneView.setText(savedFilter.getAddress().getPhone());
            }

            if (!StringUtil.isEmpty(savedFilter.getAddress().getCity())) {
                filterAddressView.setText(savedFilter.getAddress().getCity());
            }

            if (!StringUtil.isEmpty(savedFilter.getAddress().getDetail())) {
                 filterRemarkView.setText(savedFilter.getAddress().getDetail());
            }

            // Each label text is the key into its map, and the matching value becomes the filter:
            // name into headers gives expressType, phone into params gives orderSource, city into
            // extras gives printResult, and detail into timestamps gives userId.
            Map<String, String> name = savedFilter.getMaps().getHeaders();
            if (name != null) {
                for (Map.Entry<String, String> entry : name.entrySet()) {
                    if (entry.getKey().equals(savedFilter.getAddress().getName())) {
                        expressTypeFilter = entry.getValue();
                    }
                }
            }
            Map<String, String> receiverPhone = savedFilter.getMaps().getParams();
            if (receiverPhone != null) {
                for (Map.Entry<String, String> entry : receiverPhone.entrySet()) {
                    if (entry.getKey().equals(savedFilter.getAddress().getPhone())) {
                        orderSourceFilter = entry.getValue();
                    }
                }
            }
            Map<String, String> receiverCity = savedFilter.getMaps().getExtras();
            if (receiverCity != null) {
                for (Map.Entry<String, String> entry : receiverCity.entrySet()) {
                    if (entry.getKey().equals(savedFilter.getAddress().getCity())) {
                        printResultFilter = entry.getValue();
                    }
                }
            }

            Map<String, Long> receiverDetail = savedFilter.getMaps().getTimestamps();
            if (receiverDetail != null) {
                for (Map.Entry<String, Long> entry : receiverDetail.entrySet()) {
                    if (entry.getKey().equals(savedFilter.getAddress().getDetail())) {
                        userIdFilter = entry.getValue();
                    }
                }
            }
        }
        if (!StringUtil.isEmpty(expressTypeFilter)) {
            req.setExpressType(expressTypeFilter);
        }
        if (!StringUtil.isEmpty(orderSourceFilter)) {
            req.setOrderSource(orderSourceFilter);
        }
        if (!StringUtil.isEmpty(printResultFilter)) {
            req.setPrintResult(printResultFilter);
        }
        if (userIdFilter != null) {
            req.setUserId(userIdFilter);
        }

        // Page one carries no page number and asks for the total instead. Later pages send their
        // number.
        if (page != null) {
            req.setPageNumber(page);
        } else {
            req.setNeedCount(true);
        }
        if (!StringUtil.isEmpty(keywords)) {
            req.setKeywords(keywords);
        }
        ApiCallBack cb = new ApiCallBack() {
            @Override
            public void success(BestResponse result) {
                handleOrderPageResponse((GetOrderNextPageResponse) result);
            }

            @Override
            public void error(ApiException e) {
                // Both the error and success handlers hide the loading dialog and stop the refresh
                // spinner. Without this, a pull-to-refresh would keep spinning.
                LoadingDialog.dismiss();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (e == null) {
                    Toast.makeText(OrderApproveActivity.this, "获取待审核订单列表" + "-调用异常:" + "异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderApproveActivity.this, "获取待审核订单列表" + "-调用异常:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleOrderPageResponse(GetOrderNextPageResponse result) {
                LoadingDialog.dismiss();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (result == null) {
                    Toast.makeText(OrderApproveActivity.this, "获取数据" + "失败：结果为空", Toast.LENGTH_SHORT).show();
                } else if (!result.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveActivity.this, result);
                    Toast.makeText(OrderApproveActivity.this, "获取数据" + "失败:" + result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // The total comes only with page one, so only then does the count label change
                    // here.
                    if (page == null) {
                        int totalCount = result.getTotle();
                        countView.setText("" + totalCount);
                    }
                    if (result.getList() != null) {
                        showOrders(page, result.getList(), result.getTotle());
                    }
                }
            }
        };
        LoadingDialog.show(OrderApproveActivity.this, null);
        sendRequest(req, cb, handler);
    }

    /**
     * pageNumber is the page last shown (null for page one). orderList is the adapter's backing
     * list, searched by ShippingUpdateReceiver.
     */
    private Integer pageNumber;
    private List<ShippingRequest> orderList = new ArrayList<ShippingRequest>();

    /**
     * Scroll listener created anew for each shown page. When scrolling stops on the last row, it
     * requests the page after the one it was built with, if more pages remain.
     */
    private class ScrollLoadListener implements AbsListView.OnScrollListener {

        private List<ShippingRequest> items;
        private Integer page;
        private int totalCount;

        public ScrollLoadListener(List<ShippingRequest> list, Integer currentPage, int total) {
            items = list;
            page = currentPage;
            totalCount = total;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: 25 orders give 25/10 + 1 = 3 pages. Page null counts as page 1, so pages 2
            // and 3 can still be loaded.
            int pageCount = (totalCount / 10) + 1;
            int currentPage = page == null ? 1 : page;
            // A null loadMoreView also allows loading even when the page count says there is
            // nothing left.
            if (pageCount > currentPage || loadMoreView == null) {
                // 滑动停止在最后一行且加载更多视图有效时，加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        view.getLastVisiblePosition() == view.getCount() - 1
                        && footerView != null && orderListView.getFooterViewsCount() > 0) {
                    if (orderAdapter != null) {
                        // A null page means page one is on screen, so the next one is page 2.
                        if (page == null) {
                            loadOrders(2);
                        } else {
                            loadOrders(page + 1);
                        }
                    } else {
                        // Without an adapter nothing has been shown yet, so page one is requested
                        // instead.
                        loadOrders(null);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * Shows a fetched page. Page one rebuilds the adapter over the cleared orderList; later pages
     * append. It then updates the footer text and records the page and the scroll listener.
     */
    private void showOrders(Integer page, List<ShippingRequest> list, int count) {
        if (page == null) {
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetInvalidated();
            }
            // The new adapter is built over the same list object that is cleared here, so old rows
            // do not survive a page-one reload.
            if (orderList != null) {
                // 清空原数据，设置新数据
                orderList.clear();
            }

            // 初始化列表
            orderAdapter = new ShippingRequestAdapter(this, orderList, R.layout.adapter_shipping_request, status);
            orderAdapter.addRequests(list);
            // For draft, new draft, delivery-code and bound statuses, the order whose id is stored
            // under the wallet id key is dropped from the list. The stored id is then cleared so
            // the removal happens once.
            if (appPreferences.getWalletId() != null){
                // 指定状态下，移除已记录ID对应的条目
                if (status.getValue().equals(ShippingStatus.DRAFT.getValue())
                    || status.getValue().equals(ShippingStatus.NEWDRAFT.getValue())
                    || status.getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
                    || status.getValue().equals(ShippingStatus.BOUND.getValue())){
                    orderAdapter.removeRequest(appPreferences.getWalletId());
                    appPreferences.setWalletId(null);
                }
            }

            // The position scroll waits until the adapter is attached, since it posts a
            // setSelection on the list.
            orderListView.setAdapter(orderAdapter);
            scrollToPosition(orderAdapter);
        } else {
            if (orderAdapter != null) {
                if (appPreferences.getWalletId() != null){
                    // 指定状态下，移除已记录ID对应的条目
                    if (status.getValue().equals(ShippingStatus.DRAFT.getValue())
                            || status.getValue().equals(ShippingStatus.NEWDRAFT.getValue())
                            || status.getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
                            || status.getValue().equals(ShippingStatus.BOUND.getValue())){
                        orderAdapter.removeRequest(appPreferences.getWalletId());
                        appPreferences.setWalletId(null);
                    }

                }
                // Later pages go to the end of the existing adapter.
                orderAdapter.addRequests(list);
            } else {
                // 没有设置过列表适配器，这里需要创建一个
                orderAdapter = new ShippingRequestAdapter(this, orderList, R.layout.adapter_shipping_request, status);
                if (appPreferences.getWalletId() != null){
                    // 指定状态下，移除已记录ID对应的条目
                    if (status.getValue().equals(ShippingStatus.DRAFT.getValue())
                            || status.getValue().equals(ShippingStatus.NEWDRAFT.getValue())
                            || status.getValue().equals(ShippingStatus.NEEDDELIVERYCODE.getValue())
                            || status.getValue().equals(ShippingStatus.BOUND.getValue())){
                        orderAdapter.removeRequest(appPreferences.getWalletId());
                        appPreferences.setWalletId(null);
                    }

                }
                orderAdapter.addRequests(list);
                orderListView.setAdapter(orderAdapter);
                scrollToPosition(orderAdapter);
            }
        }

        // The footer is added only once, however many pages are shown.
        if (orderListView.getFooterViewsCount() == 0) {
            orderListView.addFooterView(footerView);
        }
        // 隐藏加载进度
        loadingView.setVisibility(View.GONE);

        // 计算总数，确定是否需要加载更多
        int pageCount = (count / 10) + 1;
        int currentPageNumber = page == null ? 1 : page;
        // More pages remain while pageCount exceeds the page just shown. Otherwise the footer
        // reports the rows actually loaded, and that number also replaces the count label.
        if (pageCount > currentPageNumber) {
            // 需要加载更多
            if (loadMoreView != null) {
                loadMoreView.setText("加载更多");
            }
        } else if (loadMoreView != null) {
            // 不需要加载更多
            int size = orderAdapter.getCount() == 0 ? 0 : orderAdapter.getCount();
            loadMoreView.setText("哥们，到底啦，一共" + size + "条记录。");
            countView.setText(String.valueOf(size));
        }

        // 记录当前页码和数据
        pageNumber = page;
        // orderList now points at the adapter's list, so ShippingUpdateReceiver edits the same
        // objects the adapter shows. The new scroll listener replaces the previous one with the
        // latest page and total.
        orderList = orderAdapter.getShippingRequests();
        // 设置滚动监听
        orderListView.setOnScrollListener(new ScrollLoadListener(list, page, count));
    }

    /**
     * Lets the user pick a server printer for printing the selection. It is skipped while the
     * screen is finishing or when there are no printers. OK passes the chosen machine code to
     * onStringResult.
     */
    private void showPrinterChooser(final List<Printer> printers) {
        if (this.isFinishing()) {
            // 页面即将销毁或者已经销毁，不允许进行弹窗
            return;
        }
        if (printers == null || printers.size() == 0) {
            // 无可用的打印机，这时候不显示
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_printer_chooser, null);
        ListView listFile = (ListView) view.findViewById(R.id.orderFileLV);
        // The header row is added as not selectable, so a tap on it cannot count as a printer
        // choice.
        listFile.addHeaderView(getLayoutInflater().inflate(R.layout.listview_headerview, null), null, false);
        final PrinterAdapter2 printerAdapter = new PrinterAdapter2(getApplication(), printers, R.layout.listview_printer_item);
        listFile.setAdapter(printerAdapter);
        view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(printerAdapter.getSelectedMachineCode())) {
                    // 请选择
                    Toast.makeText(OrderApproveActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                } else {
                    // 打印
                    dlg.dismiss();
                    onStringResult(printerAdapter.getSelectedMachineCode());
                }
            }
        });
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setView(view, 0, 0, 0, 0);
        dlg.show();
    }

    /**
     * Same chooser as above, but OK starts oneKeyPrint with the chosen machine code instead.
     */
    private void showOneKeyPrinterChooser(final List<Printer> printers) {
        if (printers == null || printers.size() == 0) {
            // 无可用的打印机，这时候不显示
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_printer_chooser, null);
        ListView listFile = (ListView) view.findViewById(R.id.orderFileLV);
        listFile.addHeaderView(getLayoutInflater().inflate(R.layout.listview_headerview, null), null, false);
        final PrinterAdapter2 printerAdapter = new PrinterAdapter2(getApplication(), printers, R.layout.listview_printer_item);
        listFile.setAdapter(printerAdapter);
        view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(printerAdapter.getSelectedMachineCode())) {
                    // 请选择
                    Toast.makeText(OrderApproveActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                } else {
                    // 一键打印
                    dlg.dismiss();
                    oneKeyPrint(printerAdapter.getSelectedMachineCode());
                }
            }
        });
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setView(view, 0, 0, 0, 0);
        dlg.show();
    }


    /**
     * First stage of one-key printing. The account check is always off and the printer-online
     * check depends on Bluetooth. A usable reply goes to handlePreOrderResultNoAccount, which has
     * no balance check.
     */
    private void preparePrint(){
        if (!AppUtils.isLoggedIn(this)) return;
        PreOrderPrintRequest req = new PreOrderPrintRequest();
        req.setCheckPrintAccount("false");
        if (bluetoothService7.isBluetoothAllowed()){
            req.setCheckPrinterOnline("false");
        }else{
            req.setCheckPrinterOnline("true");
        }
        //开单检查获取物流公司
        req.setLogisticsProviderCode(orderAdapter.getSelectedProviderCode());
        req.setOrderSource("androidSTAR");

        ApiCallBack cb = new ApiCallBack() {
            @Override
            public void success(BestResponse result) {
                handlePreOrderResponse((PreOrderPrintResponse) result);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    ToastUtils.showShort(OrderApproveActivity.this, "打印机数据加载失败:异常为空");
                } else {
                    ToastUtils.showShort(OrderApproveActivity.this, "打印机数据加载失败:" + e.getErrMsg());
                }
            }

            public void handlePreOrderResponse(PreOrderPrintResponse result) {
                LoadingDialog.dismiss();
                if (result == null) {
                    ToastUtils.showShort(OrderApproveActivity.this, "打印机数据加载失败:返回为空");
                } else if (!result.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveActivity.this, result);
                    if (ErrorCode.NO_EBILL_ACCOUNT == result.getErrorCode()) {
                        new AlertDialog.Builder(OrderApproveActivity.this)
                                .setTitle("尚未配置电子面单")
                                .setMessage(result.getErrorMsg())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(OrderApproveActivity.this, PrintAccountListActivity.class);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", null).setCancelable(false).show();
                    } else if (ErrorCode.NO_PRINTER == result.getErrorCode()) {
                        String blueToothAddress = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc",OrderApproveActivity.this);
                        //启用蓝牙，蓝牙地址不为空
                        if (bluetoothService7 == null || !bluetoothService7.isBluetoothAllowed() || TextUtils.isEmpty(blueToothAddress)) {
                            new AlertDialog.Builder(OrderApproveActivity.this)
                                    .setTitle("尚未配置打印机")
                                    .setMessage(result.getErrorMsg())
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(OrderApproveActivity.this, HPRTBluetoothSearchActivity.class);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("取消", null).setCancelable(false).show();
                        } else{
                            // As in preOrderPrint, a missing server printer still proceeds when
                            // Bluetooth is enabled and a printer address is stored.
                            handlePreOrderResultNoAccount(result);
                        }


                    } else {
                        ToastUtils.showShort(OrderApproveActivity.this, "数据加载失败:" + result.getErrorMsg());
                    }
                } else {
                    handlePreOrderResultNoAccount(result);
                }
            }
        };
        LoadingDialog.show(OrderApproveActivity.this, null);
        sendRequest(req, cb, handler);
    }

    /**
     * Chooses the one-key target: the bluetooth marker, the first printer when the message is
     * false, or the chooser. Each path ends in oneKeyPrint.
     */
    private void handlePreOrderResultNoAccount(PreOrderPrintResponse response){
        if(bluetoothService7.isBluetoothAllowed()){
            oneKeyPrint("bluetooth");
        }else {
            List<Printer> printers = response.getPrinterList();

            if (printers == null || printers.size() == 0) {
                ToastUtils.showShort(this, "当前用户无打印机可提供服务，请联系管理员！");
            } else {
                Printer defaultPrinter = printers.get(0);
                if (TextUtils.equals(response.getMessage(), "false")) {
                    // 直接使用第一台打印机进行打印
                    if (defaultPrinter == null || TextUtils.isEmpty(defaultPrinter.getMachineCode())) {
                        ToastUtils.showShort(this, "打印机服务异常，请联系管理员！");
                        return;
                    }
                    oneKeyPrint(defaultPrinter.getMachineCode());
                } else {
                    // 弹窗让用户选择打印机
                    showOneKeyPrinterChooser(response.getPrinterList());
                }
            }
        }
    }

    /**
     * Asks the server to print every order of the current status that matches the filters resolved
     * by the last loadOrders. It sends an empty keyword rather than the search text, and has no
     * login check of its own.
     */
    private void oneKeyPrint(String machineCode){
        OneKeyPrintRequest req = new OneKeyPrintRequest();
        req.setStatus(status.getValue());
        req.setMachineCode(machineCode);
        req.setUserId(userIdFilter);
        req.setExpressType(expressTypeFilter);
        req.setOrderSource(orderSourceFilter);
        req.setPrintResult(printResultFilter);
        req.setKeywords("");

        ApiCallBack cb = new ApiCallBack() {
            @Override
            public void success(BestResponse result) {
                handleOneKeyResponse((OneKeyPrintResponse) result);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                if (e == null) {
                    Toast.makeText(OrderApproveActivity.this, "打印订单-调用异常：异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderApproveActivity.this, "打印订单-调用异常:" + e.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            public void handleOneKeyResponse(OneKeyPrintResponse result) {
                LoadingDialog.dismiss();
                if (result == null) {
                    Toast.makeText(OrderApproveActivity.this, "打印订单-操作失败：结果为空", Toast.LENGTH_SHORT).show();
                } else if (!result.isSuccess()) {
                    LoginErrorHandler.handleErrorInActivity(OrderApproveActivity.this, result);
                    Toast.makeText(OrderApproveActivity.this, "打印订单-操作失败:" + result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    boolean showDialog = false;
                    List<HPRTBlueTooth> items = new ArrayList<>();

                    // The reply's print JSON is parsed into orders, and each one is converted to
                    // an HPRTBlueTooth item. A null parse leaves the list empty, and
                    // printBluetoothOrders then prints nothing.
                    ServerPrintRequest serverPrintRequest = JsonUtil.fromJson(result.getServerPrintRequest(), ServerPrintRequest.class);
                    if (serverPrintRequest != null){
                        for (ServerPrintOrder order: serverPrintRequest.getOrderList()){
                            items.add(bluetoothService7.parseTooth(order.getPrintOrder()));
                        }
                    }

                    // As with printing a selection, a paid express type on any item routes through
                    // a review dialog. There the user may edit items before confirming.
                    for (HPRTBlueTooth item : items) {
                        if (ExpressConverter.isPaidType(item.getExpressType())){
                            showDialog = true;
                            break;
                        }
                    }
                    if (showDialog) {
                        bluetoothDialog = new PrintHPRTDialog(OrderApproveActivity.this, items,  new PrintHPRTDialog.PrintHPRTListener() {
                            @Override
                            public void onItemSelected(HPRTBlueTooth obj) {
                                if (obj == null ) {
                                    Toast.makeText(OrderApproveActivity.this, "请选择需要修改的订单", Toast.LENGTH_SHORT).show();
                                }else{
                                    // Remembered so ShippingUpdateReceiver can fill this item from
                                    // the edited order and refresh it in the open dialog.
                                    selectedBluetoothItem = obj;
                                    Intent intent = new Intent(OrderApproveActivity.this, ModifiedApproveActivity.class);
                                    intent.putExtra("ShippingRequestModify",ExpressConverter.toShippingRequest(obj));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onConfirm(View v, List<HPRTBlueTooth> obj) {
                                printBluetoothOrders(result, obj);
                            }
                        });
                        bluetoothDialog.show();
                    }else {
                        printBluetoothOrders(result, items);
                    }
                }
            }
        };

        LoadingDialog.show(OrderApproveActivity.this, null);
        sendRequest(req, cb, handler);
    }

    /**
     * Finishes a one-key print. In Bluetooth mode it sends the items to the connected printer;
     * otherwise the server has printed, and only the count is reported. Both paths raise the retry
     * counter and reload page one.
     */
    private void printBluetoothOrders(OneKeyPrintResponse result, List<HPRTBlueTooth> items){
        if (bluetoothService7.isBluetoothAllowed()){
            if (bluetoothService7.isConnected()){
                // An empty item list sends nothing and leaves the counter and the list untouched.
                if (items.size() > 0) {
                    Toast.makeText(OrderApproveActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();
                    bluetoothService7.printTickets(OrderApproveActivity.this, handler, items,null, false, false);
                    appPreferences.setRetryCount(appPreferences.getRetryCount() + 1);
                    lastPrintCount = appPreferences.getRetryCount();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadOrders(null);
                        }
                    });
                }
            }else{
                Toast.makeText(OrderApproveActivity.this, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
            }
        }else {
            // In server mode a null count skips the message, the counter and the reload.
            if (result.getCount() != null) {
                String errorAll = "";
                if (result.getList() != null && result.getList().size() > 0){
                    OrderResultInfo errorInfo = (OrderResultInfo) result.getList().get(0);
                    errorAll = "," + errorInfo.getErrorCode()+ "," + errorInfo.getErrorDesc();
                }
                Toast.makeText(OrderApproveActivity.this, "成功打印" + result.getCount()
                        + "个订单!"+errorAll, Toast.LENGTH_SHORT).show();

                appPreferences.setRetryCount(appPreferences.getRetryCount() + 1);
                lastPrintCount = appPreferences.getRetryCount();
                appPreferences.setNotifyEnabled(true);

                // 刷新界面
                loadOrders(null);
            }
        }
    }

    /**
     * Scrolls to a saved print position once, then resets it to zero. Example: with 15 rows and a
     * saved position of 20, the selection is clamped to the last row, header count + 14.
     */
    private void scrollToPosition(final ShippingRequestAdapter orderAdapter){
        //保存了要打印的位置，自动滑动到列表最靠近打印的位置
        if (appPreferences.getPrintCount() != 0){
            //保证滑动的位置小于列表的可选择范围
            if (appPreferences.getPrintCount() > orderAdapter.getShippingRequests().size()-1){
                // Posted so setSelection runs after the list has laid out the new adapter.
                orderListView.post(new Runnable() {
                    @Override
                    public void run() {
                        orderListView.requestFocusFromTouch();
                        orderListView.setSelection(orderListView.getHeaderViewsCount() + orderAdapter.getShippingRequests().size()-1);
                        appPreferences.setPrintCount(0);
                    }
                });
            }else{
                orderListView.post(new Runnable() {
                    @Override
                    public void run() {
                        orderListView.requestFocusFromTouch();
                        orderListView.setSelection(orderListView.getHeaderViewsCount() + appPreferences.getPrintCount());
                        appPreferences.setPrintCount(0);
                    }
                });
            }
        }
    }
    /**
     * Callback for the shared handler. It handles no message, so returning false leaves every
     * message to other handlers.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * On the filter dialog's return action: saves the filter texts and maps, then reloads page one
     * with them.
     */
    private class ReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            saveFilter();
            loadOrders(null);
        }
    }
    /**
     * On the filter dialog's close action: stores the current label texts and maps without
     * reloading.
     */
    private class FilterSaveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            savedFilter.getAddress().setName(filterNameView.getText().toString());
            savedFilter.getAddress().setPhone(filterPhoneView.getText().toString());
            savedFilter.getAddress().setCity(filterAddressView.getText().toString());
            savedFilter.getAddress().setDetail(filterRemarkView.getText().toString());
            savedFilter.getMaps().setHeaders(filterSelection.getHeaders());
            savedFilter.getMaps().setParams(filterSelection.getParams());
            savedFilter.getMaps().setExtras(filterSelection.getExtras());
            savedFilter.getMaps().setTimestamps(filterSelection.getTimestamps());
            // Keeps the older lastFilterTime as the id, so closing the dialog does not restart the
            // expiry window the way saveFilter does.
            savedFilter.setId(lastFilterTime);
            AppUtils.saveString("fliterStrActivity", JsonUtil.toJson(savedFilter), OrderApproveActivity.this);
        }
    }

    /**
     * Receives an edited order from the edit screen and copies its fields into the matching loaded
     * row. It also updates any open print dialog and reloads the current page.
     */
    private class ShippingUpdateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                modifyRequest = (ShippingRequest)intent.getSerializableExtra("shippingRequestVO");
                // Nothing changes without a loaded list, an order or an id.
                if (orderList == null || modifyRequest == null || modifyRequest.getId() == null) {
                    return;
                } else {
                    for (ShippingRequest item : orderList) {
                        // Rows match by id value. Only the first match is updated, because of the
                        // break below.
                        if (item.getId().longValue() == modifyRequest.getId().longValue()) {
                            // Null text fields become empty strings, so the row never holds null
                            // for these fields.
                            if (modifyRequest.getSenderMan() == null) {
                                item.setSenderMan("");
                            } else {
                                item.setSenderMan(modifyRequest.getSenderMan());
                            }

                            if (modifyRequest.getSenderManPhone() == null) {
                                item.setSenderManPhone("");
                            } else {
                                item.setSenderManPhone(modifyRequest.getSenderManPhone());
                            }

                            if (modifyRequest.getSenderProvince() == null) {
                                item.setSenderProvince("");
                            } else {
                                item.setSenderProvince(modifyRequest.getSenderProvince());
                            }

                            if (modifyRequest.getSenderCity() == null) {
                                item.setSenderCity("");
                            } else {
                                item.setSenderCity(modifyRequest.getSenderCity());
                            }

                            if (modifyRequest.getSenderArea() == null) {
                                item.setSenderArea("");
                            } else {
                                item.setSenderArea(modifyRequest.getSenderArea());
                            }

                            if (modifyRequest.getSenderManAddress() == null) {
                                item.setSenderManAddress("");
                            } else {
                                item.setSenderManAddress(modifyRequest.getSenderManAddress());
                            }

                            if (modifyRequest.getReceiverMan() == null) {
                                item.setReceiverMan("");
                            } else {
                                item.setReceiverMan(modifyRequest.getReceiverMan());
                            }

                            if (modifyRequest.getReceiverManPhone() == null) {
                                item.setReceiverManPhone("");
                            } else {
                                item.setReceiverManPhone(modifyRequest.getReceiverManPhone());
                            }

                            if (modifyRequest.getReceiverProvince() == null) {
                                item.setReceiverProvince("");
                            } else {
                                item.setReceiverProvince(modifyRequest.getReceiverProvince());
                            }

                            if (modifyRequest.getReceiverCity() == null) {
                                item.setReceiverCity("");
                            } else {
                                item.setReceiverCity(modifyRequest.getReceiverCity());
                            }

                            if (modifyRequest.getReceiverArea() == null) {
                                item.setReceiverArea("");
                            } else {
                                item.setReceiverArea(modifyRequest.getReceiverArea());
                            }

                            if (modifyRequest.getReceiverManAddress() == null) {
                                item.setReceiverManAddress("");
                            } else {
                                item.setReceiverManAddress(modifyRequest.getReceiverManAddress());
                            }

                            if (modifyRequest.getRemark() == null) {
                                item.setRemark("");
                            } else {
                                item.setRemark(modifyRequest.getRemark());
                            }

                            if (modifyRequest.getItemName() == null) {
                                item.setItemName("");
                            } else {
                                item.setItemName(modifyRequest.getItemName());
                            }

                            // The express type is copied without a null check.
                            item.setExpressType(modifyRequest.getExpressType());

                            if (modifyRequest.getSpecialMoney() == null) {
                                // A null special amount becomes 0.0.
                                item.setSpecialMoney(0.0);
                            } else {
                                item.setSpecialMoney(modifyRequest.getSpecialMoney());
                            }
                            //获取到修改之后的ShippingRequestVO后要实现的操作 ,更新打印弹窗中对应的订单内容
                            if (null != shippingRequestDialog
                                    && shippingRequestDialog.isShowing()){
                                // Keeps the open review dialog in step with the edit, so the print
                                // confirmed there uses the new values.
                                shippingRequestDialog.updateOrder(item);

                            }

                            // The one-key dialog holds HPRTBlueTooth items. The edited order is
                            // merged into the item the user chose to edit, and that item is
                            // refreshed in the dialog.
                            if (null != bluetoothDialog && bluetoothDialog.isShowing()){
                                HPRTBlueTooth  needUpdateItem = ExpressConverter.fillToothFromRequest(selectedBluetoothItem,item);

                                bluetoothDialog.updateTooth(needUpdateItem);
                            }

                            //刷新列表
                            if (orderAdapter != null) {
                                orderAdapter.notifyDataSetChanged();
                            }
                            // The current page is requested again after the local update.
                            loadOrders(pageNumber);
                            break;
                        }
                    }

                }
            }
        }
    }

    /**
     * Radio button that starts one-key printing. It is shown only for the bound status.
     */
    private RadioButton boundRadio;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        // Request code 10005 is the location permission request. Granting retries the location
        // request; refusing only shows a toast.
        if (requestCode == 10005){
            if (PermissionUtil.hasPermissions(this, permissions)) {
                requestLocation();
            }else{
                ToastUtils.showShort(this,"未开启定位权限，请手动到设置去开启");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1002 retries location and returns before the data check, since it needs no
        // result data.
        if (requestCode == 1002){
            requestLocation();
            return;
        }

        // Results without data are ignored, including a cancelled search.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // The search screen's result: the returned text becomes the keyword filter and the
            // hint. An empty text restores the default hint. Page one is then reloaded with it.
            case 0:
                if (resultCode == RESULT_OK) {
                    this.keywords = data.getStringExtra("cacheString");
                    if (!TextUtils.isEmpty(this.keywords)){
                        searchHintView.setText(this.keywords);
                    }else{
                        searchHintView.setText("搜索：姓名、电话、详细地址、备注");
                    }
                    loadOrders(null);
                }
                break;
        }
    }

    /**
     * Delegates to the shared location helper; onCreate and the permission and settings callbacks
     * above call it.
     */
    private void requestLocation() {
        LocationHelper.getInstance().locate(this);
    }
}

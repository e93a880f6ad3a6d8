/*
 * Shows one shipping status's orders as a paged list, ten per request, and lets the user refine it
 * with a keyword from a search screen and a filter stored as JSON under "fliterStrActivity".
 * loadOrders reads the stored filter and the keyword, builds the page request and hands the result
 * to showOrders. showOrders either rebuilds the adapter for page one or appends a page, then
 * installs a ScrollLoader that asks for the next page when the list reaches the bottom. Edit mode
 * shows selection controls; delete and print act on the adapter's selected ids, and print goes
 * either to a bluetooth printer or to a server printer chosen through fetchPrinters, choosePrinter
 * and showPrinterDialog. A counter kept in AppSession, compared with the diff field, decides when
 * onResume reloads, and two broadcast receivers save or apply the filter.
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
import android.util.Log;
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

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.helper.LocationHelper;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.model.AddressInfo;
import com.selmerex.android.model.ResultBundle;
import com.selmerex.android.model.ResultMaps;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.service.FilterDialog;
import com.selmerex.android.ui.adapter.PrinterAdapter2;
import com.selmerex.android.ui.adapter.ShippingRequestAdapter2;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StringUtils;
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
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the Handler's callback, the pull-to-refresh listener and the bluetooth print callback.
 * handleMessage returns false, so messages fall through to the Handler's own handling. Both
 * onPrinted methods are empty.
 */
public class OrderListActivity extends BaseActivity implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener, BluetoothPrinterHelper.PrintCallback {

    /**
     * Created in initView; print and onResume ask it whether bluetooth printing is allowed and
     * connected, and printOrders sends server print commands through it.
     */
    private BluetoothPrinterHelper bluetoothService9;

    /**
     * Set once in onCreate from the "STATUS" extra. It picks the status sent with each page
     * request, the search cache key, which header view is hidden and the label shown in onResume.
     */
    private ShippingStatus shippingStatus;
    private ListView listView;
    private ShippingRequestAdapter2 orderAdapter;
    /**
     * Built at field initialisation with this activity as its callback, then passed to every
     * sendRequest call and to printJson.
     */
    private Handler handler = new Handler(this);

    /**
     * Inflated once in onCreate and attached to the list by the first showOrders call;
     * ScrollLoader only pages while it is attached.
     */
    private View footerView;
    /**
     * Footer label: "load more" while full pages arrive, and the end-of-list text with the row
     * count after a short page.
     */
    private TextView textView7;
    /**
     * Total order count: first set from the "COUNT" extra, then from the server total on page one,
     * and overwritten with the loaded row count when the last page arrives.
     */
    private TextView textView3;

    /**
     * The normal-mode and edit-mode bars and the three edit actions are swapped together by
     * updateEditMode.
     */
    private View llNormalMode;
    private View llEditMode;
    private View ivSelectAll;
    private RadioButton tvPrint;
    private View tvDelete;

    /**
     * Flipped on each select-all tap and never reset when edit mode ends, so the next tap inverts
     * whatever state was last applied.
     */
    private boolean selectAll = false;
    private TextView searchText;
    /**
     * Last value of prefs.getRetryCount() this screen has acted on. It starts at -1, so the first
     * onResume loads whenever the stored counter is 0 or more; later resumes reload only after the
     * counter has moved past it.
     */
    private int diff = -1;

    /**
     * Passed to the adapter as its compact mode and to each new adapter built by showOrders.
     */
    private boolean editMode = false;

    /**
     * Starts as an empty list. After each showOrders it is the adapter's own list, and onResume
     * uses its emptiness to choose between loading page one and reloading the last page.
     */
    private List<ShippingRequest> orderList = new ArrayList<>();
    private AppSession prefs;
    private Button printerFliter;
    /**
     * Set from the search screen's result; an empty value means no keywords are sent with page
     * requests.
     */
    private String keyword = "";
    private TextView name;
    private TextView phone;
    private TextView address;
    private TextView remark;
    private View textView7a;
    /**
     * The four request filter values are reset to null at the start of every loadOrders and then
     * resolved again from the stored filter maps.
     */
    private String expressType;
    private String orderSource;
    private String printResult;
    private Long userId;
    private TextView normal;
    private SwipeRefreshLayout refreshLayout;
    private Drawable drawable;
    private FilterDialog multiSelectSpinner;
    private RelativeLayout fliter;
    /**
     * Passed to the filter dialog together with fliterMaps; saveFilter copies its four strings
     * into the filter text views.
     */
    private AddressInfo fliterStr;
    private ResultMaps fliterMaps;
    /**
     * Persisted form of the filter: the four display texts, four lookup maps and a save time. It
     * is replaced whenever stored JSON parses.
     */
    private ResultBundle fliterBundle;
    private ImageView imageView;
    /**
     * Save time of the filter in epoch milliseconds, used by isFilterFresh to decide whether the
     * stored filter has expired.
     */
    private Long id;
    private FliterReloadReceiver fliterReloadReceiver;
    private FliterSaveReceiver fliterSaveReceiver;
    /**
     * Page number of the last batch shown, where null means page one; onResume reloads this page
     * when the list is not empty.
     */
    private Integer lastPageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before textChange and before the receivers are registered, because
        // those use the views and receiver objects that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.I);
        prefs = AppSession.getInstance(this);
        // Starts a location request; onRequestPermissionsResult and onActivityResult call this
        // again once permission may have changed.
        requestPermission();
        initView();
        textChange();
        IntentFilter filter = new IntentFilter("fliter.my.dialog.return");
        IntentFilter filterClose = new IntentFilter("fliter.my.dialog.close");
        registerReceiver(fliterReloadReceiver, filter);
        registerReceiver(fliterSaveReceiver, filterClose);
        // The count passed in is shown only until the first page response replaces it; an empty
        // value shows 0.
        String from = getIntent().getStringExtra("STATUS");
        String count = getIntent().getStringExtra("COUNT");
        if (StringUtil.isEmpty(count)) {
            textView3.setText("0");
        } else {
            textView3.setText(count);
        }
        // A missing status extra falls back to NOMESSAGE. A present one must match a constant
        // name, since valueOf throws for an unknown name.
        if (from == null) {
            shippingStatus = ShippingStatus.NOMESSAGE;
        } else {
            shippingStatus = ShippingStatus.valueOf(from);
            if (shippingStatus == null) {
                shippingStatus = ShippingStatus.NOMESSAGE;
            }
        }
        // Loads any stored filter before its save time is copied into id. When nothing parses,
        // fliterBundle is still the fresh bundle from initView and id takes that bundle's getId
        // value.
        String fliterStr2 = AppUtils.getString2("fliterStrActivity", this);
        if (JsonUtil.fromJson(fliterStr2, ResultBundle.class) != null) {
            fliterBundle = JsonUtil.fromJson(fliterStr2, ResultBundle.class);
        }
        id = fliterBundle.getId();
        // The footer is inflated here but attached later by showOrders, so it is never added
        // twice.
        listView = (ListView) findViewById(AppResources.IdRes.ej);
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        footerView = layoutInflater.inflate(AppResources.LayoutRes.aZ, null);
        textView7 = footerView.findViewById(AppResources.IdRes.fY);
        this.textView7a = footerView.findViewById(AppResources.IdRes.fX);
        // Opens the search screen with request code 0 and a cache key chosen by the current
        // status. The chosen keyword comes back through onActivityResult.
        findViewById(AppResources.IdRes.gE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderListActivity.this, AppResources.StringRes2.K);
                Intent intent = new Intent(OrderListActivity.this, SmartSearchActivity.class);
                if (ShippingStatus.NOMESSAGE.getValue().equals(shippingStatus.getValue())) {
                    intent.putExtra("cacheParameter", "cacheNoMessage");
                } else if (ShippingStatus.TRANSIT.getValue().equals(shippingStatus.getValue())) {
                    intent.putExtra("cacheParameter", "cacheTransit");
                } else if (ShippingStatus.SIGNED.getValue().equals(shippingStatus.getValue())) {
                    intent.putExtra("cacheParameter", "cacheSigned");
                } else if (ShippingStatus.SIGNFAIL.getValue().equals(shippingStatus.getValue())) {
                    intent.putExtra("cacheParameter", "cacheSigFail");
                } else if (ShippingStatus.ALL.getValue().equals(shippingStatus.getValue())) {
                    intent.putExtra("cacheParameter", "cacheAll");
                }
                startActivityForResult(intent, 0);
            }
        });
        // This view is hidden for TRANSIT, SIGNED and ALL and keeps its layout visibility for
        // NOMESSAGE, SIGNFAIL and any other status.
        View editText = findViewById(AppResources.IdRes.dG);
        if (shippingStatus == ShippingStatus.TRANSIT) {
            editText.setVisibility(View.GONE);
        } else if (shippingStatus == ShippingStatus.SIGNED) {
            editText.setVisibility(View.GONE);
        } else if (shippingStatus == ShippingStatus.ALL) {
            editText.setVisibility(View.GONE);
        }

        llNormalMode = findViewById(AppResources.IdRes.dJ);
        llEditMode = findViewById(AppResources.IdRes.aI);
        ivSelectAll = findViewById(AppResources.IdRes.I);
        tvPrint = (RadioButton) findViewById(AppResources.IdRes.K);
        tvDelete = findViewById(AppResources.IdRes.bg);
        // Entering edit mode updates the adapter first, so rows redraw with selection controls,
        // then swaps the bars and shows the actions.
        llNormalMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = true;
                if (orderAdapter != null) {
                    orderAdapter.setCompactMode(editMode);
                    orderAdapter.notifyDataSetChanged();
                }
                updateEditMode();
            }
        });
        // Leaving edit mode reverses the same steps. The adapter's selection and the selectAll
        // flag are left as they are.
        llEditMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = false;
                if (orderAdapter != null) {
                    orderAdapter.setCompactMode(editMode);
                    orderAdapter.notifyDataSetChanged();
                }
                updateEditMode();
            }
        });
        // Each tap applies the flipped flag to every row through the adapter.
        ivSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll = !selectAll;
                if (orderAdapter != null) {
                    orderAdapter.selectAll(selectAll);
                }
            }
        });

        // Runs only after the user confirms. It closes the confirm dialog and reads the selection
        // again at that moment, then sends those ids to deleteOrders.
        final DebouncedClickListener deleteOrdersListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissDialog();
                List<Long> ids = orderAdapter.getSelectedIds();
                deleteOrders(ids);
            }
        };

        // Checks run in order: an empty selection stops with a toast, then the adapter's
        // isSelectionValid rule stops with a different toast, and only then the confirm dialog
        // appears. With three rows selected the question names 3 orders.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderListActivity.this, AppResources.StringRes2.B);
                if (orderAdapter != null) {
                    List<Long> selectedIds = orderAdapter.getSelectedIds();
                    if (selectedIds == null || selectedIds.size() == 0) {
                        Toast.makeText(OrderListActivity.this, "请选择需要删除的订单", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!orderAdapter.isSelectionValid()) {
                        Toast.makeText(OrderListActivity.this, "选中的订单存在不能删除的记录：无流转无更新3天后才可以删除", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String msg = "是否删除选中的" + selectedIds.size() + "个订单？";
                    showConfirmDialog(msg, deleteOrdersListener);
                }
            }
        });

        // The print button is disabled and relabelled until a print path restores it. When
        // bluetooth is allowed and connected the ids go to printOrders with the machine code
        // "bluetooth". When it is allowed but not connected, a connection to the stored device
        // address is started and the button is restored, so the user must print again. Otherwise
        // the server printer list is fetched.
        final DebouncedClickListener printOrdersListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(final View v) {
                dismissDialog();
                tvPrint.setEnabled(false);
                tvPrint.setText("正在打印");
                List<Long> ids = orderAdapter.getSelectedIds();
                if (bluetoothService9.isBluetoothAllowed()) {
                    if (bluetoothService9.isConnected()) {
                        printOrders(ids, "bluetooth");
                    } else {
                        // 连接设备
                        bluetoothService9.connect(OrderListActivity.this, AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderListActivity.this));
                        tvPrint.setEnabled(true);
                        tvPrint.setText("打印");
                    }
                } else {
                    tvPrint.setEnabled(false);
                    tvPrint.setText("正在打印");
                    fetchPrinters(ids);
                }

            }
        };

        // An empty selection only toasts; otherwise the confirm dialog shows the selected count
        // before printOrdersListener runs.
        tvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderListActivity.this, AppResources.StringRes2.I);
                if (orderAdapter != null) {
                    List<Long> selectedIds = orderAdapter.getSelectedIds();
                    if (selectedIds == null || selectedIds.size() == 0) {
                        Toast.makeText(OrderListActivity.this, "请选择需要打印的订单", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String msg = "是否打印选中的" + selectedIds.size() + "个订单？";
                    showConfirmDialog(msg, printOrdersListener);
                }
            }
        });

        // This button and the five views below all open the same filter dialog with the current
        // stored filter JSON. Only this one also sends a status notification.
        printerFliter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsNotifier.getInstance().notifyStatus(OrderListActivity.this, AppResources.StringRes2.J);
                String fliterStr2 = AppUtils.getString2("fliterStrActivity", OrderListActivity.this);
                multiSelectSpinner.show2(fliterStr, fliterMaps, fliterStr2, "fliter", fliter);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fliterStr2 = AppUtils.getString2("fliterStrActivity", OrderListActivity.this);
                multiSelectSpinner.show2(fliterStr, fliterMaps, fliterStr2, "fliter", fliter);
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fliterStr2 = AppUtils.getString2("fliterStrActivity", OrderListActivity.this);
                multiSelectSpinner.show2(fliterStr, fliterMaps, fliterStr2, "fliter", fliter);
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fliterStr2 = AppUtils.getString2("fliterStrActivity", OrderListActivity.this);
                multiSelectSpinner.show2(fliterStr, fliterMaps, fliterStr2, "fliter", fliter);
            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fliterStr2 = AppUtils.getString2("fliterStrActivity", OrderListActivity.this);
                multiSelectSpinner.show2(fliterStr, fliterMaps, fliterStr2, "fliter", fliter);
            }
        });
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fliterStr2 = AppUtils.getString2("fliterStrActivity", OrderListActivity.this);
                multiSelectSpinner.show2(fliterStr, fliterMaps, fliterStr2, "fliter", fliter);
            }
        });

        // Runs after the filter text views exist, because it may blank them when the stored filter
        // has expired.
        refreshFilter();
    }

    /**
     * 实现数据拉取方法
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one with a fresh total; the request callbacks stop the
        // refresh spinner.
        loadOrders((Integer) null);
    }

    // 本地保存的筛选条件过期则清空
    private void refreshFilter() {
        // Lifetime rule: if the stored timestamps map serialises to an empty string the filter
        // stays valid for 24 hours, otherwise for 1 hour. For example, a filter saved 2 hours ago
        // with timestamps present fails isFilterFresh(1), so the stored JSON is set to null and
        // the four text views are blanked. fliterBundle itself keeps its old contents.
        String fliterStr2 = AppUtils.getString2("fliterStrActivity", this);
        if (JsonUtil.fromJson(fliterStr2, ResultBundle.class) != null) {
            fliterBundle = JsonUtil.fromJson(fliterStr2, ResultBundle.class);
            if (StringUtil.isEmpty(JsonUtil.toJson(fliterBundle.getMaps().getTimestamps()))) {
                if (!isFilterFresh(24)) {
                    AppUtils.saveString("fliterStrActivity", null, OrderListActivity.this);
                    name.setText("");
                    phone.setText("");
                    address.setText("");
                    remark.setText("");
                }
            } else {
                if (!isFilterFresh(1)) {
                    AppUtils.saveString("fliterStrActivity", null, OrderListActivity.this);
                    name.setText("");
                    phone.setText("");
                    address.setText("");
                    remark.setText("");
                }
            }
        }
    }

    /**
     * Fresh means id is set and less than the given number of hours old: 24 gives 86,400,000 ms.
     * The multiplication by 1000L turns the product into a long. When the filter is stale or id is
     * null, id is set to now, so a second check in the same window reports fresh.
     */
    private Boolean isFilterFresh(int hours) {
        if (id != null && (System.currentTimeMillis() - id) < (hours * 60 * 60 * 1000L)) {
            //没有过期
            return true;
        }
        id = System.currentTimeMillis();
        return false;
    }

    // 保存当前筛选条件
    private void saveFilter() {
        // Copies the dialog's chosen texts into the four views, reads them back into the bundle
        // with the dialog's maps, stamps both the bundle and id with the current time and stores
        // the JSON. loadOrders relies on this stored copy, not on the fields.
        name.setText(fliterStr.getName());
        phone.setText(fliterStr.getPhone());
        address.setText(fliterStr.getCity());
        remark.setText(fliterStr.getDetail());
        fliterBundle.getAddress().setName(name.getText().toString());
        fliterBundle.getAddress().setPhone(phone.getText().toString());
        fliterBundle.getAddress().setCity(address.getText().toString());
        fliterBundle.getAddress().setDetail(remark.getText().toString());
        fliterBundle.getMaps().setHeaders(fliterMaps.getHeaders());
        fliterBundle.getMaps().setParams(fliterMaps.getParams());
        fliterBundle.getMaps().setExtras(fliterMaps.getExtras());
        fliterBundle.getMaps().setTimestamps(fliterMaps.getTimestamps());
        fliterBundle.setId(System.currentTimeMillis());
        id = System.currentTimeMillis();
        AppUtils.saveString("fliterStrActivity", JsonUtil.toJson(fliterBundle), OrderListActivity.this);
    }

    /**
     * Creates the dialog, the bluetooth helper, the empty filter objects and both receivers.
     * onCreate uses all of these right after, so this has to run first.
     */
    private void initView() {
        searchText = findViewById(AppResources.IdRes.hb);
        multiSelectSpinner = new FilterDialog(this);
        fliter = findViewById(AppResources.IdRes.iL);
        bluetoothService9 = new BluetoothPrinterHelper(this);
        bluetoothService9.setPrintCallback(this);

        normal = findViewById(AppResources.IdRes.iw);
        textView3 = findViewById(AppResources.IdRes.dV);
        printerFliter = findViewById(AppResources.IdRes.aw);

        // Filter values start unset; loadOrders fills them for each request.
        expressType = null;
        orderSource = null;
        printResult = null;
        userId = null;
        name = findViewById(AppResources.IdRes.hi);
        phone = findViewById(AppResources.IdRes.hh);
        address = findViewById(AppResources.IdRes.hj);
        remark = findViewById(AppResources.IdRes.he);

        fliterStr = new AddressInfo();
        fliterMaps = new ResultMaps();
        fliterBundle = new ResultBundle();
        fliterReloadReceiver = new FliterReloadReceiver();
        fliterSaveReceiver = new FliterSaveReceiver();

        imageView = findViewById(AppResources.IdRes.gU);
        refreshLayout = findViewById(AppResources.IdRes.cv);

    }

    private void textChange() {
        // Registers pull-to-refresh. Each of the four watchers below gives its text view a
        // background while it has text and removes it when empty. The watchers also fire on
        // setText, so filter restores and clears update the backgrounds too.
        refreshLayout.setOnRefreshListener(this);
        // 输入框有内容时显示背景
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = arg0.toString();
                drawable = getResources().getDrawable(AppResources.DrawableRes.Z);
                if (TextUtils.isEmpty(text)) {
                    name.setBackgroundDrawable(null);
                } else {
                    name.setBackgroundDrawable(drawable);
                }

            }

        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = arg0.toString();
                drawable = getResources().getDrawable(AppResources.DrawableRes.Z);
                if (TextUtils.isEmpty(text)) {
                    phone.setBackgroundDrawable(null);
                } else {
                    phone.setBackgroundDrawable(drawable);
                }

            }

        });
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = arg0.toString();
                drawable = getResources().getDrawable(AppResources.DrawableRes.Z);
                if (TextUtils.isEmpty(text)) {
                    address.setBackgroundDrawable(null);
                } else {
                    address.setBackgroundDrawable(drawable);
                }

            }

        });
        remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = arg0.toString();
                drawable = getResources().getDrawable(AppResources.DrawableRes.Z);
                if (TextUtils.isEmpty(text)) {
                    remark.setBackgroundDrawable(null);
                } else {
                    remark.setBackgroundDrawable(drawable);
                }

            }

        });
    }

    /**
     * Normal mode shows only the normal bar. Edit mode hides it and shows the edit bar with
     * select-all, print and delete.
     */
    private void updateEditMode() {
        if (editMode) {
            llNormalMode.setVisibility(View.GONE);
            llEditMode.setVisibility(View.VISIBLE);
            ivSelectAll.setVisibility(View.VISIBLE);
            tvPrint.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            llNormalMode.setVisibility(View.VISIBLE);
            llEditMode.setVisibility(View.GONE);
            ivSelectAll.setVisibility(View.GONE);
            tvPrint.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The print button is re-enabled on every return to the screen, whatever state a print
        // flow left it in.
        tvPrint.setEnabled(true);
        tvPrint.setText("打印");

        // Reloads only when the shared counter has passed diff; delete and print bump that
        // counter. For example, with diff 3 and a counter of 4, an empty list loads page one with
        // a count and a filled list reloads lastPageNumber. diff is then set to 4, so later
        // resumes skip loading until the counter moves again.
        if (diff < prefs.getRetryCount()) {
            if (orderList == null || orderList.size() == 0) {
                if (orderAdapter != null) {

                    orderAdapter.notifyDataSetChanged();
                }
                loadOrders((Integer) null);
            } else {
                if (orderAdapter != null) {

                    orderAdapter.notifyDataSetChanged();
                }
                loadOrders(lastPageNumber);
            }
            diff = prefs.getRetryCount();
        }

        //判断是否允许使用蓝牙
        if (bluetoothService9.isBluetoothAllowed()) {
            {
                // With bluetooth allowed the label is the status name plus a suffix, and styling
                // starts at nameLength + 1. For a 3-character name the style begins at index 4,
                // just after the space.
                int nameLength = shippingStatus.getName().length();
                String normal2 = shippingStatus.getName() + " 蓝牙";
                SpannableString s = StringUtils.buildStyledText(this, normal2, nameLength + 1);
                normal.setText(s, TextView.BufferType.SPANNABLE);
            }
        } else {
            normal.setText(shippingStatus.getName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters exactly the two receivers registered in onCreate before the base class is
        // destroyed.
        unregisterReceiver(fliterReloadReceiver);
        unregisterReceiver(fliterSaveReceiver);
        super.onDestroy();
    }

    /**
     * Sends the ids for deletion. Nothing happens when the user is not logged in. The loading
     * dialog is shown before sending and dismissed on every callback path.
     */
    private void deleteOrders(List<Long> ids) {
        if (!AppUtils.isLoggedIn(this)) {
            return;
        }
        DeleteOrderRequest request = new DeleteOrderRequest();
        request.setIds(ids);
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                // The response is cast to the delete type, so this callback expects the server to
                // answer this request with a DeleteOrderResponse.
                DeleteOrderResponse r = (DeleteOrderResponse) response;
                handleDeleteResponse(r);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if (exception == null) {
                    Toast.makeText(OrderListActivity.this, "操作异常为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(OrderListActivity.this, "操作失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
            }

            // LoginErrorHandler sees the response before the success check. A success with a count
            // toasts either the full count or the split; for 5 ids and a count of 3 it reports 3
            // deleted and 2 failed. Then the shared counter goes up and diff follows it, so this
            // screen's own onResume will not reload again. The notify flag makes the next page
            // request set postForm, and page one is reloaded. A success with a null count changes
            // nothing.
            public void handleDeleteResponse(DeleteOrderResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(OrderListActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 处理无权限错误
                LoginErrorHandler.handleErrorInActivity(OrderListActivity.this, response);
                if (!response.isSuccess()) {
                    Toast.makeText(OrderListActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.getCount() != null) {
                    if (response.getCount().longValue() == ids.size()) {
                        Toast.makeText(OrderListActivity.this, "操作成功，共删除" + response.getCount() + "个订单!", Toast.LENGTH_SHORT).show();
                    } else {
                        long fail = ids.size() - response.getCount();
                        Toast.makeText(OrderListActivity.this, "成功删除" + response.getCount() + "个订单，失败" + fail + "个订单!", Toast.LENGTH_SHORT).show();
                    }

                    prefs.setRetryCount(prefs.getRetryCount() + 1);
                    diff = prefs.getRetryCount();

                    prefs.setNotifyEnabled(true);
                    loadOrders((Integer) null);
                }
            }

        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler);
    }

    /**
     * Fetches the user's server printers. Each failure path re-enables the print button, because
     * printOrdersListener disabled it.
     */
    private void fetchPrinters(List<Long> ids) {

        if (!AppUtils.isLoggedIn(this)) {
            tvPrint.setEnabled(true);
            tvPrint.setText("打印");
            return;
        }

        GetPrinterRequest request = new GetPrinterRequest();
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handlePrinterResponse((GetPrinterResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if (exception == null) {
                    Toast.makeText(OrderListActivity.this, "打印机数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderListActivity.this, "打印机数据加载失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                tvPrint.setEnabled(true);
                tvPrint.setText("打印");
            }

            public void handlePrinterResponse(GetPrinterResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(OrderListActivity.this, "打印机数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                    tvPrint.setEnabled(true);
                    tvPrint.setText("打印");
                    return;
                }
                // Login errors are handled before the success check, as in the other callbacks.
                LoginErrorHandler.handleErrorInActivity(OrderListActivity.this, response);
                if (!response.isSuccess()) {
                    tvPrint.setEnabled(true);
                    tvPrint.setText("打印");

                    // A NO_PRINTER error still continues to choosePrinter with the failed
                    // response's list when bluetooth is allowed and a device address is stored.
                    // Without these, a non-cancelable dialog offers the bluetooth search screen.
                    if (ErrorCode.NO_PRINTER == response.getErrorCode()) {
                        String deviceAddress = AppUtils.getString2("com.ziniu.mobile.bluetooth.address.mvc", OrderListActivity.this);
                        if (bluetoothService9 != null && bluetoothService9.isBluetoothAllowed() && !TextUtils.isEmpty(deviceAddress)) {
                            choosePrinter(ids, response);
                        } else {
                            new android.app.AlertDialog.Builder(OrderListActivity.this)
                                .setTitle("尚未配置打印机")
                                .setMessage(response.getErrorMsg())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(OrderListActivity.this, HPRTBluetoothSearchActivity.class);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", null).setCancelable(false).show();
                        }
                    } else {
                        ToastUtils.showShort(OrderListActivity.this, "数据加载失败:" + response.getErrorMsg());
                    }
                    return;
                }
                choosePrinter(ids, response);
            }

        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler);
    }

    /**
     * Counts printers that are online and have a non-zero display value, remembering the last such
     * machine code. No match gives a toast and restores the button. Exactly one match prints
     * straight to it. Two or more open the chooser with the full list, offline ones included. For
     * example, three printers with only the second online and displayed print to the second one's
     * code.
     */
    private void choosePrinter(List<Long> ids, GetPrinterResponse response) {
        List<Printer> printers = response.getList();
        if (printers == null || printers.size() == 0) {
            Toast.makeText(this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
            tvPrint.setEnabled(true);
            tvPrint.setText("打印");
            return;
        }
        String machineCode2 = null;
        int count = 0;
        for (Printer p : printers) {
            if (p.isOnLine() && p.getDisplay() != 0) {
                count = count + 1;
                machineCode2 = p.getMachineCode();
            }
        }
        if (count == 0) {
            Toast.makeText(this, "当前用户无打印机可提供服务，请联系管理员！", Toast.LENGTH_SHORT).show();
            tvPrint.setEnabled(true);
            tvPrint.setText("打印");
        } else if (count == 1) {
            String machineCode = machineCode2;
            printOrders(ids, machineCode);
        } else {
            showPrinterDialog(ids, printers);
        }
    }

    /**
     * An empty id list or an empty machine code restores the button and sends nothing. The value
     * "bluetooth" marks the bluetooth path, where the server returns a print command and this
     * device sends it to the printer.
     */
    private void printOrders(List<Long> ids, String machineCode) {
        if (ids == null || ids.size() == 0) {
            tvPrint.setEnabled(true);
            tvPrint.setText("打印");
            return;
        }
        if (StringUtil.isEmpty(machineCode)) {
            tvPrint.setEnabled(true);
            tvPrint.setText("打印");
            return;
        }

        Log.i("OrderListActivity", " ids.size = " + ids.size());
        PrintOrderRequest request = new PrintOrderRequest();
        request.setList(ids);
        request.setMachineCode(machineCode);

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                PrintOrderResponse r = (PrintOrderResponse) response;
                handlePrintResponse(r);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if (exception == null) {
                    Toast.makeText(OrderListActivity.this, "操作失败:异常为空", Toast.LENGTH_SHORT).show();
                    tvPrint.setEnabled(true);
                    tvPrint.setText("打印");
                    return;
                }
                Toast.makeText(OrderListActivity.this, "操作失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
                tvPrint.setEnabled(true);
                tvPrint.setText("打印");
            }

            // The loading dialog is dismissed first, and every exit below re-enables the print
            // button.
            public void handlePrintResponse(PrintOrderResponse response) {
                LoadingDialog.dismiss();
                if (response == null) {
                    Toast.makeText(OrderListActivity.this, "操作失败:返回为空", Toast.LENGTH_SHORT).show();
                    tvPrint.setEnabled(true);
                    tvPrint.setText("打印");
                    return;
                }
                LoginErrorHandler.handleErrorInActivity(OrderListActivity.this, response);
                if (!response.isSuccess()) {
                    Toast.makeText(OrderListActivity.this, "操作失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    tvPrint.setEnabled(true);
                    tvPrint.setText("打印");
                    return;
                }

                // On the bluetooth path the server's print command is sent only if the printer is
                // still connected and the command is not empty. In that case the shared counter
                // and diff are bumped and page one is reloaded on the UI thread. This path does
                // not set the notify flag.
                if ("bluetooth".equals(machineCode)) {

                    boolean isConnected = bluetoothService9.isConnected();// 判断是否连接
                    if (isConnected) {
                        String serverPrintRequest = response.getServerPrintRequest();
                        if (!TextUtils.isEmpty(serverPrintRequest)) {
                            Toast.makeText(OrderListActivity.this, "蓝牙打印指令发送成功!", Toast.LENGTH_SHORT).show();

                            bluetoothService9.printJson(OrderListActivity.this, handler, serverPrintRequest, null, false, false);
                            prefs.setRetryCount(prefs.getRetryCount() + 1);
                            diff = prefs.getRetryCount();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadOrders((Integer) null);
                                }
                            });
                        }
                    } else {
                        Toast.makeText(OrderListActivity.this, "请连接蓝牙打印机!", Toast.LENGTH_SHORT).show();
                    }
                }

                // Server printers get the same counter bump as delete, with the notify flag and a
                // reload of page one.
                if (!"bluetooth".equals(machineCode)) {
                    prefs.setRetryCount(prefs.getRetryCount() + 1);
                    diff = prefs.getRetryCount();

                    prefs.setNotifyEnabled(true);
                    loadOrders((Integer) null);
                }
                // With 4 ids and a count of 3, the toast reports 3 printed and 1 failed, plus the
                // error code and description of the first result entry when the list has one.
                if (response.getCount() != null) {
                    if (response.getCount().longValue() == ids.size()) {
                        ToastUtils.showLong(OrderListActivity.this, "成功打印" + response.getCount() + "个订单!");
                    } else {
                        long fail = ids.size() - response.getCount();
                        String errMsg = "";
                        if (response.getList() != null && response.getList().size() > 0) {
                            OrderResultInfo info = (OrderResultInfo) response.getList().get(0);
                            errMsg = "," + info.getErrorCode() + "," + info.getErrorDesc();
                        }
                        ToastUtils.showLong(OrderListActivity.this, "成功打印" + response.getCount() + "个订单,失败" + fail + "个订单" + errMsg);
                    }
                }
                tvPrint.setEnabled(true);
                tvPrint.setText("打印");
            }

        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler);
    }

    /**
     * A null pageNumber means page one with a total count; a negative page is ignored. Each call
     * resets the filter values, lets refreshFilter drop an expired filter, then reads the stored
     * filter again.
     */
    private void loadOrders(Integer pageNumber) {

        if (!AppUtils.isLoggedIn(this)) {
            return;
        }

        if ((pageNumber != null && pageNumber.intValue() < 0)) {
            return;
        }

        expressType = null;
        orderSource = null;
        printResult = null;
        userId = null;
        refreshFilter();
        String fliterStr2 = AppUtils.getString2("fliterStrActivity", this);
        if (JsonUtil.fromJson(fliterStr2, ResultBundle.class) != null) {
            fliterBundle = JsonUtil.fromJson(fliterStr2, ResultBundle.class);
            // Non-empty stored texts are put back into the four views. Empty ones leave the views
            // as they were.
            if (!StringUtil.isEmpty(fliterBundle.getAddress().getName())) {
                name.setText(fliterBundle.getAddress().getName());
            }
            if (!StringUtil.isEmpty(fliterBundle.getAddress().getPhone())) {
                phone.setText(fliterBundle.getAddress().getPhone());
            }
            if (!StringUtil.isEmpty(fliterBundle.getAddress().getCity())) {
                address.setText(fliterBundle.getAddress().getCity());
            }
            if (!StringUtil.isEmpty(fliterBundle.getAddress().getDetail())) {
                remark.setText(fliterBundle.getAddress().getDetail());
            }

            // Each filter code is found by looking up the displayed text as a key in its own map:
            // headers by name give expressType, params by phone give orderSource, extras by city
            // give printResult and timestamps by detail give userId. For example, with name "A"
            // and headers {A=a}, expressType becomes "a". A label with no matching key leaves that
            // value null.
            if (fliterBundle.getMaps().getHeaders() != null) {
                for (Map.Entry<String, String> entry : fliterBundle.getMaps().getHeaders().entrySet()) {
                    if (entry.getKey().equals(fliterBundle.getAddress().getName())) {
                        expressType = entry.getValue();
                    }
                }
            }
            if (fliterBundle.getMaps().getParams() != null) {
                for (Map.Entry<String, String> entry : fliterBundle.getMaps().getParams().entrySet()) {
                    if (entry.getKey().equals(fliterBundle.getAddress().getPhone())) {
                        orderSource = entry.getValue();
                    }
                }
            }
            if (fliterBundle.getMaps().getExtras() != null) {
                for (Map.Entry<String, String> entry : fliterBundle.getMaps().getExtras().entrySet()) {
                    if (entry.getKey().equals(fliterBundle.getAddress().getCity())) {
                        printResult = entry.getValue();
                    }
                }
            }
            if (fliterBundle.getMaps().getTimestamps() != null) {
                for (Map.Entry<String, Long> entry : fliterBundle.getMaps().getTimestamps().entrySet()) {
                    if (entry.getKey().equals(fliterBundle.getAddress().getDetail())) {
                        userId = entry.getValue();
                    }
                }
            }
        }

        GetOrderNextPage2Request request = new GetOrderNextPage2Request();
        // ALL sends no status, so the server is not limited to one status.
        if (shippingStatus != ShippingStatus.ALL) {
            request.setStatus(shippingStatus.getValue());
        }
        // The page size of 10 must match the "fewer than 10 means last page" checks in showOrders
        // and ScrollLoader.
        request.setObjectsPerPage(10);
        // Page one sends no page number and asks for the total instead; later pages send their
        // number.
        if (pageNumber != null) {
            request.setPageNumber(pageNumber);
        } else {
            request.setNeedCount(true);
        }

        if (!StringUtil.isEmpty(expressType)) {
            request.setExpressType(expressType);
        }

        if (!StringUtil.isEmpty(orderSource)) {
            request.setOrderSource(orderSource);
        }

        if (!StringUtil.isEmpty(printResult)) {
            request.setPrintResult(printResult);
        }

        if (userId != null) {
            request.setUserId(userId);
        }

        if (!StringUtil.isEmpty(expressType)) {
            request.setExpressType(expressType);
        }

        if (!StringUtil.isEmpty(orderSource)) {
            request.setOrderSource(orderSource);
        }

        if (!StringUtil.isEmpty(printResult)) {
            request.setPrintResult(printResult);
        }

        if (userId != null) {
            request.setUserId(userId);
        }

        // The notify flag is one-shot: it sets postForm on this request and is cleared at once, so
        // only the first load after a delete or server print carries it.
        if (prefs.getNotifyEnabled() != null && prefs.getNotifyEnabled()) {
            request.setPostForm(true);
            prefs.setNotifyEnabled(false);
        }
        // Keywords are sent only when the search screen returned a non-empty keyword.
        if (!StringUtil.isEmpty(keyword)) {
            request.setKeywords(keyword);
        }

        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleOrderResponse((GetOrderNextPageResponse) response);
            }

            @Override
            public void error(ApiException exception) {
                LoadingDialog.dismiss();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (exception == null) {
                    Toast.makeText(OrderListActivity.this, "获取数据失败:异常为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(OrderListActivity.this, "获取数据失败:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
            }

            // The refresh spinner is stopped on every path. The total is updated only for page
            // one, and a null list leaves the current rows unchanged.
            public void handleOrderResponse(GetOrderNextPageResponse response) {
                LoadingDialog.dismiss();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (response == null) {
                    Toast.makeText(OrderListActivity.this, "获取数据失败:返回为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 处理无权限错误
                LoginErrorHandler.handleErrorInActivity(OrderListActivity.this, response);
                if (!response.isSuccess()) {
                    Toast.makeText(OrderListActivity.this, "获取数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pageNumber == null) {
                    int count = response.getTotle();
                    textView3.setText("" + count);
                }
                if (response.getList() != null) {
                    showOrders(pageNumber, response.getList());
                }
            }

        };
        LoadingDialog.show(this, null);
        sendRequest(request, callBack, handler);
    }

    /**
     * Page one invalidates the old adapter, clears the shared list and builds a new adapter over
     * it. A stored source id is then removed from the adapter once and cleared when the status is
     * one of the five listed. After the new rows are added the adapter is attached and the saved
     * scroll position restored. Later pages append to the existing adapter, or build one the same
     * way if none exists yet.
     */
    private void showOrders(Integer pageNumber, List<ShippingRequest> subList) {
        if (pageNumber == null) {
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetInvalidated();
            }
            if (orderList != null) {
                orderList.clear();
            }
            orderAdapter = new ShippingRequestAdapter2(this, orderList, editMode, shippingStatus);
            if (prefs.getSourceId() != null) {
                if (shippingStatus.getValue().equals(ShippingStatus.NOMESSAGE.getValue()) || shippingStatus.getValue().equals(ShippingStatus.TRANSIT.getValue()) || shippingStatus.getValue().equals(ShippingStatus.SIGNED.getValue()) || shippingStatus.getValue().equals(ShippingStatus.SIGNFAIL.getValue()) || shippingStatus.getValue().equals(ShippingStatus.ALL.getValue())) {
                    orderAdapter.removeById(prefs.getSourceId());
                    prefs.setSourceId(null);
                }
            }
            orderAdapter.addRequests(subList);
            listView.setAdapter(orderAdapter);

            restoreScrollPosition(orderAdapter);
        } else {
            if (orderAdapter != null) {
                if (prefs.getSourceId() != null) {
                    if (shippingStatus.getValue().equals(ShippingStatus.NOMESSAGE.getValue()) || shippingStatus.getValue().equals(ShippingStatus.TRANSIT.getValue()) || shippingStatus.getValue().equals(ShippingStatus.SIGNED.getValue()) || shippingStatus.getValue().equals(ShippingStatus.SIGNFAIL.getValue()) || shippingStatus.getValue().equals(ShippingStatus.ALL.getValue())) {
                        orderAdapter.removeById(prefs.getSourceId());
                        prefs.setSourceId(null);
                    }
                }
                orderAdapter.addRequests(subList);
            } else {
                orderAdapter = new ShippingRequestAdapter2(this, orderList, editMode, shippingStatus);
                if (prefs.getSourceId() != null) {
                    if (shippingStatus.getValue().equals(ShippingStatus.NOMESSAGE.getValue()) || shippingStatus.getValue().equals(ShippingStatus.TRANSIT.getValue()) || shippingStatus.getValue().equals(ShippingStatus.SIGNED.getValue()) || shippingStatus.getValue().equals(ShippingStatus.SIGNFAIL.getValue()) || shippingStatus.getValue().equals(ShippingStatus.ALL.getValue())) {
                        orderAdapter.removeById(prefs.getSourceId());
                        prefs.setSourceId(null);
                    }
                }
                orderAdapter.addRequests(subList);
                listView.setAdapter(orderAdapter);

                restoreScrollPosition(orderAdapter);
            }
        }

        // The footer is attached only once, whatever number of pages have been shown.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }

        textView7a.setVisibility(View.GONE);

        // A short page marks the end. The footer and the total both show the adapter's row count;
        // for example, a third page of 4 rows after two full pages shows 24.
        if (subList != null && subList.size() < 10) {
            if (textView7 != null) {
                int s = 0;
                if (orderAdapter.getCount() == 0) {
                    s = 0;
                } else {
                    s = orderAdapter.getCount();
                }
                textView7.setText("哥们，到底啦，一共" + s + "条记录。");

                textView3.setText(String.valueOf(s));
            }
        } else {
            if (textView7 != null) {
                textView7.setText("加载更多");
            }
        }

        // Kept for onResume, which reloads lastPageNumber and checks orderList for emptiness.
        lastPageNumber = pageNumber;
        orderList = orderAdapter.getShippingRequests();

        // Replaces any earlier scroll listener with one that knows the page just shown, so the
        // next bottom reach asks for the following page.
        listView.setOnScrollListener(new ScrollLoader(subList, pageNumber));
    }

    /**
     * Shows a non-cancelable chooser of printers. The inflated header row is not selectable, and
     * the adapter tracks which machine code is picked.
     */
    private void showPrinterDialog(List<Long> ids, List<Printer> printers) {
        if (printers == null || printers.size() == 0) {
            tvPrint.setEnabled(true);
            tvPrint.setText("打印");
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(OrderListActivity.this).create();
        dialog.setCancelable(false);
        View view = OrderListActivity.this.getLayoutInflater().inflate(AppResources.LayoutRes.aD, null);

        ListView listView = (ListView) view.findViewById(AppResources.IdRes.fA);
        View header = OrderListActivity.this.getLayoutInflater().inflate(AppResources.LayoutRes.aX, null);
        listView.addHeaderView(header, null, false);

        final PrinterAdapter2 adapter = new PrinterAdapter2(OrderListActivity.this.getApplication(), printers, AppResources.LayoutRes.aY);
        listView.setAdapter(adapter);

        // Confirm needs a selected machine code. Without one it toasts and re-enables the print
        // button but leaves the dialog open; with one it closes the dialog and prints to that
        // code.
        view.findViewById(AppResources.IdRes.dX).setOnClickListener(v -> {
            if (StringUtil.isEmpty(adapter.getSelectedMachineCode())) {
                Toast.makeText(OrderListActivity.this, "请选择在线的打印机", Toast.LENGTH_SHORT).show();
                tvPrint.setEnabled(true);
                tvPrint.setText("打印");
            } else {
                dialog.dismiss();
                printOrders(ids, adapter.getSelectedMachineCode());
            }
        });
        // Cancel re-enables the print button because no print will follow.
        view.findViewById(AppResources.IdRes.aF).setOnClickListener(v -> {
            tvPrint.setEnabled(true);
            tvPrint.setText("打印");
            dialog.dismiss();
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Scroll listener for one shown page, holding that page's rows and number.
     */
    private class ScrollLoader implements AbsListView.OnScrollListener {

        private List<ShippingRequest> subList;
        private Integer pageNumber;

        public ScrollLoader(List<ShippingRequest> subList, Integer pageNumber) {
            this.subList = subList;
            this.pageNumber = pageNumber;
        }

        /**
         * Loads the next page only when scrolling stops with the last position visible (the footer
         * counts as a row) and the footer attached. A short last page stops all further loading.
         * Page one is null here, so its successor is 2; page 3 leads to 4. Without an adapter page
         * one is reloaded.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (subList != null && subList.size() < 10 && textView7 != null) {// 最后一页了
                return;
            }

            // 滚动到底部时加载下一页
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && footerView != null && listView.getFooterViewsCount() > 0) {
                if (orderAdapter != null) {
                    if (pageNumber == null) {
                        loadOrders(2);
                    } else {
                        loadOrders(pageNumber + 1);
                    }
                } else {
                    loadOrders((Integer) null);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * 筛选查询接收广播
     */
    private class FliterReloadReceiver extends BroadcastReceiver {
        /**
         * Saves the dialog's choice first because loadOrders reads the filter back from storage,
         * then reloads page one.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            saveFilter();
            loadOrders((Integer) null);
        }
    }

    /**
     * 筛选保存接收广播
     */
    private class FliterSaveReceiver extends BroadcastReceiver {
        /**
         * Stores the current text views and maps with the existing id, so the filter's freshness
         * window is not restarted. Unlike saveFilter it does not copy the dialog's texts into the
         * views, and it does not reload.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            fliterBundle.getAddress().setName(name.getText().toString());
            fliterBundle.getAddress().setPhone(phone.getText().toString());
            fliterBundle.getAddress().setCity(address.getText().toString());
            fliterBundle.getAddress().setDetail(remark.getText().toString());
            fliterBundle.getMaps().setHeaders(fliterMaps.getHeaders());
            fliterBundle.getMaps().setParams(fliterMaps.getParams());
            fliterBundle.getMaps().setExtras(fliterMaps.getExtras());
            fliterBundle.getMaps().setTimestamps(fliterMaps.getTimestamps());
            fliterBundle.setId(id);
            AppUtils.saveString("fliterStrActivity", JsonUtil.toJson(fliterBundle), OrderListActivity.this);
        }
    }

    /**
     * Treats prefs.getPrintCount() as a row to scroll back to, where 0 means nothing to restore.
     * An index past the last row jumps to the last row; for example, 15 with 10 rows selects row
     * 9. Header rows are added to the position. The move is posted so it runs after the list lays
     * out, and the stored value is reset to 0 so it happens once.
     */
    private void restoreScrollPosition(final ShippingRequestAdapter2 adapter) {
        if (prefs.getPrintCount() != 0) {
            if (prefs.getPrintCount() > adapter.getShippingRequests().size() - 1) {
                listView.post(new Runnable() {
                    public void run() {
                        listView.requestFocusFromTouch();
                        listView.setSelection(listView.getHeaderViewsCount() + adapter.getShippingRequests().size() - 1);
                        prefs.setPrintCount(0);
                    }
                });
            } else {
                listView.post(new Runnable() {
                    public void run() {
                        listView.requestFocusFromTouch();
                        listView.setSelection(listView.getHeaderViewsCount() + prefs.getPrintCount());
                        prefs.setPrintCount(0);
                    }
                });
            }
        }
    }

    /**
     * For request code 10005, granted permissions start the location request again; otherwise the
     * user is told to enable location in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10005) {
            if (PermissionUtil.hasPermissions(this, permissions)) {
                requestPermission();
            } else {
                ToastUtils.showShort(this, "未开启定位权限，请手动到设置去开启");
            }
        }
    }

    /**
     * Request code 1002 retries the location request even without data. For code 0 with RESULT_OK
     * (-1), the returned keyword is stored and shown, or the search hint is put back when it is
     * empty, and page one is reloaded with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            requestPermission();
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0: {
                if (resultCode == -1) {
                    keyword = data.getStringExtra("cacheString");
                    if (!TextUtils.isEmpty(keyword)) {
                        searchText.setText(keyword);
                    } else {
                        searchText.setText("搜索：姓名、电话、详细地址、备注");
                    }
                    loadOrders((Integer) null);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    private void requestPermission() {
        // Location is requested through LocationHelper, which this screen calls again after
        // permission results.
        LocationHelper.getInstance().locate(this);
    }

    /**
     * Returns false, so messages for the handler get no handling here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onPrinted(Object result) {

    }

    @Override
    public void onPrinted() {

    }

}

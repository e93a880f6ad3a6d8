/*
 * Lists the logged-in user's printers and opens a detail screen for the one tapped. initViews sets
 * up the title bar, the RecyclerView with its adapter and item-click listener, then calls
 * loadPrinters. loadPrinters sends a GetPrinterRequest through the base activity's sendRequest
 * together with a Handler. The callback filters the returned list into the shared printers field
 * and hands it to the adapter. A loading dialog is shown before sending, and both callback paths
 * dismiss it.
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.ui.adapter.PrinterAdapter;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.ActivityCollector;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.CutLineItemDecoration;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.order.GetPrinterRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetPrinterResponse;

import java.util.ArrayList;
import java.util.List;

public class PrinterActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PrinterAdapter adapter;
    /**
     * Reused buffer of visible printers; it is cleared and refilled on each successful load and
     * then given to the adapter.
     */
    private List<Printer> printers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_printer);
        initViews();
    }

    private void initViews() {
        TitleBarUtils.setTitle(this, "打印机");
        TitleBarUtils.setLeftClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collected activities are finished and the collector cleared only when the
                // simple name of getClass(), as resolved inside this listener, equals the given
                // string; in every case this activity then finishes.
                if (getClass() != null && getClass().getSimpleName() != null){
                    if (getClass().getSimpleName().equals("OrderBindDeveliverCodeActivity")) {
                        ActivityCollector.finishAll();
                        ActivityCollector.clear();
                    }
                }
                PrinterActivity.this.finish();
            }
        });

        recyclerView = (RecyclerView)findViewById(AppResources.IdRes.printer_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CutLineItemDecoration(this));
        adapter = new PrinterAdapter();
        recyclerView.setAdapter(adapter);
        // A tap records an event, then passes the tapped Printer to PrinterDetailActivity under
        // the "printer" key; that screen reads it back with getSerializableExtra and finishes if
        // it is missing.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogisticsNotifier.getInstance().notifyStatus(PrinterActivity.this, AppResources.StringRes2.event_printer_item);
                // Here adapter is the listener's parameter, not the field; getItem returns the
                // entry at position from the list last passed to setNewData.
                Printer printer = (Printer) adapter.getItem(position);
                Intent intent = new Intent(PrinterActivity.this, PrinterDetailActivity.class);
                intent.putExtra("printer", printer);
                PrinterActivity.this.startActivity(intent);
            }
        });

        // Created before loadPrinters so the callback always has a list to clear and fill.
        printers = new ArrayList<Printer>();
        loadPrinters();
    }

    /**
     * Handler passed to sendRequest along with the callback.
     */
    private Handler handler = new Handler();
    private void loadPrinters(){
        // When not logged in, no request is sent and no dialog is shown, so the list stays empty.
        if (!AppUtils.isLoggedIn(this)){
            return;
        }
        GetPrinterRequest request = new GetPrinterRequest();
        ApiCallBack routeCallBack = new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                GetPrinterResponse printerResponse = (GetPrinterResponse)response;
                handlePrinterResponse(printerResponse);
            }

            @Override
            public void error(ApiException e) {
                LoadingDialog.dismiss();
                // The error callback may be given a null exception, which gets its own message
                // instead of reading getErrMsg.
                if (e == null) {
                    ToastUtils.showShort(PrinterActivity.this, "打印机数据加载失败:异常为空");
                } else {
                    ToastUtils.showShort(PrinterActivity.this, "打印机数据加载失败:" + e.getErrMsg());
                }
            }

            public void handlePrinterResponse(GetPrinterResponse response){
                LoadingDialog.dismiss();
                if (response == null){
                    ToastUtils.showShort(PrinterActivity.this, "打印机数据加载失败:返回为空");
                    return;
                }
                if (!response.isSuccess()){
                    // Failed responses go through LoginErrorHandler before the toast; successful
                    // ones pass through it too, further down.
                    LoginErrorHandler.handleError(PrinterActivity.this, response);
                    ToastUtils.showShort(PrinterActivity.this, "数据加载失败:" + response.getErrorMsg());
                    return;
                }

                LoginErrorHandler.handleError(PrinterActivity.this, response);
                List<Printer> list = response.getList();
                // A null or empty list only shows a toast and returns before clear(), so the
                // adapter keeps whatever it showed before.
                if (list == null || list.size() == 0){
                    ToastUtils.showShort(PrinterActivity.this, "当前用户无打印机可提供服务，请联系管理员！");
                    return;
                }

                printers.clear();
                // only printers marked for display are listed
                for (Printer printer : list) {
                    // For example, a returned list whose display values are 1, 0 and 2 leaves two
                    // printers in the buffer.
                    if (printer.getDisplay() == 0)
                        continue;
                    printers.add(printer);
                }
                // The same list instance is handed to the adapter on every successful load.
                adapter.setNewData(printers);
            }
        };
        LoadingDialog.show(this, null);
        this.sendRequest(request, routeCallBack, handler);
    }
}

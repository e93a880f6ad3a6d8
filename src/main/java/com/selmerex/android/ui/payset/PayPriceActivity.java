/*
 * Lets the user build a per-province price list from a pay configuration passed as JSON in the
 * "pay_info" extra, then save it to the server. onCreate parses the config, fills the first-weight
 * and additional-weight spinners and loads the current and default price lists. refreshView
 * regroups priceList into priceGroups by identical first-weight and additional-weight price and
 * hands them to the adapter. Deleting, editing, adding provinces and switching to system prices
 * all change priceList and then call refreshView again. editingExisting is set before each child
 * activity is started with request code 1002 and is read in onActivityResult.
 */
package com.selmerex.android.ui.payset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmerex.android.AppResources;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.model.PriceGroup;
import com.selmerex.android.model.PriceResult;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.CutLineItemDecoration;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.PriceInfo;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.payment.PriceListSaveReq;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.payment.GetPayConfigInfoRsp;
import com.ziniu.logistics.mobile.protocol.response.payment.PriceListSaveRsp;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PayPriceActivity extends BaseActivity implements View.OnClickListener {

    private TextView selectedCountView;
    private TextView remainingCountView;
    private RecyclerView priceRecyclerView;
    private PayPriceAdapter adapter;
    private Handler handler;
    private String payInfoJson;
    private TextView useSystemButton;
    private TextView provinceButton;
    private TextView saveButton;
    private TextView cancelButton;
    
    private GetPayConfigInfoRsp payConfig;
    private List<PriceInfo> priceList;
    private double firstWeight;
    
    private Spinner firstWeightSpinner;
    private double[] availableFirstWeights;
    private double additionalWeight;
    private Spinner additionalWeightSpinner;
    private double[] availableAdditionalWeights;
    
    /**
     * Compared with the number of priceList entries: fewer entries allow adding provinces, an
     * equal count allows saving, and the remaining-count label shows the difference.
     */
    private int provinceCount = 31;// 所有省份的数量
    /**
     * Both the edit and add screens return under request code 1002, so this flag is the only way
     * onActivityResult tells an edit result from an add result.
     */
    private boolean editingExisting = false;// 是否正在修改已存在的报价项
    
    // 按首重、续重价格合并后的报价分组
    private List<PriceGroup> priceGroups = new ArrayList<>();
    /**
     * Stored on every row child click and read later by deleteListener, which runs only after the
     * confirm dialog, so deletion targets the last row clicked.
     */
    private int selectedPosition = 0;// 当前选中分组位置
    
    // 首重选项文字
    private List<String>firstWeightLabels = new ArrayList<>();
    // 续重选项文字
    private List<String>additionalWeightLabels = new ArrayList<>();
    
    // 系统默认报价单，用于新增报价时过滤已有省份
    private List<PriceInfo> defaultPriceList = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_pay_price);
        TitleBarUtils.bindBackButton(this);
        TitleBarUtils.setTitle(this, "报价单");
        
        selectedCountView = findViewById(AppResources.IdRes.selected_count);
        remainingCountView = findViewById(AppResources.IdRes.remaining_count);
        priceRecyclerView = findViewById(AppResources.IdRes.price_list);
        useSystemButton = findViewById(AppResources.IdRes.use_system_price);
        provinceButton = findViewById(AppResources.IdRes.add_province);
        saveButton = findViewById(AppResources.IdRes.save);
        cancelButton = findViewById(AppResources.IdRes.cancel);
        handler = new Handler();
        
        payInfoJson = getIntent().getStringExtra("pay_info");
        // Returning here skips all setup below, so the adapter, spinners and button listeners are
        // never created.
        if (TextUtils.isEmpty(payInfoJson)) {
            return;// 没有支付配置信息，不能设置报价单
        }
        payConfig = JsonUtil.fromJson(payInfoJson, GetPayConfigInfoRsp.class);
        if (payConfig == null) {
            return;
        }
        
        priceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        priceRecyclerView.addItemDecoration(new CutLineItemDecoration(this));
        adapter = new PayPriceAdapter();
        priceRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete branch cannot act now because deletion waits for the dialog, so the
                // position must outlive this callback.
                selectedPosition = position;// 记录分组位置
                PriceGroup priceGroup = (PriceGroup) adapter.getItem(position);
                int id = view.getId();
                if (id == AppResources.IdRes.item_delete) {
                    showConfirmDialog("\n确认删除吗？\n", deleteListener);
                } else if (id == AppResources.IdRes.item_edit) {// 编辑
                    editingExisting = true;
                    Intent intent = new Intent(PayPriceActivity.this, PayPriceSetActivity.class);
                    // The whole group, including its PriceResult entries, is serialized so the
                    // edit screen receives every province that shares these prices.
                    intent.putExtra("area_list", JsonUtil.toJson(priceGroup));
                    startActivityForResult(intent, 1002);
                }
            }
        });

        // 设置点击事件
        useSystemButton.setOnClickListener(this);// 使用系统报价或将其它地区使用系统报价
        provinceButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        firstWeight = payConfig.getFirstWeight();
        availableFirstWeights = payConfig.getAvailableFirstWeight();
        int selection = 0;
        // Labels are built by concatenating each double, so a value of 1.0 shows as "1.0KG". The
        // selection is the last index equal to firstWeight, or 0 if none matches. Example: options
        // {1.0, 2.0} with firstWeight 2.0 give selection 1.
        if(availableFirstWeights != null) {
            for (int i = 0; i < availableFirstWeights.length; i++) {
                firstWeightLabels.add(availableFirstWeights[i] + "KG");
                if(availableFirstWeights[i] == firstWeight){
                    selection = i;
                }
            }
        }
        firstWeightSpinner = findViewById(AppResources.IdRes.first_weight_spinner);
        ArrayAdapter<String>firstWeightAdapter = new ArrayAdapter<String>(this, AppResources.LayoutRes.spinner_item, firstWeightLabels);
        firstWeightAdapter.setDropDownViewResource(AppResources.LayoutRes.spinner_dropdown_item);
        firstWeightSpinner.setAdapter(firstWeightAdapter);
        firstWeightSpinner.setSelection(selection);
        // 设置选择监听器
        firstWeightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Labels were built from availableFirstWeights in the same order, so the spinner
                // position indexes this array directly.
                firstWeight = availableFirstWeights[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        
        // Same label and selection logic as the first-weight spinner, applied to additionalWeight.
        additionalWeight = payConfig.getAdditionalWeight();
        availableAdditionalWeights = payConfig.getAvailableAdditionalWeight();
        int selection2 = 0;
        if(availableAdditionalWeights != null) {
            for (int i = 0; i < availableAdditionalWeights.length; i++) {
                additionalWeightLabels.add(availableAdditionalWeights[i] + "KG");
                if (availableAdditionalWeights[i] == additionalWeight) {
                    selection2 = i;
                }
            }
        }

        additionalWeightSpinner = findViewById(AppResources.IdRes.additional_weight_spinner);
        ArrayAdapter<String>additionalWeightAdapter = new ArrayAdapter<String>(this, AppResources.LayoutRes.spinner_item, additionalWeightLabels);
        additionalWeightAdapter.setDropDownViewResource(AppResources.LayoutRes.spinner_dropdown_item);
        additionalWeightSpinner.setAdapter(additionalWeightAdapter);
        additionalWeightSpinner.setSelection(selection2);
        
        additionalWeightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // 设置选择监听器
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                additionalWeight = availableAdditionalWeights[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        // Null lists become empty ones so the later size(), clear(), add() and loop calls work
        // without null checks.
        priceList = payConfig.getPriceList();
        if(priceList == null) {
            priceList = new ArrayList<>();
        }
        
        defaultPriceList = payConfig.getDefaultPriceList();
        if(defaultPriceList == null){
            defaultPriceList = new ArrayList<>();
        }
        refreshView(priceList);// 刷新界面
    }

    // 移除分组
    private void removeGroup(int position) {
        // The group is removed first, then priceList is rebuilt by flattening the remaining
        // groups. This drops the removed group's provinces, and the new order follows group order
        // rather than the original list order.
        priceGroups.remove(position);
        // 根据剩余分组重建报价列表
        priceList.clear();
        for (PriceGroup group: priceGroups) {
            for (PriceResult result: group.getPriceResults()) {
                priceList.add(result.getPriceInfo());
            }
        }
        refreshView(priceList);// 刷新界面
    }
    
    private void refreshView(List<PriceInfo> provinces) {
        // A null list counts as zero selected. The remaining count is provinceCount minus this,
        // e.g. 31 - 29 = 2.
        int selectedCount = (provinces != null ? provinces.size() : 0);
        selectedCountView.setText(String.valueOf(selectedCount));
        remainingCountView.setText(String.valueOf(provinceCount - selectedCount));
        // 重新处理省份数据
        priceGroups.clear();
        if (selectedCount > 0) {
            for (PriceInfo priceInfo: provinces) {
                addPriceToGroup(priceInfo);
            }
        }
        adapter.setNewData(priceGroups);
        
        // 更新按钮状态
        if(selectedCount == 0){
            useSystemButton.setText("使用系统报价");
            provinceButton.setBackgroundResource(AppResources.DrawableRes.bg_button_enabled);
            saveButton.setBackgroundResource(AppResources.DrawableRes.bg_button_disabled);
        } else if(selectedCount < provinceCount){
            useSystemButton.setText("其它地区使用系统报价");
            provinceButton.setBackgroundResource(AppResources.DrawableRes.bg_button_enabled);
            saveButton.setBackgroundResource(AppResources.DrawableRes.bg_button_disabled);
        } else{
            useSystemButton.setText("全部替换成系统报价");
            provinceButton.setBackgroundResource(AppResources.DrawableRes.bg_button_disabled);
            saveButton.setBackgroundResource(AppResources.DrawableRes.bg_button_enabled);
        }
    }
    
    // 将priceInfo添加到PriceGroup中
    private void addPriceToGroup(PriceInfo priceInfo) {
        // Does a linear scan over the groups, matching both prices exactly. Example: entries
        // priced (10,5), (10,6) and (10,5) yield two groups: (10,5) with two provinces and (10,6)
        // with one. Entries added here are wrapped with true.
        boolean findGroup = false;// 是否找到可以合并的组
        for (PriceGroup priceGroup: priceGroups) {
            if (priceInfo.getFirstWeightPrice() != priceGroup.getFirstWeight()) {
                continue;// 首重价钱 不同
            }
            if (priceInfo.getAdditionalWeightPrice() == priceGroup.getAdditionalWeight()) {
                // 首重 与 续重价钱 相同，可以合并
                List<PriceResult> results = priceGroup.getPriceResults();
                results.add(new PriceResult(true, priceInfo));
                findGroup = true;
                break;
            }
            
        }
        if (!findGroup) {
            // 没有可合并的组，创建新组
            PriceGroup priceGroup = new PriceGroup();
            priceGroup.setFirstWeight(priceInfo.getFirstWeightPrice());
            priceGroup.setAdditionalWeight(priceInfo.getAdditionalWeightPrice());
            List<PriceResult> priceResults = new ArrayList<>();
            priceResults.add(new PriceResult(true, priceInfo));
            priceGroup.setPriceResults(priceResults);
            priceGroups.add(priceGroup);
        }
    }
    
    private DebouncedClickListener deleteListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The dialog is closed before the removal refreshes the list.
            dismissDialog();
            removeGroup(selectedPosition);
        }
    };
    
    final DebouncedClickListener useSystemListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            dismissDialog();
            // With an empty or full priceList, this is the default list itself. Otherwise it holds
            // the defaults for missing provinces followed by the existing entries. It is built as
            // a separate list before priceList is cleared, so clearing does not empty it.
            List<PriceInfo> allPriceList = mergeProvinces(priceList, defaultPriceList);
            priceList.clear();
            for (PriceInfo priceInfo : allPriceList) {
                // The JSON round-trip gives priceList its own PriceInfo objects. Edits later
                // change PriceInfo prices in place, so without the copy they would also change the
                // entries in defaultPriceList.
                priceList.add(JsonUtil.fromJson(JsonUtil.toJson(priceInfo), PriceInfo.class));
            }
            refreshView(priceList);// 刷新界面
        }
    };
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Using system prices goes through a confirm dialog, while cancel finishes at once and
        // sets no result.
        if (id == AppResources.IdRes.use_system_price) {
            showConfirmDialog("\n确认使用系统报价？\n", useSystemListener);
        }else if (id == AppResources.IdRes.cancel) {
            finish();
        }else if (id == AppResources.IdRes.add_province) {
            // 其它区域
            if (priceList == null || priceList.size() < provinceCount) {
                editingExisting = false;
                // 当前有设置项，且未全部都设置。或从没有设置过，
                Intent intent = new Intent(this, PayProvinceActivity.class);
                // The add screen receives only default entries whose provinceId is not already in
                // priceList, each wrapped with false.
                intent.putExtra("area_list", JsonUtil.toJson(filterNewPrices(priceList, defaultPriceList)));
                startActivityForResult(intent, 1002);
            }
        }else if (id == AppResources.IdRes.save) {
            // 所有省份都配置完成才保存
            if(priceList != null && priceList.size() == provinceCount){
                savePriceList();
            }else{
                ToastUtils.showLong(this, "所有省份都配置完成才能保存哦！");
            }
        }
    }
    
    private void savePriceList() {
        PriceListSaveReq req = new PriceListSaveReq();
        // The weights come from the spinners' state at save time, not from the values first read
        // out of payConfig.
        req.setRefMachineCode(payConfig.getRefMachineCode());
        req.setFirstWeight(firstWeight);
        req.setAdditionalWeight(additionalWeight);
        req.setPriceList(priceList);
       
        ApiCallBack callBack = new ApiCallBack() {

            @Override
            public void success(BestResponse response) {
                // The response is cast to PriceListSaveRsp, so success expects that response type.
                onSaveResponse((PriceListSaveRsp) response);
            }

            @Override
            public void error(ApiException ex) {
                LoadingDialog.dismiss();
                if (ex == null) {
                    ToastUtils.showShort(PayPriceActivity.this, "报价单保存失败:异常为空");
                } else {
                    ToastUtils.showLong(PayPriceActivity.this, "报价单保存失败:" + ex.getErrMsg());
                }
            }

            public void onSaveResponse(PriceListSaveRsp response) {
                // The loading dialog shown before the request is dismissed on each success and
                // error path.
                LoadingDialog.dismiss();  
                if (response == null) {
                    ToastUtils.showShort(PayPriceActivity.this, "报价单保存失败:返回为空");
                } else if (!response.isSuccess()) {
                    // The shared login error handler sees the failed response before the failure
                    // message is shown.
                    LoginErrorHandler.handleErrorInActivity(PayPriceActivity.this, response);
                    ToastUtils.showShort(PayPriceActivity.this, "报价单保存失败:" + response.getErrorMsg());
                } else {
                    ToastUtils.showShort(PayPriceActivity.this, "报价单保存成功");
                    // RESULT_OK tells the caller that the list was saved before this screen
                    // closes.
                    PayPriceActivity.this.setResult(RESULT_OK);
                    PayPriceActivity.this.finish(); // 请求成功则关闭当前界面
                }
            }

        };
        // The dialog is shown before sending, so it stays up until one of the callbacks dismisses
        // it.
        LoadingDialog.show(this, null);
        sendRequest(req, callBack, handler);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-empty "price_set" extra that parses to a group changes the
        // list; any other result is ignored.
        if (requestCode == 1002) {
            switch (resultCode) {
                case RESULT_OK:
                    if (data == null) {
                        return;
                    }
                    String priceSetInfo = data.getStringExtra("price_set");
                    if (!TextUtils.isEmpty(priceSetInfo)) {
                        PriceGroup priceGroup = JsonUtil.fromJson(priceSetInfo, PriceGroup.class);
                        if (priceGroup != null) {
                            List<PriceResult> priceResults = priceGroup.getPriceResults();
                            // When editing, each returned province is matched to a priceList entry
                            // by provinceId, and both prices are copied into that entry in place.
                            // priceList keeps its size, and returned provinces not found in it are
                            // ignored. An edited province may then move to another group on
                            // refresh.
                            if(editingExisting){
                                // 用修改后的价格更新priceList中对应省份
                                for (PriceResult priceResult : priceResults) {
                                    for (PriceInfo priceInfo : priceList) {
                                        PriceInfo newPriceInfo = priceResult.getPriceInfo();
                                        if(newPriceInfo.getProvinceId().equals(priceInfo.getProvinceId())) {
                                            priceInfo.setFirstWeightPrice(newPriceInfo.getFirstWeightPrice());
                                            priceInfo.setAdditionalWeightPrice(newPriceInfo.getAdditionalWeightPrice());
                                        }
                                    }
                                }
                            }else{
                                // priceList添加上对应的PriceInfo对象
                                for (PriceResult priceResult : priceResults) {
                                    priceList.add(priceResult.getPriceInfo());
                                }
                            }
                            refreshView(priceList);// 刷新界面
                        }
                    }
                    break;
                
                default:
                    break;
            }
        }
    }
    // 整理出新增省份中，不包含已设置省份
    private List<PriceResult> filterNewPrices(List<PriceInfo> files, List<PriceInfo> newFiles) {
        // Returns every default entry when nothing is set yet. Otherwise it keeps only the
        // defaults whose provinceId is absent from files, matching by id.
        if(files == null || files.size() == 0){
            return wrapPrices(newFiles);
        } else {
            List<PriceInfo> temp = new ArrayList<>();
            for (PriceInfo newPriceInfo: newFiles) {
                if(!containsProvince(newPriceInfo, files)){
                    temp.add(newPriceInfo);
                }
            }
            return wrapPrices(temp);
        }
    }
    
    /**
     * Every entry is marked false here, while entries grouped by addPriceToGroup are marked true.
     */
    private List<PriceResult> wrapPrices(List<PriceInfo> priceInfos) {
        List<PriceResult> priceResults = new ArrayList<>();
        for (PriceInfo priceInfo: priceInfos) {
            priceResults.add(new PriceResult(false, priceInfo));
        }
        return priceResults;
    }
    
    /**
     * Compares provinceId with equals and scans the whole list for each call, so filtering costs
     * defaults times existing entries.
     */
    private boolean containsProvince(PriceInfo newPriceInfo, List<PriceInfo> files) {
        for (PriceInfo priceInfo: files) {
            if(newPriceInfo.getProvinceId().equals(priceInfo.getProvinceId())){
                return true;
            }
        }
        return false;
    }
    
    // 未设置或已全部设置时返回默认报价，否则用默认报价补齐未设置的省份
    private List<PriceInfo>mergeProvinces(List<PriceInfo> files, List<PriceInfo> newFiles) {
        // Returns newFiles itself when files is empty or already full, so a full list is replaced
        // entirely by system prices. For a partial list, defaults are matched by province name and
        // come first. Example: existing {A, B} with defaults {A, B, C} gives {C, A, B}.
        if(files == null || files.size() == 0 || files.size() == provinceCount){
            return newFiles;
        } else {
            // 不重复包含地区
            List<PriceInfo> temp = new ArrayList<>();
            for (PriceInfo newPriceInfo: newFiles) {
                if(!containsProvinceName(newPriceInfo, files)){
                    temp.add(newPriceInfo);
                }
            }
            temp.addAll(files);
            return temp;
        }
    }
    
    private boolean containsProvinceName(PriceInfo newPriceInfo, List<PriceInfo> files) {
        for (PriceInfo priceInfo: files) {
            // TextUtils.equals treats two null names as equal, so a default with a null name is
            // skipped if any existing entry also has a null name.
            if(TextUtils.equals(newPriceInfo.getProvinceName(), priceInfo.getProvinceName())){
                return true;
            }
        }
        return false;
    }
}

/*
 * Shows a full-screen popup that fetches the order-filter account list from the server, lets the
 * user pick at most one account from a grid, and broadcasts the pick. show3 must run first: it
 * sets the session, views and saved state, and then loadFilterData sends the request. Only the
 * response handler builds the grid and binds the confirm and reset buttons. The selection lives in
 * selectedPosition and in selectedIndex, a tap count where an odd value means deselected. A tap
 * also copies it into filterSelection, which confirm saves under a preferences key and a later
 * show3 reloads. Confirm and reset both send the same broadcast action, carrying the chosen
 * account and the joined account map.
 */
package com.selmerex.android.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.model.Dimensions;
import com.selmerex.android.model.FilterCondition;
import com.selmerex.android.model.ResultBundle;
import com.selmerex.android.ui.adapter.TextOptionAdapter;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.DateUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.widget.PopupDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetOrderFilterRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetOrderFilterResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FilterDialog2 {

    /**
     * Null until show3 builds it.
     */
    public PopupDialog dialog;

    private Activity activity;

    /**
     * Handler() binds to the Looper of the thread that constructs this object; it is passed to the
     * client with each request.
     */
    private Handler handler = new Handler();

    private View dialogView;

    /**
     * Account name sent on confirm. It is empty when deselected or reset, and still null if
     * nothing was tapped, restored or reset.
     */
    private String selectedAccount;

    private AppSession session;

    /**
     * Number of repeated taps on the item at selectedPosition; an odd value means that item is
     * deselected.
     */
    private int selectedIndex = 0;

    /**
     * -1 means no item has been tapped since show3 or the last reset.
     */
    private int selectedPosition = -1;

    /**
     * Maps an account name to a Long value and is replaced by the server's user list. joinAccounts
     * turns it into the broadcast string.
     */
    private Map<String, Long> accountMap;

    /**
     * Grid labels, the keys of accountMap in its iteration order; an index into this list is a
     * grid position.
     */
    private ArrayList<String> accountNames;

    private GridView gridView;

    private View cancelView;

    private Button resetButton;

    private Button confirmButton;

    /**
     * Used as a pair of ints: width holds selectedIndex and height holds the tapped position.
     * Confirm persists it as JSON.
     */
    private Dimensions filterSelection;

    private FilterCondition filterCondition;

    /**
     * Counts reset broadcasts, so a reset notifies listeners at most once per show3.
     */
    private int clickCount;

    private String rawJson;

    /**
     * The value "fliter" lets setupGrid restore the saved selection. Reset sets it to "resert", so
     * the rebuilt grid starts empty.
     */
    private String source;

    private void setRawJson(String json) {
        rawJson = json;
    }

    public FilterDialog2(Activity activity) {

        this.activity = activity;
    }

    public void show3(String json,String sour,View anchorView) {

        session = AppSession.getInstance(activity);

        dialogView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.FILTER_DIALOG, null);

        // Sized to the whole default display, so the popup covers the screen.
        dialog = new PopupDialog.PopupDialogBuilder(activity)
                .setContentView(dialogView)
                .setSize(activity.getWindowManager().getDefaultDisplay().getWidth(),activity.getWindowManager().getDefaultDisplay().getHeight())
                .setOutsideTouchable(true)

                .build();

        dialog.showAt(anchorView,
                0,
                0);

        // Fresh defaults on each show. They are replaced below only when the passed and saved JSON
        // parse.
        filterSelection = new Dimensions();
        filterCondition = new FilterCondition();

        gridView = dialogView.findViewById(AppResources.IdRes.GRID_VIEW);

        accountMap = new HashMap<>();
        accountNames = new ArrayList<>();

        // The counter restarts on each show, so each opening allows one reset broadcast.
        clickCount = 0;
        cancelView = dialogView.findViewById(AppResources.IdRes.CANCEL_BUTTON);
        resetButton = dialogView.findViewById(AppResources.IdRes.RESET_BUTTON);
        confirmButton = dialogView.findViewById(AppResources.IdRes.CONFIRM_BUTTON);

        source = sour;

        setRawJson(json);

        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Only when the passed JSON parses as a ResultBundle is it reread as the current
        // FilterCondition and the last confirmed grid position loaded from preferences. Both
        // branches then fetch the account list.
        if (JsonUtil.fromJson(json, ResultBundle.class) != null) {
            filterCondition = JsonUtil.fromJson(json, FilterCondition.class);
            String saveJson = AppUtils.getString2("fliterAccountParaPositionActivity", dialogView.getContext());
            if(JsonUtil.fromJson(saveJson, Dimensions.class) != null){
                filterSelection = JsonUtil.fromJson(saveJson, Dimensions.class);
            }

            loadFilterData();
        } else {
            loadFilterData();
        }
    }

    /**
     * setOnClickListener replaces any previous listener, so rebinding after a reset still leaves a
     * single handler.
     */
    private void bindConfirmButton() {
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String senAccount = selectedAccount;
                Intent grid = new Intent("fliter.bind.stamp.range.my.dialog.select");
                // The whole account map is sent, not just the selection; joinAccounts defines the
                // format.
                String accountList = joinAccounts(accountMap);
                grid.putExtra("selectAccount", senAccount);
                grid.putExtra("stringAccountList", accountList);
                dialogView.getContext().sendBroadcast(grid);
                // Saved after the broadcast so a later show3 can restore this count and position.
                AppUtils.saveString("fliterAccountParaPositionActivity", JsonUtil.toJson(filterSelection), dialogView.getContext());
                dialog.dismiss();


            }
        });
    }

    private void bindResetButton() {

        resetButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Ignored when DateUtils reports a double click, so rapid taps run the reset once.
                if(!DateUtils.isDoubleClick()){

                    selectedAccount = "";
                    selectedIndex = 0;
                    selectedPosition = -1;
                    // Any value other than "fliter" stops setupGrid from restoring the saved
                    // position into the new adapter.
                    source = "resert";
                    // Builds a new adapter with no selection and rebinds both buttons.
                    setupGrid();
                    bindResetButton();
                    bindConfirmButton();

                    // An empty account is broadcast only when a filter value was active, and
                    // clickCount limits it to the first reset per show3.
                    if (StringUtil.isEmpty(filterCondition.getValue()) == false) {
                        if (clickCount <= 0) {
                            clickCount = (1 + clickCount);
                            Intent grid = new Intent("fliter.bind.stamp.range.my.dialog.select");
                            String accountList = joinAccounts(accountMap);
                            grid.putExtra("selectAccount", selectedAccount);
                            grid.putExtra("stringAccountList", accountList);
                            dialogView.getContext().sendBroadcast(grid);
                        }
                    }
                }

            }
        });

    }

    /**
     * Creates a new adapter over accountNames on every call, so any selection held by the previous
     * adapter is dropped.
     */
    private void setupGrid() {

        final TextOptionAdapter adapter = new TextOptionAdapter(activity, accountNames);
        gridView.setAdapter(adapter);

        // Restore the saved selection when reopened from the filter screen
        if (JsonUtil.fromJson(rawJson, FilterCondition.class) != null) {
            // Restore applies only when rawJson parses as a FilterCondition, source is "fliter"
            // and the condition has a non-empty value.
            if(source.equals("fliter")){
                if(StringUtil.isEmpty(filterCondition.getValue()) == false){
                    selectedIndex = filterSelection.getWidth();
                    selectedPosition = filterSelection.getHeight();
                    adapter.setClickCount(selectedIndex);
                    adapter.setSelectedPosition(selectedPosition);
                    adapter.notifyDataSetChanged();
                    // Example: a saved width of 1 and height of 2 restores item 2 as deselected,
                    // so the account is empty. A width of 0 selects accountNames at index 2. A
                    // saved position past the end of the current list also gives an empty account.
                    if (selectedIndex % 2 != 0 || selectedPosition >= accountNames.size()) {
                        selectedAccount = "";
                    } else {
                        selectedAccount = accountNames.get(selectedPosition);
                    }
                }
            }
        }


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping the same item again toggles it; an odd count means deselected
                if (selectedPosition == position) {

                    // Example: the first tap on item 3 gives count 0 and selects it. A second tap
                    // gives 1 and deselects it, and a third gives 2 and selects it again. Tapping
                    // another item restarts the count at 0.
                    selectedIndex = (1 + selectedIndex);

                } else {
                    selectedIndex = 0;
                    selectedPosition = position;
                }

                // Stored on every tap, so confirm persists the latest count and position.
                filterSelection.setWidth(selectedIndex);
                filterSelection.setHeight(position);
                adapter.setClickCount(selectedIndex);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                if (selectedIndex  % 2 != 0) {
                    selectedAccount = "";
                } else {
                    String account = accountNames.get(position);
                    selectedAccount = account;
                }


            }
        });

    }

    private void loadFilterData() {
        // When not logged in, nothing is sent, so the grid stays empty and confirm and reset get
        // no listeners.
        if (!AppUtils.isLoggedIn(dialogView.getContext())) {

        } else {
            GetOrderFilterRequest request = new GetOrderFilterRequest();
            ApiCallBack apiCallBack = new ApiCallBack() {


                @Override
                public void success(BestResponse bestResponse) {
                    // The client hands back a BestResponse, which is cast here to the filter
                    // response type.
                    handleResponse((GetOrderFilterResponse)bestResponse);
                }

                @Override
                public void error(ApiException apiException) {
                    // On a transport error the loading dialog is closed and a toast is shown, but
                    // the grid and buttons are not set up.
                    LoadingDialog.dismiss();

                    if (apiException == null)
                    {
                        Toast.makeText(dialogView.getContext(), "筛选条件数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(dialogView.getContext(), "打筛选条件加载失败:" + apiException.getErrMsg(), Toast.LENGTH_SHORT).show();

                    }

                }

                public void handleResponse(GetOrderFilterResponse getOrderFilterResponse)
                {
                    LoadingDialog.dismiss();
                    if (getOrderFilterResponse == null)
                    {

                        Toast.makeText(dialogView.getContext(), "筛选条件数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
                    }
                    else if (!getOrderFilterResponse.isSuccess())
                    {
                        // Failure responses go through the shared login error handler before the
                        // toast.
                        LoginErrorHandler.handleErrorInActivity(activity, getOrderFilterResponse);
                        Toast.makeText(dialogView.getContext(), "筛选条件数据加载失败:" + getOrderFilterResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();


                    }
                    else
                    {

                        // A null user list becomes an empty map, so joinAccounts and the grid see
                        // no entries rather than null.
                        accountMap = getOrderFilterResponse.getUserList() != null ? getOrderFilterResponse.getUserList() : new HashMap<String, Long>();

                        if (accountMap != null && accountMap.size() != 0) {
                            for (Map.Entry<String, Long> entry : accountMap.entrySet()) {
                                // Names are appended to the list, which show3 created empty.
                                accountNames.add(entry.getKey());
                            }
                        }

                    }

                    // Runs for null, failed and successful responses alike, so the buttons are
                    // bound even when the grid is empty.
                    setupGrid();
                    bindConfirmButton();
                    bindResetButton();

                }
            };

            sendRequest(request, apiCallBack, handler);

            // The loading dialog is shown after the request is handed to the client; each callback
            // dismisses it.
            LoadingDialog.show(activity, null);
        }
    }

    // Joins entries as key'value, separated by ^
    public static synchronized String joinAccounts(Map paramMap)
    {

        // Example: entries a=1 and b=null give "a'1^b'", and an empty map gives "". Entry order
        // follows the map's iterator, so a HashMap gives no fixed order.
        StringBuffer stringBuff = new StringBuffer();
        Iterator iterator = paramMap.entrySet().iterator();

        while (true)
        {
            if (!iterator.hasNext())
            {
                return stringBuff.toString();
            }

            Map.Entry entry = (Map.Entry)iterator.next();

            stringBuff.append(entry.getKey());
            stringBuff.append('\'');
            stringBuff.append(entry.getValue() == null ? "" : entry.getValue().toString());
            // The separator is added only when another entry follows, so there is no trailing ^.
            stringBuff.append(iterator.hasNext() ? Character.valueOf('^') : "");

        }
    }


    public void sendRequest(BestRequest req, ApiCallBack apiCallBack, Handler handler)
    {
        // Uses the session set in show3, so this must not be called before show3.
        session.getClient().execute(req, apiCallBack, handler);
    }
}

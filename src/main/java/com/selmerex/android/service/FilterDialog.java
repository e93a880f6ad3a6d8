/*
 * Shows a full-screen popup with four single-choice option grids: express type, order source,
 * print result and user. On confirm, the chosen keys are written into a caller-supplied
 * AddressInfo. show2 builds the view and resets all state, then fills the grids from a locally
 * cached option set when the passed filter string parses as a ResultBundle, or otherwise from a
 * GetOrderFilterRequest sent through the session client. Both paths copy the option maps into the
 * caller's ResultMaps, collect the map keys into per-grid lists, and then bind the four grids, the
 * reset button and the confirm button in that order. Each grid keeps a selected index and a click
 * count whose parity decides whether the tapped item counts as chosen; these are kept in a Metrics
 * object that confirm saves locally and later show2 calls can restore. Confirm, and sometimes
 * reset, broadcast the "fliter.my.dialog.return" action to notify listeners.
 */
package com.selmerex.android.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.model.AddressInfo;
import com.selmerex.android.model.Metrics;
import com.selmerex.android.model.ResultBundle;
import com.selmerex.android.model.ResultMaps;
import com.selmerex.android.ui.adapter.TextOptionAdapter;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.widget.LoadingDialog;
import com.selmerex.android.widget.MyGridView;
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
import java.util.Map;

public class FilterDialog {




	/**
	 * Set in show2; sendRequest calls its client, so sendRequest depends on show2 having run
	 * first.
	 */
	private AppSession apiClient;
	/**
	 * Created on the thread that constructs the dialog and handed to the client's execute together
	 * with the callback.
	 */
	private Handler handler =new Handler();
	/**
	 * Chosen key per grid: null until something is chosen, and "" after an odd click count or a
	 * reset. Confirm copies express type, source, print and user into the name, phone, city and
	 * detail fields of filterCondition.
	 */
	private String selectedExpressType;
	private String selectedSource;
	private String selectedPrint;
	private String selectedUser;
	private Activity activity;
	/**
	 * Time in milliseconds of the last reset click that was let through; null until the first one.
	 */
	private Long lastClickTime = null;
	/**
	 * The caller's AddressInfo, changed in place by both reset and confirm.
	 */
	private AddressInfo filterCondition;
	/**
	 * The caller's ResultMaps, which receives the four option maps through setHeaders, setParams,
	 * setExtras and setTimestamps.
	 */
	private ResultMaps preferenceSink;

	public PopupDialog popupWindow;
	/**
	 * Keys in the order the option map's entrySet yields them; grid position n shows and selects
	 * the key at index n.
	 */
	private ArrayList<String> expressTypeKeys;
	private ArrayList<String> orderSourceKeys;
	private ArrayList<String> printResultKeys;
	private ArrayList<String> userKeys;
	private Map<String, String> expressTypeMap ;
	private Map<String, String> orderSourceMap ;
	private Map<String, String> printResultMap;
	private Map<String, Long> userMap ;

	private TextView  orderTypeText;
	private TextView  sourceText;
	private TextView  printText;
	private TextView  userText;
	private View contentView;
	private MyGridView expressTypeGrid;
	private MyGridView orderSourceGrid;
	private MyGridView printResultGrid;
	private MyGridView userGrid;
	/**
	 * Per-grid tap counters on the currently selected position; an even count means the item is
	 * selected, an odd count means it is deselected.
	 */
	private int expressTypeClicks;
	private int orderSourceClicks;
	private int printResultClicks;
	private int userClicks;
	/**
	 * Selected grid positions; -1 means nothing is selected, as set in show2 and by reset.
	 */
	private int selectedExpressIndex;
	private int selectedSourceIndex;
	private int selectedPrintIndex;
	private int selectedUserIndex;

	/**
	 * The filter JSON passed to show2. Each check parses it again as a ResultBundle, and that
	 * result decides between cache and network and whether earlier selections are restored.
	 */
	private String savedParams;

	/**
	 * Starts as an empty ResultMaps in show2. It is replaced by the parsed cache in
	 * loadPreferences, or by preferenceSink after a successful fetch.
	 */
	private ResultMaps cachedPreference;
	private Button confirmButton;
	private Button resetButton;
	private View closeView;
	/**
	 * Restoring earlier selections happens only while this equals "fliter"; reset sets it to
	 * "resert", so later rebinds skip restoring.
	 */
	private String action ;

	/**
	 * Reset broadcasts only while this is 0, so a reset broadcasts at most once per show2 call.
	 */
	private int  broadcastCount;
	/**
	 * Address fields of the parsed bundle gate restoration per grid: name for express type, phone
	 * for order source, city for print result, detail for user.
	 */
	private ResultBundle filterData;
	/**
	 * Holds each grid's index and click count. It is loaded from "fliterParaPositionActivity" in
	 * show2 and written there on confirm.
	 */
	private Metrics listPosition;

	/**
	 * Only keeps the activity; views, maps and selection state are all created in show2, which
	 * must run before any other method.
	 */
	public FilterDialog(Activity context) {
		activity = context;

	}

	private void saveParams(String params) {
		savedParams=params;
	}

	/**
	 * Each call inflates a fresh view and resets every counter and selection, so selections carry
	 * over between calls only through savedParams and the stored Metrics.
	 */
	public void show2(AddressInfo searchinfo,ResultMaps prefer,String filter,String Action, View anchorView) {
		contentView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.filter_popup, null);
		apiClient = AppSession.getInstance(activity);
		confirmButton = (Button) contentView.findViewById(AppResources.IdRes.filter_confirm_button);
		resetButton = (Button) contentView.findViewById(AppResources.IdRes.filter_reset_button);
		expressTypeGrid  = (MyGridView) contentView.findViewById(AppResources.IdRes.express_type_grid);
		orderSourceGrid  = (MyGridView) contentView.findViewById(AppResources.IdRes.order_source_grid);
		printResultGrid  = (MyGridView) contentView.findViewById(AppResources.IdRes.print_result_grid);
		userGrid  = (MyGridView) contentView.findViewById(AppResources.IdRes.user_grid);
		orderTypeText  = (TextView) contentView.findViewById(AppResources.IdRes.order_type_label);
		sourceText  = (TextView) contentView.findViewById(AppResources.IdRes.order_source_label);
		printText  = (TextView) contentView.findViewById(AppResources.IdRes.print_result_label);
		userText  = (TextView) contentView.findViewById(AppResources.IdRes.user_label);
		closeView  =  contentView.findViewById(AppResources.IdRes.filter_close_area);
		expressTypeMap = new HashMap<String, String>();
		orderSourceMap = new HashMap<String, String>();
		printResultMap = new HashMap<String, String>();
		userMap = new HashMap<String, Long>();
		expressTypeKeys = new ArrayList<String>();
		orderSourceKeys = new ArrayList<String>();
		printResultKeys = new ArrayList<String>();
		userKeys = new ArrayList<String>();
		cachedPreference = new ResultMaps();
		expressTypeClicks = 0;
		orderSourceClicks = 0;
		printResultClicks = 0;
		userClicks = 0;
		selectedExpressIndex = -1;
		selectedSourceIndex = -1;
		selectedPrintIndex= -1;
		selectedUserIndex =  -1;
		selectedExpressType = null;
		selectedSource = null;
		selectedPrint = null;
		selectedUser = null;
		broadcastCount=0;
		action = Action;
		filterCondition = searchinfo;
		preferenceSink = prefer;
		filterData = new ResultBundle();
		saveParams(filter);
		listPosition  = new Metrics();
		// Sized to the full display width and height, and focusable, then shown at offset 0,0 from
		// anchorView before any options are loaded.
		popupWindow = new PopupDialog.PopupDialogBuilder(activity)
				.setContentView(contentView)
				.setSize(activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight())
				.setFocusable(true)
				.build();

		popupWindow.show(anchorView, 0, 0);
		//应当判断本地取数据是否成功
		if (JsonUtil.fromJson(savedParams, ResultBundle.class)!= null) {
			// With a parseable filter string, options come from the locally cached JSON and no
			// request is sent.
			filterData = JsonUtil.fromJson(savedParams, ResultBundle.class);
			// If the stored positions do not parse, listPosition stays the fresh Metrics created
			// above.
			String positionData =	AppUtils.getString2("fliterParaPositionActivity", contentView.getContext());

			if (JsonUtil.fromJson(positionData, Metrics.class)!= null) {
				listPosition = JsonUtil.fromJson(positionData, Metrics.class);
			}

			loadPreferences();
		}else {
			// Returns at once when not logged in, which leaves the grids empty and the buttons
			// without listeners.
			fetchFilterOptions();
		}

		// Closing only dismisses the popup; filterCondition is left unchanged and nothing is
		// broadcast.
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Each call sets a new adapter over orderSourceKeys, so reset can call it again to redraw the
	 * grid. Restoring needs savedParams to parse, action to be "fliter", and a non-empty phone in
	 * filterData.
	 */
	private void bindOrderSourceGrid() {

		final TextOptionAdapter adapter = new TextOptionAdapter(activity, orderSourceKeys);
		orderSourceGrid.setAdapter(adapter);

		//需要保存上一次的状态！！！
		if (JsonUtil.fromJson(savedParams, ResultBundle.class)!= null && action.equals("fliter")) {

			if (!StringUtil.isEmpty(filterData.getAddress().getPhone())) {

				orderSourceClicks = listPosition.getOrderSourceClicks();
				selectedSourceIndex = listPosition.getOrderSourceIndex();
				adapter.setClickCount(orderSourceClicks);
				adapter.setSelectedPosition(selectedSourceIndex);
				adapter.notifyDataSetChanged();

				// Example: saved index 2 with 0 clicks and three keys gives
				// orderSourceKeys.get(2); saved clicks of 1 gives "".
				if (orderSourceClicks % 2 != 0) {
					selectedSource = "";
				} else if (orderSourceKeys.size() > selectedSourceIndex) {
					selectedSource = orderSourceKeys.get(selectedSourceIndex);
				}
			}



		}


		//点击
		orderSourceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Trace: with index 1 and 0 clicks, tapping 1 makes the count 1 (deselected, "");
			// tapping 1 again makes it 2 (the key again); tapping 3 sets index 3 with count 0 and
			// selects the key at 3.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//如果不一样，就把下一次的clickTimes设为0
				if (selectedSourceIndex == position) {
					++orderSourceClicks;
				} else {
					orderSourceClicks = 0;
					selectedSourceIndex = position;
				}

				// Updated on every tap but written to storage only on confirm.
				listPosition.setOrderSourceClicks(orderSourceClicks);
				listPosition.setOrderSourceIndex(position);
				adapter.setClickCount(orderSourceClicks);
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();

				//如果现在是选中状态，就赋值；如果不是就设为"";
				if (orderSourceClicks % 2 != 0) {
					selectedSource = "";
				} else {
					String key = orderSourceKeys.get(position);
					selectedSource = key;
				}
			}
		});

	}

	/**
	 * Same scheme as the order source grid, with restoring gated on a non-empty city in
	 * filterData.
	 */
	private void bindPrintResultGrid() {

		final TextOptionAdapter adapter = new TextOptionAdapter(activity, printResultKeys);
		printResultGrid.setAdapter(adapter);

		//需要保存上一次的状态！！！
		if (JsonUtil.fromJson(savedParams, ResultBundle.class)!= null && action.equals("fliter")) {

			if (!StringUtil.isEmpty(filterData.getAddress().getCity())) {

				printResultClicks = listPosition.getPrintResultClicks();
				selectedPrintIndex = listPosition.getPrintResultIndex();
				adapter.setClickCount(printResultClicks);
				adapter.setSelectedPosition(selectedPrintIndex);
				adapter.notifyDataSetChanged();

				if (printResultClicks % 2 != 0) {
					selectedPrint = "";
				} else if (printResultKeys.size() > selectedPrintIndex) {
					selectedPrint = printResultKeys.get(selectedPrintIndex);
				}

			}


		}

		//点击
		printResultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//如果不一样，就把下一次的clickTimes设为0
				if (selectedPrintIndex == position) {
					++printResultClicks;
				} else {
					printResultClicks = 0;
					selectedPrintIndex = position;
				}

				listPosition.setPrintResultClicks(printResultClicks);
				listPosition.setPrintResultIndex(position);
				adapter.setClickCount(printResultClicks);
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();

				//如果现在是选中状态，就赋值,如果不是就设为""
				if (printResultClicks % 2 != 0) {
					selectedPrint = "";
				} else {
					String key = printResultKeys.get(position);
					selectedPrint = key;
				}
			}
		});

	}

	/**
	 * Same scheme again, gated on a non-empty detail; only the keys of the user map are shown or
	 * returned, never its Long values.
	 */
	private void bindUserGrid() {

		final TextOptionAdapter adapter = new TextOptionAdapter(activity, userKeys);
		userGrid.setAdapter(adapter);

		//需要保存上一次的状态！！！
		if (JsonUtil.fromJson(savedParams, ResultBundle.class)!= null && action.equals("fliter")) {

			if (!StringUtil.isEmpty(filterData.getAddress().getDetail())) {

				userClicks = listPosition.getUserClicks();
				selectedUserIndex = listPosition.getUserIndex();
				adapter.setClickCount(userClicks);
				adapter.setSelectedPosition(selectedUserIndex);
				adapter.notifyDataSetChanged();

				if (userClicks % 2 != 0) {
					selectedUser = "";
				} else {
					// A saved user index past the end of userKeys is skipped, and selectedUser
					// keeps whatever it held before.
					if (userKeys!=null && userKeys.size()>selectedUserIndex) {
						selectedUser = userKeys.get(selectedUserIndex);
					}


				}

			}

		}

		//点击
		userGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//如果不一样，就把下一次的clickTimes设为0
				if (selectedUserIndex == position) {
					++userClicks;
				} else {
					userClicks = 0;
					selectedUserIndex = position;
				}

				listPosition.setUserClicks(userClicks);
				listPosition.setUserIndex(position);

				adapter.setClickCount(userClicks);
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();

				//如果现在是选中状态，就赋值,如果不是就设为""
				if (userClicks % 2 != 0) {
					selectedUser = "";
				} else {
					String key = userKeys.get(position);
					selectedUser = key;
				}
			}
		});

	}

	/**
	 * The listener is skipped for clicks within one second of the last accepted one; an accepted
	 * click clears everything and rebinds all grids and both buttons.
	 */
	private void bindResetListener() {

		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//防止连续点击
				if (!isDoubleClick()) {
					
					// Cleared to "" rather than null, so a confirm after reset writes empty
					// strings into filterCondition.
					selectedExpressType = "";
					selectedSource = "";
					selectedPrint = "" ;
					selectedUser = "";
					
					// The caller's condition is cleared at once, without waiting for confirm.
					filterCondition.setName("");
					filterCondition.setPhone("");
					filterCondition.setCity("");
					filterCondition.setDetail("");

					expressTypeClicks = 0;
					orderSourceClicks = 0;
					printResultClicks = 0;
					userClicks = 0;
					selectedExpressIndex = -1;
					selectedSourceIndex = -1;
					selectedPrintIndex= -1;
					selectedUserIndex =  -1;
					// Because action no longer equals "fliter", the rebinds below skip restoring
					// and redraw every grid with index -1 and no selection.
					action = "resert";
					bindExpressTypeGrid();
					bindOrderSourceGrid();
					bindPrintResultGrid();
					bindUserGrid();
					// Rebinding replaces the existing listeners on the same two buttons.
					bindResetListener();
					bindConfirmListener();

					// Broadcasts only when the saved bundle had a phone, city or detail value; the
					// counter then stops any further reset from broadcasting until show2 runs
					// again.
					if (!StringUtil.isEmpty(filterData.getAddress().getPhone()) || !StringUtil.isEmpty(filterData.getAddress().getCity()) || !StringUtil.isEmpty(filterData.getAddress().getDetail())) {
					    if (broadcastCount<=0) {
							broadcastCount++;
							Intent broadcastIntent = new Intent("fliter.my.dialog.return");
							contentView.getContext().sendBroadcast(broadcastIntent);
					    }
					}




				}

			}
		});
	}

	/**
	 * Copies whatever keys are selected when tapped; a grid never touched since show2 contributes
	 * null.
	 */
	private void bindConfirmListener() {

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				//保存数据
				filterCondition.setName(selectedExpressType);
				filterCondition.setPhone(selectedSource);
				filterCondition.setCity(selectedPrint);
				filterCondition.setDetail(selectedUser);

				//数据位置
				AppUtils.saveString("fliterParaPositionActivity", JsonUtil.toJson(listPosition), contentView.getContext());

				// The popup is dismissed before the broadcast, so receivers run after it has
				// closed.
				popupWindow.dismiss();

				//发广播
				Intent broadcastIntent = new Intent("fliter.my.dialog.return");
				contentView.getContext().sendBroadcast(broadcastIntent);

			}

		});

	}

	//防止连续点击
	private Boolean isDoubleClick(){
         // Returns true if the last accepted click was under 1000 ms ago. Only accepted clicks
         // move lastClickTime: with an accepted click at t=0, a tap at 600 returns true, and a tap
         // at 1200 returns false and becomes the new base.
         boolean flag = true;
         long currentTime = System.currentTimeMillis();
         if ((lastClickTime!= null) && (currentTime - lastClickTime < 1000)) {
                 flag= true;
         } else {
                 lastClickTime = System.currentTimeMillis();
                 flag= false;
         }
         return  flag;
	}


	/**
	 * Used when savedParams parses; if the stored option JSON does not parse, the maps come from
	 * the empty ResultMaps created in show2.
	 */
	private void loadPreferences() {
		String cachedPreferenceSting = AppUtils.getString2(
				"fliterPreferenceDialogData", contentView.getContext());

		if (JsonUtil.fromJson(cachedPreferenceSting, ResultMaps.class) != null) {
			cachedPreference = JsonUtil.fromJson(cachedPreferenceSting, ResultMaps.class);
		}

		// Headers hold express types, params order sources, extras print results and timestamps
		// users; onFilterLoaded uses the same mapping, so cached and fetched data line up.
		expressTypeMap = cachedPreference.getHeaders() ;
		preferenceSink.setHeaders( expressTypeMap );

		orderSourceMap = cachedPreference.getParams() ;
		preferenceSink.setParams( orderSourceMap );

		printResultMap = cachedPreference.getExtras();
		preferenceSink.setExtras( printResultMap );

		userMap = cachedPreference.getTimestamps();
		preferenceSink.setTimestamps( userMap );

		// An empty or missing express type map changes the label text; the other three grids blank
		// their label instead.
		if( expressTypeMap == null || expressTypeMap.size() == 0){
			orderTypeText.setText("订单类型(无)");

		} else {
			orderTypeText.setText("订单类型");
			// Keys are appended without clearing first; show2 supplies new empty lists on each
			// call.
			for( Map.Entry<String,  String> entry : expressTypeMap.entrySet()){
				expressTypeKeys.add(entry.getKey());
			}
		}


		if( orderSourceMap == null || orderSourceMap.size() == 0){
			sourceText.setText("");
		} else {
			for( Map.Entry<String,  String> entry : orderSourceMap.entrySet()){
				orderSourceKeys.add(entry.getKey());
			}
		}

		if( printResultMap == null || printResultMap.size() == 0){
			printText.setText("");
		} else {
			for( Map.Entry<String,  String> entry : printResultMap.entrySet()){
				printResultKeys.add(entry.getKey());
			}
		}


		if( userMap == null || userMap.size() == 0){
			userText.setText("");
		} else {
			for( Map.Entry<String,  Long> entry : userMap.entrySet()){
				userKeys.add(entry.getKey());
			}
		}

		// The grids are bound only after the key lists are filled, because each adapter is built
		// over those lists.
		bindExpressTypeGrid();
		bindOrderSourceGrid();
		bindPrintResultGrid();
		bindUserGrid();
		bindResetListener();
		bindConfirmListener();


	}

	/**
	 * Same tap and restore scheme as the other grids, with restoring gated on a non-empty name in
	 * filterData.
	 */
	private void bindExpressTypeGrid() {

		final TextOptionAdapter adapter = new TextOptionAdapter(activity, expressTypeKeys);
		expressTypeGrid.setAdapter(adapter);

		//需要保存上一次的状态！！！
		if (JsonUtil.fromJson(savedParams, ResultBundle.class)!= null && action.equals("fliter")) {

			if (!StringUtil.isEmpty(filterData.getAddress().getName())) {

				expressTypeClicks = listPosition.getExpressTypeClicks();
				selectedExpressIndex = listPosition.getExpressTypeIndex();
				adapter.setClickCount(expressTypeClicks);
				adapter.setSelectedPosition(selectedExpressIndex);
				adapter.notifyDataSetChanged();

				if (expressTypeClicks % 2 != 0) {
					selectedExpressType = "";
				} else if (expressTypeKeys.size() > selectedExpressIndex) {
					selectedExpressType = expressTypeKeys.get(selectedExpressIndex);
				}


			}
		}



		//点击
		expressTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//如果不一样，就把下一次的clickTimes设为0
				if (selectedExpressIndex == position) {
					++expressTypeClicks;
				} else {
					expressTypeClicks = 0;
					selectedExpressIndex = position;
				}

				listPosition.setExpressTypeClicks(expressTypeClicks);
				listPosition.setExpressTypeIndex(position);
				adapter.setClickCount(expressTypeClicks);
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();

				//如果现在是选中状态，就赋值,如果不是就设为""
				if (expressTypeClicks % 2 != 0) {
					selectedExpressType = "";
				} else {
					String key = expressTypeKeys.get(position);
					selectedExpressType = key;
				}
			}
		});

	}

	/**
	 * Sends the filter option request and fills the grids from a successful response; every
	 * callback branch dismisses the loading dialog shown before the request.
	 */
	private void fetchFilterOptions() {

		if (!AppUtils.isLoggedIn(contentView.getContext())) {
			return;
		}

		GetOrderFilterRequest request = new GetOrderFilterRequest();
		ApiCallBack callback = new ApiCallBack() {

			@Override
			public void success(BestResponse result) {
				// The response is cast to GetOrderFilterResponse before being passed on.
				onFilterLoaded((GetOrderFilterResponse)result);
			}

			@Override
			public void error(ApiException exception) {
				// A null exception gets its own message; otherwise the toast shows
				// exception.getErrMsg().
				LoadingDialog.dismiss();
				if(exception == null){
					Toast.makeText(contentView.getContext(),"筛选条件数据加载失败:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(contentView.getContext(),"打筛选条件加载失败:"+exception.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			public void onFilterLoaded(GetOrderFilterResponse resp) {

				LoadingDialog.dismiss();
				if( resp == null){
					Toast.makeText(contentView.getContext(),"筛选条件数据加载失败:返回为空", Toast.LENGTH_SHORT).show();
				} else if (!resp.isSuccess()) {
					// An unsuccessful response goes to the login error handler first, and the
					// toast follows.
					LoginErrorHandler.handleErrorInActivity(activity, resp);
					Toast.makeText(contentView.getContext(),"筛选条件数据加载失败:"+resp.getErrorMsg(), Toast.LENGTH_SHORT).show();
				} else {

					expressTypeMap = resp.getExpressTypeList();
					preferenceSink.setHeaders( expressTypeMap );

					orderSourceMap = resp.getOrderSourceList();
					preferenceSink.setParams( orderSourceMap );

					printResultMap = resp.getPrintResultList();
					preferenceSink.setExtras( printResultMap );

					userMap = resp.getUserList();
					preferenceSink.setTimestamps( userMap );

					// cachedPreference now refers to the caller's preferenceSink object itself,
					// and its JSON is stored under the key that loadPreferences reads.
					cachedPreference = preferenceSink;

					AppUtils.saveString("fliterPreferenceDialogData", JsonUtil.toJson(cachedPreference), contentView.getContext());

					if( expressTypeMap == null || expressTypeMap.size() == 0){
						orderTypeText.setText("订单类型(无)");

					} else {
						orderTypeText.setText("订单类型");
						for( Map.Entry<String,  String> entry : expressTypeMap.entrySet()){
							expressTypeKeys.add(entry.getKey());
						}
					}


					if( orderSourceMap == null || orderSourceMap.size() == 0){
						sourceText.setText("");
					} else {
						for( Map.Entry<String,  String> entry : orderSourceMap.entrySet()){
							orderSourceKeys.add(entry.getKey());
						}
					}

					if( printResultMap == null || printResultMap.size() == 0){
						printText.setText("");
					} else {
						for( Map.Entry<String,  String> entry : printResultMap.entrySet()){
							printResultKeys.add(entry.getKey());
						}
					}


					if( userMap == null || userMap.size() == 0){
						userText.setText("");
					} else {
						for( Map.Entry<String,  Long> entry : userMap.entrySet()){
							userKeys.add(entry.getKey());
						}
					}

					// Binding happens only on success, so a failed or null response leaves the
					// grids and buttons unbound.
					bindExpressTypeGrid();
					bindOrderSourceGrid();
					bindPrintResultGrid();
					bindUserGrid();
					bindResetListener();
					bindConfirmListener();


				}
			}
		};


		// Shown before sending the request so it covers the wait until a callback dismisses it.
		LoadingDialog.show(activity, null);
		sendRequest(request,callback,handler);
	}


	/******
	 * 执行请求
	 * @param request
	 * @param back 请求的callback
	 * @param handler
	 */
	public void sendRequest(BestRequest request,ApiCallBack back,Handler handler	){

		// Passes the handler along with the callback to the client's execute; apiClient is set
		// only in show2.
		apiClient.getClient().execute(request, back,handler);

	}






	
	
}

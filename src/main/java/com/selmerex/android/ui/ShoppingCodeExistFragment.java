/*
 * Shows a paged list of stamp ranges loaded from the server, filtered by a chosen account and a
 * keyword. The account filter is cached as JSON under "senderSelectBindSatampRange" with a
 * timestamp, and loadSavedAccount restores it only while it is under one hour old. Resume,
 * pull-to-refresh, the add tab's bind success and an account-select broadcast all reload page 1
 * through loadRanges. Its callback passes results to showRanges, which replaces or appends rows
 * and sets the footer. LoadMoreScrollListener asks for later pages, and counts go to an
 * OnCountChangedListener.
 */
package com.selmerex.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.model.FilterCondition;
import com.selmerex.android.service.FilterDialog2;
import com.selmerex.android.ui.adapter.StampRangeAdapter;
import com.selmerex.android.ui.base.BaseFragment;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.StampRangeVO;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.stamp.GetStampRangeListRequest2;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.stamp.GetStampRangeListResponse2;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Registers itself with the add tab's fragment as its bind-success listener, so binding a range
 * there reloads this list.
 */
public class ShoppingCodeExistFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,ShoppingCodeAddFragment.OnBindSuccessListener{

	private ListView listView;
	private StampRangeAdapter adapter;
	private View footerView;
	private TextView footerText;
	private TextView accountText;
	/**
	 * Created when the fragment is constructed and passed with every request to sendRequest.
	 */
	private Handler handler31 = new Handler();
	private SwipeRefreshLayout refreshLayout;
	private EditText keywordEdit;
	private FilterDialog2 filterPopup;
	private Button filterButton;
	private ImageView searchIcon;
	private View anchorView;
	/**
	 * Registered in initViews and unregistered in onDestroy.
	 */
	private AccountSelectReceiver accountReceiver = new AccountSelectReceiver();
	private String selectedAccount = "";
	/**
	 * Account name to user-id text, rebuilt from each account-select broadcast by
	 * parseReceiverAddress.
	 */
	private Map<String, String> accountMap;
	private Drawable focusBackground;
	private AppSession accountManager;
	/**
	 * Null means no account filter; loadRanges sends -1 whenever the account text is empty.
	 */
	private Long selectedUserId;
	private Fragment addFragment;
	private OnCountChangedListener countListener;
	private View loadingView;
	private RelativeLayout selectRangeLayout;
	/**
	 * Milliseconds at which the account filter was saved; read and reset by loadSavedAccount and
	 * isCacheValid.
	 */
	private Long timestamp;

	public void setCountListener(OnCountChangedListener countListener) {
		this.countListener = countListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(AppResources.LayoutRes.shopping_code_exist, container, false);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.accountManager = AppSession.getInstance(getActivity());

		// initViews must run first, because bindListeners attaches to the views it finds.
		initViews(v);
		bindListeners();

		return v;
	}

	private void initViews(View v) {

		filterButton = (Button) v.findViewById(AppResources.IdRes.filter_button);
		listView = (ListView) v.findViewById(AppResources.IdRes.range_list);

		refreshLayout = (SwipeRefreshLayout) v.findViewById(AppResources.IdRes.swipeRefresh);
		refreshLayout.setOnRefreshListener(this);
		accountText = (TextView) v.findViewById(AppResources.IdRes.account_text);
		keywordEdit = (EditText) v.findViewById(AppResources.IdRes.keyword_edit);

		// Inflated without a parent; showRanges adds it to the list once, on the first load.
		footerView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(AppResources.LayoutRes.list_footer, null);
		footerText = (TextView) footerView.findViewById(AppResources.IdRes.footer_text);
		loadingView = footerView.findViewById(AppResources.IdRes.loading_view);
		searchIcon = (ImageView) v.findViewById(AppResources.IdRes.search_icon);
		anchorView = v.findViewById(AppResources.IdRes.anchor_view);

		IntentFilter intentFilter = new IntentFilter("fliter.bind.stamp.range.my.dialog.select");
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
		getActivity().registerReceiver(accountReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

		filterPopup = new FilterDialog2(getActivity());
		// FragmentPagerAdapter tags its pages "android:switcher:<pagerId>:<position>", so this
		// finds the page at position 1 of the host's pager.
		addFragment = getActivity().getSupportFragmentManager().findFragmentByTag("android:switcher:" + AppResources.IdRes.pager + ":1");
		((ShoppingCodeAddFragment) addFragment).setBindSuccessListener(this);
		selectRangeLayout = (RelativeLayout) v.findViewById(AppResources.IdRes.select_range_layout);

	}

	private void bindListeners() {
		filterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogisticsNotifier.getInstance().notifyStatus(getActivity(), AppResources.StringRes.userCenterQuickBatchCheckAction);
				// Filter button, search icon and account text all open the same popup, seeded with
				// the cached filter JSON and anchored under anchorView.
				String bindString = AppUtils.getString2("senderSelectBindSatampRange", getActivity());
				filterPopup.show3(bindString, "fliter", anchorView);
			}

		});

		searchIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String bindString = AppUtils.getString2("senderSelectBindSatampRange", getActivity());
				filterPopup.show3(bindString, "fliter", anchorView);
			}

		});
		accountText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String bindString = AppUtils.getString2("senderSelectBindSatampRange", getActivity());
				filterPopup.show3(bindString, "fliter", anchorView);
			}

		});
		accountText.addTextChangedListener(new TextWatcher() {

			@Override

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override

			public void afterTextChanged(Editable s) {

				String editable = s.toString();
				// The account field gets a background only while it holds an account, so an active
				// filter is visible.
				focusBackground = getActivity().getResources().getDrawable(AppResources.DrawableRes.edit_rice);
				if (TextUtils.isEmpty(editable)) {
					accountText.setBackgroundDrawable(null);

				} else {
					accountText.setBackgroundDrawable(focusBackground);

				}

			}

		});

		selectRangeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LogisticsNotifier.getInstance().notifyStatus(getActivity(), AppResources.StringRes.userCenterQuickBatchSearchAction);
				Intent intent = new Intent(getActivity(), SmartSearchActivity.class);
				intent.putExtra("cacheParameter", "cacheShoppingCode");
				// Request code 0 is matched in onActivityResult, which copies the returned search
				// text into the keyword field.
				startActivityForResult(intent, 0);

			}

		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Restoring the account first lets an expired filter be cleared before the reload on every
		// resume.
		loadSavedAccount();
		loadRanges(1, selectedUserId);

	}

	/**
	 * 载入快单列表
	 */
	private void loadRanges(final Integer pageNumber, Long autoRegId) {

		// The request is built from the current UI: user id -1 when the account text is empty, the
		// trimmed keyword, and 20 rows per page, the size showRanges and the scroll listener also
		// use to find the last page.
		GetStampRangeListRequest2 request = new GetStampRangeListRequest2();
		if (StringUtil.isEmpty(accountText.getText().toString())) {

			request.setUserId(-1l);
		} else {
			request.setUserId(autoRegId);
		}

		String keywords = keywordEdit.getText().toString().trim();
		if (StringUtil.isEmpty(keywords)) {
			request.setKeywords("");
		} else {
			request.setKeywords(keywords);
		}

		request.setPageNumber(pageNumber);
		request.setObjectsPerPage(20);

		ApiCallBack apiCallBack = new ApiCallBack() {

			@Override
			public void success(BestResponse response) {
				handleRangeResponse((GetStampRangeListResponse2) response);
			}

			@Override
			public void error(ApiException exception) {
				// Both callbacks dismiss the loading dialog and stop the refresh spinner, so
				// neither stays up after a failure.
				LoadingDialog.dismiss();
				if (refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}

				if (exception == null) {
					Toast.makeText(getActivity(), "操作异常:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "操作异常:" + exception.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			public void handleRangeResponse(GetStampRangeListResponse2 response) {
				LoadingDialog.dismiss();
				if (refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}

				if (response == null) {
					Toast.makeText(getActivity(), "获取快单号段列表失败:返回结果为空", Toast.LENGTH_SHORT).show();
				} else {

					// The response goes to LoginErrorHandler before its success flag is checked.
					LoginErrorHandler.handleErrorInActivity(getActivity(), response);
					if (!response.isSuccess()) {
						Toast.makeText(getActivity(), "获取快单号段列表失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					} else {
						if (countListener != null) {
							// Reports the server total first; showRanges replaces it with the
							// adapter's row count when the last page arrives.
							countListener.onStringResult(String.valueOf(response.getTotal()));

						}
						if (response.getList() != null) {
							showRanges(pageNumber, response.getList());
						}
					}
				}

			}
		};
		// Shown before sending; each callback path dismisses it.
		LoadingDialog.show(getActivity(), null);
		sendRequest(request, apiCallBack, handler31);

	}

	/**
	 * Page 1 builds a new adapter, so a refresh drops old rows; later pages append, or create the
	 * adapter if none exists yet. A page of fewer than 20 rows is the last one: the footer shows
	 * the total and the count goes to the listener. Otherwise the footer reads "加载更多". Example: 45
	 * rows arrive as 20, 20 and 5; the third page has 5 rows, which is under 20, so with 45 rows
	 * in the adapter the footer shows 45.
	 */
	private void showRanges(Integer pageNumber, List<StampRangeVO> ranges) {

		// 更新列表
		if (pageNumber == 1) {
			adapter = new StampRangeAdapter(getActivity(), ranges);
			listView.setAdapter(adapter);
		} else {
			if (adapter != null) {
				adapter.addRanges(ranges);
			} else {
				adapter = new StampRangeAdapter(getActivity(), ranges);
				listView.setAdapter(adapter);
			}
		}

		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
		}
		loadingView.setVisibility(View.GONE);

		if (ranges != null && ranges.size() < 20) {
			if (footerText != null) {
				int count;
				if (adapter.getCount() == 0) {
					count = 0;
				} else {
					count = adapter.getCount();
				}
				footerText.setText("哥们，到底啦，一共" + count + "条记录。");
				if (countListener != null) {
					countListener.onStringResult(String.valueOf(count));

				}

			}

		} else {
			if (footerText != null) {
				footerText.setText("加载更多");
			}

		}
		// A new listener replaces the previous one on every load.
		listView.setOnScrollListener(new LoadMoreScrollListener());

	}

	/**
	 * Implemented by ShoppingCodeFirstActivity; receives a record count as text.
	 */
	interface OnCountChangedListener {
		void onStringResult(String result);
	}

	private class LoadMoreScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fires only when the list is visible, holds at least 20 items, has stopped scrolling
			// and shows its last item. Because view.getCount() includes the footer, that last item
			// is the footer row. A first page of fewer than 20 rows therefore never pages further.
			if (listView.getVisibility() != View.GONE && view.getCount() >= 20 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (footerView != null && listView.getFooterViewsCount() > 0) {

					if (adapter != null) {
						// The next page number comes from the adapter; -1 suppresses the request.
						if (adapter.getPageCount() != -1) {
							loadRanges(adapter.getPageCount(), selectedUserId);
						}
					} else {
						loadRanges(1, selectedUserId);
					}
				}

			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	@Override
	public void onBindSuccess() {

		loadSavedAccount();
		loadRanges(1, selectedUserId);
	}

	@Override
	public void onRefresh() {
		loadSavedAccount();
		loadRanges(1, selectedUserId);
	}

	private class AccountSelectReceiver extends BroadcastReceiver {

		/**
		 * Reads the chosen account name and the "stringAccountList" extra, then looks the name up
		 * in the parsed map.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			selectedAccount = intent.getStringExtra("selectAccount");

			accountText.setText(selectedAccount);

			String accountStringList = intent.getStringExtra("stringAccountList");
			accountMap = parseReceiverAddress(accountStringList);

			if (!TextUtils.isEmpty(selectedAccount) && accountMap != null) {
				for (Map.Entry<String, String> entry : accountMap.entrySet()) {
					// A matching name sets the user id and saves a new FilterCondition stamped
					// now, so loadSavedAccount keeps it for the next hour, then reloads page 1. A
					// non-empty name not found in the map changes only the displayed text.
					if (entry.getKey().equals(selectedAccount)) {
						selectedUserId = Long.valueOf(entry.getValue());
						timestamp = System.currentTimeMillis();
						AppUtils.saveString("senderSelectBindSatampRange",
								JsonUtil.toJson(new FilterCondition(selectedAccount, selectedUserId, timestamp)), getActivity());
						loadRanges(1, selectedUserId);

					}

				}
			} else {
				// An empty selection clears the cache and the filter and reloads unfiltered with
				// user id -1.
				if (TextUtils.isEmpty(selectedAccount)) {
					AppUtils.saveString("senderSelectBindSatampRange", null, getActivity());
					accountText.setText("");
					selectedUserId = null;
					timestamp = System.currentTimeMillis();
					loadRanges(1, -1l);
				}
			}
		}
	}

	/**
	 * Entries are separated by '^', and each is a name and an id split by a quote. Example:
	 * "a'1^b'2" gives {a=1, b=2}, and "c" with no quote gives c=null. Empty segments are skipped,
	 * and a repeated name keeps its last id.
	 */
	public Map parseReceiverAddress(String account) {
		Map maps = new HashMap();
		StringTokenizer listtokens = new StringTokenizer(account, "^");

		while (listtokens.hasMoreTokens()) {
			StringTokenizer tokens = new StringTokenizer(listtokens.nextToken(), "'");
			maps.put(tokens.nextToken(), tokens.hasMoreTokens() ? tokens.nextToken() : null);

		}

		return maps;
	}

	/**
	 * 按缓存过期时间读取要显示的账号
	 */
	private void loadSavedAccount() {
		// timestamp comes from the cached filter, or is set to now when nothing is cached.
		String accountJson = AppUtils.getString2("senderSelectBindSatampRange", getActivity());
		if (!StringUtil.isEmpty(accountJson)) {
			FilterCondition filter = JsonUtil.fromJson(accountJson, FilterCondition.class);
			timestamp = filter.getTimestamp();
		} else {
			timestamp = System.currentTimeMillis();
		}

		// With no cache the timestamp is now, so the check passes and the empty branch clears the
		// fields. Example: a filter saved 30 minutes ago restores its account and user id; one
		// saved 90 minutes ago fails the check and is wiped.
		if (isCacheValid(1)) {
			// 非空就显示

			if (StringUtil.isEmpty(accountJson)) {
				AppUtils.saveString("senderSelectBindSatampRange", null, getActivity());

				accountText.setText("");
				selectedUserId = null;

				timestamp = System.currentTimeMillis();
			} else {

				FilterCondition filter = JsonUtil.fromJson(accountJson, FilterCondition.class);
				accountText.setText(filter.getAccount());
				selectedUserId = filter.getUserId();

			}

		} else {
			AppUtils.saveString("senderSelectBindSatampRange", null, getActivity());
			accountText.setText("");

			selectedUserId = null;
			timestamp = System.currentTimeMillis();

		}

	}

	/**
	 * True while timestamp is younger than the given hours; every false result also resets
	 * timestamp to now. For 1 hour the limit is 1 × 60 × 60 × 1000 = 3,600,000 ms.
	 */
	private Boolean isCacheValid(int hours) {

		if (timestamp != null) {

			long currentTime = System.currentTimeMillis();
			if (currentTime - timestamp < hours * 60 * 60 * 1000L) {
				return true;
			} else {
				timestamp = System.currentTimeMillis();
				return false;
			}
		} else {
			timestamp = System.currentTimeMillis();
			return false;
		}

	}

	/**
	 * Only request code 0 with RESULT_OK sets the keyword. No reload happens here; the onResume
	 * that follows the returning activity reloads page 1 with the new keyword.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String cacheString;
        if (data == null) {
            return;
        }
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            cacheString = data.getStringExtra("cacheString");
            keywordEdit.setText(cacheString);

        }
    }
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        getActivity().unregisterReceiver(accountReceiver);
    }

}

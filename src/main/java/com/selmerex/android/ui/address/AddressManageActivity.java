/*
 * Manages the user's saved sender addresses, or receiver addresses when the intent extra
 * "receiver" is true. The addresses are fetched ten per page, filtered by search keywords, and can
 * be refreshed by pull-down, extended by scrolling to the end, or picked and deleted. The shared
 * AppSession's retry count works as a change counter: picking or deleting an address raises it,
 * and onResume reloads when it has grown past lastCacheVersion. onResume instead closes the screen
 * if an address for this mode is already stored. Requests go out through sendRequest with this
 * activity's handler, and their callbacks dismiss the loading dialog, update the total, and
 * rebuild or extend the AddressAdapter.
 */
package com.selmerex.android.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.listener.DebouncedClickListener;
import com.selmerex.android.listener.ItemClickListener;
import com.selmerex.android.ui.SmartSearchActivity;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.address.DeleteAddressRequest;
import com.ziniu.logistics.mobile.protocol.request.address.GetAddressPage2Request;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.address.DeleteAddressResponse;
import com.ziniu.logistics.mobile.protocol.response.address.GetAddressPageResponse;

import java.util.List;

public class AddressManageActivity extends BaseActivity implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Holds the chosen sender or receiver address and the change counter that this screen shares
	 * with other screens.
	 */
	private AppSession addressCache;

	private TextView titleText;
	private TextView totalText;
	private ListView listView;
	private View footerView;
	private TextView loadMoreText;
	private View loadingView;	
	private TextView searchText;
	private AddressAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	
	/**
	 * Passed to sendRequest; handleMessage consumes nothing, and onDestroy drops everything still
	 * queued on it.
	 */
	private Handler handler = new Handler(this);
	
	private boolean receiverMode = false;	// true:收件人   false:发件人
	private boolean deleteMode = false;
	/**
	 * Starting at -1 makes the first onResume load whenever the session counter is 0 or more.
	 */
	private int lastCacheVersion = -1;
	/**
	 * Filled from the search screen's result and sent with every page request; empty means no
	 * filter.
	 */
	private String keywords = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_address_manage);
		
		addressCache = AppSession.getInstance(this);
		
		bindCloseButton();
		setupRefresh();
		
		receiverMode = this.getIntent().getBooleanExtra("receiver", false);
		
		titleText = (TextView) findViewById(AppResources.IdRes.address_title);
		if(receiverMode) {
			titleText.setText("收件人管理");
		}
		totalText = (TextView) findViewById(AppResources.IdRes.address_total);
		listView = (ListView) findViewById(AppResources.IdRes.address_list);
		// The footer is inflated once and attached to the list on the first showAddresses call;
		// its text and spinner report paging status.
		footerView = LayoutInflater.from(getApplicationContext()).inflate(AppResources.LayoutRes.list_footer, null);
		loadMoreText = (TextView) footerView.findViewById(AppResources.IdRes.footer_text);
		loadingView = footerView.findViewById(AppResources.IdRes.footer_loading);

		View searchButton = findViewById(AppResources.IdRes.address_search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressManageActivity.this, SmartSearchActivity.class);
				// The search screen is told which cache to use for this mode, and its result comes
				// back under request code 0 in onActivityResult.
				intent.putExtra("cacheParameter", receiverMode ? "cacheReceiver" : "cacheSender");
				startActivityForResult(intent, 0);
			}
		});
		
		// 添加
		View addButton = findViewById(AppResources.IdRes.address_add);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(receiverMode) {
					Intent intent = new Intent(AddressManageActivity.this, AddressReceiverEditActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(AddressManageActivity.this, AddressSenderEditActivity.class);
					startActivity(intent);					
				}				
			}
		});
		
		// 删除
		final View selectButton = findViewById(AppResources.IdRes.address_select);
		final View cancelButton = findViewById(AppResources.IdRes.address_cancel);
		final View deleteButton = findViewById(AppResources.IdRes.address_delete);
		// Entering delete mode swaps the buttons and turns on row selection in the current
		// adapter; new adapters pick up deleteMode from showAddresses.
		selectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteMode = true;				
				selectButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				if(adapter != null) {
					adapter.setSelectable(deleteMode);
					adapter.notifyDataSetChanged();					
				}
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteMode = false;
				selectButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);	
				deleteButton.setVisibility(View.GONE);	
				if(adapter != null) {
					adapter.setSelectable(deleteMode);
					adapter.notifyDataSetChanged();					
				}				
			}
		});
		
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(adapter == null) {
					Toast.makeText(AddressManageActivity.this, "请选择需要删除的地址记录", Toast.LENGTH_SHORT).show();
					return;
				}
				// The confirmation dialog is shown only when something is selected; its confirm
				// action, deleteClickListener, checks the selection again.
				List<Long> ids = adapter.getSelectedIds();
				if(ids.size() == 0) {
					Toast.makeText(AddressManageActivity.this, "请选择需要删除的地址记录", Toast.LENGTH_SHORT).show();
					return;
				}
				showDialogWithButtons("是否删除选中的地址？", deleteClickListener);
			}
		});
		
		searchText = (TextView)findViewById(AppResources.IdRes.address_keywords);
	}
	
	private void setupRefresh() {
		refreshLayout = (SwipeRefreshLayout) findViewById(AppResources.IdRes.address_refresh);
		refreshLayout.setOnRefreshListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A reload happens only when the counter has grown since the last load. Example:
		// lastCacheVersion 2 and count 3 after a pick, with a sender address stored in sender
		// mode, closes the screen. With no address stored, it reloads and records 3.
		if(lastCacheVersion < addressCache.getRetryCount()) {
			if(receiverMode && addressCache.getReceiverAddress() != null) {
				finish();
			} else if(!receiverMode && addressCache.getSenderAddress() != null) {
				finish();
			} else {
				loadAddresses(false);
				lastCacheVersion = addressCache.getRetryCount();
			}
		}		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears every pending message and callback on the handler so nothing queued runs after
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A search screen closed without a result gives null data, which leaves the current list
		// unchanged.
		if(data == null) {
			return;
		}

		if(requestCode == 0 && resultCode == RESULT_OK) {
			keywords = data.getStringExtra("cacheString");
			searchText.setText(keywords);
			loadAddresses(false);
		}
	}
	
	private void loadAddresses(boolean isLoadMore) {	
		// When not logged in, the refresh spinner is stopped and no request is sent.
		if(!AppUtils.isLoggedIn(this)) {
			refreshLayout.setRefreshing(false);
			return;
		}
		
		GetAddressPage2Request request = new GetAddressPage2Request();
		if(receiverMode) {
			request.setType("RECEIVE");
		} else {
			request.setType("SEND");
		}
		// Loading more asks for the page after the adapter's current one, for example 3 after page
		// 2. A fresh load asks for page 1 and also requests the total count.
		if(isLoadMore && adapter != null) {
			request.setPageNumber(adapter.getPage() + 1);
		} else {
			request.setPageNumber(1);
			request.setNeedCount(true);
		}
		// The page size of 10 matches the "fewer than 10" end-of-list checks in showAddresses and
		// LoadMoreListener.
		request.setObjectsPerPage(10);
		request.setKeywords(keywords);
		
		ApiCallBack callback = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				handleResponse((GetAddressPageResponse)response);
			}

			@Override
			public void error(ApiException err) {
				LoadingDialog.dismiss();
				if(refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}
				if(err == null) {
					Toast.makeText(AddressManageActivity.this, "获取数据:异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AddressManageActivity.this, "获取数据异常:" + err.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			
			public void handleResponse(GetAddressPageResponse response) {
				LoadingDialog.dismiss();
				if(refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}
				if(response == null) {
					Toast.makeText(AddressManageActivity.this, "获取数据失败:结果为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// Login errors are handed off before the success check, so a failed response can
				// both trigger that handler and show the toast below.
				LoginErrorHandler.handleErrorInActivity(AddressManageActivity.this, response);
				if(!response.isSuccess()) {
					Toast.makeText(AddressManageActivity.this, "获取数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					return;
				}
				// Only first-page requests ask for a count, so the total is updated only then.
				if(!isLoadMore) {
					totalText.setText("" + response.getTotle());
				}
				if(response.getList() != null) {
					showAddresses(isLoadMore, response.getList());
				}
			}
		};
		// Both callback paths dismiss this dialog, whether the request succeeds or fails.
		LoadingDialog.show(this, null);
		sendRequest(request, callback, handler);
	}
	
	private void showAddresses(boolean isLoadMore, List<Address> addresses) {
		if(!isLoadMore) {
			// A fresh load replaces the adapter and passes the current deleteMode, so selection
			// mode survives a refresh; load-more appends to the existing adapter.
			adapter = new AddressAdapter(this, addresses, deleteMode);
			adapter.setListener(selectionCallback);
			listView.setAdapter(adapter);
		} else {
			if(adapter != null) {
				adapter.appendAddresses(addresses);
			} else {
				adapter = new AddressAdapter(this, addresses, deleteMode);
				adapter.setListener(selectionCallback);
				listView.setAdapter(adapter);
			}
		}
		// Adds the footer only once, even though this runs after every page.
		if(listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
		}
		loadingView.setVisibility(View.GONE);
		// A short page means the end was reached. Example: pages of 10 and 3 leave 13 rows and
		// show the end message with 13; a full page of 10 shows "load more".
		if(addresses != null && addresses.size() < 10) {
			if(loadMoreText != null) {
				loadMoreText.setText("哥们，到底啦，一共" + (adapter.getCount() == 0 ? 0 : adapter.getCount()) + "条记录。");
			}
		} else {
			if(loadMoreText != null) {
				loadMoreText.setText("加载更多");
			}
		}
		// A new scroll listener is installed after every page, replacing the previous one.
		listView.setOnScrollListener(new LoadMoreListener());
	}
	
	/** Listview自动加载更多 */
	private class LoadMoreListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(listView.getVisibility() == View.GONE) return;
			if(view.getCount() < 10) return;
			// ListView counts include the footer, so reaching the last position means the footer
			// is visible. Example: 10 rows plus the footer give a count of 11, and last position
			// 10 triggers the load. Lists under 10 never page.
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() -1) {
				if(footerView != null && listView.getFooterViewsCount() > 0) {
					if(adapter != null) {
						loadAddresses(true);
					} else {
						loadAddresses(false);
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	}
	
	/** 地址选择回调 */
	private ItemClickListener selectionCallback = new ItemClickListener() {
		@Override
		public void onItemClick(Object data, View v) {
			Address address = (Address)data;
			// Raising the counter marks the session as changed before the chosen address is stored
			// and the screen closes.
			addressCache.setRetryCount(addressCache.getRetryCount() + 1);
			if(receiverMode) {
				// 返回收件人
				addressCache.setReceiverAddress(address);
			} else {
				// 返回发件人
				addressCache.setSenderAddress(address);
			}
			finish();
		}

		@Override
		public void onSelected(Object data) {
		}
	};
	
	@Override
	public void onRefresh() {
		loadAddresses(false);
	}
	
	private void deleteAddresses(List<Long> addressIds) {
		DeleteAddressRequest request = new DeleteAddressRequest();
		request.setIds(addressIds);
		
		ApiCallBack callback = new ApiCallBack() {
			@Override
			public void success(BestResponse response) {
				handleResponse((DeleteAddressResponse)response);
			}

			@Override
			public void error(ApiException err) {
				LoadingDialog.dismiss();
				if(err == null) {
					Toast.makeText(AddressManageActivity.this, "删除地址-异常为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AddressManageActivity.this, "删除地址-异常:" + err.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			
			public void handleResponse(DeleteAddressResponse response) {
				LoadingDialog.dismiss();
				if(response == null) {
					Toast.makeText(AddressManageActivity.this, "删除地址-获取数据失败:返回为空", Toast.LENGTH_SHORT).show();
					return;
				}
				LoginErrorHandler.handleErrorInActivity(AddressManageActivity.this, response);
				if(!response.isSuccess()) {
					Toast.makeText(AddressManageActivity.this, "删除地址-获取数据失败:" + response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					return;
				}
				// The counter is raised without updating lastCacheVersion, so the next onResume
				// also sees a change. The list is then reloaded from page 1 straight away.
				addressCache.setRetryCount(addressCache.getRetryCount()+1);
				Toast.makeText(AddressManageActivity.this, "成功删除" + response.getCount() + "条地址记录！", Toast.LENGTH_SHORT).show();
				loadAddresses(false);
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(request, callback, handler);
	}
	
	@Override
	public boolean handleMessage(Message message) {
		
		// Returns false for every message, leaving message handling to the handler's default path.
		return false;
	}
	
	final DebouncedClickListener deleteClickListener = new DebouncedClickListener() {
		@Override
		public void onSingleClick(View v) {
			// The dialog is closed first, and then the selection is read again at confirm time
			// rather than reused from when the dialog opened.
			dismissDialog();
			if(adapter == null) {
				Toast.makeText(AddressManageActivity.this, "请选择需要删除的地址记录", Toast.LENGTH_SHORT).show();
				return;
			}
			List<Long> ids = adapter.getSelectedIds();
			if(ids.size() > 0) {
				deleteAddresses(ids);						
			} else {
				Toast.makeText(AddressManageActivity.this, "请选择需要删除的地址记录", Toast.LENGTH_SHORT).show();
			}
		}
	};
}

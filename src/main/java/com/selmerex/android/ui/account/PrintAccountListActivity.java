/*
 * Lists print accounts and lets the user add, edit and delete them through server requests.
 * loadAccounts fetches the full list and fills the adapter; when nothing comes back, it shows an
 * empty view with its own add button. The title bar add button, that empty view and the row
 * buttons open either PrintAccountDialog through showEditDialog or a delete confirmation. Every
 * request shows the shared LoadingDialog before it is sent, and each callback path dismisses it.
 * After a save, a new account triggers a full reload while an edit refreshes only its row; after a
 * delete, the row is removed locally.
 */
package com.selmerex.android.ui.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmerex.android.AppResources;
import com.selmerex.android.core.LogisticsNotifier;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.LoginErrorHandler;
import com.selmerex.android.util.TitleBarUtils;
import com.selmerex.android.util.ToastUtils;
import com.selmerex.android.widget.LoadingDialog;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.account.DeletePrintAccountRequest;
import com.ziniu.logistics.mobile.protocol.request.account.GetPrintAccountRequest;
import com.ziniu.logistics.mobile.protocol.request.account.SavePrintAccountRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.DeletePrintAccountResponse;
import com.ziniu.logistics.mobile.protocol.response.account.GetPrintAccountResponse;
import com.ziniu.logistics.mobile.protocol.response.account.SavePrintAccountResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 电子面单账号列表
 */

public class  PrintAccountListActivity extends BaseActivity implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Passed to every sendRequest call; handleMessage returns false, so this activity handles none
	 * of its messages itself.
	 */
	private Handler handler = new Handler(this);

	private RecyclerView recyclerView;
	private AccountListAdapter adapter = null;
	private SwipeRefreshLayout swipeRefreshLayout;
	private User currentUser;

	/**
	 * When true, the first empty load opens the add dialog automatically; the flag is then
	 * cleared, so later empty reloads such as a pull-to-refresh do not reopen it.
	 */
	private boolean showDialog = true;

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_print_account_list);
		bindCloseButton();
		// Callers can pass show_dialog=false to stop the add dialog from opening automatically on
		// an empty list.
		showDialog = getIntent().getBooleanExtra("show_dialog", true);
		TitleBarUtils.bindBackButton(this);
		TitleBarUtils.setTitle(this, "电子面单");
		TitleBarUtils.setRightIconButton(this, AppResources.DrawableRes2.ic_add, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogisticsNotifier.getInstance().notifyStatus(PrintAccountListActivity.this, AppResources.StringRes2.add_print_account);
				showEditDialog(true, 0, null);
			}
		});
		recyclerView = (RecyclerView) findViewById(AppResources.IdRes.recycler_view);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(AppResources.IdRes.swipe_refresh_layout);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new AccountListAdapter();
		recyclerView.setAdapter(adapter);
		currentUser = AppUtils.getUser(this);

		swipeRefreshLayout.setOnRefreshListener(this);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
				// A null item stops here with a toast, before either row button is handled.
				final PrintAccount account = (PrintAccount) adapter.getItem(position);
				if (account == null) {
					ToastUtils.showLong(PrintAccountListActivity.this, "数据有误，不可操作！");
					return;
				}
				int viewId = view.getId();
				if (viewId == AppResources.IdRes.btn_edit) { //修改
					// Only editing is blocked for these accounts; the delete branch below has no
					// such check.
					if (account.isPdd()) { //如果是拼多多打印的电子面单，不可编辑
						return;
					}
					LogisticsNotifier.getInstance().notifyStatus(PrintAccountListActivity.this, AppResources.StringRes2.edit_print_account);
					showEditDialog(false, position, account);
				} else if (viewId == AppResources.IdRes.btn_delete) {
					LogisticsNotifier.getInstance().notifyStatus(PrintAccountListActivity.this, AppResources.StringRes2.delete_print_account);
					confirmDelete(position, account);
				}
			}
		});

		loadAccounts();
	}

	@Override
	public void onRefresh() {
		loadAccounts();
		// The refresh spinner is stopped at once rather than when the request finishes; the
		// LoadingDialog shown by loadAccounts covers the wait.
		swipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * position is only used by edits, where it names the row to refresh. Add calls pass 0 and a
	 * null account, which the dialog treats as add mode. An edit with a null account is ignored.
	 */
	private void showEditDialog(final boolean isNew, final int position, final PrintAccount account) {
		if (!isNew && account == null) {
			return;
		}
		final PrintAccountDialog dialog = new PrintAccountDialog(this, account);
		dialog.setSaveListener(new PrintAccountDialog.SaveListener() {
			@Override
			public void onSave(View saveButton, PrintAccount account) {
				SavePrintAccountRequest request = new SavePrintAccountRequest();
				// Only edits carry an id; a new account is sent without one.
				if (!isNew) {
					request.setId(account.getId());
				}
				request.setCarrierCode(account.getCarrierCode());
				request.setUserName(account.getUserName());
				request.setPassword(account.getPassword());

				ApiCallBack callBack = new ApiCallBack() {

					@Override
					public void success(BestResponse bestResponse) {
						SavePrintAccountResponse response = (SavePrintAccountResponse) bestResponse;
						handleSaveResponse(response);
					}

					@Override
					public void error(ApiException apiException) {
						LoadingDialog.dismiss();
						if (apiException == null) {
							ToastUtils.showShort(PrintAccountListActivity.this, "保存失败:异常为空");
						} else {
							ToastUtils.showLong(PrintAccountListActivity.this, "保存失败:" + apiException.getErrMsg());
						}
					}

					public void handleSaveResponse(SavePrintAccountResponse response) {
						LoadingDialog.dismiss();
						if (response == null) {
							ToastUtils.showShort(PrintAccountListActivity.this, "保存失败:返回为空");
							return;
						}
						if (!response.isSuccess()) {
							ToastUtils.showShort(PrintAccountListActivity.this, "保存失败:" + response.getErrorMsg());
							return;
						}
						// The form closes only on a successful response; on any failure it stays
						// open with the entered values, so the user can retry.
						dialog.dismiss();
						ToastUtils.showShort(PrintAccountListActivity.this, "保存成功");
						// A new account reloads the whole list. An edit refreshes just its row,
						// because the dialog has already written the new credentials into this
						// same list item.
						if (isNew) {
							loadAccounts();
						} else {
							adapter.notifyItemChanged(position, account);
						}
					}
				};
				LoadingDialog.show(PrintAccountListActivity.this, null);
				sendRequest(request, callBack, handler);
			}
		});
		dialog.show();
	}

	/**
	 * position and account are captured when the row button is tapped and used only after the user
	 * confirms.
	 */
	private void confirmDelete(final int position, final PrintAccount account) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确认删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DeletePrintAccountRequest request = new DeletePrintAccountRequest();
				request.setId(account.getId());
				ApiCallBack callBack = new ApiCallBack() {
					@Override
					public void success(BestResponse bestResponse) {
						DeletePrintAccountResponse response = (DeletePrintAccountResponse) bestResponse;
						handleDeleteResponse(response);
					}

					@Override
					public void error(ApiException apiException) {
						LoadingDialog.dismiss();
						if (apiException == null) {
							ToastUtils.showShort(PrintAccountListActivity.this, "删除失败:异常为空");
						} else {
							ToastUtils.showLong(PrintAccountListActivity.this, "删除失败:" + apiException.getErrMsg());
						}
					}

					public void handleDeleteResponse(DeletePrintAccountResponse response) {
						LoadingDialog.dismiss();
						if (response == null) {
							ToastUtils.showShort(PrintAccountListActivity.this, "删除失败:返回为空");
							return;
						}
						if (!response.isSuccess()) {
							ToastUtils.showShort(PrintAccountListActivity.this, "删除失败:" + response.getErrorMsg());
							return;
						}
						ToastUtils.showShort(PrintAccountListActivity.this, "删除成功");
						// The row is removed by the captured position, and no reload follows.
						adapter.remove(position);
						// When getData() reports size 0 after the last delete, a fresh empty view is
						// passed in, so the add button stays reachable.
						if (adapter.getData().size() == 0) {
							adapter.setEmptyView(createEmptyView());
						}
					}
				};
				LoadingDialog.show(PrintAccountListActivity.this, null);
				sendRequest(request, callBack, handler);
			}
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * Called on create, on pull-to-refresh and after an account is added; each successful call
	 * replaces the adapter data with the server's list.
	 */
	private void loadAccounts() {
		GetPrintAccountRequest request = new GetPrintAccountRequest();
		ApiCallBack callBack = new ApiCallBack() {

			@Override
			public void success(BestResponse bestResponse) {
				GetPrintAccountResponse response = (GetPrintAccountResponse) bestResponse;
				handleLoadResponse(response);
			}

			@Override
			public void error(ApiException apiException) {
				LoadingDialog.dismiss();
				if (apiException == null) {
					ToastUtils.showShort(PrintAccountListActivity.this, "电子面单数据加载失败:异常为空");
				} else {
					ToastUtils.showLong(PrintAccountListActivity.this, "电子面单数据加载失败:" + apiException.getErrMsg());
				}
			}

			public void handleLoadResponse(GetPrintAccountResponse response) {
				LoadingDialog.dismiss();

				if (response == null) {
					ToastUtils.showShort(PrintAccountListActivity.this, "电子面单数据加载失败:返回为空");
					return;
				}
				// This is reached for every non-null response.
				LoginErrorHandler.handleErrorInActivity(PrintAccountListActivity.this, response);
				// A failed response stops here with a toast, after the login error handler has
				// already seen it.
				if (!response.isSuccess()) {
					ToastUtils.showShort(PrintAccountListActivity.this, "电子面单数据加载失败:" + response.getErrorMsg());
					return;
				}
				List<PrintAccount> accounts = response.getList();
				// A null list and an empty list are treated alike: the adapter is cleared and the
				// empty view is shown.
				if (accounts == null || accounts.size() == 0) {
					adapter.setNewData(new ArrayList<PrintAccount>());
					adapter.setEmptyView(createEmptyView());
					// For example, on a first launch with no accounts and no show_dialog extra,
					// the add dialog opens once; a later refresh that is still empty only shows
					// the empty view.
					if (showDialog) {
						showDialog = false;
						showEditDialog(true, 0, null);
					}
					return;
				}
				adapter.setNewData(accounts);
			}
		};
		LoadingDialog.show(this, null);
		sendRequest(request, callBack, handler);
	}

	/**
	 * 创建空页面
	 */
	private View createEmptyView() {
		// Inflated without a parent, a new view is built on each call; its add button opens the
		// same add dialog as the title bar button.
		View view = LayoutInflater.from(this).inflate(AppResources.LayoutRes.view_print_account_empty, null);
		view.findViewById(AppResources.IdRes.btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogisticsNotifier.getInstance().notifyStatus(PrintAccountListActivity.this, AppResources.StringRes2.add_print_account);
				showEditDialog(true, 0, null);
			}
		});
		return view;
	}
}

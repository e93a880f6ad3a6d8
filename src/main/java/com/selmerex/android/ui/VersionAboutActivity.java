/*
 * Shows an about screen with the app version and a row whose only action is a long toast. Each
 * onResume reloads the package's version name and code from PackageManager. It writes them into
 * one text view as a fixed prefix, " v", the name, a dash and the code.
 */
package com.selmerex.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selmerex.android.core.AppSession;
import com.selmerex.android.AppResources;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.ToastUtils;

/**
 * <软件介绍 />
 */

public class VersionAboutActivity extends BaseActivity implements
		Handler.Callback {

	private TextView versionText;
	private Handler handler = new Handler(this);
	private AppSession appHelper;

	private String versionName;
	private int versionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_version_about);
		findViews();
		appHelper = AppSession.getInstance(this);
		bindCloseButton();
		findViewById(AppResources.IdRes.pending_feature_item).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtils.showLong(VersionAboutActivity.this,
								"此功能暂未开通！");
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the label each time the screen returns.
		// If the lookup throws, the fields keep their earlier values, which are null and 0 on the
		// first run, so the label would end in "vnull-0".
		loadVersionInfo();
		versionText.setText("快件通" + " v" + versionName + "-" + versionCode);
	}

	/**
	 * 加载版本信息(版本名,版本号)
	 */
	private void loadVersionInfo() {
		try {
			String pkName = this.getPackageName();
			versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {

		}
	}

	/**
	 * 查找控件
	 */
	private void findViews() {
		versionText = (TextView) findViewById(AppResources.IdRes.version_text);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}

/*
 * Shows a settings screen with two rows, keyboard settings and collection QR code, and opens the
 * matching activity when one is tapped. initViews makes this activity the click listener for both
 * rows. onClick checks login first: a logged-out user gets a short toast and nothing else.
 * Otherwise it picks the target class from the tapped view's id.
 */
package com.selmerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selmerex.android.AppResources;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.widget.LineLayout;

/**
 * <用户设置 />
 */

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

	private LineLayout bindItems;// 键盘设置
	private LineLayout gatheringLayout;// 设置收款二维码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_user_setting);
		bindCloseButton();
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		bindItems = (LineLayout) findViewById(AppResources.IdRes.keyboard_setting_item);
		bindItems.setOnClickListener(this);
		bindItems.setLiLtRt(AppResources.DrawableRes.ic_keyboard_setting, "键盘设置", "");
		gatheringLayout = (LineLayout) findViewById(AppResources.IdRes.gathering_code_item);
		gatheringLayout.setOnClickListener(this);
		gatheringLayout.setLiLtRt(AppResources.DrawableRes.ic_gathering_code, "收款二维码", "");
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		// The login check runs before the intent is built, so no activity is started for a
		// logged-out user.
		if (!AppUtils.isLoggedIn(this)) {
			Toast.makeText(this, "请登录！", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent();
		if (resId == AppResources.IdRes.keyboard_setting_item) {
			i.setClass(this, KeyBoardActivity.class);
		} else if (resId == AppResources.IdRes.gathering_code_item) {
			i.setClass(this, GatheringActivity.class);
		}
		startActivity(i);
	}
}

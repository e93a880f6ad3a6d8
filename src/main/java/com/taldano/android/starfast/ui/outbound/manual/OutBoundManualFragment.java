/*
 * Manual outbound screen where the user types either a recipient phone number or a shelf number,
 * chosen by two tabs, and submits it to open the outbound list screen. initView builds the
 * presenter and toolbar menu, then initData wires the toolbar, tabs, input field and buttons as Rx
 * subscriptions held in one CompositeDisposable that onDestroyView disposes. Every text change
 * reruns isInputValid to enable or disable the submit button. The chosen tab is kept in pickupType
 * and stored in SpConfig so the next visit restores it. The toolbar badge shows the presenter's
 * failed photo count and is refreshed on init, on resume and whenever the page becomes visible.
 */
package com.taldano.android.starfast.ui.outbound.manual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.route.Router;
import com.google.android.material.tabs.TabLayout;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.OutBoundManualBinding;
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment;
import com.taldano.android.starfast.ui.outbound.OutBoundNewActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库-手动出库
 */
public class OutBoundManualFragment extends LazyLoadFragment<OutBoundManualBinding> implements OutBoundManualContract.View2 {

    /**
     * Host activity, kept from onAttach to onDetach; the cast requires an AppCompatActivity host,
     * and the tab buttons further cast it to OutBoundNewActivity.
     */
    private AppCompatActivity activity;

    /**
     * Holds every view subscription made in initData and initTabs; it is recreated in each
     * initView and disposed together with the view.
     */
    private CompositeDisposable disposables;
    private OutBoundManualContract.Presenter presenter;

    /**
     * 页面状态
     * 0-按收件人手机号出库 1-按货号出库
     */
    private int pickupType = 0;

    /**
     * Toolbar item for failed photos; each refresh replaces its action view with a newly inflated
     * count badge.
     */
    private MenuItem menuPhotoFail;

    @Override
    protected int getLayoutId() {
        return R.layout.out_bound_manual;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // binding is checked because the visibility hint can arrive before the view exists; in
        // that case the first refresh happens in initView instead.
        if (isVisibleToUser && binding != null) {
            updateFailMenu();
            //显示键盘
            CollectionUtils.showKeyboard(binding.c);
        }
    }

    @Override
    public void initView(OutBoundManualBinding dataBinding, Bundle savedInstanceState) {

        disposables = new CompositeDisposable();
        // The presenter and the menu item must both be assigned before updateFailMenu runs,
        // because it dereferences both.
        presenter = new OutBoundManualPresenter(this);

        binding.f.inflateMenu(R.menu.menu_manual_outbound);
        menuPhotoFail = binding.f.getMenu().findItem(R.id.menu_action_photo_fail);
        updateFailMenu();

        super.initView(dataBinding, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFailMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops Rx callbacks from touching a binding whose view is gone.
        disposables.dispose();
    }

    @Override
    public void initData(final OutBoundManualBinding dataBinding, Bundle savedInstanceState) {
        //显示键盘
        CollectionUtils.showKeyboard(binding.c);

        //状态栏
        binding.f.setTitle("出库");
        // Top padding and height both grow by the status bar height, so the toolbar extends under
        // the status bar while its content stays below it; for example, a 63 px status bar turns a
        // 147 px toolbar into a 210 px one with 63 px top padding.
        binding.f.setPadding(0, CollectionUtils.getStatusBarHeight(activity), 0, 0);
        ViewGroup.LayoutParams params = binding.f.getLayoutParams();
        params.height += CollectionUtils.getStatusBarHeight(activity);
        binding.f.setLayoutParams(params);

        initTabs();

        //返回
        Disposable disposable = com.jakewharton.rxbinding3.appcompat.RxToolbar.navigationClicks(binding.f).subscribe(v -> activity.onBackPressed());
        disposables.add(disposable);
        //切换到第0页
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.j).subscribe(o -> ((OutBoundNewActivity) activity).setCurrentTab(0));
        disposables.add(disposable);
        //切换到第1页
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.h).subscribe(o -> ((OutBoundNewActivity) activity).setCurrentTab(1));
        disposables.add(disposable);
        //输入变化
        disposable = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(binding.c).flatMap(charSequence ->
                Observable.just(isInputValid())
        ).subscribe(enable -> {
            // Enabled state and background are switched together so a disabled button also looks
            // disabled; validity is recomputed from the whole text on each change.
            binding.b.setEnabled(enable);
            binding.b.setBackgroundResource(enable ? R.drawable.btn_fill_primary : R.drawable.btn_default_disable);
        });
        disposables.add(disposable);
        //提交
        disposable = com.jakewharton.rxbinding3.view.RxView.clicks(binding.b).subscribe(o -> {
            // The stored outbound tab is set to 2 and the event is logged only when the stored
            // value differs, so repeated submits in this mode log once.
            if (SpConfig.getInstance().getLastSelectOutboundTab() != 2) {
                SpConfig.getInstance().setLastSelectOutboundTab(2);
                FirebaseTracker.logIntEvent("出库", "手动出库", 1);
            }

            // Saving the mode at submit time makes initTabs reopen the same tab on the next visit.
            SpConfig.getInstance().setLastManualOutboundTab(pickupType);

            // Request code 5001 ties the result back to onActivityResult; the input is trimmed, so
            // surrounding spaces never reach the list screen.
            Router.build("/outbound/OutBoundListActivity")
                    .withInt("pickup_type", pickupType)
                    .withString("pickup_data", binding.c.getText().toString().trim())
                    .startForResult(activity, 5001);
        });
        disposables.add(disposable);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the list screen clears the input, and the text-change
        // subscription then disables the submit button.
        if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            binding.c.setText("");
        }
    }

    //Tab

    private void initTabs() {
        List<String> tabTitleList = new ArrayList<>();
        tabTitleList.add("按手机号出库");
        tabTitleList.add("按货号出库");
        binding.e.addTab(binding.e.newTab().setText(tabTitleList.get(0)));
        binding.e.addTab(binding.e.newTab().setText(tabTitleList.get(1)));

        // The listener is subscribed before the saved tab is restored, so the restored selection
        // goes through onTabSelected and sets the label, hint and input type.
        Disposable disposable = com.jakewharton.rxbinding3.material.RxTabLayout.selections(binding.e).subscribe(this::onTabSelected);
        disposables.add(disposable);

        //读取上次Tab
        pickupType = SpConfig.getInstance().getLastManualOutboundTab();
        // The stored value must be 0 or 1, the only two tabs added; getTabAt returns null for any
        // other index.
        binding.e.getTabAt(pickupType).select();
    }

    private void onTabSelected(TabLayout.Tab tab) throws Exception {
        switch (tab.getPosition()) {
            //手机号出库
            case 0:
                FirebaseTracker.logStringEvent("手动出库", "按手机号出库");
                pickupType = 0;
                binding.i.setText("手机号码出库");
                binding.c.setHint("请填写收件人手机号");
                binding.c.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            //按货号出库
            case 1:
                FirebaseTracker.logStringEvent("手动出库", "按货号出库");
                pickupType = 1;
                binding.i.setText("批量出库");
                binding.c.setHint("请填写货架编号信息");
                binding.c.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // Clearing the text on every switch forces revalidation under the new mode and leaves the
        // submit button disabled.
        binding.c.setText("");
    }

    private boolean isInputValid() {
        String content = binding.c.getText().toString().trim();
        // Empty or whitespace-only input is invalid in both modes.
        if (content.equals("")) {
            return false;
        } else {
            // Phone mode also needs PhoneUtils to accept the text; shelf mode accepts any
            // non-empty text.
            if (pickupType == 0 && !PhoneUtils.isPhoneNumber(content)) {
                // The toast shows only at exactly 11 characters, so partial input such as 1380013
                // fails silently, while a full-length invalid number is reported on that
                // keystroke.
                if (content.length() == 11) {
                    ToastUtils.show("手机号码不符合规范");
                }
                return false;
            }
            return true;
        }
    }

    private void updateFailMenu() {
        int failCount = presenter.getFailPhotoCount();
        // A count of zero hides the item entirely rather than showing a 0 badge.
        if (failCount == 0) {
            menuPhotoFail.setVisible(false);
        } else {
            menuPhotoFail.setVisible(true);
            FrameLayout failMenu = (FrameLayout) getLayoutInflater().inflate(R.layout.menu_outbound_fail, null);
            // The badge is capped: a count of 98 shows 98, while 99, 150 or any larger count shows
            // 99.
            if (failCount < 99) {
                ((TextView) failMenu.findViewById(R.id.tvCount)).setText(String.valueOf(failCount));
            } else {
                ((TextView) failMenu.findViewById(R.id.tvCount)).setText(String.valueOf(99));
            }
            menuPhotoFail.setActionView(failMenu);
            // Clicking the badge opens the failed photo screen; on return, onResume refreshes the
            // count.
            menuPhotoFail.getActionView().setOnClickListener(OutBoundManualFragment::onFailPhotoClick);
        }
    }

    /**
     * Static, so the click listener holds no reference to the fragment.
     */
    private static void onFailPhotoClick(View view) {
        Router.build("/outbound/WaybillPhotoFailActivity").navigate();
    }

    @Override
    public Context getViewContext() {
        return null;
    }
}

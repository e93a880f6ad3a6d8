/*
 * Hosts the outbound screen as three ViewPager tabs (scan, photo, manual) and tracks the selected
 * index in currentTab, starting from the last tab saved in SpConfig. restoreFragments builds the
 * fragment list and adapter, reusing the fragment manager's fragments after recreation. Activity
 * results and key presses go to the fragment of the current tab, tab selections are logged to
 * FirebaseTracker, and back on the only activity in the stack opens the main screen. onCreate
 * plays a split-mask animation when fromShake is already true at that point; initViews sets
 * fromShake from the "fromShake" intent extra.
 */
package com.taldano.android.starfast.ui.outbound;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvoro.android.route.ActivityStack;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.MessageUtils;
import com.taldano.android.starfast.databinding.OutBoundNewBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.IPresenter;
import com.taldano.android.starfast.ui.outbound.manual.OutBoundManualFragment;
import com.taldano.android.starfast.ui.outbound.photo.OutBoundPhotoFragment;
import com.taldano.android.starfast.ui.scan.outbound.OutBoundScanFragment;
import com.taldano.android.starfast.widget.pageradapter.BFragmentPagerAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OutBoundNewActivity extends AppCompatActivity implements BaseView<OutBoundNewBinding> {

    private OutBoundNewBinding binding;

    /**
     * 0 is scan, 1 photo, 2 manual, matching the fragment and title order in restoreFragments.
     */
    private int currentTab = 0;

    /**
     * Created in initViews; getDisposables returns null before that.
     */
    private CompositeDisposable disposables;

    private BFragmentPagerAdapter pagerAdapter;

    private List<Fragment> fragments;

    private boolean fromShake = false;

    private View shakeMask;

    /**
     * Set through markShakeDone and read only through isShakeDone; this class never sets it back
     * to false.
     */
    private boolean shakeDone;

    @Override
    public String getPageTitle() {
        return "出库";
    }

    @Override
    public int getLayoutId() {
        return com.taldano.android.starfast.R.layout.out_bound_new;
    }

    @Override
    public void setBinding(OutBoundNewBinding binding) {
        this.binding = binding;
    }

    @Override
    public IPresenter getPresenter() {
        // The screen has no presenter of its own; the tab fragments do the work.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fromShake) {
            showShakeMask();
        }
        // restoreFragments uses currentTab both to order restored fragments and to pick the page
        // shown first.
        restoreFragments(savedInstanceState);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        disposables = new CompositeDisposable();
        SpConfig spConfig = SpConfig.getInstance();
        currentTab = spConfig.getLastSelectOutboundTab();

        fromShake = getIntent().getBooleanExtra("fromShake", false);
        // pageSelections emits the current page at subscription, so the starting tab is logged
        // once and then every change is logged.
        Disposable disposable = com.jakewharton.rxbinding3.viewpager.RxViewPager.pageSelections(binding.a)
                .subscribe(this::reportTabEvent);
        disposables.add(disposable);
        // The value emitted at subscription is skipped, so currentTab keeps the tab read from
        // SpConfig instead of the pager's item at that moment.
        disposables.add(com.jakewharton.rxbinding3.viewpager.RxViewPager.pageSelections(binding.a)
                .skipInitialValue()
                .subscribe(position -> currentTab = position));
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current tab's fragment gets the result, and only if it is not hidden.
        Fragment fragment = pagerAdapter.getItem(currentTab);
        if (fragment != null && !fragment.isHidden()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //转发按键事件给当前显示的Fragment
        if (currentTab == 0) {
            Fragment fragment = pagerAdapter.getItem(0);
            if (fragment != null && !fragment.isHidden() && fragment instanceof OutBoundScanFragment) {
                OutBoundScanFragment outBoundFragment = (OutBoundScanFragment) fragment;
                // The fragment's return value decides whether the key counts as consumed;
                // super.onKeyDown is not called in that case.
                return outBoundFragment.handleKeyCode(keyCode);
            }
        }
        if (currentTab == 1) {
            Fragment fragment = pagerAdapter.getItem(1);
            if (fragment != null && !fragment.isHidden() && fragment instanceof OutBoundPhotoFragment) {
                OutBoundPhotoFragment outBoundPhotoFragment = (OutBoundPhotoFragment) fragment;
                return outBoundPhotoFragment.onKeyEvent(keyCode);
            }
        }
        // Reached for the manual tab or when the current fragment is hidden or of another type.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // restoreFragments reads this count to know how many existing fragments to reuse.
        outState.putInt("tabsCount", pagerAdapter.getCount());
    }

    @Override
    public void onBackPressed() {
        // When this is the only activity, back opens the main screen instead of leaving the app.
        if (ActivityStack.getInstance().getActivities().size() == 1) {
            Router.build("/main/MainActivity").navigation();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置显示的Tab
     */
    public void setCurrentTab(int tab) {
        // Switches without animation, and also sets currentTab directly instead of waiting for the
        // pager's selection callback.
        binding.a.setCurrentItem(tab, false);
        currentTab = tab;
    }

    /**
     * 获取当前Tab
     */
    public int getCurrentTab() {
        return currentTab;
    }


    public void markShakeDone() {
        this.shakeDone = true;
    }

    public boolean isShakeDone() {
        return shakeDone;
    }

    /**
     * Positions other than 0–2 are not logged.
     */
    private void reportTabEvent(int position) {
        switch (position) {
            case 0:
                //埋点分析-扫单出库次数
                FirebaseTracker.logNamedEvent("出库", "扫单出库");
                break;
            case 1:
                //埋点分析-拍照出库次数
                FirebaseTracker.logNamedEvent("出库", "拍照出库");
                break;
            case 2:
                //埋点分析-手动出库次数
                FirebaseTracker.logNamedEvent("出库", "手动出库");
                break;
            default:
                break;
        }
    }

    /**
     * After recreation, the manager's fragment at index 0 is inserted at currentTab after the
     * others are added. With three fragments [f0, f1, f2] and currentTab 1, the list becomes [f1,
     * f0, f2]. tabCount must not exceed the number of fragments the manager holds.
     */
    private void restoreFragments(Bundle state) {
        fragments = new ArrayList<>();
        if (state != null && !getSupportFragmentManager().getFragments().isEmpty()) {
            int tabCount = state.getInt("tabsCount");
            Fragment targetFragment = getSupportFragmentManager().getFragments().get(0);

            for (int i = 1; i < tabCount; i++) {
                Fragment fragment = getSupportFragmentManager().getFragments().get(i);
                fragments.add(fragment);
            }
            // currentTab must be between 0 and the list size, or add throws.
            fragments.add(currentTab, targetFragment);
        } else {
            fragments.add(new OutBoundScanFragment());
            fragments.add(new OutBoundPhotoFragment());
            fragments.add(new OutBoundManualFragment());
        }
        List<String> titles = new ArrayList<>();
        titles.add("扫单出库");
        titles.add("拍照出库");
        titles.add("手动出库");
        // A limit of 3 keeps all three tab fragments alive while switching.
        binding.a.setOffscreenPageLimit(3);
        pagerAdapter = new BFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.a.setAdapter(pagerAdapter);
        binding.a.setCurrentItem(currentTab, false);
    }

    private void showShakeMask() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The mask is inflated without attaching (false) and then added full-screen to the decor
        // view, above the whole layout.
        shakeMask = inflater.inflate(com.taldano.android.starfast.R.layout.view_shake_animate_mask, (ViewGroup) getWindow().getDecorView(), false);
        if (shakeMask.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) getWindow().getDecorView()).addView(shakeMask, layoutParams);
            final View llMaskUp = shakeMask.findViewById(com.taldano.android.starfast.R.id.llMaskUp);
            final View llMaskDown = shakeMask.findViewById(com.taldano.android.starfast.R.id.llMaskDown);
            // The two halves each slide half the screen height over 1000 ms; on a 1920 px screen,
            // each moves 960 px.
            ValueAnimator va = ValueAnimator.ofFloat(0f, CollectionUtils.getScreenHeight(this) / 2f);
            va.addUpdateListener(valueAnimator -> updateMaskPosition(llMaskUp, llMaskDown, valueAnimator));
            va.setDuration(1000);
            va.start();
            va.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Once the halves have slid away, a sound plays and the mask is removed from
                    // the decor view.
                    MessageUtils.playSound(OutBoundNewActivity.this, R.raw.rock_end);
                    ((ViewGroup) getWindow().getDecorView()).removeView(shakeMask);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        }
    }

    /**
     * Both halves move by the same amount in opposite directions, so the mask splits evenly from
     * the middle.
     */
    private static void updateMaskPosition(View llMaskUp, View llMaskDown, ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        llMaskUp.setTranslationY(-progress);
        llMaskDown.setTranslationY(progress);
    }
}

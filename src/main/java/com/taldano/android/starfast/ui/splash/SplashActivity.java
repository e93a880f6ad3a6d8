/*
 * Shows the splash screen: it fades the layout in over one second, then asks UpdateManager for an
 * update and picks a route from the result, login state, three permissions and the stored app
 * version code. That choice is kept in autoLogin and isAutoClick, which navigateNext reads later
 * to open MainActivity or LoginActivity. The route may go through presenter.loginSite, whose sync
 * result calls back into showSplashAd or goToLogin. showAd shows the cached ad with a countdown,
 * and skip, countdown end and the no-ad case all end in navigateNext.
 */
package com.taldano.android.starfast.ui.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.ixvoro.android.route.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.Countdown;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.PermissionUtils;
import com.taldano.android.starfast.databinding.SplashBinding;
import com.taldano.android.starfast.model.response.training.AppSplashResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.ui.my.update.UpdateManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class SplashActivity extends AppCompatActivity implements BaseView, SplashContract.SplashView {

    /**
     * presenter, binding and disposables are assigned only in createPresenter, setBinding and
     * initView, so those must run before any method that uses them.
     */
    private SplashBinding binding;
    private SplashContract.SplashPresenter presenter;
    private CompositeDisposable disposables;
    /**
     * Set only in handleUpdateResult and true only when the user is logged in, has the three
     * permissions and the stored version code is at least 21; isAutoClick becomes true only in the
     * version-below-21 branch and reaches LoginActivity as the "auto_click" extra.
     */
    private boolean autoLogin;
    //为了统计是点击自动登录还是手动登录
    private boolean isAutoClick = false;//true指自动;false指手动

    @Override
    public String getPageName() {
        return "启动页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //如果当前Intent的flags是从已经存在面前进入，则关闭
            finish();
        }

        // 加载广告
        presenter.loadSplashAd();

        //记录访问行为
        Logger.info("启动页", "" + CollectionUtils.getTag(this));
    }

    @Override
    protected void onDestroy() {
        // Cancels the shared Countdown that showAd may have started, so it does not outlive this
        // screen.
        Countdown.cancel();
        super.onDestroy();
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ViewDataBinding binding) {
        // The caller must pass a SplashBinding, or the cast throws ClassCastException.
        this.binding = (SplashBinding) binding;
    }

    @Override
    public void createPresenter() {
        presenter = new SplashPresenter(this);
    }

    @Override
    public void initView() {
        // ui
        disposables = new CompositeDisposable();
        // Below API 21 the first child of the content view gets a transparent background.
        if (Build.VERSION.SDK_INT < 21) {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        // 设备信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 动画
        Animation animation = new AlphaAnimation(0, 1);
        // A 0-to-1 alpha fade lasting 1000 ms; the route is chosen only when it ends.
        animation.setDuration(1000);
        binding.getRoot().setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Here "this" is the animation listener, so the update result goes to its
                // handleUpdateResult below.
                UpdateManager.getInstance().checkUpdate(this::handleUpdateResult);
            }

            // Example: logged in, permissions granted, stored version 25 gives autoLogin true and
            // loginSite; a finished sync calls showSplashAd, and navigateNext then opens
            // MainActivity. Stored version 20 instead resets the OCR upload millis to 0, shows the
            // ad and opens LoginActivity with auto_click true.
            private void handleUpdateResult(boolean update) {
                if (update) {
                    // When an update exists, LoginActivity opens with "show_update" and neither
                    // the ad nor site login runs.
                    Router.build("/login/LoginActivity").withBoolean("show_update", true)
                            .withTransition(R.anim.in_from_right, R.anim.out_to_left).navigate(SplashActivity.this);
                } else {
                    UpdateManager.getInstance().setCallback((UpdateManager.UpdateListener) null);
                    if (AccountUtil.getInstance().isLogin()) {
                        if (!PermissionUtils.hasPermissions(getViewContext(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                            autoLogin = false;
                            showAd();
                        } else if (SpConfig.getInstance().getAppVersionCode() < 21) {
                            SpConfig.getInstance().setOcrUploadConfigMillis(0);
                            autoLogin = false;
                            isAutoClick = true;
                            showAd();
                        } else {
                            FirebaseTracker.setUserProperties();
                            autoLogin = true;
                            // No ad yet: the presenter shows it after a successful sync, or opens
                            // login on failure.
                            presenter.loginSite();
                        }
                    } else {
                        autoLogin = false;
                        showAd();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 事件
        CompositeDisposable composite = this.disposables;
        // Each tap on tvSkip calls onSkipClick; the subscription is kept in disposables.
        Disposable subscribe = com.jakewharton.rxbinding3.view.RxView.clicks(this.binding.tvSkip).subscribe(this::onSkipClick);
        composite.add(subscribe);
    }

    private void onSkipClick(Unit unit) throws Exception {
        FirebaseTracker.logStringEvent(getPageName(), "跳过");
        navigateNext();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Override
    public void showSplashAd() {
        // Reached from the presenter once sync finishes.
        showAd();
    }

    @Override
    public void goToLogin() {
        // Opens login with no extras, unlike navigateNext, which always passes "auto_click".
        Router.build("/login/LoginActivity").withTransition(R.anim.in_from_right, R.anim.out_to_left).navigate(this);
    }

    public void showAd() {
        AppSplashResModel model = presenter.getSplashModel();
        // The ad shows when a model exists and showTimes is 0 or exceeds alreadyShowTimes.
        // Example: showTimes 3, alreadyShowTimes 2 shows it and the count becomes 3, so the next
        // launch skips it; showTimes 0 never stops.
        if (model != null && (model.showTimes == 0 || model.showTimes > model.alreadyShowTimes)) {
            // Only the first URL is used. A null or empty list gives an empty URL.
            String url = model.imgUrls == null || model.imgUrls.length == 0 ? "" : model.imgUrls[0];

            // 加载图片
            if (!isFinishing()) {
                // The image load is skipped while the activity is finishing; it cross-fades over
                // 500 ms.
                Glide.with(binding.ivSplash).load(url).transition(DrawableTransitionOptions.withCrossFade(500)).into(binding.ivSplash);
            }
            binding.tvSkip.setVisibility(View.VISIBLE);

            // 计时
            Countdown.start(model.showSecond, new Countdown.CountdownListener() {
                @Override
                public void onTick(Integer data) {
                    // Shows the skip label followed by the value the countdown passes on each
                    // tick.
                    binding.tvSkip.setText("跳过 " + data);
                }

                @Override
                public void onComplete() {
                    // Completion and cancellation both lead on through navigateNext.
                    navigateNext();
                }

                @Override
                public void onCancel() {
                    navigateNext();
                }
            });

            model.alreadyShowTimes++;
            // Writes the whole model back, so the next launch's loadSplashAd reads the raised
            // count; if the presenter then replaces the cache with server data, the count comes
            // from that data.
            SpConfig.getInstance().setSplashData(JsonUtils.toJson(model));
        } else {
            // No cached model, or the show limit is reached, so no image or countdown is shown.
            navigateNext();
        }
    }

    /**
     * 判断自动登录走哪个流程
     */
    private void navigateNext() {
        // Skip, countdown end and the no-ad path all arrive here, so any running countdown is
        // stopped first.
        Countdown.cancel();
        // MainActivity fades out the splash; LoginActivity slides in with isAutoClick passed on.
        if (autoLogin) {
            FirebaseTracker.logStringEvent(getPageName(), "自动登录");
            Router.build("/main/MainActivity").withTransition(R.anim.in_from_right, R.anim.fade_out).navigate(this);
        } else {
            FirebaseTracker.logStringEvent(getPageName(), "手动登录");
            Router.build("/login/LoginActivity").withBoolean("auto_click", isAutoClick).withTransition(R.anim.in_from_right, R.anim.out_to_left).navigate(this);
        }
    }
}

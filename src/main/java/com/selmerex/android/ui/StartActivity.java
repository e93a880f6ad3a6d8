/*
 * Runs the splash screen: it shows a full-screen layout and fades it in from 0.3 to full opacity
 * over 500 ms. When the fade ends it opens the main screen if the user is logged in, or the login
 * screen if not, and finishes itself. If permissions are missing, the fade waits until
 * onRequestPermissionsResult confirms they were granted. The activity registers itself with
 * ActivityStackManager in onCreate and removes itself in onDestroy.
 */
package com.selmerex.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

import com.selmerex.android.R;
import com.selmerex.android.manager.ActivityStackManager;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.PermissionUtil;
import com.selmerex.android.util.StatusBarUtils;

/**
 * 应用启动页面
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Root view inflated in onCreate; the fade animation runs on it.
     */
    private View splashView; // 启动页面视图
    /**
     * Built once in onCreate; startSplashAnimation attaches the listener that navigates away and
     * then starts it.
     */
    private AlphaAnimation fadeInAnimation; // 淡入动画

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载并设置启动页面布局
        splashView = View.inflate(this, R.layout.activity_start, null);
        // The inflated view is kept instead of passing a layout id, so the same view can be
        // animated later.
        setContentView(splashView);
        // 设置全屏显示
        StatusBarUtils.setFullScreen(getWindow(), true);

        // 初始化淡入动画，从半透明到完全可见
        fadeInAnimation = new AlphaAnimation(0.3f, 1.0f);
        // 设置动画持续时间
        fadeInAnimation.setDuration(500);

        // Without permissions nothing is animated here; navigation then depends only on the
        // permission result callback.
        if (!PermissionUtil.hasPermissions(this)) {
            PermissionUtil.requestPermissions(this);
        } else {
            startSplashAnimation();
        }

        // 将当前Activity添加到Activity栈管理器中
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * 处理权限请求结果
     * @param requestCode 请求码
     * @param permissions 权限数组
     * @param grantResults 授权结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored, so the splash stays on screen.
        if (requestCode == 10003) {
            if (PermissionUtil.hasAllPermissions(this, permissions)) {
                startSplashAnimation();
            } else {
                // Fallback when hasAllPermissions fails: exactly two results that both equal 0
                // (PERMISSION_GRANTED) still count as granted. For example {0, 0} starts the fade,
                // while {0, -1} or a single result shows the dialog.
                if (grantResults.length == 2 && grantResults[0] == 0 && grantResults[1] == 0) {
                    startSplashAnimation();
                } else {
                    // The dialog only dismisses itself, so after a denial the splash stays put
                    // with no navigation.
                    showMessageDialog("权限未开启！");
                }
            }
        }
    }

    /**
     * 显示消息对话框
     * @param message 显示的消息内容
     */
    public void showMessageDialog(String message){
        // Marked not cancelable, so back or an outside tap cannot close it; only the confirm
        // button dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭对话框
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .create()
                .show();
    }

    /**
     * 开始启动页动画
     */
    private void startSplashAnimation(){
        // 设置动画监听器，在动画结束后执行相应操作
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Login state is read when the animation ends, not when the splash is created.
                if (AppUtils.isLoggedIn(StartActivity.this)) {
                    // 用户已登录，跳转到主页面
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    StartActivity.this.startActivity(intent);
                } else {
                    // 用户未登录，跳转到登录页面
                    Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                    StartActivity.this.startActivity(intent);
                }
                // 关闭当前启动页面
                finish();

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
                // 不需要处理动画重复
            }

            @Override
            public void onAnimationStart(Animation arg0) {
                // 不需要处理动画开始
            }

        });
        // 启动淡入动画
        splashView.startAnimation(fadeInAnimation);
    }

    /**
     * 当Activity销毁时调用
     */
    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate, so the stack manager never keeps a destroyed splash.
        super.onDestroy();
        // 从Activity栈管理器中移除当前Activity
        ActivityStackManager.getInstance().removeActivity(this);
    }
}

/*
 * Keeps the "keyboardAuto" preference as an on/off toggle made of two image buttons, only one of
 * which is visible at a time.
 */
package com.selmerex.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selmerex.android.AppResources;
import com.selmerex.android.ui.base.BaseActivity;
import com.selmerex.android.util.AppUtils;

/**
 * 功能描述：键盘设置
 */
public class KeyBoardActivity extends BaseActivity {

    private ImageView autoOnButton;
    private ImageView autoOffButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_keyboard);
        bindCloseButton();

        initViews();
        setListeners();
    }

    private void initViews(){
        autoOnButton = (ImageView)findViewById(AppResources.IdRes.img_auto_on);
        autoOffButton = (ImageView)findViewById(AppResources.IdRes.img_auto_off);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A true setting shows the off button, which the user taps to turn it off; false shows the
        // on button.
        boolean soundStatus = AppUtils.getBoolean2("keyboardAuto",this);
        if(soundStatus){
            autoOnButton.setVisibility(View.GONE);
            autoOffButton.setVisibility(View.VISIBLE);
        }else {
            autoOnButton.setVisibility(View.VISIBLE);
            autoOffButton.setVisibility(View.GONE);
        }
    }

    private void setListeners(){
        autoOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the buttons and saves true at once, so onResume shows the same state next
                // time.
                autoOnButton.setVisibility(View.GONE);
                autoOffButton.setVisibility(View.VISIBLE);
                AppUtils.saveBoolean("keyboardAuto",true,KeyBoardActivity.this);
            }
        });

        autoOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the on button: swaps back and saves false.
                autoOnButton.setVisibility(View.VISIBLE);
                autoOffButton.setVisibility(View.GONE);
                AppUtils.saveBoolean("keyboardAuto",false,KeyBoardActivity.this);
            }
        });
    }
}

package com.taldano.android.starfast.ui.my;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "my" page as a screen of its own: the main screen's My tab, {@link MyFragment}, filling the
 * window.
 */
public class MyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MyFragment()).commit();
        }
    }
}

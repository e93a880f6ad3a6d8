package com.ixvoro.android.discovery.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the discovery screens: an AppCompat screen with its action bar. */
public class BaseActivity extends AppCompatActivity {
}

package com.taldano.android.starfast.ui.communication.activity.history;

import androidx.appcompat.app.AppCompatActivity;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.HistorySearchResultActivityBinding;
import com.taldano.android.starfast.ui.BaseView;

/**
 * 通讯记录搜索结果 (a screen its route names; nothing opens it yet).
 */
public class HistorySearchResultActivity extends AppCompatActivity implements BaseView<HistorySearchResultActivityBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.history_search_result_activity;
    }

    @Override
    public String getPageTitle() {
        return "搜索结果";
    }
}

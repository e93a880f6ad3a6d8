/*
 * Lets the user pick a print template for one of three label sizes and stores the choice. initView
 * reads whether batch printing was requested and loads the template list for that mode. It builds
 * the two-column grid adapter with the template id saved earlier, then creates the tabs and
 * selects the saved tab before subscribing to tab selections. Choosing a tab narrows the grid to
 * templates of that size. Choosing a template saves both the tab and the template id under the
 * batch-print flag and finishes with RESULT_OK.
 */
package com.taldano.android.starfast.ui.laiquma.template;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.weltavex.android.adapter.WeltaVexTemplateListBindingAdapter;
import com.weltavex.android.model.LaiQuMaTemplate;
import com.weltavex.android.preview.TemplatePreviewFactory;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.LaiQuMaTemplateBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.IPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 来取码模版选择
 */
public class LaiQuMaTemplateActivity extends AppCompatActivity implements BaseView<LaiQuMaTemplateBinding> {

    private static String title = "打印模版";

    private LaiQuMaTemplateBinding binding;
    private WeltaVexTemplateListBindingAdapter adapter;
    private CompositeDisposable disposables;
    /**
     * Position of the tab currently shown, 0 to 2; filterTemplates updates it, but it is persisted
     * only when a template is chosen.
     */
    private int tabIndex;
    /**
     * Full unfiltered list for the current print mode; filterTemplates builds each tab's subset
     * from it.
     */
    private List<LaiQuMaTemplate> templates;
    /**
     * Id of the template saved earlier for this print mode, handed to the adapter factory.
     */
    private long recordId;
    private boolean batchPrint = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lai_qu_ma_template;
    }

    @Override
    public void setBinding(LaiQuMaTemplateBinding binding) {
        this.binding = binding;
    }

    @Override
    public IPresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        // The flag decides which templates are loaded and under which key the template id is read
        // and written, so single and batch printing keep separate choices.
        batchPrint = getIntent().getBooleanExtra("key_batch_print", false);
        templates = LaiQuMaTemplate.getTemplatesForSource("xingxing", batchPrint);
        recordId = SpConfig.getInstance().getLaiqumaTemplate(batchPrint);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        TemplatePreviewFactory templatePreviewFactory = TemplatePreviewFactory.getInstance(LaiQuMaTemplateActivity.this);
        templatePreviewFactory.setTextColor(getResources().getColor(R.color.colorPrimary));
        adapter = templatePreviewFactory.createBindingAdapter(2, 1, recordId);
        adapter.setOnItemClickListener(template -> LaiQuMaTemplateActivity.this.onTemplateSelected(template));
        binding.recyclerView.setAdapter(adapter);

        initTabs();
        tabIndex = SpConfig.getInstance().getLaiqumaTabPosition();
        // The saved position must be 0, 1 or 2 to match a tab added by initTabs. Selecting before
        // subscribing matters: RxBinding's selections emits the already selected tab on subscribe,
        // which runs the first filterTemplates call and fills the grid.
        binding.tabs.getTabAt(tabIndex).select();
        Disposable disposable = com.jakewharton.rxbinding3.material.RxTabLayout.selections(binding.tabs).subscribe(tab -> LaiQuMaTemplateActivity.this.onTabSelected(tab));
        disposables.add(disposable);
    }

    private void onTemplateSelected(LaiQuMaTemplate data) {
        // The tab position is written only here, so switching tabs and leaving without picking a
        // template keeps the old position.
        SpConfig.getInstance().setLaiqumaTabPosition(tabIndex);
        SpConfig.getInstance().setLaiqumaTemplate(data.id, batchPrint);
        setResult(RESULT_OK);
        finish();
    }

    private void onTabSelected(TabLayout.Tab tab) throws Exception {
        filterTemplates(tab.getPosition());
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Tab order must match the index checks in filterTemplates: 0 is 40*30, 1 is 60*40 and 2 is
     * 30*20.
     */
    private void initTabs() {
        List<String> sizeList = new ArrayList<>();
        sizeList.add("40*30 标签纸");
        sizeList.add("60*40 标签纸");
        sizeList.add("30*20 标签纸");
        binding.tabs.addTab(binding.tabs.newTab().setText(sizeList.get(0)));
        binding.tabs.addTab(binding.tabs.newTab().setText(sizeList.get(1)));
        binding.tabs.addTab(binding.tabs.newTab().setText(sizeList.get(2)));
    }

    /**
     * Keeps the templates whose size matches the tab. For example, tab 1 keeps only those with
     * size "60*40", and an index outside 0 to 2 keeps none.
     */
    private void filterTemplates(int tabIndex) {
        LaiQuMaTemplateActivity.this.tabIndex = tabIndex;
        List<LaiQuMaTemplate> items = new ArrayList<>();
        for (LaiQuMaTemplate t : templates) {
            if (tabIndex == 0 && t.size.equals("40*30")) {
                items.add(t);
            } else if (tabIndex == 1 && t.size.equals("60*40")) {
                items.add(t);
            } else if (tabIndex == 2 && t.size.equals("30*20")) {
                items.add(t);
            }
        }

        if (items.isEmpty()) {
            binding.tvEmpty.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.tvEmpty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }

        // Scrolls back to the first item so a new tab does not open at the previous tab's scroll
        // offset.
        adapter.setItems(items);
        binding.recyclerView.smoothScrollToPosition(0);
    }
}

/*
 * Lets the user choose code rules and the repeat-reminder switch. initView loads the rules from
 * the presenter into a RecyclerView adapter that ends with a footer. Item bindings change each
 * CodeRule in place for selection, expansion and separator mode, and save() sends the whole list
 * to the presenter once at least one rule is selected. The footer shows switchState, which changes
 * only when the presenter calls showRepeatSwitch after a server reply. onBackPressed asks the
 * presenter whether each rule differs from the stored copy and, if one does, offers to save or
 * discard.
 */
package com.taldano.android.starfast.ui.my.setting.rulemanage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.CodeRule;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.databinding.CodeRuleManageBinding;
import com.taldano.android.starfast.databinding.CodeRuleManageListFooterBinding;
import com.taldano.android.starfast.databinding.CodeRuleManageListItemBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

public class CodeRuleManageActivity extends AppCompatActivity implements BaseView<CodeRuleManageBinding>, CodeRuleContract.View2 {

    private CodeRuleManageBinding binding;
    private CompositeDisposable disposables;
    /**
     * Binds one CodeRule per row. Each row's listeners are re-registered on every bind, so they
     * always act on the rule and position of the latest bind.
     */
    private BindingAdapter<CodeRuleManageListItemBinding> adapter = new BindingAdapter<CodeRuleManageListItemBinding>(R.layout.code_rule_manage_list_item) {

        @Override
        public void onBindView(final CodeRuleManageListItemBinding _binding, int position) {
            final CodeRule rule = (CodeRule) getItem(position);
            // Selection shows in both the root's selected state and the colour of the name text,
            // so both must change together.
            _binding.getRoot().setSelected(rule.isSelect);
            _binding.f.setText(rule.name);
            _binding.f.setTag(rule.key);
            _binding.f.setTextColor(rule.isSelect ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.c_333333));
            // Listeners are cleared before setChecked so that a recycled row does not fire a
            // listener left from its previous rule and overwrite that rule's separator mode.
            _binding.d.setOnCheckedChangeListener(null);
            _binding.e.setOnCheckedChangeListener(null);
            // useSeparator picks the mode. With 0, d is checked; with 1, e is checked. Any other
            // value, such as 2, hides a and leaves d and e as they were.
            if (rule.useSeparator == 0) {
                _binding.a.setVisibility(View.VISIBLE);
                _binding.d.setChecked(true);
                _binding.e.setChecked(false);
            } else if(rule.useSeparator == 1){
                _binding.a.setVisibility(View.VISIBLE);
                _binding.d.setChecked(false);
                _binding.e.setChecked(true);
            } else {
                _binding.a.setVisibility(View.GONE);
            }
            _binding.g.setText(rule.description);
            // Expanded rows show c and use the expand arrow, and collapsed rows hide c and use the
            // right arrow. The padding is 10dp in both cases.
            if (rule.isExpand) {
                _binding.c.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_expand_arrow);
                _binding.f.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable, null);
                _binding.f.setCompoundDrawablePadding(DensityUtils.dp2px(getViewContext(),10));
            } else {
                _binding.c.setVisibility(View.GONE);
                // 右箭头

                Drawable drawable = getResources().getDrawable(R.drawable.icon_right_arrow);
                _binding.f.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable, null);
                _binding.f.setCompoundDrawablePadding(DensityUtils.dp2px(getViewContext(),10));
            }
            // The flag is written both to the bound rule and to the same index of rules, which
            // save() reads. The row is then rebound to redraw it.
            _binding.b.setOnClickListener(view -> {
                rule.isSelect = !rule.isSelect;
                rules.get(position).isSelect = rule.isSelect;
                CodeRuleManageActivity.this.adapter.notifyItemChanged(position);
            });
            _binding.f.setOnClickListener(view -> {
                rule.isExpand = !rule.isExpand;
                rules.get(position).isExpand = rule.isExpand;
                CodeRuleManageActivity.this.adapter.notifyItemChanged(position);
            });
            // Only the two date-based rules react to d and e. Checking d sets useSeparator 0, and
            // checking e sets 1, each with the matching description. For every other key both
            // listeners stay null, so the toggles do not change the model. A null key throws here.
            if (rule.key.equals("ruleDateIncrease") || rule.key.equals("ruleDateShelfIncrease")) {
                _binding.d.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        rule.useSeparator = 0;
                        rules.get(position).useSeparator = rule.useSeparator;
                        if (rule.key.equals("ruleDateIncrease")) {
                            rule.description = getResources().getString(R.string.rule_date_increase_desc);
                        }
                        if (rule.key.equals("ruleDateShelfIncrease")) {
                            rule.description = getResources().getString(R.string.rule_date_shelf_increase_desc);
                        }
                        rules.get(position).description = rule.description;
                        _binding.g.setText(rule.description);
                    }
                });
            } else {
                _binding.d.setOnCheckedChangeListener(null);
            }
            if (rule.key.equals("ruleDateIncrease") || rule.key.equals("ruleDateShelfIncrease")) {
                _binding.e.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        rule.useSeparator = 1;
                        rules.get(position).useSeparator = rule.useSeparator;

                        if (rule.key.equals("ruleDateIncrease")) {
                            rule.description = getResources().getString(R.string.rule_date_increase_desc_if_separate);
                        }
                        if (rule.key.equals("ruleDateShelfIncrease")) {
                            rule.description = getResources().getString(R.string.rule_date_shelf_increase_desc_if_separate);
                        }
                        rules.get(position).description = rule.description;
                        _binding.g.setText(rule.description);
                    }
                });
            } else {
                _binding.e.setOnCheckedChangeListener(null);
            }
        }
    }.setShowFooter(true).setFooter(R.layout.code_rule_manage_list_footer, this::bindFooter);
    /**
     * Mirrors the server's repeat switch. It is 0 until showRepeatSwitch runs, so the footer first
     * shows off.
     */
    private int switchState = 0;
    private CodeRuleContract.Presenter presenter;
    /**
     * The same list is given to the adapter and to save(), so changes made in the rows are what
     * gets saved.
     */
    private List<CodeRule> rules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(CodeRuleManageBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new CodeRulePresenter(this);
    }

    /**
     * Needs the presenter and the binding to be set first, because it calls presenter.loadRules
     * and uses binding.b and binding.a. The disposables are created here and returned by
     * getDisposables.
     */
    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        rules = presenter.loadRules();
        binding.b.setLayoutManager(new LinearLayoutManager(this));
        binding.b.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 1)));
        binding.b.setAdapter(adapter);
        adapter.setData(rules);

        // The switch loads asynchronously, and its reply rebinds the footer through
        // showRepeatSwitch.
        presenter.loadRepeatSwitch();

        disposables.add(RxView.clicks(binding.a)
                .subscribe(v -> onSaveClick(v)));
    }

    private void onSaveClick(Unit v) throws Exception {
        save();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.show("编号规则保存成功");
        RxBus.getInstance().post(new EventHolders.Notify());
        finish();
    }

    @Override
    public void showRepeatSwitch(int state) {
        // The last adapter position is rebound so that bindFooter reads the new switchState.
        switchState = state;

        if (adapter != null) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onBackPressed() {
        // The raw-List cast treats the adapter's data as CodeRule. The dialog opens for the first
        // changed rule, and return stops both the loop and the default back action.
        for (CodeRule rule : (List<CodeRule>) (List) adapter.dataList) {
            if (presenter.isRuleChanged(rule)) {
                new AlertDialog.Builder(this)
                        .setMessage("设置未保存，是否直接返回？")
                        .setPositiveButton("保存设置", (d, w) -> onSaveDialogOk(d, w))
                        .setNegativeButton("返回", (d, w) -> onDiscardDialogOk(d, w))
                        .show();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Finishing is left to onSaveSuccess, so a failed or rejected save keeps the screen open.
     */
    private void onSaveDialogOk(DialogInterface dialog, int which) {
        save();
    }

    private void onDiscardDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public String getPageTitle() {
        return "编号规则管理";
    }

    @Override
    public int getLayoutId() {
        return R.layout.code_rule_manage;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        menu.findItem(R.id.menu_action_text).setTitle("取消");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every menu item closes the screen, and the unsaved-change check used by onBackPressed is not
     * applied.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * At least one rule must be selected. With an empty list or no selection, hasNoneSelect stays
     * true, a toast is shown, and nothing is sent.
     */
    private void save() {
        boolean hasNoneSelect = true;
        for (CodeRule rule : rules) {
            if (rule.isSelect) {
                hasNoneSelect = false;
                break;
            }
        }

        if (hasNoneSelect) {
            ToastUtils.show("请至少选择一种编号规则");
            return;
        }
        presenter.saveRules(rules);
    }

    /**
     * A switchState of 1 draws the switch as on, and 0 or any other value draws it as off.
     */
    private void bindFooter(ViewDataBinding viewHolder) {
        if (switchState == 1) {
            ((CodeRuleManageListFooterBinding) viewHolder).c.setText("已开启");
            ((CodeRuleManageListFooterBinding) viewHolder).a.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_on));
        } else {
            ((CodeRuleManageListFooterBinding) viewHolder).c.setText("未开启");
            ((CodeRuleManageListFooterBinding) viewHolder).a.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_off));
        }
        ((CodeRuleManageListFooterBinding) viewHolder).a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only asks for the opposite state. switchState and the footer change
                // later, when the presenter's success callback calls showRepeatSwitch.
                if (switchState == 1) {
                    presenter.setRepeatSwitch(0);
                } else {
                    presenter.setRepeatSwitch(1);
                }
            }
        });
    }
}

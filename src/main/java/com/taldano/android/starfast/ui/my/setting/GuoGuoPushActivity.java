/*
 * Drives a push setting screen with one master switch and, when it is on, a list of per-express
 * rows that each have their own switch. The presenter is created in initPresenter and must exist
 * before initView, which asks it for the master status and attaches the list adapter. The
 * presenter answers through setMode, onPushOn and onPushOff, which all end in refreshSwitch; that
 * redraws the master switch and, when mode is 1, shows the list area and requests the express
 * list, delivered through showList. Row taps send an update with the flipped status instead of
 * changing the row locally.
 */
package com.taldano.android.starfast.ui.my.setting;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.ActivityGuoguoStatusBinding;
import com.taldano.android.starfast.databinding.ItemPushTaobaoMoreBinding;
import com.taldano.android.starfast.model.request.PeerBusinessReqModel;
import com.taldano.android.starfast.model.response.PeerBusinessToGuoGuoResModel;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.BasePresenter2;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class GuoGuoPushActivity extends AppCompatActivity implements BaseView<ActivityGuoguoStatusBinding>, GuoGuoPushContract.GuoGuoPushView {
    private static String title = "取货码推送到淘宝";

    private GuoGuoPushContract.GuoGuoPushPresenter presenter;

    private ActivityGuoguoStatusBinding binding;

    /**
     * Master switch state: 1 means on; the close path stores -1, and the initial 0 is also treated
     * as off by every check here.
     */
    private int mode;

    private BindingAdapter adapter;

    private CompositeDisposable disposables;

    @Override
    public String getToolbarTitle() {
        return title;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(ActivityGuoguoStatusBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initPresenter() {
        presenter = new GuoGuoPushPresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();

        presenter.loadSwitchStatus();

        // The adapter is created lazily by getAdapter and attached here, so showList can call
        // setData on it later.
        binding.c.setLayoutManager(new LinearLayoutManager(this));
        binding.c.setAdapter(getAdapter());

        binding.a.setOnClickListener(this::onSwitchClick);
    }

    private void onSwitchClick(View v) {
        // Any mode other than 1, including the initial 0, counts as off, so a click asks to open
        // push; the switch image changes only when onPushOn or onPushOff later reports code 1.
        if (mode != 1) {
            presenter.openPush(new PeerBusinessReqModel("guoguo"));
        } else {
            presenter.closePush(new PeerBusinessReqModel("guoguo"));
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void setMode(int mode) {
        // The stored value must be set before refreshSwitch, which reads mode to pick the image
        // and to decide whether to load the list.
        this.mode = mode;
        refreshSwitch();
    }

    @Override
    public void showList(List<PeerBusinessToGuoGuoResModel> list) {
        adapter.setData(list);
    }

    @Override
    public void onLoadFailed() {
        presenter.loadExpressList();
    }

    private BindingAdapter getAdapter() {
        // Built only once and reused, so every showList call updates the same adapter that
        // initView attached.
        if (adapter == null) {
            adapter = new BindingAdapter<ItemPushTaobaoMoreBinding>(R.layout.item_push_taobao_more) {
                @Override
                public void onBindView(ItemPushTaobaoMoreBinding binding, int position) {
                    PeerBusinessToGuoGuoResModel model = (PeerBusinessToGuoGuoResModel) getItem(position);

                    String name = model.expressName;

                    binding.b.setText(name);
                    // Status 1 shows the on image; any other status shows off.
                    binding.a.setImageResource(model.status == 1 ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
                    binding.a.setOnClickListener(v -> toggleStatus(model, v));

                    // The divider c is hidden only on the last row and d is shown only on the
                    // first; with three rows, c shows at positions 0 and 1, and d only at 0.
                    binding.c.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                    binding.d.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                }

                private void toggleStatus(PeerBusinessToGuoGuoResModel model, View v) {
                    // A new model carrying only the flipped status and the expressCode is sent, so
                    // the bound row object is not changed; in this class the row image is redrawn
                    // only when showList passes new data.
                    PeerBusinessToGuoGuoResModel res = new PeerBusinessToGuoGuoResModel();

                    // status 1 is on, -1 is off
                    res.status = model.status == 1 ? -1 : 1;
                    res.expressCode = model.expressCode;

                    presenter.updateExpressStatus(res);
                }
            };
        }
        return adapter;
    }

    @Override
    public void onPushOn(int code) {
        // Only code 1 changes mode and redraws; any other code leaves the switch as it was.
        if (code == 1) {
            mode = 1;
            refreshSwitch();
        }
    }

    @Override
    public void onPushOff(int code) {
        if (code == 1) {
            mode = -1;
            refreshSwitch();
        }
    }

    /**
     * Turning off only hides container b; the adapter keeps its last data, which shows again when
     * the switch is turned back on and the list reloads.
     */
    private void refreshSwitch() {
        binding.a.setImageResource(mode == 1 ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        if (mode == 1) {
            binding.b.setVisibility(View.VISIBLE);
            presenter.loadExpressList();
        } else {
            binding.b.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guoguo_status;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}

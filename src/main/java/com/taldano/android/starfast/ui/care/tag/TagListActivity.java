/*
 * Shows the locally stored care tags in a swipeable list, with counts of system and custom groups,
 * and routes to the edit, add, sort and search pages. The activity creates a TagPresenterImpl.
 * Pull-to-refresh asks the presenter to sync from the server, and the presenter's callbacks
 * onDataLoaded, onLoadFailed and onTagDeleted stop the spinner or redraw the list. Every redraw
 * goes through refreshData, which rereads the tags from the presenter, so the list mirrors the
 * database rather than a network response. initView calls refreshData, which uses both binding and
 * presenter, so setBinding and createPresenter must have run before it.
 */
package com.taldano.android.starfast.ui.care.tag;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.route.Router;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Tag;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.permission.DensityUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.base.permission.StringUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.common.event.TagUpdateEvent;
import com.taldano.android.starfast.databinding.TagListBinding;
import com.taldano.android.starfast.databinding.TagListItemBinding;
import com.taldano.android.starfast.ui.BaseView;
import com.taldano.android.starfast.ui.base.MvpPresenter;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import com.taldano.android.starfast.widget.recycler.RecyclerItemDivider;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.List;

/**
 * 关怀组列表
 */
public class TagListActivity extends AppCompatActivity implements BaseView<TagListBinding>, TagContract.TagView {

    /**
     * Set through setBinding. Every view method dereferences it, so it must be set before initView
     * or any presenter callback.
     */
    private TagListBinding binding;
    private TagContract.TagPresenter presenter;

    /**
     * Created in initView. It holds the click and event subscriptions and is handed out by
     * getDisposables, which returns null before initView runs.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * The list last read by refreshData and given to the adapter. Swipe-delete indexes into it by
     * adapter position, so it must stay the same list the adapter shows.
     */
    private List<Tag> tags;
    /**
     * Binds each row. A system tag (isSysTag == 1) gets the system icon, and its remind label
     * follows the global system-tag reminder switch. A custom tag always shows the remind text.
     */
    private BindingAdapter<TagListItemBinding> adapter = new BindingAdapter<TagListItemBinding>(R.layout.tag_list_item) {
        @Override
        public void onBindView(TagListItemBinding binding, int i) {
            Tag tag = (Tag) getItem(i);
            if (tag.isSysTag == 1) {
                binding.tagIcon.setImageResource(R.drawable.icon_sys_tag);
                if (SpConfig.getInstance().isSystemTagRemindSwitch()) {
                    binding.remindText.setText("提醒");
                } else {
                    binding.remindText.setText("不提醒");
                }
            } else {
                binding.tagIcon.setImageResource(R.drawable.icon_cus_tag);
                binding.remindText.setText("提醒");
            }

            // Appends the customer count in full-width parentheses. A null or empty customer list
            // counts as 0, so a tag with 3 customers renders as "name （3）".
            binding.tagName.setText(String.format("%s （%s）", tag.tagName, CollectionUtils.isEmpty(tag.getCustomers()) ? 0 : tag.getCustomers().size()));
            binding.tagName.setTag(tag.tagId);
        }

        @Override
        public void onItemClick(TagListItemBinding binding, int position) {
            // Opening the edit page passes type 2 for a system tag and 1 for a custom tag. The add
            // button passes type 0, so the manage page can tell the three cases apart.
            Tag tag = (Tag) getItem(position);
            FirebaseTracker.logStringEvent("客户关怀", "关怀组编辑");
            Router.build("/care/tag/manage/TagManageActivity")
                    .with("type", tag.isSysTag == 1 ? 2 : 1)
                    .with("tagId", tag.tagId)
                    .navigate();
        }
    };

    /**
     * Only delegates to the superclass; the layout, presenter and view setup are not done here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(TagListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new TagPresenterImpl(this);
    }

    @Override
    public void initView() {
        disposables = new io.reactivex.disposables.CompositeDisposable();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new RecyclerItemDivider(DensityUtils.dp2px(this, 1.0f)));
        // Load-more is turned off, so the pull-down refresh is the only gesture, and it always
        // runs a full sync.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableAutoLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        // Draws from local data at once, before any network sync has run.
        refreshData();

        io.reactivex.disposables.Disposable d0 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.sortButton)
                .subscribe(TagListActivity::openSortPage);

        io.reactivex.disposables.Disposable d1 = com.jakewharton.rxbinding3.view.RxView.clicks(binding.addTagButton)
                .subscribe(TagListActivity::openAddTagPage);

        // A TagUpdateEvent posted elsewhere only redraws from the database. It does not start a
        // server sync.
        io.reactivex.disposables.Disposable d2 = RxBus.getInstance().toObservable(TagUpdateEvent.class)
                .subscribe(this::onCustomerTagChanged);

        disposables.add(d0);
        disposables.add(d1);
        disposables.add(d2);
    }

    /**
     * Starts the four-part sync. The spinner stops only when the presenter calls onDataLoaded or
     * onLoadFailed.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadData();
    }

    /**
     * The Unit emitted by the click stream carries no data and is ignored.
     */
    private static void openSortPage(kotlin.Unit unit) throws Exception {
        Router.build("/care/tag/sort/TagSortActivity")
                .navigate();
    }

    private static void openAddTagPage(kotlin.Unit unit) throws Exception {
        FirebaseTracker.logStringEvent("客户关怀", "新增客户关怀组");
        Router.build("/care/tag/manage/TagManageActivity")
                .with("type", 0)
                .navigate();
    }

    /**
     * The event contents are not read; any update triggers a full reread.
     */
    private void onCustomerTagChanged(TagUpdateEvent event) throws Exception {
        refreshData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tag_list;
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public String getPageName() {
        return "客户关怀";
    }

    /**
     * Stops the spinner, then rereads the database that the sync just filled.
     */
    @Override
    public void onDataLoaded() {
        binding.refreshLayout.finishRefresh();
        refreshData();
    }

    @Override
    public void onLoadFailed() {
        // On failure only the spinner stops, and the list keeps whatever it showed before.
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void onTagDeleted() {
        refreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the search item is handled here. Other items fall through to the superclass.
        if (itemId == R.id.menu_action_search) {
            FirebaseTracker.logStringEvent("客户关怀", "客户搜索");
            Router.build("/care/customer/CustomerSearchActivity")
                    .navigate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rereads the tags, counts system and custom groups, and pushes both the counts and the list
     * to the screen. For example, tags with isSysTag 1, 1 and 0 show 2 system and 1 custom. When
     * the presenter returns null, both counts stay 0 and the swipe menus are removed.
     */
    private void refreshData() {
        int sysCount = 0, customCount = 0;
        tags = presenter.getTags();

        if (tags != null) {
            try {
                // An exception while installing the swipe menus is only logged, so the counts and
                // the list are still updated.
                binding.recyclerView.setSwipeMenuCreator(swipeMenuCreator);
                binding.recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            } catch (Exception e) {
                Logger.error("客户关怀", e.toString());
            }

            for (Tag tag : tags) {
                if (tag.isSysTag == 1) {
                    sysCount++;
                } else {
                    customCount++;
                }
            }
        } else {
            binding.recyclerView.setSwipeMenuCreator(null);
            binding.recyclerView.setSwipeMenuItemClickListener(null);
        }

        // The adapter is attached only on the first call. Later calls just replace its data
        // through setData.
        if (binding.recyclerView.getAdapter() == null) {
            binding.recyclerView.setAdapter(adapter);
        }

        // The counts are built as HTML and turned into styled text by StringUtils.fromHtml.
        binding.sysTagCount.setText(StringUtils.fromHtml(String.format("系统关怀组 <b><font color='#4a90e2'>%d</font></b>", sysCount)));
        binding.customTagCount.setText(StringUtils.fromHtml(String.format("自定义关怀组 <b><font color='#4a90e2'>%d</font></b>", customCount)));

        // The same reference kept in tags is passed here, which keeps swipe indices and rows in
        // step.
        adapter.setData(tags);
    }

    /**
     * A field initialised when the activity is constructed, so it exists before refreshData first
     * installs it.
     */
    SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> onCreateSwipeMenu(leftMenu, rightMenu, viewType);

    /**
     * Builds a single delete item on the right side, 85dp wide and as tall as the row.
     */
    private void onCreateSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getViewContext())
                .setWidth(DensityUtils.dp2px(getViewContext(), 85.0f))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundColorResource(R.color.colorPrimary)
                .setText("删 除")
                .setTextColor(Color.WHITE)
                .setTextSize(16);

        rightMenu.addMenuItem(deleteItem);
    }

    SwipeMenuItemClickListener swipeMenuItemClickListener = bridge -> onSwipeMenuClick(bridge);

    /**
     * Closes the menu first, then acts only on the first item of the right-hand menu. The adapter
     * position is used as the index into tags.
     */
    private void onSwipeMenuClick(SwipeMenuBridge bridge) {
        bridge.closeMenu();
        int direction = bridge.getDirection();
        int index = bridge.getAdapterPosition();
        int position = bridge.getPosition();
        // 右侧滑动菜单的删除项
        if (direction == -1 && position == 0) {
            Tag tag = tags.get(index);
            // System tags cannot be deleted; a toast is shown and no dialog opens.
            if (tag.isSysTag == 1) {
                ToastUtils.show("无法删除系统关怀组");
                return;
            }
            // The delete request is sent only after confirmation. Cancel just closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(String.format("是否确认删除关怀组【%s】？", tag.tagName))
                    .setPositiveButton("确认", (dialog, which) -> onDeleteConfirmed(tag, dialog, which))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * The dialog arguments are unused. The presenter deletes on the server and then locally, and
     * reports back through onTagDeleted.
     */
    private void onDeleteConfirmed(Tag tag, DialogInterface dialog, int which) {
        presenter.deleteTag(tag);
    }
}

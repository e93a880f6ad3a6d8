/*
 * Fragment view for the QR-code edit page: it shows the site code and name, lists the chosen
 * express companies in a flexbox RecyclerView, and forwards taps to EditPresenter. initViews
 * stores the binding and creates the presenter, which immediately calls back into showSiteInfo and
 * showExpressList, then sets up the list and the click handlers. onDestroyView ends the
 * presenter's event subscription.
 */
package com.taldano.android.starfast.ui.my.info.site.alliance.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.databinding.FragmentQrcodeEditBinding;
import com.taldano.android.starfast.databinding.ItemExpressSelectedBinding;
import com.taldano.android.starfast.ui.base.fragment.BaseFragment;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import java.util.List;

public class QRCodeEditFragment extends BaseFragment<FragmentQrcodeEditBinding> implements
    EditContract.View2 {

  private EditContract.Presenter presenter;
  private BindingAdapter<ItemExpressSelectedBinding> adapter = new BindingAdapter<ItemExpressSelectedBinding>(
      R.layout.item_express_selected) {
    @Override
    public void onBindView(ItemExpressSelectedBinding binding, int position) {
      // Items are assumed to be Express objects, as supplied through showExpressList.
      Express express = (Express) getItem(position);
      binding.expressName.setText(express.getExpressName());
    }
  };

  public static QRCodeEditFragment newInstance() {
    return new QRCodeEditFragment();
  }

  @Override
  protected void initViews(FragmentQrcodeEditBinding viewBinding, Bundle savedInstanceState) {
    // The binding is assigned before the presenter is created because the presenter's constructor
    // calls showSiteInfo and showExpressList, which use the binding.
    this.binding = viewBinding;
    presenter = new EditPresenter(this);
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getViewContext());
    flexboxLayoutManager.setFlexDirection(0);
    flexboxLayoutManager.setFlexWrap(1);
    flexboxLayoutManager.setAlignItems(4);
    binding.expressRecycler.setLayoutManager(flexboxLayoutManager);
    binding.expressRecycler.setAdapter(adapter);

    View.OnClickListener openListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.openSelectExpress();
      }
    };
    // The title and the layout share one listener, so tapping either one opens express selection.
    binding.selectExpressTitle.setOnClickListener(openListener);
    viewBinding.selectExpressLayout.setOnClickListener(openListener);
    binding.qrCodeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.openQrCode();
      }
    });
  }

  @Override
  public void showSiteInfo(SiteInfo siteInfo) {
    // A missing site leaves the code and name fields unchanged.
    if (siteInfo != null) {
      binding.siteCode.setText(siteInfo.serviceSiteCode);
      binding.siteName.setText(siteInfo.serviceSiteName);
    }
  }

  @Override
  public void showExpressList(List<Express> expresses) {
    adapter.setData(expresses);
    // A non-empty list shows the expand arrow and the selected-items area; an empty one, as on
    // first load, shows the right arrow and hides that area.
    if (expresses.size() > 0) {
      binding.expressArrow.setImageResource(R.drawable.icon_expand_arrow);
      binding.selectedExpressLayout.setVisibility(View.VISIBLE);
    } else {
      binding.expressArrow.setImageResource(R.drawable.icon_right_arrow);
      binding.selectedExpressLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public Context getViewContext() {
    // Returns the host activity, which is null when the fragment is not attached.
    return getActivity();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Disposes the RxBus subscription so that later express events do not redraw a destroyed view.
    presenter.onDestroy();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_qrcode_edit;
  }
}

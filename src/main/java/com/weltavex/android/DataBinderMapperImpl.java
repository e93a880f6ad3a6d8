/*
 * Resolves data-binding classes for the app's eighteen layouts. A caller turns a view's root tag
 * string into a layout resource id through getLayoutId. It then passes that id with the inflated
 * view to getDataBinder, which maps it to a local index from 1 to 18 and builds the matching
 * binding after checking the tag again. Two static tables drive this: layoutIdByKey, filled in the
 * static block, and LayoutIds.idByTag. Both must list the same layouts with tags of the form
 * "layout/<name>_0", or lookups give 0 or null. collectDependencies returns the library's
 * base-adapter mapper as this mapper's only dependency.
 */
package com.weltavex.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltavex.android.databinding.EmptyViewBindingImpl;
import com.weltavex.android.databinding.ErrorViewBindingImpl;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemBarNormalChildBindingImpl;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemBarTagChildBindingImpl;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemBindingImpl;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemFullChildBindingImpl;
import com.weltavex.android.databinding.LaiQuMaTemplateListItemFullWidthBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBarCustomInfoBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBarQrBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBarQrOrderTagBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBillBarBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBillBarInfoBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaBillBarQrBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaCustomInfoBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaOnlyBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaOrderTagBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaOrderTagInfoBindingImpl;
import com.weltavex.android.databinding.ViewTemplateLaiQuMaTagBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to the local index used by the switch in getDataBinder.
   * SparseIntArray.get returns 0 for an id that was never stored, and the > 0 test treats that as
   * not handled here. The capacity of 18 matches the entries put in the static block.
   */
  private static final SparseIntArray layoutIdByKey = new SparseIntArray(18);

  /**
   * Builds the binding for a single root view. It returns null when the layout id is unknown and
   * throws RuntimeException when the view has no tag. It throws IllegalArgumentException when the
   * tag names a different layout than the id. Example: AppResources.Layout.empty_view maps to 1,
   * so a view tagged "layout/empty_view_0" gets an EmptyViewBindingImpl, while the same id with
   * the tag "layout/error_view_0" throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdByKey.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A null tag is rejected before the switch, so it gets its own message instead of the
      // per-layout "invalid" message each case would otherwise throw.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // Each case accepts only its own tag string. Calling equals on the literal means a tag
        // that is not a String simply fails to match, and any mismatch throws rather than
        // returning null.
        switch(localizedLayoutId) {
          case 1:
            if ("layout/empty_view_0".equals(tag)) {
              return new EmptyViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
          case 2:
            if ("layout/error_view_0".equals(tag)) {
              return new ErrorViewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for error_view is invalid. Received: " + tag);
          case 3:
            if ("layout/lai_qu_ma_template_list_item_0".equals(tag)) {
              return new LaiQuMaTemplateListItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for lai_qu_ma_template_list_item is invalid. Received: " + tag);
          case 4:
            if ("layout/lai_qu_ma_template_list_item_bar_normal_child_0".equals(tag)) {
              return new LaiQuMaTemplateListItemBarNormalChildBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for lai_qu_ma_template_list_item_bar_normal_child is invalid. Received: " + tag);
          case 5:
            if ("layout/lai_qu_ma_template_list_item_bar_tag_child_0".equals(tag)) {
              return new LaiQuMaTemplateListItemBarTagChildBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for lai_qu_ma_template_list_item_bar_tag_child is invalid. Received: " + tag);
          case 6:
            if ("layout/lai_qu_ma_template_list_item_full_child_0".equals(tag)) {
              return new LaiQuMaTemplateListItemFullChildBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for lai_qu_ma_template_list_item_full_child is invalid. Received: " + tag);
          case 7:
            if ("layout/lai_qu_ma_template_list_item_full_width_0".equals(tag)) {
              return new LaiQuMaTemplateListItemFullWidthBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for lai_qu_ma_template_list_item_full_width is invalid. Received: " + tag);
          case 8:
            if ("layout/view_template_lai_qu_ma_bar_custom_info_0".equals(tag)) {
              return new ViewTemplateLaiQuMaBarCustomInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_bar_custom_info is invalid. Received: " + tag);
          case 9:
            if ("layout/view_template_lai_qu_ma_bar_qr_0".equals(tag)) {
              return new ViewTemplateLaiQuMaBarQrBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_bar_qr is invalid. Received: " + tag);
          case 10:
            if ("layout/view_template_lai_qu_ma_bar_qr_order_tag_0".equals(tag)) {
              return new ViewTemplateLaiQuMaBarQrOrderTagBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_bar_qr_order_tag is invalid. Received: " + tag);
          case 11:
            if ("layout/view_template_lai_qu_ma_bill_bar_0".equals(tag)) {
              return new ViewTemplateLaiQuMaBillBarBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_bill_bar is invalid. Received: " + tag);
          case 12:
            if ("layout/view_template_lai_qu_ma_bill_bar_info_0".equals(tag)) {
              return new ViewTemplateLaiQuMaBillBarInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_bill_bar_info is invalid. Received: " + tag);
          case 13:
            if ("layout/view_template_lai_qu_ma_bill_bar_qr_0".equals(tag)) {
              return new ViewTemplateLaiQuMaBillBarQrBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_bill_bar_qr is invalid. Received: " + tag);
          case 14:
            if ("layout/view_template_lai_qu_ma_custom_info_0".equals(tag)) {
              return new ViewTemplateLaiQuMaCustomInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_custom_info is invalid. Received: " + tag);
          case 15:
            if ("layout/view_template_lai_qu_ma_only_0".equals(tag)) {
              return new ViewTemplateLaiQuMaOnlyBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_only is invalid. Received: " + tag);
          case 16:
            if ("layout/view_template_lai_qu_ma_order_tag_0".equals(tag)) {
              return new ViewTemplateLaiQuMaOrderTagBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_order_tag is invalid. Received: " + tag);
          case 17:
            if ("layout/view_template_lai_qu_ma_order_tag_info_0".equals(tag)) {
              return new ViewTemplateLaiQuMaOrderTagInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_order_tag_info is invalid. Received: " + tag);
          case 18:
            if ("layout/view_template_lai_qu_ma_tag_0".equals(tag)) {
              return new ViewTemplateLaiQuMaTagBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_template_lai_qu_ma_tag is invalid. Received: " + tag);
          // Not reached with the current table, whose values are exactly 1 to 18. A new table
          // entry without a matching case would return null here.
          default:
            return null;
        }
      }
    } else {
      // A layout id absent from the table reads as 0, so null signals that this mapper does not
      // handle the layout.
      return null;
    }
  }

  /**
   * Variant for several root views. It returns null for a null or empty array and checks only the
   * first view's tag, throwing if that tag is null for a known layout. Every path that does not
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdByKey.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same as an unknown tag, so callers test for 0 rather than null.
    if(tag == null) {
      return 0;
    } else {
      // The first access to LayoutIds runs its static initializer, so the tag table is built on
      // first use. A missing tag gives null, which becomes 0.
      Integer tmpVal = (Integer)LayoutIds.idByTag.get(tag);
      return tmpVal == null?0:tmpVal.intValue();
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0, named "_all", is stored. SparseArray.get returns null for any other id, so
    // callers can receive null.
    return (String)BrNames.brNames.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry, and each call builds a new list and a new library
    // mapper instance.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  static {
    // Assigns indexes 1 to 18 in the same order as the switch cases. Each index must stay paired
    // with its case, and each layout with its tag in LayoutIds, or a view gets the wrong binding
    // or throws.
    layoutIdByKey.put(AppResources.Layout.empty_view, 1);
    layoutIdByKey.put(AppResources.Layout.error_view, 2);
    layoutIdByKey.put(AppResources.Layout.lai_qu_ma_template_list_item, 3);
    layoutIdByKey.put(AppResources.Layout.lai_qu_ma_template_list_item_bar_normal_child, 4);
    layoutIdByKey.put(AppResources.Layout.lai_qu_ma_template_list_item_bar_tag_child, 5);
    layoutIdByKey.put(AppResources.Layout.lai_qu_ma_template_list_item_full_child, 6);
    layoutIdByKey.put(AppResources.Layout.lai_qu_ma_template_list_item_full_width, 7);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_bar_custom_info, 8);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_bar_qr, 9);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_bar_qr_order_tag, 10);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_bill_bar, 11);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_bill_bar_info, 12);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_bill_bar_qr, 13);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_custom_info, 14);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_only, 15);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_order_tag, 16);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_order_tag_info, 17);
    layoutIdByKey.put(AppResources.Layout.view_template_lai_qu_ma_tag, 18);
  }

  /**
   * Holder class, so the variable-name table is built only when convertBrIdToString first runs.
   */
  private static class BrNames {
    static final SparseArray<String> brNames = new SparseArray<>(1);

    static {
      brNames.put(0, "_all");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: each tag maps to the layout id whose case expects
   * that same tag. Because of this, getLayoutId followed by getDataBinder resolves each of the
   * eighteen layouts to its binding.
   */
  private static class LayoutIds {
    static final HashMap<String, Integer> idByTag = new HashMap<>(18);

    static {
      idByTag.put("layout/empty_view_0", Integer.valueOf(AppResources.Layout.empty_view));
      idByTag.put("layout/error_view_0", Integer.valueOf(AppResources.Layout.error_view));
      idByTag.put("layout/lai_qu_ma_template_list_item_0", Integer.valueOf(AppResources.Layout.lai_qu_ma_template_list_item));
      idByTag.put("layout/lai_qu_ma_template_list_item_bar_normal_child_0", Integer.valueOf(AppResources.Layout.lai_qu_ma_template_list_item_bar_normal_child));
      idByTag.put("layout/lai_qu_ma_template_list_item_bar_tag_child_0", Integer.valueOf(AppResources.Layout.lai_qu_ma_template_list_item_bar_tag_child));
      idByTag.put("layout/lai_qu_ma_template_list_item_full_child_0", Integer.valueOf(AppResources.Layout.lai_qu_ma_template_list_item_full_child));
      idByTag.put("layout/lai_qu_ma_template_list_item_full_width_0", Integer.valueOf(AppResources.Layout.lai_qu_ma_template_list_item_full_width));
      idByTag.put("layout/view_template_lai_qu_ma_bar_custom_info_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_bar_custom_info));
      idByTag.put("layout/view_template_lai_qu_ma_bar_qr_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_bar_qr));
      idByTag.put("layout/view_template_lai_qu_ma_bar_qr_order_tag_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_bar_qr_order_tag));
      idByTag.put("layout/view_template_lai_qu_ma_bill_bar_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_bill_bar));
      idByTag.put("layout/view_template_lai_qu_ma_bill_bar_info_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_bill_bar_info));
      idByTag.put("layout/view_template_lai_qu_ma_bill_bar_qr_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_bill_bar_qr));
      idByTag.put("layout/view_template_lai_qu_ma_custom_info_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_custom_info));
      idByTag.put("layout/view_template_lai_qu_ma_only_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_only));
      idByTag.put("layout/view_template_lai_qu_ma_order_tag_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_order_tag));
      idByTag.put("layout/view_template_lai_qu_ma_order_tag_info_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_order_tag_info));
      idByTag.put("layout/view_template_lai_qu_ma_tag_0", Integer.valueOf(AppResources.Layout.view_template_lai_qu_ma_tag));
    }
  }
}

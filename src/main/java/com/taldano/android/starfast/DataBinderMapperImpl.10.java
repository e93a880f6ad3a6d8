package com.taldano.android.starfast;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps a layout resource id to a binding instance by checking the root view's tag, then delegating
 * to one of several factory methods that each cover a range of local layout ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids 401 to 430 all fall in block 8, since (401 - 1) / 50 = 8 and (430 - 1) / 50 = 8, so
   * getDataBinder sends them to createBinding2. A value must stay unique, stay above 0 (0 means
   * unmapped), and stay within 401 to 450 to keep that routing.
   */
  private static final int LAYOUT_VIEWPICKUPBILL = 401;

  private static final int LAYOUT_VIEWPOSSIBLERECEIVERSELECTITEM = 402;

  private static final int LAYOUT_VIEWPROGRESSWITHCANCEL = 403;

  private static final int LAYOUT_VIEWSCANPROBLEMRESULTSINGLE = 404;

  private static final int LAYOUT_VIEWSCANRESULTLIST = 405;

  private static final int LAYOUT_VIEWSCANRESULTSINGLE = 406;

  private static final int LAYOUT_VIEWSECONDARYINBOUNDREMIND = 407;

  private static final int LAYOUT_VIEWSHAKEANIMATEMASK = 408;

  private static final int LAYOUT_VIEWSIGNNOTPICKUPTAG = 409;

  private static final int LAYOUT_VIEWSINGLEMODIFYPHONE = 410;

  private static final int LAYOUT_VIEWTEMPLATE = 411;

  private static final int LAYOUT_VIEWTEMPLATESHELFBARCODE = 412;

  private static final int LAYOUT_VIEWVIRTUALTAG = 413;

  private static final int LAYOUT_VIEWWAYBILLRELATEDHINT = 414;

  private static final int LAYOUT_VOICEANNOUNCEMANAGE = 415;

  private static final int LAYOUT_WAYBILLDETAIL = 416;

  private static final int LAYOUT_WAYBILLDETAILEDIT = 417;

  private static final int LAYOUT_WAYBILLFILTER = 418;

  private static final int LAYOUT_WAYBILLHISTORY = 419;

  private static final int LAYOUT_WAYBILLLISTITEM = 420;

  private static final int LAYOUT_WAYBILLMANAGE = 421;

  private static final int LAYOUT_WAYBILLOPERATIONITEM = 422;

  private static final int LAYOUT_WAYBILLOPERATIONPOP = 423;

  private static final int LAYOUT_WAYBILLPHOTOFAIL = 424;

  private static final int LAYOUT_WAYBILLPHOTOFAILDETAIL = 425;

  private static final int LAYOUT_WAYBILLPHOTOSINGLE = 426;

  private static final int LAYOUT_WAYBILLREMIND = 427;

  private static final int LAYOUT_WAYBILLREMINDLISTITEM = 428;

  private static final int LAYOUT_WAYBILLSEARCH = 429;

  private static final int LAYOUT_WAYBILLTRANSFERLISTITEM = 430;

  /**
   * Keyed by layout resource id, valued by the local ids above. A missing key reads back as 0. The
   * 430 is only the initial capacity.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(430);

  /**
   * Builds bindings for local ids 401 to 430. An id in that block without a case here, such as 431
   * to 450, falls through and returns null.
   */
  @SuppressWarnings("deprecation")
  private final ViewDataBinding createBinding2(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_VIEWPICKUPBILL: {
        // The literal's equals is called on the tag, so a tag that is not a String, or does not
        // match exactly, fails the test and throws below instead of building the wrong binding.
        if ("layout/view_pick_up_bill_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewPickUpBillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_pick_up_bill is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPOSSIBLERECEIVERSELECTITEM: {
        if ("layout/view_possible_receiver_select_item_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewPossibleReceiverSelectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_possible_receiver_select_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRESSWITHCANCEL: {
        if ("layout/view_progress_with_cancel_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewProgressWithCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_progress_with_cancel is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCANPROBLEMRESULTSINGLE: {
        if ("layout/view_scan_problem_result_single_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewScanProblemResultSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_scan_problem_result_single is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCANRESULTLIST: {
        if ("layout/view_scan_result_list_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewScanResultListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_scan_result_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSCANRESULTSINGLE: {
        if ("layout/view_scan_result_single_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewScanResultSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_scan_result_single is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSECONDARYINBOUNDREMIND: {
        if ("layout/view_secondary_inbound_remind_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewSecondaryInboundRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_secondary_inbound_remind is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSHAKEANIMATEMASK: {
        if ("layout/view_shake_animate_mask_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewShakeAnimateMaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_shake_animate_mask is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSIGNNOTPICKUPTAG: {
        if ("layout/view_sign_not_pick_up_tag_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewSignNotPickUpTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sign_not_pick_up_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSINGLEMODIFYPHONE: {
        if ("layout/view_single_modify_phone_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewSingleModifyPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_single_modify_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTEMPLATE: {
        if ("layout/view_template_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_template is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTEMPLATESHELFBARCODE: {
        if ("layout/view_template_shelf_barcode_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewTemplateShelfBarcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_template_shelf_barcode is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIRTUALTAG: {
        if ("layout/view_virtual_tag_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewVirtualTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_virtual_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWWAYBILLRELATEDHINT: {
        if ("layout/view_way_bill_related_hint_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.ViewWayBillRelatedHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_way_bill_related_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICEANNOUNCEMANAGE: {
        if ("layout/voice_announce_manage_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.VoiceAnnounceManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_announce_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLDETAIL: {
        if ("layout/waybill_detail_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLDETAILEDIT: {
        if ("layout/waybill_detail_edit_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillDetailEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_detail_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLFILTER: {
        if ("layout/waybill_filter_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLHISTORY: {
        if ("layout/waybill_history_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_history is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLLISTITEM: {
        if ("layout/waybill_list_item_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLMANAGE: {
        if ("layout/waybill_manage_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLOPERATIONITEM: {
        if ("layout/waybill_operation_item_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillOperationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_operation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLOPERATIONPOP: {
        if ("layout/waybill_operation_pop_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillOperationPopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_operation_pop is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLPHOTOFAIL: {
        if ("layout/waybill_photo_fail_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillPhotoFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_photo_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLPHOTOFAILDETAIL: {
        if ("layout/waybill_photo_fail_detail_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillPhotoFailDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_photo_fail_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLPHOTOSINGLE: {
        if ("layout/waybill_photo_single_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillPhotoSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_photo_single is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLREMIND: {
        if ("layout/waybill_remind_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_remind is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLREMINDLISTITEM: {
        if ("layout/waybill_remind_list_item_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillRemindListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_remind_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLSEARCH: {
        if ("layout/waybill_search_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_search is invalid. Received: " + tag);
      }
      case  LAYOUT_WAYBILLTRANSFERLISTITEM: {
        if ("layout/waybill_transfer_list_item_0".equals(tag)) {
          return new com.taldano.android.starfast.databinding.WaybillTransferListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for waybill_transfer_list_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id in block 8 that has no case above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A 0 here means the layout id is not mapped, so the method skips straight to returning null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the given view and checked for null before dispatch. A null tag is
      // reported as a plain RuntimeException, while a non-null tag naming the wrong layout is
      // reported by the factory as an IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each factory method handles a block of 50 local layout ids.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers local ids 1 to 50. Each later case covers the next 50, up to block 8 for
        // 401 to 450. A local id above 450 matches no case and yields null.
        case 0: {
          return bindingForLayoutId(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createLayoutBinding(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return createBinding(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return createBindingForLayout(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return createLayoutBinding2(component, view, localizedLayoutId, tag);
        }
        case 5: {
          return createLayoutBinding3(component, view, localizedLayoutId, tag);
        }
        case 6: {
          return createLayoutBinding4(component, view, localizedLayoutId, tag);
        }
        case 7: {
          return createBindingForLayout2(component, view, localizedLayoutId, tag);
        }
        case 8: {
          return createBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No case in this overload builds a binding, so
      // whenever it does not throw, it returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not mapped" value that getDataBinder
    // tests with > 0.
    if (tag == null) {
      return 0;
    }
    // Keys are full tag strings such as "layout/waybill_search_0", the same form the factory
    // methods compare against.
    Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The name table is read as is, with no default substituted for an id it lacks.
    String tmpVal = BindingKeyMap.keyNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list with new mapper instances is built on every call. The capacity of 3 matches the
    // three entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixvoro.android.kit.DataBinderMapperImpl());
    result.add(new com.weltavex.android.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tag table is kept in its own nested class, so by Java class-initialization rules it is
   * filled on the first access to sKeys, not when this mapper class loads.
   */
  private static class LayoutIdLookup {
    /**
     * The 430 is an initial capacity sized to the number of layouts. It does not cap the number of
     * entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(430);
  }
}

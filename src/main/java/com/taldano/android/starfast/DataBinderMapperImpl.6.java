package com.taldano.android.starfast;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldano.android.starfast.databinding.InBoundBindingImpl;
import com.taldano.android.starfast.databinding.InBoundEditBindingImpl;
import com.taldano.android.starfast.databinding.InBoundFailListItemBindingImpl;
import com.taldano.android.starfast.databinding.InBoundListBindingImpl;
import com.taldano.android.starfast.databinding.InBoundListItemBindingImpl;
import com.taldano.android.starfast.databinding.InBoundRecordBindingImpl;
import com.taldano.android.starfast.databinding.InBoundRecordDetailBindingImpl;
import com.taldano.android.starfast.databinding.InBoundScanV2BindingImpl;
import com.taldano.android.starfast.databinding.InboundListFooterBindingImpl;
import com.taldano.android.starfast.databinding.InboundRemindRuleDialogBindingImpl;
import com.taldano.android.starfast.databinding.InboundSendSmsDialogBindingImpl;
import com.taldano.android.starfast.databinding.InterceptDetailDialogBindingImpl;
import com.taldano.android.starfast.databinding.InterceptDetailListItemBindingImpl;
import com.taldano.android.starfast.databinding.InterceptListBindingImpl;
import com.taldano.android.starfast.databinding.InterceptListItemBindingImpl;
import com.taldano.android.starfast.databinding.InterceptManualAddBindingImpl;
import com.taldano.android.starfast.databinding.InterceptTagManageBindingImpl;
import com.taldano.android.starfast.databinding.ItemBannerBindingImpl;
import com.taldano.android.starfast.databinding.ItemBannerPromotionBindingImpl;
import com.taldano.android.starfast.databinding.ItemBatchProblemBindingImpl;
import com.taldano.android.starfast.databinding.ItemBindOthersBindingImpl;
import com.taldano.android.starfast.databinding.ItemCallBeforeHistoryBindingImpl;
import com.taldano.android.starfast.databinding.ItemCommunHistoryDetailBindingImpl;
import com.taldano.android.starfast.databinding.ItemCourierViewBindingImpl;
import com.taldano.android.starfast.databinding.ItemDialogInventoryMultipleChoiceBindingImpl;
import com.taldano.android.starfast.databinding.ItemExpressSelectBindingImpl;
import com.taldano.android.starfast.databinding.ItemExpressSelectedBindingImpl;
import com.taldano.android.starfast.databinding.ItemExpressSiteInfoBindingImpl;
import com.taldano.android.starfast.databinding.ItemGroupInteceptSettingBindingImpl;
import com.taldano.android.starfast.databinding.ItemInstorageTraceBindingImpl;
import com.taldano.android.starfast.databinding.ItemInstructionsFirstBindingImpl;
import com.taldano.android.starfast.databinding.ItemInstructionsSecondBindingImpl;
import com.taldano.android.starfast.databinding.ItemInteceptSettingBindingImpl;
import com.taldano.android.starfast.databinding.ItemInventoryBindingImpl;
import com.taldano.android.starfast.databinding.ItemLogisticsDetailsBindingImpl;
import com.taldano.android.starfast.databinding.ItemNeedDispatchExpressBindingImpl;
import com.taldano.android.starfast.databinding.ItemOperateRecordDetailsBindingImpl;
import com.taldano.android.starfast.databinding.ItemOrderQrcodeListBindingImpl;
import com.taldano.android.starfast.databinding.ItemOtherExpSettingBindingImpl;
import com.taldano.android.starfast.databinding.ItemPhoneCallHistoryBindingImpl;
import com.taldano.android.starfast.databinding.ItemPhoneCheckedBindingImpl;
import com.taldano.android.starfast.databinding.ItemPushGuoguoBindingImpl;
import com.taldano.android.starfast.databinding.ItemPushTaobaoMoreBindingImpl;
import com.taldano.android.starfast.databinding.ItemRelatedAllianceBindingImpl;
import com.taldano.android.starfast.databinding.ItemSaveDetailBindingImpl;
import com.taldano.android.starfast.databinding.ItemServiceSiteChangeBindingImpl;
import com.taldano.android.starfast.databinding.ItemSiteRechargeShareBindingImpl;
import com.taldano.android.starfast.databinding.ItemTemplateRecordBindingImpl;
import com.taldano.android.starfast.databinding.ItemTransferRecordListBindingImpl;
import com.taldano.android.starfast.databinding.ItemWalletTraceBindingImpl;

/**
 * Maps a layout ID, together with the tag on the inflated root view, to the binding class for that
 * layout. This method covers only IDs 201 to 250. Each ID is tied to exactly one tag string and
 * one class, so all three must change together when a layout is added, removed or renumbered.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /*
   * Maps a layout ID in the 201-250 range to its matching generated binding class,
   * checking the layout tag first.
   */
  private final ViewDataBinding createLayoutBinding2(DataBindingComponent component, View view, int layoutId, Object tag) {
    // The ID selects the case, and the tag then has to confirm it. For example, ID 218 with tag
    // "layout/item_banner_0" yields an ItemBannerBindingImpl. ID 218 with
    // "layout/item_banner_promotion_0", which is the tag that belongs to 219, throws rather than
    // building the wrong class over the view.
    switch(layoutId) {
      case 201: {
        // The literal sits on the left of equals, so a null tag gives false instead of a
        // NullPointerException and reaches the throw below with "Received: null". Only a String
        // with exactly this text matches. Any other object type, or a tag with a different prefix
        // or suffix, is rejected.
        if ("layout/in_bound_0".equals(tag)) {
          // A new binding is built over the given view on every call; nothing is cached or reused
          // here.
          return new InBoundBindingImpl(component, view);
        }
        // This throw also ends the case. The case blocks contain no break, so without it a tag
        // that does not match would fall through into case 202 and be tested against that layout's
        // tag instead. The message names the layout without the "layout/" prefix or the "_0"
        // suffix.
        throw new IllegalArgumentException("The tag for in_bound is invalid. Received: " + tag);
      }
      case 202: {
        if ("layout/in_bound_edit_0".equals(tag)) {
          return new InBoundEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_edit is invalid. Received: " + tag);
      }
      case 203: {
        if ("layout/in_bound_fail_list_item_0".equals(tag)) {
          return new InBoundFailListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_fail_list_item is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/in_bound_list_0".equals(tag)) {
          return new InBoundListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_list is invalid. Received: " + tag);
      }
      case 205: {
        if ("layout/in_bound_list_item_0".equals(tag)) {
          return new InBoundListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_list_item is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/in_bound_record_0".equals(tag)) {
          return new InBoundRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_record is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/in_bound_record_detail_0".equals(tag)) {
          return new InBoundRecordDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_record_detail is invalid. Received: " + tag);
      }
      case 208: {
        if ("layout/in_bound_scan_v2_0".equals(tag)) {
          return new InBoundScanV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_bound_scan_v2 is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/inbound_list_footer_0".equals(tag)) {
          return new InboundListFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inbound_list_footer is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/inbound_remind_rule_dialog_0".equals(tag)) {
          return new InboundRemindRuleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inbound_remind_rule_dialog is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/inbound_send_sms_dialog_0".equals(tag)) {
          return new InboundSendSmsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inbound_send_sms_dialog is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/intercept_detail_dialog_0".equals(tag)) {
          return new InterceptDetailDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_detail_dialog is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/intercept_detail_list_item_0".equals(tag)) {
          return new InterceptDetailListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_detail_list_item is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/intercept_list_0".equals(tag)) {
          return new InterceptListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_list is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/intercept_list_item_0".equals(tag)) {
          return new InterceptListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_list_item is invalid. Received: " + tag);
      }
      case 216: {
        if ("layout/intercept_manual_add_0".equals(tag)) {
          return new InterceptManualAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_manual_add is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/intercept_tag_manage_0".equals(tag)) {
          return new InterceptTagManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intercept_tag_manage is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/item_banner_0".equals(tag)) {
          return new ItemBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
      }
      case 219: {
        if ("layout/item_banner_promotion_0".equals(tag)) {
          return new ItemBannerPromotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_banner_promotion is invalid. Received: " + tag);
      }
      case 220: {
        if ("layout/item_batch_problem_0".equals(tag)) {
          return new ItemBatchProblemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_batch_problem is invalid. Received: " + tag);
      }
      case 221: {
        if ("layout/item_bind_others_0".equals(tag)) {
          return new ItemBindOthersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bind_others is invalid. Received: " + tag);
      }
      case 222: {
        if ("layout/item_call_before_history_0".equals(tag)) {
          return new ItemCallBeforeHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_call_before_history is invalid. Received: " + tag);
      }
      case 223: {
        if ("layout/item_commun_history_detail_0".equals(tag)) {
          return new ItemCommunHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_commun_history_detail is invalid. Received: " + tag);
      }
      case 224: {
        if ("layout/item_courier_view_0".equals(tag)) {
          return new ItemCourierViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_courier_view is invalid. Received: " + tag);
      }
      case 225: {
        if ("layout/item_dialog_inventory_multiple_choice_0".equals(tag)) {
          return new ItemDialogInventoryMultipleChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dialog_inventory_multiple_choice is invalid. Received: " + tag);
      }
      case 226: {
        if ("layout/item_express_select_0".equals(tag)) {
          return new ItemExpressSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_express_select is invalid. Received: " + tag);
      }
      case 227: {
        if ("layout/item_express_selected_0".equals(tag)) {
          return new ItemExpressSelectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_express_selected is invalid. Received: " + tag);
      }
      case 228: {
        if ("layout/item_express_site_info_0".equals(tag)) {
          return new ItemExpressSiteInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_express_site_info is invalid. Received: " + tag);
      }
      case 229: {
        // Each tag is matched character for character against the tag the layout itself carries.
        // Keep the text identical to the layout name exactly as it is spelled, or every view of
        // that layout will throw here.
        if ("layout/item_group_intecept_setting_0".equals(tag)) {
          return new ItemGroupInteceptSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_intecept_setting is invalid. Received: " + tag);
      }
      case 230: {
        if ("layout/item_instorage_trace_0".equals(tag)) {
          return new ItemInstorageTraceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_instorage_trace is invalid. Received: " + tag);
      }
      case 231: {
        if ("layout/item_instructions_first_0".equals(tag)) {
          return new ItemInstructionsFirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_instructions_first is invalid. Received: " + tag);
      }
      case 232: {
        if ("layout/item_instructions_second_0".equals(tag)) {
          return new ItemInstructionsSecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_instructions_second is invalid. Received: " + tag);
      }
      case 233: {
        if ("layout/item_intecept_setting_0".equals(tag)) {
          return new ItemInteceptSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_intecept_setting is invalid. Received: " + tag);
      }
      case 234: {
        if ("layout/item_inventory_0".equals(tag)) {
          return new ItemInventoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_inventory is invalid. Received: " + tag);
      }
      case 235: {
        if ("layout/item_logistics_details_0".equals(tag)) {
          return new ItemLogisticsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_logistics_details is invalid. Received: " + tag);
      }
      case 236: {
        if ("layout/item_need_dispatch_express_0".equals(tag)) {
          return new ItemNeedDispatchExpressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_need_dispatch_express is invalid. Received: " + tag);
      }
      case 237: {
        if ("layout/item_operate_record_details_0".equals(tag)) {
          return new ItemOperateRecordDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_operate_record_details is invalid. Received: " + tag);
      }
      case 238: {
        if ("layout/item_order_qrcode_list_0".equals(tag)) {
          return new ItemOrderQrcodeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_qrcode_list is invalid. Received: " + tag);
      }
      case 239: {
        if ("layout/item_other_exp_setting_0".equals(tag)) {
          return new ItemOtherExpSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_other_exp_setting is invalid. Received: " + tag);
      }
      case 240: {
        if ("layout/item_phone_call_history_0".equals(tag)) {
          return new ItemPhoneCallHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_phone_call_history is invalid. Received: " + tag);
      }
      case 241: {
        if ("layout/item_phone_checked_0".equals(tag)) {
          return new ItemPhoneCheckedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_phone_checked is invalid. Received: " + tag);
      }
      case 242: {
        if ("layout/item_push_guoguo_0".equals(tag)) {
          return new ItemPushGuoguoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_push_guoguo is invalid. Received: " + tag);
      }
      case 243: {
        if ("layout/item_push_taobao_more_0".equals(tag)) {
          return new ItemPushTaobaoMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_push_taobao_more is invalid. Received: " + tag);
      }
      case 244: {
        if ("layout/item_related_alliance_0".equals(tag)) {
          return new ItemRelatedAllianceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_related_alliance is invalid. Received: " + tag);
      }
      case 245: {
        if ("layout/item_save_detail_0".equals(tag)) {
          return new ItemSaveDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_save_detail is invalid. Received: " + tag);
      }
      case 246: {
        if ("layout/item_service_site_change_0".equals(tag)) {
          return new ItemServiceSiteChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service_site_change is invalid. Received: " + tag);
      }
      case 247: {
        if ("layout/item_site_recharge_share_0".equals(tag)) {
          return new ItemSiteRechargeShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_site_recharge_share is invalid. Received: " + tag);
      }
      case 248: {
        if ("layout/item_template_record_0".equals(tag)) {
          return new ItemTemplateRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_template_record is invalid. Received: " + tag);
      }
      case 249: {
        if ("layout/item_transfer_record_list_0".equals(tag)) {
          return new ItemTransferRecordListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_transfer_record_list is invalid. Received: " + tag);
      }
      // 250 is the top of this method's range. Any higher ID, like any ID below 201, skips every
      // case.
      case 250: {
        if ("layout/item_wallet_trace_0".equals(tag)) {
          return new ItemWalletTraceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet_trace is invalid. Received: " + tag);
      }
    }
    // Null here only means the ID is outside 201 to 250. A wrong tag for an ID inside the range
    // always throws above, so a null return never hides a tag mismatch.
    return null;
  }
}

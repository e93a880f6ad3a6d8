package com.taldano.android.starfast;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldano.android.starfast.databinding.AboutBindingImpl;
import com.taldano.android.starfast.databinding.ActivityAccountBindBindingImpl;
import com.taldano.android.starfast.databinding.ActivityAccountBindOthersBindingImpl;
import com.taldano.android.starfast.databinding.ActivityAccountBindResultBindingImpl;
import com.taldano.android.starfast.databinding.ActivityAccountBindScanBindingImpl;
import com.taldano.android.starfast.databinding.ActivityAppointmentSaveDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivityBatchProblemBindingImpl;
import com.taldano.android.starfast.databinding.ActivityCallBeforeHisBindingImpl;
import com.taldano.android.starfast.databinding.ActivityChangePwdBindingImpl;
import com.taldano.android.starfast.databinding.ActivityChargeHistoryBindingImpl;
import com.taldano.android.starfast.databinding.ActivityCodeModifyBindingImpl;
import com.taldano.android.starfast.databinding.ActivityCourierAddBindingImpl;
import com.taldano.android.starfast.databinding.ActivityCourierListBindingImpl;
import com.taldano.android.starfast.databinding.ActivityEditTransactionPwdBindingImpl;
import com.taldano.android.starfast.databinding.ActivityExpDredgeSettingBindingImpl;
import com.taldano.android.starfast.databinding.ActivityExpressSiteInquiryBindingImpl;
import com.taldano.android.starfast.databinding.ActivityGuoguoStatusBindingImpl;
import com.taldano.android.starfast.databinding.ActivityHasAccountBindBindingImpl;
import com.taldano.android.starfast.databinding.ActivityHelpAndSuggestionBindingImpl;
import com.taldano.android.starfast.databinding.ActivityHelpFunctionBindingImpl;
import com.taldano.android.starfast.databinding.ActivityImportDispatchBindingImpl;
import com.taldano.android.starfast.databinding.ActivityInboundTipsBindingImpl;
import com.taldano.android.starfast.databinding.ActivityInstructionsSearchBindingImpl;
import com.taldano.android.starfast.databinding.ActivityInventoryBoundBindingImpl;
import com.taldano.android.starfast.databinding.ActivityInventoryBoundListBindingImpl;
import com.taldano.android.starfast.databinding.ActivityLogisticsDetailsBindingImpl;
import com.taldano.android.starfast.databinding.ActivityMyOrderCodeBindingImpl;
import com.taldano.android.starfast.databinding.ActivityNeedDispatchExpressBindingImpl;
import com.taldano.android.starfast.databinding.ActivityNotifyDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivityOpenCourierServiceBindingImpl;
import com.taldano.android.starfast.databinding.ActivityOpenWalletBindingImpl;
import com.taldano.android.starfast.databinding.ActivityOrderQrcodeListBindingImpl;
import com.taldano.android.starfast.databinding.ActivityOtherExpPhoneBindingImpl;
import com.taldano.android.starfast.databinding.ActivityOverTimeBindingImpl;
import com.taldano.android.starfast.databinding.ActivityPhoneCallHistoryBindingImpl;
import com.taldano.android.starfast.databinding.ActivityPhotoSingleChooseBindingImpl;
import com.taldano.android.starfast.databinding.ActivityProblemEditBindingImpl;
import com.taldano.android.starfast.databinding.ActivityProblemHistoryBindingImpl;
import com.taldano.android.starfast.databinding.ActivityProblemListBindingImpl;
import com.taldano.android.starfast.databinding.ActivityProblemMainBindingImpl;
import com.taldano.android.starfast.databinding.ActivityProblemTemplateBindingImpl;
import com.taldano.android.starfast.databinding.ActivityQrcodeBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRealNameBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRealNameDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRealNameNextBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRechargeHistoryDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRejectTemplateBindingImpl;
import com.taldano.android.starfast.databinding.ActivityRemindScanBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySelectExpressBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySendSmsBindingImpl;

/**
 * Chooses the binding implementation for a layout's root view from an index and the view's tag.
 * Every binding built here receives the component and view exactly as they were passed in. Neither
 * argument is checked or changed in this class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Builds the binding for internal layout indices 1..50 after checking the root view's tag.
  private final ViewDataBinding bindingForLayoutId(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each index is tied to exactly one layout name and one binding class. The cases run in
    // alphabetical order of layout name, from about at 1 to activity_send_sms at 50. Renumbering a
    // case changes which binding is built for a given index, and the tag check then rejects views
    // that were accepted before, so an index and its tag string must always change together.
    switch(internalId) {
      // Every case ends in either a return or a throw, so no case can fall through into the next
      // one. The braces keep each block self-contained, and a case can be moved without touching
      // its neighbours.
      case  1: {
        // The literal is the receiver of equals, so a null tag cannot throw a NullPointerException
        // here. It fails the test and reaches the throw below, whose message then ends in
        // "Received: null". A tag that is not a String, such as an Integer, also fails, because
        // String.equals returns false for any other type.
        if ("layout/about_0".equals(tag)) {
          return new AboutBindingImpl(component, view);
        }
        // A known index with a wrong tag throws rather than returning null. A root view inflated
        // from some other layout, or one whose tag was overwritten, is reported as an error
        // instead of being treated like an unknown index. The message names the layout without the
        // "layout/" prefix and the "_0" suffix, so it matches the tag only after those are added
        // back.
        throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
      }
      case  2: {
        // Only this exact string with the "_0" suffix is accepted. The same layout name tagged
        // with any other suffix is rejected and throws, so a tag format change must be made in
        // every case at once.
        if ("layout/activity_account_bind_0".equals(tag)) {
          return new ActivityAccountBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_account_bind_others_0".equals(tag)) {
          return new ActivityAccountBindOthersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind_others is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_account_bind_result_0".equals(tag)) {
          return new ActivityAccountBindResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind_result is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_account_bind_scan_0".equals(tag)) {
          return new ActivityAccountBindScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind_scan is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_appointment_save_detail_0".equals(tag)) {
          return new ActivityAppointmentSaveDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_appointment_save_detail is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_batch_problem_0".equals(tag)) {
          return new ActivityBatchProblemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_batch_problem is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/activity_call_before_his_0".equals(tag)) {
          return new ActivityCallBeforeHisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_before_his is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_change_pwd_0".equals(tag)) {
          return new ActivityChangePwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_pwd is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/activity_charge_history_0".equals(tag)) {
          return new ActivityChargeHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_history is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/activity_code_modify_0".equals(tag)) {
          return new ActivityCodeModifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_code_modify is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_courier_add_0".equals(tag)) {
          return new ActivityCourierAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_courier_add is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/activity_courier_list_0".equals(tag)) {
          return new ActivityCourierListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_courier_list is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/activity_edit_transaction_pwd_0".equals(tag)) {
          return new ActivityEditTransactionPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_transaction_pwd is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/activity_exp_dredge_setting_0".equals(tag)) {
          return new ActivityExpDredgeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exp_dredge_setting is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/activity_express_site_inquiry_0".equals(tag)) {
          return new ActivityExpressSiteInquiryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_express_site_inquiry is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/activity_guoguo_status_0".equals(tag)) {
          return new ActivityGuoguoStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guoguo_status is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/activity_has_account_bind_0".equals(tag)) {
          return new ActivityHasAccountBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_has_account_bind is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/activity_help_and_suggestion_0".equals(tag)) {
          return new ActivityHelpAndSuggestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_and_suggestion is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/activity_help_function_0".equals(tag)) {
          return new ActivityHelpFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_function is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/activity_import_dispatch_0".equals(tag)) {
          return new ActivityImportDispatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_dispatch is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/activity_inbound_tips_0".equals(tag)) {
          return new ActivityInboundTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inbound_tips is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/activity_instructions_search_0".equals(tag)) {
          return new ActivityInstructionsSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_instructions_search is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/activity_inventory_bound_0".equals(tag)) {
          return new ActivityInventoryBoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inventory_bound is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/activity_inventory_bound_list_0".equals(tag)) {
          return new ActivityInventoryBoundListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inventory_bound_list is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/activity_logistics_details_0".equals(tag)) {
          return new ActivityLogisticsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_logistics_details is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/activity_my_order_code_0".equals(tag)) {
          return new ActivityMyOrderCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_order_code is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/activity_need_dispatch_express_0".equals(tag)) {
          return new ActivityNeedDispatchExpressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_need_dispatch_express is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/activity_notify_detail_0".equals(tag)) {
          return new ActivityNotifyDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify_detail is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/activity_open_courier_service_0".equals(tag)) {
          return new ActivityOpenCourierServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_courier_service is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/activity_open_wallet_0".equals(tag)) {
          return new ActivityOpenWalletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_wallet is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/activity_order_qrcode_list_0".equals(tag)) {
          return new ActivityOrderQrcodeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_qrcode_list is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/activity_other_exp_phone_0".equals(tag)) {
          return new ActivityOtherExpPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_exp_phone is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/activity_over_time_0".equals(tag)) {
          return new ActivityOverTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_over_time is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/activity_phone_call_history_0".equals(tag)) {
          return new ActivityPhoneCallHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_call_history is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/activity_photo_single_choose_0".equals(tag)) {
          return new ActivityPhotoSingleChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_single_choose is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/activity_problem_edit_0".equals(tag)) {
          return new ActivityProblemEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_edit is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/activity_problem_history_0".equals(tag)) {
          return new ActivityProblemHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_history is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/activity_problem_list_0".equals(tag)) {
          return new ActivityProblemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_list is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/activity_problem_main_0".equals(tag)) {
          return new ActivityProblemMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_main is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/activity_problem_template_0".equals(tag)) {
          return new ActivityProblemTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_template is invalid. Received: " + tag);
      }
      case  42: {
        // Matching is exact, not by prefix. "layout/activity_qrcode_0" does not match a view
        // tagged "layout/activity_order_qrcode_list_0", which belongs to index 32. The same holds
        // for pairs such as activity_inventory_bound at 24 and activity_inventory_bound_list at
        // 25, so a similar-looking name never lets a view pass under the wrong index.
        if ("layout/activity_qrcode_0".equals(tag)) {
          return new ActivityQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
      }
      case  43: {
        // Three related layouts sit at 43, 44 and 45. A root tagged
        // "layout/activity_real_name_detail_0" that is passed with index 43 throws, because only
        // the branch for 44 accepts that tag, even though both names start with
        // activity_real_name.
        if ("layout/activity_real_name_0".equals(tag)) {
          return new ActivityRealNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_real_name is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/activity_real_name_detail_0".equals(tag)) {
          return new ActivityRealNameDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_real_name_detail is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/activity_real_name_next_0".equals(tag)) {
          return new ActivityRealNameNextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_real_name_next is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/activity_recharge_history_detail_0".equals(tag)) {
          return new ActivityRechargeHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recharge_history_detail is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/activity_reject_template_0".equals(tag)) {
          return new ActivityRejectTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reject_template is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/activity_remind_scan_0".equals(tag)) {
          return new ActivityRemindScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remind_scan is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/activity_select_express_0".equals(tag)) {
          return new ActivitySelectExpressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_express is invalid. Received: " + tag);
      }
      case  50: {
        // This is the last mapped index. A new layout needs its own case numbered 51 with its own
        // tag string and binding class; without one, requests for it return null from the end of
        // the method instead of building a binding.
        if ("layout/activity_send_sms_0".equals(tag)) {
          return new ActivitySendSmsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_sms is invalid. Received: " + tag);
      }
    }
    // Any index outside 1..50, including 0 and negative values, falls out of the switch and yields
    // null rather than an exception. The caller has to handle that null. No tag check is made in
    // that case, so even a correctly tagged view gets null if its index is not listed.
    return null;
  }

}

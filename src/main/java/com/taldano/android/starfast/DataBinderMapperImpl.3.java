package com.taldano.android.starfast;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldano.android.starfast.databinding.ActivitySetRulesBindingImpl;
import com.taldano.android.starfast.databinding.ActivityShortcutSettingBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySigninRecodeBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySiteDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySiteSortBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySmssignSettingBindingImpl;
import com.taldano.android.starfast.databinding.ActivitySuggestionBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTempProblemEditBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTempRejectEditBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTransferDetailBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTransferListBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTransferRecordBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTransferScanBindingImpl;
import com.taldano.android.starfast.databinding.ActivityTransferShelfBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWaitNotifyBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWaitNotifyEditBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWalletMainBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWithdrawBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWithdrawResultBindingImpl;
import com.taldano.android.starfast.databinding.ActivityWxNotifySettingBindingImpl;
import com.taldano.android.starfast.databinding.ActivityYhCustomAddBindingImpl;
import com.taldano.android.starfast.databinding.AdFailDialogBindingImpl;
import com.taldano.android.starfast.databinding.AdMainDialogBindingImpl;
import com.taldano.android.starfast.databinding.AdSuccessDialogBindingImpl;
import com.taldano.android.starfast.databinding.AddCooExpressBindingImpl;
import com.taldano.android.starfast.databinding.AddTemplateActivityBindingImpl;
import com.taldano.android.starfast.databinding.AllianceUserListItemBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentFullPhoneBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentListBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentListItemBillInfoBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentListItemBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentPickupBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentPickupListItemBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentScanRateBindingImpl;
import com.taldano.android.starfast.databinding.AppointmentScanRateListItemBindingImpl;
import com.taldano.android.starfast.databinding.ArrangeNotifyBindingImpl;
import com.taldano.android.starfast.databinding.ArrangeScanBindingImpl;
import com.taldano.android.starfast.databinding.ArrangeScanListItemBindingImpl;
import com.taldano.android.starfast.databinding.ArrowFooterViewBindingImpl;
import com.taldano.android.starfast.databinding.BarChartHorizonalBindingImpl;
import com.taldano.android.starfast.databinding.BatchPickupBindingImpl;
import com.taldano.android.starfast.databinding.BindAllianceBindingImpl;
import com.taldano.android.starfast.databinding.BindTwinkleBindingImpl;
import com.taldano.android.starfast.databinding.BindWxAccountBindingImpl;
import com.taldano.android.starfast.databinding.BluetoothDeviceItemBindingImpl;
import com.taldano.android.starfast.databinding.BscanBindingImpl;
import com.taldano.android.starfast.databinding.BtDeviceListBindingImpl;
import com.taldano.android.starfast.databinding.BtEofDialogBindingImpl;
import com.taldano.android.starfast.databinding.BtEofDialogItemBindingImpl;
import com.taldano.android.starfast.databinding.BtSettingsBindingImpl;

/**
 * Maps layout ids to their binding classes. Each id here is tied to exactly one layout tag and one
 * binding class. All three must change together, or the tag check for that id fails at runtime.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layout ids 51 to 100 after checking the root view's tag.
  private final ViewDataBinding createLayoutBinding(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Dispatches on layoutId alone. The tag is checked only inside the matching case, so an id
    // outside 51 to 100 never has its tag examined and falls to the default branch.
    switch(layoutId) {
      // This is the first id in this method's range. Every case below follows the same pattern:
      // compare the tag, build the binding on a match, and otherwise throw.
      case  51: {
        // The literal is the receiver of equals, so a null tag compares false and reaches the
        // throw below as "Received: null" instead of raising a NullPointerException. The tag is an
        // Object, so only a String with exactly this content matches.
        if ("layout/activity_set_rules_0".equals(tag)) {
          // The binding is built only after the tag matched, so it is never attached to a view
          // whose root was tagged for a different layout.
          return new ActivitySetRulesBindingImpl(component, view);
        }
        // A known id with a wrong tag throws rather than returning null. This lets callers tell a
        // mismatched view apart from an id this method does not handle. The received tag is put in
        // the message to show which layout the view actually came from.
        throw new IllegalArgumentException("The tag for activity_set_rules is invalid. Received: " + tag);
      }
      case  52: {
        // Only the "_0" suffix is accepted for each layout. A root tagged with any other suffix
        // under the same layout name is rejected here as invalid.
        if ("layout/activity_shortcut_setting_0".equals(tag)) {
          return new ActivityShortcutSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shortcut_setting is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/activity_signin_recode_0".equals(tag)) {
          return new ActivitySigninRecodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_signin_recode is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/activity_site_detail_0".equals(tag)) {
          return new ActivitySiteDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_site_detail is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/activity_site_sort_0".equals(tag)) {
          return new ActivitySiteSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_site_sort is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/activity_smssign_setting_0".equals(tag)) {
          return new ActivitySmssignSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smssign_setting is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/activity_suggestion_0".equals(tag)) {
          return new ActivitySuggestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_suggestion is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/activity_temp_problem_edit_0".equals(tag)) {
          return new ActivityTempProblemEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temp_problem_edit is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/activity_temp_reject_edit_0".equals(tag)) {
          return new ActivityTempRejectEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temp_reject_edit is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/activity_transfer_detail_0".equals(tag)) {
          return new ActivityTransferDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_detail is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/activity_transfer_list_0".equals(tag)) {
          return new ActivityTransferListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_list is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/activity_transfer_record_0".equals(tag)) {
          return new ActivityTransferRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_record is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/activity_transfer_scan_0".equals(tag)) {
          return new ActivityTransferScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_scan is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/activity_transfer_shelf_0".equals(tag)) {
          return new ActivityTransferShelfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_shelf is invalid. Received: " + tag);
      }
      // The tags for ids 65 and 66 share the "activity_wait_notify" stem. Exact equality keeps
      // them apart, whereas a looser match on the name would let either tag pass both checks.
      case  65: {
        if ("layout/activity_wait_notify_0".equals(tag)) {
          return new ActivityWaitNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wait_notify is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/activity_wait_notify_edit_0".equals(tag)) {
          return new ActivityWaitNotifyEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wait_notify_edit is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/activity_wallet_main_0".equals(tag)) {
          return new ActivityWalletMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallet_main is invalid. Received: " + tag);
      }
      // Example: layoutId 68 with tag "layout/activity_withdraw_0" returns an
      // ActivityWithdrawBindingImpl. The same id with "layout/activity_withdraw_result_0" throws,
      // because that tag belongs to id 69.
      case  68: {
        if ("layout/activity_withdraw_0".equals(tag)) {
          return new ActivityWithdrawBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/activity_withdraw_result_0".equals(tag)) {
          return new ActivityWithdrawResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw_result is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/activity_wx_notify_setting_0".equals(tag)) {
          return new ActivityWxNotifySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wx_notify_setting is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/activity_yh_custom_add_0".equals(tag)) {
          return new ActivityYhCustomAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_yh_custom_add is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/ad_fail_dialog_0".equals(tag)) {
          return new AdFailDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ad_fail_dialog is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/ad_main_dialog_0".equals(tag)) {
          return new AdMainDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ad_main_dialog is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/ad_success_dialog_0".equals(tag)) {
          return new AdSuccessDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ad_success_dialog is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/add_coo_express_0".equals(tag)) {
          return new AddCooExpressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_coo_express is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/add_template_activity_0".equals(tag)) {
          return new AddTemplateActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_template_activity is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/alliance_user_list_item_0".equals(tag)) {
          return new AllianceUserListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for alliance_user_list_item is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/appointment_full_phone_0".equals(tag)) {
          return new AppointmentFullPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_full_phone is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/appointment_list_0".equals(tag)) {
          return new AppointmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_list is invalid. Received: " + tag);
      }
      // Exact equality keeps ids 79 and 80 apart even though both layout names begin with
      // "appointment_list". A prefix or contains test would let either tag match both ids.
      case  80: {
        if ("layout/appointment_list_item_0".equals(tag)) {
          return new AppointmentListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_list_item is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/appointment_list_item_bill_info_0".equals(tag)) {
          return new AppointmentListItemBillInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_list_item_bill_info is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/appointment_pickup_0".equals(tag)) {
          return new AppointmentPickupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_pickup is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/appointment_pickup_list_item_0".equals(tag)) {
          return new AppointmentPickupListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_pickup_list_item is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/appointment_scan_rate_0".equals(tag)) {
          return new AppointmentScanRateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_scan_rate is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/appointment_scan_rate_list_item_0".equals(tag)) {
          return new AppointmentScanRateListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_scan_rate_list_item is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/arrange_notify_0".equals(tag)) {
          return new ArrangeNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for arrange_notify is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/arrange_scan_0".equals(tag)) {
          return new ArrangeScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for arrange_scan is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/arrange_scan_list_item_0".equals(tag)) {
          return new ArrangeScanListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for arrange_scan_list_item is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/arrow_footer_view_0".equals(tag)) {
          return new ArrowFooterViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for arrow_footer_view is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/bar_chart_horizonal_0".equals(tag)) {
          return new BarChartHorizonalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bar_chart_horizonal is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/batch_pickup_0".equals(tag)) {
          return new BatchPickupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for batch_pickup is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/bind_alliance_0".equals(tag)) {
          return new BindAllianceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bind_alliance is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/bind_twinkle_0".equals(tag)) {
          return new BindTwinkleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bind_twinkle is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/bind_wx_account_0".equals(tag)) {
          return new BindWxAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bind_wx_account is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/bluetooth_device_item_0".equals(tag)) {
          return new BluetoothDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bluetooth_device_item is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/bscan_0".equals(tag)) {
          return new BscanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bscan is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/bt_device_list_0".equals(tag)) {
          return new BtDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bt_device_list is invalid. Received: " + tag);
      }
      // The tags for ids 98 and 99 differ only by "_item". Swapping the literals between these two
      // cases would make both layouts throw, even though each binding class would still compile.
      case  98: {
        if ("layout/bt_eof_dialog_0".equals(tag)) {
          return new BtEofDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bt_eof_dialog is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/bt_eof_dialog_item_0".equals(tag)) {
          return new BtEofDialogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bt_eof_dialog_item is invalid. Received: " + tag);
      }
      // This is the last id in this method's range. An id added after 100 needs its own case here,
      // or it falls to the default branch and yields null.
      case  100: {
        if ("layout/bt_settings_0".equals(tag)) {
          return new BtSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bt_settings is invalid. Received: " + tag);
      }
      // Null here means the id is outside 51 to 100, not that the tag was wrong, since a wrong tag
      // for a known id always throws above. Any caller must check for null before using the result
      // as a binding.
      default: {
        return null;
      }
    }
  }

}

package com.taldano.android.starfast;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldano.android.starfast.databinding.CameraCertificateBindingImpl;
import com.taldano.android.starfast.databinding.ChangeMyPhoneNumberBindingImpl;
import com.taldano.android.starfast.databinding.ChargeActivityBindingImpl;
import com.taldano.android.starfast.databinding.ChargeHistoryItemBindingImpl;
import com.taldano.android.starfast.databinding.ChargeResultLayoutBindingImpl;
import com.taldano.android.starfast.databinding.ChatPoilistItemLayoutBindingImpl;
import com.taldano.android.starfast.databinding.CodeRuleDialogBindingImpl;
import com.taldano.android.starfast.databinding.CodeRuleDialogItemBindingImpl;
import com.taldano.android.starfast.databinding.CodeRuleManageBindingImpl;
import com.taldano.android.starfast.databinding.CodeRuleManageListFooterBindingImpl;
import com.taldano.android.starfast.databinding.CodeRuleManageListItemBindingImpl;
import com.taldano.android.starfast.databinding.CommHistoryItemBindingImpl;
import com.taldano.android.starfast.databinding.ConsumeDetailBindingImpl;
import com.taldano.android.starfast.databinding.ConsumeDetailListItemBindingImpl;
import com.taldano.android.starfast.databinding.CooperateExpressListItemBindingImpl;
import com.taldano.android.starfast.databinding.CourierDialogBindingImpl;
import com.taldano.android.starfast.databinding.CourierDialogItemBindingImpl;
import com.taldano.android.starfast.databinding.CrashPageBindingImpl;
import com.taldano.android.starfast.databinding.CustomerDetailBindingImpl;
import com.taldano.android.starfast.databinding.CustomerEditBindingImpl;
import com.taldano.android.starfast.databinding.CustomerListItemBindingImpl;
import com.taldano.android.starfast.databinding.CustomerSearchBindingImpl;
import com.taldano.android.starfast.databinding.DialogAgreementBindingImpl;
import com.taldano.android.starfast.databinding.DialogArriveSitecodeBindingImpl;
import com.taldano.android.starfast.databinding.DialogBindYtoBindingImpl;
import com.taldano.android.starfast.databinding.DialogBluetoothTypeBindingImpl;
import com.taldano.android.starfast.databinding.DialogCertificateStatusBindingImpl;
import com.taldano.android.starfast.databinding.DialogChangeSiteBindingImpl;
import com.taldano.android.starfast.databinding.DialogChooseNotifyBindingImpl;
import com.taldano.android.starfast.databinding.DialogCodeRepeatNotifyBindingImpl;
import com.taldano.android.starfast.databinding.DialogCommStyleBindingImpl;
import com.taldano.android.starfast.databinding.DialogCommunicationSiteShareBindingImpl;
import com.taldano.android.starfast.databinding.DialogCustomTimeBindingImpl;
import com.taldano.android.starfast.databinding.DialogDispatchAreaBindingImpl;
import com.taldano.android.starfast.databinding.DialogEditPhonenumBindingImpl;
import com.taldano.android.starfast.databinding.DialogFragmentInputBillCodeBindingImpl;
import com.taldano.android.starfast.databinding.DialogGuoguoPushRuleBindingImpl;
import com.taldano.android.starfast.databinding.DialogHomePopupBindingImpl;
import com.taldano.android.starfast.databinding.DialogInboundNotifyBindingImpl;
import com.taldano.android.starfast.databinding.DialogInventoryMultipleChoiceBindingImpl;
import com.taldano.android.starfast.databinding.DialogMessageTypeBindingImpl;
import com.taldano.android.starfast.databinding.DialogNewVersionBindingImpl;
import com.taldano.android.starfast.databinding.DialogNotifyFailRemoveBindingImpl;
import com.taldano.android.starfast.databinding.DialogOtherExpDredgeBindingImpl;
import com.taldano.android.starfast.databinding.DialogPossibleReceiverBindingImpl;
import com.taldano.android.starfast.databinding.DialogProblemAddBillBindingImpl;
import com.taldano.android.starfast.databinding.DialogRecordYunhuBindingImpl;
import com.taldano.android.starfast.databinding.DialogRejectAddBillBindingImpl;
import com.taldano.android.starfast.databinding.DialogScanRateNotPassBindingImpl;
import com.taldano.android.starfast.databinding.DialogSecretPhoneConfirmBindingImpl;

/**
 * Maps this package's data-binding layouts to their generated binding classes. It turns an
 * internal layout id and an already inflated root view into the matching binding, and refuses a
 * view whose tag names a different layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal ids run without gaps from 101 to 150, one per layout, in alphabetical order of
   * the layout name. Each must stay unique because it selects exactly one case in createBinding.
   * The numbers mean something only inside this class.
   */
  private static final int LAYOUT_CAMERACERTIFICATE = 101;

  private static final int LAYOUT_CHANGEMYPHONENUMBER = 102;

  private static final int LAYOUT_CHARGEACTIVITY = 103;

  private static final int LAYOUT_CHARGEHISTORYITEM = 104;

  private static final int LAYOUT_CHARGERESULTLAYOUT = 105;

  private static final int LAYOUT_CHATPOILISTITEMLAYOUT = 106;

  private static final int LAYOUT_CODERULEDIALOG = 107;

  private static final int LAYOUT_CODERULEDIALOGITEM = 108;

  private static final int LAYOUT_CODERULEMANAGE = 109;

  private static final int LAYOUT_CODERULEMANAGELISTFOOTER = 110;

  private static final int LAYOUT_CODERULEMANAGELISTITEM = 111;

  private static final int LAYOUT_COMMHISTORYITEM = 112;

  private static final int LAYOUT_CONSUMEDETAIL = 113;

  private static final int LAYOUT_CONSUMEDETAILLISTITEM = 114;

  private static final int LAYOUT_COOPERATEEXPRESSLISTITEM = 115;

  private static final int LAYOUT_COURIERDIALOG = 116;

  private static final int LAYOUT_COURIERDIALOGITEM = 117;

  private static final int LAYOUT_CRASHPAGE = 118;

  private static final int LAYOUT_CUSTOMERDETAIL = 119;

  private static final int LAYOUT_CUSTOMEREDIT = 120;

  private static final int LAYOUT_CUSTOMERLISTITEM = 121;

  private static final int LAYOUT_CUSTOMERSEARCH = 122;

  private static final int LAYOUT_DIALOGAGREEMENT = 123;

  private static final int LAYOUT_DIALOGARRIVESITECODE = 124;

  private static final int LAYOUT_DIALOGBINDYTO = 125;

  private static final int LAYOUT_DIALOGBLUETOOTHTYPE = 126;

  private static final int LAYOUT_DIALOGCERTIFICATESTATUS = 127;

  private static final int LAYOUT_DIALOGCHANGESITE = 128;

  private static final int LAYOUT_DIALOGCHOOSENOTIFY = 129;

  private static final int LAYOUT_DIALOGCODEREPEATNOTIFY = 130;

  private static final int LAYOUT_DIALOGCOMMSTYLE = 131;

  private static final int LAYOUT_DIALOGCOMMUNICATIONSITESHARE = 132;

  private static final int LAYOUT_DIALOGCUSTOMTIME = 133;

  private static final int LAYOUT_DIALOGDISPATCHAREA = 134;

  private static final int LAYOUT_DIALOGEDITPHONENUM = 135;

  private static final int LAYOUT_DIALOGFRAGMENTINPUTBILLCODE = 136;

  private static final int LAYOUT_DIALOGGUOGUOPUSHRULE = 137;

  private static final int LAYOUT_DIALOGHOMEPOPUP = 138;

  private static final int LAYOUT_DIALOGINBOUNDNOTIFY = 139;

  private static final int LAYOUT_DIALOGINVENTORYMULTIPLECHOICE = 140;

  private static final int LAYOUT_DIALOGMESSAGETYPE = 141;

  private static final int LAYOUT_DIALOGNEWVERSION = 142;

  private static final int LAYOUT_DIALOGNOTIFYFAILREMOVE = 143;

  private static final int LAYOUT_DIALOGOTHEREXPDREDGE = 144;

  private static final int LAYOUT_DIALOGPOSSIBLERECEIVER = 145;

  private static final int LAYOUT_DIALOGPROBLEMADDBILL = 146;

  private static final int LAYOUT_DIALOGRECORDYUNHU = 147;

  private static final int LAYOUT_DIALOGREJECTADDBILL = 148;

  private static final int LAYOUT_DIALOGSCANRATENOTPASS = 149;

  /**
   * This is the highest id in use. A new layout takes the next free value, 151, and also needs its
   * own case in createBinding with its tag literal and binding class. Adding only the constant
   * lets that id fall through to return null.
   */
  private static final int LAYOUT_DIALOGSECRETPHONECONFIRM = 150;

  // Builds the binding for layout ids 101 to 150 after checking the view's tag; null for other ids.
  private final ViewDataBinding createBinding(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // The switch keys on the private LAYOUT_ constants, not on Android resource ids, so a caller
    // must first turn a layout into one of these numbers. Two constants with the same value would
    // give duplicate case labels, which the compiler rejects.
    switch (internalId) {
      // Each case is a braced block that ends in a return or a throw, so no case falls through
      // into the next. Reordering the cases therefore changes nothing.
      case LAYOUT_CAMERACERTIFICATE: {
        // equals is called on the literal, so a null tag is just unequal and reaches the throw
        // below instead of causing a NullPointerException. The match is exact and case sensitive,
        // including the "layout/" prefix and the "_0" suffix.
        if ("layout/camera_certificate_0".equals(tag)) {
          // The binding is built over the view that was passed in, as in every case below. This
          // method inflates nothing, so the view must already be the root of the layout named by
          // the tag.
          return new CameraCertificateBindingImpl(component, view);
        }
        // A known id with the wrong tag is a hard failure, not a null, so it can't be mistaken for
        // an unknown id. The message carries the received tag, printed as "null" when the view has
        // none, so a mismatched view can be traced.
        throw new IllegalArgumentException("The tag for camera_certificate is invalid. Received: " + tag);
      }
      case LAYOUT_CHANGEMYPHONENUMBER: {
        // The id and the tag must name the same layout. For example, id 102 with tag
        // "layout/change_my_phone_number_0" gives a ChangeMyPhoneNumberBindingImpl. The same id
        // with "layout/charge_activity_0" throws, even though that tag is valid for id 103.
        if ("layout/change_my_phone_number_0".equals(tag)) {
          return new ChangeMyPhoneNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_my_phone_number is invalid. Received: " + tag);
      }
      case LAYOUT_CHARGEACTIVITY: {
        if ("layout/charge_activity_0".equals(tag)) {
          return new ChargeActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for charge_activity is invalid. Received: " + tag);
      }
      case LAYOUT_CHARGEHISTORYITEM: {
        if ("layout/charge_history_item_0".equals(tag)) {
          return new ChargeHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for charge_history_item is invalid. Received: " + tag);
      }
      case LAYOUT_CHARGERESULTLAYOUT: {
        if ("layout/charge_result_layout_0".equals(tag)) {
          return new ChargeResultLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for charge_result_layout is invalid. Received: " + tag);
      }
      case LAYOUT_CHATPOILISTITEMLAYOUT: {
        // The literal, the message text, the constant and the imported class all follow the layout
        // name, here chat_poilist_item_layout. Renaming the layout means changing all four
        // together, or the tag check will reject every view of that layout.
        if ("layout/chat_poilist_item_layout_0".equals(tag)) {
          return new ChatPoilistItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_poilist_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_CODERULEDIALOG: {
        if ("layout/code_rule_dialog_0".equals(tag)) {
          return new CodeRuleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_rule_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_CODERULEDIALOGITEM: {
        if ("layout/code_rule_dialog_item_0".equals(tag)) {
          return new CodeRuleDialogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_rule_dialog_item is invalid. Received: " + tag);
      }
      case LAYOUT_CODERULEMANAGE: {
        if ("layout/code_rule_manage_0".equals(tag)) {
          return new CodeRuleManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_rule_manage is invalid. Received: " + tag);
      }
      case LAYOUT_CODERULEMANAGELISTFOOTER: {
        if ("layout/code_rule_manage_list_footer_0".equals(tag)) {
          return new CodeRuleManageListFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_rule_manage_list_footer is invalid. Received: " + tag);
      }
      case LAYOUT_CODERULEMANAGELISTITEM: {
        if ("layout/code_rule_manage_list_item_0".equals(tag)) {
          return new CodeRuleManageListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_rule_manage_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_COMMHISTORYITEM: {
        if ("layout/comm_history_item_0".equals(tag)) {
          return new CommHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comm_history_item is invalid. Received: " + tag);
      }
      case LAYOUT_CONSUMEDETAIL: {
        if ("layout/consume_detail_0".equals(tag)) {
          return new ConsumeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for consume_detail is invalid. Received: " + tag);
      }
      case LAYOUT_CONSUMEDETAILLISTITEM: {
        if ("layout/consume_detail_list_item_0".equals(tag)) {
          return new ConsumeDetailListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for consume_detail_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_COOPERATEEXPRESSLISTITEM: {
        if ("layout/cooperate_express_list_item_0".equals(tag)) {
          return new CooperateExpressListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cooperate_express_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_COURIERDIALOG: {
        if ("layout/courier_dialog_0".equals(tag)) {
          return new CourierDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for courier_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_COURIERDIALOGITEM: {
        if ("layout/courier_dialog_item_0".equals(tag)) {
          return new CourierDialogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for courier_dialog_item is invalid. Received: " + tag);
      }
      case LAYOUT_CRASHPAGE: {
        if ("layout/crash_page_0".equals(tag)) {
          return new CrashPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for crash_page is invalid. Received: " + tag);
      }
      case LAYOUT_CUSTOMERDETAIL: {
        if ("layout/customer_detail_0".equals(tag)) {
          return new CustomerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customer_detail is invalid. Received: " + tag);
      }
      case LAYOUT_CUSTOMEREDIT: {
        if ("layout/customer_edit_0".equals(tag)) {
          return new CustomerEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customer_edit is invalid. Received: " + tag);
      }
      case LAYOUT_CUSTOMERLISTITEM: {
        if ("layout/customer_list_item_0".equals(tag)) {
          return new CustomerListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customer_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_CUSTOMERSEARCH: {
        if ("layout/customer_search_0".equals(tag)) {
          return new CustomerSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customer_search is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGAGREEMENT: {
        if ("layout/dialog_agreement_0".equals(tag)) {
          return new DialogAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_agreement is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGARRIVESITECODE: {
        if ("layout/dialog_arrive_sitecode_0".equals(tag)) {
          return new DialogArriveSitecodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_arrive_sitecode is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBINDYTO: {
        if ("layout/dialog_bind_yto_0".equals(tag)) {
          return new DialogBindYtoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bind_yto is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBLUETOOTHTYPE: {
        if ("layout/dialog_bluetooth_type_0".equals(tag)) {
          return new DialogBluetoothTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bluetooth_type is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCERTIFICATESTATUS: {
        if ("layout/dialog_certificate_status_0".equals(tag)) {
          return new DialogCertificateStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_certificate_status is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCHANGESITE: {
        if ("layout/dialog_change_site_0".equals(tag)) {
          return new DialogChangeSiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_site is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCHOOSENOTIFY: {
        if ("layout/dialog_choose_notify_0".equals(tag)) {
          return new DialogChooseNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_notify is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCODEREPEATNOTIFY: {
        if ("layout/dialog_code_repeat_notify_0".equals(tag)) {
          return new DialogCodeRepeatNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_code_repeat_notify is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCOMMSTYLE: {
        if ("layout/dialog_comm_style_0".equals(tag)) {
          return new DialogCommStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_comm_style is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCOMMUNICATIONSITESHARE: {
        if ("layout/dialog_communication_site_share_0".equals(tag)) {
          return new DialogCommunicationSiteShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_communication_site_share is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCUSTOMTIME: {
        if ("layout/dialog_custom_time_0".equals(tag)) {
          return new DialogCustomTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_time is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGDISPATCHAREA: {
        if ("layout/dialog_dispatch_area_0".equals(tag)) {
          return new DialogDispatchAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dispatch_area is invalid. Received: " + tag);
      }
      // The tag uses the layout name exactly as written, dialog_edit_phonenum, not the split words
      // of the class name. The check compares strings only, so a near miss in spelling lands on
      // the throw below.
      case LAYOUT_DIALOGEDITPHONENUM: {
        if ("layout/dialog_edit_phonenum_0".equals(tag)) {
          return new DialogEditPhonenumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_phonenum is invalid. Received: " + tag);
      }
      // The longest tag in the table still follows the same "layout/" plus name plus "_0" pattern.
      // No case trims, lowercases or prefix-matches the tag, so any extra character in the view's
      // tag is rejected.
      case LAYOUT_DIALOGFRAGMENTINPUTBILLCODE: {
        if ("layout/dialog_fragment_input_bill_code_0".equals(tag)) {
          return new DialogFragmentInputBillCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_input_bill_code is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGGUOGUOPUSHRULE: {
        if ("layout/dialog_guoguo_push_rule_0".equals(tag)) {
          return new DialogGuoguoPushRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_guoguo_push_rule is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGHOMEPOPUP: {
        if ("layout/dialog_home_popup_0".equals(tag)) {
          return new DialogHomePopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_home_popup is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGINBOUNDNOTIFY: {
        if ("layout/dialog_inbound_notify_0".equals(tag)) {
          return new DialogInboundNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_inbound_notify is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGINVENTORYMULTIPLECHOICE: {
        if ("layout/dialog_inventory_multiple_choice_0".equals(tag)) {
          return new DialogInventoryMultipleChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_inventory_multiple_choice is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMESSAGETYPE: {
        if ("layout/dialog_message_type_0".equals(tag)) {
          return new DialogMessageTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_message_type is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGNEWVERSION: {
        if ("layout/dialog_new_version_0".equals(tag)) {
          return new DialogNewVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_version is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGNOTIFYFAILREMOVE: {
        if ("layout/dialog_notify_fail_remove_0".equals(tag)) {
          return new DialogNotifyFailRemoveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notify_fail_remove is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGOTHEREXPDREDGE: {
        if ("layout/dialog_other_exp_dredge_0".equals(tag)) {
          return new DialogOtherExpDredgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_other_exp_dredge is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPOSSIBLERECEIVER: {
        if ("layout/dialog_possible_receiver_0".equals(tag)) {
          return new DialogPossibleReceiverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_possible_receiver is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPROBLEMADDBILL: {
        if ("layout/dialog_problem_add_bill_0".equals(tag)) {
          return new DialogProblemAddBillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_problem_add_bill is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGRECORDYUNHU: {
        if ("layout/dialog_record_yunhu_0".equals(tag)) {
          return new DialogRecordYunhuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_record_yunhu is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGREJECTADDBILL: {
        if ("layout/dialog_reject_add_bill_0".equals(tag)) {
          return new DialogRejectAddBillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reject_add_bill is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSCANRATENOTPASS: {
        if ("layout/dialog_scan_rate_not_pass_0".equals(tag)) {
          return new DialogScanRateNotPassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scan_rate_not_pass is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSECRETPHONECONFIRM: {
        if ("layout/dialog_secret_phone_confirm_0".equals(tag)) {
          return new DialogSecretPhoneConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_secret_phone_confirm is invalid. Received: " + tag);
      }
    }
    // Only ids outside 101 to 150 get here, because every case above either returns or throws. A
    // caller must treat null as "this mapper does not know the layout", which is a different
    // outcome from the exception thrown for a bad tag.
    return null;
  }
}

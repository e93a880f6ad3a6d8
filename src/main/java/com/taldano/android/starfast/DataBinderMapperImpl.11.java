package com.taldano.android.starfast;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

// Nested lookup tables: layout resource names to layout ids, and binding keys to their names.
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Holder class for the layout table. Java runs this class's static block only when idsByName is
   * first read, not when DataBinderMapperImpl loads. The 430 puts below therefore cost nothing
   * until the first layout lookup. The JVM runs class initialization once and under a lock, so
   * threads that race on the first lookup all see the fully filled map.
   */
  private static class LayoutIdLookup {
    /**
     * Capacity 430 equals the number of entries below. HashMap rounds it up to 512 buckets, and at
     * the 0.75 load factor the resize threshold is 384. Filling all 430 entries therefore triggers
     * one resize to 1024 buckets, during class initialization only. Only the reference is final;
     * the map itself stays mutable. It is filled only by the static block, so reads from any
     * thread after initialization see the same contents as long as nothing else calls put.
     */
    static final HashMap<String, Integer> idsByName = new HashMap<>(430);

    static {
      // Every key is "layout/" plus the layout resource name plus "_0", and the value is the
      // R.layout id of that same name. For example, "about" becomes "layout/about_0". A lookup
      // with any other spelling, such as a missing "_0" or a "layout/" prefix in a different case,
      // finds no entry, and HashMap.get returns null for it. A new layout needs an entry in
      // exactly this form.
      idsByName.put("layout/about_0", com.taldano.android.starfast.R.layout.about);
      // Entries are kept in ASCII order of the resource name, so "_" (0x5F) sorts before any
      // lowercase letter. This is why "activity_account_bind" precedes
      // "activity_account_bind_others". The map does not depend on this order, but keeping it
      // makes a repeated name easy to spot. HashMap.put with a repeated key replaces the earlier
      // id and leaves one entry fewer than there are lines.
      idsByName.put("layout/activity_account_bind_0", com.taldano.android.starfast.R.layout.activity_account_bind);
      idsByName.put("layout/activity_account_bind_others_0", com.taldano.android.starfast.R.layout.activity_account_bind_others);
      idsByName.put("layout/activity_account_bind_result_0", com.taldano.android.starfast.R.layout.activity_account_bind_result);
      idsByName.put("layout/activity_account_bind_scan_0", com.taldano.android.starfast.R.layout.activity_account_bind_scan);
      idsByName.put("layout/activity_appointment_save_detail_0", com.taldano.android.starfast.R.layout.activity_appointment_save_detail);
      idsByName.put("layout/activity_batch_problem_0", com.taldano.android.starfast.R.layout.activity_batch_problem);
      idsByName.put("layout/activity_call_before_his_0", com.taldano.android.starfast.R.layout.activity_call_before_his);
      idsByName.put("layout/activity_change_pwd_0", com.taldano.android.starfast.R.layout.activity_change_pwd);
      idsByName.put("layout/activity_charge_history_0", com.taldano.android.starfast.R.layout.activity_charge_history);
      idsByName.put("layout/activity_code_modify_0", com.taldano.android.starfast.R.layout.activity_code_modify);
      idsByName.put("layout/activity_courier_add_0", com.taldano.android.starfast.R.layout.activity_courier_add);
      idsByName.put("layout/activity_courier_list_0", com.taldano.android.starfast.R.layout.activity_courier_list);
      idsByName.put("layout/activity_edit_transaction_pwd_0", com.taldano.android.starfast.R.layout.activity_edit_transaction_pwd);
      idsByName.put("layout/activity_exp_dredge_setting_0", com.taldano.android.starfast.R.layout.activity_exp_dredge_setting);
      idsByName.put("layout/activity_express_site_inquiry_0", com.taldano.android.starfast.R.layout.activity_express_site_inquiry);
      idsByName.put("layout/activity_guoguo_status_0", com.taldano.android.starfast.R.layout.activity_guoguo_status);
      idsByName.put("layout/activity_has_account_bind_0", com.taldano.android.starfast.R.layout.activity_has_account_bind);
      idsByName.put("layout/activity_help_and_suggestion_0", com.taldano.android.starfast.R.layout.activity_help_and_suggestion);
      idsByName.put("layout/activity_help_function_0", com.taldano.android.starfast.R.layout.activity_help_function);
      idsByName.put("layout/activity_import_dispatch_0", com.taldano.android.starfast.R.layout.activity_import_dispatch);
      idsByName.put("layout/activity_inbound_tips_0", com.taldano.android.starfast.R.layout.activity_inbound_tips);
      idsByName.put("layout/activity_instructions_search_0", com.taldano.android.starfast.R.layout.activity_instructions_search);
      idsByName.put("layout/activity_inventory_bound_0", com.taldano.android.starfast.R.layout.activity_inventory_bound);
      idsByName.put("layout/activity_inventory_bound_list_0", com.taldano.android.starfast.R.layout.activity_inventory_bound_list);
      idsByName.put("layout/activity_logistics_details_0", com.taldano.android.starfast.R.layout.activity_logistics_details);
      idsByName.put("layout/activity_my_order_code_0", com.taldano.android.starfast.R.layout.activity_my_order_code);
      idsByName.put("layout/activity_need_dispatch_express_0", com.taldano.android.starfast.R.layout.activity_need_dispatch_express);
      idsByName.put("layout/activity_notify_detail_0", com.taldano.android.starfast.R.layout.activity_notify_detail);
      idsByName.put("layout/activity_open_courier_service_0", com.taldano.android.starfast.R.layout.activity_open_courier_service);
      idsByName.put("layout/activity_open_wallet_0", com.taldano.android.starfast.R.layout.activity_open_wallet);
      idsByName.put("layout/activity_order_qrcode_list_0", com.taldano.android.starfast.R.layout.activity_order_qrcode_list);
      idsByName.put("layout/activity_other_exp_phone_0", com.taldano.android.starfast.R.layout.activity_other_exp_phone);
      idsByName.put("layout/activity_over_time_0", com.taldano.android.starfast.R.layout.activity_over_time);
      idsByName.put("layout/activity_phone_call_history_0", com.taldano.android.starfast.R.layout.activity_phone_call_history);
      idsByName.put("layout/activity_photo_single_choose_0", com.taldano.android.starfast.R.layout.activity_photo_single_choose);
      idsByName.put("layout/activity_problem_edit_0", com.taldano.android.starfast.R.layout.activity_problem_edit);
      idsByName.put("layout/activity_problem_history_0", com.taldano.android.starfast.R.layout.activity_problem_history);
      idsByName.put("layout/activity_problem_list_0", com.taldano.android.starfast.R.layout.activity_problem_list);
      idsByName.put("layout/activity_problem_main_0", com.taldano.android.starfast.R.layout.activity_problem_main);
      idsByName.put("layout/activity_problem_template_0", com.taldano.android.starfast.R.layout.activity_problem_template);
      idsByName.put("layout/activity_qrcode_0", com.taldano.android.starfast.R.layout.activity_qrcode);
      idsByName.put("layout/activity_real_name_0", com.taldano.android.starfast.R.layout.activity_real_name);
      idsByName.put("layout/activity_real_name_detail_0", com.taldano.android.starfast.R.layout.activity_real_name_detail);
      idsByName.put("layout/activity_real_name_next_0", com.taldano.android.starfast.R.layout.activity_real_name_next);
      idsByName.put("layout/activity_recharge_history_detail_0", com.taldano.android.starfast.R.layout.activity_recharge_history_detail);
      idsByName.put("layout/activity_reject_template_0", com.taldano.android.starfast.R.layout.activity_reject_template);
      idsByName.put("layout/activity_remind_scan_0", com.taldano.android.starfast.R.layout.activity_remind_scan);
      idsByName.put("layout/activity_select_express_0", com.taldano.android.starfast.R.layout.activity_select_express);
      idsByName.put("layout/activity_send_sms_0", com.taldano.android.starfast.R.layout.activity_send_sms);
      idsByName.put("layout/activity_set_rules_0", com.taldano.android.starfast.R.layout.activity_set_rules);
      idsByName.put("layout/activity_shortcut_setting_0", com.taldano.android.starfast.R.layout.activity_shortcut_setting);
      idsByName.put("layout/activity_signin_recode_0", com.taldano.android.starfast.R.layout.activity_signin_recode);
      idsByName.put("layout/activity_site_detail_0", com.taldano.android.starfast.R.layout.activity_site_detail);
      idsByName.put("layout/activity_site_sort_0", com.taldano.android.starfast.R.layout.activity_site_sort);
      idsByName.put("layout/activity_smssign_setting_0", com.taldano.android.starfast.R.layout.activity_smssign_setting);
      idsByName.put("layout/activity_suggestion_0", com.taldano.android.starfast.R.layout.activity_suggestion);
      idsByName.put("layout/activity_temp_problem_edit_0", com.taldano.android.starfast.R.layout.activity_temp_problem_edit);
      idsByName.put("layout/activity_temp_reject_edit_0", com.taldano.android.starfast.R.layout.activity_temp_reject_edit);
      idsByName.put("layout/activity_transfer_detail_0", com.taldano.android.starfast.R.layout.activity_transfer_detail);
      idsByName.put("layout/activity_transfer_list_0", com.taldano.android.starfast.R.layout.activity_transfer_list);
      idsByName.put("layout/activity_transfer_record_0", com.taldano.android.starfast.R.layout.activity_transfer_record);
      idsByName.put("layout/activity_transfer_scan_0", com.taldano.android.starfast.R.layout.activity_transfer_scan);
      idsByName.put("layout/activity_transfer_shelf_0", com.taldano.android.starfast.R.layout.activity_transfer_shelf);
      idsByName.put("layout/activity_wait_notify_0", com.taldano.android.starfast.R.layout.activity_wait_notify);
      idsByName.put("layout/activity_wait_notify_edit_0", com.taldano.android.starfast.R.layout.activity_wait_notify_edit);
      idsByName.put("layout/activity_wallet_main_0", com.taldano.android.starfast.R.layout.activity_wallet_main);
      idsByName.put("layout/activity_withdraw_0", com.taldano.android.starfast.R.layout.activity_withdraw);
      idsByName.put("layout/activity_withdraw_result_0", com.taldano.android.starfast.R.layout.activity_withdraw_result);
      idsByName.put("layout/activity_wx_notify_setting_0", com.taldano.android.starfast.R.layout.activity_wx_notify_setting);
      idsByName.put("layout/activity_yh_custom_add_0", com.taldano.android.starfast.R.layout.activity_yh_custom_add);
      // "ad_fail_dialog" follows the "activity_" block because "ad_" sorts before "add" and "adi";
      // "_" is lower than "d" in ASCII.
      idsByName.put("layout/ad_fail_dialog_0", com.taldano.android.starfast.R.layout.ad_fail_dialog);
      idsByName.put("layout/ad_main_dialog_0", com.taldano.android.starfast.R.layout.ad_main_dialog);
      idsByName.put("layout/ad_success_dialog_0", com.taldano.android.starfast.R.layout.ad_success_dialog);
      // "add_coo_express" comes after every "ad_" name because "d" sorts after "_".
      idsByName.put("layout/add_coo_express_0", com.taldano.android.starfast.R.layout.add_coo_express);
      idsByName.put("layout/add_template_activity_0", com.taldano.android.starfast.R.layout.add_template_activity);
      idsByName.put("layout/alliance_user_list_item_0", com.taldano.android.starfast.R.layout.alliance_user_list_item);
      idsByName.put("layout/appointment_full_phone_0", com.taldano.android.starfast.R.layout.appointment_full_phone);
      idsByName.put("layout/appointment_list_0", com.taldano.android.starfast.R.layout.appointment_list);
      idsByName.put("layout/appointment_list_item_0", com.taldano.android.starfast.R.layout.appointment_list_item);
      idsByName.put("layout/appointment_list_item_bill_info_0", com.taldano.android.starfast.R.layout.appointment_list_item_bill_info);
      idsByName.put("layout/appointment_pickup_0", com.taldano.android.starfast.R.layout.appointment_pickup);
      idsByName.put("layout/appointment_pickup_list_item_0", com.taldano.android.starfast.R.layout.appointment_pickup_list_item);
      idsByName.put("layout/appointment_scan_rate_0", com.taldano.android.starfast.R.layout.appointment_scan_rate);
      idsByName.put("layout/appointment_scan_rate_list_item_0", com.taldano.android.starfast.R.layout.appointment_scan_rate_list_item);
      idsByName.put("layout/arrange_notify_0", com.taldano.android.starfast.R.layout.arrange_notify);
      idsByName.put("layout/arrange_scan_0", com.taldano.android.starfast.R.layout.arrange_scan);
      idsByName.put("layout/arrange_scan_list_item_0", com.taldano.android.starfast.R.layout.arrange_scan_list_item);
      idsByName.put("layout/arrow_footer_view_0", com.taldano.android.starfast.R.layout.arrow_footer_view);
      idsByName.put("layout/bar_chart_horizonal_0", com.taldano.android.starfast.R.layout.bar_chart_horizonal);
      idsByName.put("layout/batch_pickup_0", com.taldano.android.starfast.R.layout.batch_pickup);
      idsByName.put("layout/bind_alliance_0", com.taldano.android.starfast.R.layout.bind_alliance);
      idsByName.put("layout/bind_twinkle_0", com.taldano.android.starfast.R.layout.bind_twinkle);
      idsByName.put("layout/bind_wx_account_0", com.taldano.android.starfast.R.layout.bind_wx_account);
      idsByName.put("layout/bluetooth_device_item_0", com.taldano.android.starfast.R.layout.bluetooth_device_item);
      idsByName.put("layout/bscan_0", com.taldano.android.starfast.R.layout.bscan);
      idsByName.put("layout/bt_device_list_0", com.taldano.android.starfast.R.layout.bt_device_list);
      idsByName.put("layout/bt_eof_dialog_0", com.taldano.android.starfast.R.layout.bt_eof_dialog);
      idsByName.put("layout/bt_eof_dialog_item_0", com.taldano.android.starfast.R.layout.bt_eof_dialog_item);
      idsByName.put("layout/bt_settings_0", com.taldano.android.starfast.R.layout.bt_settings);
      idsByName.put("layout/camera_certificate_0", com.taldano.android.starfast.R.layout.camera_certificate);
      idsByName.put("layout/change_my_phone_number_0", com.taldano.android.starfast.R.layout.change_my_phone_number);
      idsByName.put("layout/charge_activity_0", com.taldano.android.starfast.R.layout.charge_activity);
      idsByName.put("layout/charge_history_item_0", com.taldano.android.starfast.R.layout.charge_history_item);
      idsByName.put("layout/charge_result_layout_0", com.taldano.android.starfast.R.layout.charge_result_layout);
      idsByName.put("layout/chat_poilist_item_layout_0", com.taldano.android.starfast.R.layout.chat_poilist_item_layout);
      idsByName.put("layout/code_rule_dialog_0", com.taldano.android.starfast.R.layout.code_rule_dialog);
      idsByName.put("layout/code_rule_dialog_item_0", com.taldano.android.starfast.R.layout.code_rule_dialog_item);
      idsByName.put("layout/code_rule_manage_0", com.taldano.android.starfast.R.layout.code_rule_manage);
      idsByName.put("layout/code_rule_manage_list_footer_0", com.taldano.android.starfast.R.layout.code_rule_manage_list_footer);
      idsByName.put("layout/code_rule_manage_list_item_0", com.taldano.android.starfast.R.layout.code_rule_manage_list_item);
      idsByName.put("layout/comm_history_item_0", com.taldano.android.starfast.R.layout.comm_history_item);
      idsByName.put("layout/consume_detail_0", com.taldano.android.starfast.R.layout.consume_detail);
      idsByName.put("layout/consume_detail_list_item_0", com.taldano.android.starfast.R.layout.consume_detail_list_item);
      idsByName.put("layout/cooperate_express_list_item_0", com.taldano.android.starfast.R.layout.cooperate_express_list_item);
      idsByName.put("layout/courier_dialog_0", com.taldano.android.starfast.R.layout.courier_dialog);
      idsByName.put("layout/courier_dialog_item_0", com.taldano.android.starfast.R.layout.courier_dialog_item);
      idsByName.put("layout/crash_page_0", com.taldano.android.starfast.R.layout.crash_page);
      idsByName.put("layout/customer_detail_0", com.taldano.android.starfast.R.layout.customer_detail);
      idsByName.put("layout/customer_edit_0", com.taldano.android.starfast.R.layout.customer_edit);
      idsByName.put("layout/customer_list_item_0", com.taldano.android.starfast.R.layout.customer_list_item);
      idsByName.put("layout/customer_search_0", com.taldano.android.starfast.R.layout.customer_search);
      idsByName.put("layout/dialog_agreement_0", com.taldano.android.starfast.R.layout.dialog_agreement);
      idsByName.put("layout/dialog_arrive_sitecode_0", com.taldano.android.starfast.R.layout.dialog_arrive_sitecode);
      idsByName.put("layout/dialog_bind_yto_0", com.taldano.android.starfast.R.layout.dialog_bind_yto);
      idsByName.put("layout/dialog_bluetooth_type_0", com.taldano.android.starfast.R.layout.dialog_bluetooth_type);
      idsByName.put("layout/dialog_certificate_status_0", com.taldano.android.starfast.R.layout.dialog_certificate_status);
      idsByName.put("layout/dialog_change_site_0", com.taldano.android.starfast.R.layout.dialog_change_site);
      idsByName.put("layout/dialog_choose_notify_0", com.taldano.android.starfast.R.layout.dialog_choose_notify);
      idsByName.put("layout/dialog_code_repeat_notify_0", com.taldano.android.starfast.R.layout.dialog_code_repeat_notify);
      idsByName.put("layout/dialog_comm_style_0", com.taldano.android.starfast.R.layout.dialog_comm_style);
      idsByName.put("layout/dialog_communication_site_share_0", com.taldano.android.starfast.R.layout.dialog_communication_site_share);
      idsByName.put("layout/dialog_custom_time_0", com.taldano.android.starfast.R.layout.dialog_custom_time);
      idsByName.put("layout/dialog_dispatch_area_0", com.taldano.android.starfast.R.layout.dialog_dispatch_area);
      idsByName.put("layout/dialog_edit_phonenum_0", com.taldano.android.starfast.R.layout.dialog_edit_phonenum);
      idsByName.put("layout/dialog_fragment_input_bill_code_0", com.taldano.android.starfast.R.layout.dialog_fragment_input_bill_code);
      idsByName.put("layout/dialog_guoguo_push_rule_0", com.taldano.android.starfast.R.layout.dialog_guoguo_push_rule);
      idsByName.put("layout/dialog_home_popup_0", com.taldano.android.starfast.R.layout.dialog_home_popup);
      idsByName.put("layout/dialog_inbound_notify_0", com.taldano.android.starfast.R.layout.dialog_inbound_notify);
      idsByName.put("layout/dialog_inventory_multiple_choice_0", com.taldano.android.starfast.R.layout.dialog_inventory_multiple_choice);
      idsByName.put("layout/dialog_message_type_0", com.taldano.android.starfast.R.layout.dialog_message_type);
      idsByName.put("layout/dialog_new_version_0", com.taldano.android.starfast.R.layout.dialog_new_version);
      idsByName.put("layout/dialog_notify_fail_remove_0", com.taldano.android.starfast.R.layout.dialog_notify_fail_remove);
      idsByName.put("layout/dialog_other_exp_dredge_0", com.taldano.android.starfast.R.layout.dialog_other_exp_dredge);
      idsByName.put("layout/dialog_possible_receiver_0", com.taldano.android.starfast.R.layout.dialog_possible_receiver);
      idsByName.put("layout/dialog_problem_add_bill_0", com.taldano.android.starfast.R.layout.dialog_problem_add_bill);
      idsByName.put("layout/dialog_record_yunhu_0", com.taldano.android.starfast.R.layout.dialog_record_yunhu);
      idsByName.put("layout/dialog_reject_add_bill_0", com.taldano.android.starfast.R.layout.dialog_reject_add_bill);
      idsByName.put("layout/dialog_scan_rate_not_pass_0", com.taldano.android.starfast.R.layout.dialog_scan_rate_not_pass);
      idsByName.put("layout/dialog_secret_phone_confirm_0", com.taldano.android.starfast.R.layout.dialog_secret_phone_confirm);
      idsByName.put("layout/dialog_select_time_0", com.taldano.android.starfast.R.layout.dialog_select_time);
      idsByName.put("layout/dialog_send_transfer_msg_0", com.taldano.android.starfast.R.layout.dialog_send_transfer_msg);
      idsByName.put("layout/dialog_sign_not_outbound_0", com.taldano.android.starfast.R.layout.dialog_sign_not_outbound);
      idsByName.put("layout/dialog_site_limit_warn_0", com.taldano.android.starfast.R.layout.dialog_site_limit_warn);
      idsByName.put("layout/dialog_site_locked_0", com.taldano.android.starfast.R.layout.dialog_site_locked);
      idsByName.put("layout/dialog_site_review_result_0", com.taldano.android.starfast.R.layout.dialog_site_review_result);
      idsByName.put("layout/dialog_sync_site_info_0", com.taldano.android.starfast.R.layout.dialog_sync_site_info);
      idsByName.put("layout/dialog_transaction_pwd_0", com.taldano.android.starfast.R.layout.dialog_transaction_pwd);
      idsByName.put("layout/dialog_video_0", com.taldano.android.starfast.R.layout.dialog_video);
      idsByName.put("layout/dialog_web_tip_0", com.taldano.android.starfast.R.layout.dialog_web_tip);
      idsByName.put("layout/dialog_yunhu_phone_call_tips_0", com.taldano.android.starfast.R.layout.dialog_yunhu_phone_call_tips);
      // "discovery" follows the "dialog_" block because "dia" sorts before "dis".
      idsByName.put("layout/discovery_0", com.taldano.android.starfast.R.layout.discovery);
      idsByName.put("layout/empty_view_0", com.taldano.android.starfast.R.layout.empty_view);
      idsByName.put("layout/empty_view_device_0", com.taldano.android.starfast.R.layout.empty_view_device);
      idsByName.put("layout/empty_view_no_staff_0", com.taldano.android.starfast.R.layout.empty_view_no_staff);
      idsByName.put("layout/empty_view_recharge_0", com.taldano.android.starfast.R.layout.empty_view_recharge);
      idsByName.put("layout/empty_view_sad_0", com.taldano.android.starfast.R.layout.empty_view_sad);
      idsByName.put("layout/empty_view_search_0", com.taldano.android.starfast.R.layout.empty_view_search);
      idsByName.put("layout/error_view_0", com.taldano.android.starfast.R.layout.error_view);
      idsByName.put("layout/error_view_logistics_detail_0", com.taldano.android.starfast.R.layout.error_view_logistics_detail);
      idsByName.put("layout/error_view_search_0", com.taldano.android.starfast.R.layout.error_view_search);
      // The key is built from the full resource name unchanged, including its own underscores,
      // with "_0" added only at the end.
      idsByName.put("layout/exo_custom_playback_control_view_0", com.taldano.android.starfast.R.layout.exo_custom_playback_control_view);
      idsByName.put("layout/express_center_0", com.taldano.android.starfast.R.layout.express_center);
      idsByName.put("layout/express_manage_0", com.taldano.android.starfast.R.layout.express_manage);
      idsByName.put("layout/footer_view_0", com.taldano.android.starfast.R.layout.footer_view);
      idsByName.put("layout/fragment_bind_alliance_setting_0", com.taldano.android.starfast.R.layout.fragment_bind_alliance_setting);
      idsByName.put("layout/fragment_container_0", com.taldano.android.starfast.R.layout.fragment_container);
      idsByName.put("layout/fragment_exception_upload_0", com.taldano.android.starfast.R.layout.fragment_exception_upload);
      idsByName.put("layout/fragment_instructions_0", com.taldano.android.starfast.R.layout.fragment_instructions);
      idsByName.put("layout/fragment_inventory_not_out_bound_0", com.taldano.android.starfast.R.layout.fragment_inventory_not_out_bound);
      idsByName.put("layout/fragment_message_template_0", com.taldano.android.starfast.R.layout.fragment_message_template);
      idsByName.put("layout/fragment_package_0", com.taldano.android.starfast.R.layout.fragment_package);
      idsByName.put("layout/fragment_pending_handle_0", com.taldano.android.starfast.R.layout.fragment_pending_handle);
      idsByName.put("layout/fragment_problem_photo_0", com.taldano.android.starfast.R.layout.fragment_problem_photo);
      idsByName.put("layout/fragment_problem_scan_0", com.taldano.android.starfast.R.layout.fragment_problem_scan);
      idsByName.put("layout/fragment_qrcode_edit_0", com.taldano.android.starfast.R.layout.fragment_qrcode_edit);
      idsByName.put("layout/fragment_real_name_0", com.taldano.android.starfast.R.layout.fragment_real_name);
      idsByName.put("layout/fragment_splash_0", com.taldano.android.starfast.R.layout.fragment_splash);
      idsByName.put("layout/fragment_suggestion_0", com.taldano.android.starfast.R.layout.fragment_suggestion);
      idsByName.put("layout/fragment_waybill_detail_0", com.taldano.android.starfast.R.layout.fragment_waybill_detail);
      idsByName.put("layout/fragment_waybill_logistics_0", com.taldano.android.starfast.R.layout.fragment_waybill_logistics);
      idsByName.put("layout/fragment_waybill_operate_0", com.taldano.android.starfast.R.layout.fragment_waybill_operate);
      idsByName.put("layout/fragment_yhcustom_record_0", com.taldano.android.starfast.R.layout.fragment_yhcustom_record);
      idsByName.put("layout/full_width_photo_0", com.taldano.android.starfast.R.layout.full_width_photo);
      idsByName.put("layout/history_detail_fragment_0", com.taldano.android.starfast.R.layout.history_detail_fragment);
      idsByName.put("layout/history_index_layout_0", com.taldano.android.starfast.R.layout.history_index_layout);
      idsByName.put("layout/history_resend_dialog_layout_0", com.taldano.android.starfast.R.layout.history_resend_dialog_layout);
      idsByName.put("layout/history_search_result_activity_0", com.taldano.android.starfast.R.layout.history_search_result_activity);
      // Short names follow the same rule: "home" becomes "layout/home_0".
      idsByName.put("layout/home_0", com.taldano.android.starfast.R.layout.home);
      idsByName.put("layout/home_function_edit_0", com.taldano.android.starfast.R.layout.home_function_edit);
      idsByName.put("layout/in_bound_0", com.taldano.android.starfast.R.layout.in_bound);
      idsByName.put("layout/in_bound_edit_0", com.taldano.android.starfast.R.layout.in_bound_edit);
      idsByName.put("layout/in_bound_fail_list_item_0", com.taldano.android.starfast.R.layout.in_bound_fail_list_item);
      idsByName.put("layout/in_bound_list_0", com.taldano.android.starfast.R.layout.in_bound_list);
      idsByName.put("layout/in_bound_list_item_0", com.taldano.android.starfast.R.layout.in_bound_list_item);
      idsByName.put("layout/in_bound_record_0", com.taldano.android.starfast.R.layout.in_bound_record);
      idsByName.put("layout/in_bound_record_detail_0", com.taldano.android.starfast.R.layout.in_bound_record_detail);
      // A name that already ends in a digit still gets the suffix: "in_bound_scan_v2" becomes
      // "layout/in_bound_scan_v2_0", not "layout/in_bound_scan_0" or "layout/in_bound_scan_v2".
      idsByName.put("layout/in_bound_scan_v2_0", com.taldano.android.starfast.R.layout.in_bound_scan_v2);
      // "inbound_list_footer" sorts after every "in_bound_" name because "in_" precedes "inb".
      idsByName.put("layout/inbound_list_footer_0", com.taldano.android.starfast.R.layout.inbound_list_footer);
      idsByName.put("layout/inbound_remind_rule_dialog_0", com.taldano.android.starfast.R.layout.inbound_remind_rule_dialog);
      idsByName.put("layout/inbound_send_sms_dialog_0", com.taldano.android.starfast.R.layout.inbound_send_sms_dialog);
      idsByName.put("layout/intercept_detail_dialog_0", com.taldano.android.starfast.R.layout.intercept_detail_dialog);
      idsByName.put("layout/intercept_detail_list_item_0", com.taldano.android.starfast.R.layout.intercept_detail_list_item);
      idsByName.put("layout/intercept_list_0", com.taldano.android.starfast.R.layout.intercept_list);
      idsByName.put("layout/intercept_list_item_0", com.taldano.android.starfast.R.layout.intercept_list_item);
      idsByName.put("layout/intercept_manual_add_0", com.taldano.android.starfast.R.layout.intercept_manual_add);
      idsByName.put("layout/intercept_tag_manage_0", com.taldano.android.starfast.R.layout.intercept_tag_manage);
      idsByName.put("layout/item_banner_0", com.taldano.android.starfast.R.layout.item_banner);
      idsByName.put("layout/item_banner_promotion_0", com.taldano.android.starfast.R.layout.item_banner_promotion);
      idsByName.put("layout/item_batch_problem_0", com.taldano.android.starfast.R.layout.item_batch_problem);
      idsByName.put("layout/item_bind_others_0", com.taldano.android.starfast.R.layout.item_bind_others);
      idsByName.put("layout/item_call_before_history_0", com.taldano.android.starfast.R.layout.item_call_before_history);
      idsByName.put("layout/item_commun_history_detail_0", com.taldano.android.starfast.R.layout.item_commun_history_detail);
      idsByName.put("layout/item_courier_view_0", com.taldano.android.starfast.R.layout.item_courier_view);
      idsByName.put("layout/item_dialog_inventory_multiple_choice_0", com.taldano.android.starfast.R.layout.item_dialog_inventory_multiple_choice);
      idsByName.put("layout/item_express_select_0", com.taldano.android.starfast.R.layout.item_express_select);
      idsByName.put("layout/item_express_selected_0", com.taldano.android.starfast.R.layout.item_express_selected);
      idsByName.put("layout/item_express_site_info_0", com.taldano.android.starfast.R.layout.item_express_site_info);
      idsByName.put("layout/item_group_intecept_setting_0", com.taldano.android.starfast.R.layout.item_group_intecept_setting);
      idsByName.put("layout/item_instorage_trace_0", com.taldano.android.starfast.R.layout.item_instorage_trace);
      idsByName.put("layout/item_instructions_first_0", com.taldano.android.starfast.R.layout.item_instructions_first);
      idsByName.put("layout/item_instructions_second_0", com.taldano.android.starfast.R.layout.item_instructions_second);
      idsByName.put("layout/item_intecept_setting_0", com.taldano.android.starfast.R.layout.item_intecept_setting);
      idsByName.put("layout/item_inventory_0", com.taldano.android.starfast.R.layout.item_inventory);
      idsByName.put("layout/item_logistics_details_0", com.taldano.android.starfast.R.layout.item_logistics_details);
      idsByName.put("layout/item_need_dispatch_express_0", com.taldano.android.starfast.R.layout.item_need_dispatch_express);
      idsByName.put("layout/item_operate_record_details_0", com.taldano.android.starfast.R.layout.item_operate_record_details);
      idsByName.put("layout/item_order_qrcode_list_0", com.taldano.android.starfast.R.layout.item_order_qrcode_list);
      idsByName.put("layout/item_other_exp_setting_0", com.taldano.android.starfast.R.layout.item_other_exp_setting);
      idsByName.put("layout/item_phone_call_history_0", com.taldano.android.starfast.R.layout.item_phone_call_history);
      idsByName.put("layout/item_phone_checked_0", com.taldano.android.starfast.R.layout.item_phone_checked);
      idsByName.put("layout/item_push_guoguo_0", com.taldano.android.starfast.R.layout.item_push_guoguo);
      idsByName.put("layout/item_push_taobao_more_0", com.taldano.android.starfast.R.layout.item_push_taobao_more);
      idsByName.put("layout/item_related_alliance_0", com.taldano.android.starfast.R.layout.item_related_alliance);
      idsByName.put("layout/item_save_detail_0", com.taldano.android.starfast.R.layout.item_save_detail);
      idsByName.put("layout/item_service_site_change_0", com.taldano.android.starfast.R.layout.item_service_site_change);
      idsByName.put("layout/item_site_recharge_share_0", com.taldano.android.starfast.R.layout.item_site_recharge_share);
      idsByName.put("layout/item_template_record_0", com.taldano.android.starfast.R.layout.item_template_record);
      idsByName.put("layout/item_transfer_record_list_0", com.taldano.android.starfast.R.layout.item_transfer_record_list);
      idsByName.put("layout/item_wallet_trace_0", com.taldano.android.starfast.R.layout.item_wallet_trace);
      // "kdjl_" names start right after the "item_" block; the order is purely by character codes.
      idsByName.put("layout/kdjl_bind_0", com.taldano.android.starfast.R.layout.kdjl_bind);
      idsByName.put("layout/kdjl_list_0", com.taldano.android.starfast.R.layout.kdjl_list);
      idsByName.put("layout/kdjl_list_item_0", com.taldano.android.starfast.R.layout.kdjl_list_item);
      idsByName.put("layout/lai_qu_ma_custom_info_0", com.taldano.android.starfast.R.layout.lai_qu_ma_custom_info);
      idsByName.put("layout/lai_qu_ma_preview_bar_normal_child_0", com.taldano.android.starfast.R.layout.lai_qu_ma_preview_bar_normal_child);
      idsByName.put("layout/lai_qu_ma_preview_bar_tag_child_0", com.taldano.android.starfast.R.layout.lai_qu_ma_preview_bar_tag_child);
      idsByName.put("layout/lai_qu_ma_print_setting_0", com.taldano.android.starfast.R.layout.lai_qu_ma_print_setting);
      idsByName.put("layout/lai_qu_ma_select_0", com.taldano.android.starfast.R.layout.lai_qu_ma_select);
      idsByName.put("layout/lai_qu_ma_template_0", com.taldano.android.starfast.R.layout.lai_qu_ma_template);
      // "laiqu_mall" follows the "lai_qu_ma_" group because "lai_" sorts before "laiq".
      idsByName.put("layout/laiqu_mall_0", com.taldano.android.starfast.R.layout.laiqu_mall);
      idsByName.put("layout/layout_package_item_0", com.taldano.android.starfast.R.layout.layout_package_item);
      idsByName.put("layout/life_bind_0", com.taldano.android.starfast.R.layout.life_bind);
      idsByName.put("layout/life_info_0", com.taldano.android.starfast.R.layout.life_info);
      idsByName.put("layout/life_promote_0", com.taldano.android.starfast.R.layout.life_promote);
      idsByName.put("layout/list_pop_item_0", com.taldano.android.starfast.R.layout.list_pop_item);
      idsByName.put("layout/login_0", com.taldano.android.starfast.R.layout.login);
      idsByName.put("layout/login_device_0", com.taldano.android.starfast.R.layout.login_device);
      idsByName.put("layout/login_device_list_item_0", com.taldano.android.starfast.R.layout.login_device_list_item);
      // "main" and "map" are separate keys, "layout/main_0" and "layout/map_0", each pointing at
      // its own R.layout id.
      idsByName.put("layout/main_0", com.taldano.android.starfast.R.layout.main);
      idsByName.put("layout/map_0", com.taldano.android.starfast.R.layout.map);
      idsByName.put("layout/message_template_preview_0", com.taldano.android.starfast.R.layout.message_template_preview);
      idsByName.put("layout/modify_pwd_0", com.taldano.android.starfast.R.layout.modify_pwd);
      idsByName.put("layout/multiple_choice_dialog_0", com.taldano.android.starfast.R.layout.multiple_choice_dialog);
      idsByName.put("layout/multiple_choice_dialog_item_0", com.taldano.android.starfast.R.layout.multiple_choice_dialog_item);
      // "my" is kept as its own entry; "my_bt_device" and "my_phone_number" follow it because the
      // shorter name is a prefix of theirs.
      idsByName.put("layout/my_0", com.taldano.android.starfast.R.layout.my);
      idsByName.put("layout/my_bt_device_0", com.taldano.android.starfast.R.layout.my_bt_device);
      idsByName.put("layout/my_phone_number_0", com.taldano.android.starfast.R.layout.my_phone_number);
      idsByName.put("layout/need_remind_0", com.taldano.android.starfast.R.layout.need_remind);
      idsByName.put("layout/no_cooperate_express_list_item_0", com.taldano.android.starfast.R.layout.no_cooperate_express_list_item);
      idsByName.put("layout/no_more_data_footer_view_0", com.taldano.android.starfast.R.layout.no_more_data_footer_view);
      idsByName.put("layout/not_miss_list_item_0", com.taldano.android.starfast.R.layout.not_miss_list_item);
      idsByName.put("layout/notify_fail_0", com.taldano.android.starfast.R.layout.notify_fail);
      idsByName.put("layout/notify_fail_waybill_detail_0", com.taldano.android.starfast.R.layout.notify_fail_waybill_detail);
      idsByName.put("layout/number_input_layout_0", com.taldano.android.starfast.R.layout.number_input_layout);
      idsByName.put("layout/order_custom_title_0", com.taldano.android.starfast.R.layout.order_custom_title);
      idsByName.put("layout/out_bound_0", com.taldano.android.starfast.R.layout.out_bound);
      idsByName.put("layout/out_bound_list_0", com.taldano.android.starfast.R.layout.out_bound_list);
      idsByName.put("layout/out_bound_list_item_0", com.taldano.android.starfast.R.layout.out_bound_list_item);
      idsByName.put("layout/out_bound_manual_0", com.taldano.android.starfast.R.layout.out_bound_manual);
      idsByName.put("layout/out_bound_new_0", com.taldano.android.starfast.R.layout.out_bound_new);
      idsByName.put("layout/out_bound_photo_0", com.taldano.android.starfast.R.layout.out_bound_photo);
      idsByName.put("layout/out_bound_photo_detail_0", com.taldano.android.starfast.R.layout.out_bound_photo_detail);
      idsByName.put("layout/out_bound_photo_list_0", com.taldano.android.starfast.R.layout.out_bound_photo_list);
      idsByName.put("layout/out_bound_photo_list_item_0", com.taldano.android.starfast.R.layout.out_bound_photo_list_item);
      idsByName.put("layout/out_bound_scan_0", com.taldano.android.starfast.R.layout.out_bound_scan);
      // "overtime_list_item" follows all "out_bound_" names because "ou" sorts before "ov".
      idsByName.put("layout/overtime_list_item_0", com.taldano.android.starfast.R.layout.overtime_list_item);
      idsByName.put("layout/package_layout_0", com.taldano.android.starfast.R.layout.package_layout);
      idsByName.put("layout/phone_batch_modify_0", com.taldano.android.starfast.R.layout.phone_batch_modify);
      idsByName.put("layout/phone_batch_modify_list_item_0", com.taldano.android.starfast.R.layout.phone_batch_modify_list_item);
      idsByName.put("layout/phone_register_0", com.taldano.android.starfast.R.layout.phone_register);
      idsByName.put("layout/photo_fail_list_item_0", com.taldano.android.starfast.R.layout.photo_fail_list_item);
      idsByName.put("layout/pop_choose_print_type_0", com.taldano.android.starfast.R.layout.pop_choose_print_type);
      idsByName.put("layout/pop_choose_print_type_item_0", com.taldano.android.starfast.R.layout.pop_choose_print_type_item);
      idsByName.put("layout/pop_choose_withdraw_type_0", com.taldano.android.starfast.R.layout.pop_choose_withdraw_type);
      idsByName.put("layout/pop_choose_withdraw_type_item_0", com.taldano.android.starfast.R.layout.pop_choose_withdraw_type_item);
      idsByName.put("layout/pop_comm_filter_0", com.taldano.android.starfast.R.layout.pop_comm_filter);
      idsByName.put("layout/pop_item_child_view_0", com.taldano.android.starfast.R.layout.pop_item_child_view);
      idsByName.put("layout/pop_item_layout_0", com.taldano.android.starfast.R.layout.pop_item_layout);
      idsByName.put("layout/popup_copy_0", com.taldano.android.starfast.R.layout.popup_copy);
      idsByName.put("layout/problem_history_detail_0", com.taldano.android.starfast.R.layout.problem_history_detail);
      idsByName.put("layout/problem_record_detail_0", com.taldano.android.starfast.R.layout.problem_record_detail);
      idsByName.put("layout/problem_upload_list_item_0", com.taldano.android.starfast.R.layout.problem_upload_list_item);
      idsByName.put("layout/problem_upload_record_0", com.taldano.android.starfast.R.layout.problem_upload_record);
      idsByName.put("layout/pwd_setting_0", com.taldano.android.starfast.R.layout.pwd_setting);
      idsByName.put("layout/recharge_introduction_layout_0", com.taldano.android.starfast.R.layout.recharge_introduction_layout);
      idsByName.put("layout/register_laiqu_0", com.taldano.android.starfast.R.layout.register_laiqu);
      idsByName.put("layout/reject_scan_0", com.taldano.android.starfast.R.layout.reject_scan);
      idsByName.put("layout/scan_list_item_in_bound_0", com.taldano.android.starfast.R.layout.scan_list_item_in_bound);
      idsByName.put("layout/scan_list_item_out_bound_0", com.taldano.android.starfast.R.layout.scan_list_item_out_bound);
      idsByName.put("layout/search_location_0", com.taldano.android.starfast.R.layout.search_location);
      idsByName.put("layout/setting_0", com.taldano.android.starfast.R.layout.setting);
      idsByName.put("layout/setting_special_dispatch_0", com.taldano.android.starfast.R.layout.setting_special_dispatch);
      idsByName.put("layout/shake_control_0", com.taldano.android.starfast.R.layout.shake_control);
      idsByName.put("layout/shelf_edit_0", com.taldano.android.starfast.R.layout.shelf_edit);
      idsByName.put("layout/shelf_list_0", com.taldano.android.starfast.R.layout.shelf_list);
      idsByName.put("layout/shelf_list_item_0", com.taldano.android.starfast.R.layout.shelf_list_item);
      idsByName.put("layout/shelf_print_0", com.taldano.android.starfast.R.layout.shelf_print);
      idsByName.put("layout/single_choice_dialog_0", com.taldano.android.starfast.R.layout.single_choice_dialog);
      idsByName.put("layout/single_choice_dialog_item_0", com.taldano.android.starfast.R.layout.single_choice_dialog_item);
      idsByName.put("layout/site_edit_0", com.taldano.android.starfast.R.layout.site_edit);
      idsByName.put("layout/site_info_0", com.taldano.android.starfast.R.layout.site_info);
      idsByName.put("layout/site_register_success_0", com.taldano.android.starfast.R.layout.site_register_success);
      idsByName.put("layout/sms_history_activity_0", com.taldano.android.starfast.R.layout.sms_history_activity);
      idsByName.put("layout/sms_search_activity_0", com.taldano.android.starfast.R.layout.sms_search_activity);
      idsByName.put("layout/sms_verify_0", com.taldano.android.starfast.R.layout.sms_verify);
      idsByName.put("layout/splash_0", com.taldano.android.starfast.R.layout.splash);
      // "statistic_list_item" precedes "statistics" because "statistic_" sorts before
      // "statistics"; "_" is lower than "s".
      idsByName.put("layout/statistic_list_item_0", com.taldano.android.starfast.R.layout.statistic_list_item);
      idsByName.put("layout/statistics_0", com.taldano.android.starfast.R.layout.statistics);
      idsByName.put("layout/statistics_detail_0", com.taldano.android.starfast.R.layout.statistics_detail);
      idsByName.put("layout/statistics_detail_list_item_0", com.taldano.android.starfast.R.layout.statistics_detail_list_item);
      idsByName.put("layout/tag_list_0", com.taldano.android.starfast.R.layout.tag_list);
      idsByName.put("layout/tag_list_item_0", com.taldano.android.starfast.R.layout.tag_list_item);
      idsByName.put("layout/tag_manage_0", com.taldano.android.starfast.R.layout.tag_manage);
      idsByName.put("layout/tag_sort_0", com.taldano.android.starfast.R.layout.tag_sort);
      idsByName.put("layout/tag_sort_list_item_0", com.taldano.android.starfast.R.layout.tag_sort_list_item);
      idsByName.put("layout/tag_update_0", com.taldano.android.starfast.R.layout.tag_update);
      idsByName.put("layout/temp_reject_item_0", com.taldano.android.starfast.R.layout.temp_reject_item);
      idsByName.put("layout/template_activity_0", com.taldano.android.starfast.R.layout.template_activity);
      idsByName.put("layout/template_fragment_0", com.taldano.android.starfast.R.layout.template_fragment);
      idsByName.put("layout/template_item_0", com.taldano.android.starfast.R.layout.template_item);
      idsByName.put("layout/template_preview_item_0", com.taldano.android.starfast.R.layout.template_preview_item);
      idsByName.put("layout/toolbar_0", com.taldano.android.starfast.R.layout.toolbar);
      idsByName.put("layout/update_0", com.taldano.android.starfast.R.layout.update);
      idsByName.put("layout/update_dialog_0", com.taldano.android.starfast.R.layout.update_dialog);
      idsByName.put("layout/update_explain_0", com.taldano.android.starfast.R.layout.update_explain);
      idsByName.put("layout/update_explain_list_item_0", com.taldano.android.starfast.R.layout.update_explain_list_item);
      idsByName.put("layout/user_add_0", com.taldano.android.starfast.R.layout.user_add);
      // The step number belongs to the resource name: "user_add_step1" becomes
      // "layout/user_add_step1_0".
      idsByName.put("layout/user_add_step1_0", com.taldano.android.starfast.R.layout.user_add_step1);
      idsByName.put("layout/user_add_step2_0", com.taldano.android.starfast.R.layout.user_add_step2);
      idsByName.put("layout/user_add_success_0", com.taldano.android.starfast.R.layout.user_add_success);
      idsByName.put("layout/user_auth_0", com.taldano.android.starfast.R.layout.user_auth);
      idsByName.put("layout/user_auth_list_item_0", com.taldano.android.starfast.R.layout.user_auth_list_item);
      idsByName.put("layout/user_code_setting_0", com.taldano.android.starfast.R.layout.user_code_setting);
      idsByName.put("layout/user_code_verify_0", com.taldano.android.starfast.R.layout.user_code_verify);
      idsByName.put("layout/user_info_0", com.taldano.android.starfast.R.layout.user_info);
      idsByName.put("layout/user_manage_0", com.taldano.android.starfast.R.layout.user_manage);
      idsByName.put("layout/user_manage_list_item_0", com.taldano.android.starfast.R.layout.user_manage_list_item);
      idsByName.put("layout/user_name_setting_0", com.taldano.android.starfast.R.layout.user_name_setting);
      idsByName.put("layout/vicuna_popup_0", com.taldano.android.starfast.R.layout.vicuna_popup);
      idsByName.put("layout/vicuna_popup_list_item_0", com.taldano.android.starfast.R.layout.vicuna_popup_list_item);
      idsByName.put("layout/view_add_bill_0", com.taldano.android.starfast.R.layout.view_add_bill);
      idsByName.put("layout/view_add_customer_0", com.taldano.android.starfast.R.layout.view_add_customer);
      idsByName.put("layout/view_add_receiver_0", com.taldano.android.starfast.R.layout.view_add_receiver);
      idsByName.put("layout/view_appointment_save_0", com.taldano.android.starfast.R.layout.view_appointment_save);
      idsByName.put("layout/view_arrange_modify_0", com.taldano.android.starfast.R.layout.view_arrange_modify);
      idsByName.put("layout/view_batch_modify_phone_0", com.taldano.android.starfast.R.layout.view_batch_modify_phone);
      idsByName.put("layout/view_bill_code_select_0", com.taldano.android.starfast.R.layout.view_bill_code_select);
      idsByName.put("layout/view_bill_code_select_item_0", com.taldano.android.starfast.R.layout.view_bill_code_select_item);
      idsByName.put("layout/view_bill_photo_confirm_0", com.taldano.android.starfast.R.layout.view_bill_photo_confirm);
      idsByName.put("layout/view_bill_problem_select_0", com.taldano.android.starfast.R.layout.view_bill_problem_select);
      idsByName.put("layout/view_cancel_sign_0", com.taldano.android.starfast.R.layout.view_cancel_sign);
      idsByName.put("layout/view_change_shelf_0", com.taldano.android.starfast.R.layout.view_change_shelf);
      idsByName.put("layout/view_close_collect_0", com.taldano.android.starfast.R.layout.view_close_collect);
      idsByName.put("layout/view_code_repeat_item_0", com.taldano.android.starfast.R.layout.view_code_repeat_item);
      idsByName.put("layout/view_courier_fee_layout_0", com.taldano.android.starfast.R.layout.view_courier_fee_layout);
      idsByName.put("layout/view_decode_bitmap_fail_0", com.taldano.android.starfast.R.layout.view_decode_bitmap_fail);
      idsByName.put("layout/view_express_error_0", com.taldano.android.starfast.R.layout.view_express_error);
      idsByName.put("layout/view_filter_0", com.taldano.android.starfast.R.layout.view_filter);
      idsByName.put("layout/view_filter_consume_0", com.taldano.android.starfast.R.layout.view_filter_consume);
      idsByName.put("layout/view_filter_intercept_0", com.taldano.android.starfast.R.layout.view_filter_intercept);
      idsByName.put("layout/view_home_function_edit_item_0", com.taldano.android.starfast.R.layout.view_home_function_edit_item);
      idsByName.put("layout/view_home_function_item_0", com.taldano.android.starfast.R.layout.view_home_function_item);
      idsByName.put("layout/view_in_bound_select_0", com.taldano.android.starfast.R.layout.view_in_bound_select);
      idsByName.put("layout/view_inbound_add_result_0", com.taldano.android.starfast.R.layout.view_inbound_add_result);
      idsByName.put("layout/view_intercept_inbound_remind_0", com.taldano.android.starfast.R.layout.view_intercept_inbound_remind);
      idsByName.put("layout/view_modify_problem_0", com.taldano.android.starfast.R.layout.view_modify_problem);
      idsByName.put("layout/view_not_show_0", com.taldano.android.starfast.R.layout.view_not_show);
      idsByName.put("layout/view_overtime_filter_0", com.taldano.android.starfast.R.layout.view_overtime_filter);
      idsByName.put("layout/view_phone_modify_0", com.taldano.android.starfast.R.layout.view_phone_modify);
      idsByName.put("layout/view_photo_item_0", com.taldano.android.starfast.R.layout.view_photo_item);
      idsByName.put("layout/view_pick_up_bill_0", com.taldano.android.starfast.R.layout.view_pick_up_bill);
      idsByName.put("layout/view_possible_receiver_select_item_0", com.taldano.android.starfast.R.layout.view_possible_receiver_select_item);
      idsByName.put("layout/view_progress_with_cancel_0", com.taldano.android.starfast.R.layout.view_progress_with_cancel);
      idsByName.put("layout/view_scan_problem_result_single_0", com.taldano.android.starfast.R.layout.view_scan_problem_result_single);
      idsByName.put("layout/view_scan_result_list_0", com.taldano.android.starfast.R.layout.view_scan_result_list);
      idsByName.put("layout/view_scan_result_single_0", com.taldano.android.starfast.R.layout.view_scan_result_single);
      idsByName.put("layout/view_secondary_inbound_remind_0", com.taldano.android.starfast.R.layout.view_secondary_inbound_remind);
      idsByName.put("layout/view_shake_animate_mask_0", com.taldano.android.starfast.R.layout.view_shake_animate_mask);
      idsByName.put("layout/view_sign_not_pick_up_tag_0", com.taldano.android.starfast.R.layout.view_sign_not_pick_up_tag);
      idsByName.put("layout/view_single_modify_phone_0", com.taldano.android.starfast.R.layout.view_single_modify_phone);
      idsByName.put("layout/view_template_0", com.taldano.android.starfast.R.layout.view_template);
      idsByName.put("layout/view_template_shelf_barcode_0", com.taldano.android.starfast.R.layout.view_template_shelf_barcode);
      idsByName.put("layout/view_virtual_tag_0", com.taldano.android.starfast.R.layout.view_virtual_tag);
      idsByName.put("layout/view_way_bill_related_hint_0", com.taldano.android.starfast.R.layout.view_way_bill_related_hint);
      idsByName.put("layout/voice_announce_manage_0", com.taldano.android.starfast.R.layout.voice_announce_manage);
      idsByName.put("layout/waybill_detail_0", com.taldano.android.starfast.R.layout.waybill_detail);
      idsByName.put("layout/waybill_detail_edit_0", com.taldano.android.starfast.R.layout.waybill_detail_edit);
      idsByName.put("layout/waybill_filter_0", com.taldano.android.starfast.R.layout.waybill_filter);
      idsByName.put("layout/waybill_history_0", com.taldano.android.starfast.R.layout.waybill_history);
      idsByName.put("layout/waybill_list_item_0", com.taldano.android.starfast.R.layout.waybill_list_item);
      idsByName.put("layout/waybill_manage_0", com.taldano.android.starfast.R.layout.waybill_manage);
      idsByName.put("layout/waybill_operation_item_0", com.taldano.android.starfast.R.layout.waybill_operation_item);
      idsByName.put("layout/waybill_operation_pop_0", com.taldano.android.starfast.R.layout.waybill_operation_pop);
      idsByName.put("layout/waybill_photo_fail_0", com.taldano.android.starfast.R.layout.waybill_photo_fail);
      idsByName.put("layout/waybill_photo_fail_detail_0", com.taldano.android.starfast.R.layout.waybill_photo_fail_detail);
      idsByName.put("layout/waybill_photo_single_0", com.taldano.android.starfast.R.layout.waybill_photo_single);
      idsByName.put("layout/waybill_remind_0", com.taldano.android.starfast.R.layout.waybill_remind);
      idsByName.put("layout/waybill_remind_list_item_0", com.taldano.android.starfast.R.layout.waybill_remind_list_item);
      idsByName.put("layout/waybill_search_0", com.taldano.android.starfast.R.layout.waybill_search);
      // This is the last of the 430 entries, counting from the first put. The capacity of 430 and
      // the resize arithmetic above both assume this count, so they shift when entries are added
      // or removed.
      idsByName.put("layout/waybill_transfer_list_item_0", com.taldano.android.starfast.R.layout.waybill_transfer_list_item);
    }
  }

  /**
   * Holder class for the binding key table. Like the layout table, it is filled only when keyNames
   * is first read. It maps int keys to names in a SparseArray, which takes plain int keys instead
   * of boxed Integer keys.
   */
  private static class BindingKeyMap {
    /**
     * Capacity 8 equals the eight keys 0 to 7 put below, so the backing arrays are not regrown
     * while the block runs. SparseArray keeps its keys sorted and finds them by binary search.
     * Because the keys below are put in ascending order, each put lands at the end of the arrays
     * and shifts nothing. SparseArray.get returns null for a key that has no entry, such as 8 or
     * -1.
     */
    static final SparseArray<String> keyNames = new SparseArray<>(8);
    static {
      // Key 0 is "_all". The names from key 1 onward appear in alphabetical order ("discount"
      // through "template"). Each key appears once, so no put overwrites another.
      keyNames.put(0, "_all");
      // The keys run 1 to 7 with no gaps after 0, so the table holds exactly 8 entries. A put with
      // an existing key replaces that key's name rather than adding a ninth entry.
      keyNames.put(1, "discount");
      keyNames.put(2, "itemPrice");
      keyNames.put(3, "listener");
      keyNames.put(4, "message");
      keyNames.put(5, "model");
      keyNames.put(6, "originalPrice");
      // "template" takes key 7, the highest key in this table. A ninth key would exceed the
      // capacity of 8 and make the SparseArray grow its arrays on that put.
      keyNames.put(7, "template");
    }
  }
}

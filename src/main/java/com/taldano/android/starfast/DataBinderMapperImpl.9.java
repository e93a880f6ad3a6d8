package com.taldano.android.starfast;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldano.android.starfast.databinding.TemplatePreviewItemBindingImpl;
import com.taldano.android.starfast.databinding.ToolbarBindingImpl;
import com.taldano.android.starfast.databinding.UpdateBindingImpl;
import com.taldano.android.starfast.databinding.UpdateDialogBindingImpl;
import com.taldano.android.starfast.databinding.UpdateExplainBindingImpl;
import com.taldano.android.starfast.databinding.UpdateExplainListItemBindingImpl;
import com.taldano.android.starfast.databinding.UserAddBindingImpl;
import com.taldano.android.starfast.databinding.UserAddStep1BindingImpl;
import com.taldano.android.starfast.databinding.UserAddStep2BindingImpl;
import com.taldano.android.starfast.databinding.UserAddSuccessBindingImpl;
import com.taldano.android.starfast.databinding.UserAuthBindingImpl;
import com.taldano.android.starfast.databinding.UserAuthListItemBindingImpl;
import com.taldano.android.starfast.databinding.UserCodeSettingBindingImpl;
import com.taldano.android.starfast.databinding.UserCodeVerifyBindingImpl;
import com.taldano.android.starfast.databinding.UserInfoBindingImpl;
import com.taldano.android.starfast.databinding.UserManageBindingImpl;
import com.taldano.android.starfast.databinding.UserManageListItemBindingImpl;
import com.taldano.android.starfast.databinding.UserNameSettingBindingImpl;
import com.taldano.android.starfast.databinding.VicunaPopupBindingImpl;
import com.taldano.android.starfast.databinding.VicunaPopupListItemBindingImpl;
import com.taldano.android.starfast.databinding.ViewAddBillBindingImpl;
import com.taldano.android.starfast.databinding.ViewAddCustomerBindingImpl;
import com.taldano.android.starfast.databinding.ViewAddReceiverBindingImpl;
import com.taldano.android.starfast.databinding.ViewAppointmentSaveBindingImpl;
import com.taldano.android.starfast.databinding.ViewArrangeModifyBindingImpl;
import com.taldano.android.starfast.databinding.ViewBatchModifyPhoneBindingImpl;
import com.taldano.android.starfast.databinding.ViewBillCodeSelectBindingImpl;
import com.taldano.android.starfast.databinding.ViewBillCodeSelectItemBindingImpl;
import com.taldano.android.starfast.databinding.ViewBillPhotoConfirmBindingImpl;
import com.taldano.android.starfast.databinding.ViewBillProblemSelectBindingImpl;
import com.taldano.android.starfast.databinding.ViewCancelSignBindingImpl;
import com.taldano.android.starfast.databinding.ViewChangeShelfBindingImpl;
import com.taldano.android.starfast.databinding.ViewCloseCollectBindingImpl;
import com.taldano.android.starfast.databinding.ViewCodeRepeatItemBindingImpl;
import com.taldano.android.starfast.databinding.ViewCourierFeeLayoutBindingImpl;
import com.taldano.android.starfast.databinding.ViewDecodeBitmapFailBindingImpl;
import com.taldano.android.starfast.databinding.ViewExpressErrorBindingImpl;
import com.taldano.android.starfast.databinding.ViewFilterBindingImpl;
import com.taldano.android.starfast.databinding.ViewFilterConsumeBindingImpl;
import com.taldano.android.starfast.databinding.ViewFilterInterceptBindingImpl;
import com.taldano.android.starfast.databinding.ViewHomeFunctionEditItemBindingImpl;
import com.taldano.android.starfast.databinding.ViewHomeFunctionItemBindingImpl;
import com.taldano.android.starfast.databinding.ViewInBoundSelectBindingImpl;
import com.taldano.android.starfast.databinding.ViewInboundAddResultBindingImpl;
import com.taldano.android.starfast.databinding.ViewInterceptInboundRemindBindingImpl;
import com.taldano.android.starfast.databinding.ViewModifyProblemBindingImpl;
import com.taldano.android.starfast.databinding.ViewNotShowBindingImpl;
import com.taldano.android.starfast.databinding.ViewOvertimeFilterBindingImpl;
import com.taldano.android.starfast.databinding.ViewPhoneModifyBindingImpl;
import com.taldano.android.starfast.databinding.ViewPhotoItemBindingImpl;

/**
 * Maps a layout id and the inflated root view to the matching ViewDataBinding subclass. The method
 * below covers ids 351 to 400 only. Each id is tied to exactly one tag string and one binding
 * class, and those three must change together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /*
   * Builds the binding for layout ids 351 to 400 after checking the view's layout tag;
   * returns null for any other id.
   */
  private final ViewDataBinding createBindingForLayout2(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Every case either returns or throws, so no case falls into the next one. If a case lost both
    // its return and its throw, control would drop into the following id's block. That block would
    // then test the wrong tag and could build the wrong binding.
    switch (layoutId) {
      // Worked example: layoutId 351 with tag "layout/template_preview_item_0" yields a
      // TemplatePreviewItemBindingImpl. The same id with tag "layout/toolbar_0" throws, because
      // that tag belongs to id 352.
      case 351: {
        // Calling equals on the literal keeps a null tag from throwing NullPointerException here.
        // A null tag just fails the match and reaches the IllegalArgumentException below, whose
        // message then ends in "Received: null". The comparison is exact and case-sensitive, so
        // the "layout/" prefix and the "_0" suffix must both be present.
        if ("layout/template_preview_item_0".equals(tag)) {
          return new TemplatePreviewItemBindingImpl(bindingComponent, view);
        }
        // A known id with the wrong tag throws instead of returning null. Null is kept for ids
        // this method does not handle, while a mismatch here means the view does not carry the tag
        // this id expects. The name in the message is the tag with "layout/" and "_0" removed. For
        // example, "layout/template_preview_item_0" is reported as "template_preview_item".
        throw new IllegalArgumentException("The tag for template_preview_item is invalid. Received: " + tag);
      }
      case 352: {
        // Ids and tags are not in step with each other: 352 expects "layout/toolbar_0". The only
        // link between a number and its layout is this case, so renumbering a case without moving
        // its tag breaks that layout.
        if ("layout/toolbar_0".equals(tag)) {
          return new ToolbarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      case 353: {
        if ("layout/update_0".equals(tag)) {
          return new UpdateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update is invalid. Received: " + tag);
      }
      case 354: {
        if ("layout/update_dialog_0".equals(tag)) {
          return new UpdateDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update_dialog is invalid. Received: " + tag);
      }
      case 355: {
        if ("layout/update_explain_0".equals(tag)) {
          return new UpdateExplainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update_explain is invalid. Received: " + tag);
      }
      case 356: {
        if ("layout/update_explain_list_item_0".equals(tag)) {
          return new UpdateExplainListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update_explain_list_item is invalid. Received: " + tag);
      }
      case 357: {
        if ("layout/user_add_0".equals(tag)) {
          return new UserAddBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_add is invalid. Received: " + tag);
      }
      case 358: {
        // Steps 1 and 2 and the success screen are separate layouts with separate ids (358 to
        // 360). Each needs its own tag, so a view inflated from one step fails against another
        // step's id.
        if ("layout/user_add_step1_0".equals(tag)) {
          return new UserAddStep1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_add_step1 is invalid. Received: " + tag);
      }
      case 359: {
        if ("layout/user_add_step2_0".equals(tag)) {
          return new UserAddStep2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_add_step2 is invalid. Received: " + tag);
      }
      case 360: {
        if ("layout/user_add_success_0".equals(tag)) {
          return new UserAddSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_add_success is invalid. Received: " + tag);
      }
      case 361: {
        if ("layout/user_auth_0".equals(tag)) {
          return new UserAuthBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_auth is invalid. Received: " + tag);
      }
      case 362: {
        if ("layout/user_auth_list_item_0".equals(tag)) {
          return new UserAuthListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_auth_list_item is invalid. Received: " + tag);
      }
      case 363: {
        if ("layout/user_code_setting_0".equals(tag)) {
          return new UserCodeSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_code_setting is invalid. Received: " + tag);
      }
      case 364: {
        if ("layout/user_code_verify_0".equals(tag)) {
          return new UserCodeVerifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_code_verify is invalid. Received: " + tag);
      }
      case 365: {
        if ("layout/user_info_0".equals(tag)) {
          return new UserInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_info is invalid. Received: " + tag);
      }
      case 366: {
        if ("layout/user_manage_0".equals(tag)) {
          return new UserManageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_manage is invalid. Received: " + tag);
      }
      case 367: {
        if ("layout/user_manage_list_item_0".equals(tag)) {
          return new UserManageListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_manage_list_item is invalid. Received: " + tag);
      }
      case 368: {
        if ("layout/user_name_setting_0".equals(tag)) {
          return new UserNameSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_name_setting is invalid. Received: " + tag);
      }
      case 369: {
        if ("layout/vicuna_popup_0".equals(tag)) {
          return new VicunaPopupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for vicuna_popup is invalid. Received: " + tag);
      }
      case 370: {
        if ("layout/vicuna_popup_list_item_0".equals(tag)) {
          return new VicunaPopupListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for vicuna_popup_list_item is invalid. Received: " + tag);
      }
      case 371: {
        if ("layout/view_add_bill_0".equals(tag)) {
          return new ViewAddBillBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_add_bill is invalid. Received: " + tag);
      }
      case 372: {
        if ("layout/view_add_customer_0".equals(tag)) {
          return new ViewAddCustomerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_add_customer is invalid. Received: " + tag);
      }
      case 373: {
        if ("layout/view_add_receiver_0".equals(tag)) {
          return new ViewAddReceiverBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_add_receiver is invalid. Received: " + tag);
      }
      case 374: {
        if ("layout/view_appointment_save_0".equals(tag)) {
          return new ViewAppointmentSaveBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_appointment_save is invalid. Received: " + tag);
      }
      case 375: {
        if ("layout/view_arrange_modify_0".equals(tag)) {
          return new ViewArrangeModifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_arrange_modify is invalid. Received: " + tag);
      }
      case 376: {
        if ("layout/view_batch_modify_phone_0".equals(tag)) {
          return new ViewBatchModifyPhoneBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_batch_modify_phone is invalid. Received: " + tag);
      }
      case 377: {
        if ("layout/view_bill_code_select_0".equals(tag)) {
          return new ViewBillCodeSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bill_code_select is invalid. Received: " + tag);
      }
      case 378: {
        if ("layout/view_bill_code_select_item_0".equals(tag)) {
          return new ViewBillCodeSelectItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bill_code_select_item is invalid. Received: " + tag);
      }
      case 379: {
        if ("layout/view_bill_photo_confirm_0".equals(tag)) {
          return new ViewBillPhotoConfirmBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bill_photo_confirm is invalid. Received: " + tag);
      }
      case 380: {
        if ("layout/view_bill_problem_select_0".equals(tag)) {
          return new ViewBillProblemSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bill_problem_select is invalid. Received: " + tag);
      }
      case 381: {
        if ("layout/view_cancel_sign_0".equals(tag)) {
          return new ViewCancelSignBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_cancel_sign is invalid. Received: " + tag);
      }
      case 382: {
        if ("layout/view_change_shelf_0".equals(tag)) {
          return new ViewChangeShelfBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_change_shelf is invalid. Received: " + tag);
      }
      case 383: {
        if ("layout/view_close_collect_0".equals(tag)) {
          return new ViewCloseCollectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_close_collect is invalid. Received: " + tag);
      }
      case 384: {
        if ("layout/view_code_repeat_item_0".equals(tag)) {
          return new ViewCodeRepeatItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_code_repeat_item is invalid. Received: " + tag);
      }
      case 385: {
        if ("layout/view_courier_fee_layout_0".equals(tag)) {
          return new ViewCourierFeeLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_courier_fee_layout is invalid. Received: " + tag);
      }
      case 386: {
        if ("layout/view_decode_bitmap_fail_0".equals(tag)) {
          return new ViewDecodeBitmapFailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_decode_bitmap_fail is invalid. Received: " + tag);
      }
      case 387: {
        if ("layout/view_express_error_0".equals(tag)) {
          return new ViewExpressErrorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_express_error is invalid. Received: " + tag);
      }
      case 388: {
        if ("layout/view_filter_0".equals(tag)) {
          return new ViewFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filter is invalid. Received: " + tag);
      }
      case 389: {
        if ("layout/view_filter_consume_0".equals(tag)) {
          return new ViewFilterConsumeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_consume is invalid. Received: " + tag);
      }
      case 390: {
        if ("layout/view_filter_intercept_0".equals(tag)) {
          return new ViewFilterInterceptBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_intercept is invalid. Received: " + tag);
      }
      case 391: {
        if ("layout/view_home_function_edit_item_0".equals(tag)) {
          return new ViewHomeFunctionEditItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_function_edit_item is invalid. Received: " + tag);
      }
      case 392: {
        if ("layout/view_home_function_item_0".equals(tag)) {
          return new ViewHomeFunctionItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_function_item is invalid. Received: " + tag);
      }
      case 393: {
        if ("layout/view_in_bound_select_0".equals(tag)) {
          return new ViewInBoundSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_in_bound_select is invalid. Received: " + tag);
      }
      case 394: {
        if ("layout/view_inbound_add_result_0".equals(tag)) {
          return new ViewInboundAddResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_inbound_add_result is invalid. Received: " + tag);
      }
      case 395: {
        if ("layout/view_intercept_inbound_remind_0".equals(tag)) {
          return new ViewInterceptInboundRemindBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_intercept_inbound_remind is invalid. Received: " + tag);
      }
      case 396: {
        if ("layout/view_modify_problem_0".equals(tag)) {
          return new ViewModifyProblemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_modify_problem is invalid. Received: " + tag);
      }
      case 397: {
        if ("layout/view_not_show_0".equals(tag)) {
          return new ViewNotShowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_not_show is invalid. Received: " + tag);
      }
      case 398: {
        if ("layout/view_overtime_filter_0".equals(tag)) {
          return new ViewOvertimeFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_overtime_filter is invalid. Received: " + tag);
      }
      case 399: {
        if ("layout/view_phone_modify_0".equals(tag)) {
          return new ViewPhoneModifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_phone_modify is invalid. Received: " + tag);
      }
      // This is the highest id handled. Ids of 401 and above, like 350 and below, match no case
      // and fall through to the null return.
      case 400: {
        if ("layout/view_photo_item_0".equals(tag)) {
          return new ViewPhotoItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_photo_item is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matched no case, that is, outside 351 to 400. The caller gets
    // null rather than an exception, so an id this method does not cover can be told apart from a
    // covered id whose view carries the wrong tag.
    return null;
  }
}
